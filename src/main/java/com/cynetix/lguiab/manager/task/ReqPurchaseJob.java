/*
 * Drives the BuyConfirm purchase step. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground first asks the client listener whether its item query is complete; only then does
 * it build the BuyConfirm XML from the constructor's product, app and bp values and send it
 * through NetworkManager.iapProcess. onPostExecute dismisses the dialog and routes the reply by
 * status. Success calls lguIABonItemPurchaseComplete and shows a completion popup, PURCHASE_END
 * and ALREADY_PURCHASE only toast, and other failures show an error popup; every non-success
 * status also reports lguIABonError.
 */
package com.cynetix.lguiab.manager.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.manager.net.NetworkManager;
import com.cynetix.lguiab.util.CreateXML;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.vo.MessageInfo;

/**
 * @title 아이템 구매 시작
 * @desc BuyConfirm API
 *
 */
public class ReqPurchaseJob extends AsyncTask<String, Integer, MessageInfo> {
	private Context mContext  = null;
	private String mAppId					= null;
	private String mPId						= null;
	private String mBpIP					= null;
	private int    mBpPort;
	private String mBpUri					= null;
	private String mBpData					= null;
	private String mClientListenerKey		= null;
	
	public ReqPurchaseJob(Context context, String appId, String pId, String bpIp, int bpPort, String bpUri, String bpData, String clientListenerKey) {
		this.mContext  = context;
		this.mAppId					= appId;
		this.mPId					= pId;
		this.mBpIP					= bpIp;
		this.mBpPort				= bpPort;
		this.mBpUri					= bpUri;
		this.mBpData				= bpData;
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
		LguIAPLib.setDialogType("ProgressDlg");
		// The dialog opened here stays up until onPostExecute dismisses it, whichever branch the
		// result then takes.
		PopupDialog.showProgressDialog(mContext, "결제안내", "잠시만 기다려 주세요");
	}
	@Override
	protected MessageInfo doInBackground(String... params) {
		boolean checkListener = false;
		try{
			// The listener acts as a gate: a false answer skips XML creation and the network call
			// and falls through to the final return null.
			checkListener = LguIAPLib.getContextOnClinetListener().lguIABonItemQueryComplete();
			if(checkListener){
				Logger.i("lguIABonItemQueryComplete is true");
				String buyConfirmXML = CreateXML.buyConfirm(mContext, mPId, mAppId, mBpIP, mBpPort, mBpUri, mBpData);
				if(buyConfirmXML != null){
					return NetworkManager.iapProcess(mContext, Defines.IAP_URI.BUY_CONFIRM, buyConfirmXML);
				}else{
					return null;
				}
			}else{
				Logger.e("lguIABonItemQueryComplete is false");
			}
		}catch (Exception e) {
			Logger.e("[Exception]: " + e.toString());
			Logger.e("lguIABonItemQueryComplete");
		}
		// Reached when the listener answers false or an exception was caught; onPostExecute then
		// takes its null branch.
		return null;
	}

	@Override
	protected void onPostExecute(MessageInfo result) {
		// Dismissed before any branching, so every outcome below, including the null one, leaves
		// no progress dialog open.
		PopupDialog.dismissProgressDialog();
		if(result != null)
		{
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS){
				LguIAPLib.getContextOnClinetListener().lguIABonItemPurchaseComplete();
				LguIAPLib.setFlowType("PurchaseCompleteDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "결제안내", "확인", result.getMsg());
			}else if(result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE){
				// network or server failure
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "결제안내", "확인", 
						"네트워크 에러입니다. 잠시 후 재실행 해주세요");
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}else if(result.getStatus() == Defines.IF_HTTP_RESPONSE.PURCHASE_END || result.getStatus() == Defines.IF_HTTP_RESPONSE.ALREADY_PURCHASE){
				// These two statuses are handled softly: a short toast with the server message
				// instead of a modal popup, though lguIABonError is still called.
				Toast toast = Toast.makeText(mContext , result.getMsg(), Toast.LENGTH_SHORT);
				toast.show();
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}else{
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "결제안내", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
		}else{
			// A null result can come from a null XML, a false listener answer or a caught
			// exception in doInBackground. All three get this one log line and popup, and no
			// lguIABonError call.
			Logger.i("[CP] Reject a purchase request.");
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "BuyConfirmXML 생성 에러입니다.");
		}
	}
	
}
