package lottery.engine;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886127;
        public static final int number_separator = 2131886376;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131230995;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131951624;
        public static final int AppTheme_AppBarOverlay = 2131951625;
        public static final int AppTheme_NoActionBar = 2131951626;
        public static final int AppTheme_PopupOverlay = 2131951627;
    }

    public static final class integer {
        private integer() {
        }

        public static final int firstBall = 2131427338;
        public static final int maxBall = 2131427363;
        public static final int noOfBalls = 2131427377;
    }
}
