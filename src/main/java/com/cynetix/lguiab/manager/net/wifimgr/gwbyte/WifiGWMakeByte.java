package com.cynetix.lguiab.manager.net.wifimgr.gwbyte;

import com.cynetix.lguiab.manager.net.wifimgr.WifiGWsocket;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PacketUtil;

public abstract class WifiGWMakeByte {

	
	public byte[] makePacketISHeaderISBody() throws Exception{
		
		byte[] headerByte = makeHeaderPacket();
		byte[] boydByte = makeBodyPacket();
		
		int packetLen = 0;
		int offset = 0;

		packetLen = (headerByte.length+boydByte.length);
		byte totalByte[] = null;
		
		totalByte = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			totalByte[i] = 0;
		}
		
		System.arraycopy(headerByte, 0, totalByte, offset, headerByte.length);
		offset+=headerByte.length;
		System.arraycopy(boydByte, 0, totalByte, offset, boydByte.length);
		offset+=boydByte.length;
		
		Logger.d ("[WIFI G/W][REQUEST]Request Print(Header/Body/Total) byte length : "+headerByte.length+"/"+boydByte.length+"/"+totalByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Header* Print(header.length) : "+headerByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(headerByte, headerByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Body* Print(body.length) : "+boydByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(boydByte, boydByte.length);
		
		return totalByte;
	}
	
	public byte[] makePacketISBody() throws Exception{
		
		byte[] boydByte = makeBodyPacket();
		
		int packetLen = 0;
		int offset = 0;

		packetLen = (boydByte.length);
		byte totalByte[] = null;
		
		totalByte = new byte[packetLen];
		for (int i = 0; i < packetLen; i++) {
			totalByte[i] = 0;
		}
		
		System.arraycopy(boydByte, 0, totalByte, offset, boydByte.length);
		offset+=boydByte.length;
		
		Logger.d ("[WIFI G/W][REQUEST]Request Print(Body/Total) byte length : "+boydByte.length+"/"+totalByte.length);
		Logger.d ("[WIFI G/W][REQUEST]Request *Body* Print(body.length) : "+boydByte.length);
		if(WifiGWsocket.printByte) PacketUtil.packetDebug(boydByte, boydByte.length);
		
		return totalByte;
	}
	
	public abstract byte[] makeHeaderPacket() throws Exception;
	public abstract byte[] makeBodyPacket() throws Exception;
}
