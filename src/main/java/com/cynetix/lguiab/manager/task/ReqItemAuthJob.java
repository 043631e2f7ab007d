/*
 * Background task that builds the product-info XML for an app ID and product ID, sends it to the
 * PRODUCT_INFO URI, and passes the outcome to the client listener. doInBackground returns null
 * without a network call when the XML cannot be built.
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
import com.cynetix.lguiab.vo.MessageInfo;
import com.cynetix.lguiab.vo.ProductInfo;

/**
 * ProductInfo 요청하면서 AppId 인증
 *
 */
public class ReqItemAuthJob extends AsyncTask<String, Integer, MessageInfo>
{
	private Context mContext = null;
	private String  mAppId   = null;
	private String  mPId     = null;
	
	public ReqItemAuthJob(Context context, String appId, String pId)
	{
		mContext = context;
		mAppId   = appId;	
		mPId     = pId;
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
	}

	@Override
	protected MessageInfo doInBackground(String... params)
	{
		String productInfoXML = CreateXML.productInfo(mContext, mAppId, mPId);
		if(productInfoXML == null) {
			return null;
		}
		
		return NetworkManager.iapProcess(mContext, Defines.IAP_URI.PRODUCT_INFO, productInfoXML);
	}

	@Override
	protected void onPostExecute(MessageInfo result)
	{
		if (result != null) {
			
			if(result.getStatus() == Defines.IF_HTTP_RESPONSE.SUCCESS) {
				// On success the result is cast to ProductInfo, so the PRODUCT_INFO response must
				// be of that type.
				ProductInfo productInfo = (ProductInfo)result;
				LguIAPLib.getContextOnClinetListener().lguIABonItemAuthInfo(productInfo.getProdcutItem());
			}else if (result.getStatus() == Defines.HTTP_CONNECTION_ERROR_CODE || result.getStatus() == Defines.HTTP_PROTOCOL_ERROR_CODE) { 	//응답지연
				LguIAPLib.setFlowType("ErrorDlg");
				LguIAPLib.showPopupDlg((Activity) mContext, "아이템 인증 에러", "확인", "네트워크 에러입니다. 잠시 후 재실행 해주세요");
				// Network-level failures show a fixed retry message and report code 1 with the
				// status.
				LguIAPLib.getContextOnClinetListener().lguIABonError(1, result.getStatus());
			}else if (result.getStatus() == Defines.IF_HTTP_RESPONSE.NOT_EXIST_GOODS) {
				// A missing product is reported to the listener only, with no popup, unlike the
				// other failures.
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}else {		// 에러코드 리턴
				LguIAPLib.setFlowType("ErrorDlg");
				// The Activity casts in these branches require an Activity context.
				LguIAPLib.showPopupDlg((Activity) mContext, "아이템 인증 에러", "확인", result.getMsg());
				LguIAPLib.getContextOnClinetListener().lguIABonError(result.getResultCode(), result.getStatus());
			}
			
		} else {
			// Reached when the XML could not be built, or when iapProcess itself yields null.
			Logger.d("[Error] ProductInfo is null.");
			LguIAPLib.showPopupDlg(mContext, "오류", "확인", "ProductInfoXML 생성 에러입니다.");
		}
	} // onPostExecute
}
