package com.zoho.apptics.rateus;

public final class R {
    private R() {}

    public static final class string {
        public static int apptics_rate_us_desc = 2131755073;
        public static int apptics_rate_us_do_rate = 2131755074;
        public static int apptics_rate_us_feedback = 2131755075;
        public static int apptics_rate_us_later = 2131755076;
        public static int apptics_rate_us_title = 2131755077;

        private string() {}
    }
}
