/*
 * Only loadPage is overridden. The HTML extra goes straight into the web view as a data string,
 * with the time shown as subtitle and JavaScript left at its default.
 */
package com.client.vshow.ui.web;

import android.content.Intent;

/**
 * Shows a hot-news item's HTML under its title and dates. Extras: hot_html, Hot_title, Hot_time.
 */
public class WebViewFromHtmlActivity extends WebViewActivity {

	@Override
	protected void loadPage(Intent intent) {
		showPage(intent.getStringExtra("Hot_title"), intent.getStringExtra("Hot_time"))
				.loadData(intent.getStringExtra("hot_html"), "text/html; charset=UTF-8", null);
	}
}
