/*
 * Static helpers that read device, SIM, carrier, screen and network details, caching several
 * results in static fields that the getters read back. getMDN fills mMDN, and getAnyDensityState
 * and getPixels set the density and screen flags. The phone-state fields are written only through
 * their setters, so isAvailableService depends on a caller setting both first. getIPAddress builds
 * on checkNetworkType, and getComtype builds on getCarrier.
 */
package com.cynetix.lguiab.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cynetix.lguiab.common.Defines;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;

public class DeviceUtil {
	/**
	 * Starts at 10, not 0, so isAvailableService returns false until 0 is stored through
	 * setmPhoneState.
	 */
	private static int mPhoneState = 10;
	
	private static boolean mInitPhoneState = false;
	
	/**
	 * Holds the last number read by getMDN; stays null until getMDN finds one or setmMDN is
	 * called.
	 */
	private static String mMDN = null; 

	public static String getmMDN() {
		return mMDN;
	}

	public static void setmMDN(String mDN) {
		mMDN = mDN;
	}

	public static int getmPhoneUSIMState() {
		return mPhoneState;
	}

	public static void setmPhoneState(int mPhoneState) {
		DeviceUtil.mPhoneState = mPhoneState;
	}

	public static boolean ismInitUSIMState() {
		return mInitPhoneState;
	}

	public static void setmInitPhoneState(boolean mInitPhoneState) {
		DeviceUtil.mInitPhoneState = mInitPhoneState;
	}

	/**
	 * Starts true and only getAnyDensityState ever clears it, so once false it stays false;
	 * getmAnyDensityState returns it without querying the package.
	 */
	public static boolean mAnydensity = true;

	public static boolean getmAnyDensityState() {
		return mAnydensity;
	}

	/**
	 * Set by getPixels, only ever to true and never reset.
	 */
	public static boolean mHvga = false;
	public static boolean mHd = false;
	public static boolean mOpView = false;
	
	/**
	 * return: current SDK VERSION
	 * @param context
	 * @return
	 */
	public static int getSdkVersion(Context context) {
	    return Build.VERSION.SDK_INT;
	}	
	

	/**
	 * get MDN values from TelephonyManager
	 * 
	 * @param context
	 * @return
	 */
	public static String getMDN(Context context) {
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if(tm != null){
			// Overwrites the cached value whenever the service exists, so a null line number
			// replaces an earlier stored number.
			mMDN = tm.getLine1Number();
			if(mMDN != null){
				// Replaces the first literal "+82" anywhere in the string with "0", e.g.
				// "+821012345678" becomes "01012345678".
				mMDN = mMDN.replaceFirst("\\+[8][2]", "0");
			}
		}
		
		// Without a telephony service this returns whatever was cached before, possibly null.
		return mMDN;
	    	    
	}
		
    /**
     * supports-screens anyDensity information from the application flags
     * @param context
     * @return
     */
    public static boolean getAnyDensityState(Context context)
	{
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			if (!((ai.flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES))
			{
				Logger.i("supports-screens anyDensity is false");
				mAnydensity = false;
			}
			else
			{
				Logger.i("supports-screens anyDensity is true");					
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A lookup failure leaves mAnydensity as it was, so the result is true unless an
			// earlier call cleared it.
			e.printStackTrace();
			Logger.e("getAnyDensityState : NameNotFoundException");
		}
		
		return mAnydensity;
	}
    
    
    /**
     * check device information & pixels
     * @param context
     */
    public static void getPixels(Context context){
	    // The cast requires an Activity; any other Context throws ClassCastException.
	    DisplayMetrics metrics = new DisplayMetrics();	 
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);	 
	    int deviceWidth = metrics.widthPixels;
	    int deviceHeight = metrics.heightPixels;	 	    
	    // Both orientations are tested, so 320x480 and 480x320 count as HVGA, while 480x800
	    // matches neither class.
	    if((deviceWidth<= 320 && deviceHeight <= 480) || (deviceWidth<= 480 && deviceHeight <= 320))
	    {
	    	mHvga = true;
	    	Logger.i("mHvga is true");
	    }
	    else if ((deviceWidth>= 720 && deviceHeight >= 1024) || (deviceWidth>= 1024 && deviceHeight >= 720))
	    {
	    	// Reached only when not HVGA, e.g. 800x1280 sets mHd.
	    	mHd = true;
	    	Logger.i("mHd is true");
	    }
	    	    
	    // Tested independently of the classes above; only this exact size in either orientation
	    // matches.
	    if(deviceWidth == 439 && deviceHeight == 585 || deviceWidth == 585 && deviceHeight == 439 )
	    {
	    	mOpView = true;
	    	Logger.i("mOpView is true");
	    }
	}
    
    
    public static Defines.KOR_TELECOM_INFO getCarrier(Context context){
    	
    	boolean debuggableTestFlag = false;
    	
    	if(debuggableTestFlag)
    		return Defines.KOR_TELECOM_INFO.LG_TELECOM;
    	
		// Stays NO_TELECOM when the service or operator string is missing or nothing matches.
		Defines.KOR_TELECOM_INFO ret = Defines.KOR_TELECOM_INFO.NO_TELECOM;
		
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if( telephonyManager != null ) {
			String simOperator = telephonyManager.getSimOperator();
			if( simOperator != null ) {
				// Each test is a substring search anywhere in the string and "05" is tried first,
				// so a string containing both "05" and "06" maps to SK_TELECOM.
				if( simOperator.indexOf("05") != -1) 		// SKT
					ret = Defines.KOR_TELECOM_INFO.SK_TELECOM;
				else if( simOperator.indexOf("02") != -1 	// KTF
					|| simOperator.indexOf("04") != -1
					|| simOperator.indexOf("08") != -1 ) 
					ret = Defines.KOR_TELECOM_INFO.KT_TELECOM;
				else if(simOperator.indexOf("06") != -1) 	// LGT
					ret = Defines.KOR_TELECOM_INFO.LG_TELECOM;
			}
		}
		
		return ret;
    
    }
    
	public static String getComtype(Context context){
		Defines.KOR_TELECOM_INFO currentTelecom = DeviceUtil.getCarrier(context);
		// NO_TELECOM falls to the default branch and keeps "N".
		String comtype = "N";
		
		switch(currentTelecom){
			case LG_TELECOM: 
				comtype = "L";
					break;
			case KT_TELECOM:
				comtype = "K";
					break;
			case SK_TELECOM:
				comtype = "S";
					break;
			default:
				break;
		}
		return comtype;		
	}
    
    
    /**
     * WiFi is connected
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) 
	{
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Only the CONNECTED state counts; connecting or suspended states return false.
		if ( ni.getDetailedState() == NetworkInfo.DetailedState.CONNECTED ) 
			return true;
		return false;
	}
    
    /**
     * Mobile Network Check
     * @param context
     * @return
     */
    public static String checkNetworkType(Context context){
    	// Stays null when neither network is connected or an unexpected exception is caught below.
    	String networkType = null;
    	
    	ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	
    	// Wi-Fi wins whenever connected, even if mobile data is also up.
    	if(wifi.isConnected()){
    		networkType = "D"; //data
    	}else if(mobile != null && mobile.isConnected()){
    		try{    			
	    		// Read by reflection, so a platform lacking this field takes the
	    		// NoSuchFieldException branch and reports "G".
	    		Field field = Class.forName("android.telephony.TelephonyManager").getField("NETWORK_TYPE_LTE");
	    		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    		// The field is static, so the argument to get is ignored.
	    		if (tm.getNetworkType() == (Integer)field.get("NETWORK_TYPE_LTE")) {
	    		    //LTE type
	    			networkType = "L";
	    		}
	    		else 
	    			networkType = "G"; //LTE 환경이 아닌경우는 3G로 처리 
    		}catch (NoSuchFieldException e) {
    		    Logger.d("The Device is not supported. (API level 11 - LTE type)");
    			networkType = "G"; //LTE 환경이 아닌경우는 3G로 처리 
    		}catch (Exception e) {
    			// Leaves networkType null, which getIPAddress treats as not Wi-Fi.
    			e.printStackTrace();
    		}
    	}
    	Logger.d("networkType check: "+ networkType);
		return networkType;
    	
    }
    
    /**
     * return Mac Address
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) 
	{
		String str_macAddr = null;
		WifiManager wm;
		WifiInfo wif;
		wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wif = wm.getConnectionInfo();

		str_macAddr = ((wif == null) ? null :wif.getMacAddress());
		
		return str_macAddr;
	}   
    
    
    /**
     * return Phone model name
     * @param context
     * @return
     */
    public static String getModelName(Context context) 
	{
		return Build.MODEL;
	}
        
        
    /**
     * return IP Address
     * @param context
     * @return
     */
    public static String getIPAddress(Context context)
	{
    	String networkType = checkNetworkType(context);
    	
    	// Only "D" uses the Wi-Fi address; "L", "G" and null take the socket path.
    	if( "D".equals(networkType) ) { // Wi-fi
	    	WifiManager wm;
	    	WifiInfo wif;
	    	
	    	wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	    	wif = wm.getConnectionInfo();
	    	int ipAddress = wif.getIpAddress();
	    	return String.format("%d.%d.%d.%d",
	    			(ipAddress & 0xff),
	    			(ipAddress >> 8 & 0xff),
	    			(ipAddress >> 16 & 0xff),
	    			(ipAddress >> 24 & 0xff));
    	}else{ // 3G, LTE
    		try{
    			Socket socket = new Socket(System.getProperty("lguiab.server.host", "www.google.com"), 80);
    			// The local address of that connection is the address of the interface used to
    			// reach the host.
    			String rtnIp = socket.getLocalAddress().getHostAddress();
    			socket.close();
    			return rtnIp;
    		}catch(Exception e){
    			Logger.e("socket create Error! Check Network Status");
    			e.printStackTrace();
    			// Any connection or lookup failure yields null.
    			return null;
    		}
    		
    	}
    	
	}
    

    /**
     * get USIM state
     * @param context
     * @return
     */
    public static boolean isExistUSIM(Context context) {
        
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states return false.
        if( tm.getSimState() == TelephonyManager.SIM_STATE_READY){
        	Logger.d("USIM 상태 : "+ tm.getSimState());
        	Logger.d("USIM 존재");
        	return true;
        }else{
        	Logger.d("USIM 상태 : "+ tm.getSimState());
        	Logger.d("USIM 미존재");
        	return false;
        }

    }
    
    /**
     * Service is available only when the USIM state is 0 and has been initialized
     * @param context
     * @return
     */
    public static boolean isAvailableService(Context context){
    	if(getmPhoneUSIMState() == 0
    		&& ismInitUSIMState()){
    		Logger.i("getmPhoneUSIMState: "+getmPhoneUSIMState());
    		Logger.d("서비스 가능");
    		return true;
    	}
    	return false;
    }    
    
    /**
     * 로밍상태 체크하기
     * @return boolean
     */
    public static boolean isRoaming() {
		Method getSystemProperty;
		try {
			// Looked up by reflection; if the class or method is missing, the catch reports not
			// roaming.
			getSystemProperty = Class.forName("android.lgt.handset.HandsetProperty").getMethod("LGUP_getSystemProperty", Class.forName("java.lang.String"));
			String roamingArea = (String) getSystemProperty.invoke(null, "ROAMING_AREA");

			// Only "0" and "1" mean not roaming; any other value, including null, is reported as
			// roaming.
			if ("0".equals(roamingArea) || "1".equals(roamingArea)) {
				return false;
			} else {				
				// 일시정지, 해지, 로밍의 정상여부 확인 필요 (기타 로밍)
				return true;
			}
		} catch (Exception e) {
			Logger.e("isRoaming() Exception :" + e.toString());
			return false;
		}
	}
    
    /**
     * REG = 1, AUTH = 1
     * @return boolean
     */
    public static boolean isLguServiceState() {
    	String REG = "",AUTH = "";
		Method getSystemProperty;
		try {
			getSystemProperty = Class.forName("android.lgt.handset.HandsetProperty").getMethod("LGUP_getSystemProperty", Class.forName("java.lang.String"));
			REG = (String) getSystemProperty.invoke(null, "REG");
			AUTH = (String) getSystemProperty.invoke(null, "AUTH");
			Logger.i("REG: "+ REG + " AUTH: "+ AUTH );
			// Both properties must read exactly "1"; anything else, or a reflection failure, gives
			// false.
			if( "1".equals(REG) && "1".equals(AUTH)){
				return true;
			}else
				return false;
		} catch (Exception e) {
			Logger.e("isLguServiceState() Exception :" + e.toString());
			return false;
		}
	}
    
}
