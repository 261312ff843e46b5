/*
 * Lists the driver-to-vehicle assignments for the registration id stored in preferences, and lets
 * the user add, edit or delete them. onCreate wires the RecyclerView to allassignment, then starts
 * ParseAssignList, whose response ParseVehicleAssign turns into rows before the adapter is
 * notified. The add button and the dialog's Edit button both open FromDriverVehicleAssign, told
 * apart by the EDIT extra ("0" or "9"). Delete posts the row's assignment id through
 * DeleteAssignAsynTask, and a successful delete reloads by finishing this screen and starting a
 * fresh copy of it.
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
import android.widget.Toast;

import com.lannomex.owner.Adapter.AssigndriverAdapter;
import com.lannomex.owner.Model.ModelAssign;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverVehicleAssign extends AppCompatActivity {
    Toolbar toolbar;
 /**
  * Shared with AssigndriverAdapter; ParseVehicleAssign refills this one instance, so it must not
  * be replaced.
  */
 ArrayList<ModelAssign>allassignment;
 SharedPreferences pref;
 AssigndriverAdapter assigndriverAdapter;
 RecyclerView recv_driverassign;
 LinearLayout adddriverassign;


  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_vehicle_assign);
        // SetToolbar needs only the toolbar view, so it can run before the other views are looked
        // up.
        SetToolbar();
        adddriverassign=findViewById(R.id.adddriverassign);
        recv_driverassign=findViewById(R.id.driver_rcv);
        pref=PreferenceManager.getDefaultSharedPreferences(DriverVehicleAssign.this);
        allassignment=new ArrayList<>();
        allassignment.clear();
        assigndriverAdapter=new AssigndriverAdapter(allassignment,getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recv_driverassign.setLayoutManager(mLayoutManager);
        recv_driverassign.setItemAnimator(new DefaultItemAnimator());

        recv_driverassign.setAdapter(assigndriverAdapter);
        adddriverassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // EDIT "0" with no ids opens the form for a new assignment.
        startActivity(new Intent(DriverVehicleAssign.this,FromDriverVehicleAssign.class).putExtra("EDIT","0"));
            }
        });
        recv_driverassign.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recv_driverassign, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {


                // Tapping any row opens a dialog whose positive and negative buttons are Delete
                // and Edit; the view inflated into it is R.layout.approve.
                final  AlertDialog.Builder builder =new AlertDialog.Builder(DriverVehicleAssign.this);
                View dialogView = LayoutInflater.from(DriverVehicleAssign.this).inflate(R.layout.approve, null);
                builder.setView(dialogView);
                builder.setTitle("Assign Driver Status ");


                builder.setPositiveButton( "Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // The id is read when the button is pressed, from the row at the tapped
                        // position in allassignment.
                        new DeleteAssignAsynTask().execute(allassignment.get(position).getAssing_id());



                    }
                });

                builder.setNegativeButton( "Edit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // EDIT "9" together with the registration, driver, vehicle and assignment
                        // ids opens the form for this row; regiID falls back to "" when it is
                        // unset.
                        startActivity(new Intent(DriverVehicleAssign.this,FromDriverVehicleAssign.class).putExtra("regi_id",pref.getString("regiID","")).putExtra("EDIT","9").putExtra("driver_id",allassignment.get(position).getDriver_id()).putExtra("vehicle_id",allassignment.get(position).getVehicle_id()).putExtra("assign_id",allassignment.get(position).getAssing_id()));


                    }
                });


                builder.show();



            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));




      // Started last, after the adapter is attached; onPostExecute runs on the main thread after
      // onCreate returns, so the list view is ready when the task notifies.
      new ParseAssignList().execute(pref.getString("regiID",""));

    }

    /**
     * Rebuilds allassignment from the "assign" array. Any exception is told to the user, leaving
     * the list empty or holding only the rows read before the failure.
     */
    private void ParseVehicleAssign(String jsonData) {
        // Rebuilding in place keeps the adapter's list reference valid.
        try {
            allassignment.clear();
            JSONObject dataObj = new JSONObject(jsonData);
            // A response without an "assign" array, or a null response from a failed request, ends
            // in the catch with no rows.
            JSONArray jsonArray = dataObj.getJSONArray("assign");
            for (int x = 0; x < jsonArray.length(); x++) {
                ModelAssign assignMents = new ModelAssign();
                assignMents.setActive(jsonArray.getJSONObject(x).optString("active"));
                assignMents.setAssign_date(jsonArray.getJSONObject(x).optString("assign_date"));
                assignMents.setAssing_id(jsonArray.getJSONObject(x).optString("assing_id"));
                assignMents.setDriver_id(jsonArray.getJSONObject(x).optString("driver_id"));
                assignMents.setActive(jsonArray.getJSONObject(x).optString("active"));
                assignMents.setDriver_name(jsonArray.getJSONObject(x).optString("driver_name"));
                assignMents.setLicence_number(jsonArray.getJSONObject(x).optString("licence_number"));
                assignMents.setVehicle_id(jsonArray.getJSONObject(x).optString("vehicle_id"));
                assignMents.setVehicle_name(jsonArray.getJSONObject(x).optString("vehicle_name"));
                assignMents.setVehicle_number(jsonArray.getJSONObject(x).optString("vehicle_number"));
                allassignment.add(assignMents);

            }
        } catch (Exception m) {
            Toast.makeText(getApplicationContext(), "Could Not Load Assignments !", Toast.LENGTH_LONG).show();
        }


    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Assign Driver / Vehicle");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == android.R.id.home ){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private class ParseAssignList extends AsyncTask<String,Void,Void>{
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
        try {
            JSONObject jsonObject= new JSONObject();
            // Only strings[0] is read; the caller passes the stored regiID.
            jsonObject.put("regi_id",strings[0]);
            // Exceptions are only printed and leave jsonString null, which the parse in
            // onPostExecute then reports to the user.
            jsonString= Methods.post(Links.AllAssignments,""+jsonObject);


        }catch (Exception e){
            e.printStackTrace();
        }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Parse before notify so the adapter redraws from the refilled list.
            ParseVehicleAssign(jsonString);
            assigndriverAdapter.notifyDataSetChanged();

        }
    }
    private class DeleteAssignAsynTask extends AsyncTask<String,Void,Void>{

        String JsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {


          try {
                JSONObject jsonObject= new JSONObject();
                jsonObject.put("assign_id",strings[0]);
                // Posts {"assign_id": id} to Links.AssignDelete; if the request fails, JsonString
                // stays null.
                JsonString= Methods.post(Links.AssignDelete,""+jsonObject);

            }catch (Exception u){
                u.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // A null or non-JSON reply throws here and is only printed, so the screen stays as
                // it was.
                JSONObject jsonObject= new JSONObject(JsonString);
                // A missing status reads as 7, so only an explicit 1 counts as success.
                int status=jsonObject.optInt("status",7);
                if(status==1){
                    // Finishing and restarting this activity reloads the list from the server
                    // instead of removing the row locally.
                    finish();
                   Intent intent= new Intent(DriverVehicleAssign.this,DriverVehicleAssign.class);
                   startActivity(intent);




                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
