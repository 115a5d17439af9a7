package com.zoho.apptics.appupdates;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int appticsAlertIconColor = 0x7f040034;
        public static int appticsRemindAndIgnoreActionButtonColor = 0x7f040036;
        public static int appticsUpdateActionButtonColor = 0x7f04003e;
        public static int appticsUpdateActionButtonTextColor = 0x7f04003f;
    }
    public static final class color {
        private color() {}
        public static int apptics_update_icon_color = 0x7f060045;
    }
    public static final class drawable {
        private drawable() {}
        public static int version_alert_box = 0x7f0800fa;
        public static int version_alert_update_shape = 0x7f0800fb;
    }
    public static final class id {
        private id() {}
        public static int actions = 0x7f09004a;
        public static int alert_desc = 0x7f090051;
        public static int ignore = 0x7f09013e;
        public static int remind_later = 0x7f090209;
        public static int update = 0x7f0902da;
        public static int version_alert_desc = 0x7f0902e2;
        public static int version_alert_icon = 0x7f0902e3;
        public static int version_alert_title = 0x7f0902e4;
    }
    public static final class layout {
        private layout() {}
        public static int version_alert = 0x7f0c00b0;
    }
    public static final class style {
        private style() {}
        public static int AppticsInAppUpdatePopupTheme = 0x7f11000b;
    }
}
