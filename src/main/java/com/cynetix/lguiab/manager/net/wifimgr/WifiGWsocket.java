/*
 * Runs one gateway exchange over a single socket in three fixed steps: session key exchange,
 * tunneling init, then send data. Each step does a request and then a response. The socketType
 * field tells socketRun which step it is in and tells GWResponse how to read and check the reply.
 * Every failure becomes an Exception whose message comes from the code held in the shared
 * SocketError singleton. The socket is closed whether or not a step fails. The static
 * serviceAddress and servicePort are read by the send-data packet builder, so they must be set
 * before a run.
 */
package com.cynetix.lguiab.manager.net.wifimgr;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.net.wifimgr.common.KSClientMeta;
import com.cynetix.lguiab.manager.net.wifimgr.common.SocketCommond;
import com.cynetix.lguiab.manager.net.wifimgr.info.SocketError;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.StringUtil;

public class WifiGWsocket implements IWifiGWsocket {
	
	/**
	 * Read by WifiGWMakeByte to decide whether header and body bytes are passed to
	 * PacketUtil.packetDebug; being static, it applies to every instance.
	 */
	public static boolean printByte = true; //바디 출력 여부 설정
	
	private SocketRun socketRun = null;
	/**
	 * Holds the current step; GWResponse switches on it, so it must be set before each
	 * GWRequest/GWResponse pair.
	 */
	public int socketType = 0;
	/**
	 * Static and shared by all instances: WifiGWTnnelingSendDataMakeByte copies this into its
	 * 29-byte Service_Address header field, and servicePort into Service_Port.
	 */
	public static String serviceAddress = "";
	public static int servicePort = 0;
	/**
	 * Body of the last response kept by GWResponse, set on a tunneling-init header error or on a
	 * send-data reply; read through the two getters below.
	 */
	private byte[] resultMsgByte;
	private String packageName="";
	
	public WifiGWsocket(String pName){
		socketRun = new SocketRun();
		packageName= pName;
	}
	
	/**
	 * The order is required. KSClientMeta.init must run before the session request, because the
	 * session packet's lengths and body come from its keyInit. The catch only rethrows, so the
	 * finally block closes the socket on both success and failure.
	 */
	public void wifiGWrun() throws Exception {
		Logger.d (" ******** start *********");

		try{
			// Resets the shared result code before the run, so an error raised later reports a
			// code set during this run rather than one left in the singleton.
			SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.AE_INIT);
			
			socketType = SocketCommond.WIFIGW_SOCKET_SESSION_TYPE;
			socketRun.setSocketType(socketType);
			Logger.d ("[WIFI G/W][INIT]socket type : =================================|||SESSION_TYPE|||==");
			KSClientMeta.getInstance().init(packageName);
			GWConnect();
			GWRequest();
			GWResponse();
			
			socketType = SocketCommond.WIFIGW_SOCKET_TUNNELING_INIT_TYPE;
			socketRun.setSocketType(socketType);
			Logger.d ("[WIFI G/W][INIT]socket type : =================================|||TUNNELING_INIT_TYPE|||==");
			GWRequest();
			GWResponse();
			
			socketType = SocketCommond.WIFIGW_SOCKET_TUNNELING_SENDDATA_TYPE;
			socketRun.setSocketType(socketType);
			Logger.d ("[WIFI G/W][INIT]socket type : =================================|||TUNNELING_SENDDATA_TYPE|||==");
			GWRequest();
			GWResponse();
		}catch (Exception e) {
			throw e;
		}finally{
			GWClose();
			Logger.d (" ******** end *********");
		}
	}	
	
	@Override
	public void GWConnect() throws Exception {
		Logger.d ("[WIFI G/W][CONNECT][START]");
		// Connects to the fixed gateway host, port and timeout from SocketCommond; a false result
		// means socketRun recorded the reason in SocketError, which onError turns into an
		// exception.
		boolean resultBl = socketRun.socketConnect(SocketCommond.WIFIGW_SOCKET_IP,
				SocketCommond.WIFIGW_SOCKET_PORT, SocketCommond.WIFIGW_SOCKET_TIMEOUT);
		Logger.d ("[WIFI G/W][CONNECT]is Socket Connect result(true/false) : "+resultBl);
		if(!resultBl)
			onError(SocketError.getInstance().getResultCode());
	}

	@Override
	public void GWRequest() throws Exception {
		Logger.d ("[WIFI G/W][REQUEST][START]");
		
		boolean resultBl = socketRun.socketRequest();
		Logger.d ("[WIFI G/W][REQUEST]is Socket Request&write result(true/false) : "+resultBl);
		if(!resultBl)
			onError(SocketError.getInstance().getResultCode());
	}
	
	
	/**
	 * Counts failed key validations for this instance and is never reset. With MAX_KEY_RE_REQUESTS
	 * at 1, a second failure ends the exchange.
	 */
	private int keyReRequestCount = 0;
	private final int MAX_KEY_RE_REQUESTS = 1;//key final의 경우 다시 서버로 요청할수 있도록
	@Override
	public void GWResponse() throws Exception {
		Logger.d ("[WIFI G/W][RESPONSE][START]");

		boolean resultBl = true;
		SocketRun.SocketResponseByte resultByte = null;
		String etcErrorMsg = "";
		
		// Session and tunneling-init replies are read with a header, send-data replies without
		// one. Any other socketType leaves resultByte null, which the next check turns into an
		// error.
		switch(socketType){
			case SocketCommond.WIFIGW_SOCKET_SESSION_TYPE:
			case SocketCommond.WIFIGW_SOCKET_TUNNELING_INIT_TYPE:/* 둘다 동일 */
				resultByte = socketRun.socketResponseIsHeader();
				break;
				
			case SocketCommond.WIFIGW_SOCKET_TUNNELING_SENDDATA_TYPE:
				resultByte = socketRun.socketResponseNotHeader();
				break;
		}
		// onError always throws, so the code below never sees a null resultByte.
		if(resultByte == null)
			onError(SocketError.getInstance().getResultCode());
		
		switch(socketType){
			case SocketCommond.WIFIGW_SOCKET_SESSION_TYPE:
				// The count equals 1 only while handling the answer to the re-request. Trace: the
				// first failure raises the count to 1 and re-requests. This branch then sets
				// ERR_KEUINAL_RE. A second failure raises the count to 2, and setKeyFinal throws
				// with that code.
				if(keyReRequestCount == MAX_KEY_RE_REQUESTS){
					Logger.d ("[WIFI G/W][RESPONSE]keyFinalValidity fale(re Requse)");
					SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_KEUINAL_RE);
					if(!resultBl)
						onError(SocketError.getInstance().getResultCode());
				}else{
					Logger.d ("[WIFI G/W][RESPONSE]keyFinalValidity start [keyReRequestCount CODE="+keyReRequestCount+"]");
				}
				setKeyFinal(resultByte.body);
				break;
				
			case SocketCommond.WIFIGW_SOCKET_TUNNELING_INIT_TYPE:
				// When socketRun flags a header error, the body is read as text whose first four
				// characters are a numeric gateway code. For example, a body of "1234 ..." gives
				// 1234, which is mapped into Defines.WifigwErrorMsg. A body shorter than four
				// characters, or one that is not numeric, throws from substring or Integer.valueOf
				// instead.
				if(SocketError.getInstance().getResultCode() == Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_HEADER_ERROR_CODE){
					resultBl = false;
					resultMsgByte = resultByte.body;
					String resultMsg = getResultMsgSring();
					resultMsg = StringUtil.StringReplace(resultMsg).trim();
					String errorCode = resultMsg.substring(0, 4);
					Logger.i("[WIFI G/W][RESPONSE]CODE:"+errorCode);
					Defines.WifigwErrorMsg = Defines.get_GATEWAY_ERROR_CODE(Integer.valueOf(errorCode));
				}
				break;
				
			case SocketCommond.WIFIGW_SOCKET_TUNNELING_SENDDATA_TYPE:
				resultMsgByte = resultByte.body;
				// An empty body is turned into the ERR_RECV_BODY_BYTE_ISZERO_NOTINT_FAIL exception
				// at the end. Otherwise the bytes stay in resultMsgByte for getResultMsgByte, and
				// only their UTF-8 text is logged.
				if(resultMsgByte.length == 0 ){
					SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_BODY_BYTE_ISZERO_NOTINT_FAIL);
					resultBl = false;
					break;
				}else{
					String resultMsg = new String(resultMsgByte, "UTF-8");
					Logger.d("결과");
					Logger.d(resultMsg);
					break;
				}
		}
		if(!resultBl)
			onError(SocketError.getInstance().getResultCode(), etcErrorMsg);

	}
	
	public byte[] getResultMsgByte(){
		return resultMsgByte;
	}
	
	/**
	 * Returns "" if decoding throws; this includes a null resultMsgByte, whose
	 * NullPointerException is caught here.
	 */
	public String getResultMsgSring(){
		try {
			return new String(resultMsgByte, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Validates the session reply body with the client's key. On failure it rebuilds the key,
	 * re-requests and re-reads the reply by calling GWRequest and GWResponse recursively, so a
	 * successful retry returns through both calls.
	 */
	private void setKeyFinal(byte[] body) throws Exception{
		int ret = KSClientMeta.getInstance().keyFinalValidity(body);
		Logger.d ("[WIFI G/W][RESPONSE]keyFinalValidity ret : "+ ret);
		
		if(ret < 0){
			Logger.d ("[WIFI G/W][RESPONSE]keyFinalValidity fale(re Requse)");
			// counted before the re-request, whose answer GWResponse then marks ERR_KEUINAL_RE; a
			// failure on that answer ends the session
			keyReRequestCount++;
			if(keyReRequestCount > MAX_KEY_RE_REQUESTS)
				onError(SocketError.getInstance().getResultCode());
			// Replaces the client and its keyInit, so the re-sent session packet carries a fresh
			// key init rather than the one that failed.
			KSClientMeta.getInstance().init(packageName);
			GWRequest();
			GWResponse();
		}else{
			Logger.d ("[WIFI G/W][RESPONSE]keyFinalValidity success");
		}
	}

	@Override
	public void GWClose() throws Exception {
		Logger.d ("[WIFI G/W][CLOSE][START]");
		socketRun.socketColse();
		Logger.d ("[WIFI G/W][CLOSE]is Socket Close result(true/false) : "+true);
	}
	
	private void onError(Defines.IF_WIFIGW_SOCKET_ERROR code) throws Exception{
		onErrorThrowException(code, "");
	}
	
	private void onError(Defines.IF_WIFIGW_SOCKET_ERROR code, String etcMessage) throws Exception{
		onErrorThrowException(code, etcMessage);
	}
	
	
	/**
	 * Builds a message such as "WIFI G/W SOCKET Exception:[msg / extra]", or "[msg]" alone when
	 * etcMessage is empty, and always throws.
	 */
	private void onErrorThrowException(Defines.IF_WIFIGW_SOCKET_ERROR code, String etcMessage) throws Exception{
		
		String strMsg = "";
		
		if(!"".equals(etcMessage)){
			strMsg = code.getMsg()+" / "+etcMessage;
		}else{
			strMsg = code.getMsg();
		}
		
		throw new Exception("WIFI G/W SOCKET Exception:["+strMsg+"]");
	}

}
