/*
 * Shows a medical record number (chart) as an on-screen QR code, fetched either for the selected
 * family member or for a number the user types in. A lookup is posted on the EventBus, and its
 * reply (tag afterGetChartInfoByIdnoAsyncTask) drives a main-thread Handler through states 0 to 3:
 * read the chart from SQLite, check it, draw the QR bitmap on a worker thread, then show the page.
 * The fields chart and bitmap are shared between those worker threads and the main thread. The
 * normal success and failure paths end in loadPageView, which also closes the progress dialog
 * opened by initData or the verify buttons.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * View references are looked up only in initView, so every method that touches a layout or
 * image_qrcode assumes onCreateView has already run.
 */
public class HospitalQRCodeFragment extends CustomBaseFragment {

    private RelativeLayout layout_note, layout_input, layout_content, layout_nodata, layout_data;
    private ImageView image_qrcode;
    /**
     * Holds the current QR image, and null means there is no code to show, which loadPageView
     * turns into the no-data layout. It is written on a worker thread in state 2 and recycled by
     * releaseBitmap.
     */
    private Bitmap bitmap = null;
    private TextView text_qrcode;
    private EditText edtUserId;
    /**
     * The number encoded in the QR code. It is set from the local table in state 0 or from typed
     * input, and reset to an empty string after a failed lookup so state 1 will not draw it.
     */
    private String chart = null;
    /**
     * One-shot flag: when true, the next loadPageView shows the input layout instead of the
     * content layout and then clears itself. It starts true and is set again on login, but
     * initData clears it whenever member info exists, so the input layout appears only for users
     * without member info.
     */
    private boolean isInitInputView = true;

    /**
     * Created with no Looper argument, so messages run on the Looper of the thread that builds the
     * fragment (the main thread). States 1 and 3 can therefore touch views directly, while states
     * 0 and 2 move their slow work onto new threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The states chain forward: 0 loads the chart, 1 validates it, 2 builds the bitmap and
            // 3 renders. Any other code does nothing.
            switch (msg.what) {
                case 0:
                    // lookup the user's chart in local database
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String id = ETableColumns.GetChartInfoByIdnoDAO.id.toString();

                                // execute query
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList = (List<GetChartInfoByIdnoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString(), ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC");

                                // Only the first row is used, and BIRTH DESC is passed as the
                                // ordering, so with several rows the one with the highest BIRTH
                                // value is taken.
                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0) {
                                    // found the chart
                                    chart = getChartInfoByIdnoDAOList.get(0).getCHART();
                                    // chart is assigned before the message is sent, so state 1 on
                                    // the main thread reads the new value.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Posted rather than run here because releaseBitmap clears the
                                    // ImageView, which has to happen on the main thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseBitmap();
                                            handler.sendEmptyMessage(3);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // generate the QR code
                    if (chart != null && chart.length() > 0) {
                        // Frees the previous QR image before state 2 overwrites the field, so a
                        // regeneration does not leave the old bitmap alive.
                        releaseBitmap();
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The square side is 80% of the screen width, truncated to an int:
                                // a 1080-pixel-wide screen gives (int) 864.0 = 864, so an 864 x
                                // 864 code in black on the F7F8FA colour.
                                int barcode = (int) (getDisplayMetrics().widthPixels * 0.8);
                                bitmap = IBaseUtilManager.QR_CODE_UTIL.createQRCodeBitmap(chart, barcode, barcode, Color.BLACK, getContext().getColor(R.color.F7F8FA));
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // State 3 is still sent when encoding throws, so the page is
                                // redrawn and the progress dialog closed.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                case 3:
                    loadPageView();
                    break;
            }
            return false;
        }
    });

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The inflated view becomes the base fragment's root, which initView reads through
            // getRootView(). On failure null is returned, leaving the fragment without a view.
            setRootView(inflater.inflate(R.layout.fragment_hospital_qrcode, container, false));

            // init view
            initView();

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the remote chart lookup. With isGetMemberInfo true it sends the selected family
     * member's ID card and birthday, and with false it sends the typed chart as id_user and a null
     * birthday. Offline it only closes the progress dialog and shows a toast, so the page is not
     * redrawn.
     */
    private void getChartInfoByIdnoAsyncTask(boolean isGetMemberInfo) {

        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {

                // set the parameter
                HashMap parameter = new HashMap();
                if (isGetMemberInfo) {
                    // The selected family index must lie within the member list. Otherwise get()
                    // throws and the exception is caught below.
                    MemberInfoDAO memberInfoDAO = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
                    parameter.put("id_user", memberInfoDAO.getFamilies_identityCard());
                    // convert the birthday
                    parameter.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(memberInfoDAO.getFamilies_birthDay(), "yyyy/MM/dd"));
                } else {
                    parameter.put("id_user", chart);
                    parameter.put("birthday_user", null);
                }

                // request the chart info; the reply arrives in afterGetChartInfoByIdnoAsyncTask
                parameter.put("callBack", HospitalQRCodeFragment.this.TAG);
                // This only posts the request and nothing here waits for the reply.
                EventBus.getDefault().post(new GeneralEvent(parameter), "getChartInfoByIdnoAsyncTask");
            } else {
                // close progress dialog
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                // display message
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog that loadPageView later closes. With member info it goes straight
     * to the member-based lookup and clears isInitInputView so the content layout shows. Without
     * member info, state 3 renders at once.
     */
    private void initData() {
        try {
            // show progress dialog
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                // check for chart info
                isInitInputView = false;
                getChartInfoByIdnoAsyncTask(true);
            } else {
                // request the user to input their INFO
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is a HashMap whose "o" Boolean marks success. On success the chart is re-read
     * from the local table in state 0 and not taken from the reply.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((Boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                // get the user's chart
                handler.sendEmptyMessage(0);
            } else {
                // Prefers the errorMassage text from the nested "o2" map and falls back to the
                // generic network-failure toast when either is absent.
                if (((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }

                // release cached view
                chart = "";
                // With chart empty and the bitmap released, state 3 shows the no-data layout, and
                // the input box is emptied for a new try.
                edtUserId.setText("");
                releaseBitmap();
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attached to both the no-data and the data layouts, so tapping either the empty placeholder
     * or the shown code opens the input dialog.
     */
    OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // request the user to input their medical record number
            inputDataAlertDialog();
        }
    };

    // request the user to input their INFO
    private void inputDataAlertDialog() {
        try {
            final EditText input = new EditText(getContext());
            // Plain text with suggestions turned off, since a record number is not a dictionary
            // word.
            input.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            // Not cancelable, so only its two buttons close it. setAlertDialogButton is called
            // after show() because an AlertDialog creates its buttons only once it is shown.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.enter_medical_record_number_generate_to_QRCODE))
                    .setView(input)
                    .setPositiveButton(getString(R.string.msg_delivery_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Blank or whitespace-only input is rejected with a prompt. Valid
                                // input is trimmed and sent as id_user with no birthday.
                                if (input.getText().toString().trim().length() > 0) {
                                    chart = input.getText().toString().trim();

                                    // show progress dialog
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

                                    // check for chart info
                                    getChartInfoByIdnoAsyncTask(false);
                                } else {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.enter_medical_record_number), Gravity.CENTER);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNeutralButton(getString(R.string.msg_close_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();

            // set the parameters of the button
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), alertDialog, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // init view
    private void initView() {
        try {
            // show the toolbar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            // get all the views
            layout_note = getRootView().findViewById(R.id.layout_note);
            layout_input = getRootView().findViewById(R.id.layout_input);
            layout_content = getRootView().findViewById(R.id.layout_content);
            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            // Tapping either result layout reopens the input dialog, so the user can retry from
            // the no-data state or replace the shown number.
            layout_nodata.setOnClickListener(onMultiClickListener);
            layout_data = getRootView().findViewById(R.id.layout_data);
            layout_data.setOnClickListener(onMultiClickListener);
            image_qrcode = getRootView().findViewById(R.id.image_qrcode);
            text_qrcode = getRootView().findViewById(R.id.text_qrcode);
            edtUserId = getRootView().findViewById(R.id.edtUserId);

            // Same flow as the dialog's confirm button, but it reads the inline edtUserId field on
            // the input layout.
            getRootView().findViewById(R.id.btnVerify).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // hide soft Keyboard
                    IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());

                    if (edtUserId.getText().toString().trim().length() > 0) {
                        chart = edtUserId.getText().toString().trim();

                        // show progress dialog
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

                        // check for chart info
                        getChartInfoByIdnoAsyncTask(false);
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.enter_medical_record_number), Gravity.CENTER);
                    }
                }
            });

            // load data
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

        // Re-arms the input view before reloading. initData clears the flag again if the logged-in
        // user has member info.
        isInitInputView = true;
        // after login, load data again
        initData();
    }

    /**
     * First decides which of input or content is visible, then which of data or no-data, based
     * only on whether bitmap is set. The finally block closes the progress dialog on every call,
     * even if a view update throws.
     */
    private void loadPageView() {
        try {
            if (isInitInputView) {
                isInitInputView = false;
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_input, layout_content);
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_input);
            }

            // A set bitmap was built from chart, so the caption shows that same number through the
            // medical_record_number_custom format.
            if (bitmap != null) {
                // display the data
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);

                // show QR code on the screen
                image_qrcode.setImageBitmap(bitmap);

                // set the text
                text_qrcode.setText(String.format(getString(R.string.medical_record_number_custom), chart));
            } else {
                // no data, display a message
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    // release QR Code from cache
    private void releaseBitmap() {
        try {
            // Recycling is skipped for a bitmap that is already recycled, and the field is nulled
            // so loadPageView treats the image as gone.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            // Cleared even when no bitmap was held, so the view never keeps a reference to a
            // recycled bitmap, which Android cannot draw.
            image_qrcode.setImageDrawable(null);
            image_qrcode.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this tag arrives the page reloads from the start, progress dialog included.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // init data again here
        initData();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back navigation is handed off: a new PersonnelFunctionFragment is posted for whatever
        // handles goToMainMenuFragment.
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }

    @Override
    public void onDestroyView() {
        // release QR Code from cache
        releaseBitmap();

        // The bitmap is released before the base class tears the view down, while image_qrcode is
        // still set.
        super.onDestroyView();
    }
}
