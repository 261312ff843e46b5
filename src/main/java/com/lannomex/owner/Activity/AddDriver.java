/*
 * Shows the owner's drivers in a list and lets the owner switch each one between active and
 * inactive. onCreate ties the RecyclerView to an adapter backed by allDriverList, then starts
 * ModelParseDataApi with the stored registration id. The reply is parsed into allDriverList on the
 * main thread and the adapter is refreshed. Tapping a row opens a dialog whose buttons set the
 * shared status field and then start SendStatusAsynTask, which posts that value with the row's
 * driver id. A success reply restarts this activity, so the list is fetched again.
 */
package com.lannomex.owner.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.lannomex.owner.Adapter.DriverAdapter;
import com.lannomex.owner.Model.ModelDriverList;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddDriver extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout adddriver;
    RecyclerView driver_rcv;
    ArrayList<ModelDriverList> allDriverList;
    DriverAdapter adapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Value sent by SendStatusAsynTask: 1 for the Active button, 0 for Deactivate. Each button
     * writes it on the main thread just before starting the task, and the task reads it on its
     * worker thread, so the last button pressed decides what is sent.
     */
    int status = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        SetToolbar();

        adddriver = (LinearLayout)findViewById(R.id.adddriver);
        driver_rcv = (RecyclerView)findViewById(R.id.driver_rcv);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        allDriverList = new ArrayList<>();
        // The adapter holds the same list instance that ParseDriverJson clears and refills, so
        // notifyDataSetChanged is enough to show new rows; assigning a new list to the field would
        // leave the adapter showing the old one.
        adapter = new DriverAdapter(allDriverList,getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        driver_rcv.setLayoutManager(mLayoutManager);
        driver_rcv.setItemAnimator(new DefaultItemAnimator());
        driver_rcv.setAdapter(adapter);
        adddriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-driver form; this screen fetches its list only in onCreate, so
                // returning from the form does not reload it by itself.
                startActivity(new Intent(AddDriver.this,FormAddDriver.class));
            }
        });

        // A tap gives the row's adapter position, which indexes allDriverList to find the driver
        // id; a long press does nothing.
        driver_rcv.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), driver_rcv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                AlertDialog.Builder alert = new AlertDialog.Builder(AddDriver.this);
                View dialogView = LayoutInflater.from(AddDriver.this).inflate(R.layout.approve, null);
                alert.setView(dialogView);
                alert.setTitle("Driver Status ");

                alert.setPositiveButton("Active", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        status = 1;
                        dialog.cancel();
                        // The driver id is looked up when the button is pressed, from the list as
                        // it stands at that moment.
                        new SendStatusAsynTask().execute(allDriverList.get(position).getDriver_id());
                    }
                });
                alert.setNegativeButton("Deactivate",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        status = 0;
                        dialog.cancel();
                        new SendStatusAsynTask().execute(allDriverList.get(position).getDriver_id());
                    }
                });

                alert.show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Fetches the drivers for the id saved under "regiID"; if none has been saved, an empty
        // string is sent.
        new ModelParseDataApi().execute(pref.getString("regiID",""));
    }

    /**
     * Posts {"regi_id": id} to Links.AllDriver off the main thread and keeps the raw reply in
     * AllDriverJson. If the post throws, the field stays null, parsing then fails inside
     * ParseDriverJson, and the list is left as it was.
     */
    private class ModelParseDataApi extends AsyncTask<String,Void,Void>{
        String AllDriverJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                JSONObject object = new JSONObject();
                object.put("regi_id",strings[0]);
                AllDriverJson = Methods.post(Links.AllDriver,""+object);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the list the adapter reads is only changed here and
            // never from the worker thread.
            ParseDriverJson(AllDriverJson);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Expects a JSON object holding a "driver" array; each element becomes one ModelDriverList,
     * with absent keys read as empty strings by optString. The list is cleared only after the
     * array is found, so a reply without it keeps the old rows, while an error part-way through
     * keeps the rows added so far.
     */
    private void ParseDriverJson(String Json){
        try{
            JSONObject mainObject = new JSONObject(Json);
            JSONArray jsonArray = mainObject.getJSONArray("driver");
            allDriverList.clear();
            for (int i = 0; i< jsonArray.length(); i++){
                ModelDriverList list = new ModelDriverList();
                list.setDriver_id(jsonArray.getJSONObject(i).optString("driver_id"));
                list.setAdd_id(jsonArray.getJSONObject(i).optString("add_id"));
                list.setUser_id(jsonArray.getJSONObject(i).optString("user_id"));
                list.setLicence_number(jsonArray.getJSONObject(i).optString("licence_number"));
                list.setLicense_issue_date(jsonArray.getJSONObject(i).optString("license_issue_date"));
                list.setExperience(jsonArray.getJSONObject(i).optString("experience"));
                list.setContact_no(jsonArray.getJSONObject(i).optString("contact_no"));
                list.setUsername(jsonArray.getJSONObject(i).optString("username"));
                list.setPassword(jsonArray.getJSONObject(i).optString("password"));
                list.setActive(jsonArray.getJSONObject(i).optString("active"));
                list.setDriver_name(jsonArray.getJSONObject(i).optString("driver_name"));
                list.setImage_name(jsonArray.getJSONObject(i).optString("image_name"));
                allDriverList.add(list);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void SetToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Driver");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        if (id== android.R.id.home){
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends {"driver_id": id, "status": "1" or "0"} to Links.DriverActive; the status is sent as a
     * string built from the status field.
     */
    private class SendStatusAsynTask extends AsyncTask<String, Void, Void> {

        String JsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                JSONObject Object = new JSONObject();
                Object.put("driver_id", params[0]);
                Object.put("status",""+status);
                JsonString = Methods.post(Links.DriverActive, "" + Object);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {

                JSONObject mainObject = new JSONObject(JsonString);
                // This local status comes from the reply and hides the field; a missing key yields
                // 7, which is handled like any other value that is not 1, so nothing happens.
                int status = mainObject.optInt("status", 7);

                if (status == 1) {
                    // On success the activity closes and starts a fresh copy of itself, whose
                    // onCreate fetches the list again with the new state. A null or non-JSON reply
                    // throws above and is only printed.
                    finish();
                    startActivity(new Intent(AddDriver.this,AddDriver.class));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
