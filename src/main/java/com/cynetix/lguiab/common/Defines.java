/*
 * Holds the shared constants of the in-app billing library: a version tag, the server endpoint and
 * request paths, socket and HTTP result codes, dialog state names, network type letters and
 * timeouts. A few values are computed once, when the class loads, from flags in other classes and
 * from the platform API level. Those values reflect the flags only as they stood at that moment.
 * The two gateway enums carry display messages, and get_GATEWAY_ERROR_CODE turns a numeric gateway
 * code into a message string by pairing the code with its enum text. Most members are static
 * final, but the URI strings and WifigwErrorMsg are static and non-final.
 */
package com.cynetix.lguiab.common;

import android.os.Build;

import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.vo.IAPLibSetting;

public class Defines {
    /**
     * Static initializers run in text order, so stype and anydensity are set before
     * SDK_VERSION_INFO reads them. Both read flags from other classes once, at class load, and
     * later changes to those flags never reach the version string.
     */
    private static String stype = (IAPLibSetting.serverType == true) ? "" : "D" ;
    private static String anydensity = (DeviceUtil.mAnydensity == true) ? "" : "f" ;
    /**
     * Built from the two suffixes above, so it is not a compile-time constant and is read at run
     * time rather than inlined into callers. Example: serverType false and mAnydensity false give
     * "v.1.0.8.Df", serverType true with mAnydensity false gives "v.1.0.8.f", and both true give
     * "v.1.0.8.".
     */
    public static final String SDK_VERSION_INFO = "v.1.0.8." + stype + anydensity;
	
	/**
	 * Both flags are compile-time constants, so javac inlines them into the code that tests them;
	 * changing one means recompiling every class that reads it.
	 */
	public static final boolean DEBUGGABLE_LOG_ENABLED = false;
	public static final boolean DEBUGGABLE_TEST_FLAG = false;
    public static final String TAG = "LGU_IAB";
    
    /**
     * Chosen once, at class load, from lguiab.server.host if set, else from serverType. Not a
     * compile-time constant, so callers read it at run time.
     */
    public static final String IF_SERVER_HOST = System.getProperty("lguiab.server.host", (IAPLibSetting.serverType == true) ? "203.0.113.10" : "203.0.113.20");
    /**
     * The request URIs below carry the literal :5000 rather than reading this field, so changing
     * the port here does not change them.
     */
    public static final int IF_SERVER_PORT = 5000;
    public static final int IF_SERVER_PORT_BP = 5002;
    
	/**
	 * Non-final and null until something assigns it, so any reader must allow for null.
	 */
	public static String WifigwErrorMsg = null;
	public static final String WifigtSCode = "50";	// 서비스 코드(SCODE)
	
	/**
	 * Holds seven service names, one for each IAP_URI constant and each URI pair below, in the
	 * same order.
	 */
	public static final class XML_SERVICE_NAME {
		public static final String BUYCHECK 		= "BuyCheck";
		public static final String BUYCONFIRM 		= "BuyConfirm";
		public static final String FEECHARGING 		= "FeeCharging";
		public static final String AUTHALL 			= "AuthAll";
		public static final String PRODUCTINFO 		= "ProductInfo";

		public static final String USERAUTH 		= "UserAuth";
		public static final String USEITEM 			= "UseItem";
	}
	
	/**
	 * Each request has two forms: a non-final string made of the port prefix :5000 followed by the
	 * path, and a final POSTURL holding the path alone. When a path changes, both forms of that
	 * request need the same edit.
	 */
	public static String URI_BUY_CHECK = ":5000/if/buyCheck.app";
	public static final String URI_BUY_CHECK_POSTURL = "/if/buyCheck.app";

	public static String URI_BUY_CONFIRM = ":5000/if/buyConfirm.app";
	public static final String URI_BUY_CONFIRM_POSTURL = "/if/buyConfirm.app";

	public static String URI_FEE_CHARGING = ":5000/if/feeCharging.app";
	public static final String URI_FEE_CHARGING_POSTURL = "/if/feeCharging.app";

	public static String URI_AUTH_ALL = ":5000/if/authAll.app";
	public static final String URI_AUTH_ALL_POSTURL = "/if/authAll.app";

	public static String URI_PRODUCT_INFO = ":5000/if/productInfo.app"; 
	public static final String URI_PRODUCT_INFO_POSTURL = "/if/productInfo.app"; 
	
	public static String URI_USER_AUTH = ":5000/if/userAuth.app";
	public static final String URI_USER_AUTH_POSTURL = "/if/userAuth.app";
	
	public static String URI_USE_ITEM = ":5000/if/useItem.app"; 
	public static final String URI_USE_ITEM_POSTURL = "/if/useItem.app"; 
	
	/**
	 * Holds four Android manifest permission names, stored as full strings such as
	 * android.permission.INTERNET.
	 */
	public static final String[] SDK_PERMISSIONS = new String[]{
		"android.permission.INTERNET",
		"android.permission.ACCESS_NETWORK_STATE",
		"android.permission.READ_PHONE_STATE",
		"android.permission.ACCESS_WIFI_STATE"
	};	
	
	/**
	 * Byte result codes for the socket layer: zero means success, 99 marks the initial state, and
	 * negative values mark failures. Being compile-time constants, they are inlined wherever they
	 * are used.
	 */
	public final class IF_SOCKET_RESPONSE { // 소켓 프로토콜 데이터 에러 코드
		public static final byte AE_SUCCESS				= 0;
		public static final byte AE_INIT				= 99;
		public static final byte ERR_ALREADYCONNECTED	= -1;	// 이미 접속된 상태~~
		public static final byte ERR_DISCONNECTED		= -2;	// 이미 접속이 끊긴 상태~~
		public static final byte ERR_CONNECT_FAIL		= -3;	// connect를 수행하지 못함 
		public static final byte ERR_SEND_FAIL			= -4;	// SEND를 수행하지 못함 
		public static final byte ERR_RECV_FAIL			= -5;	// RECV를 수행 못함
		public static final byte ERR_NOTINIT			= -6;	// 기본 정보 초기화 되어 있지 않음
		public static final byte ERR_ALREADYINIT		= -7;	// 이미 기본 정보 초기화 상태 
		public static final byte ERR_INVALIDPARITY		= -8;
		public static final byte ERR_DOWNLOADING		= -9;
		public static final byte ERR_PARSE_FAIL 		= -10;
		public static final byte ERR_NORMAL_TIMEOUT_FAIL = -11;
		public static final byte ERR_SEND_TIMEOUT_FAIL 	= -12;
		public static final byte ERR_RECV_TIMEOUT_FAIL 	= -13;
		public static final byte ERR_SOCKET_FAIL		= -11;
	}
	
	/**
	 * Byte result codes from the HTTP interface, with 0 for success and positive values for
	 * refusals. The values run 0 to 11, then 15 and 16.
	 */
	public final class IF_HTTP_RESPONSE { // HTTP 프로토콜 데이터 에러 코드 
		public static final byte SUCCESS 			= 0; // 성공
		public static final byte NOT_REGISTER_SERVER_IP = 1; // 접속 IP 미등록 
		public static final byte LGU_USER_CERTI_FAIL = 2; // LGU+ 회원인증 실패
		public static final byte NOT_AVAILABLE_PHONE = 3; // LGU+ 가능한 단말 아님.
		public static final byte NOT_AVAILABLE_IAP 	= 4; // LGU+ IAP 서비스 가능한 단말 아님
		public static final byte PURCHASE_END		= 5; // 구매 완료된 상품이라는 의미
		public static final byte EXCESS_MONTH_CHARGE = 6; // 월 최대 금액 과금 씀 
		public static final byte EXCESS_GOODS_CHARGE = 7; // 상품 최대 금액 과금 씀.
		public static final byte EXCESS_BILL_CHARGE	= 8; // 모바일요금청구사업자 최대 금액 과금 씀
		public static final byte NOT_EXIST_GOODS 	= 9; // 상품이 없는 상품임. 
		public static final byte NO_MORE_GOODS		=10; // 대여형의 경우 출금회수가 다 사용된 케이스
		public static final byte IAP_PLATFORM_CHECK = 11; // IAP 플랫폼 확인
		public static final byte ALREADY_PURCHASE	= 15; // 구매완료
		public static final byte BP_ACCESS_FAIL		= 16; // BP 접속 실패
	}
	
    public static final String IAP_PROTOCOL_VERSION     = "IAP01.00";
	public static final byte PARITY_BIT = 23;				// PARITY_BIT 계산을 위한 값
	public static final int PACKET_HEADER_SIZE = 12;// 헤더 size

	/**
	 * Single-letter carrier codes. KOR_TELECOM_INFO further down names the same four carriers as
	 * an enum, but lists them in a different order.
	 */
	public static final class KOR_TELECOM_TYPE {
		public static final String SK_TELECOM = "S";
		public static final String KT_TELECOM = "K";
		public static final String LG_TELECOM = "L";
		public static final String NO_TELECOM = "N";
	}
	
	/**
	 * Int flow selectors from 0, meaning no flow, up to 5. The six values are distinct, so they
	 * can serve together as switch labels.
	 */
	public static final class USIM_CHECK_LIB_FLOW {
		public static final int USIM_NONE = 0;
		public static final int USIM_PURCHASE = 1;
		public static final int USIM_ITEM_WHOLE_AUTH = 2;
		public static final int USIM_ITEM_AUTH = 3;
		public static final int USIM_ITEM_USE = 4;
		public static final int USIM_PURCHASE_LIST = 5;
	}
	
	/**
	 * String names for dialog states. The twelve values are distinct, so a state string maps back
	 * to exactly one constant.
	 */
	public static final class DLG_STATE {
		public static final String DLG_NONE = "None";
		public static final String DLG_PROGRESS = "ProgressDlg";
		public static final String DLG_PURCHASE = "PurchaseDlg";
		public static final String DLG_PURCHAS_LIST = "PurchaseListDlg";
		public static final String DLG_POPUP_ONEBTN = "PopupDlgOneBtn";
		public static final String DLG_POPUP_TWOBTN = "PopupDlgTwoBtn";
		public static final String DLG_POPUP_TWOBTN_PURCHASE_CONFIRM = "PopupDlgTwoBtn_Purchase_confirm";
		public static final String INAPP_LOCK_STATE = "InappLockState";
		public static final String FINAL_VER_DOWN = "FinalVersionDownDlg";
		public static final String DLG_PURCHASE_COMPLETE = "PurchaseCompleteDlg";
		public static final String DLG_ERROR = "ErrorDlg";
		public static final String DLG_PAY_AUTH = "PayAuth";
	}

    /**
     * Equals 10000, the same value as SOCKET_TIMEOUT further down.
     */
    public static final int HTTP_TIMEOUT = 10 * 1000;

    /**
     * One-letter network type codes, each of the three distinct.
     */
    public static final String NETWORK_TYPE_3G = "G";
    public static final String NETWORK_TYPE_4G = "L";
    public static final String NETWORK_TYPE_WIFI = "D";
    /**
     * Chosen once, at class load, from the platform API level: devices at or below API 8 (Froyo)
     * get the first name and newer ones get the second. MWLAN_CONTENT_URI uses the same test, so
     * the action and the content URI always come from the same branch.
     */
    public static final String MWLAN_ACTION = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) ? "com.lguplus.common.wificm.interface" : "com.lguplus.common.wificm.mwlan.interface";
    public static final String MWLAN_CONTENT_URI =(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) ? "content://com.lguplus.common.wificm" : "content://com.lguplus.common.wificm.mwlan";
    public static final String MWLAN_API_START = "startConnectMwlan";
   
    public static final String MWLAN_API_IS_CONNECTED = "isMwlanConnected";
    public static final String MWLAN_API_GET_STATE = "getMwlanConnState";
    public static final String MWLAN_API_GET_ERROR = "getMwlanConnError";
    public static final String MWLAN_API_DISCONNECT = "disconnectMwlan";

    /**
     * The library-level codes 9001 to 9004 lie outside the byte range used by the result classes
     * above, so they cannot collide with those codes. The value 503 matches the standard HTTP
     * status for service unavailable.
     */
    public static final int HTTP_CONNECTION_ERROR_CODE = 9001;
    public static final int HTTP_PROTOCOL_ERROR_CODE = 9002;
    public static final int IAB_FLOW_END_CODE = 9003;
    public static final int MWLAN_CONNECT_FAIL_CODE = 9004;
    public static final int HTTP_SERVER_ERROR_CODE = 503;

    /**
     * Seven constants matching the service names and URI pairs above, in order. ordinal() follows
     * this order, so inserting a constant shifts every later ordinal.
     */
    public enum IAP_URI {
        BUY_CHECK, BUY_CONFIRM, FEE_CHARGING, AUTH_ALL,  PRODUCT_INFO, USER_AUTH, USE_ITEM
    }

    /**
     * Each constant keeps a fixed message set by its constructor. ERR_SOCKET_ERROR's message is
     * the text get_GATEWAY_ERROR_CODE falls back to for unknown codes.
     */
    public enum IF_WIFIGW_SOCKET_ERROR {
        AE_SUCCESS( "성공"),

        AE_INIT( "초기화"),
        
		ERR_CONNECT_ARREDY_FAIL( "접속 실패[ARREDY CONNECT]"),

		ERR_CONNECT_EXCEPTION_FAIL( "접속 실패[EXCEPTION]"),

		ERR_SEND_WRITE_FAIL( "SEND 쓰기 실패"),

		ERR_RECV_HEADER_READ_FAIL( "RECV HEADER 버퍼 READ 실패"),

		ERR_RECV_BODY_READ_FAIL( "RECV BODY 버퍼 READ 실패"),

		ERR_RECV_HEADER_ERROR_CODE( "RECV HEADER 에러코드 수신[0x02]"),
		
		ERR_RECV_DATA_LENGTH_EXCEPTION_FAIL( "RECV HEADER BYTE 변환 실패[데이터 BYTE 변환 EXCEPTION]"),

		ERR_RECV_DATA_LENGTH_ISZERO_FAIL( "RECV HEADER BYTE 변환 데이터 길이 는 0[데이터 LENGTH = 0]"),

		ERR_RECV_DATA_LENGTH_NOTINT_FAIL( "RECV HEADER BYTE 변환 데이터 길이 는 음수[데이터 LENGTH < 0]"),

		ERR_RECV_HEADER_BYTE_ISNULL_FAIL( "RECV HEADER BYTE 가 NULL[HEADER BYTE = NULL]"),
		
		ERR_RECV_HEADER_BYTE_ISZERO_NOTINT_FAIL( "RECV HEADER BYTE 길이가 0 혹은 음수[HEADER BYTE <= 0]"),

		ERR_RECV_BODY_BYTE_ISNULL_FAIL( "RECV BODY BYTE 길이가 0 혹은 음수[BODY BYTE = NULL]"),

		ERR_RECV_BODY_BYTE_ISZERO_NOTINT_FAIL( "RECV BODY BYTE 길이가 0 혹은 음수[BODY BYTE <= 0]"),

		ERR_KEYINAL( "암호 초기화 실패"),
		
		ERR_KEUINAL_RE( "암호 초기화 싶패[재시도]"),

		ERR_ENCRYPT( "암호화 실패"),
        
		ERR_SOCKET_ERROR( "네트워크 장애입니다. 네트워크 상태를 확인하시고 이용바랍니다.");

        private String msg;

        IF_WIFIGW_SOCKET_ERROR( String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return this.msg;
        }
    }
    
	/**
	 * Gateway codes from 1000 to 5002, one constant per numeric code, each named CODE_ plus its
	 * digits. get_GATEWAY_ERROR_CODE has one case for each constant, so a new constant cannot be
	 * reached through that method until a matching case is added.
	 */
	public enum IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE { 
		CODE_1000("Verifies Client Certificate"), 
		CODE_1001("For client library"), 
		CODE_1002("Set config parameters"), 
		CODE_1003("Handles file I/O"), 
		CODE_1004("Handshake of SCP3.0"), 
		CODE_1005("Key derivation fucntion"), 
		CODE_1006("Most high layer of XecureConnect3.0"), 
		CODE_1007("Message encrypt and decrypt"), 
		CODE_1008("Decode PEM type data"), 
		CODE_1009("Calculate P_hash"), 
		CODE_1010("For server library"), 
		CODE_1011("Stores and searches session keys through session manager"), 
		CODE_1012("Interface with client cert UI"), 
		CODE_1013("For license check"), 
		CODE_1014("IDV"), 
		CODE_1015("Digital sign and envelope"), 
		CODE_1016("Path validation"), 
		CODE_1017("Client cert select UI"), 
		CODE_1018("POLICY"), 
		CODE_1019("Others"), 
		CODE_1020("암호화 모듈 업데이트 필요(선택)"), 
		CODE_1021("암호화 모듈 업데이트 수행(필수)"), 
		CODE_2000("복호화 정보 추출 실패"), 
		CODE_2001("복호화 실패"), 
		CODE_2002("Session 정보 갱신 실패(Last Access Time 갱신)"), 
		CODE_2003("CTN 추출 실패"), 
		CODE_2004("CAS 연동 실패"), 
		CODE_2005("서비스 불 가능 요금제"), 
		CODE_2006("Service Server Routing 판단 실패"), 
		CODE_2007("Service Server 연동 실패"), 
		CODE_2008("Service Server 응답 수신 실패"), 
		CODE_2009("응답 정보 단말 전송 실패"), 
		CODE_2010("Service Server 응답 실패(Socket Time Out)"), 
		CODE_3000("Session Table에 동일한 Session Key가 존재 할 경우"), 
		CODE_3001("세션 Insert Fail"), 
		CODE_4000("전송 된 길이가 Header의 길이보다 작을 경우 "), 
		CODE_4001("Invalid  Transaction Type"), 
		CODE_4002("Invalid Encryption Type"), 
		CODE_4003("Invalid Security Vendor Code"), 
		CODE_4004("Invalid Service Type"), 
		CODE_4005("Invalid Service Address Type"), 
		CODE_4006("Invalid Service Address"), 
		CODE_4007("Invalid Service Port"), 
		CODE_4008("Invalid CTN Encryption Size"), 
		CODE_4009("Invalid Start Byte"), 
		CODE_4010("Invalid End Byte"), 
		CODE_4011("Invalid Original Data Length"), 
		CODE_4012("Invalid Sending Data Length"), 
		CODE_5000("CAS Authentication Fail"), 
		CODE_5001("CAS Policy Fail"), 
		CODE_5002("CAS connection Fail"); 
		
		private String msg; 
		
		IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE(String msg) {
			this.msg = msg; 
		} 
		public String getMsg() {
			return this.msg; 
		}
	}

    public static final int SOCKET_TIMEOUT = 1000 * 10; // 10초
    
    /**
     * Ordinals run NO_TELECOM 0, LG_TELECOM 1, KT_TELECOM 2 and SK_TELECOM 3. KOR_TELECOM_TYPE
     * lists the carriers in another order, so the two cannot be mapped onto each other by
     * position.
     */
    public static enum KOR_TELECOM_INFO {
    	NO_TELECOM,		// 통신사 없음
    	LG_TELECOM,		// LG
    	KT_TELECOM,		// KT
    	SK_TELECOM		// SK
    }	
	
	/**
	 * Switches on the number and prefixes the code's own digits to its enum text, with no
	 * separator between them. Example: 2001 returns "2001" followed by CODE_2001's message. A code
	 * with no case, including zero and negatives, returns "무선AP " plus ERR_SOCKET_ERROR's message.
	 * Every branch assigns sMsg, so the result is never null.
	 */
	public static String get_GATEWAY_ERROR_CODE(int iCode) {
		String sMsg = null;
		switch (iCode) {
		// 1000 1000 Verifies Client Certificate
		case 1000:
			// Each case repeats one pattern: the case label, the same digits as a string literal,
			// and the enum constant of the same number. If a case is edited, those three must keep
			// matching, or the message shows one code's digits with another code's text.
			sMsg = "1000"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1000.getMsg();
			break;
		// 1001 1001 For client library
		case 1001:
			sMsg = "1001"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1001.getMsg();
			break;
		// 1002 1002 Set config parameters
		case 1002:
			sMsg = "1002"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1002.getMsg();
			break;
		// 1003 1003 Handles file I/O
		case 1003:
			sMsg = "1003"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1003.getMsg();
			break;
		// 1004 1004 Handshake of SCP3.0
		case 1004:
			sMsg = "1004"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1004.getMsg();
			break;
		// 1005 1005 Key derivation fucntion
		case 1005:
			sMsg = "1005"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1005.getMsg();
			break;
		// 1006 1006 Most high layer of XecureConnect3.0
		case 1006:
			sMsg = "1006"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1006.getMsg();
			break;
		// 1007 1007 Message encrypt and decrypt
		case 1007:
			sMsg = "1007"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1007.getMsg();
			break;
		// 1008 1008 Decode PEM type data
		case 1008:
			sMsg = "1008"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1008.getMsg();
			break;
		// 1009 1009 Calculate P_hash
		case 1009:
			sMsg = "1009"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1009.getMsg();
			break;
		// 1010 1010 For server library
		case 1010:
			sMsg = "1010"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1010.getMsg();
			break;
		// 1011 1011 Stores and searches session keys through session manager
		case 1011:
			sMsg = "1011"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1011.getMsg();
			break;
		// 1012 1012 Interface with client cert UI
		case 1012:
			sMsg = "1012"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1012.getMsg();
			break;
		// 1013 1013 For license check
		case 1013:
			sMsg = "1013"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1013.getMsg();
			break;
		// 1014 1014 IDV
		case 1014:
			sMsg = "1014"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1014.getMsg();
			break;
		// 1015 1015 Digital sign and envelope
		case 1015:
			sMsg = "1015"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1015.getMsg();
			break;
		// 1016 1016 Path validation
		case 1016:
			sMsg = "1016"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1016.getMsg();
			break;
		// 1017 1017 Client cert select UI
		case 1017:
			sMsg = "1017"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1017.getMsg();
			break;
		// 1018 1018 POLICY
		case 1018:
			sMsg = "1018"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1018.getMsg();
			break;
		// 1019 1019 Others
		case 1019:
			sMsg = "1019"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1019.getMsg();
			break;		
		// 1020 1020 암호화 모듈 업데이트 필요(선택)
		case 1020:
			sMsg = "1020"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1020.getMsg();
			break;	
		// 1021 1021 암호화 모듈 업데이트 수행(필수)
		case 1021:
			sMsg = "1021"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_1021.getMsg();
			break;
		// 2000 2000 복호화 정보 추출 실패
		case 2000:
			sMsg = "2000"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2000.getMsg();
			break;
		// 2001 2001 복호화 실패
		case 2001:
			sMsg = "2001"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2001.getMsg();
			break;
		// 2002 2002 Session 정보 갱신 실패(Last Access Time 갱신)
		case 2002:
			sMsg = "2002"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2002.getMsg();
			break;
		// 2003 2003 CTN 추출 실패
		case 2003:
			sMsg = "2003"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2003.getMsg();
			break;
		// 2004 2004 CAS 연동 실패
		case 2004:
			sMsg = "2004"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2004.getMsg();
			break;
		// 2005 2005 서비스 불가능 요금제
		case 2005:
			sMsg = "2005"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2005.getMsg();
			break;
		// 2006 2006 Service Server Routing 판단 실패
		case 2006:
			sMsg = "2006"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2006.getMsg();
			break;
		// 2007 2007 Service Server 연동 실패
		case 2007:
			sMsg = "2007"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2007.getMsg();
			break;
		// 2008 2008 Service Server 응답 수신 실패
		case 2008:
			sMsg = "2008"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2008.getMsg();
			break;
		// 2009 2009 응답 정보 단말 전송 실패
		case 2009:
			sMsg = "2009"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2009.getMsg();
			break;
		// 2010 2010 Service Server 응답 실패(Socket Time Out)
		case 2010:
			sMsg = "2010"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_2010.getMsg();
			break;
		// 3000 3000 Session Table에 동일한 Session Key가 존재 할 경우
		case 3000:
			sMsg = "3000"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_3000.getMsg();
			break;
		// 3001 3001 Session Insert failure
		case 3001:
			sMsg = "3001"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_3001.getMsg();
			break;
		// 4000 4000 전송 된 길이가 Header의 길이보다 작을 경우
		case 4000:
			sMsg = "4000"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4000.getMsg();
			break;
		// 4001 4001 Invalid Transaction Type
		case 4001:
			sMsg = "4001"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4001.getMsg();
			break;
		// 4002 4002 Invalid Encryption Type
		case 4002:
			sMsg = "4002"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4002.getMsg();
			break;
		// 4003 4003 Invalid Security Vendor Code
		case 4003:
			sMsg = "4003"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4003.getMsg();
			break;
		// 4004 4004 Invalid Service Type
		case 4004:
			sMsg = "4004"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4004.getMsg();
			break;
		// 4005 4005 Invalid Service Address Type
		case 4005:
			sMsg = "4005"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4005.getMsg();
			break;
		// 4006 4006 Invalid Service Address
		case 4006:
			sMsg = "4006"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4006.getMsg();
			break;
		// 4007 4007 Invalid Service Port
		case 4007:
			sMsg = "4007"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4007.getMsg();
			break;
		// 4008 4008 Invalid CTN Encryption Size
		case 4008:
			sMsg = "4008"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4008.getMsg();
			break;
		// 4009 4009 Invalid Start Byte
		case 4009:
			sMsg = "4009"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4009.getMsg();
			break;
		// 4010 4010 Invalid End Byte
		case 4010:
			sMsg = "4010"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4010.getMsg();
			break;
		// 4011 4011 Invalid Original Data Length
		case 4011:
			sMsg = "4011"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4011.getMsg();
			break;
		// 4012 4012 Invalid Sending Data Length
		case 4012:
			sMsg = "4012"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_4012.getMsg();
			break;
		// 5000 5000 CAS Authentication Fail
		case 5000:
			sMsg = "5000"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_5000.getMsg();
			break;
		// 5001 5001 CAS Policy Fail
		case 5001:
			sMsg = "5001"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_5001.getMsg();
			break;
		// 5002 5002 CAS connection Fail
		case 5002:
			sMsg = "5002"+IF_WIFIGW_SOCKET_GATEWAY_ERROR_CODE.CODE_5002.getMsg();
			break;
		// 그 외 코드 ==> 무선AP 장애
		default:
			// Also catches values that fall in gaps between the listed ranges, such as 1022, 2011
			// or 3002, since each range stops short of the next thousand.
			sMsg = "무선AP "+IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg();
			break;
		}
		return sMsg;
	} 
}
