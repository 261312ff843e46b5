/*
 * Loads the owner's drivers and vehicles in one request, shows them in two spinners, and posts the
 * chosen pair as a new or changed assignment. onCreate sets editMode from the Intent, builds the
 * toolbar and the empty adapters, then starts LoadDriverVehicle. ParseDriverVehicle turns that
 * reply into parallel lists: model objects that carry the ids, and plain strings for the spinners.
 * In edit mode the parse step also selects the assignment's current driver and vehicle through
 * getDriverPosition and getVehiclePosition. Submit maps each spinner position back to an id and
 * hands both ids to SendAssignToServer, which picks the endpoint and the source of regi_id by
 * editMode.
 */
package com.lannomex.owner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Model.ModelAssignVehicle;
import com.lannomex.owner.Model.ModelDriverList;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Assigns one of the owner's drivers to one of the owner's vehicles. DriverVehicleAssign opens it
 * with EDIT "0" to add an assignment, or EDIT "9" with regi_id, driver_id, vehicle_id and
 * assign_id to change one. On status 1 it closes and opens a fresh DriverVehicleAssign.
 */
public class FromDriverVehicleAssign extends AppCompatActivity {
    Toolbar toolbar;
    Spinner driver_SP, vehicle_SP;
    Button assign_submit;
    SharedPreferences pref;
    /**
     * Parsed drivers in reply order; index i matches DriverArray entry i.
     */
    ArrayList<ModelDriverList> allDriverList;
    ArrayList<ModelAssignVehicle> allVehicleList;
    /**
     * Names shown by driver_SP, refilled in place so DriverAdapter sees the change.
     */
    ArrayList<String> DriverArray;
    ArrayList<String> VehicleArray;
    ArrayAdapter<String> DriverAdapter;
    ArrayAdapter<String> VehicleAdapter;
    /** True when opened from the Edit button (EDIT "9"). */
    boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_driver_vehicle_assign);
        // Set before SetToolbar, which picks the title from it; any EDIT value other than "9", or
        // no value at all, means adding.
        editMode = "9".equals(getIntent().getStringExtra("EDIT"));
        SetToolbar();
        Initialization();

        assign_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positions index allDriverList and allVehicleList, which are filled in the
                // same order as the spinners' DriverArray and VehicleArray.
                int driver_position = driver_SP.getSelectedItemPosition();
                int vehicle_position = vehicle_SP.getSelectedItemPosition();
                // A position is -1 when its spinner is empty, as before the load finishes or when
                // the owner has no drivers or no vehicles.
                if (driver_position >= 0) {
                    if (vehicle_position >= 0) {
                        // Passes ids, not the shown names; driver position 1 sends the driver_id
                        // of the second entry in allDriverList.
                        new SendAssignToServer().execute(allDriverList.get(driver_position).getDriver_id(),
                                allVehicleList.get(vehicle_position).getVehicle_id());
                    } else CreateSnakeBar("Select Vehicle");
                } else CreateSnakeBar("Select Driver");
            }
        });

        // Started last, once the adapters exist, because its result refills their lists; it uses
        // the stored regiID in both modes.
        new LoadDriverVehicle().execute(pref.getString("regiID", ""));
    }

    private void Initialization() {
        driver_SP = findViewById(R.id.assign_driver_SP);
        vehicle_SP = findViewById(R.id.assign_vehicle_SP);
        assign_submit = findViewById(R.id.assign_submit);
        pref = PreferenceManager.getDefaultSharedPreferences(FromDriverVehicleAssign.this);
        allDriverList = new ArrayList<>();
        allVehicleList = new ArrayList<>();
        DriverArray = new ArrayList<>();
        VehicleArray = new ArrayList<>();
        // Each adapter wraps its string list directly, so ParseDriverVehicle can clear and refill
        // the lists and then just notify.
        DriverAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DriverArray);
        VehicleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, VehicleArray);
        driver_SP.setAdapter(DriverAdapter);
        vehicle_SP.setAdapter(VehicleAdapter);
    }

    /**
     * Fills the driver and vehicle lists from one reply holding both "driver" and "vehicle"
     * arrays. The spinners show the driver name and the vehicle number. When editing, the
     * assignment's current driver and vehicle are selected.
     */
    private void ParseDriverVehicle(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Both arrays are fetched before anything is cleared, so a reply missing either one
            // leaves the lists as they were.
            JSONArray jsonArrayDriver = jsonObject.getJSONArray("driver");
            JSONArray jsonArrayVehicle = jsonObject.getJSONArray("vehicle");
            allDriverList.clear();
            DriverArray.clear();
            allVehicleList.clear();
            VehicleArray.clear();
            for (int i = 0; i < jsonArrayDriver.length(); i++) {
                ModelDriverList driver = new ModelDriverList();
                driver.setDriver_id(jsonArrayDriver.getJSONObject(i).optString("driver_id"));
                driver.setDriver_name(jsonArrayDriver.getJSONObject(i).optString("driver_name"));
                driver.setLicence_number(jsonArrayDriver.getJSONObject(i).optString("licence_number"));
                allDriverList.add(driver);
                // The model and its display string are added together, which keeps the two lists
                // index-aligned.
                DriverArray.add(driver.getDriver_name());
            }
            for (int x = 0; x < jsonArrayVehicle.length(); x++) {
                ModelAssignVehicle vehicle = new ModelAssignVehicle();
                vehicle.setVehicle_id(jsonArrayVehicle.getJSONObject(x).optString("vehicle_id"));
                vehicle.setVehicle_name(jsonArrayVehicle.getJSONObject(x).optString("vehicle_name"));
                vehicle.setVehicle_number(jsonArrayVehicle.getJSONObject(x).optString("vehicle_number"));
                allVehicleList.add(vehicle);
                // Vehicles are shown by their number rather than their name.
                VehicleArray.add(vehicle.getVehicle_number());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Notified even when parsing failed, so the spinners match whatever the lists now hold.
        DriverAdapter.notifyDataSetChanged();
        VehicleAdapter.notifyDataSetChanged();

        // Selection runs after the adapters are notified, so the items are in place; an id not
        // found in the reply gives -1 and leaves that spinner where it was.
        if (editMode) {
            int d = getDriverPosition(getIntent().getStringExtra("driver_id"));
            if (d >= 0) driver_SP.setSelection(d);
            int v = getVehiclePosition(getIntent().getStringExtra("vehicle_id"));
            if (v >= 0) vehicle_SP.setSelection(v);
        }
    }

    /**
     * Scans allDriverList in order and returns the first index whose driver_id equals driverID, or
     * -1 when none does; with duplicate ids the earliest wins.
     */
    public int getDriverPosition(String driverID) {
        for (int i = 0; i < allDriverList.size(); i++) {
            if (allDriverList.get(i).getDriver_id().equals(driverID)) return i;
        }
        return -1;
    }

    /**
     * Same search over allVehicleList, by vehicle_id.
     */
    public int getVehiclePosition(String vehicleID) {
        for (int i = 0; i < allVehicleList.size(); i++) {
            if (allVehicleList.get(i).getVehicle_id().equals(vehicleID)) return i;
        }
        return -1;
    }

    private void CreateSnakeBar(String title) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), title, Snackbar.LENGTH_SHORT);
        View sanckBarView = snackbar.getView();
        sanckBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView = sanckBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(editMode ? "Edit Assignment" : "Assign Driver / Vehicle");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the form without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the owner's drivers and vehicles for the regi_id in strings[0].
     */
    private class LoadDriverVehicle extends AsyncTask<String, Void, Void> {
        /**
         * Left null if the post throws.
         */
        String jsonString;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FromDriverVehicleAssign.this);
            progressDialog.setMessage("Loading ..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("regi_id", strings[0]);
                jsonString = Methods.post(Links.AssignDriver, jsonObject + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog closes before parsing, so it goes away even when parsing fails.
            progressDialog.cancel();
            // Runs on the main thread, which the parse step needs because it notifies the adapters
            // and may change spinner selections.
            ParseDriverVehicle(jsonString);
        }
    }

    /**
     * Posts strings[0] as driver_id and strings[1] as vehicle_id, to AssignEdit with the
     * assign_id when editing, otherwise to AddAssignments.
     */
    private class SendAssignToServer extends AsyncTask<String, Void, Void> {
        String jsonString;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FromDriverVehicleAssign.this);
            progressDialog.setMessage("Send to server ..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("driver_id", strings[0]);
                jsonObject.put("vehicle_id", strings[1]);
                // regi_id comes from the Intent extra when editing and from the stored regiID
                // preference when adding.
                if (editMode) {
                    jsonObject.put("regi_id", getIntent().getStringExtra("regi_id"));
                    jsonObject.put("assign_id", getIntent().getStringExtra("assign_id"));
                    jsonString = Methods.post(Links.AssignEdit, jsonObject + "");
                } else {
                    jsonObject.put("regi_id", pref.getString("regiID", ""));
                    jsonString = Methods.post(Links.AddAssignments, jsonObject + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Only status 1 counts; optInt turns a missing status into 0 and a string "1" into
                // 1.
                if (jsonObject.optInt("status") == 1) {
                    // Finishing first keeps this form out from under the newly opened
                    // DriverVehicleAssign.
                    finish();
                    startActivity(new Intent(FromDriverVehicleAssign.this, DriverVehicleAssign.class));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shown for any status other than 1, for a reply that does not parse, and after a post
            // that threw.
            Toast.makeText(getApplicationContext(), "Could Not Save Assignment !", Toast.LENGTH_LONG).show();
        }
    }
}
