package com.client.vshow_id_FYu;

/**
 * Attribute IDs use type byte 0x01, and entries run 0x00 to 0x3d without gaps, 62 in all. Type
 * bytes are assigned per app, so 0x01 here says nothing about another package's resource table.
 */
public final class R$attr {
    /**
     * These IDs name attributes only. A view reads the value through a TypedArray and supplies a
     * default for when a layout or style leaves the attribute unset.
     */
    public static final int show_pictures=0x7f010000;
    public static final int extra_fields=0x7f010001;
    public static final int show_title_bar=0x7f010002;
    public static final int title_text=0x7f010003;
    public static final int done_button_text=0x7f010004;
    public static final int title_bar_background=0x7f010005;
    public static final int done_button_background=0x7f010006;
    public static final int multi_select=0x7f010007;
    public static final int radius_in_meters=0x7f010008;
    public static final int results_limit=0x7f010009;
    public static final int search_text=0x7f01000a;
    public static final int show_search_box=0x7f01000b;
    public static final int confirm_logout=0x7f01000c;
    public static final int fetch_user_info=0x7f01000d;
    public static final int login_text=0x7f01000e;
    public static final int logout_text=0x7f01000f;
    public static final int preset_size=0x7f010010;
    public static final int is_cropped=0x7f010011;
    public static final int gif=0x7f010012;
    public static final int paused=0x7f010013;
    public static final int gifMoviewViewStyle=0x7f010014;
    public static final int hasStickyHeaders=0x7f010015;
    public static final int isDrawingListUnderStickyHeader=0x7f010016;
    public static final int ptrRefreshableViewBackground=0x7f010017;
    public static final int ptrHeaderBackground=0x7f010018;
    public static final int ptrHeaderTextColor=0x7f010019;
    public static final int ptrHeaderSubTextColor=0x7f01001a;
    public static final int ptrMode=0x7f01001b;
    public static final int ptrShowIndicator=0x7f01001c;
    public static final int ptrDrawable=0x7f01001d;
    public static final int ptrDrawableStart=0x7f01001e;
    public static final int ptrDrawableEnd=0x7f01001f;
    public static final int ptrOverScroll=0x7f010020;
    public static final int ptrHeaderTextAppearance=0x7f010021;
    public static final int ptrSubHeaderTextAppearance=0x7f010022;
    public static final int ptrAnimationStyle=0x7f010023;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010024;
    public static final int ptrListViewExtrasEnabled=0x7f010025;
    public static final int ptrRotateDrawableWhilePulling=0x7f010026;
    public static final int ptrAdapterViewBackground=0x7f010027;
    public static final int ptrDrawableTop=0x7f010028;
    public static final int ptrDrawableBottom=0x7f010029;
    public static final int guidelines=0x7f01002a;
    public static final int fixAspectRatio=0x7f01002b;
    public static final int aspectRatioX=0x7f01002c;
    public static final int aspectRatioY=0x7f01002d;
    public static final int imageResource=0x7f01002e;
    public static final int dividerWidth=0x7f01002f;
    public static final int mode=0x7f010030;
    public static final int viewAbove=0x7f010031;
    public static final int viewBehind=0x7f010032;
    public static final int behindOffset=0x7f010033;
    public static final int behindWidth=0x7f010034;
    public static final int behindScrollScale=0x7f010035;
    public static final int touchModeAbove=0x7f010036;
    public static final int touchModeBehind=0x7f010037;
    public static final int shadowDrawable=0x7f010038;
    public static final int shadowWidth=0x7f010039;
    public static final int fadeEnabled=0x7f01003a;
    public static final int fadeDegree=0x7f01003b;
    public static final int selectorEnabled=0x7f01003c;
    /**
     * Last entry, 0x3d = 61. IDs are reassigned when attributes are added or removed, so anything
     * kept across builds must store the name, not this number.
     */
    public static final int selectorDrawable=0x7f01003d;
}
