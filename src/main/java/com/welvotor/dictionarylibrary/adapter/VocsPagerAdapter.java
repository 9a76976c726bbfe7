/*
 * Pages through a Vocabulary list with one VocFragment per entry, letting
 * FragmentStatePagerAdapter create, save and destroy the fragments as the user swipes.
 */
package com.welvotor.dictionarylibrary.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welvotor.dictionarylibrary.entities.Vocabulary;
import com.welvotor.dictionarylibrary.fragments.VocFragment;

import java.util.List;

public class VocsPagerAdapter extends FragmentStatePagerAdapter {

    List<Vocabulary> vocs;
    int position;

    public VocsPagerAdapter(FragmentManager fm, List<Vocabulary> vocs) {
        super(fm);
        this.vocs = vocs;
    }

    @Override
    public int getCount() {
        if (vocs != null) {
            return vocs.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Each entry's id must be non-null, since newInstance stores it as a primitive long; the
        // entity is also handed over directly, but VocFragment.onCreate reloads it by that id.
        VocFragment fragment = VocFragment.newInstance(vocs.get(position).getId());
        fragment.setVoc(vocs.get(position));
        return fragment;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }

}
