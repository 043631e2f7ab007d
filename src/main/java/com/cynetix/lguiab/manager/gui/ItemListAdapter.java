/*
 * Holds the rows in a list in the order they were added and hands them to a list view by position.
 * The item id is simply the position.
 */
package com.cynetix.lguiab.manager.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 구매 내역 리스트 Adapter. Each row is a new PurchaseListView, because only its constructor
 * formats the dates.
 */
public class ItemListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ListItem> mItems = new ArrayList<ListItem>();

	public ItemListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Null or duplicate items are kept as given.
	 */
	public void addItem(ListItem item) {
		mItems.add(item);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row view.
		return new PurchaseListView(mContext, mItems.get(position));
	}
}
