/*
 * Shows the URL from the intent's "url" extra in a full-screen WebView with JavaScript on. The
 * screen's title comes from the WEBURL_TITLE extra.
 */
package com.cysavex.wnrli;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cysavex.wnrli.util.Constants;

public class MyWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(Constants.WEBURL_TITLE));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
