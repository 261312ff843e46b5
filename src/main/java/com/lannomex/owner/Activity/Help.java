/*
 * Support screen with two buttons: one opens Complaints and the other dials a fixed support number
 * through DialCall. onCreate must set the layout before SetToolbar and the findViewById calls,
 * because both look up views in it. The up arrow in the action bar closes the screen through
 * onOptionsItemSelected.
 */
package com.lannomex.owner.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.lannomex.owner.R;

/**
 * Help: send a complaint (opens Complaints) or call the support number.
 */
public class Help extends AppCompatActivity {
    Toolbar toolbar;
    Button complain;
    Button call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        SetToolbar();

        complain = findViewById(R.id.help_complain);
        call = findViewById(R.id.help_call);

        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Help.this, Complaints.class));
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialCall();
            }
        });
    }

    /**
     * Same permission flow as Home.DialCall(): the call starts only when CALL_PHONE is already
     * granted; otherwise the tap only asks for it.
     */
    private void DialCall() {

        if (ContextCompat.checkSelfPermission(Help.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { //permission not granted yet

            if (ActivityCompat.shouldShowRequestPermissionRationale(Help.this, Manifest.permission.CALL_PHONE)) { // already asked permission but denied and may choose never ask again

            } else {
                // The system dialog answers asynchronously, so nothing is dialed on this path, and
                // request code 0 is what comes back with the permission result.
                ActivityCompat.requestPermissions(Help.this, new String[]{Manifest.permission.CALL_PHONE}, 0);

            }
        } else {

            // ACTION_CALL places the call with no dialer confirmation step, which is why the
            // CALL_PHONE check above must pass first; without the permission, startActivity throws
            // a SecurityException.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+8800000000000")));
        }

    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
     * steps must stay in this order; the up arrow enabled here is handled in
     * onOptionsItemSelected.
     */
    private void SetToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Help");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow's id, and finishing returns to whichever screen
        // started Help; every other item falls through to the default handling.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
