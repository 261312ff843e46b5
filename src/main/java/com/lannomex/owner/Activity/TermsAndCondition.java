/*
 * Loads the extra into the WebView once, in onCreate, and the toolbar's up arrow finishes the
 * activity.
 */
package com.lannomex.owner.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lannomex.owner.R;

/**
 * Shows the terms HTML handed over as the extra "WebRowCode".
 */
public class TermsAndCondition extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;
    String webRowCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        SetToolbar();

        webView = findViewById(R.id.terms_webview);

        webRowCode = getIntent().getStringExtra("WebRowCode");
        // A missing extra becomes an empty page instead of passing null on to the WebView.
        if (webRowCode == null) {
            webRowCode = "";
        }
        // With a null base URL the WebView treats the page as about:blank, so relative links and
        // images in the HTML do not resolve; the text is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, webRowCode, "text/html", "UTF-8", null);
    }

    private void SetToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Terms and Conditions");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
