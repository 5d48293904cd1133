/*
 * Builds a three-column grid of tappable tiles from the EMedicalFunction enum constants, keeps
 * only the tiles allowed for the hospital code in the latest hospital-data result, and turns each
 * tap into a "goToMainMenuFragment" event that carries a new instance of the matching screen.
 * onCreateView inflates the layout, and initView finds the grid and calls initData, which shows
 * the progress dialog and sends message 0. For message 0, a worker thread sets clz and then sends
 * message 1, and the handler's own thread rebuilds the grid in loadPageView, whose finally block
 * dismisses the dialog. An "afterGetHospDataListener" event clears the grid and runs the same
 * sequence again, so the tiles follow the newest hospital code.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem.EMedicalFunction;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.FunctionItem;

import java.lang.reflect.Method;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MedicalFunctionFragment_GridLayout extends CustomBaseFragment {
    /**
     * Enum class whose constants become tiles. It stays null until the message 0 worker runs
     * setClz, so loadPageView and setFunctionItem only work after that message has been handled.
     */
    private Class<?> clz;
    private GridLayout gridlayout;
    /**
     * The Handler is created without an explicit Looper, so it binds to the thread that constructs
     * the fragment. Message 0 starts work on another thread, and message 1 brings control back to
     * this thread so that views are only changed here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                MedicalFunctionFragment_GridLayout.setClz(MedicalFunctionFragment_GridLayout.this);
                                // Message 1 is sent only after setClz returns, so the grid is
                                // never rebuilt with a null clz from this path.
                                MedicalFunctionFragment_GridLayout.getHandler(MedicalFunctionFragment_GridLayout.this).sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    MedicalFunctionFragment_GridLayout.reloadPageView(MedicalFunctionFragment_GridLayout.this);
                    break;
            }
            return false;
        }
    });
    /**
     * One listener is shared by every tile. Each tap reads the enum stored on the tile and posts a
     * newly created fragment under the tag "goToMainMenuFragment", so tapping the same tile twice
     * posts two separate instances.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                // The casts assume the clicked view is a FunctionItem that holds an
                // EMedicalFunction. Any other view or value throws, the catch below prints the
                // error, and the tap has no effect.
                EMedicalFunction EMedicalFunction = (EFunctionItem.EMedicalFunction) ((FunctionItem) view).getFunction();
                switch (EMedicalFunction) {
                    case DepartmentRegister:
                        EventBus.getDefault().post(new GeneralEvent(new DepartmentRegisterFragment()), "goToMainMenuFragment");
                        return;
                    case DoctorRegister:
                        EventBus.getDefault().post(new GeneralEvent(new DoctorRegisterFragment()), "goToMainMenuFragment");
                        return;
                    case FavorDoctorRegister:
                        EventBus.getDefault().post(new GeneralEvent(new FavorDoctorRegisterFragment()), "goToMainMenuFragment");
                        return;
                    case RegisterRecord:
                        EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
                        return;
                    // InfoOfRoom is the only case whose target fragment is not named after the
                    // constant: it opens SectProgressFragment.
                    case InfoOfRoom:
                        EventBus.getDefault().post(new GeneralEvent(new SectProgressFragment()), "goToMainMenuFragment");
                        return;
                    case MedicalChartCopy:
                        EventBus.getDefault().post(new GeneralEvent(new MedicalChartCopyFragment()), "goToMainMenuFragment");
                        return;
                    case PrescriptionChronicDiseases:
                        EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
                        return;
                    case TherapySchedule:
                        EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()), "goToMainMenuFragment");
                        return;
                    // Any other constant still gets a tile but does nothing when tapped.
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void reloadPageView(MedicalFunctionFragment_GridLayout medicalFunctionFragment_GridLayout) {
        medicalFunctionFragment_GridLayout.loadPageView();
    }

    /**
     * Fixes the tile source to EMedicalFunction. loadPageView iterates its constants, and
     * setFunctionItem looks up getName and getImage on this class by reflection.
     */
    public static void setClz(MedicalFunctionFragment_GridLayout medicalFunctionFragment_GridLayout) {
        medicalFunctionFragment_GridLayout.clz = EMedicalFunction.class;
    }

    public static Handler getHandler(MedicalFunctionFragment_GridLayout medicalFunctionFragment_GridLayout) {
        return medicalFunctionFragment_GridLayout.handler;
    }

    /**
     * Login events have no effect on this screen.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }

    /**
     * Back navigation goes to HomePageFragment through the same event tag used for the tile taps.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            // The rebuild is skipped while gridlayout is null, that is, before initView has looked
            // up the grid.
            if (this.gridlayout != null) {
                // Old items are removed here, and loadPageView clears the grid again before it
                // appends, so overlapping loads still leave a single copy of every item.
                this.gridlayout.removeAllViews();
                // Shows the dialog again and queues message 0, so the rebuild reads the hospital
                // code again.
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // The dialog shown here is dismissed in loadPageView's finally block, which pairs
            // every show with a dismiss once message 1 runs.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            this.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            // The grid is found before initData, so loadPageView has a target when message 1
            // arrives.
            this.gridlayout = (GridLayout) getRootView().findViewById(R.id.layout_medical_function);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            this.gridlayout.removeAllViews();
            this.gridlayout.setColumnCount(3);
            this.gridlayout.setRowCount(3);
            // getEnumConstants returns the constants in declaration order, and auto-placement
            // fills the cells left to right, so tiles appear in that order, three per row. If clz
            // is null, the exception is caught and the dialog is still dismissed.
            for (Object eMedicalFunction : this.clz.getEnumConstants()) {
                // The hospital code is read again for every constant. When getEnum finds no match,
                // hospital is null and no tile is added at all.
                EHospitalInfo hospital = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                // Each constant is matched back by its toString name. Any constant for which
                // getEnum returns null is skipped.
                EMedicalFunction medicalFunction = EMedicalFunction.getEnum(eMedicalFunction.toString());
                if (!(hospital == null || medicalFunction == null)) {
                    // CS hides MedicalChartCopy, PrescriptionChronicDiseases and TherapySchedule.
                    // KS, JH and TMH hide only MedicalChartCopy, and any other hospital shows
                    // every tile. For example, of the eight constants handled by the click
                    // listener, five get tiles under CS and seven under KS.
                    switch (hospital) {
                        case CS:
                            switch (medicalFunction) {
                                case MedicalChartCopy:
                                    break;
                                case PrescriptionChronicDiseases:
                                    break;
                                case TherapySchedule:
                                    break;
                                default:
                                    setFunctionItem(eMedicalFunction);
                                    break;
                            }
                            break;
                        case KS:
                            switch (medicalFunction) {
                                case MedicalChartCopy:
                                    break;
                                default:
                                    setFunctionItem(eMedicalFunction);
                                    break;
                            }
                            break;
                        case JH:
                            switch (medicalFunction) {
                                case MedicalChartCopy:
                                    break;
                                default:
                                    setFunctionItem(eMedicalFunction);
                                    break;
                            }
                            break;
                        case TMH:
                            switch (medicalFunction) {
                                case MedicalChartCopy:
                                    break;
                                default:
                                    setFunctionItem(eMedicalFunction);
                                    break;
                            }
                            break;
                        default:
                            setFunctionItem(eMedicalFunction);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismissing in finally closes the dialog even when building the grid throws partway
            // through.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Builds one tile. Its name and icon come from invoking clz's getName and getImage on the
     * constant, and both must return Integer, otherwise the cast throws and the catch skips this
     * tile.
     */
    private void setFunctionItem(Object function) {
        try {
            FunctionItem functionItem = new FunctionItem(getContext());
            Method getNameMethod = this.clz.getMethod("getName");
            Method getImageMethod = this.clz.getMethod("getImage");
            functionItem.setFunctionName(((Integer) getNameMethod.invoke(function)).intValue());
            functionItem.setFunctionIcon((Integer) getImageMethod.invoke(function));
            // This cast ties setFunctionItem to EMedicalFunction constants. The click listener
            // later reads the value back with getFunction.
            functionItem.setFunction((EMedicalFunction) function);
            functionItem.setOnClickListener(this.onClickListener);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // GridLayout.UNDEFINED lets GridLayout auto-place each item in the
            // next free cell. The 1.0f weight on both axes makes every occupied cell share the
            // spare space equally.
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
            functionItem.setLayoutParams(layoutParams);
            // Without a grid the tile is built but discarded.
            if (this.gridlayout != null) {
                this.gridlayout.addView(functionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The view is inflated with attachToRoot set to false, so the container it is returned to
        // attaches it.
        setRootView(layoutInflater.inflate(R.layout.fragment_medical_function_gridlayout, viewGroup, false));
        // initView only queues message 0. The worker thread and message 1 run after onCreateView
        // has returned the root view.
        initView();
        return getRootView();
    }
}
