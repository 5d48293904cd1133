/*
 * Shows the user's medicine reminders in a list, with a no-data layout when there are none.
 * Loading runs as a chain of Handler messages. An event-driven member profile fetch leads to
 * message 2, which rebuilds the local TakeMedicineDAO table from Medicine-type profile records on
 * a worker thread. Message 0 then reads that table into takeMedicineDAOList on another worker
 * thread, and message 1 renders it on the handler's thread. A progress dialog opened in initData
 * is dismissed only when loadPageView finishes, and non-members skip straight to rendering the
 * cleared list.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.MedicalTipsRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MedicalTipsRemindFragment extends CustomBaseFragment {
    private RecyclerView recyclerView;
    private MedicalTipsRecyclerViewAdapter medicalTipsAdapter;
    private RelativeLayout layout_nodata, layout_data;

    /**
     * Shared between worker threads and the UI. Message 0 replaces this reference with a new query
     * result, so the adapter, which was built around the first list object, must be handed the
     * current one again in loadPageView.
     */
    private List<TakeMedicineDAO> takeMedicineDAOList = new LinkedList<>();

    /**
     * Built with only a callback, so this Handler runs on the looper of the thread that constructs
     * the fragment. Case 1 touches views there, while cases 0 and 2 move database work onto new
     * threads. Returning false lets the Handler go on to its own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Keeps rows whose remindID is not 0. A NULL remindID also passes,
                                // since IS NOT compares NULL as a value instead of yielding NULL.
                                String where = ETableColumns.TakeMedicineDAO.remindID.toString() + " IS NOT ?";
                                String groupBy = ETableColumns.TakeMedicineDAO.id.toString();


                                // Sorts by medicine name ascending, then newest remindStartDate
                                // first within each name. For example, rows (B, day 1), (A, day
                                // 1), (A, day 3) come out as A day 3, A day 1, B day 1.
                                String orderBy = ETableColumns.TakeMedicineDAO.takeMedicineList_xfeName.toString() + ", " + ETableColumns.TakeMedicineDAO.remindStartDate.toString() + " DESC";

                                takeMedicineDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(TakeMedicineDAO.class, where, new String[]{"0"}, groupBy, orderBy);

                                // Hands rendering back to the handler's thread; worker threads
                                // never touch the views.
                                getHandler(MedicalTipsRemindFragment.this).sendEmptyMessage(1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                case 1:
                    refreshPageView(MedicalTipsRemindFragment.this);
                    break;
                case 2:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                String where = ETableColumns.ProfileInfoDAO.profileType.toString() + " = ?";
                                String groupBy = ETableColumns.ProfileInfoDAO.id.toString();
                                String orderBy = ETableColumns.ProfileInfoDAO.start.toString() + " DESC";

                                // Reads every Medicine-type profile record once per id, newest
                                // start first.
                                List<ProfileInfoDAO> profileInfoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(ProfileInfoDAO.class, where, new String[]{EProfileInfoType.Medicine.getCode()}, groupBy, orderBy);
                                // The table is always cleared, so an empty result leaves no
                                // earlier rows in place.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(TakeMedicineDAO.class);
                                // Each record's content is parsed into a TakeMedicineDAO, and only
                                // those marked for device "Android" with a non-zero remindID are
                                // stored. For example, records parsing to (Android, 5), (iOS, 7)
                                // and (Android, 0) leave only the first in the table.
                                if (profileInfoDAOList != null && profileInfoDAOList.size() > 0) {
                                    TakeMedicineDAO dao;
                                    for (ProfileInfoDAO profileInfoDAO : profileInfoDAOList) {
                                        dao = IBaseUtilManager.PARSER_UTIL.getObject(profileInfoDAO.getContent(), TakeMedicineDAO.class);
                                        if (dao != null && dao.getDevice() != null && dao.getDevice().equals("Android")
                                                && dao.getRemindID() != 0) {
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                                        }
                                    }
                                }

                                // Message 0 re-reads the rebuilt table, so the list shows the
                                // stored rows as filtered and ordered by the query, not the parsed
                                // objects directly.
                                getHandler(MedicalTipsRemindFragment.this).sendEmptyMessage(0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Receives the back-press event but takes no action on this screen.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent eventObject) {

    }

    /**
     * Hospital data arriving, a login event and the initial view setup all restart the load
     * through initData.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent eventObject) {
        initData();
    }


    /**
     * Opens the progress dialog that loadPageView closes and empties the list. For members, the
     * reload continues when afterMemberProfileInfoAsyncTask fires. For anyone else, message 1
     * renders the empty list, which shows the no-data layout.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0)
                takeMedicineDAOList.clear();

            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                EventBus.getDefault().post(new GeneralEvent(), "MemberProfileInfoAsyncTask");
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reply to the MemberProfileInfoAsyncTask event posted in initData; continues the chain at
     * message 2.
     */
    @Subscriber(tag = "afterMemberProfileInfoAsyncTask")
    public void afterMemberProfileInfoAsyncTask(GeneralEvent eventObject) {
        handler.sendEmptyMessage(2);
    }

    private void initMedicalTipsAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            medicalTipsAdapter = new MedicalTipsRecyclerViewAdapter(getContext(), takeMedicineDAOList, true);

            recyclerView.setAdapter(medicalTipsAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            layout_data = getRootView().findViewById(R.id.layout_data);

            recyclerView = getRootView().findViewById(R.id.recyclerView);

            initMedicalTipsAdapter();

            initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs via message 1. A non-empty list shows layout_data and rebinds the adapter; a null or
     * empty list shows layout_nodata. The finally block closes the progress dialog even if binding
     * throws.
     */
    private void loadPageView() {
        try {
            if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);

                medicalTipsAdapter.setObjectList(takeMedicineDAOList);
                medicalTipsAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent eventObject) {
        initData();
    }

    /**
     * Re-reads the reminder table through message 0 without re-importing profile records, so the
     * list is refreshed from the table as it currently stands.
     */
    @Subscriber(tag = "afterMedicalTipsAlarmService")
    public void afterMedicalTipsAlarmService(GeneralEvent eventObject) {
        handler.sendEmptyMessage(0);
    }

    /**
     * Inflates the layout, then sets up the views, the adapter and the first load. Returns null if
     * any step throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_medical_tips_remind, container, false));

            initView();

            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Static forwarders let the handler callback and other classes reach a given instance's
     * private loadPageView, list and handler.
     */
    public static void refreshPageView(MedicalTipsRemindFragment currentFragment) {
        currentFragment.loadPageView();
    }

    /**
     * Stores the raw List as the fragment's list without checking element types; the next render
     * shows it.
     */
    public static void setTakeMedicineDAOList(MedicalTipsRemindFragment currentFragment, List takeMedicineDAOList) {
        currentFragment.takeMedicineDAOList = takeMedicineDAOList;
    }

    public static Handler getHandler(MedicalTipsRemindFragment currentFragment) {
        return currentFragment.handler;
    }

}
