/*
 * Exercises the payment screens end to end on Robolectric: opening Home and its drawer, reading
 * totals and history on MakePayment, submitting FormAddPayment, following an agent to its
 * sub-ordinate list, and walking from Earnings to one trip's summary. Small static helpers wrap
 * view lookups, typing and clicks. The start, next and waitUntil calls inherited from
 * AppTestSupport poll until background loads have drawn their results. Most steps depend on the
 * one before, because each screen is reached from the last through next, which returns the
 * activity the previous screen started.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannomex.owner.Activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentsTest extends AppTestSupport {

    /**
     * Logs in with the owner account used across these tests and starts Home. It then waits until
     * Home's static deposit-name list holds three entries, the same three names the payment form's
     * first spinner later shows.
     */
    private static Home openHome() {
        logIn("1", "1");
        Home home = start(Home.class);
        waitUntil("reference data", () -> Home.DepositNameModelList.size() == 3);
        return home;
    }

    /**
     * Scrolls the drawer list first because a RecyclerView lays out only visible rows, and
     * findViewByPosition returns null for a row off screen. The click then starts a screen that
     * next picks up: position 0 opens MakePayment and position 6 opens Earnings.
     */
    private static Activity openDrawerItem(Home home, int position) {
        RecyclerView menu = home.findViewById(R.id.menuList);
        menu.scrollToPosition(position);
        waitUntil("menu row", () -> menu.getLayoutManager().findViewByPosition(position) != null);
        menu.getLayoutManager().findViewByPosition(position).performClick();
        return next(home);
    }

    /** The texts of a list's row, scrolled into view. */
    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return texts(list.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Gathers every text on the whole window, so assertions can match a label wherever the screen
     * placed it.
     */
    private static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(value);
    }

    /**
     * Runs whatever is queued on the paused main looper, such as spinner selection callbacks that
     * refill dependent spinners. Without it, the counts read afterwards would still reflect the
     * old list.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentsStayOpenWhenTheServiceCannotBeReached() {
        logIn("1", "1");
        // With the fake server unreachable, the screen must neither close nor crash, and its
        // history adapter stays empty.
        server.unreachable = true;
        MakePayment pay = start(MakePayment.class);
        waitForTasks();
        assertFalse(pay.isFinishing());
        assertEquals(0, ((RecyclerView) pay.findViewById(R.id.payment_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void paymentTotalsHistoryAndAPaymentToTheChosenNumber() {
        openHome();
        Home home = openHome(); // opened again, as after logging in once more
        MakePayment pay = (MakePayment) openDrawerItem(home, 0);
        // Owner 1: fares 14750, 5% due 737.5, deposited 100, promo 350.
        waitUntil("totals", () -> shown(pay).contains("Required payment : 638 BDT"));
        assertEquals("14750", text(pay, R.id.yourEarn));
        assertEquals("738", text(pay, R.id.Carbangladue));
        assertEquals("100", text(pay, R.id.yourdeposite));
        assertEquals("-287", text(pay, R.id.balance));
        assertTrue(text(pay, R.id.weekly).startsWith("Weekly Earning : "));
        // For an owner, this tap starts no activity; the agent test below shows the same tap
        // opening the sub-ordinate list.
        pay.findViewById(R.id.weekly).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());
        waitUntil("history", () -> shown(pay).contains("bKash - 01700000101"));

        pay.findViewById(R.id.addpayment).performClick();
        FormAddPayment form = (FormAddPayment) next(pay);
        Spinner names = form.findViewById(R.id.account_name_SP), numbers = form.findViewById(R.id.account_number_SP);
        // Lets the spinners' adapters and selection listeners settle before counting: three
        // account names, and two numbers for the first name.
        idle();
        assertEquals(3, names.getCount());
        assertEquals(2, numbers.getCount());
        // Selecting the second name narrows the numbers spinner to that name's single number;
        // going back to the first name restores its two.
        names.setSelection(1);
        idle();
        assertEquals(1, numbers.getCount());
        assertEquals("01800000201", numbers.getItemAtPosition(0));
        names.setSelection(0);
        idle();
        assertEquals(2, numbers.getCount());
        numbers.setSelection(1);
        idle();
        type(form, R.id.deposite_amount, "500");
        type(form, R.id.deposite_mobile_number, "01711000001");
        type(form, R.id.deposite_txID, "TRX500");
        form.findViewById(R.id.deposite_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is the twelfth month, which the field then
        // shows as 12.
        datePicker.updateDate(2026, 11, 1);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.deposite_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 on the 24-hour picker is shown in 12-hour form as 02:05 PM.
        timePicker.updateTime(14, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2026-12-01", text(form, R.id.deposite_date));
        assertEquals("02:05 PM", text(form, R.id.deposite_time));
        form.findViewById(R.id.registration2_submit).performClick();
        waitUntil("the form closes", form::isFinishing);

        // Submitting closes the form and starts a fresh MakePayment, whose totals include the new
        // deposit: 737.5 - 600 = 137.5, shown as 138.
        MakePayment after = (MakePayment) next(form);
        waitUntil("new totals", () -> shown(after).contains("Required payment : 138 BDT"));
        RecyclerView history = after.findViewById(R.id.payment_recycleview);
        waitUntil("the new payment", () -> history.getAdapter().getItemCount() == 2);
        // The new payment is the second history row, and it uses the second number chosen from the
        // first account name's list.
        assertTrue(row(history, 1).startsWith("bKash - 01700000102\nAmount : 500 BDT\nTrxID : TRX500\nMarchent AC.: 01711000001"));
    }

    @Test
    public void paymentFormNamesTheFirstEmptyFieldAndReportsARefusal() {
        openHome();
        FormAddPayment form = start(FormAddPayment.class);
        int[] fields = {R.id.deposite_amount, R.id.deposite_mobile_number, R.id.deposite_txID};
        String[] values = {"0", "01711000001", "TRX0"};
        String[] messages = {"Enter Amount", "Enter Mobile Number", "Enter TXID", "Enter Date"};
        // Each submit must report exactly the first empty field and not the next one. After
        // checking message i, the test fills field i and submits again; the fourth round, for the
        // date, has no text field to fill.
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.registration2_submit).performClick();
            idle();
            assertTrue(messages[i], shown(form).contains(messages[i]));
            if (i < fields.length) {
                assertFalse(shown(form).contains(messages[i + 1]));
                // An amount of 0 clears the "Enter Amount" report, so this request later reaches
                // the server, which refuses it.
                type(form, fields[i], values[i]);
            }
        }
        ((TextView) form.findViewById(R.id.deposite_date)).setText("2026-12-01");
        // The date is set straight on the field, without the picker, and the next missing field
        // reported is then the time.
        form.findViewById(R.id.registration2_submit).performClick();
        idle();
        assertTrue(shown(form).contains("Enter Time"));
        ((TextView) form.findViewById(R.id.deposite_time)).setText("02:05 PM");
        form.findViewById(R.id.registration2_submit).performClick();
        // The server refuses an amount of 0.
        waitUntil("the refusal", () -> "Could Not Make Payment !".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal, the form shows a toast and stays open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void agentSeesSubordinateEarningsAndTheirRows() {
        // Logs in with the agent account, which replaces the owner login used by the other tests.
        logIn("2", "3");
        MakePayment pay = start(MakePayment.class);
        // Owner 3 is agent 2's sub-ordinate: fares 2500 and 700, 2% each.
        waitUntil("sub earning", () -> text(pay, R.id.weekly).equals("Sub. Earn : 64 BDT"));
        pay.findViewById(R.id.weekly).performClick();
        // For an agent, the same tap that does nothing for an owner opens AgentSubordinateList.
        AgentSubordinateList subs = (AgentSubordinateList) next(pay);
        RecyclerView rows = subs.findViewById(R.id.agent_sublist);
        waitUntil("rows", () -> rows.getAdapter().getItemCount() == 2);
        waitUntil("row texts", () -> shown(subs).contains("Chatta Metro-Ga 13-4411\nDate : 2026-10-11\nTime : 11:30 AM\n"
                + "Total Fare : 2500\nCommision rate : 2\nYour Earning : 50"));
        // The second row is scrolled into view first, because only laid-out rows can be read.
        assertTrue(row(rows, 1).endsWith("Total Fare : 700\nCommision rate : 2\nYour Earning : 14\n"));
    }

    @Test
    public void earningsShowDriversTheirTripsNinetyFivePercentTotalAndOneTrip() {
        // Drawer position 6 opens Earnings, which lists one card per driver.
        Earnings earnings = (Earnings) openDrawerItem(openHome(), 6);
        RecyclerView drivers = earnings.findViewById(R.id.motherRecycleView);
        waitUntil("driver cards", () -> drivers.getAdapter().getItemCount() == 2);
        waitUntil("card texts", () -> shown(earnings).contains("Abdul Kader\n01712000001\nJamal Hossain\n01712000002"));
        // touchRow comes from AppTestSupport; tapping the first card opens that driver's trips.
        touchRow(drivers, 0, false);

        DriverEarnings trips = (DriverEarnings) next(earnings);
        // Abdul Kader's fares 850 and 400: 807.5 + 380 = 1187.5, rounded once.
        waitUntil("total", () -> text(trips, R.id.totalfare).equals("Total Earning : 1188/= BDT"));
        RecyclerView list = trips.findViewById(R.id.myTripList);
        waitUntil("trip rows", () -> list.getAdapter().getItemCount() == 2);
        // Each trip row splits the fare: 5% of 850 is 42.5, shown as 43, and 95% is 807.5, shown
        // as 808.
        waitUntil("row texts", () -> shown(trips).contains("Date : 2026-11-02\nTime : 09:15 AM\nDistance : 14.2 km\n"
                + "Driver : 43/= BDT\nOwner : 808/= BDT\nTotal: 850/= BDT"));
        touchRow(list, 0, false);

        // The summary table is checked cell by cell, in order, from the pickup date through to the
        // address.
        EarningSummery trip = (EarningSummery) next(trips);
        String[] values = {"2026-11-02", "09:15 AM", "Banani", "Hazrat Shahjalal International Airport", "14.2 km",
                "Car - Airport Transfer", "850", "Nusrat Jahan", "01911000011", "Road 11, Banani, Dhaka"};
        int[] cells = {R.id.value_cell_one, R.id.value_cell_two, R.id.value_cell_three, R.id.value_cell_four,
                R.id.value_cell_five, R.id.value_cell_six, R.id.value_cell_seven, R.id.value_cell_eight,
                R.id.value_cell_nine, R.id.value_cell_ten};
        for (int i = 0; i < cells.length; i++) assertEquals(values[i], text(trip, cells[i]));
        assertEquals("PICKUP DATE", text(trip, R.id.tableview_cell_one));
        assertEquals("This Trip : 850 /=", text(trip, R.id.individual_fare));
        // "You Earned" shows only this trip's 95% share, 808, while "This Trip" shows the whole
        // fare.
        assertEquals("You Earned : 808 /=", text(trip, R.id.total_fare));
        // Confirm only closes the summary.
        trip.findViewById(R.id.confirm).performClick();
        assertTrue(trip.isFinishing());
    }
}
