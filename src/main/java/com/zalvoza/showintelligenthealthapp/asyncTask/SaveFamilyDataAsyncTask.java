/*
 * Uploads one locally stored family-member record to the member backend and marks it uploaded once
 * the server confirms. doInBackground finds the single matching row that is not yet uploaded,
 * posts it as JSON and returns the parsed reply. onPostExecute checks the reply's statusCode and
 * hands off to the handler. The handler's message 0 re-parses the reply on a worker thread, sets
 * the row's upload flag to "1" and saves it, then posts 1 or 2 to report to the listener.
 * memberInfoDAO is the state these steps share.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SaveFamilyData;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveFamilyDataAsyncTask extends CustomBaseAsyncTask {

    /**
     * Built with no explicit Looper, so the task must be constructed on a thread that has one,
     * normally the main thread. Messages sent from the worker thread are delivered there, so the
     * listener calls in cases 1 and 2 run on that thread. Message 0 means the server accepted the
     * upload, 1 means the local row was updated, and 2 means any failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // success
                    // The parse and database update run off the handler's thread, and every path
                    // ends with exactly one message 1 or 2, including when parsing or the update
                    // throws.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_SaveFamilyData save_familyData = IBaseUtilManager.PARSER_UTIL.getResponse(API_SaveFamilyData.class, getResult().toString());
                                if (save_familyData.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    // Only a status equal to status_0 flips upload from "0" to
                                    // "1", so the row no longer matches the doInBackground query
                                    // and is not sent again.
                                    memberInfoDAO.setUpload("1");
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(memberInfoDAO, memberInfoDAO.getId());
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
                case 1: // completed
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2: // error
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The row being uploaded. It is set only when the lookup finds exactly one match, and the
     * worker thread reads it again after the reply arrives.
     */
    private MemberInfoDAO memberInfoDAO;

    /**
     * The request must be a MemberInfoDAO carrying the identity card, last name and first name
     * used to find the row.
     */
    public SaveFamilyDataAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!this.isCancelled()) {
                // The upload column is bound to "0" below, so only rows not yet uploaded can
                // match.
                String whereClause = String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?",
                        ETableColumns.MemberInfoDAO.families_identityCard.toString(),
                        ETableColumns.MemberInfoDAO.families_LastName.toString(),
                        ETableColumns.MemberInfoDAO.families_FirstName.toString(),
                        ETableColumns.MemberInfoDAO.upload.toString());
                String groupBy = ETableColumns.MemberInfoDAO.id.toString();
                String orderBy = String.format("%s ASC", ETableColumns.MemberInfoDAO.families_LastName.toString());
                List<MemberInfoDAO> list = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(MemberInfoDAO.class, whereClause,
                        new String[]{((MemberInfoDAO) getRequest()).getFamilies_identityCard(),
                                ((MemberInfoDAO) getRequest()).getFamilies_LastName(),
                                ((MemberInfoDAO) getRequest()).getFamilies_FirstName(),
                                "0"},
                        groupBy,
                        orderBy);
                // Zero matches or more than one match skip the upload and return null, which
                // onPostExecute turns into message 2.
                if (list != null && list.size() == 1) {
                    memberInfoDAO = list.get(0);
                    String url = "https://member-backend.example/HMBackendWeb/api/Member/SaveFamilyData";
                    HashMap<String, String> properties = new HashMap<String, String>();
                    // If no access_token is stored, the header becomes "Bearer " followed by an
                    // empty token.
                    properties.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                    properties.put("Content-Type", "application/json; charset=UTF-8");
                    JSONObject jsonObject = new JSONObject();
                    // A families_id of 0 is sent as an empty string instead of the number 0.
                    jsonObject.put("Id", memberInfoDAO.getFamilies_id() == 0 ? "" : memberInfoDAO.getFamilies_id());
                    jsonObject.put("LastName", memberInfoDAO.getFamilies_LastName());
                    jsonObject.put("FirstName", memberInfoDAO.getFamilies_FirstName());
                    jsonObject.put("IdentityCard", memberInfoDAO.getFamilies_identityCard());
                    jsonObject.put("Gender", memberInfoDAO.getFamilies_gender());
                    jsonObject.put("BirthDay", memberInfoDAO.getFamilies_birthDay());
                    jsonObject.put("RelativeType", memberInfoDAO.getFamilies_relativeType());
                    jsonObject.put("Relative", memberInfoDAO.getFamilies_relative());
                    jsonObject.put("Contact", memberInfoDAO.getFamilies_contact());
                    // CasesList always holds one entry with the current hospital's code and the
                    // chart number; a null chart number is sent as an empty string.
                    JSONArray cases = new JSONArray();
                    {
                        JSONObject json = new JSONObject();
                        json.put("HospitalCode", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                        json.put("ChartNo", memberInfoDAO.getChartNoList_chartNo() != null ? memberInfoDAO.getChartNoList_chartNo() : "");
                        cases.put(json);
                    }
                    jsonObject.put("CasesList", cases);
                    Object object = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, properties, jsonObject, "UTF-8", "UTF-8");
                    return new JSONObject(object.toString());
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // getInt throws when statusCode is missing or not numeric, and the catch turns
                // that into message 2. Any other status is mapped to its description string
                // resource, which becomes the error message.
                if (((JSONObject) result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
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
