/*
 * Shows the forgotten-password screen by inflating its layout, and adds no behaviour beyond the
 * base activity.
 */
package com.lannomex.owner.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lannomex.owner.R;

public class ForgetPassword extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }
}
