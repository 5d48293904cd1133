/*
 * Fetches one page of the patient's long-term medication records from the hospital API and stores
 * them in the local SQLite table for LongTermMedicineDAO. doInBackground reads the stored chart
 * row, builds an authenticated POST covering the last 365 days and returns the response as JSON.
 * onPostExecute checks the status and posts message 0, whose worker thread writes the rows and
 * posts 1 for success or 2 for failure back to the handler, and those two report through the
 * task-completed callback. Paging state lives in the static BaseGlobalData.ASYNCTASK_SKIP and
 * ASYNCTASK_TOTAL, which other tasks can also see, and a first page (skip 0) empties the table
 * before new rows are added.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_LongTermMedicine;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_LongTermMedicine_Result_List;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// 取得長期用藥
public class LongTermMedicineAsyncTask extends CustomBaseAsyncTask {

    /**
     * Chart row loaded in doInBackground and read again on the worker thread in message 0, which
     * copies its IDNO, CHART, NAME, GENDER and BIRTH onto every inserted record. It is always set
     * before message 0 runs, because doInBackground only returns a non-null response after
     * assigning it.
     */
    private GetChartInfoByIdnoDAO getChartInfoByIdnoDAO;

    /**
     * Stores the context and request for the base class. The request must be a HashMap with a
     * "callBack" entry, because both result messages cast it and read that entry.
     */
    public LongTermMedicineAsyncTask(Context context, Object request) {
        setContext(context);
        setRequest(request);
    }

    /**
     * Runs off the main thread and returns the response parsed as a JSONObject. It returns null
     * when the task is cancelled or when any step throws, for example get(0) on an empty chart
     * table or a connection error. A null result makes onPostExecute report failure.
     */
    @Override
    public Object doInBackground(Object... params) {
        try{
            if (!isCancelled()) {
                String columnIDNO = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                String orderBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
                // columnIDNO and the BIRTH DESC clause are passed to findByArgs. Only the first
                // row returned is used, so when several rows come back the ordering decides which
                // chart is queried.
                List<Object> getChartInfoByIdnoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, columnIDNO, orderBy);
                getChartInfoByIdnoDAO = (GetChartInfoByIdnoDAO) getChartInfoByIdnoDAOList.get(0);
                // The row is replaced by whatever checkReal_patient returns, and that returned
                // object is what the body and the later inserts read.
                getChartInfoByIdnoDAO = GlobalFunctionUtil.getInstance().checkReal_patient(getChartInfoByIdnoDAO, TAG);
                // 取得主機代號
                String code = GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
                // 取得長期用藥
                String url = String.format("%s", "https://api.hospital.example/HMBackendWeb/api/HISData/LongTermMedicine/" + code);
                // The token comes from secure preferences. If none is stored, the header is
                // "Bearer " with nothing after it.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                JSONObject body = new JSONObject();
                body.put("Idno", getChartInfoByIdnoDAO.getIDNO());
                body.put("Chrt", getChartInfoByIdnoDAO.getCHART());
                // 1年
                Date date = new Date();
                // The query window runs from getDateBeforeOrAfter(now, -365) to the current time.
                // Both ends use the yyyy-MM-dd HH:mm:ss pattern.
                String StartTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(date, -365), "yyyy-MM-dd HH:mm:ss");
                String EndTime = IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd HH:mm:ss");
                body.put("StartTime", StartTime);
                body.put("EndTime", EndTime);
                // Skip is the shared paging offset, 0 for the first page. Take is 30 when
                // isMemberInfo() is true and 100 otherwise. The same ternary is repeated in
                // message 1, so the two must change together.
                body.put("Skip", BaseGlobalData.ASYNCTASK_SKIP);
                body.put("Take", GlobalFunctionUtil.getInstance().isMemberInfo() ? 30 : 100);
                // The connection result is turned into text and reparsed. A body that is not a
                // JSON object throws here, so the method returns null.
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, body, "UTF-8", "UTF-8").toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the thread that finishes the task and parses the raw JSON into an
     * API_LongTermMedicine result. A status_0 response selects message 0. Every other outcome
     * selects message 2, including null or empty input, a parse that yields null, a non-zero
     * status and any exception.
     */
    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute(object);
        try{
            if (object != null && object.toString().length() > 0) {
                // 如果是第一頁，則删除原始資料
                if (BaseGlobalData.ASYNCTASK_SKIP == 0) {
                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(LongTermMedicineDAO.class);
                }
                setResult(IBaseUtilManager.PARSER_UTIL.getResponse(API_LongTermMedicine.class, object.toString()));
                if (getResult() != null) {
                    if (((API_LongTermMedicine) getResult()).getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        // The status code is mapped to its enum entry. That entry's description is
                        // a string resource id, which the context resolves into the error text
                        // that message 2 hands out.
                        EAPIResponseMessage.EAPIResponseMessage_24drs eAPIResponseMessage = EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((API_LongTermMedicine) getResult()).getStatusCode());
                        setErrorMassage(getContext().getString(eAPIResponseMessage.getDescription()));
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Created during construction with the Looper of the constructing thread, so messages 1 and 2
     * run the callback on that thread even when the worker thread sends them. Returning false lets
     * Handler go on to its own handleMessage, which this instance does not override.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message message) {
            switch (message.what) {
                case 0:
                    // Reading the result and running the SQLite inserts happen on a new thread,
                    // which reports back only by posting 1 or 2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Total and skip from the response are written into the shared
                                // static fields. Message 1 later passes the page size to
                                // checkAsyncTaskSkip.
                                BaseGlobalData.ASYNCTASK_TOTAL = ((API_LongTermMedicine) getResult()).getApi_longTermMedicine_result().getTotal(); // 总资料长度
                                BaseGlobalData.ASYNCTASK_SKIP = ((API_LongTermMedicine) getResult()).getApi_longTermMedicine_result().getSkip(); // 从哪里开始取，用于分页加载
                                List<API_LongTermMedicine_Result_List> API_LongTermMedicine_Result_ListList = ((API_LongTermMedicine) getResult()).getApi_longTermMedicine_result().getApi_bloodPressureInfo_result_pressureListList();
                                // 列表大于0
                                if (API_LongTermMedicine_Result_ListList != null && API_LongTermMedicine_Result_ListList.size() > 0) {
                                    // Insert db
                                    for (API_LongTermMedicine_Result_List longTermMedicine : API_LongTermMedicine_Result_ListList) {
                                        // One record is built per response item: the patient
                                        // fields come from the chart row and the medication fields
                                        // are copied one to one. An exception on any insert stops
                                        // the loop, leaves the rows already inserted in place, and
                                        // sends message 2.
                                        LongTermMedicineDAO longTermMedicineDAO = new LongTermMedicineDAO();
                                        longTermMedicineDAO.setIDNO(getChartInfoByIdnoDAO.getIDNO());
                                        longTermMedicineDAO.setCHART(getChartInfoByIdnoDAO.getCHART());
                                        longTermMedicineDAO.setNAME(getChartInfoByIdnoDAO.getNAME());
                                        longTermMedicineDAO.setGENDER(getChartInfoByIdnoDAO.getGENDER());
                                        longTermMedicineDAO.setBIRTH(getChartInfoByIdnoDAO.getBIRTH());
                                        longTermMedicineDAO.setXfeName(longTermMedicine.getXfeName());
                                        longTermMedicineDAO.setXfeSnam(longTermMedicine.getXfeSnam());
                                        longTermMedicineDAO.setDsuChtName(longTermMedicine.getDsuChtName());
                                        longTermMedicineDAO.setDsuCexp(longTermMedicine.getDsuCexp());
                                        longTermMedicineDAO.setLonDate(longTermMedicine.getLonDate());
                                        longTermMedicineDAO.setLonLday(longTermMedicine.getLonLday());
                                        longTermMedicineDAO.setDepDnam(longTermMedicine.getDepDnam());
                                        longTermMedicineDAO.setDepDtnm(longTermMedicine.getDepDtnm());
                                        longTermMedicineDAO.setLonLsdt(longTermMedicine.getLonLsdt());
                                        longTermMedicineDAO.setOddOqty(longTermMedicine.getOddOqty());
                                        longTermMedicineDAO.setOddFreq(longTermMedicine.getOddFreq());
                                        longTermMedicineDAO.setFreCexp(longTermMedicine.getFreCexp());
                                        longTermMedicineDAO.setXfeDunt(longTermMedicine.getXfeDunt());
                                        longTermMedicineDAO.setIcrChar(longTermMedicine.getIcrChar());
                                        longTermMedicineDAO.setDsuAnou(longTermMedicine.getDsuAnou());
                                        longTermMedicineDAO.setDsuChtDesc(longTermMedicine.getDsuChtDesc());
                                        longTermMedicineDAO.setDsuAdv(longTermMedicine.getDsuAdv());
                                        longTermMedicineDAO.setFreIntv(longTermMedicine.getFreIntv());
                                        longTermMedicineDAO.setFreCont(longTermMedicine.getFreCont());
                                        longTermMedicineDAO.setFreCycl(longTermMedicine.getFreCycl());
                                        longTermMedicineDAO.setFreNote(longTermMedicine.getFreNote());
                                        longTermMedicineDAO.setXfeMainATC(longTermMedicine.getXfeMainATC());
                                        longTermMedicineDAO.setLonDocnt(longTermMedicine.getLonDocnt());
                                        longTermMedicineDAO.setLonCount(longTermMedicine.getLonCount());
                                        longTermMedicineDAO.setLonDodt(longTermMedicine.getLonDodt());
                                        longTermMedicineDAO.setLonLong(longTermMedicine.getLonLong());
                                        longTermMedicineDAO.setRouCexp(longTermMedicine.getRouCexp());
                                        longTermMedicineDAO.setDepDept(longTermMedicine.getDepDept());
                                        // A null DocDtno stays null. Otherwise it is trimmed, and
                                        // when isOldCSWS() is true every "cs" is removed, so "
                                        // cs1234 " becomes "1234".
                                        longTermMedicineDAO.setDocDtno(longTermMedicine.getDocDtno() != null ? GlobalFunctionUtil.getInstance().isOldCSWS() ? longTermMedicine.getDocDtno().trim().replaceAll("cs", "") : longTermMedicine.getDocDtno().trim() : null);
                                        longTermMedicineDAO.setLndExsdt2(longTermMedicine.getLndExsdt2());
                                        longTermMedicineDAO.setLndExedt2(longTermMedicine.getLndExedt2());
                                        longTermMedicineDAO.setLndExsdt3(longTermMedicine.getLndExsdt3());
                                        longTermMedicineDAO.setLndExedt3(longTermMedicine.getLndExedt3());
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(longTermMedicineDAO);
                                    }
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // A null or empty list means there is no more data.
                                    // msg_no_more_new_data becomes the error text, so reaching the
                                    // end of paging reaches the caller as a failure.
                                    setErrorMassage(getContext().getString(R.string.msg_no_more_new_data));
                                    handler.sendEmptyMessage(2);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    try{
                        // Runs after all inserts, and the page size given here must match the Take
                        // sent in doInBackground. The map carries "object" from getCallbackObject
                        // and the request's callBack as a string. A missing callBack entry throws
                        // and is only printed, so no callback fires.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTaskSkip(GlobalFunctionUtil.getInstance().isMemberInfo() ? 30 : 100);
                        if (getITaskCompleted() != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("object", getCallbackObject());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(Boolean.TRUE, map);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try{
                        // 錯誤
                        if (getITaskCompleted() != null) {
                            // Shared failure path. errorMassage is whatever setErrorMassage last
                            // stored. When the failure came from a null response or an exception,
                            // no new message was set before this point.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("errorMassage", getErrorMassage());
                            map.put("callBack", ((HashMap) getRequest()).get("callBack").toString());
                            getITaskCompleted().onTaskCompleted(Boolean.FALSE, map);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });
}
