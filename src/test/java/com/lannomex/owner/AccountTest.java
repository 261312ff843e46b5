/*
 * Drives the account screens end to end against the FleetServer: two-step sign-up through approval
 * to login, the field checks on sign-up and login, login from the landing page, and the profile
 * with logout. Helpers find views by their shown text and tap them, type into fields by id, and
 * wait on the main looper for text, for a started screen, or for Registration's lists. Each step
 * follows the app from screen to screen with start and next. The results are checked in the
 * default SharedPreferences, which the app fills at login.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.Activity.ApprovalActivity;
import com.lannomex.owner.Activity.ForgetPassword;
import com.lannomex.owner.Activity.Home;
import com.lannomex.owner.Activity.LandingPage;
import com.lannomex.owner.Activity.Login;
import com.lannomex.owner.Activity.Registration;
import com.lannomex.owner.Activity.RegistrationPart2;
import com.lannomex.owner.Activity.TermsAndCondition;
import com.lannomex.owner.Activity.UserProfile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Jobs 1-3 and 5: sign up in two steps, log in, the profile and log out. */
public class AccountTest extends AppTestSupport {

    /**
     * All tests read the application's default preferences, the same store that Login fills and
     * that logout empties.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps the first shown view whose text is the given one, as the user would. */
    private static void tap(Activity screen, String text) {
        // The search is depth-first over children in index order, so with two views showing the
        // same text the one earlier in the tree is tapped.
        View view = find(screen.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on " + screen.getClass().getSimpleName(), view != null);
        view.performClick();
        // A condition that is already true still idles the main looper once, so work posted by the
        // click runs before tap returns.
        waitUntil("the tap", () -> true);
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        // Some ids name a TextInputLayout and others a bare EditText; any other view type fails
        // the cast.
        EditText edit = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        edit.setText(text);
    }

    private static void waitForText(Activity screen, String text) {
        // texts() joins every visible non-empty text with newlines, so this also matches an error
        // message shown under a field.
        waitUntil("\"" + text + "\"", () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    private static void waitForNextScreen(Activity screen) {
        waitUntil("the screen after " + screen.getClass().getSimpleName(),
                () -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** Registration once its country and city lists and the terms have come from the server. */
    private static Registration loaded(Registration registration) {
        // The city spinner only gets an adapter once the lists have come back, and the latest
        // dialog is the progress dialog, which closes after the terms have also arrived.
        waitUntil("countries, cities and terms", () -> ((Spinner) registration.findViewById(R.id.actv_city)).getAdapter() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return registration;
    }

    private static Activity landingPage() {
        return start(LandingPage.class, new Intent(RuntimeEnvironment.getApplication(), LandingPage.class).putExtra("exit", "2"));
    }

    private static Activity logInAs(Activity login, String email, String password) {
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        tap(login, "Login");
        return login;
    }

    @Test
    public void signsUpInTwoStepsWithServerCountriesAndTermsThenWaitsForApprovalAndLogsIn() {
        // The FleetServer offers two countries, and the city list starts with the first country's
        // three cities.
        Registration registration = loaded((Registration) next(tapped(landingPage(), "Sign up")));
        Spinner countries = registration.findViewById(R.id.actv_country);
        Spinner cities = registration.findViewById(R.id.actv_city);
        assertEquals(2, countries.getAdapter().getCount());
        assertEquals("Bangladesh", countries.getAdapter().getItem(0));
        assertEquals(3, cities.getAdapter().getCount());
        assertEquals("Chattogram", cities.getAdapter().getItem(1));
        countries.setSelection(1);                         // India: its cities replace Bangladesh's
        // Picking another country sends a new request, so the city spinner is waited on until it
        // holds only that country's single city.
        waitUntil("India's cities", () -> cities.getAdapter().getCount() == 1 && "Kolkata".equals(cities.getAdapter().getItem(0)));
        // loaded is called again so the progress dialog of the city request has closed before the
        // terms are opened.
        loaded(registration);
        assertEquals(1, countries.getSelectedItemPosition());

        Activity terms = next(tapped(registration, "Read terms and conditions"));
        assertTrue(terms instanceof TermsAndCondition);
        WebView web = terms.findViewById(R.id.terms_webview);
        // The terms page is loaded from text the server sent, not from a URL, so its HTML is read
        // back from the WebView's last loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Owner terms and conditions"));

        type(registration, R.id.registration_name, "Nasir Hossain");
        type(registration, R.id.registration_email, "nasir@fleet.example");
        type(registration, R.id.registration_password, "nasir99");
        type(registration, R.id.registration_phone, "01999000111");
        // The account type picked here is the one that comes back as regi_type "3" after login.
        tap(registration, "Agent");
        tap(registration, "I accept the terms and conditions");
        tap(registration, "Submit");
        waitForNextScreen(registration);
        // Registration closes itself when it moves on, so going back does not return to a filled
        // form.
        assertTrue(registration.isFinishing());
        Activity part2 = next(registration);
        // The second step receives, as its "ID" extra, the registration id the server gave the
        // first step, and the same id must come back at login.
        String regiId = part2.getIntent().getStringExtra("ID");
        assertFalse(regiId.isEmpty());

        type(part2, R.id.registration2_occupation, "Transport trader");
        type(part2, R.id.registration2_company, "Nasir Movers");
        type(part2, R.id.registration2_fb, "nasir.movers");
        type(part2, R.id.registration2_address, "Agrabad, Chattogram");
        type(part2, R.id.registration2_alt_contact, "01888000222");
        tap(part2, "Submit");
        waitForNextScreen(part2);
        assertTrue(part2.isFinishing());
        Activity approval = next(part2);
        assertTrue(approval instanceof ApprovalActivity);

        Activity login = logInAs(next(tapped(approval, "Go to Login")), "nasir@fleet.example", "nasir99");
        waitForNextScreen(login);
        // These values come from the server's login answer, so they show that the fields of both
        // steps were stored under the one registration id.
        assertEquals(regiId, prefs().getString("regiID", null));
        assertEquals("3", prefs().getString("regi_type", null));
        assertEquals("Kolkata", prefs().getString("city_name", null));
        assertEquals("India", prefs().getString("country_name", null));
        assertEquals("01999000111", prefs().getString("phone", null));
        assertEquals("Transport trader", prefs().getString("occupation", null));
        assertEquals("Nasir Movers", prefs().getString("company_name", null));
        assertEquals("nasir.movers", prefs().getString("fb_id", null));
        assertEquals("Agrabad, Chattogram", prefs().getString("address", null));
        assertEquals("01888000222", prefs().getString("alt_contact_number", null));
    }

    private static Activity tapped(Activity screen, String text) {
        tap(screen, text);
        return screen;
    }

    @Test
    public void registrationReportsOnlyTheFirstFailingFieldAndATakenEmailFails() {
        // Each Submit below reports only the first failing check, in the order name, email, phone,
        // terms.
        Registration registration = loaded(start(Registration.class));
        tap(registration, "Submit");
        waitForText(registration, "Enter fullname .");

        type(registration, R.id.registration_name, "Nasir Hossain");
        // An address with no dot after the @ is taken as not valid.
        type(registration, R.id.registration_email, "nasir@fleet");
        tap(registration, "Submit");
        waitForText(registration, "Enter valid Email .");

        type(registration, R.id.registration_email, "owner@fleet.example");
        type(registration, R.id.registration_password, "nasir99");
        // A phone number of eight digits fails its check.
        type(registration, R.id.registration_phone, "01999000");
        tap(registration, "Submit");
        waitForText(registration, "Enter Phone number correctly .");

        // Nine digits pass the phone check, since the next message is about the terms.
        type(registration, R.id.registration_phone, "019990001");
        tap(registration, "Submit");
        waitForText(registration, "Accept terms and condiitons.");
        assertNull(shadowOf(registration).peekNextStartedActivity());

        tap(registration, "I accept the terms and conditions");
        tap(registration, "Submit");
        // Every field now passes, but the email is already held by an account on the server, which
        // refuses the sign-up; the screen stays open.
        waitUntil("the refusal", () -> "Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(registration.isFinishing());
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }

    @Test
    public void registrationWithoutItsListsAsksForTheCountry() {
        // With the server unreachable, no countries arrive, yet the city spinner still gets an
        // adapter, or loaded would time out.
        server.unreachable = true;
        Registration registration = loaded(start(Registration.class));
        tap(registration, "Submit");
        waitForText(registration, "Enter fullname .");
        type(registration, R.id.registration_name, "Nasir Hossain");
        type(registration, R.id.registration_email, "nasir@fleet.example");
        type(registration, R.id.registration_password, "nasir99");
        tap(registration, "Submit");
        // No phone was typed, yet the message is about the country, so the country check comes
        // before the phone check.
        waitForText(registration, "Enter Country .");
    }

    @Test
    public void logsInFromLandingPageKeepingTheProfileAndOpensHome() {
        Activity login = next(tapped(landingPage(), "Login"));
        assertTrue(login instanceof Login);
        // next() takes the intent it starts, so the Forgot password screen does not remain to be
        // mistaken for the screen started after login.
        assertTrue(next(tapped(login, "Forgot password?")) instanceof ForgetPassword);

        logInAs(login, "owner@fleet.example", "owner123");
        waitForNextScreen(login);
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(prefs().getBoolean("LOGIN", false));
        // Each pair is a preference key and the value Login must store for this account; the key
        // is also the failure message.
        String[][] kept = {{"regiID", "1"}, {"regi_type", "1"}, {"user_id", "1"}, {"name", "Rahim Uddin"},
                {"email", "owner@fleet.example"}, {"phone", "01711000001"}, {"city_name", "Dhaka"},
                {"country_name", "Bangladesh"}, {"dateofcreation", "2026-01-10"}, {"alt_contact_number", "01811000001"},
                {"occupation", "Businessman"}, {"company_name", "Rahim Transport"}, {"fb_id", "rahim.transport"},
                {"address", "House 12, Road 5, Dhanmondi, Dhaka"}, {"image_name", ""}};
        // getString returns the null default for a missing key, so even the empty image name
        // proves that the key was written.
        for (String[] key : kept) assertEquals(key[0], key[1], prefs().getString(key[0], null));
    }

    @Test
    public void loginSendsNothingWithEmptyFieldsAndStaysOnAWrongPassword() {
        // Login is started on its own, without the landing page, since only its checks are tested.
        Activity login = start(Login.class);
        tap(login, "Login");
        waitForText(login, "Enter Email or Phone .");
        type(login, R.id.login_email, "owner@fleet.example");
        tap(login, "Login");
        waitForText(login, "Enter Password .");
        // No progress dialog has ever been shown, which is taken as proof that neither empty-field
        // case sent a request.
        assertNull("a request was sent", ShadowDialog.getLatestDialog());

        logInAs(login, "owner@fleet.example", "wrong-password");
        waitForText(login, "Wrong email or password");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A failed login must not set the logged-in flag that other screens rely on.
        assertFalse(prefs().getBoolean("LOGIN", false));
    }

    @Test
    public void profileFromHomePictureShowsTheAccountAndLogoutClearsItForLogin() {
        // A phone number also works as the login name.
        Activity login = logInAs(start(Login.class), "01711000002", "agent123");
        waitForNextScreen(login);
        Activity home = next(login);
        // The account picture on Home is what opens the profile.
        home.findViewById(R.id.user_Logo).performClick();
        Activity profile = next(home);
        assertTrue(profile instanceof UserProfile);
        // All visible texts are gathered once and also serve as the failure message, so a missing
        // value shows what the profile did show.
        String shown = texts(profile.getWindow().getDecorView());
        for (String text : new String[]{"Karim Ahmed", "agent@fleet.example", "01711000002", "Dhaka", "Bangladesh",
                "2026-02-03", "Fleet agent", "Karim Rent-a-Car", "Plot 7, Sector 4, Uttara, Dhaka"}) {
            assertTrue(text + " not shown in\n" + shown, shown.contains(text));
        }
        assertEquals("Agent", ((TextView) profile.findViewById(R.id.account_type)).getText().toString());

        profile.findViewById(R.id.logged).performClick();
        // Logout first asks for confirmation in a MaterialDialog; only its positive button logs
        // out.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("logout", () -> profile.isFinishing());
        // Logout removes every stored key and writes LOGIN back as false; the true default below
        // proves that the flag was written and not just removed.
        assertEquals(Collections.singleton("LOGIN"), prefs().getAll().keySet());
        assertFalse(prefs().getBoolean("LOGIN", true));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that they are set and ignores any other flags on the
        // intent.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }
}
