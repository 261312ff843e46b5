/*
 * Shows the four documents of one vehicle as tiles and lets the user open the upload form for
 * each. onCreate binds the views, then ParseDocumentApi posts the vehicle id from the launching
 * intent. It turns the reply's doc array into DocumentModel objects in documentList and passes
 * them to PopulateDataField on the main thread. That method matches each document to a tile by its
 * type code, fills in the name and date text, colours the tile by its active and expiry state, and
 * loads the file image with Picasso. A tap on a tile sends the vehicle extras from the launching
 * intent to FormDocUpload, along with that tile's type code and label.
 */
package com.lannomex.owner.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.Model.DocumentModel;
import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocUploadDetails extends AppCompatActivity {
    /**
     * Created empty in Initialization and filled only by ParseDocumentApi.onPostExecute, so
     * Initialization must run before the task starts.
     */
    ArrayList<DocumentModel> documentList;
    TextView one_name,one_expire;
    ImageView one_imageview;

    TextView two_name,two_expire;
    ImageView two_imageview;

    TextView three_name,three_expire;
    ImageView three_imageview;

    TextView four_name,four_expire;
    ImageView four_imageview;
    Toolbar toolbar;
    TextView vehicle_name_info;
    /**
     * Tile containers: one holds type 2, two holds type 1, three holds type 3 and four holds type
     * 4. Both the click handlers and PopulateDataField use this mapping.
     */
    LinearLayout one,two,three,four;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlecell_doc);
        // Initialization must come before the task and before the listeners below, since both use
        // the fields it assigns.
        Initialization();
        SetToolbar();

        // The task runs asynchronously. The tiles keep their layout defaults until onPostExecute
        // fills them, while the click handlers below work at once.
        new ParseDocumentApi().execute(Links.DocumentList);


        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vehicle extras are read from this activity's own intent at click time and
                // passed on unchanged, so a missing extra arrives in FormDocUpload as null. The
                // type code 2 matches the tile PopulateDataField fills for this container.
                DocUploadDetails.this.startActivity(new Intent(DocUploadDetails.this, FormDocUpload.class)
                        .putExtra("imageDescriber","Tax Token Certificate")
                        .putExtra("type","2")
                        .putExtra("vehicle_id",getIntent().getStringExtra("vehicle_id"))
                        .putExtra("vechile_number",getIntent().getStringExtra("vechile_number"))
                        .putExtra("vechile_model",getIntent().getStringExtra("vechile_model"))
                        .putExtra("vehicle_name",getIntent().getStringExtra("vehicle_name"))
                        .putExtra("date_type","Exp. Date"));
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration tile sends type 1 and the date_type Reg. Date, where the other
                // three tiles send Exp. Date.
                DocUploadDetails.this.startActivity(new Intent(DocUploadDetails.this,FormDocUpload.class)
                        .putExtra("imageDescriber","Registration Certificate")
                        .putExtra("type","1")
                        .putExtra("vehicle_id",getIntent().getStringExtra("vehicle_id"))
                        .putExtra("vechile_number",getIntent().getStringExtra("vechile_number"))
                        .putExtra("vechile_model",getIntent().getStringExtra("vechile_model"))
                        .putExtra("vehicle_name",getIntent().getStringExtra("vehicle_name"))
                        .putExtra("date_type","Reg. Date"));
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocUploadDetails.this.startActivity(new Intent(DocUploadDetails.this,FormDocUpload.class)
                        .putExtra("imageDescriber","Fitness Certificate")
                        .putExtra("type","3")
                        .putExtra("vehicle_id",getIntent().getStringExtra("vehicle_id"))
                        .putExtra("vechile_number",getIntent().getStringExtra("vechile_number"))
                        .putExtra("vechile_model",getIntent().getStringExtra("vechile_model"))
                        .putExtra("vehicle_name",getIntent().getStringExtra("vehicle_name"))
                        .putExtra("date_type","Exp. Date"));
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocUploadDetails.this.startActivity(new Intent(DocUploadDetails.this,FormDocUpload.class)
                        .putExtra("imageDescriber","Insurence Certificate")
                        .putExtra("type","4")
                        .putExtra("vehicle_id",getIntent().getStringExtra("vehicle_id"))
                        .putExtra("vechile_number",getIntent().getStringExtra("vechile_number"))
                        .putExtra("vechile_model",getIntent().getStringExtra("vechile_model"))
                        .putExtra("vehicle_name",getIntent().getStringExtra("vehicle_name"))
                        .putExtra("date_type","Exp. Date"));
            }
        });


    }


    private class ParseDocumentApi extends AsyncTask<String,Void,Void> {
        String JsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                JSONObject request = new JSONObject();
                // The vehicle id comes from the launching intent; the posted URL is
                // Links.DocumentList, read directly here rather than from params.
                request.put("v_id",getIntent().getStringExtra("vehicle_id"));
                // If Methods.post throws, JsonString stays null, so the parse in onPostExecute
                // fails into its catch and the error toast appears.
                JsonString = Methods.post(Links.DocumentList,request+"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            try {
                // Clearing first stops a repeated run from adding a second copy of every document.
                documentList.clear();
                JSONObject parent = new JSONObject(JsonString);
                // getJSONArray throws if doc is missing or is not an array, which leads to the
                // toast. optString gives an empty string for any absent field, so the setters
                // never receive null.
                JSONArray doc = parent.getJSONArray("doc");
                for(int i=0;i<doc.length();i++){
                    DocumentModel documentModel = new DocumentModel();
                    documentModel.setActive(doc.getJSONObject(i).optString("active"));
                    documentModel.setExp_date(doc.getJSONObject(i).optString("exp_date"));
                    documentModel.setFile(doc.getJSONObject(i).optString("file"));
                    documentModel.setId(doc.getJSONObject(i).optString("id"));
                    documentModel.setType(doc.getJSONObject(i).optString("type"));
                    documentModel.setType_name(doc.getJSONObject(i).optString("type_name"));
                    documentModel.setUser_id(doc.getJSONObject(i).optString("user_id"));
                    documentModel.setV_id(doc.getJSONObject(i).optString("v_id"));
                    documentList.add(documentModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could Not Load Documents !", Toast.LENGTH_LONG).show();
            }
            // This runs even after a failure, with whatever documents were added before the
            // exception. With an empty list only the vehicle header is set, and the tiles keep
            // their defaults.
            PopulateDataField(documentList);
        }
    }


    private void PopulateDataField(ArrayList<DocumentModel> _documentList){

        // Example: vehicle_name X and vechile_number Y show as "X , Y". A missing extra is
        // concatenated as the text null.
        vehicle_name_info.setText(getIntent().getStringExtra("vehicle_name")+" , "+getIntent().getStringExtra("vechile_number"));

        // Types other than 1 to 4 match no tile and are skipped. If two documents share a type,
        // the later one overwrites the earlier one's text, colour and image on the same tile.
        for(DocumentModel items : _documentList){
            if(items.getType().contentEquals("2")){
                one_name.setText(items.getType_name());
                one_expire.setText("Exp. Date : "+items.getExp_date());

                // Only the exact string 1 counts as active. Any other value, including an empty
                // one, colours the tile as not active.
                if(items.getActive().contentEquals("1")){
                    one.setBackgroundColor(getResources().getColor(R.color.active));
                }
                else{
                    one.setBackgroundColor(getResources().getColor(R.color.notactive));
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                // The expiry check runs after the active colour is set, so "expired" overrides it.
                // Both dates are compared at midnight in the device time zone, so the tile turns
                // expired on the day after the expiry date. An empty or malformed date throws
                // ParseException, which is caught, leaving the active or not-active colour.
                try {
                    Date exp = sdf.parse(items.getExp_date());
                    Date today = sdf.parse(sdf.format(new Date()));
                    if(today.after(exp)){
                        one.setBackgroundColor(getResources().getColor(R.color.expired));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Picasso loads the image asynchronously from a fixed base address plus the
                // document's file name, placing it in this tile's image view when it arrives.
                Picasso.with(getApplicationContext()).load("https://www.vehicle-owner.example/document/"+items.getFile()).into(one_imageview);

            }
            if(items.getType().contentEquals("1")){
                two_name.setText(items.getType_name());
                two_expire.setText("Reg, Date : "+items.getExp_date());

                // The registration tile has no expiry check, so its colour depends only on the
                // active flag.
                if(items.getActive().contentEquals("1")){
                    two.setBackgroundColor(getResources().getColor(R.color.active));
                }
                else{
                    two.setBackgroundColor(getResources().getColor(R.color.notactive));
                }


                Picasso.with(getApplicationContext()).load("https://www.vehicle-owner.example/document/"+items.getFile()).into(two_imageview);

            }
            if(items.getType().contentEquals("3")){
                three_name.setText(items.getType_name());
                three_expire.setText("Exp. Date : "+items.getExp_date());

                if(items.getActive().contentEquals("1")){
                    three.setBackgroundColor(getResources().getColor(R.color.active));
                }
                else{
                    three.setBackgroundColor(getResources().getColor(R.color.notactive));
                }

                // The same rule applies as for the tax token tile: only a date strictly before
                // today switches this tile to the expired colour.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date exp = sdf.parse(items.getExp_date());
                    Date today = sdf.parse(sdf.format(new Date()));
                    if(today.after(exp)){
                        three.setBackgroundColor(getResources().getColor(R.color.expired));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Picasso.with(getApplicationContext()).load("https://www.vehicle-owner.example/document/"+items.getFile()).into(three_imageview);

            }

            if(items.getType().contentEquals("4")){
                four_name.setText(items.getType_name());
                four_expire.setText("Exp. Date : "+items.getExp_date());

                if(items.getActive().contentEquals("1")){
                    four.setBackgroundColor(getResources().getColor(R.color.active));
                }
                else{
                    four.setBackgroundColor(getResources().getColor(R.color.notactive));
                }

                // Insurance uses the same expiry rule, and an unparsable date again leaves the
                // active or not-active colour in place.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date exp = sdf.parse(items.getExp_date());
                    Date today = sdf.parse(sdf.format(new Date()));
                    if(today.after(exp)){
                        four.setBackgroundColor(getResources().getColor(R.color.expired));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Picasso.with(getApplicationContext()).load("https://www.vehicle-owner.example/document/"+items.getFile()).into(four_imageview);

            }

        }
    }

    /**
     * Each view is looked up once here. The casts assume that every id names a view of that type
     * in singlecell_doc.
     */
    private void Initialization() {
        documentList = new ArrayList<>();
        one_imageview = (ImageView) findViewById(R.id.one_image);
        two_imageview = (ImageView) findViewById(R.id.two_image);
        three_imageview = (ImageView) findViewById(R.id.three_image);
        four_imageview = (ImageView) findViewById(R.id.four_image);

        one_name = (TextView) findViewById(R.id.one_top);
        one_expire = (TextView) findViewById(R.id.one_bottom);
        two_name = (TextView) findViewById(R.id.two_top);
        two_expire = (TextView) findViewById(R.id.two_bottom);

        vehicle_name_info = (TextView) findViewById(R.id.vehicle_name_info);

        three_name = (TextView) findViewById(R.id.three_top);
        three_expire = (TextView) findViewById(R.id.three_bottom);
        four_name = (TextView) findViewById(R.id.four_top);
        four_expire = (TextView) findViewById(R.id.four_bottom);

        one = (LinearLayout) findViewById(R.id.one);
        two = (LinearLayout) findViewById(R.id.two);
        three = (LinearLayout) findViewById(R.id.three);
        four = (LinearLayout) findViewById(R.id.four);


    }

    private void SetToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This enables the up arrow, which onOptionsItemSelected handles through
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload document");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up finishes this screen and also explicitly starts UploadDocument, instead of
                // only returning to the previous screen.
                finish();
                DocUploadDetails.this.startActivity(new Intent(DocUploadDetails.this,UploadDocument.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
