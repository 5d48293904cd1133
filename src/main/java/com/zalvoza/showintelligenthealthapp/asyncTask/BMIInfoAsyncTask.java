/*
 * Fetches a year of BMI records for one family member from the backend and replaces the locally
 * stored downloaded copies. doInBackground builds a JSON POST from the MemberInfoDAO given to the
 * constructor and returns the parsed reply. onPostExecute checks the reply's statusCode and sends
 * the handler a message. Message 0 starts a worker thread that parses the reply and writes it to
 * SQLite; that thread then posts message 1 or 2 back to the same handler, which invokes the
 * ITaskCompleted listener. The steps hand data to each other through the base class's result and
 * error-message fields.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BMIInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_BMIInfo_Result_BmiList;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BMIInfoAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="************************ Variable ************************">
    /**
     * 0: parse and store the result, 1: report success, 2: report failure
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // The handler is built with the Callback-only constructor, so it is tied to the looper
            // of the thread that constructed the task. Cases 1 and 2 therefore run on that thread
            // even when the worker thread posts them.
            switch (msg.what) {
                case 0: {
                    // Parsing and database writes run on a plain thread, away from the handler's
                    // thread. The thread reads the reply that onPostExecute saved with setResult.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                List<API_BMIInfo_Result_BmiList> api_bmiInfo_result_bmiListList = IBaseUtilManager.PARSER_UTIL.<API_BMIInfo>getResponse(API_BMIInfo.class, getResult().toString()).getApi_BMIInfo_result().getApi_BMIInfo_result_bmiListList();

                                // A null or empty list counts as failure and leaves the table
                                // untouched, because the delete below only runs once rows are
                                // known to be present.
                                if ((api_bmiInfo_result_bmiListList != null) && (api_bmiInfo_result_bmiListList.size() > 0)) {
                                    // Only rows whose upload column equals "1" are removed. Rows
                                    // with any other upload value are kept.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteByArgs(BMIDAO.class, ETableColumns.BMIDAO.upload.toString() + " = ?", new String[]{"1"});

                                    for (API_BMIInfo_Result_BmiList api_bmiInfo_result_bmiList : api_bmiInfo_result_bmiListList) {
                                        BMIDAO bmiDAO = new BMIDAO();
                                        bmiDAO.setIdentityCard(api_bmiInfo_result_bmiList.getIdentityCard());
                                        bmiDAO.setBirthdayNum(api_bmiInfo_result_bmiList.getBirthdayNum());
                                        bmiDAO.setHospitalMemberFamilyId(api_bmiInfo_result_bmiList.getHospitalMemberFamilyId());
                                        bmiDAO.setHeight(api_bmiInfo_result_bmiList.getHeight());
                                        bmiDAO.setWeight(api_bmiInfo_result_bmiList.getWeight());
                                        bmiDAO.setBmi(api_bmiInfo_result_bmiList.getBmi());
                                        bmiDAO.setDate(api_bmiInfo_result_bmiList.getDate());
                                        // Each inserted row is marked upload "1", so the next
                                        // successful fetch deletes it again before inserting fresh
                                        // rows.
                                        bmiDAO.setUpload("1");
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(bmiDAO);
                                    }

                                    // The worker thread posts back through the static accessor
                                    // rather than calling the listener itself, so the listener
                                    // runs on the handler's thread.
                                    getHandler(BMIInfoAsyncTask.this).sendEmptyMessage(1);
                                } else {
                                    getHandler(BMIInfoAsyncTask.this).sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                // Any exception in parsing or writing is reported as failure, for
                                // example a reply without the result object, which makes the
                                // getter chain throw. Rows already deleted or inserted before the
                                // throw stay as they are.
                                exception.printStackTrace();
                                getHandler(BMIInfoAsyncTask.this).sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
                break;

                case 1: {
                    if (getITaskCompleted() != null) {
                        // Success passes the callback object held by the base class, not the
                        // parsed list.
                        getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
                    }
                }
                break;

                case 2: {
                    if (getITaskCompleted() != null) {
                        // The error message is set in this class only when the server returns a
                        // non-success statusCode. For other failures the listener gets whatever
                        // message the base class already holds.
                        getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
                    }
                }
                break;
            }
            return false;
        }
    });
    //</editor-fold>

    //<editor-fold desc="************************ Constructor ************************">
    public BMIInfoAsyncTask(Context context, Object requestObject) {
        setContext(context);
        setRequest(requestObject);
    }

    public static Handler getHandler(BMIInfoAsyncTask bmiInfoAsyncTask) {
        return bmiInfoAsyncTask.handler;
    }
    //</editor-fold>

    //<editor-fold desc="************************ AsyncTask ************************">
    @Override
    public Object doInBackground(Object... parameters) {
        try {
            // A cancelled task skips the request and returns null, which onPostExecute reports as
            // failure.
            if (!isCancelled()) {
                Map<String, String> requestHeaderMap = new HashMap<>();
                // The bearer token comes from the secure preferences. If no token is stored, the
                // header becomes "Bearer " with nothing after it.
                requestHeaderMap.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                requestHeaderMap.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Id", "");
                jsonObject.put("IdList", "");

                // getRequest must hold a MemberInfoDAO. Any other type throws ClassCastException,
                // which the catch turns into a null result.
                jsonObject.put("FamilyId", ((MemberInfoDAO) getRequest()).getFamilies_id());
                jsonObject.put("IdentityCard", ((MemberInfoDAO) getRequest()).getFamilies_identityCard());
                jsonObject.put("BirthdayNum", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(((MemberInfoDAO) getRequest()).getFamilies_birthDay(), "yyyy/MM/dd"));

                Date date = new Date();
                // The request window runs from the date returned for an offset of -365 from now up
                // to today, both formatted as yyyy-MM-dd HH:mm:ss.
                jsonObject.put("StartDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(date, -365), "yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("EndDate", IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd HH:mm:ss"));

                jsonObject.put("Skip", 0);
                jsonObject.put("Take", 1000);

                StringBuilder stringBuilder = (StringBuilder) IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://api.example/HMBackendWeb/api/Physical/BMIInfo", requestHeaderMap, jsonObject, "UTF-8", "UTF-8");

                // A body that is not valid JSON throws here and ends as a null result.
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
            // An empty JSONObject still passes this check, since "{}" has length 2. getInt then
            // throws for the missing statusCode, and the catch reports failure.
            if ((result != null) && (result.toString().length() > 0)) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    // The reply must be stored before message 0 is sent, because the worker thread
                    // reads it back with getResult.
                    setResult(result);

                    handler.sendEmptyMessage(0);
                } else {
                    // Context.getString takes a resource id, so the enum's description for this
                    // statusCode is a string resource that is resolved here.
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
