/*
 * Holds integer IDs for the app's style resources, one public static final int per style, so Java
 * code can name a style symbolically when applying a theme, styling a view or building a dialog.
 * Every value shares the high half 0x7f0c. Under Android's package-type-entry ID layout, that
 * places all of them in one package and one resource type, and only the low 16 bits tell styles
 * apart. Nothing here runs; the values must match the compiled resource table shipped with the
 * app.
 */
package com.jallatro.dinopets.uc;

/**
 * Final with no instance members, so it is only a namespace. Every field is a compile-time
 * constant, so Java copies the literal into each caller, and editing a number here does not change
 * code already built against it. An ID that disagrees with the resource table either resolves to
 * another style or fails lookup with a not-found error.
 */
public final class R$style {
    /**
     * Worked example of the layout: 0x7f0c0071 splits into package byte 0x7f, type byte 0x0c and
     * entry index 0x0071, which is 113, so this constant points at entry 113 of the style type.
     */
    public static final int AnimBottom = 0x7f0c0071;
    /**
     * Declaration order has no effect on values: Anim_alph follows AnimBottom yet holds entry
     * 0x0005 against 0x0071, so neighbours in this list are not neighbours in the resource table.
     */
    public static final int Anim_alph = 0x7f0c0005;
    public static final int Animation_Activity_Translucent_Style = 0x7f0c0009;
    public static final int AppBaseTheme = 0x7f0c001c;
    public static final int BaseButton = 0x7f0c001a;
    public static final int BaseListView = 0x7f0c001b;
    public static final int BaseTextView = 0x7f0c0019;
    /**
     * Dialog and the lowercase dialog further down are distinct Java identifiers because names are
     * case-sensitive. They carry different IDs, 0x7f0c0082 and 0x7f0c0069, so a slip in case
     * silently selects another style rather than failing.
     */
    public static final int Dialog = 0x7f0c0082;
    public static final int DialogText = 0x7f0c0015;
    public static final int DialogText_Title = 0x7f0c0016;
    public static final int Dialog_Fullscreen = 0x7f0c006d;
    public static final int MyCheckBox = 0x7f0c0021;
    public static final int MyDialog = 0x7f0c0017;
    public static final int MyDialogStyle = 0x7f0c006a;
    public static final int MyDialogStyleBottom = 0x7f0c0072;
    public static final int MyDialogStyle_1 = 0x7f0c006b;
    public static final int SessionInputIcon = 0x7f0c0023;
    public static final int SessionName = 0x7f0c0067;
    public static final int SuccessTipsIconStyle = 0x7f0c002a;
    public static final int Theme_billing_dialog = 0x7f0c0013;
    public static final int ThemedColorIcon = 0x7f0c000f;
    public static final int TitlebarTextStyle = 0x7f0c0010;
    /**
     * TimedTextView sits between two title-bar entries alphabetically but its entry index is
     * 0x004a, far from their 0x0010 and 0x0022, which again shows the list is not ordered by
     * value.
     */
    public static final int TimedTextView = 0x7f0c004a;
    public static final int TitleBarTitleStyle = 0x7f0c0022;
    public static final int TitlebarIconStyle = 0x7f0c0028;
    public static final int WemeActivityAnimationStyle = 0x7f0c001e;
    /**
     * WemeActivityThemeWhite holds 0x7f0c0086, entry 134, the highest value in this file;
     * WemeBasicActivityTheme and WemeEmptyActivityTheme sit just below it at 0x0084 and 0x0085.
     */
    public static final int WemeActivityThemeWhite = 0x7f0c0086;
    public static final int WemeBasicActivityTheme = 0x7f0c0084;
    public static final int WemeBasicLayoutStyle = 0x7f0c001f;
    public static final int WemeEmptyActivityTheme = 0x7f0c0085;
    public static final int WemeNicknameTextView = 0x7f0c0036;
    public static final int WemeNicknameTextViewStyle = 0x7f0c0037;
    public static final int WemeTipsTextViewStyle = 0x7f0c003b;
    public static final int WemeUpdateEmailOrPhoneAccountStyle = 0x7f0c0038;
    public static final int autoAddFriendLayoutStyle = 0x7f0c007e;
    public static final int autoBasicActivityTheme = 0x7f0c0012;
    public static final int autoBasicLayoutStyle = 0x7f0c000a;
    public static final int autoBasicLayoutStyle_land = 0x7f0c007d;
    public static final int autoCommBasicLayoutStyle = 0x7f0c000b;
    public static final int autoHomeBasicLayoutStyle = 0x7f0c000c;
    public static final int autoLobbyLayoutStyle = 0x7f0c0020;
    public static final int autoLoginBasicLayoutStyle = 0x7f0c000d;
    /**
     * Like every field here, this is a plain int with no type checking, so passing it where a
     * layout or drawable ID is expected compiles without complaint and only misbehaves at run
     * time.
     */
    public static final int autoProgressBar = 0x7f0c0080;
    public static final int autoRootActivityTheme = 0x7f0c0011;
    public static final int autoTitleRightViewStyle = 0x7f0c007f;
    public static final int auto_Dialog_alph_Style = 0x7f0c0006;
    public static final int auto_comm_loading_progress = 0x7f0c0007;
    public static final int auto_line_item_bigevent = 0x7f0c0081;
    public static final int auto_line_main = 0x7f0c0002;
    /**
     * auto_line_sub has the lowest entry index, 0x0000. The whole value is still nonzero because
     * the package and type bytes fill the upper half, so it is not confused with 0, which Android
     * treats as no resource.
     */
    public static final int auto_line_sub = 0x7f0c0000;
    public static final int auto_line_tab_sub = 0x7f0c0001;
    public static final int auto_listview_comm_no_divider = 0x7f0c000e;
    public static final int auto_topic_list_item_main_msg_img_style = 0x7f0c0003;
    public static final int auto_tow_topic_main_msg_img_style = 0x7f0c0004;
    public static final int auto_tab_menu_button = 0x7f0c007b;
    public static final int auto_tab_menu_button_point = 0x7f0c007c;
    public static final int dialog = 0x7f0c0069;
    /**
     * dialog111 and dialog differ only by the trailing digits and map to separate entries, 0x007a
     * and 0x0069, so each must be referenced by its exact name.
     */
    public static final int dialog111 = 0x7f0c007a;
    public static final int dialog_transparent = 0x7f0c006c;
    public static final int emotionLayoutStyle = 0x7f0c0018;
    public static final int l_alert_dialog_DialogAlert = 0x7f0c0014;
    public static final int listview_comm = 0x7f0c0070;
    public static final int myAnimationActivity = 0x7f0c0008;
    public static final int session_chat_content_tv = 0x7f0c0057;
    public static final int session_chat_item_avatar = 0x7f0c005d;
    public static final int session_chat_item_user_name = 0x7f0c0058;
    public static final int switchViewConfirmButtonStyle = 0x7f0c004c;
    public static final int wemeAccountActivityLayoutShowAreaLandStyle = 0x7f0c0040;
    public static final int wemeAccountActivityLayoutShowAreaNoMarginsStyle = 0x7f0c003e;
    public static final int wemeAccountActivityLayoutShowAreaStyle = 0x7f0c003f;
    public static final int wemeAccountLayoutFineTuningStyle = 0x7f0c0041;
    public static final int wemeAccountTextViewStyle = 0x7f0c0039;
    public static final int wemeBaseListView = 0x7f0c004b;
    public static final int wemeBtnGreenStyle = 0x7f0c0032;
    public static final int wemeBtnWhiteStyle = 0x7f0c0034;
    public static final int wemeCommBtnStyle = 0x7f0c0030;
    public static final int wemeCommBtnTextStyle = 0x7f0c0031;
    public static final int wemeEditTextInputStyle = 0x7f0c003c;
    public static final int wemeHomeSessionItemContainer = 0x7f0c001d;
    public static final int wemeInputBottomTipsTextRedStyle = 0x7f0c0043;
    public static final int wemeInputBottomTipsTextStyle = 0x7f0c0042;
    public static final int wemeSoccessTextTipsAreaStyle = 0x7f0c003d;
    public static final int wemeSuccessTipsTextStyle = 0x7f0c003a;
    public static final int wemeSwitcherStyle = 0x7f0c0049;
    public static final int wemeTextGreenStyle = 0x7f0c0033;
    public static final int wemeTextWhiteStyle = 0x7f0c0035;
    /**
     * wemeTheme, entry 0x0083, is one of the IDs that can be passed to an Activity's setTheme.
     * That call must come before the content view is inflated for the theme's attributes to reach
     * those views.
     */
    public static final int wemeTheme = 0x7f0c0083;
    public static final int wemeTitleRightBtnInsideIconStyle = 0x7f0c0026;
    public static final int wemeTitleRightBtnInsideTextViewStyle = 0x7f0c0027;
    public static final int wemeTitleRightBtnStyle = 0x7f0c0024;
    public static final int wemeTitleRightViewStyle = 0x7f0c0029;
    public static final int wemeTitleRightWhiteBtnStyle = 0x7f0c0025;
    public static final int weme_Animation = 0x7f0c0068;
    public static final int weme_MyDialog_alph_Style = 0x7f0c0048;
    public static final int weme_activity_theme = 0x7f0c0054;
    public static final int weme_chat_input = 0x7f0c0078;
    public static final int weme_comm_loading_chat = 0x7f0c0076;
    public static final int weme_comm_loading_progress = 0x7f0c0075;
    public static final int weme_comm_uploading_progress = 0x7f0c0077;
    public static final int weme_dialog = 0x7f0c0065;
    /**
     * The three weme_dialog_window constants hold consecutive entries, 0x005e for message, 0x005f
     * for title and 0x0060 for button. Nearby values like these still carry no meaning beyond
     * identity, so code must not compute one ID from another by arithmetic.
     */
    public static final int weme_dialog_window_button = 0x7f0c0060;
    public static final int weme_dialog_window_message = 0x7f0c005e;
    public static final int weme_dialog_window_title = 0x7f0c005f;
    public static final int weme_editing_user_info_item_style = 0x7f0c004f;
    public static final int weme_editing_user_info_tips_txt_style = 0x7f0c0050;
    public static final int weme_game_list_footer = 0x7f0c0073;
    public static final int weme_id_session_item_tv_content = 0x7f0c0055;
    public static final int weme_id_session_item_tv_time = 0x7f0c0056;
    public static final int weme_line_main = 0x7f0c002b;
    public static final int weme_line_sub = 0x7f0c002d;
    public static final int weme_listview_comm_no_divider = 0x7f0c006e;
    public static final int weme_loading_dialog = 0x7f0c0074;
    public static final int weme_main_text_style = 0x7f0c005b;
    public static final int weme_phone_verify_input = 0x7f0c004e;
    public static final int weme_point_num_tex = 0x7f0c004d;
    public static final int weme_search_filter_tex = 0x7f0c0079;
    public static final int weme_session_chat_audio_time = 0x7f0c0064;
    public static final int weme_session_chat_item_chat_time = 0x7f0c0061;
    public static final int weme_session_chat_item_image = 0x7f0c0059;
    public static final int weme_session_chat_item_level = 0x7f0c0063;
    public static final int weme_session_chat_item_system_message = 0x7f0c0062;
    /**
     * weme_session_set_front and weme_session_set_hide are adjacent entries, 0x0046 and 0x0047,
     * each a separate style that must exist in the resource table under the same name.
     */
    public static final int weme_session_set_front = 0x7f0c0046;
    public static final int weme_session_set_hide = 0x7f0c0047;
    public static final int weme_style_menu_popupwindow_dialog = 0x7f0c006f;
    public static final int weme_sub_text_style = 0x7f0c005c;
    public static final int weme_sub_text_style_by_setting = 0x7f0c005a;
    public static final int weme_tab_menu_button = 0x7f0c002e;
    public static final int weme_tab_menu_button_point = 0x7f0c002f;
    public static final int weme_topic_list_item_main_msg_img_style = 0x7f0c0044;
    public static final int weme_tow_topic_main_msg_img_style = 0x7f0c0045;
    public static final int weme_transparent = 0x7f0c0066;
    public static final int weme_user_info_space_extend_data_area = 0x7f0c0053;
    public static final int weme_user_info_space_extend_data_icon = 0x7f0c0051;
    public static final int weme_user_info_space_extend_data_txt = 0x7f0c0052;
    /**
     * Last constant in the class, entry 0x002c. Any value written here by hand must agree with the
     * resource table, since nothing in this class checks that an ID exists.
     */
    public static final int weme_user_space_line_main = 0x7f0c002c;
}
