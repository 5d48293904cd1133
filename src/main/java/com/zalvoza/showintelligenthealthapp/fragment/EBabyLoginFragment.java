/*
 * Drives a hospital-account login screen as a chain of handler messages numbered 0 to 5. Message 0
 * loads the hospital list from resources, and message 1 shows it in the spinner. The login button
 * leads to message 2, which builds the credentials map and asks the tagged subscriber to run
 * AccountVerifyAsyncTask. A successful verify stores the member record (message 3), requests chart
 * info (message 4) and then opens EbabyFragment (message 5). The steps share objectMap, the
 * selected hospital fields, api_accountVerifyCustom and eBabyMemberInfoDAO, so each message relies
 * on the fields that the earlier steps filled in.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.HospitalSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.AccountVerifyAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_AccountVerify;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EBabyLoginFragment extends CustomBaseFragment {

    private HospitalSpinnerItemAdapter hospitalSpinnerItemAdapter;
    private Button btnLogin;
    private Spinner spinnerHospital;
    private EditText edtAccount;
    private EditText edtPassword;
    /**
     * Holds sid, key, hospCode, account and password for the current attempt. It is rebuilt on
     * each valid click in message 2, then read when the verify task is built and again in message
     * 3.
     */
    private Map objectMap = null;
    private AccountVerifyAsyncTask accountVerifyCustomAsyncTask;
    private API_AccountVerify api_accountVerifyCustom = null;
    /**
     * stringList and hashMapList are parallel, so index i in both is the same hospital. The
     * spinner adapter is built on stringList itself, so filling this list and then notifying the
     * adapter is what shows the entries.
     */
    private List<String> stringList = new LinkedList<>();
    private List<HashMap> hashMapList = new LinkedList<>();
    /**
     * These three stay null until a spinner item is selected, and whatever they hold goes into
     * objectMap unchanged.
     */
    private String sidStr = null;
    private String keyStr = null;
    private String hospCode = null;
    private EbabyMemberInfoDAO eBabyMemberInfoDAO;
    /**
     * A Handler built without an explicit Looper uses the looper of the thread that creates the
     * fragment. Messages posted here therefore run on that thread, while the heavy steps start
     * their own threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All four arrays are read by the same index, but the loop is
                                // bounded by hospitalNames.length. If any other array is shorter,
                                // the indexing throws and the exception is caught. Message 1 is
                                // then never sent, so the lists stay empty and the progress dialog
                                // stays up.
                                String[] hospitalNames = getResources().getStringArray(R.array.list_hospital_ebaby);
                                String[] sids = getResources().getStringArray(R.array.list_sid_ebaby);
                                String[] keys = getResources().getStringArray(R.array.list_key_ebaby);
                                String[] hospCodes = getResources().getStringArray(R.array.list_hospcode_ebaby);
                                // The lists are built locally on the worker thread and handed over
                                // through handler.post. As a result, the list backing the adapter
                                // is only changed on the handler's thread.
                                final List<String> newStringList = new LinkedList<>();
                                final List<HashMap> newHashMapList = new LinkedList<>();
                                for (int i = 0; i < hospitalNames.length; i++) {
                                    newStringList.add(hospitalNames[i]);
                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("hospStr", hospitalNames[i]);
                                    hashMap.put("sidStr", sids[i]);
                                    hashMap.put("keyStr", keys[i]);
                                    hashMap.put("hospCode", hospCodes[i]);
                                    newHashMapList.add(hashMap);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stringList.addAll(newStringList);
                                        hashMapList.addAll(newHashMapList);
                                        // Message 1 is sent only after both shared lists are
                                        // filled, so loadPageView refreshes the spinner with the
                                        // complete data.
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                case 1: {
                    loadPageView();
                    break;
                }
                case 2: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Account and password are trimmed here, after the click handler
                                // has already checked that they are not empty.
                                objectMap = new HashMap<>();
                                objectMap.put("sid", sidStr);
                                objectMap.put("key", keyStr);
                                objectMap.put("hospCode", hospCode);
                                objectMap.put("account", edtAccount.getText().toString().trim());
                                objectMap.put("password", edtPassword.getText().toString().trim());
                                // The tagged event hands control to the
                                // accountVerifyCustomAsyncTask subscriber below. That subscriber
                                // does the connectivity check and starts the verify task with this
                                // objectMap.
                                EventBus.getDefault().post(new GeneralEvent(), "accountVerifyCustomAsyncTask");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                case 3: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All earlier member rows are deleted before the insert, so only
                                // the account from this login is left stored.
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(EbabyMemberInfoDAO.class);
                                eBabyMemberInfoDAO = new EbabyMemberInfoDAO();
                                eBabyMemberInfoDAO.setSid(objectMap.get("sid").toString());
                                eBabyMemberInfoDAO.setKey(objectMap.get("key").toString());
                                eBabyMemberInfoDAO.setHospCode(objectMap.get("hospCode").toString());
                                eBabyMemberInfoDAO.setAccount(objectMap.get("account").toString());
                                // The password is stored as its SHA-256 hash, not the entered
                                // text. The account, sid, key and hospital code are copied as
                                // given.
                                eBabyMemberInfoDAO.setPassword(IBaseUtilManager.ENCRYPT_UTIL.encryptSHA256(objectMap.get("password").toString()));
                                // The user fields come from the verify response that the task
                                // callback saved before it sent message 3.
                                eBabyMemberInfoDAO.setMrno_user(api_accountVerifyCustom.getMrno());
                                eBabyMemberInfoDAO.setIdno_user(api_accountVerifyCustom.getIdno());
                                eBabyMemberInfoDAO.setName_user(api_accountVerifyCustom.getName());
                                eBabyMemberInfoDAO.setBirthday_user(api_accountVerifyCustom.getBirthday());
                                eBabyMemberInfoDAO.setSex_user(api_accountVerifyCustom.getSex());
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(eBabyMemberInfoDAO);
                                handler.sendEmptyMessage(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                case 4: {
                    getChartInfoByIdnoAsyncTask();
                    break;
                }
                case 5: {
                    try {
                        // This is reached either after the chart-info reply or directly when
                        // offline. Either way, the dialog opened by the verify subscriber is
                        // closed here before navigating.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                        HashMap hashMap = new HashMap<>();
                        // The stored member record is passed to EbabyFragment.newInstance under
                        // the key eBabyMemberInfoDAO.
                        hashMap.put("eBabyMemberInfoDAO", eBabyMemberInfoDAO);
                        EventBus.getDefault().post(new GeneralEvent(EbabyFragment.newInstance(hashMap)), "goToMainMenuFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and the plain
            // Handler does nothing with these messages.
            return false;
        }
    });

    /**
     * This needs eBabyMemberInfoDAO from message 3. It posts the user's ID number, the birthday
     * converted by getBirthNum with the pattern yyyy/MM/dd, and this fragment's TAG under
     * callBack.
     */
    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap<>();
                hashMap.put("id_user", eBabyMemberInfoDAO.getIdno_user());
                hashMap.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(eBabyMemberInfoDAO.getBirthday_user(), "yyyy/MM/dd"));
                hashMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "getChartInfoByIdnoAsyncTask");
            } else {
                // When offline, chart info is skipped but message 5 still runs, so login still
                // finishes and the main screen opens.
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSpinnerHospital() {
        try {
            // The adapter takes the live stringList, which is empty at this point and filled later
            // by message 0.
            hospitalSpinnerItemAdapter = new HospitalSpinnerItemAdapter(getContext(), stringList);
            spinnerHospital.setAdapter(hospitalSpinnerItemAdapter);
            spinnerHospital.setOnItemSelectedListener(onItemSelectedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "hideToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "hideLoginBar");
            // The spinner and its adapter are set up before initData runs. This way the adapter
            // already exists when message 1 calls notifyDataSetChanged.
            spinnerHospital = getRootView().findViewById(R.id.spinnerHospital);
            initSpinnerHospital();
            btnLogin = getRootView().findViewById(R.id.btnLogin);
            btnLogin.setOnClickListener(onMultiClickListener);
            edtAccount = getRootView().findViewById(R.id.edtAccount);
            edtPassword = getRootView().findViewById(R.id.edtPassword);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // The dialog opened here is closed in loadPageView after the hospital list is shown.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            hospitalSpinnerItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is in finally so the dialog closes even if the refresh throws, for example when
            // the adapter is null.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The spinner position indexes hashMapList directly, which relies on it being
                // parallel to the stringList shown in the spinner.
                sidStr = hashMapList.get(position).get("sidStr").toString();
                keyStr = hashMapList.get(position).get("keyStr").toString();
                hospCode = hashMapList.get(position).get("hospCode").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                // The account is checked before the password, so when both are empty only the
                // account prompt is shown. Message 2 is sent only when both have text.
                if (edtAccount.getText() == null || edtAccount.getText().toString().length() <= 0) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.enter_your_account), Gravity.CENTER);
                } else if (edtPassword.getText() == null || edtPassword.getText().toString().length() <= 0) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.enter_your_password), Gravity.CENTER);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ITaskCompleted taskCompleted_accountVerifyCustomAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                // o is cast to boolean, so a null o throws and is caught, with no toast shown.
                // Message 3 runs only when o is true and a response object is present.
                if ((boolean) o && o2 != null) {
                    api_accountVerifyCustom = (API_AccountVerify) o2;
                    handler.sendEmptyMessage(3);
                } else {
                    // On failure the dialog is closed and o2's text is shown if present. Otherwise
                    // the generic network-failure string is shown.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    IBaseUtilManager.TOAST_UTIL.initToast((o2 != null) ? o2.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The inflated layout is stored as the root view before initView runs, because
            // initView finds every widget through getRootView. Null is returned only if inflating
            // or storing the view throws, since initView catches its own errors.
            setRootView(inflater.inflate(R.layout.fragment_ebaby_login, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        try {
            // accountVerifyCustomAsyncTask is still null here if no login was attempted, and it is
            // passed to checkAsyncTask as is.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(accountVerifyCustomAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // A back press always posts HealthCareFunctionFragment under the goToMainMenuFragment tag,
        // the same tag that message 5 uses for EbabyFragment.
        EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {

    }

    @Subscriber(tag = "accountVerifyCustomAsyncTask")
    private void accountVerifyCustomAsyncTask(GeneralEvent generalEvent) {
        try {
            // When online, the progress dialog opened here stays up through message 5 or until the
            // failure branch of the task callback. When offline, only a toast is shown and no task
            // starts.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                // The task is built from the objectMap filled in message 2, and its result is
                // delivered to taskCompleted_accountVerifyCustomAsyncITask.
                accountVerifyCustomAsyncTask = new AccountVerifyAsyncTask(getContext(), objectMap);
                accountVerifyCustomAsyncTask.setITaskCompleted(taskCompleted_accountVerifyCustomAsyncITask);
                accountVerifyCustomAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            // The event object is read as a HashMap holding a boolean under o and, on failure, a
            // HashMap under o2 whose errorMassage entry supplies the toast text. If o or o2 is
            // missing, the generic network-failure string is used instead.
            if (!(boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                IBaseUtilManager.TOAST_UTIL.initToast((((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
            }
            // Message 5 is sent whether or not the chart request succeeded, so navigation to
            // EbabyFragment always follows this reply.
            handler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
