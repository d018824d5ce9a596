/*
 * An ImageView whose setImageBitmap passes every bitmap through ImageUtils.toHeadBitmap before
 * showing it.
 */
package com.client.vshow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.client.vshow.util.ImageUtils;
import com.client.vshow.util.Logger;

public class HeadImageView extends ImageView {

	public HeadImageView(Context context) {
		super(context);
	}
	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		try{
			super.setImageBitmap(ImageUtils.toHeadBitmap(bm));
		}catch (Throwable e) {
			Logger.error(e);
		}
	}
	
}
