/*
 * Drives the app through Robolectric the way a user would. Each test starts MainActivity from the
 * package's launch intent, taps rows with real touch events, fills dialogs and presses buttons,
 * then checks the views and the Sugar table. Screens the app starts are not launched
 * automatically: started() takes the next intent recorded on the launcher and builds that screen.
 * Each test begins with an empty table, and the counts depend on that.
 */
package edu.soldelix.cs.dartnets.myrun3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import edu.soldelix.cs.dartnets.myrun3.application.MyApplication;
import edu.soldelix.cs.dartnets.myrun3.fragments.CustomDialogFragment;
import edu.soldelix.cs.dartnets.myrun3.fragments.HistoryFragment;
import edu.soldelix.cs.dartnets.myrun3.fragments.StartFragment;
import edu.soldelix.cs.dartnets.myrun3.models.database.ExerciseEntityModel;

/**
 * The jobs of the app, each run from the launcher as a user would, on real Sugar storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class JobsTest {

    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void startFromLauncher() {
        // Resolving through the package manager also proves that the manifest marks MainActivity
        // as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start, resume and visible, so both pager fragments have views before
        // any test body runs.
        mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        main = mainController.get();
    }

    @Test
    public void startShowsStartAndHistoryPages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("START", pager.getAdapter().getPageTitle(0));
        assertEquals("HISTORY", pager.getAdapter().getPageTitle(1));
        assertNotNull(fragment(main, StartFragment.class).getView());
        assertNotNull(fragment(main, HistoryFragment.class).getView());
    }

    @Test
    public void startOpensANewManualEntry() {
        ManualEntryActivity entry = newEntry("Cycling");
        Intent intent = entry.getIntent();
        assertEquals("start_fragment", intent.getStringExtra(ManualEntryActivity.INTENT_FROM));
        assertEquals("Cycling", intent.getStringExtra(ManualEntryActivity.ACTIVITY_TYPE));
        RecyclerView rows = entry.findViewById(R.id.recycler_view);
        // Eight rows in a fixed order; the row indexes used throughout this class follow the
        // titles array.
        assertEquals(8, rows.getAdapter().getItemCount());
        String[] titles = {"Activity", "Date", "Time", "Duration", "Distance", "Calorie", "Heartbeat", "Comment"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows, i, R.id.text_title));
        }
        assertEquals("Cycling", data(rows, 0));
        // A new entry defaults to the current date and time, so these values are checked by
        // format, not by fixed text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), data(rows, 1));
        assertTrue(data(rows, 2).matches("\\d\\d:\\d\\d"));
        assertEquals("0 mins", data(rows, 3));
        assertEquals("0 kms", data(rows, 4));
        assertEquals("0 cals", data(rows, 5));
        assertEquals("0 bpm", data(rows, 6));
        assertEquals("", data(rows, 7));
        // The same button reads SAVE for a new entry and DELETE for a stored one.
        assertEquals("SAVE", ((TextView) entry.findViewById(R.id.action_save)).getText().toString());
    }

    @Test
    public void tappingARowEditsItThroughItsDialog() {
        ManualEntryActivity entry = newEntry("Running");
        CustomDialogFragment dialog = tapForDialog(entry, 3, "Duration");
        // The dialog fragment is tagged with the row title and carries the row index as dialog_id,
        // which is 3 for Duration.
        assertEquals(3, dialog.getArguments().getInt("dialog_id"));
        type(dialog, "30");
        // The typed number gets the row's unit appended, so 30 becomes "30 mins".
        assertEquals("30 mins", data(entry.findViewById(R.id.recycler_view), 3));
    }

    @Test
    public void textDialogsAddTheirUnitsAndLowerCaseTheComment() {
        ManualEntryActivity entry = newEntry("Running");
        type(tapForDialog(entry, 4, "Distance"), "12.5");
        type(tapForDialog(entry, 5, "Calorie"), "250");
        type(tapForDialog(entry, 6, "Heartbeat"), "72");
        type(tapForDialog(entry, 7, "Comment"), "Easy Run");
        RecyclerView rows = entry.findViewById(R.id.recycler_view);
        assertEquals("12.5 kms", data(rows, 4));
        assertEquals("250 cals", data(rows, 5));
        assertEquals("72 bpm", data(rows, 6));
        // Only the comment changes case: "Easy Run" is stored as "easy run", while numbers such as
        // 12.5 keep their text.
        assertEquals("easy run", data(rows, 7));
    }

    @Test
    public void pickersWriteTheDateAndTimeInTheirFormats() {
        ManualEntryActivity entry = newEntry("Running");
        // DatePickerDialog counts months from 0, so month 0 is written as 01 and day 5 as 05; hour
        // 7 and minute 5 are padded to 07:05.
        pickDateAndTime(entry, 2026, 0, 5, 7, 5);
        RecyclerView rows = entry.findViewById(R.id.recycler_view);
        assertEquals("2026-01-05", data(rows, 1));
        assertEquals("07:05", data(rows, 2));
    }

    @Test
    public void emptyInputAndTheActivityRowChangeNothing() {
        ManualEntryActivity entry = newEntry("Running");
        // An empty string leaves the row at its default instead of writing a bare unit.
        type(tapForDialog(entry, 3, "Duration"), "");
        assertEquals("0 mins", data(entry.findViewById(R.id.recycler_view), 3));
        // The activity row opens no dialog, so the fragment manager stays empty.
        tap(entry.findViewById(R.id.recycler_view), 0);
        assertTrue(entry.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void saveStoresOneManualEntryAndCloses() {
        // Taken before saving so the stored key can be bounded by the start and end of the save.
        long before = System.currentTimeMillis();
        ManualEntryActivity entry = saveEntry("Running", "30", "12.5");
        assertTrue(entry.isFinishing());
        List<ExerciseEntityModel> stored = ExerciseEntityModel.listAll(ExerciseEntityModel.class);
        assertEquals(1, stored.size());
        ExerciseEntityModel model = stored.get(0);
        assertEquals("Manual", model.getEntryType());
        // The entry is stored under an empty email, which is the profile email's default when none
        // is set.
        assertEquals(1, ExerciseEntityModel.find(ExerciseEntityModel.class, "email=?", "").size());
        long key = Long.parseLong(model.getKey());
        // The key is the save time in milliseconds, so it must fall between before and now.
        assertTrue(key >= before && key <= System.currentTimeMillis());
        assertEquals("Running", model.getActivityType());
        assertEquals("2026-12-16", model.getDate());
        assertEquals("10:30", model.getTime());
        assertEquals("30 mins", model.getDuration());
        assertEquals("12.5 kms", model.getDistance());
        assertEquals("0 cals", model.getCalorie());
        assertEquals("0 bpm", model.getHeartbeat());
        // No comment was typed, so that field was never set and reads back null.
        assertNull(model.getComment());
    }

    @Test
    public void historyListsSavedEntriesAndAppendsNewOnes() {
        saveEntry("Running", "30", "12.5");
        // History is rebuilt from storage when the launcher resumes, and backToHistory forces
        // that.
        RecyclerView history = backToHistory();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Manual: Running", text(history, 0, R.id.text_title));
        // The data line gives distance, then duration; the date line joins the date and time with
        // a space.
        assertEquals("12.5 kms, 30 mins", text(history, 0, R.id.text_data));
        assertEquals("2026-12-16 10:30", text(history, 0, R.id.text_date));

        saveEntry("Walking", "45", "3");
        history = backToHistory();
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("Manual: Running", text(history, 0, R.id.text_title));
        assertEquals("Manual: Walking", text(history, 1, R.id.text_title));
    }

    @Test
    public void historyListsOnlyTheProfileEmailsEntries() {
        // Saved straight through Sugar under another email. It is in the table but must not be
        // listed.
        ExerciseEntityModel other = new ExerciseEntityModel();
        other.setEmail("someone@else.org");
        other.setEntryType("Manual");
        other.save();
        saveEntry("Hiking", "60", "8");
        RecyclerView history = backToHistory();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Manual: Hiking", text(history, 0, R.id.text_title));
    }

    @Test
    public void tappingAManualEntryShowsItsStoredValues() {
        saveEntry("Running", "30", "12.5");
        ManualEntryActivity stored = openFromHistory(0, ManualEntryActivity.class);
        assertEquals("history_fragment", stored.getIntent().getStringExtra(ManualEntryActivity.INTENT_FROM));
        // The history row passes the entry's key as DB_ID, not Sugar's row id.
        assertEquals(ExerciseEntityModel.first(ExerciseEntityModel.class).getKey(),
                stored.getIntent().getStringExtra(ManualEntryActivity.DB_ID));
        RecyclerView rows = stored.findViewById(R.id.recycler_view);
        assertEquals("Running", data(rows, 0));
        assertEquals("2026-12-16", data(rows, 1));
        assertEquals("10:30", data(rows, 2));
        assertEquals("30 mins", data(rows, 3));
        assertEquals("12.5 kms", data(rows, 4));
        assertEquals("DELETE", ((TextView) stored.findViewById(R.id.action_save)).getText().toString());
        tap(rows, 3);
        // A stored entry is read-only: tapping a row opens no dialog.
        assertTrue(stored.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void deleteRemovesThatEntryAndHistoryIsRebuilt() {
        saveEntry("Running", "30", "12.5");
        saveEntry("Walking", "45", "3");
        ManualEntryActivity stored = openFromHistory(0, ManualEntryActivity.class);
        // On a stored entry, action_save is the DELETE button; pressing it removes that entry and
        // closes the screen.
        stored.findViewById(R.id.action_save).performClick();
        assertTrue(stored.isFinishing());
        List<ExerciseEntityModel> left = ExerciseEntityModel.listAll(ExerciseEntityModel.class);
        assertEquals(1, left.size());
        assertEquals("Walking", left.get(0).getActivityType());
        RecyclerView history = backToHistory();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Manual: Walking", text(history, 0, R.id.text_title));
    }

    @Test
    public void tappingAnotherEntryTypeOpensTheMap() {
        // An entry type other than Manual makes the history row open MapsActivity instead of the
        // entry screen.
        ExerciseEntityModel tracked = new ExerciseEntityModel();
        // An empty email matches the default profile email, so this entry is listed.
        tracked.setEmail("");
        tracked.setEntryType("GPS");
        tracked.setActivityType("Running");
        tracked.setKey("1");
        tracked.save();
        backToHistory();
        MapsActivity maps = openFromHistory(0, MapsActivity.class);
        assertNotNull(maps.findViewById(R.id.map));
        assertEquals("1", maps.getIntent().getStringExtra(ManualEntryActivity.DB_ID));
    }

    @Test
    public void upArrowClosesTheEntryScreen() {
        ManualEntryActivity entry = newEntry("Running");
        // android.R.id.home is the item id of the toolbar's up arrow; handling it finishes the
        // screen.
        shadowOf(entry).clickMenuItem(android.R.id.home);
        assertTrue(entry.isFinishing());
    }

    // --- how a user gets around ---

    private ManualEntryActivity newEntry(String activityType) {
        View start = fragment(main, StartFragment.class).getView();
        Spinner spinner = start.findViewById(R.id.spinner_activity_type);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared as strings; a name not in the spinner leaves the default
            // selection in place.
            if (spinner.getItemAtPosition(i).equals(activityType)) {
                spinner.setSelection(i);
            }
        }
        start.findViewById(R.id.button_start).performClick();
        return started(ManualEntryActivity.class);
    }

    private ManualEntryActivity saveEntry(String activityType, String duration, String distance) {
        ManualEntryActivity entry = newEntry(activityType);
        // Every saved entry gets the same fixed date and time so that stored and listed values can
        // be checked exactly. Month index 11 is stored as month 12.
        pickDateAndTime(entry, 2026, 11, 16, 10, 30);
        type(tapForDialog(entry, 3, "Duration"), duration);
        type(tapForDialog(entry, 4, "Distance"), distance);
        entry.findViewById(R.id.action_save).performClick();
        idle();
        return entry;
    }

    private void pickDateAndTime(ManualEntryActivity entry, int year, int month, int day, int hour, int minute) {
        // The Date and Time rows show their picker as the dialog of a CustomDialogFragment, so the
        // fragment's dialog is cast to the platform picker.
        DatePickerDialog date = (DatePickerDialog) tapForDialog(entry, 1, "Date").getDialog();
        date.updateDate(year, month, day);
        // Pressing the positive button is what writes the picked value into the row; updateDate on
        // its own only moves the picker.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) tapForDialog(entry, 2, "Time").getDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private RecyclerView backToHistory() {
        // Pausing and resuming the launcher does what returning from another screen does, so the
        // history list reloads from storage.
        mainController.pause().resume();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        return fragment(main, HistoryFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private <T extends FragmentActivity> T openFromHistory(int position, Class<T> screen) {
        tap(backToHistory(), position);
        return started(screen);
    }

    private <T extends FragmentActivity> T started(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen is used
        // once and a later call sees the next one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started activities by itself, so the screen is built from the
        // captured intent, extras included.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private CustomDialogFragment tapForDialog(ManualEntryActivity entry, int row, String tag) {
        tap(entry.findViewById(R.id.recycler_view), row);
        // Returns null for a row that opens no dialog, because no fragment carries that tag.
        return (CustomDialogFragment) entry.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(CustomDialogFragment fragment, String input) {
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The dialog's custom view is a frame whose first child is the EditText.
        ViewGroup frame = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) frame.getChildAt(0)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tap(RecyclerView recyclerView, int position) {
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre in RecyclerView coordinates, so findChildViewUnder in
        // RecyclerTouchListener finds that row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press. GestureDetector therefore
        // reports a single tap, and RecyclerTouchListener calls onClick.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String data(RecyclerView rows, int position) {
        return text(rows, position, R.id.text_data);
    }

    private static String text(RecyclerView rows, int position, int id) {
        // findViewByPosition returns null for rows that are not laid out, which is why the screen
        // qualifier is tall enough for all eight entry rows.
        View row = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // A failed lookup fails the test with the fragment's name, instead of a null pointer
        // later.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as dialog shows and list refreshes, so
        // the next step sees their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
