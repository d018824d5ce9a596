/*
 * Lists car prices, each rendered as one styled line built by formatPrice. setPrices sorts the
 * given list in place by numeric price before storing it, while the constructor stores its list
 * unsorted.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.vo.CarPrice;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PriceAdapter extends BaseAdapter {
	
	private Context context;
	private List<CarPrice> prices;
	private Resources resources;

	public PriceAdapter(Context context, List<CarPrice> prices) {
		this.context = context;
		this.prices = prices;
		this.resources = context.getResources();
	}

	/**
	 * Builds "<price> <currency> / <period> <suffix>". For example, price "300" and period "30"
	 * give "300", the money_currency text, " / 30 " and then the suffix.
	 */
	private SpannableStringBuilder formatPrice(CarPrice price) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		String currency = resources.getString(R.string.money_currency);
		ssb.append(price.getPrice());
		// Applied before anything else is appended and marked EXCLUSIVE_EXCLUSIVE, so only the
		// price digits are bold.
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(" ");
		ssb.append(currency);
		ssb.append(" / ");
		ssb.append(price.getPeriod());
		ssb.append(" ");
		// Type "0" picks price_chenggong_success as the suffix; any other type, including null,
		// picks detail_car.
		if("0".equals(price.getType())) {
			ssb.append(resources.getString(R.string.price_chenggong_success));
		}else {
			ssb.append(resources.getString(R.string.detail_car));
		}
		return ssb;
	}

	public List<CarPrice> getPrices() {
		return prices;
	}

	public void setPrices(List<CarPrice> prices) {
		if(prices != null) {
			Collections.sort(prices, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					CarPrice m1 = (CarPrice) lhs;
					CarPrice m2 = (CarPrice) rhs;
					// Compares parsed integers, so "50", "200", "100" sort to 50, 100, 200 instead
					// of the string order 100, 200, 50. A price that is not an integer makes
					// Integer.valueOf throw NumberFormatException out of setPrices.
					return Integer.valueOf(m1.getPrice()) - Integer.valueOf(m2.getPrice());
				}
			});
		}
		this.prices = prices;
	}

	@Override
	public int getCount() {
		return prices == null ? 0 : prices.size();
	}

	@Override
	public Object getItem(int position) {
		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarPrice cp = prices.get(position);
		PriceViewHolder viewHolder = null;
		
		if(convertView == null) {
			viewHolder = new PriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_price_item_layout, null);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.car_price_label);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (PriceViewHolder) convertView.getTag();
		}
		
		SpannableStringBuilder ssb = formatPrice(cp);
		viewHolder.priceView.setText(ssb);
		
		return convertView;
	}
}
