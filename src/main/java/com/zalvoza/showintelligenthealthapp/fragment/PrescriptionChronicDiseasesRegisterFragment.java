/*
 * Shows a two-tab pager for chronic-disease prescriptions, with a query page first and a register
 * list page second. The member and non-member versions of these pages are chosen by whether member
 * info is present. Setup runs in a fixed order: onCreateView calls initView, which calls initData.
 * initData shows a progress dialog and sends message 0; a background thread fills the page names
 * and titles, then sends message 1. Message 1 builds the pager, then the tab buttons, then the
 * listeners. Tab state and pager flags live in the shared
 * IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL helper, and event-bus subscribers react to
 * page-change, back, login and hospital-data events.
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
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesRegisterFragment extends CustomBaseFragment {

    private RelativeLayout layout_note;
    private RelativeLayout layout_content;

    private RadioGroup tabButtonGroup;
    /**
     * Tab titles, index-aligned with FRAGMENT_NAME_ARRAY: index 0 is the query title, index 1 the
     * register title.
     */
    private String[] newsTitleArray;
    /**
     * The same list instance is handed to the pager adapter and is read by initTabButton to decide
     * how many tab buttons to create.
     */
    private ArrayList<String> titleChannel = new ArrayList<>();
    private LazyViewPager mainViewPager;
    private CustomBaseFragmentPagerAdapter customBaseFragmentPagerAdapter;
    private HorizontalScrollView tabScrollBar;

    /**
     * Class names of the child pages in pager order, set on the worker thread; sentLoginEvent
     * reads entry 0 to tell which membership variant was built.
     */
    private String[] FRAGMENT_NAME_ARRAY;


    /**
     * Message 0 starts the data step and message 1 builds the views; the worker thread sends 1
     * back through this handler so that loadPageView runs on the handler's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Membership is checked once here, so the page classes stay fixed
                            // until the view is rebuilt.
                            try {
                                if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                                    FRAGMENT_NAME_ARRAY = new String[]{
                                            PrescriptionChronicDiseasesRegisterQueryFragment.class.getName(),
                                            PrescriptionChronicDiseasesRegisterListFragment.class.getName()
                                    };
                                } else {
                                    FRAGMENT_NAME_ARRAY = new String[]{
                                            PrescriptionChronicDiseasesRegisterQueryNonMembersFragment.class.getName(),
                                            PrescriptionChronicDiseasesRegisterListNonMembersFragment.class.getName()
                                    };
                                }

                                newsTitleArray = new String[]{
                                        getString(R.string.message_prescriptionchronicdiseases_query),
                                        getString(R.string.message_prescriptionchronicdiseases_register)
                                };

                                // Sent only after both arrays are assigned, because loadPageView
                                // reads them through getFragmentsList and getTitleChannel.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On failure, message 1 is never sent, so loadPageView's finally
                                // block cannot close the dialog opened in initData; it is
                                // dismissed here instead.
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
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * The toolbar and login bar are requested through the bus before the content is loaded.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_note = getRootView().findViewById(R.id.layout_note);
            layout_content = getRootView().findViewById(R.id.layout_content);

            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This must run after initTabButton, because tabButtonGroup is only looked up there and would
     * still be null before it.
     */
    private void initHandler() {
        try {
            tabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Radio button ids were set to their index in initTabButton, so checkedId is
                    // used directly as the page number.
                    mainViewPager.setCurrentItem(checkedId);
                }
            });

            mainViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // The selected page is stored on the pager first, so the tab highlight and
                        // the shared VIEWPAGEPOSITION both read the same value.
                        mainViewPager.setSelectPage(position);
                        setTabScroll(mainViewPager.getSelectPage());
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVIEWPAGEPOSITION(mainViewPager.getSelectPage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ISVIEWPAGEDONE is set before the build, so any later message 1 skips the rebuild in
     * loadPageView.
     */
    private void initPagerView() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setISVIEWPAGEDONE(true);
            mainViewPager = getRootView().findViewById(R.id.main_viewpager);
            // Both list getters return null if they throw, and that null is passed straight into
            // the adapter.
            customBaseFragmentPagerAdapter = new CustomBaseFragmentPagerAdapter(getChildFragmentManager(), getFragmentsList(), getTitleChannel());
            mainViewPager.setAdapter(customBaseFragmentPagerAdapter);
            mainViewPager.setCurrentItem(mainViewPager.getSelectPage());

            initTabButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one radio button per title, using its index as both view id and page number, then
     * hands all buttons to checkRadioGroupWidth to size them against the screen width.
     */
    private void initTabButton() {
        try {
            RadioButton radioButton;
            ArrayList<View> radioButtonList = new ArrayList<>();
            LinearLayout layout_tabButton = getRootView().findViewById(R.id.layout_tabButton);
            tabButtonGroup = getRootView().findViewById(R.id.tab_btn_group);
            tabScrollBar = getRootView().findViewById(R.id.tab_scrollbar);
            for (int i = 0; i < titleChannel.size(); i++) {
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
                radioButton = (RadioButton) LayoutInflater
                        .from(getActivity())
                        .inflate(R.layout.widget_tab_button, null);
                // A button is added and recorded only when both the group and the inflated view
                // exist, so radioButtonList can end up shorter than titleChannel.
                if (tabButtonGroup != null && radioButton != null) {
                    radioButton.setId(i);
                    radioButton.setText(titleChannel.get(i));
                    tabButtonGroup.addView(radioButton, layoutParams);
                    radioButtonList.add(i, radioButton);
                }
            }
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkRadioGroupWidth(getContext(), layout_tabButton, radioButtonList, tabScrollBar, tabButtonGroup, getDisplayMetrics().widthPixels);
            // The highlight and scroll for the starting page are applied before the listeners are
            // attached in initHandler.
            setTabScroll(mainViewPager.getSelectPage());
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Fragment> getFragmentsList() {
        try {
            ArrayList<Fragment> resultFragment = new ArrayList<>();

            // Fragment.instantiate creates each page by class name in array order, so page 0 is
            // the query page and page 1 the list page.
            for (String fragmentName : FRAGMENT_NAME_ARRAY) {
                resultFragment.add(Fragment.instantiate(getRootView().getContext(), fragmentName));
            }

            return resultFragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refills the field rather than a fresh list, so each call leaves only the current titles.
     */
    private ArrayList<String> getTitleChannel() {
        try {
            // For example, with the titles "A" and "B" this call leaves the list as exactly [A,
            // B], even if it already held earlier entries.
            titleChannel.clear();
            Collections.addAll(titleChannel, newsTitleArray);
            return titleChannel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void loadPageView() {
        try {
            // The visibility of the content and note layouts is decided before the pager build is
            // considered.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_note);
            if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.ISVIEWPAGEDONE()) {
                initPagerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Colours the selected tab white and the others a fixed green, checks the selected tab, then
     * scrolls the strip so that tab sits near the screen centre.
     */
    private void setTabScroll(int position) {
        try {
            RadioButton radioButton;
            View tabButtonView = tabButtonGroup.getChildAt(position);
            int MARGIN_X;
            for (int i = 0; i < tabButtonGroup.getChildCount(); i++) {
                if (i == position) {
                    radioButton = ((RadioButton) tabButtonView);
                    radioButton.setTextColor(Color.WHITE);
                } else {
                    radioButton = ((RadioButton) tabButtonGroup.getChildAt(i));
                    radioButton.setTextColor(Color.parseColor("#BDD79E"));
                }
            }
            radioButton = ((RadioButton) tabButtonView);
            radioButton.setChecked(true);

            // For example, with left 300, tab width 200 and screen width 1000: 300 + 200*0.7/2 -
            // 1000*0.7/2 = 300 + 70 - 350 = 20, so the strip scrolls to x 20.
            MARGIN_X = (int) (radioButton.getLeft() + tabButtonView.getMeasuredWidth() * 0.7 / 2 - (getDisplayMetrics().widthPixels * 0.7) / 2);
            tabScrollBar.smoothScrollTo(MARGIN_X, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            // The root view must be set before initView, since every lookup goes through
            // getRootView().
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_register, container, false));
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
            // Shared pager state and the singleton's prescription and reservation data are cleared
            // before super.onDestroyView, so the next time this screen opens it starts with no
            // earlier data.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseViewPageStaticVariable();
            GlobalFunctionUtil.getInstance().setISSCANDATE(false);
            GlobalFunctionUtil.getInstance().setPRESCRIPTIONCHRONICDISEASESDATA(null);
            GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);
            GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "changViewPager")
    public void changViewPager(GeneralEvent generalEvent) {
        try {
            // The event object is cast to an int page index; a missing or non-integer object ends
            // in the catch block.
            if (mainViewPager != null && generalEvent != null)
                mainViewPager.setCurrentItem((int) generalEvent.getObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Going back always replaces this screen with a new PrescriptionChronicDiseasesFragment
        // through the main-menu event.
        EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        try {
            // Does nothing before the worker thread has filled the page names.
            if (FRAGMENT_NAME_ARRAY != null && FRAGMENT_NAME_ARRAY.length > 0) {
                boolean isQueryPage;
                if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                    // isQueryPage is true only when entry 0 still matches the query class for the
                    // current membership state; a login change since the pages were built makes it
                    // false.
                    isQueryPage = FRAGMENT_NAME_ARRAY[0].equals(PrescriptionChronicDiseasesRegisterQueryFragment.class.getName());
                } else {
                    isQueryPage = FRAGMENT_NAME_ARRAY[0].equals(PrescriptionChronicDiseasesRegisterQueryNonMembersFragment.class.getName());
                }

                // A mismatch leaves the screen, because the existing child pages belong to the
                // other membership variant.
                if (!isQueryPage) {
                    EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            // The hospital code comes from the last stored hospital-data result.
            EHospitalInfo hospitalCode = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            switch (hospitalCode) {
                case CA:
                case CB:
                case TMH:
                    break;
                // Any hospital other than CA, CB or TMH posts backPressedFragment, which this
                // fragment's own subscriber turns into navigation to the main menu.
                default:
                    EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
