package com.cynetix.lguiab.manager.net.enc;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.util.DateUtil;
import com.cynetix.lguiab.util.Logger;

/**
 * MWLAN 연결 제어용 매니저 클래스
 * 
 */
public class MwlanManager {
	
	/** The m context. */
	private Context mContext = null;

	/** The m mwlan state receiver. */
	private MwlanStateReceiver mMwlanStateReceiver = null;
	
	// time connectMwlan is executed
	static private long mTimeOfFirstStartConnect = 0;
    
	/**
	 * MWLAN 마켓 상품코드
	 */
	public static final String MWLAN_OZSTORE_PID = 
			Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO ? 
					"Q25010002051"
					: "Q25010016731";
	
	/**
	 * MWLAN UPDATE 함수 호출(오즈스토어 실행)
	 */
	public static void startUpdateMwlanInOzStore(Context context) {
		// Mwlan을 다운받을 오즈스토어 화면 활성화
		Intent goMarket = new Intent();
		// Opens the store's update screen by explicit class name. The PID extra selects the
		// product, which differs by SDK level as set in MWLAN_OZSTORE_PID.
		goMarket.setClassName("android.lgt.appstore", "android.lgt.appstore.ExternalUpdate");
		goMarket.putExtra("PID", MWLAN_OZSTORE_PID);			
		context.startActivity(goMarket);
	}
	
	
	/**
	 * Instantiates a new mwlan manager.
	 *
	 * @param context the context
	 */
	public MwlanManager(Context context) {		
		mContext = context;
	}
	
	/**
	 * The receiver reads this to decide whether a failed startConnectMwlan response still falls
	 * inside its retry window.
	 */
	static public long getmTimeOfFirstStartConnect() {
		return mTimeOfFirstStartConnect;
	}
	
	/**
	 * MWLAN send
	 * MWLAN 연결 제어 및 API 기능 요청 함수
	 * <p/>
	 * 
	 * 기능요청시 사용하는 액션은 API NAME 으로 정의되어 있으며 각 기능요청시 전달하는 파라미터와 Response 로 받는 칼럼명은 {@code API DOC} 을 참조 
	 *
	 * @param action the action
	 * @param params the params
	 */
	public void sendToMwlan(String action, String... params) {
		// Requests are broadcast only while this instance has a receiver registered, so
		// registerReceiver must be called first. Otherwise the request is logged and dropped.
		if (mMwlanStateReceiver == null) {
			Logger.d("[Mwlan] Receiver is not registered.");
			return;
		}
		
		Intent intent = new Intent(Defines.MWLAN_ACTION);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("type", "request");
		intent.putExtra("action", action);
		
		// params are key/value pairs, so ("a","1","b","2") adds two extras. An odd trailing key is
		// ignored. No params sends only type and action.
		for (int i = 0; i < params.length - 1; i += 2) {
			intent.putExtra(params[i], params[i + 1]);
		}
		
		mContext.sendBroadcast(intent);
	}
	

	/********** BROADCAST IMPL *****************************/
	/**
	 *  MWLAN BroadcastReceiver 등록 함수
	 */
	public synchronized void registerReceiver() {
		// A second call keeps the existing receiver, so the same one is never registered twice.
		if (mMwlanStateReceiver != null) {
			Logger.d("[Mwlan] Receiver was already registered.");
		}
		else {
			mMwlanStateReceiver = new MwlanStateReceiver();
			
			// MwlanStateReceiver handles only MWLAN_ACTION. The wifi and install actions are
			// delivered to it but ignored there.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Defines.MWLAN_ACTION);
			intentFilter.addAction("android.net.wifi.STATE_CHANGE");
			intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
			intentFilter.addAction("android.lgt.intent.event.INSTALL_COMPLETE");
			mContext.registerReceiver(mMwlanStateReceiver, intentFilter);    		
			
			Logger.d("[Mwlan] Receiver is registered.");
		}
	}
	
    /**
     *  브로드 캐스트 등록 제거
     *  <p/>
     *  mMwlanStateReceiver
     */
	public synchronized void unregisterReceiver() {
		// Repeated calls do nothing once the field is cleared. Clearing it also makes sendToMwlan
		// drop later requests.
		if (mMwlanStateReceiver != null) {
			mContext.unregisterReceiver(mMwlanStateReceiver);
		    mMwlanStateReceiver = null;
			
			Logger.i("[Mwlan] Receiver is unregistered.");
		}
	}

    /**
     *  포그라운드 실행 Activity 패키지명 조회
     *  
     *  @return PkgName
     */
	String findFgPkgName() {
		// Any failure, including an empty task list, returns "" instead of throwing.
		try {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	        ActivityManager.RunningTaskInfo rt = am.getRunningTasks(1).get(0);
	        return rt.topActivity.getPackageName();
		} catch (Exception e)
		{
			return ""; 
		}
	}
	
	
    /**
     * MWLAN 연결 요청 (wait max 7.5 sec) for connection state
     * <p/>
     * {@code action} MWLAN 연결요청 Send 함수 : {@code startConnectMwlan}
     * 
     * @return true, if connected
     */
public boolean connectMwlan() {
	// Polls the receiver flag every 500 ms, at most 15 times (15 × 500 ms = 7.5 s). Thread.sleep
	// blocks the calling thread for that whole time.
	int count = 0;
	boolean connect_result = false;

	// Registration must come before the send, or sendToMwlan returns without broadcasting.
	registerReceiver();
	
	// 세션 맺은 시간을 기록
	// The field is static, so every MwlanManager instance shares this time; the receiver's
	// retries of the request do not move it.
	mTimeOfFirstStartConnect = DateUtil.getCurrentTime();
	sendToMwlan("startConnectMwlan");

	try {
		while (!connect_result) {
			if (count >= 15) {
				break;
			} else {
				count++;
				// The sleep also runs after a true read, so a success costs one extra 500 ms. The
				// logged try count is the number of polls.
				connect_result = mMwlanStateReceiver.ismIsMwlanConnection();
				Thread.sleep(500);
			}
		}
	} catch (Exception e) {
		// An interrupt or other exception ends polling and returns the last value read.
		e.printStackTrace();
	}

	Logger.i("[Mwlan] connectMwlan result:" + connect_result + " try : "
			+ count);

	return connect_result;
}

	/**
	 * MWLAN  연결 요청된 경우 disconnectMwlan 요청 및 BROADCAST 해제
	 */
	public void disconnectMwlan() {
		PopupDialog.dismissProgressDialog();
		
		sendToMwlan("disconnectMwlan");
		
		// The request is sent before unregistering, because sendToMwlan refuses to send once no
		// receiver is registered.
		unregisterReceiver();
	}
	
	/**
	 * 사용자 단말이 MWLAN 이 지원되는지 여부 리턴
	 * @return boolean
	 */
	public boolean isMwlanAvailable() {
		// Any value other than exactly "true", including "" from a failed query, counts as
		// unavailable.
		return queryMwlanContent("isMwlanAvailable").equals("true") ? true : false;
	}


	/**
	 * 사용자 단말에 MWLAN Full Version이 설치 되었는지 여부 리턴
	 * 
	 * @return boolean
	 */
	public boolean isMwlanFullVerInstalled() {
		try {
			PackageManager pm = mContext.getPackageManager();
			// The package name follows the same SDK split as the provider URI and the store PID.
			PackageInfo pack = pm.getPackageInfo((
					Build.VERSION.SDK_INT 
					<= Build.VERSION_CODES.FROYO ? "com.lguplus.common.wificm"
							: "com.lguplus.common.wificm.mwlan" 
					), 0);
			
			// Versions below 3 do not count as the full version. A missing package throws, which
			// also returns false.
			if (pack.versionCode < 3) {
				return false;
			}
			
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 단말 버전 체크 SDK 8 이상인지 여부 확인.
	 * @return boolean	
	 */
	public boolean androidVersionCheck() {
		// SDK 8 passes this check, while the "<= 8" branches elsewhere still choose the older
		// names for it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			Logger.d("[Mwlan] Android Version SDK >=8 ");
			return true;
		}
		else {
			Logger.d("[Mwlan] Android Version SDK < 8 ");
			return false;
		}
	}
	
	/**
	 * Mwlan Provider 내용 Query 함수
	 * @param api_name - Mwlan Provider column api_name value(ex> isMwlanAvailable)
	 * @return Mwlan Provider value
	 */
	public String queryMwlanContent(String api_name) {
		try {
			// Returns the value column (index 1) of the first row whose api_name matches. Returns
			// "" when there is no row, the cursor is null, or the query throws.
			Cursor cur = mContext.getContentResolver().query( Uri.parse( 
						Build.VERSION.SDK_INT 
						<= Build.VERSION_CODES.FROYO ? "content://com.lguplus.common.wificm"
							: "content://com.lguplus.common.wificm.mwlan"  
					), 
					new String[] { "api_name", "value" }, "api_name='" + api_name + "'", null, null );
			
			try {
				if( cur != null && cur.moveToFirst() ) {
					return cur.getString(1);
				}
			} finally {
				if( cur != null ) cur.close();
			}
		}
		catch( Exception e ) {
			return "";
		}
		
		return "";
	}

    /**
     * MWLAN API 버전 조회 (값이 없으면 1)
     */
	public int getMwlanApiVersion() {
		String version = queryMwlanContent("mwlanApiVersion");
		
		// A missing value means API version 1. A non-numeric value throws NumberFormatException.
		return version.equals("")? 1: Integer.parseInt(version);
	}
}
