/*
 * onCreate hands the intent to loadPage. Subclasses override loadPage to put other content into
 * the layout that showPage builds.
 */
package com.client.vshow.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.ui.BaseActivity;

/**
 * Shows a page (an ad's link) under its title. Extras: adv_url, adv_title.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage(getIntent());
	}

	protected void loadPage(Intent intent) {
		// Ads have no subtitle. A missing title extra leaves out the title row too.
		WebView webView = showPage(intent.getStringExtra("adv_title"), null);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps loading in this web view instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("adv_url"));
	}

	/** Lays out the title, the subtitle if any, and a web view filling the rest. */
	final WebView showPage(String title, String subtitle) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Null texts are skipped, so either row can be left out.
		for (String text : new String[] { title, subtitle }) {
			if (text != null) {
				TextView textView = new TextView(this);
				textView.setText(text);
				// The padding values are raw pixels.
				textView.setPadding(16, 8, 16, 8);
				layout.addView(textView);
			}
		}
		WebView webView = new WebView(this);
		// A height of 0 with weight 1 gives the web view all the height the text rows leave.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		return webView;
	}
}
