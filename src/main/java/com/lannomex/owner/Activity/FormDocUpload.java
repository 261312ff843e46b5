/*
 * Shows which document and vehicle are being uploaded, lets the user pick a picture from the
 * gallery and a date, and posts both as JSON with the picture in Base64. Everything about the
 * document and the vehicle comes from the launching Intent's extras. The gallery result lands in
 * onActivityResult, which reads the whole picture into imageBytes. The submit handler requires
 * imageBytes and a date. UploadDocToServer reads imageBytes, the extras and the stored user_id
 * when it runs, and on success passes the vehicle extras on to DocUploadDetails.
 */
package com.lannomex.owner.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;
import com.lannomex.owner.Utility.Methods;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Uploads one document picture of a vehicle with its date. DocUploadDetails passes the document
 * (imageDescriber, type, date_type) and the vehicle (vehicle_id, vehicle_name, vechile_model,
 * vechile_number); on success it returns to DocUploadDetails for the same vehicle.
 */
public class FormDocUpload extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognize the result of the gallery pick.
     */
    static final int PICK_IMAGE = 1;
    Toolbar toolbar;
    TextView doc_title, doc_vehicle_info, doc_date_label;
    ImageView doc_image;
    EditText doc_date;
    Button doc_choose, doc_submit;
    SharedPreferences pref;
    // The picked picture's bytes as read from its Uri; null until a picture is chosen.
    byte[] imageBytes;
    /**
     * Holds the last picked date, so the picker reopens on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date fields change; monthOfYear counts from 0, so index 0 prints as 01.
            myCalendar.set(year, monthOfYear, dayOfMonth);
            doc_date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_doc_upload);
        SetToolbar();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        doc_title = findViewById(R.id.doc_title);
        doc_vehicle_info = findViewById(R.id.doc_vehicle_info);
        doc_date_label = findViewById(R.id.doc_date_label);
        doc_image = findViewById(R.id.doc_image);
        doc_date = findViewById(R.id.doc_date);
        doc_choose = findViewById(R.id.doc_choose);
        doc_submit = findViewById(R.id.doc_submit);

        doc_title.setText(getIntent().getStringExtra("imageDescriber"));
        // Joins the vehicle name, model and number with " , "; a missing extra appears as the text
        // null through string concatenation.
        doc_vehicle_info.setText(getIntent().getStringExtra("vehicle_name") + " , " + getIntent().getStringExtra("vechile_model")
                + " , " + getIntent().getStringExtra("vechile_number"));
        doc_date_label.setText(getIntent().getStringExtra("date_type"));
        // date_type serves as the label, the hint and the empty-date message, so one extra names
        // the date in all three places.
        doc_date.setHint(getIntent().getStringExtra("date_type"));

        doc_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external images collection opens a gallery chooser; its
                // answer comes back to onActivityResult with PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });

        doc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(FormDocUpload.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        doc_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the picture before the date and reports only the first problem; only the
                // date text is passed to the task, which reads the picture from imageBytes.
                if (imageBytes == null) CreateSnakeBar("Choose a Picture");
                else if (doc_date.getText().toString().contentEquals("")) CreateSnakeBar("Enter " + getIntent().getStringExtra("date_type"));
                else new UploadDocToServer().execute(doc_date.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results without a Uri, leaving any earlier picture in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream until read returns -1; each read gives at most 8192 bytes, so
                // a 20,000-byte picture needs at least three reads.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                in.close();
                // The raw file bytes are kept, not a re-encoded bitmap, so the upload sends the
                // file as stored.
                imageBytes = out.toByteArray();
                // decodeByteArray returns null for bytes it cannot decode, which leaves the
                // preview blank while imageBytes still holds those bytes.
                doc_image.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            } catch (Exception e) {
                // On a read failure imageBytes keeps its earlier value, which is null if nothing
                // was picked before.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could Not Read Picture !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uploads the current picture with the date from strings[0]; the body is built in
     * doInBackground, off the main thread.
     */
    private class UploadDocToServer extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        String jsonString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FormDocUpload.this);
            progressDialog.setMessage("Uploading ..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject object = new JSONObject();
                object.put("v_id", getIntent().getStringExtra("vehicle_id"));
                object.put("type", getIntent().getStringExtra("type"));
                object.put("exp_date", strings[0]);
                // Uses the stored user_id preference, where the other forms send regiID.
                object.put("user_id", pref.getString("user_id", ""));
                // NO_WRAP keeps the Base64 text on one line; the text is about 4/3 the size of the
                // picture, so 3,000,000 bytes become 4,000,000 characters.
                object.put("file", Base64.encodeToString(imageBytes, Base64.NO_WRAP));
                jsonString = Methods.post(Links.DocUpload, object + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            try {
                // Only a status of 1 counts; optInt reads a missing status as 0.
                if (new JSONObject(jsonString).optInt("status") == 1) {
                    finish();
                    // Forwards the four vehicle extras so DocUploadDetails opens on the same
                    // vehicle; the document extras are not passed on.
                    startActivity(new Intent(FormDocUpload.this, DocUploadDetails.class)
                            .putExtra("vehicle_id", getIntent().getStringExtra("vehicle_id"))
                            .putExtra("vechile_number", getIntent().getStringExtra("vechile_number"))
                            .putExtra("vechile_model", getIntent().getStringExtra("vechile_model"))
                            .putExtra("vehicle_name", getIntent().getStringExtra("vehicle_name")));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shown for any other status and for any failure to parse the reply.
            Toast.makeText(getApplicationContext(), "Could Not Upload Document !", Toast.LENGTH_LONG).show();
        }
    }

    private void CreateSnakeBar(String title) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), title, Snackbar.LENGTH_SHORT);
        View sanckBarView = snackbar.getView();
        sanckBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        TextView textView = sanckBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        snackbar.show();
    }

    private void SetToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload document");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the form, and the chosen picture is not kept.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
