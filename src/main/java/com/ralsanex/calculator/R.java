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
}
