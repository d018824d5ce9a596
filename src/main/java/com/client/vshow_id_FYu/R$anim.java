package com.client.vshow_id_FYu;

/**
 * Format is 0xPPTTEEEE. 0x7f is the app package, 0x04 the anim type and the low 16 bits the entry,
 * so alpha_in is entry 0 and to_right_out is entry 16 (0x10).
 */
public final class R$anim {
    public static final int alpha_in=0x7f040000;
    public static final int alpha_out=0x7f040001;
    public static final int country_popupwindow_in=0x7f040002;
    public static final int emailwarn_out=0x7f040003;
    public static final int form_left_in=0x7f040004;
    public static final int form_right_in=0x7f040005;
    public static final int popupwindow_in=0x7f040006;
    public static final int popupwindow_in_from_top=0x7f040007;
    public static final int popupwindow_out=0x7f040008;
    public static final int popupwindow_out_to_top=0x7f040009;
    public static final int progress_loading=0x7f04000a;
    public static final int slide_in_from_bottom=0x7f04000b;
    public static final int slide_in_from_top=0x7f04000c;
    public static final int slide_out_to_bottom=0x7f04000d;
    public static final int slide_out_to_top=0x7f04000e;
    public static final int to_left_out=0x7f04000f;
    public static final int to_right_out=0x7f040010;
}
