/*
 * Template for gateway request packets: subclasses build the header and body arrays, and this
 * class joins them and logs their lengths and, if WifiGWsocket.printByte is set, their bytes.
 */
package com.cynetix.lguiab.manager.net.wifimgr.gwbyte;

import com.cynetix.lguiab.manager.net.wifimgr.WifiGWsocket;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PacketUtil;

public abstract class WifiGWMakeByte {

	
	public byte[] makePacketISHeaderISBody() throws Exception{
		
		byte[] headerByte = makeHeaderPacket();
		byte[] bodyByte = makeBodyPacket();
		
		int packetLen = 0;
		int offset = 0;

		// The body is placed right after the header. For example, a 60-byte header and a 20-byte
		// body give an 80-byte packet whose body starts at offset 60.
		packetLen = (headerByte.length+bodyByte.length);
		byte totalByte[] = null;
		
		totalByte = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			totalByte[i] = 0;
		}
		
		System.arraycopy(headerByte, 0, totalByte, offset, headerByte.length);
		offset+=headerByte.length;
		System.arraycopy(bodyByte, 0, totalByte, offset, bodyByte.length);
		offset+=bodyByte.length;
		
		Logger.d ("[WIFI G/W][REQUEST]Request Print(Header/Body/Total) byte length : "+headerByte.length+"/"+bodyByte.length+"/"+totalByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Header* Print(header.length) : "+headerByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(headerByte, headerByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Body* Print(body.length) : "+bodyByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(bodyByte, bodyByte.length);
		
		return totalByte;
	}
	
	/**
	 * Does not call makeHeaderPacket, so a subclass's header fields are not part of a packet built
	 * this way. The result holds the same bytes as the body.
	 */
	public byte[] makePacketISBody() throws Exception{
		
		byte[] bodyByte = makeBodyPacket();
		
		int packetLen = 0;
		int offset = 0;

		packetLen = (bodyByte.length);
		byte totalByte[] = null;
		
		totalByte = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			totalByte[i] = 0;
		}
		
		System.arraycopy(bodyByte, 0, totalByte, offset, bodyByte.length);
		offset+=bodyByte.length;
		
		Logger.d ("[WIFI G/W][REQUEST]Request Print(Body/Total) byte length : "+bodyByte.length+"/"+totalByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Body* Print(body.length) : "+bodyByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(bodyByte, bodyByte.length);
		
		return totalByte;
	}
	
	public abstract byte[] makeHeaderPacket() throws Exception;
	public abstract byte[] makeBodyPacket() throws Exception;
}
