/*
 * Pairs a page's fragment with its tab title so one list element carries everything a pager page
 * needs. Both values are set once in the constructor and never changed.
 */
package edu.soldelix.cs.dartnets.myrun3.models;

import android.support.v4.app.Fragment;

/**
 * A pager page: its fragment and its title.
 */
public class FragmentModel {
    private Fragment fragment;
    private String fragmentTitle;

    public FragmentModel(Fragment fragment, String fragmentTitle) {
        this.fragment = fragment;
        this.fragmentTitle = fragmentTitle;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getFragmentTitle() {
        return fragmentTitle;
    }
}
