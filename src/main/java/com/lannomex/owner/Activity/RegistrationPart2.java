/*
 * Second registration step: the submit button copies the five text fields into activity fields and
 * starts RegisterDataTwo, which posts them with regi_id as JSON to Links.Registration_two. A
 * status of "1" replaces this screen with ApprovalActivity. Any other outcome, including a failed
 * request or an unreadable reply, shows a "Failed!" toast and leaves the form open for another
 * try. No field is checked for content before it is sent.
 */
package com.lannomex.owner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import org.json.JSONObject;

/**
 * Second sign-up step: the profile details step one does not ask for, sent with the regi_id that
 * Registration hands over as the extra "ID".
 */
public class RegistrationPart2 extends AppCompatActivity {
    Toolbar toolbar;
    TextInputLayout _occupation, _company_name, _facebook, _address, _another_contact;
    Button submit;
    String regi_id;
    String occupation, company_name, fb_id, address, alt_contact_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_part2);
        SetToolbar();
        Initialization();

        // This is read once, when the screen is created. If the extra is missing, regi_id is null,
        // and JSONObject.put with a null value removes the key, so the request goes out without
        // regi_id.
        regi_id = getIntent().getStringExtra("ID");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are captured on the UI thread when the button is clicked; the background
                // step reads these fields, so they must be set before execute.
                occupation = _occupation.getEditText().getText().toString();
                company_name = _company_name.getEditText().getText().toString();
                fb_id = _facebook.getEditText().getText().toString();
                address = _address.getEditText().getText().toString();
                alt_contact_number = _another_contact.getEditText().getText().toString();

                new RegisterDataTwo().execute(Links.Registration_two);
            }
        });
    }

    private void Initialization() {
        _occupation = findViewById(R.id.registration2_occupation);
        _company_name = findViewById(R.id.registration2_company);
        _facebook = findViewById(R.id.registration2_fb);
        _address = findViewById(R.id.registration2_address);
        _another_contact = findViewById(R.id.registration2_alt_contact);
        submit = findViewById(R.id.registration2_submit);
    }

    private class RegisterDataTwo extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RegistrationPart2.this);
            progressDialog.setMessage("Saving profile ...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("regi_id", regi_id);
                jsonObject.put("occupation", occupation);
                jsonObject.put("company_name", company_name);
                jsonObject.put("fb_id", fb_id);
                jsonObject.put("address", address);
                jsonObject.put("alt_contact_number", alt_contact_number);
                // If building or posting fails, jsonString stays null and the status check below
                // falls through to failure.
                jsonString = Methods.post(urls[0], jsonObject + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();

            // Starting from "" means a null or unparseable reply, or one without a status, all end
            // in the toast branch, since only "1" passes.
            String status = "";
            try {
                status = new JSONObject(jsonString).optString("status");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (status.contentEquals("1")) {
                startActivity(new Intent(RegistrationPart2.this, ApprovalActivity.class));
                // Finishing means back from ApprovalActivity does not return to this form.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void SetToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PROFILE DETAILS");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
