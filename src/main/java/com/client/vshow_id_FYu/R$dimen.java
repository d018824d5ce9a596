package com.client.vshow_id_FYu;

/**
 * Dimension IDs use type byte 0x06 and run 0x0000 to 0x0048, 73 entries. Names such as two_dip or
 * ten_sp are not checked against anything. The size lives in the resource, and this int is only
 * its ID.
 */
public final class R$dimen {
    /**
     * Use Resources.getDimensionPixelSize for a whole pixel count; it rounds, and any nonzero size
     * comes back as at least 1 px. Use getDimension for a float. Both convert dp and sp for the
     * current display.
     */
    public static final int com_facebook_picker_place_image_size=0x7f060000;
    public static final int com_facebook_picker_divider_width=0x7f060001;
    public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f060002;
    public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f060003;
    public static final int com_facebook_loginview_padding_left=0x7f060004;
    public static final int com_facebook_loginview_padding_right=0x7f060005;
    public static final int com_facebook_loginview_padding_top=0x7f060006;
    public static final int com_facebook_loginview_padding_bottom=0x7f060007;
    public static final int com_facebook_loginview_compound_drawable_padding=0x7f060008;
    public static final int com_facebook_loginview_text_size=0x7f060009;
    public static final int com_facebook_profilepictureview_preset_size_small=0x7f06000a;
    public static final int com_facebook_profilepictureview_preset_size_normal=0x7f06000b;
    public static final int com_facebook_profilepictureview_preset_size_large=0x7f06000c;
    public static final int com_facebook_tooltip_horizontal_padding=0x7f06000d;
    public static final int base_title_height=0x7f06000e;
    public static final int two_dip=0x7f06000f;
    public static final int three_dip=0x7f060010;
    public static final int four_dip=0x7f060011;
    public static final int five_dip=0x7f060012;
    public static final int six_dip=0x7f060013;
    public static final int eight_dip=0x7f060014;
    public static final int ten_dip=0x7f060015;
    /**
     * fifteen is numbered between eight_dip and seven_dip. Numbering follows declaration only, so
     * no size can be inferred from an entry's position.
     */
    public static final int fifteen=0x7f060016;
    public static final int seven_dip=0x7f060017;
    public static final int twenty_dip=0x7f060018;
    public static final int twenty_two_dip=0x7f060019;
    public static final int twenty_five_dip=0x7f06001a;
    public static final int thirty_dip=0x7f06001b;
    public static final int forty_dip=0x7f06001c;
    public static final int fifty_dip=0x7f06001d;
    public static final int sixty_dip=0x7f06001e;
    public static final int activity_horizontal_margin=0x7f06001f;
    public static final int activity_vertical_margin=0x7f060020;
    public static final int pad_alipay_selected_amount_padding_left=0x7f060021;
    public static final int pad_alipay_selected_amount_padding_right=0x7f060022;
    public static final int pad_alipay_selected_amount_height=0x7f060023;
    public static final int ten_sp=0x7f060024;
    public static final int extra_small_txt_size=0x7f060025;
    public static final int small_txt_size=0x7f060026;
    public static final int base_txt_size=0x7f060027;
    public static final int median_txt_size=0x7f060028;
    public static final int big_txt_size=0x7f060029;
    public static final int indicator_right_padding=0x7f06002a;
    public static final int indicator_corner_radius=0x7f06002b;
    public static final int indicator_internal_padding=0x7f06002c;
    public static final int header_footer_left_right_padding=0x7f06002d;
    public static final int header_footer_top_bottom_padding=0x7f06002e;
    public static final int shadow_width=0x7f06002f;
    public static final int slidingmenu_offset=0x7f060030;
    public static final int phone_login_padding_Left=0x7f060031;
    public static final int phone_login_padding_Right=0x7f060032;
    public static final int phone_login_padding_Top=0x7f060033;
    public static final int phone_login_input_height=0x7f060034;
    public static final int phone_register_input_height=0x7f060035;
    public static final int phone_login_tv_margin_left=0x7f060036;
    public static final int phone_login_et_margin_left=0x7f060037;
    public static final int phone_input_input_verify_code_height=0x7f060038;
    public static final int phone_input_verify_code_margin_top=0x7f060039;
    public static final int phone_input_et_verify_code_width=0x7f06003a;
    public static final int viewer_list_item_height=0x7f06003b;
    public static final int hundred_ten_dip=0x7f06003c;
    public static final int phone_but_change_verify_code_height=0x7f06003d;
    public static final int phone_but_change_verify_code_padding=0x7f06003e;
    public static final int text_size_big_max=0x7f06003f;
    public static final int text_size_big_mid=0x7f060040;
    public static final int text_size_big_min=0x7f060041;
    public static final int text_size_middle_max=0x7f060042;
    public static final int text_size_middle_mid=0x7f060043;
    public static final int text_size_middle_min=0x7f060044;
    public static final int text_size_small_max=0x7f060045;
    public static final int text_size_small_14=0x7f060046;
    public static final int text_size_small_mid=0x7f060047;
    /**
     * Last entry, 0x48 = 72. This int is not a text size and must not go to setTextSize directly.
     */
    public static final int text_size_small_twelve=0x7f060048;
}
