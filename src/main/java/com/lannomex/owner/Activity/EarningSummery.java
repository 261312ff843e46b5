/*
 * Shows one trip's details and earnings as a two-column table of labels and values, all taken from
 * the Intent extras set by DriverEarnings. onCreate looks up the views, then RenameFields fills
 * the labels in Bengali or English according to the "bangla" preference and copies the extras into
 * the value cells. Only the confirm button stays visible; it is relabelled "Ok" and closes the
 * screen.
 */
package com.lannomex.owner.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannomex.owner.R;

public class EarningSummery extends AppCompatActivity {
    TextView cell_head_one,cell_head_two,cell_head_three,cell_head_four,cell_head_five,cell_head_six,cell_head_seven,cell_head_eight,cell_head_nine,cell_head_ten,cell_head_eleven;
    TextView cell_body_one,cell_body_two,cell_body_three,cell_body_four,cell_body_five,cell_body_six,cell_body_seven,cell_body_eight,cell_body_nine,cell_body_ten,cell_body_eleven;
    Button confirm,notConfirm;
    TextView indivedual,totalFare;
    SharedPreferences pref;
    boolean showInfo = false;
    boolean final_next_page=false;
    int next=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripdetails_list_clone);
        // Must come first: RenameFields uses pref and every cell view that Initialization assigns.
        Initialization();
        RenameFields();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    private void RenameFields() {
        // Only a stored value of 1 selects Bengali labels; a missing key reads as 0 and selects
        // English. The eleventh label and value are blanked in both cases.
        if(pref.getInt("bangla",0)==1) {

            cell_head_one.setText("যাত্রা শুরুর তারিখ");
            cell_head_two.setText("যাত্রা শুরুর সময়");
            cell_head_three.setText("যাত্রা শুরু");
            cell_head_four.setText("যাত্রা শেষ");
            cell_head_five.setText("দূরত্ব");
            cell_head_six.setText("প্যাকেজ");
            cell_head_seven.setText("সর্বমোট ভাড়া");
            cell_head_eight.setText("যাত্রীর নাম ");
            cell_head_nine.setText("ফোন নাম্বার");
            cell_head_ten.setText("যাত্রা শুরু");
            cell_head_eleven.setText("");
        }else {
            cell_head_one.setText("PICKUP DATE");
            cell_head_two.setText("PICKUP TIME");
            cell_head_three.setText("TRIP START");
            cell_head_four.setText("TRIP END");
            cell_head_five.setText("DISTANCE");
            cell_head_six.setText("HIRING PACKAGE");
            cell_head_seven.setText("TOTAL FARE");
            cell_head_eight.setText("PASSENGER");
            cell_head_nine.setText("CONTACT");
            cell_head_ten.setText("PICKUP ");
            cell_head_eleven.setText("");
        }
        // Each value cell shows the extra of the same name that DriverEarnings puts; an absent
        // extra gives null, which setText shows as empty text.
        cell_body_one.setText(getIntent().getStringExtra("pickDate"));
        cell_body_two.setText(getIntent().getStringExtra("pickTime"));
        cell_body_three.setText(getIntent().getStringExtra("tripStartId"));
        cell_body_four.setText(getIntent().getStringExtra("tripEndLocation"));
        cell_body_five.setText(getIntent().getStringExtra("totalDistance"));
        cell_body_six.setText(getIntent().getStringExtra("serviceTitle"));
        // The fare cell shows the raw total_amt text; the rounded figure appears in the per-trip
        // line below.
        cell_body_seven.setText(getIntent().getStringExtra("fare"));
        cell_body_eight.setText(getIntent().getStringExtra("name"));
        cell_body_nine.setText(getIntent().getStringExtra("phone"));
        cell_body_ten.setText(getIntent().getStringExtra("address"));
        cell_body_eleven.setText("");
        if(pref.getInt("bangla",0)==1) {
            // fare and your_earn must be numeric strings, because Float.parseFloat throws on null
            // or other text and nothing here catches it. DriverEarnings sends your_earn already
            // rounded, e.g. "190", so rounding it again keeps 190, while a fare of "200.4" shows
            // as 200.
            indivedual.setText(  "এই ট্রিপের আয় : " +  Math.round(Float.parseFloat(getIntent().getStringExtra("fare")))+" /=");
            totalFare.setText( "আপনার আয়  : " + Math.round(Float.parseFloat(getIntent().getStringExtra("your_earn")))+" /=");
        }else {
            indivedual.setText("This Trip : " +Math.round(Float.parseFloat(getIntent().getStringExtra("fare")))+" /=" );
            totalFare.setText("You Earned : " + Math.round(Float.parseFloat(getIntent().getStringExtra("your_earn")))+" /=");
        }


    }

    private void Initialization() {
        pref= PreferenceManager.getDefaultSharedPreferences(EarningSummery.this);
        // confirm and okuser both come from the same layout; only confirm is used, since
        // notConfirm is hidden at the end of this method.
        confirm=(Button)findViewById(R.id.confirm);
        notConfirm=(Button)findViewById(R.id.okuser);
        cell_head_one=(TextView)findViewById(R.id.tableview_cell_one);
        cell_head_two=(TextView)findViewById(R.id.tableview_cell_two);
        cell_head_three=(TextView)findViewById(R.id.tableview_cell_three);
        cell_head_four=(TextView)findViewById(R.id.tableview_cell_four);
        cell_head_five=(TextView)findViewById(R.id.tableview_cell_five);
        cell_head_six=(TextView)findViewById(R.id.tableview_cell_six);
        cell_head_seven=(TextView)findViewById(R.id.tableview_cell_seven);
        cell_head_eight=(TextView)findViewById(R.id.tableview_cell_eight);
        cell_head_nine=(TextView)findViewById(R.id.tableview_cell_nine);
        cell_head_ten=(TextView)findViewById(R.id.tableview_cell_ten);
        cell_head_eleven=(TextView)findViewById(R.id.tableview_cell_eleven);
        cell_body_one=(TextView)findViewById(R.id.value_cell_one);
        cell_body_two=(TextView)findViewById(R.id.value_cell_two);
        cell_body_three=(TextView)findViewById(R.id.value_cell_three);
        cell_body_four=(TextView)findViewById(R.id.value_cell_four);
        cell_body_five=(TextView)findViewById(R.id.value_cell_five);
        cell_body_six=(TextView)findViewById(R.id.value_cell_six);
        cell_body_seven=(TextView)findViewById(R.id.value_cell_seven);
        cell_body_eight=(TextView)findViewById(R.id.value_cell_eight);
        cell_body_nine=(TextView)findViewById(R.id.value_cell_nine);
        cell_body_ten=(TextView)findViewById(R.id.value_cell_ten);
        cell_body_eleven=(TextView)findViewById(R.id.value_cell_eleven);
        // Relabelled so the single remaining button reads "Ok"; its click only calls finish().
        confirm.setText("Ok");
        indivedual=(TextView)findViewById(R.id.individual_fare);
        totalFare=(TextView)findViewById(R.id.total_fare);
        notConfirm.setVisibility(View.GONE);
    }
}
