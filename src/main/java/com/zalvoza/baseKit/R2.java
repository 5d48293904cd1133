package com.zalvoza.basekit;

import androidx.annotation.StyleableRes;

// Nested styleable constants holding the attribute indices for action bar, app bar,
// app compat, badge and base progress indicator styleables.
public final class R2 {
    /**
     * Every constant here is static final with a literal value, so Java treats it as a
     * compile-time constant. It can appear in annotations and switch cases, and its value is
     * copied into each class that reads it. Changing a number therefore takes effect only after
     * the classes that use it are compiled again.
     */
    public static final class styleable {
        
        
        
        /**
         * The StyleableRes annotation lets lint flag a plain int passed where a styleable index is
         * expected, or a styleable constant passed where another resource type is expected. Keep
         * it on every field, including new ones.
         */
        @StyleableRes
        public static final int ActionBar_background = 4700;
        
        @StyleableRes
        public static final int ActionBar_backgroundSplit = 4701;
        
        @StyleableRes
        public static final int ActionBar_backgroundStacked = 4702;
        
        @StyleableRes
        public static final int ActionBar_contentInsetEnd = 4703;
        
        @StyleableRes
        public static final int ActionBar_contentInsetEndWithActions = 4704;
        
        @StyleableRes
        public static final int ActionBar_contentInsetLeft = 4705;
        
        @StyleableRes
        public static final int ActionBar_contentInsetRight = 4706;
        
        @StyleableRes
        public static final int ActionBar_contentInsetStart = 4707;
        
        @StyleableRes
        public static final int ActionBar_contentInsetStartWithNavigation = 4708;
        
        @StyleableRes
        public static final int ActionBar_customNavigationLayout = 4709;
        
        @StyleableRes
        public static final int ActionBar_displayOptions = 4710;
        
        @StyleableRes
        public static final int ActionBar_divider = 4711;
        
        @StyleableRes
        public static final int ActionBar_elevation = 4712;
        
        @StyleableRes
        public static final int ActionBar_height = 4713;
        
        @StyleableRes
        public static final int ActionBar_hideOnContentScroll = 4714;
        
        @StyleableRes
        public static final int ActionBar_homeAsUpIndicator = 4715;
        
        @StyleableRes
        public static final int ActionBar_homeLayout = 4716;
        
        @StyleableRes
        public static final int ActionBar_icon = 4717;
        
        @StyleableRes
        public static final int ActionBar_indeterminateProgressStyle = 4718;
        
        @StyleableRes
        public static final int ActionBar_itemPadding = 4719;
        
        @StyleableRes
        public static final int ActionBar_logo = 4720;
        
        @StyleableRes
        public static final int ActionBar_navigationMode = 4721;
        
        @StyleableRes
        public static final int ActionBar_popupTheme = 4722;
        
        @StyleableRes
        public static final int ActionBar_progressBarPadding = 4723;
        
        @StyleableRes
        public static final int ActionBar_progressBarStyle = 4724;
        
        @StyleableRes
        public static final int ActionBar_subtitle = 4725;
        
        @StyleableRes
        public static final int ActionBar_subtitleTextStyle = 4726;
        
        @StyleableRes
        public static final int ActionBar_title = 4727;
        
        @StyleableRes
        public static final int ActionBar_titleTextStyle = 4728;
        
        /**
         * ActionBarLayout holds a single entry at 4729. It sits between the ActionBar and
         * ActionMode groups, so renumbering one group shifts every group after it.
         */
        @StyleableRes
        public static final int ActionBarLayout_android_layout_gravity = 4729;
        
        /**
         * Single-entry group at 4730. Names with the android_ prefix stand for attributes of the
         * platform android namespace rather than attributes declared by the app or a library.
         */
        @StyleableRes
        public static final int ActionMenuItemView_android_minWidth = 4730;
        
        /**
         * The ActionMode group covers 4731 to 4736, six entries. It shares attribute names such as
         * background, height and titleTextStyle with ActionBar, but its values are distinct. Code
         * must pick the constant of the matching group, because the shared names do not share
         * numbers.
         */
        @StyleableRes
        public static final int ActionMode_background = 4731;
        
        @StyleableRes
        public static final int ActionMode_backgroundSplit = 4732;
        
        @StyleableRes
        public static final int ActionMode_closeItemLayout = 4733;
        
        @StyleableRes
        public static final int ActionMode_height = 4734;
        
        @StyleableRes
        public static final int ActionMode_subtitleTextStyle = 4735;
        
        @StyleableRes
        public static final int ActionMode_titleTextStyle = 4736;
        
        /**
         * The ActivityChooserView group covers 4737 to 4738, two entries.
         */
        @StyleableRes
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4737;
        
        @StyleableRes
        public static final int ActivityChooserView_initialActivityCount = 4738;
        
        /**
         * The AlertDialog group covers 4739 to 4746, eight entries, starting with the platform
         * android_layout attribute.
         */
        @StyleableRes
        public static final int AlertDialog_android_layout = 4739;
        
        @StyleableRes
        public static final int AlertDialog_buttonIconDimen = 4740;
        
        @StyleableRes
        public static final int AlertDialog_buttonPanelSideLayout = 4741;
        
        @StyleableRes
        public static final int AlertDialog_listItemLayout = 4742;
        
        @StyleableRes
        public static final int AlertDialog_listLayout = 4743;
        
        @StyleableRes
        public static final int AlertDialog_multiChoiceItemLayout = 4744;
        
        @StyleableRes
        public static final int AlertDialog_showTitle = 4745;
        
        @StyleableRes
        public static final int AlertDialog_singleChoiceItemLayout = 4746;
        
        /**
         * The AnimatedStateListDrawableCompat group covers 4747 to 4752, six entries. All of them
         * use the android_ prefix, so all come from the platform namespace.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4747;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_dither = 4748;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4749;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4750;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4751;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableCompat_android_visible = 4752;
        
        /**
         * The AnimatedStateListDrawableItem group has two entries, 4753 and 4754. The Transition
         * group that follows has four, 4755 to 4758.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_drawable = 4753;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_id = 4754;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4755;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4756;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4757;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_toId = 4758;
        
        /**
         * The AppBarLayout group covers 4759 to 4766, eight entries. The platform attributes come
         * first, then the unprefixed ones, each part in alphabetical order.
         */
        @StyleableRes
        public static final int AppBarLayout_android_background = 4759;
        
        @StyleableRes
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4760;
        
        @StyleableRes
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4761;
        
        /**
         * AppBarLayout_elevation at 4762 and ActionBar_elevation at 4712 name the same attribute
         * in different groups. They are not interchangeable.
         */
        @StyleableRes
        public static final int AppBarLayout_elevation = 4762;
        
        @StyleableRes
        public static final int AppBarLayout_expanded = 4763;
        
        @StyleableRes
        public static final int AppBarLayout_liftOnScroll = 4764;
        
        @StyleableRes
        public static final int AppBarLayout_liftOnScrollTargetViewId = 4765;
        
        @StyleableRes
        public static final int AppBarLayout_statusBarForeground = 4766;
        
        /**
         * The AppBarLayoutStates group covers 4767 to 4770, four state entries. It is a separate
         * group from AppBarLayout even though the names share a prefix.
         */
        @StyleableRes
        public static final int AppBarLayoutStates_state_collapsed = 4767;
        
        @StyleableRes
        public static final int AppBarLayoutStates_state_collapsible = 4768;
        
        @StyleableRes
        public static final int AppBarLayoutStates_state_liftable = 4769;
        
        @StyleableRes
        public static final int AppBarLayoutStates_state_lifted = 4770;
        
        /**
         * The AppBarLayout_Layout group covers 4771 to 4772. The part after the second underscore
         * is the attribute, so layout_scrollFlags belongs to this group and not to AppBarLayout.
         */
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4771;
        
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4772;
        
        /**
         * The AppCompatImageView group covers 4773 to 4776, four entries. It holds the platform
         * src attribute beside srcCompat, tint and tintMode.
         */
        @StyleableRes
        public static final int AppCompatImageView_android_src = 4773;
        
        @StyleableRes
        public static final int AppCompatImageView_srcCompat = 4774;
        
        @StyleableRes
        public static final int AppCompatImageView_tint = 4775;
        
        @StyleableRes
        public static final int AppCompatImageView_tintMode = 4776;
        
        /**
         * The AppCompatSeekBar group covers 4777 to 4780, four entries.
         */
        @StyleableRes
        public static final int AppCompatSeekBar_android_thumb = 4777;
        
        @StyleableRes
        public static final int AppCompatSeekBar_tickMark = 4778;
        
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTint = 4779;
        
        @StyleableRes
        public static final int AppCompatSeekBar_tickMarkTintMode = 4780;
        
        /**
         * The AppCompatTextHelper group covers 4781 to 4787, seven entries, all from the platform
         * namespace.
         */
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableBottom = 4781;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableEnd = 4782;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableLeft = 4783;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableRight = 4784;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableStart = 4785;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_drawableTop = 4786;
        
        @StyleableRes
        public static final int AppCompatTextHelper_android_textAppearance = 4787;
        
        /**
         * The AppCompatTextView group covers 4788 to 4808, 21 entries. Its drawable*Compat
         * attributes are separate from the platform drawable attributes in AppCompatTextHelper
         * above.
         */
        @StyleableRes
        public static final int AppCompatTextView_android_textAppearance = 4788;
        
        @StyleableRes
        public static final int AppCompatTextView_autoSizeMaxTextSize = 4789;
        
        @StyleableRes
        public static final int AppCompatTextView_autoSizeMinTextSize = 4790;
        
        @StyleableRes
        public static final int AppCompatTextView_autoSizePresetSizes = 4791;
        
        @StyleableRes
        public static final int AppCompatTextView_autoSizeStepGranularity = 4792;
        
        @StyleableRes
        public static final int AppCompatTextView_autoSizeTextType = 4793;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableBottomCompat = 4794;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableEndCompat = 4795;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableLeftCompat = 4796;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableRightCompat = 4797;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableStartCompat = 4798;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableTint = 4799;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableTintMode = 4800;
        
        @StyleableRes
        public static final int AppCompatTextView_drawableTopCompat = 4801;
        
        @StyleableRes
        public static final int AppCompatTextView_firstBaselineToTopHeight = 4802;
        
        @StyleableRes
        public static final int AppCompatTextView_fontFamily = 4803;
        
        @StyleableRes
        public static final int AppCompatTextView_fontVariationSettings = 4804;
        
        @StyleableRes
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 4805;
        
        @StyleableRes
        public static final int AppCompatTextView_lineHeight = 4806;
        
        @StyleableRes
        public static final int AppCompatTextView_textAllCaps = 4807;
        
        @StyleableRes
        public static final int AppCompatTextView_textLocale = 4808;
        
        /**
         * The AppCompatTheme group is the largest here. It covers 4809 to 4935, which is 4935 −
         * 4809 + 1 = 127 entries, kept in alphabetical order.
         */
        @StyleableRes
        public static final int AppCompatTheme_actionBarDivider = 4809;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarItemBackground = 4810;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarPopupTheme = 4811;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarSize = 4812;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarSplitStyle = 4813;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarStyle = 4814;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabBarStyle = 4815;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabStyle = 4816;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarTabTextStyle = 4817;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarTheme = 4818;
        
        @StyleableRes
        public static final int AppCompatTheme_actionBarWidgetTheme = 4819;
        
        @StyleableRes
        public static final int AppCompatTheme_actionButtonStyle = 4820;
        
        @StyleableRes
        public static final int AppCompatTheme_actionDropDownStyle = 4821;
        
        @StyleableRes
        public static final int AppCompatTheme_actionMenuTextAppearance = 4822;
        
        @StyleableRes
        public static final int AppCompatTheme_actionMenuTextColor = 4823;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeBackground = 4824;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 4825;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeCloseContentDescription = 4826;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeCloseDrawable = 4827;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeCopyDrawable = 4828;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeCutDrawable = 4829;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeFindDrawable = 4830;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModePasteDrawable = 4831;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModePopupWindowStyle = 4832;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 4833;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeShareDrawable = 4834;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeSplitBackground = 4835;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeStyle = 4836;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeTheme = 4837;
        
        @StyleableRes
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 4838;
        
        @StyleableRes
        public static final int AppCompatTheme_actionOverflowButtonStyle = 4839;
        
        @StyleableRes
        public static final int AppCompatTheme_actionOverflowMenuStyle = 4840;
        
        @StyleableRes
        public static final int AppCompatTheme_activityChooserViewStyle = 4841;
        
        @StyleableRes
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 4842;
        
        @StyleableRes
        public static final int AppCompatTheme_alertDialogCenterButtons = 4843;
        
        @StyleableRes
        public static final int AppCompatTheme_alertDialogStyle = 4844;
        
        @StyleableRes
        public static final int AppCompatTheme_alertDialogTheme = 4845;
        
        /**
         * The two platform attributes sit at 4846 and 4847, where the alphabet puts them among the
         * theme's own attributes. This is unlike AppBarLayout, where the platform attributes come
         * first.
         */
        @StyleableRes
        public static final int AppCompatTheme_android_windowAnimationStyle = 4846;
        
        @StyleableRes
        public static final int AppCompatTheme_android_windowIsFloating = 4847;
        
        @StyleableRes
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 4848;
        
        @StyleableRes
        public static final int AppCompatTheme_borderlessButtonStyle = 4849;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonBarButtonStyle = 4850;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 4851;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 4852;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 4853;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonBarStyle = 4854;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonStyle = 4855;
        
        @StyleableRes
        public static final int AppCompatTheme_buttonStyleSmall = 4856;
        
        @StyleableRes
        public static final int AppCompatTheme_checkboxStyle = 4857;
        
        @StyleableRes
        public static final int AppCompatTheme_checkedTextViewStyle = 4858;
        
        @StyleableRes
        public static final int AppCompatTheme_colorAccent = 4859;
        
        @StyleableRes
        public static final int AppCompatTheme_colorBackgroundFloating = 4860;
        
        @StyleableRes
        public static final int AppCompatTheme_colorButtonNormal = 4861;
        
        @StyleableRes
        public static final int AppCompatTheme_colorControlActivated = 4862;
        
        @StyleableRes
        public static final int AppCompatTheme_colorControlHighlight = 4863;
        
        @StyleableRes
        public static final int AppCompatTheme_colorControlNormal = 4864;
        
        @StyleableRes
        public static final int AppCompatTheme_colorError = 4865;
        
        @StyleableRes
        public static final int AppCompatTheme_colorPrimary = 4866;
        
        @StyleableRes
        public static final int AppCompatTheme_colorPrimaryDark = 4867;
        
        @StyleableRes
        public static final int AppCompatTheme_colorSwitchThumbNormal = 4868;
        
        @StyleableRes
        public static final int AppCompatTheme_controlBackground = 4869;
        
        @StyleableRes
        public static final int AppCompatTheme_dialogCornerRadius = 4870;
        
        @StyleableRes
        public static final int AppCompatTheme_dialogPreferredPadding = 4871;
        
        @StyleableRes
        public static final int AppCompatTheme_dialogTheme = 4872;
        
        @StyleableRes
        public static final int AppCompatTheme_dividerHorizontal = 4873;
        
        @StyleableRes
        public static final int AppCompatTheme_dividerVertical = 4874;
        
        @StyleableRes
        public static final int AppCompatTheme_dropDownListViewStyle = 4875;
        
        @StyleableRes
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 4876;
        
        @StyleableRes
        public static final int AppCompatTheme_editTextBackground = 4877;
        
        @StyleableRes
        public static final int AppCompatTheme_editTextColor = 4878;
        
        @StyleableRes
        public static final int AppCompatTheme_editTextStyle = 4879;
        
        /**
         * AppCompatTheme_homeAsUpIndicator at 4880 and ActionBar_homeAsUpIndicator at 4715 name
         * the same attribute in different groups, with different values.
         */
        @StyleableRes
        public static final int AppCompatTheme_homeAsUpIndicator = 4880;
        
        @StyleableRes
        public static final int AppCompatTheme_imageButtonStyle = 4881;
        
        @StyleableRes
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 4882;
        
        @StyleableRes
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 4883;
        
        @StyleableRes
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 4884;
        
        @StyleableRes
        public static final int AppCompatTheme_listDividerAlertDialog = 4885;
        
        @StyleableRes
        public static final int AppCompatTheme_listMenuViewStyle = 4886;
        
        @StyleableRes
        public static final int AppCompatTheme_listPopupWindowStyle = 4887;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeight = 4888;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 4889;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 4890;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 4891;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 4892;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 4893;
        
        @StyleableRes
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 4894;
        
        @StyleableRes
        public static final int AppCompatTheme_panelBackground = 4895;
        
        @StyleableRes
        public static final int AppCompatTheme_panelMenuListTheme = 4896;
        
        @StyleableRes
        public static final int AppCompatTheme_panelMenuListWidth = 4897;
        
        @StyleableRes
        public static final int AppCompatTheme_popupMenuStyle = 4898;
        
        @StyleableRes
        public static final int AppCompatTheme_popupWindowStyle = 4899;
        
        @StyleableRes
        public static final int AppCompatTheme_radioButtonStyle = 4900;
        
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyle = 4901;
        
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyleIndicator = 4902;
        
        @StyleableRes
        public static final int AppCompatTheme_ratingBarStyleSmall = 4903;
        
        @StyleableRes
        public static final int AppCompatTheme_searchViewStyle = 4904;
        
        @StyleableRes
        public static final int AppCompatTheme_seekBarStyle = 4905;
        
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackground = 4906;
        
        @StyleableRes
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 4907;
        
        @StyleableRes
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 4908;
        
        @StyleableRes
        public static final int AppCompatTheme_spinnerStyle = 4909;
        
        @StyleableRes
        public static final int AppCompatTheme_switchStyle = 4910;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 4911;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceListItem = 4912;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 4913;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceListItemSmall = 4914;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 4915;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 4916;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 4917;
        
        @StyleableRes
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 4918;
        
        @StyleableRes
        public static final int AppCompatTheme_textColorAlertDialogListItem = 4919;
        
        @StyleableRes
        public static final int AppCompatTheme_textColorSearchUrl = 4920;
        
        @StyleableRes
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 4921;
        
        @StyleableRes
        public static final int AppCompatTheme_toolbarStyle = 4922;
        
        @StyleableRes
        public static final int AppCompatTheme_tooltipForegroundColor = 4923;
        
        @StyleableRes
        public static final int AppCompatTheme_tooltipFrameBackground = 4924;
        
        @StyleableRes
        public static final int AppCompatTheme_viewInflaterClass = 4925;
        
        @StyleableRes
        public static final int AppCompatTheme_windowActionBar = 4926;
        
        @StyleableRes
        public static final int AppCompatTheme_windowActionBarOverlay = 4927;
        
        @StyleableRes
        public static final int AppCompatTheme_windowActionModeOverlay = 4928;
        
        @StyleableRes
        public static final int AppCompatTheme_windowFixedHeightMajor = 4929;
        
        @StyleableRes
        public static final int AppCompatTheme_windowFixedHeightMinor = 4930;
        
        @StyleableRes
        public static final int AppCompatTheme_windowFixedWidthMajor = 4931;
        
        @StyleableRes
        public static final int AppCompatTheme_windowFixedWidthMinor = 4932;
        
        @StyleableRes
        public static final int AppCompatTheme_windowMinWidthMajor = 4933;
        
        @StyleableRes
        public static final int AppCompatTheme_windowMinWidthMinor = 4934;
        
        @StyleableRes
        public static final int AppCompatTheme_windowNoTitle = 4935;
        
        /**
         * The Badge group covers 4936 to 4942, seven entries.
         */
        @StyleableRes
        public static final int Badge_backgroundColor = 4936;
        
        @StyleableRes
        public static final int Badge_badgeGravity = 4937;
        
        @StyleableRes
        public static final int Badge_badgeTextColor = 4938;
        
        @StyleableRes
        public static final int Badge_horizontalOffset = 4939;
        
        @StyleableRes
        public static final int Badge_maxCharacterCount = 4940;
        
        @StyleableRes
        public static final int Badge_number = 4941;
        
        @StyleableRes
        public static final int Badge_verticalOffset = 4942;
        
        /**
         * The BaseProgressIndicator group starts at 4943 with a platform attribute. The last
         * field, indicatorColor at 4945, is the highest value in the class.
         */
        @StyleableRes
        public static final int BaseProgressIndicator_android_indeterminate = 4943;
        
        @StyleableRes
        public static final int BaseProgressIndicator_hideAnimationBehavior = 4944;
        
        @StyleableRes
        public static final int BaseProgressIndicator_indicatorColor = 4945;
        
    }
}
