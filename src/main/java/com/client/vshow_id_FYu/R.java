package com.client.vshow_id_FYu;

public final class R {
    /**
     * Format is 0xPPTTEEEE. 0x7f is the app package, 0x04 the anim type and the low 16 bits the entry,
     * so alpha_in is entry 0 and to_right_out is entry 16 (0x10).
     */
    public static final class anim {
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

    /**
     * Attribute IDs use type byte 0x01, and entries run 0x00 to 0x3d without gaps, 62 in all. Type
     * bytes are assigned per app, so 0x01 here says nothing about another package's resource table.
     */
    public static final class attr {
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

    public static final class bool {
        /**
         * These are IDs only. Read the true or false value with Resources.getBoolean.
         */
        public static final int ga_autoActivityTracking=0x7f0a0000;
        public static final int ga_reportUncaughtExceptions=0x7f0a0001;
    }

    /**
     * Type byte 0x07 marks colours in this app. Entries run 0x0000 to 0x00ce with no gaps, 207 in all.
     * Each field is a compile-time constant, so javac copies the number into every class that reads
     * it. Editing a value here without rebuilding those classes leaves them on the old ID.
     */
    public static final class color {
        /**
         * Every constant is a resource ID, not an ARGB value. Passing it straight to a method that
         * wants a colour, such as TextView.setTextColor(int), paints a colour built from the ID bits:
         * 0x7f070000 reads as alpha 0x7f, roughly half opacity. Resolve it first with
         * Resources.getColor.
         */
        public static final int com_facebook_picker_search_bar_background=0x7f070000;
        public static final int com_facebook_picker_search_bar_text=0x7f070001;
        public static final int com_facebook_blue=0x7f070002;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f070003;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f070004;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f070005;
        public static final int com_facebook_loginview_text_color=0x7f070006;
        public static final int vip_bg=0x7f070007;
        public static final int svip_bg=0x7f070008;
        public static final int new_title_bg=0x7f070009;
        public static final int rank_bg=0x7f07000a;
        public static final int patriarch_bg=0x7f07000b;
        public static final int assistant_bg=0x7f07000c;
        public static final int title_bg=0x7f07000d;
        public static final int title_bg1=0x7f07000e;
        public static final int foreground=0x7f07000f;
        /**
         * song_status_0 to song_status_2 are consecutive (0x10, 0x11, 0x12). A formula like 0x7f070010
         * + n holds only until an entry is inserted before or between them.
         */
        public static final int song_status_0=0x7f070010;
        public static final int song_status_1=0x7f070011;
        public static final int song_status_2=0x7f070012;
        public static final int red_more=0x7f070013;
        public static final int red_host=0x7f070014;
        public static final int card_name=0x7f070015;
        public static final int card_time=0x7f070016;
        public static final int card_id=0x7f070017;
        public static final int host_background=0x7f070018;
        public static final int popular_the_host=0x7f070019;
        public static final int recommend_the_host=0x7f07001a;
        public static final int light_green=0x7f07001b;
        public static final int brown=0x7f07001c;
        public static final int online_text=0x7f07001d;
        public static final int online_number=0x7f07001e;
        public static final int black_bg_left=0x7f07001f;
        public static final int room_number_in=0x7f070020;
        public static final int notify_normal=0x7f070021;
        public static final int notify_pressed=0x7f070022;
        public static final int left_item_normal=0x7f070023;
        public static final int left_item_pressed=0x7f070024;
        public static final int black_bg_right=0x7f070025;
        public static final int golden_font=0x7f070026;
        public static final int username_right=0x7f070027;
        public static final int text_right=0x7f070028;
        public static final int number_right=0x7f070029;
        public static final int follow_bg=0x7f07002a;
        public static final int follow_bg2=0x7f07002b;
        public static final int date_text=0x7f07002c;
        public static final int title_music=0x7f07002d;
        public static final int text_music=0x7f07002e;
        public static final int text2_music=0x7f07002f;
        public static final int text3_music=0x7f070030;
        public static final int red_music=0x7f070031;
        public static final int red_jihuo=0x7f070032;
        public static final int bg_music=0x7f070033;
        public static final int name_music=0x7f070034;
        public static final int singer_music=0x7f070035;
        public static final int bottom_item_bg=0x7f070036;
        public static final int bottom_item_bg2=0x7f070037;
        public static final int bottom_item_text=0x7f070038;
        public static final int bottom_item_text2=0x7f070039;
        /**
         * This is an ID like any other entry. Its value 0x7f07003a is not the zero colour, so it still
         * has to be resolved before use as a colour.
         */
        public static final int transparent=0x7f07003a;
        public static final int sendmblog_item_bg=0x7f07003b;
        public static final int fans_item_bg=0x7f07003c;
        public static final int home_bg=0x7f07003d;
        public static final int home_clear_bg=0x7f07003e;
        public static final int home_clear_bg1=0x7f07003f;
        public static final int viewer_item_bg=0x7f070040;
        public static final int red_pay_text=0x7f070041;
        public static final int black_pay_text=0x7f070042;
        public static final int recharge_warn_black=0x7f070043;
        public static final int pink_red=0x7f070044;
        public static final int gray_no_click=0x7f070045;
        public static final int gift_page_yellow_text=0x7f070046;
        public static final int gift_page_red_text=0x7f070047;
        public static final int gift_page_gray_text=0x7f070048;
        public static final int fans_list_black_name=0x7f070049;
        public static final int fans_list_red_text=0x7f07004a;
        public static final int fans_list_gray_line=0x7f07004b;
        public static final int shallow_white=0x7f07004c;
        public static final int qqblue=0x7f07004d;
        public static final int white=0x7f07004e;
        public static final int black=0x7f07004f;
        public static final int black_transparent=0x7f070050;
        public static final int black_register=0x7f070051;
        public static final int red=0x7f070052;
        public static final int red_transparent=0x7f070053;
        public static final int blue=0x7f070054;
        public static final int gray=0x7f070055;
        public static final int green=0x7f070056;
        public static final int window_bg_white=0x7f070057;
        public static final int gray_line=0x7f070058;
        public static final int black_path_bg=0x7f070059;
        public static final int yellow=0x7f07005a;
        public static final int dark_yellow=0x7f07005b;
        public static final int white_gray=0x7f07005c;
        public static final int white_gray1=0x7f07005d;
        public static final int notice_lst_item_clicked=0x7f07005e;
        public static final int notice_read_title=0x7f07005f;
        public static final int notice_tag_color=0x7f070060;
        public static final int notice_unread_content_color=0x7f070061;
        public static final int notice_read_content_color=0x7f070062;
        public static final int plan_effective_date_color=0x7f070063;
        public static final int deep_gray=0x7f070064;
        public static final int pink=0x7f070065;
        public static final int pink_1=0x7f070066;
        public static final int lightgreen=0x7f070067;
        public static final int orange=0x7f070068;
        public static final int gray_start=0x7f070069;
        public static final int gray_end=0x7f07006a;
        public static final int gray_transtat=0x7f07006b;
        public static final int indianred=0x7f07006c;
        public static final int violet=0x7f07006d;
        public static final int gold=0x7f07006e;
        public static final int lightgrey_start=0x7f07006f;
        public static final int lightgrey_end=0x7f070070;
        public static final int dimgray_start=0x7f070071;
        public static final int dimgray_end=0x7f070072;
        public static final int light=0x7f070073;
        public static final int selC=0x7f070074;
        public static final int rose_red=0x7f070075;
        public static final int lightwhite_start=0x7f070076;
        public static final int lightwhite_end=0x7f070077;
        public static final int blue_start=0x7f070078;
        /**
         * Numbers follow declaration order, not the alphabet. gift_card_item takes 0x79 between
         * blue_start at 0x78 and blue_end at 0x7a, so look entries up by name, never by adding an
         * offset to a neighbour.
         */
        public static final int gift_card_item=0x7f070079;
        public static final int blue_end=0x7f07007a;
        public static final int darkslateblue=0x7f07007b;
        public static final int recharge_text_click_color=0x7f07007c;
        public static final int darkblue=0x7f07007d;
        public static final int hafTran=0x7f07007e;
        public static final int contents_text=0x7f07007f;
        public static final int encode_view=0x7f070080;
        public static final int help_button_view=0x7f070081;
        public static final int help_view=0x7f070082;
        public static final int possible_result_points=0x7f070083;
        public static final int result_image_border=0x7f070084;
        public static final int result_minor_text=0x7f070085;
        public static final int result_points=0x7f070086;
        public static final int result_text=0x7f070087;
        public static final int half_transparent=0x7f070088;
        public static final int sbc_header_text=0x7f070089;
        public static final int sbc_header_view=0x7f07008a;
        public static final int sbc_list_item=0x7f07008b;
        public static final int sbc_layout_view=0x7f07008c;
        public static final int sbc_page_number_text=0x7f07008d;
        public static final int sbc_snippet_text=0x7f07008e;
        public static final int share_text=0x7f07008f;
        public static final int share_view=0x7f070090;
        public static final int status_view=0x7f070091;
        public static final int status_text=0x7f070092;
        /**
         * transparents (0x93) and transparent (0x3a) are separate entries. Each resolves to whatever
         * its own resource defines.
         */
        public static final int transparents=0x7f070093;
        public static final int viewfinder_frame=0x7f070094;
        public static final int viewfinder_laser=0x7f070095;
        public static final int viewfinder_mask=0x7f070096;
        public static final int blue_1=0x7f070097;
        public static final int blue_card=0x7f070098;
        public static final int blue_only=0x7f070099;
        public static final int blue_2=0x7f07009a;
        public static final int blue_3=0x7f07009b;
        public static final int blue_sky=0x7f07009c;
        public static final int green_1=0x7f07009d;
        public static final int green_2=0x7f07009e;
        public static final int green_3=0x7f07009f;
        public static final int white_1=0x7f0700a0;
        public static final int guse=0x7f0700a1;
        public static final int darkgray=0x7f0700a2;
        public static final int transparent_background=0x7f0700a3;
        public static final int no_transparent_background=0x7f0700a4;
        public static final int darkpink=0x7f0700a5;
        public static final int time_zone_color=0x7f0700a6;
        public static final int time_zone_online_num_pink_color=0x7f0700a7;
        public static final int room_menu_fans_text=0x7f0700a8;
        public static final int room_menu_fans_text_click=0x7f0700a9;
        public static final int default_bg_color=0x7f0700aa;
        public static final int pad_room_anchor_name_tv_roomnum_color=0x7f0700ab;
        public static final int pad_room_gray_color=0x7f0700ac;
        public static final int select=0x7f0700ad;
        public static final int pad_room_chat_choose_person_click_color=0x7f0700ae;
        public static final int pad_gift_list_color=0x7f0700af;
        public static final int pad_gift_list_click_color=0x7f0700b0;
        public static final int viewer_list_normal_color=0x7f0700b1;
        public static final int viewer_list_pressed_color=0x7f0700b2;
        public static final int public_menu_name_bg_color=0x7f0700b3;
        public static final int public_menu_name_text_color=0x7f0700b4;
        public static final int black_translucent=0x7f0700b5;
        public static final int bg_help_item=0x7f0700b6;
        public static final int popwindow_cancle=0x7f0700b7;
        public static final int buy_vip_option=0x7f0700b8;
        public static final int buy_vip_orange=0x7f0700b9;
        public static final int buy_vip_purple=0x7f0700ba;
        public static final int buy_vip_red=0x7f0700bb;
        public static final int frame_menu_all_back=0x7f0700bc;
        public static final int menu_list_press=0x7f0700bd;
        public static final int gift_person_list_press=0x7f0700be;
        public static final int gift_person_divider=0x7f0700bf;
        public static final int half_translate=0x7f0700c0;
        public static final int property_title=0x7f0700c1;
        public static final int property_back=0x7f0700c2;
        public static final int notice_back=0x7f0700c3;
        public static final int message_center_divider=0x7f0700c4;
        public static final int email_warning_color=0x7f0700c5;
        public static final int rec_change_text_color=0x7f0700c6;
        public static final int select_month_title_text_color=0x7f0700c7;
        public static final int select_month_cancle_text_color=0x7f0700c8;
        public static final int select_month_list_divider=0x7f0700c9;
        public static final int select_month_text_color=0x7f0700ca;
        public static final int select_month_list_item_text_color=0x7f0700cb;
        public static final int select_month_bg_color=0x7f0700cc;
        public static final int user_message_click_bg_color=0x7f0700cd;
        /**
         * Last entry, 0xce = 206. IDs are reassigned whenever colours are added or removed, so store
         * the name, not this number, in anything that outlives one build. getColorStateList reads a
         * plain colour as well as a state list, so it fits entries whose kind may change.
         */
        public static final int home_clear_selector=0x7f0700ce;
    }

    /**
     * Dimension IDs use type byte 0x06 and run 0x0000 to 0x0048, 73 entries. Names such as two_dip or
     * ten_sp are not checked against anything. The size lives in the resource, and this int is only
     * its ID.
     */
    public static final class dimen {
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

    public static final class integer {
        /**
         * These are IDs only. Read the number itself with Resources.getInteger, not this constant.
         */
        public static final int appid=0x7f0b0000;
        public static final int google_play_services_version=0x7f0b0001;
    }
}
