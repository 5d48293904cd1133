/*
 * Maps resource names to fixed int constants, one nested holder class per resource kind, so other
 * code can refer to a resource by name, as in R2.string.cancel or R2.id.chip. There are no methods
 * and no mutable state. Every field is a static final int set from a literal, so javac copies the
 * number into each class that reads it: editing a value here has no effect on those classes until
 * they are recompiled too. The androidx.annotation imports are type markers only; Android lint
 * uses them to flag a number of one kind passed where another kind is expected. The value ranges
 * of the nested classes do not overlap, so a number also tells which kind it belongs to.
 */
package com.zalvoza.basekit;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

// Resource constants of com.zalvoza.basekit, one nested class per resource type: styleable,
// style, string, plurals, layout, integer, id, drawable, dimen, color, array, anim and attr.
public final class R2 {
    /**
     * Styleable constants span 4700 to 6389, the highest range here, sitting above style's top
     * value of 4026. Each name is a group prefix, an underscore and an attribute name. A prefix
     * may itself contain underscores, as AppBarLayout_Layout does, so do not split a name at its
     * first underscore. Within a group the numbers rise by one per entry, so the group size is
     * last minus first plus one.
     */
    public static final class styleable {
        
        
        
        /**
         * The ActionBar group runs from 4700 to 4728, which is 29 entries, and 4700 is the lowest
         * styleable value. Its attribute names line up with the Toolbar group further down, but
         * the numbers differ. For example, ActionBar_popupTheme is 4722 while Toolbar_popupTheme
         * is 6317, so each group must be read with its own constants.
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
        
        /**
         * ActionBar_height (4713) and ActionMode_height (4734) name the same attribute under two
         * groups. The numbers are 21 apart, and one cannot stand in for the other.
         */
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
         * The ActionBarLayout group has a single entry, and its value comes directly after
         * ActionBar_titleTextStyle (4728). All of the ActionBar entries are numbered before this
         * group, whose name extends "ActionBar".
         */
        @StyleableRes
        public static final int ActionBarLayout_android_layout_gravity = 4729;
        
        /**
         * A single-entry group. Its value, 4730, falls between ActionBarLayout (4729) and
         * ActionMode (4731).
         */
        @StyleableRes
        public static final int ActionMenuItemView_android_minWidth = 4730;
        
        /**
         * The ActionMode group runs from 4731 to 4736, six entries. It reuses five attribute names
         * from ActionBar with fresh numbers, for example background at 4700 there and 4731 here.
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
         * The ActivityChooserView group has two entries, 4737 and 4738.
         */
        @StyleableRes
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4737;
        
        @StyleableRes
        public static final int ActivityChooserView_initialActivityCount = 4738;
        
        /**
         * The AlertDialog group runs from 4739 to 4746, eight entries. Its one android_-prefixed
         * entry comes first because "android_layout" sorts before "buttonIconDimen".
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
         * The AnimatedStateListDrawableCompat group runs from 4747 to 4752, six android_ entries.
         * The same six attribute names appear under StateListDrawable from 6082 to 6087, each
         * exactly 1335 higher: constantSize is 4747 here and 6082 there.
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
         * The AnimatedStateListDrawableItem group holds two entries, 4753 and 4754.
         * StateListDrawableItem has only the drawable entry, at 6088.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_drawable = 4753;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableItem_android_id = 4754;
        
        /**
         * The AnimatedStateListDrawableTransition group runs from 4755 to 4758, four entries, in
         * the text order drawable, fromId, reversible, toId.
         */
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4755;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4756;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4757;
        
        @StyleableRes
        public static final int AnimatedStateListDrawableTransition_android_toId = 4758;
        
        /**
         * The AppBarLayout group runs from 4759 to 4766, eight entries. Its three android_ entries
         * come first because "android_" sorts before "elevation".
         */
        @StyleableRes
        public static final int AppBarLayout_android_background = 4759;
        
        @StyleableRes
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4760;
        
        @StyleableRes
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4761;
        
        /**
         * AppBarLayout_elevation (4762) is a separate number from the elevation entries of
         * BottomAppBar (4953), BottomNavigationView (4964) and SnackbarLayout (6064), even though
         * the attribute name is the same.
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
         * The AppBarLayoutStates group runs from 4767 to 4770 and is numbered between AppBarLayout
         * and AppBarLayout_Layout. This matches character order: 'S' (83) sorts before '_' (95).
         * The attr class also has state_collapsed and its siblings, at 846 to 850.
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
         * The AppBarLayout_Layout group holds two entries, 4771 and 4772, and is the last of the
         * three AppBarLayout groups.
         */
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4771;
        
        @StyleableRes
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4772;
        
        /**
         * The AppCompatImageView group runs from 4773 to 4776, four entries. Its tint and tintMode
         * entries are distinct from the attr constants tint (953) and tintMode (954).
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
         * The AppCompatSeekBar group runs from 4777 to 4780, four entries. The three tickMark
         * entries follow android_thumb.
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
         * The AppCompatTextHelper group runs from 4781 to 4787, seven android_ entries. The six
         * drawable sides are in text order, Bottom to Top, followed by textAppearance.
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
         * The AppCompatTextView group runs from 4788 to 4808, 21 entries. The entry
         * android_textAppearance (4788) has a different number from
         * AppCompatTextHelper_android_textAppearance (4787), one below it.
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
        
        /**
         * The drawable*Compat and drawableTint entries span 4794 to 4801. drawableTint and
         * drawableTintMode (4799, 4800) fall between drawableStartCompat and drawableTopCompat
         * because "Ti" sorts before "To".
         */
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
         * The AppCompatTheme group runs from 4809 to 4935, 127 entries, the largest group here.
         * The Theme group further down repeats many of its names with other numbers:
         * actionBarDivider is 4809 here and 6214 there.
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
        
        /**
         * The actionMode* entries run from 4824 to 4838, fifteen in all. actionModeTheme (4837)
         * sits between actionModeStyle and actionModeWebSearchDrawable in text order.
         */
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
         * The two android_ entries sit in the middle of the group, not at its start. Their place
         * follows text order: alertDialogTheme, android_windowAnimationStyle,
         * autoCompleteTextViewStyle, since 'l' < 'n' < 'u'.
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
        
        /**
         * The color* entries run from 4859 to 4868, ten in all. colorError (4865) sits between
         * colorControlNormal and colorPrimary in text order.
         */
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
         * AppCompatTheme_homeAsUpIndicator (4880) and ActionBar_homeAsUpIndicator (4715) share an
         * attribute name, but each is valid only for its own group.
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
        
        /**
         * The listPreferredItem* entries run from 4888 to 4894. Height, HeightLarge and
         * HeightSmall come before the four Padding entries because 'H' sorts before 'P'.
         */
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
        
        /**
         * The window* entries close the group, running from 4926 to 4935, ten in all.
         */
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
        
        /**
         * windowNoTitle (4935) is the last AppCompatTheme entry, and Badge starts at the very next
         * value, 4936.
         */
        @StyleableRes
        public static final int AppCompatTheme_windowNoTitle = 4935;
        
        /**
         * The Badge group runs from 4936 to 4942, seven entries. Badge_backgroundColor is the
         * first entry and has a different number from every background entry in other groups.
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
         * The BaseProgressIndicator group runs from 4943 to 4951, nine entries. Its trackColor
         * (4949) is a different number from Slider_trackColor (6045) and from the attr trackColor
         * (978).
         */
        @StyleableRes
        public static final int BaseProgressIndicator_android_indeterminate = 4943;
        
        @StyleableRes
        public static final int BaseProgressIndicator_hideAnimationBehavior = 4944;
        
        @StyleableRes
        public static final int BaseProgressIndicator_indicatorColor = 4945;

        @StyleableRes
        public static final int BaseProgressIndicator_minHideDelay = 4946;

        @StyleableRes
        public static final int BaseProgressIndicator_showAnimationBehavior = 4947;

        @StyleableRes
        public static final int BaseProgressIndicator_showDelay = 4948;

        @StyleableRes
        public static final int BaseProgressIndicator_trackColor = 4949;

        @StyleableRes
        public static final int BaseProgressIndicator_trackCornerRadius = 4950;

        @StyleableRes
        public static final int BaseProgressIndicator_trackThickness = 4951;

        /**
         * The BottomAppBar group runs from 4952 to 4962, eleven entries. The six fab* entries are
         * contiguous, from 4954 to 4958.
         */
        @StyleableRes
        public static final int BottomAppBar_backgroundTint = 4952;

        @StyleableRes
        public static final int BottomAppBar_elevation = 4953;

        @StyleableRes
        public static final int BottomAppBar_fabAlignmentMode = 4954;

        @StyleableRes
        public static final int BottomAppBar_fabAnimationMode = 4955;

        @StyleableRes
        public static final int BottomAppBar_fabCradleMargin = 4956;

        @StyleableRes
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4957;

        @StyleableRes
        public static final int BottomAppBar_fabCradleVerticalOffset = 4958;

        @StyleableRes
        public static final int BottomAppBar_hideOnScroll = 4959;

        @StyleableRes
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 4960;

        @StyleableRes
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 4961;

        @StyleableRes
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 4962;

        /**
         * The BottomNavigationView group runs from 4963 to 4974, twelve entries. The seven item*
         * entries are contiguous, from 4965 to 4972.
         */
        @StyleableRes
        public static final int BottomNavigationView_backgroundTint = 4963;

        @StyleableRes
        public static final int BottomNavigationView_elevation = 4964;

        @StyleableRes
        public static final int BottomNavigationView_itemBackground = 4965;

        @StyleableRes
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 4966;

        @StyleableRes
        public static final int BottomNavigationView_itemIconSize = 4967;

        @StyleableRes
        public static final int BottomNavigationView_itemIconTint = 4968;

        @StyleableRes
        public static final int BottomNavigationView_itemRippleColor = 4969;

        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceActive = 4970;

        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceInactive = 4971;

        @StyleableRes
        public static final int BottomNavigationView_itemTextColor = 4972;

        @StyleableRes
        public static final int BottomNavigationView_labelVisibilityMode = 4973;

        @StyleableRes
        public static final int BottomNavigationView_menu = 4974;

        /**
         * The BottomSheetBehavior_Layout group runs from 4975 to 4987, thirteen entries. The lone
         * android_ entry leads, then backgroundTint, then the eight behavior_* entries from 4977
         * to 4984.
         */
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_elevation = 4975;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_backgroundTint = 4976;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 4977;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 4978;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4979;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 4980;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 4981;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4982;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 4983;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4984;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 4985;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 4986;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 4987;

        /**
         * The ButtonBarLayout group has a single entry, 4988.
         */
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 4988;

        /**
         * The CalendarLayout group runs from 4989 to 4992, four entries, and is numbered before
         * CalendarView because 'L' sorts before 'V'.
         */
        @StyleableRes
        public static final int CalendarLayout_calendar_content_view_id = 4989;

        @StyleableRes
        public static final int CalendarLayout_calendar_show_mode = 4990;

        @StyleableRes
        public static final int CalendarLayout_default_status = 4991;

        @StyleableRes
        public static final int CalendarLayout_gesture_mode = 4992;

        @StyleableRes
        public static final int CalendarView_calendar_height = 4993;

        @StyleableRes
        public static final int CalendarView_calendar_match_parent = 4994;

        @StyleableRes
        public static final int CalendarView_calendar_padding = 4995;

        @StyleableRes
        public static final int CalendarView_current_day_lunar_text_color = 4996;

        @StyleableRes
        public static final int CalendarView_current_day_text_color = 4997;

        @StyleableRes
        public static final int CalendarView_current_month_lunar_text_color = 4998;

        @StyleableRes
        public static final int CalendarView_current_month_text_color = 4999;

        @StyleableRes
        public static final int CalendarView_day_text_size = 5000;

        @StyleableRes
        public static final int CalendarView_lunar_text_size = 5001;

        /**
         * max_multi_select_size (5002) comes before max_select_range (5003) in text order ('m' <
         * 's'). The min_* entries follow at 5007 to 5010 because "max" < "min".
         */
        @StyleableRes
        public static final int CalendarView_max_multi_select_size = 5002;

        @StyleableRes
        public static final int CalendarView_max_select_range = 5003;

        @StyleableRes
        public static final int CalendarView_max_year = 5004;

        @StyleableRes
        public static final int CalendarView_max_year_day = 5005;

        @StyleableRes
        public static final int CalendarView_max_year_month = 5006;

        @StyleableRes
        public static final int CalendarView_min_select_range = 5007;

        @StyleableRes
        public static final int CalendarView_min_year = 5008;

        @StyleableRes
        public static final int CalendarView_min_year_day = 5009;

        @StyleableRes
        public static final int CalendarView_min_year_month = 5010;

        /**
         * The month_view entries run from 5011 to 5013. "month_view" is a prefix of the two names
         * after it, so it is numbered first.
         */
        @StyleableRes
        public static final int CalendarView_month_view = 5011;

        @StyleableRes
        public static final int CalendarView_month_view_scrollable = 5012;

        @StyleableRes
        public static final int CalendarView_month_view_show_mode = 5013;

        @StyleableRes
        public static final int CalendarView_other_month_lunar_text_color = 5014;

        @StyleableRes
        public static final int CalendarView_other_month_text_color = 5015;

        @StyleableRes
        public static final int CalendarView_scheme_lunar_text_color = 5016;

        @StyleableRes
        public static final int CalendarView_scheme_month_text_color = 5017;

        @StyleableRes
        public static final int CalendarView_scheme_text = 5018;

        @StyleableRes
        public static final int CalendarView_scheme_text_color = 5019;

        @StyleableRes
        public static final int CalendarView_scheme_theme_color = 5020;

        @StyleableRes
        public static final int CalendarView_select_mode = 5021;

        @StyleableRes
        public static final int CalendarView_selected_lunar_text_color = 5022;

        @StyleableRes
        public static final int CalendarView_selected_text_color = 5023;

        @StyleableRes
        public static final int CalendarView_selected_theme_color = 5024;

        /**
         * The week_* entries run from 5025 to 5034, ten in all. Each is exactly 4016 above the
         * attr of the same name: week_start_with is 5030 here and 1014 in the attr class.
         */
        @StyleableRes
        public static final int CalendarView_week_background = 5025;

        @StyleableRes
        public static final int CalendarView_week_bar_height = 5026;

        @StyleableRes
        public static final int CalendarView_week_bar_view = 5027;

        @StyleableRes
        public static final int CalendarView_week_line_background = 5028;

        @StyleableRes
        public static final int CalendarView_week_line_margin = 5029;

        @StyleableRes
        public static final int CalendarView_week_start_with = 5030;

        @StyleableRes
        public static final int CalendarView_week_text_color = 5031;

        @StyleableRes
        public static final int CalendarView_week_text_size = 5032;

        @StyleableRes
        public static final int CalendarView_week_view = 5033;

        @StyleableRes
        public static final int CalendarView_week_view_scrollable = 5034;

        /**
         * The year_view* entries run from 5035 to 5051, seventeen in all. Each is exactly 4003
         * above its attr counterpart: year_view_background is 5036 here and 1033 there.
         */
        @StyleableRes
        public static final int CalendarView_year_view = 5035;

        @StyleableRes
        public static final int CalendarView_year_view_background = 5036;

        @StyleableRes
        public static final int CalendarView_year_view_current_day_text_color = 5037;

        @StyleableRes
        public static final int CalendarView_year_view_day_text_color = 5038;

        @StyleableRes
        public static final int CalendarView_year_view_day_text_size = 5039;

        @StyleableRes
        public static final int CalendarView_year_view_month_height = 5040;

        @StyleableRes
        public static final int CalendarView_year_view_month_margin_bottom = 5041;

        @StyleableRes
        public static final int CalendarView_year_view_month_margin_top = 5042;

        @StyleableRes
        public static final int CalendarView_year_view_month_text_color = 5043;

        @StyleableRes
        public static final int CalendarView_year_view_month_text_size = 5044;

        @StyleableRes
        public static final int CalendarView_year_view_padding = 5045;

        @StyleableRes
        public static final int CalendarView_year_view_scheme_color = 5046;

        @StyleableRes
        public static final int CalendarView_year_view_scrollable = 5047;

        @StyleableRes
        public static final int CalendarView_year_view_select_text_color = 5048;

        @StyleableRes
        public static final int CalendarView_year_view_week_height = 5049;

        @StyleableRes
        public static final int CalendarView_year_view_week_text_color = 5050;

        @StyleableRes
        public static final int CalendarView_year_view_week_text_size = 5051;

        /**
         * The CardView group runs from 5052 to 5064, thirteen entries. Its two android_ entries
         * come first, then card*, then the five contentPadding* entries.
         */
        @StyleableRes
        public static final int CardView_android_minHeight = 5052;

        @StyleableRes
        public static final int CardView_android_minWidth = 5053;

        @StyleableRes
        public static final int CardView_cardBackgroundColor = 5054;

        @StyleableRes
        public static final int CardView_cardCornerRadius = 5055;

        @StyleableRes
        public static final int CardView_cardElevation = 5056;

        @StyleableRes
        public static final int CardView_cardMaxElevation = 5057;

        @StyleableRes
        public static final int CardView_cardPreventCornerOverlap = 5058;

        @StyleableRes
        public static final int CardView_cardUseCompatPadding = 5059;

        /**
         * CardView_contentPadding (5060) is a different number from
         * ShapeableImageView_contentPadding (6013).
         */
        @StyleableRes
        public static final int CardView_contentPadding = 5060;

        @StyleableRes
        public static final int CardView_contentPaddingBottom = 5061;

        @StyleableRes
        public static final int CardView_contentPaddingLeft = 5062;

        @StyleableRes
        public static final int CardView_contentPaddingRight = 5063;

        @StyleableRes
        public static final int CardView_contentPaddingTop = 5064;

        /**
         * The Chip group runs from 5065 to 5106, 42 entries. Its seven android_ entries lead, from
         * 5065 to 5071.
         */
        @StyleableRes
        public static final int Chip_android_checkable = 5065;

        @StyleableRes
        public static final int Chip_android_ellipsize = 5066;

        @StyleableRes
        public static final int Chip_android_maxWidth = 5067;

        @StyleableRes
        public static final int Chip_android_text = 5068;

        @StyleableRes
        public static final int Chip_android_textAppearance = 5069;

        @StyleableRes
        public static final int Chip_android_textColor = 5070;

        @StyleableRes
        public static final int Chip_android_textSize = 5071;

        /**
         * The checkedIcon* entries run from 5072 to 5075 and come before the chip* entries because
         * "che" sorts before "chi".
         */
        @StyleableRes
        public static final int Chip_checkedIcon = 5072;

        @StyleableRes
        public static final int Chip_checkedIconEnabled = 5073;

        @StyleableRes
        public static final int Chip_checkedIconTint = 5074;

        @StyleableRes
        public static final int Chip_checkedIconVisible = 5075;

        @StyleableRes
        public static final int Chip_chipBackgroundColor = 5076;

        @StyleableRes
        public static final int Chip_chipCornerRadius = 5077;

        @StyleableRes
        public static final int Chip_chipEndPadding = 5078;

        @StyleableRes
        public static final int Chip_chipIcon = 5079;

        @StyleableRes
        public static final int Chip_chipIconEnabled = 5080;

        @StyleableRes
        public static final int Chip_chipIconSize = 5081;

        @StyleableRes
        public static final int Chip_chipIconTint = 5082;

        @StyleableRes
        public static final int Chip_chipIconVisible = 5083;

        @StyleableRes
        public static final int Chip_chipMinHeight = 5084;

        @StyleableRes
        public static final int Chip_chipMinTouchTargetSize = 5085;

        @StyleableRes
        public static final int Chip_chipStartPadding = 5086;

        @StyleableRes
        public static final int Chip_chipStrokeColor = 5087;

        @StyleableRes
        public static final int Chip_chipStrokeWidth = 5088;

        @StyleableRes
        public static final int Chip_chipSurfaceColor = 5089;

        /**
         * The closeIcon* entries run from 5090 to 5096, seven in all. Chip_closeIcon (5090) is a
         * different number from SearchView_closeIcon (5990).
         */
        @StyleableRes
        public static final int Chip_closeIcon = 5090;

        @StyleableRes
        public static final int Chip_closeIconEnabled = 5091;

        @StyleableRes
        public static final int Chip_closeIconEndPadding = 5092;

        @StyleableRes
        public static final int Chip_closeIconSize = 5093;

        @StyleableRes
        public static final int Chip_closeIconStartPadding = 5094;

        @StyleableRes
        public static final int Chip_closeIconTint = 5095;

        @StyleableRes
        public static final int Chip_closeIconVisible = 5096;

        @StyleableRes
        public static final int Chip_ensureMinTouchTargetSize = 5097;

        @StyleableRes
        public static final int Chip_hideMotionSpec = 5098;

        @StyleableRes
        public static final int Chip_iconEndPadding = 5099;

        @StyleableRes
        public static final int Chip_iconStartPadding = 5100;

        @StyleableRes
        public static final int Chip_rippleColor = 5101;

        @StyleableRes
        public static final int Chip_shapeAppearance = 5102;

        @StyleableRes
        public static final int Chip_shapeAppearanceOverlay = 5103;

        @StyleableRes
        public static final int Chip_showMotionSpec = 5104;

        @StyleableRes
        public static final int Chip_textEndPadding = 5105;

        @StyleableRes
        public static final int Chip_textStartPadding = 5106;

        /**
         * The ChipGroup group runs from 5107 to 5113, seven entries. Its singleSelection (5113) is
         * a different number from the attr singleSelection (825).
         */
        @StyleableRes
        public static final int ChipGroup_checkedChip = 5107;

        @StyleableRes
        public static final int ChipGroup_chipSpacing = 5108;

        @StyleableRes
        public static final int ChipGroup_chipSpacingHorizontal = 5109;

        @StyleableRes
        public static final int ChipGroup_chipSpacingVertical = 5110;

        @StyleableRes
        public static final int ChipGroup_selectionRequired = 5111;

        @StyleableRes
        public static final int ChipGroup_singleLine = 5112;

        @StyleableRes
        public static final int ChipGroup_singleSelection = 5113;

        /**
         * The CircularProgressIndicator group runs from 5114 to 5116, three entries.
         */
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 5114;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset = 5115;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize = 5116;

        /**
         * The ClockFaceView group holds two entries, 5117 and 5118.
         */
        @StyleableRes
        public static final int ClockFaceView_clockFaceBackgroundColor = 5117;

        @StyleableRes
        public static final int ClockFaceView_clockNumberTextColor = 5118;

        /**
         * The ClockHandView group runs from 5119 to 5121, three entries. Its materialCircleRadius
         * (5120) has a different number from RadialViewGroup_materialCircleRadius (5963).
         */
        @StyleableRes
        public static final int ClockHandView_clockHandColor = 5119;

        @StyleableRes
        public static final int ClockHandView_materialCircleRadius = 5120;

        @StyleableRes
        public static final int ClockHandView_selectorSize = 5121;

        /**
         * The CollapsingToolbarLayout group runs from 5122 to 5138, seventeen entries. The five
         * expandedTitleMargin* entries are contiguous, from 5126 to 5130.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5122;

        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5123;

        @StyleableRes
        public static final int CollapsingToolbarLayout_contentScrim = 5124;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 5125;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 5126;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5127;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5128;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5129;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5130;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5131;

        @StyleableRes
        public static final int CollapsingToolbarLayout_maxLines = 5132;

        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5133;

        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5134;

        @StyleableRes
        public static final int CollapsingToolbarLayout_statusBarScrim = 5135;

        @StyleableRes
        public static final int CollapsingToolbarLayout_title = 5136;

        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled = 5137;

        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId = 5138;

        /**
         * The CollapsingToolbarLayout_Layout group holds two entries, 5139 and 5140. Their names
         * use lowercase layout_ after the group prefix.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5139;

        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5140;

        /**
         * The ColorStateListItem group runs from 5141 to 5143, three entries. alpha (5141) comes
         * before android_alpha (5142) because "al" sorts before "an".
         */
        @StyleableRes
        public static final int ColorStateListItem_alpha = 5141;

        @StyleableRes
        public static final int ColorStateListItem_android_alpha = 5142;

        @StyleableRes
        public static final int ColorStateListItem_android_color = 5143;

        /**
         * The CompatTextView group has a single entry, 5144. It has a different number from
         * AppCompatTextView_textAllCaps (4807) and from TextAppearance_textAllCaps (6148).
         */
        @StyleableRes
        public static final int CompatTextView_textAllCaps = 5144;

        /**
         * The CompoundButton group runs from 5145 to 5148, four entries, with android_button
         * first.
         */
        @StyleableRes
        public static final int CompoundButton_android_button = 5145;

        @StyleableRes
        public static final int CompoundButton_buttonCompat = 5146;

        @StyleableRes
        public static final int CompoundButton_buttonTint = 5147;

        @StyleableRes
        public static final int CompoundButton_buttonTintMode = 5148;

        /**
         * The ConstraintLayout_Layout group starts at 5258 and runs to 5306, 49 entries. The first
         * fourteen, up to 5271, are android_ attributes.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_elevation = 5258;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxHeight = 5259;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxWidth = 5260;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minHeight = 5261;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minWidth = 5262;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_orientation = 5263;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_padding = 5264;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingBottom = 5265;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingEnd = 5266;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingLeft = 5267;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingRight = 5268;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingStart = 5269;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingTop = 5270;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_visibility = 5271;

        /**
         * The three barrier* entries run from 5272 to 5274. chainUseRtl and constraintSet follow
         * at 5275 and 5276.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5272;

        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection = 5273;

        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierMargin = 5274;

        @StyleableRes
        public static final int ConstraintLayout_Layout_chainUseRtl = 5275;

        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 5276;

        /**
         * constraint_referenced_ids (5277) follows constraintSet (5276) because 'S' (83) sorts
         * before '_' (95).
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5277;

        /**
         * The flow_* entries run from 5278 to 5295, eighteen in all, in text order of their
         * suffixes.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 5278;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 5279;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 5280;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 5281;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 5282;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 5283;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 5284;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 5285;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 5286;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 5287;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 5288;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 5289;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 5290;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 5291;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalBias = 5292;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalGap = 5293;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 5294;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_wrapMode = 5295;

        /**
         * layoutDescription (5296) sorts before layout_constrainedHeight (5297) because 'D' (68)
         * sorts before '_' (95).
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layoutDescription = 5296;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5297;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5298;

        /**
         * The layout_constraint* entries start here at 5299. Each side has a _creator entry before
         * its _to* entries.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5299;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5300;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5301;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5302;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5303;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 5304;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5305;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5306;

        /**
         * The PropertySet group has a single entry, 5962. It is distinct from the attr
         * visibilityMode (1001).
         */
        @StyleableRes
        public static final int PropertySet_visibilityMode = 5962;
        @StyleableRes
        public static final int RadialViewGroup_materialCircleRadius = 5963;
        /**
         * The RangeSlider group holds two entries, 5964 and 5965. RangeSlider_values is distinct
         * from the attr values (998).
         */
        @StyleableRes
        public static final int RangeSlider_minSeparation = 5964;
        @StyleableRes
        public static final int RangeSlider_values = 5965;
        /**
         * The RecycleListView group holds two entries, 5966 and 5967, numbered before RecyclerView
         * because "Recycle" plus 'L' sorts before "Recycle" plus 'r'.
         */
        @StyleableRes
        public static final int RecycleListView_paddingBottomNoButtons = 5966;
        @StyleableRes
        public static final int RecycleListView_paddingTopNoTitle = 5967;
        /**
         * The RecyclerView group runs from 5968 to 5979, twelve entries. Its spanCount (5978) and
         * stackFromEnd (5979) are separate from the attr values 831 and 838.
         */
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
        /**
         * The ScrimInsetsFrameLayout group has a single entry, 5980.
         */
        @StyleableRes
        public static final int ScrimInsetsFrameLayout_insetForeground = 5980;
        /**
         * The ScrollBar group runs from 5981 to 5984, four entries, each with the sb_ prefix as it
         * stands.
         */
        @StyleableRes
        public static final int ScrollBar_sb_handlerColor = 5981;
        @StyleableRes
        public static final int ScrollBar_sb_horizontal = 5982;
        @StyleableRes
        public static final int ScrollBar_sb_indicatorColor = 5983;
        @StyleableRes
        public static final int ScrollBar_sb_indicatorTextColor = 5984;
        /**
         * The ScrollingViewBehavior_Layout group has a single entry, 5985.
         */
        @StyleableRes
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 5985;
        /**
         * The SearchView group runs from 5986 to 6002, seventeen entries. Four android_ entries
         * lead, from 5986 to 5989.
         */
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
        /**
         * The ShapeAppearance group runs from 6003 to 6012, ten entries. The five cornerFamily*
         * entries come before the five cornerSize* entries because 'F' sorts before 'S'.
         */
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
        /**
         * The ShapeableImageView group runs from 6013 to 6023, eleven entries. Its shapeAppearance
         * (6020) differs from Chip_shapeAppearance (5102) and from TextInputLayout_shapeAppearance
         * (6204).
         */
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
        /**
         * The SignInButton group runs from 6024 to 6026, three entries.
         */
        @StyleableRes
        public static final int SignInButton_buttonSize = 6024;
        @StyleableRes
        public static final int SignInButton_colorScheme = 6025;
        @StyleableRes
        public static final int SignInButton_scopeUris = 6026;
        /**
         * The Slider group runs from 6027 to 6048, 22 entries. Its five android_ entries run from
         * 6027 to 6031, before halo* and the rest.
         */
        @StyleableRes
        public static final int Slider_android_enabled = 6027;
        @StyleableRes
        public static final int Slider_android_stepSize = 6028;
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
        /**
         * The three tickColor* entries run from 6041 to 6043. "tickColor" is a prefix of the other
         * two names, so it comes first.
         */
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
        /**
         * The SmoothCheckBox group runs from 6049 to 6054, six entries. Its stroke_width (6054) is
         * separate from the attr stroke_width (856).
         */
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
        /**
         * The Snackbar group runs from 6055 to 6057, three entries, and is numbered before
         * SnackbarLayout, whose name extends "Snackbar".
         */
        @StyleableRes
        public static final int Snackbar_snackbarButtonStyle = 6055;
        @StyleableRes
        public static final int Snackbar_snackbarStyle = 6056;
        @StyleableRes
        public static final int Snackbar_snackbarTextViewStyle = 6057;
        /**
         * The SnackbarLayout group runs from 6058 to 6065, eight entries.
         */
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
        /**
         * The Spinner group runs from 6066 to 6079, fourteen entries. Its nine android_ entries
         * run from 6066 to 6074.
         */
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
         * Spinner_android_prompt (6074) and Spinner_prompt (6078) are two separate entries in the
         * same group: the android_ form is numbered with the other android_ entries.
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
         * The State group holds two entries, 6080 and 6081. It is followed by StateListDrawable,
         * StateListDrawableItem and StateSet, in the text order "State" < "StateL" < "StateS".
         */
        @StyleableRes
        public static final int State_android_id = 6080;
        @StyleableRes
        public static final int State_constraints = 6081;
        /**
         * The StateListDrawable group runs from 6082 to 6087. Each entry is 1335 above the
         * AnimatedStateListDrawableCompat entry of the same name, for example dither at 4748 and
         * 6083.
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
        /**
         * The StateListDrawableItem group has a single entry, 6088.
         */
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 6088;
        /**
         * The StateSet group has a single entry, 6089.
         */
        @StyleableRes
        public static final int StateSet_defaultState = 6089;
        /**
         * The SwitchCompat group runs from 6090 to 6103, fourteen entries. Its three android_
         * entries come first.
         */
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
        /**
         * The SwitchMaterial group has a single entry, 6104. It is distinct from the attr
         * useMaterialThemeColors (997).
         */
        @StyleableRes
        public static final int SwitchMaterial_useMaterialThemeColors = 6104;
        /**
         * The TabItem group runs from 6105 to 6107, three entries.
         */
        @StyleableRes
        public static final int TabItem_android_icon = 6105;
        @StyleableRes
        public static final int TabItem_android_layout = 6106;
        @StyleableRes
        public static final int TabItem_android_text = 6107;
        /**
         * The TabLayout group runs from 6108 to 6133, 26 entries. Its tabBackground (6108) is
         * separate from the attr tabBackground (871).
         */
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
        /**
         * The tabIndicator* entries run from 6113 to 6119, seven in all. tabIndicator comes first
         * because it is a prefix of the rest.
         */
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
         * The TextAppearance group runs from 6134 to 6149, sixteen entries. Twelve android_
         * entries, up to 6145, come before the four unprefixed ones.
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
         * The TextInputEditText group has a single entry, 6150. It is separate from the attr
         * textInputLayoutFocusedRectEnabled (928).
         */
        @StyleableRes
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6150;
        /**
         * The TextInputLayout group runs from 6151 to 6213, 63 entries, the second largest group
         * shown.
         */
        @StyleableRes
        public static final int TextInputLayout_android_enabled = 6151;
        @StyleableRes
        public static final int TextInputLayout_android_hint = 6152;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 6153;
        /**
         * The box* entries run from 6154 to 6164, eleven in all. The four boxCornerRadius* entries
         * are contiguous, from 6157 to 6160.
         */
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
        /**
         * The counter* entries run from 6165 to 6170, six in all.
         */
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
        /**
         * The endIcon* entries run from 6171 to 6176, six in all. They mirror the startIcon*
         * entries at 6206 to 6210, which have one fewer because there is no startIconMode.
         */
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
        /**
         * The error* entries run from 6177 to 6183, seven in all.
         */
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
        /**
         * The passwordToggle* entries run from 6193 to 6197, five in all.
         */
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
        /**
         * The prefixText* entries run from 6201 to 6203, and the matching suffixText* entries run
         * from 6211 to 6213.
         */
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
         * The Theme group runs from 6214 to 6296, 83 entries. It is declared in two runs: twelve
         * entries here, up to 6225, and 71 more from 6226.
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
         * The ThemeEnforcement group runs from 6297 to 6299. It is declared between
         * Theme_actionButtonStyle (6225) and Theme_actionDropDownStyle (6226), but numbered after
         * the last Theme entry (6296). Field order in a Java class does not affect constant
         * values, so moving these lines is harmless, while changing a number is not.
         */
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 6297;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 6298;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 6299;

        /**
         * The Theme numbering resumes here at 6226, one above Theme_actionButtonStyle.
         */
        @StyleableRes
        public static final int Theme_actionDropDownStyle = 6226;
        @StyleableRes
        public static final int Theme_actionMenuTextAppearance = 6227;
        @StyleableRes
        public static final int Theme_actionMenuTextColor = 6228;
        @StyleableRes
        public static final int Theme_actionModeBackground = 6229;
        @StyleableRes
        public static final int Theme_actionModeCloseButtonStyle = 6230;
        @StyleableRes
        public static final int Theme_actionModeCloseDrawable = 6231;
        @StyleableRes
        public static final int Theme_actionModeCopyDrawable = 6232;
        @StyleableRes
        public static final int Theme_actionModeCutDrawable = 6233;
        @StyleableRes
        public static final int Theme_actionModeFindDrawable = 6234;
        @StyleableRes
        public static final int Theme_actionModePasteDrawable = 6235;
        @StyleableRes
        public static final int Theme_actionModePopupWindowStyle = 6236;
        @StyleableRes
        public static final int Theme_actionModeSelectAllDrawable = 6237;
        @StyleableRes
        public static final int Theme_actionModeShareDrawable = 6238;
        @StyleableRes
        public static final int Theme_actionModeSplitBackground = 6239;
        @StyleableRes
        public static final int Theme_actionModeStyle = 6240;
        @StyleableRes
        public static final int Theme_actionModeWebSearchDrawable = 6241;
        @StyleableRes
        public static final int Theme_actionOverflowButtonStyle = 6242;
        @StyleableRes
        public static final int Theme_actionOverflowMenuStyle = 6243;
        @StyleableRes
        public static final int Theme_activityChooserViewStyle = 6244;
        /**
         * Theme_android_windowIsFloating (6245) and AppCompatTheme_android_windowIsFloating (4847)
         * are the same attribute under two groups, with numbers 1398 apart.
         */
        @StyleableRes
        public static final int Theme_android_windowIsFloating = 6245;
        @StyleableRes
        public static final int Theme_buttonBarButtonStyle = 6246;
        @StyleableRes
        public static final int Theme_buttonBarStyle = 6247;
        @StyleableRes
        public static final int Theme_colorAccent = 6248;
        @StyleableRes
        public static final int Theme_colorButtonNormal = 6249;
        @StyleableRes
        public static final int Theme_colorControlActivated = 6250;
        @StyleableRes
        public static final int Theme_colorControlHighlight = 6251;
        @StyleableRes
        public static final int Theme_colorControlNormal = 6252;
        @StyleableRes
        public static final int Theme_colorPrimary = 6253;
        @StyleableRes
        public static final int Theme_colorPrimaryDark = 6254;
        @StyleableRes
        public static final int Theme_colorSwitchThumbNormal = 6255;
        @StyleableRes
        public static final int Theme_dividerHorizontal = 6256;
        @StyleableRes
        public static final int Theme_dividerVertical = 6257;
        @StyleableRes
        public static final int Theme_dropDownListViewStyle = 6258;
        @StyleableRes
        public static final int Theme_dropdownListPreferredItemHeight = 6259;
        @StyleableRes
        public static final int Theme_editTextBackground = 6260;
        @StyleableRes
        public static final int Theme_editTextColor = 6261;
        @StyleableRes
        public static final int Theme_homeAsUpIndicator = 6262;
        /**
         * Theme has no listChoiceIndicator* or listMenuViewStyle entries, so from here on its
         * offsets from AppCompatTheme are not constant. For example, listPopupWindowStyle is 4887
         * there and 6264 here.
         */
        @StyleableRes
        public static final int Theme_listChoiceBackgroundIndicator = 6263;
        @StyleableRes
        public static final int Theme_listPopupWindowStyle = 6264;
        @StyleableRes
        public static final int Theme_listPreferredItemHeight = 6265;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightLarge = 6266;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightSmall = 6267;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingLeft = 6268;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingRight = 6269;
        @StyleableRes
        public static final int Theme_panelBackground = 6270;
        @StyleableRes
        public static final int Theme_panelMenuListTheme = 6271;
        @StyleableRes
        public static final int Theme_panelMenuListWidth = 6272;
        @StyleableRes
        public static final int Theme_popupMenuStyle = 6273;
        @StyleableRes
        public static final int Theme_popupWindowStyle = 6274;
        @StyleableRes
        public static final int Theme_searchViewStyle = 6275;
        @StyleableRes
        public static final int Theme_selectableItemBackground = 6276;
        @StyleableRes
        public static final int Theme_selectableItemBackgroundBorderless = 6277;
        @StyleableRes
        public static final int Theme_spinnerDropDownItemStyle = 6278;
        @StyleableRes
        public static final int Theme_spinnerStyle = 6279;
        @StyleableRes
        public static final int Theme_switchStyle = 6280;
        @StyleableRes
        public static final int Theme_textAppearanceLargePopupMenu = 6281;
        @StyleableRes
        public static final int Theme_textAppearanceListItem = 6282;
        @StyleableRes
        public static final int Theme_textAppearanceListItemSmall = 6283;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultSubtitle = 6284;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultTitle = 6285;
        @StyleableRes
        public static final int Theme_textAppearanceSmallPopupMenu = 6286;
        @StyleableRes
        public static final int Theme_textColorSearchUrl = 6287;
        @StyleableRes
        public static final int Theme_toolbarNavigationButtonStyle = 6288;
        @StyleableRes
        public static final int Theme_toolbarStyle = 6289;
        @StyleableRes
        public static final int Theme_windowActionBar = 6290;
        @StyleableRes
        public static final int Theme_windowActionBarOverlay = 6291;
        @StyleableRes
        public static final int Theme_windowActionModeOverlay = 6292;
        @StyleableRes
        public static final int Theme_windowFixedHeightMajor = 6293;
        @StyleableRes
        public static final int Theme_windowFixedHeightMinor = 6294;
        @StyleableRes
        public static final int Theme_windowFixedWidthMajor = 6295;
        /**
         * windowFixedWidthMinor (6296) is the last Theme entry. Theme has no windowMinWidth* or
         * windowNoTitle entries, unlike AppCompatTheme.
         */
        @StyleableRes
        public static final int Theme_windowFixedWidthMinor = 6296;
        /**
         * The Toolbar group runs from 6300 to 6330, 31 entries. Its two android_ entries come
         * first.
         */
        @StyleableRes
        public static final int Toolbar_android_gravity = 6300;
        @StyleableRes
        public static final int Toolbar_android_minHeight = 6301;
        @StyleableRes
        public static final int Toolbar_buttonGravity = 6302;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 6303;
        @StyleableRes
        public static final int Toolbar_collapseIcon = 6304;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 6305;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 6306;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 6307;
        @StyleableRes
        public static final int Toolbar_contentInsetRight = 6308;
        @StyleableRes
        public static final int Toolbar_contentInsetStart = 6309;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 6310;
        @StyleableRes
        public static final int Toolbar_logo = 6311;
        @StyleableRes
        public static final int Toolbar_logoDescription = 6312;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 6313;
        @StyleableRes
        public static final int Toolbar_menu = 6314;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 6315;
        @StyleableRes
        public static final int Toolbar_navigationIcon = 6316;
        @StyleableRes
        public static final int Toolbar_popupTheme = 6317;
        @StyleableRes
        public static final int Toolbar_subtitle = 6318;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 6319;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 6320;
        @StyleableRes
        public static final int Toolbar_theme = 6321;
        @StyleableRes
        public static final int Toolbar_title = 6322;
        /**
         * The titleMargin* entries run from 6323 to 6328. The plural titleMargins (6328) comes
         * after titleMarginTop because 's' sorts after 'T'.
         */
        @StyleableRes
        public static final int Toolbar_titleMargin = 6323;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 6324;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 6325;
        @StyleableRes
        public static final int Toolbar_titleMarginStart = 6326;
        @StyleableRes
        public static final int Toolbar_titleMarginTop = 6327;
        @StyleableRes
        public static final int Toolbar_titleMargins = 6328;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 6329;
        @StyleableRes
        public static final int Toolbar_titleTextColor = 6330;
        /**
         * The Tooltip group runs from 6331 to 6337, seven entries. Six android_ entries come
         * before backgroundTint.
         */
        @StyleableRes
        public static final int Tooltip_android_layout_margin = 6331;
        @StyleableRes
        public static final int Tooltip_android_minHeight = 6332;
        @StyleableRes
        public static final int Tooltip_android_minWidth = 6333;
        @StyleableRes
        public static final int Tooltip_android_padding = 6334;
        @StyleableRes
        public static final int Tooltip_android_text = 6335;
        @StyleableRes
        public static final int Tooltip_android_textAppearance = 6336;
        @StyleableRes
        public static final int Tooltip_backgroundTint = 6337;
        /**
         * The Transform group runs from 6338 to 6348, eleven entries, all with the android_
         * prefix.
         */
        @StyleableRes
        public static final int Transform_android_elevation = 6338;
        @StyleableRes
        public static final int Transform_android_rotation = 6339;
        @StyleableRes
        public static final int Transform_android_rotationX = 6340;
        @StyleableRes
        public static final int Transform_android_rotationY = 6341;
        @StyleableRes
        public static final int Transform_android_scaleX = 6342;
        @StyleableRes
        public static final int Transform_android_scaleY = 6343;
        @StyleableRes
        public static final int Transform_android_transformPivotX = 6344;
        @StyleableRes
        public static final int Transform_android_transformPivotY = 6345;
        @StyleableRes
        public static final int Transform_android_translationX = 6346;
        @StyleableRes
        public static final int Transform_android_translationY = 6347;
        @StyleableRes
        public static final int Transform_android_translationZ = 6348;
        /**
         * The Transition group runs from 6349 to 6359, eleven entries. Transition_duration (6353)
         * differs from SmoothCheckBox_duration (6053).
         */
        @StyleableRes
        public static final int Transition_android_id = 6349;
        @StyleableRes
        public static final int Transition_autoTransition = 6350;
        @StyleableRes
        public static final int Transition_constraintSetEnd = 6351;
        @StyleableRes
        public static final int Transition_constraintSetStart = 6352;
        @StyleableRes
        public static final int Transition_duration = 6353;
        @StyleableRes
        public static final int Transition_layoutDuringTransition = 6354;
        @StyleableRes
        public static final int Transition_motionInterpolator = 6355;
        @StyleableRes
        public static final int Transition_pathMotionArc = 6356;
        @StyleableRes
        public static final int Transition_staggered = 6357;
        @StyleableRes
        public static final int Transition_transitionDisable = 6358;
        @StyleableRes
        public static final int Transition_transitionFlags = 6359;
        /**
         * The Variant group runs from 6360 to 6364, five entries. Its constraints entry (6360)
         * differs from State_constraints (6081).
         */
        @StyleableRes
        public static final int Variant_constraints = 6360;
        @StyleableRes
        public static final int Variant_region_heightLessThan = 6361;
        @StyleableRes
        public static final int Variant_region_heightMoreThan = 6362;
        @StyleableRes
        public static final int Variant_region_widthLessThan = 6363;
        @StyleableRes
        public static final int Variant_region_widthMoreThan = 6364;
        /**
         * The VerificationCodeParams group runs from 6365 to 6368, four entries. Its text_color,
         * text_length and text_size differ from the attr values 932, 933 and 934.
         */
        @StyleableRes
        public static final int VerificationCodeParams_bg_color = 6365;
        @StyleableRes
        public static final int VerificationCodeParams_text_color = 6366;
        @StyleableRes
        public static final int VerificationCodeParams_text_length = 6367;
        @StyleableRes
        public static final int VerificationCodeParams_text_size = 6368;
        /**
         * The View group runs from 6369 to 6373, five entries. View_android_theme (6370) and
         * View_theme (6373) are separate entries.
         */
        @StyleableRes
        public static final int View_android_focusable = 6369;
        @StyleableRes
        public static final int View_android_theme = 6370;
        @StyleableRes
        public static final int View_paddingEnd = 6371;
        @StyleableRes
        public static final int View_paddingStart = 6372;
        @StyleableRes
        public static final int View_theme = 6373;
        /**
         * The ViewBackgroundHelper group runs from 6374 to 6376, three entries.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 6374;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 6375;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 6376;
        /**
         * The ViewPager2 group has a single entry, 6377.
         */
        @StyleableRes
        public static final int ViewPager2_android_orientation = 6377;
        /**
         * The ViewStubCompat group runs from 6378 to 6380, three entries.
         */
        @StyleableRes
        public static final int ViewStubCompat_android_id = 6378;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 6379;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 6380;
        /**
         * The lowercase zxing_ groups come after every capitalised group because 'z' (122) sorts
         * above all uppercase letters. zxing_camera_preview runs from 6381 to 6384.
         */
        @StyleableRes
        public static final int zxing_camera_preview_zxing_framing_rect_height = 6381;
        @StyleableRes
        public static final int zxing_camera_preview_zxing_framing_rect_width = 6382;
        @StyleableRes
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 6383;
        @StyleableRes
        public static final int zxing_camera_preview_zxing_use_texture_view = 6384;
        /**
         * The zxing_finder group runs from 6385 to 6388, four entries.
         */
        @StyleableRes
        public static final int zxing_finder_zxing_possible_result_points = 6385;
        @StyleableRes
        public static final int zxing_finder_zxing_result_view = 6386;
        @StyleableRes
        public static final int zxing_finder_zxing_viewfinder_laser = 6387;
        @StyleableRes
        public static final int zxing_finder_zxing_viewfinder_mask = 6388;
        /**
         * 6389 is the highest value in the whole class hierarchy. The nine zxing_ styleable
         * entries have no fixed offset from their attr counterparts: use_texture_view is 6384 here
         * and 1055 there, while viewfinder_mask is 6388 here and 1057 there.
         */
        @StyleableRes
        public static final int zxing_view_zxing_scanner_layout = 6389;
    }

    /**
     * Style constants span 3935 to 4026, 92 entries, directly above the string range, which ends
     * at 3934. Names use underscores throughout and are numbered in character order.
     */
    public static final class style {
        @StyleRes
        public static final int AlertDialog_AppCompat = 3935;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 3936;
        /**
         * AndroidThemeColorAccentYellow (3937) falls between AlertDialog_AppCompat_Light and
         * Animation_AppCompat_Dialog. "Al" sorts before "An", and "Andr" sorts before "Anim".
         */
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 3937;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 3938;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 3939;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 3940;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 3941;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 3942;
        /**
         * The Base_ entries run from 3943 to 4026, the final 84 values of this class.
         */
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 3943;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 3944;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 3945;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 3946;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 3947;
        /**
         * Base_CardView (3948) sits between Base_Animation_* and Base_DialogWindow* in text order
         * ('A' < 'C' < 'D').
         */
        @StyleRes
        public static final int Base_CardView = 3948;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (3949) comes before
         * Base_DialogWindowTitle_AppCompat (3950). Comparing "TitleB" with "Title_", 'B' (66)
         * sorts before '_' (95).
         */
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3949;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 3950;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 3951;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 3952;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 3953;
        /**
         * The Base_TextAppearance_* entries run from 3954 to 4005, 52 in all. Plain
         * Base_TextAppearance_AppCompat comes first because it is a prefix of the rest.
         */
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 3954;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 3955;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 3956;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 3957;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 3958;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 3959;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 3960;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 3961;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 3962;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 3963;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 3964;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 3965;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3966;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3967;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3968;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 3969;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3970;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 3971;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 3972;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3973;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3974;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 3975;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3976;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 3977;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3978;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 3979;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3980;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 3981;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3982;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3983;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3984;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3985;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3986;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3987;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3988;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 3989;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3990;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3991;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3992;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3993;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3994;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3995;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3996;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3997;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3998;
        /**
         * The MaterialComponents text appearances run from 3999 to 4002, between
         * AppCompat_Widget_* and Widget_AppCompat_*, because 'M' sorts before 'W'.
         */
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 3999;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 4000;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4001;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4002;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4003;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4004;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4005;
        /**
         * The Base_ThemeOverlay_* entries run from 4006 to 4017 and come before Base_Theme_*,
         * because 'O' (79) sorts before '_' (95).
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 4006;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4007;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4008;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4009;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4010;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4011;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 4012;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4013;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4014;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 4015;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 4016;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 4017;
        /**
         * The Base_Theme_AppCompat* entries run from 4018 to 4026, nine in all, and 4026 is the
         * top style value.
         */
        @StyleRes
        public static final int Base_Theme_AppCompat = 4018;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 4019;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 4020;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 4021;
        /**
         * Base_Theme_AppCompat_Dialog_Alert (4022) comes after
         * Base_Theme_AppCompat_DialogWhenLarge (4021), because 'W' (87) sorts before '_' (95).
         */
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 4022;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 4023;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 4024;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 4025;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 4026;
    }
    public static final class string {
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_description_format = 3580;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 3581;
        @androidx.annotation.StringRes
        public static final int abc_action_bar_up_description = 3582;
        @androidx.annotation.StringRes
        public static final int abc_action_menu_overflow_description = 3583;
        @androidx.annotation.StringRes
        public static final int abc_action_mode_done = 3584;
        @androidx.annotation.StringRes
        public static final int abc_activity_chooser_view_see_all = 3585;
        @androidx.annotation.StringRes
        public static final int abc_activitychooserview_choose_application = 3586;
        /**
         * abc_capital_off (3587) comes before abc_capital_on (3588) because 'f' sorts before 'n'.
         */
        @androidx.annotation.StringRes
        public static final int abc_capital_off = 3587;
        @androidx.annotation.StringRes
        public static final int abc_capital_on = 3588;
        /**
         * The abc_font_family_* entries run from 3589 to 3600, twelve in all. display_1 to
         * display_4 are contiguous, from 3593 to 3596.
         */
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_1_material = 3589;
        @androidx.annotation.StringRes
        public static final int abc_font_family_body_2_material = 3590;
        @androidx.annotation.StringRes
        public static final int abc_font_family_button_material = 3591;
        @androidx.annotation.StringRes
        public static final int abc_font_family_caption_material = 3592;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_1_material = 3593;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_2_material = 3594;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_3_material = 3595;
        @androidx.annotation.StringRes
        public static final int abc_font_family_display_4_material = 3596;
        @androidx.annotation.StringRes
        public static final int abc_font_family_headline_material = 3597;
        @androidx.annotation.StringRes
        public static final int abc_font_family_menu_material = 3598;
        @androidx.annotation.StringRes
        public static final int abc_font_family_subhead_material = 3599;
        @androidx.annotation.StringRes
        public static final int abc_font_family_title_material = 3600;
        /**
         * The abc_menu_*_shortcut_label entries run from 3601 to 3609, nine in all.
         * abc_prepend_shortcut_label follows at 3610.
         */
        @androidx.annotation.StringRes
        public static final int abc_menu_alt_shortcut_label = 3601;
        @androidx.annotation.StringRes
        public static final int abc_menu_ctrl_shortcut_label = 3602;
        @androidx.annotation.StringRes
        public static final int abc_menu_delete_shortcut_label = 3603;
        @androidx.annotation.StringRes
        public static final int abc_menu_enter_shortcut_label = 3604;
        @androidx.annotation.StringRes
        public static final int abc_menu_function_shortcut_label = 3605;
        @androidx.annotation.StringRes
        public static final int abc_menu_meta_shortcut_label = 3606;
        @androidx.annotation.StringRes
        public static final int abc_menu_shift_shortcut_label = 3607;
        @androidx.annotation.StringRes
        public static final int abc_menu_space_shortcut_label = 3608;
        @androidx.annotation.StringRes
        public static final int abc_menu_sym_shortcut_label = 3609;
        @androidx.annotation.StringRes
        public static final int abc_prepend_shortcut_label = 3610;
        @androidx.annotation.StringRes
        public static final int abc_search_hint = 3611;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_clear = 3612;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_query = 3613;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_search = 3614;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_submit = 3615;
        @androidx.annotation.StringRes
        public static final int abc_searchview_description_voice = 3616;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with = 3617;
        @androidx.annotation.StringRes
        public static final int abc_shareactionprovider_share_with_application = 3618;
        @androidx.annotation.StringRes
        public static final int abc_toolbar_collapse_description = 3619;
        /**
         * app_name (3620) follows the last abc_ string, 3619. The abc_ block is therefore 40
         * entries long, from 3580 to 3619.
         */
        @androidx.annotation.StringRes
        public static final int app_name = 3620;
        @androidx.annotation.StringRes
        public static final int appbar_scrolling_view_behavior = 3621;
        @androidx.annotation.StringRes
        public static final int bottom_sheet_behavior = 3622;
        @androidx.annotation.StringRes
        public static final int bottomsheet_action_expand_halfway = 3623;
        @androidx.annotation.StringRes
        public static final int cancel = 3624;
        @androidx.annotation.StringRes
        public static final int character_counter_content_description = 3625;
        @androidx.annotation.StringRes
        public static final int character_counter_overflowed_content_description = 3626;
        @androidx.annotation.StringRes
        public static final int character_counter_pattern = 3627;
        @androidx.annotation.StringRes
        public static final int chip_text = 3628;
        @androidx.annotation.StringRes
        public static final int clear_text_end_icon_content_description = 3629;
        /**
         * The common_google_play_services_* entries run from 3630 to 3644, fifteen in all. The
         * common_open_on_phone and common_signin_* entries follow.
         */
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_button = 3630;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_text = 3631;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_enable_title = 3632;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_button = 3633;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_text = 3634;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_install_title = 3635;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_notification_channel_name = 3636;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_notification_ticker = 3637;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_unknown_issue = 3638;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_unsupported_text = 3639;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_button = 3640;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_text = 3641;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_update_title = 3642;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_updating_text = 3643;
        @androidx.annotation.StringRes
        public static final int common_google_play_services_wear_update_text = 3644;
        @androidx.annotation.StringRes
        public static final int common_open_on_phone = 3645;
        @androidx.annotation.StringRes
        public static final int common_signin_button_text = 3646;
        @androidx.annotation.StringRes
        public static final int common_signin_button_text_long = 3647;
        /**
         * connection (3648) follows common_signin_button_text_long (3647) because "con" sorts
         * after "com".
         */
        @androidx.annotation.StringRes
        public static final int connection = 3648;
        @androidx.annotation.StringRes
        public static final int error_icon_content_description = 3649;
        @androidx.annotation.StringRes
        public static final int exposed_dropdown_menu_content_description = 3650;
        @androidx.annotation.StringRes
        public static final int fab_transformation_scrim_behavior = 3651;
        @androidx.annotation.StringRes
        public static final int fab_transformation_sheet_behavior = 3652;
        @androidx.annotation.StringRes
        public static final int fcm_fallback_notification_channel_label = 3653;
        @androidx.annotation.StringRes
        public static final int function_group = 3654;
        @androidx.annotation.StringRes
        public static final int function_name = 3655;
        @androidx.annotation.StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 3656;
        @androidx.annotation.StringRes
        public static final int http_error_code = 3657;
        @androidx.annotation.StringRes
        public static final int icon_content_description = 3658;
        @androidx.annotation.StringRes
        public static final int item_view_role_description = 3659;
        /**
         * The library_android_database_sqlcipher_* entries run from 3660 to 3668, nine in all, in
         * text order of their suffixes (author before authorWebsite).
         */
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_author = 3660;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_authorWebsite = 3661;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_isOpenSource = 3662;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryDescription = 3663;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryName = 3664;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryVersion = 3665;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_libraryWebsite = 3666;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_licenseLink = 3667;
        @androidx.annotation.StringRes
        public static final int library_android_database_sqlcipher_repositoryLink = 3668;
        @androidx.annotation.StringRes
        public static final int loading = 3669;
        @androidx.annotation.StringRes
        public static final int location_not_found = 3670;
        /**
         * The material_* entries run from 3671 to 3685, fifteen in all. The material_timepicker_*
         * subset runs from 3679 to 3685.
         */
        @androidx.annotation.StringRes
        public static final int material_clock_display_divider = 3671;
        @androidx.annotation.StringRes
        public static final int material_clock_toggle_content_description = 3672;
        @androidx.annotation.StringRes
        public static final int material_hour_selection = 3673;
        @androidx.annotation.StringRes
        public static final int material_hour_suffix = 3674;
        @androidx.annotation.StringRes
        public static final int material_minute_selection = 3675;
        @androidx.annotation.StringRes
        public static final int material_minute_suffix = 3676;
        @androidx.annotation.StringRes
        public static final int material_slider_range_end = 3677;
        @androidx.annotation.StringRes
        public static final int material_slider_range_start = 3678;
        @androidx.annotation.StringRes
        public static final int material_timepicker_am = 3679;
        @androidx.annotation.StringRes
        public static final int material_timepicker_clock_mode_description = 3680;
        @androidx.annotation.StringRes
        public static final int material_timepicker_hour = 3681;
        @androidx.annotation.StringRes
        public static final int material_timepicker_minute = 3682;
        @androidx.annotation.StringRes
        public static final int material_timepicker_pm = 3683;
        @androidx.annotation.StringRes
        public static final int material_timepicker_select_time = 3684;
        @androidx.annotation.StringRes
        public static final int material_timepicker_text_input_mode_description = 3685;
        /**
         * The msg_ strings run from 3686 to 3846, 161 entries, the largest prefix block in this
         * class.
         */
        @androidx.annotation.StringRes
        public static final int msg_add_confirm = 3686;
        /**
         * The msg_api_24drs_status_* entries run from 3687 to 3694. The suffix 99 (3694) comes
         * after 6 (3693) because '9' sorts after '6' at the first differing character.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_0 = 3687;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_1 = 3688;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_2 = 3689;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_3 = 3690;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_4 = 3691;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_5 = 3692;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_6 = 3693;
        @androidx.annotation.StringRes
        public static final int msg_api_24drs_status_99 = 3694;
        /**
         * The msg_api_auth_status_1 to _4 entries take 3695 to 3698.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_1 = 3695;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_2 = 3696;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_3 = 3697;
        @androidx.annotation.StringRes
        public static final int msg_api_auth_status_4 = 3698;
        /**
         * The msg_api_ebaby_status_* entries take 3699 to 3703. The suffixes run 1, 2, 3, 5 and
         * 99, so a suffix cannot be turned into a value by arithmetic.
         */
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_1 = 3699;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_2 = 3700;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_3 = 3701;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_5 = 3702;
        @androidx.annotation.StringRes
        public static final int msg_api_ebaby_status_99 = 3703;
        /**
         * The msg_api_healthbank_status_* entries run from 3704 to 3720, seventeen in all. The
         * three-digit zero-padded suffixes keep text order and numeric order the same: _099 (3711)
         * is followed by _101 (3712).
         */
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_092 = 3704;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_093 = 3705;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_094 = 3706;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_095 = 3707;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_096 = 3708;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_097 = 3709;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_098 = 3710;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_099 = 3711;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_101 = 3712;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_102 = 3713;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_103 = 3714;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_201 = 3715;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_202 = 3716;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_203 = 3717;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_204 = 3718;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_205 = 3719;
        @androidx.annotation.StringRes
        public static final int msg_api_healthbank_status_206 = 3720;
        @androidx.annotation.StringRes
        public static final int msg_attending_physician = 3721;
        @androidx.annotation.StringRes
        public static final int msg_call = 3722;
        @androidx.annotation.StringRes
        public static final int msg_cancel = 3723;
        @androidx.annotation.StringRes
        public static final int msg_cancel_and_exit = 3724;
        @androidx.annotation.StringRes
        public static final int msg_cancel_confirm = 3725;
        /**
         * msg_checkExpires_faild (3726) comes before msg_choose_please (3727) because "che" sorts
         * before "cho".
         */
        @androidx.annotation.StringRes
        public static final int msg_checkExpires_faild = 3726;
        @androidx.annotation.StringRes
        public static final int msg_choose_please = 3727;
        @androidx.annotation.StringRes
        public static final int msg_clean = 3728;
        @androidx.annotation.StringRes
        public static final int msg_close_cancel = 3729;
        @androidx.annotation.StringRes
        public static final int msg_closed_confirm = 3730;
        @androidx.annotation.StringRes
        public static final int msg_confirm = 3731;
        /**
         * msg_confirm_2 (3732) follows msg_confirm (3731), since a name that is a prefix of
         * another comes first.
         */
        @androidx.annotation.StringRes
        public static final int msg_confirm_2 = 3732;
        @androidx.annotation.StringRes
        public static final int msg_connect_faild = 3733;
        @androidx.annotation.StringRes
        public static final int msg_connect_faild_title = 3734;
        @androidx.annotation.StringRes
        public static final int msg_continue_program = 3735;
        @androidx.annotation.StringRes
        public static final int msg_data_connection_check = 3736;
        @androidx.annotation.StringRes
        public static final int msg_data_upload_again = 3737;
        @androidx.annotation.StringRes
        public static final int msg_delivery_confirm = 3738;
        @androidx.annotation.StringRes
        public static final int msg_delivery_soon = 3739;
        @androidx.annotation.StringRes
        public static final int msg_demo_note = 3740;
        @androidx.annotation.StringRes
        public static final int msg_device_is_root = 3741;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_failure = 3742;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_none = 3743;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_note = 3744;
        @androidx.annotation.StringRes
        public static final int msg_devicepolicymanager_success = 3745;
        @androidx.annotation.StringRes
        public static final int msg_download_pdf = 3746;
        @androidx.annotation.StringRes
        public static final int msg_edit = 3747;
        @androidx.annotation.StringRes
        public static final int msg_execute_confirm = 3748;
        @androidx.annotation.StringRes
        public static final int msg_exit_press_again = 3749;
        @androidx.annotation.StringRes
        public static final int msg_function = 3750;
        @androidx.annotation.StringRes
        public static final int msg_gesture_swipe_zoom = 3751;
        @androidx.annotation.StringRes
        public static final int msg_get_that = 3752;
        /**
         * The three greeting strings run from 3753 to 3755 in text order: afternoon, morning,
         * night.
         */
        @androidx.annotation.StringRes
        public static final int msg_goodafternoon = 3753;
        @androidx.annotation.StringRes
        public static final int msg_goodmorning = 3754;
        @androidx.annotation.StringRes
        public static final int msg_goodnight = 3755;
        @androidx.annotation.StringRes
        public static final int msg_googleplay_goto_nhiapp = 3756;
        @androidx.annotation.StringRes
        public static final int msg_goto_application_settings = 3757;
        @androidx.annotation.StringRes
        public static final int msg_goto_confirm = 3758;
        @androidx.annotation.StringRes
        public static final int msg_hello = 3759;
        @androidx.annotation.StringRes
        public static final int msg_input_again = 3760;
        @androidx.annotation.StringRes
        public static final int msg_input_note = 3761;
        @androidx.annotation.StringRes
        public static final int msg_inquire = 3762;
        @androidx.annotation.StringRes
        public static final int msg_language_select = 3763;
        @androidx.annotation.StringRes
        public static final int msg_leave_confirm = 3764;
        @androidx.annotation.StringRes
        public static final int msg_leave_program = 3765;
        @androidx.annotation.StringRes
        public static final int msg_localized_setting = 3766;
        @androidx.annotation.StringRes
        public static final int msg_localized_setting_confirm = 3767;
        @androidx.annotation.StringRes
        public static final int msg_login = 3768;
        @androidx.annotation.StringRes
        public static final int msg_login_faild = 3769;
        @androidx.annotation.StringRes
        public static final int msg_logout = 3770;
        @androidx.annotation.StringRes
        public static final int msg_logout_confirm = 3771;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_continue_program = 3772;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_keep_login = 3773;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_keep_note = 3774;
        @androidx.annotation.StringRes
        public static final int msg_mistaken_no_change = 3775;
        @androidx.annotation.StringRes
        public static final int msg_modify = 3776;
        @androidx.annotation.StringRes
        public static final int msg_modify_confirm = 3777;
        @androidx.annotation.StringRes
        public static final int msg_net_data_no_async = 3778;
        @androidx.annotation.StringRes
        public static final int msg_net_faild = 3779;
        @androidx.annotation.StringRes
        public static final int msg_net_faild2 = 3780;
        /**
         * msg_net_faild_HG (3781) comes before msg_net_faild_no_async (3782) because uppercase 'H'
         * (72) sorts before lowercase 'n' (110).
         */
        @androidx.annotation.StringRes
        public static final int msg_net_faild_HG = 3781;
        @androidx.annotation.StringRes
        public static final int msg_net_faild_no_async = 3782;
        @androidx.annotation.StringRes
        public static final int msg_net_load_data_delay = 3783;
        @androidx.annotation.StringRes
        public static final int msg_net_new_data_now = 3784;
        @androidx.annotation.StringRes
        public static final int msg_net_no = 3785;
        @androidx.annotation.StringRes
        public static final int msg_net_update = 3786;
        @androidx.annotation.StringRes
        public static final int msg_new_password_confirm = 3787;
        @androidx.annotation.StringRes
        public static final int msg_next_step = 3788;
        @androidx.annotation.StringRes
        public static final int msg_no_connection_operation = 3789;
        @androidx.annotation.StringRes
        public static final int msg_no_information = 3790;
        @androidx.annotation.StringRes
        public static final int msg_no_more_new_data = 3791;
        @androidx.annotation.StringRes
        public static final int msg_no_person_information = 3792;
        /**
         * The msg_notification_* entries run from 3793 to 3802, ten in all. The four setting*
         * entries are contiguous, from 3798 to 3801.
         */
        @androidx.annotation.StringRes
        public static final int msg_notification_logout_success = 3793;
        @androidx.annotation.StringRes
        public static final int msg_notification_register_success = 3794;
        @androidx.annotation.StringRes
        public static final int msg_notification_remind = 3795;
        @androidx.annotation.StringRes
        public static final int msg_notification_scontent = 3796;
        @androidx.annotation.StringRes
        public static final int msg_notification_send_success = 3797;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting = 3798;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_close = 3799;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_open = 3800;
        @androidx.annotation.StringRes
        public static final int msg_notification_setting_receive = 3801;
        @androidx.annotation.StringRes
        public static final int msg_notification_subject = 3802;
        @androidx.annotation.StringRes
        public static final int msg_nursing = 3803;
        @androidx.annotation.StringRes
        public static final int msg_operation_cancel = 3804;
        @androidx.annotation.StringRes
        public static final int msg_operation_failed = 3805;
        @androidx.annotation.StringRes
        public static final int msg_other_faild = 3806;
        @androidx.annotation.StringRes
        public static final int msg_patient = 3807;
        @androidx.annotation.StringRes
        public static final int msg_permission = 3808;
        @androidx.annotation.StringRes
        public static final int msg_permission_confirm = 3809;
        @androidx.annotation.StringRes
        public static final int msg_permission_deny = 3810;
        @androidx.annotation.StringRes
        public static final int msg_preview = 3811;
        /**
         * msg_progressDiaLog (3812) comes before msg_progressDiaLog_engineering (3813), since a
         * name that is a prefix of another comes first.
         */
        @androidx.annotation.StringRes
        public static final int msg_progressDiaLog = 3812;
        @androidx.annotation.StringRes
        public static final int msg_progressDiaLog_engineering = 3813;
        @androidx.annotation.StringRes
        public static final int msg_remind_later = 3814;
        @androidx.annotation.StringRes
        public static final int msg_remind_no_show = 3815;
        @androidx.annotation.StringRes
        public static final int msg_remove_confirm = 3816;
        @androidx.annotation.StringRes
        public static final int msg_retry = 3817;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_bad = 3818;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_general = 3819;
        @androidx.annotation.StringRes
        public static final int msg_satisfaction_good = 3820;
        @androidx.annotation.StringRes
        public static final int msg_scroll_get_more_data = 3821;
        @androidx.annotation.StringRes
        public static final int msg_select_cancel = 3822;
        @androidx.annotation.StringRes
        public static final int msg_select_confirm = 3823;
        @androidx.annotation.StringRes
        public static final int msg_settings_cancel = 3824;
        @androidx.annotation.StringRes
        public static final int msg_settings_confirm = 3825;
        @androidx.annotation.StringRes
        public static final int msg_settings_user_password = 3826;
        @androidx.annotation.StringRes
        public static final int msg_sign_out = 3827;
        @androidx.annotation.StringRes
        public static final int msg_signature_confirm = 3828;
        @androidx.annotation.StringRes
        public static final int msg_sqlite_unupload = 3829;
        @androidx.annotation.StringRes
        public static final int msg_submit = 3830;
        @androidx.annotation.StringRes
        public static final int msg_system_language = 3831;
        /**
         * The msg_token* entries run from 3832 to 3837. msg_tokenget (3837) comes after
         * msg_token_logout because 'g' (103) sorts above '_' (95).
         */
        @androidx.annotation.StringRes
        public static final int msg_token_effective = 3832;
        @androidx.annotation.StringRes
        public static final int msg_token_error = 3833;
        @androidx.annotation.StringRes
        public static final int msg_token_exp = 3834;
        @androidx.annotation.StringRes
        public static final int msg_token_get = 3835;
        @androidx.annotation.StringRes
        public static final int msg_token_logout = 3836;
        @androidx.annotation.StringRes
        public static final int msg_tokenget = 3837;
        @androidx.annotation.StringRes
        public static final int msg_unnecessary = 3838;
        @androidx.annotation.StringRes
        public static final int msg_unsettings = 3839;
        @androidx.annotation.StringRes
        public static final int msg_update_available = 3840;
        @androidx.annotation.StringRes
        public static final int msg_update_btn_positive = 3841;
        @androidx.annotation.StringRes
        public static final int msg_update_desc = 3842;
        @androidx.annotation.StringRes
        public static final int msg_update_desc2 = 3843;
        @androidx.annotation.StringRes
        public static final int msg_wifi_disable_tips = 3844;
        @androidx.annotation.StringRes
        public static final int msg_wifi_exception = 3845;
        @androidx.annotation.StringRes
        public static final int msg_your = 3846;
        /**
         * The mtrl_ strings run from 3847 to 3881, 35 entries. The mtrl_picker_* subset runs from
         * 3851 to 3881, 31 entries.
         */
        @androidx.annotation.StringRes
        public static final int mtrl_badge_numberless_content_description = 3847;
        @androidx.annotation.StringRes
        public static final int mtrl_chip_close_icon_content_description = 3848;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 3849;
        @androidx.annotation.StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 3850;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_next_month = 3851;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_a11y_prev_month = 3852;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_announce_current_selection = 3853;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_cancel = 3854;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_confirm = 3855;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_selected = 3856;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_title = 3857;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_date_header_unselected = 3858;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_day_of_week_column_header = 3859;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format = 3860;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_example = 3861;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_format_use = 3862;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_invalid_range = 3863;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_navigate_to_year_description = 3864;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_out_of_range = 3865;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 3866;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 3867;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_selected = 3868;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_title = 3869;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_range_header_unselected = 3870;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_save = 3871;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_hint = 3872;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 3873;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 3874;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_day_abbr = 3875;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_month_abbr = 3876;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_text_input_year_abbr = 3877;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3878;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 3879;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 3880;
        @androidx.annotation.StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 3881;
        /**
         * my_albums (3882) and native_album (3883) follow the mtrl_ block in text order ("mt" <
         * "my" < "n").
         */
        @androidx.annotation.StringRes
        public static final int my_albums = 3882;
        @androidx.annotation.StringRes
        public static final int native_album = 3883;
        @androidx.annotation.StringRes
        public static final int ok = 3884;
        @androidx.annotation.StringRes
        public static final int password_toggle_content_description = 3885;
        @androidx.annotation.StringRes
        public static final int path_password_eye = 3886;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_strike_through = 3887;
        @androidx.annotation.StringRes
        public static final int path_password_eye_mask_visible = 3888;
        @androidx.annotation.StringRes
        public static final int path_password_strike_through = 3889;
        /**
         * The res_ strings run from 3890 to 3925, 36 entries, and are split across both annotation
         * spellings at 3899 and 3900.
         */
        @androidx.annotation.StringRes
        public static final int res_afternoon = 3890;
        @androidx.annotation.StringRes
        public static final int res_all_day = 3891;
        @androidx.annotation.StringRes
        public static final int res_female = 3892;
        @androidx.annotation.StringRes
        public static final int res_fri = 3893;
        @androidx.annotation.StringRes
        public static final int res_gentlemen = 3894;
        @androidx.annotation.StringRes
        public static final int res_hello_custom = 3895;
        @androidx.annotation.StringRes
        public static final int res_incumbent = 3896;
        @androidx.annotation.StringRes
        public static final int res_ladies = 3897;
        /**
         * The res_localized_* entries run from 3898 to 3902: default, en_rUS, ja_rJP, zh_rCN and
         * zh_rTW, in text order.
         */
        @androidx.annotation.StringRes
        public static final int res_localized_default = 3898;
        @androidx.annotation.StringRes
        public static final int res_localized_en_rUS = 3899;

        @StringRes
        public static final int res_localized_ja_rJP = 3900;
        @StringRes
        public static final int res_localized_zh_rCN = 3901;
        @StringRes
        public static final int res_localized_zh_rTW = 3902;
        @StringRes
        public static final int res_male = 3903;
        @StringRes
        public static final int res_miss = 3904;
        /**
         * The weekday strings are spread through text order, not weekday order. res_mon is 3905,
         * res_sat 3917 and res_sun 3921, so do not compute one weekday's value from another's.
         */
        @StringRes
        public static final int res_mon = 3905;
        @StringRes
        public static final int res_month_and_day_custom = 3906;
        @StringRes
        public static final int res_month_custom = 3907;
        @StringRes
        public static final int res_month_view = 3908;
        @StringRes
        public static final int res_morning = 3909;
        @StringRes
        public static final int res_night = 3910;
        @StringRes
        public static final int res_person = 3911;
        @StringRes
        public static final int res_project_a = 3912;
        @StringRes
        public static final int res_project_b = 3913;
        @StringRes
        public static final int res_project_c = 3914;
        @StringRes
        public static final int res_query_custom = 3915;
        @StringRes
        public static final int res_refresh_after_seconds_custom = 3916;
        @StringRes
        public static final int res_sat = 3917;
        @StringRes
        public static final int res_search = 3918;
        @StringRes
        public static final int res_self = 3919;
        @StringRes
        public static final int res_sex_unknow = 3920;
        @StringRes
        public static final int res_sun = 3921;
        @StringRes
        public static final int res_thu = 3922;
        @StringRes
        public static final int res_tue = 3923;
        @StringRes
        public static final int res_wed = 3924;
        @StringRes
        public static final int res_week_view = 3925;
        /**
         * search_error (3926) and search_menu_title (3927) follow the res_ block because "s" sorts
         * after "r".
         */
        @StringRes
        public static final int search_error = 3926;
        @StringRes
        public static final int search_menu_title = 3927;
        @StringRes
        public static final int special_characters = 3928;
        @StringRes
        public static final int status_bar_notification_info_overflow = 3929;
        @StringRes
        public static final int unknown_exception = 3930;
        /**
         * The zxing_ strings run from 3931 to 3934 and close the string range. The next value,
         * 3935, starts the style class.
         */
        @StringRes
        public static final int zxing_app_name = 3931;
        @StringRes
        public static final int zxing_button_ok = 3932;
        @StringRes
        public static final int zxing_msg_camera_framework_bug = 3933;
        @StringRes
        public static final int zxing_msg_default_status = 3934;
    }

    /**
     * The single plurals entry sits at 3578, between the layout class's top value (3577) and the
     * string class's bottom value (3580).
     */
    public static final class plurals {
        @PluralsRes
        public static final int mtrl_badge_content_description = 3578;
    }

    /**
     * Layout constants span 3419 to 3577, 159 entries, directly above the integer range, which
     * ends at 3418.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item = 3419;
        @LayoutRes
        public static final int abc_action_bar_up_container = 3420;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout = 3421;
        @LayoutRes
        public static final int abc_action_menu_item_layout = 3422;
        @LayoutRes
        public static final int abc_action_menu_layout = 3423;
        @LayoutRes
        public static final int abc_action_mode_bar = 3424;
        @LayoutRes
        public static final int abc_action_mode_close_item_material = 3425;
        @LayoutRes
        public static final int abc_activity_chooser_view = 3426;
        @LayoutRes
        public static final int abc_activity_chooser_view_include = 3427;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 3428;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 3429;
        @LayoutRes
        public static final int abc_alert_dialog_material = 3430;
        @LayoutRes
        public static final int abc_alert_dialog_title_material = 3431;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 3432;
        @LayoutRes
        public static final int abc_dialog_title_material = 3433;
        @LayoutRes
        public static final int abc_expanded_menu_layout = 3434;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 3435;
        @LayoutRes
        public static final int abc_list_menu_item_icon = 3436;
        @LayoutRes
        public static final int abc_list_menu_item_layout = 3437;
        @LayoutRes
        public static final int abc_list_menu_item_radio = 3438;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 3439;
        @LayoutRes
        public static final int abc_popup_menu_item_layout = 3440;
        @LayoutRes
        public static final int abc_screen_content_include = 3441;
        @LayoutRes
        public static final int abc_screen_simple = 3442;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 3443;
        @LayoutRes
        public static final int abc_screen_toolbar = 3444;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 3445;
        @LayoutRes
        public static final int abc_search_view = 3446;
        @LayoutRes
        public static final int abc_select_dialog_material = 3447;
        @LayoutRes
        public static final int abc_simple_dropdown_hint = 3448;
        @LayoutRes
        public static final int abc_tooltip = 3449;
        /**
         * activity_qrcode (3450) follows the abc_ layouts, which run from 3419 to 3449, 31
         * entries.
         */
        @LayoutRes
        public static final int activity_qrcode = 3450;
        @LayoutRes
        public static final int adapter_scroll_refresh_foot = 3451;
        @LayoutRes
        public static final int barcode_scanner = 3452;
        @LayoutRes
        public static final int custom_dialog = 3453;
        /**
         * The design_ layouts run from 3454 to 3468, fifteen in all.
         */
        @LayoutRes
        public static final int design_bottom_navigation_item = 3454;
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 3455;
        @LayoutRes
        public static final int design_layout_snackbar = 3456;
        @LayoutRes
        public static final int design_layout_snackbar_include = 3457;
        @LayoutRes
        public static final int design_layout_tab_icon = 3458;
        @LayoutRes
        public static final int design_layout_tab_text = 3459;
        @LayoutRes
        public static final int design_menu_item_action_area = 3460;
        @LayoutRes
        public static final int design_navigation_item = 3461;
        @LayoutRes
        public static final int design_navigation_item_header = 3462;
        @LayoutRes
        public static final int design_navigation_item_separator = 3463;
        @LayoutRes
        public static final int design_navigation_item_subheader = 3464;
        @LayoutRes
        public static final int design_navigation_menu = 3465;
        @LayoutRes
        public static final int design_navigation_menu_item = 3466;
        @LayoutRes
        public static final int design_text_input_end_icon = 3467;
        @LayoutRes
        public static final int design_text_input_start_icon = 3468;
        /**
         * dp_example (3469) is one of four *_example layouts, spread by text order: dp at 3469,
         * sdp at 3536, sp at 3540 and ssp at 3541.
         */
        @LayoutRes
        public static final int dp_example = 3469;
        @LayoutRes
        public static final int fragment_preview_photo = 3470;
        @LayoutRes
        public static final int layout_calendar = 3471;
        @LayoutRes
        public static final int loading_animation = 3472;
        /**
         * The material_ layouts run from 3473 to 3486, fourteen in all.
         */
        @LayoutRes
        public static final int material_chip_input_combo = 3473;
        @LayoutRes
        public static final int material_clock_display = 3474;
        @LayoutRes
        public static final int material_clock_display_divider = 3475;
        @LayoutRes
        public static final int material_clock_period_toggle = 3476;
        @LayoutRes
        public static final int material_clock_period_toggle_land = 3477;
        @LayoutRes
        public static final int material_clockface_textview = 3478;
        @LayoutRes
        public static final int material_clockface_view = 3479;
        @LayoutRes
        public static final int material_radial_view_group = 3480;
        @LayoutRes
        public static final int material_textinput_timepicker = 3481;
        @LayoutRes
        public static final int material_time_chip = 3482;
        @LayoutRes
        public static final int material_time_input = 3483;
        @LayoutRes
        public static final int material_timepicker = 3484;
        @LayoutRes
        public static final int material_timepicker_dialog = 3485;
        @LayoutRes
        public static final int material_timepicker_textinput_display = 3486;
        /**
         * The mtrl_ layouts run from 3487 to 3514, 28 in all. The mtrl_calendar_* subset runs from
         * 3493 to 3502.
         */
        @LayoutRes
        public static final int mtrl_alert_dialog = 3487;
        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 3488;
        @LayoutRes
        public static final int mtrl_alert_dialog_title = 3489;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 3490;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 3491;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 3492;
        @LayoutRes
        public static final int mtrl_calendar_day = 3493;
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 3494;
        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 3495;
        @LayoutRes
        public static final int mtrl_calendar_horizontal = 3496;
        @LayoutRes
        public static final int mtrl_calendar_month = 3497;
        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 3498;
        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 3499;
        @LayoutRes
        public static final int mtrl_calendar_months = 3500;
        @LayoutRes
        public static final int mtrl_calendar_vertical = 3501;
        @LayoutRes
        public static final int mtrl_calendar_year = 3502;
        @LayoutRes
        public static final int mtrl_layout_snackbar = 3503;
        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 3504;
        @LayoutRes
        public static final int mtrl_picker_actions = 3505;
        @LayoutRes
        public static final int mtrl_picker_dialog = 3506;
        @LayoutRes
        public static final int mtrl_picker_fullscreen = 3507;
        @LayoutRes
        public static final int mtrl_picker_header_dialog = 3508;
        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 3509;
        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 3510;
        @LayoutRes
        public static final int mtrl_picker_header_title_text = 3511;
        @LayoutRes
        public static final int mtrl_picker_header_toggle = 3512;
        @LayoutRes
        public static final int mtrl_picker_text_input_date = 3513;
        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 3514;
        /**
         * The notification_ layouts run from 3515 to 3529, fifteen in all. The eleven
         * notification_template_* entries run from 3519 to 3529.
         */
        @LayoutRes
        public static final int notification_action = 3515;
        @LayoutRes
        public static final int notification_action_tombstone = 3516;
        @LayoutRes
        public static final int notification_media_action = 3517;
        @LayoutRes
        public static final int notification_media_cancel_action = 3518;
        @LayoutRes
        public static final int notification_template_big_media = 3519;
        @LayoutRes
        public static final int notification_template_big_media_custom = 3520;
        @LayoutRes
        public static final int notification_template_big_media_narrow = 3521;
        @LayoutRes
        public static final int notification_template_big_media_narrow_custom = 3522;
        @LayoutRes
        public static final int notification_template_custom_big = 3523;
        @LayoutRes
        public static final int notification_template_icon_group = 3524;
        @LayoutRes
        public static final int notification_template_lines_media = 3525;
        @LayoutRes
        public static final int notification_template_media = 3526;
        @LayoutRes
        public static final int notification_template_media_custom = 3527;
        @LayoutRes
        public static final int notification_template_part_chronometer = 3528;
        @LayoutRes
        public static final int notification_template_part_time = 3529;
        @LayoutRes
        public static final int popup_progress_bar = 3530;
        /**
         * The recyclerview* layouts run from 3531 to 3535. recyclerview itself comes first because
         * it is a prefix of the other four.
         */
        @LayoutRes
        public static final int recyclerview = 3531;
        @LayoutRes
        public static final int recyclerview_function_item = 3532;
        @LayoutRes
        public static final int recyclerview_function_section = 3533;
        @LayoutRes
        public static final int recyclerview_month = 3534;
        @LayoutRes
        public static final int recyclerview_photo_item = 3535;
        @LayoutRes
        public static final int sdp_example = 3536;
        @LayoutRes
        public static final int select_dialog_item_material = 3537;
        @LayoutRes
        public static final int select_dialog_multichoice_material = 3538;
        @LayoutRes
        public static final int select_dialog_singlechoice_material = 3539;
        @LayoutRes
        public static final int sp_example = 3540;
        @LayoutRes
        public static final int ssp_example = 3541;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 3542;
        /**
         * The test_ layouts run from 3543 to 3551, nine in all.
         */
        @LayoutRes
        public static final int test_action_chip = 3543;
        @LayoutRes
        public static final int test_chip_zero_corner_radius = 3544;
        @LayoutRes
        public static final int test_design_checkbox = 3545;
        @LayoutRes
        public static final int test_design_radiobutton = 3546;
        @LayoutRes
        public static final int test_reflow_chipgroup = 3547;
        @LayoutRes
        public static final int test_toolbar = 3548;
        @LayoutRes
        public static final int test_toolbar_custom_background = 3549;
        @LayoutRes
        public static final int test_toolbar_elevation = 3550;
        @LayoutRes
        public static final int test_toolbar_surface = 3551;
        /**
         * The text_view_* layouts run from 3552 to 3556. text_view_without_line_height comes last
         * because "witho" sorts after "with_".
         */
        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 3552;
        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 3553;
        @LayoutRes
        public static final int text_view_with_line_height_from_style = 3554;
        @LayoutRes
        public static final int text_view_with_theme_line_height = 3555;
        @LayoutRes
        public static final int text_view_without_line_height = 3556;
        @LayoutRes
        public static final int tooltip = 3557;
        /**
         * The widget_ layouts run from 3558 to 3575, eighteen in all.
         */
        @LayoutRes
        public static final int widget_bookmark_node = 3558;
        @LayoutRes
        public static final int widget_calendar = 3559;
        @LayoutRes
        public static final int widget_calendar_cv_view = 3560;
        @LayoutRes
        public static final int widget_calendar_cv_week_bar = 3561;
        @LayoutRes
        public static final int widget_checking_type = 3562;
        @LayoutRes
        public static final int widget_customcoadingview = 3563;
        @LayoutRes
        public static final int widget_dialog_remark = 3564;
        @LayoutRes
        public static final int widget_dialog_with_checkbox = 3565;
        @LayoutRes
        public static final int widget_dialog_with_photoview = 3566;
        @LayoutRes
        public static final int widget_edit = 3567;
        @LayoutRes
        public static final int widget_editbox = 3568;
        @LayoutRes
        public static final int widget_editwithoption = 3569;
        @LayoutRes
        public static final int widget_login_with_checkbox = 3570;
        @LayoutRes
        public static final int widget_nodata = 3571;
        @LayoutRes
        public static final int widget_nodata_small = 3572;
        @LayoutRes
        public static final int widget_tab_button = 3573;
        @LayoutRes
        public static final int widget_text_icon = 3574;
        @LayoutRes
        public static final int widget_video_loading = 3575;
        /**
         * zxing_barcode_scanner (3576) and zxing_capture (3577) close the layout range, and 3577
         * is its top value.
         */
        @LayoutRes
        public static final int zxing_barcode_scanner = 3576;
        @LayoutRes
        public static final int zxing_capture = 3577;
    }

    /**
     * Integer constants span 3396 to 3418, 23 entries, directly above the id range, which ends at
     * 3395, and directly below layout, which starts at 3419.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 3396;
        @IntegerRes
        public static final int abc_config_activityShortDur = 3397;
        @IntegerRes
        public static final int abc_max_action_buttons = 3398;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 3399;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 3400;
        @IntegerRes
        public static final int cancel_button_image_alpha = 3401;
        @IntegerRes
        public static final int config_tooltipAnimTime = 3402;
        /**
         * design_snackbar_text_max_lines (3403) comes before design_tab_indicator_anim_duration_ms
         * (3404) because "sn" sorts before "ta".
         */
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 3403;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 3404;
        @IntegerRes
        public static final int google_play_services_version = 3405;
        @IntegerRes
        public static final int hide_password_duration = 3406;
        /**
         * The mtrl_* integers run from 3407 to 3416, ten in all.
         */
        @IntegerRes
        public static final int mtrl_badge_max_character_count = 3407;
        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 3408;
        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 3409;
        @IntegerRes
        public static final int mtrl_calendar_header_orientation = 3410;
        @IntegerRes
        public static final int mtrl_calendar_selection_text_lines = 3411;
        @IntegerRes
        public static final int mtrl_calendar_year_selector_span = 3412;
        @IntegerRes
        public static final int mtrl_card_anim_delay_ms = 3413;
        @IntegerRes
        public static final int mtrl_card_anim_duration_ms = 3414;
        @IntegerRes
        public static final int mtrl_chip_anim_duration = 3415;
        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 3416;
        @IntegerRes
        public static final int show_password_duration = 3417;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 3418;
    }

    /**
     * Id constants span 2900 to 3395. The eight all-uppercase names, from 2900 to 2907, are
     * numbered before every lowercase name because uppercase letters have lower character codes.
     */
    public static final class id {
        @IdRes
        public static final int BOTTOM_END = 2900;
        @IdRes
        public static final int BOTTOM_START = 2901;
        @IdRes
        public static final int NO_DEBUG = 2902;
        @IdRes
        public static final int SHOW_ALL = 2903;
        @IdRes
        public static final int SHOW_PATH = 2904;
        @IdRes
        public static final int SHOW_PROGRESS = 2905;
        @IdRes
        public static final int TOP_END = 2906;
        @IdRes
        public static final int TOP_START = 2907;
        @IdRes
        public static final int accelerate = 2908;
        @IdRes
        public static final int accessibility_action_clickable_span = 2909;
        /**
         * The accessibility_custom_action_0 to _31 entries, 32 in all, run from 2910 to 2941 in
         * text order, not numeric order. _1 is 2911, _10 is 2912, _19 is 2921 and _2 is 2922, so
         * the digit suffix cannot be used to compute a value.
         */
        @IdRes
        public static final int accessibility_custom_action_0 = 2910;
        @IdRes
        public static final int accessibility_custom_action_1 = 2911;
        @IdRes
        public static final int accessibility_custom_action_10 = 2912;
        @IdRes
        public static final int accessibility_custom_action_11 = 2913;
        @IdRes
        public static final int accessibility_custom_action_12 = 2914;
        @IdRes
        public static final int accessibility_custom_action_13 = 2915;
        @IdRes
        public static final int accessibility_custom_action_14 = 2916;
        @IdRes
        public static final int accessibility_custom_action_15 = 2917;
        @IdRes
        public static final int accessibility_custom_action_16 = 2918;
        @IdRes
        public static final int accessibility_custom_action_17 = 2919;
        @IdRes
        public static final int accessibility_custom_action_18 = 2920;
        @IdRes
        public static final int accessibility_custom_action_19 = 2921;
        @IdRes
        public static final int accessibility_custom_action_2 = 2922;
        @IdRes
        public static final int accessibility_custom_action_20 = 2923;
        @IdRes
        public static final int accessibility_custom_action_21 = 2924;
        @IdRes
        public static final int accessibility_custom_action_22 = 2925;
        @IdRes
        public static final int accessibility_custom_action_23 = 2926;
        @IdRes
        public static final int accessibility_custom_action_24 = 2927;
        @IdRes
        public static final int accessibility_custom_action_25 = 2928;
        @IdRes
        public static final int accessibility_custom_action_26 = 2929;
        @IdRes
        public static final int accessibility_custom_action_27 = 2930;
        @IdRes
        public static final int accessibility_custom_action_28 = 2931;
        @IdRes
        public static final int accessibility_custom_action_29 = 2932;
        @IdRes
        public static final int accessibility_custom_action_3 = 2933;
        @IdRes
        public static final int accessibility_custom_action_30 = 2934;
        @IdRes
        public static final int accessibility_custom_action_31 = 2935;
        @IdRes
        public static final int accessibility_custom_action_4 = 2936;
        @IdRes
        public static final int accessibility_custom_action_5 = 2937;
        @IdRes
        public static final int accessibility_custom_action_6 = 2938;
        @IdRes
        public static final int accessibility_custom_action_7 = 2939;
        @IdRes
        public static final int accessibility_custom_action_8 = 2940;
        @IdRes
        public static final int accessibility_custom_action_9 = 2941;
        /**
         * action0 (2942) comes before action_bar (2943) because '0' (48) sorts before '_' (95).
         */
        @IdRes
        public static final int action0 = 2942;
        /**
         * The action_bar* ids run from 2943 to 2949. action_bar itself comes first because it is a
         * prefix of the other six.
         */
        @IdRes
        public static final int action_bar = 2943;
        @IdRes
        public static final int action_bar_activity_content = 2944;
        @IdRes
        public static final int action_bar_container = 2945;
        @IdRes
        public static final int action_bar_root = 2946;
        @IdRes
        public static final int action_bar_spinner = 2947;
        @IdRes
        public static final int action_bar_subtitle = 2948;
        @IdRes
        public static final int action_bar_title = 2949;
        @IdRes
        public static final int action_container = 2950;
        @IdRes
        public static final int action_context_bar = 2951;
        @IdRes
        public static final int action_divider = 2952;
        @IdRes
        public static final int action_image = 2953;
        @IdRes
        public static final int action_menu_divider = 2954;
        @IdRes
        public static final int action_menu_presenter = 2955;
        /**
         * The action_mode_* ids run from 2956 to 2958.
         */
        @IdRes
        public static final int action_mode_bar = 2956;
        @IdRes
        public static final int action_mode_bar_stub = 2957;
        @IdRes
        public static final int action_mode_close_button = 2958;
        @IdRes
        public static final int action_text = 2959;
        @IdRes
        public static final int actions = 2960;
        @IdRes
        public static final int activity_chooser_view_content = 2961;
        @IdRes
        public static final int add = 2962;
        @IdRes
        public static final int adjust_height = 2963;
        @IdRes
        public static final int adjust_width = 2964;
        @IdRes
        public static final int alertTitle = 2965;
        @IdRes
        public static final int alignBounds = 2966;
        @IdRes
        public static final int alignMargins = 2967;
        @IdRes
        public static final int aligned = 2968;
        @IdRes
        public static final int always = 2969;
        @IdRes
        public static final int animateToEnd = 2970;
        @IdRes
        public static final int animateToStart = 2971;
        @IdRes
        public static final int arrow_icon = 2972;
        @IdRes
        public static final int asConfigured = 2973;
        @IdRes
        public static final int async = 2974;
        @IdRes
        public static final int auto = 2975;
        @IdRes
        public static final int autoComplete = 2976;
        @IdRes
        public static final int autoCompleteToEnd = 2977;
        @IdRes
        public static final int autoCompleteToStart = 2978;
        /**
         * b_cancel (2979) and b_ok (2980) follow autoCompleteToStart (2978), because 'u' in
         * "autoC..." and '_' in "b_" are decided at the first character, where 'a' < 'b'.
         */
        @IdRes
        public static final int b_cancel = 2979;
        @IdRes
        public static final int b_ok = 2980;
        @IdRes
        public static final int barrier = 2981;
        @IdRes
        public static final int baseline = 2982;
        @IdRes
        public static final int beginning = 2983;
        @IdRes
        public static final int blocking = 2984;
        @IdRes
        public static final int both_month_week_view = 2985;
        @IdRes
        public static final int bottom = 2986;
        @IdRes
        public static final int bounce = 2987;
        @IdRes
        public static final int btn_checkbox = 2988;
        @IdRes
        public static final int btn_checking_type = 2989;
        @IdRes
        public static final int buttonPanel = 2990;
        @IdRes
        public static final int c_itemPhoto = 2991;
        @IdRes
        public static final int c_items_container = 2992;
        @IdRes
        public static final int cancel_action = 2993;
        @IdRes
        public static final int cancel_button = 2994;
        @IdRes
        public static final int cbx_next_time_tips = 2995;
        @IdRes
        public static final int center = 2996;
        @IdRes
        public static final int centerCrop = 2997;
        @IdRes
        public static final int chain = 2998;
        /**
         * checkbox (2999), checked (3000) and chip (3001) follow text order: "checkb" < "checke" <
         * "chi".
         */
        @IdRes
        public static final int checkbox = 2999;
        @IdRes
        public static final int checked = 3000;
        @IdRes
        public static final int chip = 3001;


        /**
         * The zxing_ ids run from 3386 to 3395, ten entries, and 3395 is the top id value. Integer
         * starts at 3396.
         */
        @IdRes
        public static final int zxing_camera_closed = 3386;
        @IdRes
        public static final int zxing_camera_error = 3387;
        @IdRes
        public static final int zxing_decode = 3388;
        @IdRes
        public static final int zxing_decode_failed = 3389;
        @IdRes
        public static final int zxing_decode_succeeded = 3390;
        @IdRes
        public static final int zxing_possible_result_points = 3391;
        @IdRes
        public static final int zxing_preview_failed = 3392;
        /**
         * zxing_prewiew_size_ready (3393) is numbered by its spelling as it stands, so it comes
         * after zxing_preview_failed (3392).
         */
        @IdRes
        public static final int zxing_prewiew_size_ready = 3393;
        @IdRes
        public static final int zxing_status_view = 3394;
        @IdRes
        public static final int zxing_viewfinder_view = 3395;
    }

    /**
     * Drawable constants span 2631 to 2899, 269 entries, directly between the dimen class's top
     * (2630) and the id class's bottom (2900).
     */
    public static final class drawable {
        /**
         * The abc_ drawables run from 2631 to 2729, 99 entries.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 2631;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 2632;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2633;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2634;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2635;
        @DrawableRes
        public static final int abc_btn_check_material = 2636;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 2637;
        /**
         * The _000 and _015 suffixes are zero padded, so abc_btn_check_to_on_mtrl_000 (2638) comes
         * before _015 (2639) in both text and numeric order.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2638;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2639;
        @DrawableRes
        public static final int abc_btn_colored_material = 2640;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2641;
        @DrawableRes
        public static final int abc_btn_radio_material = 2642;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 2643;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2644;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2645;
        /**
         * abc_btn_switch_to_on_mtrl_00001 (2646) and _00012 (2647) are another zero-padded pair,
         * so text order and numeric order agree.
         */
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2646;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2647;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2648;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2649;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2650;
        @DrawableRes
        public static final int abc_control_background_material = 2651;
        @DrawableRes
        public static final int abc_dialog_material_background = 2652;
        @DrawableRes
        public static final int abc_edit_text_material = 2653;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2654;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2655;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2656;
        @DrawableRes
        public static final int abc_ic_clear_material = 2657;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2658;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2659;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2660;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2661;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2662;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2663;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2664;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2665;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2666;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2667;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2668;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2669;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2670;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2671;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2672;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2673;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2674;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2675;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2676;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2677;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2678;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2679;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2680;
        @DrawableRes
        public static final int abc_list_divider_material = 2681;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2682;
        @DrawableRes
        public static final int abc_list_focused_holo = 2683;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2684;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2685;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2686;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2687;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2688;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2689;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2690;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2691;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2692;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2693;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2694;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2695;
        @DrawableRes
        public static final int abc_ratingbar_material = 2696;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2697;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2698;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2699;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2700;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2701;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2702;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2703;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2704;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2705;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2706;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2707;
        @DrawableRes
        public static final int abc_star_black_48dp = 2708;
        @DrawableRes
        public static final int abc_star_half_black_48dp = 2709;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2710;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2711;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2712;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2713;
        @DrawableRes
        public static final int abc_text_cursor_material = 2714;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl = 2715;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2716;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2717;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl = 2718;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2719;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2720;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl = 2721;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2722;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2723;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2724;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2725;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2726;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2727;
        @DrawableRes
        public static final int abc_textfield_search_material = 2728;
        @DrawableRes
        public static final int abc_vector_test = 2729;
        /**
         * avd_hide_password (2730) and avd_show_password (2731) follow the abc_ block. Both begin
         * with 'a', and "av" sorts after "ab".
         */
        @DrawableRes
        public static final int avd_hide_password = 2730;
        @DrawableRes
        public static final int avd_show_password = 2731;
        /**
         * The bar_* drawables run from 2732 to 2737, six in all. bar_leftstraight comes before
         * bar_leftstraight_top, since a prefix comes first.
         */
        @DrawableRes
        public static final int bar_bottom = 2732;
        @DrawableRes
        public static final int bar_leftstraight = 2733;
        @DrawableRes
        public static final int bar_leftstraight_top = 2734;
        @DrawableRes
        public static final int bar_rightstraight = 2735;
        @DrawableRes
        public static final int bar_rightstraight_top = 2736;
        @DrawableRes
        public static final int bar_top = 2737;
        @DrawableRes
        public static final int bg_ripple = 2738;
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 2739;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2740;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 2741;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2742;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 2743;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 2744;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 2745;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 2746;
        /**
         * The common_* drawables run from 2747 to 2765, nineteen in all. The eighteen
         * common_google_signin_btn_* entries start at 2748.
         */
        @DrawableRes
        public static final int common_full_open_on_phone = 2747;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark = 2748;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_focused = 2749;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal = 2750;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal_background = 2751;
        @DrawableRes
        public static final int common_google_signin_btn_icon_disabled = 2752;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light = 2753;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_focused = 2754;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal = 2755;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal_background = 2756;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark = 2757;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_focused = 2758;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal = 2759;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal_background = 2760;
        @DrawableRes
        public static final int common_google_signin_btn_text_disabled = 2761;
        @DrawableRes
        public static final int common_google_signin_btn_text_light = 2762;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_focused = 2763;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal = 2764;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal_background = 2765;
        @DrawableRes
        public static final int custom_switch_inner_holo_light = 2766;
        @DrawableRes
        public static final int custom_switch_track_holo_light = 2767;
        @DrawableRes
        public static final int cv_bg_material = 2768;
        @DrawableRes
        public static final int dash_line = 2769;
        @DrawableRes
        public static final int default_scroll_handle_bottom = 2770;
        @DrawableRes
        public static final int default_scroll_handle_left = 2771;
        @DrawableRes
        public static final int default_scroll_handle_right = 2772;
        @DrawableRes
        public static final int default_scroll_handle_top = 2773;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2774;
        @DrawableRes
        public static final int design_fab_background = 2775;
        @DrawableRes
        public static final int design_ic_visibility = 2776;
        @DrawableRes
        public static final int design_ic_visibility_off = 2777;
        @DrawableRes
        public static final int design_password_eye = 2778;
        @DrawableRes
        public static final int design_snackbar_background = 2779;
        @DrawableRes
        public static final int divider = 2780;
        @DrawableRes
        public static final int function_items_corners_brown = 2781;
        @DrawableRes
        public static final int function_items_corners_green_bright = 2782;
        @DrawableRes
        public static final int function_items_corners_green_dark = 2783;
        @DrawableRes
        public static final int googleg_disabled_color_18 = 2784;
        @DrawableRes
        public static final int googleg_standard_color_18 = 2785;
        /**
         * The ic_* drawables run from 2786 to 2816, 31 in all. The five ic_baseline_* entries are
         * contiguous, from 2789 to 2794.
         */
        @DrawableRes
        public static final int ic_arrow_drop_down_white_24dp = 2786;
        @DrawableRes
        public static final int ic_arrow_drop_up_black_24dp = 2787;
        @DrawableRes
        public static final int ic_assignment_ind_black_24dp = 2788;
        @DrawableRes
        public static final int ic_baseline_enhanced_encryption_24 = 2789;
        @DrawableRes
        public static final int ic_baseline_keyboard_24 = 2790;
        @DrawableRes
        public static final int ic_baseline_library_books_24 = 2791;
        @DrawableRes
        public static final int ic_baseline_no_encryption_24 = 2792;
        @DrawableRes
        public static final int ic_baseline_people_alt_24 = 2793;
        @DrawableRes
        public static final int ic_baseline_person_24 = 2794;
        @DrawableRes
        public static final int ic_bookmark = 2795;
        @DrawableRes
        public static final int ic_border_color_black_24dp = 2796;
        @DrawableRes
        public static final int ic_clock_black_24dp = 2797;
        @DrawableRes
        public static final int ic_close_black_24dp = 2798;
        @DrawableRes
        public static final int ic_close_white_24dp = 2799;
        @DrawableRes
        public static final int ic_date_range_black_24dp = 2800;
        @DrawableRes
        public static final int ic_keyboard_black_24dp = 2801;
        @DrawableRes
        public static final int ic_launcher_background = 2802;
        @DrawableRes
        public static final int ic_more_vert_white_24dp = 2803;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 2804;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2805;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2806;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2807;
        @DrawableRes
        public static final int ic_navigate_next_black_48dp = 2808;
        @DrawableRes
        public static final int ic_pause_black_24dp = 2809;
        @DrawableRes
        public static final int ic_play_arrow_black_24dp = 2810;
        @DrawableRes
        public static final int ic_refresh_black_48dp = 2811;
        @DrawableRes
        public static final int ic_right_arrow = 2812;
        @DrawableRes
        public static final int ic_skip_next_black_24dp = 2813;
        @DrawableRes
        public static final int ic_skip_previous_black_24dp = 2814;
        @DrawableRes
        public static final int ic_stop_black_24dp = 2815;
        @DrawableRes
        public static final int ic_sync_blue_24dp = 2816;
        @DrawableRes
        public static final int layerlist_editview_bar = 2817;
        @DrawableRes
        public static final int layerlist_new_date_event = 2818;
        /**
         * The material_* drawables run from 2819 to 2828, ten in all.
         */
        @DrawableRes
        public static final int material_cursor_drawable = 2819;
        @DrawableRes
        public static final int material_ic_calendar_black_24dp = 2820;
        @DrawableRes
        public static final int material_ic_clear_black_24dp = 2821;
        @DrawableRes
        public static final int material_ic_edit_black_24dp = 2822;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2823;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2824;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2825;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2826;
        @DrawableRes
        public static final int material_ic_menu_arrow_down_black_24dp = 2827;
        @DrawableRes
        public static final int material_ic_menu_arrow_up_black_24dp = 2828;
        /**
         * The mtrl_* drawables run from 2829 to 2837, nine in all.
         */
        @DrawableRes
        public static final int mtrl_dialog_background = 2829;
        @DrawableRes
        public static final int mtrl_dropdown_arrow = 2830;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_down = 2831;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_up = 2832;
        @DrawableRes
        public static final int mtrl_ic_cancel = 2833;
        @DrawableRes
        public static final int mtrl_ic_error = 2834;
        @DrawableRes
        public static final int mtrl_popupmenu_background = 2835;
        @DrawableRes
        public static final int mtrl_popupmenu_background_dark = 2836;
        @DrawableRes
        public static final int mtrl_tabs_default_indicator = 2837;
        @DrawableRes
        public static final int navigation_empty_icon = 2838;
        /**
         * The notification_* drawables run from 2839 to 2849, eleven in all.
         * notify_panel_notification_icon_bg follows at 2850 because "notify" sorts after
         * "notification".
         */
        @DrawableRes
        public static final int notification_action_background = 2839;
        @DrawableRes
        public static final int notification_bg = 2840;
        @DrawableRes
        public static final int notification_bg_low = 2841;
        @DrawableRes
        public static final int notification_bg_low_normal = 2842;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2843;
        @DrawableRes
        public static final int notification_bg_normal = 2844;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2845;
        @DrawableRes
        public static final int notification_icon_background = 2846;
        @DrawableRes
        public static final int notification_template_icon_bg = 2847;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2848;
        @DrawableRes
        public static final int notification_tile_bg = 2849;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2850;
        @DrawableRes
        public static final int privacydr = 2851;
        /**
         * The rect_with_* drawables run from 2852 to 2865, fourteen in all.
         */
        @DrawableRes
        public static final int rect_with_dotted_line = 2852;
        @DrawableRes
        public static final int rect_with_dotted_line_measuring_record = 2853;
        @DrawableRes
        public static final int rect_with_dotted_line_pressed = 2854;
        @DrawableRes
        public static final int rect_with_rounded = 2855;
        @DrawableRes
        public static final int rect_with_rounded_calendar = 2856;
        @DrawableRes
        public static final int rect_with_rounded_ensure_register = 2857;
        @DrawableRes
        public static final int rect_with_rounded_measuring = 2858;
        @DrawableRes
        public static final int rect_with_rounded_measuring_active = 2859;
        @DrawableRes
        public static final int rect_with_rounded_official_website = 2860;
        @DrawableRes
        public static final int rect_with_rounded_quick_link = 2861;
        @DrawableRes
        public static final int rect_with_rounded_register_btn = 2862;
        @DrawableRes
        public static final int rect_with_rounded_register_btn_active = 2863;
        @DrawableRes
        public static final int rect_with_rounded_welcome_btn = 2864;
        @DrawableRes
        public static final int rect_with_shadow = 2865;
        @DrawableRes
        public static final int register_button = 2866;
        @DrawableRes
        public static final int register_button_disable = 2867;
        @DrawableRes
        public static final int register_people_count = 2868;
        @DrawableRes
        public static final int selector_department_item = 2869;
        @DrawableRes
        public static final int selector_drawer_item = 2870;
        @DrawableRes
        public static final int selector_family_edittext_color = 2871;
        @DrawableRes
        public static final int selector_tab_backround = 2872;
        /**
         * The shape_* drawables run from 2873 to 2885, thirteen in all.
         */
        @DrawableRes
        public static final int shape_classify_icon_yellow = 2873;
        @DrawableRes
        public static final int shape_gray_dotted_line = 2874;
        @DrawableRes
        public static final int shape_gray_line = 2875;
        @DrawableRes
        public static final int shape_green_line = 2876;
        @DrawableRes
        public static final int shape_icon_bg_blue = 2877;
        @DrawableRes
        public static final int shape_icon_bg_grace = 2878;
        @DrawableRes
        public static final int shape_icon_bg_orange = 2879;
        @DrawableRes
        public static final int shape_rectangle_gray = 2880;
        @DrawableRes
        public static final int shape_rectangle_green = 2881;
        @DrawableRes
        public static final int shape_rectangle_none = 2882;
        @DrawableRes
        public static final int shape_rectangle_purple = 2883;
        @DrawableRes
        public static final int shape_rectangle_stone = 2884;
        @DrawableRes
        public static final int shape_rectangle_white = 2885;
        @DrawableRes
        public static final int spinner_bk = 2886;
        /**
         * The style_* drawables run from 2887 to 2893, seven in all.
         */
        @DrawableRes
        public static final int style_button = 2887;
        @DrawableRes
        public static final int style_calendar_circle_outline = 2888;
        @DrawableRes
        public static final int style_circular_progress = 2889;
        @DrawableRes
        public static final int style_edittext = 2890;
        @DrawableRes
        public static final int style_popup = 2891;
        @DrawableRes
        public static final int style_popup_button = 2892;
        @DrawableRes
        public static final int style_progress_popup = 2893;
        @DrawableRes
        public static final int switch_thumb = 2894;
        @DrawableRes
        public static final int switch_track = 2895;
        @DrawableRes
        public static final int test_custom_background = 2896;
        @DrawableRes
        public static final int tooltip_frame_dark = 2897;
        @DrawableRes
        public static final int tooltip_frame_light = 2898;
        /**
         * triangle (2899) is the top drawable value. The id class starts at 2900.
         */
        @DrawableRes
        public static final int triangle = 2899;
    }
    /**
     * Dimen constants are declared in three runs whose declaration order differs from their
     * numbers: the _minus names at 2151 to 2209, then names from _413sdp to _9ssp at 1833 to 2150,
     * then mtrl_ onward at 2491 to 2630. Only the number matters, not where a line sits.
     */
    public static final class dimen {
        /**
         * The leading underscore keeps each numeric-looking name a legal Java identifier, since an
         * identifier cannot begin with a digit. The _minus run spans 2151 to 2209, 59 entries.
         */
        @DimenRes
        public static final int _minus10sdp = 2151;

        @DimenRes
        public static final int _minus11sdp = 2152;

        @DimenRes
        public static final int _minus12sdp = 2153;

        @DimenRes
        public static final int _minus13sdp = 2154;

        @DimenRes
        public static final int _minus14sdp = 2155;

        @DimenRes
        public static final int _minus15sdp = 2156;

        @DimenRes
        public static final int _minus16sdp = 2157;

        @DimenRes
        public static final int _minus17sdp = 2158;

        @DimenRes
        public static final int _minus18sdp = 2159;

        @DimenRes
        public static final int _minus19sdp = 2160;

        /**
         * _minus1sdp (2161) comes after _minus19sdp (2160) because values follow character order.
         * In "_minus19" against "_minus1s", '9' (57) sorts before 's' (115), so the digits in a
         * name cannot be used to compute its value.
         */
        @DimenRes
        public static final int _minus1sdp = 2161;

        @DimenRes
        public static final int _minus20sdp = 2162;

        @DimenRes
        public static final int _minus21sdp = 2163;

        @DimenRes
        public static final int _minus22sdp = 2164;

        @DimenRes
        public static final int _minus23sdp = 2165;

        @DimenRes
        public static final int _minus24sdp = 2166;

        @DimenRes
        public static final int _minus25sdp = 2167;

        @DimenRes
        public static final int _minus26sdp = 2168;

        @DimenRes
        public static final int _minus27sdp = 2169;

        @DimenRes
        public static final int _minus28sdp = 2170;

        @DimenRes
        public static final int _minus29sdp = 2171;

        /**
         * _minus2sdp (2172) comes directly after _minus29sdp (2171), for the same character-order
         * reason as _minus1sdp.
         */
        @DimenRes
        public static final int _minus2sdp = 2172;

        @DimenRes
        public static final int _minus30sdp = 2173;

        @DimenRes
        public static final int _minus31sdp = 2174;

        @DimenRes
        public static final int _minus32sdp = 2175;

        @DimenRes
        public static final int _minus33sdp = 2176;

        @DimenRes
        public static final int _minus34sdp = 2177;

        @DimenRes
        public static final int _minus35sdp = 2178;

        @DimenRes
        public static final int _minus36sdp = 2179;

        @DimenRes
        public static final int _minus37sdp = 2180;

        @DimenRes
        public static final int _minus38sdp = 2181;

        @DimenRes
        public static final int _minus39sdp = 2182;

        @DimenRes
        public static final int _minus3sdp = 2183;

        @DimenRes
        public static final int _minus40sdp = 2184;

        @DimenRes
        public static final int _minus41sdp = 2185;

        @DimenRes
        public static final int _minus42sdp = 2186;

        @DimenRes
        public static final int _minus43sdp = 2187;

        @DimenRes
        public static final int _minus44sdp = 2188;

        @DimenRes
        public static final int _minus45sdp = 2189;

        @DimenRes
        public static final int _minus46sdp = 2190;

        @DimenRes
        public static final int _minus47sdp = 2191;

        @DimenRes
        public static final int _minus48sdp = 2192;

        @DimenRes
        public static final int _minus49sdp = 2193;

        @DimenRes
        public static final int _minus4sdp = 2194;

        @DimenRes
        public static final int _minus50sdp = 2195;

        @DimenRes
        public static final int _minus51sdp = 2196;

        @DimenRes
        public static final int _minus52sdp = 2197;

        @DimenRes
        public static final int _minus53sdp = 2198;

        @DimenRes
        public static final int _minus54sdp = 2199;

        @DimenRes
        public static final int _minus55sdp = 2200;

        @DimenRes
        public static final int _minus56sdp = 2201;

        @DimenRes
        public static final int _minus57sdp = 2202;

        @DimenRes
        public static final int _minus58sdp = 2203;

        @DimenRes
        public static final int _minus59sdp = 2204;

        @DimenRes
        public static final int _minus5sdp = 2205;

        /**
         * _minus60sdp (2206) comes before _minus6sdp (2207), and _minus7sdp and _minus8sdp follow
         * at 2208 and 2209, the top of this run.
         */
        @DimenRes
        public static final int _minus60sdp = 2206;

        @DimenRes
        public static final int _minus6sdp = 2207;

        @DimenRes
        public static final int _minus7sdp = 2208;

        @DimenRes
        public static final int _minus8sdp = 2209;

        /**
         * _413sdp (1833) is the lowest dimen value. The positive run continues without break up to
         * _9ssp at 2150.
         */
        @DimenRes
        public static final int _413sdp = 1833;

        @DimenRes
        public static final int _414sdp = 1834;

        @DimenRes
        public static final int _415sdp = 1835;

        @DimenRes
        public static final int _416sdp = 1836;

        @DimenRes
        public static final int _417sdp = 1837;

        @DimenRes
        public static final int _418sdp = 1838;

        @DimenRes
        public static final int _419sdp = 1839;

        /**
         * _41sdp (1840) follows _419sdp (1839): comparing "_419" with "_41s", '9' sorts before
         * 's'. _41ssp (1841) follows _41sdp because "sd" sorts before "ss".
         */
        @DimenRes
        public static final int _41sdp = 1840;

        @DimenRes
        public static final int _41ssp = 1841;

        @DimenRes
        public static final int _420sdp = 1842;

        @DimenRes
        public static final int _421sdp = 1843;

        @DimenRes
        public static final int _422sdp = 1844;

        @DimenRes
        public static final int _423sdp = 1845;

        @DimenRes
        public static final int _424sdp = 1846;

        @DimenRes
        public static final int _425sdp = 1847;

        @DimenRes
        public static final int _426sdp = 1848;

        @DimenRes
        public static final int _427sdp = 1849;

        @DimenRes
        public static final int _428sdp = 1850;

        @DimenRes
        public static final int _429sdp = 1851;

        @DimenRes
        public static final int _42sdp = 1852;

        @DimenRes
        public static final int _42ssp = 1853;

        @DimenRes
        public static final int _430sdp = 1854;

        @DimenRes
        public static final int _431sdp = 1855;

        @DimenRes
        public static final int _432sdp = 1856;

        @DimenRes
        public static final int _433sdp = 1857;

        @DimenRes
        public static final int _434sdp = 1858;

        @DimenRes
        public static final int _435sdp = 1859;

        @DimenRes
        public static final int _436sdp = 1860;

        @DimenRes
        public static final int _437sdp = 1861;

        @DimenRes
        public static final int _438sdp = 1862;

        @DimenRes
        public static final int _439sdp = 1863;

        @DimenRes
        public static final int _43sdp = 1864;

        @DimenRes
        public static final int _43ssp = 1865;

        @DimenRes
        public static final int _440sdp = 1866;

        @DimenRes
        public static final int _441sdp = 1867;

        @DimenRes
        public static final int _442sdp = 1868;

        @DimenRes
        public static final int _443sdp = 1869;

        @DimenRes
        public static final int _444sdp = 1870;

        @DimenRes
        public static final int _445sdp = 1871;

        @DimenRes
        public static final int _446sdp = 1872;

        @DimenRes
        public static final int _447sdp = 1873;

        @DimenRes
        public static final int _448sdp = 1874;

        @DimenRes
        public static final int _449sdp = 1875;

        @DimenRes
        public static final int _44sdp = 1876;

        @DimenRes
        public static final int _44ssp = 1877;

        @DimenRes
        public static final int _450sdp = 1878;

        @DimenRes
        public static final int _451sdp = 1879;

        @DimenRes
        public static final int _452sdp = 1880;

        @DimenRes
        public static final int _453sdp = 1881;

        @DimenRes
        public static final int _454sdp = 1882;

        @DimenRes
        public static final int _455sdp = 1883;

        @DimenRes
        public static final int _456sdp = 1884;

        @DimenRes
        public static final int _457sdp = 1885;

        @DimenRes
        public static final int _458sdp = 1886;

        @DimenRes
        public static final int _459sdp = 1887;

        @DimenRes
        public static final int _45sdp = 1888;

        @DimenRes
        public static final int _45ssp = 1889;

        @DimenRes
        public static final int _460sdp = 1890;

        @DimenRes
        public static final int _461sdp = 1891;

        @DimenRes
        public static final int _462sdp = 1892;

        @DimenRes
        public static final int _463sdp = 1893;

        @DimenRes
        public static final int _464sdp = 1894;

        @DimenRes
        public static final int _465sdp = 1895;

        @DimenRes
        public static final int _466sdp = 1896;

        @DimenRes
        public static final int _467sdp = 1897;

        @DimenRes
        public static final int _468sdp = 1898;

        @DimenRes
        public static final int _469sdp = 1899;

        @DimenRes
        public static final int _46sdp = 1900;

        @DimenRes
        public static final int _46ssp = 1901;

        @DimenRes
        public static final int _470sdp = 1902;

        @DimenRes
        public static final int _471sdp = 1903;

        @DimenRes
        public static final int _472sdp = 1904;

        @DimenRes
        public static final int _473sdp = 1905;

        @DimenRes
        public static final int _474sdp = 1906;

        @DimenRes
        public static final int _475sdp = 1907;

        @DimenRes
        public static final int _476sdp = 1908;

        @DimenRes
        public static final int _477sdp = 1909;

        @DimenRes
        public static final int _478sdp = 1910;

        @DimenRes
        public static final int _479sdp = 1911;

        @DimenRes
        public static final int _47sdp = 1912;

        @DimenRes
        public static final int _47ssp = 1913;

        @DimenRes
        public static final int _480sdp = 1914;

        @DimenRes
        public static final int _481sdp = 1915;

        @DimenRes
        public static final int _482sdp = 1916;

        @DimenRes
        public static final int _483sdp = 1917;

        @DimenRes
        public static final int _484sdp = 1918;

        @DimenRes
        public static final int _485sdp = 1919;

        @DimenRes
        public static final int _486sdp = 1920;

        @DimenRes
        public static final int _487sdp = 1921;

        @DimenRes
        public static final int _488sdp = 1922;

        @DimenRes
        public static final int _489sdp = 1923;

        @DimenRes
        public static final int _48sdp = 1924;

        @DimenRes
        public static final int _48ssp = 1925;

        @DimenRes
        public static final int _490sdp = 1926;

        @DimenRes
        public static final int _491sdp = 1927;

        @DimenRes
        public static final int _492sdp = 1928;

        @DimenRes
        public static final int _493sdp = 1929;

        @DimenRes
        public static final int _494sdp = 1930;

        @DimenRes
        public static final int _495sdp = 1931;

        @DimenRes
        public static final int _496sdp = 1932;

        @DimenRes
        public static final int _497sdp = 1933;

        @DimenRes
        public static final int _498sdp = 1934;

        @DimenRes
        public static final int _499sdp = 1935;

        @DimenRes
        public static final int _49sdp = 1936;

        @DimenRes
        public static final int _49ssp = 1937;

        /**
         * _4sdp (1938) follows _49ssp (1937): comparing "_49" with "_4s", '9' sorts before 's'.
         * Then _4ssp (1939).
         */
        @DimenRes
        public static final int _4sdp = 1938;

        @DimenRes
        public static final int _4ssp = 1939;

        /**
         * _500sdp (1940) begins the 500s. The same pattern repeats: each two-digit name comes
         * after its 3-digit siblings, for example _50sdp at 1950 after _509sdp at 1949.
         */
        @DimenRes
        public static final int _500sdp = 1940;

        @DimenRes
        public static final int _501sdp = 1941;

        @DimenRes
        public static final int _502sdp = 1942;

        @DimenRes
        public static final int _503sdp = 1943;

        @DimenRes
        public static final int _504sdp = 1944;

        @DimenRes
        public static final int _505sdp = 1945;

        @DimenRes
        public static final int _506sdp = 1946;

        @DimenRes
        public static final int _507sdp = 1947;

        @DimenRes
        public static final int _508sdp = 1948;

        @DimenRes
        public static final int _509sdp = 1949;

        @DimenRes
        public static final int _50sdp = 1950;

        @DimenRes
        public static final int _50ssp = 1951;

        @DimenRes
        public static final int _510sdp = 1952;

        @DimenRes
        public static final int _511sdp = 1953;

        @DimenRes
        public static final int _512sdp = 1954;

        @DimenRes
        public static final int _513sdp = 1955;

        @DimenRes
        public static final int _514sdp = 1956;

        @DimenRes
        public static final int _515sdp = 1957;

        @DimenRes
        public static final int _516sdp = 1958;

        @DimenRes
        public static final int _517sdp = 1959;

        @DimenRes
        public static final int _518sdp = 1960;

        @DimenRes
        public static final int _519sdp = 1961;

        @DimenRes
        public static final int _51sdp = 1962;

        @DimenRes
        public static final int _51ssp = 1963;

        @DimenRes
        public static final int _520sdp = 1964;

        @DimenRes
        public static final int _521sdp = 1965;

        @DimenRes
        public static final int _522sdp = 1966;

        @DimenRes
        public static final int _523sdp = 1967;

        @DimenRes
        public static final int _524sdp = 1968;

        @DimenRes
        public static final int _525sdp = 1969;

        @DimenRes
        public static final int _526sdp = 1970;

        @DimenRes
        public static final int _527sdp = 1971;

        @DimenRes
        public static final int _528sdp = 1972;

        @DimenRes
        public static final int _529sdp = 1973;

        @DimenRes
        public static final int _52sdp = 1974;

        @DimenRes
        public static final int _52ssp = 1975;

        @DimenRes
        public static final int _530sdp = 1976;

        @DimenRes
        public static final int _531sdp = 1977;

        @DimenRes
        public static final int _532sdp = 1978;

        @DimenRes
        public static final int _533sdp = 1979;

        @DimenRes
        public static final int _534sdp = 1980;

        @DimenRes
        public static final int _535sdp = 1981;

        @DimenRes
        public static final int _536sdp = 1982;

        @DimenRes
        public static final int _537sdp = 1983;

        @DimenRes
        public static final int _538sdp = 1984;

        @DimenRes
        public static final int _539sdp = 1985;

        @DimenRes
        public static final int _53sdp = 1986;

        @DimenRes
        public static final int _53ssp = 1987;

        @DimenRes
        public static final int _540sdp = 1988;

        @DimenRes
        public static final int _541sdp = 1989;

        @DimenRes
        public static final int _542sdp = 1990;

        @DimenRes
        public static final int _543sdp = 1991;

        @DimenRes
        public static final int _544sdp = 1992;

        @DimenRes
        public static final int _545sdp = 1993;

        @DimenRes
        public static final int _546sdp = 1994;

        @DimenRes
        public static final int _547sdp = 1995;

        @DimenRes
        public static final int _548sdp = 1996;

        @DimenRes
        public static final int _549sdp = 1997;

        @DimenRes
        public static final int _54sdp = 1998;

        @DimenRes
        public static final int _54ssp = 1999;

        /**
         * The next pattern starts here. 5550 through _559sdp take 2000 to 2009, and then _55sdp
         * and _55ssp take 2010 and 2011.
         */
        @DimenRes
        public static final int _550sdp = 2000;

        @DimenRes
        public static final int _551sdp = 2001;

        @DimenRes
        public static final int _552sdp = 2002;

        @DimenRes
        public static final int _553sdp = 2003;

        @DimenRes
        public static final int _554sdp = 2004;

        @DimenRes
        public static final int _555sdp = 2005;

        @DimenRes
        public static final int _556sdp = 2006;

        @DimenRes
        public static final int _557sdp = 2007;

        @DimenRes
        public static final int _558sdp = 2008;

        @DimenRes
        public static final int _559sdp = 2009;

        @DimenRes
        public static final int _55sdp = 2010;

        @DimenRes
        public static final int _55ssp = 2011;

        @DimenRes
        public static final int _560sdp = 2012;

        @DimenRes
        public static final int _561sdp = 2013;

        @DimenRes
        public static final int _562sdp = 2014;

        @DimenRes
        public static final int _563sdp = 2015;

        @DimenRes
        public static final int _564sdp = 2016;

        @DimenRes
        public static final int _565sdp = 2017;

        @DimenRes
        public static final int _566sdp = 2018;

        @DimenRes
        public static final int _567sdp = 2019;

        @DimenRes
        public static final int _568sdp = 2020;

        @DimenRes
        public static final int _569sdp = 2021;

        @DimenRes
        public static final int _56sdp = 2022;

        @DimenRes
        public static final int _56ssp = 2023;

        @DimenRes
        public static final int _570sdp = 2024;

        @DimenRes
        public static final int _571sdp = 2025;

        @DimenRes
        public static final int _572sdp = 2026;

        @DimenRes
        public static final int _573sdp = 2027;

        @DimenRes
        public static final int _574sdp = 2028;

        @DimenRes
        public static final int _575sdp = 2029;

        @DimenRes
        public static final int _576sdp = 2030;

        @DimenRes
        public static final int _577sdp = 2031;

        @DimenRes
        public static final int _578sdp = 2032;

        @DimenRes
        public static final int _579sdp = 2033;

        @DimenRes
        public static final int _57sdp = 2034;

        @DimenRes
        public static final int _57ssp = 2035;

        @DimenRes
        public static final int _580sdp = 2036;

        @DimenRes
        public static final int _581sdp = 2037;

        @DimenRes
        public static final int _582sdp = 2038;

        @DimenRes
        public static final int _583sdp = 2039;

        @DimenRes
        public static final int _584sdp = 2040;

        @DimenRes
        public static final int _585sdp = 2041;

        @DimenRes
        public static final int _586sdp = 2042;

        @DimenRes
        public static final int _587sdp = 2043;

        @DimenRes
        public static final int _588sdp = 2044;

        @DimenRes
        public static final int _589sdp = 2045;

        @DimenRes
        public static final int _58sdp = 2046;

        @DimenRes
        public static final int _58ssp = 2047;

        @DimenRes
        public static final int _590sdp = 2048;

        @DimenRes
        public static final int _591sdp = 2049;

        @DimenRes
        public static final int _592sdp = 2050;

        @DimenRes
        public static final int _593sdp = 2051;

        @DimenRes
        public static final int _594sdp = 2052;

        @DimenRes
        public static final int _595sdp = 2053;

        @DimenRes
        public static final int _596sdp = 2054;

        @DimenRes
        public static final int _597sdp = 2055;

        @DimenRes
        public static final int _598sdp = 2056;

        @DimenRes
        public static final int _599sdp = 2057;

        @DimenRes
        public static final int _59sdp = 2058;

        @DimenRes
        public static final int _59ssp = 2059;

        /**
         * _5sdp (2060) and _5ssp (2061) follow _59ssp (2059), because "_59" sorts before "_5s".
         */
        @DimenRes
        public static final int _5sdp = 2060;

        @DimenRes
        public static final int _5ssp = 2061;

        /**
         * _600sdp (2062) is the only 3-digit 600 name. From _60sdp (2063) the run moves to sdp/ssp
         * pairs of two-digit names, two values per number: _61sdp is 2065 and _61ssp is 2066.
         */
        @DimenRes
        public static final int _600sdp = 2062;

        @DimenRes
        public static final int _60sdp = 2063;

        @DimenRes
        public static final int _60ssp = 2064;

        @DimenRes
        public static final int _61sdp = 2065;

        @DimenRes
        public static final int _61ssp = 2066;

        @DimenRes
        public static final int _62sdp = 2067;

        @DimenRes
        public static final int _62ssp = 2068;

        @DimenRes
        public static final int _63sdp = 2069;

        @DimenRes
        public static final int _63ssp = 2070;

        @DimenRes
        public static final int _64sdp = 2071;

        @DimenRes
        public static final int _64ssp = 2072;

        @DimenRes
        public static final int _65sdp = 2073;

        @DimenRes
        public static final int _65ssp = 2074;

        @DimenRes
        public static final int _66sdp = 2075;

        @DimenRes
        public static final int _66ssp = 2076;

        @DimenRes
        public static final int _67sdp = 2077;

        @DimenRes
        public static final int _67ssp = 2078;

        @DimenRes
        public static final int _68sdp = 2079;

        @DimenRes
        public static final int _68ssp = 2080;

        @DimenRes
        public static final int _69sdp = 2081;

        @DimenRes
        public static final int _69ssp = 2082;

        /**
         * _6sdp (2083) and _6ssp (2084) follow _69ssp (2082). After them the pairs resume with
         * _70sdp at 2085.
         */
        @DimenRes
        public static final int _6sdp = 2083;

        @DimenRes
        public static final int _6ssp = 2084;

        @DimenRes
        public static final int _70sdp = 2085;

        @DimenRes
        public static final int _70ssp = 2086;

        @DimenRes
        public static final int _71sdp = 2087;

        @DimenRes
        public static final int _71ssp = 2088;

        @DimenRes
        public static final int _72sdp = 2089;

        @DimenRes
        public static final int _72ssp = 2090;

        @DimenRes
        public static final int _73sdp = 2091;

        @DimenRes
        public static final int _73ssp = 2092;

        @DimenRes
        public static final int _74sdp = 2093;

        @DimenRes
        public static final int _74ssp = 2094;

        @DimenRes
        public static final int _75sdp = 2095;

        @DimenRes
        public static final int _75ssp = 2096;

        @DimenRes
        public static final int _76sdp = 2097;

        @DimenRes
        public static final int _76ssp = 2098;

        @DimenRes
        public static final int _77sdp = 2099;

        @DimenRes
        public static final int _77ssp = 2100;

        @DimenRes
        public static final int _78sdp = 2101;

        @DimenRes
        public static final int _78ssp = 2102;

        @DimenRes
        public static final int _79sdp = 2103;

        @DimenRes
        public static final int _79ssp = 2104;

        @DimenRes
        public static final int _7sdp = 2105;

        @DimenRes
        public static final int _7ssp = 2106;

        @DimenRes
        public static final int _80sdp = 2107;

        @DimenRes
        public static final int _80ssp = 2108;

        @DimenRes
        public static final int _81sdp = 2109;

        @DimenRes
        public static final int _81ssp = 2110;

        @DimenRes
        public static final int _82sdp = 2111;

        @DimenRes
        public static final int _82ssp = 2112;

        @DimenRes
        public static final int _83sdp = 2113;

        @DimenRes
        public static final int _83ssp = 2114;

        @DimenRes
        public static final int _84sdp = 2115;

        @DimenRes
        public static final int _84ssp = 2116;

        @DimenRes
        public static final int _85sdp = 2117;

        @DimenRes
        public static final int _85ssp = 2118;

        @DimenRes
        public static final int _86sdp = 2119;

        @DimenRes
        public static final int _86ssp = 2120;

        @DimenRes
        public static final int _87sdp = 2121;

        @DimenRes
        public static final int _87ssp = 2122;

        @DimenRes
        public static final int _88sdp = 2123;

        @DimenRes
        public static final int _88ssp = 2124;

        @DimenRes
        public static final int _89sdp = 2125;

        @DimenRes
        public static final int _89ssp = 2126;

        @DimenRes
        public static final int _8sdp = 2127;

        @DimenRes
        public static final int _8ssp = 2128;

        @DimenRes
        public static final int _90sdp = 2129;

        @DimenRes
        public static final int _90ssp = 2130;

        @DimenRes
        public static final int _91sdp = 2131;

        @DimenRes
        public static final int _91ssp = 2132;

        @DimenRes
        public static final int _92sdp = 2133;

        @DimenRes
        public static final int _92ssp = 2134;

        @DimenRes
        public static final int _93sdp = 2135;

        @DimenRes
        public static final int _93ssp = 2136;

        @DimenRes
        public static final int _94sdp = 2137;

        @DimenRes
        public static final int _94ssp = 2138;

        @DimenRes
        public static final int _95sdp = 2139;

        @DimenRes
        public static final int _95ssp = 2140;

        @DimenRes
        public static final int _96sdp = 2141;

        @DimenRes
        public static final int _96ssp = 2142;

        @DimenRes
        public static final int _97sdp = 2143;

        @DimenRes
        public static final int _97ssp = 2144;

        @DimenRes
        public static final int _98sdp = 2145;

        @DimenRes
        public static final int _98ssp = 2146;

        @DimenRes
        public static final int _99sdp = 2147;

        @DimenRes
        public static final int _99ssp = 2148;

        /**
         * _9sdp (2149) and _9ssp (2150) end the positive run. _minus10sdp at 2151 continues
         * directly, since '9' (57) sorts before 'm' (109).
         */
        @DimenRes
        public static final int _9sdp = 2149;

        @DimenRes
        public static final int _9ssp = 2150;

        /**
         * The mtrl_calendar_* dimens shown here run from 2491 to 2499. This third run ends at
         * 2630.
         */
        @DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_top = 2491;

        @DimenRes
        public static final int mtrl_calendar_text_input_padding_top = 2492;

        @DimenRes
        public static final int mtrl_calendar_title_baseline_to_top = 2493;

        @DimenRes
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2494;

        @DimenRes
        public static final int mtrl_calendar_year_corner = 2495;

        @DimenRes
        public static final int mtrl_calendar_year_height = 2496;

        @DimenRes
        public static final int mtrl_calendar_year_horizontal_padding = 2497;

        @DimenRes
        public static final int mtrl_calendar_year_vertical_padding = 2498;

        @DimenRes
        public static final int mtrl_calendar_year_width = 2499;

        /**
         * The mtrl_card_* dimens run from 2500 to 2505, six in all.
         */
        @DimenRes
        public static final int mtrl_card_checked_icon_margin = 2500;

        @DimenRes
        public static final int mtrl_card_checked_icon_size = 2501;

        @DimenRes
        public static final int mtrl_card_corner_radius = 2502;

        @DimenRes
        public static final int mtrl_card_dragged_z = 2503;

        @DimenRes
        public static final int mtrl_card_elevation = 2504;

        @DimenRes
        public static final int mtrl_card_spacing = 2505;

        @DimenRes
        public static final int mtrl_chip_pressed_translation_z = 2506;

        @DimenRes
        public static final int mtrl_chip_text_size = 2507;

        @DimenRes
        public static final int mtrl_edittext_rectangle_top_offset = 2508;

        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2509;

        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2510;

        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2511;

        /**
         * The mtrl_extended_fab_* dimens run from 2512 to 2528, seventeen in all. The mtrl_fab_*
         * entries follow at 2529 to 2532, since "ex" sorts before "fa".
         */
        @DimenRes
        public static final int mtrl_extended_fab_bottom_padding = 2512;

        @DimenRes
        public static final int mtrl_extended_fab_corner_radius = 2513;

        @DimenRes
        public static final int mtrl_extended_fab_disabled_elevation = 2514;

        @DimenRes
        public static final int mtrl_extended_fab_disabled_translation_z = 2515;

        @DimenRes
        public static final int mtrl_extended_fab_elevation = 2516;

        @DimenRes
        public static final int mtrl_extended_fab_end_padding = 2517;

        @DimenRes
        public static final int mtrl_extended_fab_end_padding_icon = 2518;

        @DimenRes
        public static final int mtrl_extended_fab_icon_size = 2519;

        @DimenRes
        public static final int mtrl_extended_fab_icon_text_spacing = 2520;

        @DimenRes
        public static final int mtrl_extended_fab_min_height = 2521;

        @DimenRes
        public static final int mtrl_extended_fab_min_width = 2522;

        @DimenRes
        public static final int mtrl_extended_fab_start_padding = 2523;

        @DimenRes
        public static final int mtrl_extended_fab_start_padding_icon = 2524;

        @DimenRes
        public static final int mtrl_extended_fab_top_padding = 2525;

        @DimenRes
        public static final int mtrl_extended_fab_translation_z_base = 2526;

        @DimenRes
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 2527;

        @DimenRes
        public static final int mtrl_extended_fab_translation_z_pressed = 2528;

        @DimenRes
        public static final int mtrl_fab_elevation = 2529;

        @DimenRes
        public static final int mtrl_fab_min_touch_target = 2530;

        @DimenRes
        public static final int mtrl_fab_translation_z_hovered_focused = 2531;

        @DimenRes
        public static final int mtrl_fab_translation_z_pressed = 2532;

        /**
         * The mtrl_high_ripple_* and mtrl_low_ripple_* sets each have four entries, in the order
         * default, focused, hovered, pressed. They sit at 2533 to 2536 and 2538 to 2541.
         */
        @DimenRes
        public static final int mtrl_high_ripple_default_alpha = 2533;

        @DimenRes
        public static final int mtrl_high_ripple_focused_alpha = 2534;

        @DimenRes
        public static final int mtrl_high_ripple_hovered_alpha = 2535;

        @DimenRes
        public static final int mtrl_high_ripple_pressed_alpha = 2536;

        @DimenRes
        public static final int mtrl_large_touch_target = 2537;

        @DimenRes
        public static final int mtrl_low_ripple_default_alpha = 2538;

        @DimenRes
        public static final int mtrl_low_ripple_focused_alpha = 2539;

        @DimenRes
        public static final int mtrl_low_ripple_hovered_alpha = 2540;

        @DimenRes
        public static final int mtrl_low_ripple_pressed_alpha = 2541;

        @DimenRes
        public static final int mtrl_min_touch_target_size = 2542;

        @DimenRes
        public static final int mtrl_navigation_elevation = 2543;

        @DimenRes
        public static final int mtrl_navigation_item_horizontal_padding = 2544;

        @DimenRes
        public static final int mtrl_navigation_item_icon_padding = 2545;

        @DimenRes
        public static final int mtrl_navigation_item_icon_size = 2546;

        @DimenRes
        public static final int mtrl_navigation_item_shape_horizontal_margin = 2547;

        @DimenRes
        public static final int mtrl_navigation_item_shape_vertical_margin = 2548;

        /**
         * The mtrl_progress_circular_* dimens run from 2549 to 2560, twelve in all.
         */
        @DimenRes
        public static final int mtrl_progress_circular_inset = 2549;

        @DimenRes
        public static final int mtrl_progress_circular_inset_extra_small = 2550;

        @DimenRes
        public static final int mtrl_progress_circular_inset_medium = 2551;

        @DimenRes
        public static final int mtrl_progress_circular_inset_small = 2552;

        @DimenRes
        public static final int mtrl_progress_circular_radius = 2553;

        @DimenRes
        public static final int mtrl_progress_circular_size = 2554;

        @DimenRes
        public static final int mtrl_progress_circular_size_extra_small = 2555;

        @DimenRes
        public static final int mtrl_progress_circular_size_medium = 2556;

        @DimenRes
        public static final int mtrl_progress_circular_size_small = 2557;

        @DimenRes
        public static final int mtrl_progress_circular_track_thickness_extra_small = 2558;

        @DimenRes
        public static final int mtrl_progress_circular_track_thickness_medium = 2559;

        @DimenRes
        public static final int mtrl_progress_circular_track_thickness_small = 2560;

        @DimenRes
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2561;

        @DimenRes
        public static final int mtrl_progress_track_thickness = 2562;

        @DimenRes
        public static final int mtrl_shape_corner_size_large_component = 2563;

        @DimenRes
        public static final int mtrl_shape_corner_size_medium_component = 2564;

        @DimenRes
        public static final int mtrl_shape_corner_size_small_component = 2565;

        /**
         * The mtrl_slider_* dimens run from 2566 to 2575, ten in all.
         */
        @DimenRes
        public static final int mtrl_slider_halo_radius = 2566;

        @DimenRes
        public static final int mtrl_slider_label_padding = 2567;

        @DimenRes
        public static final int mtrl_slider_label_radius = 2568;

        @DimenRes
        public static final int mtrl_slider_label_square_side = 2569;

        @DimenRes
        public static final int mtrl_slider_thumb_elevation = 2570;

        @DimenRes
        public static final int mtrl_slider_thumb_radius = 2571;

        @DimenRes
        public static final int mtrl_slider_track_height = 2572;

        @DimenRes
        public static final int mtrl_slider_track_side_padding = 2573;

        @DimenRes
        public static final int mtrl_slider_track_top = 2574;

        @DimenRes
        public static final int mtrl_slider_widget_height = 2575;

        @DimenRes
        public static final int mtrl_snackbar_action_text_color_alpha = 2576;

        @DimenRes
        public static final int mtrl_snackbar_background_corner_radius = 2577;

        @DimenRes
        public static final int mtrl_snackbar_background_overlay_color_alpha = 2578;

        @DimenRes
        public static final int mtrl_snackbar_margin = 2579;

        @DimenRes
        public static final int mtrl_snackbar_message_margin_horizontal = 2580;

        @DimenRes
        public static final int mtrl_snackbar_padding_horizontal = 2581;

        @DimenRes
        public static final int mtrl_switch_thumb_elevation = 2582;

        /**
         * The mtrl_textinput_* dimens run from 2583 to 2591, nine in all.
         */
        @DimenRes
        public static final int mtrl_textinput_box_corner_radius_medium = 2583;

        @DimenRes
        public static final int mtrl_textinput_box_corner_radius_small = 2584;

        @DimenRes
        public static final int mtrl_textinput_box_label_cutout_padding = 2585;

        @DimenRes
        public static final int mtrl_textinput_box_stroke_width_default = 2586;

        @DimenRes
        public static final int mtrl_textinput_box_stroke_width_focused = 2587;

        @DimenRes
        public static final int mtrl_textinput_counter_margin_start = 2588;

        @DimenRes
        public static final int mtrl_textinput_end_icon_margin_start = 2589;

        @DimenRes
        public static final int mtrl_textinput_outline_box_expanded_padding = 2590;

        @DimenRes
        public static final int mtrl_textinput_start_icon_margin_end = 2591;

        @DimenRes
        public static final int mtrl_toolbar_default_height = 2592;

        @DimenRes
        public static final int mtrl_tooltip_arrowSize = 2593;

        @DimenRes
        public static final int mtrl_tooltip_cornerSize = 2594;

        @DimenRes
        public static final int mtrl_tooltip_minHeight = 2595;

        @DimenRes
        public static final int mtrl_tooltip_minWidth = 2596;

        @DimenRes
        public static final int mtrl_tooltip_padding = 2597;

        @DimenRes
        public static final int mtrl_transition_shared_axis_slide_distance = 2598;

        /**
         * The notification_* dimens run from 2599 to 2613, fifteen in all.
         */
        @DimenRes
        public static final int notification_action_icon_size = 2599;

        @DimenRes
        public static final int notification_action_text_size = 2600;

        @DimenRes
        public static final int notification_big_circle_margin = 2601;

        @DimenRes
        public static final int notification_content_margin_start = 2602;

        @DimenRes
        public static final int notification_large_icon_height = 2603;

        @DimenRes
        public static final int notification_large_icon_width = 2604;

        @DimenRes
        public static final int notification_main_column_padding_top = 2605;

        @DimenRes
        public static final int notification_media_narrow_margin = 2606;

        @DimenRes
        public static final int notification_right_icon_size = 2607;

        @DimenRes
        public static final int notification_right_side_padding_top = 2608;

        @DimenRes
        public static final int notification_small_icon_background_padding = 2609;

        @DimenRes
        public static final int notification_small_icon_size_as_large = 2610;

        @DimenRes
        public static final int notification_subtext_size = 2611;

        @DimenRes
        public static final int notification_top_pad = 2612;

        @DimenRes
        public static final int notification_top_pad_large_text = 2613;

        /**
         * The sp15, sp20, sp22 and sp25 entries take 2614 to 2617. Their order here matches the
         * numeric order of the digits because all four have two digits.
         */
        @DimenRes
        public static final int sp15 = 2614;

        @DimenRes
        public static final int sp20 = 2615;

        @DimenRes
        public static final int sp22 = 2616;

        @DimenRes
        public static final int sp25 = 2617;

        /**
         * The subtitle_* dimens run from 2618 to 2621, four in all.
         */
        @DimenRes
        public static final int subtitle_corner_radius = 2618;

        @DimenRes
        public static final int subtitle_outline_width = 2619;

        @DimenRes
        public static final int subtitle_shadow_offset = 2620;

        @DimenRes
        public static final int subtitle_shadow_radius = 2621;

        @DimenRes
        public static final int test_mtrl_calendar_day_cornerSize = 2622;

        /**
         * The tooltip_* dimens run from 2623 to 2630, eight in all. 2630 is the top dimen value,
         * and drawable starts at 2631.
         */
        @DimenRes
        public static final int tooltip_corner_radius = 2623;

        @DimenRes
        public static final int tooltip_horizontal_padding = 2624;

        @DimenRes
        public static final int tooltip_margin = 2625;

        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2626;

        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2627;

        @DimenRes
        public static final int tooltip_vertical_padding = 2628;

        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2629;

        @DimenRes
        public static final int tooltip_y_offset_touch = 2630;
    }
    /**
     * Color constants span 1067 to 1233. The lowercase names declared first hold 1167 to 1233, 67
     * entries, and the capital-initial names declared after them hold 1067 to 1166, 100 entries.
     * Uppercase letters have lower character codes than lowercase ones.
     */
    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 1167;

        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 1168;

        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 1169;

        @ColorRes
        public static final int abc_btn_colored_text_material = 1170;

        @ColorRes
        public static final int abc_color_highlight_material = 1171;

        @ColorRes
        public static final int abc_decor_view_status_guard = 1172;

        @ColorRes
        public static final int abc_decor_view_status_guard_light = 1173;

        @ColorRes
        public static final int abc_hint_foreground_material_dark = 1174;

        @ColorRes
        public static final int abc_hint_foreground_material_light = 1175;

        @ColorRes
        public static final int abc_input_method_navigation_guard = 1176;

        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 1177;

        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 1178;

        @ColorRes
        public static final int abc_primary_text_material_dark = 1179;

        @ColorRes
        public static final int abc_primary_text_material_light = 1180;

        @ColorRes
        public static final int abc_search_url_text = 1181;

        @ColorRes
        public static final int abc_search_url_text_normal = 1182;

        @ColorRes
        public static final int abc_search_url_text_pressed = 1183;

        @ColorRes
        public static final int abc_search_url_text_selected = 1184;

        @ColorRes
        public static final int abc_secondary_text_material_dark = 1185;

        @ColorRes
        public static final int abc_secondary_text_material_light = 1186;

        @ColorRes
        public static final int abc_tint_btn_checkable = 1187;

        @ColorRes
        public static final int abc_tint_default = 1188;

        @ColorRes
        public static final int abc_tint_edittext = 1189;

        @ColorRes
        public static final int abc_tint_seek_thumb = 1190;

        @ColorRes
        public static final int abc_tint_spinner = 1191;

        @ColorRes
        public static final int abc_tint_switch_track = 1192;

        /**
         * accent_material_dark (1193) and accent_material_light (1194) follow the 26 abc_ colors,
         * which run from 1167 to 1192.
         */
        @ColorRes
        public static final int accent_material_dark = 1193;

        @ColorRes
        public static final int accent_material_light = 1194;

        @ColorRes
        public static final int androidx_core_ripple_material_light = 1195;

        @ColorRes
        public static final int androidx_core_secondary_text_default_material_light = 1196;

        @ColorRes
        public static final int background_floating_material_dark = 1197;

        @ColorRes
        public static final int background_floating_material_light = 1198;

        @ColorRes
        public static final int background_material_dark = 1199;

        @ColorRes
        public static final int background_material_light = 1200;

        /**
         * black (1201) comes before bright_foreground_* (1202 to 1207), since "bl" sorts before
         * "br".
         */
        @ColorRes
        public static final int black = 1201;

        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 1202;

        @ColorRes
        public static final int bright_foreground_disabled_material_light = 1203;

        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 1204;

        @ColorRes
        public static final int bright_foreground_inverse_material_light = 1205;

        @ColorRes
        public static final int bright_foreground_material_dark = 1206;

        @ColorRes
        public static final int bright_foreground_material_light = 1207;

        @ColorRes
        public static final int brown = 1208;

        @ColorRes
        public static final int button_material_dark = 1209;

        @ColorRes
        public static final int button_material_light = 1210;

        /**
         * The four cardview_* colors run from 1211 to 1214.
         */
        @ColorRes
        public static final int cardview_dark_background = 1211;

        @ColorRes
        public static final int cardview_light_background = 1212;

        @ColorRes
        public static final int cardview_shadow_end_color = 1213;

        @ColorRes
        public static final int cardview_shadow_start_color = 1214;

        @ColorRes
        public static final int checkbox_themeable_attribute_color = 1215;

        /**
         * colorAccent (1216) through colorWhite (1228) come before color_bottom_blue (1229)
         * because every letter after "color" sorts before '_' (95). For example, 'W' is 87.
         */
        @ColorRes
        public static final int colorAccent = 1216;

        @ColorRes
        public static final int colorAlertRead = 1217;

        @ColorRes
        public static final int colorBlack = 1218;

        @ColorRes
        public static final int colorBlueBtn = 1219;

        @ColorRes
        public static final int colorGray = 1220;

        @ColorRes
        public static final int colorHorizontalLine = 1221;

        @ColorRes
        public static final int colorMemberSubtitle = 1222;

        @ColorRes
        public static final int colorNewsSubtitle = 1223;

        @ColorRes
        public static final int colorPrimary = 1224;

        @ColorRes
        public static final int colorPrimaryDark = 1225;

        @ColorRes
        public static final int colorRealHorizontalLine = 1226;

        @ColorRes
        public static final int colorTranparent = 1227;

        @ColorRes
        public static final int colorWhite = 1228;

        @ColorRes
        public static final int color_bottom_blue = 1229;

        @ColorRes
        public static final int color_detail_bottom_btn_enable = 1230;

        @ColorRes
        public static final int color_detail_title_blue = 1231;

        @ColorRes
        public static final int color_login_title_blue = 1232;

        /**
         * color_transparent (1233) is the top color value.
         */
        @ColorRes
        public static final int color_transparent = 1233;

        /**
         * The capital-initial names start at 1067, the lowest color value, and are numbered by
         * text order. Use them as they stand.
         */
        @ColorRes
        public static final int A4D031 = 1067;

        @ColorRes
        public static final int A74A3D = 1068;

        @ColorRes
        public static final int A9D949 = 1069;

        @ColorRes
        public static final int AEA394 = 1070;

        @ColorRes
        public static final int B00004C = 1071;

        @ColorRes
        public static final int B0078A5 = 1072;

        @ColorRes
        public static final int B00BDDA = 1073;

        @ColorRes
        public static final int B17A5FF = 1074;

        @ColorRes
        public static final int B212121 = 1075;

        @ColorRes
        public static final int B2497B0 = 1076;

        @ColorRes
        public static final int B298BA6 = 1077;

        @ColorRes
        public static final int B2AEAE = 1078;

        @ColorRes
        public static final int B333333 = 1079;

        @ColorRes
        public static final int B382E00 = 1080;

        @ColorRes
        public static final int B39A8C6 = 1081;

        @ColorRes
        public static final int B404040 = 1082;

        @ColorRes
        public static final int B4D88C4 = 1083;

        /**
         * B50000000 (1084) follows B4D88C4 (1083), decided at the second character, where '4'
         * sorts before '5'.
         */
        @ColorRes
        public static final int B50000000 = 1084;

        @ColorRes
        public static final int B547ACB = 1085;

        @ColorRes
        public static final int B54CDD2 = 1086;

        @ColorRes
        public static final int B565454 = 1087;

        @ColorRes
        public static final int B5883B = 1088;

        @ColorRes
        public static final int B588FAA = 1089;

        @ColorRes
        public static final int B5CDCF2 = 1090;

        @ColorRes
        public static final int B5D1F8 = 1091;

        @ColorRes
        public static final int B5E5B3C = 1092;

        @ColorRes
        public static final int B65CEC6 = 1093;

        @ColorRes
        public static final int B6B6B6 = 1094;

        @ColorRes
        public static final int B6D6D6D = 1095;

        @ColorRes
        public static final int B727272 = 1096;

        /**
         * B736d38 (1097) sits between B727272 (1096) and B737363 (1098). The order is settled at
         * the fourth character ('2' < '6' < '7'), before the lowercase letters are reached.
         */
        @ColorRes
        public static final int B736d38 = 1097;

        @ColorRes
        public static final int B737363 = 1098;

        @ColorRes
        public static final int B799AB3 = 1099;

        @ColorRes
        public static final int B8C9D6 = 1100;

        @ColorRes
        public static final int B9C958F = 1101;

        @ColorRes
        public static final int B9CCBF1 = 1102;

        @ColorRes
        public static final int B9F8E61 = 1103;

        /**
         * BB5500 (1104) and BB834C (1105) come after every B-digit name, because the letter 'B'
         * (66) sorts above all digits.
         */
        @ColorRes
        public static final int BB5500 = 1104;

        @ColorRes
        public static final int BB834C = 1105;

        @ColorRes
        public static final int BFBFBF = 1106;

        @ColorRes
        public static final int C26748 = 1107;

        @ColorRes
        public static final int C4DEF2 = 1108;

        @ColorRes
        public static final int C8A152 = 1109;

        @ColorRes
        public static final int C9C9BE = 1110;

        @ColorRes
        public static final int CCC498 = 1111;

        @ColorRes
        public static final int CCCCCC = 1112;

        @ColorRes
        public static final int CFCFCF = 1113;

        @ColorRes
        public static final int D17953 = 1114;

        @ColorRes
        public static final int D478AE = 1115;

        @ColorRes
        public static final int D4D4D2 = 1116;

        @ColorRes
        public static final int D6D6C8 = 1117;

        @ColorRes
        public static final int D74844 = 1118;

        @ColorRes
        public static final int D7D7B9 = 1119;

        @ColorRes
        public static final int D7E5EA = 1120;

        @ColorRes
        public static final int D8FFD8 = 1121;

        @ColorRes
        public static final int D94D34 = 1122;

        @ColorRes
        public static final int DABFE6 = 1123;

        @ColorRes
        public static final int DBDBD2 = 1124;

        @ColorRes
        public static final int DBDBDB = 1125;

        @ColorRes
        public static final int E1DFD7 = 1126;

        @ColorRes
        public static final int E1ECED = 1127;

        @ColorRes
        public static final int E3C786 = 1128;

        @ColorRes
        public static final int E4E0D8 = 1129;

        @ColorRes
        public static final int E8E6DD = 1130;

        @ColorRes
        public static final int E9DED4 = 1131;

        @ColorRes
        public static final int EAFFF9 = 1132;

        @ColorRes
        public static final int ECECEC = 1133;

        @ColorRes
        public static final int EDEDED = 1134;

        @ColorRes
        public static final int F1B7B0 = 1135;

        @ColorRes
        public static final int F1FAD1 = 1136;

        @ColorRes
        public static final int F22FFF = 1137;

        @ColorRes
        public static final int F29242 = 1138;

        @ColorRes
        public static final int F33FFF = 1139;

        @ColorRes
        public static final int F7DBD0 = 1140;

        @ColorRes
        public static final int F7F8FA = 1141;

        @ColorRes
        public static final int F8B5D8 = 1142;

        @ColorRes
        public static final int FC8736 = 1143;

        @ColorRes
        public static final int FCC1B3 = 1144;

        @ColorRes
        public static final int FCDB36 = 1145;

        @ColorRes
        public static final int FDF068 = 1146;

        @ColorRes
        public static final int FF0000 = 1147;

        @ColorRes
        public static final int FF44FF = 1148;

        @ColorRes
        public static final int FF4C00 = 1149;

        @ColorRes
        public static final int FFD562 = 1150;

        /**
         * FFDF068 (1151) follows FFD562 (1150): at the fourth character, '5' (53) sorts before 'F'
         * (70).
         */
        @ColorRes
        public static final int FFDF068 = 1151;

        /**
         * The G-initial names run from 1152 to 1161, ten in all.
         */
        @ColorRes
        public static final int G00A800 = 1152;

        @ColorRes
        public static final int G0D900 = 1153;

        @ColorRes
        public static final int G3BB57B = 1154;

        @ColorRes
        public static final int G4CFFFFFF = 1155;

        @ColorRes
        public static final int G535353 = 1156;

        @ColorRes
        public static final int G56A783 = 1157;

        @ColorRes
        public static final int G6C6C6C = 1158;

        @ColorRes
        public static final int G80D478 = 1159;

        @ColorRes
        public static final int G8BC34A = 1160;

        @ColorRes
        public static final int G9CB63B = 1161;

        /**
         * OF7941D (1162) falls between the G names and the P names, since 'G' < 'O' < 'P'.
         */
        @ColorRes
        public static final int OF7941D = 1162;

        @ColorRes
        public static final int P92278F = 1163;

        @ColorRes
        public static final int P936CAD = 1164;

        @ColorRes
        public static final int P9E78D4 = 1165;

        /**
         * P9FA7DD (1166) is the last capital-initial name. The lowercase
         * abc_background_cache_hint_selector_material_dark continues at 1167.
         */
        @ColorRes
        public static final int P9FA7DD = 1166;
    }

    /**
     * Array constants span 35 to 46, twelve entries, directly above the anim class's top value of
     * 34.
     */
    public static final class array {
        @ArrayRes
        public static final int branch_string_array=35;
        @ArrayRes
        public static final int list_searchDate=36;
        @ArrayRes
        public static final int lunar_first_of_month=37;
        @ArrayRes
        public static final int lunar_str=38;
        @ArrayRes
        public static final int month_string_array=39;
        /**
         * solar_festival (40) and solar_term (41) come before special_festivals (42), because "so"
         * sorts before "sp".
         */
        @ArrayRes
        public static final int solar_festival=40;
        @ArrayRes
        public static final int solar_term=41;
        @ArrayRes
        public static final int special_festivals=42;
        @ArrayRes
        public static final int tradition_festival=43;
        @ArrayRes
        public static final int trunk_string_array=44;
        /**
         * week_string_array (45) and year_view_week_string_array (46) close the range. Neither
         * relates to the attr values of similar names.
         */
        @ArrayRes
        public static final int week_string_array=45;
        @ArrayRes
        public static final int year_view_week_string_array=46;
    }
    /**
     * Anim constants span 1 to 34, the lowest values here, one per entry with no repeats.
     */
    public static final class anim {
        @AnimRes
        public static final int abc_fade_in=1;
        @AnimRes
        public static final int abc_fade_out=2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom=3;
        @AnimRes
        public static final int abc_popup_enter=4;
        @AnimRes
        public static final int abc_popup_exit=5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom=6;
        @AnimRes
        public static final int abc_slide_in_bottom=7;
        @AnimRes
        public static final int abc_slide_in_top=8;
        @AnimRes
        public static final int abc_slide_out_bottom=9;
        @AnimRes
        public static final int abc_slide_out_top=10;
        @AnimRes
        public static final int abc_tooltip_enter=11;
        @AnimRes
        public static final int abc_tooltip_exit=12;
        /**
         * The btn_checkbox_* animations run from 13 to 18 and the btn_radio_* animations from 19
         * to 24, six each. Within each set, the to_checked or to_off names come before the
         * to_unchecked or to_on names.
         */
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation=13;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation=14;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation=15;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=16;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation=17;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation=18;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation=19;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation=20;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=21;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation=22;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation=23;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=24;
        /**
         * The design_* animations run from 25 to 28. fragment_fast_out_extra_slow_in and the three
         * mtrl_* entries follow at 29 to 32.
         */
        @AnimRes
        public static final int design_bottom_sheet_slide_in=25;
        @AnimRes
        public static final int design_bottom_sheet_slide_out=26;
        @AnimRes
        public static final int design_snackbar_in=27;
        @AnimRes
        public static final int design_snackbar_out=28;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in=29;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in=30;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out=31;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator=32;
        /**
         * tooltip_enter (33) and tooltip_exit (34) close the range. They are separate from
         * abc_tooltip_enter (11) and abc_tooltip_exit (12).
         */
        @AnimRes
        public static final int tooltip_enter=33;
        @AnimRes
        public static final int tooltip_exit=34;
    }
    /**
     * Attr constants span 825 to 1057, 233 entries, from singleSelection to zxing_viewfinder_mask
     * in text order. The numbers differ from the styleable entries that use the same attribute
     * names.
     */
    public static final class attr {
        @AttrRes
        public static final int singleSelection=825;
        @AttrRes
        public static final int sizePercent=826;
        @AttrRes
        public static final int sliderStyle=827;
        @AttrRes
        public static final int snackbarButtonStyle=828;
        @AttrRes
        public static final int snackbarStyle=829;
        @AttrRes
        public static final int snackbarTextViewStyle=830;
        @AttrRes
        public static final int spanCount=831;
        @AttrRes
        public static final int spinBars=832;
        @AttrRes
        public static final int spinnerDropDownItemStyle=833;
        @AttrRes
        public static final int spinnerMode=834;
        @AttrRes
        public static final int spinnerStyle=835;
        @AttrRes
        public static final int splitTrack=836;
        @AttrRes
        public static final int srcCompat=837;
        @AttrRes
        public static final int stackFromEnd=838;
        @AttrRes
        public static final int staggered=839;
        @AttrRes
        public static final int startIconCheckable=840;
        @AttrRes
        public static final int startIconContentDescription=841;
        @AttrRes
        public static final int startIconDrawable=842;
        @AttrRes
        public static final int startIconTint=843;
        @AttrRes
        public static final int startIconTintMode=844;
        /**
         * The state_* attrs run from 845 to 850. Five of them share names with the
         * AppBarLayoutStates styleable entries at 4767 to 4770, which use different numbers.
         */
        @AttrRes
        public static final int state_above_anchor=845;
        @AttrRes
        public static final int state_collapsed=846;
        @AttrRes
        public static final int state_collapsible=847;
        @AttrRes
        public static final int state_dragged=848;
        @AttrRes
        public static final int state_liftable=849;
        @AttrRes
        public static final int state_lifted=850;
        @AttrRes
        public static final int statusBarBackground=851;
        @AttrRes
        public static final int statusBarForeground=852;
        @AttrRes
        public static final int statusBarScrim=853;
        @AttrRes
        public static final int strokeColor=854;
        @AttrRes
        public static final int strokeWidth=855;
        /**
         * stroke_width (856) follows strokeWidth (855) because 'W' (87) sorts before '_' (95).
         */
        @AttrRes
        public static final int stroke_width=856;
        @AttrRes
        public static final int subMenuArrow=857;
        @AttrRes
        public static final int submitBackground=858;
        @AttrRes
        public static final int subtitle=859;
        @AttrRes
        public static final int subtitleTextAppearance=860;
        @AttrRes
        public static final int subtitleTextColor=861;
        @AttrRes
        public static final int subtitleTextStyle=862;
        @AttrRes
        public static final int suffixText=863;
        @AttrRes
        public static final int suffixTextAppearance=864;
        @AttrRes
        public static final int suffixTextColor=865;
        @AttrRes
        public static final int suggestionRowLayout=866;
        @AttrRes
        public static final int switchMinWidth=867;
        @AttrRes
        public static final int switchPadding=868;
        @AttrRes
        public static final int switchStyle=869;
        @AttrRes
        public static final int switchTextAppearance=870;
        /**
         * The tab* attrs run from 871 to 897, 27 in all. That is one more than the TabLayout
         * styleable group, since tabStyle (894) exists only here, so there is no fixed offset
         * between the two sets.
         */
        @AttrRes
        public static final int tabBackground=871;
        @AttrRes
        public static final int tabContentStart=872;
        @AttrRes
        public static final int tabGravity=873;
        @AttrRes
        public static final int tabIconTint=874;
        @AttrRes
        public static final int tabIconTintMode=875;
        @AttrRes
        public static final int tabIndicator=876;
        @AttrRes
        public static final int tabIndicatorAnimationDuration=877;
        @AttrRes
        public static final int tabIndicatorAnimationMode=878;
        @AttrRes
        public static final int tabIndicatorColor=879;
        @AttrRes
        public static final int tabIndicatorFullWidth=880;
        @AttrRes
        public static final int tabIndicatorGravity=881;
        @AttrRes
        public static final int tabIndicatorHeight=882;
        @AttrRes
        public static final int tabInlineLabel=883;
        @AttrRes
        public static final int tabMaxWidth=884;
        @AttrRes
        public static final int tabMinWidth=885;
        @AttrRes
        public static final int tabMode=886;
        @AttrRes
        public static final int tabPadding=887;
        @AttrRes
        public static final int tabPaddingBottom=888;
        @AttrRes
        public static final int tabPaddingEnd=889;
        @AttrRes
        public static final int tabPaddingStart=890;
        @AttrRes
        public static final int tabPaddingTop=891;
        @AttrRes
        public static final int tabRippleColor=892;
        @AttrRes
        public static final int tabSelectedTextColor=893;
        @AttrRes
        public static final int tabStyle=894;
        @AttrRes
        public static final int tabTextAppearance=895;
        @AttrRes
        public static final int tabTextColor=896;
        @AttrRes
        public static final int tabUnboundedRipple=897;
        @AttrRes
        public static final int targetId=898;
        @AttrRes
        public static final int telltales_tailColor=899;
        @AttrRes
        public static final int telltales_tailScale=900;
        @AttrRes
        public static final int telltales_velocityMode=901;
        @AttrRes
        public static final int textAllCaps=902;
        /**
         * The textAppearance* attrs run from 903 to 924, 22 in all. Body, Button, Caption,
         * Headline1 to 6 and the rest follow text order.
         */
        @AttrRes
        public static final int textAppearanceBody1=903;
        @AttrRes
        public static final int textAppearanceBody2=904;
        @AttrRes
        public static final int textAppearanceButton=905;
        @AttrRes
        public static final int textAppearanceCaption=906;
        @AttrRes
        public static final int textAppearanceHeadline1=907;
        @AttrRes
        public static final int textAppearanceHeadline2=908;
        @AttrRes
        public static final int textAppearanceHeadline3=909;
        @AttrRes
        public static final int textAppearanceHeadline4=910;
        @AttrRes
        public static final int textAppearanceHeadline5=911;
        @AttrRes
        public static final int textAppearanceHeadline6=912;
        @AttrRes
        public static final int textAppearanceLargePopupMenu=913;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled=914;
        @AttrRes
        public static final int textAppearanceListItem=915;
        @AttrRes
        public static final int textAppearanceListItemSecondary=916;
        @AttrRes
        public static final int textAppearanceListItemSmall=917;
        @AttrRes
        public static final int textAppearanceOverline=918;
        @AttrRes
        public static final int textAppearancePopupMenuHeader=919;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle=920;
        @AttrRes
        public static final int textAppearanceSearchResultTitle=921;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu=922;
        @AttrRes
        public static final int textAppearanceSubtitle1=923;
        @AttrRes
        public static final int textAppearanceSubtitle2=924;
        @AttrRes
        public static final int textColorAlertDialogListItem=925;
        @AttrRes
        public static final int textColorSearchUrl=926;
        @AttrRes
        public static final int textEndPadding=927;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled=928;
        @AttrRes
        public static final int textInputStyle=929;
        @AttrRes
        public static final int textLocale=930;
        @AttrRes
        public static final int textStartPadding=931;
        /**
         * text_color (932), text_length (933) and text_size (934) follow textStartPadding (931)
         * because 'S' (83) sorts before '_' (95).
         */
        @AttrRes
        public static final int text_color=932;
        @AttrRes
        public static final int text_length=933;
        @AttrRes
        public static final int text_size=934;
        @AttrRes
        public static final int theme=935;
        @AttrRes
        public static final int themeLineHeight=936;
        @AttrRes
        public static final int thickness=937;
        @AttrRes
        public static final int thumbColor=938;
        @AttrRes
        public static final int thumbElevation=939;
        @AttrRes
        public static final int thumbRadius=940;
        @AttrRes
        public static final int thumbStrokeColor=941;
        @AttrRes
        public static final int thumbStrokeWidth=942;
        @AttrRes
        public static final int thumbTextPadding=943;
        @AttrRes
        public static final int thumbTint=944;
        @AttrRes
        public static final int thumbTintMode=945;
        /**
         * The tick* attrs run from 946 to 952. The three tickMark* entries come after the
         * tickColor* ones, since "C" sorts before "M".
         */
        @AttrRes
        public static final int tickColor=946;
        @AttrRes
        public static final int tickColorActive=947;
        @AttrRes
        public static final int tickColorInactive=948;
        @AttrRes
        public static final int tickMark=949;
        @AttrRes
        public static final int tickMarkTint=950;
        @AttrRes
        public static final int tickMarkTintMode=951;
        @AttrRes
        public static final int tickVisible=952;
        @AttrRes
        public static final int tint=953;
        @AttrRes
        public static final int tintMode=954;
        /**
         * The title* attrs run from 955 to 965, eleven in all. titleMargins (962) follows
         * titleMarginTop (961) because 's' sorts after 'T'.
         */
        @AttrRes
        public static final int title=955;
        @AttrRes
        public static final int titleEnabled=956;
        @AttrRes
        public static final int titleMargin=957;
        @AttrRes
        public static final int titleMarginBottom=958;
        @AttrRes
        public static final int titleMarginEnd=959;
        @AttrRes
        public static final int titleMarginStart=960;
        @AttrRes
        public static final int titleMarginTop=961;
        @AttrRes
        public static final int titleMargins=962;
        @AttrRes
        public static final int titleTextAppearance=963;
        @AttrRes
        public static final int titleTextColor=964;
        @AttrRes
        public static final int titleTextStyle=965;
        @AttrRes
        public static final int toolbarId=966;
        @AttrRes
        public static final int toolbarNavigationButtonStyle=967;
        @AttrRes
        public static final int toolbarStyle=968;
        @AttrRes
        public static final int tooltipForegroundColor=969;
        @AttrRes
        public static final int tooltipFrameBackground=970;
        @AttrRes
        public static final int tooltipStyle=971;
        @AttrRes
        public static final int tooltipText=972;
        @AttrRes
        public static final int topBottomBarArrowSize=973;
        @AttrRes
        public static final int touchAnchorId=974;
        @AttrRes
        public static final int touchAnchorSide=975;
        @AttrRes
        public static final int touchRegionId=976;
        /**
         * The track* attrs run from 977 to 985, nine in all. track itself comes first because it
         * is a prefix of the other eight.
         */
        @AttrRes
        public static final int track=977;
        @AttrRes
        public static final int trackColor=978;
        @AttrRes
        public static final int trackColorActive=979;
        @AttrRes
        public static final int trackColorInactive=980;
        @AttrRes
        public static final int trackCornerRadius=981;
        @AttrRes
        public static final int trackHeight=982;
        @AttrRes
        public static final int trackThickness=983;
        @AttrRes
        public static final int trackTint=984;
        @AttrRes
        public static final int trackTintMode=985;
        @AttrRes
        public static final int transitionDisable=986;
        @AttrRes
        public static final int transitionEasing=987;
        @AttrRes
        public static final int transitionFlags=988;
        @AttrRes
        public static final int transitionPathRotate=989;
        @AttrRes
        public static final int transitionShapeAppearance=990;
        @AttrRes
        public static final int triggerId=991;
        @AttrRes
        public static final int triggerReceiver=992;
        @AttrRes
        public static final int triggerSlack=993;
        @AttrRes
        public static final int ttcIndex=994;
        @AttrRes
        public static final int useCompatPadding=995;
        @AttrRes
        public static final int useDefaultMargins=996;
        @AttrRes
        public static final int useMaterialThemeColors=997;
        @AttrRes
        public static final int values=998;
        @AttrRes
        public static final int verticalOffset=999;
        @AttrRes
        public static final int viewInflaterClass=1000;
        @AttrRes
        public static final int visibilityMode=1001;
        @AttrRes
        public static final int voiceIcon=1002;
        /**
         * The wave* attrs run from 1004 to 1008, five in all, after warmth (1003), since "war"
         * sorts before "wav".
         */
        @AttrRes
        public static final int warmth=1003;
        @AttrRes
        public static final int waveDecay=1004;
        @AttrRes
        public static final int waveOffset=1005;
        @AttrRes
        public static final int wavePeriod=1006;
        @AttrRes
        public static final int waveShape=1007;
        @AttrRes
        public static final int waveVariesBy=1008;
        /**
         * The week_* attrs run from 1009 to 1018, ten in all. Adding 4016 to any of them gives the
         * CalendarView styleable entry of the same name: 1009 + 4016 = 5025 for week_background.
         */
        @AttrRes
        public static final int week_background=1009;
        @AttrRes
        public static final int week_bar_height=1010;
        @AttrRes
        public static final int week_bar_view=1011;
        @AttrRes
        public static final int week_line_background=1012;
        @AttrRes
        public static final int week_line_margin=1013;
        @AttrRes
        public static final int week_start_with=1014;
        @AttrRes
        public static final int week_text_color=1015;
        @AttrRes
        public static final int week_text_size=1016;
        @AttrRes
        public static final int week_view=1017;
        @AttrRes
        public static final int week_view_scrollable=1018;
        /**
         * The window* attrs run from 1019 to 1028, ten in all. They use the same names as
         * AppCompatTheme's window entries from 4926 to 4935, which are exactly 3907 higher.
         */
        @AttrRes
        public static final int windowActionBar=1019;
        @AttrRes
        public static final int windowActionBarOverlay=1020;
        @AttrRes
        public static final int windowActionModeOverlay=1021;
        @AttrRes
        public static final int windowFixedHeightMajor=1022;
        @AttrRes
        public static final int windowFixedHeightMinor=1023;
        @AttrRes
        public static final int windowFixedWidthMajor=1024;
        @AttrRes
        public static final int windowFixedWidthMinor=1025;
        @AttrRes
        public static final int windowMinWidthMajor=1026;
        @AttrRes
        public static final int windowMinWidthMinor=1027;
        @AttrRes
        public static final int windowNoTitle=1028;
        /**
         * yearSelectedStyle, yearStyle and yearTodayStyle (1029 to 1031) come before year_view
         * (1032) because every uppercase letter sorts before '_' (95).
         */
        @AttrRes
        public static final int yearSelectedStyle=1029;
        @AttrRes
        public static final int yearStyle=1030;
        @AttrRes
        public static final int yearTodayStyle=1031;
        /**
         * The year_view* attrs run from 1032 to 1048, seventeen in all. Adding 4003 to any of them
         * gives the matching CalendarView styleable entry: 1032 + 4003 = 5035.
         */
        @AttrRes
        public static final int year_view=1032;
        @AttrRes
        public static final int year_view_background=1033;
        @AttrRes
        public static final int year_view_current_day_text_color=1034;
        @AttrRes
        public static final int year_view_day_text_color=1035;
        @AttrRes
        public static final int year_view_day_text_size=1036;
        @AttrRes
        public static final int year_view_month_height=1037;
        @AttrRes
        public static final int year_view_month_margin_bottom=1038;
        @AttrRes
        public static final int year_view_month_margin_top=1039;
        @AttrRes
        public static final int year_view_month_text_color=1040;
        @AttrRes
        public static final int year_view_month_text_size=1041;
        @AttrRes
        public static final int year_view_padding=1042;
        @AttrRes
        public static final int year_view_scheme_color=1043;
        @AttrRes
        public static final int year_view_scrollable=1044;
        @AttrRes
        public static final int year_view_select_text_color=1045;
        @AttrRes
        public static final int year_view_week_height=1046;
        @AttrRes
        public static final int year_view_week_text_color=1047;
        @AttrRes
        public static final int year_view_week_text_size=1048;
        /**
         * The zxing_* attrs run from 1049 to 1057, nine in all. Their styleable counterparts are
         * split over three prefixed groups, so the gap changes from entry to entry:
         * framing_rect_height is 1049 here and 6381 there, while use_texture_view is 1055 here and
         * 6384 there.
         */
        @AttrRes
        public static final int zxing_framing_rect_height=1049;
        @AttrRes
        public static final int zxing_framing_rect_width=1050;
        @AttrRes
        public static final int zxing_possible_result_points=1051;
        @AttrRes
        public static final int zxing_preview_scaling_strategy=1052;
        @AttrRes
        public static final int zxing_result_view=1053;
        @AttrRes
        public static final int zxing_scanner_layout=1054;
        @AttrRes
        public static final int zxing_use_texture_view=1055;
        @AttrRes
        public static final int zxing_viewfinder_laser=1056;
        /**
         * zxing_viewfinder_mask (1057) is the top attr value. Every color value starts above it,
         * from 1067.
         */
        @AttrRes
        public static final int zxing_viewfinder_mask=1057;
    }
}
