/*
 * Hosts a two-page baby-care screen whose content depends on an EbabyMemberInfoDAO passed in
 * through a map. The map is read in initData and its DAO is stored in the GlobalFunctionUtil
 * singleton, which loadPageView then checks. The steps run in order through numbered handler
 * messages: 0 goes through a worker thread to 1; 1 chooses the content or no-data layout; 2 builds
 * the calendar and notice pager. Shared flags and the selected page index live in
 * IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL. Other screens are driven through EventBus tags such
 * as "hideToolBar", "getHospDataAsyncTask" and "goToMainMenuFragment".
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvoza.baseKit.adapter.CustomBaseFragmentPagerAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EbabyFragment extends CustomBaseFragment {
    private RelativeLayout layout_view, layout_nodata;
    /**
     * Launch data; the only key read from it is "eBabyMemberInfoDAO".
     */
    private Map objectMap = null;

    public EbabyFragment() {
    }

    @SuppressLint("ValidFragment")
    public EbabyFragment(Object objects) {
        // Unchecked cast: an argument that is not a HashMap throws ClassCastException here, while
        // null passes and leads initData to the no-DAO branch.
        this.objectMap = (HashMap<String, Object>) objects;
        // Also kept in the arguments, which the system hands back to the page it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objects);
        setArguments(arguments);
    }
    private ViewPager mainViewPager;
    private CustomBaseFragmentPagerAdapter customBaseFragmentPagerAdapter;
    /**
     * Class names of the child pages, filled only by handler message 2 and read by
     * getFragmentsList.
     */
    private List<String> FRAGMENT_NAME_ARRAY = new LinkedList<String>();
    public static EbabyFragment newInstance(Object objects) {
        EbabyFragment ebabyFragment = null;
        try {
            // Exceptions from the constructor are swallowed, so a bad argument such as a String
            // makes this return null and callers must check for it.
            ebabyFragment = new EbabyFragment(objects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ebabyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try{
            // Inflated with attachToRoot false because the returned view is attached by the
            // fragment system.
            setRootView(inflater.inflate(R.layout.fragment_ebaby, container, false));
            initView();
            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        try{
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseViewPageStaticVariable();
            // The global DAO is cleared only when it has a child name; a DAO whose getName_child()
            // is null stays set after this view is gone.
            if(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO() != null && GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getName_child() != null){
                GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO(null);
            }
            super.onDestroyView();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscriber(tag =  "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent){
    }

    @Subscriber(tag =  "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
        // Back press is passed on as a request to show a new HealthCareFunctionFragment.
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag =  "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent){
    }

    private void initView(){
        try{
            EventBus.getDefault().post(new GeneralEvent(), "hideToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "hideLoginBar");
            layout_view = getRootView().findViewById(R.id.layout_view);
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);

            // Runs after both layouts are looked up because loadPageView toggles them.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData(){
        try{
            // The dialog is dismissed only in loadPageView's finally block, which both branches
            // below reach through message 1.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // A page rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // The else branch leaves the global DAO untouched, so loadPageView can still find a
            // DAO set earlier and show content.
            if(objectMap != null &&  objectMap.get("eBabyMemberInfoDAO") != null){
                GlobalFunctionUtil.getInstance().setEBABYMEMBERINFODAO((EbabyMemberInfoDAO) objectMap.get("eBabyMemberInfoDAO"));
                handler.sendEmptyMessage(0);
            }else{
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try{
            // Decides on the global DAO, not on objectMap.
            if(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO() != null){
                // The two branches pass the same two layouts in opposite order.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_view, layout_nodata);
                // The pager is built once: initPagerView sets this flag true, so later loads skip
                // straight to the hospital request.
                if(!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.ISVIEWPAGEDONE()){
                    handler.sendEmptyMessage(2);
                }
                // The hospital code is posted on every load with a DAO, whether or not the pager
                // was just built.
                EventBus.getDefault().post(new GeneralEvent(GlobalFunctionUtil.getInstance().getEBABYMEMBERINFODAO().getHospCode()), "getHospDataAsyncTask");
            }else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Created in a field initializer without an explicit Looper, so it runs messages on the looper
     * of the thread that built the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The worker only sends message 1 back, so loadPageView still runs on the
                    // handler's thread, after the current message has returned.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                // Names are refilled on every message 2, so their order sets the pages: calendar
                // at index 0, notice at index 1. Message 2 is sent only while ISVIEWPAGEDONE is
                // false.
                case 2:
                    FRAGMENT_NAME_ARRAY.clear();
                    FRAGMENT_NAME_ARRAY.add(EbabyCalendarFragment.class.getName());
                    FRAGMENT_NAME_ARRAY.add(EbabyNoticeFragment.class.getName());
                    initPagerView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void initPagerView(){
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setISVIEWPAGEDONE(true);
            mainViewPager = (ViewPager) getRootView().findViewById(R.id.main_viewpager);
            // The child fragment manager nests the pages inside this fragment, and the list comes
            // from FRAGMENT_NAME_ARRAY as filled by message 2.
            customBaseFragmentPagerAdapter = new CustomBaseFragmentPagerAdapter(getChildFragmentManager(), getFragmentsList(), null);
            // Set the adapter onto the view pager
            mainViewPager.setAdapter(customBaseFragmentPagerAdapter);
            // Opens on the calendar page, index 0.
            mainViewPager.setCurrentItem(0);
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        try{
            mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        // Stores the selected index globally: 0 for calendar, 1 for notice.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setVIEWPAGEPOSITION(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Fragment> getFragmentsList() {
        ArrayList<Fragment> fragments = null;
        try {
            fragments = new ArrayList<Fragment>();
            for (String fragmentName : FRAGMENT_NAME_ARRAY) {
                // Each page is created from its class name with no arguments; any failure makes
                // the whole method return null, and that null goes to the adapter.
                fragments.add(Fragment.instantiate(getRootView().getContext(), fragmentName));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragments = null;
        }
        return fragments;
    }
}
