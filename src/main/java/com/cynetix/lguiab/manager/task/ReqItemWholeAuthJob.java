/*
 * Runs the AuthAll request off the UI thread. doInBackground builds the request XML with
 * CreateXML.authAll and posts it through NetworkManager.iapProcess. onPostExecute, back on the UI
 * thread, then routes the returned MessageInfo by status. A success hands the product list to the
 * client listener's lguIABonWholeQuery, and NOT_EXIST_GOODS reports lguIABonError without a popup.
 * Network, protocol and other failures show an error popup and also report lguIABonError. Unlike
 * the other jobs in this package, it opens no progress dialog.
 */
package com.cynetix.lguiab.manager.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.net.NetworkManager;
import com.cynetix.lguiab.util.CreateXML;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.vo.AuthAllInfo;
import com.cynetix.lguiab.vo.MessageInfo;

/**
 * @title 아이템 전체 인증
 * @desc AuthAll API
 *
 */
public class ReqItemWholeAuthJob extends AsyncTask<String, Integer, MessageInfo> {
	private Context mContext  = null;
	private String mAppId     = null;
	
	public ReqItemWholeAuthJob(Context context, String appId) {
		this.mContext  = context;
		this.mAppId     = appId;
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected MessageInfo doInBackground(String... params) {
		// A null XML short-circuits to a null result, which onPostExecute treats as an XML
		// creation error rather than as a server reply.
		String authAllXML = CreateXML.authAll(mContext, mAppId);
		if(authAllXML != null){
			return NetworkManager.iapProcess(mContext, Defines.IAP_URI.AUTH_ALL, authAllXML);
		}else{
			return null;
		}
	}

	@Override
	protected void onPostExecute(MessageInfo result) {
		if(result != null)
		{
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS){
				// The downcast relies on a SUCCESS reply to AUTH_ALL being an AuthAllInfo; any
				// other subclass would throw ClassCastException here on the UI thread.
				AuthAllInfo authAllInfo = (AuthAllInfo)result;
				LguIAPLib.getContextOnClinetListener().lguIABonWholeQuery(authAllInfo.getProductList());
			}else if(result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE){
				// network or server failure
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "아이템 전체인증 에러", "확인", 
						"네트워크 에러입니다. 잠시 후 재실행 해주세요");
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}else if(result.getStatus() == Defines.IF_HTTP_RESPONSE.NOT_EXIST_GOODS){
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}else{
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "아이템 전체인증 에러", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
		}else{
			Logger.d("[Error] AuthAllInfo is null.");
			// This branch passes mContext without the Activity cast and does not call setFlowType
			// first, unlike the popup branches above, and it makes no lguIABonError call.
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "AuthAllXML 생성 에러입니다.");
		}
	}
	
}
