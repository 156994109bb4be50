package cubi.rafi.lottosuper;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher = 2131230995;
    }
    public static final class id {
        private id() {}
        public static final int settings = 2131362459;
        public static final int unlock;
        public static final int help;
        public static final int visitWebsite;
        public static final int action_exit;
        public static final int action_share;
        public static final int action_rate_us;
        public static final int action_more_apps;
        public static final int action_clear_data;
        public static final int action_manage_subscription;

        static {
            help = 2131362167;
            unlock = 2131362632;
            visitWebsite = 2131362643;
            action_exit = 2131361855;
            action_share = 2131361870;
            action_rate_us = 2131361868;
            action_more_apps = 2131361866;
            action_clear_data = 2131361851;
            action_manage_subscription = 2131361858;
        }
    }
    public static final class raw {
        private raw() {}
        public static final int description = 2131820547;
    }
    public static final class string {
        private string() {}
        public static final int helpMain;
        public static final int super_34_website_url;
        public static final int app_name;

        static {
            app_name = 2131886127;
            super_34_website_url = 2131886420;
            helpMain = 2131886242;
        }
    }
    public static final class menu {
        private menu() {}
        public static final int main_menu = 2131623957;
    }
}
