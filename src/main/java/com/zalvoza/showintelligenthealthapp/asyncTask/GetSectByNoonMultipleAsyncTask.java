/*
 * Fetches the clinic sections (date, weekday, noon, department and doctor) for one department and
 * day across noon values 1 to 3, and caches them in the local SQLite table behind
 * GetSectByNoonDAO. doInBackground only reads the request map; onPostExecute clears the table and
 * starts a chain of handler messages, 0 then 3 then 4, each doing its work on a new thread and
 * posting the next. Message 0 calls the web service and gathers parsed elements in a shared list,
 * message 3 turns them into rows, and message 4 counts the rows to report success (1) or failure
 * (2) to the completion listener.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList_Sect_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 檔案描述: 取得午別科別名稱(上下午全部)
 */
public class GetSectByNoonMultipleAsyncTask extends CustomBaseAsyncTask {
  /**
   * Filled by the message 0 thread and read by the message 3 thread; message 3 is only posted from
   * message 0's finally block, so the list is complete before it is read.
   */
  private List<API_SectList_Sect_Element> api_sectList_sect_elementList_sum = null;
  /**
   * Set in doInBackground and read through the static getters while each request body is built.
   */
  private String deptCode = null;
  /**
   * Formatted as yyyy/MM/dd; both request styles send this same string.
   */
  private String date_select = null;
  /**
   * Built with the one-argument Handler constructor, so messages run on the looper of the thread
   * that creates the task; network and database work is moved to fresh threads so that looper is
   * not blocked.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                // A new list on each run, so elements gathered by an earlier run of message 0 are
                // not added again.
                api_sectList_sect_elementList_sum = new LinkedList();
                // noon values 1 to 3
                for (int i = 1; i < 4; i++) {
                  // Each noon has its own try, so a failed request or parse for one noon is logged
                  // and the loop goes on to the next noon.
                  try {
                    HashMap<String, String> head = new HashMap<String, String>();
                    String url = null;
                    String body = null;
                    // The old service takes a form-encoded POST with area set to the hospital code
                    // and an empty build; otherwise a SOAP 1.2 envelope is posted.
                    if (GlobalFunctionUtil.getInstance().isOldCSWS()) {
                      url = String.format("%s/%s/%s%s", "http://www.clinic-one.example", "WEBSERVICE/APPNETREG.ASMX", "getSectByNoon", "?AspxAutoDetectCookieSupport=1");
                      head.put("Content-Type", "application/x-www-form-urlencoded");
                      body = String.format("dept=%s&startDate=%s&noon=%s&area=%s&build=%s",
                          getDeptCode(GetSectByNoonMultipleAsyncTask.this),
                          getDateSelect(GetSectByNoonMultipleAsyncTask.this),
                          i,
                          GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(), "");
                    } else {
                      // Host and service path come from the SOAP hospital map when it is set,
                      // otherwise from the fixed defaults.
                      url = String.format("%s/%s?op=%s",
                          (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.clinic-two.example",
                          (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
                          "getSectByNoon");
                      head.put("Content-Type", "application/soap+xml; charset=utf-8");
                      // body briefly holds the SOAP namespace, which the next statement places in
                      // the xmlns attribute of getSectByNoon before body is replaced by the full
                      // envelope.
                      body = (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.clinic-two.example/internet/webService/hisWebService/";
                      // For area, the CS hospital code is sent as "ZS" and any other code goes as
                      // is; build is left empty.
                      body = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getSectByNoon xmlns=\"%s\">\n      <dept>%s</dept>\n      <yyyymmdd>%s</yyyymmdd>\n      <noon>%s</noon>\n      <area>%s</area>\n      <build>%s</build>\n    </getSectByNoon>\n  </soap12:Body>\n</soap12:Envelope>", body,
                          getDeptCode(GetSectByNoonMultipleAsyncTask.this),
                          getDateSelect(GetSectByNoonMultipleAsyncTask.this),
                          i,
                          (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString())) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(), "");
                    }
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, body);
                    // The raw response passes through processHtmlTag and is stored with setResult,
                    // overwriting whatever the previous request left there.
                    setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, head, body, "UTF-8", "UTF-8").toString()));
                    if (getResult() != null && getResult().toString().length() > 0) {
                      IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                      API_SectList apiSectList = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString());
                      // If the parsed response has no sect wrapper this line throws and the noon's
                      // catch takes over, so for a CA hospital the KF request of that noon is
                      // skipped as well.
                      List<API_SectList_Sect_Element> api_sectList_sect_elementList = apiSectList.getApi_sectList_sect().getApi_sectList_sect_elements();
                      if (api_sectList_sect_elementList != null && api_sectList_sect_elementList.size() > 0) {
                        for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elementList) {
                          api_sectList_sect_elementList_sum.add(api_sectList_sect_element);
                        }
                      }
                    }
                    // CA hospitals are queried a second time for the KF building
                    if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CA.toString())) {
                      // Reuses the url and headers built above; only the body changes, with area
                      // as the raw code and build "KF". Over the three noons this makes six
                      // requests for a CA hospital instead of three.
                      body = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getSectByNoon xmlns=\"%s\">\n      <dept>%s</dept>\n      <yyyymmdd>%s</yyyymmdd>\n      <noon>%s</noon>\n      <area>%s</area>\n      <build>%s</build>\n    </getSectByNoon>\n  </soap12:Body>\n</soap12:Envelope>", (GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null) ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.clinic-two.example/internet/webService/hisWebService/",
                          getDeptCode(GetSectByNoonMultipleAsyncTask.this),
                          getDateSelect(GetSectByNoonMultipleAsyncTask.this),
                          i,
                          GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(), "KF");
                      IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, body);
                      setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, head, body, "UTF-8", "UTF-8").toString()));
                      if (getResult() != null && getResult().toString().length() > 0) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
                        API_SectList apiSectList = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString());
                        List<API_SectList_Sect_Element> api_sectList_sect_elementList = apiSectList.getApi_sectList_sect().getApi_sectList_sect_elements();
                        if (api_sectList_sect_elementList != null && api_sectList_sect_elementList.size() > 0) {
                          for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elementList) {
                            api_sectList_sect_elementList_sum.add(api_sectList_sect_element);
                          }
                        }
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                // Runs even when the whole loop fails, so the chain moves on to message 3 even if
                // every request fails.
                handler.sendEmptyMessage(3);
              }
            }
          }).start();
          break;
        case 1:
          // Nothing is reported when no listener has been set.
          if (getITaskCompleted() != null) {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getSectByNoon");
            getITaskCompleted().onTaskCompleted(Boolean.TRUE, getCallbackObject());
          }
          break;
        case 2:
          if (getITaskCompleted() != null) {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getSectByNoon");
            // The error text is normally the no-related-clinic string set in onPostExecute before
            // message 0 is posted.
            getITaskCompleted().onTaskCompleted(Boolean.FALSE, getErrorMassage());
          }
          break;
        case 3:
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {

                // With an empty list nothing is inserted, and message 4 then finds an empty table
                // and reports failure.
                if (api_sectList_sect_elementList_sum != null && api_sectList_sect_elementList_sum.size() > 0) {
                  for (API_SectList_Sect_Element api_sectList_sect_element : api_sectList_sect_elementList_sum) {
                    // Each element has its own try, so one bad element is skipped without stopping
                    // the rest.
                    try {
                    GetSectByNoonDAO getSectByNoonDAO = new GetSectByNoonDAO();
                    // Dates that already contain "/" are kept as is; others are read as yyyyMMdd
                    // and rewritten as yyyy/MM/dd, so stored dates use the slash form.
                    getSectByNoonDAO.setSect_LIM_DATE((api_sectList_sect_element.getDate().contains("/")) ? api_sectList_sect_element.getDate() : IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(api_sectList_sect_element.getDate(), "yyyyMMdd"), "yyyy/MM/dd"));
                    getSectByNoonDAO.setSect_LIM_WEEK(api_sectList_sect_element.getWeek());
                    getSectByNoonDAO.setSect_LIM_NOON(api_sectList_sect_element.getNoon());
                    getSectByNoonDAO.setSect_LIM_SECT(api_sectList_sect_element.getSectId());
                    getSectByNoonDAO.setSect_LIM_DEPT(api_sectList_sect_element.getDeptId());
                    // In old-service mode every "cs" substring is removed after trimming, so "
                    // cs123 " becomes "123"; otherwise only the trim is applied, and a null number
                    // stays null.
                    getSectByNoonDAO.setSect_LIM_DTNO((api_sectList_sect_element.getDoctorNo() != null) ? (GlobalFunctionUtil.getInstance().isOldCSWS()) ? api_sectList_sect_element.getDoctorNo().trim().replaceAll("cs", "") : api_sectList_sect_element.getDoctorNo().trim() : null);
                    getSectByNoonDAO.setSect_DOC_DTNM((api_sectList_sect_element.getDoctorName() != null) ? api_sectList_sect_element.getDoctorName().trim() : null);
                    // Rows are inserted one element at a time; no duplicate check is made here.
                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getSectByNoonDAO);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                // As in message 0, the finally keeps the chain moving to the row count even if
                // conversion fails.
                handler.sendEmptyMessage(4);
              }
            }
          }).start();
          break;
        case 4:
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                // Success is judged by the rows findAll returns, not by the size of the fetched
                // list.
                List getSectByNoonDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);
                if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0) {
                  handler.sendEmptyMessage(1);
                } else {
                  handler.sendEmptyMessage(2);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }).start();
          break;
      }
      // Returning false lets the Handler's own handleMessage run after this callback, per the
      // Android Handler contract.
      return false;
    }
  });

  /**
   * Constructor
   *
   * @param context Context
   * @param request Request
   */
  public GetSectByNoonMultipleAsyncTask(Context context, Object request) {
    setContext(context);
    setRequest(request);
  }

  @Override
  public Object doInBackground(Object... objects) {
    try {
      // A cancelled task returns null, as does any exception while reading the request.
      if (!this.isCancelled()) {
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectByNoon");
        /** HashMap<String, Object> */
        if (getRequest() != null) {
          // The request must be a HashMap with a non-null deptCode entry and a Date under
          // date_select; otherwise the cast or call throws, the catch logs it, and null is
          // returned. With a null request both fields stay null and TRUE is still returned.
          deptCode = ((HashMap<String, Object>) getRequest()).get("deptCode").toString();
          date_select = IBaseUtilManager.DATE_TIME_UTIL.getDate((Date) ((HashMap<String, Object>) getRequest()).get("date_select"), "yyyy/MM/dd");
        }
        return Boolean.TRUE;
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
      // FALSE does nothing further, so the listener is not called.
      if ((Boolean) result) {
        // Cleared before message 0 so that message 4's row count reflects only rows inserted after
        // this point.
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);
        // Set ahead of time because message 2 reports whatever error text is stored, and this is
        // the text meant for the case where no rows are found.
        setErrorMassage(getContext().getString(R.string.no_related_clinic_information));
        handler.sendEmptyMessage(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A null result fails the Boolean unboxing above and lands here, as does a failed clear, so
      // the listener gets a failure without any fetch.
      handler.sendEmptyMessage(2);
    }
  }

  /**
   * Static accessors expose the private fields; the request builders in message 0 read dept code
   * and date through them.
   */
  public static String getDeptCode(GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask) {
    return getSectByNoonMultipleAsyncTask.deptCode;
  }

  public static String getDateSelect(GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask) {
    return getSectByNoonMultipleAsyncTask.date_select;
  }

  /**
   * Exposes the handler so other code can post messages 0 to 4 into the chain directly.
   */
  public static Handler getHandler(GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask) {
    return getSectByNoonMultipleAsyncTask.handler;
  }

  public static List getSectElementList(GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask) {
    return getSectByNoonMultipleAsyncTask.api_sectList_sect_elementList_sum;
  }

  /**
   * Replaces the shared list; message 0 creates a new list when it starts, so a list set before
   * the fetch is discarded.
   */
  public static void setSectElementList(GetSectByNoonMultipleAsyncTask getSectByNoonMultipleAsyncTask, LinkedList linkedList) {
    getSectByNoonMultipleAsyncTask.api_sectList_sect_elementList_sum = linkedList;
  }
}
