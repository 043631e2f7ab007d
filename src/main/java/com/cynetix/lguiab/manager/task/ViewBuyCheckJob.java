/*
 * Performs the BuyCheck step that precedes a purchase. onPreExecute opens a progress dialog, and
 * doInBackground builds the BuyCheck XML from the app and product ids and posts it through
 * NetworkManager.iapProcess. onPostExecute dismisses the dialog and acts on the reply status. On
 * success it extracts the ProductItemInfo and passes it, together with the product id and bp
 * values kept from the constructor, to LguIAPLib.showPopPurchaseDlg. PURCHASE_END, NOT_EXIST_GOODS
 * and ALREADY_PURCHASE only toast and report lguIABonError, while other failures show an error
 * popup as well.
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
import com.cynetix.lguiab.vo.BuyCheckInfo;
import com.cynetix.lguiab.vo.IAPLibSetting;
import com.cynetix.lguiab.vo.MessageInfo;
import com.cynetix.lguiab.vo.ProductItemInfo;

/**
 * @title 구매권인증
 * @desc BuyCheck API
 *
 */
public class ViewBuyCheckJob extends AsyncTask<String, Integer, MessageInfo> {
	private Context mContext  = null;
	private String mAppId     = null;
	private String mPId       = null;
	private String mBpUri    	 = null;
	private String mBpData   	 = null;
	/**
	 * Package-private and assigned only in the success branch of onPostExecute; it stays null for
	 * every other outcome.
	 */
	ProductItemInfo product = null;
	private IAPLibSetting mSetting = null;
	
	public ViewBuyCheckJob(Context context, String appId, String pId, String bpUri, String bpData, IAPLibSetting setting) {
		this.mContext  = context;
		this.mAppId    = appId;
		this.mPId      = pId;
		this.mBpUri    = bpUri;
		this.mBpData   = bpData;
		this.mSetting  = setting;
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
		PopupDialog.showProgressDialog(mContext, "결제안내", "잠시만 기다려 주세요");
	}
	@Override
	protected MessageInfo doInBackground(String... params) {
		// Only mAppId and mPId go into the BuyCheck XML; mBpUri and mBpData are held back for the
		// purchase dialog shown after a success.
		String buyCheckXml = CreateXML.buyCheck(mContext, mAppId, mPId);
		if(buyCheckXml != null){
			return NetworkManager.iapProcess(mContext, Defines.IAP_URI.BUY_CHECK, buyCheckXml);
		}else{
			return null;
		}
	}

	@Override
	protected void onPostExecute(MessageInfo result) {
		PopupDialog.dismissProgressDialog();
		if(result != null)
		{
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS){
				// The cast assumes a SUCCESS reply to BUY_CHECK is a BuyCheckInfo; another
				// subclass would throw ClassCastException on the UI thread.
				product = ((BuyCheckInfo)result).getProdcutItem();
				LguIAPLib.showPopPurchaseDlg(mPId, mBpUri, mBpData, product);
			}else if(result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE){
				// network or server failure
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "결제안내", "확인", 
						"네트워크 에러입니다. 잠시 후 재실행 해주세요");
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}else if(result.getStatus() == Defines.IF_HTTP_RESPONSE.PURCHASE_END 
					|| result.getStatus() == Defines.IF_HTTP_RESPONSE.NOT_EXIST_GOODS
					|| result.getStatus() == Defines.IF_HTTP_RESPONSE.ALREADY_PURCHASE){
				Toast toast = Toast.makeText(mContext , result.getMsg(), Toast.LENGTH_SHORT);
				toast.show();
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}else{
				// The unexpected status is logged before the generic popup so that it can be told
				// apart from the known statuses handled above.
				Logger.d("[BuyCheck Info] Status is " + result.getStatus() + ".");
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity)mContext, "결제안내", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
		}else{
			Logger.d("[BuyCheck Info] ProductItemInfo is null.");
			// No lguIABonError call is made here, unlike in the status branches above.
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "BuyCheckXML 생성 에러입니다.");
		}
	}
	
}
