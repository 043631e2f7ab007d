package com.cynetix.lguiab.manager.gui;

/**
 * 구매 내역 리스트의 한 항목
 * getData: 0 regDate, 1 endDate, 2 productName, 3 price, 4 productKind.
 */
public class ListItem {
	private String[] mData;

	public ListItem(String regDate, String endDate, String productName, String price, String productKind) {
		mData = new String[] {regDate, endDate, productName, price, productKind};
	}

	public String getData(int index) {
		return mData[index];
	}
}
