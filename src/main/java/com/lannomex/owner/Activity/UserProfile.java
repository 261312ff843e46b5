/*
 * Shows the signed-in user's account details, read from the app's default SharedPreferences, and
 * offers a logout that wipes those preferences. onCreate sets up the toolbar first, then fills
 * each text view from a stored string key. It loads the profile picture with Picasso from the
 * uploads path plus the stored image name, and labels the account type from regi_type. Tapping the
 * logout row opens a confirmation dialog whose positive button calls Logout, which clears the
 * preferences and restarts the Login screen in a fresh task. The editor is created here in
 * onCreate and is used only by Logout.
 */
package com.lannomex.owner.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannomex.owner.R;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.squareup.picasso.Picasso;

public class UserProfile extends AppCompatActivity {
    TextView _name, _email, _phone, _city, _profile_created;
    TextView _occupation,_company_name,_facebook,_country,_homeAddress  ;
    TextView _another_contact ,_account_type;
    SharedPreferences pref ;
    SharedPreferences.Editor editor;
    LinearLayout logout  ;
    ImageView pp  ;
    Toolbar toolbar ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        // SetToolbar must run after setContentView, because it looks the toolbar up in the layout
        // inflated there.
        SetToolbar() ;
        // Every field below reads a key from this file with an empty-string default, so a missing
        // key shows a blank field instead of throwing.
        pref = PreferenceManager.getDefaultSharedPreferences(this) ;
        editor = pref.edit() ;

        _name = (TextView)findViewById(R.id.pf_name) ;
        _email = (TextView)findViewById(R.id.pf_email) ;
        _phone = (TextView)findViewById(R.id.pf_phone) ;
        _city = (TextView)findViewById(R.id.cityID) ;
        _country = (TextView)findViewById(R.id.countryID) ;
        _profile_created = (TextView)findViewById(R.id.profilecreated) ;
        _another_contact = (TextView)findViewById(R.id.contact_alt) ;
        _account_type  = (TextView)findViewById(R.id.account_type) ;
        _occupation = (TextView)findViewById(R.id.occupation) ;
        pp = (ImageView) findViewById(R.id.pp) ;
        _company_name = (TextView)findViewById(R.id.company_name) ;
        _facebook = (TextView)findViewById(R.id.fbID) ; /// Fb ID
        _homeAddress = (TextView)findViewById(R.id.homeAddress) ;

        logout = (LinearLayout)findViewById(R.id.logged) ;
        _name.setText(pref.getString("name","")) ;

        _email.setText(pref.getString("email",""));
        _phone.setText(pref.getString("phone",""));
        _city.setText(pref.getString("city_name","")) ;

        _country.setText(pref.getString("country_name","")) ;
        _profile_created.setText(pref.getString("dateofcreation","")) ;
        _another_contact.setText(pref.getString("alt_contact_number","")) ;

        _occupation.setText(pref.getString("occupation","")) ;
        _company_name.setText(pref.getString("company_name","")) ;
        _facebook.setText(pref.getString("fb_id","")) ;
        _homeAddress.setText(pref.getString("address","")) ;
        // The URL is the fixed uploads path followed by image_name; with no stored name it ends at
        // the uploads path itself.
        String imageUrl ="http://www.media-host.example/home/uploads/"+pref.getString("image_name","") ;
        Picasso.with(getApplicationContext()).load(imageUrl).into(pp);

        // Only the exact string "1" gives Owner; any other value, including the empty default for
        // a missing key, shows Agent.
        if (pref.getString("regi_type","").contentEquals("1"))
        {
            _account_type.setText("Owner");
        }else{
            _account_type.setText("Agent");
        }

        // The dialog only asks for confirmation. Logout runs from the positive callback, so Cancel
        // or dismissing the dialog (it is cancelable) leaves the stored session untouched.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialStyledDialog.Builder(UserProfile.this)
                        .setTitle("Alert!")
                        .setDescription("Are you sure you want to Logout ? ")
                        .setCancelable(true)
                        .setPositiveText("Logout")
                        .setIcon(R.drawable.fin_dialogue)
                        .withDialogAnimation(true)
                        .setStyle(Style.HEADER_WITH_ICON)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Logout();
                            }
                        })
                        .setNegativeText("Cancel")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                       @Override
                                       public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                       }
                                   }
                        )
                        .show();
            }
        });

    }
    private void SetToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This enables the up arrow whose android.R.id.home clicks onOptionsItemSelected handles
        // by finishing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Account Information");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow only finishes this activity, returning to whatever screen is beneath it
            // in the back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * In SharedPreferences.Editor the clear is applied first at commit, whatever the call order,
     * so the result is every key removed and LOGIN stored as false. commit writes synchronously,
     * so the cleared state is saved before Login starts.
     */
    private  void  Logout(){
        editor.putBoolean("LOGIN",false);
        editor.clear() ;
        editor.commit() ;
        finish();
        Intent intent = new Intent(getApplicationContext(),Login.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
        // pressing Back on Login cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }
}
