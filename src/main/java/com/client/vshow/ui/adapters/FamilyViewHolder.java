package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 家族列表中每个item(一个家族)的数据holder.
 * <ul>
 * <li>封面(poster)</li>
 * <li>家族名称(name)</li>
 * <li>创建者(creator)</li>
 * <li>等级(level)</li>
 * <li>主播数与成员数(hostNum, memberNum)</li>
 * </ul>
 */
class FamilyViewHolder {
    /**
     * Filled once when a row is inflated, then reused for every later binding of that row.
     */
    ImageView poster;
    TextView name;
    TextView creator;
    TextView level;
    TextView hostNum;
    TextView memberNum;
}
