/*
 * Builds a view for one registration record, with a date block and department, doctor, location
 * and number fields. The caller constructs it with a GetPatientRegistListDAO, fills the text
 * through setDate and the other setters, and picks the action icon with setBtnImage. Tapping the
 * content area posts the record on "clickRecordToSectProgress". Tapping the action button in the
 * cancel state and confirming posts a RecordBtnEvent on "clickRecordBtnEvent". Only the first
 * constructor can show the action button.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.event.RecordBtnEvent;
import com.zalvoza.showintelligenthealthapp.event.RecordBtnEvent.ERecordBtnEvent;

import java.util.Date;

import org.simple.eventbus.EventBus;

/**
 * Implementing IBaseUtilManager lets setDate and the setters use DATE_TIME_UTIL and
 * BASE_GLOBAL_FUNCTION_UTIL without qualifying them.
 */
public class RegisterRecordWidget extends LinearLayout implements IBaseUtilManager {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;

    /**
     * Null until setBtnImage is called. The dialog callback reads this field when the user
     * answers, so a setBtnImage call while the dialog is open changes what gets posted.
     */
    private ERecordBtnEvent event;
    private GetPatientRegistListDAO record;

    private TextView year,month,day;
    private RelativeLayout layout_content;
    private TextView deptName,doctorName,location,registerNum;
    private ImageView registerBtn;
    private Date date;
    /**
     * Chooses the background image and whether the action button is shown; only the first
     * constructor can make it true.
     */
    private boolean isRegisterBtn = false;

    /**
     * isRegisterBtn is stored before initView runs because initView reads it to pick the
     * background and the button's visibility.
     */
    public RegisterRecordWidget(Context context, GetPatientRegistListDAO _record, boolean isRegisterBtn) {
        super(context);
        try{
            this.context = context;
            this.record = _record;
            this.isRegisterBtn = isRegisterBtn;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_register_record,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * This and the next constructor fix isRegisterBtn to false, so their widgets always hide the
     * action button.
     */
    public RegisterRecordWidget(Context context, GetPatientRegistListDAO _record, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isRegisterBtn = false;
        try{
            this.context = context;
            this.record = _record;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_register_record,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch(Exception e){e.printStackTrace();}
    }

    public RegisterRecordWidget(Context context, GetPatientRegistListDAO _record, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRegisterBtn = false;
        try{
            this.context = context;
            this.record = _record;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_register_record,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch(Exception e){e.printStackTrace();}
    }

    private void initView(){

        try{

            year = findViewById(R.id.txtYear);
            month = findViewById(R.id.txtMonth);
            day = findViewById(R.id.txtDay);
            layout_content = findViewById(R.id.layout_content);
            deptName = findViewById(R.id.txtDeptName);
            doctorName = findViewById(R.id.txtDoctorName);
            location = findViewById(R.id.txtLocation);
            registerNum = findViewById(R.id.txtRegisterNum);
            registerBtn = findViewById(R.id.btnRegister);

            // 顯示圖樣
            if(isRegisterBtn){
                layout_content.setBackgroundResource(R.mipmap.ic_register_record_block);
                registerBtn.setVisibility(VISIBLE);
            }
            else{
                layout_content.setBackgroundResource(R.mipmap.ic_register_record_block_2);
                registerBtn.setVisibility(GONE);
            }

            layout_content.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try{
                        // 傳送點擊的record值
                        EventBus.getDefault().post(new GeneralEvent(record), "clickRecordToSectProgress");
                    }
                    catch (Exception e){e.printStackTrace();}
                }
            });

            registerBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try{
                        // Only the cancel state reacts to a click; with RegisterAgain or no state
                        // set, a click does nothing.
                        if(event == ERecordBtnEvent.RegisterCancel){
                            // 是否取消掛號
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(
                                    context, null, context.getString(R.string.cancel_the_registration),
                                    context.getString(R.string.msg_cancel_confirm), DialogInterface.BUTTON_NEUTRAL,
                                    context.getString(R.string.msg_mistaken_no_change),
                                    new IDialogCallback() {
                                        @Override
                                        public void onCallback(Object object, Object result) {
                                            // Posts only on a confirmed answer, and the event
                                            // carries both the current state and this widget's
                                            // record.
                                            if((Boolean) result)
                                                EventBus.getDefault().post(new RecordBtnEvent(event, record), "clickRecordBtnEvent");
                                        }
                                    });
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * The state is stored even when it matches neither case, and the icon is then left unchanged.
     */
    public void setBtnImage(ERecordBtnEvent _event){

        try{
            this.event = _event;
            if(this.event == ERecordBtnEvent.RegisterCancel)
                registerBtn.setImageResource(R.mipmap.ic_register_cancel);
            else if(this.event == ERecordBtnEvent.RegisterAgain)
                registerBtn.setImageResource(R.mipmap.ic_register_again);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Splits the date into year, month and day strings with the patterns "yyyy", "MM" and "dd",
     * and routes each one through its setter.
     */
    public void setDate(Date _date){

        try{
            this.date = _date;
            setYear(DATE_TIME_UTIL.getDate(this.date, "yyyy"));
            setMonth(DATE_TIME_UTIL.getDate(this.date, "MM"));
            setDay(DATE_TIME_UTIL.getDate(this.date, "dd"));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Day and month go through removeZeroAtFirstPos before display, while the year is shown as
     * given.
     */
    public void setDay(String _day) { this.day.setText(BASE_GLOBAL_FUNCTION_UTIL.removeZeroAtFirstPos(_day)); }

    public void setDeptName(String _deptName) { this.deptName.setText(_deptName); }

    public void setDoctorName(String _doctorName) { this.doctorName.setText(_doctorName); }

    public void setLocation(String _location) { this.location .setText(_location); }

    /**
     * The month string is placed into the res_month_custom format string.
     */
    public void setMonth(String _month) { this.month.setText(String.format(context.getString(R.string.res_month_custom), BASE_GLOBAL_FUNCTION_UTIL.removeZeroAtFirstPos(_month))); }

    public void setRegisterNum(String _registerNum) { this.registerNum.setText(_registerNum); }

    public void setYear(String _year) { this.year.setText(_year); }
}
