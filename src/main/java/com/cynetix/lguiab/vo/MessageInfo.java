/*
 * A mutable holder for a server reply, filled field by field. Service name and the two times can
 * only be set, while result code, status and message can also be read back. Fields start as null
 * or 0, so an instance whose status was never set reads status 0.
 */
package com.cynetix.lguiab.vo;

/**
 * 서버 응답 공통 VO
 * status 0 is success; the subclasses add the data of each service.
 */
public class MessageInfo {
	private String serviceName = null;
	private String requestTime = null;
	private String responseTime = null;
	private int resultCode = 0;
	private int status = 0;
	private String msg = null;

	public MessageInfo(){
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
