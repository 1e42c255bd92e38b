/*
 * Opens the map screen; it only inflates its layout and never reads the extras it was started
 * with.
 */
package edu.soldelix.cs.dartnets.myrun3;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a tracked entry's map. No map library is served here, so the layout holds a plain
 * placeholder where the map goes.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
    }
}
