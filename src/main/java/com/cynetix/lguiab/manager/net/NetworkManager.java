/*
 * Sends in-app purchase requests to a remote server and returns the parsed replies, choosing the
 * transport from the network state. iapProcess maps each request kind to a URL path and a request
 * path, and refuses to connect when roaming without Wi-Fi. It then tunnels a hand-built HTTP
 * request through WifiGWsocket when mwlan is unavailable, retries that tunnel through
 * iapProcessWifiGW when the mwlan connect fails, or else posts through sendHttpPost, and hands the
 * XML to the matching ParserXML method. iapProcessBPServer makes the same transport choice for a
 * raw socket exchange, in which BpProcess calls iapConnectBP, then iapSendDataBP, then iapCloseBP.
 * The BP steps share one static socket and its streams, guarded by the connectBP flag.
 */
package com.cynetix.lguiab.manager.net;

import android.content.Context;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.gui.PopupDialog;
import com.cynetix.lguiab.manager.net.enc.MwlanManager;
import com.cynetix.lguiab.manager.net.wifimgr.WifiGWsocket;
import com.cynetix.lguiab.manager.net.wifimgr.gwbyte.SocketMakeByte;
import com.cynetix.lguiab.util.DataPacket;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.MsgConfirm;
import com.cynetix.lguiab.util.PackageInfoUtil;
import com.cynetix.lguiab.util.PacketUtil;
import com.cynetix.lguiab.util.ParserXML;
import com.cynetix.lguiab.vo.HttpResult;
import com.cynetix.lguiab.vo.IAPLibSetting;
import com.cynetix.lguiab.vo.MessageInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkManager {	
	/**
	 * Set true only after the socket and both streams are obtained, and reset by iapCloseBP.
	 * iapWriteBP refuses to write while it is false, and iapConnectBP returns ERR_ALREADYCONNECTED
	 * while it is true.
	 */
	private static boolean			connectBP = false;           //connect to BP Server Status : true(연결 중), false(연결 해제 중)
	/**
	 * Shared by every BP step. It is replaced by a new Socket on each connect attempt and set back
	 * to null by iapCloseBP.
	 */
	private static Socket			socketBP = null;            //socket for BP Server        
	private static InputStream		inputStreamBP = null;       //InputStream for BP Server
	private static OutputStream		outputStreamBP = null;      //OutputStream for BP Server
	
	/**
	 * Returns the parsed reply for one request kind. It returns null for an unmapped kind or when
	 * roaming without Wi-Fi, and a MessageInfo carrying an error status when the transport fails.
	 * The default host depends on serverType and Wi-Fi state.
	 */
	public static MessageInfo iapProcess(Context context, Defines.IAP_URI iapUri, String requestXml)
	{
		String url = null;
		if(IAPLibSetting.serverType)
			url = DeviceUtil.isWifiConnected(context) ? "http://203.0.113.10" : "http://192.168.109.210";
		else
		    url = "http://203.0.113.20";
		url = "http://" + System.getProperty("lguiab.server.host", url.substring(7));
		
		String postUrl = null;
			
		MessageInfo returnValue = null;
		//MwlanManager
		MwlanManager mwlanManager = new MwlanManager(context);
		
		//HTTP Connection Status
		boolean mwlanConnect = false;
		
		if(iapUri == Defines.IAP_URI.BUY_CHECK)
		{
			// url receives the full path used for the direct HTTP post. postUrl keeps the path
			// written into the request line of the tunnelled request. Each mapped kind sets both.
			url += Defines.URI_BUY_CHECK;
			postUrl = "/if/buyCheck.app";
		}
		else if(iapUri == Defines.IAP_URI.BUY_CONFIRM)
		{
			url += Defines.URI_BUY_CONFIRM;
			postUrl = "/if/buyConfirm.app";
		}
		else if(iapUri == Defines.IAP_URI.FEE_CHARGING)
		{
			url += Defines.URI_FEE_CHARGING;
			postUrl = "/if/feeCharging.app";
		}
		else if(iapUri == Defines.IAP_URI.AUTH_ALL)
		{
			url += Defines.URI_AUTH_ALL;
			postUrl = "/if/authAll.app";
		}
		else if(iapUri == Defines.IAP_URI.PRODUCT_INFO)
		{
			url += Defines.URI_PRODUCT_INFO;
			postUrl = "/if/productInfo.app";
		}
		else if(iapUri == Defines.IAP_URI.USER_AUTH)
		{
			url += Defines.URI_USER_AUTH;
			postUrl = "/if/userAuth.app";
		}
		else if(iapUri == Defines.IAP_URI.USE_ITEM)
		{
			url += Defines.URI_USE_ITEM;
			postUrl = "/if/useItem.app";
		}
		else
		{
			// Unmapped kinds return null before any network state is checked.
			return returnValue;
		}
		
		//Roaming상태이고, WiFi구간 아니면 Server연결하지 않는다.
		if(DeviceUtil.isRoaming() && !DeviceUtil.isWifiConnected(context))
		{
			// Roaming on mobile data returns null rather than an error MessageInfo, so callers
			// must handle null as well as error statuses.
			Logger.d("[NetworkM] isRoaming : true");
			Logger.i("[NetworkM] The connection to the server has been limited. (Roaming & Not WiFi zone)");
			return null;
		}
		
		//WiFi연결 상태 Check
		if(DeviceUtil.isWifiConnected(context))
		{
			//mwlan지원 단말인지 check
			if(!mwlanManager.isMwlanAvailable())
			{
				// When Wi-Fi is up but mwlan is unavailable, the request goes through the Wi-Fi
				// gateway tunnel instead of a direct HTTP connection.
				Logger.i("[WIFI G/W] Connect Start");
				
				//send data setting-------------------------------------------------------------
				String sendData = requestXml;
				
				//HTTP header add
				StringBuffer strBuf;
				strBuf = new StringBuffer();
				// A complete HTTP/1.1 POST is written by hand because the tunnel carries the raw
				// request text. Content-Length is the String length in chars; for example, a
				// 120-char XML gives Content-Length:120.
				strBuf
					.append("POST "+postUrl+" HTTP/1.1\r\n")
					.append("Host: " + Defines.IF_SERVER_HOST + ":" + Defines.IF_SERVER_PORT + "\r\n")
					.append("Content-Length:" + sendData.length() + "\r\n")
					.append("Content-Type: text/xml; charset=\"utf-8\"\r\n")
					.append("\r\n")
					.append(sendData);	
				// The request reaches the gateway code through a static field. It is set here,
				// before wifiGWrun, and its value is shared by every caller.
				SocketMakeByte.TunnelingSendDataParam.strBuf = strBuf;
					
				Logger.d("PackageName:"+ PackageInfoUtil.getPackgaeName(context));
				WifiGWsocket wifiGWsocket;
				wifiGWsocket = new WifiGWsocket(PackageInfoUtil.getPackgaeName(context));
				// Target host and port are static on WifiGWsocket, so they are assigned on each
				// call before the run.
				WifiGWsocket.serviceAddress = Defines.IF_SERVER_HOST;
				WifiGWsocket.servicePort = Defines.IF_SERVER_PORT;
				try 
				{
					wifiGWsocket.wifiGWrun();
				} catch (Exception e)
				{
					Logger.e(e.toString());
					
					// Any tunnel exception gives resultCode 1 and status 50. The message uses
					// Defines.WifigwErrorMsg and fills it with the generic socket error only when
					// it is still null.
					returnValue = new MessageInfo();
					//Tunneling error처리
					if(Defines.WifigwErrorMsg == null)
						Defines.WifigwErrorMsg = Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg();
					returnValue.setResultCode(1);
					returnValue.setStatus(50);
					returnValue.setMsg("Wifi Gateway " +Defines.WifigwErrorMsg);
					
					return returnValue;
				}
				
				//response data 파싱 처리
				String msg = wifiGWsocket.getResultMsgSring();
				
				//Tunneling error처리
				if ( msg.indexOf("<?") <0 )
				{
					// A reply without the "<?" XML declaration is treated as a tunnel error with
					// status -11 and no parsing.
					returnValue = new MessageInfo();
					returnValue.setStatus(-11);
					returnValue.setMsg(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg());
					return returnValue;
				}
				//Tunneling Header 제거
				msg = msg.substring(msg.indexOf("<?"), msg.length());
						
				// The preceding substring cut everything before the first "<?" as the tunnel
				// header. For example, a reply of "HDR...<?xml ..." keeps only "<?xml ...".
				Logger.d(msg);
				
				// This is the same dispatch as the URL mapping above. Only mapped kinds reach this
				// point, so each branch that returns here has a parser.
				if(iapUri == Defines.IAP_URI.BUY_CHECK)
				{
					returnValue = ParserXML.buyCheckInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.BUY_CONFIRM)
				{
					returnValue = ParserXML.buyConfirmInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.FEE_CHARGING)
				{
					returnValue = ParserXML.feeChargingInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.AUTH_ALL)
				{
					returnValue = ParserXML.authAllInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.PRODUCT_INFO)
				{
					returnValue = ParserXML.productInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.USER_AUTH)
				{
					returnValue = ParserXML.userAuthInfo(msg);
				}
				else if(iapUri == Defines.IAP_URI.USE_ITEM)
				{
					returnValue = ParserXML.useItemInfo(msg);
				}
				else
				{
					return returnValue;
				}
				
				return returnValue;
			}
			// mwlan is available at this point. A failed connect is undone with disconnectMwlan
			// and the request is retried over the Wi-Fi gateway. A successful connect falls
			// through to the direct HTTP post below.
			Logger.i("[NetworkM] mwlan Api Version : " + mwlanManager.getMwlanApiVersion());
			Logger.d("[NetworkM] mwlan isAvailable : true : connect ready");
			
			//mwlan에 WiFi접속을 요청한다.
			if(!(mwlanConnect = mwlanManager.connectMwlan())){
				mwlanManager.disconnectMwlan();
				// mwlan연결 실패시 wifi gw retry
				return iapProcessWifiGW(context, iapUri, postUrl, requestXml);
			}
		}
		
		//network에 명령 전송
		HttpResult httpResult = NetworkManager.sendHttpPost(url, requestXml);
		// The body is parsed for status 200 and for any status from 500 to 8999. Every other
		// status gets the network-check message with that status. For example, 404 gives the
		// message, 503 is parsed and 9001 gives the message.
		if(200 != httpResult.getStatus() && (500 > httpResult.getStatus() || 9000 <= httpResult.getStatus()))
		{
			returnValue = new MessageInfo();
			returnValue.setStatus(httpResult.getStatus());
			returnValue.setMsg("네트워크 연결을 확인 해주시기 바랍니다.");
		}
		else
		{
			//결과파싱
			if(iapUri == Defines.IAP_URI.BUY_CHECK)
			{
				returnValue = ParserXML.buyCheckInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.BUY_CONFIRM)
			{
				returnValue = ParserXML.buyConfirmInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.FEE_CHARGING)
			{
				returnValue = ParserXML.feeChargingInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.AUTH_ALL)
			{
				returnValue = ParserXML.authAllInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.PRODUCT_INFO)
			{
				returnValue = ParserXML.productInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.USER_AUTH)
			{
				returnValue = ParserXML.userAuthInfo(httpResult.getResponseMsg());
			}
			else if(iapUri == Defines.IAP_URI.USE_ITEM)
			{
				returnValue = ParserXML.useItemInfo(httpResult.getResponseMsg());
			}
			else
			{
				return returnValue;
			}
		}
		
		mwlanConnect = true;
				
		//mwlan WiFi 명령이였으면 접속 해제한다.
		if(mwlanConnect)
		{
			//mwlan종료 요청
			mwlanManager.disconnectMwlan();
		}
		
		// On this path the progress dialog is closed before returning. The earlier returns in this
		// method leave the dialog as it was.
		PopupDialog.dismissProgressDialog();
		
		return returnValue;
	}
	
	//mwlan 연결 실패시 wifi gw 재시도
	public static MessageInfo iapProcessWifiGW(Context context, Defines.IAP_URI iapUri, String postUrl, String requestXml)
	{
		// Repeats the gateway-tunnel path of iapProcess, using the postUrl the caller already
		// chose. It is reached when the mwlan connect fails, and its failure message is tagged
		// "(retry)".
		MessageInfo returnValue = null;
		
		Logger.i("[WIFI G/W] mwlan connect fail : retry wi-fi gw Connect Start");
		
		//send data setting-------------------------------------------------------------
		String sendData = requestXml;
		
		//HTTP header add
		StringBuffer strBuf;
		strBuf = new StringBuffer();
		strBuf
			.append("POST "+postUrl+" HTTP/1.1\r\n")
			.append("Host: " + Defines.IF_SERVER_HOST + ":" + Defines.IF_SERVER_PORT + "\r\n")
			.append("Content-Length:" + sendData.length() + "\r\n")
			.append("Content-Type: text/xml; charset=\"utf-8\"\r\n")
			.append("\r\n")
			.append(sendData);	
		// The hand-built request is passed on through the same static field, before wifiGWrun
		// runs.
		SocketMakeByte.TunnelingSendDataParam.strBuf = strBuf;
			
		Logger.d("PackageName:"+ PackageInfoUtil.getPackgaeName(context));
		WifiGWsocket wifiGWsocket;
		wifiGWsocket = new WifiGWsocket(PackageInfoUtil.getPackgaeName(context));
		WifiGWsocket.serviceAddress = Defines.IF_SERVER_HOST;
		WifiGWsocket.servicePort = Defines.IF_SERVER_PORT;
		try 
		{
			wifiGWsocket.wifiGWrun();
		} catch (Exception e)
		{
			Logger.e(e.toString());
			
			returnValue = new MessageInfo();
			//Tunneling error처리
			if(Defines.WifigwErrorMsg == null)
				Defines.WifigwErrorMsg = Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg();
			returnValue.setResultCode(1);
			returnValue.setStatus(50);
			returnValue.setMsg("Wifi Gateway(retry) " +Defines.WifigwErrorMsg);
			
			return returnValue;
		}
		
		//response data 파싱 처리
		String msg = wifiGWsocket.getResultMsgSring();
		
		//Tunneling error처리
		if ( msg.indexOf("<?") <0 )
		{
			// A reply with no "<?" gives status -11 and the generic socket error message, as in
			// iapProcess.
			returnValue = new MessageInfo();
			returnValue.setStatus(-11);
			returnValue.setMsg(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg());
			return returnValue;
		}
		//Tunneling Header 제거
		msg = msg.substring(msg.indexOf("<?"), msg.length());
				
		// msg now starts at the XML declaration because the tunnel header before "<?" was cut off.
		Logger.d(msg);
		
		if(iapUri == Defines.IAP_URI.BUY_CHECK)
		{
			returnValue = ParserXML.buyCheckInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.BUY_CONFIRM)	
		{
			returnValue = ParserXML.buyConfirmInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.FEE_CHARGING)
		{
			returnValue = ParserXML.feeChargingInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.AUTH_ALL)
		{
			returnValue = ParserXML.authAllInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.PRODUCT_INFO)
		{
			returnValue = ParserXML.productInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.USER_AUTH)
		{
			returnValue = ParserXML.userAuthInfo(msg);
		}
		else if(iapUri == Defines.IAP_URI.USE_ITEM)
		{
			returnValue = ParserXML.useItemInfo(msg);
		}
		else
		{
			return returnValue;
		}
		
		return returnValue;
	}
	
	/**
	 * Posts the XML as UTF-8 and reads the whole body into the result. Status starts as
	 * HTTP_CONNECTION_ERROR_CODE and becomes the real HTTP code once a response arrives. A
	 * ClientProtocolException sets HTTP_PROTOCOL_ERROR_CODE, and any other exception keeps the
	 * connection code.
	 */
	private static HttpResult sendHttpPost(String url, String requestXml)
	{
		InputStream is = null;
		HttpResult returnValue = new HttpResult();
		
		int status = Defines.HTTP_CONNECTION_ERROR_CODE;
		try
		{
			// The connect timeout and the read timeout both use Defines.HTTP_TIMEOUT. The read
			// timeout applies to each blocking read, not to the whole exchange.
			HttpParams httpParams = new BasicHttpParams();
			//연결 시도하는 최대시간을 설정한다.
			HttpConnectionParams.setConnectionTimeout(httpParams, Defines.HTTP_TIMEOUT);
			//데이터 수신시 최대 조건을 설정한다.
			HttpConnectionParams.setSoTimeout(httpParams, Defines.HTTP_TIMEOUT);
			
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httpPostRequest = new HttpPost(url);
			
			//인코딩하여 request 정보 입력
			StringEntity se = new StringEntity(requestXml, "UTF-8");
			httpPostRequest.setEntity(se);
			
			//HTTP header add
			httpPostRequest.setHeader("Accept", "application/xml");
			httpPostRequest.setHeader("Content-type", "application/xml");
			// gzip is requested here, so the body is unwrapped below only when the
			// Content-Encoding header says gzip.
			httpPostRequest.setHeader("Accept-Encoding", "gzip");
			
			long t = System.currentTimeMillis();
			HttpResponse response = httpclient.execute(httpPostRequest);
			Logger.d("HTTPResponse received in [" + (System.currentTimeMillis() - t) + "ms]");		
			
			HttpEntity entity = response.getEntity();
			// The status is taken before the body is read, so it stays set even if reading the
			// body later fails.
			status = response.getStatusLine().getStatusCode();
			
			Logger.d("http success, response code=" + status );
			returnValue.setStatus(status);
		
			if (entity != null) 
			{
				is = entity.getContent();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
				{
					is = new GZIPInputStream(is);
				}
				
				Reader reader = new InputStreamReader(is, "UTF-8");
				StringBuffer strBuf = new StringBuffer();
				int i;
				char c;
				try
				{
					// The body is read one char at a time. An IOException partway through keeps
					// the chars already read, and they are still stored as the response.
					while((i = reader.read()) != -1)
					{
						c = (char)i;
						strBuf.append(c);
					}
				}catch (IOException e)
				{
					Logger.e(e.toString());
				} 
			
				returnValue.setResponseMsg(strBuf.toString());
				Logger.d("[Response XML]\n" + returnValue.getResponseMsg());
			}
		} 
		catch (ClientProtocolException e)
		{
			status = Defines.HTTP_PROTOCOL_ERROR_CODE;
			returnValue.setStatus(status);
			Logger.d("http failed, ClientProtocolException code = " + Defines.HTTP_PROTOCOL_ERROR_CODE + ", " + e.toString());
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			//connection error
			returnValue.setStatus(status);
			Logger.d("http failed, code = " + Defines.HTTP_CONNECTION_ERROR_CODE + ", " + e.toString());
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed whether reading finished or threw. A close failure is only
			// printed.
			try{
				if(null != is)
					is.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Joins the stream's lines, read with the platform default charset, and ends each with "\n",
	 * so "a\r\nb" becomes "a\nb\n". The stream is closed afterwards.
	 */
	private static String convertStreamToString(InputStream is)  
	{  
	    StringBuilder sb = new StringBuilder();  
	    String line = null;  
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    try 
	    {  
	        while ((line = reader.readLine()) != null) 
	        {  
	            sb.append(line + "\n");  
	        }  
	    } catch (IOException e) 
	    {  
	        e.printStackTrace();  
	    } finally 
	    {  
	        try 
	        {  
	            if(null != is)
	            	is.close();  
	        } catch (IOException e)
	        {  
	            e.printStackTrace();  
	        }  
	    }  
	    
	    return sb.toString();  
	} 
	
	/**
     * @ brief : Socket 통신을 이용하여 BP Server와 결제를 진행하는 Function
     * @ param : String sendData -> BP Server에 전달할 Data
     * @ return : MsgConfirm -> Socket으로 부터 데이터를 Receive 받는 구조체
     */
	public static MsgConfirm iapProcessBPServer(String sendData, Context context, Defines.KOR_TELECOM_INFO telecom, String mcid, String min, String bpServerIP, int bpServerPort, String productID)
	{
		// Returns null when roaming without Wi-Fi. On Wi-Fi without mwlan, sendData goes through
		// the gateway tunnel and the data of the DataPacket reply becomes the user message. In
		// every other case it runs the BP socket exchange through BpProcess.
		MsgConfirm returnValue = null;

		//MwlanManager
		MwlanManager mwlanManager = new MwlanManager(context);

		//Roaming상태이고, WiFi구간 아니면 Server연결하지 않는다.
		if(DeviceUtil.isRoaming() && !DeviceUtil.isWifiConnected(context))
		{
			Logger.i("[NetworkM] isRoaming : true");
			Logger.i("[NetworkM] The connection to the server has been limited. (Roaming & Not WiFi zone)");
			return null;
		}

		//WiFi 연결 상태 Check
		if(DeviceUtil.isWifiConnected(context))
		{
			//mwlan 설치 단말인지 check
			if(mwlanManager.androidVersionCheck() && !mwlanManager.isMwlanFullVerInstalled())
			{
				// A missing full mwlan install on a qualifying Android version only closes the
				// progress dialog and logs it. The flow continues to the availability check.
				PopupDialog.dismissProgressDialog();
				Logger.i("[NetworkM] mwlan isInstalled : false");
			}

			Logger.i("[NetworkM] mwlan Api Version : " + mwlanManager.getMwlanApiVersion());

			//mwlan 세팅
			if(!mwlanManager.isMwlanAvailable())
			{
				Logger.i("[WIFI G/W] Connect Start");

				//send data setting-------------------------------------------------------------
				StringBuffer strBuf;
				strBuf = new StringBuffer();
				strBuf
					.append(sendData);
				// Unlike the HTTP path, sendData is tunnelled as it is, with no HTTP header around
				// it.
				SocketMakeByte.TunnelingSendDataParam.strBuf = strBuf;

				Logger.d("PackageName:"+ PackageInfoUtil.getPackgaeName(context));
				WifiGWsocket wifiGWsocket;
				wifiGWsocket = new WifiGWsocket(PackageInfoUtil.getPackgaeName(context));

				// The tunnel targets IF_SERVER_HOST and IF_SERVER_PORT, not the bpServerIP and
				// bpServerPort arguments.
				WifiGWsocket.serviceAddress = Defines.IF_SERVER_HOST;
				WifiGWsocket.servicePort = Defines.IF_SERVER_PORT;

				try
				{
					wifiGWsocket.wifiGWrun();
				} catch (Exception e)
				{
					Logger.e(e.toString());

					returnValue = new MsgConfirm();
					returnValue.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_SOCKET_FAIL);
					//Tunneling error처리
					returnValue.setUserMessage(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg());

					return returnValue;
				}

				//response data 파싱 처리
				byte[] msg = wifiGWsocket.getResultMsgByte();

				DataPacket dataPacket = new DataPacket();
				dataPacket.parse(msg);

				returnValue = new MsgConfirm();
				// The reply data is turned into text with the platform default charset.
				returnValue.setUserMessage(new String(dataPacket.getData()));

  				return returnValue;
			}
			Logger.i("[NetworkM] mwlan isAvailable : true");

			//mwlan에 WiFi접속을 요청한다.
			mwlanManager.connectMwlan();
		}

		// This path is also taken when Wi-Fi is off. getBytes uses the platform default charset.
		return BpProcess(sendData.getBytes(), context, telecom, mcid, min, bpServerIP, bpServerPort, productID);
	}


	/**
	 * BP Server에 결제 요청하는 내부 함수. 
	 * 
	 * @param sendData : BP Server에 전달할 Data
	 * @param context
	 * @param telecom : KOR_TELECOM_INFO Enum 값
	 * @param mcid : Application ID
	 * @param min : 전화번호
	 * @param bpServerIP : bp Server Host
	 * @param bpServerPort : bp Server Port
	 * @param productID : Product id
	 * @return
	 */
	private static MsgConfirm BpProcess(byte[] sendData, Context context, Defines.KOR_TELECOM_INFO telecom, String mcid, String min, String bpServerIP, int bpServerPort, String productID)
	{
		//BP Server에 연결 //////////////////////////////////////////////////////
		MsgConfirm result = iapConnectBP(context, telecom, mcid, min, bpServerIP, bpServerPort, productID);
		/////////////////////////////////////////////////////////////////////////

		if(null != result && null != result.getMsg() && result.getMsg().length > 0)
		{
			String str = null;
			try{
				// The connect reply is decoded as EUC-KR and, after trimming, compared with the
				// server's success word. A decode failure returns ERR_SOCKET_FAIL with the
				// exception text.
				str = new String(result.getMsg(), "euc-kr");
			}catch(Exception e){
				MsgConfirm returnValue = new MsgConfirm();
				returnValue.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_SOCKET_FAIL);
				returnValue.setUserMessage("[Exception] BPDataJob() : " + e.toString());
				return returnValue;
			}

			//socket연결 성공이면 Data를 보낸다.
			if(null != str && "성공".equals(str.trim()))
			{
				//BP Server에 data 전송 및 Receive
				byte[] resultSendDataBP = iapSendDataBP(sendData);

				//socket연결 해제
				MsgConfirm returnValue = new MsgConfirm();
				// null from iapSendDataBP means the write or the receive failed, and it maps to
				// ERR_SOCKET_FAIL. Otherwise the reply data becomes the user message. In both
				// cases the socket is closed before returning.
				if(null == resultSendDataBP)
				{
					returnValue.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_SOCKET_FAIL);
					returnValue.setUserMessage("네트워크 BP 소켓 ERROR");
				}
				else
				{
					returnValue.setUserMessage(new String(resultSendDataBP));
				}
				iapCloseBP();
				return returnValue;
			}
			else 
			{
				//BP Server에 대한 socket연결 실패이면 결과 값을 반환한다.(message는 연결 실패 코드가 return 된다.)
				MsgConfirm returnValue = new MsgConfirm();
				// Any reply other than the success word is passed back as the user message, and
				// the socket is closed.
				returnValue.setUserMessage(new String(str));
				iapCloseBP();
				return returnValue;
			}
		}
		else
		{
			// A null result or one without message bytes ends here with ERR_SOCKET_FAIL. This
			// branch does not call iapCloseBP, so connectBP stays as iapConnectBP left it.
			MsgConfirm returnValue = new MsgConfirm();
			returnValue.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_SOCKET_FAIL);
			returnValue.setUserMessage("네트워크 BP 소켓 ERROR");
			return returnValue;
		}
	}
	
	
/*	--------------------- BP Server와 연결 및 결제 처리 내부함수 선언 시작 부분 ------------------------ */
	/**
	 * @brief : BP Server 연결 
	 * Socket을 BP에 등록하고, iapSendInitBP, iapReceiveBP를 호출한다. connectBP가 true이면(이미 연결 중) -1을 반환한다.
	 * @return -> Receive data가 담긴 구조체 전달
	 */
	private static MsgConfirm iapConnectBP(Context context, Defines.KOR_TELECOM_INFO telecom, String mcid, String min,
			String bpServerIP, int bpServerPort, String productID)
	{
		// The steps run in a fixed order: open the socket, set connectBP, write the init packet,
		// then read one reply and parse it into msgConfirm. The socket connects to IF_SERVER_HOST
		// and IF_SERVER_PORT_BP. bpServerIP and bpServerPort only travel inside the init packet.
		Logger.d("[NetworkM_BP] iapConnectBP() start ");
		
		//mwlan manager
		@SuppressWarnings("unused")
		MwlanManager mwlanManager = new MwlanManager(context);
		
		//Socket Message 전달 클래스
		MsgConfirm msgConfirm = new MsgConfirm();
		
		//HTTP Connection Status
		@SuppressWarnings("unused")
		boolean mwlanConnect = false;
		
		//로밍상태이고, WiFi구간 아니면 Server연결하지 않는다.
		if(DeviceUtil.isRoaming() && !DeviceUtil.isWifiConnected(context))
		{
			Logger.d("[NetworkM] isRoaming : true");
			Logger.i("[NetworkM] The connection to the server has been limited. (Roaming & Not WiFi zone)");
			
			return null;
		}
		
		Logger.d("[NetworkM_BP] connectBP = "+connectBP);
		
		// A connect while one is already open returns ERR_ALREADYCONNECTED and leaves the existing
		// socket and streams untouched.
		if(connectBP){
			msgConfirm.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_ALREADYCONNECTED);
			return msgConfirm;
		}
		
		try{
			socketBP = new Socket();
			socketBP.connect(new InetSocketAddress(Defines.IF_SERVER_HOST, Defines.IF_SERVER_PORT_BP), Defines.SOCKET_TIMEOUT);
			Logger.d("[NetworkM_BP] socketBP.connect() Success ");
			inputStreamBP = socketBP.getInputStream();
			outputStreamBP = socketBP.getOutputStream();
		}catch(Exception e){
			Logger.e("[Exception] iapConnectBP() : " + e.toString());
			
			// After a connect failure the flag stays false. socketBP still refers to the new,
			// unconnected Socket until iapCloseBP resets it.
			connectBP = false;
			msgConfirm.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_CONNECT_FAIL);
			msgConfirm.setUserMessage("네트워크 연결을 확인 해주시기 바랍니다.");
			
			return msgConfirm;
		}
		// The flag is set before iapSendInitBP because iapWriteBP refuses to write while connectBP
		// is false.
		connectBP = true;
		
		//socket등록 정보
		Logger.d("[NetworkM_BP] * iapSendInitBP() *");
		msgConfirm = iapSendInitBP(msgConfirm, 'G', telecom, mcid, 
				                   min, bpServerIP.getBytes(), bpServerPort, productID);
		
		Logger.d("[NetworkM_BP] msgConfirm.getResultCode() : "+msgConfirm.getResultCode());

		// AE_SUCCESS and ERR_ALREADYINIT both go on to read the reply. Any other code returns the
		// network-check message while connectBP remains true.
		if(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS == msgConfirm.getResultCode() || Defines.IF_SOCKET_RESPONSE.ERR_ALREADYINIT == msgConfirm.getResultCode()){
			//정상이거나 -7이면 계속 진행한다.
		}else{
			msgConfirm.setUserMessage("네트워크 연결을 확인 해주시기 바랍니다.");
			
			return msgConfirm;
		}
		
		//Receive data
		Logger.d("[NetworkM_BP] * iapReceiveBP() *");
		byte[] recv = iapReceiveBP(msgConfirm);
		
		Logger.d("[NetworkM_BP] msgConfirm.getResultCode() : "+msgConfirm.getResultCode());
		// input stream 읽기 Fail 확인
		if(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS != msgConfirm.getResultCode())
		{
			// A receive failure returns with connectBP still true, and the caller gets no message
			// bytes to act on.
			msgConfirm.setUserMessage("네트워크 연결을 확인 해주시기 바랍니다.");
			return msgConfirm;
		}
		// recv holds the header followed by the body, and parse fills msgConfirm from those bytes.
		msgConfirm.parse(recv);
		
		return msgConfirm;
	}
		
	
	/**
	 * @brief : BP Server에 Init 전송
	 * 통신사, Application ID, 전화번호, IP, Port, Product ID 정보를 이용해서 IP Packet을 만들어 전송한다.
	 * @param msgConfirm -> 결과를 담을 구조체
	 * @param platformID -> 네트워크 구분 값
	 * @param svrID -> 통신사 정보
	 * @param applicationID -> Application ID
	 * @param min -> 전화번호
	 * @return
	 */
	private static MsgConfirm iapSendInitBP(MsgConfirm msgConfirm, char platformID, Defines.KOR_TELECOM_INFO svrID, String applicationID,
			                                String min, byte[] ip, int port, String productID)
	{
		// Builds the registration packet with PacketUtil.makeIPPacket and writes it. On a write
		// failure the code, ERR_DISCONNECTED or ERR_SEND_FAIL, is stored in msgConfirm. On success
		// msgConfirm is returned unchanged.
		Logger.d("[NetworkM] iapSendInitBP() start ");
		
		// make IP Packet
		byte[] packetBytes = PacketUtil.makeIPPacket(platformID, svrID, applicationID, min, ip, port, productID);
		Logger.d("[NetworkM] make IP Packet Success ");
		
		// Packet Send
		byte ret = iapWriteBP(packetBytes);
		Logger.d("[NetworkM] Packet Send(outputStream.write) Complete ");
	
		//결과코드 처리
		if(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS != ret){
			
			msgConfirm.setResultCode(ret);
			msgConfirm.setUserMessage("네트워크 연결을 확인 해주시기 바랍니다.");
		}
		
		return msgConfirm;
	}
	
	
	/**
	 * @brief : BP Server에 결제 데이터 전송
	 * 결제 관련 Data를 입력받아 outputStream에 write 한다.
	 * @param data -> 전송할 Data
	 * @return : 실패 시 null
	 */
	private static byte[] iapSendDataBP(byte[] data)
	{
		// dataPacket first collects the result code of iapReceiveBP, and parse later fills it with
		// the reply.
		DataPacket dataPacket = new DataPacket();
		
		Logger.d("[NetworkM] iapSendDataBP() start");
		
		// The payload is wrapped by PacketUtil.makeDPPacket. A failed write returns null without
		// reading any reply.
		byte[] packetBytes = PacketUtil.makeDPPacket(data);
		byte ret = iapWriteBP(packetBytes);

		if(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS != ret)
		{
			return null;
		}

		byte[] recv = iapReceiveBP(dataPacket);
		//debug
		if(null != recv)
			PacketUtil.packetDebug(recv, recv.length);
		
		// A failed receive leaves a non-success code in dataPacket, which gives null.
		if(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS != dataPacket.getResultCode())
		{
			return null;
		}
		dataPacket.parse(recv);
		
		return dataPacket.getData();
	}


	/**
	 * @brief : 준비된 데이터를 Socket을 이용해서 BP Server로 전송하는 함수
	 * 전달 받은 Byte Array의 값을 BP Server로 전송한다(0 반환:성공, -2 반환:미연결, -4 반환:전송 실패).
	 * @param sendBuf -> 전송할 Byte Array
	 * @return : byte (전송 결과)
	 */
	private static synchronized byte iapWriteBP(byte[] sendBuf)
	{
		// This method and iapReceiveBP are both static synchronized on the same class lock, so a
		// write and a read on the shared streams never run at the same time.
		if(!connectBP)
			return Defines.IF_SOCKET_RESPONSE.ERR_DISCONNECTED;
		
		try{
			outputStreamBP.write(sendBuf, 0, sendBuf.length);
			outputStreamBP.flush();
		}catch(IOException e){
			Logger.e("[Exception] iapWriteBP() : " + e.toString());
			return Defines.IF_SOCKET_RESPONSE.ERR_SEND_FAIL;
		}
		
		return Defines.IF_SOCKET_RESPONSE.AE_SUCCESS;
	}


	/**
	 * @brief : BP Server로부터 Socket을 이용해서 데이터를 수신하는 함수
	 * @param responsePacket -> 결과 코드를 담을 구조체
	 * @return : byte[] -> receive data (header + body), 실패 시 null
	 */
	private static synchronized byte[] iapReceiveBP(com.cynetix.lguiab.util.Header responsePacket)
	{
		// Reads a fixed-size header, then a body whose length is the decimal text in header bytes
		// 2 to 11. For example, if those ten bytes are "       345", trimming gives "345" and 345
		// body bytes are read.
		Logger.d("[NetworkM] iapReceiveBP() start");
		
		byte[] header = null;
		byte[] data = null;
		byte[]returnData = null;

		int receivedBytes = 0;
		int reads = 0;
		int dataLen = 0;
	
		try
		{
			//read header (12byte)
			header = new byte[Defines.PACKET_HEADER_SIZE];
			
			// read may return fewer bytes than requested, so the loop keeps filling from offset
			// receivedBytes. End of stream before the header is complete gives ERR_RECV_FAIL.
			while (receivedBytes < Defines.PACKET_HEADER_SIZE)		//12 bytes
			{
				reads = inputStreamBP.read(header, receivedBytes, header.length - receivedBytes);
				if (reads == -1)		//스트림 종료 시
				{
					responsePacket.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_RECV_FAIL);
					return null;
				}
				receivedBytes += reads;
			}
			Logger.d("[NetworkM] iapReceiveBP() Header Receive Complete ");
			
			//header의 2번째 byte부터 10byte가 body 길이
			String bodyDataLen = new String(header, 2, 10).trim();
			// A blank length field fails here. Text that is not a number makes parseInt throw, and
			// the catch below turns that into ERR_RECV_FAIL.
			if(bodyDataLen.length() <= 0)
			{
				responsePacket.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_RECV_FAIL);
				return null;
			}
			dataLen = Integer.parseInt(bodyDataLen);
			Logger.d("[NetworkM] iapReceiveBP() Data Length: "+dataLen);
			if(dataLen < 0)
			{
				responsePacket.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_RECV_FAIL);
				return null;
			}
			
			// Initial capacity is capped at 8192, so a large declared length does not allocate
			// memory up front; the buffer grows as bytes arrive.
			ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(dataLen, 8192));
			byte[] chunk = new byte[8192];

			//read data
			receivedBytes = 0;
			while (receivedBytes < dataLen)
			{
				reads = inputStreamBP.read(chunk, 0, Math.min(chunk.length, dataLen - receivedBytes));
				if (reads == -1)
				{
					// End of stream partway through the body keeps the bytes read so far instead
					// of failing.
					break;
				}
				body.write(chunk, 0, reads);
				receivedBytes += reads;
			}
			data = body.toByteArray();
		}
		catch (Exception e)
		{
			Logger.e("[Exception] iapReceiveBP() : " + e.toString());
			
			responsePacket.setResultCode(Defines.IF_SOCKET_RESPONSE.ERR_RECV_FAIL);
			return null;
		}
		
		//read data complete// 
		returnData = new byte[header.length+data.length];
		// returnData is sized for header plus body, with the header copied first and the body
		// placed directly after it.
		System.arraycopy(header, 0, returnData, 0, header.length);
		System.arraycopy(data, 0, returnData, header.length, data.length-1);
	
		// The success code is set only when a holder was passed in.
		if(null != responsePacket)
			responsePacket.setResultCode(Defines.IF_SOCKET_RESPONSE.AE_SUCCESS);
		
		PacketUtil.packetDebug(returnData, header.length+data.length);
		
		return returnData;
	}
	
	
/*	---------------------- BP Server와 연결 처리 종료에 필요한 내부 함수 선언 시작 부분 ------------------------  */
	public static boolean isBPConnect(){
		// Reports only the shared flag and does not check the socket itself.
		return connectBP;
	}
	
	
	/**
	 * @brief : BP Server 연결 해제
	 * 모든 stream 종료 후 초기화 한다.
	 * @return : 항상 0
	 */
	public static int iapCloseBP()
	{
		// Each close has its own try, so a failure in one does not stop the others. All fields are
		// then reset, so a later iapConnectBP can open a new socket. With nothing open, the call
		// just resets the fields.
		try{
			if(null != inputStreamBP)
				inputStreamBP.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(null != outputStreamBP)
				outputStreamBP.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(null != socketBP)
				socketBP.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		inputStreamBP = null;
		outputStreamBP = null;
		
		socketBP = null;
		
		connectBP = false;
		
		return 0;
	}	
}
