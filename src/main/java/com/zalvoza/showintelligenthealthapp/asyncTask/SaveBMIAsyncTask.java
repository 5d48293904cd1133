/*
 * Uploads one locally stored BMI reading to the backend and marks it as uploaded once the server
 * accepts it. doInBackground looks up the not-yet-uploaded row that matches the request's date,
 * height, weight and BMI, and keeps it in bmidao. It then posts that row's values with a bearer
 * token. onPostExecute checks the reply's status code; message 0 parses the reply on a new thread
 * and, on status_0, sets the row's upload flag to "1" and writes it back before posting 1. A
 * failed step posts 2, and the listener hears the outcome through onTaskCompleted on the handler's
 * looper thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SaveBMI;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveBMIAsyncTask extends CustomBaseAsyncTask {

    /**
     * Bound to the looper of the thread that constructs the task, so onTaskCompleted for messages
     * 1 and 2 runs there, while the database update in message 0 runs on its own worker thread.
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
                                API_SaveBMI bmi = IBaseUtilManager.PARSER_UTIL.getResponse(API_SaveBMI.class, getResult().toString());
                                // If parsing yields null, this call throws and the catch posts 2,
                                // leaving the row's upload flag untouched.
                                if (bmi.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // Once the flag is "1" the row no longer matches the upload =
                                    // "0" filter, so running the task again with the same reading
                                    // finds zero rows, returns null and reports failure instead of
                                    // sending the reading a second time.
                                    bmidao.setUpload("1");
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(bmidao, bmidao.getId());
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
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                }
            }
            return false;
        }

    });

    /**
     * Set in doInBackground and read later by the worker thread started from message 0; message 0
     * is only posted after a request built from this row succeeded, so it is set by then.
     */
    private BMIDAO bmidao;

    public SaveBMIAsyncTask(Context context, Object request) {

        setContext(context);
        setRequest(request);

    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (!isCancelled()) {

                // Every listed column must equal the request's value, including upload = "0", so
                // only a reading not yet uploaded qualifies; the bind arguments below follow this
                // column order.
                String where = ETableColumns.BMIDAO.date.toString() + " = ? AND "
                        + ETableColumns.BMIDAO.height.toString() + " = ? AND "
                        + ETableColumns.BMIDAO.weight.toString() + " = ? AND "
                        + ETableColumns.BMIDAO.bmi.toString() + " = ? AND "
                        + ETableColumns.BMIDAO.upload.toString() + " = ?";

                String orderBy = ETableColumns.BMIDAO.id.toString();
                String order = ETableColumns.BMIDAO.date.toString() + " ASC";

                // Height, weight and BMI are bound as text through String.valueOf. The request
                // must be a BMIDAO, otherwise the cast throws and null is returned.
                List<BMIDAO> objects = (List<BMIDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BMIDAO.class, where, new String[]{((BMIDAO) getRequest()).getDate(), String.valueOf(((BMIDAO) getRequest()).getHeight()), String.valueOf(((BMIDAO) getRequest()).getWeight()), String.valueOf(((BMIDAO) getRequest()).getBmi()), "0"}, orderBy, order);
                // Zero matches, or for example two pending rows with the same date and values
                // giving size 2, skip the upload and fall through to null, which onPostExecute
                // reports as failure.
                if (objects != null && objects.size() == 1) {

                    bmidao = objects.get(0);

                    HashMap<String, String> headerValues = new HashMap<String, String>();
                    headerValues.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                    headerValues.put("Content-Type", "application/json; charset=UTF-8");

                    JSONObject jsonObjectBody = new JSONObject();
                    // Identity card, birthday number and family id are taken from the stored row,
                    // not from the request object.
                    jsonObjectBody.put("IdentityCard", bmidao.getIdentityCard());
                    jsonObjectBody.put("BirthdayNum", bmidao.getBirthdayNum());
                    jsonObjectBody.put("FamilyId", bmidao.getHospitalMemberFamilyId());

                    // The body carries a list of readings; this task always sends a list with
                    // exactly one entry.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Height", bmidao.getHeight());
                    jsonObject.put("Weight", bmidao.getWeight());
                    jsonObject.put("Bmi", bmidao.getBmi());
                    jsonObject.put("Time", bmidao.getDate());
                    jsonArray.put(jsonObject);
                    jsonObjectBody.put("List", jsonArray);

                    Object responseObj = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Physical/SaveBMI", headerValues, jsonObjectBody, "UTF-8", "UTF-8");
                    // A reply that is not a JSON object throws here and ends in the null return.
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
            // For a null result, 2 is posted without setting an error text here, so the listener
            // receives whatever getErrorMassage() already holds.
            if (result != null && result.toString().length() > 0) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {

                    setResult(result);
                    handler.sendEmptyMessage(0);

                } else {
                    // A non-success status is turned into a string resource through getEnum; a
                    // missing statusCode key or a failed lookup throws into the catch below, which
                    // also posts 2.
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
