package com.cynetix.lguiab.util;

/**
 * BP 서버 응답 구조체: the result code comes from Confirm, the message is the packet body after the
 * 12-byte header, and userMessage is the text shown to the user.
 */
public class MsgConfirm extends Confirm {
	private byte[] msg;
	private String userMessage;

	public MsgConfirm(){};

	@Override
	public void parse(byte[] packet) {
		super.parse(packet);
		msg = new byte[packet.length - HEADER_SIZE];
		System.arraycopy(packet, HEADER_SIZE, msg, 0, msg.length);
	}

	public byte[] getMsg() {
		return msg;
	}

	public String getUserMessage() {
		return userMessage;
	}

	public void setUserMessage(String userMessage) {
		this.userMessage = userMessage;
	}
}
