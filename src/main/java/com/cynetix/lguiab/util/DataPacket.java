/*
 * Copies every byte after HEADER_SIZE into a fresh payload array; a header-only packet yields an
 * empty array.
 */
package com.cynetix.lguiab.util;

public class DataPacket extends Header {
	private byte[] data;
	
	public DataPacket() {};
	
	@Override
	public void parse(byte[] packet) {
		super.parse(packet);
		data = new byte[packet.length - HEADER_SIZE];
		System.arraycopy(packet, HEADER_SIZE, data, 0, packet.length-HEADER_SIZE);
	}

	public byte[] getData() {
		return data;
	}
}
