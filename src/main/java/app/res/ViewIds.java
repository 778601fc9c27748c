/*
 * Holds int identifiers as public static final fields, which callers read directly because the
 * class has no methods or state. Most fields are compile-time constants that javac copies into
 * each class that uses them. Seventeen are blank finals that get their values in the static block
 * at the end and are read from this class at run time. Names are sorted by character code, so
 * every uppercase name comes before the lowercase ones and digit suffixes compare one character at
 * a time. Values rise strictly in that order, so each value is unique.
 */
package app.res;

public final class ViewIds {
  /**
   * Lowest value here. The range ends at 2131296947 and lies wholly below the range in StringIds,
   * so the two classes never share a value.
   */
  public static final int BLOCK = 2131296257;

  public static final int BOTH = 2131296258;

  /**
   * Java names are case-sensitive, so BOTTOM (2131296259) and bottom (2131296385) are separate
   * fields with different values. The same holds for LEFT, NONE, NORMAL, RIGHT and TOP against
   * their lowercase forms.
   */
  public static final int BOTTOM = 2131296259;

  public static final int BOTTOM_END = 2131296260;

  public static final int BOTTOM_START = 2131296261;

  /**
   * Values skip from 2131296261 to 2131296264, so neighbouring fields are not always one apart and
   * an id cannot be derived from the one above it.
   */
  public static final int LEFT = 2131296264;

  public static final int NONE = 2131296266;

  public static final int NORMAL = 2131296267;

  public static final int RIGHT = 2131296268;

  public static final int SELECT = 2131296269;

  public static final int TOP = 2131296272;

  public static final int TOP_END = 2131296273;

  public static final int TOP_START = 2131296274;

  public static final int TRIANGLE = 2131296275;

  public static final int accessibility_action_clickable_span = 2131296277;

  /**
   * Digit suffixes sort as text, not as numbers: _0 (2131296278) and _1 (2131296279) are followed
   * by _10 through _19 (2131296280 to 2131296289), and _2 only comes at 2131296290. A suffix n
   * therefore does not map to the first value plus n.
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

  /**
   * Last of the 32 numbered entries, which carry suffixes 0 to 31. _9 gets 2131296309, the top of
   * the run that began at 2131296278.
   */
  public static final int accessibility_custom_action_9 = 2131296309;

  /**
   * Blank final assigned 2131296312 in the static block. An uppercase B sorts before an
   * underscore, so it comes ahead of action_bar at 2131296313. Because it is not a constant
   * expression, it cannot serve as a switch case label.
   */
  public static final int actionBack;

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

  public static final int add = 2131296334;

  public static final int alertTitle = 2131296338;

  public static final int anchor = 2131296343;

  public static final int async = 2131296364;

  public static final int auto = 2131296366;

  public static final int blocking = 2131296374;

  public static final int bottom = 2131296385;

  public static final int buttonPanel = 2131296393;

  public static final int cancel_button = 2131296397;

  public static final int center = 2131296400;

  public static final int checkbox = 2131296411;

  public static final int checked = 2131296412;

  public static final int chip = 2131296413;

  public static final int chip_group = 2131296414;

  public static final int chronometer = 2131296415;

  public static final int clear_text = 2131296418;

  public static final int confirm_button = 2131296428;

  public static final int container = 2131296433;

  public static final int content = 2131296434;

  public static final int contentPanel = 2131296435;

  public static final int coordinator = 2131296438;

  public static final int custom = 2131296441;

  public static final int customPanel = 2131296442;

  public static final int cut = 2131296444;

  public static final int date_picker_actions = 2131296447;

  public static final int decor_content_parent = 2131296448;

  public static final int default_activity_button = 2131296449;

  public static final int design_bottom_sheet = 2131296451;

  public static final int design_menu_item_action_area = 2131296452;

  public static final int design_menu_item_action_area_stub = 2131296453;

  public static final int design_menu_item_text = 2131296454;

  public static final int design_navigation_view = 2131296455;

  public static final int dialog_button = 2131296457;

  public static final int dropdown_menu = 2131296471;

  /**
   * A double underscore sorts before letters, which places this blank final, 2131296472, between
   * dropdown_menu at 2131296471 and edit_query at 2131296474.
   */
  public static final int easy__card_bg;

  public static final int edit_query = 2131296474;

  public static final int end = 2131296476;

  public static final int errorMessage = 2131296480;

  public static final int expand_activities_button = 2131296483;

  public static final int expanded_menu = 2131296484;

  public static final int fade = 2131296485;

  public static final int fill = 2131296489;

  public static final int filled = 2131296492;

  public static final int filter_chip = 2131296493;

  public static final int fixed = 2131296496;

  public static final int forever = 2131296497;

  public static final int fragment_container_view_tag = 2131296500;

  public static final int ghost_view = 2131296503;

  public static final int ghost_view_holder = 2131296504;

  public static final int glide_custom_view_target_tag = 2131296505;

  public static final int gone = 2131296506;

  public static final int group_divider = 2131296508;

  public static final int home = 2131296514;

  public static final int icon = 2131296521;

  public static final int icon_group = 2131296522;

  public static final int image = 2131296524;

  public static final int info = 2131296526;

  public static final int invisible = 2131296527;

  public static final int italic = 2131296528;

  public static final int item_touch_helper_previous_elevation = 2131296533;

  /**
   * Another field set in the static block. Its value, 2131296534, falls between
   * item_touch_helper_previous_elevation at 2131296533 and labeled at 2131296538.
   */
  public static final int iv_tab_icon;

  public static final int labeled = 2131296538;

  public static final int largeLabel = 2131296539;

  public static final int left = 2131296543;

  public static final int line = 2131296545;

  /**
   * line1 and line3 come after line but before linear, because a prefix sorts first and digits
   * come before letters. Their values, 2131296546 and 2131296547, are consecutive even though the
   * suffixes skip 2.
   */
  public static final int line1 = 2131296546;

  public static final int line3 = 2131296547;

  public static final int linear = 2131296548;

  public static final int listMode = 2131296549;

  public static final int list_item = 2131296550;

  public static final int ll_tap = 2131296551;

  public static final int masked = 2131296572;

  public static final int match_parent = 2131296573;

  public static final int message = 2131296575;

  public static final int mini = 2131296577;

  public static final int month_grid = 2131296578;

  public static final int month_navigation_bar = 2131296579;

  public static final int month_navigation_fragment_toggle = 2131296580;

  public static final int month_navigation_next = 2131296581;

  public static final int month_navigation_previous = 2131296582;

  public static final int month_title = 2131296583;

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

  public static final int multiply = 2131296608;

  public static final int navigation_header_container = 2131296611;

  public static final int none = 2131296623;

  public static final int normal = 2131296624;

  public static final int notification_background = 2131296625;

  public static final int notification_main_column = 2131296626;

  public static final int notification_main_column_container = 2131296627;

  public static final int off = 2131296628;

  public static final int on = 2131296629;

  public static final int outline = 2131296631;

  public static final int oval = 2131296632;

  public static final int packed = 2131296633;

  public static final int parallax = 2131296637;

  public static final int parent = 2131296638;

  public static final int parentPanel = 2131296639;

  public static final int parent_matrix = 2131296640;

  public static final int password_toggle = 2131296641;

  public static final int percent = 2131296648;

  public static final int pin = 2131296650;

  public static final int progress_circular = 2131296654;

  public static final int progress_horizontal = 2131296655;

  public static final int radial = 2131296657;

  public static final int radio = 2131296658;

  public static final int rectangle = 2131296671;

  /**
   * recyclerView and refreshLayout take the consecutive values 2131296673 and 2131296674 from the
   * static block, between rectangle and right.
   */
  public static final int recyclerView;

  public static final int refreshLayout;

  public static final int right = 2131296677;

  public static final int right_icon = 2131296678;

  public static final int right_side = 2131296679;

  public static final int ring = 2131296681;

  /**
   * Assigned 2131296682 at run time. Because it is not a constant, code that compares a view id
   * against it needs an if test rather than a switch case.
   */
  public static final int root;

  public static final int rounded = 2131296685;

  public static final int rtv_msg_tip = 2131296686;

  public static final int save_non_transition_alpha = 2131296687;

  public static final int save_overlay_view = 2131296688;

  public static final int scale = 2131296689;

  public static final int screen = 2131296692;

  /**
   * scrollIndicatorDown and scrollIndicatorUp sort before scrollView because D and U come before
   * V, giving 2131296694, 2131296695 and then 2131296696.
   */
  public static final int scrollIndicatorDown = 2131296694;

  public static final int scrollIndicatorUp = 2131296695;

  public static final int scrollView = 2131296696;

  public static final int scrollable = 2131296697;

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

  public static final int select_dialog_listview = 2131296713;

  public static final int selected = 2131296714;

  public static final int shortcut = 2131296719;

  public static final int slide = 2131296724;

  public static final int smallLabel = 2131296726;

  public static final int snackbar_action = 2131296728;

  public static final int snackbar_text = 2131296729;

  public static final int spacer = 2131296733;

  public static final int split_action_bar = 2131296735;

  public static final int spread = 2131296736;

  public static final int spread_inside = 2131296737;

  public static final int src_atop = 2131296738;

  public static final int src_in = 2131296739;

  public static final int src_over = 2131296740;

  public static final int start = 2131296742;

  /**
   * statusLayout and the four stub_state fields all get their values in the static block:
   * 2131296745, then 2131296748 to 2131296751. By name order they sit between start and
   * submenuarrow.
   */
  public static final int statusLayout;

  public static final int stretch = 2131296747;

  public static final int stub_state_empty;

  public static final int stub_state_error;

  public static final int stub_state_loading;

  public static final int stub_state_net_error;

  public static final int submenuarrow = 2131296753;

  public static final int submit_area = 2131296755;

  public static final int sweep = 2131296757;

  /**
   * tabDivider and tabLayout (2131296758 and 2131296759) are blank finals, while tabMode next to
   * them has a constant initializer. All three still rise in name order.
   */
  public static final int tabDivider;

  public static final int tabLayout;

  public static final int tabMode = 2131296760;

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

  /**
   * text at 2131296771 comes before text2 at 2131296772 because a name that is a prefix of another
   * sorts first.
   */
  public static final int text = 2131296771;

  public static final int text2 = 2131296772;

  public static final int textSpacerNoButtons = 2131296775;

  public static final int textSpacerNoTitle = 2131296776;

  public static final int text_input_end_icon = 2131296778;

  public static final int text_input_start_icon = 2131296779;

  public static final int textinput_counter = 2131296780;

  public static final int textinput_error = 2131296781;

  public static final int textinput_helper_text = 2131296782;

  public static final int time = 2131296784;

  public static final int title = 2131296786;

  /**
   * titleBar (2131296787) and titleView (2131296790) are blank finals placed among the
   * title-prefixed constants by character order: B, D, V, then the underscore.
   */
  public static final int titleBar;

  public static final int titleDividerNoCustom = 2131296789;

  public static final int titleView;

  public static final int title_template = 2131296791;

  public static final int top = 2131296793;

  public static final int topPanel = 2131296795;

  public static final int touch_outside = 2131296798;

  public static final int transition_current_scene = 2131296799;

  public static final int transition_layout_save = 2131296800;

  public static final int transition_position = 2131296801;

  public static final int transition_scene_layoutid_cache = 2131296802;

  public static final int transition_transform = 2131296803;

  /**
   * Blank final set to 2131296916, which is 113 above transition_transform at 2131296803 just
   * before it.
   */
  public static final int tv_tab_title;

  public static final int unchecked = 2131296918;

  public static final int uniform = 2131296919;

  public static final int unlabeled = 2131296920;

  public static final int up = 2131296924;

  /**
   * viewPager, 2131296932, is the last field the static block sets. It falls between up and
   * view_offset_helper.
   */
  public static final int viewPager;

  public static final int view_offset_helper = 2131296933;

  public static final int visible = 2131296939;

  public static final int visible_removing_fragment_view_tag = 2131296940;

  public static final int wrap = 2131296946;

  /**
   * Highest value in the class, 2131296947, ending the ascending run.
   */
  public static final int wrap_content = 2131296947;

  static {
    // Runs once, when the class is initialised, which the first read of any of these seventeen
    // fields triggers. Reading a field with a constant initializer uses the copied value and does
    // not initialise the class. Each blank final must be assigned exactly once here, so dropping
    // or repeating a line is a compile error.
    actionBack = 2131296312;
    easy__card_bg = 2131296472;
    iv_tab_icon = 2131296534;
    recyclerView = 2131296673;
    refreshLayout = 2131296674;
    root = 2131296682;
    statusLayout = 2131296745;
    // The four stub_state values are consecutive, 2131296748 through 2131296751, and form the only
    // run of more than two adjacent ids set in this block.
    stub_state_empty = 2131296748;
    stub_state_error = 2131296749;
    stub_state_loading = 2131296750;
    stub_state_net_error = 2131296751;
    tabDivider = 2131296758;
    tabLayout = 2131296759;
    titleBar = 2131296787;
    titleView = 2131296790;
    tv_tab_title = 2131296916;
    // Because these values live only here, changing one reaches callers without recompiling them.
    // A field with a constant initializer, by contrast, has its value copied into each caller when
    // that caller is compiled.
    viewPager = 2131296932;
  }
}
