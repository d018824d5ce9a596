/*
 * Supplies the rows for the popup's list. Each row shows one string, and the row whose position
 * equals the popup's selectedIndex gets a check mark and the accent colour. A null list gives zero
 * rows.
 */
package com.client.vshow.ui.bind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;

import java.util.List;

class PopupItemAdapter extends BaseAdapter
{

    private List<String> items;
    private LayoutInflater inflater;
    /**
     * This is read on every bind, for selectedIndex and for the activity's resources that supply
     * the row colours.
     */
    final ItemPopupWindow popup;

    public PopupItemAdapter(ItemPopupWindow popupWindow, Context context, List objects)
    {
        super();
        popup = popupWindow;
        inflater = LayoutInflater.from(context);
        items = objects;
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position)
    {
        // Row ids are simply list positions.
        return position;
    }

    public View getView(int position, View contentView, ViewGroup parent)
    {
        // A recycled row is reused as it is, so it may still carry the previous row's highlight.
        // That is why both branches below set the image and the colour every time.
        if(contentView == null)
            contentView = inflater.inflate(R.layout.wheel_item, null);
        TextView textView = (TextView)contentView.findViewById(R.id.wheel_item_text);
        ImageView selectImageView = (ImageView)contentView.findViewById(R.id.wheel_item_selected);
        // For example, with selectedIndex 2, row 2 shows the check and the accent colour, while
        // rows 0, 1 and 3 stay black with no check.
        if(popup.selectedIndex != -1 && position == popup.selectedIndex)
        {
            // Only the selected row gets the check mark and the accent colour;
            // any other row, a reused one too, has them taken off.
            selectImageView.setVisibility(View.VISIBLE);
            textView.setTextColor(popup.activity.getResources().getColor(R.color.color_common));
        }
        else
        {
            selectImageView.setVisibility(View.GONE);
            textView.setTextColor(popup.activity.getResources().getColor(R.color.color_black));
        }
        textView.setText(items.get(position));
        return contentView;
    }
}
