/*
 * Downloads a year of blood-pressure readings for one family member and replaces the locally
 * stored downloaded copies in SQLite. doInBackground posts a JSON query built from the
 * MemberInfoDAO request and returns the reply as a JSONObject. onPostExecute accepts the reply
 * only when its statusCode matches status_0; otherwise it records an error message. The handler
 * then works through three messages in turn: 0 hands the saved reply to a worker thread for
 * parsing and storage, and that thread posts 1 or 2 to report the outcome to the ITaskCompleted
 * listener.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BloodPressureInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BloodPressureInfo_Result_PressureList;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BloodPressureInfoAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="************************ Variable ************************">
    /**
     * 0: parse and store the result, 1: report success, 2: report failure
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Cases 1 and 2 can arrive from the worker thread. They run on the looper thread the
            // handler was created on, because the handler was built without an explicit Looper.
            switch (msg.what) {
                case 0: {
                    // The parsing and SQLite work is done on a separate thread, so the handler's
                    // thread only starts it. The reply is read back with getResult.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                List<API_BloodPressureInfo_Result_PressureList> api_bloodPressureInfo_result_pressureListList = IBaseUtilManager.PARSER_UTIL.<API_BloodPressureInfo>getResponse(API_BloodPressureInfo.class, getResult().toString()).getApi_bloodPressureInfo_result().getApi_bloodPressureInfo_result_pressureListList();

                                // With no readings in the reply, nothing is deleted and failure is
                                // reported. Previously downloaded rows therefore survive an empty
                                // response.
                                if ((api_bloodPressureInfo_result_pressureListList != null) && (api_bloodPressureInfo_result_pressureListList.size() > 0)) {
                                    // Deleting before inserting removes the rows a previous fetch
                                    // stored with upload "1". Rows carrying another upload value
                                    // are left alone.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteByArgs(BloodPressureDAO.class, ETableColumns.BloodPressureDAO.upload.toString() + " = ?", new String[]{"1"});

                                    for (API_BloodPressureInfo_Result_PressureList api_bloodPressureInfo_result_pressureList : api_bloodPressureInfo_result_pressureListList) {
                                        BloodPressureDAO bloodPressureDAO = new BloodPressureDAO();
                                        bloodPressureDAO.setIdentityCard(api_bloodPressureInfo_result_pressureList.getIdentityCard());
                                        bloodPressureDAO.setBirthdayNum(api_bloodPressureInfo_result_pressureList.getBirthdayNum());
                                        bloodPressureDAO.setHospitalMemberFamilyId(api_bloodPressureInfo_result_pressureList.getHospitalMemberFamilyId());
                                        // Diastolic and systolic values are copied as given by the
                                        // server, with no range checks.
                                        bloodPressureDAO.setDiastolicPressure(api_bloodPressureInfo_result_pressureList.getDiastolicPressure());
                                        bloodPressureDAO.setSystolicPressure(api_bloodPressureInfo_result_pressureList.getSystolicPressure());
                                        bloodPressureDAO.setDate(api_bloodPressureInfo_result_pressureList.getDate());
                                        // The "1" marker ties these rows to the delete above, so
                                        // the next successful fetch replaces them.
                                        bloodPressureDAO.setUpload("1");
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bloodPressureDAO);
                                    }

                                    // The result is posted back through getHandler so that the
                                    // listener call happens on the handler's thread, not on this
                                    // worker thread.
                                    getHandler(BloodPressureInfoAsyncTask.this).sendEmptyMessage(1);
                                } else {
                                    getHandler(BloodPressureInfoAsyncTask.this).sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                // A parse failure or database error midway still reports failure.
                                // Rows already written before the exception remain in the table.
                                exception.printStackTrace();
                                getHandler(BloodPressureInfoAsyncTask.this).sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
                break;

                case 1: {
                    if (getITaskCompleted() != null) {
                        // The listener receives TRUE with the base class's callback object. The
                        // downloaded rows are not passed along.
                        getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
                    }
                }
                break;

                case 2: {
                    if (getITaskCompleted() != null) {
                        // The listener receives FALSE with the stored error text. This is set only
                        // on the non-success statusCode path in onPostExecute.
                        getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
                    }
                }
                break;
            }
            // Returning false tells Handler the callback did not consume the message, so Handler's
            // own handleMessage also runs.
            return false;
        }
    });
    //</editor-fold>

    //<editor-fold desc="************************ Constructor ************************">
    public BloodPressureInfoAsyncTask(Context context, Object requestObject) {
        setContext(context);
        setRequest(requestObject);
    }

    /**
     * Lets the worker thread in case 0 reach this instance's private handler.
     */
    public static Handler getHandler(BloodPressureInfoAsyncTask bloodPressureInfoAsyncTask) {
        return bloodPressureInfoAsyncTask.handler;
    }
    //</editor-fold>

    //<editor-fold desc="************************ AsyncTask ************************">
    @Override
    public Object doInBackground(Object... parameters) {
        try {
            // If the task was cancelled, no request is made and null is returned, so onPostExecute
            // reports failure.
            if (!isCancelled()) {
                Map<String, String> requestHeaderMap = new HashMap<>();
                // When no access_token is stored, the empty default makes the header "Bearer "
                // with nothing after it.
                requestHeaderMap.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                requestHeaderMap.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Id", "");
                jsonObject.put("IdList", "");

                // The three member fields below come from the MemberInfoDAO request. A request of
                // another type throws and the method returns null.
                jsonObject.put("FamilyId", ((MemberInfoDAO) getRequest()).getFamilies_id());
                jsonObject.put("IdentityCard", ((MemberInfoDAO) getRequest()).getFamilies_identityCard());
                // The birthday is handed over in yyyy/MM/dd form for conversion.
                jsonObject.put("BirthdayNum", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(((MemberInfoDAO) getRequest()).getFamilies_birthDay(), "yyyy/MM/dd"));

                Date date = new Date();
                jsonObject.put("StartDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(date, -365), "yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("EndDate", IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd HH:mm:ss"));

                // The request asks for records from offset 0, up to 1000 of them, within the
                // window set above.
                jsonObject.put("Skip", 0);
                jsonObject.put("Take", 1000);

                StringBuilder stringBuilder = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://api.example/HMBackendWeb/api/Physical/BloodPressureInfo", requestHeaderMap, jsonObject, "UTF-8", "UTF-8");

                // A non-JSON body throws JSONException here and is caught, giving a null result.
                return new JSONObject(stringBuilder.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // The length test does not catch an empty object: "{}" has length 2, getInt then
            // throws, and the catch sends 2.
            if ((result != null) && (result.toString().length() > 0)) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // setResult must come before message 0, because the worker thread reads the
                    // reply back through getResult.
                    setResult(result);

                    handler.sendEmptyMessage(0);
                } else {
                    // The statusCode is looked up with optInt in the enum, and its description is
                    // a string resource id resolved through the context.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).optInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    //</editor-fold>
}
