package oms.mmc.fenronia;

public final class R {
    public static final class anim {
        public static final int umcsdk_anim_loading = 2130772009;
    }

    public static final class drawable {
        public static final int fenronia_close;
        public static final int fenronia_login_btn_bg;
        public static final int umcsdk_check_image = 2131231280;
        public static final int umcsdk_load_dot_white = 2131231281;
        public static final int umcsdk_login_btn_bg = 2131231282;
        public static final int umcsdk_mobile_logo = 2131231283;
        public static final int umcsdk_return_bg = 2131231284;
        public static final int umcsdk_fenronia_authbackground = 2131231285;
        public static final int umcsdk_fenronia_btn_normal = 2131231286;
        public static final int umcsdk_fenronia_btn_press = 2131231287;
        public static final int umcsdk_fenronia_loading_bg = 2131231288;
        public static final int umcsdk_fenronia_progress_anim = 2131231289;
        public static final int umcsdk_fenronia_progress_bar_states = 2131231290;
        public static final int umcsdk_uncheck_image = 2131231291;

        static {
            fenronia_close = 2131231175;
            fenronia_login_btn_bg = 2131231176;
        }
    }

    public static final class id {
        public static final int fenronia_view_authority_finish = 2131297066;
        public static final int fenronia_view_baseweb_webview = 2131297067;
        public static final int fenronia_view_bt_one_key_login = 2131297068;
        public static final int fenronia_view_identify_tv = 2131297069;
        public static final int fenronia_view_loading = 2131297070;
        public static final int fenronia_view_loading_parent = 2131297071;
        public static final int fenronia_view_log_image = 2131297072;
        public static final int fenronia_view_login_boby = 2131297073;
        public static final int fenronia_view_login_layout = 2131297074;
        public static final int fenronia_view_navigationbar_back = 2131297075;
        public static final int fenronia_view_navigationbar_back_root = 2131297076;
        public static final int fenronia_view_navigationbar_include = 2131297077;
        public static final int fenronia_view_navigationbar_title = 2131297078;
        public static final int fenronia_view_onkeylogin_loading = 2131297079;
        public static final int fenronia_view_privace_cancel = 2131297080;
        public static final int fenronia_view_privacy_checkbox = 2131297081;
        public static final int fenronia_view_privacy_checkbox_rootlayout = 2131297082;
        public static final int fenronia_view_privacy_ensure = 2131297083;
        public static final int fenronia_view_privacy_include = 2131297084;
        public static final int fenronia_view_privacy_text = 2131297085;
        public static final int fenronia_view_fenronia_navigationbar_root = 2131297086;
        public static final int fenronia_view_fenronia_privacy_rootlayout = 2131297087;
        public static final int fenronia_view_slogan = 2131297088;
        public static final int fenronia_view_tv_per_code = 2131297089;
    }

    public static final class layout {
        public static final int layout_fenronia_dialog_privacy = 2131492983;
        public static final int layout_fenronia_dialog_privacy_land = 2131492984;
        public static final int layout_fenronia_loading_item = 2131492985;
        public static final int layout_fenronia_login = 2131492986;
        public static final int layout_fenronia_navigationbar_item = 2131492987;
        public static final int layout_fenronia_privacy = 2131492988;
        public static final int layout_fenronia_privacy_item = 2131492989;
    }

    public static final class style {
        public static final int ShanYandialogStyle = 2131886389;
    }
}
