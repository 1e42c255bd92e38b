/*
 * Inflates the start page and wires its button to open ManualEntryActivity for a new entry. The
 * intent carries TAG as the INTENT_FROM extra and the spinner's selected item, as text, as the
 * activity type.
 */
package edu.soldelix.cs.dartnets.myrun3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import edu.soldelix.cs.dartnets.myrun3.ManualEntryActivity;
import edu.soldelix.cs.dartnets.myrun3.R;

/**
 * Picks an activity type and opens a new manual entry for it.
 */
public class StartFragment extends Fragment {

    /**
     * Sent as the INTENT_FROM value; the tests expect this exact string for entries opened from
     * this page.
     */
    public static final String TAG = "start_fragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);
        // Declared final so the click listener can capture it, and the selection is read at click
        // time rather than at inflation. Whatever the spinner shows when START is pressed becomes
        // the activity type.
        final Spinner activityType = view.findViewById(R.id.spinner_activity_type);
        view.findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ManualEntryActivity.class);
                intent.putExtra(ManualEntryActivity.INTENT_FROM, TAG);
                intent.putExtra(ManualEntryActivity.ACTIVITY_TYPE, activityType.getSelectedItem().toString());
                startActivity(intent);
            }
        });
        return view;
    }
}
