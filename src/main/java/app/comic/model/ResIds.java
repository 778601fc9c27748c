/*
 * Defines a flat table of named int constants and nothing else: every member is a public static
 * final int, and no code in the class reads, writes or computes anything at run time. The literals
 * form one unbroken run: each constant equals 2131296256 plus its position in the list counted
 * from zero, so the 699 names map to 699 distinct values ending at 2131296954. Names are listed in
 * character-code order, which is why every upper-case name comes before every lower-case one.
 * Callers only read the fields, so no call order or shared mutable state is involved.
 */
package app.comic.model;

/**
 * Each field is initialised with a literal, so each is a compile-time constant. Java copies such
 * values into every class that refers to them, and a changed literal only reaches classes that are
 * recompiled against this file. Being constant expressions, the fields can also serve as case
 * labels in a switch. All fields share the type int, so the compiler will not flag a mix-up
 * between two names; only the value that arrives at run time shows it.
 */
public final class ResIds {
    /**
     * ALT holds the base value, 2131296256, at position 0. Every later constant is this base plus
     * its position: BLOCK at position 1 is 2131296257, and TRIANGLE at position 19 is 2131296275.
     * Because the run has no gaps or repeats, a value can be traced back to exactly one name. For
     * example, 2131296500 minus the base gives position 244, which is fragment_container_view_tag.
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * BOTTOM (2131296259) is separate from the lower-case bottom further down (2131296385). Java
     * names are case-sensitive, so the two are different fields with different values, and one
     * cannot stand in for the other.
     */
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int CTRL = 2131296262;
    public static final int FUNCTION = 2131296263;
    /**
     * LEFT (2131296264) and the lower-case left (2131296543) are separate constants, 279 positions
     * apart. They differ only in letter case, so an equality check between them is always false.
     */
    public static final int LEFT = 2131296264;
    public static final int META = 2131296265;
    /**
     * NONE and NORMAL (2131296266 and 2131296267) have lower-case twins, none and normal
     * (2131296623 and 2131296624). In both pairs the two constants sit next to each other, so each
     * upper-case value is exactly 357 below its lower-case twin.
     */
    public static final int NONE = 2131296266;
    public static final int NORMAL = 2131296267;
    /**
     * RIGHT (2131296268) has a lower-case twin, right (2131296677), and TOP further on
     * (2131296272) has one as well, top (2131296793). Code that compares against one spelling will
     * not match a value read from the other.
     */
    public static final int RIGHT = 2131296268;
    public static final int SELECT = 2131296269;
    public static final int SHIFT = 2131296270;
    public static final int SYM = 2131296271;
    public static final int TOP = 2131296272;
    public static final int TOP_END = 2131296273;
    public static final int TOP_START = 2131296274;
    /**
     * TRIANGLE ends the upper-case block of 20 names. Upper-case letters have codes 65 to 90 and
     * lower-case letters 97 to 122, so in character-code order every capitalised name sorts before
     * about.
     */
    public static final int TRIANGLE = 2131296275;
    /**
     * about is the first lower-case name, at position 20, so its value is 2131296256 + 20 =
     * 2131296276.
     */
    public static final int about = 2131296276;
    public static final int accessibility_action_clickable_span = 2131296277;
    /**
     * The numbered names below follow string order, not number order: _0, _1, _10 through _19,
     * then _2, _20 and so on. The suffix therefore does not predict the value. _10 is 2131296280,
     * two past _0, while _2 is 2131296290, and _9, the highest value in the group, is 2131296309.
     */
    public static final int accessibility_custom_action_0 = 2131296278;
    public static final int accessibility_custom_action_1 = 2131296279;
    public static final int accessibility_custom_action_10 = 2131296280;
    public static final int accessibility_custom_action_11 = 2131296281;
    public static final int accessibility_custom_action_12 = 2131296282;
    public static final int accessibility_custom_action_13 = 2131296283;
    public static final int accessibility_custom_action_14 = 2131296284;
    public static final int accessibility_custom_action_15 = 2131296285;
    public static final int accessibility_custom_action_16 = 2131296286;
    public static final int accessibility_custom_action_17 = 2131296287;
    public static final int accessibility_custom_action_18 = 2131296288;
    public static final int accessibility_custom_action_19 = 2131296289;
    public static final int accessibility_custom_action_2 = 2131296290;
    public static final int accessibility_custom_action_20 = 2131296291;
    public static final int accessibility_custom_action_21 = 2131296292;
    public static final int accessibility_custom_action_22 = 2131296293;
    public static final int accessibility_custom_action_23 = 2131296294;
    public static final int accessibility_custom_action_24 = 2131296295;
    public static final int accessibility_custom_action_25 = 2131296296;
    public static final int accessibility_custom_action_26 = 2131296297;
    public static final int accessibility_custom_action_27 = 2131296298;
    public static final int accessibility_custom_action_28 = 2131296299;
    public static final int accessibility_custom_action_29 = 2131296300;
    public static final int accessibility_custom_action_3 = 2131296301;
    public static final int accessibility_custom_action_30 = 2131296302;
    public static final int accessibility_custom_action_31 = 2131296303;
    public static final int accessibility_custom_action_4 = 2131296304;
    public static final int accessibility_custom_action_5 = 2131296305;
    public static final int accessibility_custom_action_6 = 2131296306;
    public static final int accessibility_custom_action_7 = 2131296307;
    public static final int accessibility_custom_action_8 = 2131296308;
    public static final int accessibility_custom_action_9 = 2131296309;
    /**
     * Names that share a stem are ordered by the character that follows it. In action, action0,
     * actionBack and action_bar, the bare stem comes first because it is shorter. Then come '0'
     * (code 48), 'B' (66) and '_' (95), giving 2131296310, 2131296311, 2131296312 and 2131296313.
     */
    public static final int action = 2131296310;
    public static final int action0 = 2131296311;
    public static final int actionBack = 2131296312;
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296320;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_image = 2131296323;
    public static final int action_menu_divider = 2131296324;
    public static final int action_menu_presenter = 2131296325;
    public static final int action_mode_bar = 2131296326;
    public static final int action_mode_bar_stub = 2131296327;
    public static final int action_mode_close_button = 2131296328;
    public static final int action_text = 2131296329;
    public static final int actions = 2131296330;
    public static final int activity_chooser_view_content = 2131296331;
    /**
     * adTimes, adView and add show mixed case inside one stem. 'T' (84) and 'V' (86) come before
     * 'd' (100), so the two camel-case names take 2131296332 and 2131296333, and add follows at
     * 2131296334.
     */
    public static final int adTimes = 2131296332;
    public static final int adView = 2131296333;
    public static final int add = 2131296334;
    /**
     * advert__indicator and advert__vp keep their double underscore as written. They follow add
     * because 'v' sorts after 'd', which gives them 2131296335 and 2131296336.
     */
    public static final int advert__indicator = 2131296335;
    public static final int advert__vp = 2131296336;
    public static final int agreeProtocol = 2131296337;
    public static final int alertTitle = 2131296338;
    public static final int ali = 2131296339;
    public static final int aliPay = 2131296340;
    public static final int all = 2131296341;
    public static final int always = 2131296342;
    public static final int anchor = 2131296343;
    public static final int anchor1 = 2131296344;
    public static final int anchor_line = 2131296345;
    public static final int anchor_login = 2131296346;
    public static final int anchor_login_type = 2131296347;
    public static final int anchor_name = 2131296348;
    public static final int appBar = 2131296349;
    public static final int appName = 2131296350;
    public static final int appVersion = 2131296351;
    /**
     * The appdownloader_ group takes eleven consecutive values, 2131296352 to 2131296362. Inside
     * it, a name that is a prefix of another sorts first: appdownloader_download_success
     * (2131296357) comes before appdownloader_download_success_size (2131296358).
     */
    public static final int appdownloader_action = 2131296352;
    public static final int appdownloader_desc = 2131296353;
    public static final int appdownloader_download_progress = 2131296354;
    public static final int appdownloader_download_size = 2131296355;
    public static final int appdownloader_download_status = 2131296356;
    public static final int appdownloader_download_success = 2131296357;
    public static final int appdownloader_download_success_size = 2131296358;
    public static final int appdownloader_download_success_status = 2131296359;
    public static final int appdownloader_download_text = 2131296360;
    public static final int appdownloader_icon = 2131296361;
    public static final int appdownloader_root = 2131296362;
    public static final int arrow = 2131296363;
    public static final int async = 2131296364;
    public static final int author = 2131296365;
    public static final int auto = 2131296366;
    public static final int autoUnlock = 2131296367;
    public static final int avatar = 2131296368;
    public static final int back = 2131296369;
    public static final int barrier = 2131296370;
    public static final int beginning = 2131296371;
    public static final int bg = 2131296372;
    public static final int big_dialog_confirm_button = 2131296373;
    public static final int blocking = 2131296374;
    /**
     * book1, book2 and book3 (2131296375 to 2131296377) come before bookDetails because digits (48
     * to 57) sort below upper-case letters. Their values follow list position, so book1 is base
     * plus 119, not plus 1.
     */
    public static final int book1 = 2131296375;
    public static final int book2 = 2131296376;
    public static final int book3 = 2131296377;
    public static final int bookDetails = 2131296378;
    public static final int bookGrid = 2131296379;
    public static final int bookInfo = 2131296380;
    public static final int bookLabel = 2131296381;
    public static final int bookLogo = 2131296382;
    public static final int bookName = 2131296383;
    public static final int bookTags = 2131296384;
    public static final int bottom = 2131296385;
    public static final int bottomBar = 2131296386;
    public static final int bottomTab = 2131296387;
    public static final int brief = 2131296388;
    public static final int btnDelete = 2131296389;
    public static final int btnRecharge = 2131296390;
    public static final int btnSelectAll = 2131296391;
    public static final int buttonBg = 2131296392;
    public static final int buttonPanel = 2131296393;
    public static final int button_divider_line = 2131296394;
    public static final int bvp_layout_indicator = 2131296395;
    public static final int cancel_action = 2131296396;
    public static final int cancel_button = 2131296397;
    public static final int category = 2131296398;
    public static final int categoryLogo = 2131296399;
    public static final int center = 2131296400;
    public static final int center_horizontal = 2131296401;
    public static final int center_vertical = 2131296402;
    public static final int chains = 2131296403;
    public static final int chapterBg = 2131296404;
    public static final int chapterList = 2131296405;
    public static final int chapterListView = 2131296406;
    public static final int chapterName = 2131296407;
    public static final int chapterTitle = 2131296408;
    public static final int check = 2131296409;
    public static final int checkText = 2131296410;
    public static final int checkbox = 2131296411;
    public static final int checked = 2131296412;
    public static final int chip = 2131296413;
    public static final int chip_group = 2131296414;
    public static final int chronometer = 2131296415;
    public static final int circle = 2131296416;
    public static final int cl = 2131296417;
    public static final int clear_text = 2131296418;
    public static final int clip_horizontal = 2131296419;
    public static final int clip_vertical = 2131296420;
    public static final int close = 2131296421;
    public static final int closeAccount = 2131296422;
    public static final int code_divider_line = 2131296423;
    public static final int coinBg = 2131296424;
    public static final int coinCount = 2131296425;
    public static final int collapseActionView = 2131296426;
    public static final int color = 2131296427;
    public static final int confirm_button = 2131296428;
    /**
     * conjureBuddha and conjureGod are ordered by their first differing character, 'B' before 'G',
     * which gives 2131296429 and 2131296430.
     */
    public static final int conjureBuddha = 2131296429;
    public static final int conjureGod = 2131296430;
    public static final int contact = 2131296431;
    public static final int contactLayout = 2131296432;
    public static final int container = 2131296433;
    public static final int content = 2131296434;
    public static final int contentPanel = 2131296435;
    public static final int content_view = 2131296436;
    public static final int continueRead = 2131296437;
    public static final int coordinator = 2131296438;
    public static final int crown = 2131296439;
    public static final int currentChapter = 2131296440;
    public static final int custom = 2131296441;
    public static final int customPanel = 2131296442;
    public static final int customerService = 2131296443;
    public static final int cut = 2131296444;
    public static final int dash = 2131296445;
    public static final int date = 2131296446;
    public static final int date_picker_actions = 2131296447;
    public static final int decor_content_parent = 2131296448;
    public static final int default_activity_button = 2131296449;
    public static final int description = 2131296450;
    public static final int design_bottom_sheet = 2131296451;
    public static final int design_menu_item_action_area = 2131296452;
    public static final int design_menu_item_action_area_stub = 2131296453;
    public static final int design_menu_item_text = 2131296454;
    public static final int design_navigation_view = 2131296455;
    public static final int details = 2131296456;
    public static final int dialog_button = 2131296457;
    public static final int dialog_check_box = 2131296458;
    public static final int dialog_close = 2131296459;
    public static final int dialog_confirm_button = 2131296460;
    public static final int dialog_content = 2131296461;
    public static final int dialog_image = 2131296462;
    public static final int dialog_title = 2131296463;
    public static final int dimensions = 2131296464;
    public static final int direct = 2131296465;
    public static final int disableHome = 2131296466;
    public static final int discounts = 2131296467;
    public static final int double_button_container = 2131296468;
    public static final int drawerLayout = 2131296469;
    public static final int drop = 2131296470;
    public static final int dropdown_menu = 2131296471;
    public static final int easy__card_bg = 2131296472;
    public static final int edit = 2131296473;
    public static final int edit_query = 2131296474;
    public static final int emptyTips = 2131296475;
    public static final int end = 2131296476;
    public static final int end_padder = 2131296477;
    /**
     * enterAlways (2131296478) comes before enterAlwaysCollapsed (2131296479) because it is a
     * prefix of the longer name. The same prefix rule places expandHandle before
     * expand_activities_button, since 'H' (72) sorts before '_' (95).
     */
    public static final int enterAlways = 2131296478;
    public static final int enterAlwaysCollapsed = 2131296479;
    public static final int errorMessage = 2131296480;
    public static final int exitUntilCollapsed = 2131296481;
    public static final int expandHandle = 2131296482;
    public static final int expand_activities_button = 2131296483;
    public static final int expanded_menu = 2131296484;
    public static final int fade = 2131296485;
    public static final int feedback = 2131296486;
    public static final int feedbackLayout = 2131296487;
    public static final int feedback_type = 2131296488;
    public static final int fill = 2131296489;
    public static final int fill_horizontal = 2131296490;
    public static final int fill_vertical = 2131296491;
    public static final int filled = 2131296492;
    public static final int filter_chip = 2131296493;
    public static final int firstBook = 2131296494;
    public static final int fitToContents = 2131296495;
    public static final int fixed = 2131296496;
    public static final int forever = 2131296497;
    /**
     * frag_container (2131296498) and fragmentContainer (2131296499) are separate constants one
     * value apart. Both are plain ints, so using one where the other was meant compiles cleanly
     * and only shows at run time as a value that matches nothing.
     */
    public static final int frag_container = 2131296498;
    public static final int fragmentContainer = 2131296499;
    /**
     * fragment_container_view_tag is position 244, value 2131296500. It follows fragmentContainer
     * because '_' (95) sorts after 'C' (67) but before any lower-case letter.
     */
    public static final int fragment_container_view_tag = 2131296500;
    public static final int freeRead = 2131296501;
    public static final int gain_coins_mark = 2131296502;
    public static final int ghost_view = 2131296503;
    public static final int ghost_view_holder = 2131296504;
    public static final int glide_custom_view_target_tag = 2131296505;
    /**
     * gone, invisible and visible are spread far apart (2131296506, 2131296527 and 2131296939)
     * because they are placed only by alphabetical order. No range check across them can stand in
     * for naming each one.
     */
    public static final int gone = 2131296506;
    public static final int goodsContainer = 2131296507;
    public static final int group_divider = 2131296508;
    public static final int groups = 2131296509;
    public static final int guessLike = 2131296510;
    public static final int headerImage = 2131296511;
    public static final int headerMask = 2131296512;
    public static final int hideable = 2131296513;
    public static final int home = 2131296514;
    public static final int homeAsUp = 2131296515;
    public static final int horizontal = 2131296516;
    public static final int hot = 2131296517;
    public static final int hotBook = 2131296518;
    public static final int hotSearch = 2131296519;
    public static final int hotSearchTitle = 2131296520;
    public static final int icon = 2131296521;
    public static final int icon_group = 2131296522;
    public static final int ifRoom = 2131296523;
    public static final int image = 2131296524;
    public static final int indicator = 2131296525;
    public static final int info = 2131296526;
    public static final int invisible = 2131296527;
    public static final int italic = 2131296528;
    public static final int item1 = 2131296529;
    public static final int item2 = 2131296530;
    public static final int item3 = 2131296531;
    public static final int item4 = 2131296532;
    public static final int item_touch_helper_previous_elevation = 2131296533;
    public static final int iv_tab_icon = 2131296534;
    public static final int joinVip = 2131296535;
    public static final int label1 = 2131296536;
    public static final int label2 = 2131296537;
    public static final int labeled = 2131296538;
    public static final int largeLabel = 2131296539;
    public static final int lastChapter = 2131296540;
    public static final int lastReadChapter = 2131296541;
    public static final int latestChapter = 2131296542;
    public static final int left = 2131296543;
    public static final int like = 2131296544;
    public static final int line = 2131296545;
    /**
     * line1 (2131296546) and line3 (2131296547) are adjacent because no line2 is listed. Values
     * track position in the list, not the digit in the name, so line3 is line1 + 1.
     */
    public static final int line1 = 2131296546;
    public static final int line3 = 2131296547;
    public static final int linear = 2131296548;
    public static final int listMode = 2131296549;
    public static final int list_item = 2131296550;
    public static final int ll_tap = 2131296551;
    public static final int loading = 2131296552;
    public static final int loadingLayout = 2131296553;
    public static final int loadingProgressBar = 2131296554;
    public static final int locate = 2131296555;
    public static final int locationChapter = 2131296556;
    public static final int lock = 2131296557;
    public static final int login = 2131296558;
    public static final int loginByPhone = 2131296559;
    public static final int loginByWechat = 2131296560;
    public static final int logo = 2131296561;
    public static final int logout = 2131296562;
    public static final int loopPager = 2131296563;
    public static final int lualu = 2131296564;
    public static final int m1 = 2131296565;
    public static final int m2 = 2131296566;
    public static final int m3 = 2131296567;
    public static final int m4 = 2131296568;
    public static final int mainPager = 2131296569;
    public static final int mark = 2131296570;
    public static final int maskView = 2131296571;
    public static final int masked = 2131296572;
    public static final int match_parent = 2131296573;
    public static final int media_actions = 2131296574;
    public static final int message = 2131296575;
    public static final int middle = 2131296576;
    public static final int mini = 2131296577;
    public static final int month_grid = 2131296578;
    public static final int month_navigation_bar = 2131296579;
    public static final int month_navigation_fragment_toggle = 2131296580;
    public static final int month_navigation_next = 2131296581;
    public static final int month_navigation_previous = 2131296582;
    public static final int month_title = 2131296583;
    public static final int more = 2131296584;
    /**
     * The mtrl_ names fill twenty consecutive values, 2131296585 to 2131296604. Inside the group,
     * names are ordered by the text after the prefix: calendar_, then card_, child_, internal_ and
     * picker_.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296585;
    public static final int mtrl_calendar_days_of_week = 2131296586;
    public static final int mtrl_calendar_frame = 2131296587;
    public static final int mtrl_calendar_main_pane = 2131296588;
    public static final int mtrl_calendar_months = 2131296589;
    public static final int mtrl_calendar_selection_frame = 2131296590;
    public static final int mtrl_calendar_text_input_frame = 2131296591;
    public static final int mtrl_calendar_year_selector_frame = 2131296592;
    public static final int mtrl_card_checked_layer_id = 2131296593;
    public static final int mtrl_child_content_container = 2131296594;
    public static final int mtrl_internal_children_alpha_tag = 2131296595;
    public static final int mtrl_picker_fullscreen = 2131296596;
    public static final int mtrl_picker_header = 2131296597;
    public static final int mtrl_picker_header_selection_text = 2131296598;
    public static final int mtrl_picker_header_title_and_selection = 2131296599;
    public static final int mtrl_picker_header_toggle = 2131296600;
    public static final int mtrl_picker_text_input_date = 2131296601;
    public static final int mtrl_picker_text_input_range_end = 2131296602;
    public static final int mtrl_picker_text_input_range_start = 2131296603;
    public static final int mtrl_picker_title_text = 2131296604;
    /**
     * multi_page, multi_page_overlap and multi_page_scale run 2131296605 to 2131296607. The bare
     * name comes first because a prefix always sorts before its longer forms, and multiply follows
     * at 2131296608 because 'l' sorts after '_'.
     */
    public static final int multi_page = 2131296605;
    public static final int multi_page_overlap = 2131296606;
    public static final int multi_page_scale = 2131296607;
    public static final int multiply = 2131296608;
    public static final int myCoin = 2131296609;
    public static final int name = 2131296610;
    public static final int navigation_header_container = 2131296611;
    public static final int needCoin = 2131296612;
    public static final int negative_button = 2131296613;
    public static final int never = 2131296614;
    public static final int newLabel = 2131296615;
    public static final int new_tag = 2131296616;
    public static final int newestChapter = 2131296617;
    public static final int nextChapter = 2131296618;
    public static final int nickname = 2131296619;
    public static final int nightMode = 2131296620;
    public static final int noScroll = 2131296621;
    public static final int no_result = 2131296622;
    public static final int none = 2131296623;
    public static final int normal = 2131296624;
    public static final int notification_background = 2131296625;
    public static final int notification_main_column = 2131296626;
    public static final int notification_main_column_container = 2131296627;
    public static final int off = 2131296628;
    public static final int on = 2131296629;
    public static final int orange = 2131296630;
    public static final int outline = 2131296631;
    public static final int oval = 2131296632;
    public static final int packed = 2131296633;
    public static final int page = 2131296634;
    public static final int pageIndex = 2131296635;
    public static final int pageProgress = 2131296636;
    public static final int parallax = 2131296637;
    public static final int parent = 2131296638;
    public static final int parentPanel = 2131296639;
    public static final int parent_matrix = 2131296640;
    public static final int password_toggle = 2131296641;
    /**
     * pay (2131296642) is followed by payByAli, payByWx, payType and payVip in code order 'B',
     * 'B', 'T', 'V', ending at 2131296646. The two payBy names are split by their next differing
     * letters, 'A' before 'W'.
     */
    public static final int pay = 2131296642;
    public static final int payByAli = 2131296643;
    public static final int payByWx = 2131296644;
    public static final int payType = 2131296645;
    public static final int payVip = 2131296646;
    public static final int peekHeight = 2131296647;
    public static final int percent = 2131296648;
    public static final int phoneNumber = 2131296649;
    public static final int pin = 2131296650;
    public static final int positive_button = 2131296651;
    public static final int prevChapter = 2131296652;
    public static final int price = 2131296653;
    public static final int progress_circular = 2131296654;
    public static final int progress_horizontal = 2131296655;
    public static final int protocol = 2131296656;
    public static final int radial = 2131296657;
    public static final int radio = 2131296658;
    public static final int rank = 2131296659;
    public static final int rank1 = 2131296660;
    public static final int rank2 = 2131296661;
    public static final int rank3 = 2131296662;
    public static final int rankContainer = 2131296663;
    public static final int readCount = 2131296664;
    public static final int readHistory = 2131296665;
    public static final int readProgress = 2131296666;
    public static final int readerView = 2131296667;
    public static final int rechargeLayout = 2131296668;
    public static final int rechargeRecord = 2131296669;
    public static final int recommend = 2131296670;
    public static final int rectangle = 2131296671;
    /**
     * recycleView (2131296672) and recyclerView (2131296673) differ by one letter and by one in
     * value. They are distinct constants, so a value taken from one never equals the other.
     */
    public static final int recycleView = 2131296672;
    public static final int recyclerView = 2131296673;
    public static final int refreshLayout = 2131296674;
    public static final int retryCountdown = 2131296675;
    public static final int reward = 2131296676;
    public static final int right = 2131296677;
    public static final int right_icon = 2131296678;
    public static final int right_side = 2131296679;
    public static final int right_text_layout = 2131296680;
    public static final int ring = 2131296681;
    /**
     * root (2131296682) and root_view (2131296683) are separate entries, as are container and
     * content_view elsewhere in the list. Each compares equal only to its own literal.
     */
    public static final int root = 2131296682;
    public static final int root_view = 2131296683;
    public static final int round_rect = 2131296684;
    public static final int rounded = 2131296685;
    public static final int rtv_msg_tip = 2131296686;
    public static final int save_non_transition_alpha = 2131296687;
    public static final int save_overlay_view = 2131296688;
    public static final int scale = 2131296689;
    public static final int scale_down = 2131296690;
    public static final int score = 2131296691;
    public static final int screen = 2131296692;
    public static final int scroll = 2131296693;
    public static final int scrollIndicatorDown = 2131296694;
    public static final int scrollIndicatorUp = 2131296695;
    public static final int scrollView = 2131296696;
    public static final int scrollable = 2131296697;
    public static final int search = 2131296698;
    /**
     * searchBar (2131296699) and search_bar (2131296703) are different constants four apart. The
     * camel-case spelling sorts first because 'B' (66) comes before '_' (95), and searchBox and
     * searchIcon fall between them.
     */
    public static final int searchBar = 2131296699;
    public static final int searchBox = 2131296700;
    public static final int searchIcon = 2131296701;
    public static final int search_badge = 2131296702;
    public static final int search_bar = 2131296703;
    public static final int search_button = 2131296704;
    public static final int search_close_btn = 2131296705;
    public static final int search_edit_frame = 2131296706;
    public static final int search_go_btn = 2131296707;
    public static final int search_mag_icon = 2131296708;
    public static final int search_plate = 2131296709;
    public static final int search_src_text = 2131296710;
    public static final int search_voice_btn = 2131296711;
    public static final int seekBar = 2131296712;
    public static final int select_dialog_listview = 2131296713;
    public static final int selected = 2131296714;
    public static final int sendVerifyCode = 2131296715;
    public static final int shadow = 2131296716;
    public static final int shelf = 2131296717;
    public static final int shiwen = 2131296718;
    public static final int shortcut = 2131296719;
    public static final int showCustom = 2131296720;
    public static final int showHome = 2131296721;
    public static final int showTitle = 2131296722;
    public static final int skipCollapsed = 2131296723;
    public static final int slide = 2131296724;
    public static final int smallCrown = 2131296725;
    public static final int smallLabel = 2131296726;
    public static final int smooth = 2131296727;
    public static final int snackbar_action = 2131296728;
    public static final int snackbar_text = 2131296729;
    public static final int snap = 2131296730;
    public static final int snapMargins = 2131296731;
    public static final int sortType = 2131296732;
    public static final int spacer = 2131296733;
    public static final int split = 2131296734;
    public static final int split_action_bar = 2131296735;
    public static final int spread = 2131296736;
    public static final int spread_inside = 2131296737;
    public static final int src_atop = 2131296738;
    public static final int src_in = 2131296739;
    public static final int src_over = 2131296740;
    public static final int standard = 2131296741;
    public static final int start = 2131296742;
    public static final int startRead = 2131296743;
    public static final int status = 2131296744;
    public static final int statusLayout = 2131296745;
    public static final int status_bar_latest_event_content = 2131296746;
    public static final int stretch = 2131296747;
    /**
     * The four stub_state_ names (empty, error, loading, net_error) take 2131296748 to 2131296751
     * in that string order. error comes before loading and net_error because 'e' sorts before 'l'
     * and 'n'.
     */
    public static final int stub_state_empty = 2131296748;
    public static final int stub_state_error = 2131296749;
    public static final int stub_state_loading = 2131296750;
    public static final int stub_state_net_error = 2131296751;
    public static final int sub_title = 2131296752;
    public static final int submenuarrow = 2131296753;
    public static final int submit = 2131296754;
    public static final int submit_area = 2131296755;
    public static final int swap = 2131296756;
    public static final int sweep = 2131296757;
    public static final int tabDivider = 2131296758;
    public static final int tabLayout = 2131296759;
    public static final int tabMode = 2131296760;
    /**
     * The tag_ names, eight values from 2131296761 to 2131296768, are ordered by their full text.
     * tag_accessibility_heading therefore precedes tag_accessibility_pane_title, because 'h' sorts
     * before 'p'.
     */
    public static final int tag_accessibility_actions = 2131296761;
    public static final int tag_accessibility_clickable_spans = 2131296762;
    public static final int tag_accessibility_heading = 2131296763;
    public static final int tag_accessibility_pane_title = 2131296764;
    public static final int tag_screen_reader_focusable = 2131296765;
    public static final int tag_transition_group = 2131296766;
    public static final int tag_unhandled_key_event_manager = 2131296767;
    public static final int tag_unhandled_key_listeners = 2131296768;
    public static final int test_checkbox_android_button_tint = 2131296769;
    public static final int test_checkbox_app_button_tint = 2131296770;
    public static final int text = 2131296771;
    public static final int text2 = 2131296772;
    public static final int textEnd = 2131296773;
    public static final int textRank = 2131296774;
    public static final int textSpacerNoButtons = 2131296775;
    public static final int textSpacerNoTitle = 2131296776;
    public static final int textStart = 2131296777;
    public static final int text_input_end_icon = 2131296778;
    public static final int text_input_start_icon = 2131296779;
    public static final int textinput_counter = 2131296780;
    public static final int textinput_error = 2131296781;
    public static final int textinput_helper_text = 2131296782;
    public static final int thinWorm = 2131296783;
    public static final int time = 2131296784;
    public static final int tips = 2131296785;
    public static final int title = 2131296786;
    public static final int titleBar = 2131296787;
    public static final int titleBg = 2131296788;
    public static final int titleDividerNoCustom = 2131296789;
    public static final int titleView = 2131296790;
    public static final int title_template = 2131296791;
    public static final int toolBar = 2131296792;
    /**
     * top (2131296793) and TOP (2131296272) differ by 521 positions. top is followed by topBar and
     * topPanel, then top_layout, again because upper-case letters sort before '_'.
     */
    public static final int top = 2131296793;
    public static final int topBar = 2131296794;
    public static final int topPanel = 2131296795;
    public static final int top_layout = 2131296796;
    public static final int totalChapter = 2131296797;
    public static final int touch_outside = 2131296798;
    public static final int transition_current_scene = 2131296799;
    public static final int transition_layout_save = 2131296800;
    public static final int transition_position = 2131296801;
    public static final int transition_scene_layoutid_cache = 2131296802;
    public static final int transition_transform = 2131296803;
    /**
     * The tt_ group is the longest contiguous block: 112 names from tt_ad_logo (2131296804) to
     * tt_video_traffic_tip_tv (2131296915). Since 2131296915 − 2131296804 = 111, the block
     * contains no gaps.
     */
    public static final int tt_ad_logo = 2131296804;
    public static final int tt_battery_time_layout = 2131296805;
    public static final int tt_browser_download_btn = 2131296806;
    public static final int tt_browser_download_btn_stub = 2131296807;
    public static final int tt_browser_progress = 2131296808;
    public static final int tt_browser_titlebar_dark_view_stub = 2131296809;
    public static final int tt_browser_titlebar_view_stub = 2131296810;
    public static final int tt_browser_webview = 2131296811;
    public static final int tt_browser_webview_loading = 2131296812;
    public static final int tt_click_lower_non_content_layout = 2131296813;
    public static final int tt_click_upper_non_content_layout = 2131296814;
    public static final int tt_column_line = 2131296815;
    public static final int tt_comment_backup = 2131296816;
    public static final int tt_comment_vertical = 2131296817;
    public static final int tt_dislike_header_back = 2131296818;
    public static final int tt_dislike_header_tv = 2131296819;
    public static final int tt_dislike_title_content = 2131296820;
    public static final int tt_filer_words_lv = 2131296821;
    public static final int tt_filer_words_lv_second = 2131296822;
    public static final int tt_image = 2131296823;
    public static final int tt_insert_ad_img = 2131296824;
    public static final int tt_insert_ad_logo = 2131296825;
    public static final int tt_insert_ad_text = 2131296826;
    public static final int tt_insert_dislike_icon_img = 2131296827;
    public static final int tt_insert_express_ad_fl = 2131296828;
    public static final int tt_insert_express_dislike_icon_img = 2131296829;
    public static final int tt_install_btn_no = 2131296830;
    public static final int tt_install_btn_yes = 2131296831;
    public static final int tt_install_content = 2131296832;
    public static final int tt_install_title = 2131296833;
    public static final int tt_item_arrow = 2131296834;
    public static final int tt_item_tv = 2131296835;
    public static final int tt_message = 2131296836;
    public static final int tt_native_video_container = 2131296837;
    public static final int tt_native_video_frame = 2131296838;
    public static final int tt_native_video_img_cover = 2131296839;
    public static final int tt_native_video_img_cover_viewStub = 2131296840;
    public static final int tt_native_video_img_id = 2131296841;
    public static final int tt_native_video_layout = 2131296842;
    public static final int tt_native_video_play = 2131296843;
    public static final int tt_native_video_titlebar = 2131296844;
    public static final int tt_negtive = 2131296845;
    public static final int tt_playable_ad_close = 2131296846;
    public static final int tt_playable_ad_close_layout = 2131296847;
    public static final int tt_positive = 2131296848;
    public static final int tt_rb_score = 2131296849;
    public static final int tt_rb_score_backup = 2131296850;
    public static final int tt_reward_ad_appname = 2131296851;
    public static final int tt_reward_ad_appname_backup = 2131296852;
    public static final int tt_reward_ad_countdown = 2131296853;
    public static final int tt_reward_ad_download = 2131296854;
    public static final int tt_reward_ad_download_backup = 2131296855;
    public static final int tt_reward_ad_download_layout = 2131296856;
    public static final int tt_reward_ad_icon = 2131296857;
    public static final int tt_reward_ad_icon_backup = 2131296858;
    public static final int tt_reward_browser_webview = 2131296859;
    public static final int tt_reward_full_endcard_backup = 2131296860;
    public static final int tt_reward_root = 2131296861;
    public static final int tt_rl_download = 2131296862;
    public static final int tt_root_view = 2131296863;
    public static final int tt_splash_ad_gif = 2131296864;
    /**
     * tt_splash_skip_btn, tt_splash_video_ad_mute and tt_splash_video_container run 2131296865 to
     * 2131296867. They follow tt_splash_ad_gif because 's' sorts after 'a'.
     */
    public static final int tt_splash_skip_btn = 2131296865;
    public static final int tt_splash_video_ad_mute = 2131296866;
    public static final int tt_splash_video_container = 2131296867;
    public static final int tt_title = 2131296868;
    public static final int tt_titlebar_back = 2131296869;
    public static final int tt_titlebar_close = 2131296870;
    public static final int tt_titlebar_title = 2131296871;
    public static final int tt_video_ad_bottom_layout = 2131296872;
    public static final int tt_video_ad_button = 2131296873;
    public static final int tt_video_ad_button_draw = 2131296874;
    public static final int tt_video_ad_close = 2131296875;
    public static final int tt_video_ad_close_layout = 2131296876;
    public static final int tt_video_ad_cover = 2131296877;
    public static final int tt_video_ad_cover_center_layout = 2131296878;
    public static final int tt_video_ad_cover_center_layout_draw = 2131296879;
    public static final int tt_video_ad_covers = 2131296880;
    public static final int tt_video_ad_finish_cover_image = 2131296881;
    public static final int tt_video_ad_full_screen = 2131296882;
    public static final int tt_video_ad_logo_image = 2131296883;
    public static final int tt_video_ad_mute = 2131296884;
    public static final int tt_video_ad_mute_layout = 2131296885;
    public static final int tt_video_ad_name = 2131296886;
    public static final int tt_video_ad_replay = 2131296887;
    public static final int tt_video_back = 2131296888;
    public static final int tt_video_btn_ad_image_tv = 2131296889;
    public static final int tt_video_close = 2131296890;
    public static final int tt_video_current_time = 2131296891;
    public static final int tt_video_draw_layout_viewStub = 2131296892;
    public static final int tt_video_fullscreen_back = 2131296893;
    public static final int tt_video_loading_cover_image = 2131296894;
    public static final int tt_video_loading_progress = 2131296895;
    public static final int tt_video_loading_retry = 2131296896;
    public static final int tt_video_loading_retry_layout = 2131296897;
    public static final int tt_video_play = 2131296898;
    public static final int tt_video_progress = 2131296899;
    public static final int tt_video_retry = 2131296900;
    public static final int tt_video_retry_des = 2131296901;
    public static final int tt_video_reward_bar = 2131296902;
    public static final int tt_video_reward_container = 2131296903;
    public static final int tt_video_seekbar = 2131296904;
    public static final int tt_video_skip_ad_btn = 2131296905;
    public static final int tt_video_time_left_time = 2131296906;
    public static final int tt_video_time_play = 2131296907;
    public static final int tt_video_title = 2131296908;
    public static final int tt_video_top_layout = 2131296909;
    public static final int tt_video_top_title = 2131296910;
    public static final int tt_video_traffic_continue_play_btn = 2131296911;
    public static final int tt_video_traffic_continue_play_tv = 2131296912;
    public static final int tt_video_traffic_tip_layout = 2131296913;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131296914;
    public static final int tt_video_traffic_tip_tv = 2131296915;
    /**
     * tv_tab_title (2131296916) comes right after the last tt_ name because 'v' sorts after 't' in
     * the second character.
     */
    public static final int tv_tab_title = 2131296916;
    public static final int ui_framework__base_title_container = 2131296917;
    public static final int unchecked = 2131296918;
    public static final int uniform = 2131296919;
    public static final int unlabeled = 2131296920;
    /**
     * unlockByAd (2131296921) and unlockByCoin (2131296922) differ after the shared stem by 'A'
     * versus 'C', and unlockContainer (2131296923) follows because 'C' sorts after 'B'.
     */
    public static final int unlockByAd = 2131296921;
    public static final int unlockByCoin = 2131296922;
    public static final int unlockContainer = 2131296923;
    public static final int up = 2131296924;
    public static final int useLogo = 2131296925;
    public static final int userAmount = 2131296926;
    public static final int userLayout = 2131296927;
    public static final int userName = 2131296928;
    public static final int userProtocol = 2131296929;
    /**
     * verifyCode is 2131296930, position 674. Adding the position to the base always gives the
     * literal, so any hand edit that breaks this sum breaks the unbroken run.
     */
    public static final int verifyCode = 2131296930;
    public static final int vertical = 2131296931;
    public static final int viewPager = 2131296932;
    public static final int view_offset_helper = 2131296933;
    public static final int vip = 2131296934;
    public static final int vipAction = 2131296935;
    public static final int vipDuration = 2131296936;
    public static final int vipLayout = 2131296937;
    public static final int vipTips = 2131296938;
    public static final int visible = 2131296939;
    public static final int visible_removing_fragment_view_tag = 2131296940;
    public static final int vp_main = 2131296941;
    public static final int windows_view = 2131296942;
    public static final int withText = 2131296943;
    public static final int wordsCount = 2131296944;
    public static final int worm = 2131296945;
    public static final int wrap = 2131296946;
    public static final int wrap_content = 2131296947;
    public static final int wx = 2131296948;
    public static final int wxPay = 2131296949;
    public static final int youLike = 2131296950;
    /**
     * yuan100, yuan200, yuan30 and yuan50 sort as strings, so yuan30 (2131296953) is larger than
     * yuan200 (2131296952). A larger number in a name does not mean a larger constant.
     */
    public static final int yuan100 = 2131296951;
    public static final int yuan200 = 2131296952;
    public static final int yuan30 = 2131296953;
    /**
     * yuan50 closes the run at 2131296954, which is 16,186,693 below Integer.MAX_VALUE
     * (2147483647), so every value is a positive int. The literals are written out rather than
     * computed. Inserting a name in the middle therefore shifts nothing, and keeping the run
     * unbroken means renumbering every later entry.
     */
    public static final int yuan50 = 2131296954;
}
