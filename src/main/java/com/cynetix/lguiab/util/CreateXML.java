/*
 * Builds the XML request bodies for seven services. Each body has a request root holding
 * service_name, a request_time from DateUtil and an empty reponse_time. After those come the ids
 * passed in and device details read through DeviceUtil, and the phone number goes in only after
 * encryptCtn encrypts it. Every builder uses its own serializer and StringWriter, logs the
 * finished text and returns it. Any exception is caught and logged, and the builder then returns
 * null, so callers must check for null; no state is kept between calls.
 */
package com.cynetix.lguiab.util;

import android.content.Context;
import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CreateXML {

	/**
	 * 입력된 MDN(전화번호)을 암호화
	 */
	public static String encryptCtn(final Context context) {

		// Starts empty so a failure still yields a string, and the ctn element then carries empty
		// text instead of making the builder fail.
		String ctn = "";
		try {
			ctn = DeviceUtil.getMDN(context);
			ctn = CryptoManager.encrypt(ctn);
		} catch (Exception e) {
			e.printStackTrace();
			// This reset matters: if getMDN succeeded but encrypt threw, ctn would still hold the
			// plain number and this method would return it unencrypted.
			ctn = "";
		}
		return ctn;
	}

	/**
	 * 구매 가능 상태 확인 요청 XML을 생성하여 반환
	 *
	 * @param context Context
	 * @param appId AppID
	 * @param pId PID
	 * @return String 생성된 XML
	 */
	public static String buyCheck(final Context context, final String appId, final String pId) {

		Logger.i("!!buyCheck!!");
		Logger.d("pId: " + pId + ", appId: " + appId);

		// Stays null unless every serializer step below succeeds; the catch leaves it null.
		String result = null;
		// A fresh serializer per call keeps builders independent, so calls from different threads
		// share no serializer or writer.
		XmlSerializer serializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			// Writes the XML declaration with no encoding attribute and standalone set to yes; it
			// must come before any tag is started.
			serializer.startDocument(null, true);
			// Indentation is switched on before the first tag, so the logged and returned text has
			// one indented element per line.
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "request");
			serializer.startTag(null, "service_name");
			serializer.text("BuyCheck");
			serializer.endTag(null, "service_name");

			serializer.startTag(null, "request_time");
			// Fourteen digits, year down to second, in the device's local time zone.
			serializer.text(DateUtil.getCurrentTimeString());
			serializer.endTag(null, "request_time");

			// Always empty in a request; every builder keeps this element under the tag name
			// reponse_time.
			serializer.startTag(null, "reponse_time");
			serializer.text("");
			serializer.endTag(null, "reponse_time");

			serializer.startTag(null, "pid");
			serializer.text(pId);
			serializer.endTag(null, "pid");

			serializer.startTag(null, "appid");
			serializer.text(appId);
			serializer.endTag(null, "appid");

			serializer.startTag(null, "comtype");
			serializer.text(DeviceUtil.getComtype(context));
			serializer.endTag(null, "comtype");

			serializer.startTag(null, "deviceip");
			// Comm type, device address and network type are read from DeviceUtil at call time, so
			// they reflect the connection when the XML is built.
			serializer.text(DeviceUtil.getIPAddress(context));
			serializer.endTag(null, "deviceip");

			serializer.startTag(null, "networktype");
			serializer.text(DeviceUtil.checkNetworkType(context));
			serializer.endTag(null, "networktype");

			serializer.startTag(null, "ctn");
			// Empty text if encryption failed, since encryptCtn returns an empty string in that
			// case.
			serializer.text(encryptCtn(context));
			serializer.endTag(null, "ctn");

			serializer.endTag(null, "request");

			serializer.endDocument();

			// Read only after endDocument, which closes any open tags and flushes the serializer
			// into the writer.
			result = writer.toString();

			Logger.d("[Request XML(BuyCheck)]\n" + result);

		} catch (Exception e) {
			// The exception is logged, not rethrown; result is still null here, so the method
			// returns null.
			Logger.e("Creating xml file error : BUYCHECK, " + e.toString());
		}

		return result;
	}

	/* 구매 정보 등록 요청 XML */
	/**
	 * 구매 정보 등록 요청 XML을 생성하여 반환
	 *
	 * @param context Context
	 * @param pId PID
	 * @param appId AppID
	 * @param bpIp BP IP
	 * @param bpPort BP Port
	 * @param bpUri BP Uri
	 * @param bpData BP Data
	 * @return String 생성된 XML
	 */
	public static String buyConfirm(final Context context,
									final String pId,
									final String appId,
									String bpIp,
									int bpPort,
									String bpUri,
									String bpData) {

		Logger.i("!!buyConfirm!!");
		Logger.d("pId: " + pId + ", appId: " + appId + ", bpIp: " + bpIp);
		Logger.i("bpPort: " + bpPort + ", bpUri: " + bpUri + ", bpData: " + bpData);

		// The BP fields travel together: if bpUri or bpData is null, all four are cleared, so the
		// check further down drops the whole BP block. Example: bpIp set, bpPort 8080 and bpUri
		// null gives bpPort 0, and no bp_ elements are written.
		if (bpUri == null || bpData == null) {
			bpIp = null;
			bpPort = 0;
			bpUri = null;
			bpData = null;
		}

		String result = null;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			// Same header and device fields as buyCheck, in the same order, with service_name
			// BuyConfirm.
			serializer.setOutput(writer);
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "request");
			serializer.startTag(null, "service_name");
			serializer.text("BuyConfirm");
			serializer.endTag(null, "service_name");

			serializer.startTag(null, "request_time");
			serializer.text(DateUtil.getCurrentTimeString());
			serializer.endTag(null, "request_time");

			serializer.startTag(null, "reponse_time");
			serializer.text("");
			serializer.endTag(null, "reponse_time");

			serializer.startTag(null, "pid");
			serializer.text(pId);
			serializer.endTag(null, "pid");

			serializer.startTag(null, "appid");
			serializer.text(appId);
			serializer.endTag(null, "appid");

			serializer.startTag(null, "comtype");
			serializer.text(DeviceUtil.getComtype(context));
			serializer.endTag(null, "comtype");

			serializer.startTag(null, "deviceip");
			serializer.text(DeviceUtil.getIPAddress(context));
			serializer.endTag(null, "deviceip");

			serializer.startTag(null, "networktype");
			serializer.text(DeviceUtil.checkNetworkType(context));
			serializer.endTag(null, "networktype");

			serializer.startTag(null, "ctn");
			serializer.text(encryptCtn(context));
			serializer.endTag(null, "ctn");

			// The BP block needs a non-null bpIp and a nonzero bpPort. After the clearing above,
			// bpUri and bpData are always non-null whenever this block runs.
			if (bpIp != null && bpPort != 0) {
				serializer.startTag(null, "bp_ip");
				serializer.text(bpIp);
				serializer.endTag(null, "bp_ip");

				serializer.startTag(null, "bp_port");
				serializer.text(Integer.toString(bpPort));
				serializer.endTag(null, "bp_port");

				serializer.startTag(null, "bp_uri");
				serializer.text(bpUri);
				serializer.endTag(null, "bp_uri");

				serializer.startTag(null, "bp_data");
				serializer.text(bpData);
				serializer.endTag(null, "bp_data");
			}

			serializer.endTag(null, "request");

			serializer.endDocument();

			// Read after endDocument, so the text includes every closed tag, with or without the
			// BP block.
			result = writer.toString();
			Logger.d("[Request XML(BuyConfirm)]\n" + result);

		} catch (Exception e) {
			Logger.e("Creating xml file error : BUYCONFIRM, " + e.toString());
		}

		return result;
	}


	/* 유료 과금 요청 XML */
	/**
	 * 유료 과금 요청 XML을 생성하여 반환
	 *
	 * @param context Context
	 * @param pId PID
	 * @param appId AppID
	 * @param bpIp BP IP
	 * @param bpPort BP Port
	 * @param bpUri BP Uri
	 * @param bpData BP Data
	 * @return String 생성된 XML
	 */
	public static String feeCharging(final Context context,
									 final String pId,
									 final String appId,
									 String bpIp,
									 int bpPort,
									 String bpUri,
									 String bpData	) {

		// Unlike buyConfirm, nothing is logged on entry and the BP values are not cleared when
		// bpUri or bpData is null. Only bpIp and bpPort decide whether the BP block is written.
		String result = null;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "request");
			serializer.startTag(null, "service_name");
			serializer.text("FeeCharging");
			serializer.endTag(null, "service_name");

			serializer.startTag(null, "request_time");
			serializer.text(DateUtil.getCurrentTimeString());
			serializer.endTag(null, "request_time");

			serializer.startTag(null, "reponse_time");
			serializer.text("");
			serializer.endTag(null, "reponse_time");

			serializer.startTag(null, "pid");
			serializer.text(pId);
			serializer.endTag(null, "pid");

			serializer.startTag(null, "appid");
			serializer.text(appId);
			serializer.endTag(null, "appid");

			serializer.startTag(null, "comtype");
			serializer.text(DeviceUtil.getComtype(context));
			serializer.endTag(null, "comtype");

			serializer.startTag(null, "deviceip");
			serializer.text(DeviceUtil.getIPAddress(context));
			serializer.endTag(null, "deviceip");

			serializer.startTag(null, "networktype");
			serializer.text(DeviceUtil.checkNetworkType(context));
			serializer.endTag(null, "networktype");

			serializer.startTag(null, "ctn");
			serializer.text(encryptCtn(context));
			serializer.endTag(null, "ctn");

			serializer.startTag(null, "sdkversion");
			// The SDK version comes from DeviceUtil as an int and is written as decimal text.
			serializer.text(Integer.toString(DeviceUtil.getSdkVersion(context)));
			serializer.endTag(null, "sdkversion");

			serializer.startTag(null, "mac");
			// The number is read again unencrypted only to test its prefix; this plain value is
			// never written to the XML.
			String ctn = DeviceUtil.getMDN(context);
			// Only numbers whose first three characters are 070 send the MAC address, and all
			// others get an empty mac element. A number shorter than three characters throws here,
			// and the method then returns null.
			if (ctn.substring(0,3).equals("070")) {	// 070인 경우에만 mac 전달, 그 외에는 빈칸
				serializer.text(DeviceUtil.getMacAddress(context));
			} else {
				serializer.text("");
			}
			serializer.endTag(null, "mac");

			// Same BP rule as buyConfirm: the four bp_ elements are written only with a non-null
			// bpIp and a nonzero bpPort.
			if (bpIp != null && bpPort != 0) {
				serializer.startTag(null, "bp_ip");
				serializer.text(bpIp);
				serializer.endTag(null, "bp_ip");

				serializer.startTag(null, "bp_port");
				serializer.text(Integer.toString(bpPort));
				serializer.endTag(null, "bp_port");

				serializer.startTag(null, "bp_uri");
				serializer.text(bpUri);
				serializer.endTag(null, "bp_uri");

				serializer.startTag(null, "bp_data");
				serializer.text(bpData);
				serializer.endTag(null, "bp_data");
			}

			// The mac and sdkversion elements are written only by this builder, before the
			// optional BP block.
			serializer.endTag(null, "request");

			serializer.endDocument();

			result = writer.toString();

			Logger.d("[Request XML(FeeCharging)]\n" + result);

		} catch (Exception e) {
			Logger.e("Creating xml file error : FREECHARGING, " + e.toString());
		}

		return result;
	}


	/* 인증 요청 XML */
	/**
	 * 인증 요청 XML을 생성하여 반환
	 *
	 * @param context Context
	 * @param appId AppID
	 * @return String 생성된 XML
	 */
	public static String authAll(final Context context, final String appId) {

		// Carries no pid; only appid plus the shared device fields and ctn make up the request.
		String result = null;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {

			serializer.setOutput(writer);
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "request");
			serializer.startTag(null, "service_name");
			serializer.text("AuthAll");
			serializer.endTag(null, "service_name");

			serializer.startTag(null, "request_time");
			serializer.text(DateUtil.getCurrentTimeString());
			serializer.endTag(null, "request_time");

			serializer.startTag(null, "reponse_time");
			serializer.text("");
			serializer.endTag(null, "reponse_time");

			serializer.startTag(null, "appid");
			serializer.text(appId);
			serializer.endTag(null, "appid");

			serializer.startTag(null, "comtype");
			serializer.text(DeviceUtil.getComtype(context));
			serializer.endTag(null, "comtype");

			serializer.startTag(null, "deviceip");
			serializer.text(DeviceUtil.getIPAddress(context));
			serializer.endTag(null, "deviceip");

			serializer.startTag(null, "networktype");
			serializer.text(DeviceUtil.checkNetworkType(context));
			serializer.endTag(null, "networktype");

			serializer.startTag(null, "ctn");
			serializer.text(encryptCtn(context));
			serializer.endTag(null, "ctn");

			serializer.endTag(null, "request");

			serializer.endDocument();

			// The finished text is taken from the writer only after endDocument has flushed it.
			result = writer.toString();

			Logger.d("[Request XML(AuthAll)]\n" + result);

		} catch (Exception e) {
			Logger.e("Creating xml file error : AUTHALL, " + e.toString());
		}

		return result;
	}


	/* 상품 정보 조회 요청 XML */
	/**
	 * 상품 정보 조회 요청 XML을 생성하여 반환
	 *
	 * @param context Context
	 * @param appId AppID
	 * @param pId PID
	 * @return String 생성된 XML
	 */
	public static String productInfo(final Context context, final String appId, final String pId) {

		String result = null;
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {

			serializer.setOutput(writer);
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "request");
			serializer.startTag(null, "service_name");
			serializer.text("ProductInfo");
			serializer.endTag(null, "service_name");

			serializer.startTag(null, "request_time");
			serializer.text(DateUtil.getCurrentTimeString());
			serializer.endTag(null, "request_time");

			serializer.startTag(null, "reponse_time");
			serializer.text("");
			serializer.endTag(null, "reponse_time");

			// Here appid comes before pid, the reverse of buyCheck; each builder keeps its own
			// element order.
			serializer.startTag(null, "appid");
			serializer.text(appId);
			serializer.endTag(null, "appid");

			serializer.startTag(null, "pid");
			serializer.text(pId);
			serializer.endTag(null, "pid");

			serializer.startTag(null, "comtype");
			serializer.text(DeviceUtil.getComtype(context));
			serializer.endTag(null, "comtype");

			serializer.startTag(null, "deviceip");
			serializer.text(DeviceUtil.getIPAddress(context));
			serializer.endTag(null, "deviceip");

			serializer.startTag(null, "networktype");
			serializer.text(DeviceUtil.checkNetworkType(context));
			serializer.endTag(null, "networktype");

			serializer.startTag(null, "ctn");
			serializer.text(encryptCtn(context));
			serializer.endTag(null, "ctn");

			serializer.endTag(null, "request");

			serializer.endDocument();

			result = writer.toString();

			Logger.d("[Request XML(ProductInfo)]\n" + result);

		} catch (Exception e) {
			Logger.e("Creating xml file error : PRODUCTINFO " + e.toString());
		}

		return result;
	}

	/* 사용자 인증 요청 XML */
    /**
     * 사용자 인증 요청 XML을 생성하여 반환
	 *
     * @param context Context
     * @param ip IP
     * @param appId AppID
     * @return String 생성된 XML
     */
    public static String userAuth(final Context context, final String ip, final String appId) {
        // This builder differs from the others: the ip element takes the caller's ip rather than
        // DeviceUtil.getIPAddress, and no deviceip or networktype is sent.
        String result = null;
        XmlSerializer serializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);
            serializer.startDocument(null, true);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

            serializer.startTag(null, "request");
                serializer.startTag(null, "service_name");
                serializer.text("UserAuth");
                serializer.endTag(null, "service_name");

                serializer.startTag(null, "request_time");
                serializer.text(DateUtil.getCurrentTimeString());
                serializer.endTag(null, "request_time");

                serializer.startTag(null, "reponse_time");
                serializer.text("");
                serializer.endTag(null, "reponse_time");

                serializer.startTag(null, "ctn");
                serializer.text(encryptCtn(context));
                serializer.endTag(null, "ctn");

                serializer.startTag(null, "comtype");
                serializer.text(DeviceUtil.getComtype(context));
                serializer.endTag(null, "comtype");

                serializer.startTag(null, "ip");
                serializer.text(ip);
                serializer.endTag(null, "ip");

                // The id element is named app_id here, not appid as in every other builder.
                serializer.startTag(null, "app_id");
                serializer.text(appId);
                serializer.endTag(null, "app_id");

            serializer.endTag(null, "request");

            serializer.endDocument();

            result = writer.toString();

            Logger.d("[Request XML(UserAuth)]\n" + result);

        } catch (Exception e) {
            Logger.e("Creating xml file error : UserAuth, " + e.toString());
        }

        return result;
    }

	/* 아이템 사용 요청 XML */
 /**
  * 아이템 사용 요청 XML을 생성하여 반환
  *
  * @param context Context
  * @param pId PID
  * @param appId AppID
  * @return String 생성된 XML
  */
 public static String useItem(final Context context, final String pId, final String appId) {

  // Sends the same set of fields as buyCheck but in the order ctn, comtype, pid, appid, deviceip,
  // networktype.
  String result = null;
  XmlSerializer serializer = Xml.newSerializer();
  StringWriter writer = new StringWriter();

  try {
   serializer.setOutput(writer);
   serializer.startDocument(null, true);
   serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

   serializer.startTag(null, "request");
   serializer.startTag(null, "service_name");
   serializer.text("UseItem");
   serializer.endTag(null, "service_name");

   serializer.startTag(null, "request_time");
   serializer.text(DateUtil.getCurrentTimeString());
   serializer.endTag(null, "request_time");

   serializer.startTag(null, "reponse_time");
   serializer.text("");
   serializer.endTag(null, "reponse_time");

   serializer.startTag(null, "ctn");
   serializer.text(encryptCtn(context));
   serializer.endTag(null, "ctn");

   serializer.startTag(null, "comtype");
   serializer.text(DeviceUtil.getComtype(context));
   serializer.endTag(null, "comtype");

   serializer.startTag(null, "pid");
   serializer.text(pId);
   serializer.endTag(null, "pid");

   serializer.startTag(null, "appid");
   serializer.text(appId);
   serializer.endTag(null, "appid");

   serializer.startTag(null, "deviceip");
   serializer.text(DeviceUtil.getIPAddress(context));
   serializer.endTag(null, "deviceip");

   serializer.startTag(null, "networktype");
   serializer.text(DeviceUtil.checkNetworkType(context));
   serializer.endTag(null, "networktype");

   serializer.endTag(null, "request");

   serializer.endDocument();

   result = writer.toString();

   Logger.d("[Request XML(UseItem)]\n" + result);

  } catch (Exception e) {
   Logger.e("Creating xml file error : USEITEM, " + e.toString());
  }
  // Returns null when any step threw, as the other builders do.
  return result;
 }
}
