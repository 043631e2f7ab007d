/*
 * Stores the single byte at offset HEADER_SIZE as the result code, after Header parses the bytes
 * before it.
 */
package com.cynetix.lguiab.util;

public class Confirm extends Header {
	private byte resultCode;
	public Confirm(){};
	
	@Override
	protected void parse(byte[] packet) {
		super.parse(packet);
		resultCode = packet[HEADER_SIZE];
	}

	@Override
	public byte getResultCode() {
		return resultCode;
	}

	@Override
	public void setResultCode(byte resultCode) {
		this.resultCode = resultCode;
	}
}
