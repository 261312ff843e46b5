/*
 * Lists the owner's drivers and their earnings in a two-column grid, and opens a per-driver
 * earnings screen when a cell is tapped. onCreate sets up the toolbar, reads the stored
 * registration id from default preferences, and starts ParseEarningAPI before wiring the
 * RecyclerView. The task posts the id off the main thread; back on the main thread,
 * ParseEarningData refills arrayList from the "trip" array and the adapter is told to redraw.
 * arrayList is the one piece of state that the network result, the adapter and the click handler
 * all depend on.
 */
package com.lannomex.owner.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lannomex.owner.Adapter.DriverEarningAdapter;
import com.lannomex.owner.Model.ModelEarning;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Earnings extends AppCompatActivity {
    RecyclerView mainList;



    /**
     * Handed to the adapter once and later cleared and refilled in place rather than replaced, so
     * row positions in the grid index straight into it.
     */
    ArrayList<ModelEarning> arrayList;


    DriverEarningAdapter adapter;


    /**
     * Default shared preferences, read only for the "regiID" entry sent with the request.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);

SetToolbar();

        mainList=(RecyclerView)findViewById(R.id.motherRecycleView);

        pref= PreferenceManager.getDefaultSharedPreferences(this);


        arrayList=new ArrayList<>();



        // Started before the adapter exists, but onPostExecute is delivered on the main thread
        // after onCreate returns, so adapter is assigned by the time it is used there.
        new ParseEarningAPI().execute();


        adapter =new DriverEarningAdapter(arrayList,getApplicationContext());
           // Two columns: items 0 and 1 fill the first row, 2 and 3 the second, and so on.
           GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mainList.setLayoutManager(mLayoutManager);
        mainList.setItemAnimator(new DefaultItemAnimator());
        mainList.setAdapter(adapter);

        // At this point the list is still empty, because the request has not returned yet.
        adapter.notifyDataSetChanged();
        mainList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mainList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The tapped position selects the model in arrayList, and its driver_id is the
                // only data passed to the next screen.
                Intent intent=new Intent(Earnings.this,DriverEarnings.class)
                        .putExtra("driver_id",arrayList.get(position).getDriver_id());
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {




            }
        }));

    }

    /**
     * Runs the earnings request in the background and hands the raw response text to
     * ParseEarningData on the main thread.
     */
    private class ParseEarningAPI extends AsyncTask<String ,Void,Void> {
        /**
         * Holds the response between the background step and onPostExecute; it stays null if
         * building or posting the request throws.
         */
        String JsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
          }

        @Override
        protected Void doInBackground(String... strings) {


            try {
                JSONObject object=new JSONObject();
                // Sends {"regi_id": <stored regiID>}; if no id was saved, an empty string is sent.
                object.put("regi_id",pref.getString("regiID",""));

                JsonString= Methods.post(Links.Earnings,object+"");

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Parsing and the adapter refresh both happen on the main thread, so the list is never
            // changed while the grid is drawing.
            ParseEarningData(JsonString);
adapter.notifyDataSetChanged();

          }
    }

    /**
     * Expects a JSON object whose "trip" array holds one object per row; optString yields "" for
     * any missing key, so absent fields never throw.
     */
    private void ParseEarningData(String JsonString) {
        try {

            JSONObject mainOject=new JSONObject(JsonString);
            JSONArray array;

            // Cleared only after the response parses as an object; a missing "trip" array then
            // throws below and leaves the list empty.
            arrayList.clear();

            array=mainOject.getJSONArray("trip");

            // Each element becomes one ModelEarning appended in response order, so an empty array
            // gives an empty grid.
            for (int i=0;i<array.length();i++){
                ModelEarning model=new ModelEarning();

                model.setApp_clock(array.getJSONObject(i).optString("app_clock"));
                model.setBook_id(array.getJSONObject(i).optString("book_id"));
                model.setCar_name(array.getJSONObject(i).optString("car_name"));
                model.setContact_no(array.getJSONObject(i).optString("contact_no"));
                model.setDriver_id(array.getJSONObject(i).optString("driver_id"));
                model.setDriver_image(array.getJSONObject(i).optString("driver_image"));
                model.setDriver_name(array.getJSONObject(i).optString("driver_name"));
                model.setE_lat(array.getJSONObject(i).optString("e_lat"));
                model.setE_lon(array.getJSONObject(i).optString("e_lon"));
                model.setFare(array.getJSONObject(i).optString("fare"));
                model.setFit_status(array.getJSONObject(i).optString("fit_status"));
                model.setItem_category_name(array.getJSONObject(i).optString("item_category_name"));
                model.setItem_height(array.getJSONObject(i).optString("item_height"));
                model.setItem_width(array.getJSONObject(i).optString("item_width"));
                model.setItem_weight(array.getJSONObject(i).optString("item_weight"));
                model.setPick_floor_number(array.getJSONObject(i).optString("pick_floor_number"));
                model.setDrop_floor_number(array.getJSONObject(i).optString("drop_floor_number"));
                model.setPhone_number(array.getJSONObject(i).optString("phone_number"));
                model.setTotal_amt(array.getJSONObject(i).optString("total_amt"));
                model.setTotal_distance(array.getJSONObject(i).optString("total_distance"));
                model.setPack_status(array.getJSONObject(i).optString("pack_status"));
                model.setRider_photo(array.getJSONObject(i).optString("rider_photo"));
                model.setS_lat(array.getJSONObject(i).optString("s_lat"));
                model.setS_lon(array.getJSONObject(i).optString("s_lon"));
                model.setUser_id(array.getJSONObject(i).optString("user_id"));
                model.setTruck_number(array.getJSONObject(i).optString("truck_number"));
                model.setPack_quantity(array.getJSONObject(i).optString("pack_quantity"));
                model.setVehicle_number(array.getJSONObject(i).optString("vehicle_number"));
                model.setVehicle_id(array.getJSONObject(i).optString("vehicle_id"));
                model.setStatus(array.getJSONObject(i).optString("status"));
                model.setPick_date(array.getJSONObject(i).optString("pick_date"));
                model.setPick_time(array.getJSONObject(i).optString("pick_time"));
                model.setPick_address(array.getJSONObject(i).optString("pick_address"));
                model.setVehicle_type(array.getJSONObject(i).optString("vehicle_type"));
                model.setName(array.getJSONObject(i).optString("name"));
                model.setVehicle_type(array.getJSONObject(i).optString("vehicle_type"));
                model.setTrip_start_id(array.getJSONObject(i).optString("trip_start_id"));
                model.setTrip_end_location(array.getJSONObject(i).optString("trip_end_location"));
                model.setServes_title(array.getJSONObject(i).optString("serves_title"));
                model.setServes_id(array.getJSONObject(i).optString("serves_id"));
                model.setTrip_end_location(array.getJSONObject(i).optString("trip_end_location"));
                model.setMessage(array.getJSONObject(i).optString("message"));
                arrayList.add(model);

            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any parsing failure ends here and shows a toast. If the response did not parse as an
            // object, the previous list contents are kept.
            Toast.makeText(getApplicationContext(), "Could Not Load Earnings !", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Uses the layout's toolbar as the action bar and shows the up arrow, which
     * onOptionsItemSelected handles.
     */
    private void SetToolbar() {

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Drivers Earning");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
