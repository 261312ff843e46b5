/*
 * Lists trips for the owner whose registration id is stored in default preferences. onCreateView
 * sets up preferences and the list, passes the id to a background task that POSTs it, and attaches
 * an adapter over arrayListTripList. onPostExecute then parses the "trip" array into ModelTripView
 * rows and refreshes the adapter. As in TripHistory, the adapter is created after execute() yet is
 * always ready in time, because onPostExecute is queued behind this main-thread method. A toast
 * reports either the row count or a load failure.
 */
package com.lannomex.owner.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Adapter.TripViewAdapter;
import com.lannomex.owner.Model.ModelTripView;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripView extends Fragment {

    RecyclerView RecycleViewtripview;
    Toolbar toolbar;
    ImageView ImvPlaceHolder;
    TripViewAdapter adapter;
    TextView tripcount;
    /**
     * Shared with the adapter and refilled in place by ParseTripViewJSON, so it must not be
     * reassigned after the adapter is built.
     */
    ArrayList<ModelTripView> arrayListTripList;
    SharedPreferences preferences;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View user_view= layoutInflater.inflate(R.layout.activity_trip_view, container, false);
        // Must run first: the next line reads preferences, and the parser later clears
        // arrayListTripList; both are null until Initialization sets them.
        Initialization(user_view);
        // The id travels as the task's execute parameter and arrives as strings[0]; it is "" when
        // "regiID" was never saved.
        new ParseTripView().execute(preferences.getString("regiID",""));
        adapter = new TripViewAdapter(arrayListTripList,getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecycleViewtripview.setLayoutManager(layoutManager);
        RecycleViewtripview.setItemAnimator(new DefaultItemAnimator());
        RecycleViewtripview.setAdapter(adapter);
        // The list is still empty here; rows appear only after onPostExecute calls
        // notifyDataSetChanged again.
        adapter.notifyDataSetChanged();
        return  user_view;
    }

    /**
     * Stores Id under the key "Id" in the argument bundle, so it survives fragment recreation.
     */
    public static TripView createInstance(String Id) {
        TripView f = new TripView();
        Bundle b = new Bundle();
        b.putString("Id", Id);
        f.setArguments(b);
        return f;
    }

    private void Initialization(View view) {
        preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        arrayListTripList=new ArrayList<>();
        RecycleViewtripview=(RecyclerView)view.findViewById(R.id.tripview);
    }

    /**
     * Background request for this screen's trips; its reply string is handed to ParseTripViewJSON
     * on the main thread.
     */
    private class ParseTripView extends AsyncTask<String,Void,Void>
    {
        /**
         * Stays null if building or posting the request throws, and parsing that null then ends in
         * the failure toast.
         */
        String JSonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject jsonObject=new JSONObject();
                // strings[0] is the regiID passed to execute, or "" when none is stored.
                jsonObject.put("regi_id",strings[0]);
                // The posted body has the form {"regi_id":"42"}. Network I/O has to stay in
                // doInBackground, off the main thread.
                JSonString= Methods.post(Links.TripView,""+jsonObject);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ParseTripViewJSON(JSonString);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike TripHistory, the list is cleared before parsing. A failed request or bad response
     * therefore empties the list. Exceptions are not logged; the toast below is skipped and the
     * failure is told instead.
     */
    private void ParseTripViewJSON(String strJSONString)
    {try {
        arrayListTripList.clear();
        JSONObject jsonObject=new JSONObject(strJSONString);

        // A reply without a "trip" array throws here. Because the list was already cleared, the
        // screen ends up empty and shows the failure toast.
        JSONArray jsonArray=jsonObject.getJSONArray("trip");
        for (int i=0;i<jsonArray.length();i++)
        {
            ModelTripView modelTripView=new ModelTripView();

            // optString maps an absent key to "", so missing fields never stop a row from being
            // built.
            modelTripView.setDriver_name(jsonArray.getJSONObject(i).optString("driver_name"));
            modelTripView.setVehicle_type(jsonArray.getJSONObject(i).optString("vehicle_type"));
            modelTripView.setCar_name(jsonArray.getJSONObject(i).optString("car_name"));
            modelTripView.setVehicle_number(jsonArray.getJSONObject(i).optString("vehicle_number"));
            modelTripView.setContact_no(jsonArray.getJSONObject(i).optString("contact_no"));
            modelTripView.setVehicle_id(jsonArray.getJSONObject(i).optString("vehicle_id"));
            modelTripView.setStatus(jsonArray.getJSONObject(i).optString("status"));
            modelTripView.setPick_date(jsonArray.getJSONObject(i).optString("pick_date"));
            modelTripView.setPick_time(jsonArray.getJSONObject(i).optString("pick_time"));
            modelTripView.setPick_address(jsonArray.getJSONObject(i).optString("pick_address"));
            modelTripView.setBook_id(jsonArray.getJSONObject(i).optString("book_id"));
            modelTripView.setS_lat(jsonArray.getJSONObject(i).optString("s_lat"));
            modelTripView.setS_lon(jsonArray.getJSONObject(i).optString("s_lon"));
            modelTripView.setE_lat(jsonArray.getJSONObject(i).optString("e_lat"));
            modelTripView.setE_lon(jsonArray.getJSONObject(i).optString("e_lon"));
            modelTripView.setName(jsonArray.getJSONObject(i).optString("name"));
            modelTripView.setPhone_number(jsonArray.getJSONObject(i).optString("phone_number"));
            modelTripView.setTrip_start_id(jsonArray.getJSONObject(i).optString("trip_start_id"));
            modelTripView.setTrip_end_location(jsonArray.getJSONObject(i).optString("trip_end_location"));

            modelTripView.setTotal_distance(jsonArray.getJSONObject(i).optString("total_distance"));
            modelTripView.setServes_title(jsonArray.getJSONObject(i).optString("serves_title"));
            modelTripView.setServes_id(jsonArray.getJSONObject(i).optString("serves_id"));
            modelTripView.setRider_photo(jsonArray.getJSONObject(i).optString("rider_photo"));
            modelTripView.setTruck_number(jsonArray.getJSONObject(i).optString("truck_number"));
            modelTripView.setPick_floor_number(jsonArray.getJSONObject(i).optString("pick_floor_number"));
            modelTripView.setDrop_floor_number(jsonArray.getJSONObject(i).optString("drop_floor_number"));
            modelTripView.setPack_status(jsonArray.getJSONObject(i).optString("pack_status"));
            modelTripView.setFit_status(jsonArray.getJSONObject(i).optString("fit_status"));
            modelTripView.setItem_category_name(jsonArray.getJSONObject(i).optString("item_category_name"));
            modelTripView.setItem_height(jsonArray.getJSONObject(i).optString("item_height"));
            modelTripView.setRating(jsonArray.getJSONObject(i).optString("rating"));
            modelTripView.setComments(jsonArray.getJSONObject(i).optString("comments"));
            modelTripView.setR_comment(jsonArray.getJSONObject(i).optString("r_comment"));
            modelTripView.setR_rating(jsonArray.getJSONObject(i).optString("r_rating"));
            modelTripView.setCoupon(jsonArray.getJSONObject(i).optString("coupon"));
            modelTripView.setItem_weight(jsonArray.getJSONObject(i).optString("item_weight"));
            modelTripView.setItem_width(jsonArray.getJSONObject(i).optString("item_width"));
            modelTripView.setPack_quantity(jsonArray.getJSONObject(i).optString("pack_quantity"));


            // Stored exactly as received. There is no "0" default here, unlike TripHistory, so an
            // empty or "null" text can reach the adapter.
            modelTripView.setAmount_percentage(jsonArray.getJSONObject(i).optString("amount_percentage"));
            modelTripView.setUpto_amount(jsonArray.getJSONObject(i).optString("upto_amount"));
            modelTripView.setStart_time(jsonArray.getJSONObject(i).optString("start_time"));
            modelTripView.setEnd_time(jsonArray.getJSONObject(i).optString("end_time"));
            arrayListTripList.add(modelTripView);
        }

          // Shows the parsed count, e.g. " TripView -->3" for three trips, including " TripView
          // -->0" when the array is empty.
          Toast.makeText(getActivity()," TripView -->"+arrayListTripList.size(),Toast.LENGTH_LONG).show();
        }catch (Exception e)
        {
            // Catches everything, including a null reply or a non-object array element; rows
            // parsed before the failure stay in the list.
            Toast.makeText(getActivity(), "Could Not Load Trips !", Toast.LENGTH_LONG).show();
        }
    }
}
