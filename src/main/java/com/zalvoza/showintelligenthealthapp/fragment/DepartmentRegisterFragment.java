/*
 * Builds the department registration menu: department rows for the current hospital are grouped
 * under category widgets, and tapping a department opens its detail screen. initData shows a
 * progress dialog and posts a request on the getDeptListMultipleAsyncTask tag. A later
 * afterGetDeptListAsyncTask event, whether it reports success or not, triggers handler message 0,
 * which reads department rows from SQLite on a worker thread and returns them as message 1.
 * Message 1 swaps in the rows and calls loadPageView, which rebuilds departmentListLayout through
 * getFunctionItem. getFunctionItem uses reflection on a hospital-specific enum whose constants are
 * categories, each naming a nested enum that lists that category's department codes.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.event.NextFragmentEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.DepartmentWidget;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DepartmentRegisterFragment extends CustomBaseFragment {
    /**
     * Rows read from the local table; handler message 1 replaces the whole list, and
     * getFunctionItem reads it.
     */
    private List<GetDeptListDAO> getDeptListDAOList = new LinkedList<>();

    private RelativeLayout layout_nodata;
    private NestedScrollView layout_root_department;
    /**
     * Receives one DepartmentWidget per category that has matching rows; it is emptied at the
     * start of every loadPageView.
     */
    private LinearLayout departmentListLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_department_register, container, false));
            initView();
            return this.getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /***
     * 註冊eventBus
     ***/
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        // Back navigation from this screen posts a new MedicalFunctionFragment on the
        // goToMainMenuFragment tag.
        MedicalFunctionFragment mFragment = new MedicalFunctionFragment();
        EventBus.getDefault().post(new GeneralEvent(mFragment), "goToMainMenuFragment");
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event){
        // Reloads when hospital data arrives, since the category enum is chosen from the hospital
        // code.
        this.initData();
    }

    @Subscriber(tag = "afterGetDeptListAsyncTask")
    private void afterGetDeptListAsyncTask(GeneralEvent event) {
        try {
            // The event object is a map: "o" is the success flag, and "o2" is an optional map
            // whose "errorMassage" entry becomes the toast text, with msg_net_faild as the
            // fallback.
            if(!(boolean)((HashMap) event.getObject()).get("o")){
                IBaseUtilManager.TOAST_UTIL.initToast((((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null) ? ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // This is in finally so the local table is read and the page rendered whether or not
            // the remote refresh succeeded; the displayed rows come from SQLite, not from this
            // event.
            this.handler.sendEmptyMessage(0);
        }
    }

    /***
     * eventBus範圍
     ***/

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 starts the database read on a new thread; message 1 carries the resulting
            // list in msg.obj back to the handler's thread for rendering.
            switch (msg.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Grouping by DEP_DEPT gives one row per department code; the
                                // DEP_DNAM ordering only sets the read order, because the order
                                // shown within a category later follows the enum.
                                String groupBy = ETableColumns.GetDeptListDAO.DEP_DEPT.toString();
                                String orderBy = ETableColumns.GetDeptListDAO.DEP_DNAM.toString() + " ASC";

                                // Loads rows from the GetDeptListDAO table, ordered by DEP_DNAM
                                // ascending; the list is replaced on the main thread.
                                List<GetDeptListDAO> resultList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetDeptListDAO.class, null, null, groupBy, orderBy);
                                DepartmentRegisterFragment.this.handler.sendMessage(DepartmentRegisterFragment.this.handler.obtainMessage(1, resultList));
                            } catch (Exception e) {
                                // If the query throws, message 1 is not sent, so loadPageView does
                                // not run and the progress dialog stays open.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    if(DepartmentRegisterFragment.this.getDeptListDAOList != null && DepartmentRegisterFragment.this.getDeptListDAOList.size() > 0)
                        DepartmentRegisterFragment.this.getDeptListDAOList.clear();
                    // msg.obj is the list returned by findByArgs; a null or empty list sends
                    // loadPageView into its no-data branch.
                    DepartmentRegisterFragment.this.getDeptListDAOList = (List<GetDeptListDAO>) msg.obj;
                    DepartmentRegisterFragment.this.loadPageView();
                    break;

            }
            return false;
        }
    });

    private void initView(){
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            this.layout_root_department = this.getRootView().findViewById(R.id.layout_root_department);
            this.departmentListLayout = this.getRootView().findViewById(R.id.layoutDepartmentList);
            this.layout_nodata = (RelativeLayout) this.getRootView().findViewById(R.id.layout_nodata);

            this.initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData(){
        try{
            // Opens the dialog that loadPageView closes; the offline branch of
            // getDeptListAsyncTask closes it directly because no request is posted there.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            this.getDeptListAsyncTask();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try {
            // Cleared first so a reload does not stack a second set of category widgets under the
            // first.
            this.departmentListLayout.removeAllViews();
            if(this.getDeptListDAOList != null && this.getDeptListDAOList.size() > 0){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(this.layout_root_department, this.layout_nodata);
                this.getFunctionItem();
            }else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(this.layout_nodata, this.layout_root_department);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void getFunctionItem(){
        try {
            // The current hospital's code chooses which department enum drives the layout; an
            // unknown code yields null, so no widgets are added even though the list area has just
            // been shown.
            String fullPath = this.getSelectedHospital(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            if(fullPath != null && !fullPath.equals("")) {
                Class enumClass = Class.forName(fullPath);
                // The nested classes of the hospital enum are the per-category department enums,
                // matched by simple name against each category's getClassName().
                Class[] classArrays = enumClass.getDeclaredClasses();

                // Each constant is one category, and categories are added in enum declaration
                // order.
                for (Object userSelect : enumClass.getEnumConstants()) {
                    List<GetDeptListDAO> getDeptListDAOList = new LinkedList<>();
                    for (int i = 0; i < classArrays.length; i++) {
                        String className = (String) enumClass.getMethod("getClassName").invoke(userSelect);
                        // Simple names are unique among nested classes, so at most one matches; if
                        // none does, the category's list stays empty and the category is skipped.
                        if(className.equals(classArrays[i].getSimpleName()))
                            getDeptListDAOList = this.findExistingDepartments(classArrays[i], this.getDeptListDAOList);
                    }

                    if(getDeptListDAOList.size() > 0) {
                        // The widget gets only this category's rows; getImage and getName return
                        // resource ids for its icon and its title string.
                        DepartmentWidget mDepartmentWidget = new DepartmentWidget(this.getContext(), getDeptListDAOList, null);

                        /***
                         * 獲取image和字串
                         ***/

                        Method getImage = enumClass.getMethod("getImage");
                        int mImage = (int) getImage.invoke(userSelect);

                        Method getStringRes = enumClass.getMethod("getName");
                        int mString = (int) getStringRes.invoke(userSelect);

                        mDepartmentWidget.setDepartmentIcon(mImage);
                        mDepartmentWidget.setDepartmentName(this.getString(mString));

                        if(this.departmentListLayout != null)
                            this.departmentListLayout.addView(mDepartmentWidget);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the rows whose DEP_DEPT equals a constant's getCode(), in the nested enum's
     * declaration order, with at most one row per constant; constants without a row are dropped.
     * When getDeptName() is non-null, that string resource overwrites DEP_DNAM on the matched row
     * itself, so the shared list changes too. Example: constants with codes A and B against rows B
     * and C give a one-item list holding row B. Returns null if reflection throws.
     */
    private List<GetDeptListDAO> findExistingDepartments(final Class enumClass, List<GetDeptListDAO> getDeptListDAOList){
        try{
            List<GetDeptListDAO> resultList = new LinkedList<>();
            for(Object userSelect : enumClass.getEnumConstants()) {
                boolean isExist = false;
                for (int i = 0; i < getDeptListDAOList.size(); i++) {
                    if (!isExist) {
                        Method getCode = enumClass.getMethod("getCode");
                        Object code = getCode.invoke(userSelect);

                        Method getDeptName = enumClass.getMethod("getDeptName");

                        if (getDeptListDAOList.get(i).getDEP_DEPT().equals(code)) {
                            isExist = true;

                            if(getDeptName.invoke(userSelect) != null)
                                getDeptListDAOList.get(i).setDEP_DNAM(getString((Integer)getDeptName.invoke(userSelect)));

                            resultList.add(getDeptListDAOList.get(i));
                        }
                    }
                }
            }
            return resultList;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps an EHospitalInfo code to the fully qualified name of that hospital's department enum;
     * an unlisted code returns null, and a null code throws inside the try and also returns null.
     */
    private String getSelectedHospital(String code){
        String fullPath = null;
        try{
             if(code.equals(EHospitalInfo.CA.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.ECAMedicalDepartment";
             }else if(code.equals(EHospitalInfo.CB.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.ECBMedicalDepartment";
             }else if(code.equals(EHospitalInfo.TMH.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.ETMHMedicalDepartment";
             }else if(code.equals(EHospitalInfo.KS.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.EKSMedicalDepartment";
             }else if(code.equals(EHospitalInfo.KH.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.EKHMedicalDepartment";
             }else if(code.equals(EHospitalInfo.JH.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.EJHMedicalDepartment";
             }else if(code.equals(EHospitalInfo.CS.toString())){
                 fullPath = "com.zalvoza.showintelligenthealthapp.enumPackage.ECSMedicalDepartment";
             }
        }catch (Exception e){
            e.printStackTrace();
        }
        return fullPath;
    }

    /**
     * The request is posted as an event rather than run here, carrying searchDate 30 and this
     * fragment's TAG as callBack.
     */
    private void getDeptListAsyncTask(){
        try{
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("searchDate", 30);
                hashMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(hashMap), "getDeptListMultipleAsyncTask");
            }else{
                // When offline, nothing is posted, so the dialog opened by initData is closed here
                // and the page is not rebuilt.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 註冊eventBus
     ***/
    @Subscriber(tag = "NextPage")
    public void goNextPage(NextFragmentEvent event) {
        // On a NextPage event, the department code and name from the event, together with
        // isCheckInFragment false and this fragment's TAG as flag, become the arguments of
        // DepartmentRegisterDetailFragment, which is then posted for navigation.
        try {
            HashMap<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("deptCode", event.getDeptCode());
            mHashMap.put("deptName", event.getDeptName());
            mHashMap.put("isCheckInFragment", false);
            mHashMap.put("flag", TAG);

            DepartmentRegisterDetailFragment mFragment = DepartmentRegisterDetailFragment.newInstance(mHashMap);
            EventBus.getDefault().post(new GeneralEvent(mFragment), "goToMainMenuFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) { }
    /***
     * eventBus範圍
     ***/
}
