/*
 * Checks Home and the screens its drawer opens, against the FleetServer: the nine drawer items,
 * the map text, the profile link and the exit dialog, the language switch, the static reference
 * lists Home fills, the trip statement tabs, and Help with its complaint form. openHome logs a
 * user in through preferences, starts Home and waits for its lists. Rows of each RecyclerView are
 * scrolled into view before they are read or clicked. Some tests change server rows before opening
 * a screen, to steer what it shows.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.Activity.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTestSupport {

    private static Home openHome() {
        // Home reads the logged-in user from preferences, so they are written before it starts.
        logIn("1", "1");
        Home home = start(Home.class);
        // The lists are static fields on Home, filled in the background; these two are waited on
        // as the sign that the data has arrived.
        waitUntil("reference data", () -> Home.DepositNameModelList.size() == 3 && Home.VehicleList.size() == 3);
        return home;
    }

    /** The list's row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A row has a view only once it is laid out, so the position is scrolled to and waited
        // for.
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String menuName(RecyclerView menu, int position) {
        return ((TextView) row(menu, position).findViewById(R.id.menu_name)).getText().toString();
    }

    private static Activity openDrawerItem(Home home, int position) {
        // Clicking the row starts the screen, and next() starts it from the intent Home sent.
        row(home.findViewById(R.id.menuList), position).performClick();
        return next(home);
    }

    @Test
    public void homeDrawerOpensEveryScreenAndShowsMapBackAndProfile() {
        Home home = openHome();
        RecyclerView menu = home.findViewById(R.id.menuList);
        // Items 0 to 8 open the screens in the order of the list below.
        assertEquals(9, menu.getAdapter().getItemCount());
        assertEquals("Make Payment", menuName(menu, 0));
        assertEquals("Help", menuName(menu, 8));
        List<Class<?>> screens = Arrays.asList(MakePayment.class, AddVehicle.class, UploadDocument.class,
                AddDriver.class, DriverVehicleAssign.class, MakeTrip.class, Earnings.class, HistoryTAB.class, Help.class);
        for (int i = 0; i < 9; i++) {
            row(menu, i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals("item " + i, screens.get(i).getName(), started.getComponent().getClassName());
        }
        assertTrue(texts(home.findViewById(R.id.main_view)).contains("Marker in Sydney\n23.8759, 90.3795 zoom 16.0"));

        home.findViewById(R.id.user_Logo).performClick();
        assertEquals(UserProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back asks for confirmation first: the negative button keeps Home open and the positive
        // one closes it.
        home.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        exit.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageSwitchRelabelsTheMenuInBanglaAndBack() {
        Home home = openHome();
        RecyclerView menu = home.findViewById(R.id.menuList);
        TextView language = home.findViewById(R.id.language);
        // The label keeps its surrounding spaces, so it is compared exactly.
        assertEquals(" ENG ", language.getText().toString());
        language.performClick();
        // The wait is on a Bangla part of the first item, since the change shows only after the
        // menu is rebuilt.
        waitUntil("Bangla menu", () -> menuName(menu, 0).contains("\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f"));
        assertEquals("\u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af ", menuName(menu, 8));
        assertEquals(9, menu.getAdapter().getItemCount());
        // The preference is 1 after switching to Bangla and 2 after switching back, so a 0 default
        // can only mean that the language was never switched.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("bangla", 0));
        language.performClick();
        waitUntil("English menu", () -> menuName(menu, 0).equals("Make Payment"));
        assertEquals("Help", menuName(menu, 8));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(home).getInt("bangla", 0));
    }

    /** The lists the forms read hold the server's data, once each, however often Home is opened. */
    @Test
    public void homeListsHoldTheServersReferenceDataOnceEach() {
        // Home is opened twice so that reference data loaded twice must not be listed twice; the
        // exact sizes below would grow otherwise.
        openHome();
        openHome();
        assertEquals(Arrays.asList("Car", "Microbus", "Pickup"), Home.VehicleTypeName);
        // Each name list runs in the same order as its model list, so index 2 of both is the same
        // vehicle type.
        assertEquals("3", Home.VehicleList.get(2).getVehicle_id());
        assertEquals(6, Home.ModelName.size());
        assertEquals("Tata Ace", Home.ModelName.get(5));
        assertEquals("6", Home.ModelList.get(5).getModel_id());
        assertEquals(4, Home.ExpList.size());
        assertEquals("4", Home.driver_exp_modelArrayList.get(3).getExp_id());
        assertEquals(Arrays.asList("bKash", "Rocket", "Nagad"), Home.DepositeName);
        assertEquals("3", Home.DepositNameModelList.get(2).getAccount_id());
        // There are four deposit numbers for three accounts; the model list ties each number to
        // its account through account_name_id.
        assertEquals(Arrays.asList("01700000101", "01700000102", "01800000201", "01900000301"), Home.DepositeNumber);
        assertEquals("2", Home.DepositNumberModelList.get(2).getAccount_name_id());
    }

    /** Trip statement: both tabs list the owner's bookings; the discount is the fare's percentage up to the cap. */
    @Test
    public void tripStatementTabsListTheBookingsWithTheirDiscount() throws Exception {
        List<JSONObject> bookings = server.table("bookings");
        // The row's 10 percent of its fare stays under the new cap, so the full percentage is
        // given.
        bookings.get(0).put("upto_amount", "100");                       // 10% of 850 = 85, under the cap
        // Both discount fields are set to JSON null on this row, to show how the screen copes with
        // missing values.
        bookings.get(3).put("amount_percentage", JSONObject.NULL).put("upto_amount", JSONObject.NULL);
        // Drawer item 7 is HistoryTAB, which holds the two tabs.
        Activity tabs = openDrawerItem(openHome(), 7);
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals("History", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Trip view", tabLayout.getTabAt(1).getText().toString());

        RecyclerView history = tabs.findViewById(R.id.historyRecycleView);
        waitUntil("history rows", () -> history.getAdapter().getItemCount() == 4);
        String first = texts(row(history, 0));
        assertTrue(first, first.contains("2026-11-02  09:15 AM\n850 ৳  /  14.2 km\nPackage : Car - Airport Transfer\n"));
        // A computed discount shows as a decimal such as 85.0, while rows with no discount show "
        // 0" with a leading space.
        assertTrue(first, first.contains("Discount : 85.0 ৳ "));
        assertTrue(texts(row(history, 1)).contains("Discount :  0 ৳ "));      // none given
        assertTrue(texts(row(history, 2)).contains("Discount : 300.0 ৳ "));   // 5% of 9500 capped at 300
        assertTrue(texts(row(history, 3)).contains("Discount :  0 ৳ "));      // null from the server

        RecyclerView trips = tabs.findViewById(R.id.tripview);
        waitUntil("trip view rows", () -> trips.getAdapter().getItemCount() == 4);
        // The second tab shows the same bookings with vehicle, driver, times and both ratings.
        assertTrue(texts(row(trips, 0)).startsWith("Vehicle : Dhaka Metro-Ga 11-2345\nDriver : Abdul Kader\n"
                + "Start : 09:20 AM\nEnd : 10:05 AM\nDriver : 5 Star , \nUser : 4 Star , \n"));
        assertTrue(texts(row(trips, 2)).startsWith("Vehicle : Dhaka Metro-Cha 51-0987\nDriver : Jamal Hossain\n"));
    }

    @Test
    public void helpSendsAComplaintAndCallsSupport() {
        Activity help = openDrawerItem(openHome(), 8);
        help.findViewById(R.id.help_call).performClick();
        // Without the call permission the button only asks for it and does not start a call.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(help).getNextStartedActivity().getAction())); // only asks
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same button starts a call to the support number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.help_call).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+8800000000000", call.getDataString());

        help.findViewById(R.id.help_complain).performClick();
        Activity complaints = next(help);
        assertEquals(Complaints.class, complaints.getClass());
        ((TextInputLayout) complaints.findViewById(R.id.complain_name)).getEditText().setText("Late payment");
        ((TextInputLayout) complaints.findViewById(R.id.complain_details)).getEditText().setText("Paid on 2 Dec, not shown");
        complaints.findViewById(R.id.SubmitData).performClick();
        // The complaint screen closes itself once the server has accepted the complaint.
        waitUntil("the screen to close", complaints::isFinishing);
        assertEquals("Thank you. Your complaint has been received.", ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = server.table("complaints");
        assertEquals(1, sent.size());
        // The complaint carries the logged-in user's id from preferences together with both
        // fields.
        assertEquals("1", sent.get(0).optString("user_id"));
        assertEquals("Late payment", sent.get(0).optString("issue"));
        assertEquals("Paid on 2 Dec, not shown", sent.get(0).optString("details"));
    }

    /** Both fields empty: nothing is sent; one field filled is enough to send. */
    @Test
    public void emptyComplaintIsNotSent() {
        logIn("1", "1");
        Complaints complaints = start(Complaints.class);
        complaints.findViewById(R.id.SubmitData).performClick();
        // There is no event to wait for when nothing is sent, so the looper is idled for a fixed
        // half second before checking the table.
        long end = System.currentTimeMillis() + 500;
        waitUntil("a moment", () -> System.currentTimeMillis() > end);
        assertTrue(server.table("complaints").isEmpty());
        assertFalse(complaints.isFinishing());
        ((TextInputLayout) complaints.findViewById(R.id.complain_details)).getEditText().setText("No issue title");
        // Only the details are filled this time, and that alone is enough to send.
        complaints.findViewById(R.id.SubmitData).performClick();
        waitUntil("the screen to close", complaints::isFinishing);
        assertEquals("No issue title", server.table("complaints").get(0).optString("details"));
    }
}
