/*
 * Field holder for one gift row: a container, two images, and name and price labels, plus the
 * GiftAdapter passed to its constructor.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftItemViewHolder {
    /**
     * Back reference to the owning adapter, fixed at construction.
     */
    final GiftAdapter adapter;

    public LinearLayout container;

    public ImageView phoneImage;
    public ImageView image;

    public TextView nameLabel;
    public TextView priceLabel;

    public GiftItemViewHolder(GiftAdapter adapter) {
        this.adapter = adapter;
    }

}
