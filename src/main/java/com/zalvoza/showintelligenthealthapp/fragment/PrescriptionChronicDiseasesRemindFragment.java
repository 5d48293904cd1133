/*
 * Shows a two-tab pager for prescription chronic-disease query and remind pages, picking one of
 * two fragment pairs depending on `isMemberInfo()`. `onCreateView` calls `initView`, which calls
 * `initData`. That shows a progress dialog and sends message 0 to `handler`, which fills the
 * class-name and title arrays on a worker thread. The worker then sends message 1, which runs
 * `loadPageView` to build the pager and tabs and to close the dialog. Tabs and pages are kept in
 * sync through listeners, and EventBus subscribers handle back navigation, hospital checks,
 * page-change requests and login changes. Shared state lives in the global util singletons, whose
 * screen data `onDestroyView` clears.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvoza.baseKit.adapter.CustomBaseFragmentPagerAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.LazyViewPager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesRemindFragment extends CustomBaseFragment {

    private CustomBaseFragmentPagerAdapter customBaseFragmentPagerAdapter = null;
    private LazyViewPager mainViewPager = null;
    private RadioGroup tabButtonGroup = null;
    private HorizontalScrollView tabScrollBar = null;
    /**
     * Title list reused across calls. `getTitleChannel` fills it from `newsTitleArray`, and
     * `initTabButton` creates one tab per entry.
     */
    private ArrayList<String> titleChannel = new ArrayList<String>();
    private RelativeLayout layout_note = null;
    private RelativeLayout layout_content = null;
    /**
     * Stays null until the worker thread started by message 0 fills it. `getFragmentsList`
     * instantiates these classes in order, and `sentLoginEvent` compares index 0 to tell which
     * variant is on screen.
     */
    private String[] FRAGMENT_NAME_ARRAY = null;
    private String[] newsTitleArray = null;
    /**
     * Runs a two-step protocol: message 0 starts the background setup and message 1 builds the
     * page. It is created in a field initializer, so it is bound to the looper of the thread that
     * constructs the fragment. Returning false lets the message fall through to the handler's own
     * handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        /**
         * @see android.os.Handler.Callback#handleMessage(Message)
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both arrays are assigned on this thread. They are read by `loadPageView`
                    // only after message 1 is processed, which is sent after the assignments.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                                    FRAGMENT_NAME_ARRAY = new String[]{
                                            PrescriptionChronicDiseasesRemindQueryFragment.class.getName(),
                                            PrescriptionChronicDiseasesRemindListFragment.class.getName()
                                    };
                                } else {
                                    FRAGMENT_NAME_ARRAY = new String[]{
                                            PrescriptionChronicDiseasesRemindQueryNonMembersFragment.class.getName(),
                                            PrescriptionChronicDiseasesRemindListNonMembersFragment.class.getName()
                                    };
                                }
                                newsTitleArray = new String[]{
                                        getString(R.string.message_prescriptionchronicdiseases_query),
                                        getString(R.string.message_prescriptionchronicdiseases_remind)
                                };
                                // Sent only once both arrays are set, so on this path
                                // `loadPageView` always sees them filled.
                                handler.sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // On failure no message 1 is sent, so `loadPageView`, whose
                                // finally block normally closes the dialog, never runs. The dialog
                                // shown in `initData` is closed here instead, posted to the
                                // handler's thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            return false;
        }
    });

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Leaves this screen by asking the host to show a new
        // `PrescriptionChronicDiseasesFragment`.
        EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            // Maps the hospital code from the last hospital-data result to `EHospitalInfo`. Codes
            // CA, CB and TMH keep this screen open. Any other code posts `backPressedFragment`,
            // which this fragment's own subscriber turns into a return to the main menu.
            EHospitalInfo hospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (hospitalInfo) {
                case CA:
                case CB:
                case TMH:
                    break;
                default:
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mainViewPager
     */
    private ArrayList<Fragment> getFragmentsList() {
        // Builds one fragment per class name in array order, so page index i matches tab id i. If
        // the array is null or any instantiation throws, the result is null rather than a partial
        // list.
        ArrayList<Fragment> fragmentsList = null;
        try {
            fragmentsList = new ArrayList<Fragment>();
            for (String fragmentName : FRAGMENT_NAME_ARRAY) {
                fragmentsList.add(Fragment.instantiate(getRootView().getContext(), fragmentName));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            fragmentsList = null;
        }
        return fragmentsList;
    }

    private ArrayList<String> getTitleChannel() {
        try {
            // The field is cleared and refilled, so each call leaves only the current titles.
            // initTabButton creates one button per entry, so this must run before initTabButton.
            titleChannel.clear();
            Collections.addAll(titleChannel, newsTitleArray);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null is returned if `newsTitleArray` is null or the copy fails, and that null goes
            // straight to the adapter in `initPagerView`.
            return null;
        }
        return titleChannel;
    }

    /**
     * initData
     */
    private void initData() {
        try {
            // This dialog is closed by the finally block of `loadPageView`, or by the error path
            // of the worker thread.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            handler.sendEmptyMessage(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initHandler
     */
    private void initHandler() {
        try {
            // Each radio button's id is set to its index in `initTabButton`, so a checked id of i
            // selects page i.
            tabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    mainViewPager.setCurrentItem(i);
                }
            });

            mainViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Records the page, recolours and scrolls the tab strip to it, then stores
                        // the position in the global util.
                        mainViewPager.setSelectPage(position);

                        // setTabScroll
                        setTabScroll(mainViewPager.getSelectPage());

                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVIEWPAGEPOSITION(mainViewPager.getSelectPage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initPagerView
     */
    private void initPagerView() {
        try {
            // The flag is set before anything is built, so later `loadPageView` calls skip the
            // rebuild even if a step below throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setISVIEWPAGEDONE(true);

            mainViewPager = (LazyViewPager) getRootView().findViewById(R.id.main_viewpager);
            // `getTitleChannel` must run here, before `initTabButton`, because it fills
            // `titleChannel`, which `initTabButton` iterates.
            customBaseFragmentPagerAdapter = new CustomBaseFragmentPagerAdapter(getChildFragmentManager(), getFragmentsList(), getTitleChannel());
            mainViewPager.setAdapter(customBaseFragmentPagerAdapter);

            mainViewPager.setCurrentItem(0);

            initTabButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initTabButton
     */
    private void initTabButton() {
        try {
            LinearLayout layout_tabButton = getRootView().findViewById(R.id.layout_tabButton);
            tabButtonGroup = getRootView().findViewById(R.id.tab_btn_group);
            tabScrollBar = getRootView().findViewById(R.id.tab_scrollbar);

            // Screen width in pixels, passed to `checkRadioGroupWidth` for sizing the tab row.
            int viewWidth = getDisplayMetrics().widthPixels;

            ArrayList<View> radioButtonList = new ArrayList<View>();
            // 根據數組長度創建radiobutton
            for (int i = 0; i < titleChannel.size(); i++) {
                // RadioButtond的佈局參數
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                // Inflated with a null parent; the layout params are supplied when it is added to
                // the group.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.widget_tab_button, null);
                // 設置RadioButton的id
                if (tabButtonGroup != null && radioButton != null) {
                    // The id equals the index. The check listener in `initHandler` uses it as a
                    // page number, and `setTabScroll` finds buttons with `getChildAt(index)`.
                    radioButton.setId(i);
                    radioButton.setText(titleChannel.get(i));

                    // 把這個RadioButton添加到RadioGroup中
                    tabButtonGroup.addView(radioButton, params);

                    // Only buttons actually added are collected, so the list stays aligned with
                    // the group's children.
                    radioButtonList.add(i, radioButton);
                }
            }

            // CHECK RADIOGROUP WIDTH
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkRadioGroupWidth(getContext(), layout_tabButton, radioButtonList, tabScrollBar, tabButtonGroup, viewWidth);

            // 默認選中第一個
            ((RadioButton) tabButtonGroup.getChildAt(0)).setTextColor(Color.WHITE);
            // Tab 0 is checked before `initHandler` attaches the listener, so this check does not
            // call `setCurrentItem`; the pager is already on page 0.
            tabButtonGroup.check(0);

            // 初始化顏色
            for (int i = 1; i < tabButtonGroup.getChildCount(); i++) {
                ((RadioButton) tabButtonGroup.getChildAt(i)).setTextColor(Color.parseColor("#BDD79E"));
            }

            // 初始化handler
            initHandler();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initView
     */
    private void initView() {
        try {
            // showToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");// 開啟 ToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");// 開啟 LoginBar

            // The two layouts are toggled by `isViewShow` in `loadPageView`.
            layout_note = getRootView().findViewById(R.id.layout_note);
            layout_content = getRootView().findViewById(R.id.layout_content);

            // Must run after the root view is set, since the later steps look up views through
            // `getRootView()`.
            initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * loadPageView
     */
    private void loadPageView() {
        try {
            // isViewShow
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_note);

            // The pager and tabs are built only while the shared flag is false, and
            // `initPagerView` sets it to true.
            if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.ISVIEWPAGEDONE()) {
                // initPagerView
                initPagerView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure, closing the dialog opened in `initData`.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * setTabScroll
     */
    private void setTabScroll(int intPos) {
        try {
            // set tab scroll
            RadioButton radioButton = (RadioButton) tabButtonGroup.getChildAt(intPos);
            // 改變tab顏色
            for (int i = 0; i < tabButtonGroup.getChildCount(); i++) {
                if (i == intPos) {
                    // `radioButton` is the child at `intPos`, so this branch colours the selected
                    // tab.
                    radioButton.setTextColor(Color.WHITE);
                } else {
                    ((RadioButton) tabButtonGroup.getChildAt(i)).setTextColor(Color.parseColor("#BDD79E"));
                }
            }
            radioButton.setChecked(true);

            int left = radioButton.getLeft();
            double width = radioButton.getMeasuredWidth();
            DisplayMetrics displayMetrics = getDisplayMetrics();
            double screenWidth = displayMetrics.widthPixels;
            // Aims to scroll so the tab sits near the middle of the strip. For example, with left
            // = 800, measured width = 200 and a screen width of 1080: 800 + 70 − 378 = 492, so the
            // strip scrolls to x = 492. With left = 300 the result is −8.
            double len = left + width * 0.7 / 2 - (screenWidth * 0.7 / 2);
            tabScrollBar.smoothScrollTo((int) len, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // `attachToRoot` is false because the fragment manager attaches the returned view
            // itself.
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_remind, container, false));

            // initView
            initView();
            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null return leaves the fragment without a view.
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // releaseViewPageStaticVariable
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseViewPageStaticVariable();

            GlobalFunctionUtil.getInstance().setISSCANDATE(false);
            GlobalFunctionUtil.getInstance().setPRESCRIPTIONCHRONICDISEASESDATA(null);
            GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);
            GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);

            super.onDestroyView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "changViewPager")
    public void changViewPager(GeneralEvent generalEvent) {
        try {
            if (mainViewPager != null && generalEvent != null) {
                // The event's object is cast to `int`, so it must carry an `Integer` page index.
                mainViewPager.setCurrentItem((int) generalEvent.getObject());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        try {
            // A null array means setup has not finished, and nothing happens. Otherwise the
            // current login state is checked against the variant shown. For example, if a member
            // logs in while the non-member query fragment is at index 0, `isEquals` is false and
            // the screen returns to the main menu.
            if (FRAGMENT_NAME_ARRAY != null
                    && FRAGMENT_NAME_ARRAY.length > 0) {
                boolean isEquals = false;
                if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                    isEquals = FRAGMENT_NAME_ARRAY[0].equals(PrescriptionChronicDiseasesRemindQueryFragment.class.getName());
                } else {
                    isEquals = FRAGMENT_NAME_ARRAY[0].equals(PrescriptionChronicDiseasesRemindQueryNonMembersFragment.class.getName());
                }

                if (!isEquals) {
                    EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
