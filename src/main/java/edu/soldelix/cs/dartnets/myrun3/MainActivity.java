/*
 * Builds the launcher's two-page pager. Each page is a fragment paired with its tab title in a
 * FragmentModel. The adapter keeps the pages in the order they are added, so START is page 0 and
 * HISTORY is page 1.
 */
package edu.soldelix.cs.dartnets.myrun3;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import edu.soldelix.cs.dartnets.myrun3.adapters.ViewPagerAdapter;
import edu.soldelix.cs.dartnets.myrun3.fragments.HistoryFragment;
import edu.soldelix.cs.dartnets.myrun3.fragments.StartFragment;
import edu.soldelix.cs.dartnets.myrun3.models.FragmentModel;

/**
 * The launcher: START and HISTORY pages in a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, because the pager is looked up inside it.
        setContentView(R.layout.activity_main);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentModel(new StartFragment(), "START"));
        adapter.addFragment(new FragmentModel(new HistoryFragment(), "HISTORY"));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
    }
}
