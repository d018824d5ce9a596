/*
 * Feeds a list of Family records to an AdapterView, one row per family showing a poster, name,
 * creator, level, host count and member count. Each row view is inflated once, and its child views
 * are cached in a FamilyViewHolder stored as the view's tag, so recycled rows skip the lookups.
 * Posters load asynchronously through the application-wide image loader, using the options built
 * in the constructor.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.vo.Family;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FamilyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Family> families;
    private DisplayImageOptions imageOptions;

    /**
     * 构造函数
     * 
     * @param context
     * @param families
     *            需要使用的数据
     */
    public FamilyAdapter(Context context, List<Family> families) {
        super();
        setFamilies(families);
        inflater = LayoutInflater.from(context);
        // One placeholder drawable covers loading, an empty URI and failure; images are cached in
        // memory only, and RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_image)
                .showImageForEmptyUri(R.drawable.loading_image)
                .showImageOnFail(R.drawable.loading_image).cacheInMemory(true)
                .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Only swaps the list reference; rows redraw once the caller invokes notifyDataSetChanged.
     */
    public void setFamilies(List<Family> families) {
        this.families = families;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getView is not reached for
        // it.
        return families == null ? 0 : families.size();
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyViewHolder holder;
        // 如果 convertView为空，则创建一个新的convertView，否者是直接取得convertView
        if (convertView == null) {
            holder = new FamilyViewHolder();
            convertView = inflater.inflate(R.layout.list_item_family, null,
                    false);
            holder.poster = (ImageView) convertView
                    .findViewById(R.id.list_item_family_poster);
            holder.name = (TextView) convertView
                    .findViewById(R.id.list_item_rank_nickname);
            holder.creator = (TextView) convertView
                    .findViewById(R.id.list_item_family_creator);
            holder.level = (TextView) convertView
                    .findViewById(R.id.home_family_level);
            holder.hostNum = (TextView) convertView
                    .findViewById(R.id.list_item_family_hostnum);
            holder.memberNum = (TextView) convertView
                    .findViewById(R.id.list_item_family_members);
            convertView.setTag(holder);
        }
        // Reads the holder back for both new and recycled views, since the branch above has just
        // stored it as the tag.
        holder = (FamilyViewHolder) convertView.getTag();
        if (families != null) {
            Family family = families.get(position);
            holder.name.setText(family.getName());
            holder.creator.setText(family.getCreator());
            holder.level.setText(family.getLevel());
            holder.hostNum.setText(String.valueOf(family.getHostNum()));
            holder.memberNum.setText(String.valueOf(family.getMemberNum()));
            // The poster field is appended to a fixed image host prefix, so it is expected to be a
            // relative path.
            String posterUrl = "http://images.example/" + family.getPoster();
            BaseApplication.getInstance().getImageLoader()
                    .displayImage(posterUrl, holder.poster, imageOptions);
        }
        return convertView;
    }

}
