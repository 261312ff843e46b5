/*
 * Collects a new driver's name, licence number, licence issue date, experience, contact number,
 * username and password, and sends them as one JSON object. The submit listener checks the fields
 * in order. SendDriverToServer then builds the body in onPreExecute from the views, the stored
 * regiID and the experience id at the spinner's position. It posts the body off the main thread,
 * and onPostExecute reads the reply's status. The spinner's names and the id lookup come from two
 * static lists kept by Home, so those lists must stay in the same order. myCalendar is shared by
 * the date listener and the date field's click handler, so the picker reopens on the last chosen
 * day.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Form opened by AddDriver's add button. It posts a new driver for the stored regiID and, on
 * status 1, closes itself and opens a fresh AddDriver, which loads the list again.
 */
public class FormAddDriver extends AppCompatActivity {
    Toolbar toolbar;
    TextInputLayout driver_name, licence_number, contact_no, username, password;
    EditText licence_issue_date;
    Spinner experience_SP;
    Button driver_submit;
    ArrayAdapter<String> ExpAdapter;
    SharedPreferences preferences;
    /**
     * Holds the last chosen licence issue date; it starts at the current date and time, which is
     * what the picker shows first.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Called by the DatePickerDialog when the user confirms a day; it stores the day and rewrites
     * the field through updateDate.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // monthOfYear counts from 0, as Calendar.MONTH does, so it is stored as given.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_add_driver);
        SetToolbar();
        Initialization();

        // Tapping the field only opens the picker; the picker writes the text through updateDate.
        licence_issue_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(FormAddDriver.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        driver_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in screen order and only the first empty one is reported.
                if (!driver_name.getEditText().getText().toString().contentEquals("")) {
                    if (!licence_number.getEditText().getText().toString().contentEquals("")) {
                        if (!licence_issue_date.getText().toString().contentEquals("")) {
                            // The position indexes Home.driver_exp_modelArrayList, which is filled
                            // in the same order as Home.ExpList, the list this spinner shows.
                            if (experience_SP.getSelectedItemPosition() >= 0) {
                                if (!contact_no.getEditText().getText().toString().contentEquals("")) {
                                    if (!username.getEditText().getText().toString().contentEquals("")) {
                                        if (!password.getEditText().getText().toString().contentEquals("")) {
                                            // Reached only when all seven checks pass; the task
                                            // reads the fields again in onPreExecute rather than
                                            // taking them as arguments.
                                            new SendDriverToServer().execute();
                                        } else CreateSnakeBar("Enter Password");
                                    } else CreateSnakeBar("Enter Username");
                                } else CreateSnakeBar("Enter Contact Number");
                            } else CreateSnakeBar("Select Experience");
                        } else CreateSnakeBar("Enter Licence Issue Date");
                    } else CreateSnakeBar("Enter Licence Number");
                } else CreateSnakeBar("Enter Driver Name");
            }
        });
    }

    private void updateDate() {
        // yyyy-MM-dd with Locale.US gives a four-digit year and a zero-padded month and day in
        // ASCII digits, whatever the device language; a picker month index of 2 prints as 03.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        licence_issue_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Shows a short message over the whole content view, with the app's primary color behind white
     * text; each submit check uses it to name the first missing field.
     */
    private void CreateSnakeBar(String title) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), title, Snackbar.LENGTH_SHORT);
        View sanckBarView = snackbar.getView();
        sanckBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        // snackbar_text is the support library's id for the message TextView inside the Snackbar
        // layout.
        TextView textView = sanckBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }

    private void Initialization() {
        driver_name = findViewById(R.id.form_driver_name);
        licence_number = findViewById(R.id.form_licence_number);
        licence_issue_date = findViewById(R.id.form_licence_issue_date);
        experience_SP = findViewById(R.id.form_experience_SP);
        contact_no = findViewById(R.id.form_contact_no);
        username = findViewById(R.id.form_username);
        password = findViewById(R.id.form_password);
        driver_submit = findViewById(R.id.form_driver_submit);
        preferences = PreferenceManager.getDefaultSharedPreferences(FormAddDriver.this);
        // Home.ExpList is filled by Home before this screen can be opened.
        ExpAdapter = new ArrayAdapter<String>(FormAddDriver.this, android.R.layout.simple_spinner_dropdown_item, Home.ExpList);
        experience_SP.setAdapter(ExpAdapter);
    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the Up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Driver Form");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the form without sending anything.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one submit. onPreExecute shows a progress dialog and builds jsonObject on the main
     * thread, doInBackground posts it, and onPostExecute closes the dialog and acts on the reply.
     */
    private class SendDriverToServer extends AsyncTask<String, Void, Void> {
        String jsonString;
        JSONObject jsonObject;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FormAddDriver.this);
            progressDialog.setMessage("Send to server ..");
            progressDialog.show();
            // The fields are read here, on the main thread, before the request starts.
            try {
                jsonObject = new JSONObject();
                // regiID is read from the default SharedPreferences; an empty string is sent if it
                // was never stored.
                jsonObject.put("regi_id", preferences.getString("regiID", ""));
                jsonObject.put("driver_name", driver_name.getEditText().getText().toString());
                jsonObject.put("licence_number", licence_number.getEditText().getText().toString());
                jsonObject.put("license_issue_date", licence_issue_date.getText().toString());
                // Sends the id of the experience entry, not the text the spinner shows; position 2
                // sends the id of the third entry in Home.driver_exp_modelArrayList.
                jsonObject.put("experience", Home.driver_exp_modelArrayList.get(experience_SP.getSelectedItemPosition()).getExp_id());
                jsonObject.put("contact_no", contact_no.getEditText().getText().toString());
                jsonObject.put("username", username.getEditText().getText().toString());
                jsonObject.put("password", password.getEditText().getText().toString());
            } catch (Exception e) {
                // A failure here leaves jsonObject with only the keys put before it, and
                // doInBackground still posts it.
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // jsonObject + "" turns the object into its JSON text; if the post throws,
                // jsonString keeps its null default.
                jsonString = Methods.post(Links.AddDiver, jsonObject + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the reply is read, so it goes away on both success and
            // failure.
            progressDialog.cancel();
            try {
                JSONObject mainObject = new JSONObject(jsonString);
                // optInt reads a missing status as 0 and turns a numeric string such as "1" into
                // 1; any other value falls through to the toast.
                if (mainObject.optInt("status") == 1) {
                    // Finishing first takes the form off the back stack; the new AddDriver loads
                    // the list with the added driver.
                    finish();
                    startActivity(new Intent(FormAddDriver.this, AddDriver.class));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for any status other than 1 and for any exception while parsing the reply.
            Toast.makeText(getApplicationContext(), "Could Not Add Driver !", Toast.LENGTH_LONG).show();
        }
    }
}
