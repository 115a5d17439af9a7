package com.zoho.snmpbrowser;

/** Application resource IDs. */
@SuppressWarnings("all")
public final class R {

    private R() {}

    public static final class anim {
        public static int anim_expand_set_layout = 2130968588;
        public static int anim_hide_desc = 2130968589;
        public static int anim_hide_set_layout = 2130968590;
        public static int expand_desc = 2130968607;
        public static int shake_anim = 2130968612;
        public static int slide_in_right = 2130968613;
        public static int slide_out_left = 2130968614;
        public static int slide_out_right = 2130968615;

        private anim() {}
    }

    public static final class array {
        public static int auth_array = 2130903040;
        public static int nav_items_array = 2130903041;
        public static int path_array = 2130903042;
        public static int priv_array = 2130903043;
        public static int secname_array = 2130903044;
        public static int version_array = 2130903045;

        private array() {}
    }

    public static final class attr {
        public static int font_name = 2130772452;

        private attr() {}
    }

    public static final class color {
        public static int color_accent = 2131099735;
        public static int color_divider = 2131099736;
        public static int color_fab_grey = 2131099737;
        public static int color_fab_grey_ripple = 2131099738;
        public static int color_fab_ripple = 2131099739;
        public static int color_host_not_reachable = 2131099740;
        public static int color_host_reachable = 2131099741;
        public static int color_list_header = 2131099742;
        public static int color_nav_default = 2131099743;
        public static int color_primary = 2131099744;
        public static int color_primary_dark = 2131099745;
        public static int color_primary_text = 2131099746;
        public static int color_secondary_text = 2131099747;
        public static int color_text_base = 2131099748;
        public static int color_tint_delete = 2131099749;
        public static int color_tint_edit = 2131099750;
        public static int exittext_background = 2131099806;
        public static int foreground_material_light = 2131099808;
        public static int ic_launcher_background = 2131099811;
        public static int link_color = 2131099812;
        public static int linked_in_brand_color = 2131099813;
        public static int list_secondary_text = 2131099814;
        public static int list_thirdnary_text = 2131099815;
        public static int navigation_selector = 2131100289;
        public static int node_icon_tint = 2131100290;
        public static int settings_text_content_light = 2131100309;
        public static int text_val = 2131100319;
        public static int translucent_background = 2131100322;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int fab_margin = 2131165333;
        public static int fab_size = 2131165334;
        public static int fab_small_size = 2131165335;
        public static int fav_small_margin = 2131165339;
        public static int margin_host_list_item = 2131165509;
        public static int min_height_list_std = 2131165550;
        public static int nav_drawer_margin_offset = 2131165745;
        public static int padding_details = 2131165761;
        public static int settings_font_size_title = 2131165762;
        public static int text_size_large = 2131165780;
        public static int text_size_medium = 2131165781;
        public static int text_size_standard = 2131165782;
        public static int text_size_subtext = 2131165783;
        public static int title_height = 2131165784;

        private dimen() {}
    }

    public static final class drawable {
        public static int activity_background_layout = 2131230805;
        public static int background_material = 2131230821;
        public static int custom_button = 2131230849;
        public static int custom_edittext = 2131230850;
        public static int custom_spinner = 2131230851;
        public static int divider_recycler_view = 2131230857;
        public static int editaction_selector = 2131230858;
        public static int host_status_indicator = 2131230862;
        public static int ic_amenu_add = 2131230863;
        public static int ic_amenu_load = 2131230864;
        public static int ic_amenu_refresh = 2131230865;
        public static int ic_amenu_save = 2131230866;
        public static int ic_amenu_unload = 2131230867;
        public static int ic_amenu_walk = 2131230868;
        public static int ic_drawer = 2131230870;
        public static int ic_edit_v3_user = 2131230871;
        public static int ic_fab_add = 2131230872;
        public static int ic_fab_next_oid = 2131230873;
        public static int ic_fab_prev_oid = 2131230874;
        public static int ic_fab_set_cancel = 2131230875;
        public static int ic_fab_set_ok = 2131230876;
        public static int ic_fab_set_snmp = 2131230877;
        public static int ic_host_delete = 2131230878;
        public static int ic_host_edit = 2131230879;
        public static int ic_hostlist_hide_menu = 2131230880;
        public static int ic_hostlist_show_menu = 2131230881;
        public static int ic_launcher_background = 2131230883;
        public static int ic_launcher_foreground = 2131230884;
        public static int ic_launcher_icon = 2131230885;
        public static int ic_list_directory = 2131230886;
        public static int ic_list_edit = 2131230887;
        public static int ic_list_extindex = 2131230888;
        public static int ic_list_file = 2131230889;
        public static int ic_list_folder = 2131230890;
        public static int ic_list_index = 2131230891;
        public static int ic_list_leaf_rc = 2131230892;
        public static int ic_list_leaf_ro = 2131230893;
        public static int ic_list_leaf_rw = 2131230894;
        public static int ic_list_mib = 2131230895;
        public static int ic_list_table = 2131230896;
        public static int ic_list_user = 2131230897;
        public static int ic_logo = 2131230898;
        public static int ic_mail_feedback = 2131230902;
        public static int ic_menu_add = 2131230904;
        public static int ic_nav_host_details = 2131230909;
        public static int ic_nav_list_mibs = 2131230910;
        public static int ic_nav_load_mibs = 2131230911;
        public static int ic_nav_poll_device = 2131230912;
        public static int ic_nav_rate_us = 2131230913;
        public static int ic_nav_share = 2131230914;
        public static int ic_open_link = 2131230915;
        public static int ic_privacy = 2131230916;
        public static int ic_security = 2131230917;
        public static int ic_twitter_share = 2131230918;
        public static int ic_v3_user_edit = 2131230919;
        public static int linked_in_logo = 2131230920;
        public static int loading_circle = 2131230921;
        public static int ripple_selected = 2131230963;
        public static int state_list_drawable = 2131230964;
        public static int v3_edit_action_selector = 2131230969;

        private drawable() {}
    }

    public static final class id {
        public static int AppLock = 2131296257;
        public static int EditIcon = 2131296261;
        public static int LeafIcon = 2131296263;
        public static int NameText = 2131296266;
        public static int actionlayout = 2131296329;
        public static int activity_detail_title_container = 2131296332;
        public static int authpassword_layout = 2131296358;
        public static int authprotocol_layout = 2131296359;
        public static int b_delete_host_in_list = 2131296364;
        public static int b_edit_host_in_list = 2131296365;
        public static int b_feedback_send = 2131296366;
        public static int b_next_oid = 2131296367;
        public static int b_prev_oid = 2131296368;
        public static int b_set_ok_snmp = 2131296369;
        public static int b_set_snmp = 2131296370;
        public static int b_start_polling = 2131296371;
        public static int browse_files_textview = 2131296385;
        public static int btn_cancel = 2131296386;
        public static int btn_save = 2131296387;
        public static int cb_list_item_mib = 2131296394;
        public static int content_frame = 2131296427;
        public static int contextname_layout = 2131296428;
        public static int crash_report = 2131296435;
        public static int crash_report_layout = 2131296436;
        public static int desc_header_layout = 2131296452;
        public static int desc_icon = 2131296453;
        public static int desc_layout = 2131296454;
        public static int desc_text = 2131296455;
        public static int description_container = 2131296456;
        public static int dialogtext = 2131296471;
        public static int drawer_layout = 2131296487;
        public static int edit_action = 2131296495;
        public static int et_authpasswd = 2131296505;
        public static int et_community = 2131296506;
        public static int et_contextname = 2131296507;
        public static int et_dialog_community = 2131296508;
        public static int et_dialog_host_name = 2131296509;
        public static int et_feedback_comments = 2131296510;
        public static int et_feedback_email = 2131296511;
        public static int et_feedback_name = 2131296512;
        public static int et_ip = 2131296513;
        public static int et_poll_interval = 2131296514;
        public static int et_poll_oid = 2131296515;
        public static int et_privpasswd = 2131296516;
        public static int et_pt = 2131296517;
        public static int et_to = 2131296518;
        public static int et_uname = 2131296519;
        public static int et_write_community = 2131296520;
        public static int expListView = 2131296522;
        public static int fab_add_host = 2131296525;
        public static int fab_browse_mibs = 2131296526;
        public static int fab_load_more_mibs = 2131296527;
        public static int follow_linked_in = 2131296542;
        public static int follow_text = 2131296543;
        public static int getupdates_from_linked_in = 2131296548;
        public static int go_to_settings = 2131296551;
        public static int hidden_layout = 2131296560;
        public static int host_list_item_layout = 2131296566;
        public static int host_status_image = 2131296567;
        public static int icon_twitter = 2131296571;
        public static int icon_write_to_us = 2131296572;
        public static int iv_cancel_set = 2131296584;
        public static int iv_file = 2131296585;
        public static int iv_host_browse = 2131296586;
        public static int layout_actions = 2131296591;
        public static int layout_analytics = 2131296592;
        public static int layout_delete_host = 2131296593;
        public static int layout_edit_host = 2131296594;
        public static int layout_email_feedback = 2131296595;
        public static int layout_empty_list = 2131296596;
        public static int layout_expand_menu = 2131296597;
        public static int layout_feedback_form = 2131296598;
        public static int layout_host_chooser = 2131296599;
        public static int layout_host_picker = 2131296600;
        public static int layout_mib_list_item = 2131296601;
        public static int layout_result_item = 2131296602;
        public static int layout_root = 2131296603;
        public static int layout_scroll_up = 2131296604;
        public static int layout_set_value = 2131296605;
        public static int layout_snmp_group_parent = 2131296606;
        public static int layout_twitter = 2131296607;
        public static int layout_write_to_us = 2131296608;
        public static int leafNameText = 2131296609;
        public static int leafValueText = 2131296610;
        public static int left_drawer = 2131296613;
        public static int license = 2131296615;
        public static int linked_in_container = 2131296621;
        public static int linkedin_icon = 2131296622;
        public static int load_from_internal_storage = 2131296625;
        public static int load_from_layout = 2131296626;
        public static int load_from_sd = 2131296627;
        public static int load_mibs = 2131296628;
        public static int load_mibs_from_popup = 2131296629;
        public static int lock_description = 2131296631;
        public static int lockon = 2131296632;
        public static int lv_container = 2131296637;
        public static int lv_file_list = 2131296638;
        public static int mainSmallListLayout = 2131296642;
        public static int menu_add_v3profile = 2131296667;
        public static int menu_refresh_host = 2131296668;
        public static int menu_save_v3profile = 2131296669;
        public static int menu_snmp_walk = 2131296670;
        public static int nav_drawer_app_version = 2131296706;
        public static int nav_item_feedback = 2131296707;
        public static int nav_item_host_chooser = 2131296708;
        public static int nav_item_load_mibs = 2131296709;
        public static int nav_item_mibs = 2131296710;
        public static int nav_item_poll_device = 2131296711;
        public static int nav_item_rate_us = 2131296712;
        public static int nav_item_settings = 2131296713;
        public static int nav_list_icon = 2131296714;
        public static int nav_list_text = 2131296715;
        public static int new_value = 2131296726;
        public static int notification_label = 2131296733;
        public static int passcode_title = 2131296751;
        public static int privacy_close = 2131296760;
        public static int privacy_image = 2131296761;
        public static int privacypolicy = 2131296762;
        public static int privpassword_layout = 2131296763;
        public static int privprotocol_layout = 2131296764;
        public static int progress_group = 2131296766;
        public static int progress_table = 2131296768;
        public static int push_notification_description = 2131296769;
        public static int push_notification_label = 2131296770;
        public static int relative_layout = 2131296776;
        public static int review_action = 2131296780;
        public static int rv_list_hosts = 2131296788;
        public static int rv_list_loaded_mibs = 2131296789;
        public static int rv_load_mibsList = 2131296790;
        public static int rv_nodes = 2131296791;
        public static int scanner_title = 2131296796;
        public static int secname_layout = 2131296815;
        public static int set_layout = 2131296820;
        public static int set_layout_oid = 2131296821;
        public static int settingsCommunity_layout = 2131296822;
        public static int settingsWriteCommunity_layout = 2131296823;
        public static int settings_layout = 2131296824;
        public static int settingshost_layout = 2131296825;
        public static int settingsport_layout = 2131296826;
        public static int settingsuprof_layout = 2131296827;
        public static int settingsversion_layout = 2131296828;
        public static int shake_forBug_layout = 2131296829;
        public static int shake_on = 2131296830;
        public static int shake_title = 2131296831;
        public static int share_statics = 2131296841;
        public static int share_statics_layout = 2131296842;
        public static int spinnerTarget = 2131296864;
        public static int spinner_hostlist = 2131296865;
        public static int spr_authprotocol = 2131296868;
        public static int spr_privprotocol = 2131296869;
        public static int spr_secname = 2131296870;
        public static int spr_ver = 2131296871;
        public static int sv_feedback = 2131296892;
        public static int sv_poll_device = 2131296893;
        public static int sv_v3settings = 2131296894;
        public static int switch_enable_crash_report = 2131296895;
        public static int switch_share_statics = 2131296896;
        public static int table_section_header = 2131296903;
        public static int til_feedback_comments = 2131296938;
        public static int til_feedback_email = 2131296939;
        public static int til_feedback_name = 2131296940;
        public static int til_poll_interval = 2131296941;
        public static int til_poll_oid = 2131296942;
        public static int timeout_layout = 2131296944;
        public static int title = 2131296945;
        public static int title_container = 2131296947;
        public static int title_logo = 2131296948;
        public static int toolbar = 2131296951;
        public static int tv_access = 2131296965;
        public static int tv_dialog_objectId = 2131296966;
        public static int tv_empty_mibs = 2131296967;
        public static int tv_filename = 2131296968;
        public static int tv_host_name = 2131296969;
        public static int tv_leaf_node_name = 2131296970;
        public static int tv_listitem_mib_name = 2131296971;
        public static int tv_poll_result = 2131296972;
        public static int tv_spinner_dropdown = 2131296973;
        public static int tv_status = 2131296974;
        public static int tv_syntax = 2131296975;
        public static int tv_twitter_main = 2131296976;
        public static int tv_twitter_sub = 2131296977;
        public static int tv_write_to_us1 = 2131296978;
        public static int tv_write_to_us2 = 2131296979;
        public static int txt_userprof = 2131296980;
        public static int unload_mibs_from_popup = 2131296984;
        public static int user_consent_description = 2131296988;
        public static int user_consent_title = 2131296989;
        public static int v3_profile_container = 2131296991;
        public static int v3profiles_layout = 2131296992;
        public static int v3settings_layout = 2131296993;
        public static int view = 2131296998;
        public static int view_divider = 2131296999;

        private id() {}
    }

    public static final class layout {
        public static int action_bar = 2131492892;
        public static int activity_description_layout = 2131492897;
        public static int activity_slider_base = 2131492898;
        public static int browse_file_listitem = 2131492902;
        public static int custom_spinner_item = 2131492904;
        public static int customized_user_content = 2131492905;
        public static int desc_layout = 2131492906;
        public static int dialoglayout = 2131492922;
        public static int edit_actionbar = 2131492923;
        public static int empty_list_layout = 2131492924;
        public static int feedback_form = 2131492925;
        public static int file_list_fragment = 2131492926;
        public static int fragment_host_chooser = 2131492927;
        public static int fragment_host_settings = 2131492928;
        public static int fragment_load_mibs = 2131492929;
        public static int fragment_mibs_loaded = 2131492930;
        public static int fragment_node_list = 2131492931;
        public static int fragment_poll_device = 2131492932;
        public static int fragment_snmp_group = 2131492933;
        public static int host_details_dialog = 2131492934;
        public static int host_list_item = 2131492935;
        public static int layout_settings = 2131492936;
        public static int layout_toolbar = 2131492937;
        public static int list_header = 2131492938;
        public static int load_mibs_list_item = 2131492939;
        public static int main = 2131492946;
        public static int more_fragment = 2131492961;
        public static int nav_header = 2131492992;
        public static int nav_list_item = 2131492993;
        public static int set_dialog = 2131493013;
        public static int spinner_toolbar_layout = 2131493014;
        public static int table_child_layout = 2131493016;
        public static int table_group_layout = 2131493017;
        public static int tableresultscreen = 2131493018;
        public static int title_image_display = 2131493035;
        public static int twoattribute_text = 2131493036;
        public static int v3profile_item = 2131493037;
        public static int v3profiles = 2131493038;
        public static int v3settings = 2131493039;

        private layout() {}
    }

    public static final class menu {
        public static int menu_add_host = 2131558402;
        public static int menu_load_mib = 2131558403;
        public static int menu_load_mibs = 2131558404;
        public static int menu_snmp_walk = 2131558405;
        public static int menu_unload_mibs = 2131558406;
        public static int menu_v3_profiles = 2131558407;
        public static int nav_menus = 2131558408;
        public static int v3_settings_menu = 2131558409;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class string {
        public static int action_settings = 2131755035;
        public static int app_name = 2131755037;
        public static int app_version_nav_bar = 2131755038;
        public static int crash_report_desc = 2131755120;
        public static int enable_crash_report = 2131755121;
        public static int feedback = 2131755126;
        public static int feedback_comments_hint = 2131755127;
        public static int feedback_email_hint = 2131755128;
        public static int feedback_name_hint = 2131755129;
        public static int feedback_not_sent = 2131755130;
        public static int feedback_sending = 2131755131;
        public static int feedback_sent = 2131755132;
        public static int feedback_submit_button = 2131755133;
        public static int go_to_settings = 2131755134;
        public static int hello = 2131755135;
        public static int linked_in_follow = 2131755140;
        public static int linked_in_updates_label = 2131755141;
        public static int nav_mibs = 2131755214;
        public static int nav_title_privacy_policy = 2131755215;
        public static int nav_title_setting = 2131755216;
        public static int no_thanks = 2131755217;
        public static int ok = 2131755218;
        public static int privacy_dialog_consent = 2131755224;
        public static int privacy_dialog_title = 2131755225;
        public static int shake_for_bug = 2131755228;
        public static int share_facebook = 2131755229;
        public static int share_on = 2131755230;
        public static int share_twitter = 2131755231;
        public static int share_twitter_hint = 2131755232;
        public static int share_usage_statics = 2131755233;
        public static int snmpapiapp_android_common_cancel = 2131755234;
        public static int snmpapiapp_android_common_no = 2131755235;
        public static int snmpapiapp_android_common_ok = 2131755236;
        public static int snmpapiapp_android_common_yes = 2131755237;
        public static int snmpapiapp_android_title_browse_mibs = 2131755238;
        public static int snmpapiapp_android_title_browse_mibs_sd = 2131755239;
        public static int snmpapiapp_android_title_host_list = 2131755240;
        public static int snmpapiapp_android_title_hostsettings = 2131755241;
        public static int snmpapiapp_android_title_load_mibs = 2131755242;
        public static int snmpapiapp_android_title_miblist = 2131755243;
        public static int snmpapiapp_android_title_resultview = 2131755244;
        public static int snmpapiapp_android_title_v3profiles = 2131755245;
        public static int snmpapiapp_empty_hosts_message = 2131755246;
        public static int snmpapiapp_empty_mibs_message = 2131755247;
        public static int snmpapiapp_empty_permission_message = 2131755248;
        public static int snmpapiapp_nav_feedback = 2131755249;
        public static int snmpapiapp_nav_host_details = 2131755250;
        public static int snmpapiapp_nav_load_ext_mibs = 2131755251;
        public static int snmpapiapp_nav_mibs = 2131755252;
        public static int snmpapiapp_nav_poll_device = 2131755253;
        public static int snmpapiapp_nav_rate_us = 2131755254;
        public static int snmpapiapp_nohost_error = 2131755255;
        public static int snmpapiapp_poll_error = 2131755256;
        public static int snmpapiapp_poll_interval_hint = 2131755257;
        public static int snmpapiapp_poll_no_data = 2131755258;
        public static int snmpapiapp_poll_oid_hint = 2131755259;
        public static int snmpapiapp_poll_start = 2131755260;
        public static int snmpapiapp_poll_stop = 2131755261;
        public static int snmpapiapp_settings_btncancel = 2131755262;
        public static int snmpapiapp_settings_btnsave = 2131755263;
        public static int snmpapiapp_settings_btnuserprof = 2131755264;
        public static int snmpapiapp_settings_chooseVersion = 2131755265;
        public static int snmpapiapp_settings_community_empty = 2131755266;
        public static int snmpapiapp_settings_host = 2131755267;
        public static int snmpapiapp_settings_host_empty = 2131755268;
        public static int snmpapiapp_settings_menu_add = 2131755269;
        public static int snmpapiapp_settings_menu_addHost = 2131755270;
        public static int snmpapiapp_settings_menu_cancel = 2131755271;
        public static int snmpapiapp_settings_menu_delete = 2131755272;
        public static int snmpapiapp_settings_menu_edit = 2131755273;
        public static int snmpapiapp_settings_menu_loadexternally = 2131755274;
        public static int snmpapiapp_settings_menu_loadinternally = 2131755275;
        public static int snmpapiapp_settings_menu_reset = 2131755276;
        public static int snmpapiapp_settings_menu_save = 2131755277;
        public static int snmpapiapp_settings_menu_select = 2131755278;
        public static int snmpapiapp_settings_menu_unloadMIBs = 2131755279;
        public static int snmpapiapp_settings_port = 2131755280;
        public static int snmpapiapp_settings_port_hint = 2131755281;
        public static int snmpapiapp_settings_port_nfe = 2131755282;
        public static int snmpapiapp_settings_readcommunity = 2131755283;
        public static int snmpapiapp_settings_readcommunity_hint = 2131755284;
        public static int snmpapiapp_settings_timeout = 2131755285;
        public static int snmpapiapp_settings_timeout_hint = 2131755286;
        public static int snmpapiapp_settings_v3profile = 2131755287;
        public static int snmpapiapp_settings_v3profile_empty = 2131755288;
        public static int snmpapiapp_settings_v3profile_not_modified = 2131755289;
        public static int snmpapiapp_settings_version = 2131755290;
        public static int snmpapiapp_settings_write_community_empty = 2131755291;
        public static int snmpapiapp_settings_writecommunity = 2131755292;
        public static int snmpapiapp_settings_writecommunity_hint = 2131755293;
        public static int snmpapiapp_snmpget_error1 = 2131755294;
        public static int snmpapiapp_snmpget_error2 = 2131755295;
        public static int snmpapiapp_title_host_chooser = 2131755296;
        public static int snmpapiapp_v3settings_edit_failure = 2131755297;
        public static int snmpapiapp_v3settings_edit_success = 2131755298;
        public static int snmpapiapp_v3settings_error1 = 2131755299;
        public static int snmpapiapp_v3settings_error2 = 2131755300;
        public static int snmpapiapp_v3settings_error3 = 2131755301;
        public static int snmpapiapp_v3settings_failure = 2131755302;
        public static int snmpapiapp_v3settings_success = 2131755303;
        public static int snmpapiapp_v3settings_title = 2131755304;
        public static int snmpapiapp_desc_access = 2131755305;
        public static int snmpapiapp_desc_status = 2131755306;
        public static int snmpapiapp_desc_syntax = 2131755307;
        public static int usage_statics_disc = 2131755309;
        public static int write_to_us = 2131755310;
        public static int write_to_us_hint = 2131755311;
        public static int tracking_allow = 2131755312;
        public static int tracking_confirm = 2131755313;
        public static int tracking_dont_allow = 2131755314;
        public static int tracking_message = 2131755315;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820552;
        public static int AppticsFeedbackTheme = 2131820554;
        public static int CustomAlertDialogTheme = 2131820822;
        public static int CustomSpinnerItem = 2131820823;
        public static int CustomTextAppearanceSpinnerItem = 2131820824;
        public static int MyActionBar = 2131820845;
        public static int ThemeOverlay_App_NavigationView = 2131821165;
        public static int TitleBar = 2131821266;
        public static int TitleBarLogo = 2131821267;
        public static int TitleBarSmallText = 2131821268;
        public static int Widget_App_NavigationView = 2131821269;
        public static int actionMode = 2131821618;
        public static int descTheme = 2131821619;
        public static int titleStyle = 2131821620;
        public static int toolbarTheme = 2131821621;

        private style() {}
    }

    public static final class styleable {

        public static int RobotoTextView_font_name = 0;
        public static int[] RobotoTextView = new int[] {2130772452};

        private styleable() {}
    }
}
