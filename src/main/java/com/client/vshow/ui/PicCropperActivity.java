/*
 * Lets the user crop a picture given by the "imagePath" extra and saves it as a JPEG, either to
 * the "savePath" extra or to a fixed file name under the temporary picture directory. loadImage
 * decodes the image scaled toward the screen size, hands it with its EXIF data to CropImageView,
 * and wires the save button. Saving crops the image, resizes it to 120 by 120 when either side is
 * larger, writes it and finishes with RESULT_OK.
 */
package com.client.vshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.client.vshow.R;
import com.client.vshow.util.PhoneInfoUtils;
import com.edmodo.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * crop the headerImage
 *
 */
public class PicCropperActivity extends BaseActivity
{

	CropImageView cropView;

	private ExifInterface exif;

	private String imagePath;
	
	private String savePath;
	
	Bitmap croppedBitmap;

	
	/**
	 * When either side exceeds 120, both sides are scaled to exactly 120, each axis by its own
	 * factor. A 240x360 crop gets 0.5 and about 0.333 and becomes 120x120. A bitmap within 120 on
	 * both sides is returned unchanged.
	 */
	private Bitmap resizeBitmap(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Matrix matrix = new Matrix();
		if (w > 120 || h > 120) {
			float scaleW = 120.0f / w;
			float scaleH = 120.0f / h;
			// resize the Bitmap

			matrix.postScale(scaleW, scaleH);

			// recreate the new Bitmap
			return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		}
		return bmp;
	}

	/**
	 * First decodes only the file's dimensions, then builds options for the real decode.
	 * Subsampling applies only when the image exceeds 320x480 in both directions. The factor is
	 * the integer mean of the width and height ratios: 1440x2560 against a 720x1280 screen gives
	 * (2 + 2) / 2 = 2.
	 */
	private static BitmapFactory.Options calculateDecodeOptions(String filePath, int w, int h) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, option);
		int outW = option.outWidth;
		int outH = option.outHeight;
		// set decode options
		option.inDither = false;
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inSampleSize = 1;
		if (outW > 320 && 
				outH > 480) {
			if (w != 0 && h != 0) {
				int scale = (outW / w + outH / h) / 2;
				if (scale >= 1) {
					option.inSampleSize = scale;
				}
			}
		}
		// Cleared so the same options perform a full decode in loadImage.
		option.inJustDecodeBounds = false;

		return option;
	}
	
	private void saveBitmap(Bitmap bm) throws IOException {
		ByteArrayOutputStream baos = null;
		FileOutputStream writer = null;
		try {
			baos = new ByteArrayOutputStream();
			// A quality-100 JPEG is buffered in memory, then copied to the file.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			String fileName = savePath != null ? savePath : (PhoneInfoUtils.getTempPicPath()
					+ "/" + "my_templogo_pic.jpg");
			writer = new FileOutputStream(fileName);
			baos.writeTo(writer);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					// ignore...
				}
			}
			
			// The bitmap is recycled here, so the caller must not draw it after saving.
			if (bm != null && !bm.isRecycled()) bm.recycle();

			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// ignore...
				}
			}
		}
	}

	private void loadImage() throws IOException {
		Bitmap bitmap = null;
		if (bitmap == null) {
			FileInputStream fin = new FileInputStream(imagePath);
			BufferedInputStream in = new BufferedInputStream(fin);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mScreenWidth = dm.widthPixels;
			int mScreenHeight = dm.heightPixels;
			// Options are sized from the screen's pixel dimensions, so large photos are subsampled
			// before they reach the crop view.
			bitmap = BitmapFactory.decodeStream(in, null, 
					calculateDecodeOptions(imagePath, mScreenWidth, mScreenHeight));
		}
		this.cropView = (CropImageView) findViewById(R.id.CropImageView);
		// EXIF data read from the same file is passed along with the bitmap to the crop view.
		this.exif = new ExifInterface(this.imagePath);
		this.cropView.setImageBitmap(bitmap, this.exif);
		cropView.setFixedAspectRatio(true);
		ImageButton saveBtn = (ImageButton) findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cropping, resizing and saving run on the UI thread. A failed save is only
				// printed, and RESULT_OK is set afterwards in either case.
				croppedBitmap = cropView.getCroppedImage();
				croppedBitmap = resizeBitmap(croppedBitmap);
				try {
					saveBitmap(croppedBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_photo);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagePath");
		// savePath may be absent; null makes saveBitmap use its default file.
		savePath = intent.getStringExtra("savePath");
		try {
			loadImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
