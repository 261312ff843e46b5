/*
 * Robolectric tests that drive the owner app's vehicle screens end to end: adding a vehicle
 * through the form, an owner setting a vehicle's agent status from the list, uploading a document
 * picture, and the colours of the document tiles. Each test sets up a login with logIn and then
 * moves from screen to screen with next, waiting with waitUntil wherever the app loads data in the
 * background. The private helpers wrap what recurs: reading a list row once it exists, picking a
 * date in the picker dialog, reading the snackbar, submitting a form and waiting for a picture to
 * load. After most clicks the main looper is idled so that posted work and listeners have run
 * before the test asserts.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannomex.owner.Activity.AddVehicle;
import com.lannomex.owner.Activity.DocUploadDetails;
import com.lannomex.owner.Activity.FormAddVehicle;
import com.lannomex.owner.Activity.Home;
import com.lannomex.owner.Activity.UploadDocument;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

public class VehiclesTest extends AppTestSupport {

    /** Waits for the list to hold count rows and returns the texts of the row at position. */
    private static String row(Activity screen, int list, int count, int position) {
        RecyclerView rv = screen.findViewById(list);
        // The adapter is filled after a background load, so the count is awaited first; the row
        // view exists only once the layout manager has laid out that position, which scrolling to
        // it brings about.
        waitUntil(count + " rows", () -> rv.getAdapter().getItemCount() == count);
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.getLayoutManager().findViewByPosition(position) != null);
        return texts(rv.getLayoutManager().findViewByPosition(position));
    }

    /** The resource id of the mark drawn left of a vehicle row's status text. */
    private static int mark(Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.vehicle_rev);
        waitUntil("row " + position, () -> rv.getLayoutManager().findViewByPosition(position) != null);
        TextView status = rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.trip_g_confirm);
        // Index 0 of getCompoundDrawables is the drawable on the left. The shadow records the
        // resource the drawable was inflated from, so callers can compare the result with
        // R.drawable ids.
        return shadowOf(status.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        // The latest dialog must be the picker that the field's click opened; the cast fails if
        // the click opened anything else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2022, 0, 15) shows as "2022-01-15" in the first test.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener write the chosen date into the field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String snackbar(Activity screen) {
        // The snackbar is added through posted work, so the looper is idled before looking for its
        // text; the result is null when no snackbar is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static Activity submitted(Activity form, int button) {
        form.findViewById(button).performClick();
        // Relies on a successful submit finishing the form and starting the next screen, which
        // next(form) then returns.
        waitUntil("the form to close", form::isFinishing);
        return next(form);
    }

    /** Waits for the tile's picture, which Picasso fetches and then hands over after a delay on the test clock. */
    private static Bitmap picture(Activity tiles, int image) {
        ImageView view = tiles.findViewById(image);
        waitUntil("the picture", () -> {
            // Each poll moves the main looper's clock on by 200 ms so that the delayed hand-over
            // runs; the loop ends once a BitmapDrawable has replaced whatever the view showed
            // before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling runs the spinner's selection listener, for example the one that loads a type's
        // sub-types.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedVehicleIsListedForVehiclesAndDocuments() throws Exception {
        logIn("1", "1");
        Home home = start(Home.class);
        // The form's spinners are filled from these lists on Home, so the test waits for all 3
        // vehicle types and 6 models before it goes on.
        waitUntil("reference data", () -> Home.VehicleTypeName.size() == 3 && Home.ModelName.size() == 6);
        RecyclerView drawer = home.findViewById(R.id.menuList);
        // Drawer item 1 opens the vehicle list, which holds 2 vehicles before the add.
        drawer.getLayoutManager().findViewByPosition(1).performClick();
        Activity list = next(home);
        row(list, R.id.vehicle_rev, 2, 0);

        list.findViewById(R.id.addvihicle).performClick();
        FormAddVehicle form = (FormAddVehicle) next(list);
        select(form.findViewById(R.id.vehicle_type_SP), 1);
        Spinner subType = form.findViewById(R.id.vehicle_sub_type_SP);
        // The sub-types arrive only after the type is chosen, so the test waits for 2 entries with
        // "11 Seater" at position 1 before selecting it.
        waitUntil("Microbus sub-types", () -> subType.getCount() == 2 && "11 Seater".equals(subType.getItemAtPosition(1)));
        select(subType, 1);
        select(form.findViewById(R.id.vehicle_model_SP), 3);
        form.findViewById(R.id.add_vehicle_submit).performClick();
        // A submit without a vehicle number keeps the form open and shows this message instead.
        assertEquals("Enter Vehicle Number", snackbar(form));
        ((TextInputLayout) form.findViewById(R.id.vehicle_number)).getEditText().setText("Dhaka Metro-Ba 22-7788");
        pickDate(form, R.id.registration_date, 2022, 0, 15);
        assertEquals("2022-01-15", ((TextView) form.findViewById(R.id.registration_date)).getText().toString());
        // Ticks the AC box; it comes back as is_ac "1" in the stored vehicle at the end.
        form.findViewById(R.id.is_ac).performClick();

        AddVehicle reloaded = (AddVehicle) submitted(form, R.id.add_vehicle_submit);
        // The new vehicle is the third row (position 2). The vehicle list shows "Agent status" for
        // it, while the document list below shows "Active" for the same vehicle.
        assertEquals("Catagory : Microbus , 11 Seater\nNumber : Dhaka Metro-Ba 22-7788\nModel : Toyota Hiace\nAgent status\n",
                row(reloaded, R.id.vehicle_rev, 3, 2));
        assertEquals("Catagory : Microbus , 11 Seater\nNumber : Dhaka Metro-Ba 22-7788\nModel : Toyota Hiace\nActive\n",
                row(start(UploadDocument.class), R.id.doc_upload, 3, 2));
        // Reads the vehicles back through the same post helper the app uses, so the stored date
        // and AC flag can be checked as well as the shown text.
        JSONObject stored = new JSONObject(Methods.post(Links.AllVehicle, "{\"regi_id\":\"1\"}")).getJSONArray("vehicle").getJSONObject(2);
        assertEquals("2022-01-15 1", stored.getString("registration_date") + " " + stored.getString("is_ac"));
    }

    @Test
    public void ownerSetsAgentStatusAndAgentGetsNoDialog() {
        // Only regi_type decides: the owner's vehicles seen with an agent's regi_type.
        logIn("1", "3");
        AddVehicle agentList = start(AddVehicle.class);
        row(agentList, R.id.vehicle_rev, 2, 0);
        touchRow(agentList.findViewById(R.id.vehicle_rev), 0, false);
        assertNull(ShadowDialog.getLatestDialog());

        logIn("1", "1");
        AddVehicle list = start(AddVehicle.class);
        row(list, R.id.vehicle_rev, 2, 0);
        // In the seed state row 0 carries ic_approved and row 1 ic_approved_; the two answers
        // below swap each mark.
        assertEquals(R.drawable.ic_approved, mark(list, 0));
        assertEquals(R.drawable.ic_approved_, mark(list, 1));

        touchRow(list.findViewById(R.id.vehicle_rev), 0, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming makes the list finish and start again to reload, so the test follows it to
        // the new AddVehicle before it reads the mark.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the list to reload", list::isFinishing);
        list = (AddVehicle) next(list);
        row(list, R.id.vehicle_rev, 2, 0);
        assertEquals(R.drawable.ic_approved_, mark(list, 0));

        touchRow(list.findViewById(R.id.vehicle_rev), 1, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the list to reload", list::isFinishing);
        list = (AddVehicle) next(list);
        row(list, R.id.vehicle_rev, 2, 0);
        assertEquals(R.drawable.ic_approved, mark(list, 1));
    }

    private static int colour(Activity screen, int tile) {
        // Assumes the tile's background is a plain ColorDrawable; any other background fails the
        // cast.
        return ((ColorDrawable) screen.findViewById(tile).getBackground()).getColor();
    }

    private static int res(int colour) {
        // Resolves the colour resource to the ARGB value that colour() returns, so the two can be
        // compared directly.
        return RuntimeEnvironment.getApplication().getResources().getColor(colour);
    }

    @Test
    public void uploadedDocumentShowsOnItsTile() throws Exception {
        logIn("1", "1");
        UploadDocument vehicles = start(UploadDocument.class);
        row(vehicles, R.id.doc_upload, 2, 0);
        // The second vehicle row opens the document tiles for that vehicle.
        touchRow(vehicles.findViewById(R.id.doc_upload), 1, false);
        Activity tiles = next(vehicles);
        waitUntil("the vehicle", () -> shown(tiles).contains("Microbus , Dhaka Metro-Cha 51-0987"));

        tiles.findViewById(R.id.four).performClick();
        Activity form = next(tiles);
        String shown = shown(form);
        assertTrue(shown, shown.contains("Insurence Certificate\nMicrobus , Toyota Hiace , Dhaka Metro-Cha 51-0987\nChoose Picture\nExp. Date\n"));
        form.findViewById(R.id.doc_submit).performClick();
        // A submit without a picture keeps the form open with this message.
        assertEquals("Choose a Picture", snackbar(form));
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB), "png", png);
        // The app reads the picked URI through the ContentResolver, which then returns this 12 x 9
        // PNG.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        form.findViewById(R.id.doc_choose).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Instead of going through a gallery, the test delivers the pick result with the
        // registered URI straight to the form.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // Month 5 is June, so the tile later shows "Exp. Date : 2035-06-30".
        pickDate(form, R.id.doc_date, 2035, 5, 30);

        // A new upload waits for the check: not active until then.
        Activity after = submitted(form, R.id.doc_submit);
        waitUntil("the insurance tile", () -> shown(after).contains("Microbus , Dhaka Metro-Cha 51-0987\n")
                && shown(after).contains("Insurance certificate\n"));
        assertTrue(shown(after).contains("Exp. Date : 2035-06-30"));
        // Even with an expiry far ahead, the new upload shows the notactive colour.
        assertEquals(res(R.color.notactive), colour(after, R.id.four));
        Bitmap shownPicture = picture(after, R.id.four_image);
        // The 12 x 9 size shows that the tile displays the uploaded picture rather than a
        // placeholder or another document.
        assertEquals(12, shownPicture.getWidth());
        assertEquals(9, shownPicture.getHeight());
    }

    @Test
    public void tilesShowActiveNotActiveAndExpiredDocuments() {
        // The tiles screen is started directly with the extras it reads, under these exact keys,
        // with no login or list screen before it.
        Activity tiles = start(DocUploadDetails.class, new Intent(RuntimeEnvironment.getApplication(), DocUploadDetails.class)
                .putExtra("vehicle_id", "1").putExtra("vehicle_name", "Car").putExtra("vechile_number", "Dhaka Metro-Ga 11-2345"));
        waitUntil("the documents", () -> shown(tiles).contains("Insurance certificate\n"));
        String shown = shown(tiles);
        assertTrue(shown, shown.contains("Car , Dhaka Metro-Ga 11-2345\nTax Token\n"));
        assertEquals(res(R.color.active), colour(tiles, R.id.one));
        // The registration date is not an expiry date: long past, the tile stays active.
        assertTrue(shown, shown.contains("Registration\nReg, Date : 2019-05-20\n"));
        assertEquals(res(R.color.active), colour(tiles, R.id.two));
        assertTrue(shown, shown.contains("Fitness\nExp. Date : 2026-03-31\n"));
        assertEquals(res(R.color.expired), colour(tiles, R.id.three));
        assertEquals(res(R.color.notactive), colour(tiles, R.id.four));
        // The picture of tile two is the one seeded for this vehicle's registration document.
        assertEquals(8, picture(tiles, R.id.two_image).getWidth());
    }
}
