/*
 * Relays a card click to the adapter's listener via onCardSelected, passing the position fixed at
 * construction plus the adapter's current userId and cardId; without a listener nothing happens.
 */
package com.client.vshow.ui.adapters;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final GiftCardAdapter adapter;
    private final int position;

    CardClickListener(GiftCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCardSelected(position, adapter.userId, adapter.cardId);
        }
    }
}
