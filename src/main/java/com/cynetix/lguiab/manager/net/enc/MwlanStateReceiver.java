package com.cynetix.lguiab.manager.net.enc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.util.DateUtil;
import com.cynetix.lguiab.util.Logger;

/**
 * MWLAN Broadcast Receiver
 * 
 * MWLAN 관련한 API 기능 요청 및 응답 리시버
 */
public class MwlanStateReceiver extends BroadcastReceiver {
	
	/** The m is mwlan connection. */
	private boolean mIsMwlanConnection = false;
	
	/**
	 * MWLAN 상태 값 리턴
	 * @return m is mwlan connection
	 */
	public boolean ismIsMwlanConnection() {
		// Polled by MwlanManager.connectMwlan. It is set true only by a connected notify or a
		// successful startConnectMwlan response.
		return mIsMwlanConnection;
	}

	/**
	 * MWLAN 연결 상태 flag 값을 설정한다.
	 * @param mIsMwlanConnection the new m is mwlan connection
	 */
	public synchronized void setmIsMwlanConnection(boolean mIsMwlanConnection) {
		this.mIsMwlanConnection = mIsMwlanConnection;
	}



	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent) {
        // The wifi and install broadcasts from the filter reach this method but stop here.
        if(!Defines.MWLAN_ACTION.equals(intent.getAction())) return; 
		
        String type = intent.getStringExtra("type");
        String action = intent.getStringExtra("action");
        
        Logger.e("[MwlanReceiver] onReceive, type:" + type + ", action:" + action);
        
        if ("notify".equals(type)) {
            // The -1 default makes a notify without a value match no case, so it is only logged.
            int value = intent.getIntExtra("value", -1);
            
            Logger.e("[MwlanReceiver] action: " + action + " value: " + value);
            
            switch (value) {
                case 1:
                    Logger.d("[MwlanReceiver] Mwlan is disconnected.");
                    break;
                    
                case 2:
                    Logger.d("[MwlanReceiver] Mwlan is connecting.");
                    break;
                    
                // Connected (3) is the only notify state that changes the flag. Disconnected (1)
                // leaves it as it was.
                case 3:
                    Logger.d("[MwlanReceiver] Mwlan is connected.");
                    
                	setmIsMwlanConnection(true);
					break;
					
                case 4:
                	Logger.d("[MwlanReceiver] Mwlan is not used.");
                	break;
            }
        }
        
        if ("response".equals(type)) {
            
            if ("isMwlanConnected".equals(action)) {
                boolean value = intent.getBooleanExtra("value", false);
                
                Logger.d("[MwlanReceiver] isMwlanConnected: " + value);
            }
            
            else if ("getMwlanConnState".equals(action)) {
                int value = intent.getIntExtra("value", 0);
                
                Logger.d("[MwlanReceiver] getMwlanConnState: " + value);
            }
            
            else if ("getMwlanConnError".equals(action)) {
                int value = intent.getIntExtra("value", 0);
                
                Logger.i("[MwlanReceiver] getMwlanConnError: " + value);
            }
            
            else if ("startConnectMwlan".equals(action)) {
            	boolean value = intent.getBooleanExtra("value", false);
                
                Logger.d("[MwlanReceiver] startConnectMwlan: " + value);
                
                if( !value ) {
                	long currentTime = DateUtil.getCurrentTime();
                	// A failed start is sent again only within 5 DateUtil.getCurrentTime units of
                	// connectMwlan's first send. A later failure is only logged.
                	if (currentTime < MwlanManager.getmTimeOfFirstStartConnect() + 5) {
                		// sendToMwlan sends only while its manager has a receiver registered; this
                		// receiver, still registered, gets the response
                		MwlanManager mwlanManager = new MwlanManager(context);
                		mwlanManager.registerReceiver();
                		mwlanManager.sendToMwlan("startConnectMwlan");
                		mwlanManager.unregisterReceiver();
                	}
                } else {
                	setmIsMwlanConnection(true);
                }
            }
            
            else if ("disconnectMwlan".equals(action)) {            	
            	boolean value = intent.getBooleanExtra("value", false);
            	
            	Logger.e("[MwlanReceiver] disconnectMwlan: " + value);
            	
            	// The flag is cleared only when the disconnect response reports success.
            	if (value) {
            		setmIsMwlanConnection(false);
            	}
            }
        }
	}

}
