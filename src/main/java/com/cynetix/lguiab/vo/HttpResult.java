package com.cynetix.lguiab.vo;

/**
 * HTTP 요청 결과 VO: the HTTP status (or 9001/9002 for a failed connection) and the response body.
 */
public class HttpResult {
	private int status = 0;
	private String responseMsg = null;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getResponseMsg() {
		return responseMsg;
	}
	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
