/*
 * Lets the signed-in user file a complaint. The submit handler reads the two text fields and packs
 * them with the stored user_id into a JSON object. It hands that object's text to SubmitData,
 * which posts it off the main thread through post. On a reply status of 1 the task shows the
 * server's message and closes the screen. Any failure along the way is only logged, which leaves
 * the screen open with no message shown.
 */
package com.lannomex.owner.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lannomex.owner.R;
import com.lannomex.owner.Utility.Links;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Complaints extends AppCompatActivity {
    Toolbar toolbar;
    TextInputLayout reason;
    TextInputLayout description;
    Button submitData;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String _reason,_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        SetToolbar();

        pref = PreferenceManager.getDefaultSharedPreferences(Complaints.this);

        reason = findViewById(R.id.complain_name);
        description = findViewById(R.id.complain_details);
        submitData = findViewById(R.id.SubmitData);


        submitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _reason   = reason.getEditText().getText().toString();
                _description = description.getEditText().getText().toString();


                // Nothing is sent only when both fields are empty. A reason with an empty
                // description, or a description with an empty reason, is still submitted.
                if(_reason.contentEquals("") && _description.contentEquals("")){

                }
                else{
                    try {
                        JSONObject object = new JSONObject();
                        // user_id is read from the default shared preferences; if it was never
                        // stored, an empty string is sent instead.
                        object.put("user_id",pref.getString("user_id",""));
                        object.put("issue",_reason);
                        object.put("details",_description);

                        // Concatenating with an empty string turns the object into its JSON text,
                        // which the task posts as the request body.
                        new SubmitData().execute(object+"");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });





    }

    OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * This is a blocking call: execute waits for the whole response, so it must run off the main
     * thread, as SubmitData does. A network error reaches the caller as an IOException, and the
     * full response body is returned as text.
     */
    String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    private class SubmitData extends AsyncTask<String,Void,Void> {
        String JsonString;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // If post throws, JsonString stays null, the parse in onPostExecute fails, and
                // that method's own catch absorbs the error.
                JsonString = post(Links.Complain, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                JSONObject parent = new JSONObject(JsonString);
                // A missing status falls back to 9, so only an explicit status of 1 counts as
                // success. Any other reply is ignored and the form stays open.
                if(parent.optInt("status",9) == 1){
                    Toast.makeText(Complaints.this.getApplicationContext(),parent.optString("msg"),Toast.LENGTH_LONG).show();
                    Complaints.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }














    private void SetToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This enables the up arrow, which onOptionsItemSelected handles through
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Complain Box");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up only finishes this activity, which returns to whatever screen launched it.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
