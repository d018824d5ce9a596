/*
 * The web view runs the login page with JavaScript on and checks every navigation against
 * TwitterManager.CALLBACK_URL. Only a match ends the screen.
 */
package com.client.vshow.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.vshow.ui.BaseActivity;

/**
 * Shows Twitter's login page (extra "url"). When the page sends the browser to the callback URL,
 * the screen returns RESULT_OK with the "oauth_verifier" it carries; a refusal carries none and
 * the screen just closes.
 */
public class TwitterLoginActivity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(TwitterManager.CALLBACK_URL)) {
					// Returning false lets the web view follow every other URL itself.
					return false;
				}
				// Reads the verifier from the callback's query string. Without one the result
				// stays unset, so the caller gets RESULT_CANCELED.
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier != null) {
					setResult(RESULT_OK, new Intent().putExtra("oauth_verifier", verifier));
				}
				finish();
				// Returning true stops the web view from trying to load the callback's
				// custom-scheme URL.
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
