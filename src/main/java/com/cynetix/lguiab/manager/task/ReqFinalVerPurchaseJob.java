/*
 * Background task that requests the final-version purchase charge and reports its outcome through
 * the client listener and popups. doInBackground goes on only if the listener's
 * lguIABonItemQueryComplete returns true; it then builds the fee-charging XML and posts it to the
 * FEE_CHARGING URI. onPostExecute branches on the result status. On success it saves the purchased
 * aID in LguIAPLib.aid_complete and asks the user whether to download, passing on
 * mClientListenerKey.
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
import com.cynetix.lguiab.vo.FeeChargingInfo;

public class ReqFinalVerPurchaseJob extends AsyncTask<String, Integer, FeeChargingInfo> {
	private Context mContext   = null;
	private String  mAppId    = null;
	private String  mPId      = null;
	private String  mBpIP     = null;
	private int     mBpPort   = 0;
	private String  mBpUri    = null;
	/**
	 * Filled from the response only on success, and also copied to LguIAPLib.aid_complete.
	 */
	private String  aID       = null;
	private String  mBpData   = null;
	private String  mClientListenerKey = null;
	
	public ReqFinalVerPurchaseJob(Context context, String appId, String pId, String bpIp, int bpPort, String bpUri, String bpData, String clientListenerKey) {
		mContext   = context;
		mAppId     = appId;
		mPId       = pId; 
		mBpIP      = bpIp;
		mBpPort    = bpPort;
		mBpUri     = bpUri;
		mBpData    = bpData;
		mClientListenerKey = clientListenerKey;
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
		PopupDialog.showProgressDialog(mContext, "결제안내", "잠시만 기다려 주세요");
	}

	@Override
	protected FeeChargingInfo doInBackground(String... params) {
		// LguIABonItemQueryComplete 
		boolean checkListener = false;
		
		try {
			// The listener acts as a gate: a false answer skips the server call, and the task
			// returns null.
			checkListener = LguIAPLib.getContextOnClinetListener().lguIABonItemQueryComplete();
			
			if(checkListener)  {
				Logger.i("lguIABonItemQueryComplete is true");
				
				String feeChargingXML = CreateXML.feeCharging(mContext, mPId, mAppId, mBpIP, mBpPort, mBpUri, mBpData);				
				if(feeChargingXML != null) {
					// The cast assumes iapProcess returns a FeeChargingInfo for this URI; a
					// ClassCastException is caught below and also ends in null.
					return (FeeChargingInfo)NetworkManager.iapProcess(mContext, Defines.IAP_URI.FEE_CHARGING, feeChargingXML);
				}			
			}else {
				Logger.e("lguIABonItemQueryComplete is false");
			}			
		}
		catch (Exception e) {
			Logger.e("[Exception]: "+e.toString());
			Logger.e("lguIABonItemQueryComplete");
		}
				
		return null;
	}

	@Override
	protected void onPostExecute(FeeChargingInfo result) {
		PopupDialog.dismissProgressDialog();

		if (result != null) {			
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS) {
				// LguIABonItemPurchaseComplete
				LguIAPLib.getContextOnClinetListener().lguIABonItemPurchaseComplete();
				
				Logger.d("aID는 " + result.getProdcutItem().getaID());
				aID = result.getProdcutItem().getaID();
				LguIAPLib.aid_complete = aID;
				LguIAPLib.setDialogType("FinalVersionDownDlg");
				
				LguIAPLib.showPopupDlg(mContext, "정식판 구매 완료", "정식판 전환 상품을 다운로드 하시겠습니까?", "다운", "아니오", false, mClientListenerKey);
			}else if (result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE) {    //응답지연
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity) mContext, "정식판 결재 요청", "확인", "네트워크 에러입니다. 잠시 후 재실행 해주세요");
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}
			else{//구매불가 다른 에러 처리
				Logger.d("[ReqFinalVerPurchaseJob] Status is "+result.getStatus() +".");
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity) mContext, "정식판 결재 요청", "확인", result.getMsg());
				// Other statuses show the server's message and pass its own result code to the
				// listener.
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
		
		} else {
			Logger.i("[CP] Reject a purchase request.");
			// Null covers a false listener answer, a null XML and a caught exception alike, and
			// all three show this same message.
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "FREECHARGINGXML 생성 에러입니다.");
		}
	} // onPostExecute

}
