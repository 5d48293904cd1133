/*
 * Shows the current day's progress for clinic rooms in one session, either for a single department
 * as one list or, after a search, as one block per department with an optional room-number filter.
 * User actions post a request event carrying the query parameters, and the reply events drive a
 * Handler whose message codes form the pipeline. Message 0 loads departments from the local table
 * and 1 refreshes the spinners. Message 2 loads progress rows from the local table, and 3 (single
 * department) or 4 (grouped) renders them. Message 5 restores the state held in objectMap, using
 * the same keys an item click hands to the detail page. The fields selectDept, selectNoon and
 * isbtnFindSect are shared by every step and decide which branch runs; spinner position 0 is a
 * placeholder, so a chosen department sits at index selectDept - 1 of getDeptListDAOList.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.DepartmentSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.SectItemListRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.UserIdNoSelectedAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.ShowInfoByDeptWidget;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SectProgressFragment extends CustomBaseFragment {
    private Button btnFindSect;

    private Spinner departmentSpinner;
    private DepartmentSpinnerItemAdapter deptSpinnerAdapter;
    private LinearLayout showInfoLayout;
    private Spinner noonSpinner;
    private NestedScrollView showInfoScrollLayout;
    private EditText sectNumInput;

    /**
     * State from an earlier visit, under the keys the item-click maps use. While it is non-null, a
     * spinner callback whose position matches its stored selectDept or selectNoon is ignored, so
     * that restoring a selection does not start a new query. Picking any other position sets it to
     * null.
     */
    private Map objectMap = null;
    /**
     * Cleared and refilled in place and never reassigned, because deptSpinnerAdapter was given
     * this same instance and is only told to refresh.
     */
    private List<GetDeptListDAO> getDeptListDAOList = new LinkedList<>();
    /**
     * Unlike the department list, message 2 replaces this reference outright, so message 3 passes
     * the new list to the single-department adapter through setObjectList.
     */
    private List<GetSectProgressByAreaDAO> getSectProgressByAreaDAOList = new LinkedList<>();
    private ShowInfoByDeptWidget showInfoWidget;
    private SectItemListRecyclerViewAdapter sectItemListAdapter;
    /**
     * True after the search button, so loaded rows are grouped by department (message 4); picking
     * a department sets it back to false for the single list (message 3).
     */
    private boolean isbtnFindSect = false;

    /**
     * Department spinner position, where 0 means no department is chosen.
     */
    private int selectDept = 0;
    /**
     * Session code, one more than the noon spinner position (1 to 3 for positions 0 to 2); message
     * 0 replaces it with the current session from DATE_TIME_UTIL.
     */
    private int selectNoon = 1;


    /**
     * The system needs this constructor to recreate the page; the state then comes back through
     * the arguments read in initData.
     */
    public SectProgressFragment() {
    }

    @SuppressLint("ValidFragment")
    public SectProgressFragment(Object params) {
        // params must be a HashMap or null; any other type throws here, and newInstance turns that
        // into a null result.
        this.objectMap = (HashMap) params;
        // Also kept in the arguments, which the system hands back to the page it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) params);
        setArguments(arguments);
    }

    /**
     * Returns null instead of throwing when the constructor fails.
     */
    public static <T> SectProgressFragment newInstance(T event) {
        SectProgressFragment fragment = null;
        try {
            fragment = new SectProgressFragment(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so
     * handleMessage and the Runnables posted to it run there, while cases 0 and 2 move their
     * database reads to new threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A non-numeric session value throws here and skips the rest of
                                // this Runnable, so message 1 is never sent.
                                selectNoon = Integer.parseInt(IBaseUtilManager.DATE_TIME_UTIL.getNoonType());

                                // This local shares the field's name, so the field below is
                                // reached through SectProgressFragment.this.
                                final List<GetDeptListDAO> getDeptListDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                        GetDeptListDAO.class, null, null, ETableColumns.GetDeptListDAO.DEP_DEPT.toString(),
                                        ETableColumns.GetDeptListDAO.DEP_DNAM.toString() + " ASC");

                                // The shared list is changed only on the handler's thread, the
                                // same thread that refreshes the spinner adapter in message 1.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SectProgressFragment.this.getDeptListDAOList != null && SectProgressFragment.this.getDeptListDAOList.size() > 0)
                                            SectProgressFragment.this.getDeptListDAOList.clear();
                                        SectProgressFragment.this.getDeptListDAOList.addAll(getDeptListDAOList);
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Progress rows are read back from the local table, newest DATE
                                // first.
                                List<GetSectProgressByAreaDAO> getSectProgressByAreaDAOS =
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectProgressByAreaDAO.class, null,
                                                null, (ETableColumns.GetSectProgressByAreaDAO.id).toString(),
                                                ETableColumns.GetSectProgressByAreaDAO.DATE.toString() + " DESC");

                                // A plain reference swap made on the worker thread; the message
                                // sent next is what hands it to the render step.
                                getSectProgressByAreaDAOList = getSectProgressByAreaDAOS;

                                // The flag picks the layout: grouped blocks after a search,
                                // otherwise the single department list.
                                if (isbtnFindSect)
                                    handler.sendEmptyMessage(4);
                                else
                                    handler.sendEmptyMessage(3);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    try {
                        // Single-list mode hides the scroll area that holds grouped blocks and
                        // shows the one department widget.
                        showInfoScrollLayout.setVisibility(View.GONE);
                        showInfoWidget.setVisibility(View.VISIBLE);
                        sectItemListAdapter.setObjectList(getSectProgressByAreaDAOList);
                        sectItemListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dismiss sits in finally, so the dialog opened by initData or by the
                        // query closes even when rendering throws.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    }
                    break;
                case 4:
                    try {
                        // With no rows or no layout, nothing is redrawn or made visible, yet the
                        // finally block still closes the dialog.
                        if (getSectProgressByAreaDAOList != null &&
                                getSectProgressByAreaDAOList.size() > 0 &&
                                showInfoLayout != null) {
                            // Blocks from the previous search are removed first so repeated
                            // searches do not stack.
                            showInfoLayout.removeAllViews();
                            List<GetSectProgressByAreaDAO> sectProgressByAreaDAOS = new LinkedList<>();
                            // The room filter is a substring match on SECT, so input "12" keeps
                            // rooms "12" and "112" alike. It applies only when the trimmed input
                            // is non-blank and the department list has more than one entry;
                            // otherwise every row is kept.
                            if (sectNumInput.getText().toString().trim().length() > 0 && getDeptListDAOList.size() > 1) {
                                for (GetSectProgressByAreaDAO getSectProgressByAreaDAO : getSectProgressByAreaDAOList) {
                                    if (getSectProgressByAreaDAO.getSECT().contains(sectNumInput.getText().toString().trim()))
                                        sectProgressByAreaDAOS.add(getSectProgressByAreaDAO);
                                }
                            } else
                                sectProgressByAreaDAOS.addAll(getSectProgressByAreaDAOList);

                            // An empty result after filtering only shows a toast, but the scroll
                            // area is still made visible below.
                            if (sectProgressByAreaDAOS.size() > 0) {
                                // Every value is later cast to LinkedList, so categoryByDept must
                                // return that type under each key.
                                Map map = GlobalFunctionUtil.getInstance().categoryByDept(sectProgressByAreaDAOS, TAG);

                                for (Object key : map.keySet()) {
                                    ShowInfoByDeptWidget showInfoByDeptWidget = new ShowInfoByDeptWidget(getContext(), null);

                                    // The heading uses the department list's name for the key; if
                                    // getDept returns null, it falls back to the first row's
                                    // DEPTM, and to an empty string if that is null too.
                                    String deptName = GlobalFunctionUtil.getInstance().getDept(key.toString(), getDeptListDAOList);

                                    if (deptName == null) {
                                        deptName = ((LinkedList<GetSectProgressByAreaDAO>) map.get(key)).getFirst().getDEPTM() != null ?
                                                ((LinkedList<GetSectProgressByAreaDAO>) map.get(key)).getFirst().getDEPTM() : "";
                                    }
                                    showInfoByDeptWidget.setDeptName(deptName);
                                    // Each block gets its own adapter over its own group of rows;
                                    // this local shadows the field, which is left untouched.
                                    SectItemListRecyclerViewAdapter sectItemListAdapter = new SectItemListRecyclerViewAdapter(getContext(), (List<GetSectProgressByAreaDAO>) map.get(key));
                                    // The click map carries every key message 5 reads back, plus
                                    // the clicked row and TAG as callBack.
                                    sectItemListAdapter.setOnItemClickListener(new SectItemListRecyclerViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(GetSectProgressByAreaDAO getSectProgressByAreaDAO) {
                                            try {
                                                Map map = new HashMap();
                                                map.put("isbtnFindSect", isbtnFindSect);
                                                map.put("selectDept", selectDept);
                                                map.put("selectNoon", selectNoon);
                                                map.put("getDeptListDAOList", getDeptListDAOList);
                                                map.put("getSectProgressByAreaDAOList", getSectProgressByAreaDAOList);
                                                map.put("getSectProgressByAreaDAO", getSectProgressByAreaDAO);
                                                map.put("callBack", TAG);

                                                // Navigation goes through the "goToMainMenuFragment"
                                                // event, carrying a detail page built from the
                                                // snapshot.
                                                EventBus.getDefault().post(new GeneralEvent(SectProgressDetailFragment.newInstance(map)), "goToMainMenuFragment");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    showInfoByDeptWidget.setAdapter(sectItemListAdapter);
                                    showInfoLayout.addView(showInfoByDeptWidget);
                                }
                            } else
                                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.no_related_clinic_information));

                            // Grouped mode shows the scroll area of blocks and hides the
                            // single-department widget.
                            showInfoScrollLayout.setVisibility(View.VISIBLE);
                            showInfoWidget.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    }
                    break;
                case 5:
                    try {
                        if (objectMap != null) {
                            // These casts unbox the stored values; a missing key gives a
                            // NullPointerException, which the catch absorbs, skipping the rest of
                            // the restore.
                            isbtnFindSect = (boolean) objectMap.get("isbtnFindSect");
                            selectDept = (int) objectMap.get("selectDept");
                            selectNoon = (int) objectMap.get("selectNoon");

                            if (getDeptListDAOList != null && getDeptListDAOList.size() > 0)
                                getDeptListDAOList.clear();

                            // The lists are refilled in place so the adapters built on these
                            // instances see the restored rows.
                            getDeptListDAOList.addAll(((List<GetDeptListDAO>) objectMap.get("getDeptListDAOList")));

                            if (getSectProgressByAreaDAOList != null && getSectProgressByAreaDAOList.size() > 0)
                                getSectProgressByAreaDAOList.clear();

                            getSectProgressByAreaDAOList.addAll(((List<GetSectProgressByAreaDAO>) objectMap.get("getSectProgressByAreaDAOList")));

                            // setSelection fires the spinner listener, which finds objectMap's
                            // selectDept equal to the position and so neither resets state nor
                            // queries again.
                            deptSpinnerAdapter.notifyDataSetChanged();
                            departmentSpinner.setSelection(selectDept);

                            // Example: selectDept 2 with selectNoon 1 shows the name at index 1 of
                            // the department list, followed by the session string for "1".
                            if (selectDept > 0) {
                                showInfoWidget.setDeptName(getDeptListDAOList.get(selectDept - 1).getDEP_DNAM() + " - " + IBaseUtilManager.DATE_TIME_UTIL.getNoonString(String.valueOf(selectNoon)));
                            } else if (objectMap.get("getSectProgressByAreaDAO") != null) {
                                GetSectProgressByAreaDAO getSectProgressByAreaDAO = ((GetSectProgressByAreaDAO) objectMap.get("getSectProgressByAreaDAO"));
                                if (getSectProgressByAreaDAO.getDEPTM() != null && getSectProgressByAreaDAO.getNOON() != null)
                                    showInfoWidget.setDeptName(getSectProgressByAreaDAO.getDEPTM() + " - " + IBaseUtilManager.DATE_TIME_UTIL.getNoonString(getSectProgressByAreaDAO.getNOON()));
                            }

                            // The guard keeps a session code of 0 from becoming position -1.
                            if (selectNoon > 0)
                                noonSpinner.setSelection(selectNoon - 1);
                            // The restored rows are rendered straight away, with no network
                            // request.
                            if (isbtnFindSect)
                                handler.sendEmptyMessage(4);
                            else
                                handler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Hides the keyboard, switches to grouped mode and moves the department spinner back to the
     * placeholder, then queries all departments with an empty deptCode and sect. The typed room
     * number is applied locally in message 4.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            try {
                IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                isbtnFindSect = true;

                // If the spinner was on a department, its listener fires with position 0; since 0
                // is not above zero, it only clears objectMap and the arguments, with no second
                // query.
                selectDept = 0;
                departmentSpinner.setSelection(selectDept);
                getsectProgressByAreaAsyncTask("", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnFocusChangeListener sectNumInputListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Only gaining focus resets the department, so typing a room number starts from the
            // all-departments state.
            if (b) {
                try {
                    selectDept = 0;
                    departmentSpinner.setSelection(selectDept);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The base class keeps the root view; initView looks up every widget through it.
            setRootView(inflater.inflate(R.layout.fragment_sect_progress, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure there is no view for this fragment.
            return null;
        }
    }

    private void initView() {
        try {
            // Events ask the host to show its toolbar and login bar for this page.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            showInfoScrollLayout = (NestedScrollView) getRootView().findViewById(R.id.layoutShowInfoScroll);
            showInfoLayout = (LinearLayout) getRootView().findViewById(R.id.layoutShowInfo);
            showInfoWidget = (ShowInfoByDeptWidget) getRootView().findViewById(R.id.showInfoWidget);
            departmentSpinner = (Spinner) getRootView().findViewById(R.id.spinnerDepartment);
            noonSpinner = (Spinner) getRootView().findViewById(R.id.spinnerNoon);
            sectNumInput = (EditText) getRootView().findViewById(R.id.edtSectNum);
            sectNumInput.setOnFocusChangeListener(sectNumInputListener);
            btnFindSect = (Button) getRootView().findViewById(R.id.btnFindSect);
            btnFindSect.setOnClickListener(onMultiClickListener);

            // The adapters need the views found above, and initData runs last because its messages
            // touch every view and adapter.
            initDepartmentSpinnerItemAdapter();
            initNoonSpinnerItemAdapter();
            initSectItemListAdapter();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDepartmentSpinnerItemAdapter() {
        try {
            // The spinner shows deptSpinnerAdapter wrapped with a not-selected layout, which is
            // why position 0 maps to no entry of getDeptListDAOList.
            deptSpinnerAdapter = new DepartmentSpinnerItemAdapter(getContext(), getDeptListDAOList);
            departmentSpinner.setAdapter(new UserIdNoSelectedAdapter(deptSpinnerAdapter, R.layout.spinner_dept_item_not_selected, getContext()));
            Field f;
            // Spinner's private mPopup is read by reflection to cap the dropdown height. It is a
            // ListPopupWindow only in dropdown mode; otherwise the cast throws, the height is left
            // as is and the listener below is still set.
            try {
                f = Spinner.class.getDeclaredField("mPopup");
                f.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) f.get(departmentSpinner);
                // The dropdown is capped at the _300sdp dimension.
                popupWindow.setHeight((int) getResources().getDimension(R.dimen._300sdp));
            } catch (Exception e) {
                e.printStackTrace();
            }

            departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        // The skip test compares against objectMap, not selectDept, so only the
                        // selection restored by message 5 is passed over. Once another position is
                        // picked, objectMap becomes null and every later callback runs in full.
                        if (!(objectMap != null && (int) objectMap.get("selectDept") == i)) {
                            objectMap = null;
                            selectDept = i;

                            // Position 0 only records the choice and clears the arguments; nothing
                            // is queried.
                            if (selectDept > 0) {
                                isbtnFindSect = false;
                                // Clearing the room number keeps a stale filter from applying to
                                // this department's results.
                                sectNumInput.setText("");
                                // Example: position 3 queries the code of
                                // getDeptListDAOList.get(2), with no room filter.
                                getsectProgressByAreaAsyncTask(getDeptListDAOList.get(selectDept - 1).getDEP_DEPT(), "");
                                // The heading is set before the data arrives; message 3 then shows
                                // the widget.
                                showInfoWidget.setDeptName(getDeptListDAOList.get(selectDept - 1).getDEP_DNAM() + " - " + IBaseUtilManager.DATE_TIME_UTIL.getNoonString(String.valueOf(selectNoon)));
                            }
                            // Its copy in the arguments goes too, so a page rebuilt later does not bring the
                            // dropped state back.
                            setArguments(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNoonSpinnerItemAdapter() {
        try {
            // Three sessions, where spinner position i becomes session code i + 1.
            String[] noonItems = {getContext().getString(R.string.morning_clinic),
                    getContext().getString(R.string.afternoon_clinic),
                    getContext().getString(R.string.night_clinic)};
            ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, noonItems);

            noonSpinner.setAdapter(adapter);
            noonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                        // Same skip rule as the department spinner, compared against the code i +
                        // 1.
                        if (!(objectMap != null && (int) objectMap.get("selectNoon") == i + 1)) {
                            objectMap = null;
                            selectNoon = i + 1;

                            // A new session makes the shown results stale: the room number is
                            // cleared, the department goes back to the placeholder and both result
                            // views are hidden. Nothing is queried until a department is picked or
                            // a search is run.
                            sectNumInput.setText("");
                            selectDept = 0;
                            departmentSpinner.setSelection(selectDept);
                            showInfoScrollLayout.setVisibility(View.GONE);
                            showInfoWidget.setVisibility(View.GONE);
                            setArguments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSectItemListAdapter() {
        try {
            // Built over the list instance present at setup; message 3 replaces its data through
            // setObjectList.
            sectItemListAdapter = new SectItemListRecyclerViewAdapter(getContext(), getSectProgressByAreaDAOList);
            sectItemListAdapter.setOnItemClickListener(new SectItemListRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GetSectProgressByAreaDAO getSectProgressByAreaDAO) {
                    try {
                        Map map = new HashMap();
                        map.put("isbtnFindSect", isbtnFindSect);
                        map.put("selectDept", selectDept);
                        map.put("selectNoon", selectNoon);
                        map.put("getDeptListDAOList", getDeptListDAOList);
                        map.put("getSectProgressByAreaDAOList", getSectProgressByAreaDAOList);
                        map.put("getSectProgressByAreaDAO", getSectProgressByAreaDAO);
                        map.put("callBack", TAG);

                        EventBus.getDefault().post(new GeneralEvent(SectProgressDetailFragment.newInstance(map)), "goToMainMenuFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // This adapter serves only the single-department widget; grouped blocks get their own
            // adapters.
            showInfoWidget.setAdapter(sectItemListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // The dialog shown here is closed by loadPageView, by message 3 or 4 after a restore,
            // or by the offline branch of getDeptListAsyncTask.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // A page rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // With saved state, the page is restored without a network call; otherwise the
            // department list is requested.
            if (objectMap != null)
                handler.sendEmptyMessage(5);
            else
                getDeptListAsyncTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // The adapter refresh must come before setSelection so the positions exist. Example:
            // session code 1 selects noon position 0.
            deptSpinnerAdapter.notifyDataSetChanged();
            departmentSpinner.setSelection(selectDept);
            noonSpinner.setSelection(selectNoon - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the load dialog closes even if a selection throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }

    /*
     * 返回
     * **/
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // On back, the page moves to a new MedicalFunctionFragment through the same navigation
        // event.
        MedicalFunctionFragment medicalFunctionFragment = new MedicalFunctionFragment();
        EventBus.getDefault().post(new GeneralEvent(medicalFunctionFragment), "goToMainMenuFragment");
    }

    /*
     * 取得科別
     * **/
    private void getDeptListAsyncTask() {
        try {
            // When offline, the dialog from initData is closed and a toast is shown; the
            // department list is not reloaded.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                Map map = new HashMap();
                map.put("searchDate", 30);
                map.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(map), "getDeptListMultipleAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the department request: "o" is the success flag and "o2" may hold an "errorMassage"
     * shown in the toast, falling back to msg_net_faild. The finally block always sends message 0,
     * so the list is read from the local table after success or failure, and even if the flag is
     * missing and unboxing throws.
     */
    @Subscriber(tag = "afterGetDeptListAsyncTask")
    private void afterGetDeptListAsyncTask(GeneralEvent generalEvent) {
        try {
            if (!(boolean) ((HashMap) generalEvent.getObject()).get("o"))
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            handler.sendEmptyMessage(0);
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // Starts the page over: both result views are hidden, the selections and saved state are
        // reset, the arguments are cleared and initData runs again. Message 0 then replaces
        // selectNoon 1 with the current session.
        try {
            showInfoScrollLayout.setVisibility(View.GONE);
            showInfoWidget.setVisibility(View.GONE);
            selectDept = 0;
            selectNoon = 1;
            objectMap = null;
            setArguments(null);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 查詢診間進度資訊
     * **/
    private void getsectProgressByAreaAsyncTask(String deptCode, String sect) {
        try {
            // The dialog is opened before the online check, and each branch closes it: the offline
            // branch right here, the online branch when the reply reaches message 3 or 4 or the
            // failure path below.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                Map map = new HashMap();
                map.put("deptCode", deptCode);
                map.put("sect", sect);
                // The session code goes as a string and the date as the current day in yyyy/MM/dd
                // form.
                map.put("selectNoon", String.valueOf(selectNoon));
                map.put("date", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd"));
                map.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(map), "getsectProgressByAreaAsyncTask");
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetsectProgressByAreaAsyncTask")
    private void afterGetsectProgressByAreaAsyncTask(GeneralEvent generalEvent) {
        try {
            // On success the rows are read back from the local table by message 2.
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                handler.sendEmptyMessage(2);
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                // On failure the old rows are dropped and both result views hidden before the
                // toast, so no stale progress stays on screen.
                if (getSectProgressByAreaDAOList != null && getSectProgressByAreaDAOList.size() > 0)
                    getSectProgressByAreaDAOList.clear();
                showInfoScrollLayout.setVisibility(View.GONE);
                showInfoWidget.setVisibility(View.GONE);
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null ?
                        ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
