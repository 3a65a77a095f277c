/*
 * Holds a flat table of named int identifiers and nothing else: there are no methods, no instance
 * fields and no mutable state, so callers only read values from it. Most entries are constant
 * variables set from a literal, and javac copies those values into every class that reads them.
 * Seven entries are blank finals that get their values in the static initializer at the end, so
 * reads of those go to this class at run time, after it has been initialized. Declarations are
 * sorted by name in String.compareTo order, not by value, and the values have gaps. The lowest
 * value shown is 2131034112 and the highest is 2131034984.
 */
package com.callalio.xueyi;

/**
 * Every member is static, and final stops a subclass from shadowing any of them. Reading a
 * literal-initialized field does not trigger this class's static initializer, because the value is
 * already compiled into the reader. Reading channelID, dayBGColor, nightBGColor or one of the four
 * dialog_ fields does trigger it first, so those reads see the values assigned in the static
 * block.
 */
public final class ResourceIds {

    /**
     * These seven names take consecutive values in sort order, from GradeSelect at 2131034248 to
     * Year at 2131034254. The numbers only need to differ from one another, and readers compare
     * them with ==. Because the literals are inlined, editing a value here changes nothing in
     * classes that were compiled earlier until they are rebuilt.
     */
    public static final int FamouExamSetupGradeSelect = 2131034248;
    public static final int FamouExamSetupProvince = 2131034249;
    public static final int FamouExamSetupSubject = 2131034250;
    public static final int FamouExamSetupTitle = 2131034251;
    public static final int FamouExamSetupTitleTest = 2131034252;
    public static final int FamouExamSetupTypeSelect = 2131034253;
    public static final int FamouExamSetupYear = 2131034254;
    /**
     * Values jump from 2131034254 to 2131034363 here. Password is 2131034365, and no constant here
     * holds 2131034364. Code must therefore never derive one identifier from a neighbouring name
     * by adding or subtracting one.
     */
    public static final int PRODUCE_NUMBER = 2131034363;
    public static final int Password = 2131034365;
    public static final int SimultaneousQuesSetupTitle = 2131034403;
    public static final int SimultaneousQuesSetupTitleTest = 2131034404;
    public static final int SimultaneousQuesSetupVersion = 2131034405;
    /**
     * The three UMENG_ names hold 2131034417 to 2131034419. UMENG_CHANNEL and UMENG_channelID
     * differ only in case and have different values, so callers must match case exactly. The next
     * value, Username at 2131034422, skips two numbers.
     */
    public static final int UMENG_APPKEY = 2131034417;
    public static final int UMENG_CHANNEL = 2131034418;
    public static final int UMENG_channelID = 2131034419;
    public static final int Username = 2131034422;
    /**
     * This run of nineteen abc_ names holds consecutive values from 2131034112 to 2131034130,
     * which are the lowest in the class. The run is still declared after Username (2131034422),
     * because the order follows String.compareTo on the names. That ordering puts uppercase
     * letters before lowercase ones, so declaration position says nothing about size.
     */
    public static final int abc_action_bar_home_description = 2131034112;
    public static final int abc_action_bar_home_description_format = 2131034113;
    public static final int abc_action_bar_home_subtitle_description_format = 2131034114;
    public static final int abc_action_bar_up_description = 2131034115;
    public static final int abc_action_menu_overflow_description = 2131034116;
    public static final int abc_action_mode_done = 2131034117;
    public static final int abc_activity_chooser_view_see_all = 2131034118;
    public static final int abc_activitychooserview_choose_application = 2131034119;
    public static final int abc_capital_off = 2131034120;
    public static final int abc_capital_on = 2131034121;
    public static final int abc_search_hint = 2131034122;
    public static final int abc_searchview_description_clear = 2131034123;
    public static final int abc_searchview_description_query = 2131034124;
    public static final int abc_searchview_description_search = 2131034125;
    public static final int abc_searchview_description_submit = 2131034126;
    public static final int abc_searchview_description_voice = 2131034127;
    public static final int abc_shareactionprovider_share_with = 2131034128;
    public static final int abc_shareactionprovider_share_with_application = 2131034129;
    public static final int abc_toolbar_collapse_description = 2131034130;
    /**
     * about is 2131034440 and app_name is 2131034451. The ten values between them are not held by
     * any constant here.
     */
    public static final int about = 2131034440;
    public static final int app_name = 2131034451;
    /**
     * The btn names run from 2131034454 to 2131034465 with one hole. btnLogin is 2131034456 and
     * btnRegister is 2131034458, so no constant here holds 2131034457.
     */
    public static final int btnAll_parser = 2131034454;
    public static final int btnBack = 2131034455;
    public static final int btnLogin = 2131034456;
    public static final int btnRegister = 2131034458;
    public static final int btnSetupSelectConfirm = 2131034459;
    public static final int btnTitleBack = 2131034460;
    public static final int btnTry = 2131034461;
    public static final int btnWrong_parser = 2131034462;
    public static final int btn_clear = 2131034463;
    public static final int btn_scan = 2131034464;
    public static final int btn_search = 2131034465;
    /**
     * channelID is a blank final with no literal here. The static block assigns it 2131034466, one
     * above btn_search. Because it is not a constant variable, it cannot serve as a switch case
     * label or as an annotation element value. Every read goes through the field at run time
     * instead of being inlined.
     */
    public static final int channelID;
    /**
     * dayBGColor is also set in the static block, to 2131034482, one below deleteWrong's
     * 2131034483. Its partner nightBGColor is set there as well, so both must be read the same
     * non-inlined way.
     */
    public static final int dayBGColor;
    public static final int deleteWrong = 2131034483;
    /**
     * The four dialog_ blank finals each need exactly one assignment in the static block. Dropping
     * an assignment there fails compilation, and so does also adding an initializer on this line.
     * Their values are 2131034486, 2131034487, 2131034489 and 2131034490, so 2131034488 is skipped
     * between the negative and positive pairs.
     */
    public static final int dialog_negative_btn;
    public static final int dialog_negative_btnnosave;
    public static final int dialog_positive_btn;
    public static final int dialog_positive_btnsave;
    /**
     * dili is 2131034491, continuing right after dialog_positive_btnsave's 2131034490. This shows
     * that values from the static block and from literals interleave within one sequence.
     */
    public static final int dili = 2131034491;
    /**
     * The three radio button names hold 2131034492 to 2131034494. downloadSetupColumn is
     * 2131034496, so 2131034495 is not held by any constant here.
     */
    public static final int downRadioButton = 2131034492;
    public static final int downedRadioButton = 2131034493;
    public static final int downingRadioButton = 2131034494;
    public static final int downloadSetupColumn = 2131034496;
    public static final int downloadSetupConfirm = 2131034497;
    public static final int downloadedInfo = 2131034498;
    /**
     * empty is 2131034499 and exeRecord is 2131034505, leaving five unheld values between them.
     * gender (2131034511) and getIdentificationCode (2131034514) also skip values.
     */
    public static final int empty = 2131034499;
    public static final int exeRecord = 2131034505;
    public static final int gender = 2131034511;
    public static final int getIdentificationCode = 2131034514;
    public static final int gridsheetname = 2131034515;
    public static final int hello_world = 2131034516;
    /**
     * The eleven hint_ names take consecutive values from 2131034517 to 2131034527.
     * hint_passwordConfirm_regist sorts before hint_password_regist because 'C' compares below
     * '_', so it gets the lower value, 2131034523.
     */
    public static final int hint_advice_feedback_advice = 2131034517;
    public static final int hint_advice_feedback_phone_num = 2131034518;
    public static final int hint_identificationCode_regist = 2131034519;
    public static final int hint_loginPassword = 2131034520;
    public static final int hint_loginusername = 2131034521;
    public static final int hint_numPhone_regist = 2131034522;
    public static final int hint_passwordConfirm_regist = 2131034523;
    public static final int hint_password_regist = 2131034524;
    public static final int hint_search = 2131034525;
    public static final int hint_topic_error = 2131034526;
    public static final int hint_userName_regist = 2131034527;
    public static final int huaxue = 2131034528;
    public static final int identificationCode = 2131034534;
    public static final int identify = 2131034535;
    /**
     * judge_ques_no (2131034538) sits one below judge_ques_yes (2131034539) only because "no"
     * sorts before "yes". Nothing here makes the lower value mean a negative answer.
     */
    public static final int isloading = 2131034536;
    public static final int isreading = 2131034537;
    public static final int judge_ques_no = 2131034538;
    public static final int judge_ques_yes = 2131034539;
    /**
     * The five knowPointQues names take 2131034540 to 2131034544. TypeSelect comes after TitleTest
     * because 'y' sorts after 'i'.
     */
    public static final int knowPointQuesDiffGrade = 2131034540;
    public static final int knowPointQuesKnowPointSelect = 2131034541;
    public static final int knowPointQuesTitle = 2131034542;
    public static final int knowPointQuesTitleTest = 2131034543;
    public static final int knowPointQuesTypeSelect = 2131034544;
    public static final int lblUsePicture = 2131034547;
    public static final int lishi = 2131034548;
    /**
     * loading, login_auto and login_tips hold 2131034550 to 2131034552. The next value, man at
     * 2131034569, leaves sixteen numbers unheld.
     */
    public static final int loading = 2131034550;
    public static final int login_auto = 2131034551;
    public static final int login_tips = 2131034552;
    public static final int man = 2131034569;
    public static final int me = 2131034570;
    public static final int menu_settings = 2131034571;
    /**
     * nightBGColor is set in the static block to 2131034573. That lies between menu_settings
     * (2131034571) and pagergivetime (2131034576), and is two above the gap left for it.
     */
    public static final int nightBGColor;
    public static final int pagergivetime = 2131034576;
    public static final int patriarch = 2131034577;
    public static final int phoneNumber = 2131034579;
    public static final int privary = 2131034586;
    /**
     * The eight prize_ names hold consecutive values from 2131034587 to 2131034594.
     * prize_people_address is the lowest of its group purely by alphabetical position.
     */
    public static final int prize_info_dialog_text = 2131034587;
    public static final int prize_people_address = 2131034588;
    public static final int prize_people_mobilephone = 2131034589;
    public static final int prize_people_name = 2131034590;
    public static final int prize_people_postcode = 2131034591;
    public static final int prize_people_province = 2131034592;
    public static final int prize_people_school = 2131034593;
    public static final int prize_people_telephone = 2131034594;
    /**
     * The from_bottom labels are declared first but hold 2131034135 to 2131034137. The plain
     * labels declared after them hold 2131034132 to 2131034134. A walk over these fields in source
     * order therefore cannot assume the values rise.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131034135;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131034136;
    public static final int pull_to_refresh_from_bottom_release_label = 2131034137;
    public static final int pull_to_refresh_pull_label = 2131034132;
    public static final int pull_to_refresh_refreshing_label = 2131034133;
    public static final int pull_to_refresh_release_label = 2131034134;
    /**
     * The two ques_back_dialog names (2131034611, 2131034612) sort and number before the question_
     * names (2131034613 to 2131034618), because '_' compares below 't'.
     */
    public static final int ques_back_dialog_msgpaper = 2131034611;
    public static final int ques_back_dialog_msgques = 2131034612;
    public static final int question_body_tips = 2131034613;
    public static final int question_catogory = 2131034614;
    public static final int question_catogory_tips = 2131034615;
    public static final int question_post = 2131034616;
    public static final int question_title = 2131034617;
    public static final int question_title_tips = 2131034618;
    /**
     * reCreateWrong (2131034619) precedes realPaperText (2131034620) since 'C' sorts below 'a'.
     * The register names that follow run without gaps up to register_presenting at 2131034629.
     */
    public static final int reCreateWrong = 2131034619;
    public static final int realPaperText = 2131034620;
    public static final int registerPassword = 2131034621;
    public static final int registerPasswordConfirm = 2131034622;
    public static final int registerProvision = 2131034623;
    public static final int registerProvisiontrue = 2131034624;
    public static final int registerReadProvision = 2131034625;
    public static final int registerTrue = 2131034626;
    public static final int registerUserName = 2131034627;
    public static final int registerVerificationCode = 2131034628;
    public static final int register_presenting = 2131034629;
    public static final int repeatPassword = 2131034630;
    public static final int saveUserName = 2131034631;
    public static final int scene = 2131034632;
    /**
     * scene is 2131034632 and search_queslist_str_mysuggest is 2131034634, so 2131034633 is not
     * held here.
     */
    public static final int search_queslist_str_mysuggest = 2131034634;
    public static final int sendNumber = 2131034635;
    public static final int sendNumberTips = 2131034636;
    public static final int shengwu = 2131034638;
    public static final int shuxue = 2131034639;
    public static final int softCollectDownloadInfo = 2131034640;
    public static final int softDownloadDownloadInfo = 2131034641;
    public static final int softIntroDownloadInfo = 2131034642;
    public static final int softNameDownloadInfo = 2131034643;
    public static final int softSizeDownloadInfo = 2131034644;
    /**
     * status_bar_notification_info_overflow is 2131034131, which fills the slot between the last
     * abc_ value (2131034130) and pull_to_refresh_pull_label (2131034132). As a result, 2131034112
     * to 2131034137 form one unbroken run of 26 values across three name groups.
     */
    public static final int status_bar_notification_info_overflow = 2131034131;
    /**
     * The thirteen str_about_ names take 2131034645 to 2131034657. Each _content name sits one
     * above its base name, for example service_qq at 2131034648 and service_qq_content at
     * 2131034649.
     */
    public static final int str_about_company = 2131034645;
    public static final int str_about_service_mail = 2131034646;
    public static final int str_about_service_mail_content = 2131034647;
    public static final int str_about_service_qq = 2131034648;
    public static final int str_about_service_qq_content = 2131034649;
    public static final int str_about_service_tel = 2131034650;
    public static final int str_about_service_tel_content = 2131034651;
    public static final int str_about_title = 2131034652;
    public static final int str_about_update = 2131034653;
    public static final int str_about_versions = 2131034654;
    public static final int str_about_versions_content = 2131034655;
    public static final int str_about_versions_name = 2131034656;
    public static final int str_about_website = 2131034657;
    /**
     * str_adbice_slogan (2131034658) sorts before str_add_quesGood because 'b' is below 'd'. The
     * str_advice names then continue without gaps up to 2131034675.
     */
    public static final int str_adbice_slogan = 2131034658;
    public static final int str_add_quesGood = 2131034659;
    public static final int str_add_quesGood_no_prompt = 2131034660;
    public static final int str_advice_condition = 2131034661;
    public static final int str_advice_feedback_introduce = 2131034662;
    public static final int str_advice_feedback_submit = 2131034663;
    public static final int str_advice_info_answer = 2131034664;
    public static final int str_advice_info_answer_name = 2131034665;
    public static final int str_advice_info_answer_time = 2131034666;
    public static final int str_advice_info_body = 2131034667;
    public static final int str_advice_info_title = 2131034668;
    public static final int str_advice_isLoading = 2131034669;
    public static final int str_advice_radio_replyAll = 2131034670;
    public static final int str_advice_radio_replyed = 2131034671;
    public static final int str_advice_radio_replying = 2131034672;
    public static final int str_advice_shortcut = 2131034673;
    public static final int str_advice_title = 2131034674;
    public static final int str_advice_title_tips = 2131034675;
    /**
     * str_app_recommend_title is 2131034676 and str_btn_ques_next is 2131034679. Two values are
     * unheld between them, and prev is one above next at 2131034680.
     */
    public static final int str_app_recommend_title = 2131034676;
    public static final int str_btn_ques_next = 2131034679;
    public static final int str_btn_ques_prev = 2131034680;
    public static final int str_camera_focus_false = 2131034681;
    public static final int str_common_software_office_info = 2131034682;
    public static final int str_common_software_office_name = 2131034683;
    public static final int str_common_software_storm_info = 2131034684;
    public static final int str_common_software_storm_name = 2131034685;
    public static final int str_common_software_top_1 = 2131034686;
    public static final int str_common_software_top_2 = 2131034687;
    public static final int str_common_software_winzip_info = 2131034688;
    public static final int str_common_software_winzip_name = 2131034689;
    public static final int str_customize_btn_down = 2131034690;
    public static final int str_customize_btn_information = 2131034691;
    public static final int str_customize_introduce = 2131034692;
    public static final int str_customize_introduce_select = 2131034693;
    public static final int str_customize_text_condition = 2131034694;
    public static final int str_customize_text_down_introduce = 2131034695;
    public static final int str_customize_text_information_introduce = 2131034696;
    public static final int str_customize_title = 2131034697;
    public static final int str_daily_scantimes = 2131034698;
    public static final int str_daily_share = 2131034699;
    public static final int str_daily_share_content = 2131034700;
    public static final int str_daily_title = 2131034701;
    public static final int str_favorite_list_delete = 2131034703;
    public static final int str_favorite_list_title = 2131034704;
    public static final int str_favorite_tag_information = 2131034705;
    public static final int str_favorite_tag_message = 2131034706;
    public static final int str_favorite_tag_ques = 2131034707;
    public static final int str_finish_qeustion = 2131034708;
    /**
     * For N from 1 to 9, str_help_content_0N0 equals 2131034710 + 2×(N−1), and
     * str_help_content_0N1 is one more. For N=5, that gives 2131034718 and 2131034719. The pattern
     * holds only for the values shown, so readers should still name the constant rather than
     * compute it.
     */
    public static final int str_help_content_010 = 2131034710;
    public static final int str_help_content_011 = 2131034711;
    public static final int str_help_content_020 = 2131034712;
    public static final int str_help_content_021 = 2131034713;
    public static final int str_help_content_030 = 2131034714;
    public static final int str_help_content_031 = 2131034715;
    public static final int str_help_content_040 = 2131034716;
    public static final int str_help_content_041 = 2131034717;
    public static final int str_help_content_050 = 2131034718;
    public static final int str_help_content_051 = 2131034719;
    public static final int str_help_content_060 = 2131034720;
    public static final int str_help_content_061 = 2131034721;
    public static final int str_help_content_070 = 2131034722;
    public static final int str_help_content_071 = 2131034723;
    public static final int str_help_content_080 = 2131034724;
    public static final int str_help_content_081 = 2131034725;
    public static final int str_help_content_090 = 2131034726;
    public static final int str_help_content_091 = 2131034727;
    public static final int str_help_title = 2131034728;
    /**
     * str_history_delete (2131034729) follows str_help_title (2131034728) because "help" sorts
     * before "history".
     */
    public static final int str_history_delete = 2131034729;
    public static final int str_history_title = 2131034730;
    public static final int str_information_list_title = 2131034731;
    public static final int str_mygoodbook_ques_title_top = 2131034732;
    public static final int str_mywrongbook_ques_title_top = 2131034733;
    /**
     * Within each numbered group here, value equals the first value plus the suffix minus one. For
     * example, myxueyi_link05 = 2131034739 + 4 = 2131034743, and rounds_3 = 2131034747 + 2 =
     * 2131034749.
     */
    public static final int str_pagehome_data_1 = 2131034735;
    public static final int str_pagehome_data_2 = 2131034736;
    public static final int str_pagehome_data_3 = 2131034737;
    public static final int str_pagehome_data_4 = 2131034738;
    public static final int str_pagehome_myxueyi_link01 = 2131034739;
    public static final int str_pagehome_myxueyi_link02 = 2131034740;
    public static final int str_pagehome_myxueyi_link03 = 2131034741;
    public static final int str_pagehome_myxueyi_link04 = 2131034742;
    public static final int str_pagehome_myxueyi_link05 = 2131034743;
    public static final int str_pagehome_myxueyi_link06 = 2131034744;
    public static final int str_pagehome_myxueyi_link07 = 2131034745;
    public static final int str_pagehome_myxueyi_link08 = 2131034746;
    public static final int str_pagehome_rounds_1 = 2131034747;
    public static final int str_pagehome_rounds_2 = 2131034748;
    public static final int str_pagehome_rounds_3 = 2131034749;
    public static final int str_pagehome_rounds_4 = 2131034750;
    /**
     * Options A to D hold 2131034753 to 2131034756 because capital letters sort before lowercase
     * ones. That puts _no at 2131034757 and _yes at 2131034758.
     */
    public static final int str_ques_answer_options_A = 2131034753;
    public static final int str_ques_answer_options_B = 2131034754;
    public static final int str_ques_answer_options_C = 2131034755;
    public static final int str_ques_answer_options_D = 2131034756;
    public static final int str_ques_answer_options_no = 2131034757;
    public static final int str_ques_answer_options_yes = 2131034758;
    public static final int str_ques_collect = 2131034759;
    /**
     * The str_recommended_award_ names form a 35-value run from 2131034760 to 2131034794.
     * main_btn2_recommended takes 2131034774, so main_btn3 is 2131034775 and not first value plus
     * two.
     */
    public static final int str_recommended_award_accept_commit = 2131034760;
    public static final int str_recommended_award_accept_edit_hint = 2131034761;
    public static final int str_recommended_award_accept_intro1 = 2131034762;
    public static final int str_recommended_award_accept_intro2 = 2131034763;
    public static final int str_recommended_award_accept_intro3 = 2131034764;
    public static final int str_recommended_award_accept_intro4 = 2131034765;
    public static final int str_recommended_award_accept_intro5 = 2131034766;
    public static final int str_recommended_award_accept_toast_failed = 2131034767;
    public static final int str_recommended_award_accept_toast_success = 2131034768;
    public static final int str_recommended_award_connect_failed = 2131034769;
    public static final int str_recommended_award_connecting = 2131034770;
    public static final int str_recommended_award_intro_invite = 2131034771;
    public static final int str_recommended_award_main_btn1 = 2131034772;
    public static final int str_recommended_award_main_btn2 = 2131034773;
    public static final int str_recommended_award_main_btn2_recommended = 2131034774;
    public static final int str_recommended_award_main_btn3 = 2131034775;
    public static final int str_recommended_award_main_intro1 = 2131034776;
    public static final int str_recommended_award_main_intro2 = 2131034777;
    public static final int str_recommended_award_main_intro3 = 2131034778;
    public static final int str_recommended_award_main_intro4 = 2131034779;
    public static final int str_recommended_award_main_intro5 = 2131034780;
    public static final int str_recommended_award_main_invitation = 2131034781;
    public static final int str_recommended_award_premium_account = 2131034782;
    public static final int str_recommended_award_prize_award = 2131034783;
    public static final int str_recommended_award_prize_intro1 = 2131034784;
    public static final int str_recommended_award_prize_intro2 = 2131034785;
    public static final int str_recommended_award_prize_intro3 = 2131034786;
    public static final int str_recommended_award_prize_intro4 = 2131034787;
    public static final int str_recommended_award_prize_toast_award_failed = 2131034788;
    public static final int str_recommended_award_prize_toast_award_success = 2131034789;
    public static final int str_recommended_award_refresh = 2131034790;
    public static final int str_recommended_award_refresh_failed = 2131034791;
    public static final int str_recommended_award_refresh_succes = 2131034792;
    public static final int str_recommended_award_stored_value = 2131034793;
    public static final int str_recommended_award_title = 2131034794;
    /**
     * The search names run from 2131034796 to 2131034804. str_searchtopic_title comes last because
     * '_' sorts below 't'.
     */
    public static final int str_search_info_hide_answer = 2131034796;
    public static final int str_search_info_show_answer = 2131034797;
    public static final int str_search_noresource = 2131034798;
    public static final int str_search_ques_answer = 2131034799;
    public static final int str_search_ques_collect = 2131034800;
    public static final int str_search_ques_collect_delete = 2131034801;
    public static final int str_search_ques_error = 2131034802;
    public static final int str_search_ques_info_title = 2131034803;
    public static final int str_searchtopic_title = 2131034804;
    /**
     * The nine str_subject_ names take consecutive values in English alphabetical order. biology
     * is 2131034805 and political is 2131034813, so no subject order other than the alphabet is
     * encoded.
     */
    public static final int str_subject_biology = 2131034805;
    public static final int str_subject_chemistry = 2131034806;
    public static final int str_subject_chinese = 2131034807;
    public static final int str_subject_english = 2131034808;
    public static final int str_subject_geography = 2131034809;
    public static final int str_subject_history = 2131034810;
    public static final int str_subject_math = 2131034811;
    public static final int str_subject_physics = 2131034812;
    public static final int str_subject_political = 2131034813;
    public static final int str_test_submit = 2131034814;
    /**
     * The toast names run from 2131034815 to 2131034825. collectcancel_fail comes after
     * collect_success because '_' sorts below 'c'.
     */
    public static final int str_toast_check_net = 2131034815;
    public static final int str_toast_collect_fail = 2131034816;
    public static final int str_toast_collect_success = 2131034817;
    public static final int str_toast_collectcancel_fail = 2131034818;
    public static final int str_toast_collectcancel_success = 2131034819;
    public static final int str_toast_delete_fail = 2131034820;
    public static final int str_toast_delete_success = 2131034821;
    public static final int str_toast_load_faild = 2131034822;
    public static final int str_toast_post_faild = 2131034823;
    public static final int str_toast_post_success = 2131034824;
    public static final int str_toast_post_success_topic_error = 2131034825;
    /**
     * The str_topic_answer_ names form an unbroken run of 46 values from 2131034826 to 2131034871.
     * Inserting a name in the middle only fits if every later value and all compiled readers are
     * updated together.
     */
    public static final int str_topic_answer_choose_btn_freeques = 2131034826;
    public static final int str_topic_answer_choose_btn_topicques = 2131034827;
    public static final int str_topic_answer_choose_text_freeques = 2131034828;
    public static final int str_topic_answer_choose_text_topicques = 2131034829;
    public static final int str_topic_answer_delete_now = 2131034830;
    public static final int str_topic_answer_free_present_addimage = 2131034831;
    public static final int str_topic_answer_free_present_addimage_continue = 2131034832;
    public static final int str_topic_answer_free_present_addvoice = 2131034833;
    public static final int str_topic_answer_free_present_btn = 2131034834;
    public static final int str_topic_answer_free_present_cancelvoice = 2131034835;
    public static final int str_topic_answer_free_present_contenhint = 2131034836;
    public static final int str_topic_answer_free_present_loading = 2131034837;
    public static final int str_topic_answer_free_present_money = 2131034838;
    public static final int str_topic_answer_free_present_noinfo = 2131034839;
    public static final int str_topic_answer_free_present_playvoice = 2131034840;
    public static final int str_topic_answer_free_present_prompt = 2131034841;
    public static final int str_topic_answer_free_present_restartvoice = 2131034842;
    public static final int str_topic_answer_free_present_retry = 2131034843;
    public static final int str_topic_answer_free_present_reward = 2131034844;
    public static final int str_topic_answer_free_present_startvoice = 2131034845;
    public static final int str_topic_answer_free_present_stopvoice = 2131034846;
    public static final int str_topic_answer_free_present_text_addimage = 2131034847;
    public static final int str_topic_answer_free_present_textprogress = 2131034848;
    public static final int str_topic_answer_free_present_titlehint = 2131034849;
    public static final int str_topic_answer_info_answer = 2131034850;
    public static final int str_topic_answer_info_best = 2131034851;
    public static final int str_topic_answer_info_content = 2131034852;
    public static final int str_topic_answer_info_item_btn_setbest = 2131034853;
    public static final int str_topic_answer_info_otheranswer = 2131034854;
    public static final int str_topic_answer_info_ques = 2131034855;
    public static final int str_topic_answer_info_text_sound_play = 2131034856;
    public static final int str_topic_answer_info_title = 2131034857;
    public static final int str_topic_answer_info_topic = 2131034858;
    public static final int str_topic_answer_list_title = 2131034859;
    public static final int str_topic_answer_present_btn = 2131034860;
    public static final int str_topic_answer_present_class = 2131034861;
    public static final int str_topic_answer_present_info = 2131034862;
    public static final int str_topic_answer_present_title = 2131034863;
    public static final int str_topic_answer_setbest_answer = 2131034864;
    public static final int str_topic_answer_tag_all = 2131034865;
    public static final int str_topic_answer_tag_answered = 2131034866;
    public static final int str_topic_answer_tag_answering = 2131034867;
    public static final int str_topic_answer_tag_sovled = 2131034868;
    public static final int str_topic_answer_title_freeques = 2131034869;
    public static final int str_topic_answer_title_topicques = 2131034870;
    public static final int str_topic_answer_usergroup = 2131034871;
    /**
     * The topic_error names take 2131034872 to 2131034876, followed directly by
     * str_unified_exam_ques_title and str_update_title.
     */
    public static final int str_topic_error_check_ques_btn = 2131034872;
    public static final int str_topic_error_check_ques_title = 2131034873;
    public static final int str_topic_error_info_body = 2131034874;
    public static final int str_topic_error_ques_title = 2131034875;
    public static final int str_topic_error_title = 2131034876;
    public static final int str_unified_exam_ques_title = 2131034877;
    public static final int str_update_title = 2131034878;
    /**
     * The twenty str_usercenter_ names run from 2131034879 to 2131034898. mySubjectVersion
     * precedes myanswerquestion since 'S' sorts below 'a'.
     */
    public static final int str_usercenter_historyrecord = 2131034879;
    public static final int str_usercenter_mySubjectVersion = 2131034880;
    public static final int str_usercenter_myanswerquestion = 2131034881;
    public static final int str_usercenter_mycollect = 2131034882;
    public static final int str_usercenter_mydownload = 2131034883;
    public static final int str_usercenter_mygoodbook = 2131034884;
    public static final int str_usercenter_mysuggest = 2131034885;
    public static final int str_usercenter_mytopic_error = 2131034886;
    public static final int str_usercenter_mywrongbook = 2131034887;
    public static final int str_usercenter_offline_test = 2131034888;
    public static final int str_usercenter_points = 2131034889;
    public static final int str_usercenter_recommend_get_piont = 2131034890;
    public static final int str_usercenter_title = 2131034891;
    public static final int str_usercenter_usergrade01 = 2131034892;
    public static final int str_usercenter_usergrade02 = 2131034893;
    public static final int str_usercenter_username = 2131034894;
    public static final int str_usercenter_value = 2131034895;
    public static final int str_usercenter_value_yuan = 2131034896;
    public static final int str_usercenter_vip_day = 2131034897;
    public static final int str_usercenter_vip_surplus = 2131034898;
    /**
     * These names continue the count without gaps from 2131034899 at str_xueyi_introduce_info up
     * to textView_welcome_to_thr_test_text at 2131034915.
     */
    public static final int str_xueyi_introduce_info = 2131034899;
    public static final int str_xueyi_introduce_title = 2131034900;
    public static final int str_xueyi_introduce_title01 = 2131034901;
    public static final int student = 2131034902;
    public static final int subjective_ques_no = 2131034903;
    public static final int subjective_ques_yes = 2131034904;
    public static final int subjective_ques_yes_know = 2131034905;
    public static final int teacher = 2131034906;
    public static final int textSetupProviceSelect = 2131034907;
    public static final int textSetupSubjectSelect = 2131034908;
    public static final int textSetupYearSelect = 2131034909;
    public static final int textView_TestSimultan_testPage_one_name = 2131034910;
    public static final int textView_TestSimultan_testPage_thr_name = 2131034911;
    public static final int textView_TestSimultan_testPage_two_name = 2131034912;
    public static final int textView_rate_show = 2131034913;
    public static final int textView_right_score = 2131034914;
    public static final int textView_welcome_to_thr_test_text = 2131034915;
    /**
     * Suffixes sort as strings, not numbers. navigation_1 is 2131034916, navigation_10 is
     * 2131034917 and navigation_2 is 2131034936, which is twenty higher. Also, 13_test follows 134
     * because '4' sorts below '_'.
     */
    public static final int text_pagehome_navigation_1 = 2131034916;
    public static final int text_pagehome_navigation_10 = 2131034917;
    public static final int text_pagehome_navigation_11 = 2131034918;
    public static final int text_pagehome_navigation_12 = 2131034919;
    public static final int text_pagehome_navigation_121 = 2131034920;
    public static final int text_pagehome_navigation_13 = 2131034921;
    public static final int text_pagehome_navigation_131 = 2131034922;
    public static final int text_pagehome_navigation_132 = 2131034923;
    public static final int text_pagehome_navigation_133 = 2131034924;
    public static final int text_pagehome_navigation_134 = 2131034925;
    public static final int text_pagehome_navigation_13_test = 2131034926;
    public static final int text_pagehome_navigation_14 = 2131034927;
    public static final int text_pagehome_navigation_14_test = 2131034928;
    public static final int text_pagehome_navigation_15 = 2131034929;
    public static final int text_pagehome_navigation_15_test = 2131034930;
    public static final int text_pagehome_navigation_16 = 2131034931;
    public static final int text_pagehome_navigation_16_test = 2131034932;
    public static final int text_pagehome_navigation_17 = 2131034933;
    public static final int text_pagehome_navigation_18 = 2131034934;
    public static final int text_pagehome_navigation_19 = 2131034935;
    public static final int text_pagehome_navigation_2 = 2131034936;
    public static final int text_pagehome_navigation_20 = 2131034937;
    public static final int text_pagehome_navigation_21 = 2131034938;
    public static final int text_pagehome_navigation_3 = 2131034939;
    public static final int text_pagehome_navigation_4 = 2131034940;
    public static final int text_pagehome_navigation_5 = 2131034941;
    public static final int text_pagehome_navigation_6 = 2131034942;
    public static final int text_pagehome_navigation_7 = 2131034943;
    public static final int text_pagehome_navigation_8 = 2131034944;
    public static final int text_pagehome_navigation_9 = 2131034945;
    /**
     * The two register names and four title names are consecutive up to 2131034951. After that,
     * title_activity_basic, menu and welcome step by two: 2131034953, 2131034955 and 2131034957.
     */
    public static final int text_register_area = 2131034946;
    public static final int text_register_grade = 2131034947;
    public static final int text_title_activity_main = 2131034948;
    public static final int text_title_activity_main_off_line = 2131034949;
    public static final int text_title_activity_my_main = 2131034950;
    public static final int text_title_activity_my_main_off_line = 2131034951;
    public static final int title_activity_basic = 2131034953;
    public static final int title_activity_menu = 2131034955;
    public static final int title_activity_welcome = 2131034957;
    /**
     * The two topic_answer_info_item names, the five txt names and the three unifiedExam names run
     * together from 2131034958 to 2131034967.
     */
    public static final int topic_answer_info_item_text_complaint = 2131034958;
    public static final int topic_answer_info_item_text_questionclosely = 2131034959;
    public static final int txtHandleTime = 2131034960;
    public static final int txtPaperType = 2131034961;
    public static final int txtShowType = 2131034962;
    public static final int txtThisScore = 2131034963;
    public static final int txtToalScore = 2131034964;
    public static final int unifiedExamAreaInfo = 2131034965;
    public static final int unifiedExamTitle = 2131034966;
    public static final int unifiedExamTitleTest = 2131034967;
    /**
     * viewpager_progressbar_update jumps to 2131034976. The tail then skips 2131034980 and
     * 2131034982 before ending at zhengzhi, the largest value here at 2131034984.
     */
    public static final int viewpager_progressbar_update = 2131034976;
    public static final int waiting = 2131034977;
    public static final int woman = 2131034978;
    public static final int wuli = 2131034979;
    public static final int yingyu = 2131034981;
    public static final int yuwen = 2131034983;
    public static final int zhengzhi = 2131034984;

    static {
        // This block runs once, during class initialization, before any outside read of these
        // seven fields returns. Each assignment stores an independent literal, so their order
        // inside the block does not matter. channelID's 2131034466 fills the number right after
        // btn_search.
        channelID = 2131034466;
        dayBGColor = 2131034482;
        // The two negative values are adjacent (2131034486, 2131034487), and so are the two
        // positive values (2131034489, 2131034490). Between the pairs, 2131034488 stays
        // unassigned.
        dialog_negative_btn = 2131034486;
        dialog_negative_btnnosave = 2131034487;
        dialog_positive_btn = 2131034489;
        dialog_positive_btnsave = 2131034490;
        // nightBGColor gets 2131034573, which is 91 above dayBGColor's 2131034482. The two colours
        // are therefore not neighbours, and code must read each one by name.
        nightBGColor = 2131034573;
    }
}
