/*
 * Shows the logged-in account's sub-ordinate earnings as a list. onCreate first sets up the list
 * and adapter in Initialization, then starts ParsePaymentData, which posts the stored regiID and
 * regi_type to Links.PayStatus in the background. Back on the main thread, the reply's "sub_list"
 * array is turned into ModelAgentSublist rows that are appended to allAgentSubList, and the
 * adapter is told to redraw.
 */
package com.lannomex.owner.Activity;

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

import com.lannomex.owner.Adapter.AgentSublistAdapter;
import com.lannomex.owner.Model.ModelAgentSublist;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentSubordinateList extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView agent_recv;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ArrayList<ModelAgentSublist > allAgentSubList;
    AgentSublistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_subordinate_list);

        // Initialization has to run before ParsePaymentData starts: the task reads pref in
        // doInBackground and uses adapter and allAgentSubList in onPostExecute.
        Initialization();
        SetToolbar();


        new ParsePaymentData().execute();
    }

    private void SetToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sub-ordinate Earn");

    }

    private void Initialization(){
        agent_recv = (RecyclerView)findViewById(R.id.agent_sublist);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        allAgentSubList = new ArrayList<>();

        adapter = new AgentSublistAdapter(allAgentSubList,getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        agent_recv.setLayoutManager(mLayoutManager);
        agent_recv.setItemAnimator(new DefaultItemAnimator());
        agent_recv.setAdapter(adapter);
        // The list is still empty at this point, so this refresh shows no rows yet.
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes no arguments. The request is built from preferences instead, with an empty string for
     * any key that has not been saved.
     */
    private class ParsePaymentData extends AsyncTask<String, Void, Void>
    {
        String jsonString;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings)
        {
            try
            {
                JSONObject object = new JSONObject();
                object.put("regi_id",pref.getString("regiID",""));
                object.put("regi_type",pref.getString("regi_type",""));
                jsonString =  Methods.post(Links.PayStatus, "" + object);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            ParseData(jsonString);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Appends without clearing, so the rows come from a single reply only because the task runs
     * once per onCreate. Absent keys give empty strings. A reply that is not JSON or lacks
     * "sub_list" throws before the loop and leaves the list empty.
     */
    private void ParseData(String Json)
    {
        try
        {

            JSONObject mainOBj = new JSONObject(Json);

            JSONArray jsonArray = mainOBj.getJSONArray("sub_list");

            for (int i=0; i<jsonArray.length();i++)
            {
                ModelAgentSublist list_model = new ModelAgentSublist();
                list_model.setBook_id(jsonArray.getJSONObject(i).optString("book_id"));
                list_model.setCommision_rate(jsonArray.getJSONObject(i).optString("commision_rate"));
                list_model.setDate(jsonArray.getJSONObject(i).optString("date"));
                list_model.setTime(jsonArray.getJSONObject(i).optString("time"));
                list_model.setTotal_fare(jsonArray.getJSONObject(i).optString("total_fare"));
                list_model.setVehicle_no(jsonArray.getJSONObject(i).optString("vehicle_no"));
                list_model.setYour_earning(jsonArray.getJSONObject(i).optString("your_earning"));
                allAgentSubList.add(list_model);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * The up arrow enabled in SetToolbar arrives as android.R.id.home and closes this screen;
     * other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        if (id== android.R.id.home){
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }


}
