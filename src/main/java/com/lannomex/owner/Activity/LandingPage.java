/*
 * Entry screen with two buttons, one opening Login and one opening Registration. Neither click
 * finishes this activity, so pressing back from either screen returns here.
 */
package com.lannomex.owner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lannomex.owner.R;

/**
 * First screen of a user who is not logged in. Splash opens it with exit = "2".
 */
public class LandingPage extends AppCompatActivity {
    Button login;
    Button registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);

        login = findViewById(R.id.landing_login);
        registration = findViewById(R.id.landing_registration);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login finishes itself after a successful login and opens Home, but this screen
                // stays below it in the back stack.
                startActivity(new Intent(LandingPage.this, Login.class));
            }
        });

        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LandingPage.this, Registration.class));
            }
        });
    }
}
