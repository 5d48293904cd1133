/*
 * Saves one member profile entry to the backend and, for background saves, then downloads the
 * profile list again into the local database. doInBackground reads the request map into fields,
 * builds the save body and returns the JSON reply. onPostExecute checks the reply's statusCode and
 * sends message 0 or 2 to the handler. The handler then steps through a small state machine: 0
 * re-checks the reply, 3 queries the profile list, 4 rewrites the local ProfileInfoDAO rows, and 1
 * or 2 report success or failure through the ITaskCompleted callback. Parsing, network and
 * database steps run on new threads and hand control back to the handler by message number.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GeneralResponse;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ProfileInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ProfileInfo_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 存取會員資料檔案
 */

public class MemberSaveProfileAsyncTask extends CustomBaseAsyncTask {

    /**
     * Profile kind taken from the request map; it picks the body layout only when isEdited is
     * false.
     */
    private EProfileInfoType eProfileInfoType;
    /**
     * When true, the request object must be a ProfileInfoDAO, and the body resends its stored
     * fields instead of building a new entry.
     */
    private boolean isEdited = false;
    /**
     * Read by handler message 0 after a successful save. When true, the profile list refresh in
     * messages 3 and 4 runs before success is reported.
     */
    private boolean isBackGround = false;
    /**
     * Only the value 1 adds DataStatus 1 to an edited entry's body; any other value leaves that
     * key out.
     */
    private int status = 0;
    /**
     * Sent back under the "callBack" key in both the success map and the failure map, so the
     * caller can tell its requests apart.
     */
    private String callBack = null;
    /**
     * Its type depends on the path: ProfileInfoDAO when edited, TakeMedicineDAO for Medicine, and
     * for FavoriteDoctor any object whose toString becomes Content.
     */
    private Object requestObj = null;

    /**
     * Only stores the context and the request; doInBackground reads the request later and expects
     * a HashMap.
     */
    public MemberSaveProfileAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Built in a field initializer with no Looper given, so it binds to the Looper of the thread
     * that constructs the task. Every message, including those sent from the worker threads below,
     * is handled there, and the ITaskCompleted calls in messages 1 and 2 run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0: {
                    // Parsing runs off the handler's thread, and the outcome is posted back as
                    // message 1, 2 or 3.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_GeneralResponse api_generalResponse = IBaseUtilManager.PARSER_UTIL.getResponse(API_GeneralResponse.class, getResult().toString());

                                // The reply is checked again through the parsed model. A parse
                                // that yields null, or any other statusCode, ends in message 2.
                                if (api_generalResponse != null && api_generalResponse.getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                    if (isBackGround) {
                                        // 背景執行
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        // Foreground saves finish here, with no refresh of the
                                        // local profile list.
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
                break;

                case 1: {
                    try {
                        if (getITaskCompleted() != null) {
                            // The success map carries "object", the base class's callback object,
                            // and "callBack" from the request.
                            HashMap<Object, Object> result = new HashMap<>();
                            result.put("object", getCallbackObject());
                            result.put("callBack", callBack);
                            getITaskCompleted().onTaskCompleted(true, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 2: {
                    try {
                        if (getITaskCompleted() != null) {
                            // In the failure map, "errorMassage" holds the text set by the step
                            // that failed. If that step set none, it holds whatever the base class
                            // currently has.
                            HashMap<Object, Object> result = new HashMap<>();
                            result.put("errorMassage", getErrorMassage());
                            result.put("callBack", callBack);
                            getITaskCompleted().onTaskCompleted(false, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 3: {
                    // Refresh step: posts a query for profile entries and keeps the reply as the
                    // task result for message 4.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // HTTPS連線用途參數設定
                                HashMap<String, String> headers = new HashMap();
                                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                                headers.put("Content-Type", "application/json; charset=UTF-8");

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Id", "");
                                jsonObject.put("Code", "");
                                // StartDate is now shifted by -365 through getDateBeforeOrAfter,
                                // formatted as yyyy/MM/dd HH:mm:ss. Id, Code and EndDate are sent
                                // empty.
                                jsonObject.put("StartDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), -1 * 365), "yyyy/MM/dd HH:mm:ss"));
                                jsonObject.put("EndDate", "");

                                // setResult overwrites the save reply with this reply, which
                                // message 4 then parses, so it has to happen before message 4 is
                                // sent.
                                setResult(new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://backend.example/HMBackendWeb/api/Member/ProfileInfo", headers, jsonObject, "UTF-8", "UTF-8").toString()));

                                if (getResult() != null && getResult().toString().length() > 0) {

                                    // Local ProfileInfo rows are kept here. Step 4 replaces them
                                    // with the server's list once statusCode is 0.
                                    int statusCode = ((JSONObject) getResult()).getInt("statusCode");

                                    if (statusCode == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                                        handler.sendEmptyMessage(4);
                                    } else {
                                        // 設定錯誤訊息
                                        setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject) getResult()).getInt("statusCode")).getDescription()));
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                // Any failure in this step ends in message 2 with the local rows
                                // untouched. This includes a missing statusCode key, which getInt
                                // rejects with an exception.
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
                break;

                case 4: {
                    //  查詢資料檔案
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // If parsing yields null, the call on it throws here, before
                                // deleteAll. The local table is then left as it was and message 2
                                // follows.
                                List<API_ProfileInfo_Result> api_profileInfo_results = IBaseUtilManager.PARSER_UTIL.getResponse(API_ProfileInfo.class, getResult().toString()).getApi_profileInfo_resultList();

                                // 刪除所有ProfileInfo檔案
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(ProfileInfoDAO.class);

                                // 檢查查詢資料
                                if (api_profileInfo_results != null && api_profileInfo_results.size() > 0) {
                                    // Each server row becomes one new local row. An empty list
                                    // counts as failure, after the local rows were cleared.
                                    for (API_ProfileInfo_Result item : api_profileInfo_results) {
                                        // The server's Type and ProfileType are both copied, and
                                        // Id is stored as data_id. Rows are inserted one at a
                                        // time, so an exception midway keeps the rows already
                                        // inserted and reports failure.
                                        ProfileInfoDAO profileInfoDAO = new ProfileInfoDAO();
                                        profileInfoDAO.setData_id(item.getId());
                                        profileInfoDAO.setCode(item.getCode());
                                        profileInfoDAO.setType(item.getType());
                                        profileInfoDAO.setProfileType(item.getProfileType());
                                        profileInfoDAO.setStart(item.getStart());
                                        profileInfoDAO.setEnd(item.getEnd());
                                        profileInfoDAO.setContent(item.getContent());
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(profileInfoDAO);
                                    }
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
                }
                break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing on a plain
            // Handler.
            return false;
        }
    });

    /**
     * Returns the save reply as a JSONObject, or null when the task was cancelled or any step
     * threw; onPostExecute treats null as failure.
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!super.isCancelled()) {
                if (getRequest() != null) {
                    // The request must be a HashMap holding these six keys. A missing status,
                    // isEdited or isBackGround throws on unboxing, and a missing callBack throws
                    // on toString, so the catch returns null. With no request at all, the fields
                    // keep their defaults and the switch below gets a null type, which also
                    // throws.
                    eProfileInfoType = (EProfileInfoType) ((HashMap) getRequest()).get("eProfileInfoType");
                    requestObj = ((HashMap) getRequest()).get("request");
                    status = ((Integer) ((HashMap) getRequest()).get("status"));
                    isEdited = ((Boolean) ((HashMap) getRequest()).get("isEdited"));
                    isBackGround = ((Boolean) ((HashMap) getRequest()).get("isBackGround"));
                    callBack = ((HashMap) getRequest()).get("callBack").toString();
                }

                // HTTPS連線用途參數設定
                HashMap<String, String> headers = new HashMap();
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject jsonObject = new JSONObject();
                // Connection settings go to getAPIConnection as one map; the body is added under
                // REQUEST once it is built.
                HashMap<String, Object> apiAttribute = new HashMap();
                apiAttribute.put("API_TYPE", "POST");
                apiAttribute.put("API_URL", "https://backend.example/HMBackendWeb/api/Member/SaveProfile");
                apiAttribute.put("HEADERS", headers);
                apiAttribute.put("ENCODING_REQUEST", "UTF-8");
                apiAttribute.put("ENCODING_RESPONSE", "UTF-8");

                if (isEdited) {
                    // Edited entries resend the stored row: Id comes from data_id and Type from
                    // ProfileType. DataStatus 1 is added only when status is 1.
                    if (status == 1) {
                        jsonObject.put("DataStatus", 1);
                    }
                    jsonObject.put("Id", ((ProfileInfoDAO) requestObj).getData_id());
                    jsonObject.put("Type", ((ProfileInfoDAO) requestObj).getProfileType());
                    jsonObject.put("Code", ((ProfileInfoDAO) requestObj).getCode());
                    jsonObject.put("Start", ((ProfileInfoDAO) requestObj).getStart());
                    jsonObject.put("End", ((ProfileInfoDAO) requestObj).getEnd());
                    jsonObject.put("Content", ((ProfileInfoDAO) requestObj).getContent());
                } else {
                    // Only Medicine and FavoriteDoctor fill the body. Any other type leaves
                    // jsonObject with no keys, and it is still sent.
                    switch (eProfileInfoType) {
                        case Medicine: {
                            jsonObject.put("Type", eProfileInfoType);
                            // Code joins CHART, Seqn, Ordt and a name, with the ㊣ character
                            // between them. The name is TakeMedicineList_xfeName, else
                            // LongMedicineList_xfeName, else empty. For CHART A1, Seqn 2, Ordt 3
                            // and both names null, this gives A1㊣2㊣3㊣.
                            jsonObject.put("Code", String.format("%s%s%s%s%s%s%s",
                                    ((TakeMedicineDAO) requestObj).getCHART(),
                                    "㊣",
                                    ((TakeMedicineDAO) requestObj).getSeqn(),
                                    "㊣",
                                    ((TakeMedicineDAO) requestObj).getOrdt(),
                                    "㊣",
                                    ((TakeMedicineDAO) requestObj).getTakeMedicineList_xfeName() != null ? ((TakeMedicineDAO) requestObj).getTakeMedicineList_xfeName() : ((TakeMedicineDAO) requestObj).getLongMedicineList_xfeName() != null ? ((TakeMedicineDAO) requestObj).getLongMedicineList_xfeName() : ""
                            ));
                            jsonObject.put("Start", ((TakeMedicineDAO) requestObj).getRemindStartDate());
                            jsonObject.put("End", ((TakeMedicineDAO) requestObj).getRemindEndDate());
                            // Content carries the whole TakeMedicineDAO, serialized by
                            // PARSER_UTIL.getJson.
                            jsonObject.put("Content", IBaseUtilManager.PARSER_UTIL.getJson(((TakeMedicineDAO) requestObj)));
                        }
                        break;

                        case FavoriteDoctor: {
                            jsonObject.put("Type", eProfileInfoType);
                            // Start is stamped first because Code below reads it back with
                            // jsonObject.get, so both hold the same time string.
                            jsonObject.put("Start", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                            // Code joins four parts with ㊣ between them: the type's message text,
                            // the identity card of the family member selected in
                            // GlobalFunctionUtil, Start, and the word Android.
                            jsonObject.put("Code", String.format("%s%s%s%s%s%s%s",
                                    getContext().getString(eProfileInfoType.getMessage()),
                                    "㊣",
                                    GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard(),
                                    "㊣",
                                    jsonObject.get("Start"),
                                    "㊣",
                                    "Android"
                            ));
                            // org.json removes a key that is put with a null value, so End is left
                            // out of this body.
                            jsonObject.put("End", null);
                            jsonObject.put("Content", requestObj.toString());
                        }
                        break;
                    }
                }
                apiAttribute.put("REQUEST", jsonObject);

                // The reply text is parsed into a JSONObject; a reply that is not JSON throws into
                // the catch and yields null.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(apiAttribute).toString());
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
            if (result != null && result.toString().length() > 0) {
                // getInt throws when statusCode is missing or not a number, and the catch turns
                // that into message 2.
                int statusCode = ((JSONObject) result).getInt("statusCode");

                // Only status_0 counts as a saved entry, and the reply is stored so message 0 can
                // parse it. Any other code sets the error text from that code's enum entry, read
                // as a string resource.
                if (statusCode == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    // 設定錯誤訊息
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
