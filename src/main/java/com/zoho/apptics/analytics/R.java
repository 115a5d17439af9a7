package com.zoho.apptics.analytics;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int reviewConsentBrandingTint = 0x7f040359;
        public static int reviewConsentButtonColor = 0x7f04035a;
    }
    public static final class drawable {
        private drawable() {}
        public static int apptics_consent_tick = 0x7f080056;
        public static int apptics_sheild = 0x7f080062;
    }
    public static final class id {
        private id() {}
        public static int consent_image = 0x7f0900a6;
        public static int customizeButton = 0x7f0900b8;
        public static int desc = 0x7f0900c3;
        public static int logo_image = 0x7f09017a;
        public static int privacy_image = 0x7f0901f9;
        public static int title = 0x7f0902b1;
    }
    public static final class layout {
        private layout() {}
        public static int apptics_review_consent_layout = 0x7f0c0024;
    }
    public static final class style {
        private style() {}
        public static int AppticsConsentPopupTheme = 0x7f110009;
    }
}
