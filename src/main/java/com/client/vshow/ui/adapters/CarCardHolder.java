/*
 * Holds the icon, title, subtitle and badge views of one car card row.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车型信息展示
 */
class CarCardHolder {

	ImageView icon;

	TextView title;

	TextView subtitle;

	ImageView badge;
}
