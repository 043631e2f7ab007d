/*
 * Static factories that build the request packet for each step. The session and tunneling-init
 * packets carry a header and a body, while the send-data packet is built from its body alone.
 */
package com.cynetix.lguiab.manager.net.wifimgr.gwbyte;

public class SocketMakeByte {

	public static byte[] sessionMakePacket() throws Exception{
		WifiGWSessionMakeByte maker = new WifiGWSessionMakeByte();
		return maker.makePacketISHeaderISBody();
	}
	
	public static byte[] tunnelingMakePacket() throws Exception{
		WifiGWTunnelingInitMakeByte maker = new WifiGWTunnelingInitMakeByte();
		return maker.makePacketISHeaderISBody();
	}
	
	public static class TunnelingSendDataParam{
		/**
		 * Text for the send-data step, read in the WifiGWTnnelingSendDataMakeByte constructor; it
		 * must be set before etcPacket is called.
		 */
		public static StringBuffer strBuf = null;
	}
	
	public static byte[] etcPacket() throws Exception{
		WifiGWTnnelingSendDataMakeByte maker = new WifiGWTnnelingSendDataMakeByte();
		return maker.makePacketISBody();
	}
}
