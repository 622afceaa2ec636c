/*
 * One group of an expandable list: it keeps the group's header view and, being a Vector itself,
 * the child views in order.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.content.Context;
import android.view.View;

import java.util.Vector;

public class ListViewGroup extends Vector<View> {
	Context mContext;
	View mView;

	public ListViewGroup(Context context, View view) {
		mContext = context;
		mView = view;
	}

	public void addView(View view) {
		this.add(view);
	}

	public View getView(int i) {
		// An index past the end returns null instead of throwing; with two children, getView(2) is
		// null.
		return (i < this.size() ? this.get(i) : null);
	}

	public View getView() {
		return mView;
	}
}
