/*
 * Builds one of seven single-value input dialogs for a manual exercise entry, chosen by an integer
 * id that newInstance stores in the fragment arguments. onCreateDialog reads that id back and
 * creates a date picker, a time picker, or an AlertDialog wrapping one EditText. Each confirm path
 * turns the input into display text and passes it, with the same id, to the host's updateItem.
 * Every listener casts getActivity() to ManualEntryActivity, so the fragment must be shown from
 * that activity.
 */
package edu.soldelix.cs.dartnets.myrun3.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import edu.soldelix.cs.dartnets.myrun3.ManualEntryActivity;
import edu.soldelix.cs.dartnets.myrun3.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog fragment adapter for various custom dialog, including DatePicker,
 * TimePicker.
 */
public class CustomDialogFragment extends DialogFragment {	
	
	/**
	 * These ids are the switch keys in onCreateDialog and also the first argument to updateItem,
	 * which lets the host tell which field the text belongs to.
	 */
	public static final int DIALOG_ID_MANUAL_INPUT_DATE = 1;
	public static final int DIALOG_ID_MANUAL_INPUT_TIME = 2;
	public static final int DIALOG_ID_MANUAL_INPUT_DURATION = 3;
	public static final int DIALOG_ID_MANUAL_INPUT_DISTANCE = 4;
	public static final int DIALOG_ID_MANUAL_INPUT_CALORIES = 5;
	public static final int DIALOG_ID_MANUAL_INPUT_HEARTBEAT = 6;
	public static final int DIALOG_ID_MANUAL_INPUT_COMMENT = 7;
	
	/**
	 * Bundle key shared by newInstance, which writes the id, and onCreateDialog, which reads it.
	 */
	private final static String DIALOG_ID_KEY = "dialog_id";
	
	/**
	 * 24-hour clock with two-digit fields, so 7:05 pm becomes "19:05".
	 */
	SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Four-digit year, then two-digit month and day, separated by hyphens.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The id goes into the arguments Bundle rather than a field because the framework restores
	 * arguments when it recreates the fragment.
	 */
	public static CustomDialogFragment newInstance(int dialogId) {
		CustomDialogFragment frag = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putInt(DIALOG_ID_KEY, dialogId);
		frag.setArguments(args);
		return frag;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() is only set when the fragment is built through newInstance.
		int dialog_id = getArguments().getInt(DIALOG_ID_KEY);
		Dialog dialog = null;
		
		// One pixel margin, applied to both the left and right side of every text-input dialog
		// below.
		final int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_horizontal_margin);

		switch (dialog_id) {
		case DIALOG_ID_MANUAL_INPUT_DATE:
			// Use the current date as the default date in the date picker
			final Calendar dateCalendar = Calendar.getInstance();
			// The picker opens on today's date.
			int year = dateCalendar.get(Calendar.YEAR);
			int month = dateCalendar.get(Calendar.MONTH);
			int day = dateCalendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {
					Calendar date = Calendar.getInstance();
					// monthOfYear comes from the picker zero-based, as Calendar expects, so it
					// needs no adjustment; the time-of-day fields keep their current values but
					// are not formatted.
					date.set(year, monthOfYear, dayOfMonth);
					((ManualEntryActivity) getActivity()).updateItem(DIALOG_ID_MANUAL_INPUT_DATE,
							                                         simpleDateFormat.format(date.getTime()));
				}
			}, year, month, day);
			break;
			
		case DIALOG_ID_MANUAL_INPUT_TIME:
			// Use the current time as the default values for the picker
			final Calendar timeCalendar = Calendar.getInstance();
			int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
			int minute = timeCalendar.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Starts from now and replaces only the hour and minute; the date part is
					// never formatted, so it does not matter.
					Calendar date = Calendar.getInstance();
					date.set(Calendar.HOUR_OF_DAY, hourOfDay);
					date.set(Calendar.MINUTE, minute);
					((ManualEntryActivity) getActivity()).updateItem(DIALOG_ID_MANUAL_INPUT_TIME,
							                                         simpleTimeFormat.format(date.getTime()));
				}
			}, hour, minute, true);

			break;
			
		case DIALOG_ID_MANUAL_INPUT_DURATION:
			final EditText durationEditText = new EditText(getContext());
			// Decimal digits are allowed, for example "2.5"; no sign flag is set.
			durationEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// The EditText sits inside a FrameLayout so its FrameLayout.LayoutParams margins are
			// honoured by that parent.
			FrameLayout durationFrame = new FrameLayout(getContext());
			FrameLayout.LayoutParams durationLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			durationLp.leftMargin = margin;
			durationLp.rightMargin = margin;
			durationEditText.setLayoutParams(durationLp);
			durationFrame.addView(durationEditText);

			dialog = new AlertDialog.Builder(getContext())
					.setTitle("Duration")
					.setView(durationFrame)
					.setPositiveButton(R.string.dialog_positive_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Empty input sends nothing and the field stays unchanged;
									// "30" is sent as "30 mins".
									if (!TextUtils.isEmpty(durationEditText.getText())) {
										((ManualEntryActivity) getActivity())
												.updateItem(
														DIALOG_ID_MANUAL_INPUT_DURATION,
														durationEditText.getText()
																.toString() + " mins");
									}
								}
							}).create();

			break;
			
		case DIALOG_ID_MANUAL_INPUT_DISTANCE:
			final EditText distanceEditText = new EditText(getContext());
			// Same decimal number input as duration.
			distanceEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			FrameLayout distanceFrame = new FrameLayout(getContext());
			FrameLayout.LayoutParams distanceLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			distanceLp.leftMargin = margin;
			distanceLp.rightMargin = margin;
			distanceEditText.setLayoutParams(distanceLp);
			distanceFrame.addView(distanceEditText);

			dialog = new AlertDialog.Builder(getContext())
					.setTitle("Distance")
					.setView(distanceFrame)
					.setPositiveButton(R.string.dialog_positive_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Input "5.2" is sent as "5.2 kms".
									if (!TextUtils.isEmpty(distanceEditText.getText())) {
										((ManualEntryActivity) getActivity()).updateItem(DIALOG_ID_MANUAL_INPUT_DISTANCE,
												distanceEditText.getText()
														.toString() + " kms");
									}
								}
							}).create();

			break;
			
		case DIALOG_ID_MANUAL_INPUT_CALORIES:
			final EditText caloriesEditText = new EditText(getContext());
			// Whole numbers only, since no decimal flag is set.
			caloriesEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			FrameLayout caloriesFrame = new FrameLayout(getContext());
			FrameLayout.LayoutParams caloriesLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			caloriesLp.leftMargin = margin;
			caloriesLp.rightMargin = margin;
			caloriesEditText.setLayoutParams(caloriesLp);
			caloriesFrame.addView(caloriesEditText);

			dialog = new AlertDialog.Builder(getContext())
					.setTitle("Calorie")
					.setView(caloriesFrame)
					.setPositiveButton(R.string.dialog_positive_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Input "250" is sent as "250 cals".
									if (!TextUtils.isEmpty(caloriesEditText.getText())) {
										((ManualEntryActivity) getActivity()).updateItem(DIALOG_ID_MANUAL_INPUT_CALORIES,
												caloriesEditText.getText()
														.toString() + " cals");
									}
								}
							}).create();

			break;
			
		case DIALOG_ID_MANUAL_INPUT_HEARTBEAT:
			final EditText heartbeatEditText = new EditText(getContext());
			// Whole numbers only, like calories.
			heartbeatEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			FrameLayout heartbeatFrame = new FrameLayout(getContext());
			FrameLayout.LayoutParams heartbeatLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			heartbeatLp.leftMargin = margin;
			heartbeatLp.rightMargin = margin;
			heartbeatEditText.setLayoutParams(heartbeatLp);
			heartbeatFrame.addView(heartbeatEditText);

			dialog = new AlertDialog.Builder(getContext())
					.setTitle("Heartbeat")
					.setView(heartbeatFrame)
					.setPositiveButton(R.string.dialog_positive_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Input "72" is sent as "72 bpm".
									if (!TextUtils.isEmpty(heartbeatEditText.getText())) {
										((ManualEntryActivity) getActivity()).updateItem(DIALOG_ID_MANUAL_INPUT_HEARTBEAT,
												heartbeatEditText.getText()
														.toString() + " bpm");
									}
								}
							}).create();

			break;
			
		case DIALOG_ID_MANUAL_INPUT_COMMENT:
			final EditText commentEditText = new EditText(getContext());
			// Free text, not numeric input.
			commentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			FrameLayout commentFrame = new FrameLayout(getContext());
			FrameLayout.LayoutParams commentLp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			commentLp.leftMargin = margin;
			commentLp.rightMargin = margin;
			commentEditText.setLayoutParams(commentLp);
			commentFrame.addView(commentEditText);

			dialog = new AlertDialog.Builder(getContext())
					.setTitle("Comment")
					.setView(commentFrame)
					.setPositiveButton(R.string.dialog_positive_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// The comment is sent as typed, with no unit suffix, but only
									// if it is non-empty.
									if (!TextUtils.isEmpty(commentEditText.getText())) {
										((ManualEntryActivity) getActivity()).updateItem(
												DIALOG_ID_MANUAL_INPUT_COMMENT,
												commentEditText.getText().toString());
									}
								}
							}).create();

			break;
			
		// Any id outside 1 to 7 leaves dialog null, and null is what gets returned.
		default:
			break;
		}
		
        // The dialog's positive button carries the only hook back to the host, and no negative
        // button is set.
        return dialog;
    }
}
