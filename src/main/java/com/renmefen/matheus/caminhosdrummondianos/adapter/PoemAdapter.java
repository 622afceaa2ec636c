/*
 * A ViewAdapter under another name that adds no behaviour of its own.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.content.Context;

public class PoemAdapter extends ViewAdapter {
	public PoemAdapter(Context context) {
		super(context);
	}
}
