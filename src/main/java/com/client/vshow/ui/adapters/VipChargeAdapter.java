/*
 * Shows VipCharge entries as grid cells with a price and a month count. A compact flag, fixed at
 * construction, picks between two cell layouts. Since the flag never changes for an adapter, a
 * recycled cell always has the layout this adapter inflates.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.VipCharge;

import java.util.ArrayList;
import java.util.List;

public class VipChargeAdapter extends BaseAdapter {
    private List<VipCharge> charges;
    private LayoutInflater inflater;
    /**
     * True selects layout_item_buy_vip_grid2, false selects layout_item_buy_vip_grid.
     */
    private boolean compact;

    public VipChargeAdapter(Context context, List<VipCharge> charges) {
        this.charges = charges;
        this.compact = false;
        this.inflater = LayoutInflater.from(context);
    }

    public VipChargeAdapter(Context context, List<VipCharge> charges, boolean iscompact) {
        this.charges = charges;
        this.compact = iscompact;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty ArrayList so getCount returns 0 instead of throwing.
     */
    public void setCharges(List<VipCharge> lists) {
        this.charges = lists;
        if (lists == null) {
            this.charges = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return charges.size();
    }

    @Override
    public Object getItem(int position) {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipChargeViewHolder holder = null;
        View viewVipCharge = convertView;
        // Inflation and view lookup happen only for a new cell; a recycled cell reuses its tagged
        // holder.
        if (viewVipCharge == null) {
            if (this.compact) {
                viewVipCharge = inflater.inflate(R.layout.layout_item_buy_vip_grid2, null, false);
            } else {
                viewVipCharge = inflater.inflate(R.layout.layout_item_buy_vip_grid, null, false);
            }
            holder = new VipChargeViewHolder();
            holder.rootLayout = (LinearLayout) viewVipCharge.findViewById(R.id.vip_root_layout);
            holder.priceView = (TextView) viewVipCharge.findViewById(R.id.tv_vip_price);
            holder.monthView = (TextView) viewVipCharge.findViewById(R.id.tv_price_timer);
            viewVipCharge.setTag(holder);
        } else {
            holder = (VipChargeViewHolder) viewVipCharge.getTag();
        }
        try {
            // Numbers are converted with String.valueOf, e.g. a price of 30 becomes "30", so
            // setText takes the string and not a resource id.
            holder.priceView.setText(String.valueOf(charges.get(position).getPrice()));
            holder.monthView.setText(String.valueOf(charges.get(position).getMonth()));
        } catch (Exception e) {
            Logger.error(e);
        }
        return viewVipCharge;
    }
}
