/*
 * List adapter over views built in advance. Callers add finished views with addView, and the list
 * shows them by position, one row per view.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Vector;

public class ViewAdapter extends BaseAdapter {
  private static String TAG = ViewAdapter.class.getSimpleName();
  private Context mContext;
  private Vector<View> mTable = new Vector<View>();

  public ViewAdapter(Context context) {
    mContext = context;
  }

  public void addView(View view) {
    mTable.add(view);
  }

  @Override
  public int getCount() {
    int cnt = mTable.size();
    Log.d(TAG, "getCount = " + cnt);
    return cnt;
  }

  @Override
  public Object getItem(int position) {
    Log.d(TAG, "getItem");
    return mTable.get(position);
  }

  @Override
  public long getItemId(int position) {
    Log.d(TAG, "getItemId");
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Log.d(TAG, "getView");
    // convertView is never reused; the stored view for the position is returned as it is.
    return mTable.get(position);
  }

}
