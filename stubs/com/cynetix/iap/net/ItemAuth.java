// Stand-in for the SKT billing library's ItemAuth (the library is not to be had here): one bought
// item in a whole query's answer.
package com.cynetix.iap.net;

public class ItemAuth {
	public String pId;
}
