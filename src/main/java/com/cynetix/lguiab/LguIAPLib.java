package com.cynetix.lguiab;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.BuyComfirmDialog;
import com.cynetix.lguiab.manager.gui.InAppLockActivity;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.manager.gui.PurchaseListDialog;
import com.cynetix.lguiab.manager.gui.payAuthDialog;
import com.cynetix.lguiab.manager.task.BPDataJob;
import com.cynetix.lguiab.manager.task.ReqFinalVerPurchaseJob;
import com.cynetix.lguiab.manager.task.ReqItemAuthJob;
import com.cynetix.lguiab.manager.task.ReqItemUseJob;
import com.cynetix.lguiab.manager.task.ReqItemWholeAuthJob;
import com.cynetix.lguiab.manager.task.ReqPurchaseJob;
import com.cynetix.lguiab.manager.task.ViewBuyCheckJob;
import com.cynetix.lguiab.manager.task.ViewItemWholeAuthListJob;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.util.ExternalLinkedCheck;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PackageInfoUtil;
import com.cynetix.lguiab.vo.IAPLibSetting;
import com.cynetix.lguiab.vo.ProductItemInfo;
import com.cynetix.lguiab.vo.UseItemInfo;

import java.util.List;

/**
 * All state is static, so it is shared by every instance and only one IAP flow can be tracked at a
 * time.
 */
public class LguIAPLib extends Activity {
	/** IAP Library 초기화에 필요한 클라이언트 정보 */
	private static IAPLibSetting mSetting = null;
	/** PurchaseListDlg와 PurchaseDlg을 구분하기 위한 Dialog Type *값이 None일 때에는 dlg가 떠있지 않는 상황의 값 */
	private static String dlgType = "None";
	/** finalVer 동작인지 normalVer 동작인지 구분할 flow type */
	private static String flowType ="None";
	/** PurchaseListDlg에 표시할 ItemList */
	private static List<ProductItemInfo> mList = null;
	/** PurchaseListDlg에 표시할 ItemList의 size */
	private static int mListSize =0;
	/** 결제 및 사용 요청 시 전달하는 APPID */
	private static String mPurchaseAPPID =null;
	/** 결제 요청 시 사용하는 PID값 */
	private static String mPurchasePID =null;
	/** 결제완료 뒤 BP서버에 Push를 보내야 할 때 연결할 Uri */
	private static String mPurchaseBpUri =null;
	/** 결제완료 뒤 BP서버에 Push를 보냈을 때 넘기는 추가 정보 */
	private static String mPurchaseBpData =null;
	/** showPopPurchaseDlg 파라미터로 넘겨 받은 ProductItemInfo 정보 */
	private static ProductItemInfo mPurchaseResult = null;
	/** 단순문구 Popup의 Title Text */
	private static String mPopTitle =null;
	/** 단순문구 Popup의 YesButton Text */
	private static String mPopBtnYesText =null;
	/** 단순문구 Popup의 NoButton Text */
	private static String mPopBtnNoText =null;
	/** 단순문구 Popup의 Msg Text */
	private static String mPopMsg =null;
	/** 버튼 2개 Popup에 전달한 client listener key */
	private static String mClientListenerKey =null;
	/** 구매 확인창 */
	private static BuyComfirmDialog buyComfirmDialog = null;
	/** 구매/sendItemAuth 리스트 창 */
	private static PurchaseListDialog purchaseListdlg = null;
	/** 단순 문구 Popup */
	private static PopupDialog onePopupDialog = null;
	/** 단순 문구 Popup(버튼 2개 형태) */
	private static PopupDialog twoPopupDialog = null;
	/** 단말기의 구매차단 설정이 ON일 때에 띄워지는 Pop up 창 */
	private static PopupDialog lockPopup = null;
	/** 결제 인증 창 */
	private static payAuthDialog payAuthDialog = null;
	/** Final Ver 수행시 설정 값 */
	private static boolean mfinalVer = false;
	/** 서비스 상태 변경 시 goLibProcess를 수행할지 여부 */
	private static boolean mUsimCheckFlag = false;
	/** Library가 어떤 동작을 하는 지 구분한 flag */
	private static int mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_NONE;
	/** 구매 차단 Password */
	private static String mPassword =null;
	/** 구매차단 해제 화면 호출 시 사용하는 request code */
	private static int mRequest = 880917;
	/** 구매 전 구매내역 확인 job (cancel 처리용) */
	private static ViewBuyCheckJob viewBuyCheck = null;
	/** 구매/sendItemAuth동작 중 Cancel 처리에 대한 flag */
	private static boolean popPurchaseDlgFlag = false;
	/** cancel 처리를 위한 job */
	private static ViewItemWholeAuthListJob viewItemWholeAuthListJob = null;
	/** 구매/sendItemAuth동작 중 Cancel 처리에 대한 flag */
	private static boolean purchaseItemListFlag = false;
	public static String aid_complete = null;
	/** 구매 관련 Status code 리턴용 클라이언트 리스너 */
	static OnClientListener clientListener = null;
	public interface OnClientListener {
		/** 구매 확인 창의 버튼 선택시 return값 */
		void lguIABonDlgClick();
		/** 구매 취소시 return값 */
		void lguIABonDlgPurchaseCancel();
		/** 구매 완료시 return값 */
		void lguIABonItemPurchaseComplete();
		/** 조회 완료 후 return값 */
		boolean lguIABonItemQueryComplete();
		/** itemWholeAuth 수행 결과 list */
		void lguIABonWholeQuery(List<ProductItemInfo> list);
		/** itemAuth 수행 결과 item 정보 */
		void lguIABonItemAuthInfo(ProductItemInfo mProductItemInfo);
		/** itemUse 수행 결과 정보 */
		void lguIABonItemUseQuery(UseItemInfo mUseItemInfo);
		/** error 발생시 return값 */
		void lguIABonError(int type , int resultCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.i("IAPLib onResume"+"\t[DLG TYPE : " +dlgType+"]");
		
		// Any exception while rebuilding is swallowed, so a dialog that cannot be rebuilt is
		// simply not shown again.
		try{
			if (dlgType.endsWith("PurchaseDlg")) {
				showPopPurchaseDlg(mPurchasePID, mPurchaseBpUri, mPurchaseBpData, mPurchaseResult);
			} else if (dlgType.endsWith("PurchaseListDlg")) {
				showListDlg(mSetting.getContext(), mList, mListSize);
			} else if(dlgType.endsWith("PopupDlgOneBtn")){
				showPopupDlg(this, mPopTitle, mPopBtnYesText, mPopMsg);
			} else if(dlgType.endsWith("PopupDlgTwoBtn")){
				showPopupDlg(this, mPopTitle, mPopMsg, mPopBtnYesText, mPopBtnNoText, mfinalVer, mSetting.getContext().getClass().getSimpleName());
			} else if(dlgType.endsWith("InappLockState")){
				lockPopup = new PopupDialog(mSetting.getContext(), mfinalVer, mPassword, mSetting.getAppId(), 
						mPurchasePID, mSetting.getBpIp(), mSetting.getBpPort(), mPurchaseBpUri, 
						mPurchaseBpData, mSetting.getContext().getClass().getSimpleName());
				lockPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				lockPopup.show();
			} else if (dlgType.endsWith("PayAuth")) {
				showPayAuthDlg();
			}
			
		}catch(Exception e){}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		Logger.i("IAPLib onPause"+"\t[DLG TYPE : " +dlgType+"]");
		
		// Dialogs are dismissed on pause and rebuilt in onResume from the static fields saved by
		// the show methods. dlgType is kept so the same dialog comes back.
		if (dlgType.endsWith("PurchaseDlg")) {
			DissmissPurchaseDlg();
		} else if (dlgType.endsWith("PurchaseListDlg")) {
			DissmissShowListDlg();
		} else if(dlgType.endsWith("PopupDlgOneBtn")){
			DissmissOneBtnPopupDlg();
		} else if(dlgType.endsWith("PopupDlgTwoBtn")){
			DissmissTwoBtnPopupDlg();
		} else if(dlgType.endsWith("InappLockState")){
			if (lockPopup != null)
				lockPopup.dismiss();
		} else if (dlgType.endsWith("ProgressDlg")) {
			PopupDialog.dismissProgressDialog();
			if(popPurchaseDlgFlag) {
				viewBuyCheck.cancel(false);
			} else if(purchaseItemListFlag) {
				viewItemWholeAuthListJob.cancel(false);
			}
			clientListener.lguIABonError(1, Defines.IAB_FLOW_END_CODE);
		} else if(dlgType.endsWith("PayAuth")) {
			DissmissPayAuthDlg();
		}
		// The flags are cleared on every pause, so a later pause never cancels a job that an
		// earlier flow started.
		popPurchaseDlgFlag = false;
		purchaseItemListFlag = false;
		// The type is reset only when the activity is finishing, so a new instance does not reopen
		// a stale dialog.
		if (isFinishing()) {
			if(getDialogType() != "None") {
				setDialogType("None");
			}
		}
	}
	/**
	 * @param setting IAP Library 초기화에 필요한 클라이언트 정보 {@link com.cynetix.lguiab.vo.IAPLibSetting}
	 * */
	public void LguIAPLibInit(IAPLibSetting setting) {
		mSetting = setting;
		DeviceUtil.isAvailableService(mSetting.getContext());
		DeviceUtil.getMDN(mSetting.getContext());
		DeviceUtil.getAnyDensityState(mSetting.getContext());
		DeviceUtil.getPixels(mSetting.getContext());
		
		// The listener is static, so the last initialized setting's listener receives callbacks
		// for every flow.
		clientListener = mSetting.clientListener;
		
		// A missing permission only logs and shows a toast; initialization still completes.
		if(!PackageInfoUtil.isAvailablePermission(mSetting.getContext())) {
			Logger.e("need to AndroidManifest Permission Set Check!!");
			Toast.makeText(mSetting.getContext(),"Manifest 퍼미션 설정 확인하세요 ",Toast.LENGTH_LONG).show();
		}
		
		Logger.i("IAP-Lib Init success! ("
				+ mSetting.getContext().getClass().getSimpleName() + ".java), IAP-Lib Version : "+Defines.SDK_VERSION_INFO);
	}
	
	/** 구매 관련 Status code 리턴용 클라이언트 리스너 반환
	 * @return - <OnClientListener>객체 */
	public static OnClientListener getContextOnClinetListener() {
		return clientListener;
	}

	/** 서비스 상태 변경을 한 번 수신하여 상태를 저장하고, 요청된 작업이 있으면 goLibProcess 수행
	 * */
	private static void serviceStateAvailableCheck() {
		final TelephonyManager telephonyManager = (TelephonyManager) mSetting.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Android reports the current service state right after registration, so this callback
		// normally fires once almost at once. The listener removes itself after the first call,
		// and each request registers a new one.
		telephonyManager.listen(new PhoneStateListener() {
			@Override
			public void onServiceStateChanged(ServiceState serviceState) {
	            DeviceUtil.setmPhoneState(serviceState.getState());
	            DeviceUtil.setmInitPhoneState(true);
	            Logger.d("Check USIM state. "+serviceState.getState());
				// The flag is cleared at the end of goLibProcess, so if several listeners fire,
				// only the first runs the work. The shared fields hold only the latest request, so
				// an earlier pending request is replaced.
				if(mUsimCheckFlag) {
					goLibProcess();
				}
				telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
	        }
		}, PhoneStateListener.LISTEN_SERVICE_STATE);
	}
	
	/** 서비스 상태 확인 후 mUsimPurchaseItemWorkFlow에 따라 요청된 작업 수행
	 * */
	protected static void goLibProcess() {
		if(!DeviceUtil.isLguServiceState()) {
			PopupDialog.dismissProgressDialog();
			setDialogType("PopupDlgOneBtn");
			showPopupDlg((Activity)mSetting.getContext(), "인증에러", "확인", 
					"인증이 필요합니다. 휴대폰을 껏다 켜주시고 재발시 LGU+고객센터(114)로 연락바랍니다.");
			mUsimCheckFlag = false;
			return;
		}
		
		if (DeviceUtil.getmPhoneUSIMState() != 0) {
			setDialogType("PopupDlgOneBtn");
			showPopupDlg((Activity)mSetting.getContext(), "에러", "확인", 
					"USIM의 상태를 확인해주세요.");
			mUsimCheckFlag = false;
			return;
		}
		
		if(isAvailableLibState() == false) {
			mUsimCheckFlag = false;
			return;
		}
		
		// Work flow codes are set by the public request methods: 1 purchase, 2 whole auth, 3 item
		// auth, 4 item use, 5 purchase list.
		if(mUsimPurchaseItemWorkFlow == Defines.USIM_CHECK_LIB_FLOW.USIM_PURCHASE){ //popPurchaseDlg (normal,final)
			Logger.i("IAP Lib popPurchaseDlg call!");			
			// Numbers whose MDN starts with "070" are served only over Wi-Fi; otherwise the
			// request ends with a toast.
			if(DeviceUtil.getMDN(mSetting.getContext()).substring(0, 3).equals("070")
					&& DeviceUtil.isWifiConnected(mSetting.getContext()) == false){
				Toast.makeText(mSetting.getContext(),"070단말기는 WiFi 상태에서만 서비스지원 합니다.",Toast.LENGTH_LONG).show();
				mUsimCheckFlag = false;
				return;
			}
			viewBuyCheck = new ViewBuyCheckJob(mSetting.getContext(), mPurchaseAPPID, mPurchasePID, mPurchaseBpUri, mPurchaseBpData, mSetting);
			viewBuyCheck.execute("");
			// The flag is set so onPause can cancel viewBuyCheck while its progress dialog is up.
			popPurchaseDlgFlag = true;
			
		} else if(mUsimPurchaseItemWorkFlow == Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_WHOLE_AUTH) { //sendItemWholeAuthCall
			Logger.i("IAP Lib sendItemWholeAuth call!");
			ReqItemWholeAuthJob reqItemWholeAuthJob = new ReqItemWholeAuthJob(mSetting.getContext(), mSetting.getAppId());
			reqItemWholeAuthJob.execute("");
			
		} else if(mUsimPurchaseItemWorkFlow == Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_AUTH) { //sendItemAuth
			Logger.i("IAP Lib sendItemAuth call!");
			ReqItemAuthJob reqItemAuthJob = new ReqItemAuthJob(mSetting.getContext(), mSetting.getAppId(), mPurchasePID);
			reqItemAuthJob.execute("");
			
		} else if(mUsimPurchaseItemWorkFlow == Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_USE) { //ReqItemUseJob
			Logger.i("IAP Lib sendItemUse call!");
			ReqItemUseJob reqItemUseJob = new ReqItemUseJob(mSetting.getContext(), mPurchasePID, mPurchaseAPPID);
			reqItemUseJob.execute("");
			
		} else if(mUsimPurchaseItemWorkFlow == Defines.USIM_CHECK_LIB_FLOW.USIM_PURCHASE_LIST) { // 구매/선물 리스트 보여주는 job
			Logger.i("IAP Lib purchaseItemList call!");
			viewItemWholeAuthListJob = new ViewItemWholeAuthListJob(mSetting.getContext(), mSetting.getAppId(), mSetting.getContext().getClass().getSimpleName());
			viewItemWholeAuthListJob.execute("");
			purchaseItemListFlag = true;
		}
		// Resetting both values means a later service state change with no new request does
		// nothing.
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_NONE;
		mUsimCheckFlag = false;
	}	
	
	/**
	 * 구매,sendItemWholeAuth,sendItemAuth,sendItemUse조작 수행시 초기화 및 단말 상태 체크
	 * @return - isAvailableLibState true인 경우만  조작 수행됨
	 * */
	private static boolean isAvailableLibState() {
		// This check comes first because every later check dereferences mSetting.
		if (mSetting == null) {
			Logger.e("IAPLib has not been initialized.");
			return false;
		}
		
		if(DeviceUtil.getmPhoneUSIMState() == 3
				|| DeviceUtil.checkNetworkType(mSetting.getContext()) == null){
			Toast.makeText(mSetting.getContext(),"네트워크 상태를 확인하세요 ",Toast.LENGTH_LONG).show();
			return false;
		}
		// On network type "L" a USIM is required; without one an error popup is shown.
		if (("L").equals(DeviceUtil.checkNetworkType(mSetting.getContext()))
				&& !DeviceUtil.isExistUSIM(mSetting.getContext())) {
			showPopupDlg((Activity)mSetting.getContext(), "오류", "확인", 
					"USIM이 존재하지 않습니다.");
			Logger.e("4G && USIM not exist.");
			return false;
		}
		if(DeviceUtil.getmMDN() == null || "".equals(DeviceUtil.getmMDN())) {
			Logger.e("MDN information does not exist.");
			return false;
		}else if(!DeviceUtil.isAvailableService(mSetting.getContext())) {
			Logger.e("Service is not available.");
			return false;
		}
		
		return true;
	}
	
	/** 현재의 dialog type 반환
	 * @return - 현재 dialog type
	 * */
	public static String getDialogType() {
		return dlgType;
	}
	/** dialog type 설정
	 * @param - dialog type
	 * */
	public static void setDialogType(String mDialogType) {
		 dlgType = mDialogType;
	}
	
	/** Normal/Final 구분 동작
	 * 현재의 flow를 반환 
	 * @return - 현재 flow값
	 * */
	public static String getFlowType() {
		return flowType;
	}
	/** Normal/Final 구분 동작
	 * flow값 설정
	 * @param - flow type
	 * */
	public static void setFlowType(String mFlowType) {
		flowType = mFlowType;
	}
	/**
	 * PID에 해당하는 구매 요청.
	 * 서비스 상태 확인 후 구매내역 확인 job을 수행
	 * @param appId 해당 APPID
	 * @param pId 해당 PID
	 * @param bpUri BP서버 Uri
	 * @param bpData BP서버 전송 데이터
	 * */
	public void lguIABpopPurchaseDlg(Context context,String appId, String pId, String bpUri, String bpData, IAPLibSetting setting) {
		mPurchaseAPPID = appId;
		mPurchasePID = pId;
		mPurchaseBpUri = bpUri;
		mPurchaseBpData = bpData;
		mUsimCheckFlag = true; 
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_PURCHASE;
		// The purchase check job runs from goLibProcess once the service state arrives, not here.
		serviceStateAvailableCheck();
	}

	
	/**
	 * 자신의 App에서 구매한 아이템의 모든 구매 내역 요청.
	 * 서비스 상태 확인 후 ReqItemWholeAuthJob 수행
	 * */
	public static void lguIABsendItemWholeAuth() {
		mUsimCheckFlag = true; 
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_WHOLE_AUTH;
		serviceStateAvailableCheck();
	}

	
	/**
	 * 해당 item의 구매내역 요청.
	 * 서비스 상태 확인 후 ReqItemAuthJob 수행
	 * @param pID 조회하고자 하는 product Id
	 * */
	public static void lguIABsendItemAuth(String pID) {
		mPurchasePID = pID; 
		mUsimCheckFlag = true; 
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_AUTH;
		serviceStateAvailableCheck();
	}
	
	/**
	 * 구매 아이템 리스트 요청.
	 * 서비스 상태 확인 후 ViewItemWholeAuthListJob 수행
	 * */
	public void lguIABpurchaseItemList() {
		mUsimCheckFlag = true;
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_PURCHASE_LIST;
		serviceStateAvailableCheck();
	}
		
	/**
	 * 아이템 사용처리 요청.
	 * 서비스 상태 확인 후 ReqItemUseJob 수행
	 * @param - PID, appID
	 * */
	public void lguIABsendItemUse(String pID, String appID) {
		mPurchasePID = pID;
		mPurchaseAPPID = appID;
		mUsimCheckFlag = true; 
		mUsimPurchaseItemWorkFlow = Defines.USIM_CHECK_LIB_FLOW.USIM_ITEM_USE;
		serviceStateAvailableCheck();
		
	}
	
	/**
	 * BP에게 Data 전송
	 * @param pID 해당 PID
	 * @param sendData BP Push Data
	 * @return 항상 null
	 * * */
	public byte[] lguIABsendBPData(String pID, String sendData) {
		// Unlike the other requests, this checks state at once without waiting for a service state
		// callback. It returns null in every case; results come from BPDataJob.
		if(isAvailableLibState() == false) return null;
		
		Logger.i("IAP Lib sendBPData call!");
		BPDataJob bpDataJob = new BPDataJob(sendData, mSetting.getContext(), mSetting.getAppId(), pID, DeviceUtil.getMDN(mSetting.getContext()), mSetting.getBpIp(), mSetting.getBpPort());
		bpDataJob.execute("");
		return null;
	}
	
	/**
	 * 구매 확인 Dialog 출력
	 * @param pID 해당 PID
	 * */
	public static void showPopPurchaseDlg(String pID, String bpUri, String bpData, ProductItemInfo result) {
		// The arguments are stored before the state check so onResume can rebuild the dialog with
		// the same values.
		mPurchasePID = pID;
		mPurchaseBpUri = bpUri;
		mPurchaseBpData = bpData;
		mPurchaseResult = result;
		
		if(isAvailableLibState() == false) return;
		Logger.i("showPopPurchaseDlg call!");
		bpUri = bpUri == null ? "" : bpUri;
		bpData = bpData == null ? "" : bpData;
		buyComfirmDialog = new BuyComfirmDialog(mSetting.getContext(), mSetting.getAppId(), mPurchasePID, 
				mSetting.getBpIp(), mSetting.getBpPort(), bpUri, bpData, mPurchaseResult, mSetting.getContext().getClass().getSimpleName());
		buyComfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		buyComfirmDialog.show();

	}
	
	/**
	 * There is no null check. Call this only after showPopPurchaseDlg has created the dialog; the
	 * other Dissmiss methods follow the same rule for their dialogs.
	 */
	public static void DissmissPurchaseDlg() {
		buyComfirmDialog.dismiss();
	}
	
	public static void showListDlg(Context mContext, List<ProductItemInfo> list, int listSize) {
		// The list and size are kept so onResume can rebuild the list dialog.
		mList = list;
		mListSize = listSize;
		purchaseListdlg = new PurchaseListDialog(mContext, list, listSize, mSetting.getContext().getClass().getSimpleName());
		purchaseListdlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		purchaseListdlg.show();
	}
	
	public static void DissmissShowListDlg() {
		purchaseListdlg.dismiss();
	}
	
	public static void showPopupDlg(Activity activity, String title, String buttonText, String message) {
		mPopTitle = title;
		mPopBtnYesText = buttonText;
		mPopMsg = message;
		onePopupDialog = new PopupDialog(activity, title, buttonText, message, mSetting.getContext().getClass().getSimpleName());
		onePopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		onePopupDialog.show();
		setDialogType("PopupDlgOneBtn");
	}
	
	public static void showPopupDlg(Context context, String title, String buttonText, String message) {
		mPopTitle = title;
		mPopBtnYesText = buttonText;
		mPopMsg = message;
		onePopupDialog = new PopupDialog(context, title, buttonText, message, mSetting.getContext().getClass().getSimpleName());
		onePopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		onePopupDialog.show();
		setDialogType("PopupDlgOneBtn");
	}
	
	public static void DissmissOneBtnPopupDlg() {
		onePopupDialog.dismiss();
	}
	
	/**
	 * Unlike the one-button versions, this does not set the dialog type. It is rebuilt on resume
	 * only if the type is "PopupDlgTwoBtn".
	 */
	public static void showPopupDlg(Context context, String title, String message, String btnYesText, String btnNoText, boolean finalVerCheck, String clientListenerKey) {
		mPopTitle = title;
		mPopBtnYesText = btnYesText;
		mPopBtnNoText = btnNoText;
		mPopMsg = message;
		mfinalVer = finalVerCheck;
		mClientListenerKey = clientListenerKey;
		
		twoPopupDialog = new PopupDialog(context, title, message, btnYesText, btnNoText, finalVerCheck, clientListenerKey);
		twoPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		twoPopupDialog.show();
	}
	
	public static void DissmissTwoBtnPopupDlg() {
		twoPopupDialog.dismiss();
	}
	
	public static void showPayAuthDlg() {
		payAuthDialog = new payAuthDialog(mSetting.getContext(), mfinalVer, mSetting.getAppId(), mPurchasePID, mSetting.getBpIp(), mSetting.getBpPort(), mPurchaseBpUri, mPurchaseBpData, mSetting.getContext().getClass().getSimpleName());
		payAuthDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		payAuthDialog.show();
	}
	
	public static void DissmissPayAuthDlg() {
		payAuthDialog.dismiss();
	}
	
	public static void purchaseProcess(boolean finalVer) {
		Context context = mSetting.getContext();
		mfinalVer = finalVer;
		boolean honeyComb = false;
		String lock = null;

		try 
		{
			// islock 값을 ContentsProvider에서 가져옴
			Uri CONTENT_URI_ISLOCK = Uri.parse("content://android.lgt.appstore/islock");
			Uri CONTENT_URI_PASSWORD = Uri.parse("content://android.lgt.appstore/password");
			ContentResolver cr = context.getContentResolver();
			// Both values come from the provider's getType results. Any failure leaves lock and
			// password null, which is treated as unlocked and goes straight to the pay auth
			// dialog.
			lock = cr.getType(CONTENT_URI_ISLOCK);
			mPassword = cr.getType(CONTENT_URI_PASSWORD);
		} 
		catch (Exception e) 
		{
			Logger.e("Get Lock Info Error : "+e.getMessage());
			lock = null;
			mPassword = null;
		}
		
		Logger.i("lock: "+lock);
		Logger.d("password: "+(mPassword != null ? "****" : null));
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		// "Y" in any case means purchase blocking is on. The confirm and two-button dialogs are
		// closed first, then the unlock screen is started for a result. The context must be an
		// Activity because of the casts.
		if (lock != null && lock.toString().equalsIgnoreCase("Y")) 
		{
			if (buyComfirmDialog != null) {
				DissmissPurchaseDlg();
			}
			if (twoPopupDialog != null) {
				DissmissTwoBtnPopupDlg();
			}
			// 구매차단 해제 화면(InAppLockActivity) 호출
			Intent intent = new Intent();
			intent.setClass(context, InAppLockActivity.class);
			intent.putExtra("password", mPassword);
			intent.putExtra("clientListenerKey", mSetting.getContext().getClass().getSimpleName());
			((Activity) mSetting.getContext()).startActivityForResult(intent, mRequest);
		} 
		else 
		{
			Logger.i("show Pay Auth Dialog");
			showPayAuthDlg();
		}
	}
	
	public static void finalVerDown() 
	{
		Intent intent = new Intent();
		ExternalLinkedCheck externalLinkedCheck = new ExternalLinkedCheck(mSetting.getContext());
		Logger.i("Market ver : " +externalLinkedCheck.marketVersionCheck());
		// 마켓 버전에 따라 호출 방식 분기
		if (externalLinkedCheck.marketVersionCheck() < 2) {
			Logger.i("구버전 앱마켓");
			intent.setClassName("android.lgt.appstore", "android.lgt.appstore.ExternalUpdate");
			intent.putExtra("PID", aid_complete);
			Logger.d("call pid :" + aid_complete);
		} else {
			Logger.i("U+ 앱마켓");
			Logger.d("call pid :" + aid_complete);
			int checkValue = 3;
			String uriData = "ozstore://EXTERNAL/PID=" + aid_complete + "/" + checkValue;
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
		}

		// If no activity handles the intent, startActivity throws; the exception is caught and a
		// one-button popup is shown instead.
		try {
			mSetting.getContext().startActivity(intent);
		} catch (Exception e) {
			Logger.e("FileManager : "+e.getMessage());
			showPopupDlg((Activity)(mSetting.getContext()), "정식판 결재 요청", "확인", 
					"OZ 스토어가 존재하지 않습니다. OZ 스토어를 다운받아주세요");
		}
	}
	/** 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful unlock with the matching request code starts a purchase. mfinalVer,
		// set in purchaseProcess, chooses the final or the normal purchase job.
		if(resultCode == RESULT_OK ){
			if(requestCode == mRequest){
				if(mfinalVer) {
					ReqFinalVerPurchaseJob finalVerPurchaseJob = new ReqFinalVerPurchaseJob(mSetting.getContext(), mSetting.getAppId(), mPurchasePID, mSetting.getBpIp(), mSetting.getBpPort(), mPurchaseBpUri, mPurchaseBpData, mSetting.getContext().getClass().getSimpleName());
					finalVerPurchaseJob.execute("");
				} else {
					ReqPurchaseJob purchaseJob = new ReqPurchaseJob(mSetting.getContext(), mSetting.getAppId(), mPurchasePID, mSetting.getBpIp(), mSetting.getBpPort(), mPurchaseBpUri, mPurchaseBpData, mSetting.getContext().getClass().getSimpleName());
					purchaseJob.execute("");
				}
			} else{
				Log.e("intent", "error");
			}
		}
	}
	
}
