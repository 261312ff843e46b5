/*
 * Runs the owner's main screen: a navigation drawer whose entries open other activities, a map
 * fragment in the main view, and two background downloads that fill shared static lists. onCreate
 * first builds the preferences, views and lists in Initialization, then sets the toolbar, then
 * builds the drawer, so each step finds what the step before it created. The language switch
 * rebuilds the drawer labels and stores the choice under the "bangla" preference key, which the
 * rating display reads back. Each AsyncTask fetches text off the main thread and passes it in
 * onPostExecute to a parser that clears and refills the static model lists and their matching
 * string lists.
 */
package com.lannomex.owner.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.Adapter.HomeNavDrawerAdapter;
import com.lannomex.owner.MapsActivity;
import com.lannomex.owner.Model.Deposit_name_Model;
import com.lannomex.owner.Model.Deposit_number_Model;
import com.lannomex.owner.Model.Driver_exp_Model;
import com.lannomex.owner.Model.ModelMenu;
import com.lannomex.owner.Model.ModelVehicle;
import com.lannomex.owner.Model.Vehicle_Model;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.ItemClickSupport;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Home extends AppCompatActivity {
    TextView loginLogo;
    RecyclerView menuList;
    CircularImageView user_Logo;
    Toolbar mToolbar;
    LinearLayout nav_top;
    ImageView imageView;
    /**
     * Tracks the switch position: set true when switched on and false when off, alongside the
     * stored "bangla" value of 1 or 2.
     */
    boolean language_bangla = true;
    /**
     * Backing list for the drawer adapter. DrawerMenuGenerator clears and refills this same
     * instance, so the adapter that holds it shows the new labels after notifyDataSetChanged.
     */
    ArrayList<ModelMenu> allMenu = new ArrayList<>();
    HomeNavDrawerAdapter menuArrayAdapter;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    DrawerLayout drawer;
    TextView loginrating;
    TextView logintripcount;
    double rating;
    /**
     * Static string lists, one entry per parsed record, filled in the same order as the matching
     * model list, so one index selects the same record in both. ExpList is replaced with a new
     * list in Initialization; the other four keep the instance created here.
     */
    public static ArrayList<String> ExpList = new ArrayList<>();
    public static ArrayList<String> VehicleTypeName = new ArrayList<>();
    public static ArrayList<String> ModelName = new ArrayList<>();
    public static ArrayList<String> DepositeName = new ArrayList<>();
    public static ArrayList<String> DepositeNumber = new ArrayList<>();

    /**
     * Null until Initialization creates them, so no parser may run before Initialization.
     */
    public static ArrayList<Driver_exp_Model> driver_exp_modelArrayList;
    public static ArrayList<Vehicle_Model> ModelList;
    public static ArrayList<ModelVehicle> VehicleList;


    /**
     * Filled only by appending in ParseJson; Initialization gives them new empty instances on each
     * creation of the activity.
     */
    public static ArrayList<Deposit_number_Model> DepositNumberModelList;
    public static ArrayList<Deposit_name_Model> DepositNameModelList;
    private Vibrator vib;
    private MediaPlayer mp;
    LabeledSwitch labeledSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: Initialization creates pref, editor, views and lists that everything
        // below uses, and initToolbar sets mToolbar before populateDrawer passes it to the drawer
        // toggle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Initialization();
        initToolbar();
        populateDrawer();

        // Each creation stores activity 2 and resets the language flag to 2, which matches the
        // English drawer that populateDrawer has just built; the switch listener overwrites the
        // flag later.
        editor.putInt("activity", 2);
        editor.putInt("bangla", 2);
        editor.commit();

        labeledSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
                // Switching on rebuilds the drawer with the second label array and stores 1;
                // switching off rebuilds it in English and stores 2. commit writes synchronously,
                // so a later read of "bangla" sees the new value.
                if (isOn) {
                    language_bangla = true;
                    DrawerMenuGenerator(true);
                    menuArrayAdapter.notifyDataSetChanged();
                    editor.putInt("bangla", 1);
                    editor.commit();

                } else {

                    language_bangla = false;
                    DrawerMenuGenerator(false);
                    menuArrayAdapter.notifyDataSetChanged();
                    editor.putInt("bangla", 2);
                    editor.commit();

                }
            }
        });


        // Positions 0 to 8 follow the order in which DrawerMenuGenerator appends entries, so
        // reordering either one means changing the other. Each case closes the drawer before
        // starting its activity; any other position does nothing.
        ItemClickSupport.addTo(menuList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v, int id) {
                switch (position) {

                    case 0:

                        drawer.closeDrawers();
                        Intent payment = new Intent(Home.this, MakePayment.class);
                        startActivity(payment);

                        break;


                    case 1:

                        drawer.closeDrawers();
                        Intent vehicle = new Intent(Home.this, AddVehicle.class);
                        startActivity(vehicle);

                        break;


                    case 2:

                        drawer.closeDrawers();
                        Intent upload = new Intent(Home.this, UploadDocument.class);
                        startActivity(upload);

                        break;

                    case 3:
                        drawer.closeDrawers();
                        Intent driver = new Intent(Home.this, AddDriver.class);
                        startActivity(driver);

                        break;
                    case 4:
                        drawer.closeDrawers();
                        Intent management = new Intent(Home.this, DriverVehicleAssign.class);
                        startActivity(management);

                        break;
                    case 5:


                        drawer.closeDrawers();
                        Intent trip = new Intent(Home.this, MakeTrip.class);
                        startActivity(trip);

                        break;


                    case 6:
                        drawer.closeDrawers();
                        Intent dollar = new Intent(Home.this, Earnings.class);
                        startActivity(dollar);


                        break;


                    case 7:
                        drawer.closeDrawers();
                        Intent tripHistory = new Intent(Home.this, HistoryTAB.class);
                        startActivity(tripHistory);

                        break;


                    case 8:
                        drawer.closeDrawers();
                        Intent calling = new Intent(Home.this, Help.class);
                        startActivity(calling);

                        break;

                }
            }
        });

        // Tapping the avatar opens the profile screen and leaves the drawer as it is.
        user_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, UserProfile.class));
            }
        });

        // Both downloads start together and may finish in either order. They write to separate
        // lists, so neither depends on the other.
        new parseAllData().execute();
        new ParseVahicleType().execute();

        // Puts a map fragment created with argument "1" into the main_view container and adds the
        // transaction to the back stack.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MapsActivity map = new MapsActivity();
        ft.replace(R.id.main_view, MapsActivity.createInstance("1")).addToBackStack(null).commit();

    }


    /**
     * Expects an object whose "data" array holds vehicle records. For each record it builds a
     * ModelVehicle and appends its name to VehicleTypeName, keeping both lists index-aligned;
     * optString turns missing fields into empty strings.
     */
    private void ParseJsonData(String jsonString) {
        try {
            // The lists are cleared inside the try, before parsing, so a failed download or
            // malformed text leaves both lists empty rather than stale.
            VehicleList.clear();
            VehicleTypeName.clear();
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray vehicle_type = jsonObject.getJSONArray("data");

            for (int V = 0; V < vehicle_type.length(); V++) {
                ModelVehicle vehicle = new ModelVehicle();

                vehicle.setVehicle_id(vehicle_type.getJSONObject(V).optString("vehicle_id"));
                vehicle.setVehicle_name(vehicle_type.getJSONObject(V).optString("vehicle_name"));
                vehicle.setActive(vehicle_type.getJSONObject(V).optString("active"));
                VehicleTypeName.add(vehicle_type.getJSONObject(V).optString("vehicle_name"));

                VehicleList.add(vehicle);
            }

        } catch (Exception e) {
            // Errors are only printed. Callers see nothing but emptied or partly filled lists.
            e.printStackTrace();
        }
    }

    /**
     * Parses the combined response into four record groups. getJSONArray throws when any of the
     * four keys is absent, so all four must be present before any list is filled. A failure inside
     * a loop leaves the earlier groups filled and the current one partly filled.
     */
    private void ParseJson(String jsonString) {

        // These six lists are cleared before parsing. A null or malformed response still leaves
        // them empty, because the exception is caught and only logged.
        driver_exp_modelArrayList.clear();
        ModelList.clear();
        ExpList.clear();
        ModelName.clear();
        DepositeName.clear();
        DepositeNumber.clear();
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray driver_exp = jsonObject.getJSONArray("driver_exp");
            JSONArray model = jsonObject.getJSONArray("model");
            JSONArray deposit_number = jsonObject.getJSONArray("deposit_number");
            JSONArray deposit_name = jsonObject.getJSONArray("deposit_name");

            // Each account record goes into DepositNameModelList, and its name goes into
            // DepositeName at the same index.
            for (int s = 0; s < deposit_name.length(); s++) {
                Deposit_name_Model name_model = new Deposit_name_Model();
                name_model.setAccount_id(deposit_name.getJSONObject(s).optString("account_id"));
                name_model.setAccount_name(deposit_name.getJSONObject(s).optString("account_name"));
                name_model.setActive(deposit_name.getJSONObject(s).optString("active"));
                DepositNameModelList.add(name_model);
                DepositeName.add(deposit_name.getJSONObject(s).optString("account_name"));
            }


            // bkash_number feeds both the model and DepositeNumber, so the string list holds just
            // the numbers, in response order.
            for (int n = 0; n < deposit_number.length(); n++) {
                Deposit_number_Model number_model = new Deposit_number_Model();

                number_model.setAccount_name_id(deposit_number.getJSONObject(n).optString("account_name_id"));
                number_model.setActive(deposit_number.getJSONObject(n).optString("active"));
                number_model.setBkash_number(deposit_number.getJSONObject(n).optString("bkash_number"));
                number_model.setId(deposit_number.getJSONObject(n).optString("id"));
                DepositNumberModelList.add(number_model);
                DepositeNumber.add(deposit_number.getJSONObject(n).optString("bkash_number"));


            }


            // Model names go to ModelName in step with ModelList, for use as a parallel display
            // list.
            for (int m = 0; m < model.length(); m++) {
                Vehicle_Model vehicle_model = new Vehicle_Model();

                vehicle_model.setActive(model.getJSONObject(m).optString("active"));
                vehicle_model.setModel_id(model.getJSONObject(m).optString("model_id"));
                vehicle_model.setModel_name(model.getJSONObject(m).optString("model_name"));
                ModelName.add(model.getJSONObject(m).optString("model_name"));
                ModelList.add(vehicle_model);
            }
            // Experience titles go to ExpList in step with driver_exp_modelArrayList.
            for (int i = 0; i < driver_exp.length(); i++) {

                Driver_exp_Model expModel = new Driver_exp_Model();
                expModel.setActive(driver_exp.getJSONObject(i).optString("active"));
                expModel.setExp_id(driver_exp.getJSONObject(i).optString("exp_id"));
                expModel.setExp_title(driver_exp.getJSONObject(i).optString("exp_title"));

                ExpList.add(driver_exp.getJSONObject(i).optString("exp_title"));
                driver_exp_modelArrayList.add(expModel);


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the static model lists fresh on every creation, which drops data from an earlier
     * instance, and binds the views that the listeners in onCreate use. The switch labels are set
     * here, before the listener is attached.
     */
    private void Initialization() {
        driver_exp_modelArrayList = new ArrayList<>();
        VehicleList = new ArrayList<>();
        ModelList = new ArrayList<>();
        ExpList = new ArrayList<>();
        DepositNameModelList = new ArrayList<>();
        DepositNumberModelList = new ArrayList<>();
        // The default preferences file is shared with the rest of the app. editor is kept as a
        // field and reused for every write in this class.
        pref = PreferenceManager.getDefaultSharedPreferences(Home.this);
        editor = pref.edit();
        menuList = findViewById(R.id.menuList);
        user_Logo = findViewById(R.id.user_Logo);
        loginLogo = findViewById(R.id.loginLogo);
        imageView = findViewById(R.id.homeicon);
        labeledSwitch = findViewById(R.id.language);
        labeledSwitch.setLabelOn(" BAN " );
        labeledSwitch.setLabelOff(" ENG ");

    }

    /**
     * Loads the stored profile image and name into the drawer header, builds the English menu, and
     * wires the RecyclerView and drawer toggle. Picasso shows the placeholder while loading and
     * the same drawable on error, including when no image name is stored.
     */
    private void populateDrawer() {

        Picasso.with(getApplicationContext()).load("http://www.fleetapp.example/home/uploads/" + pref.getString("image_name", "")).
                placeholder(R.drawable.ic_user_demo).error(R.drawable.ic_user_demo).into(user_Logo);
        loginLogo.setText(pref.getString("name", ""));
        DrawerMenuGenerator(false);
        menuArrayAdapter = new HomeNavDrawerAdapter(allMenu, getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(Home.this);
        menuList.setLayoutManager(layoutManager);
        menuList.setItemAnimator(new DefaultItemAnimator());
        menuList.setAdapter(menuArrayAdapter);
        // drawer has to be found here, before the toggle is built, because the click listener set
        // later in onCreate closes it.
        drawer = findViewById(R.id.drawer_layout);
        menuArrayAdapter.notifyDataSetChanged();
        // The toggle ties the toolbar's navigation button to the drawer; syncState draws that
        // button to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(Home.this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        nav_top = findViewById(R.id.nav_top_cell);

    }

    /**
     * Rebuilds allMenu in place from one of two label arrays, using the same icons in the same
     * order. Only indices 0 to 8 are used, which gives nine entries whose positions match the
     * cases of the drawer click listener.
     */
    private void DrawerMenuGenerator(boolean bangla) {
        String[] menuListEnglish = {
                "Make Payment",
                "Add Vehicle",
                "Document Upload",
                "Add Driver",
                "Driver  Assign",
                "Make Your Trip",
                "Earning",
                "Trip Satement",
                "Help",
                "Logout"

        };

        String[] menulistbangla = {
                " \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0995\u09b0\u09c1\u09a8  ",
                " \u0997\u09be\u09dc\u09c0 \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09c1\u09a8 ",
                "\u09a1\u0995\u09c1\u09ae\u09c7\u09a8\u09cd\u099f \u0986\u09aa\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8 ",
                "\u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09be\u09b0 \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09c1\u09a8  ",
                " \u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09be\u09b0 \u09a0\u09bf\u0995 \u0995\u09b0\u09c1\u09a8 ",
                "\u099f\u09cd\u09b0\u09bf\u09aa \u0995\u09cd\u09b0\u09bf\u09df\u09c7\u099f \u0995\u09b0\u09c1\u09a8 ",
                "\u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u0995\u09be\u09ae ",
                "\u099f\u09cd\u09b0\u09bf\u09aa \u09b8\u09cd\u099f\u09c7\u099f\u09ae\u09c7\u09a8\u09cd\u099f  ",
                "\u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af ",
                " \u09b2\u0997 \u0986\u0989\u099f"

        };

        // Clearing first keeps the count at nine on every rebuild; without it, each language
        // switch would append nine more entries.
        allMenu.clear();

        if (bangla == true) {

            ModelMenu payment = new ModelMenu(menulistbangla[0], R.drawable.ic_nav_payment);
            allMenu.add(payment);
            ModelMenu vehicle = new ModelMenu(menulistbangla[1], R.drawable.ic_nav_vehicle);
            allMenu.add(vehicle);

            ModelMenu upload = new ModelMenu(menulistbangla[2], R.drawable.ic_contract);
            allMenu.add(upload);

            ModelMenu driver = new ModelMenu(menulistbangla[3], R.drawable.ic_nav_driver);
            allMenu.add(driver);

            ModelMenu management = new ModelMenu(menulistbangla[4], R.drawable.ic_nev_management);
            allMenu.add(management);

            ModelMenu trip = new ModelMenu(menulistbangla[5], R.drawable.ic_nav_make_trip);
            allMenu.add(trip);

            ModelMenu dollar = new ModelMenu(menulistbangla[6], R.drawable.ic_dollar_pointer);
            allMenu.add(dollar);

            ModelMenu tripHistory = new ModelMenu(menulistbangla[7], R.drawable.ic_nav_trip_history);
            allMenu.add(tripHistory);

            ModelMenu calling = new ModelMenu(menulistbangla[8], R.drawable.ic_nav_call_center);
            allMenu.add(calling);

        } else {

            ModelMenu payment = new ModelMenu(menuListEnglish[0], R.drawable.ic_nav_payment);
            allMenu.add(payment);
            ModelMenu vehicle = new ModelMenu(menuListEnglish[1], R.drawable.ic_nav_vehicle);
            allMenu.add(vehicle);

            ModelMenu upload = new ModelMenu(menuListEnglish[2], R.drawable.ic_contract);
            allMenu.add(upload);

            ModelMenu driver = new ModelMenu(menuListEnglish[3], R.drawable.ic_nav_driver);
            allMenu.add(driver);

            ModelMenu management = new ModelMenu(menuListEnglish[4], R.drawable.ic_nev_management);
            allMenu.add(management);

            ModelMenu trip = new ModelMenu(menuListEnglish[5], R.drawable.ic_nav_make_trip);
            allMenu.add(trip);

            ModelMenu dollar = new ModelMenu(menuListEnglish[6], R.drawable.ic_dollar_pointer);
            allMenu.add(dollar);

            ModelMenu tripHistory = new ModelMenu(menuListEnglish[7], R.drawable.ic_nav_trip_history);
            allMenu.add(tripHistory);

            ModelMenu calling = new ModelMenu(menuListEnglish[8], R.drawable.ic_nav_call_center);
            allMenu.add(calling);

        }

    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the default handling.
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * A back press always shows a confirm dialog and never reaches the default handler, so back
     * does not pop the map fragment's back-stack entry. Yes finishes the activity.
     */
    @Override
    public void onBackPressed() {

        new MaterialStyledDialog.Builder(Home.this)
                .setTitle("Exit")
                .setDescription("Are you sure you want to Exit ? ")
                .setCancelable(true)
                .setPositiveText("Yes")
                .setIcon(R.drawable.fin_dialogue)
                .withDialogAnimation(true)
                .setStyle(Style.HEADER_WITH_ICON).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        })
                .setNegativeText("No").onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


            }
        })

                .show();
    }



    /**
     * Places a call to the given number only when CALL_PHONE is already granted. Otherwise it
     * requests the permission with request code 0, or does nothing when the system says a
     * rationale should be shown. In both of those cases no call starts in this invocation, so the
     * caller must call again after the grant.
     */
    private void DialCall(String s) {

        if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { //permission not granted yet

            if (ActivityCompat.shouldShowRequestPermissionRationale(Home.this, Manifest.permission.CALL_PHONE)) { // already asked permission but denied and may choose never ask again

            } else {
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.CALL_PHONE}, 0);

            }
        } else {

            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s)));
        }

    }

    /**
     * Same permission flow as the one-argument version, but it dials a fixed number.
     */
    private void DialCall() {

        if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { //permission not granted yet

            if (ActivityCompat.shouldShowRequestPermissionRationale(Home.this, Manifest.permission.CALL_PHONE)) { // already asked permission but denied and may choose never ask again

            } else {
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.CALL_PHONE}, 0);

            }
        } else {

            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+8800000000000")));
        }

    }

    /**
     * Stores trip_no and rating under tripCount and ratingDriver, then reads the rating back and
     * shows both values. DecimalFormat("##.##") keeps at most two decimals and drops trailing
     * zeros: 4.567 shows as 4.57 and 4.0 as 4. When "bangla" is 1, both strings go through
     * Methods.getDigitBanglaFromEnglish first.
     */
    private void ParseRatingJson(String jsonString) {
        try {
            JSONObject response = new JSONObject(jsonString);
            editor.putString("tripCount", response.optString("trip_no"));
            editor.putString("ratingDriver", response.optString("rating"));
            editor.commit();

            // A missing rating is stored as an empty string, so parseDouble throws and the empty
            // catch leaves both labels unchanged. The values stay in preferences either way.
            double totalAcerageRatingpro = Double.parseDouble(pref.getString("ratingDriver", ""));
            if (pref.getInt("bangla", 0) == 1) {
                loginrating.setText(Methods.getDigitBanglaFromEnglish((new DecimalFormat("##.##").format(totalAcerageRatingpro))));
                logintripcount.setText(Methods.getDigitBanglaFromEnglish(pref.getString("tripCount", "")));
            } else {
                loginrating.setText((new DecimalFormat("##.##").format(totalAcerageRatingpro)));
                logintripcount.setText((pref.getString("tripCount", "")));
            }

        } catch (Exception e) {

        }


    }


    /**
     * Downloads Links.ALLDATA on a worker thread and parses it on the main thread in
     * onPostExecute, so the static lists change only on the main thread. A failed fetch leaves
     * jsonStrings null, and ParseJson receives that value as it is.
     */
    private class parseAllData extends AsyncTask<String, Void, Void> {
        String jsonStrings;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                jsonStrings = Methods.run(Links.ALLDATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            ParseJson(jsonStrings);

        }
    }

    /**
     * Same pattern for Links.VehicleType: fetch on a worker thread, then ParseJsonData on the main
     * thread with whatever string the fetch left, possibly null.
     */
    private class ParseVahicleType extends AsyncTask<String, Void, Void> {
        String JsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JsonString = Methods.run(Links.VehicleType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ParseJsonData(JsonString);
        }
    }

    /**
     * commit applies clear before the put, whatever order they were called in, so LOGIN false is
     * the only value left. The Login screen starts after finish, so this activity is not left
     * behind it.
     */
    private void Logout() {
        editor.putBoolean("LOGIN", false);
        editor.clear();
        editor.commit();
        finish();
        startActivity(new Intent(Home.this, Login.class));

    }


}
