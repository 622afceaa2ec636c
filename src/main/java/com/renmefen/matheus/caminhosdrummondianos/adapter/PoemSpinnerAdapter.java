/*
 * Adapts a list of poems for a spinner. The count and the items come straight from the list, and
 * each row is a built-in dropdown TextView holding the poem's name. getItemId returns the poem's
 * own id rather than the position, so a spinner's getSelectedItemId yields a poem id.
 */
package com.renmefen.matheus.caminhosdrummondianos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.utils.Poem;

import java.util.List;

/**
 * Spinner adapter with one row per poem showing its title; an item's id is the poem's id.
 */
public class PoemSpinnerAdapter extends BaseAdapter {
    /**
     * Held as given and indexed directly by position, so every position must be below its size.
     */
    private final List<Poem> poems;

    public PoemSpinnerAdapter(List<Poem> poems) {
        this.poems = poems;
    }

    @Override
    public int getCount() {
        return poems.size();
    }

    @Override
    public Object getItem(int position) {
        return poems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return poems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the spinner supplies one and inflates a new one only when it
        // does not.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        view.setText(poems.get(position).getName());
        return view;
    }
}
