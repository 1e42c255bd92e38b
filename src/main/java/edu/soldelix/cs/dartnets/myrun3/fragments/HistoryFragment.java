package edu.soldelix.cs.dartnets.myrun3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.soldelix.cs.dartnets.myrun3.ManualEntryActivity;
import edu.soldelix.cs.dartnets.myrun3.MapsActivity;
import edu.soldelix.cs.dartnets.myrun3.R;
import edu.soldelix.cs.dartnets.myrun3.adapters.HistoryItemAdapter;
import edu.soldelix.cs.dartnets.myrun3.customview.customclicklistener.RecyclerTouchListener;
import edu.soldelix.cs.dartnets.myrun3.models.HistoryModel;
import edu.soldelix.cs.dartnets.myrun3.models.database.ExerciseEntityModel;
import edu.soldelix.cs.dartnets.myrun3.utils.Preference;

import java.util.List;

/**
 * A fragment that fetches data from local db and show in a recycle view, and navigates to the
 * entry details or the track map when an item is clicked.
 */
public class HistoryFragment extends Fragment {

    public static final String TAG = "history_fragment";

    /**
     * Created in onCreate, so the profile email is available before updateHistory runs in
     * onResume.
     */
    private Preference preference;

    private HistoryItemAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = new Preference(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // divider decoration
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // handle click on item
        mAdapter = new HistoryItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Entries whose type is "manual" in any letter case open ManualEntryActivity with
                // their id and this fragment's TAG. Every other entry opens MapsActivity with its
                // id.
                if (mAdapter.getItem(position).getEntryType().equalsIgnoreCase("manual")) {
                    Intent intent = new Intent(getContext(), ManualEntryActivity.class);
                    intent.putExtra("db_id", mAdapter.getItem(position).getId());
                    intent.putExtra("intent_from", TAG);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MapsActivity.class);
                    intent.putExtra("db_id", mAdapter.getItem(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means entries saved on other screens appear when the user
        // returns here.
        updateHistory();
    }

    private void updateHistory() {
        // The adapter count is compared with the query size. If the adapter holds 3 and the query
        // returns 5, rows 3 and 4 are appended. If the query returns 2, the adapter is cleared and
        // both rows are rebuilt. Equal counts leave the list untouched.
        int currentCount = mAdapter.getItemCount();

        // append only new entries, assuming that items are not inserted in the middle;
        // rebuild the whole list when entries were removed
        List<ExerciseEntityModel> entities = ExerciseEntityModel.find(ExerciseEntityModel.class,
                "email=?", preference.getProfileEmail());
        if (currentCount < entities.size()) {
            for (int i = currentCount; i < entities.size(); i++) {
                ExerciseEntityModel entity = entities.get(i);
                // The title reads "entryType: activityType", the subtitle "distance, duration",
                // and the time line "date time". The entry type and key are kept for the click
                // handler.
                mAdapter.addItem(new HistoryModel(
                        entity.getEntryType() + ": " + entity.getActivityType(),
                        entity.getDistance() + ", " + entity.getDuration(),
                        entity.getDate() + " " + entity.getTime(),
                        entity.getEntryType(),
                        entity.getKey()));
            }
        } else if (currentCount > entities.size()) {
            mAdapter.clearItems();
            for (ExerciseEntityModel entity : entities) {
                mAdapter.addItem(new HistoryModel(
                        entity.getEntryType() + ": " + entity.getActivityType(),
                        entity.getDistance() + ", " + entity.getDuration(),
                        entity.getDate() + " " + entity.getTime(),
                        entity.getEntryType(),
                        entity.getKey()));
            }
        }
    }
}
