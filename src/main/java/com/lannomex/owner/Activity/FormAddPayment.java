/*
 * Records a deposit payment: the user picks an account name, which narrows the account-number
 * spinner to that account's numbers, fills in amount, mobile number and TXID, and picks a date and
 * time with dialogs. Submitting checks that each field is non-empty, then a background task posts
 * the values as JSON to Links.AddPayment through Methods.post. A reply with status 1 closes the
 * form and opens MakePayment; any other outcome shows a failure toast. The spinners read from
 * static lists on Home, and the date and time pickers share one Calendar.
 */
package com.lannomex.owner.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannomex.owner.Model.Deposit_number_Model;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FormAddPayment extends AppCompatActivity {
    Toolbar toolbar;
    SearchableSpinner account_name_SP,account_number_SP;
    TextInputLayout deposite_amount,deposite_mobile_number,deposite_txID;
    /**
     * Shared by both pickers: each listener writes only its own fields, so picking a date keeps an
     * earlier picked time, and each dialog opens at the value already chosen.
     */
    Calendar myCalendar = Calendar.getInstance();
    EditText deposite_date,deposite_time;
    Button registration2_submit;
    /**
     * Kept index-aligned with DepositeNumber, so a position in the number spinner also indexes the
     * matching model here.
     */
    ArrayList<Deposit_number_Model> FilterDepositNumberModelList;
    ArrayList<String> DepositeNumber;
    SharedPreferences preferences;
    /**
     * monthOfYear is zero-based, like Calendar.MONTH, so it is stored as is.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };
    /**
     * i is the hour in 0–23 and i1 the minute, matching HOUR_OF_DAY and MINUTE.
     */
    TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            myCalendar.set(Calendar.HOUR_OF_DAY, i);
            myCalendar.set(Calendar.MINUTE, i1);
            updateTime();
        }
    };
    ArrayAdapter depositNumberAdapter,depositNameAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_add_payment);
        toolbar=findViewById(R.id.toolbar);
        SetToolbar();
        Initialization();

        account_name_SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner shows Home.DepositeName, so this relies on Home.DepositNameModelList
                // being in the same order; the adapter must be notified because the list it wraps
                // was changed in place.
                FilterNumberlist(Home.DepositNameModelList.get(position).getAccount_id());
                depositNumberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // Falls back to the first account's numbers, which requires
                // Home.DepositNameModelList to be non-empty.
                FilterNumberlist(Home.DepositNameModelList.get(0).getAccount_id());
            }
        });


        registration2_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in screen order and only the first empty field is reported; for
                // example, with amount filled but mobile empty the message is "Enter Mobile
                // Number". Only emptiness is checked, not format.
                if (!deposite_amount.getEditText().getText().toString().contentEquals("")){
                    if (!deposite_mobile_number.getEditText().getText().toString().contentEquals("")){
                        if (!deposite_txID.getEditText().getText().toString().contentEquals("")){
                            if (!deposite_date.getText().toString().contentEquals("")){
                                if (!deposite_time.getText().toString().contentEquals("")){
                                    new SendPaymentToServer().execute();
                                }else CreateSnakeBar("Enter Time");
                            }else CreateSnakeBar("Enter Date");
                        }else CreateSnakeBar("Enter TXID");
                    }else CreateSnakeBar("Enter Mobile Number");
                }else CreateSnakeBar("Enter Amount");

            }
        });

        deposite_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the Calendar's current date; the chosen date comes back through the
                // date listener.
                new DatePickerDialog(FormAddPayment.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }

        });

        deposite_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects the 12-hour clock, consistent with the "hh:mm a" text written by
                // updateTime.
                new TimePickerDialog(FormAddPayment.this, time, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();
            }
        });
    }

    // Keeps only the deposit numbers that belong to the selected account
    private void FilterNumberlist(String account_ID) {

        // Both lists are cleared in place rather than replaced, because depositNumberAdapter holds
        // a reference to DepositeNumber and would not see a new list.
        FilterDepositNumberModelList.clear();
        DepositeNumber.clear();
        for (Deposit_number_Model model : Home.DepositNumberModelList) {
            if (model.getAccount_name_id().contentEquals(account_ID)) {
                FilterDepositNumberModelList.add(model);
            }

        }
        // Builds the display strings in the same order as the filtered models, keeping the two
        // lists aligned by index.
        for (int i = 0; i < FilterDepositNumberModelList.size(); i++) {
            DepositeNumber.add(FilterDepositNumberModelList.get(i).getBkash_number());
        }

    }

    private void updateDate() {
        // Calendar's zero-based month is printed one higher, so month index 2 appears as "03";
        // Locale.US keeps the digits Western.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        deposite_date.setText(sdf.format(myCalendar.getTime()));

    }

    private void updateTime() {
        // Hour 14 and minute 7 format as "02:07 PM"; Locale.US keeps the AM/PM marker in English.
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        deposite_time.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Shows a short Snackbar on the content root, with colorPrimary as background and white text.
     */
    private void CreateSnakeBar(String title){
        Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content),title,Snackbar.LENGTH_SHORT);
        View sanckBarView=snackbar.getView();
        sanckBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView=sanckBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }

    private void Initialization() {
        FilterDepositNumberModelList=new ArrayList<>();
        DepositeNumber=new ArrayList<>();
        account_name_SP=findViewById(R.id.account_name_SP);
        account_number_SP=findViewById(R.id.account_number_SP);
        deposite_amount=findViewById(R.id.deposite_amount);
        deposite_mobile_number=findViewById(R.id.deposite_mobile_number);
        deposite_txID=findViewById(R.id.deposite_txID);
        deposite_date=findViewById(R.id.deposite_date);
        deposite_time=findViewById(R.id.deposite_time);
        registration2_submit=findViewById(R.id.registration2_submit);
        preferences= PreferenceManager.getDefaultSharedPreferences(FormAddPayment.this);
        // Both adapters wrap their lists directly, so later edits to the lists appear after
        // notifyDataSetChanged.
        depositNameAdapter=new ArrayAdapter(FormAddPayment.this,R.layout.searchable_layout_single_cell,Home.DepositeName);
        account_name_SP.setAdapter(depositNameAdapter);
        depositNumberAdapter=new ArrayAdapter(FormAddPayment.this,R.layout.searchable_layout_single_cell,DepositeNumber);
        account_number_SP.setAdapter(depositNumberAdapter);
    }

    private void SetToolbar() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment Form");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar's up arrow just closes this screen.
        if (id== android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground stores the raw reply in jsonString, which onPostExecute reads on the UI
     * thread; a null jsonString means no usable reply.
     */
    private class SendPaymentToServer extends AsyncTask<String,Void,Void>{
        String jsonString;
        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject jsonObject= new JSONObject();

                // The registration id comes from default SharedPreferences, with an empty string
                // if it was never saved.
                jsonObject.put("regi_id",preferences.getString("regiID",""));
                jsonObject.put("account_type_id",Home.DepositNameModelList.get(account_name_SP.getSelectedItemPosition()).getAccount_id());
                // The number spinner's position indexes the filtered model list; if that list is
                // empty the lookup throws, the catch below absorbs it, and jsonString stays null.
                jsonObject.put("account_number_id",FilterDepositNumberModelList.get(account_number_SP.getSelectedItemPosition()).getId());
                jsonObject.put("amount",deposite_amount.getEditText().getText().toString());
                jsonObject.put("marchent_number",deposite_mobile_number.getEditText().getText());
                jsonObject.put("trxid",deposite_txID.getEditText().getText().toString());
                jsonObject.put("payment_date",deposite_date.getText().toString());
                jsonObject.put("pay_time",deposite_time.getText().toString());
                // Concatenating with "" turns the object into its JSON text for the request body.
                jsonString= Methods.post(Links.AddPayment,jsonObject+"");

            }catch (Exception e){
                // Any failure while building or sending leaves jsonString null, which
                // onPostExecute reports as a failed payment.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonString == null) {
                Toast.makeText(getApplicationContext(),"Could Not Make Payment !",Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jsonObject=new JSONObject(jsonString);
                // optInt gives 0 when status is missing or not a number, so such replies count as
                // failures.
                int status=jsonObject.optInt("status");
                if (status==1){
                    // Finishing before starting MakePayment removes the form from the back stack,
                    // so Back does not return to a submitted form.
                    finish();
                    startActivity(new Intent(FormAddPayment.this,MakePayment.class));
                }else {
                    Toast.makeText(getApplicationContext(),"Could Not Make Payment !",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is logged, and told to the user as a failure.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Could Not Make Payment !",Toast.LENGTH_LONG).show();
            }
        }
    }
}
