/*
 * Lets a user who is not logged in as a member turn a medical record number into an on-screen QR
 * code. A number typed into the field or the dialog is stored in chart and sent out as an
 * event-bus request. The reply event either starts a local database lookup or clears the state. A
 * message handler then walks numbered steps: 0 reads the stored chart row on a worker thread, 1
 * checks the chart, 2 draws the QR bitmap on another worker thread, and 3 picks the visible panel
 * and closes the progress dialog. The chart string and the bitmap are shared between those worker
 * threads and the handler's thread.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.QRCodeUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Besides its own clicks, the fragment reacts to event-bus tags for login, hospital-data refresh,
 * chart lookup replies and back presses, each routed to a subscriber method below.
 */
public class HospitalQRCodeNonMemberFragment extends CustomBaseFragment {
    private RelativeLayout layout_input;            //layout_input
    private RelativeLayout layout_content;          //layout_content
    private RelativeLayout layout_data;             //layout_data
    private RelativeLayout layout_nodata;           //layout_nodata
    private ImageView image_qrcode;                 //QRCode image
    /**
     * Written by the step-2 worker thread and read by step 3; null means there is no QR code to
     * show, and it selects the input panel.
     */
    private Bitmap bitmap = null;                   //QRCode bitmap
    private TextView text_qrcode;                   //text qrcode
    private EditText edtUserId;                     //病歷號碼
    private Button btnVerify;                       //驗證

    /**
     * Built with only a callback, so it binds to the looper of the thread that creates the
     * fragment and handleMessage runs there. The worker threads hand work back through
     * sendEmptyMessage or post, and each chain of steps ends in step 3.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // Step 0 runs on a worker thread because it queries the local SQLite store,
                    // which must stay off the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                /* 取出病历號码/身分證號碼 */
                                String IDNO = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                                // The BIRTH column is given a DESC suffix and passed with the IDNO
                                // column as query arguments; only the first returned row is used.
                                String BIRTH = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOS = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class,
                                        null,
                                        null,
                                        IDNO,
                                        BIRTH);
                                if (getChartInfoByIdnoDAOS != null && getChartInfoByIdnoDAOS.size() > 0) {
                                    chart = getChartInfoByIdnoDAOS.get(0).getCHART();
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Posted back to the handler's thread because releaseBitmap
                                    // touches the ImageView, which a worker thread must not do;
                                    // step 3 then shows the input panel.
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
                    // Step 1 drops any earlier QR bitmap before step 2 draws a new one, so a stale
                    // code never stays on screen; an empty chart skips straight to step 3.
                    if (chart != null && chart.length() > 0) {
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
                                /* 產生QRCode */
                                int width = (int) (getDisplayMetrics().widthPixels * 0.8);
                                int height = width;
                                bitmap = QRCodeUtil.getInstance().createQRCodeBitmap(chart, width, height, Color.BLACK, getContext().getColor(R.color.F7F8FA));

                                /*UI更新*/
                                handler.sendEmptyMessage(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failure still goes to step 3 so the progress dialog closes; the
                                // bitmap was released in step 1, so the input panel is shown.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }).start();
                    break;
                case 3:
                    /* UI更新 */
                    loadPageView();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Holds the medical record number. It is set from the user's input, replaced by the CHART
     * value of the stored row in step 0, and set to an empty string when the lookup reply reports
     * failure.
     */
    private String chart = null;                    //病歷號碼

    /**
     * Shared by the QR text and the note text, so tapping either one opens the input dialog.
     */
    OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            inputDataAlertDialog();
        }
    };

    public HospitalQRCodeNonMemberFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_hospital_qrcode_nonmember,
                    container,
                    false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bitmap while image_qrcode is still referenced, before the base class tears
        // the view down.
        releaseBitmap();
        super.onDestroyView();
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        /* 目前為是否立即被Login進來! */
        if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
            EventBus.getDefault().post(new GeneralEvent(new HospitalQRCodeFragment()), "goToMainMenuFragment");
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        // A hospital-data refresh redraws the page through the same progress-then-step-3 path used
        // at start.
        initData();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        //跳轉個人頁面
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }

    private void initView() {
        try {
            /* 顯示tool bar */
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            // Asks the host, through the event bus, to show its tool bar and login bar for this
            // screen.
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            /* layout input */
            layout_input = (RelativeLayout) getRootView().findViewById(R.id.layout_input);
            /* layout content */
            layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);
            /* QRCode Image */
            image_qrcode = (ImageView) getRootView().findViewById(R.id.image_qrcode);
            /* text qrcode */
            text_qrcode = (TextView) getRootView().findViewById(R.id.text_qrcode);
            text_qrcode.setOnClickListener(onMultiClickListener);

            /* text note */
            getRootView().findViewById(R.id.text_note).setOnClickListener(onMultiClickListener);

            /* 病歷號碼 */
            edtUserId = (EditText) getRootView().findViewById(R.id.edtUserId);

            /* 按下驗證 */
            getRootView().findViewById(R.id.btnVerify).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    /*close keyboard*/
                    IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                    // Whitespace-only input counts as empty and shows a warning instead of sending
                    // a request.
                    if (edtUserId.getText().toString().trim().length() > 0) {
                        chart = edtUserId.getText().toString().trim();
                        getChartInfoByIdnoAsyncTask();
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.enter_medical_record_number), Gravity.CENTER);
                    }
                }
            });

            /*init data*/
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            /* progress */
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            // Step 3 decides the panel from the current bitmap and always dismisses the progress
            // dialog shown just above.
            handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inputDataAlertDialog() {
        try {
            final EditText input = new EditText(getContext());
            // Plain single-line text with suggestions turned off.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            // The dialog cannot be dismissed by tapping outside it; only its confirm or close
            // button ends it.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.enter_medical_record_number_generate_to_QRCODE))
                    .setView(input)
                    .setPositiveButton(getString(R.string.msg_delivery_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (input.getText().toString().trim().length() > 0) {
                                    chart = input.getText().toString().trim();

                                    // The dialog's value is copied into the main field so both
                                    // inputs show the same number.
                                    edtUserId.setText(chart);

                                    getChartInfoByIdnoAsyncTask();
                                } else {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                                            getString(R.string.enter_medical_record_number),
                                            Gravity.CENTER);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.msg_close_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false)
                    .show();
            // Called after show(), once the dialog and its buttons exist.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(),
                    alertDialog,
                    null,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChartInfoByIdnoAsyncTask() {
        try {
            // Without a connection, only a toast is shown; chart keeps the value just entered, and
            // no progress dialog is opened.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                HashMap<String, Object> objectHashMap = new HashMap<>();
                // The request sends the chart number as the user id, a null birthday and this
                // fragment's TAG as the callback name.
                objectHashMap.put("id_user", chart);
                objectHashMap.put("birthday_user", null);
                objectHashMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(objectHashMap), "getChartInfoByIdnoAsyncTask");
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
            // The reply map's o entry must be a Boolean; true means the lookup succeeded and its
            // data can now be read from the local table in step 0.
            if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                /* loading data to Local */
                handler.sendEmptyMessage(0);
            } else {
                /* net response error */
                if (((HashMap) generalEvent.getObject()).get("o2") != null &&
                        ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    /*error*/
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    /*null*/
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }

                // On failure, chart is cleared and the bitmap released, so step 3 falls back to
                // the input panel and closes the progress dialog opened for the request.
                chart = "";
                releaseBitmap();
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseBitmap() {
        try {
            /* Bitmap Release */
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.releaseBitmap(bitmap);
            bitmap = null;
            // The drawable and the bitmap are both cleared so the view no longer refers to the
            // released bitmap.
            image_qrcode.setImageDrawable(null);
            image_qrcode.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // The bitmap decides which of the two panels is passed first to the view helper; only
            // the success branch sets the image and the formatted chart text.
            if (bitmap != null) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_input);
                image_qrcode.setImageBitmap(bitmap);
                text_qrcode.setText(String.format(getString(R.string.medical_record_number_custom), chart));
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_input, layout_content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the progress dialog closes even when updating the views throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }
}
