/*
 * Lists two sets of links, official websites and quick links, each in its own RecyclerView, and
 * opens a tapped link through an ACTION_VIEW intent. initView builds both adapters around the two
 * list fields, then initData shows a progress dialog and sends message 0. A worker thread fills
 * both lists from enum classes named by string, and message 1 notifies the adapters on the
 * handler's thread and closes the dialog. The back event returns to the main menu with a new
 * HospitalInfoFunctionFragment.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.OfficialLinkItemRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.pojo.LinkItem;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OfficialWebsiteListFragment extends CustomBaseFragment {
    private RecyclerView OfficialWebsiteView, QuickLinkView;
    private OfficialLinkItemRecyclerViewAdapter OfficialWebsiteAdapter, QuickLinkAdapter;

    /**
     * The adapters are created with these same list objects while they are still empty. The worker
     * thread then appends into them, and loadPageView notifies the adapters afterwards.
     */
    private List<LinkItem> OfficialWebsiteList = new ArrayList<>();
    private List<LinkItem> QuickLinkList = new ArrayList<>();

    /**
     * Handler on the looper of the constructing thread. Case 0 does the reflective loading off
     * that thread, and case 1 touches the adapters on it. Returning false passes the message on to
     * the Handler's own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                //Load Official Website
                                getLinkItem("com.zalvoza.showintelligenthealthapp.enumPackage.EHyperLinkItem$EOfficialWebsiteItem", OfficialWebsiteList);

                                //Load Quick Link
                                getLinkItem("com.zalvoza.showintelligenthealthapp.enumPackage.EHyperLinkItem$EQuickLinkItem", QuickLinkList);

                                // Sent after both lists have been filled. getLinkItem catches its
                                // own exceptions, so this still runs when a class fails to load,
                                // rendering whatever items were added.
                                getHandler(OfficialWebsiteListFragment.this).sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                case 1:
                    refreshPageView(OfficialWebsiteListFragment.this);
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Navigates back by posting goToMainMenuFragment with a fresh HospitalInfoFunctionFragment as
     * the payload.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent eventObject) {
        EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
    }

    /**
     * Hospital data and login events are received but ignored; the link lists come only from the
     * enum classes.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent eventObject) {

    }


    /**
     * Loads the class by binary name, where $ separates a nested class, and turns each enum
     * constant into a LinkItem. getName must return an int string resource ID, which is resolved
     * with getString, and getUrl must return a String. For a non-enum class getEnumConstants
     * returns null and the loop throws. Any failure stops the loop, leaves the items already added
     * in the list, and is only printed.
     */
    private void getLinkItem(String enumObjectInfo, List<LinkItem> list) {
        try {
            Class clz = Class.forName(enumObjectInfo);
            LinkItem linkItem;
            Method getNameMethod, getUrlMethod;

            for (Object e : clz.getEnumConstants()) {
                getNameMethod = clz.getMethod("getName");
                getUrlMethod = clz.getMethod("getUrl");
                linkItem = new LinkItem(getString((int) getNameMethod.invoke(e)), (String) getUrlMethod.invoke(e));

                list.add(linkItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog opened here is closed in loadPageView's finally block once message 1 arrives.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            handler.sendEmptyMessage(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initOfficialWebsiteAdapter() {
        try {
            OfficialWebsiteView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            OfficialWebsiteAdapter = new OfficialLinkItemRecyclerViewAdapter(getContext(), OfficialWebsiteList);

            // A tapped item delivers its URL. Official-website items go through
            // openOfficialWebsite and quick-link items through openQuickLink; both build the same
            // kind of intent.
            OfficialWebsiteAdapter.setOnItemClickListener(url -> openOfficialWebsite(url));

            OfficialWebsiteView.setAdapter(OfficialWebsiteAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initQuickLinkAdapter() {
        try {
            QuickLinkView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            QuickLinkAdapter = new OfficialLinkItemRecyclerViewAdapter(getContext(), QuickLinkList);

            QuickLinkAdapter.setOnItemClickListener(url -> openQuickLink(url));

            QuickLinkView.setAdapter(QuickLinkAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            OfficialWebsiteView = getRootView().findViewById(R.id.viewOfficialWebsite);
            QuickLinkView = getRootView().findViewById(R.id.viewQuickLink);

            // Disables nested scrolling on both lists, so neither dispatches nested-scroll events
            // to a scrolling parent.
            OfficialWebsiteView.setNestedScrollingEnabled(false);
            QuickLinkView.setNestedScrollingEnabled(false);

            initOfficialWebsiteAdapter();

            initQuickLinkAdapter();

            initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it. If no app does, startActivity throws
     * ActivityNotFoundException, and a null url makes Uri.parse throw; both are caught and
     * printed.
     */
    private void openOfficialWebsite(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openQuickLink(String Questionnaire_link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Questionnaire_link));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs via message 1. Sets each adapter to the list it already holds and notifies it of a full
     * change. The finally block dismisses the dialog even if either adapter call throws.
     */
    private void loadPageView() {
        try {
            OfficialWebsiteAdapter.setObjectList(OfficialWebsiteList);
            OfficialWebsiteAdapter.notifyDataSetChanged();

            QuickLinkAdapter.setObjectList(QuickLinkList);
            QuickLinkAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent eventObject) {

    }

    /**
     * Inflates the layout, then sets up both lists and starts loading. Returns null if any step
     * throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_official_website_list, container, false));

            initView();

            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Static forwarders give the handler callback and other classes access to a given instance's
     * private members. getOfficialWebsiteList and getQuickLinkList return the live fields, the
     * same objects the adapters hold.
     */
    public static void refreshPageView(OfficialWebsiteListFragment currentFragment) {
        currentFragment.loadPageView();
    }

    public static Handler getHandler(OfficialWebsiteListFragment currentFragment) {
        return currentFragment.handler;
    }

    public static void loadLinkItems(OfficialWebsiteListFragment currentFragment, String enumObjectInfo, List<LinkItem> list) {
        currentFragment.getLinkItem(enumObjectInfo, list);
    }

    public static void openOfficialWebsite(OfficialWebsiteListFragment currentFragment, String url) {
        currentFragment.openOfficialWebsite(url);
    }

    public static void openQuickLink(OfficialWebsiteListFragment currentFragment, String Questionnaire_link) {
        currentFragment.openQuickLink(Questionnaire_link);
    }

    public static List getOfficialWebsiteList(OfficialWebsiteListFragment currentFragment) {
        return currentFragment.OfficialWebsiteList;
    }

    public static List getQuickLinkList(OfficialWebsiteListFragment currentFragment) {
        return currentFragment.QuickLinkList;
    }

    /**
     * Forwarders used by OfficialWebsiteItemClickListener: 0 opens an official website, any other
     * index a quick link.
     */
    public static void loadPageViewItemClick(OfficialWebsiteListFragment currentFragment, String url) {
        currentFragment.openOfficialWebsite(url);
    }

    /**
     * Opens url through the quick-link path. loadPageViewItemClick uses the official-website path,
     * and both produce the same ACTION_VIEW intent.
     */
    public static void onCreateViewItemClick(OfficialWebsiteListFragment currentFragment, String url) {
        currentFragment.openQuickLink(url);
    }
}
