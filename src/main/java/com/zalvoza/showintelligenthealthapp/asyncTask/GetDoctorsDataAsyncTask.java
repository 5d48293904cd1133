/*
 * Loads the hospital's doctor list into the local SQLite table of HISDataDoctorsDataDAO rows, then
 * reports success or failure through the task-completed callback. doInBackground makes one HTTP
 * call whose shape depends on whether the current hospital code matches EHospitalInfo.CS.
 * onPostExecute either parses that reply and hands it to handler message 0, or, for CS with no
 * reply, starts a chain of SOAP calls through messages 11, 12, 13 or 111. Every data path ends in
 * message 3, which counts the stored rows and sends 1 (success) or 2 (failure). The shared state
 * is the task result, overwritten by each call, and the department list set by message 11 and read
 * by message 12.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_DocData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_DocData_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDocDept;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDocDept_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_HISData_DoctorsData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_HISData_DoctorsData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SelDocData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SelDocData_Doct_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SelDocList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SelDocList_Doct_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * An async task that has no return channel of its own. Its outcome is the content of the
 * HISDataDoctorsDataDAO table plus one onTaskCompleted call: true with getCallbackObject(), or
 * false with the stored error message.
 */
public class GetDoctorsDataAsyncTask extends CustomBaseAsyncTask{
    /**
     * The request object is read by doInBackground and by several handler cases. The CS flow
     * expects a HashMap with "doctDataType" (Integer) and "doctData". Message 111 instead compares
     * request.toString() with a department code.
     */
    public GetDoctorsDataAsyncTask(Context context, Object request){
        setContext(context);
        setRequest(request);
    }

    /**
     * Department list shared between message 11, which fills it, and message 12, which loops over
     * it. onPostExecute resets it to an empty list before sending 11. A null or empty list makes
     * message 12 report failure.
     */
    private List<GetDeptListDAO> getDeptListDAOList= null;

    /**
     * Built with the Callback constructor and no Looper, so messages are handled on the looper of
     * the thread that constructs the task. Each data step starts its own Thread for network and
     * SQLite work and signals the next step by sending another message code.
     */
    private Handler handler= new Handler(message ->{
        switch(message.what){
            case 111:// 查詢醫師清單並取得各醫師科別
                // Lists every doctor in the date window, asks for each doctor's department one
                // call at a time, and keeps only those that pass the name filter and, when a
                // request is set, match its department.
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // One headers map is shared by this call and every per-doctor
                            // department call below. Its single Content-Type entry is simply put
                            // again each time.
                            HashMap<String, String> headers= new HashMap<String, String>();

                            String url= String.format("%s/%s?op=%s",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.regional-hospital.example",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                    "GetDocList");
                            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                            DateTimeUtil dateTimeUtil= IBaseUtilManager.DATE_TIME_UTIL;
                            // Area is "ZS" when the hospital code equals
                            // EHospitalInfo.CS.toString(), otherwise the hospital code itself, so
                            // a code "XY" sends <Area>XY</Area>. DOC_BGDT is today; DOC_ENDT is
                            // the date getDateBeforeOrAfter returns for now and 180.
                            String request= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <GetDocList xmlns=\"%s\">\n      <DOC_BGDT>%s</DOC_BGDT>\n      <DOC_ENDT>%s</DOC_ENDT>\n      <Area>%s</Area>\n    </GetDocList>\n  </soap12:Body>\n</soap12:Envelope>",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.regional-hospital.example/internet/webService/hisWebService/",
                                    dateTimeUtil.getTodayDate("yyyy/MM/dd"),
                                    dateTimeUtil.getDate(dateTimeUtil.getDateBeforeOrAfter(new Date(), 180), "yyyy/MM/dd"),
                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                    "");
                            // The raw connection result goes through processHtmlTag before it is
                            // stored. Every check and parse below reads the stored result, not
                            // this local.
                            String response= IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                    IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, request, "UTF-8", "UTF-8").toString());
                            setResult(response);

                            // A null or empty reply, or one containing a <NODATA> tag, counts as
                            // no data and goes straight to failure message 2.
                            if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().contains("<NODATA>")){
                                List<API_DocData_Element> api_docData_elements= IBaseUtilManager.PARSER_UTIL.getResponse(API_DocData.class, getResult().toString()).getApi_docData_elements();

                                if(api_docData_elements != null && api_docData_elements.size() > 0){
                                    // Rows are cleared only once the doctor list is non-empty, so
                                    // an empty reply leaves the table as it was before this step.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(HISDataDoctorsDataDAO.class);
                                    for(API_DocData_Element api_docData_element : api_docData_elements){
                                        // pass duty / undetermined doctors and virus vaccine data
                                        if(!api_docData_element.getDoctorName().trim().toUpperCase().equals("ZZ") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().equals("\u8f2a\u503c\u91ab\u5e2b") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().equals("\u503c\u73ed\u91ab\u5e2b") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().equals("\u91ab\u5e2b\u672a\u5b9a") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().contains("AZ") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().contains("BNT") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().contains("MODERNA") &&
                                                !api_docData_element.getDoctorName().trim().toUpperCase().contains("\u83ab\u5fb7\u7d0d")){
                                            // This call overwrites the task result, so the
                                            // doctor-list reply is no longer available after the
                                            // first iteration. The loop still works because it
                                            // walks the already-parsed list.
                                            String deptUrl= String.format("%s/%s?op=%s",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.regional-hospital.example",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                                    "GetDocDept");
                                            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                                            String deptRequest= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <GetDocDept xmlns=\"%s\">\n      <DOC_DTNO>%s</DOC_DTNO>\n      <Area>%s</Area>\n    </GetDocDept>\n  </soap12:Body>\n</soap12:Envelope>",
                                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.regional-hospital.example/internet/webService/hisWebService/",
                                                    api_docData_element.getDoctorCode(),
                                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                                    "");
                                            setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                                    IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", deptUrl, headers, deptRequest, "UTF-8", "UTF-8").toString()));

                                            if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().contains("<NODATA>")){
                                                API_GetDocDept_Element api_getDocDept_element= IBaseUtilManager.PARSER_UTIL.getResponse(API_GetDocDept.class, getResult().toString()).getApi_getDocDept_element();

                                                // A row is stored only when a department code came
                                                // back. With no request every department passes.
                                                // With a request, the request's toString() must
                                                // equal the code exactly, so a request "01" keeps
                                                // code "01" and drops "1".
                                                if(api_getDocDept_element != null && api_getDocDept_element.getDeptCode() != null
                                                        && (getRequest() == null || getRequest() != null && getRequest().toString().equals(api_getDocDept_element.getDeptCode()))){
                                                    // The stored name and code come from the department
                                                    // reply, not from the list entry that triggered the
                                                    // call. Only the name is trimmed.
                                                    HISDataDoctorsDataDAO hisDataDoctorsDataDAO= new HISDataDoctorsDataDAO();
                                                    hisDataDoctorsDataDAO.setName(api_getDocDept_element.getDoctorName() != null ? api_getDocDept_element.getDoctorName().trim() : null);
                                                    hisDataDoctorsDataDAO.setCode(api_getDocDept_element.getDoctorCode());
                                                    hisDataDoctorsDataDAO.setDept(api_getDocDept_element.getDeptCode());
                                                    hisDataDoctorsDataDAO.setDeptName(api_getDocDept_element.getDeptName());
                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(hisDataDoctorsDataDAO);
                                                }
                                            }
                                        }
                                    }
                                    // Sent even if no doctor was inserted. Message 3 then turns an
                                    // empty table into failure.
                                    handler.sendEmptyMessage(3);
                                } else{
                                    handler.sendEmptyMessage(2);
                                }
                            } else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            // Dispatches the CS search on request["doctDataType"]. Type 1 searches one department,
            // type 2 searches by name keyword, and type 3 searches a list of departments.
            case 11:
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // The request must be a HashMap whose "doctDataType" is an Integer. A
                            // missing key or another type throws and ends in failure message 2.
                            // A type other than 1, 2 or 3 sends nothing.
                            int doctDataType= (Integer)(((HashMap)getRequest()).get("doctDataType"));

                            // The table is cleared before the switch, so it is emptied even for
                            // type values that go on to send nothing.
                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(HISDataDoctorsDataDAO.class);

                            switch(doctDataType){
                                case 1:
                                    // Wraps the single GetDeptListDAO in "doctData" as a one-item
                                    // list, so message 12 can handle types 1 and 3 the same way.
                                    getDeptListDAOList= new LinkedList<GetDeptListDAO>();
                                    getDeptListDAOList.add((GetDeptListDAO)((HashMap)getRequest()).get("doctData"));
                                    handler.sendEmptyMessage(12);
                                    break;
                                case 2:
                                    handler.sendEmptyMessage(13);
                                    break;
                                case 3:
                                    // Takes "doctData" as a raw List without checking its items. A
                                    // null value leaves the field null, and message 12 then
                                    // reports failure.
                                    getDeptListDAOList= ((List)((HashMap)getRequest()).get("doctData"));
                                    handler.sendEmptyMessage(12);
                                    break;
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            case 12:// 依據科別查詢醫師資訊
                // Runs one SelDocList call per department and inserts each doctor returned. A
                // department whose reply is empty, marked <NODATA> or holds no elements is
                // skipped, and the loop moves on.
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // No departments at all means failure. Departments that return nothing
                            // still lead to message 3, where an empty table becomes failure.
                            if(getDeptListDAOList != null && getDeptListDAOList.size() > 0){
                                HashMap<String, String> headers= new HashMap<String, String>();

                                for(GetDeptListDAO getDeptListDAO : getDeptListDAOList){
                                    String url= String.format("%s/%s?op=%s",
                                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.regional-hospital.example",
                                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                            "SelDocList");
                                    headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                                    // Today is sent as the result of convertToTWDate on today's
                                    // "yyyy/MM/dd" string. Area follows the same CS-to-"ZS" rule
                                    // as the other SOAP calls.
                                    String request= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <SelDocList xmlns=\"%s\">\n      <DeptNo>%s</DeptNo>\n      <Today>%s</Today>\n      <Area>%s</Area>\n    </SelDocList>\n  </soap12:Body>\n</soap12:Envelope>",
                                            GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.regional-hospital.example/internet/webService/hisWebService/",
                                            getDeptListDAO.getDEP_DEPT(),
                                            IBaseUtilManager.DATE_TIME_UTIL.convertToTWDate(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), "yyyy/MM/dd"),
                                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                            "");
                                    String response= IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                            IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, request, "UTF-8", "UTF-8").toString());
                                    setResult(response);

                                    if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().contains("<NODATA>")){
                                        List<API_SelDocList_Doct_Element> api_selDocList_doct_elements= IBaseUtilManager.PARSER_UTIL.getResponse(API_SelDocList.class, getResult().toString()).getApi_selDocList_doct().getApi_selDocList_doct_elementList();

                                        if(api_selDocList_doct_elements != null && api_selDocList_doct_elements.size() > 0){
                                            for(API_SelDocList_Doct_Element api_selDoclist_doct_element : api_selDocList_doct_elements){
                                                // pass virus vaccine data
                                                if(api_selDoclist_doct_element.getDOC_DTNM() != null){
                                                    // Matching is by substring, and only the last four
                                                    // tests uppercase the name first. So any name
                                                    // holding "az" in any case, such as "Lazaro", is
                                                    // skipped as well.
                                                    if(api_selDoclist_doct_element.getDOC_DTNM().trim().contains("\u865b\u64ec") ||
                                                            api_selDoclist_doct_element.getDOC_DTNM().trim().contains("COVID") ||
                                                            api_selDoclist_doct_element.getDOC_DTNM().trim().toUpperCase().contains("AZ") ||
                                                            api_selDoclist_doct_element.getDOC_DTNM().trim().toUpperCase().contains("BNT") ||
                                                            api_selDoclist_doct_element.getDOC_DTNM().trim().toUpperCase().contains("MODERNA") ||
                                                            api_selDoclist_doct_element.getDOC_DTNM().trim().toUpperCase().contains("\u83ab\u5fb7\u7d0d")){
                                                        continue;
                                                    }
                                                }

                                                // A doctor with a null name skips the filter and is
                                                // stored with a null name.
                                                HISDataDoctorsDataDAO hisDataDoctorsDataDAO= new HISDataDoctorsDataDAO();
                                                hisDataDoctorsDataDAO.setCode(api_selDoclist_doct_element.getDOC_DTNO());
                                                hisDataDoctorsDataDAO.setName(api_selDoclist_doct_element.getDOC_DTNM() != null ? api_selDoclist_doct_element.getDOC_DTNM().trim() : null);
                                                // The stored department is the one that was queried,
                                                // not a department code from the reply.
                                                hisDataDoctorsDataDAO.setDept(getDeptListDAO.getDEP_DEPT());
                                                hisDataDoctorsDataDAO.setDeptName(api_selDoclist_doct_element.getDEP_DNAM());
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(hisDataDoctorsDataDAO);
                                            }
                                        } else{
                                            continue;
                                        }
                                    } else{
                                        continue;
                                    }
                                }
                                // Reached after all departments, even when none added a row.
                                // Message 3 decides the outcome from the table's row count.
                                handler.sendEmptyMessage(3);
                            } else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            case 13:// 依據醫師姓名關鍵字查詢醫師資訊
                // Keyword search: request["doctData"] is turned to a string and sent as KeyWord,
                // with DepNo and DrNo left empty, and every matching doctor that passes the name
                // filter is stored.
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            HashMap<String, String> headers= new HashMap<String, String>();

                            String url= String.format("%s/%s?op=%s",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.regional-hospital.example",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                                    "SelDocData");
                            headers.put("Content-Type", "application/soap+xml; charset=utf-8");
                            // The ampersand is replaced first; otherwise the "&" inside "&lt;" and
                            // "&gt;" would be escaped again. For example "A&B<C" becomes
                            // "A&amp;B&lt;C".
                            String request= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <SelDocData xmlns=\"%s\">\n      <KeyWord>%s</KeyWord>\n      <DepNo>%s</DepNo>\n      <DrNo>%s</DrNo>\n      <Today>%s</Today>\n      <Area>%s</Area>\n    </SelDocData>\n  </soap12:Body>\n</soap12:Envelope>",
                                    GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.regional-hospital.example/internet/webService/hisWebService/",
                                    // escape the keyword so it cannot alter the SOAP envelope
                                    ((HashMap)getRequest()).get("doctData").toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"),
                                    "",
                                    "",
                                    IBaseUtilManager.DATE_TIME_UTIL.convertToTWDate(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), "yyyy/MM/dd"),
                                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                    "");
                            String response= IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
                                    IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, request, "UTF-8", "UTF-8").toString());
                            setResult(response);

                            // A missing "doctData" value throws on toString() above, and the catch
                            // sends failure 2.
                            if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().contains("<NODATA>")){
                                List<API_SelDocData_Doct_Element> api_selDocData_doct_elements= IBaseUtilManager.PARSER_UTIL.getResponse(API_SelDocData.class, getResult().toString()).getApi_selDocData_doct().getApi_selDocData_doct_elementList();

                                // Unlike the department loop, an empty element list here fails at
                                // once instead of going through message 3.
                                if(api_selDocData_doct_elements != null && api_selDocData_doct_elements.size() > 0){
                                    for(API_SelDocData_Doct_Element api_selDocData_doct_element : api_selDocData_doct_elements){
                                        // pass virus vaccine data
                                        if(api_selDocData_doct_element.getDOC_DTNM() != null){
                                            if(api_selDocData_doct_element.getDOC_DTNM().trim().contains("\u865b\u64ec") ||
                                                    api_selDocData_doct_element.getDOC_DTNM().trim().contains("COVID") ||
                                                    api_selDocData_doct_element.getDOC_DTNM().trim().toUpperCase().contains("AZ") ||
                                                    api_selDocData_doct_element.getDOC_DTNM().trim().toUpperCase().contains("BNT") ||
                                                    api_selDocData_doct_element.getDOC_DTNM().trim().toUpperCase().contains("MODERNA") ||
                                                    api_selDocData_doct_element.getDOC_DTNM().trim().toUpperCase().contains("\u83ab\u5fb7\u7d0d")){
                                                continue;
                                            }
                                        }

                                        HISDataDoctorsDataDAO hisDataDoctorsDataDAO= new HISDataDoctorsDataDAO();
                                        hisDataDoctorsDataDAO.setCode(api_selDocData_doct_element.getDOC_DTNO());
                                        hisDataDoctorsDataDAO.setName(api_selDocData_doct_element.getDOC_DTNM() != null ? api_selDocData_doct_element.getDOC_DTNM().trim() : null);
                                        hisDataDoctorsDataDAO.setDept(api_selDocData_doct_element.getDEP_DEPT());
                                        hisDataDoctorsDataDAO.setDeptName(api_selDocData_doct_element.getDEP_DNAM());
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(hisDataDoctorsDataDAO);
                                    }
                                    // Even if every element was filtered out, message 3 still
                                    // checks the table and reports failure for zero rows.
                                    handler.sendEmptyMessage(3);
                                } else{
                                    handler.sendEmptyMessage(2);
                                }
                            } else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            case 0:
                // Parses the stored reply, which onPostExecute has already turned into a
                // JSONObject with status 0, and inserts every entry that passes the filter. The
                // table was cleared in onPostExecute.
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            if(getResult() != null && getResult().toString().length() > 0){
                                List<API_HISData_DoctorsData_Result> API_HISData_DoctorsData_Results= IBaseUtilManager.PARSER_UTIL.getResponse(API_HISData_DoctorsData.class, getResult().toString()).getApi_hisData_doctorsData_resultList();

                                if(API_HISData_DoctorsData_Results != null && API_HISData_DoctorsData_Results.size() > 0){
                                    for(API_HISData_DoctorsData_Result api_hisData_doctorsData_result : API_HISData_DoctorsData_Results){
                                        // Both department and name must be non-empty before
                                        // trimming. The department must not be "PC" after trim and
                                        // uppercase. The name must pass the same exact-match and
                                        // substring tests used in message 111.
                                        if(api_hisData_doctorsData_result.getDept() != null && api_hisData_doctorsData_result.getDept().length() > 0 && api_hisData_doctorsData_result.getName() != null && api_hisData_doctorsData_result.getName().length() > 0
                                                && !api_hisData_doctorsData_result.getDept().trim().toUpperCase().equals("PC") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().equals("ZZ") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().equals("\u8f2a\u503c\u91ab\u5e2b") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().equals("\u503c\u73ed\u91ab\u5e2b") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().equals("\u91ab\u5e2b\u672a\u5b9a") &&
                                                !api_hisData_doctorsData_result.getName().trim().toUpperCase().contains("AZ") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().contains("BNT") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().contains("MODERNA") && !api_hisData_doctorsData_result.getName().trim().toUpperCase().contains("\u83ab\u5fb7\u7d0d")){
                                            HISDataDoctorsDataDAO hisDataDoctorsDataDAO= new HISDataDoctorsDataDAO();
                                            hisDataDoctorsDataDAO.setName(api_hisData_doctorsData_result.getName() != null ? api_hisData_doctorsData_result.getName().trim() : null);
                                            hisDataDoctorsDataDAO.setCode(api_hisData_doctorsData_result.getCode());
                                            // This path stores the department untrimmed and never
                                            // sets a department name.
                                            hisDataDoctorsDataDAO.setDept(api_hisData_doctorsData_result.getDept());
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(hisDataDoctorsDataDAO);
                                        }
                                    }
                                    // Sent even when every entry was filtered out. Message 3
                                    // checks the row count.
                                    handler.sendEmptyMessage(3);
                                } else{
                                    handler.sendEmptyMessage(2);
                                }
                            } else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
            // Failure ends here on the handler's thread. The reported message is either the
            // default set in onPostExecute or the status description that replaced it.
            case 2:
                if(getITaskCompleted() != null){
                    getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                }
                break;
            case 3:
                // Success is judged only by whether the table holds at least one row, so any step
                // that stored nothing ends in failure. If the query itself throws, the error is
                // only printed.
                new Thread(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            List<HISDataDoctorsDataDAO> hisDataDoctorsDataDAOS= IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(HISDataDoctorsDataDAO.class);
                            if(hisDataDoctorsDataDAOS != null && hisDataDoctorsDataDAOS.size() > 0){
                                handler.sendEmptyMessage(1);
                            } else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }).start();
                break;
            // Success callback. The payload is getCallbackObject(), not the list of doctors, which
            // callers must read from the table.
            case 1:
                if(getITaskCompleted() != null){
                    getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                }
                break;
        }
        // Returning false lets Handler's own handleMessage also run, which does nothing for a
        // plain Handler.
        return false;
    });

    @Override
    public Object doInBackground(Object... objects){
        try{
            if(isCancelled() == false){
                HashMap<String, Object> hisParameterHashMap= new HashMap<String, Object>();
                HashMap<String, String> headers= new HashMap<String, String>();
                String dept= "";
                String path= null;
                String apiType= null;
                String request= null;

                // dept is filled only for doctDataType 1 with a GetDeptListDAO whose DEP_DEPT is
                // set; otherwise it stays "". A non-Integer type throws ClassCastException, and
                // the catch returns null.
                if(getRequest() != null && ((HashMap)getRequest()).get("doctDataType") != null && ((int)((HashMap)getRequest()).get("doctDataType")) == 1 && ((HashMap)getRequest()).get("doctData") != null && ((GetDeptListDAO)((HashMap)getRequest()).get("doctData")).getDEP_DEPT() != null){
                    dept= ((GetDeptListDAO)((HashMap)getRequest()).get("doctData")).getDEP_DEPT();
                }

                if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())){
                    // Only when isOldCSWS() is true does a CS hospital use the form-posted call.
                    // Otherwise the method returns null on purpose so onPostExecute starts the
                    // SOAP flow.
                    if(GlobalFunctionUtil.getInstance().isOldCSWS()){
                        path= String.format("%s/%s/%s%s", "http://www.branch-hospital.example",
                                "WEBSERVICE/APPNETREG.ASMX",
                                "DoctorsData",
                                "?AspxAutoDetectCookieSupport=1");
                        apiType= "POST";
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        // Form body, for example "area=<hospital code>&dept=" when no department
                        // was chosen.
                        request= String.format("area=%s&dept=%s",
                                GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                                dept);
                    } else{
                        return null;
                    }
                } else{// 其他醫院
                    // The hospital code fills the last path segment and dept fills the _code query
                    // value. A code "XY" and no department give
                    // ".../HISData/DoctorsData/XY?_code=". request stays null for this GET.
                    path= String.format("%s/%s/%s?_code=%s", "https://his-backend.example/HMBackendWeb/api",
                            "HISData/DoctorsData",
                            GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),
                            dept);
                    apiType= "GET";
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                }
                // The single-argument getAPIConnection reads the call from this map under these
                // fixed keys.
                hisParameterHashMap.put("API_TYPE", apiType);
                hisParameterHashMap.put("API_URL", path);
                hisParameterHashMap.put("HEADERS", headers);
                hisParameterHashMap.put("REQUEST", request);
                hisParameterHashMap.put("ENCODING_REQUEST", "UTF-8");
                hisParameterHashMap.put("ENCODING_RESPONSE", "UTF-8");

                if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())){
                    return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(hisParameterHashMap).toString();
                } else{
                    // Non-JSON text throws JSONException here, and the catch turns it into null.
                    // For a non-CS hospital, null leads to failure in onPostExecute.
                    return (new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(hisParameterHashMap).toString()));
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        // Also reached when isCancelled() is already true.
        return null;
    }

    @Override
    public void onPostExecute(Object object){
        super.onPostExecute(object);
        try{
            // Set first so that every later failure without a server status, including an empty
            // table after the SOAP chain, reports this default text.
            setErrorMassage("查無相關醫師資訊，請確認所輸入姓氏名稱關鍵字");

            if(object != null && object.toString().length() > 0){
                // Any non-empty reply clears the table before its status is even checked, so a
                // failing status also leaves the table empty.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(HISDataDoctorsDataDAO.class);
                if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())){
                    // processHtmlTag is given the opening and closing text of the JSON object
                    // inside the XML string wrapper. Any "</string>" left over is then removed
                    // before parsing.
                    String jsonString= IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(object.toString(), "{\"", "\"}</string>").toString().replaceAll("</string>", "");
                    object= (new JSONObject(jsonString.toString()));
                }

                // Status 0, as defined by EAPIResponseMessage_24drs, means success. The JSONObject
                // becomes the task result, which message 0 reads.
                if(((JSONObject)object).getInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()){
                    setResult(object);
                    handler.sendEmptyMessage(0);
                } else{
                    // Maps the status code to a string resource id through the enum and loads its
                    // text from the Context. A code the enum cannot map throws, and the catch
                    // sends failure without this message.
                    setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject)object).getInt("statusCode")).getDescription()));
                    handler.sendEmptyMessage(2);
                }
            } else{
                if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())){
                    // A fresh empty list is installed before message 11 runs, so a department list
                    // left from an earlier run cannot be reused.
                    getDeptListDAOList= new LinkedList<GetDeptListDAO>();// 初始化clear list
                    handler.sendEmptyMessage(11);
                } else{
                    // For other hospitals, an empty or null reply has no other source to try, so
                    // it ends in failure.
                    handler.sendEmptyMessage(2);
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
}
