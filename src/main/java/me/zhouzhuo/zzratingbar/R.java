package me.zhouzhuo.zzratingbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int zrb_checked_star_res = 2130970276;
        public static final int zrb_click_enable = 2130970277;
        public static final int zrb_horizontal_spacing = 2130970278;
        public static final int zrb_normal_star_res = 2130970279;
        public static final int zrb_rating = 2130970280;
        public static final int zrb_star_count = 2130970281;
        public static final int zrb_star_dimension = 2130970282;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int default_star_checked = 2131230909;
        public static final int default_star_normal = 2131230910;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820574;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ZzRatingBar = {2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282};
        public static final int ZzRatingBar_zrb_checked_star_res = 0;
        public static final int ZzRatingBar_zrb_click_enable = 1;
        public static final int ZzRatingBar_zrb_horizontal_spacing = 2;
        public static final int ZzRatingBar_zrb_normal_star_res = 3;
        public static final int ZzRatingBar_zrb_rating = 4;
        public static final int ZzRatingBar_zrb_star_count = 5;
        public static final int ZzRatingBar_zrb_star_dimension = 6;

        private styleable() {
        }
    }
}
