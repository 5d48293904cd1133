/*
 * Fetches a patient's medication record from a remote API and stores its items as TakeMedicineDAO
 * rows in SQLite. doInBackground POSTs a JSON body built from the request map with a bearer token
 * and returns the response as a JSONObject. onPostExecute accepts that response only when its
 * statusCode matches status_0. Message 0 then parses it on a worker thread, deletes rows whose
 * remindID is 0, and calls insertData to add each medicine whose names match none of the remaining
 * rows. Messages 1 and 2 report success or failure to the completion listener. The request must be
 * a HashMap<String,String> holding CHART, Ordt and Seqn, with IDNO, NAME, GENDER, BIRTH, LongNo
 * and XfeCode optional.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_LongTermMedicine_Result_List;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_TakeMedicine;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_TakeMedicine_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_TakeMedicine_Result_TakeMedicineList;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeMedicineAsyncTask extends CustomBaseAsyncTask {
    public TakeMedicineAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!this.isCancelled()) {
                // The hospital code from the global hospital-data result is appended as the last
                // path segment.
                String urlAddress = "https://his-gateway.example/HMBackendWeb/api/HISData/TakeMedicine/" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                Map<String,String> mapRequestProperty = new HashMap<String,String>();
                // The token is read from secure preferences under access_token; when it is absent,
                // the header becomes "Bearer " with nothing after it.
                mapRequestProperty.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                mapRequestProperty.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject jsonData = new JSONObject();
                // In org.json, put with a null value removes the key, so a missing CHART, Ordt or
                // Seqn is left out of the body rather than sent as null. The chart number goes out
                // under the key Chrt.
                jsonData.put("Chrt", ((HashMap<String, String>) this.getRequest()).get("CHART"));
                jsonData.put("Ordt", ((HashMap<String, String>) this.getRequest()).get("Ordt"));
                jsonData.put("Seqn", ((HashMap<String, String>) this.getRequest()).get("Seqn"));
                // LongNo and XfeCode are always sent, as empty strings when they are missing or
                // empty.
                jsonData.put("LongNo", (((HashMap<String, String>) this.getRequest()).get("LongNo") != null && ((HashMap<String, String>) this.getRequest()).get("LongNo").toString().length() > 0) ? ((HashMap<String, String>) this.getRequest()).get("LongNo") : "");
                jsonData.put("XfeCode", (((HashMap<String, String>) this.getRequest()).get("XfeCode") != null && ((HashMap<String, String>) this.getRequest()).get("XfeCode").toString().length() > 0) ? ((HashMap<String, String>) this.getRequest()).get("XfeCode") : "");
                // A response that is not valid JSON makes the JSONObject constructor throw; the
                // catch turns that into a null return.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlAddress, mapRequestProperty, jsonData, "UTF-8", "UTF-8").toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.toString().length() > 0) {
                // getInt throws if statusCode is missing or not numeric, and the catch then
                // reports failure. Only a success status stores the result. Any other code looks
                // up its enum entry and uses that entry's description as a string resource id for
                // the error message.
                if (((JSONObject)result).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                    this.setResult(result);
                    this.handler.sendEmptyMessage(0);
                } else {
                    this.setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject)result).getInt("statusCode")).getDescription()));
                    this.handler.sendEmptyMessage(2);
                }
            } else {
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs on the worker thread with the rows left after the remindID deletion, or with null when
     * none are left. Each medicine item has its own try, so a failing item is skipped and the rest
     * are still processed. For example, an item fails when the request lacks CHART, Ordt or Seqn,
     * because toString is then called on null.
     */
    private void insertData(API_TakeMedicine_Result api_takeMedicine_result, List<TakeMedicineDAO> daoList) {
        try {
            for (API_TakeMedicine_Result_TakeMedicineList list : api_takeMedicine_result.getApi_takeMedicine_result_takeMedicineLists()) {
                try {
                    TakeMedicineDAO dao = null;
                    // only medicines not yet stored are inserted
                    boolean isExist = false;
                    if (daoList != null && daoList.size() > 0) {
                        for (TakeMedicineDAO takeMedicineDAO : daoList) {
                            // An item counts as stored when its dsuChtName, xfeName or xfeSnam
                            // equals the same field of any existing row; a null field on the item
                            // never matches. Example: an item with xfeName "A" is skipped when a
                            // stored row has xfeName "A", even if its other names differ. daoList
                            // is not extended as rows are inserted, so the check only sees rows
                            // that existed before this call.
                            isExist = ((list.getDsuChtName() != null && list.getDsuChtName().equals(takeMedicineDAO.getTakeMedicineList_dsuChtName())) || (list.getXfeName() != null && list.getXfeName().equals(takeMedicineDAO.getTakeMedicineList_xfeName())) || (list.getXfeSnam() != null && list.getXfeSnam().equals(takeMedicineDAO.getTakeMedicineList_xfeSnam())));
                            if (isExist) {
                                break;
                            }
                        }
                    }
                    if (!isExist) {
                        dao = new TakeMedicineDAO();
                        dao.setNAME(api_takeMedicine_result.getName());
                        dao.setIDNO((((HashMap<String, String>)this.getRequest()).get("IDNO") != null) ? ((HashMap<String, String>)this.getRequest()).get("IDNO") : "");
                        // CHART, Ordt and Seqn are read with toString and must be present, while
                        // the other request fields fall back to empty strings.
                        dao.setCHART(((HashMap<String, String>)this.getRequest()).get("CHART").toString());
                        // Replaces the name set above: the request's NAME is used when present,
                        // and the response's name otherwise.
                        dao.setNAME((((HashMap<String, String>)this.getRequest()).get("NAME") != null) ? ((HashMap<String, String>)this.getRequest()).get("NAME") : api_takeMedicine_result.getName());
                        dao.setGENDER((((HashMap<String, String>)this.getRequest()).get("GENDER") != null) ? ((HashMap<String, String>)this.getRequest()).get("GENDER") : "");
                        dao.setBIRTH((((HashMap<String, String>)this.getRequest()).get("BIRTH") != null) ? ((HashMap<String, String>)this.getRequest()).get("BIRTH") : "");
                        dao.setOrdt(((HashMap<String, String>)this.getRequest()).get("Ordt").toString());
                        dao.setSeqn(((HashMap<String, String>)this.getRequest()).get("Seqn").toString());
                        dao.setLongNo((((HashMap<String, String>)this.getRequest()).get("LongNo") != null) ? ((HashMap<String, String>)this.getRequest()).get("LongNo") : "");
                        dao.setXfeCode((((HashMap<String, String>)this.getRequest()).get("XfeCode") != null) ? ((HashMap<String, String>)this.getRequest()).get("XfeCode") : "");
                        dao.setTakeMedicineList_xfeName(list.getXfeName());
                        dao.setTakeMedicineList_xfeSnam(list.getXfeSnam());
                        dao.setTakeMedicineList_oddOqty(list.getOddOqty());
                        dao.setTakeMedicineList_xfeDunt(list.getXfeDunt());
                        dao.setTakeMedicineList_icrChar(list.getIcrChar());
                        dao.setTakeMedicineList_oddFreq(list.getOddFreq());
                        dao.setTakeMedicineList_freCexp(list.getFreCexp());
                        dao.setTakeMedicineList_rouCxep(list.getRouCxep());
                        dao.setTakeMedicineList_oddOday(list.getOddOday());
                        dao.setTakeMedicineList_dsuCexp(list.getDsuCexp());
                        dao.setTakeMedicineList_dsuAnou(list.getDsuAnou());
                        dao.setTakeMedicineList_dsuChtDesc(list.getDsuChtDesc());
                        dao.setTakeMedicineList_dsuChtName(list.getDsuChtName());
                        dao.setTakeMedicineList_freCycl(list.getFreCycl());
                        dao.setTakeMedicineList_freCont(list.getFreCont());
                        dao.setTakeMedicineList_freIntv(list.getFreIntv());
                        dao.setTakeMedicineList_freNote(list.getFreNote());
                        dao.setTakeMedicineList_dsuAdv(list.getDsuAdv());
                        // Only the first freTime entry is kept; a missing or empty array stores
                        // null.
                        dao.setTakeMedicineList_freTime_first((list.getFreTime() != null && list.getFreTime().length > 0) ? list.getFreTime()[0] : null);
                        // Long-term entries come from the whole response, not from this item. Each
                        // new item is therefore stored once per long-term entry: the same dao is
                        // refilled with that entry's fields and inserted again. Example: two new
                        // items and three long-term entries give six inserts. With no long-term
                        // entries, each item gives one insert through the else branch.
                        if (api_takeMedicine_result.getApi_longTermMedicine_result_listList() != null && api_takeMedicine_result.getApi_longTermMedicine_result_listList().size() > 0) {
                            for (API_LongTermMedicine_Result_List list1 : api_takeMedicine_result.getApi_longTermMedicine_result_listList()) {
                                dao.setLongMedicineList_xfeName(list1.getXfeName());
                                dao.setLongMedicineList_xfeSnam(list1.getXfeSnam());
                                dao.setLongMedicineList_dsuChtName(list1.getDsuChtName());
                                dao.setLongMedicineList_dsuCexp(list1.getDsuCexp());
                                dao.setLongMedicineList_lonDate(list1.getLonDate());
                                dao.setLongMedicineList_lonLday(list1.getLonLday());
                                dao.setLongMedicineList_depDnam(list1.getDepDnam());
                                dao.setLongMedicineList_depDtnm(list1.getDepDtnm());
                                dao.setLongMedicineList_lonLsdt(list1.getLonLsdt());
                                dao.setLongMedicineList_oddOqty(list1.getOddOqty());
                                dao.setLongMedicineList_oddFreq(list1.getOddFreq());
                                dao.setLongMedicineList_freCexp(list1.getFreCexp());
                                dao.setLongMedicineList_xfeDunt(list1.getXfeDunt());
                                dao.setLongMedicineList_icrChar(list1.getIcrChar());
                                dao.setLongMedicineList_dsuAnou(list1.getDsuAnou());
                                dao.setLongMedicineList_dsuChtDesc(list1.getDsuChtDesc());
                                dao.setLongMedicineList_dsuAdv(list1.getDsuAdv());
                                dao.setLongMedicineList_freIntv(list1.getFreIntv());
                                dao.setLongMedicineList_freCont(list1.getFreCont());
                                dao.setLongMedicineList_freCycl(list1.getFreCycl());
                                dao.setLongMedicineList_freNote(list1.getFreNote());
                                dao.setLongMedicineList_xfeMainATC(list1.getXfeMainATC());
                                dao.setLongMedicineList_lonDocnt(list1.getLonDocnt());
                                dao.setLongMedicineList_lonCount(list1.getLonCount());
                                dao.setLongMedicineList_lonDodt(list1.getLonDodt());
                                dao.setLongMedicineList_lonLong(list1.getLonLong());
                                dao.setLongMedicineList_rouCexp(list1.getRouCexp());
                                dao.setLongMedicineList_depDept(list1.getDepDept());
                                // docDtno is trimmed, and on the old service every lowercase "cs"
                                // is also removed, so " cs1234 " becomes "1234". A null value
                                // stays null.
                                dao.setLongMedicineList_docDtno((list1.getDocDtno() != null) ? (GlobalFunctionUtil.getInstance().isOldCSWS() ? list1.getDocDtno().trim().replaceAll("cs", "") : list1.getDocDtno().trim()) : null);
                                dao.setLongMedicineList_freTime_first((list1.getFreTime() != null && list1.getFreTime().length > 0) ? list1.getFreTime()[0] : null);
                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                            }
                        } else {
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // This outer catch only sees failures outside the per-item try, such as reading the
            // medicine list itself, and reports them as failure.
            this.handler.sendEmptyMessage(2);
        }
    }

    // region variable
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 0 parses and stores the result on a new thread, keeping the database work off
            // the handler's thread. Codes 1 and 2 call the listener on the handler's looper,
            // passing the callback object or the error message.
            switch (msg.what) {
                case 0:
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                API_TakeMedicine_Result api_takeMedicine_result = IBaseUtilManager.PARSER_UTIL.getResponse(API_TakeMedicine.class, getResult().toString()).getApi_takeMedicine_result();
                                // A null parse result or an empty patient name counts as failure.
                                // A null name throws on length(), and the catch reports that as
                                // failure too.
                                if (api_takeMedicine_result != null && api_takeMedicine_result.getName().length() > 0) {
                                    // Rows with remindID 0 are deleted before the remaining rows
                                    // are loaded, so they are replaced by the new data. Rows with
                                    // any other remindID stay and block re-insertion of medicines
                                    // with matching names.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteByArgs(TakeMedicineDAO.class, ETableColumns.TakeMedicineDAO.remindID.toString() + " = ?", new String[]{"0"});
                                    if (api_takeMedicine_result.getApi_takeMedicine_result_takeMedicineLists() != null && api_takeMedicine_result.getApi_takeMedicine_result_takeMedicineLists().size() > 0) {
                                        List<TakeMedicineDAO> daoList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(TakeMedicineDAO.class);
                                        // An empty findAll result is passed on as null; insertData
                                        // treats null and empty the same way.
                                        if (daoList != null && daoList.size() > 0) {
                                            insertData(api_takeMedicine_result, daoList);
                                        } else {
                                            insertData(api_takeMedicine_result, null);
                                        }
                                    }
                                    // Success is reported once the name check passes, whether or
                                    // not any row was inserted, and also when the medicine list is
                                    // null or empty.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    })).start();
                    break;
                case 1:
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    }
                    break;
                case 2:
                    if (getITaskCompleted() != null) {
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler's own empty handleMessage run after this callback.
            return false;
        }
    });
    //endregion variable
}
