/*
 * Covers the driver screens against the FleetServer: adding a driver from Home's drawer and
 * switching it inactive and active, adding, moving and deleting a driver-vehicle assignment, and
 * the driver form's empty-field check. Rows are waited for by count, scrolled into view and read
 * as text. Row status changes go through a touch on the row, a button of the AlertDialog that the
 * touch opens, and the screen the app starts afterwards. Results are checked both on screen and in
 * the server's tables.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannomex.owner.Activity.AddDriver;
import com.lannomex.owner.Activity.DriverVehicleAssign;
import com.lannomex.owner.Activity.FormAddDriver;
import com.lannomex.owner.Activity.FromDriverVehicleAssign;
import com.lannomex.owner.Activity.Home;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DriversTest extends AppTestSupport {

    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.driver_rcv);
        // Rows come from the server in the background, so the count is waited on; an exact count
        // also makes sure that a reloaded list has been replaced rather than added to.
        waitUntil(rows + " rows", () -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Scrolls the row into view (the test screen is small) and returns it. */
    private static View show(RecyclerView rv, int position) {
        // The layout manager only holds views for rows that are laid out, so findViewByPosition
        // stays null until the row has been scrolled to.
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.getLayoutManager().findViewByPosition(position) != null);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String row(RecyclerView rv, int position) {
        return texts(show(rv, position));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    /** Presses a button of the status dialog of a row, and follows the screen to the one it restarts. */
    private static Activity press(Activity screen, RecyclerView rv, int position, int button) {
        show(rv, position);
        touchRow(rv, position, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // After the button is pressed the app starts a screen rather than updating the list in
        // place, so the returned screen is the one to read from.
        return following(screen);
    }

    private static Activity following(Activity screen) {
        waitUntil("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** True when the row's mark shows the active icon. */
    private static boolean markedActive(RecyclerView rv, int position) {
        TextView mark = show(rv, position).findViewById(R.id.trip_g_confirm);
        // Index 0 of the compound drawables is the left one, and drawables loaded from the same
        // resource share a ConstantState, which is what is compared here.
        return mark.getCompoundDrawables()[0].getConstantState()
                .equals(mark.getContext().getResources().getDrawable(R.drawable.ic_approved_).getConstantState());
    }

    /** Job 9: Home's drawer opens the drivers, a driver added with the form is listed, and the dialog sets its mark. */
    @Test
    public void driverAddedFromHomeIsListedAndMarkedInactiveThenActive() throws Exception {
        logIn("1", "1");
        Home home = start(Home.class);
        // The drawer is used only once Home's experience list has arrived, since the driver form
        // reads it for its spinner.
        waitUntil("reference data", () -> Home.ExpList.size() == 4);
        RecyclerView menu = home.findViewById(R.id.menuList);
        // Drawer item 3 is the drivers screen, the same position HomeTest maps to AddDriver.
        menu.getLayoutManager().findViewByPosition(3).performClick();
        Activity drivers = next(home);
        assertEquals(AddDriver.class, drivers.getClass());
        RecyclerView rv = list(drivers, 3);
        assertTrue(row(rv, 0), row(rv, 0).contains("Name : Abdul Kader"));

        drivers.findViewById(R.id.adddriver).performClick();
        Activity form = next(drivers);
        assertEquals(FormAddDriver.class, form.getClass());
        type(form, R.id.form_driver_name, "Nasir Uddin");
        type(form, R.id.form_licence_number, "DK0900112233");
        form.findViewById(R.id.form_licence_issue_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 4 here is stored below as month 05.
        picker.updateDate(2021, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) form.findViewById(R.id.form_experience_SP)).setSelection(2);
        // A spinner reports its selection through a posted callback, so the looper is idled before
        // the form is sent.
        idle();
        type(form, R.id.form_contact_no, "01712000009");
        type(form, R.id.form_username, "nasir");
        type(form, R.id.form_password, "nasir123");
        form.findViewById(R.id.form_driver_submit).performClick();

        drivers = following(form);
        assertEquals(AddDriver.class, drivers.getClass());
        // The drivers table holds four rows before anything is sent, but this owner's list shows
        // three, so the new driver is row 3 of the list and entry 4 of the table.
        rv = list(drivers, 4);
        assertTrue(row(rv, 3), row(rv, 3).contains("Name : Nasir Uddin\nContact : 01712000009\nLisence : DK0900112233"));
        // The list must show the login name's driver without its password.
        assertFalse(row(rv, 3), row(rv, 3).contains("nasir123"));
        assertTrue(markedActive(rv, 3));
        JSONObject saved = server.table("drivers").get(4);
        assertEquals("2021-05-07", saved.getString("license_issue_date"));
        // Spinner position 2 is sent as experience id "3".
        assertEquals("3", saved.getString("experience"));

        // The negative button marks the driver inactive, and the server stores this as active "0".
        drivers = press(drivers, rv, 3, DialogInterface.BUTTON_NEGATIVE);
        rv = list(drivers, 4);
        assertFalse(markedActive(rv, 3));
        assertEquals("0", server.table("drivers").get(4).getString("active"));

        drivers = press(drivers, rv, 3, DialogInterface.BUTTON_POSITIVE);
        rv = list(drivers, 4);
        assertTrue(markedActive(rv, 3));
    }

    /** Job 10: an assignment added with the form is listed, Edit moves it to another vehicle, Delete removes it. */
    @Test
    public void assignmentIsAddedMovedToAnotherVehicleAndDeleted() {
        logIn("1", "1");
        Activity assigns = start(DriverVehicleAssign.class);
        RecyclerView rv = list(assigns, 2);
        // Each assignment row shows the driver, the vehicle, the status and the date, one line
        // each.
        assertTrue(row(rv, 0), row(rv, 0).contains("Abdul Kader\nDhaka Metro-Ga 11-2345\nActive\n2026-02-01"));

        assigns.findViewById(R.id.adddriverassign).performClick();
        Activity form = next(assigns);
        assertEquals(FromDriverVehicleAssign.class, form.getClass());
        Spinner drivers = form.findViewById(R.id.assign_driver_SP), vehicles = form.findViewById(R.id.assign_vehicle_SP);
        // Both spinners are filled from the server, so their counts are waited on before choosing.
        waitUntil("drivers and vehicles", () -> drivers.getCount() == 3 && vehicles.getCount() == 2);
        drivers.setSelection(2);
        vehicles.setSelection(0);
        idle();
        form.findViewById(R.id.assign_submit).performClick();

        assigns = following(form);
        rv = list(assigns, 3);
        assertTrue(row(rv, 2), row(rv, 2).contains("Mizanur Rahman\nDhaka Metro-Ga 11-2345"));

        // On an assignment row the negative button opens the form for editing, not a status
        // change.
        form = press(assigns, rv, 2, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(FromDriverVehicleAssign.class, form.getClass());
        Spinner drivers2 = form.findViewById(R.id.assign_driver_SP), vehicles2 = form.findViewById(R.id.assign_vehicle_SP);
        waitUntil("drivers and vehicles", () -> drivers2.getCount() == 3 && vehicles2.getCount() == 2);
        // The edit form opens with the assignment's own driver and vehicle already chosen.
        assertEquals(2, drivers2.getSelectedItemPosition());
        assertEquals(0, vehicles2.getSelectedItemPosition());
        vehicles2.setSelection(1);
        idle();
        form.findViewById(R.id.assign_submit).performClick();

        assigns = following(form);
        rv = list(assigns, 3);
        assertTrue(row(rv, 2), row(rv, 2).contains("Mizanur Rahman\nDhaka Metro-Cha 51-0987"));

        // The positive button deletes the assignment, leaving the list at its first two rows.
        assigns = press(assigns, rv, 2, DialogInterface.BUTTON_POSITIVE);
        rv = list(assigns, 2);
        assertFalse(texts(rv).contains("Mizanur"));
    }

    /** FormAddDriver reports the first empty field in a snackbar and sends nothing. */
    @Test
    public void driverFormReportsAnEmptyFieldAndStays() {
        logIn("1", "1");
        FormAddDriver form = start(FormAddDriver.class);
        type(form, R.id.form_driver_name, "Nasir Uddin");
        type(form, R.id.form_licence_number, "DK0900112233");
        form.findViewById(R.id.form_driver_submit).performClick();
        idle();
        // The snackbar is found through the decor view because it is added to the window, not to
        // the form's own layout.
        View bar = form.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Enter Licence Issue Date", ((TextView) bar).getText().toString());
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertFalse(form.isFinishing());
        // The table still has its four drivers, so nothing reached the server.
        assertEquals(4, server.table("drivers").size());
    }
}
