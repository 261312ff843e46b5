/*
 * Shows the payment screen for the registered user. onCreate starts two background requests: one
 * loads the payment history into a RecyclerView, and the other loads summary amounts for the
 * header labels. Both send the user's registration id from default shared preferences under
 * "regiID". The summary request also sends "regi_type", which later decides which earning label
 * appears. Each AsyncTask posts JSON through Methods.post in doInBackground and hands the raw
 * response to a parse method in onPostExecute, so all view updates happen on the main thread.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Adapter.PaymentAdapter;
import com.lannomex.owner.Model.ModelPayment;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakePayment extends AppCompatActivity {

    /**
     * pref and preferences both point to the same default shared preferences. The summary task
     * reads pref and the list task reads preferences.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    Toolbar toolbar;
    LinearLayout addpayment;
    RecyclerView payment_recycleview;
    TextView weekly_earning, totalEarning, carbangladue, yourdeposite, balance,
            required_payment_, promo_discount_;

    /**
     * ParseJsonData clears and refills this same list that was passed to PaymentAdapter, and the
     * list task then calls notifyDataSetChanged.
     */
    ArrayList<ModelPayment> paymentArrayList;
    PaymentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);

        // Initilization must run before either task starts, because the tasks read pref and
        // preferences and fill paymentArrayList.
        Initilization();
        SetToolbar();

        /// Load Data
        new ParsePaymentAPI().execute();

        // The list task is started before the adapter exists. Its onPostExecute is queued on the
        // main thread and cannot run until onCreate returns, so adapter is already set when
        // notifyDataSetChanged is called.
        adapter = new PaymentAdapter(paymentArrayList, this.getApplicationContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        payment_recycleview.setLayoutManager(layoutManager);
        payment_recycleview.setItemAnimator(new DefaultItemAnimator());
        payment_recycleview.setAdapter(adapter);

        addpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FormAddPayment opens on top of this screen. Nothing reloads here when it
                // returns, because both loads run only from onCreate.
                startActivity(new Intent(MakePayment.this, FormAddPayment.class));
            }
        });

        //// Load upper amount data
        new ParsePaymentData().execute();
    }

    /**
     * Fetches the summary figures. doInBackground only stores the raw response, and onPostExecute
     * passes it to ParseData on the main thread.
     */
    private class ParsePaymentData extends AsyncTask<String, Void, Void> {
        String jsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... strings) {

            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("regi_id", pref.getString("regiID", ""));
                jsonObject.put("regi_type", pref.getString("regi_type", ""));

                // If posting fails, the exception is printed and jsonString stays null, which
                // ParseData then rejects.
                jsonString = Methods.post(Links.PayStatus, jsonObject + "");
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ParseData(jsonString);
        }
    }
    /**
     * Fills the header labels from the summary response. It runs on the main thread because it
     * touches views.
     */
    private void ParseData(String jsonString) {

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Every one of these keys must hold numeric text. optString gives "" for a missing
            // key, and parseFloat then throws NumberFormatException; that, and a null response,
            // end up in the handler below and leave the figures as they were.
            Float TotalEarning = Float.parseFloat(jsonObject.optString("total_earning")),
                    Carbangladue = Float.parseFloat(jsonObject.optString("lannomex_due")),
                    Yourdeposite = Float.parseFloat(jsonObject.optString("you_deposited")),
                    Balance = Float.parseFloat(jsonObject.optString("balance")),
                    weekly_earning_ = Float.parseFloat(jsonObject.optString("yearly_earning")),
                    sub_earning_ = Float.parseFloat(jsonObject.optString("sub_earning")),
                    promo_discount = Float.parseFloat(jsonObject.optString("promo_discount"));

            // Each figure is rounded to a whole number for display; for example, a total of 1234.5
            // shows as 1235.
            totalEarning.setText(Math.round(TotalEarning) + "");
            carbangladue.setText(Math.round(Carbangladue) + "");
            yourdeposite.setText(Math.round(Yourdeposite) + "");
            balance.setText(Math.round(Balance) + "");
            // A regi_type of "1" shows the weekly figure. Any other value, including a missing key
            // read as "9", shows the sub earning and makes the label open AgentSubordinateList.
            if (pref.getString("regi_type", "9").contentEquals("1")) {

                weekly_earning.setText("Weekly Earning : " + Math.round(weekly_earning_) + " BDT");
            } else {
                weekly_earning.setText("Sub. Earn : " + Math.round(sub_earning_) + " BDT");
                weekly_earning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MakePayment.this, AgentSubordinateList.class));
                    }
                });
            }

            // Required payment is due minus deposited: a due of 500 with 320.4 deposited gives
            // 179.6, shown as 180. A deposit larger than the due gives a negative figure.
            float require = Carbangladue - Yourdeposite;

            required_payment_.setText("Required payment : " + Math.round(require) + " BDT");
            promo_discount_.setText("Promo discount : " + Math.round(promo_discount) + " BDT");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates the list and both preference handles and looks up each view by id. onCreate calls it
     * before anything else touches these fields.
     */
    private void Initilization() {

        paymentArrayList = new ArrayList<>();

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        addpayment = (LinearLayout) findViewById(R.id.addpayment);
        payment_recycleview = (RecyclerView) findViewById(R.id.payment_recycleview);
        weekly_earning = (TextView) findViewById(R.id.weekly);
        totalEarning = (TextView) findViewById(R.id.yourEarn);
        carbangladue = (TextView) findViewById(R.id.Carbangladue);
        yourdeposite = (TextView) findViewById(R.id.yourdeposite);
        balance = (TextView) findViewById(R.id.balance);
        required_payment_ = (TextView) findViewById(R.id.required_payment);
        promo_discount_ = (TextView) findViewById(R.id.promo_discount);

    }
    ///Load Payment List
    private class ParsePaymentAPI extends AsyncTask<String, Void, Void> {

        /**
         * Raw response from the payment list request; it is null if posting failed.
         */
        String JsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                JSONObject jsonObject = new JSONObject();
                // Only the registration id is sent; unlike the summary request, this one carries
                // no regi_type.
                jsonObject.put("regi_id", preferences.getString("regiID", ""));

                JsonString = Methods.post(Links.Paymentlist, jsonObject + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The list is filled before the adapter is told to refresh, so the new rows appear in
            // one update.
            ParseJsonData(JsonString);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Clearing first means a repeated load replaces the rows instead of appending to them.
     */
    private void ParseJsonData(String jsonString) {
        paymentArrayList.clear();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing "payamount" array throws here and leaves the list empty. A failure partway
            // keeps the rows added so far. Any exception, including one from a null response, is
            // logged and told to the user.
            JSONArray jsonArray = jsonObject.getJSONArray("payamount");

            for (int i = 0; i < jsonArray.length(); i++) {

                // Every field is read with optString, so a missing key stores an empty string
                // instead of failing the row.
                ModelPayment modelPayment = new ModelPayment();

                modelPayment.setPayment_id(jsonArray.getJSONObject(i).optString("payment_id"));
                modelPayment.setAccount_type(jsonArray.getJSONObject(i).optString("account_type"));
                modelPayment.setBkash_number(jsonArray.getJSONObject(i).optString("bkash_number"));
                modelPayment.setAmount(jsonArray.getJSONObject(i).optString("amount"));
                modelPayment.setAgent_number(jsonArray.getJSONObject(i).optString("agent_number"));
                modelPayment.setTrx_id(jsonArray.getJSONObject(i).optString("trx_id"));
                modelPayment.setPay_time(jsonArray.getJSONObject(i).optString("pay_time"));
                modelPayment.setPayment_date(jsonArray.getJSONObject(i).optString("payment_date"));
                modelPayment.setUser_id(jsonArray.getJSONObject(i).optString("user_id"));
                modelPayment.setCurrent_pay_date(jsonArray.getJSONObject(i).optString("current_pay_date"));
                modelPayment.setStatus(jsonArray.getJSONObject(i).optString("status"));
                modelPayment.setBstatus(jsonArray.getJSONObject(i).optString("bstatus"));
                modelPayment.setDstatus(jsonArray.getJSONObject(i).optString("dstatus"));
                modelPayment.setAccount_name(jsonArray.getJSONObject(i).optString("account_name"));

                paymentArrayList.add(modelPayment);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could Not Load Payments !", Toast.LENGTH_LONG).show();
        }
    }

    /// SetToolbar
    private void SetToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, whose android.R.id.home click onOptionsItemSelected turns into
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Make payment");
    }

    ////HomeButton
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow closes this screen and returns to whatever launched it.
            case android.R.id.home:

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
