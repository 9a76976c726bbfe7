/*
 * Supplies a ListView with one VocItemView per Vocabulary in the list given to the constructor,
 * reusing the row view the list hands back when there is one and filling it with the entry at that
 * position.
 */
package com.welvotor.dictionarylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvotor.dictionarylibrary.entities.Vocabulary;
import com.welvotor.dictionarylibrary.view.VocItemView;

import java.util.List;

public class VocListViewAdapter extends BaseAdapter {

    private List<Vocabulary> vocs;
    private Context mContext;
    private LayoutInflater inflater;

    public VocListViewAdapter(Context mContext, List<Vocabulary> vocs) {
        this.mContext = mContext;
        this.vocs = vocs;
    }

    public VocListViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The one-argument constructor leaves vocs null, so the list shows as empty instead of
        // failing.
        if (vocs == null) {
            return 0;
        }
        return vocs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (view == null) {
            v = new VocItemView(mContext, null);
        }

        VocItemView itemView = (VocItemView) v;
        try {
            // A failure while filling the row, such as a position past the list's end, is caught
            // so the row view is still returned.
            itemView.setVoc(vocs.get(i));
        } catch (Exception e) {

        }
        return v;
    }
}
