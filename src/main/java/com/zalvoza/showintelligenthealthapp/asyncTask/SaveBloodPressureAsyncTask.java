/*
 * Uploads one locally stored blood pressure reading and flags it as uploaded when the server
 * accepts it. doInBackground finds the single pending row whose date, systolic and diastolic
 * values match the request, keeps it in bloodPressureDAO, and posts it with a bearer token.
 * onPostExecute examines the reply's status code and posts to the handler. On status_0, message 0
 * re-parses the reply on a worker thread, sets the row's upload flag to "1" and saves it by id
 * before posting 1. A failure at any step posts 2, and the listener receives the outcome through
 * onTaskCompleted.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SaveBloodPressure;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveBloodPressureAsyncTask extends CustomBaseAsyncTask {

    /**
     * The handler runs on the looper of the thread that constructs the task, so the listener is
     * called there; only the parse and database update in message 0 run on a separate thread.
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
                                API_SaveBloodPressure bloodPressure = IBaseUtilManager.PARSER_UTIL.getResponse(API_SaveBloodPressure.class, getResult().toString());
                                // If parsing returns null this throws, the catch posts 2, and the
                                // row keeps upload = "0".
                                if (bloodPressure.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // After this update the row fails the upload = "0" filter, so
                                    // a second run with the same reading finds no row, returns
                                    // null and reports failure rather than sending it again.
                                    bloodPressureDAO.setUpload("1");
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(bloodPressureDAO, bloodPressureDAO.getId());
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                }
                case 1: {
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                }
                case 2: {
                    if (getITaskCompleted() != null) {
                        // Failure hands the listener getErrorMassage(), which holds a text only
                        // when onPostExecute set one from a non-success status code.
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                }
            }
            return false;
        }

    });

    /**
     * Written in doInBackground when exactly one row matches, then read by the worker thread from
     * message 0, which is only posted after a request built from this row succeeded.
     */
    private BloodPressureDAO bloodPressureDAO;

    public SaveBloodPressureAsyncTask(Context context, Object request) {

        setContext(context);
        setRequest(request);

    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (!isCancelled()) {

                // The reading is located by date, both pressure values and upload = "0"; the bind
                // arguments below must stay in this same column order.
                String where = ETableColumns.BloodPressureDAO.date.toString() + " = ? AND " + ETableColumns.BloodPressureDAO.systolicPressure.toString() + " = ? AND " + ETableColumns.BloodPressureDAO.diastolicPressure.toString() + " = ? AND " + ETableColumns.BloodPressureDAO.upload.toString() + " = ?";

                String orderBy = ETableColumns.BloodPressureDAO.id.toString();
                String order = ETableColumns.BloodPressureDAO.date.toString() + " ASC";

                // Both pressures are bound as text through String.valueOf. The request must be a
                // BloodPressureDAO, otherwise the cast throws and null is returned.
                List<BloodPressureDAO> objects = (List<BloodPressureDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BloodPressureDAO.class, where, new String[]{((BloodPressureDAO) getRequest()).getDate(), String.valueOf(((BloodPressureDAO) getRequest()).getSystolicPressure()), String.valueOf(((BloodPressureDAO) getRequest()).getDiastolicPressure()), "0"}, orderBy, order);
                // No match, or two pending rows with the same date and pressures giving size 2,
                // skips the upload and ends in null, reported as failure.
                if (objects != null && objects.size() == 1) {
                    bloodPressureDAO = objects.get(0);

                    HashMap<String, String> headerValues = new HashMap<String, String>();
                    headerValues.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                    headerValues.put("Content-Type", "application/json; charset=UTF-8");

                    JSONObject jsonObjectBody = new JSONObject();
                    // The identity fields are taken from the stored row found above, not from the
                    // request object.
                    jsonObjectBody.put("IdentityCard", bloodPressureDAO.getIdentityCard());
                    jsonObjectBody.put("BirthdayNum", bloodPressureDAO.getBirthdayNum());
                    jsonObjectBody.put("FamilyId", bloodPressureDAO.getHospitalMemberFamilyId());

                    // The endpoint accepts a list, but this task always sends exactly one reading
                    // in it.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SystolicPressure", bloodPressureDAO.getSystolicPressure());
                    jsonObject.put("DiastolicPressure", bloodPressureDAO.getDiastolicPressure());
                    jsonObject.put("Time", bloodPressureDAO.getDate());
                    jsonArray.put(jsonObject);
                    jsonObjectBody.put("List", jsonArray);

                    Object responseObj = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Physical/SaveBloodPressure", headerValues, jsonObjectBody, "UTF-8", "UTF-8");
                    // A reply that is not a JSON object throws and leads to the null return.
                    return new JSONObject(responseObj.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // For a null result, 2 is posted with no error text set here, so the listener gets any
            // earlier value of getErrorMassage().
            if (result != null && result.toString().length() > 0) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {

                    setResult(result);
                    handler.sendEmptyMessage(0);

                } else {
                    // A non-success code is mapped through getEnum to a string resource; a missing
                    // statusCode key or a failed mapping throws into the catch, which also posts
                    // 2.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) result).getInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

}
