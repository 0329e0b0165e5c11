package com.ralsanex.calculator;

// Resource ID constants for the styleable and style groups, along with their attribute index arrays.
public final class R {
    public static final class styleable {

        public static final int[] BezelImageView = { 0x7f010025, 0x7f010026, 0x7f010027 };

        public static final int BezelImageView_borderDrawable = 1;

        public static final int BezelImageView_desaturateOnPress = 2;

        public static final int BezelImageView_maskDrawable = 0;

        public static final int[] BorderTextView = { 0x7f010028, 0x7f010029 };

        public static final int BorderTextView_border_color = 1;

        public static final int BorderTextView_border_width = 0;

        public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };

        public static final int CirclePageIndicator_android_background = 1;

        public static final int CirclePageIndicator_android_orientation = 0;

        public static final int CirclePageIndicator_centered = 2;

        public static final int CirclePageIndicator_fillColor = 4;

        public static final int CirclePageIndicator_pageColor = 5;

        public static final int CirclePageIndicator_radius = 6;

        public static final int CirclePageIndicator_snap = 7;

        public static final int CirclePageIndicator_strokeColor = 8;

        public static final int CirclePageIndicator_strokeWidth = 3;

        public static final int[] DashedCircularProgress = { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036 };

        public static final int DashedCircularProgress_base_color = 1;

        public static final int DashedCircularProgress_duration = 6;

        public static final int DashedCircularProgress_external_color = 0;

        public static final int DashedCircularProgress_max = 3;

        public static final int DashedCircularProgress_min = 4;

        public static final int DashedCircularProgress_progress_color = 2;

        public static final int DashedCircularProgress_progress_icon = 5;

        public static final int DashedCircularProgress_progress_stroke_width = 7;

        public static final int[] FlowLayout = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a };

        public static final int[] FlowLayout_LayoutParams = { 0x7f01003b, 0x7f01003c, 0x7f01003d };

        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;

        public static final int FlowLayout_LayoutParams_layout_newLine = 0;

        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;

        public static final int FlowLayout_debugDraw = 3;

        public static final int FlowLayout_flow_orientation = 2;

        public static final int FlowLayout_horizontalSpacing = 0;

        public static final int FlowLayout_verticalSpacing = 1;

        public static final int[] JDAdverView = { 0x7f01003e, 0x7f01003f };

        public static final int JDAdverView_animDuration = 1;

        public static final int JDAdverView_gap = 0;

        public static final int[] LinePageIndicator = { 0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010024, 0x7f010040, 0x7f010041 };

        public static final int LinePageIndicator_android_background = 0;

        public static final int LinePageIndicator_centered = 1;

        public static final int LinePageIndicator_gapWidth = 6;

        public static final int LinePageIndicator_lineWidth = 5;

        public static final int LinePageIndicator_selectedColor = 2;

        public static final int LinePageIndicator_strokeWidth = 3;

        public static final int LinePageIndicator_unselectedColor = 4;

        public static final int[] LoadingImageView = { 0x7f010042, 0x7f010043, 0x7f010044 };

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] MsgView = { 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a };

        public static final int MsgView_mv_backgroundColor = 0;

        public static final int MsgView_mv_cornerRadius = 1;

        public static final int MsgView_mv_isRadiusHalfHeight = 4;

        public static final int MsgView_mv_isWidthHeightEqual = 5;

        public static final int MsgView_mv_strokeColor = 3;

        public static final int MsgView_mv_strokeWidth = 2;

        public static final int[] PageIndicatorView = { 0x7f01004b, 0x7f01004c };

        public static final int PageIndicatorView_defaultResource = 1;

        public static final int PageIndicatorView_selectedResource = 0;

        public static final int[] PtrClassicHeader = { 0x7f01004d };

        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        public static final int[] PtrFrameLayout = { 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055 };

        public static final int PtrFrameLayout_ptr_content = 1;

        public static final int PtrFrameLayout_ptr_duration_to_close = 4;

        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;

        public static final int PtrFrameLayout_ptr_header = 0;

        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;

        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

        public static final int PtrFrameLayout_ptr_resistance = 2;

        public static final int[] PullToRefreshView = { 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f };

        public static final int PullToRefreshView_headerBackgroundColor = 3;

        public static final int PullToRefreshView_headerLayout = 0;

        public static final int PullToRefreshView_headerTextDragging = 2;

        public static final int PullToRefreshView_headerTextRefreshing = 1;

        public static final int PullToRefreshView_progressColor = 6;

        public static final int PullToRefreshView_refreshSwipeCancelDistance = 5;

        public static final int PullToRefreshView_refreshSwipeDistance = 4;

        public static final int[] PullToRefresh = { 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068 };

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        public static final int PullToRefresh_ptrAnimationStyle = 12;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableStart = 7;

        public static final int PullToRefresh_ptrDrawableTop = 17;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrOverScroll = 9;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] RecyclerView = { 0x010100c4, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073 };

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_layoutManager = 1;

        public static final int RecyclerView_reverseLayout = 3;

        public static final int RecyclerView_spanCount = 2;

        public static final int RecyclerView_stackFromEnd = 4;

        public static final int[] RippleLayout = { 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079 };

        public static final int RippleLayout_rippleNums = 4;

        public static final int RippleLayout_ripple_color = 0;

        public static final int RippleLayout_ripple_duration = 3;

        public static final int RippleLayout_ripple_radius = 2;

        public static final int RippleLayout_ripple_trokeWidth = 1;

        public static final int RippleLayout_scale = 5;

        public static final int[] RoateImageView = { 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f };

        public static final int RoateImageView_border_img_color = 4;

        public static final int RoateImageView_border_img_radius = 2;

        public static final int RoateImageView_border_img_width = 3;

        public static final int RoateImageView_press_alpha = 0;

        public static final int RoateImageView_press_color = 1;

        public static final int RoateImageView_shape_type = 5;

        public static final int[] RoundTextView = { 0x7f010080 };

        public static final int RoundTextView_round_color = 0;

        public static final int[] SlidingTabLayout = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };

        public static final int SlidingTabLayout_tl_divider_color = 0;

        public static final int SlidingTabLayout_tl_divider_padding = 1;

        public static final int SlidingTabLayout_tl_divider_width = 2;

        public static final int SlidingTabLayout_tl_indicator_color = 3;

        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;

        public static final int SlidingTabLayout_tl_indicator_gravity = 5;

        public static final int SlidingTabLayout_tl_indicator_height = 6;

        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;

        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;

        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;

        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;

        public static final int SlidingTabLayout_tl_indicator_style = 11;

        public static final int SlidingTabLayout_tl_indicator_style_drawable = 12;

        public static final int SlidingTabLayout_tl_indicator_width = 13;

        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 14;

        public static final int SlidingTabLayout_tl_tab_padding = 15;

        public static final int SlidingTabLayout_tl_tab_space_equal = 16;

        public static final int SlidingTabLayout_tl_tab_width = 17;

        public static final int SlidingTabLayout_tl_textAllCaps = 18;

        public static final int SlidingTabLayout_tl_textBold = 19;

        public static final int SlidingTabLayout_tl_textBold1 = 20;

        public static final int SlidingTabLayout_tl_textSelectColor = 21;

        public static final int SlidingTabLayout_tl_textSelectColor1 = 22;

        public static final int SlidingTabLayout_tl_textUnselectColor = 23;

        public static final int SlidingTabLayout_tl_textUnselectColor1 = 24;

        public static final int SlidingTabLayout_tl_textsize = 25;

        public static final int SlidingTabLayout_tl_textsize1 = 26;

        public static final int SlidingTabLayout_tl_underline_color = 27;

        public static final int SlidingTabLayout_tl_underline_gravity = 28;

        public static final int SlidingTabLayout_tl_underline_height = 29;

        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;

        public static final int SlidingUpPanelLayout_umanoClipPanel = 8;

        public static final int SlidingUpPanelLayout_umanoDragView = 5;

        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;

        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;

        public static final int[] SlidingUpPanelLayout = { 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c };

        public static final int SlidingUpPanelLayout_umanoInitialState = 10;

        public static final int SlidingUpPanelLayout_umanoOverlay = 7;

        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;

        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 2;

        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 11;

        public static final int SlidingUpPanelLayout_umanoScrollableView = 6;

        public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;

        public static final int SwipeFlingAdapterView_SwipeFlingStyle = 0;

        public static final int SwipeFlingAdapterView_max_visible = 3;

        public static final int SwipeFlingAdapterView_min_adapter_stack = 2;

        public static final int SwipeFlingAdapterView_rotation_degrees = 1;

        public static final int TitlePageIndicator_android_background = 2;

        public static final int[] SwipeFlingAdapterView = { 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090 };

        public static final int TitlePageIndicator_android_textColor = 1;

        public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f010001, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b };

        public static final int TitlePageIndicator_android_textSize = 0;

        public static final int TitlePageIndicator_clipPadding = 4;

        public static final int TitlePageIndicator_footerColor = 5;

        public static final int TitlePageIndicator_footerIndicatorHeight = 8;

        public static final int TitlePageIndicator_footerIndicatorStyle = 7;

        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

        public static final int TitlePageIndicator_footerLineHeight = 6;

        public static final int TitlePageIndicator_footerPadding = 10;

        public static final int TitlePageIndicator_linePosition = 11;

        public static final int TitlePageIndicator_selectedBold = 12;

        public static final int TitlePageIndicator_selectedColor = 3;

        public static final int TitlePageIndicator_titlePadding = 13;

        public static final int TitlePageIndicator_topPadding = 14;

        public static final int TitleTabView_indicator_height = 1;

        public static final int TitleTabView_indicator_normal_color = 3;

        public static final int TitleTabView_indicator_padding = 4;

        public static final int TitleTabView_indicator_selected_color = 2;

        public static final int TitleTabView_indicator_width = 0;

        public static final int[] TitleTabView = { 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0 };

        public static final int TopArrowView_arrow_color = 0;

        public static final int TopArrowView_arrow_width = 1;

        public static final int[] TopArrowView = { 0x7f0100a1, 0x7f0100a2 };

        public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f010001, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5 };

        public static final int[] ViewPagerIndicator = { 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab };

        public static final int UnderlinePageIndicator_android_background = 0;

        public static final int[] WaveLoadingView = { 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba };

        public static final int UnderlinePageIndicator_fadeDelay = 3;

        public static final int UnderlinePageIndicator_fadeLength = 4;

        public static final int UnderlinePageIndicator_fades = 2;

        public static final int UnderlinePageIndicator_selectedColor = 1;

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int WaveLoadingView_wlv_borderColor = 1;

        public static final int WaveLoadingView_wlv_borderWidth = 0;

        public static final int WaveLoadingView_wlv_progressValue = 2;

        public static final int WaveLoadingView_wlv_shapeType = 3;

        public static final int WaveLoadingView_wlv_titleBottom = 14;

        public static final int WaveLoadingView_wlv_titleBottomColor = 11;

        public static final int WaveLoadingView_wlv_titleBottomSize = 8;

        public static final int WaveLoadingView_wlv_titleCenter = 13;

        public static final int WaveLoadingView_wlv_titleCenterColor = 10;

        public static final int WaveLoadingView_wlv_titleCenterSize = 7;

        public static final int WaveLoadingView_wlv_titleTop = 12;

        public static final int WaveLoadingView_wlv_titleTopColor = 9;

        public static final int WaveLoadingView_wlv_titleTopSize = 6;

        public static final int WaveLoadingView_wlv_waveAmplitude = 5;

        public static final int WaveLoadingView_wlv_waveColor = 4;

        public static final int[] share_gift_attrs = {
        };
    }

    public static final class style {

        public static final int AlertViewDialog = 0x7f0d0000;

        public static final int AnimBottom = 0x7f0d0001;

        public static final int AppTheme = 0x7f0d0002;

        public static final int CommonCustomTabStyle = 0x7f0d0003;

        public static final int CustomDialog = 0x7f0d0004;

        public static final int CustomTabPageIndicator = 0x7f0d0005;

        public static final int Edit_left_style = 0x7f0d0006;

        public static final int LoanTabStyle = 0x7f0d0007;

        public static final int MineInputEditTextStyle = 0x7f0d0008;

        public static final int MineLoginIconStyle = 0x7f0d0009;

        public static final int MineNoticeStyle = 0x7f0d000a;

        public static final int PopupWindowAnimation = 0x7f0d000b;

        public static final int ShareLayoutLogoStyle = 0x7f0d000c;

        public static final int StyledIndicators = 0x7f0d000d;

        public static final int SwipeFling = 0x7f0d000e;

        public static final int Text20spWhite = 0x7f0d000f;

        public static final int TextAppearance_CustomTabPageIndicator = 0x7f0d0010;

        public static final int TextAppearance_TabPageIndicator = 0x7f0d0011;

        public static final int Theme_Launcher = 0x7f0d0012;

        public static final int Theme_PageIndicatorDefaults = 0x7f0d0013;

        public static final int Widget = 0x7f0d0014;

        public static final int Widget_IconPageIndicator = 0x7f0d0015;

        public static final int Widget_TabPageIndicator = 0x7f0d0016;

        public static final int ali_feedback_common_title_left_btn_shadow = 0x7f0d0017;

        public static final int ali_feedback_common_title_style = 0x7f0d0018;

        public static final int ali_feedback_common_title_text_shadow = 0x7f0d0019;

        public static final int ali_feedback_commont_title_right_btn_shadow = 0x7f0d001a;

        public static final int ali_feedback_contentoverlay = 0x7f0d001b;

        public static final int calculatorResultTextStyle = 0x7f0d001c;

        public static final int calculator_description_style = 0x7f0d001d;

        public static final int common_expandable_list_style = 0x7f0d001e;

        public static final int common_list_style = 0x7f0d001f;

        public static final int common_scrollbar_thumb = 0x7f0d0020;

        public static final int dialog = 0x7f0d0021;

        public static final int dialog_cancle_attention = 0x7f0d0022;

        public static final int dialog_loading = 0x7f0d0023;

        public static final int dialog_loading_default = 0x7f0d0024;

        public static final int dialog_menu = 0x7f0d0025;

        public static final int dialog_padding_l_r = 0x7f0d0026;

        public static final int furniture_title_bg = 0x7f0d0027;

        public static final int horizontal_divider = 0x7f0d0028;

        public static final int houser_introduction_linearlayout = 0x7f0d0029;

        public static final int houser_introduction_text = 0x7f0d002a;

        public static final int loan_calculator_divider = 0x7f0d002b;

        public static final int loan_item_style = 0x7f0d002c;

        public static final int mineTaxAnnounce = 0x7f0d002d;

        public static final int mine_et_style = 0x7f0d002e;

        public static final int mine_ll_item_style = 0x7f0d002f;

        public static final int mine_tv_loan_detail_style = 0x7f0d0030;

        public static final int more_ll_item_style = 0x7f0d0031;

        public static final int progressBarHorizontal_color = 0x7f0d0032;

        public static final int wall_calculator_divider_style = 0x7f0d0033;

        public static final int wall_calculator_text_left_style = 0x7f0d0034;

        public static final int wall_calculator_text_right_style = 0x7f0d0035;

        public static final int width_fill_height_fill = 0x7f0d0036;

        public static final int width_fill_height_weight = 0x7f0d0037;

        public static final int width_fill_height_wrap = 0x7f0d0038;

        public static final int width_weight_height_fill = 0x7f0d0039;

        public static final int width_weight_height_wrap = 0x7f0d003a;

        public static final int width_wrap_height_fill = 0x7f0d003b;

        public static final int width_wrap_height_weight = 0x7f0d003c;

        public static final int width_wrap_height_wrap = 0x7f0d003d;
    }

    public static final class string {
        public static final int about_us=0x7f06001e;
        public static final int about_us_content=0x7f06001f;
        public static final int about_us_copyright=0x7f060020;
        public static final int all_picture=0x7f060021;
        public static final int app_name=0x7f060022;
        public static final int application_immediate=0x7f060023;
        public static final int appointment_immediately=0x7f060024;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f060025;
        public static final int auth_google_play_services_client_google_display_name=0x7f060026;
        public static final int button_positive=0x7f060027;
        public static final int calculator_detail_notice=0x7f060028;
        public static final int calculator_history=0x7f060029;
        public static final int cancel=0x7f06002a;
        public static final int city=0x7f06002b;
        public static final int collect_city_switch=0x7f06002c;
        public static final int collect_immediately=0x7f06002d;
        public static final int collect_link=0x7f06002e;
        public static final int collect_local=0x7f06002f;
        public static final int collect_recommend=0x7f060030;
        public static final int common_android_wear_notification_needs_update_text=0x7f060000;
        public static final int common_android_wear_update_text=0x7f060001;
        public static final int common_android_wear_update_title=0x7f060002;
        public static final int common_google_play_services_api_unavailable_text=0x7f060003;
        public static final int common_google_play_services_enable_button=0x7f060004;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
        public static final int common_google_play_services_install_button=0x7f060008;
        public static final int common_google_play_services_install_text_phone=0x7f060009;
        public static final int common_google_play_services_install_text_tablet=0x7f06000a;
        public static final int common_google_play_services_install_title=0x7f06000b;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
        public static final int common_google_play_services_network_error_text=0x7f06000f;
        public static final int common_google_play_services_network_error_title=0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
        public static final int common_google_play_services_notification_ticker=0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
        public static final int common_google_play_services_unknown_issue=0x7f060015;
        public static final int common_google_play_services_unsupported_text=0x7f060016;
        public static final int common_google_play_services_unsupported_title=0x7f060017;
        public static final int common_google_play_services_update_button=0x7f060018;
        public static final int common_google_play_services_update_text=0x7f060019;
        public static final int common_google_play_services_update_title=0x7f06001a;
        public static final int common_google_play_services_updating_text=0x7f06001b;
        public static final int common_google_play_services_updating_title=0x7f06001c;
        public static final int common_open_on_phone=0x7f06001d;
        public static final int condition_close=0x7f060031;
        public static final int condition_complex=0x7f060032;
        public static final int condition_district=0x7f060033;
        public static final int condition_more=0x7f060034;
        public static final int condition_ok=0x7f060035;
        public static final int condition_price=0x7f060036;
        public static final int condition_reset=0x7f060037;
        public static final int confirm=0x7f060038;
        public static final int cube_ptr_hours_ago=0x7f060039;
        public static final int cube_ptr_last_update=0x7f06003a;
        public static final int cube_ptr_minutes_ago=0x7f06003b;
        public static final int cube_ptr_pull_down=0x7f06003c;
        public static final int cube_ptr_pull_down_to_refresh=0x7f06003d;
        public static final int cube_ptr_refresh_complete=0x7f06003e;
        public static final int cube_ptr_refreshing=0x7f06003f;
        public static final int cube_ptr_release_to_refresh=0x7f060040;
        public static final int cube_ptr_seconds_ago=0x7f060041;
        public static final int current_condition_no_houses=0x7f060042;
        public static final int dial_phone=0x7f060043;
        public static final int disclaimer_of_liability=0x7f060044;
        public static final int display_loan_total=0x7f060045;
        public static final int enroll_look_house=0x7f060046;
        public static final int enter_cellphone=0x7f060047;
        public static final int enter_verifyCode=0x7f060048;
        public static final int errcode_cancel=0x7f060049;
        public static final int errcode_deny=0x7f06004a;
        public static final int errcode_success=0x7f06004b;
        public static final int errcode_unknown=0x7f06004c;
        public static final int fabric_width_str=0x7f06004d;
        public static final int final_discount=0x7f06004e;
        public static final int find_new_version_notice=0x7f06004f;
        public static final int floor_length_str=0x7f060050;
        public static final int floor_width_str=0x7f060051;
        public static final int get_favorable=0x7f060052;
        public static final int has_no_more_data=0x7f060053;
        public static final int have_new_version=0x7f060054;
        public static final int hint_loan_input=0x7f060055;
        public static final int hot_city=0x7f060056;
        public static final int important_statement=0x7f060057;
        public static final int input_doorwindow_info_str=0x7f060058;
        public static final int input_fabric_info_str=0x7f060059;
        public static final int input_room_info_str=0x7f06005a;
        public static final int input_tile_info_str=0x7f06005b;
        public static final int input_wall_info_str=0x7f06005c;
        public static final int input_wallpaper_size_str=0x7f06005d;
        public static final int input_window_info_str=0x7f06005e;
        public static final int load_fail=0x7f06005f;
        public static final int loan_result_notice=0x7f060060;
        public static final int local_success=0x7f060061;
        public static final int location_fail=0x7f060062;
        public static final int location_start=0x7f060063;
        public static final int mine_age_limit=0x7f060064;
        public static final int mine_area_of_structure=0x7f060065;
        public static final int mine_avarage_capital_plus_interest=0x7f060066;
        public static final int mine_avarage_captital=0x7f060067;
        public static final int mine_business_loan_total_=0x7f060068;
        public static final int mine_calculator_method=0x7f060069;
        public static final int mine_condo=0x7f06006a;
        public static final int mine_deal_way=0x7f06006b;
        public static final int mine_feedback_mail=0x7f06006c;
        public static final int mine_first_pay_time=0x7f06006d;
        public static final int mine_hint_area=0x7f06006e;
        public static final int mine_hint_count=0x7f06006f;
        public static final int mine_lejue_support_blog=0x7f060070;
        public static final int mine_loan_cal_descrpiton=0x7f060071;
        public static final int mine_loan_rate=0x7f060072;
        public static final int mine_loan_tax_description=0x7f060073;
        public static final int mine_more_about_us=0x7f060074;
        public static final int mine_more_version=0x7f060075;
        public static final int mine_mortgage_year=0x7f060076;
        public static final int mine_mortgage_year_percent=0x7f060077;
        public static final int mine_original_repayment_period=0x7f060078;
        public static final int mine_original_sum=0x7f060079;
        public static final int mine_original_total_price=0x7f06007a;
        public static final int mine_part_payment=0x7f06007b;
        public static final int mine_pay_type=0x7f06007c;
        public static final int mine_person_feedback=0x7f06007d;
        public static final int mine_pre_pay_time=0x7f06007e;
        public static final int mine_pre_pay_way=0x7f06007f;
        public static final int mine_property_type=0x7f060080;
        public static final int mine_purchase_policies=0x7f060081;
        public static final int mine_rate=0x7f060082;
        public static final int mine_receive_msg=0x7f060083;
        public static final int mine_receive_time=0x7f060084;
        public static final int mine_repayment_Interest=0x7f060085;
        public static final int mine_repayment_description=0x7f060086;
        public static final int mine_repayment_method=0x7f060087;
        public static final int mine_repayment_remind=0x7f060088;
        public static final int mine_reserve_loan_total_=0x7f060089;
        public static final int mine_scan_text=0x7f06008a;
        public static final int mine_shuttle_bus_service=0x7f06008b;
        public static final int mine_total_cost=0x7f06008c;
        public static final int mine_turn=0x7f06008d;
        public static final int mine_unit_price=0x7f06008e;
        public static final int mine_update_newest_notice=0x7f06008f;
        public static final int mine_whether_first_buy=0x7f060090;
        public static final int mine_whether_only=0x7f060091;
        public static final int month_unit=0x7f060092;
        public static final int more_property_consultant=0x7f060093;
        public static final int more_service_msg=0x7f060094;
        public static final int my_icon=0x7f060095;
        public static final int network_anomaly=0x7f060096;
        public static final int network_disconnect=0x7f060097;
        public static final int network_fails=0x7f060098;
        public static final int network_parsing_error=0x7f060099;
        public static final int newhouse_info__detail_salers_more=0x7f06009a;
        public static final int newhouse_info_share_to_sms_v_2_8=0x7f06009b;
        public static final int p_center_phone_notice=0x7f06009c;
        public static final int paint_auto_scroll_str=0x7f06009d;
        public static final int paint_coverage_str=0x7f06009e;
        public static final int participation_immediately=0x7f06009f;
        public static final int payment_notice=0x7f0600a0;
        public static final int per_wallpaper_str=0x7f0600a1;
        public static final int prepayment_first_pay_time_format=0x7f0600a2;
        public static final int pull_to_refresh_error=0x7f0600a3;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0600a4;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0600a5;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0600a6;
        public static final int pull_to_refresh_loading=0x7f0600a7;
        public static final int pull_to_refresh_pull_label=0x7f0600a8;
        public static final int pull_to_refresh_refreshing_label=0x7f0600a9;
        public static final int pull_to_refresh_release_label=0x7f0600aa;
        public static final int rmb_unit=0x7f0600ab;
        public static final int room_door_height_str=0x7f0600ac;
        public static final int room_door_number_str=0x7f0600ad;
        public static final int room_door_width_str=0x7f0600ae;
        public static final int room_height_str=0x7f0600af;
        public static final int room_length_str=0x7f0600b0;
        public static final int room_width_str=0x7f0600b1;
        public static final int scan_text=0x7f0600b2;
        public static final int share=0x7f0600b3;
        public static final int share_qq=0x7f0600b4;
        public static final int share_qzone=0x7f0600b5;
        public static final int share_sms=0x7f0600b6;
        public static final int share_to_weibo_title=0x7f0600b7;
        public static final int share_url_community_to_weixin=0x7f0600b8;
        public static final int share_weibo=0x7f0600b9;
        public static final int share_weimi=0x7f0600ba;
        public static final int share_weixin_friend=0x7f0600bb;
        public static final int share_weixin_linetime=0x7f0600bc;
        public static final int sina_weibo=0x7f0600bd;
        public static final int text=0x7f0600be;
        public static final int tile_length_str=0x7f0600bf;
        public static final int tile_width_str=0x7f0600c0;
        public static final int tip_network_error=0x7f0600c1;
        public static final int tip_no_network=0x7f0600c2;
        public static final int total_houses=0x7f0600c3;
        public static final int touch_url=0x7f0600c4;
        public static final int wall_length_str=0x7f0600c5;
        public static final int wall_width_str=0x7f0600c6;
        public static final int wallpaper_auto_scroll_str=0x7f0600c7;
        public static final int web_refresh=0x7f0600c8;
        public static final int web_share=0x7f0600c9;
        public static final int weixin_friend_circle=0x7f0600ca;
        public static final int weixin_friends=0x7f0600cb;
        public static final int window_height_str=0x7f0600cc;
        public static final int window_number_str=0x7f0600cd;
        public static final int window_width_str=0x7f0600ce;
    }

    public static final class mipmap {
        public static final int activity_housedetail_bottom=0x7f030000;
        public static final int activity_map_near_marker=0x7f030001;
        public static final int arror_top=0x7f030002;
        public static final int arrow_grey_down=0x7f030003;
        public static final int arrow_r=0x7f030004;
        public static final int arrow_right=0x7f030005;
        public static final int assessment_activity_map_marker=0x7f030006;
        public static final int assessment_list_divider=0x7f030007;
        public static final int award_close_icon=0x7f030008;
        public static final int award_end_icon=0x7f030009;
        public static final int award_icon=0x7f03000a;
        public static final int baike_icon=0x7f03000b;
        public static final int block_btn=0x7f03000c;
        public static final int btn_back_pull=0x7f03000d;
        public static final int btn_cancel_a=0x7f03000e;
        public static final int btn_cancel_b=0x7f03000f;
        public static final int btn_confirm_a=0x7f030010;
        public static final int btn_confirm_b=0x7f030011;
        public static final int btn_pic=0x7f030012;
        public static final int btn_pic_pull=0x7f030013;
        public static final int calculator_history=0x7f030014;
        public static final int contact_us=0x7f030015;
        public static final int curtaincalculator_cornera_bg=0x7f030016;
        public static final int dialog_top_bg=0x7f030017;
        public static final int dot_pink=0x7f030018;
        public static final int dot_white=0x7f030019;
        public static final int down_arrows=0x7f03001a;
        public static final int feedback=0x7f03001b;
        public static final int feedback_colse=0x7f03001c;
        public static final int floorcalculator_cornera_bg=0x7f03001d;
        public static final int forum_tag_close=0x7f03001e;
        public static final int fragment_secondhouse_layout_top_background=0x7f03001f;
        public static final int fragment_secondhouse_listitem_video=0x7f030020;
        public static final int fragment_secondhouse_listitem_vr=0x7f030021;
        public static final int guide_start_normal=0x7f030022;
        public static final int guide_top_1=0x7f030023;
        public static final int guide_top_2=0x7f030024;
        public static final int guide_top_3=0x7f030025;
        public static final int home_furnishings_selected=0x7f030026;
        public static final int home_furnishings_unchecked=0x7f030027;
        public static final int home_mortgage_selected=0x7f030028;
        public static final int home_mortgage_unchecked=0x7f030029;
        public static final int home_repayment_selected=0x7f03002a;
        public static final int home_repayment_unchecked=0x7f03002b;
        public static final int home_taxation_selected=0x7f03002c;
        public static final int home_taxation_unchecked=0x7f03002d;
        public static final int home_top_background=0x7f03002e;
        public static final int hot_city_icon=0x7f03002f;
        public static final int house_btn_back=0x7f030030;
        public static final int house_item_youxuan_icon=0x7f030031;
        public static final int house_top_bg=0x7f030032;
        public static final int house_top_bottom_bg=0x7f030033;
        public static final int house_top_city_right=0x7f030034;
        public static final int housedetail_location=0x7f030035;
        public static final int ic_arrow_left=0x7f030036;
        public static final int ic_arrow_left_white=0x7f030037;
        public static final int ic_car_history_item=0x7f030038;
        public static final int ic_car_null=0x7f030039;
        public static final int ic_enroll_look_delete=0x7f03003a;
        public static final int ic_enroll_look_left_normal_code=0x7f03003b;
        public static final int ic_enroll_look_left_normal_name=0x7f03003c;
        public static final int ic_enroll_look_left_normal_phone=0x7f03003d;
        public static final int ic_enroll_look_left_select_code=0x7f03003e;
        public static final int ic_enroll_look_left_select_name=0x7f03003f;
        public static final int ic_enroll_look_left_select_phone=0x7f030040;
        public static final int ic_enroll_success_car=0x7f030041;
        public static final int ic_enroll_success_check_mark=0x7f030042;
        public static final int ic_enroll_success_circle_item=0x7f030043;
        public static final int ic_enroll_success_code_bg=0x7f030044;
        public static final int ic_enroll_success_line=0x7f030045;
        public static final int ic_error=0x7f030046;
        public static final int ic_filter_arrow_buttom=0x7f030047;
        public static final int ic_filter_arrow_top=0x7f030048;
        public static final int ic_head_cover_image=0x7f030049;
        public static final int ic_house_comment_comment=0x7f03004a;
        public static final int ic_house_comment_hx=0x7f03004b;
        public static final int ic_house_comment_share=0x7f03004c;
        public static final int ic_house_intorduction_bus=0x7f03004d;
        public static final int ic_house_intorduction_dt=0x7f03004e;
        public static final int ic_house_intorduction_hospital=0x7f03004f;
        public static final int ic_house_intorduction_school=0x7f030050;
        public static final int ic_house_intorduction_shop=0x7f030051;
        public static final int ic_house_intorduction_title_left=0x7f030052;
        public static final int ic_house_live=0x7f030053;
        public static final int ic_kft_map_car=0x7f030054;
        public static final int ic_kft_pop_circle=0x7f030055;
        public static final int ic_launcher=0x7f030056;
        public static final int ic_loading_progress_bg=0x7f030057;
        public static final int ic_local_city_refresh=0x7f030058;
        public static final int ic_look_house_team_appointment=0x7f030059;
        public static final int ic_look_house_team_phone=0x7f03005a;
        public static final int ic_map_arrow=0x7f03005b;
        public static final int ic_map_near_pop_bg_icon=0x7f03005c;
        public static final int ic_my_car_arrow_buttom=0x7f03005d;
        public static final int ic_my_car_car=0x7f03005e;
        public static final int ic_my_car_circle_buttom=0x7f03005f;
        public static final int ic_my_car_circle_top=0x7f030060;
        public static final int ic_my_car_time=0x7f030061;
        public static final int ic_new_house_filter_right=0x7f030062;
        public static final int ic_new_house_header_car=0x7f030063;
        public static final int ic_new_house_header_online=0x7f030064;
        public static final int ic_new_house_header_phone=0x7f030065;
        public static final int ic_new_house_list_more=0x7f030066;
        public static final int ic_new_house_list_top_fail=0x7f030067;
        public static final int ic_new_house_list_top_select=0x7f030068;
        public static final int ic_new_house_total=0x7f030069;
        public static final int ic_news_list_video=0x7f03006a;
        public static final int ic_news_list_vr=0x7f03006b;
        public static final int ic_route_bus=0x7f03006c;
        public static final int ic_route_end=0x7f03006d;
        public static final int ic_route_start=0x7f03006e;
        public static final int ic_route_walk=0x7f03006f;
        public static final int ic_search_delete=0x7f030070;
        public static final int ic_search_filter_clear=0x7f030071;
        public static final int ic_search_filter_delete=0x7f030072;
        public static final int ic_search_filter_fire=0x7f030073;
        public static final int ic_search_filter_history=0x7f030074;
        public static final int ic_search_filter_search=0x7f030075;
        public static final int ic_search_filter_voice=0x7f030076;
        public static final int ic_search_house_detail_fail=0x7f030077;
        public static final int ic_search_house_detail_normal=0x7f030078;
        public static final int ic_search_house_marker_red_bg=0x7f030079;
        public static final int ic_search_house_pop_kft=0x7f03007a;
        public static final int ic_search_house_pop_save_normal=0x7f03007b;
        public static final int ic_search_house_pop_save_save=0x7f03007c;
        public static final int ic_search_title_right=0x7f03007d;
        public static final int ic_share_logo_qq=0x7f03007e;
        public static final int ic_share_logo_qqzone=0x7f03007f;
        public static final int ic_share_logo_weibo=0x7f030080;
        public static final int ic_share_logo_weixin=0x7f030081;
        public static final int ic_share_logo_weixin_linetime=0x7f030082;
        public static final int ic_webview_refresh=0x7f030083;
        public static final int ic_webview_share=0x7f030084;
        public static final int ic_welcome_log=0x7f030085;
        public static final int icon_calculator_normal=0x7f030086;
        public static final int icon_calculator_pressed=0x7f030087;
        public static final int icon_comment_photo_default=0x7f030088;
        public static final int icon_comment_photo_load=0x7f030089;
        public static final int icon_down=0x7f03008a;
        public static final int icon_house_type_normal=0x7f03008b;
        public static final int icon_house_type_pressed=0x7f03008c;
        public static final int icon_information_normal=0x7f03008d;
        public static final int icon_information_pressed=0x7f03008e;
        public static final int icon_magnifier=0x7f03008f;
        public static final int icon_mine_normal=0x7f030090;
        public static final int icon_mine_pressed=0x7f030091;
        public static final int icon_mobile_information=0x7f030092;
        public static final int icon_mobile_information_normal=0x7f030093;
        public static final int icon_mobile_information_pressed=0x7f030094;
        public static final int icon_more_def=0x7f030095;
        public static final int icon_more_p=0x7f030096;
        public static final int icon_new_normal=0x7f030097;
        public static final int icon_new_pressed=0x7f030098;
        public static final int icon_newhouse_detail_downbar_message=0x7f030099;
        public static final int icon_newhouse_detail_downbar_phone=0x7f03009a;
        public static final int icon_newhouse_detail_housetype=0x7f03009b;
        public static final int icon_newhouse_detail_location=0x7f03009c;
        public static final int icon_newhouse_detail_map=0x7f03009d;
        public static final int icon_newhouse_detail_open_time=0x7f03009e;
        public static final int icon_newhouse_di=0x7f03009f;
        public static final int icon_newhouse_jiang=0x7f0300a0;
        public static final int icon_newhouse_list_91=0x7f0300a1;
        public static final int icon_newhouse_list_hongbao=0x7f0300a2;
        public static final int icon_newhouse_list_hui=0x7f0300a3;
        public static final int icon_newhouse_list_jiuyi=0x7f0300a4;
        public static final int icon_newhouse_list_kanfangtuan=0x7f0300a5;
        public static final int icon_newhouse_list_state=0x7f0300a6;
        public static final int icon_newhouse_list_tuan=0x7f0300a7;
        public static final int icon_newhouse_list_video=0x7f0300a8;
        public static final int icon_newhouse_list_vr=0x7f0300a9;
        public static final int icon_newhouse_list_youhui=0x7f0300aa;
        public static final int icon_newhouse_list_zhuanche=0x7f0300ab;
        public static final int icon_newhouse_quan=0x7f0300ac;
        public static final int icon_online=0x7f0300ad;
        public static final int icon_recommend_normal=0x7f0300ae;
        public static final int icon_recommend_pressed=0x7f0300af;
        public static final int icon_rise=0x7f0300b0;
        public static final int icon_salers_mobile=0x7f0300b1;
        public static final int icon_scancode_bottom=0x7f0300b2;
        public static final int icon_scancode_center=0x7f0300b3;
        public static final int icon_scancode_down=0x7f0300b4;
        public static final int icon_scancode_horition=0x7f0300b5;
        public static final int icon_scancode_top=0x7f0300b6;
        public static final int icon_scancode_up=0x7f0300b7;
        public static final int icon_service_def=0x7f0300b8;
        public static final int icon_service_p=0x7f0300b9;
        public static final int iconmarker2=0x7f0300ba;
        public static final int line_point=0x7f0300bb;
        public static final int live_tv_left=0x7f0300bc;
        public static final int live_tv_right=0x7f0300bd;
        public static final int look_car_icon_d=0x7f0300be;
        public static final int look_car_icon_f=0x7f0300bf;
        public static final int look_house_bus_icon_d=0x7f0300c0;
        public static final int look_house_bus_icon_f=0x7f0300c1;
        public static final int look_house_car=0x7f0300c2;
        public static final int look_house_car_ad_default_bg=0x7f0300c3;
        public static final int look_house_car_hot_item_icon=0x7f0300c4;
        public static final int look_house_car_hot_item_name_bg=0x7f0300c5;
        public static final int look_house_car_right_triangle=0x7f0300c6;
        public static final int look_house_car_select_icon=0x7f0300c7;
        public static final int look_house_team_bottom_request_icon=0x7f0300c8;
        public static final int look_house_team_bottom_top_triangle=0x7f0300c9;
        public static final int look_house_team_map_img_load=0x7f0300ca;
        public static final int look_house_tip_close_icon=0x7f0300cb;
        public static final int look_more_arrow=0x7f0300cc;
        public static final int lookhouse_service_register_name=0x7f0300cd;
        public static final int mine_arror_2_right=0x7f0300ce;
        public static final int mine_bus=0x7f0300cf;
        public static final int mine_bus_enable=0x7f0300d0;
        public static final int mine_calculator_bottom=0x7f0300d1;
        public static final int mine_calculator_empty=0x7f0300d2;
        public static final int mine_car=0x7f0300d3;
        public static final int mine_car_enable=0x7f0300d4;
        public static final int mine_clean_input=0x7f0300d5;
        public static final int mine_clock_checked=0x7f0300d6;
        public static final int mine_clock_def=0x7f0300d7;
        public static final int mine_collect_del_normal=0x7f0300d8;
        public static final int mine_collect_empty=0x7f0300d9;
        public static final int mine_collect_phone=0x7f0300da;
        public static final int mine_condo_tour=0x7f0300db;
        public static final int mine_del_house_check=0x7f0300dc;
        public static final int mine_house_detail=0x7f0300dd;
        public static final int mine_input_correct=0x7f0300de;
        public static final int mine_input_err=0x7f0300df;
        public static final int mine_pwd_icon_n=0x7f0300e0;
        public static final int mine_pwd_icon_p=0x7f0300e1;
        public static final int mine_shuttle_bus=0x7f0300e2;
        public static final int mine_top_bg=0x7f0300e3;
        public static final int mine_user_def=0x7f0300e4;
        public static final int more_new_version_bg=0x7f0300e5;
        public static final int nav_icon01=0x7f0300e6;
        public static final int navigation_btn_bg=0x7f0300e7;
        public static final int newhouse_building_info_banner_default=0x7f0300e8;
        public static final int newhouse_detail_main_housetype_bg=0x7f0300e9;
        public static final int newhouse_detail_main_housetype_bg_more=0x7f0300ea;
        public static final int newhouse_detail_main_news_time=0x7f0300eb;
        public static final int newhouse_gallery_vedio_play=0x7f0300ec;
        public static final int newhouse_housetype_info_load=0x7f0300ed;
        public static final int newhouse_icon_right=0x7f0300ee;
        public static final int newhouse_image_list_default=0x7f0300ef;
        public static final int newhouse_image_thumb_default=0x7f0300f0;
        public static final int newhouse_yizan=0x7f0300f1;
        public static final int news_detail_friend_icon=0x7f0300f2;
        public static final int news_detail_hot_house_tell_icon=0x7f0300f3;
        public static final int news_detail_item_zan_icon=0x7f0300f4;
        public static final int news_detail_qq_icon=0x7f0300f5;
        public static final int news_detail_sina_icon=0x7f0300f6;
        public static final int news_detail_subscibe_icon=0x7f0300f7;
        public static final int news_detail_weixin_icon=0x7f0300f8;
        public static final int news_detail_zone_icon=0x7f0300f9;
        public static final int news_house=0x7f0300fa;
        public static final int not_award_icon=0x7f0300fb;
        public static final int not_chance_icon=0x7f0300fc;
        public static final int notice_correct=0x7f0300fd;
        public static final int notice_err=0x7f0300fe;
        public static final int notice_icon=0x7f0300ff;
        public static final int paintcalculator_cornera_bg=0x7f030100;
        public static final int payment_notice=0x7f030101;
        public static final int poi_bank_marker=0x7f030102;
        public static final int poi_bank_normal=0x7f030103;
        public static final int poi_bank_pressed=0x7f030104;
        public static final int poi_bus_marker=0x7f030105;
        public static final int poi_bus_normal=0x7f030106;
        public static final int poi_bus_pressed=0x7f030107;
        public static final int poi_hospital_marker=0x7f030108;
        public static final int poi_hospital_normal=0x7f030109;
        public static final int poi_hospital_pressed=0x7f03010a;
        public static final int poi_house_marker=0x7f03010b;
        public static final int poi_house_normal=0x7f03010c;
        public static final int poi_house_pressed=0x7f03010d;
        public static final int poi_school_marker=0x7f03010e;
        public static final int poi_school_normal=0x7f03010f;
        public static final int poi_school_pressed=0x7f030110;
        public static final int poi_shop_marker=0x7f030111;
        public static final int poi_shop_normal=0x7f030112;
        public static final int poi_shop_pressed=0x7f030113;
        public static final int poi_subway_marker=0x7f030114;
        public static final int poi_subway_normal=0x7f030115;
        public static final int poi_subway_pressed=0x7f030116;
        public static final int pop_share_list_divider=0x7f030117;
        public static final int pop_share_list_title_bg=0x7f030118;
        public static final int prepayment_notice_icon=0x7f030119;
        public static final int recommend_house_icon=0x7f03011a;
        public static final int remaind_switch_closed=0x7f03011b;
        public static final int remaind_switch_open=0x7f03011c;
        public static final int repayment_help_bottom=0x7f03011d;
        public static final int repayment_help_button=0x7f03011e;
        public static final int repayment_help_kaiqi=0x7f03011f;
        public static final int repayment_help_time=0x7f030120;
        public static final int route_detail_icon=0x7f030121;
        public static final int share_gift_verticle_line=0x7f030122;
        public static final int share_line=0x7f030123;
        public static final int share_logo_collection=0x7f030124;
        public static final int share_logo_qq=0x7f030125;
        public static final int share_logo_qqzone=0x7f030126;
        public static final int share_logo_sms=0x7f030127;
        public static final int share_logo_weibo=0x7f030128;
        public static final int share_logo_weibo_v2=0x7f030129;
        public static final int share_logo_weimi=0x7f03012a;
        public static final int share_logo_weixin=0x7f03012b;
        public static final int share_logo_weixin_linetime=0x7f03012c;
        public static final int share_logo_weixin_linetime_v2=0x7f03012d;
        public static final int share_logo_weixin_v2=0x7f03012e;
        public static final int special_sale_house=0x7f03012f;
        public static final int swicth_city_search_icon=0x7f030130;
        public static final int tilecalculator_cornera_bg=0x7f030131;
        public static final int up_arrows=0x7f030132;
        public static final int wallcalculator_cornera_bg=0x7f030133;
        public static final int wallpaper_cornera_bg=0x7f030134;
        public static final int weixin_thumb=0x7f030135;
    }

    public static final class id {
        public static final int baike_layout=0x7f0b0244;
        public static final int baike_more_layout=0x7f0b0247;
        public static final int baike_news_item_layout=0x7f0b0246;
        public static final int baike_news_name=0x7f0b0245;
        public static final int bindNotice=0x7f0b0086;
        public static final int both=0x7f0b0021;
        public static final int bottom=0x7f0b0033;
        public static final int bottom_action_btn=0x7f0b0242;
        public static final int bottom_content_layout=0x7f0b03b6;
        public static final int bottom_content_perch=0x7f0b03be;
        public static final int bottom_item_map_img=0x7f0b00e7;
        public static final int bottom_layout=0x7f0b0181;
        public static final int bt_notice=0x7f0b03a3;
        public static final int bth_back=0x7f0b0171;
        public static final int bth_right=0x7f0b0173;
        public static final int btn_baidu_map=0x7f0b03d5;
        public static final int btn_calculator=0x7f0b0085;
        public static final int btn_gaode_map=0x7f0b03d6;
        public static final int btn_local_map=0x7f0b03d4;
        public static final int btn_ok=0x7f0b038a;
        public static final int btn_pop_cancel=0x7f0b03d7;
        public static final int bus_addr_text=0x7f0b03ca;
        public static final int buttonCommit=0x7f0b0052;
        public static final int buttonGetCode=0x7f0b0079;
        public static final int buttonLogin=0x7f0b007a;
        public static final int buttonNormalLogin=0x7f0b00af;
        public static final int buttonSubmit=0x7f0b0135;
        public static final int calculator_history_empty=0x7f0b0054;
        public static final int cancel=0x7f0b022c;
        public static final int car_hot_house_gridview=0x7f0b03ba;
        public static final int car_hot_house_price=0x7f0b03c4;
        public static final int car_hot_house_price_unit=0x7f0b03c5;
        public static final int car_hot_house_saleaddress=0x7f0b03c6;
        public static final int car_house_hot_layout=0x7f0b03b8;
        public static final int car_house_hot_layout_perch=0x7f0b03bc;
        public static final int car_hout_house_item_name=0x7f0b03c3;
        public static final int car_order_count=0x7f0b03c2;
        public static final int car_select_View=0x7f0b03b9;
        public static final int car_text=0x7f0b00dc;
        public static final int car_time_empty_layout=0x7f0b03b5;
        public static final int cb_condition_display_name=0x7f0b0378;
        public static final int cb_setting_notice=0x7f0b0251;
        public static final int checkBox=0x7f0b024a;
        public static final int circle=0x7f0b0035;
        public static final int city_select_layout=0x7f0b00bd;
        public static final int city_select_text=0x7f0b00be;
        public static final int cleanFpwd=0x7f0b012f;
        public static final int cleanInput=0x7f0b004c;
        public static final int cleanOrginalpwd=0x7f0b012b;
        public static final int cleanPhone=0x7f0b0088;
        public static final int cleanPwd=0x7f0b01a7;
        public static final int cleanSpwd=0x7f0b0134;
        public static final int cleanUsrName=0x7f0b01a6;
        public static final int clickNums=0x7f0b027f;
        public static final int collapsed=0x7f0b002e;
        public static final int commentDescrip=0x7f0b018b;
        public static final int comment_title_layout=0x7f0b02d5;
        public static final int common_title=0x7f0b0046;
        public static final int confim=0x7f0b0238;
        public static final int confirm=0x7f0b022d;
        public static final int confirmation_code=0x7f0b0131;
        public static final int consultant_remind_time_set=0x7f0b011e;
        public static final int consultant_time_switch=0x7f0b011d;
        public static final int contact_name_text=0x7f0b03cb;
        public static final int contact_tel_text=0x7f0b03cc;
        public static final int container=0x7f0b01c9;
        public static final int content=0x7f0b0261;
        public static final int contentLayout2=0x7f0b041b;
        public static final int content_layout=0x7f0b006c;
        public static final int content_layout_parent=0x7f0b0153;
        public static final int content_text1=0x7f0b041a;
        public static final int content_text2=0x7f0b041d;
        public static final int cover_view=0x7f0b038f;
        public static final int curtaincalculato_layout=0x7f0b036a;
        public static final int data_bg_layout=0x7f0b0271;
        public static final int decode=0x7f0b0003;
        public static final int decode_failed=0x7f0b0004;
        public static final int decode_succeeded=0x7f0b0005;
        public static final int del=0x7f0b03de;
        public static final int descrip=0x7f0b0183;
        public static final int descrip_layout=0x7f0b0182;
        public static final int detail_ll_attention=0x7f0b02a3;
        public static final int detail_ll_dianzan=0x7f0b02a0;
        public static final int detail_map=0x7f0b0291;
        public static final int detail_share_qq=0x7f0b029e;
        public static final int detail_share_qqzone=0x7f0b029f;
        public static final int detail_share_weibo=0x7f0b029b;
        public static final int detail_share_weixin=0x7f0b029c;
        public static final int detail_share_weixin_timeline=0x7f0b029d;
        public static final int detail_tv_attention=0x7f0b02a5;
        public static final int detail_tv_dianzan=0x7f0b02a2;
        public static final int dialogTitle=0x7f0b0076;
        public static final int dialog_cancel_btn=0x7f0b0269;
        public static final int dialog_content=0x7f0b0267;
        public static final int dialog_ok_btn=0x7f0b026a;
        public static final int dialog_title=0x7f0b040b;
        public static final int dianzan_img=0x7f0b02a1;
        public static final int disabled=0x7f0b0022;
        public static final int display_item_title=0x7f0b026c;
        public static final int display_item_unit=0x7f0b026d;
        public static final int display_item_value=0x7f0b026e;
        public static final int district_name=0x7f0b015b;
        public static final int divide_line=0x7f0b0142;
        public static final int divide_view=0x7f0b0184;
        public static final int divider=0x7f0b0268;
        public static final int dragView=0x7f0b00f1;
        public static final int edit_look_house_request_btn=0x7f0b03b1;
        public static final int edit_look_house_request_layout=0x7f0b03b0;
        public static final int elv_condition=0x7f0b038b;
        public static final int empty_img_icon=0x7f0b00f8;
        public static final int empty_reload_btn=0x7f0b00f9;
        public static final int encode_failed=0x7f0b0006;
        public static final int encode_succeeded=0x7f0b0007;
        public static final int enroll_car_success_circle_left=0x7f0b008a;
        public static final int enroll_car_success_circle_right=0x7f0b008b;
        public static final int enroll_car_success_ll_ask=0x7f0b0092;
        public static final int enroll_car_success_ll_main=0x7f0b0089;
        public static final int enroll_car_success_tv_ask=0x7f0b0093;
        public static final int enroll_car_success_tv_location=0x7f0b0090;
        public static final int enroll_car_success_tv_look=0x7f0b0091;
        public static final int enroll_car_success_tv_name=0x7f0b008d;
        public static final int enroll_car_success_tv_phone=0x7f0b008e;
        public static final int enroll_car_success_tv_time=0x7f0b008f;
        public static final int enroll_car_success_tv_title=0x7f0b008c;
        public static final int errorMsg=0x7f0b0236;
        public static final int error_img_icon=0x7f0b039c;
        public static final int error_reload_btn=0x7f0b039d;
        public static final int error_view_refresh_btn=0x7f0b0237;
        public static final int et_area=0x7f0b0438;
        public static final int et_combin_business_total=0x7f0b03ad;
        public static final int et_combin_reserve_total=0x7f0b03aa;
        public static final int et_confirm=0x7f0b0133;
        public static final int et_customer_loan_rate=0x7f0b0329;
        public static final int et_custormer_reserved_rate=0x7f0b032e;
        public static final int et_discount=0x7f0b0327;
        public static final int et_input=0x7f0b0126;
        public static final int et_loan_part=0x7f0b033b;
        public static final int et_loan_total=0x7f0b031d;
        public static final int et_original_pwd=0x7f0b012a;
        public static final int et_original_total=0x7f0b043c;
        public static final int et_phone=0x7f0b0077;
        public static final int et_pwd=0x7f0b012e;
        public static final int et_search_city=0x7f0b006a;
        public static final int et_single_price=0x7f0b0441;
        public static final int et_total_cost=0x7f0b043e;
        public static final int et_username=0x7f0b004b;
        public static final int et_verifycode=0x7f0b0050;
        public static final int expandListView=0x7f0b0308;
        public static final int expanded=0x7f0b002f;
        public static final int exper_year=0x7f0b02ad;
        public static final int fabric_price=0x7f0b0083;
        public static final int fabric_price_title=0x7f0b0082;
        public static final int fabric_width=0x7f0b0081;
        public static final int fabric_width_left=0x7f0b0080;
        public static final int fastLogin=0x7f0b0196;
        public static final int fg_house_comment_ll_bbs_detail=0x7f0b02df;
        public static final int fg_house_comment_ll_comment=0x7f0b02d6;
        public static final int fg_house_comment_ll_comment_bad=0x7f0b02da;
        public static final int fg_house_comment_ll_comment_good=0x7f0b02d8;
        public static final int fg_house_comment_mylistview=0x7f0b02e0;
        public static final int fg_house_comment_tv_comment=0x7f0b02d7;
        public static final int fg_house_comment_tv_comment_bad=0x7f0b02db;
        public static final int fg_house_comment_tv_comment_good=0x7f0b02d9;
        public static final int fg_house_comment_tv_more=0x7f0b02e1;
        public static final int fg_house_comment_tv_no_data=0x7f0b02dc;
        public static final int fg_house_comment_tv_num=0x7f0b02de;
        public static final int fg_house_introduction_img_db=0x7f0b02aa;
        public static final int fg_house_introduction_ll_eat=0x7f0b02fa;
        public static final int fg_house_introduction_ll_education=0x7f0b02f9;
        public static final int fg_house_introduction_ll_health=0x7f0b02fc;
        public static final int fg_house_introduction_ll_life=0x7f0b02fb;
        public static final int fg_house_introduction_ll_traffic=0x7f0b02f8;
        public static final int fg_house_introduction_mylistview=0x7f0b02f7;
        public static final int fg_house_introduction_tv_cq=0x7f0b02ec;
        public static final int fg_house_introduction_tv_dts=0x7f0b02f2;
        public static final int fg_house_introduction_tv_hs=0x7f0b02eb;
        public static final int fg_house_introduction_tv_hxmj=0x7f0b02e6;
        public static final int fg_house_introduction_tv_introduction=0x7f0b02fe;
        public static final int fg_house_introduction_tv_jzmj=0x7f0b02ee;
        public static final int fg_house_introduction_tv_kfs=0x7f0b02ef;
        public static final int fg_house_introduction_tv_kpsj=0x7f0b02f4;
        public static final int fg_house_introduction_tv_lhl=0x7f0b02e7;
        public static final int fg_house_introduction_tv_near=0x7f0b02fd;
        public static final int fg_house_introduction_tv_rjl=0x7f0b02e8;
        public static final int fg_house_introduction_tv_rzsj=0x7f0b02f5;
        public static final int fg_house_introduction_tv_sldz=0x7f0b02f3;
        public static final int fg_house_introduction_tv_wyf=0x7f0b02e9;
        public static final int fg_house_introduction_tv_wylb=0x7f0b02e4;
        public static final int fg_house_introduction_tv_wylx=0x7f0b02e5;
        public static final int fg_house_introduction_tv_xszk=0x7f0b02f6;
        public static final int fg_house_introduction_tv_ysz=0X7f0b02f0;
        public static final int fg_house_introduction_tv_yys=0x7f0b02ea;
        public static final int fg_house_introduction_tv_zdmj=0x7f0b02ed;
        public static final int fg_house_introduction_tv_zxqk=0x7f0b02f1;
        public static final int fg_look_house_team_btn_phone=0x7f0b00eb;
        public static final int fg_my_car_circle_buttom=0x7f0b02ba;
        public static final int fg_my_car_circle_top=0x7f0b02b9;
        public static final int fg_my_car_et_location=0x7f0b02b5;
        public static final int fg_my_car_img_arrow=0x7f0b02bb;
        public static final int fg_my_car_img_delete_loc=0x7f0b02b6;
        public static final int fg_my_car_ll_call=0x7f0b02be;
        public static final int fg_my_car_ll_null=0x7f0b02c1;
        public static final int fg_my_car_ll_select_time=0x7f0b02bc;
        public static final int fg_my_car_rl=0x7f0b02b1;
        public static final int fg_my_car_rl_main=0x7f0b02b2;
        public static final int fg_my_car_rl_title=0x7f0b02b4;
        public static final int fg_my_car_rl_top=0x7f0b02b3;
        public static final int fg_my_car_tv_look_other=0x7f0b02c2;
        public static final int fg_my_car_tv_name=0x7f0b02b7;
        public static final int fg_my_car_tv_sale=0x7f0b02b8;
        public static final int fg_my_car_tv_time=0x7f0b02bd;
        public static final int fg_my_car_view_loading=0x7f0b02c0;
        public static final int fg_my_car_wordslist=0x7f0b02bf;
        public static final int fg_new_house_detail_scrollview=0x7f0b026f;
        public static final int fg_search_web_webView=0x7f0b033f;
        public static final int fl_container=0x7f0b02d3;
        public static final int fl_inner=0x7f0b03fc;
        public static final int flip=0x7f0b0028;
        public static final int floor_length=0x7f0b00b5;
        public static final int floor_length_left=0x7f0b00b4;
        public static final int floor_price=0x7f0b00b9;
        public static final int floor_price_title=0x7f0b00b8;
        public static final int floor_width=0x7f0b00b7;
        public static final int floor_width_left=0x7f0b00b6;
        public static final int floorcalculator_layout=0x7f0b0367;
        public static final int forgetPWD=0x7f0b0195;
        public static final int framelayout=0x7f0b01f5;
        public static final int framelayout_container=0x7f0b00f3;
        public static final int framelayout_find_main=0x7f0b02ce;
        public static final int full_screen_map=0x7f0b00f4;
        public static final int getCode=0x7f0b0051;
        public static final int gridview=0x7f0b0008;
        public static final int guide_start_image=0x7f0b036e;
        public static final int guide_top=0x7f0b036b;
        public static final int guide_top_image=0x7f0b036c;
        public static final int guide_v_bottom=0x7f0b036d;
        public static final int guide_viewpager=0x7f0b00ba;
        public static final int gv_condition_layout=0x7f0b0379;
        public static final int gv_hot_city=0x7f0b0381;
        public static final int header=0x7f0b0270;
        public static final int header_horizontal_divider=0x7f0b0396;
        public static final int hidden=0x7f0b0030;
        public static final int hint_content=0x7f0b0442;
        public static final int holder_layout=0x7f0b00bb;
        public static final int holder_view=0x7f0b00bc;
        public static final int horizontal=0x7f0b001c;
        public static final int horizontalScrollViewLayout=0x7f0b020e;
        public static final int horizontal_divider=0x7f0b017c;
        public static final int hotNums=0x7f0b027e;
        public static final int hot_degree_layout=0x7f0b027c;
        public static final int houseTypeViewLayout=0x7f0b028b;
        public static final int house_activity_layout=0x7f0b0157;
        public static final int house_area=0x7f0b0301;
        public static final int house_commentItemLayout=0x7f0b029a;
        public static final int house_comment_layout=0x7f0b0298;
        public static final int house_comment_top_layout=0x7f0b0299;
        public static final int house_count=0x7f0b028a;
        public static final int house_count_text=0x7f0b014b;
        public static final int house_count_top_layout=0x7f0b014a;
        public static final int house_image=0x7f0b0313;
        public static final int house_list_no_data=0x7f0b0149;
        public static final int house_name=0x7f0b0155;
        public static final int house_news_list_layout=0x7f0b03e5;
        public static final int house_price=0x7f0b0314;
        public static final int house_services_layout=0x7f0b028c;
        public static final int house_type=0x7f0b015c;
        public static final int house_type_content_layout=0x7f0b02e3;
        public static final int house_type_image=0x7f0b02c6;
        public static final int house_type_item=0x7f0b02c3;
        public static final int house_type_layout=0x7f0b0288;
        public static final int house_type_layout1=0x7f0b02c4;
        public static final int house_type_layout2=0x7f0b02c5;
        public static final int house_type_listview=0x7f0b0304;
        public static final int house_type_name=0x7f0b02c7;
        public static final int house_type_num=0x7f0b02c8;
        public static final int house_type_title_layout=0x7f0b02e2;
        public static final int house_type_top_layout=0x7f0b0289;
        public static final int hybird_container=0x7f0b022f;
        public static final int icon_collection=0x7f0b03f0;
        public static final int icon_right=0x7f0b0040;
        public static final int imCancel=0x7f0b0443;
        public static final int imConfirm=0x7f0b0444;
        public static final int image=0x7f0b014e;
        public static final int imageView=0x7f0b02ff;
        public static final int imageView2=0x7f0b01b0;
        public static final int imageView3=0x7f0b01b1;
        public static final int imageView4=0x7f0b01b2;
        public static final int image_date=0x7f0b0189;
        public static final int image_gallery_pic=0x7f0b016d;
        public static final int image_layout=0x7f0b014c;
        public static final int image_newhouse_state=0x7f0b0152;
        public static final int image_newhouse_video=0x7f0b0151;
        public static final int image_newhouse_vr=0x7f0b0150;
        public static final int image_num=0x7f0b0187;
        public static final int image_totle_num=0x7f0b0188;
        public static final int image_type_layout=0x7f0b018d;
        public static final int image_vedio_play=0x7f0b016e;
        public static final int image_view_layout=0x7f0b014d;
        public static final int imageview=0x7f0b0426;
        public static final int instruction_price=0x7f0b027b;
        public static final int instruction_price_layout=0x7f0b027a;
        public static final int item=0x7f0b024f;
        public static final int item_index=0x7f0b03c1;
        public static final int item_search_activity_img=0x7f0b0382;
        public static final int item_search_activity_tv_detail=0x7f0b0384;
        public static final int item_search_activity_tv_name=0x7f0b0383;
        public static final int item_search_activity_view_empty=0x7f0b0385;
        public static final int item_search_activity_view_line=0x7f0b0386;
        public static final int item_touch_helper_previous_elevation=0x7f0b0009;
        public static final int iv_call=0x7f0b03dc;
        public static final int iv_car_cancel=0x7f0b0265;
        public static final int iv_car_tip=0x7f0b0266;
        public static final int iv_checkmark=0x7f0b0375;
        public static final int iv_clean_input=0x7f0b0078;
        public static final int iv_clean_pwd=0x7f0b0192;
        public static final int iv_clean_usrname=0x7f0b018f;
        public static final int iv_code_icon=0x7f0b004e;
        public static final int iv_condition_icon=0x7f0b037a;
        public static final int iv_divider=0x7f0b0263;
        public static final int iv_empty_house=0x7f0b018e;
        public static final int iv_icon_r=0x7f0b010d;
        public static final int iv_item_four=0x7f0b0312;
        public static final int iv_item_one=0x7f0b030d;
        public static final int iv_item_three=0x7f0b0311;
        public static final int iv_item_two=0x7f0b030f;
        public static final int iv_local_city_refresh=0x7f0b006f;
        public static final int iv_more=0x7f0b0413;
        public static final int iv_option_icon=0x7f0b037c;
        public static final int iv_origin_pwd=0x7f0b0128;
        public static final int iv_pic=0x7f0b03d8;
        public static final int iv_pwd_icon=0x7f0b0190;
        public static final int iv_r0=0x7f0b042b;
        public static final int iv_r1=0x7f0b031a;
        public static final int iv_r2=0x7f0b0430;
        public static final int iv_r3=0x7f0b0433;
        public static final int iv_r4=0x7f0b0320;
        public static final int iv_r5=0x7f0b0323;
        public static final int iv_r6=0x7f0b0331;
        public static final int iv_r7=0x7f0b0334;
        public static final int iv_r8=0x7f0b0337;
        public static final int iv_r9=0x7f0b033d;
        public static final int iv_secondhouse_headerview_item=0x7f0b034d;
        public static final int iv_secondhouse_listitem_img=0x7f0b0361;
        public static final int iv_secondhouse_listitem_video=0x7f0b0360;
        public static final int iv_secondhouse_listitem_vr=0x7f0b035f;
        public static final int iv_secondhouse_screenmenu_icon=0x7f0b0352;
        public static final int iv_secondhouse_screenmenu_title=0x7f0b0353;
        public static final int iv_secondhouse_topmenu_background=0x7f0b0346;
        public static final int iv_secondhouse_topmenu_icon=0x7f0b0354;
        public static final int iv_tab_title=0x7f0b0397;
        public static final int iv_user_icon=0x7f0b010e;
        public static final int iv_usr_icon=0x7f0b0049;
        public static final int iv_watermark=0x7f0b0254;
        public static final int iv_welcome_background=0x7f0b0201;
        public static final int latest_news_layout=0x7f0b0285;
        public static final int launch_product_query=0x7f0b000a;
        public static final int layout_condition_complex=0x7f0b0390;
        public static final int layout_condition_district=0x7f0b0391;
        public static final int layout_condition_more=0x7f0b0393;
        public static final int layout_condition_price=0x7f0b0392;
        public static final int layout_local_city=0x7f0b006d;
        public static final int left=0x7f0b0423;
        public static final int level_1=0x7f0b0239;
        public static final int level_2=0x7f0b023a;
        public static final int level_3=0x7f0b03dd;
        public static final int list=0x7f0b026b;
        public static final int listContent_layout=0x7f0b016f;
        public static final int listView=0x7f0b0053;
        public static final int list_divider=0x7f0b0221;
        public static final int list_fragment=0x7f0b01c3;
        public static final int listview=0x7f0b0315;
        public static final int live_area_name=0x7f0b016a;
        public static final int live_house_name=0x7f0b016b;
        public static final int ll_activity_container=0x7f0b01c5;
        public static final int ll_bottom=0x7f0b0387;
        public static final int ll_business_discount_rate=0x7f0b032b;
        public static final int ll_business_rate_layout=0x7f0b0325;
        public static final int ll_calculator_total_loan=0x7f0b03a5;
        public static final int ll_code=0x7f0b004d;
        public static final int ll_colse=0x7f0b0075;
        public static final int ll_combine_layout=0x7f0b03a7;
        public static final int ll_common_result=0x7f0b01d8;
        public static final int ll_condition_close=0x7f0b0388;
        public static final int ll_condition_reset=0x7f0b0389;
        public static final int ll_confirm=0x7f0b0130;
        public static final int ll_delete_or_voice=0x7f0b01b9;
        public static final int ll_detail=0x7f0b00d7;
        public static final int ll_left=0x7f0b025a;
        public static final int ll_my_condo_tour=0x7f0b030b;
        public static final int ll_newHouse_statement=0x7f0b01ec;
        public static final int ll_origin_price=0x7f0b043a;
        public static final int ll_origin_pwd=0x7f0b0127;
        public static final int ll_part_one=0x7f0b0429;
        public static final int ll_part_payment=0x7f0b0339;
        public static final int ll_part_three=0x7f0b0439;
        public static final int ll_part_two=0x7f0b0435;
        public static final int ll_pwd=0x7f0b012c;
        public static final int ll_recommend_house=0x7f0b00d9;
        public static final int ll_reservice_rate_layout=0x7f0b032d;
        public static final int ll_secondHandHouse_statement=0x7f0b01ed;
        public static final int ll_second_layout=0x7f0b00d4;
        public static final int ll_secondhouse_headerview_item_layout1=0x7f0b034e;
        public static final int ll_secondhouse_headerview_topmenu=0x7f0b0345;
        public static final int ll_secondhouse_listitem_tablayout=0x7f0b035d;
        public static final int ll_setting_time=0x7f0b0250;
        public static final int ll_shuttle_bus=0x7f0b030a;
        public static final int ll_tax_second_hand_house=0x7f0b01ca;
        public static final int ll_user=0x7f0b0048;
        public static final int ll_verifyCode_bg=0x7f0b004f;
        public static final int ll_verifyCode_layout=0x7f0b0193;
        public static final int load_layout=0x7f0b006b;
        public static final int look_car_btn=0x7f0b00da;
        public static final int look_car_icon=0x7f0b00db;
        public static final int look_house_bottom_listview=0x7f0b00f2;
        public static final int look_house_bus_btn=0x7f0b00dd;
        public static final int look_house_bus_icon=0x7f0b00de;
        public static final int look_house_car_ad=0x7f0b03b7;
        public static final int look_house_car_hot_item_icon=0x7f0b03c0;
        public static final int look_house_car_jump_to_car=0x7f0b03b3;
        public static final int tv_tab_title1 = 2131428249;
        public static final int tv_third_item = 2131427807;
        public static final int tv_time = 2131427913;
        public static final int tv_title = 2131427538;
        public static final int tv_title_1 = 2131427801;
        public static final int tv_title_2 = 2131427803;
        public static final int tv_title_3 = 2131427805;
        public static final int tv_title_4 = 2131427808;
        public static final int tv_title_5 = 2131427810;
        public static final int tv_title_6 = 2131427812;
        public static final int tv_title_7 = 2131427814;
        public static final int tv_title_8 = 2131427816;
        public static final int tv_total_cost = 2131428413;
        public static final int tv_total_houses = 2131428245;
        public static final int tv_total_interest_paid = 2131427537;
        public static final int tv_total_loan = 2131427533;
        public static final int tv_total_month = 2131427535;
        public static final int tv_total_paid = 2131427536;
        public static final int tv_type_name = 2131427681;
        public static final int tv_unit_3 = 2131427806;
        public static final int tv_unit_8 = 2131427817;
        public static final int tv_unit_money = 2131428262;
        public static final int tv_unit_money_2 = 2131428265;
        public static final int tv_unit_money_3 = 2131428268;
        public static final int tv_version = 2131427384;
        public static final int tv_whether_only = 2131428407;
        public static final int underline = 2131427378;
        public static final int update_view_icon = 2131428099;
        public static final int updatedate = 2131427960;
        public static final int vertical = 2131427357;
        public static final int viewContainer = 2131427923;
        public static final int view_amap_detail_rl_left = 2131428421;
        public static final int view_amap_detail_tv_price = 2131428423;
        public static final int view_amap_detail_tv_title = 2131428422;
        public static final int view_amap_look_house_team_marker_image = 2131428424;
        public static final int view_amap_look_house_team_marker_title = 2131428425;
        public static final int view_amap_search_tv_number = 2131428426;
        public static final int view_amap_search_tv_title = 2131428427;
        public static final int view_empty_layout = 2131427575;
        public static final int view_loading = 2131428254;
        public static final int view_loading_error = 2131428251;
        public static final int view_loading_main = 2131428431;
        public static final int view_loading_text = 2131428255;
        public static final int view_loading_tv_msg = 2131428432;
        public static final int view_map_near_img_arrow = 2131428433;
        public static final int view_map_near_tv_name = 2131428434;
        public static final int view_pager = 2131427712;
        public static final int view_plate_img = 2131428436;
        public static final int view_plate_tv = 2131428435;
        public static final int view_secondhouse_line1 = 2131428172;
        public static final int view_secondhouse_listitem_topline = 2131428169;
        public static final int view_select_picture_ll_main = 2131428437;
        public static final int view_select_picture_tv_cancel = 2131428440;
        public static final int view_select_picture_tv_pick = 2131428439;
        public static final int view_select_picture_tv_take = 2131428438;
        public static final int view_wheel_tv = 2131428441;
        public static final int viewpager = 2131427346;
        public static final int vp_home_viwpager = 2131428016;
        public static final int wall_layout = 2131427451;
        public static final int wall_length = 2131427832;
        public static final int wall_length_left = 2131427831;
        public static final int wall_price = 2131427836;
        public static final int wall_price_title = 2131427835;
        public static final int wall_width = 2131427834;
        public static final int wall_width_left = 2131427833;
        public static final int wallcalculator_layout = 2131428197;
        public static final int wallpaper_layout = 2131428200;
        public static final int wallpaper_price = 2131427838;
        public static final int wallpaper_price_title = 2131427837;
        public static final int wallpaper_square = 2131427840;
        public static final int wallpaper_square_left = 2131427839;
        public static final int webView_left = 2131428370;
        public static final int webview = 2131427347;
        public static final int webview_flow = 2131427986;
        public static final int webview_icon_back = 2131427892;
        public static final int webview_layout = 2131427984;
        public static final int welcome_image_ad = 2131427842;
        public static final int welcome_img_normal = 2131427843;
        public static final int welcome_ll_jump = 2131427844;
        public static final int welcome_tv_seconds = 2131427845;
        public static final int window_height = 2131427453;
        public static final int window_height_left = 2131427452;
        public static final int window_number = 2131427744;
        public static final int window_number_left = 2131427743;
        public static final int window_width = 2131427455;
        public static final int window_width_left = 2131427454;
        public static final int youxuan = 2131427670;
        public static final int zhibo_top_layout = 2131427689;
    }

    public static final class drawable {
        public static final int above_shadow = 2130837504;
        public static final int album_tag_bg_selector = 2130837505;
        public static final int ali_feedback_common_back_btn_bg = 2130837506;
        public static final int ali_feedback_common_back_btn_normal = 2130837507;
        public static final int ali_feedback_common_back_btn_pressed = 2130837508;
        public static final int ali_feedback_commont_title_btn_text = 2130837509;
        public static final int ali_feedback_ic_element_noresult = 2130837510;
        public static final int ali_feedback_icon_back_white = 2130837511;
        public static final int ali_feedback_icon_more = 2130837512;
        public static final int ali_feedback_icon_redpoint = 2130837513;
        public static final int ali_feedback_popup_bg = 2130837514;
        public static final int ali_feedback_progress_bar_states = 2130837515;
        public static final int ali_feedback_pub_btn_white_nor = 2130837516;
        public static final int anim_loading_progress = 2130837517;
        public static final int award_content_bg = 2130837518;
        public static final int award_title_bg = 2130837519;
        public static final int award_title_bg2 = 2130837520;
        public static final int below_shadow = 2130837521;
        public static final int bg_alert_dialog = 2130837522;
        public static final int bg_border = 2130837523;
        public static final int bg_car_tip = 2130837524;
        public static final int bg_download_bar = 2130837525;
        public static final int bg_hot_city_selector = 2130837526;
        public static final int bg_item_condition_selector = 2130837527;
        public static final int bg_right_dark_border = 2130837528;
        public static final int bg_right_light_border = 2130837529;
        public static final int bg_scrollbar_light_thumb = 2130837530;
        public static final int bg_scrollbar_thumb = 2130837531;
        public static final int bg_webview_progress_bar = 2130837532;
        public static final int bitmap_enroll_success_circle = 2130837533;
        public static final int bitmap_enroll_success_line = 2130837534;
        public static final int bottom_action_shape = 2130837535;
        public static final int btn_back_selector = 2130837536;
        public static final int btn_calcator_bg = 2130837537;
        public static final int btn_cancel = 2130837538;
        public static final int btn_confirm = 2130837539;
        public static final int btn_confirm_selector = 2130837540;
        public static final int btn_negative_selector = 2130837541;
        public static final int btn_positive_selector = 2130837542;
        public static final int cal_tab_l_def = 2130837543;
        public static final int cal_tab_l_p = 2130837544;
        public static final int cal_tab_m_def = 2130837545;
        public static final int cal_tab_m_p = 2130837546;
        public static final int cal_tab_r_def = 2130837547;
        public static final int cal_tab_r_p = 2130837548;
        public static final int calculator_cornera_btn_bg = 2130837549;
        public static final int checkbox_bg_ = 2130837550;
        public static final int circle_icon_border = 2130837551;
        public static final int circle_mask = 2130837552;
        public static final int color_filter_parent_select = 2130837553;
        public static final int common_dialog_bottom_selector = 2130837554;
        public static final int common_dialog_middle_selector = 2130837555;
        public static final int common_dialog_single_selector = 2130837556;
        public static final int common_dialog_top_selector = 2130837557;
        public static final int common_full_open_on_phone = 2130837558;
        public static final int common_ic_googleplayservices = 2130837559;
        public static final int common_list_item_selector = 2130837560;
        public static final int common_tab_selector = 2130837561;
        public static final int common_tab_text_selector = 2130837562;
        public static final int condo_tour_watermark_select = 2130837563;
        public static final int custom_tab_indicator = 2130837564;
        public static final int default_ptr_flip = 2130837565;
        public static final int default_ptr_rotate = 2130837566;
        public static final int drawable_left_line = 2130837567;
        public static final int drop_list_bottom_selector = 2130837568;
        public static final int drop_list_middle_selector = 2130837569;
        public static final int drop_list_single_selector = 2130837570;
        public static final int drop_list_top_selector = 2130837571;
        public static final int expired_text_color_selector = 2130837572;
        public static final int firagment_secondhouse_listitem_dottedline = 2130837573;
        public static final int fragment_secondhouse_topmenu_background = 2130837574;
        public static final int fragment_secoundhouse_layout_listview_item_tab_background = 2130837575;
        public static final int guide_btn_start = 2130837576;
        public static final int house_item_youxuan = 2130837577;
        public static final int house_top_city_bg = 2130837578;
        public static final int ic_back_n = 2130837579;
        public static final int ic_back_s = 2130837580;
        public static final int ic_blue_checkmark = 2130837581;
        public static final int ic_car_cancel = 2130837582;
        public static final int ic_condition_close = 2130837583;
        public static final int ic_condition_reset = 2130837584;
        public static final int ic_enroll_look_btn_blue = 2130837585;
        public static final int ic_enroll_look_btn_normal = 2130837586;
        public static final int ic_enroll_look_input_normal_buttom = 2130837587;
        public static final int ic_enroll_look_input_normal_center = 2130837588;
        public static final int ic_enroll_look_input_normal_top = 2130837589;
        public static final int ic_enroll_look_input_select = 2130837590;
        public static final int ic_enroll_look_input_select_l = 2130837591;
        public static final int ic_enroll_look_left_normal_buttom = 2130837592;
        public static final int ic_enroll_look_left_normal_center = 2130837593;
        public static final int ic_enroll_look_left_normal_top = 2130837594;
        public static final int ic_enroll_look_left_select_buttom = 2130837595;
        public static final int ic_enroll_look_left_select_center = 2130837596;
        public static final int ic_enroll_look_left_select_top = 2130837597;
        public static final int ic_enroll_success_btn_bg = 2130837598;
        public static final int ic_enroll_success_btn_blue = 2130837599;
        public static final int ic_enroll_success_infor_bg = 2130837600;
        public static final int ic_enroll_success_main_bg = 2130837601;
        public static final int ic_home_refresh_logo = 2130837602;
        public static final int ic_home_tag = 2130837603;
        public static final int ic_home_type = 2130837604;
        public static final int ic_house_service = 2130837605;
        public static final int ic_house_type = 2130837606;
        public static final int ic_kft_pop_line = 2130837607;
        public static final int ic_kft_pop_point = 2130837608;
        public static final int ic_launcher = 2130837609;
        public static final int ic_loading_state = 2130837610;
        public static final int ic_look_house_team_item_normal_buttom = 2130837611;
        public static final int ic_look_house_team_item_normal_center = 2130837612;
        public static final int ic_look_house_team_item_normal_top = 2130837613;
        public static final int ic_look_house_team_item_select_center = 2130837614;
        public static final int ic_map_marker_bg = 2130837615;
        public static final int ic_map_marker_green_bg = 2130837616;
        public static final int ic_map_marker_select_bg = 2130837617;
        public static final int ic_open_time = 2130837618;
        public static final int ic_search_filter_clear_bg = 2130837619;
        public static final int ic_search_filter_input_bg = 2130837620;
        public static final int ic_search_filter_input_bgs = 2130837621;
        public static final int ic_search_house_map_input = 2130837622;
        public static final int ic_slide = 2130837623;
        public static final int ic_start_state = 2130837624;
        public static final int ic_wheel_foreground = 2130837625;
        public static final int icon_calculator = 2130837626;
        public static final int icon_house_type_title = 2130837627;
        public static final int icon_information = 2130837628;
        public static final int icon_mobile = 2130837629;
        public static final int icon_more = 2130837630;
        public static final int icon_service = 2130837631;
        public static final int indicator_arrow = 2130837632;
        public static final int indicator_bg_bottom = 2130837633;
        public static final int indicator_bg_top = 2130837634;
        public static final int item_bottom_line = 2130837635;
        public static final int leju_windowbackground_calculator = 2130837636;
        public static final int loan_tab_text_selector = 2130837637;
        public static final int look_house_car_action_bg_d = 2130837638;
        public static final int look_house_team_bottom_line_shape = 2130837639;
        public static final int look_house_team_bottom_request_bg = 2130837640;
        public static final int look_house_team_bottom_right_line_shape = 2130837641;
        public static final int look_house_team_bottom_top_bg = 2130837642;
        public static final int look_house_team_enroll_bg = 2130837643;
        public static final int look_house_tip_bottom_bg = 2130837644;
        public static final int look_house_tip_top_bg = 2130837645;
        public static final int main_route_bg = 2130837646;
        public static final int map_poi_bg = 2130837647;
        public static final int mine_c_lb = 2130837648;
        public static final int mine_c_lb_l = 2130837649;
        public static final int mine_c_lt = 2130837650;
        public static final int mine_c_rb = 2130837651;
        public static final int mine_c_rt = 2130837652;
        public static final int mine_collect_title_bg = 2130837653;
        public static final int mine_collect_title_white_bg = 2130837654;
        public static final int mine_house_del_selector = 2130837655;
        public static final int mine_lb = 2130837656;
        public static final int mine_login_bg = 2130837657;
        public static final int mine_lt = 2130837658;
        public static final int mine_lt_l = 2130837659;
        public static final int mine_rb = 2130837660;
        public static final int mine_rb_l = 2130837661;
        public static final int mine_rt = 2130837662;
        public static final int mine_setting_checked_selector = 2130837663;
        public static final int mine_setting_notice_selector = 2130837664;
        public static final int mine_setting_notice_text_selector = 2130837665;
        public static final int newhouse_building_info_banner_load = 2130837666;
        public static final int newhouse_detail_attention_backgroud = 2130837667;
        public static final int newhouse_detail_bg = 2130837668;
        public static final int news_title_item_bg_f = 2130837669;
        public static final int pop_share_list_content_bg_v2 = 2130837670;
        public static final int prize_award_bg = 2130837671;
        public static final int progress_color_horizontal = 2130837672;
        public static final int ptr_rotate_arrow = 2130837673;
        public static final int route_img_point_repeat = 2130837674;
        public static final int shap_dash_line = 2130837675;
        public static final int shape_car_btn = 2130837676;
        public static final int shape_circle_corner_white_bg = 2130837677;
        public static final int shape_del_time_notice = 2130837678;
        public static final int shape_dialog_loading = 2130837679;
        public static final int shape_enroll_success_circle = 2130837680;
        public static final int shape_fiche_def = 2130837681;
        public static final int shape_fiche_selected = 2130837682;
        public static final int shape_loading = 2130837683;
        public static final int shape_loan_tab_left_selector = 2130837684;
        public static final int shape_loan_tab_middle_selector = 2130837685;
        public static final int shape_loan_tab_right_selector = 2130837686;
        public static final int shape_login_selected_bgl = 2130837687;
        public static final int shape_mine_left_corner_bg = 2130837688;
        public static final int shape_mine_right_corner_bg = 2130837689;
        public static final int shape_progressbar_bg = 2130837690;
        public static final int shape_red_notice_point = 2130837691;
        public static final int shape_search_activitys_line = 2130837692;
        public static final int shape_search_house_map_loading = 2130837693;
        public static final int shuttle_bus_watermark_select = 2130837694;
        public static final int tag_bg = 2130837695;
        public static final int tag_checked_normal = 2130837696;
        public static final int tag_checked_pressed = 2130837697;
        public static final int tag_normal = 2130837698;
        public static final int tag_pressed = 2130837699;
        public static final int upgrade_dialog_title_bg = 2130837700;
        public static final int welcome_jump_bg = 2130837701;
        public static final int yw_1222 = 2130837702;
    }

    public static final class dimen {
        public static final int activity_content_margin = 2131165185;
        public static final int activity_content_margin_in = 2131165186;
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165187;
        public static final int ali_feedback_column_up_unit_margin = 2131165188;
        public static final int ali_feedback_common_text_size = 2131165189;
        public static final int ali_feedback_small_text_size = 2131165190;
        public static final int ali_feedback_title_bar_height = 2131165191;
        public static final int ali_feedback_title_middle_margin = 2131165192;
        public static final int bottom_bar_height = 2131165193;
        public static final int button_height = 2131165194;
        public static final int calculator_content_size = 2131165195;
        public static final int calculator_title_size = 2131165196;
        public static final int common_border_medium = 2131165197;
        public static final int common_border_small = 2131165198;
        public static final int common_divider_height = 2131165199;
        public static final int common_divider_small_height = 2131165200;
        public static final int common_dropdown_arrow_width = 2131165201;
        public static final int common_dropdown_item_height = 2131165202;
        public static final int common_dropdown_item_icon_height = 2131165203;
        public static final int common_dropdown_width = 2131165204;
        public static final int common_font_large = 2131165205;
        public static final int common_font_medium = 2131165206;
        public static final int common_font_small = 2131165207;
        public static final int common_font_super_large = 2131165208;
        public static final int common_font_super_small = 2131165209;
        public static final int common_margin_large = 2131165210;
        public static final int common_margin_medium = 2131165211;
        public static final int common_margin_small = 2131165212;
        public static final int common_margin_super_small = 2131165213;
        public static final int common_padding_large = 2131165214;
        public static final int common_padding_medium = 2131165215;
        public static final int common_padding_small = 2131165216;
        public static final int common_padding_super_small = 2131165217;
        public static final int common_radius_medium = 2131165218;
        public static final int common_radius_small = 2131165219;
        public static final int common_section_small_height = 2131165220;
        public static final int common_tab_radius = 2131165221;
        public static final int condo_tour_corner = 2131165222;
        public static final int default_circle_indicator_radius = 2131165223;
        public static final int default_circle_indicator_stroke_width = 2131165224;
        public static final int default_line_indicator_gap_width = 2131165225;
        public static final int default_line_indicator_line_width = 2131165226;
        public static final int default_line_indicator_stroke_width = 2131165227;
        public static final int default_title_indicator_clip_padding = 2131165228;
        public static final int default_title_indicator_footer_indicator_height = 2131165229;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131165230;
        public static final int default_title_indicator_footer_line_height = 2131165231;
        public static final int default_title_indicator_footer_padding = 2131165232;
        public static final int default_title_indicator_text_size = 2131165233;
        public static final int default_title_indicator_title_padding = 2131165234;
        public static final int default_title_indicator_top_padding = 2131165235;
        public static final int dymanic_indictor_height = 2131165236;
        public static final int fiche_l = 2131165237;
        public static final int fiche_top = 2131165238;
        public static final int gesture_recognition_distance = 2131165239;
        public static final int header_footer_left_right_padding = 2131165240;
        public static final int header_footer_top_bottom_padding = 2131165241;
        public static final int home_fragment_area_text_size = 2131165242;
        public static final int home_fragment_editor_price_unit_size = 2131165243;
        public static final int home_fragment_editor_text_size = 2131165244;
        public static final int ic_checkmark_height = 2131165245;
        public static final int ic_checkmark_width = 2131165246;
        public static final int indicator_corner_radius = 2131165247;
        public static final int indicator_height = 2131165248;
        public static final int indicator_internal_padding = 2131165249;
        public static final int indicator_layout_height = 2131165250;
        public static final int indicator_margin = 2131165251;
        public static final int indicator_padding = 2131165252;
        public static final int indicator_right_padding = 2131165253;
        public static final int indicator_width = 2131165254;
        public static final int item_single_choice_height = 2131165255;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165256;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165257;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165258;
        public static final int iv_video_or_vr_width = 2131165259;
        public static final int margin_10 = 2131165260;
        public static final int margin_12 = 2131165261;
        public static final int margin_15 = 2131165262;
        public static final int margin_16 = 2131165263;
        public static final int margin_20 = 2131165264;
        public static final int margin_top_12 = 2131165265;
        public static final int mine_car_top = 2131165266;
        public static final int mine_condo_item_size = 2131165267;
        public static final int mine_divide_0_5 = 2131165268;
        public static final int mine_et_margin_end = 2131165269;
        public static final int mine_et_margin_start = 2131165270;
        public static final int mine_et_size_14 = 2131165271;
        public static final int mine_et_text_padding = 2131165272;
        public static final int mine_tv_size_14 = 2131165273;
        public static final int mine_tv_size_16 = 2131165274;
        public static final int more_margin_left_16 = 2131165275;
        public static final int more_margin_right_16 = 2131165276;
        public static final int news_detail_icon_width = 2131165277;
        public static final int news_detail_item_margin = 2131165278;
        public static final int news_detail_pic_tag_width = 2131165279;
        public static final int normal_condition_height = 2131165280;
        public static final int result_recommand_textSize = 2131165281;
        public static final int rg_height = 2131165282;
        public static final int side_bar_height = 2131165283;
        public static final int side_bar_radius = 2131165284;
        public static final int side_bar_width = 2131165285;
        public static final int tag_corner_radius = 2131165286;
        public static final int title_bar_height = 2131165287;
        public static final int title_right_width = 2131165288;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f090000;
        public static final int default_circle_indicator_snap = 0x7f090001;
        public static final int default_line_indicator_centered = 0x7f090002;
        public static final int default_title_indicator_selected_bold = 0x7f090003;
        public static final int default_underline_indicator_fades = 0x7f090004;
    }

    public static final class color {
        public static final int adapter_team_item_normal_title = 0x7f0a0000;
        public static final int adapter_team_item_select_title = 0x7f0a0001;
        public static final int album_tag_text_selector = 0x7f0a0063;
        public static final int ali_feedback_black = 0x7f0a0002;
        public static final int ali_feedback_color_white = 0x7f0a0003;
        public static final int ali_feedback_default_title_color = 0x7f0a0004;
        public static final int ali_feedback_grey_btn_default = 0x7f0a0005;
        public static final int ali_feedback_halftransparentwhite = 0x7f0a0006;
        public static final int ali_feedback_normal_title_bg = 0x7f0a0007;
        public static final int ali_feedback_red = 0x7f0a0008;
        public static final int ali_feedback_white = 0x7f0a0009;
        public static final int ali_feedback_wxtribe_title_color = 0x7f0a000a;
        public static final int black = 0x7f0a000b;
        public static final int blue = 0x7f0a000c;
        public static final int calculator_bright_red = 0x7f0a000d;
        public static final int calculator_divider_line_color = 0x7f0a000e;
        public static final int calculator_item_color = 0x7f0a000f;
        public static final int calculator_item_right = 0x7f0a0010;
        public static final int calculator_item_text_left_color = 0x7f0a0011;
        public static final int calculator_item_text_right_color = 0x7f0a0012;
        public static final int calculator_result_text = 0x7f0a0013;
        public static final int calculator_top_bg_color = 0x7f0a0014;
        public static final int calculator_top_text_color = 0x7f0a0015;
        public static final int color_333333 = 0x7f0a0016;
        public static final int color_666666 = 0x7f0a0017;
        public static final int color_999999 = 0x7f0a0018;
        public static final int color_aaaaaa = 0x7f0a0019;
        public static final int common_action_bar_splitter = 0x7f0a001a;
        public static final int common_signin_btn_dark_text_default = 0x7f0a001b;
        public static final int common_signin_btn_dark_text_disabled = 0x7f0a001c;
        public static final int common_signin_btn_dark_text_focused = 0x7f0a001d;
        public static final int common_signin_btn_dark_text_pressed = 0x7f0a001e;
        public static final int common_signin_btn_default_background = 0x7f0a001f;
        public static final int common_signin_btn_light_text_default = 0x7f0a0020;
        public static final int common_signin_btn_light_text_disabled = 0x7f0a0021;
        public static final int common_signin_btn_light_text_focused = 0x7f0a0022;
        public static final int common_signin_btn_light_text_pressed = 0x7f0a0023;
        public static final int common_signin_btn_text_dark = 0x7f0a0064;
        public static final int common_signin_btn_text_light = 0x7f0a0065;
        public static final int common_title_bar_color = 0x7f0a0024;
        public static final int condition_divider_color = 0x7f0a0025;
        public static final int condition_selected_color = 0x7f0a0026;
        public static final int dark_gray = 0x7f0a0027;
        public static final int default_circle_indicator_fill_color = 0x7f0a0028;
        public static final int default_circle_indicator_page_color = 0x7f0a0029;
        public static final int default_circle_indicator_stroke_color = 0x7f0a002a;
        public static final int default_line_indicator_selected_color = 0x7f0a002b;
        public static final int default_line_indicator_unselected_color = 0x7f0a002c;
        public static final int default_title_indicator_footer_color = 0x7f0a002d;
        public static final int default_title_indicator_selected_color = 0x7f0a002e;
        public static final int default_title_indicator_text_color = 0x7f0a002f;
        public static final int default_underline_indicator_selected_color = 0x7f0a0030;
        public static final int dialog_divider = 0x7f0a0031;
        public static final int dialog_normal_white = 0x7f0a0032;
        public static final int dialog_selected_white = 0x7f0a0033;
        public static final int divide_line = 0x7f0a0034;
        public static final int error_color = 0x7f0a0035;
        public static final int find_scan_code_text_color = 0x7f0a0036;
        public static final int gray = 0x7f0a0037;
        public static final int grey = 0x7f0a0038;
        public static final int half_black = 0x7f0a0039;
        public static final int half_blue = 0x7f0a003a;
        public static final int half_dark = 0x7f0a003b;
        public static final int half_white = 0x7f0a003c;
        public static final int home_fragment_editor_author_text_color = 0x7f0a003d;
        public static final int home_fragment_nav_text_color = 0x7f0a003e;
        public static final int home_tab_selector = 0x7f0a0066;
        public static final int house_bottom_selector = 0x7f0a0067;
        public static final int house_detail_line = 0x7f0a003f;
        public static final int house_detail_title = 0x7f0a0040;
        public static final int house_introduction_title = 0x7f0a0041;
        public static final int house_type_selector = 0x7f0a0068;
        public static final int indicator_normal_color = 0x7f0a0042;
        public static final int indicator_selected_color = 0x7f0a0043;
        public static final int item_condition_text_selector = 0x7f0a0069;
        public static final int item_divide_line_color = 0x7f0a0044;
        public static final int light_blue = 0x7f0a0045;
        public static final int light_dark = 0x7f0a0046;
        public static final int light_gray = 0x7f0a0047;
        public static final int light_grey = 0x7f0a0048;
        public static final int line_dot_divider_color = 0x7f0a0049;
        public static final int list_divider_color = 0x7f0a004a;
        public static final int mine_divide_color = 0x7f0a004b;
        public static final int mine_divide_line = 0x7f0a004c;
        public static final int mine_login_bg = 0x7f0a004d;
        public static final int mine_notice_point_bg = 0x7f0a004e;
        public static final int mine_window_background_color = 0x7f0a004f;
        public static final int mine_window_bg = 0x7f0a0050;
        public static final int ml_gray = 0x7f0a0051;
        public static final int ml_red = 0x7f0a0052;
        public static final int normal_bg_blue = 0x7f0a0053;
        public static final int normal_bg_gray = 0x7f0a0054;
        public static final int possible_result_points = 0x7f0a0055;
        public static final int red = 0x7f0a0056;
        public static final int result_view = 0x7f0a0057;
        public static final int right_color = 0x7f0a0058;
        public static final int search_filter_tag_item = 0x7f0a0059;
        public static final int silver_gray = 0x7f0a005a;
        public static final int sky_blue = 0x7f0a005b;
        public static final int strong_red = 0x7f0a005c;
        public static final int transparent = 0x7f0a005d;
        public static final int viewfinder_mask = 0x7f0a005e;
        public static final int vpi__background_holo_light = 0x7f0a005f;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0a0060;
        public static final int vpi__bright_foreground_holo_dark = 0x7f0a0061;
        public static final int vpi__dark_theme = 0x7f0a006a;
        public static final int white = 0x7f0a0062;
    }

    public static final class anim {
        public static final int base_slide_right_in = 0x7f050000;
        public static final int pop_window_enter = 0x7f050001;
        public static final int pop_window_exit = 0x7f050002;
        public static final int push_bottom_in = 0x7f050003;
        public static final int slide_in_from_bottom = 0x7f050004;
        public static final int slide_in_from_top = 0x7f050005;
        public static final int slide_out_to_bottom = 0x7f050006;
        public static final int slide_out_to_top = 0x7f050007;
    }

    public static final class array {
        public static final int calculator_method = 0x7f080000;
        public static final int deal_way = 0x7f080001;
        public static final int floor_type_value = 0x7f080002;
        public static final int host_path = 0x7f080003;
        public static final int mortage_payment_type = 0x7f080004;
        public static final int mortage_select_state = 0x7f080005;
        public static final int mortgage_age_limite = 0x7f080006;
        public static final int mortgage_calculator_method = 0x7f080007;
        public static final int mortgage_calculator_type = 0x7f080008;
        public static final int mortgage_percent_key = 0x7f080009;
        public static final int mortgage_percent_value = 0x7f08000a;
        public static final int mortgage_year_key = 0x7f08000b;
        public static final int mortgage_year_limite = 0x7f08000c;
        public static final int mortgage_year_value = 0x7f08000d;
        public static final int pay_method = 0x7f08000e;
        public static final int prepayment_way = 0x7f08000f;
    }

    public static final class attr {
        public static final int SwipeFlingStyle = 0x7f01008d;
        public static final int animDuration = 0x7f01003f;
        public static final int arrow_color = 0x7f0100a1;
        public static final int arrow_width = 0x7f0100a2;
        public static final int base_color = 0x7f010030;
        public static final int borderDrawable = 0x7f010026;
        public static final int border_color = 0x7f010029;
        public static final int border_img_color = 0x7f01007e;
        public static final int border_img_radius = 0x7f01007c;
        public static final int border_img_width = 0x7f01007d;
        public static final int border_width = 0x7f010028;
        public static final int centered = 0x7f010000;
        public static final int circleCrop = 0x7f010044;
        public static final int clipPadding = 0x7f010091;
        public static final int debugDraw = 0x7f01003a;
        public static final int defaultResource = 0x7f01004c;
        public static final int desaturateOnPress = 0x7f010027;
        public static final int duration = 0x7f010035;
        public static final int external_color = 0x7f01002f;
        public static final int fadeDelay = 0x7f0100a4;
        public static final int fadeLength = 0x7f0100a5;
        public static final int fades = 0x7f0100a3;
        public static final int fillColor = 0x7f01002a;
        public static final int flow_orientation = 0x7f010039;
        public static final int footerColor = 0x7f010092;
        public static final int footerIndicatorHeight = 0x7f010095;
        public static final int footerIndicatorStyle = 0x7f010094;
        public static final int footerIndicatorUnderlinePadding = 0x7f010096;
        public static final int footerLineHeight = 0x7f010093;
        public static final int footerPadding = 0x7f010097;
        public static final int gap = 0x7f01003e;
        public static final int gapWidth = 0x7f010041;
        public static final int headerBackgroundColor = 0x7f01006c;
        public static final int headerLayout = 0x7f010069;
        public static final int headerTextDragging = 0x7f01006b;
        public static final int headerTextRefreshing = 0x7f01006a;
        public static final int horizontalSpacing = 0x7f010037;
        public static final int imageAspectRatio = 0x7f010043;
        public static final int imageAspectRatioAdjust = 0x7f010042;
        public static final int indicator_height = 0x7f01009d;
        public static final int indicator_normal_color = 0x7f01009f;
        public static final int indicator_padding = 0x7f0100a0;
        public static final int indicator_selected_color = 0x7f01009e;
        public static final int indicator_width = 0x7f01009c;
        public static final int layoutManager = 0x7f010070;
        public static final int layout_horizontalSpacing = 0x7f01003c;
        public static final int layout_newLine = 0x7f01003b;
        public static final int layout_verticalSpacing = 0x7f01003d;
        public static final int linePosition = 0x7f010098;
        public static final int lineWidth = 0x7f010040;
        public static final int maskDrawable = 0x7f010025;
        public static final int max = 0x7f010032;
        public static final int max_visible = 0x7f010090;
        public static final int min = 0x7f010033;
        public static final int min_adapter_stack = 0x7f01008f;
        public static final int mv_backgroundColor = 0x7f010045;
        public static final int mv_cornerRadius = 0x7f010046;
        public static final int mv_isRadiusHalfHeight = 0x7f010049;
        public static final int mv_isWidthHeightEqual = 0x7f01004a;
        public static final int mv_strokeColor = 0x7f010048;
        public static final int mv_strokeWidth = 0x7f010047;
        public static final int pageColor = 0x7f01002b;
        public static final int press_alpha = 0x7f01007a;
        public static final int press_color = 0x7f01007b;
        public static final int progressColor = 0x7f01006f;
        public static final int progress_color = 0x7f010031;
        public static final int progress_icon = 0x7f010034;
        public static final int progress_stroke_width = 0x7f010036;
        public static final int ptrAdapterViewBackground = 0x7f010066;
        public static final int ptrAnimationStyle = 0x7f010062;
        public static final int ptrDrawable = 0x7f01005c;
        public static final int ptrDrawableBottom = 0x7f010068;
        public static final int ptrDrawableEnd = 0x7f01005e;
        public static final int ptrDrawableStart = 0x7f01005d;
        public static final int ptrDrawableTop = 0x7f010067;
        public static final int ptrHeaderBackground = 0x7f010057;
        public static final int ptrHeaderSubTextColor = 0x7f010059;
        public static final int ptrHeaderTextAppearance = 0x7f010060;
        public static final int ptrHeaderTextColor = 0x7f010058;
        public static final int ptrListViewExtrasEnabled = 0x7f010064;
        public static final int ptrMode = 0x7f01005a;
        public static final int ptrOverScroll = 0x7f01005f;
        public static final int ptrRefreshableViewBackground = 0x7f010056;
        public static final int ptrRotateDrawableWhilePulling = 0x7f010065;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010063;
        public static final int ptrShowIndicator = 0x7f01005b;
        public static final int ptrSubHeaderTextAppearance = 0x7f010061;
        public static final int ptr_content = 0x7f01004f;
        public static final int ptr_duration_to_close = 0x7f010052;
        public static final int ptr_duration_to_close_header = 0x7f010053;
        public static final int ptr_header = 0x7f01004e;
        public static final int ptr_keep_header_when_refresh = 0x7f010055;
        public static final int ptr_pull_to_fresh = 0x7f010054;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010051;
        public static final int ptr_resistance = 0x7f010050;
        public static final int ptr_rotate_ani_time = 0x7f01004d;
        public static final int radius = 0x7f01002c;
        public static final int refreshSwipeCancelDistance = 0x7f01006e;
        public static final int refreshSwipeDistance = 0x7f01006d;
        public static final int reverseLayout = 0x7f010072;
        public static final int rippleNums = 0x7f010078;
        public static final int ripple_color = 0x7f010074;
        public static final int ripple_duration = 0x7f010077;
        public static final int ripple_radius = 0x7f010076;
        public static final int ripple_trokeWidth = 0x7f010075;
        public static final int rotation_degrees = 0x7f01008e;
        public static final int round_color = 0x7f010080;
        public static final int scale = 0x7f010079;
        public static final int selectedBold = 0x7f010099;
        public static final int selectedColor = 0x7f010001;
        public static final int selectedResource = 0x7f01004b;
        public static final int shape_type = 0x7f01007f;
        public static final int snap = 0x7f01002d;
        public static final int spanCount = 0x7f010071;
        public static final int stackFromEnd = 0x7f010073;
        public static final int strokeColor = 0x7f01002e;
        public static final int strokeWidth = 0x7f010002;
        public static final int titlePadding = 0x7f01009a;
        public static final int tl_divider_color = 0x7f010003;
        public static final int tl_divider_padding = 0x7f010004;
        public static final int tl_divider_width = 0x7f010005;
        public static final int tl_indicator_anim_duration = 0x7f010006;
        public static final int tl_indicator_anim_enable = 0x7f010007;
        public static final int tl_indicator_bounce_enable = 0x7f010008;
        public static final int tl_indicator_color = 0x7f010009;
        public static final int tl_indicator_corner_radius = 0x7f01000a;
        public static final int tl_indicator_gravity = 0x7f01000b;
        public static final int tl_indicator_height = 0x7f01000c;
        public static final int tl_indicator_margin_bottom = 0x7f01000d;
        public static final int tl_indicator_margin_left = 0x7f01000e;
        public static final int tl_indicator_margin_right = 0x7f01000f;
        public static final int tl_indicator_margin_top = 0x7f010010;
        public static final int tl_indicator_style = 0x7f010011;
        public static final int tl_indicator_style_drawable = 0x7f010012;
        public static final int tl_indicator_width = 0x7f010013;
        public static final int tl_indicator_width_equal_title = 0x7f010014;
        public static final int tl_tab_padding = 0x7f010015;
        public static final int tl_tab_space_equal = 0x7f010016;
        public static final int tl_tab_width = 0x7f010017;
        public static final int tl_textAllCaps = 0x7f010018;
        public static final int tl_textBold = 0x7f010019;
        public static final int tl_textBold1 = 0x7f01001a;
        public static final int tl_textSelectColor = 0x7f01001b;
        public static final int tl_textSelectColor1 = 0x7f01001c;
        public static final int tl_textUnselectColor = 0x7f01001d;
        public static final int tl_textUnselectColor1 = 0x7f01001e;
        public static final int tl_textsize = 0x7f01001f;
        public static final int tl_textsize1 = 0x7f010020;
        public static final int tl_underline_color = 0x7f010021;
        public static final int tl_underline_gravity = 0x7f010022;
        public static final int tl_underline_height = 0x7f010023;
        public static final int topPadding = 0x7f01009b;
        public static final int umanoAnchorPoint = 0x7f01008a;
        public static final int umanoClipPanel = 0x7f010089;
        public static final int umanoDragView = 0x7f010086;
        public static final int umanoFadeColor = 0x7f010084;
        public static final int umanoFlingVelocity = 0x7f010085;
        public static final int umanoInitialState = 0x7f01008b;
        public static final int umanoOverlay = 0x7f010088;
        public static final int umanoPanelHeight = 0x7f010081;
        public static final int umanoParallaxOffset = 0x7f010083;
        public static final int umanoScrollInterpolator = 0x7f01008c;
        public static final int umanoScrollableView = 0x7f010087;
        public static final int umanoShadowHeight = 0x7f010082;
        public static final int unselectedColor = 0x7f010024;
        public static final int verticalSpacing = 0x7f010038;
        public static final int vpiCirclePageIndicatorStyle = 0x7f0100a6;
        public static final int vpiIconPageIndicatorStyle = 0x7f0100a7;
        public static final int vpiLinePageIndicatorStyle = 0x7f0100a8;
        public static final int vpiTabPageIndicatorStyle = 0x7f0100aa;
        public static final int vpiTitlePageIndicatorStyle = 0x7f0100a9;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f0100ab;
        public static final int wlv_borderColor = 0x7f0100ad;
        public static final int wlv_borderWidth = 0x7f0100ac;
        public static final int wlv_progressValue = 0x7f0100ae;
        public static final int wlv_shapeType = 0x7f0100af;
        public static final int wlv_titleBottom = 0x7f0100ba;
        public static final int wlv_titleBottomColor = 0x7f0100b7;
        public static final int wlv_titleBottomSize = 0x7f0100b4;
        public static final int wlv_titleCenter = 0x7f0100b9;
        public static final int wlv_titleCenterColor = 0x7f0100b6;
        public static final int wlv_titleCenterSize = 0x7f0100b3;
        public static final int wlv_titleTop = 0x7f0100b8;
        public static final int wlv_titleTopColor = 0x7f0100b5;
        public static final int wlv_titleTopSize = 0x7f0100b2;
        public static final int wlv_waveAmplitude = 0x7f0100b1;
        public static final int wlv_waveColor = 0x7f0100b0;
    }
}
