package cubi.rafi.super34sub;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int button_black = 2131230827;
        public static final int button_orange = 2131230828;
        public static final int ic_launcher = 2131230995;
        public static final int jackpoticon = 2131231013;
    }
    public static final class id {
        private id() {}
        public static final int login = 2131362218;
        public static final int icon = 2131362177;
        public static final int cancel = 2131361920;
        public static final int enter_passcode = 2131362049;
        public static final int message = 2131362256;
        public static final int btn_close = 2131361910;
        public static final int player_view = 2131362377;
        public static final int title = 2131362588;
        public static final int progress_bar = 2131362392;
        public static final int content_holder = 2131361959;
        public static final int linear_layout = 2131362212;
    }
    public static final class layout {
        private layout() {}
        public static final int dialog_passcode = 2131558529;
        public static final int activity_video_player = 2131558506;
        public static final int notification = 2131558600;
    }
    public static final class xml {
        private xml() {}
        public static final int file_paths = 2132082689;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131689472;
    }
    public static final class string {
        private string() {}
        public static final int firebase_database_url = 2131886223;
        public static final int google_api_key = 2131886228;
        public static final int google_app_id = 2131886229;
        public static final int google_crash_reporting_api_key = 2131886230;
        public static final int google_storage_bucket = 2131886231;
        public static final int gcm_defaultSenderId = 2131886226;
        public static final int title_activity_hot7 = 2131886432;
        public static final int project_id = 2131886391;
    }
}
