/*
 * Collects a new owner's sign-up details, checks them on the device and posts them as JSON, then
 * opens a second registration screen with the id the server returns. On start it loads countries
 * by GET, then the cities of one country by POST, fills both spinners from those lists, and
 * finally fetches the terms text. Each step's AsyncTask starts the next one from onPostExecute, so
 * the order is fixed. Text watchers and the radio group keep validity flags and the registration
 * type in fields that SubmitData reads later. Spinner positions map back to the model lists by
 * index, so those lists and the adapters must stay in the same order.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Model.ModelCity;
import com.lannomex.owner.Model.ModelCountry;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {


    /* Data Variables Declaration Starts*/

    String fullName;
    /**
     * SubmitData fills these fields from the form, and RegisterData reads them on its background
     * thread, so they must be set before that task starts.
     */
    String emailText;
    String passwordText;
    String countryId;
    String cityId;
    String phoneText;
    /**
     * Media type for every POST body built in post(), sent as UTF-8 JSON text.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /* Custom Variables declaration Starts */
    OkHttpClient client = new OkHttpClient();
    /* Custom Variable declaration Ends */


    /* Data Variables Declaration Ends*/


    /* Data and UI Related Declarations Starts */
    TextInputLayout _name;
    TextInputLayout _email;
    TextInputLayout _password;
    EditText _phone;

    /* Data and UI Related Declaration Ends */

    /* Data Arraylist Declarations Starts*/
    ArrayList<ModelCity> cityList = new ArrayList<>();
    /**
     * ParseCountryArray and ParseCityList fill these lists. Spinner positions index straight into
     * them, both in SubmitData and in the country listener.
     */
    ArrayList<ModelCountry> countryList = new ArrayList<>();

    /* Data Arraylist Declarations Ends*/

    /* UI Components Declarations Starts*/


    Spinner countrySpinner;
    Spinner citySpinner;


    TextView  tv_termsandcondition;
    CheckBox _acceptTerms;
    RadioGroup rgteam;
    /* UI COmponents Declarations ENds */

    /* Other Component */
    Toolbar toolbar;
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    /* Other Component Ends */

/* Snake Object */
    Snackbar snackbar;


    /* Data Set Up String */
    String termsandConditon="";
    /* The country whose cities cityList holds */
    String cityCountryId="1";



    /* Email Validation Field Starts*/
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Both flags start false and change only when the matching watcher sees an edit, so a field
     * that was never touched counts as invalid.
     */
    boolean Email_Validity = false;
    boolean PhoneDigit_Validity = false;
    /**
     * Sent as regi_type with the registration. It stays 1 unless the radio group picks a button
     * other than the first.
     */
    int regiType =1;
    /* Email Validation field Ends*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Initialization looks up views in the layout that was just set, so it must come after
        // setContentView. The listeners below use those views.
        Initialization();
        SetToolbar();


        countrySpinner = findViewById(R.id.actv_country);
        citySpinner = findViewById(R.id.actv_city);

        // Choosing another country loads its cities.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with cityCountryId "1", picking a country whose id is "4" stores "4"
                // and POSTs {"country_id":"4"}. Picking an entry whose id already equals
                // cityCountryId starts no request.
                if (!countryList.get(position).getCountry_id().contentEquals(cityCountryId)) {
                    cityCountryId = countryList.get(position).getCountry_id();
                    new PopulateCityArray().execute(Links.CityUrl);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /* Opening the terms and conditions page */
        tv_termsandcondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent goToWeb = new Intent(Registration.this, TermsAndCondition.class);
                // This passes whatever terms text has loaded so far. It stays at its initial value
                // until PopulateTermsAndCondition finishes.
                goToWeb.putExtra("WebRowCode", termsandConditon);
                startActivity(goToWeb);

            }
        });


        /* Email Validation Code Starts*/

        _email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String email = _email.getEditText().getText().toString();

                if (email.matches(emailPattern) && editable.length() > 0) {

                    Email_Validity = true;
                } else {

                    Email_Validity = false;
                }


            }
        });


        /* Email Validation Code ENds*/


        /* Phone Validation Code Starts*/

        _phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every character counts toward the length, so "123456789" (9 characters) sets the
                // flag and any 8 characters clear it.
                int lenth_no = _phone.getText().length();

                if (lenth_no >= 9) {
                    PhoneDigit_Validity = true;
                } else {
                    PhoneDigit_Validity = false;
                }


            }
        });

        /* Phone Validation Code Ends*/


        /* Radio Button On Click Listener Starts*/
        rgteam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //Get the selected radio button


                int id = rgteam.getCheckedRadioButtonId();

                // The checked id becomes the button's position in the group, so the regiType
                // mapping depends on the order of the buttons in the layout, not on their ids.
                View radioButton = rgteam.findViewById(id);
                int radioId = rgteam.indexOfChild(radioButton );


                // The first radio button (index 0) maps to regi_type 1, and any other index maps
                // to 3. Until the group changes, regiType keeps its initial value of 1.
                if (radioId ==0){

                    regiType = 1;
                }
                else{
                    regiType = 3;
                }
                // Shows the index followed by "=", for example "1=" for the second button.
                Toast.makeText(getApplicationContext(), radioId+"=",
                        Toast.LENGTH_LONG).show();
            }
        });

        /* Radio Button On Click Listener Ends  */


        // loading the country list; the city list and the terms follow
        new PopulateCountryArray().execute(Links.CountryUrl);


    }

    private void Initialization() {
        // Every view used by the listeners and SubmitData is looked up here. The spinners are
        // looked up separately in onCreate.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        _name = findViewById(R.id.registration_name);
        _email = findViewById(R.id.registration_email);
        _password = findViewById(R.id.registration_password);
        _phone = findViewById(R.id.registration_phone);

        tv_termsandcondition = findViewById(R.id.tv_termsandcondition);
        _acceptTerms = findViewById(R.id.checkbox_tems);

        rgteam = findViewById(R.id.ragiogroup);



    }

    private void ParseCityList(String jsonstring) {

        JSONArray data_array;
        // Clearing first lets a new country's cities replace the old ones. If parsing fails
        // partway, the list keeps only the entries read before the failure.
        cityList.clear();
        try {

            JSONObject jsonObject = new JSONObject(jsonstring);
            // optString gives an empty string for any missing key. A missing "data" array or a
            // body that is not JSON throws instead and is caught below.
            data_array = jsonObject.getJSONArray("data");
            for (int i = 0; i < data_array.length(); i++) {

                ModelCity modelCity = new ModelCity();
                modelCity.setCity_id(data_array.getJSONObject(i).optString("city_id"));
                modelCity.setCountry_id(data_array.getJSONObject(i).optString("country_id"));
                modelCity.setCity_name(data_array.getJSONObject(i).optString("city_name"));
                modelCity.setActive(data_array.getJSONObject(i).optString("active"));

                cityList.add(modelCity);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ParseCountryArray(String jsonstring) {

        JSONArray data_array;
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            data_array = jsonObject.getJSONArray("data");
            for (int i = 0; i < data_array.length(); i++) {
                ModelCountry modelCountry = new ModelCountry();
                modelCountry.setCountry_id(data_array.getJSONObject(i).optString("country_id"));
                modelCountry.setCountry_name(data_array.getJSONObject(i).optString("country_name"));
                modelCountry.setActive(data_array.getJSONObject(i).optString("active"));

                countryList.add(modelCountry);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The city request is started here, after the catch, so it runs even when the country
        // response was missing or failed to parse. Loading is a fixed chain: countries, then
        // cities, then spinner adapters, then terms. Choosing another country runs the chain again
        // from its cities.
        new PopulateCityArray().execute(Links.CityUrl);
    }

    ArrayList<String> CountryArray;
    ArrayList<String> CityArray;

    ArrayAdapter<String> countryAdapter;
    ArrayAdapter<String> cityAdapter;

    /**
     * Each call builds fresh name lists. Both adapters use the same dropdown layout, and the terms
     * request is started only after they are set. The chosen country stays chosen.
     */
    private void PopulateCityAndCountryArray() {

        CountryArray = new ArrayList<>();
        CountryArray.clear();

        for (int i = 0; i < countryList.size(); i++) {

            CountryArray.add(countryList.get(i).getCountry_name());

        }

        CityArray = new ArrayList<>();
        CityArray.clear();
        for (int i = 0; i < cityList.size(); i++) {

            CityArray.add(cityList.get(i).getCity_name());

        }


        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CountryArray);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CityArray);


        // The position is read before setAdapter replaces the adapter. For example, a chosen index
        // of 3 is set again afterwards, while 0 or -1 (nothing chosen) is left alone.
        int country = countrySpinner.getSelectedItemPosition();
        countrySpinner.setAdapter(countryAdapter);
        citySpinner.setAdapter(cityAdapter);
        if (country > 0) countrySpinner.setSelection(country);


        // calling Populate TermsAndCondition System
        new PopulateTermsAndCondition().execute(Links.OwnersTermsandConditions);

    }


    /**
     * Fetches the country list with a GET. The body is kept in JsonString because doInBackground
     * returns nothing, and onPostExecute, on the UI thread, hands it to ParseCountryArray. If the
     * request throws, JsonString stays null, the parse failure is caught there, and the city load
     * still starts.
     */
    private class PopulateCountryArray extends AsyncTask<String, Void, Void> {
        String JsonString;
        ProgressDialog pdialogue;

        @Override
        protected void onPreExecute() {
            pdialogue = new ProgressDialog(Registration.this);
            pdialogue.setMessage("Loading ...");
            pdialogue.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {

            try {
                JsonString = run(urls[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before parsing, because parsing goes straight on to start
            // the city task, which shows its own dialog.
            pdialogue.cancel();
            ParseCountryArray(JsonString);
        }
    }

    /**
     * Posts the current cityCountryId. Back on the UI thread, it refills cityList and rebuilds
     * both spinner adapters.
     */
    private class PopulateCityArray extends AsyncTask<String, Void, Void> {
        ProgressDialog pDialogue;
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialogue = new ProgressDialog(Registration.this);
            pDialogue.setMessage("Loading City ..");
            pDialogue.show();

        }

        @Override
        protected Void doInBackground(String... urls) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The cities of the chosen country, or of country_id "1" before one is chosen.
                jsonObject.put("country_id", cityCountryId);
                jsonString = post(urls[0], jsonObject + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialogue.cancel();
            ParseCityList(jsonString);
            PopulateCityAndCountryArray();

        }
    }

    /**
     * Blocking GET that returns the body as text. execute() is synchronous, so it is only called
     * from doInBackground. An I/O failure propagates to the calling task, which catches it.
     */
    String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Works like run but POSTs the given JSON string with the JSON media type. Callers build that
     * string by concatenating a JSONObject, whose string form is its JSON text.
     */
    String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }


    /**
     * Reads every field, then checks them in a fixed order and shows a snackbar for the first one
     * that fails. RegisterData starts only when all checks pass, including the terms box. Example:
     * a filled name and a valid email with an empty password show "Enter Passowrd ." and no later
     * field is checked.
     */
    public void SubmitData(View view) {



        // fetching data

        fullName = _name.getEditText().getText().toString();
        emailText = _email.getEditText().getText().toString();
        passwordText = _password.getEditText().getText().toString();
        phoneText = _phone.getText().toString();

        // A spinner position is used directly as an index into the model list. This holds because
        // the adapter strings were built from these lists in the same order. The fields receive
        // the country_id and city_id, not the names; with no list loaded nothing is selected, and
        // they stay empty.
        int country = countrySpinner.getSelectedItemPosition(), city = citySpinner.getSelectedItemPosition();
        // A country_id missing from the response comes through as "" from optString, so choosing
        // such an entry fails the check below with "Enter Country .".
        countryId = country < 0 ? "" : countryList.get(country).getCountry_id();
        cityId = city < 0 ? "" : cityList.get(city).getCity_id();



        if (!fullName.contentEquals("")) {
            if (!emailText.contentEquals("") && Email_Validity ) {
                if (!passwordText.contentEquals("")) {
                    if (!countryId.contentEquals("")) {
                        if (!cityId.contentEquals("")) {
                            if (!phoneText.contentEquals("") && PhoneDigit_Validity) {
                                if(_acceptTerms.isChecked()){
                                    new RegisterData().execute(Links.Registration_one); }else {

                                    CreateSnakeBar("Accept terms and condiitons.");

                                }

                            } else {
                                CreateSnakeBar("Enter Phone number correctly .");
                            }
                        } else {
                            CreateSnakeBar("Enter City .");
                        }

                    } else {
                        CreateSnakeBar("Enter Country .");
                    }

                } else {
                    CreateSnakeBar("Enter Passowrd .");
                }

            } else {

                CreateSnakeBar("Enter valid Email .");
            }
        } else {

            CreateSnakeBar("Enter fullname .");
        }


    }

    /**
     * Posts the form fields to the registration link, with regiType sent as a string such as "3",
     * then handles the reply on the UI thread.
     */
    public class RegisterData extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog ;

        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= new ProgressDialog(Registration.this);
            progressDialog.setMessage("Registering user !!! ");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("name", fullName);
                jsonObject.put("email", emailText);
                jsonObject.put("password", passwordText);
                jsonObject.put("country", countryId);
                jsonObject.put("city", cityId);
                jsonObject.put("phone", phoneText);
                jsonObject.put("regi_type", regiType+"");
                jsonString = post(urls[0], jsonObject + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

            try {
                // If the request failed, jsonString is null and this throws, which lands in the
                // catch and shows "Failed!".
                JSONObject jsonObject = new JSONObject(jsonString);

                String msg = jsonObject.optString("msg");

                // Only a "msg" of "1" counts as success. The returned regi_id goes to
                // RegistrationPart2 under "ID", and this screen finishes so Back does not return
                // to the filled form.
                if (msg.contentEquals("1")){

                    Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_LONG).show();




                    Intent registrationstepDone = new Intent(Registration.this, RegistrationPart2.class);
                    registrationstepDone.putExtra("ID",jsonObject.optString("regi_id"));
                    startActivity(registrationstepDone);
                    finish();

                }
                else{

                    Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_LONG).show();
            }
            // Reached on every path, because the catch handles any parse error. On success
            // finish() has already been called, and the dialog is still dismissed here.
            progressDialog.cancel();

        }
    }

    private void SetToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow. onOptionsItemSelected handles its android.R.id.home item by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("SIGN UP AS");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void CreateSnakeBar(String msg){

        // Each call builds a new short snackbar on the content root and keeps it in the snackbar
        // field, with a colorPrimary background and white text.
        snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();

    }



    /**
     * Loads the terms with a GET once the spinners are set. The dialog is cancelable, so the user
     * can dismiss it while the request runs.
     */
    public class PopulateTermsAndCondition extends AsyncTask<String,Void,Void>{

        String jsonSting;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= new ProgressDialog(Registration.this);
            progressDialog.setMessage("Loading Terms and condition ....");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                jsonSting = run(urls[0]);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            PopulateDIalogueText(jsonSting);
            progressDialog.cancel();

        }
    }

    private void  PopulateDIalogueText(String jsonstring){

        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            JSONArray data_array = jsonObject.getJSONArray("data");
            // Only the first element of "data" is read. An empty array or a failed request throws
            // and is caught, so termsandConditon keeps its previous text.
            termsandConditon=data_array.getJSONObject(0).optString("terms_details");

        }catch (Exception e ){
            e.printStackTrace();
        }


    }
}
