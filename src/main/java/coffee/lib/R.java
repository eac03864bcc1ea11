package coffee.lib;

public final class R {
    public static final class anim {
        public static final int popwin_bottom_in = 0x7f050012;
        public static final int popwin_bottom_out = 0x7f050013;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f01010e;
        public static final int ptrAnimationStyle = 0x7f01010a;
        public static final int ptrDrawable = 0x7f010104;
        public static final int ptrDrawableBottom = 0x7f010110;
        public static final int ptrDrawableEnd = 0x7f010106;
        public static final int ptrDrawableStart = 0x7f010105;
        public static final int ptrDrawableTop = 0x7f01010f;
        public static final int ptrHeaderBackground = 0x7f0100ff;
        public static final int ptrHeaderSubTextColor = 0x7f010101;
        public static final int ptrHeaderTextAppearance = 0x7f010108;
        public static final int ptrHeaderTextColor = 0x7f010100;
        public static final int ptrListViewExtrasEnabled = 0x7f01010c;
        public static final int ptrMode = 0x7f010102;
        public static final int ptrOverScroll = 0x7f010107;
        public static final int ptrRefreshableViewBackground = 0x7f0100fe;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01010d;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01010b;
        public static final int ptrShowIndicator = 0x7f010103;
        public static final int ptrSubHeaderTextAppearance = 0x7f010109;
    }
    public static final class color {
        public static final int bg_gray_animation = 0x7f0e0024;
        public static final int bg_gray_light = 0x7f0e0025;
        public static final int black = 0x7f0e0028;
        public static final int channel_goods_gray = 0x7f0e0034;
        public static final int common_layout_bg = 0x7f0e004c;
        public static final int common_list_selector = 0x7f0e004d;
        public static final int common_list_selector_press = 0x7f0e004e;
        public static final int deep_red = 0x7f0e0055;
        public static final int font_blue_light = 0x7f0e006f;
        public static final int font_gray = 0x7f0e0070;
        public static final int font_gray_light = 0x7f0e0071;
        public static final int green = 0x7f0e0076;
        public static final int province_line_border = 0x7f0e009c;
        public static final int red = 0x7f0e009e;
        public static final int share_line = 0x7f0e00ac;
        public static final int toolbar_normal = 0x7f0e00b5;
        public static final int toolbar_selected = 0x7f0e00b6;
        public static final int white = 0x7f0e00c8;
        public static final int yellow = 0x7f0e00c9;
    }
    public static final class drawable {
        public static final int chat_emotion_btn = 0x7f0200ff;
        public static final int chat_pic_btn = 0x7f020100;
        public static final int checkbox_1 = 0x7f020101;
        public static final int checkbox_2 = 0x7f020102;
        public static final int checkbox_selector = 0x7f020103;
        public static final int common_list_line = 0x7f020133;
        public static final int default_ptr_flip = 0x7f02016a;
        public static final int default_ptr_rotate = 0x7f02016b;
        public static final int gray1 = 0x7f0204a7;
        public static final int gua_info_fr = 0x7f0201c0;
        public static final int help_1 = 0x7f0201c9;
        public static final int ic_launcher = 0x7f02020d;
        public static final int indicator_arrow = 0x7f0202b9;
        public static final int left_n = 0x7f0202cc;
        public static final int left_p = 0x7f0202cd;
        public static final int list_selector = 0x7f0202dc;
        public static final int middle_n = 0x7f020326;
        public static final int middle_p = 0x7f020327;
        public static final int pic_loading_150 = 0x7f02035f;
        public static final int right_n = 0x7f020386;
        public static final int right_p = 0x7f020387;
        public static final int state_bar_dot = 0x7f0203c4;
        public static final int state_bar_dot_now = 0x7f0203c5;
        public static final int wechat_share_logo = 0x7f020497;
        public static final int wheel_bg = 0x7f020499;
        public static final int wheel_val = 0x7f02049a;
        public static final int white = 0x7f0204aa;
    }
    public static final class id {
        public static final int both = 0x7f10004b;
        public static final int counpon_tab_leftbar = 0x7f1004e6;
        public static final int counpon_tab_rightbar = 0x7f1004e7;
        public static final int disabled = 0x7f10004c;
        public static final int emoney_tab_middle = 0x7f100511;
        public static final int empty_text = 0x7f100518;
        public static final int fl_inner = 0x7f100b1f;
        public static final int flip = 0x7f100052;
        public static final int help = 0x7f1005e5;
        public static final int history_keywords = 0x7f100b2c;
        public static final int home_notice_layout = 0x7f100455;
        public static final int image = 0x7f10005d;
        public static final int image_action = 0x7f1004d0;
        public static final int image_layout = 0x7f1004cf;
        public static final int image_reset = 0x7f1004d1;
        public static final int image_rotation_left = 0x7f1004d2;
        public static final int image_rotation_right = 0x7f1004d3;
        public static final int image_send = 0x7f1004d4;
        public static final int loading_progressBar = 0x7f1004dd;
        public static final int manualOnly = 0x7f10004d;
        public static final int notification_bar_image = 0x7f100d93;
        public static final int notification_icon = 0x7f100a22;
        public static final int notification_large_icon1 = 0x7f100a29;
        public static final int notification_large_icon2 = 0x7f100d95;
        public static final int notification_text = 0x7f100a24;
        public static final int notification_time = 0x7f100a25;
        public static final int notification_title = 0x7f100a23;
        public static final int order_sell_count_layout = 0x7f10034a;
        public static final int order_tab_all = 0x7f100ad0;
        public static final int order_tab_layout = 0x7f100acf;
        public static final int order_tab_nonpayment = 0x7f100ad3;
        public static final int order_tab_prepaid = 0x7f100ad6;
        public static final int order_tab_unreceipted = 0x7f100ad9;
        public static final int position = 0x7f1004dc;
        public static final int pullDownFromTop = 0x7f10004e;
        public static final int pullFromEnd = 0x7f10004f;
        public static final int pullFromStart = 0x7f100050;
        public static final int pullUpFromBottom = 0x7f100051;
        public static final int pull_to_refresh_image = 0x7f100b20;
        public static final int pull_to_refresh_sub_text = 0x7f100b22;
        public static final int pull_to_refresh_text = 0x7f100b21;
        public static final int rotate = 0x7f100053;
        public static final int state_bar_layout = 0x7f1004e5;
        public static final int tab_all = 0x7f100ad1;
        public static final int tab_all_bar = 0x7f100ad2;
        public static final int tab_left = 0x7f10034b;
        public static final int tab_middle = 0x7f100512;
        public static final int tab_nonpayment = 0x7f100ad4;
        public static final int tab_nonpayment_bar = 0x7f100ad5;
        public static final int tab_prepaid = 0x7f100ad7;
        public static final int tab_prepaid_bar = 0x7f100ad8;
        public static final int tab_right = 0x7f10034d;
        public static final int tab_unreceipted = 0x7f100ada;
        public static final int tab_unreceipted_bar = 0x7f100adb;
        public static final int upush_notification1 = 0x7f100a28;
        public static final int upush_notification2 = 0x7f100d94;
        public static final int view_pager = 0x7f1004db;
        public static final int zoom_controls = 0x7f1004da;
        public static final int zoom_default_image = 0x7f1004d6;
        public static final int zoom_download_notice = 0x7f1004d5;
        public static final int zoom_image = 0x7f1004d9;
        public static final int zoom_progress_bar = 0x7f1004d8;
        public static final int zoom_progress_text = 0x7f1004d7;
    }
    public static final class layout {
        public static final int common_image_crop = 0x7f0400c2;
        public static final int common_image_scan = 0x7f0400c3;
        public static final int common_image_zoom = 0x7f0400c4;
        public static final int common_image_zoom_view = 0x7f0400c5;
        public static final int common_image_zoom_viewpager = 0x7f0400c6;
        public static final int common_loading = 0x7f0400c7;
        public static final int common_state_bar = 0x7f0400c9;
        public static final int counpon_tab = 0x7f0400cc;
        public static final int emoney_inc_tab = 0x7f0400df;
        public static final int empty_view = 0x7f0400e1;
        public static final int help = 0x7f04010e;
        public static final int inc_line_horizontal = 0x7f04013a;
        public static final int inc_line_vertical = 0x7f04013b;
        public static final int inc_tab = 0x7f04013f;
        public static final int need_this_for_maven = 0x7f0401cc;
        public static final int notification_custom_builder = 0x7f0401cf;
        public static final int order_state_tab = 0x7f0401ef;
        public static final int pull_to_refresh_header_vertical = 0x7f0401fd;
        public static final int search_history_item = 0x7f040202;
        public static final int upush_bar_image_notification = 0x7f04026b;
        public static final int upush_notification = 0x7f04026c;
    }
    public static final class string {		 

        public static final int address_add = 0x7f090035;
        public static final int address_del = 0x7f090036;
        public static final int address_edit = 0x7f090037;
        public static final int address_list = 0x7f090038;
        public static final int address_transit = 0x7f090039;
        public static final int app_name = 0x7f09007d;
        public static final int area_list = 0x7f090080;
        public static final int balance_realshop = 0x7f090081;
        public static final int balance_realshopcode = 0x7f090082;
        public static final int comment_publish = 0x7f0900ba;
        public static final int follow_add = 0x7f0900d1;
        public static final int follow_list = 0x7f0900d2;
        public static final int home_advplace = 0x7f0900e2;
        public static final int home_topic = 0x7f0900e3;
        public static final int loading = 0x7f0900f1;
        public static final int member_active = 0x7f0900f3;
        public static final int member_agent_product = 0x7f0900f4;
        public static final int member_agent_product_add = 0x7f0900f5;
        public static final int member_agent_product_manager = 0x7f0900f6;
        public static final int member_agent_seller_info = 0x7f0900f7;
        public static final int member_comment_productlist = 0x7f0900f8;
        public static final int member_coupon_active = 0x7f0900f9;
        public static final int member_coupon_info = 0x7f0900fa;
        public static final int member_emoney_info = 0x7f0900fb;
        public static final int member_emoney_transfer = 0x7f0900fc;
        public static final int member_login = 0x7f0900fd;
        public static final int member_order_cancel = 0x7f0900fe;
        public static final int member_order_list = 0x7f0900ff;
        public static final int member_performance_list = 0x7f090100;
        public static final int member_points_info = 0x7f090101;
        public static final int member_points_transfer = 0x7f090102;
        public static final int member_recommend_gift = 0x7f090103;
        public static final int member_relogin = 0x7f090104;
        public static final int member_signup = 0x7f090105;
        public static final int member_signuptologin = 0x7f090106;
        public static final int order_submit = 0x7f090128;
        public static final int phone_num_info = 0x7f09012e;
        public static final int phone_recharge_history = 0x7f09012f;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f09015a;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f09015b;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f09015c;
        public static final int pull_to_refresh_pull_label = 0x7f09015d;
        public static final int pull_to_refresh_refreshing_label = 0x7f09015e;
        public static final int pull_to_refresh_release_label = 0x7f09015f;
        public static final int share_goods = 0x7f09016f;
        public static final int track_delivery = 0x7f09017c;
        public static final int user_info = 0x7f0901bc;
        public static final int version_update = 0x7f0901bd;
    }
    public static final class style {

        public static final int AppBaseTheme = 0x7f0b00a9;
        public static final int AppTheme = 0x7f0b00aa;
        public static final int agent_list_style = 0x7f0b0190;
        public static final int animations_popup_bottom = 0x7f0b0191;
        public static final int common_item_title = 0x7f0b0199;
        public static final int common_line_bg = 0x7f0b019b;
        public static final int common_list_style = 0x7f0b019d;
        public static final int progress_dialog = 0x7f0b01b8;
        public static final int transparent_activity = 0x7f0b01ce;
    }
	
    public static final class styleable {

        /**
          * Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh = {
            R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor,
            R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart,
            R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance,
            R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling,
            R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    };
}
