/*
 * Drives the trip list and trip form against the fake server from AppTestSupport, whose trips
 * table starts with three trips and is read back to check what the form sent. A @Before step logs
 * in as the owner for every test, and one test logs in again as an agent. Edits and deletes go
 * through the MaterialDialog menu that a row tap opens. The helpers at the end wait for spinners
 * and rows to fill and for progress dialogs to close. Every list and spinner loads through
 * background tasks, so a test that acted too early would select from an empty or stale adapter.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.Activity.FormAddTrip;
import com.lannomex.owner.Activity.MakeTrip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 11: the owner's trips, listed by MakeTrip and added or edited with FormAddTrip. */
public class TripsTest extends AppTestSupport {

    @Before
    public void owner() {
        // Runs before each test, so every test starts from the owner account; a later logIn inside
        // a test replaces it.
        logIn("1", "1");
    }

    @Test
    public void addedTripIsListedWithItsNames() {
        MakeTrip list = start(MakeTrip.class);
        waitForRows(list, 3);
        list.findViewById(R.id.makeTrip).performClick();
        // The form is used only after loaded sees every spinner filled and no progress dialog
        // showing.
        Activity form = loaded(next(list));

        select(form, R.id.driverSp, 1);                    // Jamal Hossain, driver 2
        select(form, R.id.vehicleSp, 1);                   // the microbus, vehicle 2: its packages load
        waitUntil("microbus packages", () -> spinner(form, R.id.todaysServesSP).getCount() == 2
                && "Microbus - Out of Town".equals(spinner(form, R.id.todaysServesSP).getItemAtPosition(1)));
        select(form, R.id.citySp, 1);                      // Chattogram: Agrabad, GEC Circle
        assertEquals(2, spinner(form, R.id.currentlocSp).getCount());
        select(form, R.id.currentlocSp, 1);                // GEC Circle moves the start point too
        // Choosing a current location also moves the start point spinner to the same place, so the
        // test sets the start point after it.
        assertEquals("GEC Circle", spinner(form, R.id.tripPointSP).getSelectedItem());
        select(form, R.id.tripPointSP, 0);                 // start from Agrabad
        select(form, R.id.todaysServesSP, 1);
        // Both times must be set; pickTimes gives 02:05 PM for the start and 06:30 PM for the end.
        pickTimes(form);
        type(form, R.id.locationdetailsTI, "Near the bank");
        type(form, R.id.trippointTI, "Kamalapur Railway Station");
        ((CheckBox) form.findViewById(R.id.checkbox_tems)).setChecked(true);
        form.findViewById(R.id.SubmitData).performClick();

        // After submitting, the form opens the list again rather than returning to the old one.
        waitUntil("the list again", () -> shadowOf(form).peekNextStartedActivity() != null);
        JSONObject trip = server.table("trips").get(3);
        // The new trip is record index 3, after the three seeded trips. The joined fields are, in
        // order: driver, vehicle, country, city, location, start point, package, comment, end
        // point name, start time, end time and user; the user is the logged-in owner.
        assertEquals("2|2|1|2|6|5|5|Near the bank|Kamalapur Railway Station|02:05 PM|06:30 PM|1", String.join("|",
                trip.optString("driver_id"), trip.optString("vehicle_id"), trip.optString("country_id"),
                trip.optString("city_id"), trip.optString("location_id"), trip.optString("point_start_id"),
                trip.optString("today_serve"), trip.optString("comments"), trip.optString("point_end_name"),
                trip.optString("trip_start"), trip.optString("trip_end"), trip.optString("user_id")));
        Activity again = next(form);
        // The reopened list has four rows, and the new row shows names rather than ids: vehicle
        // plate, package, times, and the location joined with its city and country.
        RecyclerView newRows = waitForRows(again, 4);
        String row = texts(newRows.getLayoutManager().findViewByPosition(3));
        for (String shown : new String[]{"Dhaka Metro-Cha 51-0987", "Microbus - Out of Town", "Start : 02:05 PM",
                "End : 06:30 PM", "GEC Circle , Chattogram , Bangladesh", "Kamalapur Railway Station"}) {
            assertTrue(shown + " in " + row, row.contains(shown));
        }
    }

    @Test
    public void editOpensTheTripsOwnValuesAndSavesTheChange() {
        MakeTrip list = start(MakeTrip.class);
        RecyclerView rows = waitForRows(list, 3);
        tapRow(rows, 1);                                   // trip 2 is not active: no edit
        menu(DialogAction.POSITIVE);
        // A toast refuses the edit, and no form is started.
        assertEquals("Could not Edit .", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).peekNextStartedActivity());

        tapRow(rows, 2);                                   // trip 3: none of its values is a list's first
        menu(DialogAction.POSITIVE);
        Activity form = loaded(next(list));
        // The package spinner fills only after the vehicle's packages load, so the test waits for
        // it before reading the other spinners, which should each hold this trip's own values.
        waitUntil("the trip's package", () -> "Microbus - Out of Town".equals(spinner(form, R.id.todaysServesSP).getSelectedItem()));
        assertEquals("Jamal Hossain", spinner(form, R.id.driverSp).getSelectedItem());
        assertEquals("Dhaka Metro-Cha 51-0987", spinner(form, R.id.vehicleSp).getSelectedItem());
        assertEquals("Chattogram", spinner(form, R.id.citySp).getSelectedItem());
        assertEquals("GEC Circle", spinner(form, R.id.currentlocSp).getSelectedItem());
        assertEquals("Agrabad", spinner(form, R.id.tripPointSP).getSelectedItem());
        TextInputLayout comment = form.findViewById(R.id.locationdetailsTI);
        assertEquals("At the GEC Circle stand", comment.getEditText().getText().toString());

        type(form, R.id.trippointTI, "Foy's Lake");
        pickTimes(form);
        ((CheckBox) form.findViewById(R.id.checkbox_tems)).setChecked(true);
        form.findViewById(R.id.SubmitData).performClick();
        waitUntil("the list again", () -> shadowOf(form).peekNextStartedActivity() != null);
        RecyclerView newRows = waitForRows(next(form), 3);
        assertTrue(texts(newRows.getLayoutManager().findViewByPosition(2)).contains("Foy's Lake"));
        JSONObject trip = server.table("trips").get(2);
        // trip_id is still 3 and the table still has three records, so the edit changed the
        // existing record rather than adding one.
        assertEquals("3|2|2|2|6|5|5|Foy's Lake|02:05 PM", String.join("|", trip.optString("trip_id"),
                trip.optString("driver_id"), trip.optString("vehicle_id"), trip.optString("city_id"),
                trip.optString("location_id"), trip.optString("point_start_id"), trip.optString("today_serve"),
                trip.optString("point_end_name"), trip.optString("trip_start")));
        assertEquals(3, server.table("trips").size());
    }

    @Test
    public void deleteRemovesTheTrip() {
        MakeTrip list = start(MakeTrip.class);
        RecyclerView rows = waitForRows(list, 3);
        tapRow(rows, 1);
        // The negative action deletes the trip; the list then finishes and restarts itself to
        // reload.
        menu(DialogAction.NEGATIVE);
        waitUntil("the list reloaded", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(list.isFinishing());
        RecyclerView newRows = waitForRows(next(list), 2);
        assertFalse(texts(newRows).contains("Cox's Bazar"));
        // Deleting the row at position 1 leaves trips 1 and 3, in that order.
        assertEquals("1,3", server.table("trips").get(0).optString("trip_id") + "," + server.table("trips").get(1).optString("trip_id"));
    }

    @Test
    public void formReportsMissingCommentAndTermsBeforeSendingAndShowsDriverTerms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAddTrip.class).putExtra("editMode", "0");
        Activity form = loaded(start(FormAddTrip.class, intent));
        // Changing the country reloads its cities and locations, and switching back must restore
        // Bangladesh's three cities.
        select(form, R.id.countryrSp, 1);                  // India: Kolkata, Park Street
        waitUntil("India's cities", () -> spinner(form, R.id.citySp).getCount() == 1
                && "Kolkata".equals(spinner(form, R.id.citySp).getSelectedItem())
                && "Park Street".equals(spinner(form, R.id.currentlocSp).getSelectedItem()));
        select(form, R.id.countryrSp, 0);
        // Also waiting for no progress dialog keeps the next selection from running while the city
        // reload is still in progress.
        waitUntil("Bangladesh's cities", () -> spinner(form, R.id.citySp).getCount() == 3 && noProgressShown());
        select(form, R.id.citySp, 2);                      // Sylhet: Zindabazar
        // Sylhet has a single location.
        assertEquals(1, spinner(form, R.id.currentlocSp).getCount());

        // Counting shown dialogs before and after the click proves that no progress dialog opened,
        // so the form stopped before sending.
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.SubmitData).performClick();    // sending would show "Send to server .." at once
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitUntil("comment reported", () -> texts(form.getWindow().getDecorView()).contains("Enter Comment .."));

        type(form, R.id.locationdetailsTI, "At the stand");
        type(form, R.id.trippointTI, "Banani");
        pickTimes(form);
        dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.SubmitData).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The comment, end point and times are filled in now, but the unchecked terms box still
        // stops the submit, and the trips table keeps its three records.
        waitUntil("terms reported", () -> texts(form.getWindow().getDecorView()).contains("Accept terms .."));
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertEquals(3, server.table("trips").size());

        // The terms text arrives through a background load, so each poll clicks the terms link
        // again and reads what the dialog's WebView last loaded. A missing WebView or missing
        // loaded data counts as an empty page. The dialog is dismissed each time so dialogs do not
        // pile up.
        waitUntil("the driver terms", () -> {
            form.findViewById(R.id.tv_termsandcondition).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
            String html = web == null || shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
            dialog.dismiss();
            return html.contains("Driver terms and conditions");
        });
    }

    @Test
    public void formWithoutDriversAsksForOne() {
        logIn("2", "3");                                   // the agent has no drivers
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAddTrip.class).putExtra("editMode", "0");
        Activity form = start(FormAddTrip.class, intent);
        // This account has no drivers, so the test waits on the city spinner and progress dialogs
        // instead of using loaded, which requires three drivers.
        waitUntil("the form's data", () -> spinner(form, R.id.citySp).getCount() == 3 && noProgressShown());
        // With no driver to choose, submitting reports the driver first.
        form.findViewById(R.id.SubmitData).performClick();
        waitUntil("driver reported", () -> texts(form.getWindow().getDecorView()).contains("Enter Driver  .."));
    }

    @Test
    public void locationsArrivingAfterTheCityIsShownAreListedForIt() {
        List<Runnable> loads = new ArrayList<>();
        // Collects each AsyncTask the form starts instead of running it, so the test controls the
        // order in which their results arrive.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAddTrip.class).putExtra("editMode", "0");
        Activity form = start(FormAddTrip.class, intent);
        // Restores the default executor so tasks started after this point run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        Runnable locations = loads.remove(2);              // countries, cities, locations, drivers, terms
        // Runs every load except locations, so the city is shown while its locations are still
        // missing, and the form reports that with a toast.
        loads.forEach(Runnable::run);
        waitUntil("Dhaka shown with no locations", () -> "No Location Found !!!".equals(ShadowToast.getTextOfLatestToast()));
        // The late locations must still reach the city already shown: four locations, with the
        // start point set to the first.
        locations.run();
        waitUntil("Dhaka's locations", () -> spinner(form, R.id.currentlocSp).getCount() == 4);
        assertEquals("Gulshan", spinner(form, R.id.tripPointSP).getSelectedItem());
    }

    // ---- helpers ----

    private static RecyclerView waitForRows(Activity list, int count) {
        // Rows are read through findViewByPosition, which returns null for rows not laid out. The
        // last row is therefore scrolled into view and waited on, which also proves the new count
        // has been drawn.
        RecyclerView rows = list.findViewById(R.id.maketrip_rcv);
        waitUntil(count + " trips", () -> rows.getAdapter().getItemCount() == count);
        rows.scrollToPosition(count - 1);
        waitUntil("trip " + count, () -> rows.getLayoutManager().findViewByPosition(count - 1) != null);
        return rows;
    }

    /**
     * Taps a row after scrolling it into view, then waits until the row's menu dialog is showing,
     * so menu can choose an action.
     */
    private static void tapRow(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitUntil("row " + position, () -> rows.getLayoutManager().findViewByPosition(position) != null);
        rows.getLayoutManager().findViewByPosition(position).performClick();
        waitUntil("the trip menu", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Idles the main looper so work posted by the button's handler has run before the test checks
     * toasts or started activities.
     */
    private static void menu(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the drivers, vehicles, countries, cities, locations and first packages have loaded. */
    private static Activity loaded(Activity form) {
        // The counts match the owner's data: three drivers, two vehicles, two countries, three
        // cities and at least one package. None of the spinners may be read before all of these
        // hold.
        waitUntil("the form's data", () -> spinner(form, R.id.driverSp).getCount() == 3
                && spinner(form, R.id.vehicleSp).getCount() == 2 && spinner(form, R.id.countryrSp).getCount() == 2
                && spinner(form, R.id.citySp).getCount() == 3 && spinner(form, R.id.todaysServesSP).getCount() > 0
                && noProgressShown());
        return form;
    }

    private static boolean noProgressShown() {
        // A showing ProgressDialog means a request is still in flight, so this returns false while
        // any such dialog is visible.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private static Spinner spinner(Activity form, int id) {
        return form.findViewById(id);
    }

    private static void select(Activity form, int id, int position) {
        spinner(form, id).setSelection(position);
        // Waits until the spinner reports the new position, because a selection can be applied
        // later.
        waitUntil("selection", () -> spinner(form, id).getSelectedItemPosition() == position);
    }

    private static void type(Activity form, int id, String text) {
        ((TextInputLayout) form.findViewById(id)).getEditText().setText(text);
    }

    /** Trip start 14:05, trip end 18:30, with the two time pickers. */
    private static void pickTimes(Activity form) {
        // Row i of times goes to ids[i]: 14:05 on the start field and 18:30 on the end field,
        // shown as 02:05 PM and 06:30 PM.
        int[][] times = {{14, 5}, {18, 30}};
        int[] ids = {R.id.date, R.id.time};
        for (int i = 0; i < 2; i++) {
            form.findViewById(ids[i]).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(times[i][0], times[i][1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Depth-first search of the view tree that returns the first view, in pre-order, that is an
     * instance of type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
