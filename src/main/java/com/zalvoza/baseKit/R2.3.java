package com.zalvoza.basekit;

import androidx.annotation.StyleableRes;

/**
 * Holds only compile-time int constants, so each field can appear in an annotation attribute or a
 * switch case label, where a non-final or computed field would not compile.
 */
public final class R2 {
  /**
   * Each name joins a styleable group and one of its attributes, and an "android_" segment marks
   * an attribute from the platform namespace. Renaming a field breaks every reference by that
   * name, even though the value stays the same.
   */
  public static final class styleable {
    /**
     * The annotation lets lint flag a call site that passes an int of another resource kind where
     * a styleable value is expected. It has no effect at run time.
     */
    @StyleableRes
    public static final int PropertySet_visibilityMode = 5962;
    @StyleableRes
    public static final int RadialViewGroup_materialCircleRadius = 5963;
    @StyleableRes
    public static final int RangeSlider_minSeparation = 5964;
    @StyleableRes
    public static final int RangeSlider_values = 5965;
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 5966;
    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 5967;
    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 5968;
    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 5969;
    @StyleableRes
    public static final int RecyclerView_android_orientation = 5970;
    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 5971;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 5972;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5973;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5974;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 5975;
    @StyleableRes
    public static final int RecyclerView_layoutManager = 5976;
    @StyleableRes
    public static final int RecyclerView_reverseLayout = 5977;
    @StyleableRes
    public static final int RecyclerView_spanCount = 5978;
    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 5979;
    @StyleableRes
    public static final int ScrimInsetsFrameLayout_insetForeground = 5980;
    @StyleableRes
    public static final int ScrollBar_sb_handlerColor = 5981;
    @StyleableRes
    public static final int ScrollBar_sb_horizontal = 5982;
    @StyleableRes
    public static final int ScrollBar_sb_indicatorColor = 5983;
    @StyleableRes
    public static final int ScrollBar_sb_indicatorTextColor = 5984;
    /**
     * The group here is ScrollingViewBehavior_Layout, which itself contains an underscore.
     * Splitting a name at its first underscore therefore does not reliably yield the group.
     */
    @StyleableRes
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 5985;
    @StyleableRes
    public static final int SearchView_android_focusable = 5986;
    @StyleableRes
    public static final int SearchView_android_imeOptions = 5987;
    @StyleableRes
    public static final int SearchView_android_inputType = 5988;
    @StyleableRes
    public static final int SearchView_android_maxWidth = 5989;
    @StyleableRes
    public static final int SearchView_closeIcon = 5990;
    @StyleableRes
    public static final int SearchView_commitIcon = 5991;
    @StyleableRes
    public static final int SearchView_defaultQueryHint = 5992;
    @StyleableRes
    public static final int SearchView_goIcon = 5993;
    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 5994;
    @StyleableRes
    public static final int SearchView_layout = 5995;
    @StyleableRes
    public static final int SearchView_queryBackground = 5996;
    @StyleableRes
    public static final int SearchView_queryHint = 5997;
    @StyleableRes
    public static final int SearchView_searchHintIcon = 5998;
    @StyleableRes
    public static final int SearchView_searchIcon = 5999;
    @StyleableRes
    public static final int SearchView_submitBackground = 6000;
    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 6001;
    @StyleableRes
    public static final int SearchView_voiceIcon = 6002;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamily = 6003;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 6004;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomRight = 6005;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopLeft = 6006;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopRight = 6007;
    @StyleableRes
    public static final int ShapeAppearance_cornerSize = 6008;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomLeft = 6009;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomRight = 6010;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopLeft = 6011;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopRight = 6012;
    @StyleableRes
    public static final int ShapeableImageView_contentPadding = 6013;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingBottom = 6014;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingEnd = 6015;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingLeft = 6016;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingRight = 6017;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingStart = 6018;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingTop = 6019;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearance = 6020;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearanceOverlay = 6021;
    @StyleableRes
    public static final int ShapeableImageView_strokeColor = 6022;
    @StyleableRes
    public static final int ShapeableImageView_strokeWidth = 6023;
    @StyleableRes
    public static final int SignInButton_buttonSize = 6024;
    @StyleableRes
    public static final int SignInButton_colorScheme = 6025;
    @StyleableRes
    public static final int SignInButton_scopeUris = 6026;
    @StyleableRes
    public static final int Slider_android_enabled = 6027;
    @StyleableRes
    public static final int Slider_android_stepSize = 6028;
    /**
     * Slider_android_value (6029) and RangeSlider_values (5965) belong to different groups and
     * carry unrelated numbers. A value from one group is not valid for the other.
     */
    @StyleableRes
    public static final int Slider_android_value = 6029;
    @StyleableRes
    public static final int Slider_android_valueFrom = 6030;
    @StyleableRes
    public static final int Slider_android_valueTo = 6031;
    @StyleableRes
    public static final int Slider_haloColor = 6032;
    @StyleableRes
    public static final int Slider_haloRadius = 6033;
    @StyleableRes
    public static final int Slider_labelBehavior = 6034;
    @StyleableRes
    public static final int Slider_labelStyle = 6035;
    @StyleableRes
    public static final int Slider_thumbColor = 6036;
    @StyleableRes
    public static final int Slider_thumbElevation = 6037;
    @StyleableRes
    public static final int Slider_thumbRadius = 6038;
    @StyleableRes
    public static final int Slider_thumbStrokeColor = 6039;
    @StyleableRes
    public static final int Slider_thumbStrokeWidth = 6040;
    @StyleableRes
    public static final int Slider_tickColor = 6041;
    @StyleableRes
    public static final int Slider_tickColorActive = 6042;
    @StyleableRes
    public static final int Slider_tickColorInactive = 6043;
    @StyleableRes
    public static final int Slider_tickVisible = 6044;
    @StyleableRes
    public static final int Slider_trackColor = 6045;
    @StyleableRes
    public static final int Slider_trackColorActive = 6046;
    @StyleableRes
    public static final int Slider_trackColorInactive = 6047;
    @StyleableRes
    public static final int Slider_trackHeight = 6048;
    @StyleableRes
    public static final int SmoothCheckBox_color_checked = 6049;
    @StyleableRes
    public static final int SmoothCheckBox_color_tick = 6050;
    @StyleableRes
    public static final int SmoothCheckBox_color_unchecked = 6051;
    @StyleableRes
    public static final int SmoothCheckBox_color_unchecked_stroke = 6052;
    @StyleableRes
    public static final int SmoothCheckBox_duration = 6053;
    @StyleableRes
    public static final int SmoothCheckBox_stroke_width = 6054;
    @StyleableRes
    public static final int Snackbar_snackbarButtonStyle = 6055;
    @StyleableRes
    public static final int Snackbar_snackbarStyle = 6056;
    @StyleableRes
    public static final int Snackbar_snackbarTextViewStyle = 6057;
    @StyleableRes
    public static final int SnackbarLayout_actionTextColorAlpha = 6058;
    @StyleableRes
    public static final int SnackbarLayout_android_maxWidth = 6059;
    @StyleableRes
    public static final int SnackbarLayout_animationMode = 6060;
    @StyleableRes
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 6061;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTint = 6062;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTintMode = 6063;
    @StyleableRes
    public static final int SnackbarLayout_elevation = 6064;
    @StyleableRes
    public static final int SnackbarLayout_maxActionInlineWidth = 6065;
    @StyleableRes
    public static final int Spinner_android_background = 6066;
    @StyleableRes
    public static final int Spinner_android_dropDownHorizontalOffset = 6067;
    @StyleableRes
    public static final int Spinner_android_dropDownSelector = 6068;
    @StyleableRes
    public static final int Spinner_android_dropDownVerticalOffset = 6069;
    @StyleableRes
    public static final int Spinner_android_dropDownWidth = 6070;
    @StyleableRes
    public static final int Spinner_android_entries = 6071;
    @StyleableRes
    public static final int Spinner_android_gravity = 6072;
    @StyleableRes
    public static final int Spinner_android_popupBackground = 6073;
    /**
     * Spinner_android_prompt (6074) and Spinner_prompt (6078) are likewise two attributes with
     * different values. Code that reads one does not see the other.
     */
    @StyleableRes
    public static final int Spinner_android_prompt = 6074;
    @StyleableRes
    public static final int Spinner_disableChildrenWhenDisabled = 6075;
    @StyleableRes
    public static final int Spinner_popupPromptView = 6076;
    @StyleableRes
    public static final int Spinner_popupTheme = 6077;
    @StyleableRes
    public static final int Spinner_prompt = 6078;
    @StyleableRes
    public static final int Spinner_spinnerMode = 6079;
    /**
     * State_android_id (6080) and State_constraints (6081) are separate attributes of one group.
     * Keeping every value in the class distinct matters because two equal constants used as case
     * labels in one switch would fail to compile as duplicates.
     */
    @StyleableRes
    public static final int State_android_id = 6080;
    @StyleableRes
    public static final int State_constraints = 6081;
    /**
     * The six StateListDrawable_android_* values, 6082 through 6087, are all platform attributes.
     * StateListDrawableItem_android_drawable (6088) belongs to a different group, despite the
     * shared prefix.
     */
    @StyleableRes
    public static final int StateListDrawable_android_constantSize = 6082;
    @StyleableRes
    public static final int StateListDrawable_android_dither = 6083;
    @StyleableRes
    public static final int StateListDrawable_android_enterFadeDuration = 6084;
    @StyleableRes
    public static final int StateListDrawable_android_exitFadeDuration = 6085;
    @StyleableRes
    public static final int StateListDrawable_android_variablePadding = 6086;
    @StyleableRes
    public static final int StateListDrawable_android_visible = 6087;
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 6088;
    @StyleableRes
    public static final int StateSet_defaultState = 6089;
    @StyleableRes
    public static final int SwitchCompat_android_textOff = 6090;
    @StyleableRes
    public static final int SwitchCompat_android_textOn = 6091;
    @StyleableRes
    public static final int SwitchCompat_android_thumb = 6092;
    @StyleableRes
    public static final int SwitchCompat_showText = 6093;
    @StyleableRes
    public static final int SwitchCompat_splitTrack = 6094;
    @StyleableRes
    public static final int SwitchCompat_switchMinWidth = 6095;
    @StyleableRes
    public static final int SwitchCompat_switchPadding = 6096;
    @StyleableRes
    public static final int SwitchCompat_switchTextAppearance = 6097;
    @StyleableRes
    public static final int SwitchCompat_thumbTextPadding = 6098;
    @StyleableRes
    public static final int SwitchCompat_thumbTint = 6099;
    @StyleableRes
    public static final int SwitchCompat_thumbTintMode = 6100;
    @StyleableRes
    public static final int SwitchCompat_track = 6101;
    @StyleableRes
    public static final int SwitchCompat_trackTint = 6102;
    @StyleableRes
    public static final int SwitchCompat_trackTintMode = 6103;
    @StyleableRes
    public static final int SwitchMaterial_useMaterialThemeColors = 6104;
    @StyleableRes
    public static final int TabItem_android_icon = 6105;
    @StyleableRes
    public static final int TabItem_android_layout = 6106;
    @StyleableRes
    public static final int TabItem_android_text = 6107;
    @StyleableRes
    public static final int TabLayout_tabBackground = 6108;
    @StyleableRes
    public static final int TabLayout_tabContentStart = 6109;
    @StyleableRes
    public static final int TabLayout_tabGravity = 6110;
    @StyleableRes
    public static final int TabLayout_tabIconTint = 6111;
    @StyleableRes
    public static final int TabLayout_tabIconTintMode = 6112;
    @StyleableRes
    public static final int TabLayout_tabIndicator = 6113;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationDuration = 6114;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationMode = 6115;
    @StyleableRes
    public static final int TabLayout_tabIndicatorColor = 6116;
    @StyleableRes
    public static final int TabLayout_tabIndicatorFullWidth = 6117;
    @StyleableRes
    public static final int TabLayout_tabIndicatorGravity = 6118;
    @StyleableRes
    public static final int TabLayout_tabIndicatorHeight = 6119;
    @StyleableRes
    public static final int TabLayout_tabInlineLabel = 6120;
    @StyleableRes
    public static final int TabLayout_tabMaxWidth = 6121;
    @StyleableRes
    public static final int TabLayout_tabMinWidth = 6122;
    @StyleableRes
    public static final int TabLayout_tabMode = 6123;
    @StyleableRes
    public static final int TabLayout_tabPadding = 6124;
    @StyleableRes
    public static final int TabLayout_tabPaddingBottom = 6125;
    @StyleableRes
    public static final int TabLayout_tabPaddingEnd = 6126;
    @StyleableRes
    public static final int TabLayout_tabPaddingStart = 6127;
    @StyleableRes
    public static final int TabLayout_tabPaddingTop = 6128;
    @StyleableRes
    public static final int TabLayout_tabRippleColor = 6129;
    @StyleableRes
    public static final int TabLayout_tabSelectedTextColor = 6130;
    @StyleableRes
    public static final int TabLayout_tabTextAppearance = 6131;
    @StyleableRes
    public static final int TabLayout_tabTextColor = 6132;
    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple = 6133;
    /**
     * TextAppearance_android_fontFamily (6134) and TextAppearance_fontFamily (6146) name different
     * attributes, one in the platform namespace and one without it. They are not interchangeable,
     * and both stay.
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily = 6134;
    @StyleableRes
    public static final int TextAppearance_android_shadowColor = 6135;
    @StyleableRes
    public static final int TextAppearance_android_shadowDx = 6136;
    @StyleableRes
    public static final int TextAppearance_android_shadowDy = 6137;
    @StyleableRes
    public static final int TextAppearance_android_shadowRadius = 6138;
    @StyleableRes
    public static final int TextAppearance_android_textColor = 6139;
    @StyleableRes
    public static final int TextAppearance_android_textColorHint = 6140;
    @StyleableRes
    public static final int TextAppearance_android_textColorLink = 6141;
    @StyleableRes
    public static final int TextAppearance_android_textFontWeight = 6142;
    @StyleableRes
    public static final int TextAppearance_android_textSize = 6143;
    @StyleableRes
    public static final int TextAppearance_android_textStyle = 6144;
    @StyleableRes
    public static final int TextAppearance_android_typeface = 6145;
    @StyleableRes
    public static final int TextAppearance_fontFamily = 6146;
    @StyleableRes
    public static final int TextAppearance_fontVariationSettings = 6147;
    @StyleableRes
    public static final int TextAppearance_textAllCaps = 6148;
    @StyleableRes
    public static final int TextAppearance_textLocale = 6149;
    /**
     * TextInputEditText_textInputLayoutFocusedRectEnabled (6150) sits in its own group, just
     * before the TextInputLayout block starts at 6151.
     */
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6150;
    /**
     * The TextInputLayout block runs from 6151 to 6213, 63 consecutive values. Its three android_
     * attributes come first, followed by the others in alphabetical order.
     */
    @StyleableRes
    public static final int TextInputLayout_android_enabled = 6151;
    @StyleableRes
    public static final int TextInputLayout_android_hint = 6152;
    @StyleableRes
    public static final int TextInputLayout_android_textColorHint = 6153;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundColor = 6154;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundMode = 6155;
    @StyleableRes
    public static final int TextInputLayout_boxCollapsedPaddingTop = 6156;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 6157;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 6158;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 6159;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopStart = 6160;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeColor = 6161;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeErrorColor = 6162;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidth = 6163;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidthFocused = 6164;
    @StyleableRes
    public static final int TextInputLayout_counterEnabled = 6165;
    @StyleableRes
    public static final int TextInputLayout_counterMaxLength = 6166;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextAppearance = 6167;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextColor = 6168;
    @StyleableRes
    public static final int TextInputLayout_counterTextAppearance = 6169;
    @StyleableRes
    public static final int TextInputLayout_counterTextColor = 6170;
    @StyleableRes
    public static final int TextInputLayout_endIconCheckable = 6171;
    @StyleableRes
    public static final int TextInputLayout_endIconContentDescription = 6172;
    @StyleableRes
    public static final int TextInputLayout_endIconDrawable = 6173;
    @StyleableRes
    public static final int TextInputLayout_endIconMode = 6174;
    @StyleableRes
    public static final int TextInputLayout_endIconTint = 6175;
    @StyleableRes
    public static final int TextInputLayout_endIconTintMode = 6176;
    @StyleableRes
    public static final int TextInputLayout_errorContentDescription = 6177;
    @StyleableRes
    public static final int TextInputLayout_errorEnabled = 6178;
    @StyleableRes
    public static final int TextInputLayout_errorIconDrawable = 6179;
    @StyleableRes
    public static final int TextInputLayout_errorIconTint = 6180;
    @StyleableRes
    public static final int TextInputLayout_errorIconTintMode = 6181;
    @StyleableRes
    public static final int TextInputLayout_errorTextAppearance = 6182;
    @StyleableRes
    public static final int TextInputLayout_errorTextColor = 6183;
    @StyleableRes
    public static final int TextInputLayout_expandedHintEnabled = 6184;
    @StyleableRes
    public static final int TextInputLayout_helperText = 6185;
    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled = 6186;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance = 6187;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor = 6188;
    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled = 6189;
    @StyleableRes
    public static final int TextInputLayout_hintEnabled = 6190;
    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance = 6191;
    @StyleableRes
    public static final int TextInputLayout_hintTextColor = 6192;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription = 6193;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable = 6194;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled = 6195;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint = 6196;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode = 6197;
    @StyleableRes
    public static final int TextInputLayout_placeholderText = 6198;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance = 6199;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor = 6200;
    @StyleableRes
    public static final int TextInputLayout_prefixText = 6201;
    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance = 6202;
    @StyleableRes
    public static final int TextInputLayout_prefixTextColor = 6203;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearance = 6204;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay = 6205;
    @StyleableRes
    public static final int TextInputLayout_startIconCheckable = 6206;
    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription = 6207;
    @StyleableRes
    public static final int TextInputLayout_startIconDrawable = 6208;
    @StyleableRes
    public static final int TextInputLayout_startIconTint = 6209;
    @StyleableRes
    public static final int TextInputLayout_startIconTintMode = 6210;
    @StyleableRes
    public static final int TextInputLayout_suffixText = 6211;
    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance = 6212;
    @StyleableRes
    public static final int TextInputLayout_suffixTextColor = 6213;
    /**
     * The Theme block here holds 12 values, 6214 through 6225. Nothing in this class takes 6226.
     */
    @StyleableRes
    public static final int Theme_actionBarDivider = 6214;
    @StyleableRes
    public static final int Theme_actionBarItemBackground = 6215;
    @StyleableRes
    public static final int Theme_actionBarPopupTheme = 6216;
    @StyleableRes
    public static final int Theme_actionBarSize = 6217;
    @StyleableRes
    public static final int Theme_actionBarSplitStyle = 6218;
    @StyleableRes
    public static final int Theme_actionBarStyle = 6219;
    @StyleableRes
    public static final int Theme_actionBarTabBarStyle = 6220;
    @StyleableRes
    public static final int Theme_actionBarTabStyle = 6221;
    @StyleableRes
    public static final int Theme_actionBarTabTextStyle = 6222;
    @StyleableRes
    public static final int Theme_actionBarTheme = 6223;
    @StyleableRes
    public static final int Theme_actionBarWidgetTheme = 6224;
    @StyleableRes
    public static final int Theme_actionButtonStyle = 6225;
    /**
     * The numbering jumps from 6225 to 6297 at this point. No constant should be derived from
     * another by adding an offset: Theme_actionButtonStyle + 1 gives 6226, not this field's 6297.
     * Always refer to each field by name.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 6297;
    /**
     * ThemeEnforcement values stay contiguous after the jump: 6297, 6298 and 6299.
     */
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 6298;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 6299;
  }
}
