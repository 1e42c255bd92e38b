/*
 * Supplies a fragment pager with pages and titles from an ordered list of fragment/title pairs,
 * where list position is page position.
 */
package edu.soldelix.cs.dartnets.myrun3.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import edu.soldelix.cs.dartnets.myrun3.models.FragmentModel;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentModel> fragmentModels = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager is not notified here, so pages should be added before the adapter is attached.
     */
    public void addFragment(FragmentModel fragmentModel) {
        fragmentModels.add(fragmentModel);
    }

    public void addFragment(int position, FragmentModel fragmentModel) {
        fragmentModels.add(position, fragmentModel);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it holds no fragment for the position yet.
        return fragmentModels.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentModels.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Title for the page at this position, taken from the same model as its fragment.
        return fragmentModels.get(position).getFragmentTitle();
    }
}
