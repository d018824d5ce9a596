/*
 * Holds a row's label text and icon image views for reuse.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleHolder {
    TextView label;
    ImageView icon;
}
