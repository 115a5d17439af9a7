package com.zoho.apptics.feedback;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int appticsDrawable = 2130968629;
        public static int appticsUri = 2130968640;
        public static int arrowFillColor = 2130968642;
        public static int feedbackAttachmentBg = 2130969004;
        public static int feedbackAttachmentDeleteIconColor = 2130969005;
        public static int feedbackAttachmentNameTextColor = 2130969006;
        public static int feedbackAttachmentSizeTextColor = 2130969007;
        public static int feedbackBottomBarColor = 2130969008;
        public static int feedbackBottomBarIconColor = 2130969009;
        public static int feedbackBottomBarIconSelectedStateColor = 2130969010;
        public static int feedbackDividerColor = 2130969011;
        public static int feedbackHintTextColor = 2130969012;
        public static int feedbackLogsViewButtonColor = 2130969013;
        public static int feedbackProgressIndicatorColor = 2130969014;
        public static int feedbackProgressTrackColor = 2130969015;
        public static int feedbackSpinnerArrowColor = 2130969016;
        public static int feedbackSpinnerPopupBgColor = 2130969017;
        public static int rectanglePaintColor = 2130969425;
        public static int rectanglePaintStrokeWidth = 2130969426;
        public static int scribblePaintColor = 2130969442;
        public static int scribblePaintStrokeWidth = 2130969443;

        private attr() {
        }
    }

    public static final class color {
        public static int appticsAttachmentBorderSolid = 2131099677;
        public static int appticsAttachmentBorderStroke = 2131099678;
        public static int appticsDarkerGray = 2131099679;
        public static int appticsIconTint = 2131099680;
        public static int appticsIconTintSelected = 2131099681;
        public static int appticsTextColorPrimary = 2131099682;
        public static int appticsTextColorSecondary = 2131099683;
        public static int apptics_arrow_color = 2131099684;
        public static int apptics_box_color = 2131099685;
        public static int apptics_scribble_color = 2131099686;

        private color() {
        }
    }

    public static final class dimen {
        public static int apptics_attachment_thumb_size = 2131165269;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int apptics_ic_arrow = 2131230807;
        public static int apptics_ic_attachment = 2131230808;
        public static int apptics_ic_back_arrow = 2131230809;
        public static int apptics_ic_blur = 2131230810;
        public static int apptics_ic_brush = 2131230811;
        public static int apptics_ic_close = 2131230812;
        public static int apptics_ic_done = 2131230813;
        public static int apptics_ic_rectangle = 2131230814;
        public static int apptics_ic_scribble = 2131230815;
        public static int apptics_ic_send = 2131230816;
        public static int apptics_ic_submit = 2131230817;
        public static int feedback_notification_icon = 2131230859;
        public static int ic_mask_disabled = 2131230903;
        public static int za_attachment_border = 2131230972;

        private drawable() {
        }
    }

    public static final class id {
        public static int arrow = 2131296347;
        public static int attachmentHeader = 2131296350;
        public static int attachmentIcon = 2131296351;
        public static int attachmentItem = 2131296352;
        public static int attachmentLayout = 2131296353;
        public static int attachmentListItemLayout = 2131296354;
        public static int attachmentMainTitle = 2131296355;
        public static int attachmentSubTitle = 2131296356;
        public static int attachments_list = 2131296357;
        public static int blur = 2131296378;
        public static int bottomBar = 2131296380;
        public static int clear = 2131296412;
        public static int closeIcon = 2131296417;
        public static int diagnosisActivityListView = 2131296462;
        public static int diagnosisFragmentLayout = 2131296463;
        public static int diagnosisFragmentProgressBar = 2131296464;
        public static int diagnosticInfoDivider = 2131296465;
        public static int diagnosticInfoLayout = 2131296466;
        public static int diagnosticInfoSwitch = 2131296467;
        public static int diagnosticInfoText = 2131296468;
        public static int diagnosticViewButton = 2131296469;
        public static int feedbackMessage = 2131296529;
        public static int linearLayout = 2131296620;
        public static int loader = 2131296630;
        public static int log = 2131296633;
        public static int logsDivider = 2131296635;
        public static int mailLayout = 2131296639;
        public static int mailLayoutDivider = 2131296640;
        public static int mailLayoutItemView = 2131296641;
        public static int middleGuideline = 2131296673;
        public static int ok = 2131296737;
        public static int radioLayout = 2131296772;
        public static int rectangle = 2131296774;
        public static int root_view = 2131296785;
        public static int scribble = 2131296798;
        public static int scribblingView = 2131296799;
        public static int sendItem = 2131296819;
        public static int smartMask = 2131296856;
        public static int systemLogsDivider = 2131296897;
        public static int systemLogsLayout = 2131296898;
        public static int systemLogsSwitch = 2131296899;
        public static int systemLogsText = 2131296900;
        public static int systemLogsViewButton = 2131296901;
        public static int toolbar = 2131296951;
        public static int toolbar_back_action = 2131296952;
        public static int toolbar_title = 2131296953;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_apptics_feedback_activity = 2131492894;
        public static int activity_apptics_feedback_diagnostics = 2131492895;
        public static int activity_apptics_image_annotation = 2131492896;
        public static int appcompat_progress_loader = 2131492899;
        public static int log_list_heading_item = 2131492940;
        public static int log_list_item = 2131492941;
        public static int progress_loader = 2131493009;
        public static int za_attachment_item = 2131493041;
        public static int za_mail_spinner_layout = 2131493042;

        private layout() {
        }
    }

    public static final class menu {
        public static int apptics_feedback_menu = 2131558400;
        public static int apptics_image_annotation_menu = 2131558401;

        private menu() {
        }
    }

    public static final class string {
        public static int apptics_anonymous_alert = 2131755040;
        public static int apptics_attachment_limit_exceeded = 2131755041;
        public static int apptics_attachments = 2131755042;
        public static int apptics_choose_account_name = 2131755043;
        public static int apptics_feedback_accessory_title_diagnosticinfo = 2131755051;
        public static int apptics_feedback_accessory_title_systemlogs = 2131755052;
        public static int apptics_feedback_failure = 2131755053;
        public static int apptics_feedback_label_title_anonymous = 2131755054;
        public static int apptics_feedback_navbar_title_diagnosticinfo = 2131755055;
        public static int apptics_feedback_navbar_title_feedback = 2131755056;
        public static int apptics_feedback_navbar_title_reportbug = 2131755057;
        public static int apptics_feedback_navbar_title_systemlogs = 2131755058;
        public static int apptics_feedback_progress = 2131755059;
        public static int apptics_feedback_retry = 2131755060;
        public static int apptics_feedback_success = 2131755061;
        public static int apptics_feedback_textview_placeholder = 2131755062;
        public static int apptics_image_processing_progress = 2131755063;
        public static int apptics_invalid_file = 2131755064;
        public static int apptics_invalid_file_format = 2131755065;
        public static int apptics_max_file_size = 2131755066;
        public static int apptics_network_error = 2131755067;
        public static int apptics_no_txt_warning = 2131755068;
        public static int apptics_no_txt_warning_action = 2131755069;
        public static int apptics_shake_alert_dont_show_again = 2131755086;
        public static int apptics_shake_alert_title = 2131755087;
        public static int apptics_something_went_wrong = 2131755088;
        public static int apptics_thank_you = 2131755089;
        public static int log_view = 2131755142;

        private string() {
        }
    }

    public static final class style {
        public static int AppticsFeedbackTheme = 2131820554;

        private style() {
        }
    }

    public static final class styleable {
        public static int AppticsImageAnnotation_appticsDrawable = 0;
        public static int AppticsImageAnnotation_appticsUri = 1;
        public static int AppticsImageAnnotation_arrowFillColor = 2;
        public static int AppticsImageAnnotation_rectanglePaintColor = 3;
        public static int AppticsImageAnnotation_rectanglePaintStrokeWidth = 4;
        public static int AppticsImageAnnotation_scribblePaintColor = 5;
        public static int AppticsImageAnnotation_scribblePaintStrokeWidth = 6;
        public static int[] AppticsImageAnnotation = {2130968629, 2130968640, 2130968642, 2130969425, 2130969426, 2130969442, 2130969443};

        private styleable() {
        }
    }
}
