/*
 * Builds the send-data packet. The constructor reads the static text from
 * SocketMakeByte.TunnelingSendDataParam and encrypts it through KSClientMeta into valueBuf. The
 * header uses Transaction_Type 5, Encryption_Type 1 and Service_Address_Type 2, and takes the
 * service address and port from WifiGWsocket's statics. The body holds the text's bytes as they
 * are, not valueBuf. Through SocketMakeByte.etcPacket only makePacketISBody runs, so this header
 * is built only when makePacketISHeaderISBody is called.
 */
package com.cynetix.lguiab.manager.net.wifimgr.gwbyte;

import com.cynetix.lguiab.manager.net.wifimgr.WifiGWsocket;
import com.cynetix.lguiab.manager.net.wifimgr.common.KSClientMeta;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PacketUtil;

public class WifiGWTnnelingSendDataMakeByte extends WifiGWMakeByte{
	
	private StringBuffer strBuf = null;
	private byte[] valueBuf = null;
	
	/**
	 * Exceptions are printed and swallowed here. If strBuf is null or encryption fails, valueBuf
	 * stays null, and makeHeaderPacket later throws NullPointerException at valueBuf.length.
	 */
	public WifiGWTnnelingSendDataMakeByte(){
		try{
			strBuf = SocketMakeByte.TunnelingSendDataParam.strBuf;
			valueBuf = KSClientMeta.getInstance().encrypt(strBuf.toString());
		}catch(Exception e){
			 e.printStackTrace();
		}
	}

	@Override
	public byte[] makeHeaderPacket() throws Exception {
		byte[] packetBytes = null;
		int packetLen = 0;
		int offset = 0;
			
		packetLen += 1; // Transaction_Type
		packetLen += 1; // Transaction_Result
		packetLen += 1; // Encryption_Type
		packetLen += 1; // Security_Product_Code
		packetLen += 2; // Service_Type
		packetLen += 1; // Service_Address_Type
		packetLen += 29; // Service_Address
		packetLen += 4; // Service_Port
		packetLen += 4; // CTN_Encryption_Size
		packetLen += 4; // Start_byte
		packetLen += 4; // End_byte
		packetLen += 4; // Original_Data_Length
		packetLen += 4; // Sending_Data_Length

		// Same 60-byte field layout as the session header, but every field is filled here.
		packetBytes = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			packetBytes[i] = 0;
		}

		
		byte Transaction_Type = 5;
		packetBytes[offset] = Transaction_Type;
		offset += 1;

		byte Transaction_Result = 0;
		packetBytes[offset] = Transaction_Result;
		offset += 1;

		byte Encryption_Type = 1;
		packetBytes[offset] = Encryption_Type;
		offset += 1;

		String Security_Product_Code = "S";
		System.arraycopy(Security_Product_Code.getBytes(), 0, packetBytes,
				offset, Security_Product_Code.length());
		offset += 1;

		String Service_Type = "50";
		System.arraycopy(Service_Type.getBytes(), 0, packetBytes, offset,
				Service_Type.length());
		offset += 2;

		byte Service_Address_Type = 2;
		packetBytes[offset] = Service_Address_Type;
		offset += 1;

		// The address is copied at its character length into a 29-byte field, with the rest left
		// zero; it must fit in 29 bytes so it does not reach the port field.
		String Service_Address = WifiGWsocket.serviceAddress;
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Header String]Service Address:"+ Service_Address);
		System.arraycopy(Service_Address.getBytes(), 0, packetBytes,offset, Service_Address.length());
		offset += 29;

		int Service_Port = WifiGWsocket.servicePort;
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Header String]Service Port:"+ String.valueOf(Service_Port));
		byte[] portBytes = PacketUtil.intToByte(Service_Port);
		System.arraycopy(portBytes, 0, packetBytes, offset,portBytes.length);
		offset += 4;

		// Written as zero explicitly; the offset still advances 4 bytes to keep the layout.
		int CTN_Encryption_Size = 0;
		byte[] ctnEncryptionSizeByte = PacketUtil.intToByte(CTN_Encryption_Size);
		System.arraycopy(ctnEncryptionSizeByte, 0, packetBytes, offset,ctnEncryptionSizeByte.length);
		offset += 4;

		int Start_byte = 11/* ctn size */;
		byte[] startByte = PacketUtil.intToByte(Start_byte);
		System.arraycopy(startByte, 0, packetBytes, offset, startByte.length);
		offset += 4;

		// End_byte and Sending_Data_Length use the encrypted length, while Original_Data_Length
		// uses the plain text's character count. For example, "abc" encrypted to 16 bytes gives
		// 27, 14 and 27.
		int End_byte = 11 + valueBuf.length;
		byte[] endByte = PacketUtil.intToByte(End_byte);
		System.arraycopy(endByte, 0, packetBytes, offset,endByte.length);
		offset += 4;

		int Original_Data_Length = 11 + strBuf.toString().length();
		byte[] originalDataLengthByte = PacketUtil.intToByte(Original_Data_Length);
		System.arraycopy(originalDataLengthByte, 0, packetBytes, offset,originalDataLengthByte.length);
		offset += 4;

		int Sending_Data_Length = 11 + valueBuf.length;
		byte[] sendingDataLengthByte = PacketUtil.intToByte(Sending_Data_Length);
		System.arraycopy(sendingDataLengthByte, 0, packetBytes, offset,sendingDataLengthByte.length);
		offset += 4;

		return packetBytes;
	}

	@Override
	public byte[] makeBodyPacket() throws Exception {
		byte[] packetBytes = null;

		int packetLen = 0;
		int offset = 0;

		// Sized by the text's bytes in the platform default charset, which can exceed its
		// character count for non-ASCII text.
		packetLen += strBuf.toString().getBytes().length;

		packetBytes = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			packetBytes[i] = 0;
		}

		System.arraycopy(strBuf.toString().getBytes(), 0, packetBytes, offset, strBuf.toString().getBytes().length);
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Body String]data:\n"+ strBuf.toString());
		
		return packetBytes;
	}

}
