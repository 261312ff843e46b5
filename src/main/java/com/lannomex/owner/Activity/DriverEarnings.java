/*
 * Fetches a driver's trips from the server, lists them, and shows the driver's total earning as
 * 95% of the summed trip amounts. onCreate prepares the views and preferences, starts
 * ParseDriverTripList, and attaches the adapter over homeItems. The task posts driver_id in the
 * background; back on the main thread, ParsreJsonData refills homeItems and updates the total
 * before the adapter is notified. Tapping a row opens EarningSummery with that trip's fields, the
 * running total and the row's own rounded 95% share, all as string extras.
 */
package com.lannomex.owner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Adapter.TripListAdapter;
import com.lannomex.owner.Model.ModelPaidTrip;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverEarnings extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Backing list shared with TripListAdapter; ParsreJsonData clears and refills this same
     * instance, so the adapter must not be handed a different list.
     */
    ArrayList<ModelPaidTrip>homeItems;
    RecyclerView myTripList;

    TripListAdapter adapter;
    TextView totalfare;
    SharedPreferences pref;
  /**
   * Sum of the 95% shares of every trip parsed so far; it starts at 0 and is only ever added to.
   */
  float   totalfareVal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_trip_list);
        // Must run before SetToolbar, which reads pref, and before the adapter is built on
        // homeItems.
        Initialization();
        SetToolbar();
        // The adapter is created after execute(), but onPostExecute runs on the main thread only
        // after onCreate returns, so adapter is set by the time the task notifies it.
        new ParseDriverTripList().execute();
        adapter=new TripListAdapter(homeItems,getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        myTripList.setLayoutManager(mLayoutManager);
        myTripList.setItemAnimator(new DefaultItemAnimator());
        myTripList.setAdapter(adapter);


        myTripList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), myTripList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent=new Intent(DriverEarnings.this,EarningSummery.class);
                // position indexes homeItems directly, which matches the adapter's rows because
                // both use the same list.
                intent.putExtra("bookID",homeItems.get(position).getBook_id());
                intent.putExtra("fare",homeItems.get(position).getTotal_amt());
                intent.putExtra("message",homeItems.get(position).getMessage());
                intent.putExtra("name",homeItems.get(position).getName());
                intent.putExtra("phone",homeItems.get(position).getPhone_number());
                intent.putExtra("address",(homeItems.get(position).getPick_address()));
                intent.putExtra("pickDate",homeItems.get(position).getPick_date());
                intent.putExtra("pickTime",homeItems.get(position).getPick_time());
                intent.putExtra("riderPhoto",homeItems.get(position).getRider_photo());
                intent.putExtra("serviceTitle",homeItems.get(position).getServes_title());
                intent.putExtra("totalDistance",homeItems.get(position).getTotal_distance());
                intent.putExtra("tripEndLocation",homeItems.get(position).getTrip_end_location());
                intent.putExtra("tripStartId",homeItems.get(position).getTripStartId());
                intent.putExtra("userID",homeItems.get(position).getUser_id());
                intent.putExtra("serves_id",homeItems.get(position).getServes_id());
                // Passes the running total, e.g. "285.0" after trips of 200 and 100, not this
                // trip's value.
                intent.putExtra("total_fare",""+totalfareVal);
                   float amount=  Float.parseFloat( homeItems.get(position).getTotal_amt());
                   // The driver keeps 95% of the trip amount: total_amt "200" gives 190.0, rounded
                   // to 190 and sent as "190".
                   float share=(float)(amount*.95);
                   int earning=Math.round(share) ;
                intent.putExtra("your_earn",""+earning);

startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Bengali title is used only when the stored flag is exactly 1; a missing key returns
        // 999 and selects English.
        if(pref.getInt("bangla",999)==1){
            getSupportActionBar().setTitle("উপার্জন");
        }else {
            getSupportActionBar().setTitle("Earnings");
        }

    }

    private class ParseDriverTripList extends AsyncTask<String,Void,Void>{
        String jsonString;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= new ProgressDialog(DriverEarnings.this);
            progressDialog.setMessage("Load Driver list ...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... strings) {
        // Any failure is swallowed and leaves jsonString null; ParsreJsonData then fails to parse
        // it and shows its error toast.
        try {
            JSONObject jsonObject= new JSONObject();
            // The driver id comes from the launching Intent's "driver_id" extra.
            jsonObject.put("driver_id",getIntent().getStringExtra("driver_id"));
            jsonString= Methods.post(Links.MyTriPList,""+jsonObject);
        }catch (Exception e){}

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Parsing must finish before notifyDataSetChanged so the adapter sees the refilled
            // list; the progress dialog is dismissed last.
            ParsreJsonData(jsonString);
            adapter.notifyDataSetChanged();
            progressDialog.cancel();

        }
    }

    private void ParsreJsonData(String jsonData) {

        try {
            // Clearing first means a failed parse leaves only the trips read before the failure.
            homeItems.clear();
            JSONObject dataObj = new JSONObject(jsonData);
            JSONArray jsonArray = dataObj.getJSONArray("trip");
            for (int x = 0; x < jsonArray.length(); x++) {
                ModelPaidTrip trip = new ModelPaidTrip();
                trip.setServes_id(jsonArray.getJSONObject(x).optString("serves_id"));
                trip.setBook_id(jsonArray.getJSONObject(x).optString("book_id"));
                trip.setComments(jsonArray.getJSONObject(x).optString("comments"));
                trip.setEnd_time(jsonArray.getJSONObject(x).optString("end_time"));
                trip.setMessage(jsonArray.getJSONObject(x).optString("message"));
                trip.setName(jsonArray.getJSONObject(x).optString("name"));
                trip.setPhone_number(jsonArray.getJSONObject(x).optString("phone_number"));
                trip.setPick_address(jsonArray.getJSONObject(x).optString("pick_address"));
                trip.setPick_date(jsonArray.getJSONObject(x).optString("pick_date"));
                trip.setPick_time(jsonArray.getJSONObject(x).optString("pick_time"));
                trip.setRating(jsonArray.getJSONObject(x).optString("rating"));
                trip.setRider_photo(jsonArray.getJSONObject(x).optString("rider_photo"));
                trip.setServes_title(jsonArray.getJSONObject(x).optString("serves_title"));
                trip.setStart_time(jsonArray.getJSONObject(x).optString("start_time"));
                trip.setTotal_distance(jsonArray.getJSONObject(x).optString("total_distance"));
                trip.setTrip_end_location(jsonArray.getJSONObject(x).optString("trip_end_location"));
                trip.setTripStartId(jsonArray.getJSONObject(x).optString("trip_start_id"));
                trip.setTotal_amt(jsonArray.getJSONObject(x).optString("total_amt"));
                trip.setUser_id(jsonArray.getJSONObject(x).optString("user_id"));
               // total_amt is read again and parsed as a number; optString gives "" for a missing
               // key, and an empty or non-numeric value throws, so that trip is not added and the
               // loop ends in the catch.
               float amount=  Float.parseFloat( jsonArray.getJSONObject(x).optString("total_amt"));
                float share=(float)(amount*.95);

                // Shares are summed unrounded and rounded once below: two trips of 10 give 9.5 +
                // 9.5 = 19.0, shown as 19, whereas rounding each share would give 10 + 10 = 20.
                totalfareVal+=share;
                homeItems.add(trip);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could Not Load Trips !", Toast.LENGTH_LONG).show();
        }
        // Runs after the try and after the catch alike, so the label always shows whatever total
        // has accumulated, even after a failure.
        int totalEarning=Math.round( totalfareVal);

        // The default here is 0 (999 in SetToolbar); either way only 1 selects the Bengali text,
        // where the number is passed through Methods.getDigitBanglaFromEnglish.
        if(pref.getInt("bangla",0)==1) {
            totalfare.setText("সর্বোবমট  উপার্জন: " + Methods.getDigitBanglaFromEnglish(totalEarning + "") + "/= টাকা ");
        }else {
            totalfare.setText("Total Earning : " + totalEarning +"/= BDT"  );
        }


    }


    private void Initialization() {
        myTripList = (RecyclerView) findViewById(R.id.myTripList);
        homeItems= new ArrayList<>();
        totalfare = (TextView) findViewById(R.id.totalfare);
        pref=PreferenceManager.getDefaultSharedPreferences(DriverEarnings.this);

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }





}
