/*
 * Binds a list of gift cards to rows that show the id, the validity and vip, car and heart
 * sections, each section shown only for a positive count. Rows are recycled through a
 * CardViewHolder kept in the row's tag. When a row's use button is clicked, it reports the card to
 * the CardSelectListener. It then marks itself disabled by storing the card id as its own tag,
 * which later binds compare against. A position-to-count map, replaceable and readable from
 * outside, decides whether a row shows its selected badge.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.DateUtil;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.GiftCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCardAdapter extends BaseAdapter {
	private Context context;
	private List<GiftCard> gifts;
	private LayoutInflater inflater;
	CardSelectListener listener;
	/**
	 * Session token read at construction; it is passed as the user argument of every selection
	 * callback.
	 */
	String userId = null;
	/**
	 * Overwritten with the id of whichever card was bound last; the click handler reads the card
	 * again instead of using this field.
	 */
	String cardId = null;
	/**
	 * Keyed by list position. Only a count of exactly 1 shows the badge; a missing key or any
	 * other count hides it.
	 */
	private Map<Integer, Integer> selectedCounts = new HashMap<Integer, Integer>();
	public GiftCard getCard(int position){
		return gifts.get(position);	
	}
	/**
	 * Returns the live map, so a caller's changes show on the next bind.
	 */
	public Map<Integer, Integer> getSelectedCounts(){
		return selectedCounts;
	}
	/**
	 * Must be set before any use button is clicked, because the click handler calls it without a
	 * check.
	 */
	public void setListener(CardSelectListener listener){
		this.listener = listener;
	}
	public GiftCardAdapter(Context context, List<GiftCard> gifts){			
		setGifts(gifts);
		this.context = context;
		inflater = LayoutInflater.from(context);
		userId = BaseApplication.getInstance().getSessionToken();
	}
	
	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing.
	 */
	public void setGifts(List<GiftCard> gifts){
		if (gifts!=null) {
			this.gifts = gifts;
		}
		else
			this.gifts = new ArrayList<GiftCard>();
	}
	
	/**
	 * A null map becomes an empty one, which hides every badge.
	 */
	public void setSelectedCounts(Map<Integer, Integer> counts){
		if (counts == null) {
			selectedCounts = new HashMap<Integer,Integer>();
		}else
			this.selectedCounts = counts;
	}
	
	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;
		if (convertView == null) {
			holder = new CardViewHolder();

			convertView = inflater.inflate(R.layout.item_gift_card_3, null);
			holder.cardIdView = (TextView) convertView.findViewById(R.id.cardId);
			holder.validPeriodView = (TextView) convertView.findViewById(R.id.validPeriod);
			holder.selectedBadge = (LinearLayout) convertView.findViewById(R.id.SelectedBadgeLayout);
			holder.carLayout =  (LinearLayout) convertView.findViewById(R.id.carLayout);
			holder.vipLayout =  (LinearLayout) convertView.findViewById(R.id.vipLayout);
			holder.heartLayout = (LinearLayout) convertView.findViewById(R.id.heartLayout);
			holder.carNameView = (TextView) convertView.findViewById(R.id.carName);
			holder.carDaysView = (TextView) convertView.findViewById(R.id.carDays);
			holder.vipNameView = (TextView) convertView.findViewById(R.id.vipName);
			holder.vipDaysView = (TextView) convertView.findViewById(R.id.vipDays);
			holder.heartNumView = (TextView) convertView.findViewById(R.id.heartNum);
			
			// Hidden at inflation; every later bind sets the badge again from selectedCounts.
			holder.selectedBadge.setVisibility(View.GONE);
			
			holder.useButton = (Button) convertView.findViewById(R.id.useButton);
			
			convertView.setTag(holder);
		}else{
			holder = (CardViewHolder) convertView.getTag();
		}
		
		// Set on every bind, so a recycled row's button acts for the card the row now shows.
		holder.useButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.onCardSelected(position, getCard(position).getCardId(),userId);
				// The card's id as tag marks the button as used. The rebinding code below reads it
				// to keep the button disabled while the row shows that card.
				v.setTag(getCard(position).getCardId());
				v.setBackgroundResource(R.drawable.fr_button_disable);		
			}				
		});
		
		// The click listener is set before the clickable state below because setting a click
		// listener makes the view clickable again; the reverse order would re-enable a disabled
		// button.
		GiftCard gift = getCard(position);
		
		// A card whose use status is "1" is always disabled. Otherwise the button's tag holding
		// this card's id also disables it.
		if("1".equals(gift.getUseStatus())){
			holder.useButton.setClickable(false);
			holder.useButton.setBackgroundResource(R.drawable.fr_button_disable);
		}else{
			if(gift.getCardId() != null && gift.getCardId().equals(holder.useButton.getTag())){
				holder.useButton.setClickable(false);
				holder.useButton.setBackgroundResource(R.drawable.fr_button_disable);	
			}
			else{
				holder.useButton.setClickable(true);
				holder.useButton.setBackgroundResource(R.drawable.btn_set_images);
			}
			
		}

		// An exception anywhere in this block skips the remaining updates for this row, and the
		// row is returned as it stands.
		try {
			
			cardId = gift.getCardId();
			// Converts the compact 14-digit stamp into the dashed form; a null result leaves both
			// texts as they were, including what a recycled row showed before.
			String period = DateUtil.convertDateFormat(gift.getValidPeriod(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
						
			if (period != null) {
				Logger.info("cards", cardId + "");
				holder.cardIdView.setText(cardId);
				holder.validPeriodView.setText(period);
			}
			
			// Looked up by position, not by card id, so the badge stays with the position if the
			// list changes.
			Integer selectedCount = getSelectedCounts().get(position);
			
			if (selectedCount != null && selectedCount == 1) {
				holder.selectedBadge.setVisibility(View.VISIBLE);
			} else {
				holder.selectedBadge.setVisibility(View.GONE);
			}
			
			String vipDays = gift.getVipDays();
			String carDays = gift.getCarDays();
			String heartDays = gift.getHeartNum();
									
			// A section shows only when its string is a whole number above zero. For example, "0"
			// or a non-numeric value hides it and "30" shows "30" plus the days label.
			if(vipDays != null && vipDays.matches("\\d*[1-9]\\d*")){
				holder.vipLayout.setVisibility(View.VISIBLE);
				holder.vipDaysView.setText(vipDays+" "+context.getResources().getString(R.string.card_days));
				holder.vipNameView.setText(gift.getVipName());
				holder.vipNameView.getPaint().setFakeBoldText(true);
				holder.vipDaysView.getPaint().setFakeBoldText(true);
			}else{
				holder.vipLayout.setVisibility(View.GONE);
			}

			// Same check as for vip; a leading zero such as "007" still passes, since only one
			// nonzero digit is required.
			if (carDays != null && carDays.matches("\\d*[1-9]\\d*")) {
				holder.carLayout.setVisibility(View.VISIBLE);				
				holder.carDaysView.setText(carDays + " "+context.getResources().getString(R.string.card_days));
				holder.carNameView.setText(gift.getCarName());
				holder.carNameView.getPaint().setFakeBoldText(true);
				holder.carDaysView.getPaint().setFakeBoldText(true);
			}else{
				holder.carLayout.setVisibility(View.GONE);
			}
			
			// The heart section uses the heart label instead of the days label and has no name
			// view.
			if (heartDays != null && heartDays.matches("\\d*[1-9]\\d*")) {
				holder.heartLayout.setVisibility(View.VISIBLE);
				holder.heartNumView.setText(heartDays + " "+context.getResources().getString(R.string.card_heart));
				holder.heartNumView.getPaint().setFakeBoldText(true);
			}else{
				holder.heartLayout.setVisibility(View.GONE);	
			}
			
		} catch (Exception e) {
		}

		return convertView;
	}


}
