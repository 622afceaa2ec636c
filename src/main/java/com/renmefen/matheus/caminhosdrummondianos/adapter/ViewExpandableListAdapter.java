/*
 * Expandable list adapter whose groups are ListViewGroup objects built in advance. Each group's
 * header view is shown as the group row, and its stored child views are shown as the child rows.
 * Callers add groups with addGroup, and group positions follow the order of those calls. No views
 * are inflated or recycled here, so rows added after the list is attached appear only once
 * notifyDataSetChanged is called.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.Vector;

public class ViewExpandableListAdapter extends BaseExpandableListAdapter {
  private static final String TAG = ViewExpandableListAdapter.class.getSimpleName();
  Context mContext;

  /**
   * The order of this Vector defines the group position that the list passes back to every other
   * method.
   */
  Vector<ListViewGroup> mList = new Vector<ListViewGroup>();

  public ViewExpandableListAdapter(Context context) {
    mContext = context;
  }

  public void addGroup(ListViewGroup group) {
    mList.add(group);
  }

  @Override
  public int getGroupCount() {
    Log.d(TAG, "getGroupCount");
    return mList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    Log.d(TAG, "getChildrenCount");
    // The child count is the group's Vector size, so views added to a ListViewGroup are counted
    // straight away.
    return mList.get(groupPosition).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    Log.d(TAG, "getGroup");
    return mList.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    Log.d(TAG, "getChild");
    return mList.get(groupPosition).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    Log.d(TAG, "getGroupId");
    // All groups and children share id 0, and hasStableIds below returns false to match.
    return 0;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    Log.d(TAG, "getChildId");
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    Log.d(TAG, "hasStableIds");
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    Log.d(TAG, "getGroupView(" + (isExpanded?"expanded)":"not expanded)"));
    // convertView is ignored. The group's stored header is returned whether the group is expanded
    // or collapsed.
    return mList.get(groupPosition).getView();
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    Log.d(TAG, "getChildView group(" + groupPosition + ")" + "child(" + childPosition + ")");
    // The stored child view is returned directly and convertView is not reused, so every child
    // view belongs to exactly one row.
    return mList.get(groupPosition).get(childPosition);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    Log.d(TAG, "isChildSelectable group(" + groupPosition + ")child(" + childPosition + ")");
    // Every child row is selectable, so child clicks reach the list's OnChildClickListener.
    return true;
  }

}
