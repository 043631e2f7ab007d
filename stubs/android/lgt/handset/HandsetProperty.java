// Stand-in for the LG U+ handset's system properties (part of the phone's firmware), which
// DeviceUtil reads by reflection: REG, AUTH and ROAMING_AREA. A test sets the values; reset()
// gives a registered ("1"), authenticated ("1") handset in its home network ("0").
package android.lgt.handset;

import java.util.HashMap;
import java.util.Map;

public class HandsetProperty {
	public static final Map<String, String> values = new HashMap<String, String>();

	static {
		reset();
	}

	public static void reset() {
		values.clear();
		values.put("REG", "1");
		values.put("AUTH", "1");
		values.put("ROAMING_AREA", "0");
	}

	public static String LGUP_getSystemProperty(String name) {
		return values.get(name);
	}
}
