/*
 * Holds int identifiers for views and other id-type resources as public static final fields of a
 * class that cannot be subclassed. The fields come in two kinds: most carry an inline literal and
 * are compile-time constants, while the rest are blank finals that get their value in the static
 * initializer at the bottom. The class has no methods and no instance state, so callers only read
 * the fields. The two kinds differ in how those reads compile, whether the field can be a switch
 * case label, and whether the static block must have run first.
 */
package com.callalio.xueyi;

/** 
 * Resource identifiers of type id. 
*/
public final class IdResources {
    /**
     * A final field initialized with a literal is a constant variable, so javac copies 2131493769
     * into every class that reads action0. Such a read does not initialize this class, and a
     * changed value only reaches callers after they are recompiled. Constants like this one may
     * also appear as case labels in a switch.
     */
    public static final int action0 = 2131493769;
    public static final int action_bar = 2131492977;
    /**
     * Fields are ordered by name, not by value: action_bar_activity_content is 2131492864, lower
     * than action_bar one line above at 2131492977. The declaration order therefore says nothing
     * about the numeric order.
     */
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492976;
    public static final int action_bar_root = 2131492972;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492946;
    public static final int action_bar_title = 2131492945;
    public static final int action_context_bar = 2131492978;
    public static final int action_divider = 2131493773;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492974;
    public static final int action_mode_bar_stub = 2131492973;
    public static final int action_mode_close_button = 2131492947;
    public static final int activity_chooser_view_content = 2131492948;
    public static final int alertTitle = 2131492960;
    public static final int always = 2131492922;
    public static final int baseAty = 2131493643;
    public static final int beginning = 2131492920;
    public static final int both = 2131492927;
    public static final int bottomScaleBar = 2131493549;
    /**
     * There is no initializer here: btnEnsureAnswer is a blank final, assigned 2131493348 in the
     * static block. It is not a constant variable, so it cannot be a switch case label. Callers
     * read it from this class at run time, and the first such read runs the static initializer.
     */
    public static final int btnEnsureAnswer;
    public static final int buttonPanel = 2131492955;
    public static final int button_subjective_Add_Wrong = 2131493901;
    public static final int button_subjective_Check_pars = 2131493899;
    public static final int cancel_action = 2131493770;
    public static final int checkbox = 2131492969;
    /**
     * The choiceBtn fields for A to G are blank finals. Their values start at 2131493328 and rise
     * by 3 per letter, ending at 2131493346 for G.
     */
    public static final int choiceBtnA;
    public static final int choiceBtnB;
    public static final int choiceBtnC;
    public static final int choiceBtnD;
    public static final int choiceBtnE;
    public static final int choiceBtnF;
    public static final int choiceBtnG;
    /**
     * Each choiceLayout value sits one below its matching choiceBtn value, starting at 2131493327
     * for A. Each letter therefore owns a run of three identifiers in the order layout, button,
     * text.
     */
    public static final int choiceLayoutA;
    public static final int choiceLayoutB;
    public static final int choiceLayoutC;
    public static final int choiceLayoutD;
    public static final int choiceLayoutE;
    public static final int choiceLayoutF;
    public static final int choiceLayoutG;
    /**
     * Each choiceText value sits one above its matching choiceBtn value, for example 2131493329
     * for A. G's text at 2131493347 is followed directly by btnEnsureAnswer at 2131493348.
     */
    public static final int choiceTextA;
    public static final int choiceTextB;
    public static final int choiceTextC;
    public static final int choiceTextD;
    public static final int choiceTextE;
    public static final int choiceTextF;
    public static final int choiceTextG;
    public static final int chronometer = 2131493776;
    public static final int collapseActionView = 2131492923;
    public static final int contentPanel = 2131492961;
    public static final int custom = 2131492967;
    public static final int customPanel = 2131492966;
    /**
     * dateLayout is 2131493550, between subjectTV (2131493548) and tvQuesCountInHistogramView
     * (2131493551) in the static block. bottomScaleBar, an inline constant at 2131493549, fills
     * the gap below it.
     */
    public static final int dateLayout;
    public static final int decor_content_parent = 2131492975;
    public static final int default_activity_button = 2131492951;
    public static final int dialogContinueTV = 2131493995;
    public static final int dialogPB = 2131493397;
    public static final int dialogTipTV;
    public static final int disableHome = 2131492885;
    public static final int disabled = 2131492928;
    public static final int divInHistogramView = 2131493553;
    /**
     * The draft_canvas fields mix both kinds: draft_canvas_title is an inline constant and can be
     * a case label, while clear, save, set, container and paper are blank finals and cannot. The
     * container's value, 2131493828, lies well outside the run 2131493468 to 2131493472 that the
     * others share.
     */
    public static final int draft_canvas_btn_clear;
    public static final int draft_canvas_btn_save;
    public static final int draft_canvas_btn_set;
    public static final int draft_canvas_container;
    public static final int draft_canvas_paper;
    public static final int draft_canvas_title = 2131493468;
    public static final int draft_content;
    public static final int edit_query = 2131492979;
    public static final int end = 2131492904;
    public static final int end_padder = 2131493781;
    /**
     * The examQues fields span 2131493479 for examQuesFragmentContainer to 2131493496 for
     * examQuesFragmentLoadTV, interleaved with the ques_ fields. Of the examQues fields, only
     * examQuesFragmentDealWrong at 2131493490 is an inline constant.
     */
    public static final int examQuesFragmentAnswerContentTV;
    public static final int examQuesFragmentContainer;
    public static final int examQuesFragmentCoverLayout;
    public static final int examQuesFragmentDealWrong = 2131493490;
    public static final int examQuesFragmentLoadTV;
    public static final int examQuesFragmentParseLayout;
    public static final int examQuesFragmentProgress;
    public static final int examQuesFragmentQuesInfoTV;
    public static final int exeHistoryAtyPTRLV;
    public static final int exeRecordInfoLV;
    public static final int exeRecordItemContentTV;
    public static final int exeRecordItemTitleTV;
    /**
     * Each top-bar control has a layout field and a button field with adjacent values. Here the
     * back button, 2131493498, is an inline constant, while its layout at 2131493497 is a blank
     * final, so only the button can be a switch case label.
     */
    public static final int exe_base_activity_common_top_back_btn = 2131493498;
    public static final int exe_base_activity_common_top_back_layout;
    public static final int exe_base_activity_common_top_mid_layout;
    public static final int exe_base_activity_common_top_mid_textv;
    public static final int exe_base_activity_common_top_right_btn;
    public static final int exe_base_activity_common_top_right_layout;
    public static final int exe_base_activity_top_add_goodbook__btn;
    public static final int exe_base_activity_top_add_goodbook_layout;
    public static final int exe_base_activity_top_answer_sheet_btn;
    public static final int exe_base_activity_top_answer_sheet_layout;
    public static final int exe_base_activity_top_ask_btn;
    public static final int exe_base_activity_top_ask_layout;
    /**
     * Among the exe_base_activity_top fields, the inline constants are
     * exe_base_activity_top_back_btn at 2131493506 and the three top_more fields (2131493514 to
     * 2131493516). The rest get their values in the static block.
     */
    public static final int exe_base_activity_top_back_btn = 2131493506;
    public static final int exe_base_activity_top_back_layout;
    public static final int exe_base_activity_top_more = 2131493514;
    public static final int exe_base_activity_top_more_btn = 2131493516;
    public static final int exe_base_activity_top_more_layout = 2131493515;
    public static final int exe_base_activity_top_text_title;
    public static final int exe_base_activity_top_to_share;
    public static final int exe_basic_imv_title_right_text;
    public static final int expandBTN;
    public static final int expand_activities_button = 2131492949;
    public static final int expanded_menu = 2131492968;
    public static final int fl_inner = 2131493843;
    public static final int flip = 2131492934;
    public static final int goodBookAtyChoiceOperationLayout = 2131493644;
    public static final int goodBookAtyExerciseBtn;
    public static final int goodBookAtyExpandableListView;
    public static final int goodBookAtyListView;
    public static final int goodBookAtyRightLayout = 2131493649;
    public static final int goodBookAtyScanBtn;
    public static final int goodBookDrawerLayout;
    public static final int gridview = 2131492868;
    public static final int histogramView;
    public static final int home = 2131492869;
    public static final int homeAsUp = 2131492886;
    public static final int icon = 2131492953;
    public static final int ifRoom = 2131492924;
    public static final int image = 2131492950;
    public static final int image_spacePage;
    public static final int info = 2131493780;
    /**
     * The info fields repeat the choice pattern under different names. For each letter A to G, the
     * infoMatch, infoBtn and infoText values are consecutive, for example 2131493559, 2131493560
     * and 2131493561 for A, and each next letter adds 3.
     */
    public static final int infoBtnA;
    public static final int infoBtnB;
    public static final int infoBtnC;
    public static final int infoBtnD;
    public static final int infoBtnE;
    public static final int infoBtnF;
    public static final int infoBtnG;
    public static final int infoMatchA;
    public static final int infoMatchB;
    public static final int infoMatchC;
    public static final int infoMatchD;
    public static final int infoMatchE;
    public static final int infoMatchF;
    public static final int infoMatchG;
    public static final int infoTextA;
    public static final int infoTextB;
    public static final int infoTextC;
    public static final int infoTextD;
    public static final int infoTextE;
    public static final int infoTextF;
    public static final int infoTextG;
    public static final int ivOperation;
    public static final int iv_base = 2131493501;
    /**
     * jsonBtn1 to jsonBtn8 are inline constants with consecutive values 2131493996 to 2131494003.
     * Unlike the blank-final button groups, they can be listed as switch case labels.
     */
    public static final int jsonBtn1 = 2131493996;
    public static final int jsonBtn2 = 2131493997;
    public static final int jsonBtn3 = 2131493998;
    public static final int jsonBtn4 = 2131493999;
    public static final int jsonBtn5 = 2131494000;
    public static final int jsonBtn6 = 2131494001;
    public static final int jsonBtn7 = 2131494002;
    public static final int jsonBtn8 = 2131494003;
    /**
     * The judge fields are blank finals on a six-value run: the yes layout, image button and text
     * at 2131493865 to 2131493867, then the no trio at 2131493868 to 2131493870.
     */
    public static final int judge_layout_no;
    public static final int judge_layout_yes;
    public static final int judge_no_image_btn;
    public static final int judge_no_textv;
    public static final int judge_yes_image_btn;
    public static final int judge_yes_textv;
    /**
     * layout_subjective_show_pars (2131493898), button_subjective_Check_pars (2131493899),
     * layout_subjective_add_wrong (2131493900) and button_subjective_Add_Wrong (2131493901)
     * directly follow the subjective_ run by value, and all four are inline constants.
     */
    public static final int layout_subjective_add_wrong = 2131493900;
    public static final int layout_subjective_show_pars = 2131493898;
    public static final int lincChartViewDiv = 2131493659;
    public static final int line1 = 2131493774;
    public static final int line3 = 2131493778;
    public static final int lineChartDateTV;
    public static final int lineChartHeadContainer;
    public static final int lineChartView;
    public static final int listContainer;
    public static final int listMode = 2131492882;
    public static final int list_item = 2131492952;
    public static final int lvInExeRecordAty = 2131493521;
    public static final int manualOnly = 2131492929;
    public static final int media_actions = 2131493772;
    public static final int middle = 2131492921;
    public static final int multiply = 2131492910;
    public static final int never = 2131492925;
    public static final int nodeContainerLayout;
    public static final int nodeContentTV;
    public static final int nodeCountTV;
    public static final int nodeOperationTV;
    public static final int nodeTopLayout;
    public static final int none = 2131492887;
    public static final int normal = 2131492883;
    public static final int openAskPage;
    public static final int openFeedBackPage;
    public static final int paper_detail_viewpager;
    public static final int parentPanel = 2131492957;
    /**
     * The popupWindow fields are all blank finals, running from 2131493819 for the Night layout to
     * 2131493825 for BigSize. quesOperationLayout, openFeedBackPage, draft_canvas_container and
     * openAskPage continue the run through 2131493829.
     */
    public static final int popupWindowBigSize;
    public static final int popupWindowNightIM;
    public static final int popupWindowNightLayout;
    public static final int popupWindowNightTV;
    public static final int popupWindowNormalSize;
    public static final int popupWindowSmallSize;
    public static final int popupWindowTextSizeLayout;
    public static final int progress_circular = 2131492873;
    public static final int progress_horizontal = 2131492874;
    /**
     * The four pull direction fields, and the pull_to_refresh fields further down, are all inline
     * constants, so code can switch on them directly.
     */
    public static final int pullDownFromTop = 2131492930;
    public static final int pullFromEnd = 2131492931;
    public static final int pullFromStart = 2131492932;
    public static final int pullUpFromBottom = 2131492933;
    public static final int pull_to_refresh_image = 2131493844;
    public static final int pull_to_refresh_progress = 2131493845;
    public static final int pull_to_refresh_sub_text = 2131493847;
    public static final int pull_to_refresh_text = 2131493846;
    /**
     * By value, quesFragmentParseWebView (2131493493) sits between examQuesFragmentQuesInfoTV and
     * examQuesFragmentCoverLayout, even though its name sorts apart from them.
     */
    public static final int quesFragmentParseWebView;
    public static final int quesOperationLayout;
    public static final int ques_body_webv;
    /**
     * The ques_ fields are blank finals except ques_content_layout at 2131493485. By value they
     * run from 2131493480 to 2131493488 in this order: layout, pageNum, knowledge point, scroll,
     * type, content layout, content, body web view, options.
     */
    public static final int ques_content;
    public static final int ques_content_layout = 2131493485;
    public static final int ques_knowledge_point;
    public static final int ques_layout;
    public static final int ques_options_layout;
    public static final int ques_pageNum;
    public static final int ques_type;
    public static final int radio = 2131492971;
    public static final int rotate = 2131492935;
    public static final int screen = 2131492911;
    public static final int scrollIndicatorDown = 2131492965;
    public static final int scrollIndicatorUp = 2131492962;
    public static final int scrollView = 2131492963;
    public static final int scroll_ques;
    public static final int scrollview = 2131492875;
    public static final int search_badge = 2131492981;
    public static final int search_bar = 2131492980;
    public static final int search_button = 2131492982;
    public static final int search_close_btn = 2131492987;
    public static final int search_edit_frame = 2131492983;
    public static final int search_go_btn = 2131492989;
    public static final int search_mag_icon = 2131492984;
    public static final int search_plate = 2131492985;
    public static final int search_src_text = 2131492986;
    public static final int search_voice_btn = 2131492990;
    public static final int select_dialog_listview = 2131492991;
    public static final int shortcut = 2131492970;
    public static final int showCustom = 2131492888;
    public static final int showHome = 2131492889;
    public static final int showScoreLayout = 2131493928;
    public static final int showTitle = 2131492890;
    public static final int spacer = 2131492956;
    /**
     * Among the splitFragment fields, only splitFragmentSlidingLayout (2131493942) is inline. The
     * others are assigned in the static block, with values from 2131493940 to 2131493948.
     */
    public static final int splitFragmentContainer;
    public static final int splitFragmentImgContainer;
    public static final int splitFragmentLoadTV;
    public static final int splitFragmentSlidingLayout = 2131493942;
    public static final int splitFragmentViewPager;
    public static final int splitFragmentViewStub;
    public static final int splitFragment_CoverLayout;
    public static final int splitFragment_webView;
    public static final int splitQuesFragmentProgress;
    public static final int split_action_bar = 2131492877;
    public static final int src_atop = 2131492912;
    public static final int src_in = 2131492913;
    public static final int src_over = 2131492914;
    public static final int status_bar_latest_event_content = 2131493771;
    public static final int subjectLayout;
    public static final int subjectTV;
    /**
     * The subjective_ fields follow the same six-value layout as the judge fields, 2131493892 to
     * 2131493897. Here, though, both textv fields are inline constants, while their layout and
     * image-button neighbours are blank finals.
     */
    public static final int subjective_layout_no;
    public static final int subjective_layout_yes;
    public static final int subjective_no_image_btn;
    public static final int subjective_no_textv = 2131493897;
    public static final int subjective_yes_image_btn;
    public static final int subjective_yes_textv = 2131493894;
    /**
     * The subjectivity fields alternate layout and button: Y at 2131493989 and 2131493990, N at
     * 2131493991 and 2131493992. takeARestLayout, dialogTipTV and dialogContinueTV take the next
     * three values, just before jsonBtn1.
     */
    public static final int subjectivityBtnN;
    public static final int subjectivityBtnY;
    public static final int subjectivityLayoutN;
    public static final int subjectivityLayoutY;
    public static final int submit_area = 2131492988;
    public static final int tabMode = 2131492884;
    public static final int takeARestLayout;
    public static final int text = 2131493779;
    public static final int text2 = 2131493777;
    public static final int textSpacerNoButtons = 2131492964;
    public static final int time = 2131493775;
    public static final int title = 2131492954;
    public static final int title_template = 2131492959;
    public static final int topPanel = 2131492958;
    public static final int topScaleBar = 2131493546;
    public static final int top_title;
    /**
     * The topicsCard fields run from 2131494173 to 2131494178. ScrollView and TitleTVContainer in
     * the middle are inline constants, while the Btn, TitleTV, GridView and GVItemTV fields are
     * blank finals.
     */
    public static final int topicsCardBtn;
    public static final int topicsCardGVItemTV;
    public static final int topicsCardGridView;
    public static final int topicsCardScrollView = 2131494174;
    public static final int topicsCardTitleTV;
    public static final int topicsCardTitleTVContainer = 2131494175;
    /**
     * The transcripts fields cover 2131494179 to 2131494198. Bar, ParseLayout, ExeLayout,
     * TimeLayout and ARTV are inline and the others are blank finals, so a switch over this group
     * can name only those five as case labels.
     */
    public static final int transcriptsAtyARCountTV;
    public static final int transcriptsAtyARTV = 2131494189;
    public static final int transcriptsAtyARTotalTV;
    public static final int transcriptsAtyAccuracyTV;
    public static final int transcriptsAtyBar = 2131494179;
    public static final int transcriptsAtyBottomDiv;
    public static final int transcriptsAtyDoCountTV;
    public static final int transcriptsAtyExeLayout = 2131494185;
    public static final int transcriptsAtyExeTypeTV;
    public static final int transcriptsAtyGV;
    public static final int transcriptsAtyHandleTimeTV;
    public static final int transcriptsAtyKnowledgeContainer;
    public static final int transcriptsAtyScrollView;
    public static final int transcriptsAtySpendTimeTV;
    public static final int transcriptsAtyTimeLayout = 2131494187;
    public static final int transcriptsAtyWrongTV;
    public static final int transcriptsBtnParseAll;
    public static final int transcriptsBtnParseWrong;
    public static final int transcriptsBtnReDo;
    public static final int transcriptsParseLayout = 2131494180;
    public static final int tvContentInHistogramView;
    public static final int tvQuesCountInHistogramView;
    public static final int up = 2131492879;
    public static final int useLogo = 2131492891;
    public static final int watchImgAty_SaveImgBtn;
    public static final int webview = 2131492881;
    public static final int withText = 2131492926;
    /**
     * wrap_content is the last field. Every field above is either initialized inline or assigned
     * in the static block below, and the compiler enforces this for blank finals.
     */
    public static final int wrap_content = 2131492897;

    static {
        // The static initializer runs once, when the class is first initialized, and must assign
        // each blank final exactly once; dropping a line here, or assigning a field twice, fails
        // compilation. The assignments follow name order and none reads another field, so their
        // order does not affect the results.
        btnEnsureAnswer = 2131493348;
        // Editing one value in this block changes only that field. The three-per-letter spacing
        // noted at the field declarations comes from these literals alone and is not computed.
        choiceBtnA = 2131493328;
        choiceBtnB = 2131493331;
        choiceBtnC = 2131493334;
        choiceBtnD = 2131493337;
        choiceBtnE = 2131493340;
        choiceBtnF = 2131493343;
        choiceBtnG = 2131493346;
        choiceLayoutA = 2131493327;
        choiceLayoutB = 2131493330;
        choiceLayoutC = 2131493333;
        choiceLayoutD = 2131493336;
        choiceLayoutE = 2131493339;
        choiceLayoutF = 2131493342;
        choiceLayoutG = 2131493345;
        choiceTextA = 2131493329;
        choiceTextB = 2131493332;
        choiceTextC = 2131493335;
        choiceTextD = 2131493338;
        choiceTextE = 2131493341;
        choiceTextF = 2131493344;
        choiceTextG = 2131493347;
        dateLayout = 2131493550;
        dialogTipTV = 2131493994;
        draft_canvas_btn_clear = 2131493470;
        draft_canvas_btn_save = 2131493471;
        draft_canvas_btn_set = 2131493472;
        draft_canvas_container = 2131493828;
        draft_canvas_paper = 2131493469;
        draft_content = 2131493478;
        examQuesFragmentAnswerContentTV = 2131493491;
        examQuesFragmentContainer = 2131493479;
        examQuesFragmentCoverLayout = 2131493494;
        examQuesFragmentLoadTV = 2131493496;
        examQuesFragmentParseLayout = 2131493489;
        examQuesFragmentProgress = 2131493495;
        examQuesFragmentQuesInfoTV = 2131493492;
        exeHistoryAtyPTRLV = 2131493518;
        exeRecordInfoLV = 2131493522;
        exeRecordItemContentTV = 2131493520;
        exeRecordItemTitleTV = 2131493519;
        // These exe_base_activity assignments pair each layout with the button one above it, for
        // example answer_sheet_layout at 2131493509 and answer_sheet_btn at 2131493510.
        exe_base_activity_common_top_back_layout = 2131493497;
        exe_base_activity_common_top_mid_layout = 2131493499;
        exe_base_activity_common_top_mid_textv = 2131493500;
        exe_base_activity_common_top_right_btn = 2131493503;
        exe_base_activity_common_top_right_layout = 2131493502;
        exe_base_activity_top_add_goodbook__btn = 2131493508;
        exe_base_activity_top_add_goodbook_layout = 2131493507;
        exe_base_activity_top_answer_sheet_btn = 2131493510;
        exe_base_activity_top_answer_sheet_layout = 2131493509;
        exe_base_activity_top_ask_btn = 2131493512;
        exe_base_activity_top_ask_layout = 2131493511;
        exe_base_activity_top_back_layout = 2131493505;
        exe_base_activity_top_text_title = 2131493517;
        exe_base_activity_top_to_share = 2131493513;
        exe_basic_imv_title_right_text = 2131493504;
        expandBTN = 2131493176;
        goodBookAtyExerciseBtn = 2131493645;
        goodBookAtyExpandableListView = 2131493648;
        goodBookAtyListView = 2131493650;
        goodBookAtyScanBtn = 2131493646;
        goodBookDrawerLayout = 2131493642;
        histogramView = 2131493554;
        image_spacePage = 2131493938;
        // Trace for letter C: infoMatchC = 2131493565, infoBtnC = 2131493566 and infoTextC =
        // 2131493567, each 3 above the matching B value.
        infoBtnA = 2131493560;
        infoBtnB = 2131493563;
        infoBtnC = 2131493566;
        infoBtnD = 2131493569;
        infoBtnE = 2131493572;
        infoBtnF = 2131493575;
        infoBtnG = 2131493578;
        infoMatchA = 2131493559;
        infoMatchB = 2131493562;
        infoMatchC = 2131493565;
        infoMatchD = 2131493568;
        infoMatchE = 2131493571;
        infoMatchF = 2131493574;
        infoMatchG = 2131493577;
        infoTextA = 2131493561;
        infoTextB = 2131493564;
        infoTextC = 2131493567;
        infoTextD = 2131493570;
        infoTextE = 2131493573;
        infoTextF = 2131493576;
        infoTextG = 2131493579;
        ivOperation = 2131493179;
        judge_layout_no = 2131493868;
        judge_layout_yes = 2131493865;
        judge_no_image_btn = 2131493869;
        judge_no_textv = 2131493870;
        judge_yes_image_btn = 2131493866;
        judge_yes_textv = 2131493867;
        lineChartDateTV = 2131493658;
        lineChartHeadContainer = 2131493657;
        lineChartView = 2131493660;
        listContainer = 2131493647;
        nodeContainerLayout = 2131493181;
        nodeContentTV = 2131493177;
        nodeCountTV = 2131493178;
        nodeOperationTV = 2131493180;
        nodeTopLayout = 2131493175;
        openAskPage = 2131493829;
        openFeedBackPage = 2131493827;
        // paper_detail_viewpager and top_title, at 2131493055 and 2131493053, are the lowest
        // values assigned in this block.
        paper_detail_viewpager = 2131493055;
        popupWindowBigSize = 2131493825;
        popupWindowNightIM = 2131493820;
        popupWindowNightLayout = 2131493819;
        popupWindowNightTV = 2131493821;
        popupWindowNormalSize = 2131493824;
        popupWindowSmallSize = 2131493823;
        popupWindowTextSizeLayout = 2131493822;
        quesFragmentParseWebView = 2131493493;
        quesOperationLayout = 2131493826;
        ques_body_webv = 2131493487;
        ques_content = 2131493486;
        ques_knowledge_point = 2131493482;
        ques_layout = 2131493480;
        ques_options_layout = 2131493488;
        ques_pageNum = 2131493481;
        ques_type = 2131493484;
        scroll_ques = 2131493483;
        splitFragmentContainer = 2131493940;
        splitFragmentImgContainer = 2131493943;
        splitFragmentLoadTV = 2131493948;
        splitFragmentViewPager = 2131493944;
        splitFragmentViewStub = 2131493945;
        splitFragment_CoverLayout = 2131493946;
        splitFragment_webView = 2131493941;
        splitQuesFragmentProgress = 2131493947;
        subjectLayout = 2131493547;
        subjectTV = 2131493548;
        subjective_layout_no = 2131493895;
        subjective_layout_yes = 2131493892;
        subjective_no_image_btn = 2131493896;
        subjective_yes_image_btn = 2131493893;
        subjectivityBtnN = 2131493992;
        subjectivityBtnY = 2131493990;
        subjectivityLayoutN = 2131493991;
        subjectivityLayoutY = 2131493989;
        takeARestLayout = 2131493993;
        top_title = 2131493053;
        topicsCardBtn = 2131494173;
        topicsCardGVItemTV = 2131494178;
        topicsCardGridView = 2131494177;
        topicsCardTitleTV = 2131494176;
        // The transcripts assignments fill the gaps between the inline transcripts constants. For
        // example, ARCountTV at 2131494190 and ARTotalTV at 2131494191 follow the inline
        // transcriptsAtyARTV at 2131494189.
        transcriptsAtyARCountTV = 2131494190;
        transcriptsAtyARTotalTV = 2131494191;
        transcriptsAtyAccuracyTV = 2131494193;
        transcriptsAtyBottomDiv = 2131494196;
        transcriptsAtyDoCountTV = 2131494192;
        transcriptsAtyExeTypeTV = 2131494186;
        transcriptsAtyGV = 2131494195;
        transcriptsAtyHandleTimeTV = 2131494188;
        transcriptsAtyKnowledgeContainer = 2131494198;
        transcriptsAtyScrollView = 2131494184;
        transcriptsAtySpendTimeTV = 2131494194;
        transcriptsAtyWrongTV = 2131494197;
        transcriptsBtnParseAll = 2131494182;
        transcriptsBtnParseWrong = 2131494181;
        transcriptsBtnReDo = 2131494183;
        tvContentInHistogramView = 2131493552;
        tvQuesCountInHistogramView = 2131493551;
        // watchImgAty_SaveImgBtn is the last assignment; once this block finishes, every blank
        // final in the class holds its value.
        watchImgAty_SaveImgBtn = 2131493939;
    } 
}
