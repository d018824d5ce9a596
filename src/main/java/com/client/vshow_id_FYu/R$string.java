/*
 * Maps string resource names to the int identifiers that Android's Resources.getString and
 * Context.getString take to fetch text. Each value packs three parts: the top byte 0x7f for the
 * application package, the next byte 0x08 for the string type, and the low sixteen bits for the
 * entry's index within that type. For example, 0x7f080021 is string entry 0x21, which is 33.
 * Callers share no state here; they read a constant and pass it to the resource system, which
 * resolves it against the compiled resource table for the device's current configuration.
 */
package com.client.vshow_id_FYu;

/**
 * The class holds only public static final int fields, so it needs no instance and no setup, and
 * final stops subclassing. Every field has a literal initializer, which makes each one a
 * compile-time constant: javac copies the value into any class that reads it, and such reads can
 * serve as switch case labels. A changed value here therefore reaches callers only when they are
 * recompiled too. An ID that the resource table does not hold makes getString throw
 * Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The two pull-to-refresh label trios share one ordering of IDs. The top trio uses 0x1e for
     * pull, 0x1f for release and 0x20 for refreshing, and the from_bottom trio repeats the pattern
     * at 0x21, 0x22 and 0x23. The refreshing and release fields just below are declared in the
     * opposite order to their IDs. Lookups go by value, so the order in which fields are declared
     * has no effect anywhere in this class.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080021;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080023;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f080022;
    public static final int pull_to_refresh_pull_label = 0x7f08001e;
    public static final int pull_to_refresh_refreshing_label = 0x7f080020;
    public static final int pull_to_refresh_release_label = 0x7f08001f;
    /**
     * trace_appkey, distribution_channel, ga_trackingId and appkey hold 0x1c, 0x1b, 0x1a and 0x1d.
     * Like every field here, each is only the index of a string entry. The text behind it still
     * has to be fetched through the resource system, and it changes with the resource files, not
     * with this class.
     */
    public static final int trace_appkey = 0x7f08001c;
    public static final int distribution_channel = 0x7f08001b;
    /**
     * The com_facebook_ entries fill string indices 0x00 through 0x19 with no gaps. That makes 26
     * entries, running from com_facebook_dialogloginactivity_ok_button at 0x7f080000 to
     * com_facebook_tooltip_default at 0x7f080019. The next slot, 0x1a, belongs to ga_trackingId.
     * Their declaration order here is mixed, so the next index in the run cannot be read from the
     * line below.
     */
    public static final int com_facebook_loginview_log_in_button = 0x7f080002;
    public static final int com_facebook_loginview_log_out_button = 0x7f080001;
    /**
     * pull_to_refresh_tap_label is 0x9e, far from its siblings at 0x1e to 0x23. A shared name
     * prefix says nothing about neighbouring IDs, so this label's ID cannot be worked out from a
     * sibling's by adding an offset.
     */
    public static final int pull_to_refresh_tap_label = 0x7f08009e;
    public static final int ga_trackingId = 0x7f08001a;
    public static final int com_facebook_loginview_log_out_action = 0x7f080005;
    public static final int com_facebook_loginview_cancel_action = 0x7f080006;
    public static final int com_facebook_loginview_logged_in_as = 0x7f080003;
    public static final int com_facebook_logo_content_description = 0x7f080007;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f080009;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f08000a;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f080008;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f080004;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f08000b;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f08000c;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f08000d;
    public static final int com_facebook_picker_done_button_text = 0x7f08000e;
    public static final int com_facebook_choose_friends = 0x7f08000f;
    public static final int com_facebook_nearby = 0x7f080010;
    public static final int com_facebook_requesterror_web_login = 0x7f080014;
    public static final int com_facebook_loading = 0x7f080011;
    public static final int com_facebook_internet_permission_error_title = 0x7f080012;
    public static final int com_facebook_requesterror_password_changed = 0x7f080016;
    public static final int com_facebook_requesterror_reconnect = 0x7f080017;
    public static final int com_facebook_internet_permission_error_message = 0x7f080013;
    public static final int com_facebook_requesterror_relogin = 0x7f080015;
    public static final int com_facebook_tooltip_default = 0x7f080019;
    public static final int com_facebook_requesterror_permissions = 0x7f080018;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080000;
    /**
     * appkey, app_id, app_name, authorities, hello_world and menu_settings hold 0x1d, 0x25, 0x26,
     * 0x27, 0x28 and 0x29. The 0x24 slot between them belongs to umeng_key, which is declared much
     * further down. Reading this class top to bottom therefore does not reveal which index comes
     * next.
     */
    public static final int appkey = 0x7f08001d;
    public static final int app_id = 0x7f080025;
    public static final int app_name = 0x7f080026;
    public static final int hello_world = 0x7f080028;
    public static final int menu_settings = 0x7f080029;
    public static final int authorities = 0x7f080027;
    public static final int visitor = 0x7f08002d;
    /**
     * patriarch (0x192) and patriarch_ (0x189) differ only by the trailing underscore, yet they
     * are separate entries 0x192 − 0x189 = 9 indices apart. Using one in place of the other
     * compiles without error and shows a different string.
     */
    public static final int patriarch = 0x7f080192;
    public static final int patriarch_ = 0x7f080189;
    /**
     * star (0x18a) and family_star (0x194) are distinct entries. The family-related names around
     * here cluster from family at 0x186 through family_honor at 0x196, with level 0x18b to
     * family_home 0x18e in between.
     */
    public static final int star = 0x7f08018a;
    public static final int level = 0x7f08018b;
    public static final int member = 0x7f08018c;
    public static final int person = 0x7f08018d;
    public static final int family_home = 0x7f08018e;
    public static final int join_the_family = 0x7f08018f;
    public static final int new_family = 0x7f080188;
    public static final int all_family = 0x7f080187;
    public static final int family = 0x7f080186;
    public static final int family_star = 0x7f080194;
    public static final int family_rank = 0x7f080195;
    public static final int family_honor = 0x7f080196;
    /**
     * application_successfully 0x19d, family_rich_top_ten 0x19c and family_star_top_ten 0x19b are
     * declared in descending ID order. Together with upgrade_rich 0x1a0, upgrade_star 0x1a1 and
     * upgrade_family 0x1a2 further down, they sit just above the ranking entries day_rank 0x197
     * through super_rank 0x19a.
     */
    public static final int application_successfully = 0x7f08019d;
    public static final int family_rich_top_ten = 0x7f08019c;
    public static final int family_star_top_ten = 0x7f08019b;
    public static final int notice = 0x7f080191;
    public static final int activity_setting_title = 0x7f080124;
    /**
     * The S-prefixed names are used as they stand. Their IDs form one unbroken run, 0x105 through
     * 0x10b, that is split across two places in this class. Five of them are here, S120000 at
     * 0x105 being the lowest, and the other two are S300000 at 0x107 and S100000 at 0x10b after
     * the first blank line.
     */
    public static final int S15000 = 0x7f080108;
    public static final int S40000 = 0x7f080109;
    public static final int S65000 = 0x7f08010a;
    public static final int S210000 = 0x7f080106;
    public static final int S120000 = 0x7f080105;
    public static final int about_the_software = 0x7f080036;
    /**
     * The payment entries step up by one index per line: pay_yinlian 0x37, pay_coin 0x38,
     * pay_five1 0x39, pay_five2 0x3a, pay_success 0x3b and pay_failed 0x3c. about_the_software,
     * just above, holds 0x36. After these come gold_crown 0x3d, all 0x3e (declared in the sorted
     * block), crown 0x3f, user_not_exist 0x40, diamond 0x41, red_heart 0x42 and thailand_china
     * 0x43.
     */
    public static final int pay_yinlian = 0x7f080037;
    public static final int pay_coin = 0x7f080038;
    public static final int pay_five1 = 0x7f080039;
    public static final int pay_five2 = 0x7f08003a;
    /**
     * pay_success (0x3b) and pay_succeeded (0x1f4) are distinct entries, and so are pay_failed
     * (0x3c) and pay_failed_ (0x1f5). Each near-identical pair resolves to different text, so
     * swapping names changes what the user sees even though both compile.
     */
    public static final int pay_success = 0x7f08003b;
    public static final int pay_failed = 0x7f08003c;
    public static final int thailand_china = 0x7f080043;
    public static final int red_heart = 0x7f080042;
    public static final int diamond = 0x7f080041;
    public static final int crown = 0x7f08003f;
    public static final int user_not_exist = 0x7f080040;
    public static final int gold_crown = 0x7f08003d;
    public static final int facebook_login = 0x7f0800f7;
    /**
     * three_month 0x100, six_month 0x101 and twelve_month 0x102 follow directly on month 0xfe and
     * one_month 0xff, which are declared in the sorted block below. coin 0x103 and fifty_thousand
     * 0x104 then continue the run up to the S group, which begins at 0x105.
     */
    public static final int three_month = 0x7f080100;
    public static final int six_month = 0x7f080101;
    public static final int twelve_month = 0x7f080102;
    /**
     * vip_1 is 0x10c, and vip_2 through vip_5, declared near the end, are 0x10d through 0x110. So
     * vip_n equals 0x10b + n for n from 1 to 5; for example, vip_3 = 0x10b + 3 = 0x10e. high_vip_1
     * at 0x111 and high_vip_5 at 0x112 come straight after. This arithmetic holds only for these
     * fields, and only while the resource compiler keeps assigning them these values.
     */
    public static final int vip_1 = 0x7f08010c;
    public static final int buy_car = 0x7f080127;
    public static final int jichu_room = 0x7f080117;
    /**
     * buy_vip_curlevel, buy_vip_left_bracket and buy_vip_right_bracket hold the consecutive IDs
     * 0x11f, 0x120 and 0x121. buy_vip itself is 0x125, buy_vip_success is 0x114, and bug_vip is a
     * separate entry at 0xf9.
     */
    public static final int buy_vip_curlevel = 0x7f08011f;
    public static final int buy_vip_left_bracket = 0x7f080120;
    public static final int buy_vip_right_bracket = 0x7f080121;
    public static final int recharge = 0x7f08012a;
    public static final int buy_now = 0x7f080128;
    public static final int buy_later = 0x7f080129;
    public static final int please_choose_pay = 0x7f0800ac;
    public static final int i = 0x7f0800b5;
    public static final int buy_car_success = 0x7f0801e3;
    public static final int buy_vip = 0x7f080125;
    /**
     * aout_opensles is 0x81, one index after aout_audiotrack at 0x80, which is declared in the
     * sorted block.
     */
    public static final int aout_opensles = 0x7f080081;
    /**
     * The UM-prefixed entries cover 0x218 through 0x225 with no gaps, fourteen values running from
     * UMBreak_Network at 0x218 to UMUpdateCheck at 0x225. 0x225 is the highest ID in this class.
     * The run begins right after umeng_common_icon at 0x217.
     */
    public static final int UMAppUpdate = 0x7f080220;
    public static final int UMBreak_Network = 0x7f080218;
    public static final int UMDialog_InstallAPK = 0x7f080224;
    public static final int UMGprsCondition = 0x7f08021e;
    public static final int UMIgnore = 0x7f080222;
    public static final int UMNewVersion = 0x7f08021a;
    public static final int UMNotNow = 0x7f080221;
    public static final int UMTargetSize = 0x7f08021d;
    public static final int UMToast_IsUpdating = 0x7f080223;
    public static final int UMUpdateCheck = 0x7f080225;
    public static final int UMUpdateContent = 0x7f08021b;
    public static final int UMUpdateNow = 0x7f08021f;
    public static final int UMUpdateSize = 0x7f08021c;
    public static final int UMUpdateTitle = 0x7f080219;

    /**
     * nickname 0x86, username 0x44 and password 0x46 each have a look-alike partner: nick_name
     * 0x1c4, user_name 0x1c3 and user_password 0x1c5. hint_username 0x45 sits between username and
     * password, so 0x44 to 0x46 reads as name, hint and password.
     */
    public static final int nickname = 0x7f080086;
    public static final int username = 0x7f080044;
    public static final int password = 0x7f080046;

    /**
     * From here on the fields run roughly in name order, with the capital-S names first, but their
     * IDs do not follow that order. A new field's value must match what the resource compiler
     * assigned to that name. It cannot be worked out from the neighbouring values in this list.
     */
    public static final int S100000 = 0x7f08010b;
    public static final int S300000 = 0x7f080107;
    /**
     * accept is 0x143 and accept_order_song is 0x142, so name order and ID order run in reverse
     * here. accepted at 0x179 and reject at 0x17a are a separate adjacent pair.
     */
    public static final int accept = 0x7f080143;
    public static final int accept_order_song = 0x7f080142;
    public static final int accepted = 0x7f080179;
    public static final int activate = 0x7f0801c7;
    public static final int activate_success = 0x7f0801cc;
    public static final int add_admin = 0x7f080072;
    public static final int add_admin_who = 0x7f080073;
    /**
     * admin_tiren_success (0x64) and admin_tiren_successs (0x11c) differ by one trailing letter
     * but point to separate entries. admin_tiren_success_who at 0x65 and admin_cancel_jinyan_who
     * at 0x66 follow the first of them directly.
     */
    public static final int admin_cancel_jinyan_who = 0x7f080066;
    public static final int admin_tiren_success = 0x7f080064;
    public static final int admin_tiren_success_who = 0x7f080065;
    public static final int admin_tiren_successs = 0x7f08011c;
    /**
     * all is 0x3e. It falls inside the run of payment and gold_crown entries that are declared
     * near the top of the class.
     */
    public static final int all = 0x7f08003e;
    public static final int all_personal = 0x7f0800d2;
    public static final int all_the_host = 0x7f08002a;
    public static final int anchor = 0x7f0800f8;
    public static final int anchor_level = 0x7f080031;
    public static final int and = 0x7f0801bf;
    public static final int aout_audiotrack = 0x7f080080;
    public static final int assistant = 0x7f080193;
    public static final int back = 0x7f08005f;
    public static final int back_btn_str = 0x7f08009f;
    public static final int back_login__btn_str = 0x7f08004d;
    public static final int bind_email_explain = 0x7f0801b8;
    public static final int bind_email_failed = 0x7f0801bb;
    public static final int bind_email_success = 0x7f0801ba;
    public static final int bind_mobile_success = 0x7f0800ec;
    public static final int binding_phone = 0x7f080033;
    /**
     * btn_cancel (0xce) and cancel (0x154) are separate entries, and so are btn_ok (0xea) and ok
     * (0x153). The ok and cancel IDs are consecutive.
     */
    public static final int btn_cancel = 0x7f0800ce;
    public static final int btn_contine = 0x7f0800e1;
    public static final int btn_ok = 0x7f0800ea;
    public static final int btn_set_network = 0x7f0800cd;
    public static final int bug_vip = 0x7f0800f9;
    public static final int buy_car_month = 0x7f080201;
    public static final int buy_vip_success = 0x7f080114;
    public static final int cancel = 0x7f080154;
    public static final int cancel_follow = 0x7f08009d;
    public static final int cancel_jinyan_room = 0x7f080068;
    public static final int cancel_jinyan_success = 0x7f08006c;
    public static final int cannot_doIt_to_myself = 0x7f080070;
    public static final int cannot_doIt_to_vistor = 0x7f080071;
    public static final int cannot_tiren_admin = 0x7f08011d;
    public static final int cannot_tiren_hostress = 0x7f08006d;
    public static final int cannot_tiren_vip = 0x7f08011e;
    public static final int cappay_prompt_network_unavailable = 0x7f0801a6;
    public static final int carport = 0x7f08014d;
    public static final int change_password = 0x7f080032;
    public static final int change_verifycode = 0x7f08004a;
    public static final int check_parking_wars_hint = 0x7f08015f;
    public static final int check_update = 0x7f080035;
    public static final int checkcode_failed = 0x7f0800f1;
    public static final int checkcode_success = 0x7f0800f0;
    public static final int checked_code_message = 0x7f0800e2;
    public static final int choose_chatting_to = 0x7f0800d1;
    public static final int choose_pay_issue = 0x7f080136;
    public static final int click_login_txt = 0x7f080079;
    public static final int click_to_see_the_video = 0x7f080205;
    public static final int coin = 0x7f080103;
    public static final int coming_room = 0x7f080095;
    public static final int congratulations_you_obtain_recharge_cards = 0x7f080208;
    public static final int consumer_level = 0x7f080030;
    public static final int continue_to_exit = 0x7f08012d;
    public static final int costly = 0x7f0801e7;
    public static final int countries_and_regions = 0x7f0800df;
    public static final int creation_time = 0x7f080190;
    public static final int day_rank = 0x7f080197;
    public static final int days = 0x7f0801c0;
    public static final int dearusers = 0x7f0801ec;
    public static final int del_admin = 0x7f080074;
    public static final int del_admin_who = 0x7f080075;
    public static final int delete = 0x7f0801ea;
    public static final int delete_succeed = 0x7f0801eb;
    public static final int disconnected_from_server = 0x7f0801e0;
    public static final int download_success = 0x7f080175;
    public static final int driving = 0x7f080094;
    public static final int email_verify_text = 0x7f0801fb;
    public static final int email_warning_text = 0x7f0801fa;
    /**
     * empty_no_follow, empty_no_history and empty_no_star are consecutive at 0x145, 0x146 and
     * 0x147. high_vip_say 0x14a, not_vip_say 0x148 and vip_say 0x149 follow right after.
     */
    public static final int empty_no_follow = 0x7f080145;
    public static final int empty_no_history = 0x7f080146;
    public static final int empty_no_star = 0x7f080147;
    public static final int err_network_inactive = 0x7f0800cc;
    public static final int err_sdcard_notfinded = 0x7f08016b;
    public static final int err_url_error = 0x7f080155;
    public static final int expiring_remind_title = 0x7f0801e2;
    public static final int explain = 0x7f08013d;
    public static final int explain_1 = 0x7f08013e;
    public static final int explain_2 = 0x7f08013f;
    public static final int facebook_app_is_not_installed = 0x7f0801b1;
    public static final int family_txt_str = 0x7f0800a8;
    public static final int fans = 0x7f080141;
    /**
     * Field names copy the resource names exactly, case included. fansRank at 0x12b is therefore a
     * different entry from fans_ranking_all_time 0x183, fans_ranking_empty 0x184 and
     * fans_ranking_last_30days 0x182.
     */
    public static final int fansRank = 0x7f08012b;
    public static final int fans_ranking_all_time = 0x7f080183;
    public static final int fans_ranking_empty = 0x7f080184;
    public static final int fans_ranking_last_30days = 0x7f080182;
    public static final int fifty_thousand = 0x7f080104;
    public static final int find_password = 0x7f0801b4;
    public static final int floor_price = 0x7f08014f;
    public static final int follow = 0x7f08009c;
    public static final int forget_pwd = 0x7f0800f6;
    public static final int ge = 0x7f0800bb;
    public static final int get_gift_code = 0x7f080207;
    public static final int get_msg_code_again = 0x7f0800e4;
    public static final int getpay_fail = 0x7f080138;
    public static final int gift_card = 0x7f0801c6;
    public static final int gift_code = 0x7f0801c8;
    public static final int giftcard_car_days = 0x7f0801dc;
    public static final int giftcard_car_name = 0x7f0801da;
    public static final int giftcard_vip_days = 0x7f0801db;
    public static final int giftcard_vip_name = 0x7f0801d9;
    public static final int give_txt_str = 0x7f0800b4;
    public static final int go = 0x7f0801de;
    public static final int grab = 0x7f08014e;
    /**
     * heart (0x15a) and hearts (0x1cf) are separate entries, while no_heart follows heart directly
     * at 0x15b.
     */
    public static final int heart = 0x7f08015a;
    public static final int hearts = 0x7f0801cf;
    public static final int high_txt_str = 0x7f0800a4;
    public static final int high_vip_1 = 0x7f080111;
    public static final int high_vip_5 = 0x7f080112;
    public static final int high_vip_already = 0x7f080115;
    public static final int high_vip_privilege = 0x7f080113;
    public static final int high_vip_say = 0x7f08014a;
    public static final int hint_email = 0x7f0801bd;
    public static final int hint_input_newpassword = 0x7f08007e;
    public static final int hint_input_password = 0x7f08007d;
    public static final int hint_input_password_agin = 0x7f08007f;
    public static final int hint_password = 0x7f080048;
    public static final int hint_username = 0x7f080045;
    public static final int hint_verifycode = 0x7f080049;
    public static final int history_clear = 0x7f0800d5;
    public static final int host = 0x7f080140;
    public static final int hostress_songorder = 0x7f080131;
    public static final int hot_news = 0x7f0801e4;
    public static final int hot_news_quert_failed = 0x7f0801e5;
    public static final int input_check_code_error = 0x7f0800eb;
    public static final int input_phone_error = 0x7f0800e5;
    public static final int input_song_name = 0x7f080133;
    public static final int invite_code = 0x7f080047;
    public static final int invite_isnot_null = 0x7f080054;
    public static final int invite_toshort = 0x7f080159;
    public static final int jinyan_room = 0x7f080069;
    public static final int jinyan_success = 0x7f08006b;
    public static final int least_characters = 0x7f080167;
    public static final int leaving_room = 0x7f080096;
    public static final int loading_login = 0x7f080063;
    public static final int login_btn_str = 0x7f08004c;
    public static final int login_failed = 0x7f080058;
    public static final int login_later_on = 0x7f08005d;
    public static final int login_now = 0x7f08005e;
    public static final int login_success = 0x7f080057;
    public static final int logout = 0x7f08002f;
    public static final int low_tiren_vip = 0x7f08006e;
    public static final int luxury = 0x7f0801e6;
    public static final int luxury_txt_str = 0x7f0800a5;
    public static final int menu_all = 0x7f080078;
    public static final int menu_classification_of_live = 0x7f080076;
    public static final int menu_family = 0x7f080181;
    public static final int menu_home = 0x7f08017e;
    public static final int menu_level_of_singer = 0x7f080077;
    public static final int menu_rank = 0x7f080180;
    public static final int menu_share = 0x7f0801ab;
    public static final int menu_star = 0x7f08017f;
    public static final int message_buy_car_warn = 0x7f08011a;
    public static final int message_buy_vip_warn = 0x7f080119;
    public static final int message_center = 0x7f0801dd;
    public static final int message_do_warn = 0x7f08011b;
    public static final int middle_txt_str = 0x7f0800a3;
    public static final int month = 0x7f0800fe;
    public static final int month_rank = 0x7f080199;
    public static final int more = 0x7f08009a;
    public static final int msg_send_fialed = 0x7f0800e7;
    public static final int msg_send_success = 0x7f0800e6;
    public static final int my_follow = 0x7f08002b;
    public static final int my_history = 0x7f08002c;
    public static final int my_property = 0x7f0801d1;
    public static final int need_buy_vip = 0x7f08012c;
    public static final int new_message = 0x7f0801df;
    public static final int next = 0x7f0801fd;
    public static final int nick_name = 0x7f0801c4;
    public static final int nickname_tolong = 0x7f0801c2;
    public static final int nickname_toshort = 0x7f080157;
    public static final int no_data = 0x7f080185;
    public static final int no_heart = 0x7f08015b;
    public static final int no_search_result = 0x7f080088;
    public static final int normal = 0x7f0801e8;
    public static final int not_get_to_share_information = 0x7f0801c1;
    public static final int not_in_room = 0x7f0800c7;
    public static final int not_know = 0x7f080134;
    public static final int not_open = 0x7f08014b;
    public static final int not_sure_to_exit = 0x7f080203;
    public static final int not_vip_say = 0x7f080148;
    public static final int notification = 0x7f08005b;
    public static final int ok = 0x7f080153;
    public static final int on_hold = 0x7f0801a4;
    public static final int one_month = 0x7f0800ff;
    public static final int online = 0x7f0801ed;
    public static final int open = 0x7f0801e9;
    public static final int opr_selec_from_capture = 0x7f0800d3;
    public static final int opr_selec_from_pick = 0x7f0800d4;
    public static final int or = 0x7f0801aa;
    public static final int order_a_song_ = 0x7f080144;
    /**
     * order_song 0x126, ordersong 0x132, order_a_song_ 0x144 and order_the_song 0x1a7 are four
     * distinct entries. The similar names give no hint of which text each one holds.
     */
    public static final int order_song = 0x7f080126;
    public static final int order_the_song = 0x7f0801a7;
    public static final int ordersong = 0x7f080132;
    public static final int parking_floor_price = 0x7f080151;
    public static final int parking_synchronization_failed = 0x7f080162;
    public static final int passer = 0x7f080062;
    public static final int password_error = 0x7f080055;
    public static final int password_input_not_same = 0x7f080056;
    public static final int password_isnot_null = 0x7f080053;
    public static final int password_toshort = 0x7f080158;
    public static final int pay_credit = 0x7f0800ab;
    public static final int pay_failed_ = 0x7f0801f5;
    public static final int pay_now = 0x7f0801f6;
    public static final int pay_prompt = 0x7f080137;
    public static final int pay_succeeded = 0x7f0801f4;
    public static final int pay_username = 0x7f0800aa;
    public static final int pc_login_user = 0x7f08006f;
    public static final int pcs = 0x7f0800ba;
    public static final int person_fans_num = 0x7f0800db;
    public static final int person_home_age = 0x7f08019e;
    public static final int person_nick_name = 0x7f0800dd;
    public static final int person_room_id = 0x7f0800d7;
    public static final int person_star_level = 0x7f0800da;
    public static final int person_vip_level = 0x7f0800d9;
    public static final int person_wealth_level = 0x7f0800d8;
    public static final int phone_tip_input_invite_code_len_str = 0x7f080051;
    public static final int phone_tip_input_regist_pwd_len_str = 0x7f080050;
    public static final int phone_tip_input_regist_user_len_str = 0x7f08004f;
    public static final int plase_input_check_code = 0x7f0800e3;
    public static final int plase_input_phone = 0x7f0800e0;
    public static final int please_input_verification_code = 0x7f0801f7;
    public static final int please_input_your_gift_codes = 0x7f0801cb;
    public static final int please_login_message = 0x7f08005c;
    public static final int popular_the_host = 0x7f08015e;
    public static final int popular_top_fiveteen = 0x7f08017d;
    public static final int primary_txt_str = 0x7f0800a2;
    public static final int private_news = 0x7f0801f9;
    public static final int progress_bar_description = 0x7f080171;
    public static final int progress_bar_title = 0x7f080170;
    public static final int prompt_anchor_inactive = 0x7f0800de;
    public static final int prompt_delete_history_failed = 0x7f0800d6;
    public static final int prompt_email_invaildate = 0x7f0801bc;
    public static final int prompt_network_inactive = 0x7f0800cb;
    public static final int prompt_noNeedToUpdate = 0x7f080122;
    public static final int prompt_timeout = 0x7f080123;
    public static final int prompt_to_setting_page_failed = 0x7f0800cf;
    public static final int prompt_waitting = 0x7f0800f2;
    public static final int prompt_wifi_inactive = 0x7f0800d0;
    public static final int property_extend = 0x7f0801d8;
    public static final int property_gift = 0x7f0801d3;
    public static final int property_title_right = 0x7f0801d4;
    public static final int property_titlen_name = 0x7f0801d5;
    public static final int property_titlen_operation = 0x7f0801d7;
    public static final int property_titlen_period = 0x7f0801d6;
    public static final int property_tool = 0x7f0801d2;
    public static final int quietly_txt_str = 0x7f0800a1;
    public static final int rank = 0x7f0801a3;
    public static final int recharge_dialog_no = 0x7f080169;
    public static final int recharge_dialog_yes = 0x7f080168;
    public static final int recommend_the_host = 0x7f08015d;
    public static final int recomment_change = 0x7f0801fe;
    public static final int recomment_text = 0x7f080200;
    public static final int recomment_title = 0x7f0801ff;
    public static final int regist_btn_str = 0x7f08004e;
    public static final int regist_new_user_btn_str = 0x7f08004b;
    public static final int register_failed = 0x7f08005a;
    public static final int register_or_login = 0x7f08002e;
    public static final int register_success = 0x7f080059;
    public static final int reject = 0x7f08017a;
    public static final int request_failed = 0x7f08015c;
    public static final int request_song_successful = 0x7f08013b;
    public static final int rich_top_fiveteen = 0x7f08017c;
    public static final int rob_star_txt_str = 0x7f0800a6;
    public static final int room_letter_text = 0x7f080204;
    public static final int room_share = 0x7f0801ac;
    public static final int room_sofa_price_str = 0x7f080152;
    public static final int roomid = 0x7f080087;
    public static final int safe_email = 0x7f0801b5;
    public static final int safe_email_n = 0x7f0801b7;
    /**
     * safe_email 0x1b5, safe_email_y 0x1b6 and safe_email_n 0x1b7 are consecutive, and
     * bind_email_explain 0x1b8 and tx_email 0x1b9 continue the run. The _y and _n fields are
     * declared in the reverse of their ID order.
     */
    public static final int safe_email_y = 0x7f0801b6;
    public static final int say = 0x7f0800b8;
    public static final int say_too_fast = 0x7f08012f;
    public static final int search = 0x7f080083;
    public static final int search_nickname = 0x7f080084;
    public static final int search_room = 0x7f080082;
    public static final int search_roomid = 0x7f080085;
    public static final int seat_synchronization_failed = 0x7f080161;
    public static final int self_room = 0x7f08016a;
    public static final int send = 0x7f0800b9;
    public static final int send_btn_str = 0x7f0800a0;
    public static final int send_email_success = 0x7f0801be;
    public static final int share_to_facebook = 0x7f0801ad;
    public static final int sharing_failed = 0x7f0801b0;
    public static final int sharing_success = 0x7f0801af;
    public static final int skip = 0x7f0801fc;
    public static final int sofa = 0x7f08014c;
    public static final int sofa_floor_price = 0x7f080150;
    public static final int some_word = 0x7f08012e;
    public static final int song_is_null = 0x7f08013a;
    public static final int song_list = 0x7f080176;
    public static final int song_record_list = 0x7f080177;
    public static final int songstatus_0_msg = 0x7f08013c;
    public static final int sorry_current_price_has_changed = 0x7f080160;
    public static final int star_top_fiveteen = 0x7f08017b;
    public static final int str_be_jinyan = 0x7f0800c6;
    public static final int str_cannot_cancel_jinyan = 0x7f0800c4;
    public static final int str_cannot_doIt_room = 0x7f0800c3;
    public static final int str_cannot_jinyan = 0x7f0800c5;
    public static final int str_chat_common = 0x7f080097;
    public static final int str_chat_empty = 0x7f080091;
    public static final int str_chat_hint = 0x7f08008e;
    public static final int str_chat_hint_manager = 0x7f08008f;
    public static final int str_chat_hint_newuser = 0x7f080090;
    public static final int str_chat_loading_data = 0x7f08008d;
    public static final int str_chat_private = 0x7f080098;
    public static final int str_follower = 0x7f08009b;
    public static final int str_gift_empty = 0x7f0800ad;
    public static final int str_gift_num_empty = 0x7f0800ae;
    public static final int str_give_gift = 0x7f0800b2;
    public static final int str_hint_gift_num = 0x7f0800b3;
    public static final int str_list_select_gift = 0x7f0800af;
    public static final int str_not_enough_points = 0x7f0800ca;
    public static final int str_operation_failure = 0x7f0800c8;
    public static final int str_red_null = 0x7f08008b;
    public static final int str_search_empty = 0x7f080092;
    public static final int str_selected_gift = 0x7f0800b1;
    public static final int str_send_chat = 0x7f08008c;
    public static final int str_send_gift = 0x7f0800b0;
    public static final int str_send_successful = 0x7f0800c9;
    public static final int str_spectator = 0x7f080099;
    public static final int str_spectator_gift_giving = 0x7f0800bf;
    public static final int str_spectator_kicked_room = 0x7f0800c2;
    public static final int str_spectator_personal = 0x7f0800bc;
    public static final int str_spectator_prohibit = 0x7f0800c0;
    public static final int str_spectator_public = 0x7f0800bd;
    public static final int str_spectator_relief = 0x7f0800c1;
    public static final int str_spectator_talk = 0x7f0800be;
    public static final int str_super_fans_live = 0x7f08008a;
    public static final int super_rank = 0x7f08019a;
    public static final int sure_to_exit = 0x7f080202;
    public static final int system_messages = 0x7f0801e1;
    public static final int text_start = 0x7f080116;
    public static final int the_current_balance_is_insufficient = 0x7f080165;
    public static final int the_user_may_not_in_the_room = 0x7f080166;
    public static final int third_party_gift_codes = 0x7f080206;
    public static final int time_length = 0x7f0801c9;
    /**
     * By ID the order is time_yesterday 0x1ee, time_today 0x1ef and time_two_day_ago 0x1f0, which
     * is not the order in which they are declared.
     */
    public static final int time_today = 0x7f0801ef;
    public static final int time_two_day_ago = 0x7f0801f0;
    public static final int time_yesterday = 0x7f0801ee;
    public static final int tiren_room = 0x7f080067;
    public static final int tiren_success = 0x7f08006a;
    public static final int titl_person_home = 0x7f0800dc;
    public static final int title_are_you_sure = 0x7f0800e8;
    public static final int title_bind_mobile = 0x7f0800ee;
    public static final int title_buy_vip = 0x7f0800fa;
    public static final int title_buy_vip_warn = 0x7f080118;
    public static final int title_check_checkcode = 0x7f0800ef;
    public static final int title_giveup_message = 0x7f0800e9;
    public static final int to = 0x7f0800b7;
    public static final int too_long_msg = 0x7f080135;
    public static final int tool_txt_str = 0x7f0801d0;
    public static final int tv_cars = 0x7f0800fd;
    public static final int tv_high_vip = 0x7f0800fb;
    public static final int tv_vip = 0x7f0800fc;
    public static final int twitter_login = 0x7f0801a8;
    public static final int two_right = 0x7f0800a9;
    public static final int tx_email = 0x7f0801b9;
    /**
     * The umeng_common_ entries fill 0x209 through 0x217 with no gaps, fifteen values from
     * umeng_common_action_info_exist to umeng_common_icon. The UM-prefixed run near the top picks
     * up at 0x218. umeng_key does not belong to this block; it is at 0x24.
     */
    public static final int umeng_common_action_cancel = 0x7f08020d;
    public static final int umeng_common_action_continue = 0x7f08020c;
    public static final int umeng_common_action_info_exist = 0x7f080209;
    public static final int umeng_common_action_pause = 0x7f08020b;
    public static final int umeng_common_download_failed = 0x7f080213;
    public static final int umeng_common_download_finish = 0x7f080214;
    public static final int umeng_common_download_notification_prefix = 0x7f08020e;
    public static final int umeng_common_icon = 0x7f080217;
    public static final int umeng_common_info_interrupt = 0x7f08020a;
    public static final int umeng_common_network_break_alert = 0x7f080212;
    public static final int umeng_common_patch_finish = 0x7f080215;
    public static final int umeng_common_pause_notification_prefix = 0x7f08020f;
    public static final int umeng_common_silent_download_finish = 0x7f080216;
    public static final int umeng_common_start_download_notification = 0x7f080210;
    public static final int umeng_common_start_patch_notification = 0x7f080211;
    public static final int umeng_key = 0x7f080024;
    public static final int unauthorized = 0x7f0801ae;
    public static final int unbind_mobile_current = 0x7f0800f3;
    public static final int unbind_mobile_failed = 0x7f0800f5;
    public static final int unbind_mobile_success = 0x7f0800f4;
    public static final int unbinding_phone = 0x7f080034;
    /**
     * The update dialog entries run update_dialog_title 0x16c, update_dialog_message 0x16d,
     * update_dialog_agreeMessage 0x16e and update_dialog_disgreeMessage 0x16f. progress_bar_title
     * 0x170 and progress_bar_description 0x171 come next. After them are update_failed 0x172,
     * update_dialog_message_force 0x173 and update_dialog_exitMessage 0x174.
     */
    public static final int update_dialog_agreeMessage = 0x7f08016e;
    public static final int update_dialog_disgreeMessage = 0x7f08016f;
    public static final int update_dialog_exitMessage = 0x7f080174;
    public static final int update_dialog_message = 0x7f08016d;
    public static final int update_dialog_message_force = 0x7f080173;
    public static final int update_dialog_title = 0x7f08016c;
    public static final int update_failed = 0x7f080172;
    /**
     * update_password 0x7a, update_password_success 0x7b and update_password_failed 0x7c are
     * directly followed by hint_input_password 0x7d, hint_input_newpassword 0x7e and
     * hint_input_password_agin 0x7f.
     */
    public static final int update_password = 0x7f08007a;
    public static final int update_password_failed = 0x7f08007c;
    public static final int update_password_success = 0x7f08007b;
    public static final int upgrade_family = 0x7f0801a2;
    public static final int upgrade_rich = 0x7f0801a0;
    public static final int upgrade_star = 0x7f0801a1;
    public static final int user_name = 0x7f0801c3;
    public static final int user_not_login = 0x7f0800ed;
    public static final int user_password = 0x7f0801c5;
    public static final int user_sign = 0x7f0801f3;
    public static final int username_isnot_null = 0x7f080052;
    public static final int username_toshort = 0x7f080156;
    public static final int validity = 0x7f0801ca;
    public static final int verification_code_for_failure = 0x7f0801f8;
    public static final int vip_2 = 0x7f08010d;
    public static final int vip_3 = 0x7f08010e;
    public static final int vip_4 = 0x7f08010f;
    public static final int vip_5 = 0x7f080110;
    public static final int vip_say = 0x7f080149;
    /**
     * warn_nickname_spacing is 0x164 and warn_username_spacing is 0x163, so here too ID order is
     * the reverse of name order.
     */
    public static final int warn_nickname_spacing = 0x7f080164;
    public static final int warn_username_spacing = 0x7f080163;
    public static final int warning_clearhistory = 0x7f0801a5;
    public static final int warning_clearmessage = 0x7f0801f1;
    public static final int warning_email = 0x7f0801f2;
    public static final int wealth_txt_str = 0x7f0800a7;
    public static final int week_rank = 0x7f080198;
    public static final int welcome = 0x7f080093;
    public static final int welcome_passer_login = 0x7f080061;
    public static final int welcome_user_login = 0x7f080060;
    public static final int which_login = 0x7f0801a9;
    public static final int whose_song_record = 0x7f080178;
    public static final int whose_songorder = 0x7f080130;
    public static final int wish_to = 0x7f08019f;
    public static final int without_this_song = 0x7f080139;
    public static final int worth = 0x7f0801ce;
    public static final int worth_coins = 0x7f0801cd;
    /**
     * year at 0x89 sits in a run that begins with search_room 0x82 and continues through search
     * 0x83, search_nickname 0x84, search_roomid 0x85, nickname 0x86, roomid 0x87 and
     * no_search_result 0x88. str_super_fans_live 0x8a follows it.
     */
    public static final int year = 0x7f080089;
    public static final int you = 0x7f0800b6;
    public static final int you_get_a_reward = 0x7f0801b3;
    /**
     * you_get_the_invitation_code 0x1b2 and you_get_a_reward 0x1b3 directly follow
     * facebook_app_is_not_installed at 0x1b1. find_password at 0x1b4 begins the email-related run
     * that follows.
     */
    public static final int you_get_the_invitation_code = 0x7f0801b2;
}
