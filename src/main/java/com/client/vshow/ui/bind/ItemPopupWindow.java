/*
 * Shows a list of strings in a focusable popup that is as wide as the anchor view, with a
 * transparent background and its own animation. PopupItemAdapter builds the rows, and row clicks
 * go to the listener the caller passes in. The adapter reads selectedIndex and activity from this
 * popup to mark the chosen row.
 */
package com.client.vshow.ui.bind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.client.vshow.R;

import java.util.List;

public class ItemPopupWindow extends PopupWindow
{
	Activity activity;
    private View contentView;
    private ListView listView;
    private View anchorView;
    /**
     * A value of -1 means no row is marked. Any other value is the list position that the adapter
     * marks.
     */
    int selectedIndex = -1;

    public ItemPopupWindow(Activity activity, List<String> items,
             View anchorView, PopupItemClickListener listener)
    {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.wheel_select_main, null);
        listView = (ListView)contentView.findViewById(R.id.wheel_listview);
        PopupItemAdapter adapter = new PopupItemAdapter(this, activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        setContentView(contentView);
        // The width is read once, at construction, so the anchor must already be laid out; an
        // anchor that has not been measured yet reports 0.
        setWidth(anchorView.getWidth());
        // The height follows the list.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTools);
        // Colour 0 is fully transparent, so the popup has no background of its own.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setSelectedIndex(int index)
    {
        // This only stores the index, and the list is not redrawn; rows pick it up the next time
        // the adapter binds them.
        selectedIndex = index;
    }
}
