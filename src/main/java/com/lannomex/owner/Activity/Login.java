/*
 * Login screen: the button checks that both fields are non-empty, then runs LoginUser, which posts
 * them as JSON to Links.login off the main thread. On a status of "1", the returned data object is
 * copied field by field into the default shared preferences with LOGIN set to true, and Home
 * replaces this screen; any other status or a failed request shows a snackbar. The typed text
 * reaches the task through emailText and passwordText, which the click sets before the task starts
 * and the background step then reads.
 */
package com.lannomex.owner.Activity;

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
import android.widget.Button;
import android.widget.TextView;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import org.json.JSONObject;

/**
 * Logs in with email or phone and password, and keeps the profile in the default preferences
 * under the names the other screens read.
 */
public class Login extends AppCompatActivity {
    Toolbar toolbar;
    TextInputLayout _email;
    TextInputLayout _password;
    Button login;
    TextView forgetPassword;
    TextView registration;
    /**
     * Both are created in Initialization; the one editor is reused across login attempts and
     * committed in onPostExecute.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Snackbar snackbar;
    String emailText;
    String passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SetToolbar();
        Initialization();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is taken as typed, without trimming, so a field holding only spaces passes
                // the empty checks below and is sent.
                emailText = _email.getEditText().getText().toString();
                passwordText = _password.getEditText().getText().toString();

                // Email is checked before password, so when both fields are empty only the email
                // message shows.
                if (!emailText.contentEquals("")) {
                    if (!passwordText.contentEquals("")) {
                        new LoginUser().execute(Links.login);
                    } else {
                        CreateSnakeBar("Enter Password .");
                    }
                } else {
                    CreateSnakeBar("Enter Email or Phone .");
                }
            }
        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, ForgetPassword.class));
            }
        });

        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Registration.class));
            }
        });
    }

    private void Initialization() {
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        _email = findViewById(R.id.login_email);
        _password = findViewById(R.id.login_password);
        login = findViewById(R.id.login_submit);
        forgetPassword = findViewById(R.id.login_forget);
        registration = findViewById(R.id.login_registration);
    }

    /**
     * A new instance runs for every click, since an AsyncTask can execute only once; urls[0] is
     * Links.login.
     */
    private class LoginUser extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Login.this);
            progressDialog.setMessage("Logging in ...");
            // Cancelling only dismisses the dialog on back; the task keeps running and
            // onPostExecute still fires.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {
            // The email key carries whatever was typed, a phone number included. If building or
            // posting throws, jsonString stays null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", emailText);
                jsonObject.put("password", passwordText);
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

            try {
                // A null jsonString from a failed post makes this constructor throw, which lands
                // in the catch below with the generic failure message.
                JSONObject jsonObject = new JSONObject(jsonString);

                // optString gives "" for a missing status, so only an explicit "1" counts as
                // success; getJSONObject throws when data is absent, which also ends in the catch
                // before anything is stored.
                if (jsonObject.optString("status").contentEquals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    // Fields missing from data are stored as empty strings by optString; regi_id
                    // is saved under the key regiID, while the other keys match the reply's names.
                    editor.putBoolean("LOGIN", true);
                    editor.putString("regiID", data.optString("regi_id"));
                    editor.putString("regi_type", data.optString("regi_type"));
                    editor.putString("user_id", data.optString("user_id"));
                    editor.putString("name", data.optString("name"));
                    editor.putString("email", data.optString("email"));
                    editor.putString("phone", data.optString("phone"));
                    editor.putString("city_name", data.optString("city_name"));
                    editor.putString("country_name", data.optString("country_name"));
                    editor.putString("dateofcreation", data.optString("dateofcreation"));
                    editor.putString("alt_contact_number", data.optString("alt_contact_number"));
                    editor.putString("occupation", data.optString("occupation"));
                    editor.putString("company_name", data.optString("company_name"));
                    editor.putString("fb_id", data.optString("fb_id"));
                    editor.putString("address", data.optString("address"));
                    editor.putString("image_name", data.optString("image_name"));
                    // commit writes synchronously, so the values are saved before Home starts.
                    editor.commit();

                    startActivity(new Intent(Login.this, Home.class));
                    // Finishing removes this screen from the back stack, so back from Home does
                    // not return to it.
                    finish();
                } else {
                    CreateSnakeBar(jsonObject.optString("msg", "Login failed !"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CreateSnakeBar("Login failed !");
            }
        }
    }

    private void SetToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("LOGIN");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The snackbar is anchored to the content view and recoloured; snackbar_text is the message
     * view inside the support library's Snackbar layout.
     */
    private void CreateSnakeBar(String msg) {
        snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }
}
