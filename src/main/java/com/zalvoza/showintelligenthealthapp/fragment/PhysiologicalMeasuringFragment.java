/*
 * Shows three measurement-record pages in a view pager, with a scrolling row of radio-button tabs
 * above it. Creating the view shows a progress dialog and sends message 0 to the fragment's
 * handler. That message starts a worker thread, which fills in the page fragment class names and
 * tab titles and then sends message 1, so loadPageView runs back on the handler's thread.
 * loadPageView builds the pager only while the shared util reports ISVIEWPAGEDONE as false, then
 * links tabs and pager so each one moves the other through setTabScroll. EventBus subscribers
 * refresh the login view and send back presses to the main menu.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalvoza.baseKit.widget.NoScrollViewPager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PhysiologicalMeasuringFragment extends CustomBaseFragment{
//region PROPERTY

//Layout
    private RadioGroup tabButtonGroup;
    /**
     * Scrolled by setTabScroll so the selected tab sits near the middle of the screen.
     */
    private HorizontalScrollView tabScrollBar;
    /**
     * Stays null until initPagerView runs, so the tab and page listeners work only after the pager
     * is built.
     */
    private NoScrollViewPager mainViewPager;
    private RelativeLayout layout_note,layout_content;
//Layout

    private ArrayList<String> titleChannel=new ArrayList<>();
    /**
     * Written on the worker thread and read by getFragmentsList; index i must name the fragment
     * for title i in newsTitleArray.
     */
    private String[] FRAGMENT_NAME_ARRAY;
    private CustomBaseFragmentPagerAdapter customBaseFragmentPagerAdapter;
//endregion PROPERTY

//region OVERRIDE
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        try{
            // The inflated view is stored as the root view before initView, because every later
            // lookup goes through getRootView.
            setRootView(layoutInflater.inflate(R.layout.fragment_physiological_measuring, container, false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when inflating or initialising throws, so the fragment then has no view.
        return null;
    }

    @Override
    public void onDestroyView() {
        try{
            // Runs before the base teardown; loadPageView rebuilds the pager only when
            // ISVIEWPAGEDONE is false, so what this release does to that flag decides whether a
            // recreated view gets its pager.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseViewPageStaticVariable();
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
//endregion OVERRIDE

//region PRIVATE_METHOD

    /**
     * initView
     */
    private void initView(){
        try{
            // Asks the hosting screen to show its toolbar and login bar before this page fills its
            // own views.
            EventBus.getDefault().post(new GeneralEvent(),"showToolBar");
            EventBus.getDefault().post(new GeneralEvent(),"showLoginBar");
//Layout
            layout_note=getRootView().findViewById(R.id.layout_note);
            // Both layouts are kept for memberLoginView, which switches between the note and
            // content areas by login state.
            layout_content=getRootView().findViewById(R.id.layout_content);
//Init data
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * initData
     */
    private void initData() {
        try {
            // The dialog stays up until loadPageView dismisses it in its finally block after
            // message 1 arrives.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Message 0 starts the background setup, so the view returns before the page lists
            // exist.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initHandler
     */
    private void initHandler() {
        try {
            tabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Each tab's id equals its index (set in initTabButton), so the checked id is
                    // also the page index.
                    getMainViewPager(PhysiologicalMeasuringFragment.this).setCurrentItem(i);
                }
            });
            mainViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int status) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Records the page on the pager, then reads it back so the tab highlight
                        // and the shared position use the same value.
                        getMainViewPager(PhysiologicalMeasuringFragment.this).setSelectPage(position);
                        setTabScroll(getMainViewPager(PhysiologicalMeasuringFragment.this).getSelectPage());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVIEWPAGEPOSITION(getMainViewPager(PhysiologicalMeasuringFragment.this).getSelectPage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initPagerView
     */
    private void initPagerView() {
        try {
            // Set before building, so a later loadPageView, for example after a login event, does
            // not build a second pager.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setISVIEWPAGEDONE(true);
            mainViewPager = getRootView().findViewById(R.id.main_viewpager);
            CustomBaseFragmentPagerAdapter mainChannelAdapter = new CustomBaseFragmentPagerAdapter(getChildFragmentManager(), getFragmentsList(), getTitleChannel());
            customBaseFragmentPagerAdapter = mainChannelAdapter;
            mainViewPager.setAdapter(mainChannelAdapter);
            // Reopens the page the pager already has recorded as selected instead of always page
            // 0.
            mainViewPager.setCurrentItem(mainViewPager.getSelectPage());
            initTabButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initTabButton
     */
    private void initTabButton() {
        try {
//tab button
            LinearLayout tabButtonLayout = getRootView().findViewById(R.id.layout_tabButton);
            tabButtonGroup = getRootView().findViewById(R.id.tab_btn_group);
            tabScrollBar = getRootView().findViewById(R.id.tab_scrollbar);
            //region create TabButton
            ArrayList<View> buttonList = new ArrayList<>();
            for (int tabCount = 0; tabCount < titleChannel.size(); tabCount++) {
                // Every tab fills its slot; checkRadioGroupWidth then decides the widths and
                // whether the scroll bar is needed.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
//tab button
                RadioButton tabButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.widget_tab_button, null);
                if (tabButtonGroup != null && tabButton != null) {
                    // Using the loop index as the id lets the checked-change listener pass the id
                    // straight to setCurrentItem.
                    tabButton.setId(tabCount);
                    tabButton.setText(titleChannel.get(tabCount));
                    tabButtonGroup.addView(tabButton, layoutParams);
                    buttonList.add(tabCount, tabButton);
                }
            }
            //endregion create TabButton
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkRadioGroupWidth(getContext(), tabButtonLayout, buttonList, tabScrollBar, tabButtonGroup, getDisplayMetrics().widthPixels);
            // Called only after the buttons exist, to highlight and scroll to the current page; it
            // then ends in initHandler so the listeners attach last.
            setTabScroll(mainViewPager.getSelectPage());
//init handler
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//source
    private String[] newsTitleArray;
//source

//endregion PRIVATE_METHOD

//region PRIVATE_EVENT_METHOD
    /**
     * 以下將所有會使用到EventBus 的方法分開來 便於查找
     */

    /**
     * sentLoginEvent
     * @param loginEvent
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent){
        // Login-state refresh: re-applies the member view to switch between the note and content
        // layouts.
        GlobalFunctionUtil.getInstance().memberLoginView(layout_content,layout_note);
    }

    /**
     * A back press posts a new HealthCareFunctionFragment under goToMainMenuFragment, so the host
     * shows the main menu.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * afterGetHospDataListener
     *
     * @param generalEvent
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {

    }
//endregion PRIVATE_EVENT_METHOD

//region GETTER_AND_SETTER

    public static Handler getHandler(PhysiologicalMeasuringFragment physiologicalMeasuringFragment) {
        // Static accessors let the anonymous handler and thread code reach this instance's
        // members.
        return physiologicalMeasuringFragment.handler;
    }

    public static NoScrollViewPager getMainViewPager(PhysiologicalMeasuringFragment physiologicalMeasuringFragment) {
        return physiologicalMeasuringFragment.mainViewPager;
    }

    public static void invokeLoadPageView(PhysiologicalMeasuringFragment physiologicalMeasuringFragment) {
        physiologicalMeasuringFragment.loadPageView();
    }

    public static void invokeSetTabScroll(PhysiologicalMeasuringFragment physiologicalMeasuringFragment, int position) {
        physiologicalMeasuringFragment.setTabScroll(position);
    }

    public static void setFragmentNameArray(PhysiologicalMeasuringFragment physiologicalMeasuringFragment, String[] fragmentNameArray) {
        // Called from the worker thread in handler case 0.
        physiologicalMeasuringFragment.FRAGMENT_NAME_ARRAY = fragmentNameArray;
    }

    public static void setNewsTitleArray(PhysiologicalMeasuringFragment physiologicalMeasuringFragment, String[] newsTitleArray) {
        physiologicalMeasuringFragment.newsTitleArray = newsTitleArray;
    }
//endregion GETTER_AND_SETTER

//region PRIVATE_ONLY_METHOD

    private ArrayList<Fragment> getFragmentsList() {
        try {
            ArrayList<Fragment> fList = new ArrayList<>();
            for (String fragmentName : FRAGMENT_NAME_ARRAY) {
                // Each class name is turned into a new fragment by reflection, in array order, so
                // pages line up with titles and tab ids.
                fList.add(Fragment.instantiate(getRootView().getContext(), fragmentName));
            }
            return fList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure, for example when the name array was never set, null goes to the adapter.
        return null;
    }

    private ArrayList<String> getTitleChannel() {
        try {
            // Cleared and refilled, so each call leaves only the three current titles.
            titleChannel.clear();
            Collections.addAll(titleChannel, newsTitleArray);
            return titleChannel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadPageView() {
        try {
            // Runs on every call, even when the pager already exists, so login state is refreshed
            // each time.
            GlobalFunctionUtil.getInstance().memberLoginView(layout_content,layout_note);
            if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.ISVIEWPAGEDONE()) {
                initPagerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The dialog is dismissed even when building the pager throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void setTabScroll(int position) {
        try {
            // The child at position is the tab for that page, because tabs were added in index
            // order.
            RadioButton radioButton = (RadioButton) tabButtonGroup.getChildAt(position);
            for (int i = 0; i < tabButtonGroup.getChildCount(); i++) {
                if (i == position) {
                    radioButton.setTextColor(Color.WHITE);
                } else {
                    ((RadioButton) tabButtonGroup.getChildAt(i)).setTextColor(0xFFBDD79E);
                }
            }
            // Checking the tab fires the checked-change listener, which sets the pager to the same
            // page it is already on.
            radioButton.setChecked(true);
            int left = radioButton.getLeft();
            // Example: a tab at left 300 that is 200 wide gives 300 + 200 * 0.7 / 2 = 370.
            double center = radioButton.getMeasuredWidth() * 0.7 / 2 + left;
            int screenWidth = getDisplayMetrics().widthPixels;
            // With a 1080-pixel screen, 370 - 1080 * 0.7 / 2 = 370 - 378 = -8, so this tab needs
            // almost no scroll.
            int toLeft = (int) (center - screenWidth * 0.7 / 2);
            tabScrollBar.smoothScrollTo(toLeft, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//endregion PRIVATE_ONLY_METHOD

//region PRIVATE_HANDLER
    private Handler handler = new Handler(new Handler.Callback() {
        // A Handler built this way uses the looper of the thread that creates the fragment, so
        // case 1 runs there and not on the worker.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // String lookups and array setup run off the handler's thread; the result
                    // comes back through message 1.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //Adapter FragmentName Array
                                setFragmentNameArray(PhysiologicalMeasuringFragment.this, new String[]{
                                        BodyMeasureRecordFragment.class.getName(),
                                        BloodPressureRecordFragment.class.getName(),
                                        BloodGlucoseRecordFragment.class.getName()
                                });
                                //title array
                                setNewsTitleArray(PhysiologicalMeasuringFragment.this, new String[]{
                                        getString(R.string.posture_measurement),
                                        getString(R.string.blood_pressure_measurement),
                                        getString(R.string.blood_glucose_measurement)
                                });
                                // Sent only after both arrays are set, so loadPageView never sees
                                // them half filled.
                                getHandler(PhysiologicalMeasuringFragment.this).sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            // False lets the Handler's own handleMessage run too after this callback.
            return false;
        }
    });
//endregion PRIVATE_HANDLER
}
