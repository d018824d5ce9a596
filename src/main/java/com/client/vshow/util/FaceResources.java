/*
 * Maps bracketed text codes such as "[b/1]" to drawable resources and turns chat text into a
 * SpannableString that shows those codes as images. Each ids array pairs by index with its codes
 * array, and the static blocks merge the four pairs into codeToIdMap once, when the class loads.
 * toSpannable compiles the code pattern and passes it to appendImageSpans. That method looks up
 * each match in codeToIdMap, scales the bitmap to the text size and recurses past each span it
 * sets.
 */
package com.client.vshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.ui.home.GiftSurfaceView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 * 
 * @ClassName: FaceResources 
 *
 */
public class FaceResources {
	
	/**
	 * Paired by index with emoticonCodes: both arrays hold 24 entries, and emoticonIds[i] is the
	 * image for emoticonCodes[i].
	 */
	public final static int[] emoticonIds = new int[] {
		R.drawable.emoticon_01, R.drawable.emoticon_02,
		R.drawable.emoticon_03, R.drawable.emoticon_05,
		R.drawable.emoticon_07, R.drawable.emoticon_08,
		R.drawable.emoticon_09, R.drawable.emoticon_10,
		R.drawable.emoticon_11, R.drawable.emoticon_12,
		R.drawable.emoticon_13, R.drawable.emoticon_14,
		R.drawable.emoticon_15, R.drawable.emoticon_16,
		R.drawable.emoticon_17, R.drawable.emoticon_18,
		R.drawable.emoticon_19, R.drawable.emoticon_21,
		R.drawable.emoticon_22, R.drawable.emoticon_23,
		R.drawable.emoticon_24, R.drawable.emoticon_26,
		R.drawable.emoticon_27, R.drawable.emoticon_28 };

	
	public final static String[] emoticonCodes = new String[] { "[b/1]", "[b/2]", "[b/3]", 		
			"[b/5]", "[b/7]", "[b/8]",
			"[b/9]", "[b/10]", "[b/11]", "[b/12]",				
			"[b/13]", "[b/14]", "[b/15]", "[b/16]", "[b/17]", "[b/18]",
			"[b/19]", "[b/21]", "[b/22]", "[b/23]", "[b/24]", "[b/26]",
			"[b/27]", "[b/28]" 		
		};
	
	/**
	 * stickerIds[i] is the image for stickerCodes[i]; both arrays hold 24 entries.
	 */
	public final static int[] stickerIds = new int[] {
		R.drawable.emoticon_29, R.drawable.emoticon_30, R.drawable.emoticon_31,
		R.drawable.emoticon_32, R.drawable.emoticon_33, R.drawable.emoticon_34, 
		R.drawable.emoticon_35, R.drawable.emoticon_36, R.drawable.emoticon_37, 
		R.drawable.emoticon_38, R.drawable.emoticon_39, R.drawable.emoticon_41,
		R.drawable.emoticon_42, R.drawable.emoticon_44, R.drawable.emoticon_45, 			
		R.drawable.emoticon_46, R.drawable.emoticon_47, R.drawable.emoticon_48, 
		R.drawable.emoticon_49, R.drawable.emoticon_50, R.drawable.emoticon_51, 
		R.drawable.emoticon_52, R.drawable.emoticon_53, R.drawable.emoticon_54 };	
	
	public final static String[] stickerCodes = new String[] { "[b/29]", "[b/30]", "[b/31]",		
		"[b/32]", "[b/33]", "[b/34]",
		"[b/35]", "[b/36]", "[b/37]", "[b/38]",				
		"[b/39]", "[b/41]", "[b/42]", "[b/44]", "[b/45]", "[b/46]",
		"[b/47]", "[b/48]", "[b/49]", "[b/50]", "[b/51]", "[b/52]",
		"[b/53]", "[b/54]" 		
	};
	
	//静态区域的初始化块中负责初始化，Java类只被加载一次，所以能否充值只需要计算一次
	public static int[] payIds = new int[] {
		R.drawable.shop_nailong, R.drawable.shop_taila, R.drawable.shop_rockst1, R.drawable.shop_rockst2, R.drawable.shop_rockst3, R.drawable.shop_rockst4
	};
	
	/**
	 * Paired by index with payIds; both arrays start with six entries, and the static block below
	 * may replace them.
	 */
	public static String[] payCodes = new String[] {
		"[b/55]", "[b/56]", "[a/1]", "[a/2]", "[a/3]","[a/4]"
	};

	static {
		// 非PAY_TH支付类型时只保留前两个
		if (Constants.currentPayType != Constants.PAY_TYPE.PAY_TH) {
			// Static initializers run in text order, so this block runs before the map is filled.
			// When the pay type is not PAY_TH, codeToIdMap only ever receives the two-entry
			// arrays.
			payIds = new int[] { R.drawable.shop_nailong, R.drawable.shop_taila };
			payCodes = new String[] { "[b/55]", "[b/56]" };
		}
	}

	/**
	 * tagIds[i] is the image for tagCodes[i]; both arrays hold 26 entries.
	 */
	public final static int[] tagIds = new int[] {
		R.drawable.rank_miyue, R.drawable.rank_faxian,
		R.drawable.rank_daren, R.drawable.rank_jinglai,
		R.drawable.rank_k, R.drawable.rank_ecard,
		R.drawable.rank_biaobai, R.drawable.rank_christmas,
		R.drawable.rank_newyear, R.drawable.rank_CNYear,
		R.drawable.rank_face, R.drawable.rank_msg,
		R.drawable.rank_X, R.drawable.rank_CY,
		R.drawable.rank_book, R.drawable.rank_guide,
		R.drawable.rank_light, R.drawable.rank_spirit,
		R.drawable.rank_tree, R.drawable.rank_wedding,
		R.drawable.rank_P, R.drawable.rank_FGG, R.drawable.rank_JR,
		R.drawable.rank_RJ, R.drawable.rank_ZD, R.drawable.rank_ZB };
	
	public final static String[] tagCodes = new String[] { "[a/5]", "[a/6]",
			"[a/7]", "[a/8]", "[a/9]", "[a/10]", "[a/11]", "[a/12]", "[a/13]",
			"[a/14]", "[a/15]", "[a/16]", "[a/17]", "[a/18]", "[a/19]",
			"[a/20]", "[a/21]", "[a/22]", "[a/23]", "[a/24]", "[a/25]",
			"[a/26]", "[a/27]", "[a/28]", "[a/29]", "[a/30]" };
	
	/**
	 * Filled once from the four code/id pairs; all the codes are distinct, so no later loop
	 * overwrites an earlier entry.
	 */
	public static Map<String, Integer> codeToIdMap = new HashMap<String, Integer>();
	
	static {
		
		// Each loop indexes the ids array with the same i as its codes array, so the two arrays of
		// a pair must keep the same length and order.
		for(int i = 0; i < emoticonCodes.length; i++) {
			codeToIdMap.put(emoticonCodes[i], emoticonIds[i]);
		}
		
		for(int i = 0; i < stickerCodes.length; i++) {
			codeToIdMap.put(stickerCodes[i], stickerIds[i]);
		}
		
		for(int i = 0; i < payCodes.length; i++) {
			codeToIdMap.put(payCodes[i], payIds[i]);
		}
		
		for(int i = 0; i < tagCodes.length; i++) {
			codeToIdMap.put(tagCodes[i], tagIds[i]);
		}
	}
	public static SpannableString toSpannable(Context context ,String body, int textSize) {
		
		SpannableString spannable = new SpannableString(body);
		// Matches "[", one or more chars other than "[", a "/", one or more chars other than "]",
		// then "]"; every code in the map has this shape.
		Pattern p = Pattern
				.compile("\\[[^\\[]+/[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		
		// Any exception from decoding or scaling is swallowed. appendImageSpans changes spannable
		// in place, so spans set before the exception stay on the returned text.
		try {
			appendImageSpans(context, spannable, p, 0, textSize);
		} catch (Exception e) {
			
		}
		
		return spannable;
	}
	
	/**
	 * Sets at most one span per call, on the first known code that starts at or after startindex,
	 * then recurses from that code's end; unknown codes and ids of 0 are skipped.
	 */
	private static void appendImageSpans(Context context, SpannableString spannable, Pattern p, int startindex, int textSize) {
		Matcher m = p.matcher(spannable);
		
		while (m.find()) {
			String key = m.group();
			// Each recursion restarts a fresh Matcher at 0, so matches before startindex are the
			// spans already placed and are passed over.
			if(m.start() < startindex) {
				continue;
			}
			Integer resId = codeToIdMap.get(key);
			if (resId == null || resId == 0) {
				continue;
			}
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
			// The bitmap is scaled to textSize by textSize so the image sits in the line like a
			// glyph.
			b = GiftSurfaceView.scaleBitmap(b, textSize, textSize);
			if(b != null) {
				ImageSpan span = new ImageSpan(b);
				int end = m.start() + key.length();
				spannable.setSpan(span, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
				// For example, in "hi[b/1][b/2]" the first span covers 2 to 7, and the recursive
				// call starts at 7 to handle "[b/2]".
				if(end < spannable.length()) {
					appendImageSpans(context, spannable, p, end, textSize);
				}
			}
			// Returns after the first known code, whether or not a span was set; any further codes
			// are handled only by the recursive call.
			return;
		}
	}
	

}
