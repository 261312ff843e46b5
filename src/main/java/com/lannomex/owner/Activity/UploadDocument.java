/*
 * Shows the owner's vehicles under the title "Upload Papers" and forwards a tapped vehicle to
 * DocUploadDetails. onCreate builds the toolbar, the list and its adapter, wires a tap handler,
 * and then starts a background POST of the stored registration id. onPostExecute refills
 * allVehicleList from the reply's "vehicle" array and refreshes the adapter. Tapping a row passes
 * that vehicle's name, model, number and id as extras and closes this screen.
 */
package com.lannomex.owner.Activity;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lannomex.owner.Adapter.VehicleAdapter_;
import com.lannomex.owner.Model.ModelVehicleList;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.lannomex.owner.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadDocument extends AppCompatActivity {

    RecyclerView doc_upload;
    Toolbar toolbar;
    VehicleAdapter_ adapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * The adapter and the tap handler both use this list, so a tapped position maps to the same
     * element that was drawn; it is refilled in place, never reassigned.
     */
    ArrayList<ModelVehicleList> allVehicleList;
    LinearLayout addvihicle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        // Must follow setContentView, because SetToolbar finds R.id.toolbar in the inflated
        // layout.
        SetToolbar();
        doc_upload=(RecyclerView)findViewById(R.id.doc_upload);

        pref= PreferenceManager.getDefaultSharedPreferences(this);

        allVehicleList=new ArrayList<>();

        // Unlike the trip fragments, the adapter exists before the task starts, so there is no
        // ordering question here.
        adapter=new VehicleAdapter_(allVehicleList,getApplicationContext());
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        doc_upload.setLayoutManager(linearLayoutManager);
        doc_upload.setItemAnimator(new DefaultItemAnimator());
        doc_upload.setAdapter(adapter);
        doc_upload.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), doc_upload,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                         // The position indexes allVehicleList directly, so it assumes the adapter
                         // shows that list in the same order. The extra keys, spelling included,
                         // must match what DocUploadDetails reads.
                         startActivity
                                    (new Intent(UploadDocument.this,DocUploadDetails.class)
                                    .putExtra("vehicle_name",allVehicleList.get(position).getVehicle_name())
                                    .putExtra("vechile_model",allVehicleList.get(position).getModel_name())
                                    .putExtra("vechile_number",allVehicleList.get(position).getVehicle_number())
                                    .putExtra("vehicle_id",allVehicleList.get(position).getVehicle_id()));
                         // Finishing removes this screen from the back stack, so Back from
                         // DocUploadDetails does not return here.
                         finish();
                    }

                    // Long presses are deliberately ignored.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        // Started last, after the adapter and the tap handler are in place. The id is "" when
        // "regiID" is absent.
        new ParsevehicleList().execute(pref.getString("regiID",""));



    }

    /**
     * Refills allVehicleList from the "vehicle" array. The clear comes after the array lookup, so
     * a bad response or a missing key keeps the current rows. Errors are logged and told to the user.
     */
    private void ParseJSonData(String response)
    {
        try {
            JSONObject jsonObject=new JSONObject(response);

            JSONArray jsonArray=jsonObject.getJSONArray("vehicle");
            allVehicleList.clear();

            for (int i=0;i<jsonArray.length();i++)
            {
                ModelVehicleList modelVehicleList=new ModelVehicleList();

                modelVehicleList.setActive              (jsonArray.getJSONObject(i).optString("active"));
                modelVehicleList.setAdd_id              (jsonArray.getJSONObject(i).optString("add_id"));
                modelVehicleList.setAgent_status        (jsonArray.getJSONObject(i).optString("agent_status"));
                modelVehicleList.setIs_ac               (jsonArray.getJSONObject(i).optString("is_ac"));
                modelVehicleList.setIs_owner            (jsonArray.getJSONObject(i).optString("is_owner"));
                modelVehicleList.setRegistration_date   (jsonArray.getJSONObject(i).optString("registration_date"));
                modelVehicleList.setVehicle_model       (jsonArray.getJSONObject(i).optString("vehicle_model"));
                modelVehicleList.setVehicle_id          (jsonArray.getJSONObject(i).optString("vehicle_id"));
                modelVehicleList.setVehicle_name        (jsonArray.getJSONObject(i).optString("vehicle_name"));
                modelVehicleList.setVehicle_number      (jsonArray.getJSONObject(i).optString("vehicle_number"));
                modelVehicleList.setUser_id             (jsonArray.getJSONObject(i).optString("user_id"));
                modelVehicleList.setVehicle_sub_type    (jsonArray.getJSONObject(i).optString("vehicle_sub_type"));
                modelVehicleList.setVehicle_type        (jsonArray.getJSONObject(i).optString("vehicle_type"));
                modelVehicleList.setSub_type_name       (jsonArray.getJSONObject(i).optString("Sub_type_name"));
                modelVehicleList.setImage_name          (jsonArray.getJSONObject(i).optString("image_name"));
                modelVehicleList.setModel_name          (jsonArray.getJSONObject(i).optString("model_name"));

                allVehicleList.add(modelVehicleList);

            }

        }catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could Not Load Vehicles !", Toast.LENGTH_LONG).show();
        }
    }

    private void SetToolbar() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so these
        // calls must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload Papers");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The Up arrow enabled in SetToolbar arrives as android.R.id.home and just closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);


    }


    public class ParsevehicleList extends AsyncTask<String,Void,Void>
    {
        /**
         * Null if the request throws; ParseJSonData then fails and shows its toast.
         */
        String jsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                JSONObject jsonObject=new JSONObject();
                // The body has the form {"regi_id":"42"}, where the id comes from the execute()
                // call in onCreate.
                jsonObject.put("regi_id",strings[0]);

                jsonString= Methods.post(Links.AllVehicle,""+jsonObject);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so refilling the list and notifying the adapter happen
            // together with no drawing in between.
            ParseJSonData(jsonString);
            adapter.notifyDataSetChanged();
        }
    }
}
