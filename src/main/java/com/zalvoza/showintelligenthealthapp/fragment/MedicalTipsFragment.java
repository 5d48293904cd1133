/*
 * Shows two pages, a query screen and a remind screen, in a LazyViewPager with a matching row of
 * radio-button tabs in a horizontal scroll bar, and uses GlobalFunctionUtil.memberLoginView to
 * switch between layout_content and layout_note based on login. Startup follows the same path as
 * the grid screen: initData shows a progress dialog and sends message 0. For message 0, a worker
 * thread fills the page-class and title arrays, and message 1 runs loadPageView on the handler's
 * thread. The pager is built only while the shared ISVIEWPAGEDONE flag is false: initPagerView
 * sets the flag to true, and onDestroyView releases that shared state. Tabs and pages stay in step
 * in both directions: checking a tab moves the pager, and selecting a page recolours the tabs,
 * scrolls the tab bar and records the position globally.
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
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MedicalTipsFragment extends CustomBaseFragment {
    /**
     * Class names of the pages, matched by index with newsTitleArray. Both stay null until the
     * message 0 worker fills them.
     */
    private String[] FRAGMENT_NAME_ARRAY;
    /**
     * Bound to the thread that creates the fragment. Message 0 fills data on a worker thread, and
     * message 1 returns here to touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Order matters: tab i shows title i and selects page i, so both
                                // arrays must list the query screen first and the remind screen
                                // second.
                                MedicalTipsFragment.setFragmentNameArray(MedicalTipsFragment.this, new String[]{MedicalTipsQueryFragment.class.getName(), MedicalTipsRemindFragment.class.getName()});
                                MedicalTipsFragment.setNewsTitleArray(MedicalTipsFragment.this, new String[]{MedicalTipsFragment.this.getString(R.string.message_my_medicine), MedicalTipsFragment.this.getString(R.string.message_my_remind)});
                                // Message 1 is sent only after both arrays are assigned.
                                MedicalTipsFragment.getHandler(MedicalTipsFragment.this).sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    MedicalTipsFragment.reloadPageView(MedicalTipsFragment.this);
                    break;
            }
            return false;
        }
    });
    private LazyViewPager mainViewPager;
    private String[] newsTitleArray;
    private RadioGroup tabButtonGroup;
    private HorizontalScrollView tabScrollBar;
    private CustomBaseFragmentPagerAdapter customBaseFragmentPagerAdapter;
    /**
     * Reused list behind the tab buttons. initTabButton iterates it, so getTitleChannel must
     * already have filled it, which the adapter construction in initPagerView does.
     */
    private ArrayList<String> titleChannel = new ArrayList();
    private RelativeLayout layout_content;
    private RelativeLayout layout_note;
    public static void setNewsTitleArray(MedicalTipsFragment medicalTipsFragment, String[] newsTitleArray) {
        medicalTipsFragment.newsTitleArray = newsTitleArray;
    }
    public static void reloadPageView(MedicalTipsFragment medicalTipsFragment) {
        medicalTipsFragment.loadPageView();
    }

    public static LazyViewPager getMainViewPager(MedicalTipsFragment medicalTipsFragment) {
        return medicalTipsFragment.mainViewPager;
    }

    /**
     * Entry point for the page-change listener to recolour and scroll the tabs.
     */
    public static void updateTabScroll(MedicalTipsFragment medicalTipsFragment, int selectedIndex) {
        medicalTipsFragment.setTabScroll(selectedIndex);
    }

    public static void setFragmentNameArray(MedicalTipsFragment medicalTipsFragment, String[] fragmentNameArray) {
        medicalTipsFragment.FRAGMENT_NAME_ARRAY = fragmentNameArray;
    }

    public static Handler getHandler(MedicalTipsFragment medicalTipsFragment) {
        return medicalTipsFragment.handler;
    }

    /**
     * Re-evaluates which of layout_content and layout_note is shown whenever a login event
     * arrives.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        GlobalFunctionUtil.getInstance().memberLoginView(this.layout_content, this.layout_note);
    }


    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back navigation returns to HealthCareFunctionFragment.
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * Hospital-data updates do not affect this screen.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
    }

    /**
     * Creates a new page for each class name through Fragment.instantiate, in array order. Any
     * failure, such as a null array, returns null instead of a partial list.
     */
    private ArrayList<Fragment> getFragmentsList() {
        try {
            ArrayList<Fragment> fragmentsList = new ArrayList();
            for (String fragmentName : this.FRAGMENT_NAME_ARRAY) {
                fragmentsList.add(Fragment.instantiate(getRootView().getContext(), fragmentName));
            }
            return fragmentsList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<String> getTitleChannel() {
        try {
            // The field is cleared and refilled, so a second call in the same fragment
            // yields the same titles.
            this.titleChannel.clear();
            // A null newsTitleArray throws here, and the method then returns null.
            Collections.addAll(this.titleChannel, this.newsTitleArray);
            return this.titleChannel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // Message 0 is queued behind the current work, so the arrays are filled only after
            // onCreateView returns.
            this.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        try {
            // Tab ids equal their index (see initTabButton), so the checked id is used directly as
            // a page index. Checking the button with id 1 shows page 1, the remind screen.
            this.tabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    MedicalTipsFragment.getMainViewPager(MedicalTipsFragment.this).setCurrentItem(i);
                }
            });
            this.mainViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                // Stores the index on the pager, updates tab colours and scroll from that stored
                // value, and publishes it through setVIEWPAGEPOSITION.
                public void onPageSelected(int i) {
                    try {
                        MedicalTipsFragment.getMainViewPager(MedicalTipsFragment.this).setSelectPage(i);
                        MedicalTipsFragment.updateTabScroll(MedicalTipsFragment.this, MedicalTipsFragment.getMainViewPager(MedicalTipsFragment.this).getSelectPage());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVIEWPAGEPOSITION(MedicalTipsFragment.getMainViewPager(MedicalTipsFragment.this).getSelectPage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onPageScrolled(int i, float v, int i1) {
                }


                public void onPageScrollStateChanged(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPagerView() {
        try {
            // The flag is set before the pager is built, so later calls to loadPageView skip
            // rebuilding even if a step below throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setISVIEWPAGEDONE(true);
            this.mainViewPager = (LazyViewPager) getRootView().findViewById(R.id.main_viewpager);
            // Arguments are evaluated left to right, so getTitleChannel has filled titleChannel
            // before initTabButton reads it.
            this.customBaseFragmentPagerAdapter = new CustomBaseFragmentPagerAdapter(getChildFragmentManager(), getFragmentsList(), getTitleChannel());
            this.mainViewPager.setAdapter(this.customBaseFragmentPagerAdapter);
            // Opens the page last stored with setSelectPage rather than always starting at the
            // first page.
            this.mainViewPager.setCurrentItem(this.mainViewPager.getSelectPage());
            initTabButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabButton() {
        try {
            LinearLayout linearLayout = (LinearLayout) getRootView().findViewById(R.id.layout_tabButton);
            this.tabButtonGroup = (RadioGroup) getRootView().findViewById(R.id.tab_btn_group);
            this.tabScrollBar = (HorizontalScrollView) getRootView().findViewById(R.id.tab_scrollbar);
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.titleChannel.size(); i++) {
                // The button is inflated without a parent, so its size comes from the layout
                // params passed to addView.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.widget_tab_button, null);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                if (!(this.tabButtonGroup == null || radioButton == null)) {
                    // The id is set equal to the index. This invariant lets the checked-change
                    // listener treat ids as page numbers and lets setTabScroll use the same number
                    // as a child index.
                    radioButton.setId(i);
                    radioButton.setText(this.titleChannel.get(i));
                    this.tabButtonGroup.addView(radioButton, layoutParams);
                    arrayList.add(i, radioButton);
                }
            }
            // Passes the added buttons, the tab containers and the screen width to
            // checkRadioGroupWidth for sizing.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkRadioGroupWidth(getContext(), linearLayout, arrayList, this.tabScrollBar, this.tabButtonGroup, getDisplayMetrics().widthPixels);
            // Runs before initHandler attaches the listeners, so the initial setChecked in
            // setTabScroll does not call setCurrentItem.
            setTabScroll(this.mainViewPager.getSelectPage());
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            this.layout_note = (RelativeLayout) getRootView().findViewById(R.id.layout_note);
            this.layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // Login visibility is applied on every load, even when the pager already exists.
            GlobalFunctionUtil.getInstance().memberLoginView(this.layout_content, this.layout_note);
            if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.ISVIEWPAGEDONE()) {
                initPagerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void setTabScroll(int selectedIndex) {
        try {
            // selectedIndex is used as a child position, which matches the tab because tab i was
            // added as the i-th child with id i.
            RadioButton radioButton = (RadioButton) this.tabButtonGroup.getChildAt(selectedIndex);
            for (int i = 0; i < this.tabButtonGroup.getChildCount(); i++) {
                if (i == selectedIndex) {
                    // White marks the selected tab. The remaining tabs get the other colour.
                    radioButton.setTextColor(Color.WHITE);
                } else {
                    ((RadioButton) this.tabButtonGroup.getChildAt(i)).setTextColor(0xFFBDD79E);
                }
            }
            radioButton.setChecked(true);
            // Centres the selected tab, scaled by 0.7. For example, left 300, width 200 and a
            // 1080-pixel screen give 300 + 70 − 378 = −8, and a negative target like this leaves
            // the bar at its start.
            this.tabScrollBar.smoothScrollTo((int) (radioButton.getLeft() + radioButton.getMeasuredWidth() * 0.7 / 2.0 - getDisplayMetrics().widthPixels * 0.7 / 2.0), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        try {
            // If inflating or initView throws, the fragment returns no view.
            setRootView(layoutInflater.inflate(R.layout.fragment_medical_tips, viewGroup, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Shared pager state is released before the view is torn down, so the next instance
            // finds ISVIEWPAGEDONE reset and builds its pager again.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseViewPageStaticVariable();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
