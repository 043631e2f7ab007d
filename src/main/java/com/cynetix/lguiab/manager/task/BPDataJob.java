/*
 * Background task that checks the BP-server request parameters and, if they pass, hands the data
 * to NetworkManager.iapProcessBPServer. onPreExecute opens a progress dialog, and doInBackground
 * runs the checks and the send off the UI thread. onPostExecute closes the dialog and shows the
 * server's user message only when the result is a MsgConfirm.
 */
package com.cynetix.lguiab.manager.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.manager.net.NetworkManager;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.MsgConfirm;

public class BPDataJob extends AsyncTask<String, Integer, Object> {
	private Context			mContext = null;
	private String			mSendData;
	private String			mAppId   = null;
	private String			mPId     = null;
	private String			mMin;
	/**
	 * The carrier is fixed to LG_TELECOM, and no constructor argument changes it.
	 */
	private Defines.KOR_TELECOM_INFO mTelecom = Defines.KOR_TELECOM_INFO.LG_TELECOM;
	
	private String			mBpIP   = null;
	private int				mBpPort = 0;
	
	public BPDataJob(String sendData, Context context, String appId, String pId, String min, String bpIp, int bpPort)
	{
		mSendData = sendData;
		mContext  = context;
		mAppId    = appId;	
		mPId      = pId;
		mMin 	  = min;
		mBpIP     = bpIp;
		mBpPort   = bpPort;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		PopupDialog.showProgressDialog(mContext, "BPData 요청", "잠시만 기다려 주세요");
	}
	
	/**
	 * 파라미터를 검사한 뒤 BP 서버로 데이터를 전송한다.
	 */
	@Override
	protected Object doInBackground(String... params)
	{
		Logger.d("mAppId:" + mAppId);
		Logger.d("mMin:" + mMin);
		
		String mcid		   = mAppId;							// 어플리케이션 아이디
		// The number sent is read from the device, while the length check below runs on the min
		// passed to the constructor.
		String min         = DeviceUtil.getmMDN(); 				// 전화번호
		String bpServerIP  = mBpIP;								// BP Server IP
		int	   bpServerPort= mBpPort;							// BP Server Port
		String productID   = mPId;								// 상품아이디
		
		Logger.d("bpServerIP:" + bpServerIP);
		Logger.d("bpServerPort:" + bpServerPort);
		Logger.d("productID:" + productID);
		
		// Checks stop at the first failure and return its message as a String. The app ID and
		// product ID must be exactly 12 characters, the min exactly 11, the IP non-empty and the
		// port non-zero.
		if(!paramChking(mAppId, 12))
			return new String("ApplicationID error chk");
		
		if(!paramChking(mMin, 11))
			return new String("Telephone Number error chk");
		
		if(!paramChking(mBpIP))
			return new String("Application Server IP error chk");
		
		if(!paramChking(mBpPort))
			return new String("Application Server Port error chk");
		
		if(!paramChking(mPId, 12))
			return new String("Product ID error chk");
		
		return NetworkManager.iapProcessBPServer(mSendData, mContext, mTelecom, mcid, min, bpServerIP, bpServerPort, productID);
	} 
	
	private boolean paramChking(int param) {
		if(param == 0)		return false;
		return true;
	}
	
	private boolean paramChking(String param) {
		if(param == null || "".equals(param))		return false;
		return true;
	}
	
	private boolean paramChking(String param, int len) {
		if(param == null || "".equals(param) || param.length() != len)		return false;
		return true;
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		PopupDialog.dismissProgressDialog();

		if (obj == null) {
			Logger.e("[Error] BPDataJob is null.");
			return;
		}
		
		// Error strings from doInBackground are not MsgConfirm, so they reach the else branch and
		// are only logged, with no popup.
		if(obj instanceof MsgConfirm) {
			MsgConfirm result = (MsgConfirm)obj;
			String userMessage = result.getUserMessage();
			// The cast requires the task to have been built with an Activity context.
			LguIAPLib.showPopupDlg((Activity)mContext, "BPData 요청", "확인", userMessage);
		}else {
			Logger.e("[Error] BPDataJob error");
		}
	} // onPostExecute
}
