/*
 * Lists the owner's vehicles and, for accounts whose stored regi_type is "1", lets a tap on a row
 * set that vehicle active or inactive. onCreate binds allVehicleList to the adapter and starts
 * ParsevehicleList with the saved registration id. The reply is parsed on the main thread by
 * ParseJSonData and the adapter is then refreshed. The dialog buttons write the shared status
 * field and start SendStatusAsynTask, which posts it with the vehicle id. A reply status of 1
 * restarts the activity so the list is reloaded.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.lannomex.owner.Adapter.VehicleAdapter;
import com.lannomex.owner.Model.ModelVehicleList;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddVehicle extends AppCompatActivity {

    Toolbar toolbar;
    VehicleAdapter adapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout addvihicle;
    ArrayList<ModelVehicleList> allVehicleList;
    RecyclerView vehicle_rev;
    /**
     * Set to 1 or 0 by the dialog's Active or Deactivate button just before SendStatusAsynTask
     * starts, and read in its doInBackground as the "val" value.
     */
    int status = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        SetToolbar();

        addvihicle = (LinearLayout)findViewById(R.id.addvihicle);
        vehicle_rev = (RecyclerView)findViewById(R.id.vehicle_rev);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        allVehicleList = new ArrayList<>();
        // The adapter and ParseJSonData share this one list object, so clearing and refilling it
        // in place followed by notifyDataSetChanged is how new rows reach the screen.
        adapter = new VehicleAdapter(allVehicleList,getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        vehicle_rev.setLayoutManager(mLayoutManager);
        vehicle_rev.setItemAnimator(new DefaultItemAnimator());
        vehicle_rev.setAdapter(adapter);

        vehicle_rev.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), vehicle_rev, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Only regi_type "1" gets the dialog. When the key is absent, the default "9"
                // fails the check, so for every other type a tap has no visible effect.
                if (pref.getString("regi_type","9").contentEquals("1")){
                    AlertDialog.Builder alert = new AlertDialog.Builder(AddVehicle.this);
                    View dialogView = LayoutInflater.from(AddVehicle.this).inflate(R.layout.approve, null);
                    alert.setView(dialogView);
                    alert.setTitle("Agent Allow ");

                    alert.setPositiveButton("Active", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            status = 1;
                            dialog.cancel();
                            // The row's vehicle id is read from allVehicleList when the button is
                            // pressed, using the position captured at tap time.
                            new SendStatusAsynTask().execute(allVehicleList.get(position).getVehicle_id());
                        }
                    });
                    alert.setNegativeButton("Deactivate",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            status = 0;
                            dialog.cancel();
                            new SendStatusAsynTask().execute(allVehicleList.get(position).getVehicle_id());
                        }
                    });

                    alert.show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        addvihicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-vehicle form; the list here is fetched only in onCreate, so it is
                // not refreshed just by coming back.
                startActivity(new Intent(AddVehicle.this,FormAddVehicle.class));
            }
        });



        // An empty string is sent when no registration id has been saved.
        new ParsevehicleList().execute(pref.getString("regiID",""));
    }

    /**
     * Posts {"regi_id": id} to Links.AllVehicle in the background and keeps the raw reply for
     * onPostExecute. The URL, request body and reply are written to the error log. Any exception
     * is printed, and jsonString keeps whatever it held at that point, which is null if the post
     * itself failed.
     */
    public class ParsevehicleList extends AsyncTask<String,Void,Void>{
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                JSONObject object = new JSONObject();
                object.put("regi_id",strings[0]);
                jsonString = Methods.post(Links.AllVehicle,""+object);
                Log.e("Vehilce URL ", Links.AllVehicle );
                Log.e("Vehilce Object ==> ",""+object);
                Log.e("Vehilce List ==> ",jsonString);

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ParseJSonData(jsonString);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the reply's "vehicle" array into one ModelVehicleList per element, each field taken
     * from the key of the same name, with absent keys becoming empty strings. Old rows are cleared
     * only once the array is found, so a reply without it leaves them on screen.
     */
    private void ParseJSonData(String Json){
        try{
            JSONObject mainOBjet= new JSONObject(Json);
            JSONArray jsonArray = mainOBjet.getJSONArray("vehicle");
            allVehicleList.clear();

            for (int i=0; i< jsonArray.length(); i++){
                ModelVehicleList list = new ModelVehicleList();
                list.setActive(jsonArray.getJSONObject(i).optString("active"));
                list.setAdd_id(jsonArray.getJSONObject(i).optString("add_id"));
                list.setAgent_status(jsonArray.getJSONObject(i).optString("agent_status"));
                list.setIs_ac(jsonArray.getJSONObject(i).optString("is_ac"));
                list.setIs_owner(jsonArray.getJSONObject(i).optString("is_owner"));
                list.setRegistration_date(jsonArray.getJSONObject(i).optString("registration_date"));
                list.setVehicle_model(jsonArray.getJSONObject(i).optString("vehicle_model"));
                list.setVehicle_id(jsonArray.getJSONObject(i).optString("vehicle_id"));
                list.setVehicle_name(jsonArray.getJSONObject(i).optString("vehicle_name"));
                list.setVehicle_number(jsonArray.getJSONObject(i).optString("vehicle_number"));
                list.setUser_id(jsonArray.getJSONObject(i).optString("user_id"));
                list.setVehicle_sub_type(jsonArray.getJSONObject(i).optString("vehicle_sub_type"));
                list.setVehicle_type(jsonArray.getJSONObject(i).optString("vehicle_type"));
                // This reply key begins with a capital S, unlike the other keys read here.
                list.setSub_type_name(jsonArray.getJSONObject(i).optString("Sub_type_name"));
                list.setImage_name(jsonArray.getJSONObject(i).optString("image_name"));
                list.setModel_name(jsonArray.getJSONObject(i).optString("model_name"));
                allVehicleList.add(list);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void SetToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Vehicle");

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
     * Sends {"v_id": id, "val": "1" or "0"} to Links.VehicleActive; the keys differ from the
     * driver screen's driver_id and status.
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
                Object.put("v_id", params[0]);
                Object.put("val",""+status);
                JsonString = Methods.post(Links.VehicleActive, "" + Object);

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
                // Hides the field: this is the reply's status, which defaults to 7 when absent, so
                // only an explicit 1 counts as success.
                int status = mainObject.optInt("status", 7);

                if (status == 1) {
                    // Finishes and relaunches this activity, so the changed state appears after a
                    // fresh fetch in onCreate. A null or non-JSON reply throws above and is only
                    // printed.
                    finish();
                    startActivity(new Intent(AddVehicle.this,AddVehicle.class));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
