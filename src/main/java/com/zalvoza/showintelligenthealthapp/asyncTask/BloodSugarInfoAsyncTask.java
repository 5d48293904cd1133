/*
 * Requests a year of blood-sugar readings for one family member and rewrites the locally cached
 * downloaded readings in SQLite. doInBackground sends a JSON POST built from the MemberInfoDAO
 * request and returns the reply. onPostExecute either saves a successful reply and sends message
 * 0, or sends message 2 with an error. The handler's message 0 starts a worker thread that parses
 * the saved reply, swaps the stored rows and posts 1 or 2. Those last two messages invoke the
 * ITaskCompleted listener, if one is set, with TRUE or FALSE.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BloodSugarInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BloodSugarInfo_Result_SugarList;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BloodSugarInfoAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="************************ Variable ************************">
    /**
     * 0: parse and store the result, 1: report success, 2: report failure
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // The handler has no explicit Looper, so it belongs to the thread that constructed the
            // task; messages posted from the worker thread are handled there.
            switch (msg.what) {
                case 0: {
                    // The worker thread keeps parsing and inserts off the handler's thread. It
                    // takes the reply from the base class's result field.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                // If the reply lacks the result object, this getter chain throws,
                                // and the catch below reports failure.
                                List<API_BloodSugarInfo_Result_SugarList> api_bloodSugarInfo_result_sugarListList = IBaseUtilManager.PARSER_UTIL.<API_BloodSugarInfo>getResponse(API_BloodSugarInfo.class, getResult().toString()).getApi_bloodSugarInfo_result().getApi_bloodSugarInfo_result_sugarListList();

                                // Failure is reported for a null or empty list before anything is
                                // deleted, so existing rows are kept.
                                if ((api_bloodSugarInfo_result_sugarListList != null) && (api_bloodSugarInfo_result_sugarListList.size() > 0)) {
                                    // Clears only rows stored by earlier fetches, those with
                                    // upload "1". Rows with other upload values are not touched.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteByArgs(BloodSugarDAO.class, ETableColumns.BloodSugarDAO.upload.toString() + " = ?", new String[]{"1"});

                                    for (API_BloodSugarInfo_Result_SugarList api_bloodSugarInfo_result_sugarList : api_bloodSugarInfo_result_sugarListList) {
                                        BloodSugarDAO bloodSugarDAO = new BloodSugarDAO();
                                        bloodSugarDAO.setIdentityCard(api_bloodSugarInfo_result_sugarList.getIdentityCard());
                                        bloodSugarDAO.setBirthdayNum(api_bloodSugarInfo_result_sugarList.getBirthdayNum());
                                        bloodSugarDAO.setHospitalMemberFamilyId(api_bloodSugarInfo_result_sugarList.getHospitalMemberFamilyId());
                                        // isBeforeMeals is copied into setBeforeMeals alongside
                                        // the reading value, so each row keeps whether it was
                                        // taken before meals.
                                        bloodSugarDAO.setBeforeMeals(api_bloodSugarInfo_result_sugarList.isBeforeMeals());
                                        bloodSugarDAO.setValue(api_bloodSugarInfo_result_sugarList.getValue());
                                        bloodSugarDAO.setDate(api_bloodSugarInfo_result_sugarList.getDate());
                                        // The upload value "1" is what the delete above matches on
                                        // the next successful fetch.
                                        bloodSugarDAO.setUpload("1");
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bloodSugarDAO);
                                    }

                                    // Success is posted through getHandler so that the listener
                                    // runs on the handler's thread.
                                    getHandler(BloodSugarInfoAsyncTask.this).sendEmptyMessage(1);
                                } else {
                                    getHandler(BloodSugarInfoAsyncTask.this).sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                // Any exception here ends in failure. Inserts made before it stay
                                // in the table.
                                exception.printStackTrace();
                                getHandler(BloodSugarInfoAsyncTask.this).sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
                break;

                case 1: {
                    if (getITaskCompleted() != null) {
                        // The listener is only called when one has been set. Success passes the
                        // base class's callback object.
                        getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
                    }
                }
                break;

                case 2: {
                    if (getITaskCompleted() != null) {
                        // On failure the listener gets the error text, which is set only when the
                        // server returns a non-success statusCode.
                        getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
                    }
                }
                break;
            }
            // Returning false also lets Handler run its own handleMessage, which this class does
            // not override.
            return false;
        }
    });
    //</editor-fold>

    //<editor-fold desc="************************ Constructor ************************">
    public BloodSugarInfoAsyncTask(Context context, Object requestObject) {
        setContext(context);
        setRequest(requestObject);
    }

    public static Handler getHandler(BloodSugarInfoAsyncTask bloodSugarInfoAsyncTask) {
        return bloodSugarInfoAsyncTask.handler;
    }
    //</editor-fold>

    //<editor-fold desc="************************ AsyncTask ************************">
    @Override
    public Object doInBackground(Object... parameters) {
        try {
            // Cancellation before the request leads to a null return and a failure report.
            if (!isCancelled()) {
                Map<String, String> requestHeaderMap = new HashMap<>();
                // The token is read from secure preferences with an empty default, giving "Bearer
                // " when none is stored.
                requestHeaderMap.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                requestHeaderMap.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Id", "");
                jsonObject.put("IdList", "");

                // getRequest is cast to MemberInfoDAO three times. A request of another type
                // throws and makes the method return null.
                jsonObject.put("FamilyId", ((MemberInfoDAO) getRequest()).getFamilies_id());
                jsonObject.put("IdentityCard", ((MemberInfoDAO) getRequest()).getFamilies_identityCard());
                jsonObject.put("BirthdayNum", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(((MemberInfoDAO) getRequest()).getFamilies_birthDay(), "yyyy/MM/dd"));

                Date date = new Date();
                // The window runs from the date for an offset of -365 from now up to today, with
                // both ends formatted as yyyy-MM-dd HH:mm:ss.
                jsonObject.put("StartDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(date, -365), "yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("EndDate", IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd HH:mm:ss"));

                jsonObject.put("Skip", 0);
                // Skip 0 and Take 1000 ask for at most 1000 records from the start of the window.
                jsonObject.put("Take", 1000);

                StringBuilder stringBuilder = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://api.example/HMBackendWeb/api/Physical/BloodSugarInfo", requestHeaderMap, jsonObject, "UTF-8", "UTF-8");

                // Parsing the body as JSON throws on invalid text, and the catch then returns
                // null.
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
            // A reply of "{}" passes this test because its length is 2. getInt then throws and the
            // catch sends 2.
            if ((result != null) && (result.toString().length() > 0)) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // The reply is saved before message 0 because the worker thread reads it with
                    // getResult.
                    setResult(result);

                    handler.sendEmptyMessage(0);
                } else {
                    // The non-success statusCode is mapped through the enum to a string resource
                    // id and resolved with the context.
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
