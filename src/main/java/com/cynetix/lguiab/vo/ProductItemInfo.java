/*
 * A plain holder of text fields for one product, all null until set. Price, use period and dates
 * are kept as the strings given, unparsed.
 */
package com.cynetix.lguiab.vo;

/**
 * 상품 데이터 항목 VO
 */
public class ProductItemInfo {
	private String pid = null;
	private String productName = null;
	private String productType = null;
	private String productKind = null;
	private String usePeriod = null;
	private String price = null;
	/**
	 * The accessors keep the name as written: getaID and setaID.
	 */
	private String aID = null;
	private String regDate = null;
	private String endDate = null;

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
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getProductKind() {
		return productKind;
	}
	public void setProductKind(String productKind) {
		this.productKind = productKind;
	}
	public String getUsePeriod() {
		return usePeriod;
	}
	public void setUsePeriod(String usePeriod) {
		this.usePeriod = usePeriod;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getaID() {
		return aID;
	}
	public void setaID(String aID) {
		this.aID = aID;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
