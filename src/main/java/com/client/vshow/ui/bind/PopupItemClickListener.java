package com.client.vshow.ui.bind;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;

/**
 * Handles a tap in the area-code list. It moves the highlight from the previous row to the tapped
 * one, copies that row's text into areaCodeInput and closes areaPopup.
 */
class PopupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BindMobileActivity activity;

    PopupItemClickListener(BindMobileActivity bindMobileActivity)
    {
        super();
        activity = bindMobileActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // An areaIndex of -1 means no row has been selected yet, and a row scrolled off screen has
        // no view (the children are the visible rows only), so there is no highlight to clear.
        View preView = adapterView.getChildAt(activity.areaIndex - adapterView.getFirstVisiblePosition());
        if(activity.areaIndex != -1 && preView != null)
        {
            ImageView preImageView = (ImageView)preView.findViewById(R.id.wheel_item_selected);
            TextView preTextView = (TextView)preView.findViewById(R.id.wheel_item_text);
            preTextView.setTextColor(activity.getResources().getColor(R.color.color_black));
            preImageView.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView)view.findViewById(R.id.wheel_item_selected);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView)view.findViewById(R.id.wheel_item_text);
        textView.setTextColor(activity.getResources().getColor(R.color.color_common));
        // Recorded only after the old row is cleared, so the next tap can find and reset it.
        activity.areaIndex = position;
        activity.areaCodeInput.setText(textView.getText()); 

        activity.areaPopup.dismiss();
    }
}
