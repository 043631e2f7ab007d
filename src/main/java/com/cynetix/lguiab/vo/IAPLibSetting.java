/*
 * Holds the values passed into the IAP library: Android context, app id, payment server IP and
 * port, a server type flag and the result listener. The port is kept as a String and converted
 * only when read. serverType is static, so every constructor call or setServerType replaces the
 * value that all instances return.
 */
package com.cynetix.lguiab.vo;

import android.content.Context;

import com.cynetix.lguiab.LguIAPLib;

/**
 * IAP  LIB 설정 데이터 VO
 */
public class IAPLibSetting{
	/**
	 * 설정 Context
	 */
	private Context context = null;
	
	/**
	 * 앱아이디
	 */
	private String appId = null;
	
	/**
	 * 결제 서버 IP
	 */
	private String bpIp = null;
	
	/**
	 * 결제 서버 Port
	 */
	private String bpPort = null;
	
	/**
     * 서버 결제 타입 (모든 인스턴스가 공유)
     */
	public static boolean serverType;
	
	/**
	 * 결과를 전달받을 클라이언트 리스너
	 */
	public LguIAPLib.OnClientListener clientListener = null;
	
	public IAPLibSetting(Context context, String appId, String bpIp, String bpPort, boolean serverType, LguIAPLib.OnClientListener clientListener){
		this.context = context;
		this.appId = appId;
		this.bpIp = bpIp;
		this.bpPort = bpPort;
		// Going through the setter means building a new instance also changes getServerType for
		// instances created earlier.
		setServerType(serverType);
		this.clientListener = clientListener;		
	}
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getBpIp() {
		return bpIp;
	}
	public void setBpIp(String bpIp) {
		this.bpIp = bpIp;
	}
	/**
	 * Parses on every call, so "8080" gives 8080, while a null or non-numeric port throws
	 * NumberFormatException here rather than when it was set.
	 */
	public int getBpPort() {
		return Integer.parseInt(bpPort);
	}
	public void setBpPort(String bpPort) {
		this.bpPort = bpPort;
	}
	
	public LguIAPLib.OnClientListener getClientListener() {
		return clientListener;
	}
	
	public void setClientListener(LguIAPLib.OnClientListener clientListener) {
		this.clientListener = clientListener;
	}
	
	public void setServerType(boolean inputType){
		serverType = inputType;		
	}

	public boolean getServerType(){
		return serverType ;		
	}

}
