/*
 * Process-wide singleton that holds the latest Wi-Fi gateway socket error code for other code to
 * set and read; it stays null until setResultCode is called.
 */
package com.cynetix.lguiab.manager.net.wifimgr.info;

import com.cynetix.lguiab.common.Defines;

/**
 * Socket Error Check
 *
 */
public class SocketError {

	private static volatile SocketError instance = null;
	private Defines.IF_WIFIGW_SOCKET_ERROR resultCode;
	
	private SocketError( ) {}
	
	/**
	 * The volatile field lets the unlocked first check see a fully built instance. The second
	 * check inside the lock stops two racing threads from both creating one.
	 */
	public static SocketError getInstance() {
        if (instance == null) {
        	synchronized (SocketError.class) {
	        	if (instance == null) {
	        		instance = new SocketError();
	            }
        	}
        }
        return instance;
    }
	
	public Defines.IF_WIFIGW_SOCKET_ERROR getResultCode() {
		return resultCode;
	}
	
	public void setResultCode( Defines.IF_WIFIGW_SOCKET_ERROR resultCode ) {
		this.resultCode = resultCode;
	}
	
	
}
