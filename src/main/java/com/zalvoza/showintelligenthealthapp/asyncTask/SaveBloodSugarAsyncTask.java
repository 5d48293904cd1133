/*
 * Uploads one locally stored blood sugar reading and marks it uploaded when the server accepts it.
 * doInBackground looks up the pending row whose date and value match the request, keeps it in
 * bloodSugarDAO, and posts its fields, including the before-meals flag, with a bearer token.
 * onPostExecute checks the reply's status code and posts a message to the handler. Message 0
 * parses the reply on a worker thread and, on status_0, stores the row with upload set to "1"
 * before posting 1. A failed step posts 2, and the listener learns the result via onTaskCompleted.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.BloodSugarDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SaveBloodSugar;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveBloodSugarAsyncTask extends CustomBaseAsyncTask {

    /**
     * The handler is tied to the looper of the thread that builds the task; onTaskCompleted runs
     * there, while message 0 moves parsing and the database write to a new thread.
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
                                API_SaveBloodSugar sugar = IBaseUtilManager.PARSER_UTIL.getResponse(API_SaveBloodSugar.class, getResult().toString());
                                // A null parse result makes this line throw; the catch then posts
                                // 2 and the row stays marked as pending.
                                if (sugar.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // With the flag at "1" the row no longer passes the upload =
                                    // "0" filter, so repeating the task for the same reading finds
                                    // nothing, returns null and reports failure instead of
                                    // resending it.
                                    bloodSugarDAO.setUpload("1");
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(bloodSugarDAO, bloodSugarDAO.getId());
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
                        // The success callback receives getCallbackObject(), not the parsed server
                        // reply.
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
     * Set in doInBackground on a single match and read by the worker thread from message 0, which
     * only follows a successful request built from this row.
     */
    private BloodSugarDAO bloodSugarDAO;

    public SaveBloodSugarAsyncTask(Context context, Object request) {

        setContext(context);
        setRequest(request);

    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            if (!isCancelled()) {

                // Only date, value and upload = "0" are matched; the before-meals flag is not part
                // of the lookup, and the bind arguments below follow this column order.
                String where = ETableColumns.BloodSugarDAO.date.toString() + " = ? AND " + ETableColumns.BloodSugarDAO.value.toString() + " = ? AND " + ETableColumns.BloodSugarDAO.upload.toString() + " = ?";

                String orderBy = ETableColumns.BloodSugarDAO.id.toString();
                String order = ETableColumns.BloodSugarDAO.date.toString() + " ASC";

                // The value is bound as text through String.valueOf. The request must be a
                // BloodSugarDAO, otherwise the cast throws and null is returned.
                List<BloodSugarDAO> objects = (List<BloodSugarDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(BloodSugarDAO.class, where, new String[]{((BloodSugarDAO) getRequest()).getDate(), String.valueOf(((BloodSugarDAO) getRequest()).getValue()), "0"}, orderBy, order);
                // Two pending rows with the same date and value, one before and one after meals,
                // give size 2 and are skipped just like no match; both cases end in null and a
                // reported failure.
                if (objects != null && objects.size() == 1) {

                    bloodSugarDAO = objects.get(0);

                    HashMap<String, String> headerValues = new HashMap<String, String>();
                    headerValues.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                    headerValues.put("Content-Type", "application/json; charset=UTF-8");

                    JSONObject jsonObjectBody = new JSONObject();
                    // Identity card, birthday number and family id are read from the stored row
                    // rather than from the request.
                    jsonObjectBody.put("IdentityCard", bloodSugarDAO.getIdentityCard());
                    jsonObjectBody.put("BirthdayNum", bloodSugarDAO.getBirthdayNum());
                    jsonObjectBody.put("FamilyId", bloodSugarDAO.getHospitalMemberFamilyId());

                    // A single reading is wrapped in a one-entry list, the shape the body's "List"
                    // field carries.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("BeforeMeals", bloodSugarDAO.isBeforeMeals());
                    jsonObject.put("Value", bloodSugarDAO.getValue());
                    jsonObject.put("Time", bloodSugarDAO.getDate());
                    jsonArray.put(jsonObject);
                    jsonObjectBody.put("List", jsonArray);

                    Object responseObj = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://health-backend.example/HMBackendWeb/api/Physical/SaveBloodSugar", headerValues, jsonObjectBody, "UTF-8", "UTF-8");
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
            // receives any earlier value of getErrorMassage().
            if (result != null && result.toString().length() > 0) {
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {

                    setResult(result);
                    handler.sendEmptyMessage(0);

                } else {
                    // A non-success code becomes a string resource through getEnum; a missing
                    // statusCode key or a failed lookup throws into the catch below, which also
                    // posts 2.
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
