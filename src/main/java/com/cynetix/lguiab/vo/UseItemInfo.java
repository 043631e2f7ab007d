package com.cynetix.lguiab.vo;

/**
 * 아이템 사용(UseItem) 응답 VO
 * cnt is kept as the server sent it.
 */
public class UseItemInfo extends MessageInfo {
	private String pid = null;
	private String productName = null;
	private String cnt = null;

	public UseItemInfo(){
		super();
	}

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCnt() {
		return cnt;
	}
	public void setCnt(String cnt) {
		this.cnt = cnt;
	}
}
