/*
 * Builds a form where the user picks a driver, vehicle, country, city, current location, service
 * package, start and end times and a trip start point, then posts it as a new trip or, when the
 * intent's "editMode" extra is "1", as an edit of the trip in the "tripID" extra. onCreate starts
 * background tasks that fetch countries, cities, locations, assigned drivers and vehicles, and the
 * terms text. Each task's onPostExecute parses JSON into a model list and a parallel string list
 * behind a spinner adapter, so spinner position i names model i. Spinner listeners chain further
 * loads: a country reloads cities, a city filters locations, and a vehicle fetches its service
 * packages. In edit mode each parser reselects the saved id from the intent extras once its list
 * arrives.
 */
package com.lannomex.owner.Activity;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannomex.owner.Model.ModelAssignDriver;
import com.lannomex.owner.Model.ModelAssignVehicle;
import com.lannomex.owner.Model.ModelCity;
import com.lannomex.owner.Model.ModelCountry;
import com.lannomex.owner.Model.ModelDriverData;
import com.lannomex.owner.Model.ModelService;
import com.lannomex.owner.Model.ModelVehicleData;
import com.lannomex.owner.Model.Modellocation;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The background steps only fetch a reply string and read fields. Every list change happens on the
 * main thread, in onPostExecute or in a listener, so the lists and adapters are never changed from
 * two threads.
 */
public class FormAddTrip extends AppCompatActivity
{
    /**
     * Both times stay empty until a time picker sets them. The submit checks treat an empty string
     * as "not picked".
     */
    String startTime="", endTime="";
    CheckBox _acceptTerms;
    Snackbar snackbar;
    /**
     * _comment supplies the "comments" value and _arrivalplace supplies "point_end_name" in the
     * request.
     */
    TextInputLayout _comment, _arrivalplace;
    LinearLayout startTimeRow,endTimeRow;
    /**
     * from_date and trip_start_ are bound to the same view (R.id.dateObject), and to_date and
     * trip_end_ share R.id.timeObject. The label set in Initialization is therefore replaced once
     * a time is picked.
     */
    TextView from_date, to_date,title,message,name,vehicle_,country_,city_,location_,terms_,package_,trip_start_,trip_end_,
            trip_point,tv_termsandcondition;
    /**
     * trippoint is given locationAdapter, so it lists exactly what location lists.
     */
    SearchableSpinner driver,vehicle,country,city,location,service,trippoint;
    Button submit_data;
    /**
     * Each string list sits behind one adapter and runs parallel to a model list: CityArray to
     * cityList, CountryArray to countryList, LocationArray to filteredLocationList, VehicleArray
     * to allVehicleist, DriverArray to allDriverList and ServiceArray to ServiceList.
     */
    ArrayList<String>CityArray;
    ArrayList<String>CountryArray;
    ArrayList<String>LocationArray;
    SharedPreferences sharedPreferences;
    ArrayList<String>VehicleArray;
    ArrayList<String>DriverArray;
    ArrayList<String> ServiceArray;
    ArrayAdapter<String>cityAdapter;
    ArrayAdapter<String>VehicleAdapter;
    ArrayAdapter<String>DriverAdapter;
    ArrayAdapter<String>ServiceAdapter;
    ArrayAdapter<String>countryAdapter;
    ArrayAdapter<String>locationAdapter;
    /**
     * Only ParseJsonData fills these two. The submit path reads allDriverList and allVehicleist
     * instead.
     */
    ArrayList<ModelDriverData>DriverList;
    ArrayList<ModelVehicleData>VehicleList;
    ArrayList<ModelService>ServiceList;
    ArrayList<ModelCity>cityList;
    ArrayList<ModelCountry>countryList;
    ArrayList<Modellocation>locationList;
    /**
     * filteredLocationList holds the entries of locationList whose city_id equals the selected
     * city. It is rebuilt by FilterLocationList.
     */
    ArrayList<Modellocation>filteredLocationList;
    /**
     * Filled by ParseDriverJson from the assign-driver reply. Its indexes match the driver and
     * vehicle spinners.
     */
    ArrayList<ModelAssignDriver>allDriverList;
    ArrayList<ModelAssignVehicle>allVehicleist;
    /**
     * getValuesFromField fills these and sendDataToServer sends them. The empty-string checks in
     * the submit listener decide whether a request is made at all.
     */
    String driverId,vehicleId,countryId,cityId,locationId,comments,todayServe, tripStart,tripEnd,pointStartId,pointEndName,userId,tripId;
    /**
     * pref and sharedPreferences are both the default preferences. pref is read for "regiID" and
     * "bangla", and sharedPreferences for "user_id".
     */
    SharedPreferences pref;
    /**
     * Holds the terms HTML. It stays empty until TermsandCOnditions finishes, so opening the
     * dialog earlier shows an empty page.
     */
    String TermsandCondition="";
    // The country whose cities cityList holds.
    String cityCountryId="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization runs before SetToolbar because SetToolbar reads pref, and Initialization
        // assigns pref.
        setContentView(R.layout.activity_make_trip_);
        Initialization();
        SetToolbar();
        // Without a network no list loads and every spinner stays empty. On submit,
        // getValuesFromField then throws on allDriverList.get(-1), every id stays "", and the
        // check stops at "Enter Driver".
        if (Methods.isNetworkAvailable(FormAddTrip.this))
        {
            // These run on the thread pool, so the five requests go out in parallel and their
            // replies can arrive in any order. The listeners below are attached before any
            // onPostExecute runs, because those callbacks are posted to the main thread after
            // onCreate returns.
            new PopulateCountryArray().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // This first city request uses the initial cityCountryId of "1".
            new PopulateCityArray().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new LocationParsingList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new PopulateAssignedDriver().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new TermsandCOnditions().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
        else
        {
            Toast.makeText(getApplicationContext(),"Internet Connection Error !",Toast.LENGTH_LONG).show();
        }

        // Choosing another country loads its cities; a reply for a country no longer chosen is dropped.
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: the first selection fires for position 0. If that country's id is "1",
                // the cities already requested are kept; otherwise its cities are fetched.
                if (!countryList.get(position).getCountry_id().contentEquals(cityCountryId)) {
                    cityCountryId = countryList.get(position).getCountry_id();
                    // This call uses execute(), the serial executor, unlike onCreate's pool. The
                    // task copies cityCountryId when it is constructed.
                    new PopulateCityArray().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The spinner's selected position equals position here. cityList must already hold
                // the list shown, since the index is resolved against it.
                FilterLocationList(cityList.get(city.getSelectedItemPosition()).getCity_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the first city is used, which needs cityList to be
                // non-empty.
                FilterLocationList(cityList.get(0).getCity_id());
            }
        });

        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The location and trip-point spinners share locationAdapter, so the same position
                // picks the same filteredLocationList entry in both. Choosing a current location also
                // moves the trip start point to that place, except that in edit mode the trip's
                // saved location keeps its saved start point; the user can still change the trip
                // point on its own.
                if (getIntent().getStringExtra("editMode").contentEquals("1")
                        && position == getLocationPosition(getIntent().getStringExtra("locationID")))
                {
                    trippoint.setSelection(getLocationPosition(getIntent().getStringExtra("tripStartpoint")));
                }
                else
                {
                    trippoint.setSelection(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position indexes allVehicleist because the vehicle spinner's labels are built in
                // the same loop. Each selection fetches that vehicle's packages.
                String vid= allVehicleist.get(position).getVehicle_id();
                PopulatePackage populatePackage=new PopulatePackage();
                populatePackage.execute(vid);
                // This refresh runs before the package reply arrives.
                // PopulatePackage.onPostExecute refreshes the adapter again after refilling
                // ServiceArray.
                ServiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // With no vehicle selected, the packages of the first vehicle are fetched.
                String vid= allVehicleist.get(0).getVehicle_id();
                PopulatePackage populatePackage=new PopulatePackage();
                populatePackage.execute(vid);
                ServiceAdapter.notifyDataSetChanged();
            }
        });


        startTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both pickers read and write myCalendar, so the end picker opens at the last time
                // picked. The false argument selects the 12-hour clock.
                new TimePickerDialog(FormAddTrip.this,timefrom , myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE),
                        false).show();
            }
        });

        endTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(FormAddTrip.this,timeTo , myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE),
                        false).show();
            }
        });

        tv_termsandcondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the terms text as loaded at the moment of the click.
                MakeDialogue(TermsandCondition);
            }
        });

        submit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The checks run in a fixed order and report only the first empty value. Example:
                // a vehicle with no packages leaves ServiceList empty, so ServiceList.get throws
                // at todayServe. todayServe, pointStartId and pointEndName stay "", and a filled
                // comment leads to "Enter Todays service".
                getValuesFromField();
                if (!driverId.contentEquals(""))
                {
                    if (!vehicleId.contentEquals(""))
                    {
                        if (!countryId.contentEquals(""))
                        {
                            if (!cityId.contentEquals(""))
                            {
                                if (!locationId.contentEquals(""))
                                {
                                    if (!comments.contentEquals(""))
                                    {

                                        if (!todayServe.contentEquals(""))
                                        {

                                            if (!startTime.contentEquals(""))
                                            {
                                                if (!endTime.contentEquals(""))
                                                {
                                                    if (!pointStartId.contentEquals(""))
                                                    {
                                                        if (!pointEndName.contentEquals(""))
                                                        {
                                                            if (_acceptTerms.isChecked())
                                                            {
                                                                // Reached only when every value is non-empty and the
                                                                // terms box is checked.
                                                                new sendDataToServer().execute();

                                                            }
                                                            else
                                                            {
                                                                CreateSnakeBar("Accept terms ..");
                                                            }
                                                        }
                                                        else
                                                        {
                                                            CreateSnakeBar("Enter destination ..");
                                                        }

                                                    }
                                                    else
                                                    {
                                                        CreateSnakeBar("Enter Start from ..");
                                                    }
                                                }
                                                else
                                                {
                                                    CreateSnakeBar("Enter Time ..");
                                                }

                                            }
                                            else
                                            {
                                                CreateSnakeBar("Enter Date ..");
                                            }
                                        }
                                        else
                                        {
                                            CreateSnakeBar("Enter Todays service ..");
                                        }
                                    }
                                    else
                                    {
                                        CreateSnakeBar("Enter Comment ..");
                                    }

                                }
                                else
                                {
                                    CreateSnakeBar("Enter Location ..");
                                }
                            }
                            else
                            {
                                CreateSnakeBar("Enter City name ..");
                            }
                        }
                        else
                        {
                            CreateSnakeBar("Enter country  ..");
                        }
                    }
                    else
                    {
                        CreateSnakeBar("Enter Vehicle name ..");
                    }

                }
                else
                {
                    CreateSnakeBar("Enter Driver  ..");
                }









            }
        });


        // Prefills the comment and destination from intent extras, which the edit flow supplies.
        _comment.getEditText().setText(getIntent().getStringExtra("comment"));
        _arrivalplace.getEditText().setText(getIntent().getStringExtra("tripEndpoint"));






    }

    /**
     * Builds the dialog each time it is opened, with the terms HTML rendered in a WebView as its
     * content view.
     */
    private void MakeDialogue(String TermsandConditions) {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FormAddTrip.this);

        alertDialog.setMessage("Lannomex");
        WebView view = new WebView(FormAddTrip.this);
        view.loadData(TermsandConditions, "text/html", "UTF-8");
        // Returning true after loadUrl keeps followed links inside this WebView rather than
        // handing them to another app.
        view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        alertDialog.setView(view);


        // Close only dismisses. The dialog keeps no state.
        alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();







    }

    /**
     * Fetches the terms with a GET. Any request or parse failure is printed, and TermsandCondition
     * keeps its previous value.
     */
    private class TermsandCOnditions extends AsyncTask<String,Void,Void>
    {

        String jsonResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try
            {
                jsonResponse= Methods.run(Links.DriverTermsandConditons);
            }catch (Exception exception){exception.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try
            {

                // Expects {"data":[{"terms_details":...}]} and reads only the first element. A
                // missing reply makes the JSONObject constructor throw, and the catch absorbs it.
                JSONArray jsonArray=new JSONObject(jsonResponse).getJSONArray("data");

                TermsandCondition=jsonArray.getJSONObject(0).optString("terms_details");

            }catch (Exception e){e.printStackTrace();}



        }
    }

    /**
     * Shows a progress dialog, posts the form as JSON to the edit or the add endpoint, and handles
     * the reply on the main thread.
     */
    private class sendDataToServer extends AsyncTask<String,Void,Void>
    {

        ProgressDialog progressDialog;
        String JsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(FormAddTrip.this);
            progressDialog.setMessage("Send to server ..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings)
        {
            try
            {
                // Edit mode sends the same fields as add mode, plus trip_id from the intent. Its
                // user_id comes from the "user_id" preference, while add mode uses the "regiID"
                // preference.
                if (getIntent().getStringExtra("editMode").contentEquals("1"))
                {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("driver_id", driverId);

                        jsonObject.put("vehicle_id", vehicleId);
                        jsonObject.put("country_id", countryId);
                        jsonObject.put("city_id", cityId);
                        jsonObject.put("location_id", locationId);
                        jsonObject.put("comments", comments);
                        jsonObject.put("today_serve", todayServe);
                        jsonObject.put("trip_start", startTime);
                        jsonObject.put("trip_end", endTime);
                        jsonObject.put("point_start_id", pointStartId);
                        jsonObject.put("point_end_name", pointEndName);
                        jsonObject.put("user_id", userId);
                        jsonObject.put("trip_id", tripId);
                        // jsonObject+"" serializes the object to its JSON text for the request
                        // body.
                        JsonString= Methods.post(Links.EDIT_TRIP,jsonObject+"");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                  JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("driver_id",driverId);
                        jsonObject.put("vehicle_id",vehicleId);
                        jsonObject.put("country_id",countryId);
                        jsonObject.put("city_id",cityId);
                        jsonObject.put("location_id",locationId);
                        jsonObject.put("comments",comments);
                        jsonObject.put("today_serve",todayServe);
                        jsonObject.put("trip_start",startTime);
                        jsonObject.put("trip_end",endTime);
                        jsonObject.put("point_start_id",pointStartId);
                        jsonObject.put("point_end_name",pointEndName);
                        jsonObject.put("user_id",pref.getString("regiID",""));
                        JsonString=Methods.post(Links.addTrip,jsonObject+"");
                    } catch (JSONException e) {e.printStackTrace();}

                }

            }catch (Exception ex){}


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            try
            {
                // JsonString is null when the post failed, so this constructor throws and the
                // catch shows the toast.
                JSONObject jsonObject=new JSONObject(JsonString);
                // Only status 1 closes this form and opens MakeTrip. Any other reply just closes the
                // progress dialog and leaves the form as it was; no reply is also told to the user.
                if (jsonObject.optInt("status")==1)
                {
                    finish();
                    Intent intent=new Intent(FormAddTrip.this,MakeTrip.class);
                    startActivity(intent);
                }


            }catch (Exception ex){Toast.makeText(getApplicationContext(),"Could Not Save Trip !",Toast.LENGTH_LONG).show();}

            // Reached after both success and failure, because the catch above does not rethrow.
            progressDialog.cancel();
        }
    }

    /**
     * Expects {"driver":[...],"vehicle":[...]}. Drivers are labelled by driver_name and vehicles
     * by vehicle_number. Each label is added in the same loop step as its model, which keeps the
     * spinner and list indexes aligned.
     */
    private void ParseDriverJson(String allDriverJson)
    {
        try
        {
            JSONObject jsonObject=new JSONObject(allDriverJson);
            JSONArray jsonArrayDriver=jsonObject.getJSONArray("driver");
            // getJSONArray throws when a key is missing. Both arrays must be present, or nothing
            // is parsed and the catch prints the error.
            JSONArray jsonArrayvehicle=jsonObject.getJSONArray("vehicle");

            // Only the model lists are cleared here. The label lists are appended to.
            allDriverList.clear();
            allVehicleist.clear();

            //////////////////////////////DRIVER///////////////////////////////
            for (int i=0;i<jsonArrayDriver.length();i++)
            {
                ModelAssignDriver modelAssignDriver=new ModelAssignDriver();
                modelAssignDriver.setDriver_id(jsonArrayDriver.getJSONObject(i).optString("driver_id"));
                modelAssignDriver.setAdd_id(jsonArrayDriver.getJSONObject(i).optString("add_id"));
                modelAssignDriver.setUser_id(jsonArrayDriver.getJSONObject(i).optString("user_id"));
                modelAssignDriver.setDriver_name(jsonArrayDriver.getJSONObject(i).optString("driver_name"));
                modelAssignDriver.setLicence_number(jsonArrayDriver.getJSONObject(i).optString("licence_number"));
                modelAssignDriver.setLicense_issue_date(jsonArrayDriver.getJSONObject(i).optString("license_issue_date"));
                modelAssignDriver.setExperience(jsonArrayDriver.getJSONObject(i).optString("experience"));
                modelAssignDriver.setContact_no(jsonArrayDriver.getJSONObject(i).optString("contact_no"));
                modelAssignDriver.setUsername(jsonArrayDriver.getJSONObject(i).optString("username"));
                modelAssignDriver.setPassword(jsonArrayDriver.getJSONObject(i).optString("password"));
                modelAssignDriver.setActive(jsonArrayDriver.getJSONObject(i).optString("active"));
                DriverArray.add(jsonArrayDriver.getJSONObject(i).optString("driver_name"));
                allDriverList.add(modelAssignDriver);

            }

            //////////////////////////////VEHICLE///////////////////////////////

            for (int x=0;x<jsonArrayvehicle.length();x++)
            {
                ModelAssignVehicle modelAssignVehicle=new ModelAssignVehicle();
                modelAssignVehicle.setVehicle_id(jsonArrayvehicle.getJSONObject(x).optString("vehicle_id"));
                modelAssignVehicle.setAdd_id(jsonArrayvehicle.getJSONObject(x).optString("add_id"));
                modelAssignVehicle.setUser_id(jsonArrayvehicle.getJSONObject(x).optString("user_id"));
                modelAssignVehicle.setVehicle_type(jsonArrayvehicle.getJSONObject(x).optString("vehicle_type"));
                modelAssignVehicle.setVehicle_sub_type(jsonArrayvehicle.getJSONObject(x).optString("vehicle_sub_type"));
                modelAssignVehicle.setVehicle_name(jsonArrayvehicle.getJSONObject(x).optString("vehicle_name"));
                modelAssignVehicle.setVehicle_model(jsonArrayvehicle.getJSONObject(x).optString("vehicle_model"));
                modelAssignVehicle.setRegistration_date(jsonArrayvehicle.getJSONObject(x).optString("registration_date"));
                modelAssignVehicle.setVehicle_number(jsonArrayvehicle.getJSONObject(x).optString("vehicle_number"));
                modelAssignVehicle.setIs_ac(jsonArrayvehicle.getJSONObject(x).optString("is_ac"));
                modelAssignVehicle.setAgent_status(jsonArrayvehicle.getJSONObject(x).optString("agent_status"));
                modelAssignVehicle.setIs_owner(jsonArrayvehicle.getJSONObject(x).optString("is_owner"));
                modelAssignVehicle.setActive(jsonArrayvehicle.getJSONObject(x).optString("active"));
                allVehicleist.add(modelAssignVehicle);
                VehicleArray.add(jsonArrayvehicle.getJSONObject(x).optString("vehicle_number"));
            }



            if (getIntent().getStringExtra("editMode").contentEquals("1"))
            {
                // In edit mode the saved driver and vehicle are selected by id. Selecting the
                // vehicle fires its listener, which loads packages, and PopulateServicePackage
                // then reselects the saved service.
                driver.setSelection(getDriverPosition(getIntent().getStringExtra("driverID")));
            }


            if (getIntent().getStringExtra("editMode").contentEquals("1"))
            {
                vehicle.setSelection(getVechiclePosition(getIntent().getStringExtra("vehicleID")));
            }






        }catch (Exception ex){ex.printStackTrace();}








    }

    /**
     * Maps each spinner position to the id in the list that backs its adapter. If any lookup
     * throws, e.g. on an empty list, the exception is printed and the fields assigned before it
     * keep their new values, while the rest stay empty.
     */
    private void getValuesFromField() {

        driverId=vehicleId=countryId=cityId=locationId=comments=todayServe=pointStartId=pointEndName="";
        try
        {

            // A spinner with nothing selected reports -1 (AdapterView.INVALID_POSITION), and
            // get(-1) throws into the catch below.
            int driver_position= driver.getSelectedItemPosition();
            int vehicle_position= vehicle.getSelectedItemPosition();
            int country_position= country.getSelectedItemPosition();
            int city_position= city.getSelectedItemPosition();
            int location_position= location.getSelectedItemPosition();
            int service_Position= service.getSelectedItemPosition();
            int trip_posiiton= trippoint.getSelectedItemPosition();

            // Each position is resolved against the model list whose labels fill that spinner,
            // which is why each string list must stay parallel to its model list.
            driverId=allDriverList.get(driver_position).getDriver_id();
            vehicleId=allVehicleist.get(vehicle_position).getVehicle_id();
            countryId=countryList.get(country_position).getCountry_id();
            cityId=cityList.get(city_position).getCity_id();
            // Location and trip start both come from filteredLocationList, the city-filtered list that
            // backs the shared adapter.
            locationId=filteredLocationList.get(location_position).getLocation_id();
            comments=_comment.getEditText().getText().toString();
            // todayServe is the serves_id of the selected package, taken from the ServiceList
            // filled for the current vehicle.
            todayServe=ServiceList.get(service_Position).getServes_id();
            pointStartId=filteredLocationList.get(trip_posiiton).getLocation_id();
            pointEndName=_arrivalplace.getEditText().getText().toString();
            // userId and tripId are not reset above. Only the edit request sends them.
            userId=sharedPreferences.getString("user_id","");
            tripId=getIntent().getStringExtra("tripID");


        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }




    }

    /**
     * Starts at the current time. The pickers set only the hour and minute, and the shared
     * instance carries the last pick into the next dialog.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Writes the picked hour and minute into myCalendar, then updateFrom formats them into
     * startTime.
     */
    TimePickerDialog.OnTimeSetListener timefrom = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            updateFrom();

        }

    };
    /**
     * Same as timefrom, but updateTo fills endTime.
     */
    TimePickerDialog.OnTimeSetListener timeTo = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            updateTo();

        }

    };


    /**
     * Keeps the label and endTime in the same 12-hour US format, e.g. 09:30 gives "09:30 AM". An
     * empty endTime means the end time was never picked, and submit checks for that.
     */
    private void updateTo() {
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // Example: 14:05 formats as "02:05 PM", because "hh" gives a 12-hour value and "a" gives
        // the AM or PM marker.
        to_date.setText("Trip To :  \n"+sdf.format(myCalendar.getTime()));
        endTime=sdf.format(myCalendar.getTime());

    }

    /**
     * Same format as updateTo. An empty startTime blocks submit with "Enter Date".
     */
    private void updateFrom() {
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        from_date.setText("Trip From :  \n"+sdf.format(myCalendar.getTime()));
        startTime=sdf.format(myCalendar.getTime());


    }


    /**
     * Bound and set as the action bar in SetToolbar.
     */
    Toolbar toolbar;

    /**
     * Binds views, creates the string lists and their adapters, and picks the label language. The
     * parsers later change these same list objects, so they must clear and fill them rather than
     * assign new lists.
     */
    private void Initialization()
    {
        driver=(SearchableSpinner) findViewById(R.id.driverSp);
        vehicle=(SearchableSpinner) findViewById(R.id.vehicleSp);
        country=(SearchableSpinner) findViewById(R.id.countryrSp);
        city=(SearchableSpinner) findViewById(R.id.citySp);
        service=(SearchableSpinner) findViewById(R.id.todaysServesSP);
        location=(SearchableSpinner) findViewById(R.id.currentlocSp);
        trippoint=(SearchableSpinner) findViewById(R.id.tripPointSP);
        tv_termsandcondition=(TextView)findViewById(R.id.tv_termsandcondition);
        // Created here, while the other model lists are created in the constructor. Both happen
        // before any task can post a result.
        allDriverList=new ArrayList<>();
        allVehicleist=new ArrayList<>();
        title=(TextView)findViewById(R.id.title);
        message=(TextView)findViewById(R.id.message);
        name=(TextView)findViewById(R.id.name);
        vehicle_=(TextView)findViewById(R.id.vehicle);
        country_=(TextView)findViewById(R.id.country);
        city_=(TextView)findViewById(R.id.city);
        location_=(TextView)findViewById(R.id.location);
        package_=(TextView)findViewById(R.id.package_);
        trip_start_=(TextView)findViewById(R.id.dateObject);
        trip_end_=(TextView)findViewById(R.id.timeObject);
        trip_point=(TextView)findViewById(R.id.trip_point);
        terms_=(TextView)findViewById(R.id.tv_termsandcondition);


        driver.setTitle("Select Driver");
        vehicle.setTitle("Select vehicle");
        country.setTitle("Select country");
        city.setTitle("Select city");
        service.setTitle("Select service");
        location.setTitle("Select location");
        trippoint.setTitle("Select trip point");



        _comment=(TextInputLayout)findViewById(R.id.locationdetailsTI);
        _arrivalplace=(TextInputLayout)findViewById(R.id.trippointTI);
        from_date =(TextView)findViewById(R.id.dateObject);
        to_date =(TextView)findViewById(R.id.timeObject);
        submit_data =(Button)findViewById(R.id.SubmitData);
        _acceptTerms =(CheckBox) findViewById(R.id.checkbox_tems);

        CityArray=new ArrayList<>();
        CountryArray=new ArrayList<>();
        LocationArray=new ArrayList<>();
        // Both preference fields point to the default preferences of this context.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        startTimeRow=(LinearLayout)findViewById(R.id.date);
        endTimeRow=(LinearLayout)findViewById(R.id.time);
        DriverArray=new ArrayList<>();
        VehicleArray=new ArrayList<>();
        ServiceArray=new ArrayList<>();

        // Adapters hold references to CityArray, CountryArray and LocationArray. Changes to those
        // lists show up after notifyDataSetChanged.
        cityAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CityArray);
        countryAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, CountryArray);
        locationAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, LocationArray);

        VehicleAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,VehicleArray);
        DriverAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,DriverArray);
        ServiceAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,ServiceArray);

        pref=PreferenceManager.getDefaultSharedPreferences(this);

        driver.setAdapter(DriverAdapter);
        vehicle.setAdapter(VehicleAdapter);
        country.setAdapter(countryAdapter);
        city.setAdapter(cityAdapter);
        location.setAdapter(locationAdapter);
        service.setAdapter(ServiceAdapter);
        // The trip-point spinner reuses the location adapter, so it always lists the same filtered
        // locations as the location spinner. getValuesFromField depends on this: it reads both
        // positions from filteredLocationList.
        trippoint.setAdapter(locationAdapter);






        // A "bangla" value of 1 applies the second label set and returns early, so the English
        // labels below are skipped. Any other value, including the default 0, keeps English.
        if (pref.getInt("bangla",0)==1) {
            title.setText("ট্রিপ তৈরি করুন ");
            message.setText("যাত্রার জন্য আপনার সিডিউল বানান ");
            name.setText(" নাম *");
            vehicle_.setText(" যানবাহন *");
            country_.setText(" দেশের নাম *");
            city_.setText("শহরের নাম *");
            location_.setText(" লোকেশন *");
            package_.setText("প্যাকেজ");
            trip_start_.setText("সময় শুরু ");
            trip_end_.setText("সময় শেষ ");
            trip_point.setText("যাত্রা শুরুর স্থান");
            terms_.setText(" চুক্তি ও শর্ত ");
            _acceptTerms.setText("আমি মেনে নিলাম কারবাংলার ");
            submit_data.setText("প্রদান করুন ");
            _comment.getEditText().setHint("যানবাহনের বর্তমান অবস্থান বর্ণনা করুন  ");
            _arrivalplace.getEditText().setHint("আপনার গন্তব্য স্থান লিখুন ");
            return;
        }

        title.setText("Make you trip");
        message.setText("Select Your own schedule for making a trip .");
        name.setText("Driver *");
        vehicle_.setText("Vehicle *");
        country_.setText("Country *");
        city_.setText("City *");
        location_.setText("Current Location *");
        package_.setText("Service Package *");
        trip_start_.setText("Trip Start");
        trip_end_.setText("Trip End");
        trip_point.setText("Trip Point *");
        terms_.setText(" Terms and Conditon");
        _acceptTerms.setText("I agree to lannomex  ");
        submit_data.setText("Submit ");
        _comment.getEditText().setHint("Say something about the location");
        _arrivalplace.getEditText().setHint("Write your arrival place");




    }

    /**
     * Posts the current country id to the city endpoint, then replaces the city list if that
     * country is still the chosen one.
     */
    private class PopulateCityArray extends AsyncTask<String,Void,Void>
    {

        String jsonString;
        /**
         * Captured on the main thread when the task is built. Example: the user picks country A,
         * then B, before A's reply arrives. A's task holds A while cityCountryId is now B, so its
         * reply is ignored and only its dialog closes.
         */
        String requestCountryId=cityCountryId;

        ProgressDialog pDialogue;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

            // Each city load shows its own dialog, which is cancelled in onPostExecute whether or
            // not the reply was used.
            pDialogue=new ProgressDialog(FormAddTrip.this);
            pDialogue.setMessage("Loading City ..");
            pDialogue.show();

        }

        @Override
        protected Void doInBackground(String... strings) {


            JSONObject jsonObject=new JSONObject();
            try {
                // The cities of the chosen country, or of country_id "1" before one is chosen.
                jsonObject.put("country_id",requestCountryId);
                jsonString= Methods.post(Links.CityUrl,jsonObject+"");

            } catch (Exception e) {
                e.printStackTrace();
            }




            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {


            super.onPostExecute(aVoid);

            if (requestCountryId.contentEquals(cityCountryId))
            {
                ParseCityList(jsonString);
                // The adapter is notified after the list is rebuilt. FilterShownCity then
                // refilters locations, because the city listener may not fire.
                cityAdapter.notifyDataSetChanged();
                FilterShownCity();
            }
            pDialogue.cancel();


        }
    }

    /**
     * Replaces cityList and CityArray. If parsing fails partway, the cities read before the error
     * are still listed.
     */
    private void ParseCityList(String jsonString) {

        // Both lists are cleared before parsing, so a failed reply leaves the city spinner empty
        // rather than showing the previous country's cities.
        cityList.clear();
        CityArray.clear();
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                ModelCity city=new ModelCity();
                city.setCity_id(jsonArray.getJSONObject(i).optString("city_id"));
                city.setCountry_id(jsonArray.getJSONObject(i).optString("country_id"));
                city.setCity_name(jsonArray.getJSONObject(i).optString("city_name"));
                city.setActive(jsonArray.getJSONObject(i).optString("active"));
                cityList.add(city);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Labels are built from cityList after parsing, so their order always follows cityList.
        for (int i=0;i<cityList.size();i++)
        {
            CityArray.add(cityList.get(i).getCity_name());
        }

        if (getIntent().getStringExtra("editMode").contentEquals("1"))
        {
            int index=getCityPosition(getIntent().getStringExtra("cityID"));
            // In edit mode the saved "cityID" is selected. This fires the city listener, which
            // filters locations for that city.
            city.setSelection(index);
        }

    }

    /**
     * Fetches all countries with a GET. Only an IOException is caught in the background step, and
     * the reply is parsed in onPostExecute.
     */
    private class PopulateCountryArray extends AsyncTask<String,Void,Void>
    {
        String JsonString;
        ProgressDialog pdialogue;

        @Override
        protected void onPreExecute() {

            pdialogue=new ProgressDialog(FormAddTrip.this);
            pdialogue.setTitle("Loading ...");
            pdialogue.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try
            {
                JsonString= Methods.run(Links.CountryUrl);
            }catch (IOException ex){ex.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog closes before parsing, so it closes even if parsing fails.
            pdialogue.cancel();
            ParseCountryArray(JsonString);
            countryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects {"data":[{"country_id","country_name","active"}]}. It appends to countryList and
     * CountryArray without clearing them, and the loop over countryList builds the labels in the
     * same order.
     */
    private void ParseCountryArray(String jsonString) {

        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                ModelCountry country=new ModelCountry();
                country.setCountry_id(jsonArray.getJSONObject(i).optString("country_id"));
                country.setCountry_name(jsonArray.getJSONObject(i).optString("country_name"));
                country.setActive(jsonArray.getJSONObject(i).optString("active"));
                countryList.add(country);
            }

        }catch (Exception ex){ex.printStackTrace();}

        for (int x=0;x<countryList.size();x++)
        {
            CountryArray.add(countryList.get(x).getCountry_name());
        }

        if (getIntent().getStringExtra("editMode").contentEquals("1"))
        {
            int index=getCountryPosition(getIntent().getStringExtra("countryID"));
            // In edit mode the saved "countryID" is selected. The country listener then reloads
            // cities if that id differs from cityCountryId.
            country.setSelection(index);
        }



    }

    /**
     * Fills locationList, then filters it for the city already shown, if any; otherwise the city
     * listener does that once a city is selected.
     */
    private class LocationParsingList extends AsyncTask<String,Void,Void>
    {

        String JsonString;
        ProgressDialog pdialogue;

        @Override
        protected void onPreExecute() {

            pdialogue=new ProgressDialog(FormAddTrip.this);
            pdialogue.setTitle("Loading ...");
            pdialogue.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try
            {
                // Fetches every location at once. Filtering by city happens on the device, in
                // FilterLocationList.
                JsonString= Methods.run(Links.LocationUrl);
            }catch (Exception ex){ex.printStackTrace();}


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Parsing fills locationList only. FilterShownCity then builds the visible subset for
            // the city already shown.
            ParseLocationJOSN(JsonString);
            FilterShownCity();
            pdialogue.cancel();

        }
    }

    /**
     * Posts the "regiID" preference as regi_id and fills the driver and vehicle spinners from the
     * reply.
     */
    private class PopulateAssignedDriver extends AsyncTask<String,Void,Void>
    {
        String AllDriverJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try
            {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("regi_id",pref.getString("regiID",""));
                AllDriverJson= Methods.post(Links.AssignDriver,jsonObject+"");

            }catch (Exception ex){ex.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Parses first, then notifies both adapters, so the spinners show the lists after the
            // edit-mode selection was set.
            ParseDriverJson(AllDriverJson);

            VehicleAdapter.notifyDataSetChanged();
            DriverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the "user_id" and "driver_id" preferences to the driver-data endpoint. It fills
     * DriverList and VehicleList through ParseJsonData, then loads the packages of the first
     * vehicle.
     */
    public class CollectDriverData extends AsyncTask<String,Void,Void>
    {
        String JsonData;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(FormAddTrip.this);
            progressDialog.setTitle("");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try
            {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("user_id",pref.getString("user_id",""));
                jsonObject.put("driver_id",pref.getString("driver_id",""));
                JsonData=Methods.post(Links.DriverDataList,jsonObject+"");

            }catch (Exception ex){}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            ParseJsonData(JsonData);

            PopulatePackage populatePackage= new PopulatePackage();
            // Vehicle_ID stays null when ParseJsonData found no vehicle, and that null is then
            // posted as v_id.
            populatePackage.execute(Vehicle_ID);

            progressDialog.cancel();



        }
    }

    /**
     * Set by ParseJsonData to the id of the first vehicle in the reply.
     */
    String Vehicle_ID;
    /**
     * Builds labels as "name (number)", e.g. driver "Ann" with licence "L7" becomes "Ann (L7)".
     */
    private void ParseJsonData(String jsonData)
    {
        VehicleArray.clear();
        DriverArray.clear();
        try
        {
            JSONObject jsonObject=new JSONObject(jsonData);
            JSONArray jsonArrayDriver=jsonObject.getJSONArray("driver");
            for (int i=0;i<jsonArrayDriver.length();i++)
            {
                ModelDriverData modelDriverData=new ModelDriverData();
                modelDriverData.setDriver_id(jsonArrayDriver.getJSONObject(i).optString("driver_id"));
                modelDriverData.setDriver_name(jsonArrayDriver.getJSONObject(i).optString("driver_name"));
                modelDriverData.setLicence_number(jsonArrayDriver.getJSONObject(i).optString("licence_number"));

                DriverList.add(modelDriverData);

            }

            JSONArray jsonArray_vehicle=jsonObject.getJSONArray("vehicle");
            for (int i=0;i<jsonArray_vehicle.length();i++)
            {

                ModelVehicleData modelVehicleData=new ModelVehicleData();
                modelVehicleData.setVehicle_id(jsonArray_vehicle.getJSONObject(i).optString("vehicle_id"));
                modelVehicleData.setVehicle_name(jsonArray_vehicle.getJSONObject(i).optString("vehicle_name"));
                modelVehicleData.setVehicle_number(jsonArray_vehicle.getJSONObject(i).optString("vehicle_number"));
                VehicleList.add(modelVehicleData);
            }

            // With an empty vehicle array, get(0) throws. The catch then skips the label loops and
            // the adapter refresh.
            Vehicle_ID=VehicleList.get(0).getVehicle_id();


            for (int i=0;i<DriverList.size();i++)
            {
                DriverArray.add(DriverList.get(i).getDriver_name()+" ("+DriverList.get(i).getLicence_number()+")");
            }

            for (int i=0;i<VehicleList.size();i++)
            {
                VehicleArray.add(VehicleList.get(i).getVehicle_name()+" ("+VehicleList.get(i).getVehicle_number()+")");
            }



            DriverAdapter.notifyDataSetChanged();
            VehicleAdapter.notifyDataSetChanged();

        }catch (Exception ex){}



    }

    /**
     * Posts the vehicle id passed as strings[0] under "v_id", then rebuilds the service list.
     * Request errors are swallowed, leaving jsonData null.
     */
    private class PopulatePackage extends AsyncTask<String,Void,Void>
    {
        String jsonData;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {

            try
            {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("v_id",strings[0]);
                jsonData=Methods.post(Links.VehiclePackage,jsonObject+"");
            }catch (Exception ex){}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // With a null or bad reply, PopulateServicePackage still clears both lists before
            // failing, so the service spinner ends up empty.
            PopulateServicePackage(jsonData) ;
            ServiceAdapter.notifyDataSetChanged();





        }
    }

    /**
     * Expects {"data":[{"location_name","location_id","city_id","active"}]}. It appends to
     * locationList, and a parse error keeps the entries read before it.
     */
    private void ParseLocationJOSN(String jsonString) {


        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                Modellocation modellocation=new Modellocation();
                modellocation.setLocation_name(jsonArray.getJSONObject(i).optString("location_name"));
                modellocation.setLocation_id(jsonArray.getJSONObject(i).optString("location_id"));
                modellocation.setCity_id(jsonArray.getJSONObject(i).optString("city_id"));
                modellocation.setActive(jsonArray.getJSONObject(i).optString("active"));
                locationList.add(modellocation);

            }

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Returns the id of the last city whose name equals CityName exactly, because the loop does
     * not stop at a match, or "" when none matches.
     */
    private String GetCityIDByName(String CityName) {

        String CityID="";
        for (int i=0;i<cityList.size();i++)
        {
            if (cityList.get(i).City_name.equals(CityName))
            {
                CityID=cityList.get(i).City_id;
            }
        }

        return CityID;

    }

    /**
     * Filters the locations again for the city the spinner shows, if any. The city listener does
     * not fire when locations arrive after the city was shown, or when a new city list keeps the
     * selected position.
     */
    private void FilterShownCity()
    {
        int city_position=city.getSelectedItemPosition();
        // Skips filtering when no city is selected (-1) or when the position lies beyond a newly
        // shortened cityList.
        if (city_position>=0 && city_position<cityList.size())
        {
            FilterLocationList(cityList.get(city_position).getCity_id());
        }
    }

    /**
     * Rebuilds filteredLocationList and LocationArray together, so index i of the adapter always names
     * filteredLocationList.get(i). It runs when the city selection fires, and again once the locations or
     * a new city list arrive. A city with no locations leaves both spinners empty and shows a
     * toast.
     */
    private void FilterLocationList(String City_id)
    {
        // Both lists are cleared together so the adapter labels and the filtered models never
        // differ in length.
        filteredLocationList.clear();
        LocationArray.clear();

        for (int i=0;i<locationList.size();i++)
        {
            // Exact string comparison: a location belongs to the city only if its city_id text
            // matches.
            if (locationList.get(i).getCity_id().equals(City_id))
            {
                filteredLocationList.add(locationList.get(i));
            }
        }

        for (int i=0;i<filteredLocationList.size();i++)
        {
            LocationArray.add(filteredLocationList.get(i).getLocation_name());
        }


        // Notified once both lists are rebuilt, so the shared adapter refreshes the location and
        // trip-point spinners at the same time.
        locationAdapter.notifyDataSetChanged();

        // In edit mode the saved location and trip start are reselected here, not when locations
        // load. getLocationPosition searches only the filtered filteredLocationList, so the saved ids can
        // be found only after the matching city is applied.
        if (getIntent().getStringExtra("editMode").contentEquals("1"))
        {
            int index=getLocationPosition(getIntent().getStringExtra("locationID"));
            location.setSelection(index);
        }

        if (getIntent().getStringExtra("editMode").contentEquals("1"))
        {
            int index=getLocationPosition(getIntent().getStringExtra("tripStartpoint"));
            trippoint.setSelection(index);
        }


        // Runs after the edit-mode reselection. For a city without locations it only shows the
        // toast, and both spinners stay empty.
        if (LocationArray.size()==0)
        {
            Toast.makeText(getApplicationContext(),"No Location Found !!!",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Expects {"data":[{"serves_id","serves_title"}]}. Both lists are cleared before the try, so
     * any failure leaves them empty.
     */
    private void PopulateServicePackage(String jsonDataStrings) {

        ServiceList.clear();
        ServiceArray.clear();

        try
        {
            JSONArray jsonArray=new JSONObject(jsonDataStrings).getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                ModelService modelService=new ModelService();
                modelService.setServes_id(jsonArray.getJSONObject(i).optString("serves_id"));
                modelService.setServes_title(jsonArray.getJSONObject(i).optString("serves_title"));
                ServiceList.add(modelService);
            }

            for (int i=0;i<ServiceList.size();i++)
            {
                ServiceArray.add(ServiceList.get(i).getServes_title());
            }

            if (getIntent().getStringExtra("editMode").contentEquals("1"))
            {
                // In edit mode the saved "serviceID" is selected once the packages for the
                // selected vehicle are listed.
                service.setSelection(getServicePosition(getIntent().getStringExtra("serviceID")));
            }


        }catch (Exception ex){}

    }

    /**
     * Shows the message on the activity's content view with the primary colour as background.
     * R.id.snackbar_text is the design library's text view inside the snackbar.
     */
    private void CreateSnakeBar(String Message)
    {
        snackbar = Snackbar.make(findViewById(android.R.id.content), Message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The up arrow opens Home and finishes this form, so any unsent input is dropped.
            case android.R.id.home:
            {
                Intent intent=new Intent(FormAddTrip.this,Home.class);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    private void SetToolbar()
    {

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The default 999 differs from Initialization's 0, but both only switch language when the
        // stored value is 1.
        if (pref.getInt("bangla",999)==1)
        {
            getSupportActionBar().setTitle("ট্রিপ তৈরি করুন ");
            return;
        }

        getSupportActionBar().setTitle("Make Trip");


    }

    /**
     * Runs before onCreate, so these lists exist before any listener or parser touches them. Field
     * initializers such as myCalendar and the time listeners also run during construction.
     */
    public FormAddTrip()
    {
        DriverList=new ArrayList<>();
        ServiceList=new ArrayList<>();
        cityList=new ArrayList<>();
        countryList=new ArrayList<>();
        VehicleList=new ArrayList<>();
        filteredLocationList=new ArrayList<>();
        locationList=new ArrayList<>();

    }


    /**
     * Returns the index of the first country with the given id, or -1 when none matches. The
     * result is passed straight to setSelection.
     */
    public int getCountryPosition(String country_ID)
    {
        for(ModelCountry comp : countryList) {
            if (comp.getCountry_id().equals(country_ID))
                return countryList.indexOf(comp);
        }
        return -1;

    }

    /**
     * Same search over cityList. It returns -1 when the saved city is not in the currently loaded
     * country.
     */
    public int getCityPosition(String city_ID)
    {
        for(ModelCity comp : cityList) {
            if (comp.getCity_id().equals(city_ID))
                return cityList.indexOf(comp);
        }
        return -1;

    }

    /**
     * Searches the city-filtered filteredLocationList, not the full locationList, so the index matches
     * the shared location adapter.
     */
    public int getLocationPosition(String location_ID)
    {
        // Example: for a city whose filtered list is [L3, L9], looking up "L9" gives 1, the same
        // position the shared adapter shows.
        for(Modellocation comp : filteredLocationList) {
            if (comp.getLocation_id().equals(location_ID))
                return filteredLocationList.indexOf(comp);
        }
        return -1;

    }

    /**
     * Index into allVehicleist, matching the vehicle spinner's labels, or -1.
     */
    public int getVechiclePosition(String vechilesID)
    {
        for(ModelAssignVehicle comp : allVehicleist) {
            if (comp.getVehicle_id().equals(vechilesID))
                return allVehicleist.indexOf(comp);
        }
        return -1;

    }

    /**
     * Index into allDriverList, matching the driver spinner's labels, or -1.
     */
    public int getDriverPosition(String driverID)
    {
        for(ModelAssignDriver comp : allDriverList) {
            if (comp.getDriver_id().equals(driverID))
                return allDriverList.indexOf(comp);
        }
        return -1;

    }

    /**
     * Index into ServiceList for the vehicle whose packages were loaded last, or -1.
     */
    public int getServicePosition(String serviceID)
    {
        for(ModelService comp : ServiceList) {
            if (comp.getServes_id().equals(serviceID))
                return ServiceList.indexOf(comp);
        }
        return -1;

    }



}
