/*
 * Shows an exercise entry as eight title/value rows in a RecyclerView, and either saves it as a
 * new record or deletes a stored one. The INTENT_FROM extra picks the mode. With "start_fragment"
 * it fills default rows and lets the user tap a row to edit it in a dialog. With
 * "history_fragment" it loads an existing record by its key and shows it without tap handling. The
 * options menu labels its one action SAVE or DELETE by the same extra, and storeEntity reads rows
 * back by fixed index, so the row order set up in initialFields must be kept.
 */
package edu.soldelix.cs.dartnets.myrun3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import edu.soldelix.cs.dartnets.myrun3.adapters.ManualEntryAdapter;
import edu.soldelix.cs.dartnets.myrun3.customview.customclicklistener.RecyclerTouchListener;
import edu.soldelix.cs.dartnets.myrun3.fragments.CustomDialogFragment;
import edu.soldelix.cs.dartnets.myrun3.models.ManualEntryModel;
import edu.soldelix.cs.dartnets.myrun3.models.database.ExerciseEntityModel;
import edu.soldelix.cs.dartnets.myrun3.utils.Preference;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ManualEntryActivity extends AppCompatActivity {

    /**
     * Extra key for the stored record's key string; it is read only in history mode and matched
     * against the key column in setFields.
     */
    public static final String DB_ID = "db_id";
    /**
     * Extra key whose value, "start_fragment" or "history_fragment", picks the mode in onCreate,
     * onPrepareOptionsMenu and onOptionsItemSelected.
     */
    public static final String INTENT_FROM = "intent_from";
    /**
     * Extra key for the activity type shown in row 0 of a new entry.
     */
    public static final String ACTIVITY_TYPE = "activity_type";
    private RecyclerView mRecyclerView;
    private ManualEntryAdapter mAdapter;
    /**
     * Record loaded in history mode; it stays null in new-entry mode, which is why the delete
     * branch checks it.
     */
    private ExerciseEntityModel entity;
    /**
     * Source of the profile email stamped on each saved entry.
     */
    private Preference preference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_entry);

        preference = new Preference(this);

        setupActionBar();
        // setup for recycle view
        mRecyclerView = findViewById(R.id.recycler_view);
        // Changes to the adapter never change the RecyclerView's own size, so it can skip
        // measuring itself again when rows change.
        mRecyclerView.setHasFixedSize(true);
        // setup LinearLayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // form the divider line between rows
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // define animator for bind data
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // wrap our info in an adapter
        mAdapter = new ManualEntryAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // get bundle data from intent
        switch (getIntent().getExtras().getString(INTENT_FROM)) {
            // Any other value matches neither case and leaves the list empty with no tap handling.
            case "start_fragment":
                // add entry items
                initialFields();
                break;
            case "history_fragment":
                // the db id from history fragment
                String id = getIntent().getExtras().getString(DB_ID);
                // set field data
                setFields(id);
                break;
        }

    }

    /**
     * Builds the default rows for a new entry: row 0 is the activity type passed in, rows 1 and 2
     * are the current date and time formatted as yyyy-MM-dd and HH:mm, rows 3 to 6 are zero values
     * with units, and row 7 is an empty comment. These indices 0 to 7 are the ones storeEntity
     * reads.
     */
    private void initialFields() {
        mAdapter.addItem(new ManualEntryModel("Activity", getIntent().getExtras().getString(ACTIVITY_TYPE)));
        mAdapter.addItem(new ManualEntryModel("Date", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime())));
        mAdapter.addItem(new ManualEntryModel("Time", new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()))); // current time
        mAdapter.addItem(new ManualEntryModel("Duration", "0 mins")); // from input panel
        mAdapter.addItem(new ManualEntryModel("Distance", "0 kms")); // from input panel
        mAdapter.addItem(new ManualEntryModel("Calorie", "0 cals")); // from input panel
        mAdapter.addItem(new ManualEntryModel("Heartbeat", "0 bpm")); // from input panel
        mAdapter.addItem(new ManualEntryModel("Comment", "")); // from input panel
        // The tap listener is attached only here, so rows shown in history mode can't be edited.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // the activity type row is not editable
                if (position != 0) {
                    // The row's title doubles as the dialog fragment's tag.
                    displayDialog(position, mAdapter.getItem(position).getTitle());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Loads the first record whose key column equals id and shows its fields in the same order as
     * initialFields. At least one match is needed, since get(0) on an empty result throws.
     */
    private void setFields(String id) {
        entity = ExerciseEntityModel.find(ExerciseEntityModel.class, "key=?", id).get(0);

        mAdapter.addItem(new ManualEntryModel("Activity", entity.getActivityType()));
        mAdapter.addItem(new ManualEntryModel("Date", entity.getDate()));
        mAdapter.addItem(new ManualEntryModel("Time", entity.getTime()));
        mAdapter.addItem(new ManualEntryModel("Duration", entity.getDuration()));
        mAdapter.addItem(new ManualEntryModel("Distance", entity.getDistance()));
        mAdapter.addItem(new ManualEntryModel("Calorie", entity.getCalorie()));
        mAdapter.addItem(new ManualEntryModel("Heartbeat", entity.getHeartbeat()));
        mAdapter.addItem(new ManualEntryModel("Comment", entity.getComment()));
    }

    /**
     * Opens the edit dialog for a row; the dialog receives only the row index, which is the
     * position updateItem takes.
     */
    public void displayDialog(int position, String title) {
        // create fragment dialog
        CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(position);
        // show dialog from support fragment manager
        dialogFragment.show(getSupportFragmentManager(), title);
    }

    /**
     * Replaces a row's value only when the new text differs ignoring case, and stores it
     * lower-cased. For example, "12 Mins" over "12 mins" changes nothing, while "15 Mins" over "12
     * mins" stores "15 mins". Removing and re-inserting at the same position keeps every row at
     * its index, which storeEntity depends on.
     */
    public void updateItem(int position, String data) {
        ManualEntryModel manualEntryModel = mAdapter.getItem(position);
        if(!data.equalsIgnoreCase(manualEntryModel.getData())){
            mAdapter.removeItem(position);
            manualEntryModel.setData(data.toLowerCase());
            mAdapter.addItem(position, manualEntryModel);
        }
    }

    /**
     * This is used to support Action Bar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, and then no up arrow is shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * This is used to support add icon in to Action Bar
     * Refers to menu_save.xml
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * This is used to show different title for action icon in the Action Bar which depends on user's previous action.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        // Runs before the menu is shown; only the title differs between modes, so both fire
        // action_save and onOptionsItemSelected tells them apart by the same extra.
        switch (getIntent().getExtras().getString(INTENT_FROM)) {
            case "start_fragment":
                menu.findItem(R.id.action_save).setTitle("SAVE");
                break;
            case "history_fragment":
                // an existing entry can only be deleted
                menu.findItem(R.id.action_save).setTitle("DELETE");
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }


    // saves a new entry or deletes an existing one, depending on where the activity was opened from
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow closes the screen without saving or deleting.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                switch (getIntent().getExtras().getString(INTENT_FROM)) {
                    case "start_fragment":
                        storeEntity();
                        finish();
                        return true;
                    case "history_fragment":
                        // entity is set by setFields; if it is null the tap falls through to
                        // default handling and the screen stays open.
                        if (entity != null) {
                            // delete the entity
                            entity.delete();
                            finish();
                            return true;
                        } else {
                            return super.onOptionsItemSelected(menuItem);
                        }

                }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a new record from rows 0 to 7 by index, tags it "Manual" with the profile email, and
     * uses the current time in milliseconds as a decimal string for its key, which setFields later
     * matches on. Rows 1 to 7 are copied only when non-empty, so the default empty comment leaves
     * the comment field unset.
     */
    private void storeEntity() {
        ExerciseEntityModel entityModel = new ExerciseEntityModel();
        entityModel.setActivityType(mAdapter.getItem(0).getData());
        entityModel.setEmail(preference.getProfileEmail());
        entityModel.setEntryType("Manual");
        entityModel.setKey("" + Calendar.getInstance().getTimeInMillis());
        if (!TextUtils.isEmpty(mAdapter.getItem(1).getData())) {
            entityModel.setDate(mAdapter.getItem(1).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(2).getData())) {
            entityModel.setTime(mAdapter.getItem(2).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(3).getData())) {
            entityModel.setDuration(mAdapter.getItem(3).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(4).getData())) {
            entityModel.setDistance(mAdapter.getItem(4).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(5).getData())) {
            entityModel.setCalorie(mAdapter.getItem(5).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(6).getData())) {
            entityModel.setHeartbeat(mAdapter.getItem(6).getData());
        }
        if (!TextUtils.isEmpty(mAdapter.getItem(7).getData())) {
            entityModel.setComment(mAdapter.getItem(7).getData());
        }


        // Nothing is stored before this call; leaving the screen any other way discards the edits.
        entityModel.save();
    }
}
