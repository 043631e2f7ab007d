/*
 * Fetches the full purchased-item list with the AuthAll request and shows it to the user.
 * onPreExecute opens a progress dialog, and doInBackground builds the AuthAll XML and posts it
 * through NetworkManager.iapProcess. onPostExecute dismisses the dialog and handles the reply. The
 * request is the same as ReqItemWholeAuthJob's, but a successful result goes to
 * LguIAPLib.showListDlg instead of to the client listener. Every failure status, NOT_EXIST_GOODS
 * included, shows an error popup and calls lguIABonError.
 */
package com.cynetix.lguiab.manager.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.manager.net.NetworkManager;
import com.cynetix.lguiab.util.CreateXML;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.vo.AuthAllInfo;
import com.cynetix.lguiab.vo.MessageInfo;
import com.cynetix.lguiab.vo.ProductItemInfo;

import java.util.List;

/**
 * @title 아이템 전체 인증 및 아이템 리스트
 * @desc AuthAll API Call
 *
 */
public class ViewItemWholeAuthListJob extends AsyncTask<String, Integer, MessageInfo> {
	private Context mContext  				= null;
	private String mAppId					= null;
	private String mClientListenerKey		= null;

	public ViewItemWholeAuthListJob(Context context, String appId, String clientListenerKey) {
		this.mContext  = context;
		this.mAppId					= appId;
		this.mClientListenerKey		= clientListenerKey;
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
		// The dialog stays open until onPostExecute dismisses it, before any branch runs.
		PopupDialog.showProgressDialog(mContext, "구매 내역 요청", "잠시만 기다려 주세요");
	}
	@Override
	protected MessageInfo doInBackground(String... params) {
		String authAllXML = CreateXML.authAll(mContext, mAppId);
		if(authAllXML != null){
			return NetworkManager.iapProcess(mContext, Defines.IAP_URI.AUTH_ALL, authAllXML);
		}else{
			return null;
		}
	}
	@Override
	protected void onPostExecute(MessageInfo result) {
		PopupDialog.dismissProgressDialog();
		if(result != null)
		{
			// Declared outside the branches but assigned only on SUCCESS.
			AuthAllInfo authAllInfo = null;
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS){
				authAllInfo = (AuthAllInfo)result;
				List<ProductItemInfo> listItems = authAllInfo.getProductList();
				// The count passed to showListDlg is the list size: three returned products give
				// authCount 3, and an empty list gives 0. A null list from getProductList would
				// throw NullPointerException here.
				int authCount = listItems.size();
				LguIAPLib.showListDlg(mContext, listItems, authCount);
			}else if(result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE){
				// network or server failure
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "구매 내역 요청", "확인", 
						"네트워크 에러입니다. 잠시 후 재실행 해주세요");
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}else if(result.getStatus() == Defines.IF_HTTP_RESPONSE.NOT_EXIST_GOODS){
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "구매 내역 요청", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}else{
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "구매 내역 요청", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
		}else{
			// A null XML from doInBackground lands here; no lguIABonError call is made for it.
			Logger.d("[Error] purchaseItemList is null.");
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "AuthAllXML 생성 에러입니다.");
		}
	}
}
