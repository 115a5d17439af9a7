package com.zoho.apptics.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int appticsSecondaryTextColor = 2130968631;
        public static int appticsSwitchOffColor = 2130968632;
        public static int appticsSwitchOnColor = 2130968633;
        public static int appticsTextColor = 2130968634;
        public static int appticsToolbarColor = 2130968635;
        public static int appticsToolbarIconColor = 2130968636;
        public static int appticsToolbarTextColor = 2130968637;

        private attr() {
        }
    }

    public static final class color {
        public static int apptics_theme_background = 2131099687;
        public static int apptics_theme_error = 2131099688;
        public static int apptics_theme_errorContainer = 2131099689;
        public static int apptics_theme_inverseOnSurface = 2131099690;
        public static int apptics_theme_inversePrimary = 2131099691;
        public static int apptics_theme_inverseSurface = 2131099692;
        public static int apptics_theme_onBackground = 2131099693;
        public static int apptics_theme_onError = 2131099694;
        public static int apptics_theme_onErrorContainer = 2131099695;
        public static int apptics_theme_onPrimary = 2131099696;
        public static int apptics_theme_onPrimaryContainer = 2131099697;
        public static int apptics_theme_onSecondary = 2131099698;
        public static int apptics_theme_onSecondaryContainer = 2131099699;
        public static int apptics_theme_onSurface = 2131099700;
        public static int apptics_theme_onSurfaceVariant = 2131099701;
        public static int apptics_theme_onTertiary = 2131099702;
        public static int apptics_theme_onTertiaryContainer = 2131099703;
        public static int apptics_theme_outline = 2131099704;
        public static int apptics_theme_outlineVariant = 2131099705;
        public static int apptics_theme_primary = 2131099706;
        public static int apptics_theme_primaryContainer = 2131099707;
        public static int apptics_theme_scrim = 2131099708;
        public static int apptics_theme_secondary = 2131099709;
        public static int apptics_theme_secondaryContainer = 2131099710;
        public static int apptics_theme_shadow = 2131099711;
        public static int apptics_theme_surface = 2131099712;
        public static int apptics_theme_surfaceTint = 2131099713;
        public static int apptics_theme_surfaceVariant = 2131099714;
        public static int apptics_theme_tertiary = 2131099715;
        public static int apptics_theme_tertiaryContainer = 2131099716;

        private color() {
        }
    }

    public static final class drawable {
        public static int apptics_ic_back_arrow = 2131230809;

        private drawable() {
        }
    }

    public static final class id {
        public static int crash_group = 2131296434;
        public static int logs_group = 2131296636;
        public static int root_view = 2131296785;
        public static int share_crash_desc = 2131296832;
        public static int share_crash_switch = 2131296833;
        public static int share_crash_title = 2131296834;
        public static int share_email_desc = 2131296835;
        public static int share_email_switch = 2131296836;
        public static int share_email_title = 2131296837;
        public static int share_logs_desc = 2131296838;
        public static int share_logs_switch = 2131296839;
        public static int share_logs_title = 2131296840;
        public static int share_stats_desc = 2131296843;
        public static int share_stats_switch = 2131296844;
        public static int share_stats_title = 2131296845;
        public static int toolbar = 2131296951;
        public static int toolbar_back_action = 2131296952;
        public static int toolbar_title = 2131296953;
        public static int user_stats_group = 2131296990;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_apptics_analytics_settings = 2131492893;
        public static int apptics_widget = 2131492901;

        private layout() {
        }
    }

    public static final class string {
        public static int apptics_crash_consent_desc = 2131755044;
        public static int apptics_crash_consent_opt1 = 2131755045;
        public static int apptics_crash_consent_opt2 = 2131755046;
        public static int apptics_crash_consent_opt3 = 2131755047;
        public static int apptics_crash_consent_title = 2131755048;
        public static int apptics_dialog_no = 2131755049;
        public static int apptics_dialog_yes = 2131755050;
        public static int apptics_privacy_onboarding_button_title_reviewprivacy = 2131755070;
        public static int apptics_privacy_onboarding_description = 2131755071;
        public static int apptics_privacy_onboarding_label = 2131755072;
        public static int apptics_settings_crash_desc = 2131755078;
        public static int apptics_settings_crash_title = 2131755079;
        public static int apptics_settings_email_desc = 2131755080;
        public static int apptics_settings_email_title = 2131755081;
        public static int apptics_settings_logs_desc = 2131755082;
        public static int apptics_settings_logs_title = 2131755083;
        public static int apptics_settings_stats_desc = 2131755084;
        public static int apptics_settings_stats_title = 2131755085;
        public static int apptics_user_permission_desc = 2131755090;
        public static int apptics_user_permission_opt1 = 2131755091;
        public static int apptics_user_permission_opt2 = 2131755092;
        public static int apptics_user_permission_opt3 = 2131755093;
        public static int apptics_user_permission_title = 2131755094;
        public static int settings_title = 2131755227;

        private string() {
        }
    }

    public static final class style {
        public static int AppticsSettingsTheme = 2131820556;
        public static int AppticsSwitchStyle = 2131820557;

        private style() {
        }
    }
}
