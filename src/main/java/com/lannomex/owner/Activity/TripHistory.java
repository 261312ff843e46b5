/*
 * Shows past trips for the owner whose registration id is saved in default preferences.
 * Initialization starts a background POST of that id and binds an adapter to arrayList; when the
 * reply arrives, onPostExecute on the main thread parses its "trip" array into ModelEarning rows
 * in that same list and refreshes the adapter. The adapter is created after execute() yet is
 * always ready when the result is used, because onPostExecute is queued on the main thread, which
 * is still running Initialization at that point.
 */
package com.lannomex.owner.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannomex.owner.Adapter.HistoryAdapter;
import com.lannomex.owner.Model.ModelEarning;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripHistory extends Fragment {

    HistoryAdapter adapter;
    Toolbar toolbar;
    RecyclerView mainList;
    SharedPreferences pref;

    /**
     * Handed to the adapter and refilled in place by ParseEarningData rather than reassigned,
     * since the adapter was built with this reference and notifyDataSetChanged only redraws what
     * it already holds.
     */
    ArrayList<ModelEarning> arrayList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View user_view= layoutInflater.inflate(R.layout.activity_trip_history, container, false);
        Initialization(user_view);
        return  user_view;
    }

    /**
     * Stores Id under the key "Id" in the argument bundle; arguments are kept when the system
     * recreates the fragment, which constructor parameters would not be.
     */
    public static TripHistory createInstance(String Id) {
        TripHistory f = new TripHistory();
        Bundle b = new Bundle();
        b.putString("Id", Id);
        f.setArguments(b);
        return f;
    }

    private void Initialization(View view) {

        mainList    = (RecyclerView)view.findViewById(R.id.historyRecycleView);
        // Read later by ParseEarningAPI for "regiID", so it must be set before the task's
        // background step runs.
        pref        = PreferenceManager.getDefaultSharedPreferences(getContext());
        arrayList   = new ArrayList<>();


        // Started before the adapter exists; this is fine because onPostExecute, the only place
        // the adapter is touched by the task, cannot run until this main-thread method returns.
        new ParseEarningAPI().execute();

        // Built over the still-empty arrayList with the application context, so the first draw
        // shows no rows.
        adapter     = new HistoryAdapter(arrayList,getActivity().getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mainList.setLayoutManager(layoutManager);
        mainList.setItemAnimator(new DefaultItemAnimator());
        mainList.setAdapter(adapter);
        // The list is empty here, so this only settles the initial layout; the real refresh is in
        // onPostExecute.
        adapter.notifyDataSetChanged();

    }

    /**
     * Turns the raw reply into ModelEarning rows. A null or unparsable reply throws at the
     * JSONObject step, before the clear, so the list keeps whatever rows it had.
     */
    private void ParseEarningData(String response)
    {

        try {

            JSONObject jsonObject = new JSONObject(response);

            // Placed after the JSON is parsed but before the "trip" lookup. A reply that parses
            // but lacks "trip" therefore empties the list and shows nothing.
            arrayList.clear();
            JSONArray jsonArray =jsonObject.getJSONArray("trip");
            for (int i=0;i<jsonArray.length();i++)
            {
                ModelEarning earning=new ModelEarning();

                // optString gives an empty string for an absent key, so a trip object with missing
                // fields still yields a row. getJSONObject(i) throws if an element is not an
                // object, which stops the loop.
                earning.setApp_clock        (jsonArray.getJSONObject(i).optString("app_clock"));
                earning.setBook_id          (jsonArray.getJSONObject(i).optString("book_id"));
                earning.setCar_name         (jsonArray.getJSONObject(i).optString("car_name"));
                earning.setContact_no       (jsonArray.getJSONObject(i).optString("contact_no"));
                earning.setDriver_id        (jsonArray.getJSONObject(i).optString("driver_id"));
                earning.setDriver_image     (jsonArray.getJSONObject(i).optString("driver_image"));
                earning.setDriver_name      (jsonArray.getJSONObject(i).optString("driver_name"));
                earning.setE_lat            (jsonArray.getJSONObject(i).optString("e_lat"));
                earning.setE_lon            (jsonArray.getJSONObject(i).optString("e_lon"));
                earning.setFare             (jsonArray.getJSONObject(i).optString("fare"));
                earning.setFit_status       (jsonArray.getJSONObject(i).optString("fit_status"));
                earning.setItem_category_name(jsonArray.getJSONObject(i).optString("item_category_name"));
                earning.setItem_height      (jsonArray.getJSONObject(i).optString("item_height"));
                earning.setItem_width       (jsonArray.getJSONObject(i).optString("item_width"));
                earning.setItem_weight      (jsonArray.getJSONObject(i).optString("item_weight"));
                earning.setPick_floor_number(jsonArray.getJSONObject(i).optString("pick_floor_number"));
                earning.setDrop_floor_number(jsonArray.getJSONObject(i).optString("drop_floor_number"));
                earning.setPhone_number     (jsonArray.getJSONObject(i).optString("phone_number"));
                earning.setTotal_amt        (jsonArray.getJSONObject(i).optString("total_amt"));
                earning.setTotal_distance   (jsonArray.getJSONObject(i).optString("total_distance"));
                earning.setPack_status      (jsonArray.getJSONObject(i).optString("pack_status"));
                earning.setRider_photo      (jsonArray.getJSONObject(i).optString("rider_photo"));
                earning.setS_lat            (jsonArray.getJSONObject(i).optString("s_lat"));
                earning.setS_lon            (jsonArray.getJSONObject(i).optString("s_lon"));
                earning.setUser_id          (jsonArray.getJSONObject(i).optString("user_id"));
                earning.setTruck_number     (jsonArray.getJSONObject(i).optString("truck_number"));
                earning.setPack_quantity    (jsonArray.getJSONObject(i).optString("pack_quantity"));
                earning.setVehicle_number   (jsonArray.getJSONObject(i).optString("vehicle_number"));
                earning.setVehicle_id       (jsonArray.getJSONObject(i).optString("vehicle_id"));
                earning.setStatus           (jsonArray.getJSONObject(i).optString("status"));
                earning.setPick_date        (jsonArray.getJSONObject(i).optString("pick_date"));
                earning.setPick_time        (jsonArray.getJSONObject(i).optString("pick_time"));
                earning.setPick_address     (jsonArray.getJSONObject(i).optString("pick_address"));
                earning.setVehicle_type     (jsonArray.getJSONObject(i).optString("vehicle_type"));
                earning.setName             (jsonArray.getJSONObject(i).optString("name"));
                earning.setVehicle_type     (jsonArray.getJSONObject(i).optString("vehicle_type"));
                earning.setTrip_start_id    (jsonArray.getJSONObject(i).optString("trip_start_id"));
                earning.setTrip_end_location(jsonArray.getJSONObject(i).optString("trip_end_location"));

                earning.setServes_title (jsonArray.getJSONObject(i).optString("serves_title"));
                earning.setServes_id    (jsonArray.getJSONObject(i).optString("serves_id"));
                earning.setMessage      (jsonArray.getJSONObject(i).optString("message"));

                // Read into locals to test them before storing. A JSON null may come through
                // optString as the text "null". For example, "15" is kept as "15", while "", a
                // missing key or "null" becomes "0".
                String amountPercentage=jsonArray.getJSONObject(i).optString("amount_percentage");
                String uptoAmount=jsonArray.getJSONObject(i).optString("upto_amount");

                // Missing or "null" values default to "0"
                if ((!TextUtils.isEmpty(amountPercentage)) && (!amountPercentage.contentEquals("null")))
                {
                    earning.setAmount_percentage(jsonArray.getJSONObject(i).optString("amount_percentage"));
                }else {
                    earning.setAmount_percentage("0");
                }

                if ((!TextUtils.isEmpty(uptoAmount)) && (!uptoAmount.contentEquals("null")))
                {
                    earning.setUpto_amount      (jsonArray.getJSONObject(i).optString("upto_amount"));
                }else {
                    earning.setUpto_amount("0");
                }

                // Each trip is appended as it is parsed. If a later element throws, the rows added
                // before it stay in the list.
                arrayList.add(earning);
            }


        }catch (Exception e)
        {
            // Failures are only logged. The user sees no message, and onPostExecute still calls
            // notifyDataSetChanged on whatever the list holds.
            e.printStackTrace();
        }
    }

    /**
     * Runs with no execute parameters and reads the registration id straight from pref, unlike the
     * tasks in the other screens, which take it as strings[0].
     */
    private class ParseEarningAPI extends AsyncTask<String,Void,Void>
    {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread. It stays null if building or posting the request
         * throws.
         */
        String JsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                JSONObject jsonObject=new JSONObject();
                // The body is a one-key object, e.g. {"regi_id":"42"}, and the value is "" when no
                // "regiID" is stored.
                jsonObject.put("regi_id",pref.getString("regiID",""));

                // ""+jsonObject sends the object's JSON text as the request body. This call runs
                // off the main thread, which network I/O on Android requires.
                JsonString= Methods.post(Links.Earning_histry,""+jsonObject);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Parsing and the refresh both happen on the main thread, so the adapter never sees
            // the list change while it is drawing.
            ParseEarningData(JsonString);
            adapter.notifyDataSetChanged();

        }
    }

}
