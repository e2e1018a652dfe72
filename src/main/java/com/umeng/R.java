package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable  {
        private drawable() {
        }

        public static final int umeng_socialize_back_icon = 2131230959;
        public static final int umeng_socialize_btn_bg = 2131230960;
        public static final int umeng_socialize_copy = 2131230961;
        public static final int umeng_socialize_copyurl = 2131230962;
        public static final int umeng_socialize_delete = 2131230963;
        public static final int umeng_socialize_edit_bg = 2131230964;
        public static final int umeng_socialize_menu_default = 2131230966;
        public static final int umeng_socialize_more = 2131230967;
        public static final int umeng_socialize_share_music = 2131230968;
        public static final int umeng_socialize_share_video = 2131230969;
        public static final int umeng_socialize_share_web = 2131230970;

    }

    public static final class id  {
        private id() {
        }

        public static final int progress_bar_parent = 2131296673;
        public static final int root = 2131296751;
        public static final int socialize_image_view = 2131296791;
        public static final int socialize_text_view = 2131296792;
        public static final int umeng_back = 2131296983;
        public static final int umeng_del = 2131296984;
        public static final int umeng_image_edge = 2131296985;
        public static final int umeng_share_btn = 2131296986;
        public static final int umeng_share_icon = 2131296987;
        public static final int umeng_socialize_follow = 2131296988;
        public static final int umeng_socialize_follow_check = 2131296989;
        public static final int umeng_socialize_share_bottom_area = 2131296990;
        public static final int umeng_socialize_share_edittext = 2131296991;
        public static final int umeng_socialize_share_titlebar = 2131296992;
        public static final int umeng_socialize_share_word_num = 2131296993;
        public static final int umeng_socialize_titlebar = 2131296994;
        public static final int umeng_title = 2131296995;
        public static final int umeng_web_title = 2131296996;
        public static final int webView = 2131297018;

    }

    public static final class layout  {
        private layout() {
        }

        public static final int socialize_share_menu_item = 2131493077;
        public static final int umeng_socialize_oauth_dialog = 2131493081;
        public static final int umeng_socialize_share = 2131493082;

    }

    public static final class string  {
        private string() {
        }

        public static final int app_name = 2131689914;
        public static final int umeng_socialize_sharetodouban = 2131690022;
        public static final int umeng_socialize_sharetolinkin = 2131690023;
        public static final int umeng_socialize_sharetorenren = 2131690024;
        public static final int umeng_socialize_sharetosina = 2131690025;
        public static final int umeng_socialize_sharetotencent = 2131690026;
        public static final int umeng_socialize_sharetotwitter = 2131690027;

    }

    public static final class style  {
        private style() {
        }

        public static final int Theme_UMDefault = 2131755381;
        public static final int umeng_socialize_popup_dialog = 2131755530;

    }
}
