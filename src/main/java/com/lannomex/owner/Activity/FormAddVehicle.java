/*
 * Lets the user pick a vehicle type, sub-type and model, enter the number and registration date,
 * and tick AC, then posts them as one JSON object. The type and model spinners show names from
 * static lists in Home. Each spinner position is mapped back to an id through Home.VehicleList and
 * Home.ModelList, so those lists must keep the same order as the names. Picking a type starts
 * ParseSubType, which fetches that type's sub-types and refills SubTypeName and SubTypeId, the
 * lists behind the sub-type spinner. The submit handler validates and builds the body on the main
 * thread, then hands its text to SendVehicleToServer; that task's reply decides between opening
 * AddVehicle and showing a toast.
 */
package com.lannomex.owner.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form that adds a vehicle (type, sub-type, model, number, registration date, AC) for the account
 * in "regiID", then returns to a reloaded AddVehicle.
 */
public class FormAddVehicle extends AppCompatActivity {
    Toolbar toolbar;
    SearchableSpinner vehicle_type_SP, vehicle_sub_type_SP, vehicle_model_SP;
    TextInputLayout vehicle_number;
    EditText registration_date;
    CheckBox is_ac;
    Button add_vehicle_submit;
    SharedPreferences pref;
    // SubTypeName index i names SubTypeId entry i; both are refilled together for the chosen type.
    ArrayList<String> SubTypeName, SubTypeId;
    /**
     * Kept as a field so ParseSubType can notify it after refilling SubTypeName in place.
     */
    ArrayAdapter<String> subTypeAdapter;
    /**
     * Shared by the date listener and the field's click handler, so the picker reopens on the last
     * picked day.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // set(year, month, day) leaves the time of day as it was, and only the date is
            // formatted; monthOfYear counts from 0, so an index of 11 prints as 12.
            myCalendar.set(year, monthOfYear, dayOfMonth);
            registration_date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_add_vehicle);
        SetToolbar();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        vehicle_type_SP = findViewById(R.id.vehicle_type_SP);
        vehicle_sub_type_SP = findViewById(R.id.vehicle_sub_type_SP);
        vehicle_model_SP = findViewById(R.id.vehicle_model_SP);
        vehicle_number = findViewById(R.id.vehicle_number);
        registration_date = findViewById(R.id.registration_date);
        is_ac = findViewById(R.id.is_ac);
        add_vehicle_submit = findViewById(R.id.add_vehicle_submit);
        // Created before subTypeAdapter wraps SubTypeName; the adapter works on this same list, so
        // later changes show once notifyDataSetChanged runs.
        SubTypeName = new ArrayList<>();
        SubTypeId = new ArrayList<>();

        // Home.VehicleTypeName and Home.ModelName are filled by Home before this screen opens.
        vehicle_type_SP.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Home.VehicleTypeName));
        vehicle_model_SP.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Home.ModelName));
        // The sub-type spinner starts empty and fills only when the first ParseSubType reply
        // arrives.
        subTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SubTypeName);
        vehicle_sub_type_SP.setAdapter(subTypeAdapter);

        // A Spinner reports its first selection by itself once it is laid out, so sub-types for
        // the first type load without a tap; each later change of type starts another load.
        vehicle_type_SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Home.VehicleList, which must line up with
                // Home.VehicleTypeName shown by this spinner; position 0 sends the first type's
                // id.
                new ParseSubType().execute(Home.VehicleList.get(position).getVehicle_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        registration_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(FormAddVehicle.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        add_vehicle_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = vehicle_number.getEditText().getText().toString();
                String regDate = registration_date.getText().toString();
                // Checks run in order (number, date, then the sub-type and model spinners) and
                // report only the first problem; a spinner position is -1 when its list is empty,
                // as while sub-types are still loading or came back empty.
                if (number.contentEquals("")) CreateSnakeBar("Enter Vehicle Number");
                else if (regDate.contentEquals("")) CreateSnakeBar("Enter Registration Date");
                else if (vehicle_sub_type_SP.getSelectedItemPosition() < 0 || vehicle_model_SP.getSelectedItemPosition() < 0)
                    CreateSnakeBar("Select Type, Sub Type and Model");
                else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("regi_id", pref.getString("regiID", ""));
                        // Each spinner position becomes the id at the same index: the type through
                        // Home.VehicleList, the sub-type through SubTypeId and the model through
                        // Home.ModelList.
                        object.put("vehicle_type", Home.VehicleList.get(vehicle_type_SP.getSelectedItemPosition()).getVehicle_id());
                        object.put("vehicle_sub_type", SubTypeId.get(vehicle_sub_type_SP.getSelectedItemPosition()));
                        object.put("vehicle_model", Home.ModelList.get(vehicle_model_SP.getSelectedItemPosition()).getModel_id());
                        object.put("vehicle_number", number);
                        object.put("registration_date", regDate);
                        // AC is sent as the string "1" or "0", not as a JSON boolean.
                        object.put("is_ac", is_ac.isChecked() ? "1" : "0");
                        // object + "" is the JSON text, which reaches the task as strings[0].
                        new SendVehicleToServer().execute(object + "");
                    } catch (Exception e) {
                        // If building the body throws, nothing is sent and no message is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the sub-types of the given vehicle type id into the sub-type spinner.
     */
    private class ParseSubType extends AsyncTask<String, Void, Void> {
        /**
         * Left null when the post throws.
         */
        String jsonString;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject object = new JSONObject();
                // Sends the chosen type's id under the key vehicle_id.
                object.put("vehicle_id", strings[0]);
                jsonString = Methods.post(Links.VehicleSubType, object + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both lists are cleared before parsing, so a failed or empty reply leaves the
            // sub-type spinner empty, and submit then asks the user to select a sub type.
            SubTypeName.clear();
            SubTypeId.clear();
            try {
                JSONArray data = new JSONObject(jsonString).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Id and name are added in the same pass so index i stays paired across the
                    // two lists; optString gives an empty string for a missing key.
                    SubTypeId.add(data.getJSONObject(i).optString("sub_type_id"));
                    SubTypeName.add(data.getJSONObject(i).optString("sub_type_name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a failure too, so the spinner always shows the cleared or refilled list.
            subTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the vehicle JSON text from strings[0] behind a progress dialog and reads the status
     * from the reply.
     */
    private class SendVehicleToServer extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FormAddVehicle.this);
            progressDialog.setMessage("Send to server ..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                jsonString = Methods.post(Links.AddVehicle, strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closed first, so the dialog is gone whichever branch follows.
            progressDialog.cancel();
            try {
                // optInt gives 0 for a missing status and accepts "1" as a string; only 1 counts
                // as success.
                if (new JSONObject(jsonString).optInt("status") == 1) {
                    // finish comes before startActivity, so this form is not left beneath the new
                    // AddVehicle.
                    finish();
                    startActivity(new Intent(FormAddVehicle.this, AddVehicle.class));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on any status other than 1, on a reply that does not parse, and after a post
            // that threw.
            Toast.makeText(getApplicationContext(), "Could Not Add Vehicle !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same Snackbar styling as the other forms: a primary-color background with white message
     * text.
     */
    private void CreateSnakeBar(String title) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), title, Snackbar.LENGTH_SHORT);
        View sanckBarView = snackbar.getView();
        sanckBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView = sanckBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Vehicle Form");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the form without posting.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
