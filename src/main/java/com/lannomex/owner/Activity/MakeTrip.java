/*
 * Lists the user's trips and lets the user add, edit or delete them. onCreate wires a RecyclerView
 * to allTripList and starts LoadTripList, which posts the registration id from default shared
 * preferences and parses the "trip" array into that list on the main thread. Tapping a row opens a
 * dialog whose Edit button forwards the trip's fields to FormAddTrip with editMode "1"; the add
 * button opens the same form with editMode "0". Delete runs DeleteTrip, and a successful delete
 * finishes and relaunches this activity with its own intent, so the list loads again from scratch.
 */
package com.lannomex.owner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.Adapter.TripAdapter;
import com.lannomex.owner.Model.ModelTrip;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.ItemClickSupport;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeTrip extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout makeTrip;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by the adapter, the parser that appends to it and the click handlers that read rows
     * by position.
     */
    ArrayList<ModelTrip> allTripList;
    TripAdapter adapter;
    RecyclerView maketrip_rcv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_trip);

        SetToolbar();

        allTripList = new ArrayList<>();
        makeTrip = (LinearLayout) findViewById(R.id.makeTrip);
        maketrip_rcv = (RecyclerView) findViewById(R.id.maketrip_rcv);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // The add path sends editMode "0" and no trip fields. The edit path below sends "1"
        // together with the tapped trip's values.
        makeTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MakeTrip.this, FormAddTrip.class)
                        .putExtra("editMode", "0"));
            }
        });

        adapter = new TripAdapter(allTripList, getApplicationContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        maketrip_rcv.setLayoutManager(layoutManager);
        maketrip_rcv.setItemAnimator(new DefaultItemAnimator());
        maketrip_rcv.setAdapter(adapter);

        // Started after the adapter is attached, so onPostExecute can refresh it directly.
        new LoadTripList().execute();

        // position is captured when the row is tapped and used later when a dialog button is
        // pressed. After the single load, nothing in this activity changes the list, so the
        // position still points at the same trip.
        ItemClickSupport.addTo(maketrip_rcv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v, int i) {
                new MaterialStyledDialog.Builder(MakeTrip.this)
                        .setTitle("Lannomex")
                        .setDescription("You want to ... ")
                        .setCancelable(true)
                        .withDialogAnimation(true)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setPositiveText("Edit")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                                // A trip whose active flag is "0" cannot be edited. A missing flag
                                // reads as "" from optString and so counts as editable.
                                if (allTripList.get(position).getActive().contentEquals("0")) {
                                    Toast.makeText(getApplicationContext(), "Could not Edit .", Toast.LENGTH_LONG).show();
                                } else {
                                    // Every extra is a string taken from the tapped trip as
                                    // parsed. Note that tripEndpoint carries the end point's name,
                                    // while tripStartpoint carries the start point's id.
                                    Intent intent = new Intent(MakeTrip.this, FormAddTrip.class);
                                    intent.putExtra("editMode", "1");
                                    intent.putExtra("driverID", allTripList.get(position).getDriver_id());
                                    intent.putExtra("vehicleID", allTripList.get(position).getVehicle_id());
                                    intent.putExtra("countryID", allTripList.get(position).getCountry_id());
                                    intent.putExtra("cityID", allTripList.get(position).getCity_id());
                                    intent.putExtra("locationID", allTripList.get(position).getLocation_id());
                                    intent.putExtra("serviceID", allTripList.get(position).getToday_serve());
                                    intent.putExtra("comment", allTripList.get(position).getComments());
                                    intent.putExtra("tripStartpoint", allTripList.get(position).getPoint_start_id());
                                    intent.putExtra("tripEndpoint", allTripList.get(position).getPoint_end_name());
                                    intent.putExtra("tripID", allTripList.get(position).getTrip_id());
                                    startActivity(intent);
                                }

                            }
                        })
                        .setNegativeText("Delete")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // Delete runs at once, with no further confirmation. Appending ""
                                // turns the id into the String that execute passes on.
                                new DeleteTrip().execute(allTripList.get(position).getTrip_id() + "");
                            }
                        })
                        .show();

            }
        });
    }


    /// SetToolbar
    private void SetToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is set after setSupportActionBar, because getSupportActionBar returns the
        // toolbar only once it is installed.
        getSupportActionBar().setTitle("Make a trip");
    }

    ////HomeButton
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow enabled in SetToolbar arrives as android.R.id.home and closes the
                // screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows a progress dialog while the trip list loads, and closes it after the list and adapter
     * are updated.
     */
    private class LoadTripList extends AsyncTask<String, Void, Void> {

        String JsonData;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created and shown on the main thread, so it is visible before doInBackground starts.
            progressDialog = new ProgressDialog(MakeTrip.this);
            progressDialog.setMessage("Fetching data ...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("regi_id", pref.getString("regiID", ""));

                // Failures are swallowed here. JsonData stays null, parsing then fails and tells
                // the user, and the list stays empty while the dialog still closes.
                JsonData = Methods.post(Links.AllTrip, jsonObject + "");
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is filled before notifyDataSetChanged. The dialog is cancelled last, even
            // when parsing failed.
            ParseJsonData(JsonData);
            adapter.notifyDataSetChanged();
            progressDialog.cancel();
        }
    }

    /**
     * Appends without clearing. Each activity instance loads once, and a successful delete
     * relaunches the activity instead of reloading through here.
     */
    private void ParseJsonData(String jsonString) {


        // Any exception ends parsing, is told to the user and keeps the trips added before it. A
        // missing "trip" array leaves the list empty.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("trip");

            // Each field is read with optString, so a missing key becomes "" rather than dropping
            // the trip.
            for (int i = 0; i < jsonArray.length(); i++) {

                ModelTrip modelTrip = new ModelTrip();

                modelTrip.setActive(jsonArray.getJSONObject(i).optString("active"));
                modelTrip.setAdd_id(jsonArray.getJSONObject(i).optString("add_id"));
                modelTrip.setCity_id(jsonArray.getJSONObject(i).optString("city_id"));
                modelTrip.setComments(jsonArray.getJSONObject(i).optString("comments"));
                modelTrip.setCountry_id(jsonArray.getJSONObject(i).optString("country_id"));
                modelTrip.setDriver_id(jsonArray.getJSONObject(i).optString("driver_id"));
                modelTrip.setLocation_id(jsonArray.getJSONObject(i).optString("location_id"));
                modelTrip.setPoint_end_name(jsonArray.getJSONObject(i).optString("point_end_name"));
                modelTrip.setPoint_start_id(jsonArray.getJSONObject(i).optString("point_start_id"));
                modelTrip.setToday_serve(jsonArray.getJSONObject(i).optString("today_serve"));
                modelTrip.setTrip_date(jsonArray.getJSONObject(i).optString("trip_date"));
                modelTrip.setTrip_type(jsonArray.getJSONObject(i).optString("trip_type"));
                modelTrip.setTrip_id(jsonArray.getJSONObject(i).optString("trip_id"));
                modelTrip.setUser_id(jsonArray.getJSONObject(i).optString("user_id"));
                modelTrip.setVehicle_id(jsonArray.getJSONObject(i).optString("vehicle_id"));
                modelTrip.setTrip_start(jsonArray.getJSONObject(i).optString("trip_start"));
                modelTrip.setTrip_end(jsonArray.getJSONObject(i).optString("trip_end"));
                modelTrip.setTrip_percentage(jsonArray.getJSONObject(i).optString("trip_percentage"));

                // Name fields are stored beside the matching ids. Of these, only point_end_name is
                // forwarded when editing.
                modelTrip.setCity_name(jsonArray.getJSONObject(i).optString("city_name"));
                modelTrip.setCountry_name(jsonArray.getJSONObject(i).optString("country_name"));
                modelTrip.setLocation_name(jsonArray.getJSONObject(i).optString("location_name"));
                modelTrip.setVehicle_number(jsonArray.getJSONObject(i).optString("vehicle_number"));
                modelTrip.setDriver_name(jsonArray.getJSONObject(i).optString("driver_name"));
                modelTrip.setServes_title(jsonArray.getJSONObject(i).optString("serves_title"));

                allTripList.add(modelTrip);
            }

        } catch (Exception e) {
            // The exception itself is dropped; only the toast reports it.
            Toast.makeText(getApplicationContext(), "Could Not Load Trips !", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Posts the chosen trip id to the delete endpoint behind a progress dialog, then checks the
     * status field of the reply.
     */
    private class DeleteTrip extends AsyncTask<String, Void, Void> {

        String JsonString;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MakeTrip.this);
            progressDialog.setMessage("Deleting trip ...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();
                // strings[0] is the trip id passed to execute from the Delete button.
                jsonObject.put("trip_id", strings[0]);

                // A failed post leaves JsonString null, which the JSONObject constructor in
                // onPostExecute rejects.
                JsonString = Methods.post(Links.DeleteTrip, jsonObject + "");
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null or unparseable response gets the same error toast.
            try {
                JSONObject jsonObject = new JSONObject(JsonString);

                // optInt returns 0 for a missing or non-numeric status, so only an explicit 1
                // counts as success.
                if (jsonObject.optInt("status") == 1) {
                    // finish followed by startActivity(getIntent()) replaces this screen with a
                    // fresh copy, whose onCreate fetches the trip list again.
                    finish();
                    startActivity(getIntent());
                } else
                    Toast.makeText(getApplicationContext(), "Error !!!", Toast.LENGTH_LONG).show();


            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error !!!", Toast.LENGTH_LONG).show();
            }
            // Runs after the try, so the dialog is closed whether the delete succeeded, failed or
            // threw.
            progressDialog.cancel();
        }
    }

}
