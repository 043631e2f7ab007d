/*
 * Runs one request and response exchange with a gateway over a plain TCP socket. socketConnect
 * opens the socket and caches its streams, socketRequest writes the packet chosen by socketType,
 * one of the two response readers parses the reply, and socketColse releases everything. Calls
 * must follow that order, since the writer and readers use the cached streams. Failures record a
 * code in the SocketError singleton before returning null or false, or before rethrowing. The
 * socket field is static and shared by all instances, while the streams belong to each instance.
 */
package com.cynetix.lguiab.manager.net.wifimgr;

import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.net.wifimgr.common.SocketCommond;
import com.cynetix.lguiab.manager.net.wifimgr.gwbyte.SocketMakeByte;
import com.cynetix.lguiab.manager.net.wifimgr.info.SocketError;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PacketUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketRun {
    /**
     * Selects which packet socketRequest builds; the constructor's -1 matches none of the
     * SocketCommond types.
     */
    private int socketType;

    private InputStream wifiGWinputStream = null;
    private OutputStream wifiGWoutputStream = null;
    /**
     * Static, so every SocketRun shares one socket: socketConnect on any instance replaces it, and
     * socketColse on any instance nulls it for all of them.
     */
    private static Socket wifiGWsocket = null;

    SocketRun(){
        socketType = -1;
    }

    public void setSocketType(int _socketType){
        socketType = _socketType;
    }

    /**
     * Connects with socketTimeout in milliseconds, then caches the socket's streams for the
     * request and response methods. Any exception from connecting or from getting the streams
     * records ERR_CONNECT_EXCEPTION_FAIL and is rethrown.
     */
    public boolean socketConnect(String socketIp, int socketPort, int socketTimeout) throws Exception{
        try{
            wifiGWsocket = new Socket();
            wifiGWsocket.connect(new InetSocketAddress(socketIp, socketPort), socketTimeout);
            if (!wifiGWsocket.isConnected()){
                Logger.d("[WIFI G/W][CONNECT]ERROR: is connect result(true/false) : "+wifiGWsocket.isConnected());
                SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_CONNECT_ARREDY_FAIL);
                return false;
            }
            wifiGWinputStream  = wifiGWsocket.getInputStream();
            wifiGWoutputStream = wifiGWsocket.getOutputStream();

            return wifiGWsocket.isConnected();
        } catch(Exception e) {
            SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_CONNECT_EXCEPTION_FAIL);
            throw e;
        }
    }

    /**
     * Needs socketConnect to have succeeded and setSocketType to have chosen a known type.
     * Otherwise the write throws, ERR_SEND_WRITE_FAIL is recorded and the exception is rethrown.
     * Returns true only once the packet is written and flushed.
     */
    public boolean socketRequest() throws Exception{
        byte[] sendBuf = null;

        if (socketType == SocketCommond.WIFIGW_SOCKET_SESSION_TYPE)
            sendBuf = SocketMakeByte.sessionMakePacket();
        else if (socketType == SocketCommond.WIFIGW_SOCKET_TUNNELING_INIT_TYPE)
            sendBuf = SocketMakeByte.tunnelingMakePacket();
        else if (socketType == SocketCommond.WIFIGW_SOCKET_TUNNELING_SENDDATA_TYPE)
            sendBuf = SocketMakeByte.etcPacket();

        try {
            wifiGWoutputStream.write(sendBuf, 0, sendBuf.length);
            wifiGWoutputStream.flush();
        } catch (Exception e) {
            SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SEND_WRITE_FAIL);
            throw e;
        }

        return true;
    }

    /**
     * Holds a reply: header is the 24-byte header when one was read, and body is the payload.
     * Either can be null, depending on which reader filled it.
     */
    class SocketResponseByte {
        public byte[] header = null;
        public byte[] body = null;
    }

    /**
     * Reads a fixed 24-byte header, then exactly the body length stated in it. Returns null, after
     * recording an error code, if the stream ends inside the header or if the length is negative.
     */
    public SocketResponseByte socketResponseIsHeader() throws Exception{
        byte[] header = null;
        byte[] body = null;
        byte[] returnData = null;
        int bytesRead       = 0;
        int current_read    = 0;
        int dataLen = 0;
        int PACKET_HEADER_SIZE = 24;

        header = new byte[PACKET_HEADER_SIZE];

        Logger.d("[WIFI G/W][RESPONSE]While Read SCKET Buffer[HEADER] START");
        // read may return fewer bytes than requested, so the loop keeps filling from offset
        // bytesRead until all 24 bytes arrive. A result of -1 means the peer closed the connection
        // mid-header.
        while (bytesRead < PACKET_HEADER_SIZE) {
            current_read = wifiGWinputStream .read(header, bytesRead, header.length - bytesRead);
            if (current_read == -1) {
                Logger.d("[WIFI G/W][RESPONSE]While Read HEADER [ERROR]");
                SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_HEADER_READ_FAIL);
                return null;
            }
            bytesRead = bytesRead + current_read;
        }
        Logger.d("[WIFI G/W][RESPONSE]While Read SCKET Buffer[HEADER] END");

        Logger.d("[WIFI G/W][RESPONSE]Response *Header* Print(header.length) : "+header.length);
        if( WifiGWsocket.printByte ) PacketUtil.packetDebug(header, header.length);

        // A second header byte of 0x02 only records an error code; parsing continues and the
        // response is still returned.
        if (header[1] == 0X02) {
            Logger.e("[WIFI G/W][RESPONSE]Header == 0x02 [ERROR]");
            SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_HEADER_ERROR_CODE);
        }

        // Bytes 20 to 23 hold the body length in big-endian order: for example, 00 00 01 00 gives
        // 256.
        byte[] b_data_size = new byte[4];
        System.arraycopy(header,20,b_data_size,0,b_data_size.length);
        try {
            ByteBuffer buff = ByteBuffer.wrap(b_data_size);
            buff.order(ByteOrder.BIG_ENDIAN);
            dataLen = buff.getInt();
            // A zero length means the reply is header-only, so it is returned with body left null.
            if (dataLen == 0){
                Logger.d("[WIFI G/W][RESPONSE]While Read BODY_LENGTH [ERROR]:[dataLen == 0]");
                returnData = new byte[header.length];
                System.arraycopy(header,0,returnData,0,header.length);

                SocketResponseByte responseByte = new SocketResponseByte();
                responseByte.header = header;

                return responseByte;
            }else if(dataLen < 0) {
                Logger.d("[WIFI G/W][RESPONSE]While Read BODY_LENGTH [ERROR]:[dataLen < 0]");
                SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_DATA_LENGTH_NOTINT_FAIL);
                return null;
            }
        } catch (Exception e){
            Logger.d("[WIFI G/W][RESPONSE]While Read BODY_LENGTH [ERROR]:"+e.toString());
            SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_DATA_LENGTH_EXCEPTION_FAIL);
            return null;
        }
        Logger.d("[WIFI G/W][RESPONSE]Response Data Length: "+dataLen);
        // The buffer is capped at 8192 bytes. A 20000-byte body is read in passes of at most 8192,
        // 8192 and 3616 bytes, while a 100-byte body uses a 100-byte buffer.
        int chunkSize = Math.min(dataLen, 8192);
        ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];

        // socket data read
        bytesRead = 0;
        Logger.d("[WIFI G/W][RESPONSE]While Read SCKET Buffer[BODY] START");
        while (bytesRead < dataLen) {
            // Each read asks for no more than what remains, so no bytes beyond this body are
            // consumed.
            current_read = wifiGWinputStream.read(chunk, 0, Math.min(chunk.length, dataLen - bytesRead));
            // If the stream ends early, the loop stops and the partial body read so far is still
            // returned, with ERR_RECV_BODY_READ_FAIL recorded for the caller to check.
            if (current_read == -1) {
                Logger.d("[WIFI G/W][RESPONSE]While Read BODY [ERROR]");
                SocketError.getInstance().setResultCode(Defines.IF_WIFIGW_SOCKET_ERROR.ERR_RECV_BODY_READ_FAIL);
                break;
            }
            bodyStream.write(chunk, 0, current_read);
            bytesRead = bytesRead + current_read;
        }
        body = bodyStream.toByteArray();
        Logger.d("[WIFI G/W][RESPONSE]While Read SCKET Buffer[BODY] END");


        returnData = new byte[header.length + body.length];
        System.arraycopy(header, 0, returnData, 0, header.length);
        if (body.length > 0) {
            System.arraycopy(body, 0, returnData, header.length, body.length-1);
        }

        Logger.d("[WIFI G/W][RESPONSE]Response Print(Header/Body) byte length : "+header.length+"/"+body.length+"/"+returnData.length);
        Logger.d("[WIFI G/W][RESPONSE]Response *Body* Print(body.length) : "+body.length);
        if( WifiGWsocket.printByte ) PacketUtil.packetDebug(body, body.length);

        SocketResponseByte responseByte = new SocketResponseByte();
        responseByte.header = header;
        responseByte.body = body;

        return responseByte;
    }

    /**
     * For replies without the 24-byte header: the whole result from PacketUtil goes into body, and
     * header stays null.
     */
    public SocketResponseByte socketResponseNotHeader() throws Exception{
        byte[] buf = PacketUtil.readDataBuffer(wifiGWinputStream);

        SocketResponseByte responseByte = new SocketResponseByte();
        responseByte.body = buf;

        return responseByte;
    }


    /**
     * Each close has its own try, so a failure on one still lets the others close. All three
     * fields are nulled afterwards, and 0 is returned whatever happened.
     */
    public int socketColse() throws Exception{
        try{
            if (wifiGWinputStream != null) {
                wifiGWinputStream.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try{
            if (wifiGWoutputStream != null) {
                wifiGWoutputStream.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try{
            if (wifiGWsocket != null) {
                wifiGWsocket.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        wifiGWinputStream = null;
        wifiGWoutputStream = null;
        wifiGWsocket = null;

        return 0;
    }
}
