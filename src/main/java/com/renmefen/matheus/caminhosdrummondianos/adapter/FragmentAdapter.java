/*
 * Supplies a view pager with one page per fragment given to the constructor, and gives the first
 * three pages fixed titles. Each page is backed by a stack, and the fragment on top of it is the
 * one shown. getItem returns that top fragment. getItemPosition tells the pager where a fragment
 * sits, or that it belongs nowhere, so the pager can keep or discard its page.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.List;
import java.util.Stack;
import java.util.Vector;

public class FragmentAdapter extends FragmentStatePagerAdapter {
	private static String TAG = "FragmentAdapter";
	/**
	 * Holds one stack per page, in the order of the list given to the constructor, so the page
	 * count is the number of stacks.
	 */
	private List<Stack<Fragment>> mFragments = new Vector<Stack<Fragment>>();

	public FragmentAdapter(FragmentActivity activity, List<Fragment> fragments) {
		super(activity.getSupportFragmentManager());

		for (Fragment frag : fragments) {
			Stack<Fragment> stack = new Stack<Fragment>();
			stack.push(frag);
			mFragments.add(stack);
		}
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Log.d(TAG, "getPageTitle");
		String ret;
		// Titles are padded with spaces as written. Positions from 3 on get a generic label; for
		// example, position 4 gives "Item 4".
		switch (position) {
			case 0:
				ret = "        Mapa          ";
				break;
			case 1:
				ret = "        Poemas        ";
				break;
			case 2:
				ret = "        Filtro        ";
				break;
			default:
				ret = "Item " + position;
		}
		return ret;
	}

	public Fragment getItem(int position) {
		Log.d(TAG, "getItem");
		Stack<Fragment> stack = mFragments.get(position);
		return stack.peek();
	}

	@Override
	public int getItemPosition(Object object) {
		Log.d(TAG, "getItemPosition");
		// A fragment that is not on top of any stack gets POSITION_NONE, which makes the pager
		// drop that page and call getItem again. For example, with stacks [A], [B] and [C], B
		// gives 1 and any other object gives POSITION_NONE.
		int ret = POSITION_NONE;
		for (int i = 0, size = mFragments.size(); i < size; i++) {
			if (mFragments.get(i).peek().equals(object)) {
				ret = i;
				break;
			}
		}
		return ret;
	}
}
