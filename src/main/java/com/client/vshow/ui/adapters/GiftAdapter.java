/*
 * Shows gifts in a list where each row's highlight comes from selectionStates, a map from row
 * position to a state value: 0 draws a transparent background and any other value draws the
 * highlight drawable. Callers either rebuild the map with initSelection, which zeroes every
 * current position, or supply their own through setSelectionStates. Thumbnails are read straight
 * from FileCache when a cached file exists, and otherwise load asynchronously through the shared
 * image loader.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.FileCache;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.GiftItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private List<GiftItem> gifts;

    /**
     * Keys are row positions; values are 0 for unselected and nonzero for selected.
     */
    private Map<Integer, Integer> selectionStates;

    private DisplayImageOptions imageOptions;

    public GiftAdapter(Context context, List<GiftItem> giftList) {
        this.context = context;
        gifts = giftList;
        // Must run after gifts is assigned, because it sizes the map from that list; with a null
        // or empty list the map stays empty.
        initSelection();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 将所有选择状态初始化为0
     */
    public void initSelection() {
        selectionStates = new HashMap<Integer, Integer>();
        if (gifts != null && gifts.size() > 0) {
            for (int i = 0; i < gifts.size(); ++i) {
                selectionStates.put(i, 0);
            }
        }
    }

    /**
     * Leaves selectionStates untouched, so a list of a different size needs initSelection or
     * setSelectionStates as well; positions without a key render unhighlighted.
     */
    public void setGifts(List<GiftItem> gifts) {
        this.gifts = gifts;
    }

    /**
     * 更新选择状态
     * 
     * @param selectionState_
     */
    public void setSelectionStates(Map<Integer, Integer> selectionState_) {
        // Stores the caller's map itself, so later changes the caller makes to it show up on the
        // next redraw.
        this.selectionStates = selectionState_;
    }

    /**
     * 返回礼物列表
     * 
     * @return List<GiftItem> 返回礼物
     */
    public List<GiftItem> getGifts() {
        return gifts;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemViewHolder holder;
        if (convertView == null) {
            holder = new GiftItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_gift_plus, null);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.list_item_gift_container);
            holder.phoneImage = (ImageView) convertView
                    .findViewById(R.id.list_item_gift_image_phone);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.list_item_gift_image);
            holder.nameLabel = (TextView) convertView
                    .findViewById(R.id.list_item_rank_nickname);
            holder.priceLabel = (TextView) convertView
                    .findViewById(R.id.list_item_gift_price);
            convertView.setTag(holder);
        }
        holder = (GiftItemViewHolder) convertView.getTag();

        // 设置item的select状态
        try {
            // A position missing from the map yields null, and unboxing it for the == 0 test
            // throws; the catch turns that, or a null map, into a transparent background. For
            // example, with 5 gifts but a map built for 3, position 4 is drawn unhighlighted.
            if (this.selectionStates.get(position) == 0) {
                holder.container
                        .setBackgroundColor(android.graphics.Color.TRANSPARENT);
            } else {
                holder.container.setBackgroundResource(R.drawable.gift_bg_hl);
            }
        } catch (Exception e) {
            holder.container
                    .setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

        holder.nameLabel.setText(gifts.get(position).getName());
        holder.priceLabel.setText(gifts.get(position).getPrice());

        String thumbUrl = "http://images.example/yshow/" + gifts.get(position).getPic();
        String phoneThumbUrl = "http://images.example/yshow/"
                + gifts.get(position).getPicPhone();
        Logger.debug(thumbUrl);
        Logger.debug(phoneThumbUrl);

        // 手机版图片已缓存时，记录其url
        if (FileCache.getCachedFile(phoneThumbUrl) != null) {
            // The phone-version URL is kept as the tag of phoneImage only when that image is
            // already cached.
            holder.phoneImage.setTag(phoneThumbUrl);
        }
        // 优先使用缓存的缩略图，否则异步加载
        File f = FileCache.getCachedFile(thumbUrl);
        // A cached thumbnail is decoded synchronously during this call; otherwise the loader
        // fetches the URL with memory and disc caching.
        if (f != null && f.exists()) {
            Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
            holder.image.setImageBitmap(b);
        } else {
            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage(thumbUrl, holder.image,
                            imageOptions);
        }

        return convertView;
    }

}
