package com.galroro.appuninstaller.pro;

public final class R {

    public static final class anim {
        public static final int grow_from_bottomright_to_topleft = 2130968576;
        public static final int grow_from_topright_to_bottomleft = 2130968577;
        public static final int shrink_from_bottomleft_to_topright = 2130968578;
        public static final int shrink_from_topleft_to_bottomright = 2130968579;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int base_end_color_default = 2131099648;
        public static final int base_end_color_pressed = 2131099649;
        public static final int base_start_color_default = 2131099650;
        public static final int base_start_color_pressed = 2131099651;
        public static final int black = 2131099652;
        public static final int brightRed = 2131099653;
        public static final int offWhite = 2131099654;
        public static final int rounded_container_border = 2131099655;
        public static final int text_color_default = 2131099656;
        public static final int text_color_pressed = 2131099657;
        public static final int text_color_selector = 2131099659;
        public static final int white = 2131099658;
    }

    public static final class drawable {
        public static final int background_view_rounded_single = 2130837504;
        public static final int btn_check_off_disabled_holo_light = 2130837505;
        public static final int btn_check_on_holo_light = 2130837506;
        public static final int btn_radio_off_holo_light = 2130837507;
        public static final int btn_radio_on_holo_light = 2130837508;
        public static final int button_bg = 2130837509;
        public static final int checkbox = 2130837510;
        public static final int custom_progress = 2130837511;
        public static final int custom_radio_selector = 2130837512;
        public static final int dialog_full_holo_light = 2130837513;
        public static final int ic_action_action_done = 2130837514;
        public static final int ic_action_content_sort = 2130837515;
        public static final int ic_launcher = 2130837516;
        public static final int ic_menu_moreoverflow_normal_holo_light = 2130837517;
        public static final int ic_share = 2130837518;
        public static final int ic_title_icon = 2130837519;
        public static final int list_divide = 2130837520;
        public static final int menu_about = 2130837521;
        public static final int menu_action_item_selector = 2130837522;
        public static final int menu_dropdown_panel_holo_light = 2130837523;
        public static final int menu_exit = 2130837524;
        public static final int menu_item_selection = 2130837525;
        public static final int menu_moreapps = 2130837526;
        public static final int menu_rateus = 2130837527;
        public static final int menu_settings = 2130837528;
        public static final int progressdialog_full_holo_light = 2130837529;
        public static final int title_item_focused = 2130837530;
        public static final int title_item_pressed = 2130837531;
    }

    public static final class id {
        public static final int SCROLLER_ID = 2131296315;
        public static final int alert_terms_n_conditions = 2131296316;
        public static final int alert_txtdialog_t2 = 2131296310;
        public static final int appkiller_list = 2131296301;
        public static final int apps_divide1 = 2131296286;
        public static final int apps_divide2 = 2131296288;
        public static final int apps_item1 = 2131296281;
        public static final int apps_item2 = 2131296283;
        public static final int apps_item3 = 2131296287;
        public static final int apps_item4 = 2131296291;
        public static final int apps_lbl_t1 = 2131296284;
        public static final int apps_lbl_t2 = 2131296285;
        public static final int apps_lbl_t3 = 2131296289;
        public static final int apps_lbl_t4 = 2131296290;
        public static final int apps_lbl_t5 = 2131296292;
        public static final int apps_lbl_t6 = 2131296293;
        public static final int apps_lbl_title = 2131296282;
        public static final int apps_list_icon = 2131296280;
        public static final int apps_text = 2131296300;
        public static final int btn_alertrate_cancel = 2131296311;
        public static final int btn_alertrate_ok = 2131296312;
        public static final int btn_terms_agree = 2131296320;
        public static final int btn_terms_cancel = 2131296318;
        public static final int btn_uninstall = 2131296307;
        public static final int custome_alert_Ok = 2131296265;
        public static final int custome_alert_context_launch = 2131296268;
        public static final int custome_alert_context_uninstall = 2131296269;
        public static final int custome_alert_context_viewdetail = 2131296270;
        public static final int imgHomeScreenSettings = 2131296296;
        public static final int itemCheckBox = 2131296295;
        public static final int iv_icon = 2131296259;
        public static final int layout3 = 2131296317;
        public static final int layout_bottombar = 2131296302;
        public static final int layout_fourth_1 = 2131296303;
        public static final int layout_fourth_1_b1 = 2131296304;
        public static final int layout_fourth_2 = 2131296305;
        public static final int layout_fourth_3 = 2131296306;
        public static final int layout_fourth_3_b1 = 2131296308;
        public static final int layout_progressbar_text = 2131296258;
        public static final int layout_root = 2131296256;
        public static final int lbl_custom_alert_about_message = 2131296264;
        public static final int lbl_custom_alert_about_title = 2131296263;
        public static final int lbl_rateus_title = 2131296309;
        public static final int main_title_layer = 2131296278;
        public static final int main_title_layer1 = 2131296279;
        public static final int main_title_layer3 = 2131296294;
        public static final int progressBar1 = 2131296257;
        public static final int radio1 = 2131296272;
        public static final int radio2 = 2131296273;
        public static final int radio3 = 2131296274;
        public static final int radio4 = 2131296275;
        public static final int radio5 = 2131296276;
        public static final int radio6 = 2131296277;
        public static final int radioGroup1 = 2131296271;
        public static final int scroller = 2131296261;
        public static final int storage_custom_progress = 2131296297;
        public static final int storage_custome_line = 2131296299;
        public static final int storage_custome_progress_text = 2131296298;
        public static final int terms_layout1 = 2131296313;
        public static final int terms_layout2 = 2131296314;
        public static final int tracks = 2131296262;
        public static final int tv_title = 2131296260;
        public static final int ui_cust_alertcontext_lbl = 2131296267;
        public static final int ui_cust_alertcontext_logo = 2131296266;
        public static final int vertical_divider = 2131296319;
    }

    public static final class layout {
        public static final int progressdialogbar_installedapps = 2130903040;
        public static final int threedmenu_vertical_item = 2130903041;
        public static final int threedmenu_vertical_popup = 2130903042;
        public static final int ui_about_activity = 2130903043;
        public static final int ui_custom_alert_contextmenu = 2130903044;
        public static final int ui_custom_sort_contextmenu = 2130903045;
        public static final int ui_homeactivity_item = 2130903046;
        public static final int ui_homeactivity_view = 2130903047;
        public static final int ui_rateus = 2130903048;
        public static final int ui_terms_conditions = 2130903049;
    }

    public static final class string {
        public static final int actionbarapp_menu_about = 2131165184;
        public static final int actionbarapp_menu_exit = 2131165185;
        public static final int actionbarapp_menu_moreapp = 2131165186;
        public static final int actionbarapp_menu_review = 2131165187;
        public static final int actionbarapp_menu_settings = 2131165188;
        public static final int alert_dialog_about_text = 2131165189;
        public static final int alert_dialog_cancel = 2131165190;
        public static final int alert_dialog_loading_installed_apps = 2131165191;
        public static final int alert_dialog_ok = 2131165192;
        public static final int alert_dialog_rateus_discription = 2131165193;
        public static final int alert_dialog_rateus_exit_button = 2131165194;
        public static final int alert_dialog_rateus_title = 2131165195;
        public static final int app_name = 2131165196;
        public static final int homeactivity_apps = 2131165197;
        public static final int homeactivity_context_back = 2131165198;
        public static final int homeactivity_context_launch = 2131165199;
        public static final int homeactivity_context_uninstall = 2131165200;
        public static final int homeactivity_context_viewdetail = 2131165201;
        public static final int homeactivity_date = 2131165202;
        public static final int homeactivity_memory = 2131165203;
        public static final int homeactivity_nointerface = 2131165204;
        public static final int homeactivity_sort_date_asc = 2131165205;
        public static final int homeactivity_sort_date_des = 2131165206;
        public static final int homeactivity_sort_name_asc = 2131165207;
        public static final int homeactivity_sort_name_des = 2131165208;
        public static final int homeactivity_sort_size_asc = 2131165209;
        public static final int homeactivity_sort_size_des = 2131165210;
        public static final int homeactivity_storage = 2131165211;
        public static final int homeactivity_uninstall = 2131165212;
        public static final int homeactivity_version = 2131165213;
        public static final int setting_general = 2131165214;
        public static final int setting_general_autostart_summary = 2131165215;
        public static final int setting_general_autostart_title = 2131165216;
        public static final int setting_general_notificationicon_summary = 2131165217;
        public static final int setting_general_notificationicon_title = 2131165218;
        public static final int setting_notificationicon_disable = 2131165219;
        public static final int setting_uninstall = 2131165220;
        public static final int setting_uninstall_batchuninstall_summary = 2131165221;
        public static final int setting_uninstall_batchuninstall_title = 2131165222;
        public static final int terms_agree = 2131165223;
        public static final int terms_n_conditions_message = 2131165224;
        public static final int terms_terms_n_conditions = 2131165225;
        public static final int ui_Gb = 2131165226;
        public static final int ui_Kb = 2131165227;
        public static final int ui_Mb = 2131165228;
    }

    public static final class style {
        public static final int Animations = 2131230720;
        public static final int Animations_PopDownMenu = 2131230721;
        public static final int Animations_PopDownMenu_Right = 2131230722;
        public static final int Animations_PopUpMenu = 2131230723;
        public static final int Animations_PopUpMenu_Right = 2131230724;
        public static final int DialogBoxButton = 2131230725;
        public static final int DialogBoxHeaderLineColor = 2131230726;
        public static final int DialogBoxHeaderTitleTextColor = 2131230727;
        public static final int DialogBoxText = 2131230728;
        public static final int FullHeightDialog = 2131230729;
        public static final int HorizontalSepratorColor = 2131230730;
        public static final int MiddleBarColor = 2131230731;
        public static final int NotificationText = 2131230732;
        public static final int NotificationTitle = 2131230733;
        public static final int Theme = 2131230734;
        public static final int Theme_D1 = 2131230735;
        public static final int TitleBarText = 2131230736;
        public static final int TitleBottomBarColor = 2131230737;
        public static final int VerticalSepratorColor = 2131230738;
        public static final int content_page_large_text = 2131230739;
        public static final int content_page_small_text = 2131230740;
        public static final int list_item_single = 2131230741;
    }

    public static final class xml {
        public static final int settings = 2131034112;
    }
}
