/*
 * Plays a logo animation, then sends the user on: straight to Home when the stored LOGIN flag is
 * true, or to LandingPage after a three-second wait otherwise. A background thread makes this
 * choice so the wait does not block the main thread, and onDestroy interrupts that thread.
 */
package com.lannomex.owner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lannomex.owner.Activity.Home;
import com.lannomex.owner.Activity.LandingPage;

public class Splash extends AppCompatActivity implements Animation.AnimationListener {

    /**
     * Wait in milliseconds, applied only when the user is not logged in.
     */
    private static int SPLASH_TIME_OUT = 3000;
    ImageView imgLogo;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Animation animTogether;
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        imgLogo = (ImageView)findViewById(R.id.imgLogo);

        animTogether = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.together);
        animTogether.setAnimationListener(this);
        imgLogo.startAnimation(animTogether);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();


        thread=new Thread(){
            @Override
            public void run() {
                try {
                    // A logged-in user skips the sleep entirely, so Home is started as soon as the
                    // thread runs.
                    if (pref.getBoolean("LOGIN",false)){
                        Intent intent = new Intent(Splash.this,Home.class);
                        startActivity(intent);
                        finish();
                    }else{
                        sleep(SPLASH_TIME_OUT);
                        Intent intent = new Intent(Splash.this,LandingPage.class);
                        // The "exit" extra is passed as the string "2", not as a number, so the
                        // receiving screen must read it as a string.
                        intent.putExtra("exit","2");
                        startActivity(intent);
                        finish();
                    }
                } catch (InterruptedException e) {

                    // The sleep is interrupted when the splash is closed: no next screen is started.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // The interrupt is sent before super.onDestroy. A thread that has already started the next
        // screen is not affected by it.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * These callbacks are required by Animation.AnimationListener; none of them acts on the
     * animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
