/*
 * Shows the approval screen, and a tap on the button with id button2 starts Login. This activity
 * is not finished, so it stays on the back stack beneath Login.
 */
package com.lannomex.owner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lannomex.owner.R;

public class ApprovalActivity extends AppCompatActivity {
    Button exitpage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        exitpage = findViewById(R.id.button2);

        exitpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ApprovalActivity.this, Login.class);
                startActivity(intent);
            }
        });




    }
}
