/*
 * Fetches one doctor's sessions over a run of days from a hospital web service, keeps the sessions
 * that match that doctor in SQLite, and reports the outcome through the task's completion
 * callback. doInBackground only unpacks the request map into fields. onPostExecute clears the
 * GetSectByNoonDAO table and sends message 0. The handler then chains stages by message code: 0
 * fetches each day on a worker thread and collects the parsed elements, 3 inserts the matching
 * ones, and 4 counts the stored rows and sends 1 (success) or 2 (failure). Stages 0 and 3 post the
 * next code from a finally block; stage 4 posts nothing if its query throws.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectList_Sect_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GetSectByNoonForDoctorAsyncTask extends CustomBaseAsyncTask {

	/**
	 * Collects parsed elements across every requested day, and across both requests per day for
	 * CA. It is recreated at the start of each stage-0 run and read by stage 3 after stage 0 has
	 * finished.
	 */
	private List<API_SectList_Sect_Element> api_sectList_sect_elementList_sum = null;
	private HISDataDoctorsDataDAO hisDataDoctorsDataDAO = null;
	private API_GetDoctInfo_Element api_getDoctInfo_element = null;
	/**
	 * Number of days to query, starting at offset 0; doInBackground replaces this default with the
	 * request's value.
	 */
	private int searchDate = 30;
	private int noon_select = 1;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the task, so every stage
	 * switch runs there. Blocking network and database work is always moved onto a new Thread.
	 */
	private Handler handler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							// get sectByNoon
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										api_sectList_sect_elementList_sum = new LinkedList<>();
										// With searchDate 30 this queries offsets 0 to 29, which
										// is 30 POSTs, or 60 when the hospital code is CA.
										for(int i =0;i<searchDate;i++){
											// a failure on one day does not stop the remaining days
											try {
												HashMap<String, String> requestHeaders = new HashMap<>();
												String urlString = "";
												String body = "";
												// The old endpoint takes form-encoded fields, with
												// the hospital code sent unchanged as area.
												// Otherwise a SOAP 1.2 envelope is posted, with its
												// URL parts and namespace taken from
												// getSoapAPI_HOSPITAL when that map exists.
												if(GlobalFunctionUtil.getInstance().isOldCSWS()){
													urlString = String.format("%s/%s/%s%s",
															"http://www.branch-hospital.example",
															"WEBSERVICE/APPNETREG.ASMX",
															"getSectByNoon",
															"?AspxAutoDetectCookieSupport=1");
													requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
													body = String.format("dept=%s&startDate=%s&noon=%s&area=%s&build=%s",
															hisDataDoctorsDataDAO.getDept(),
															IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i), "yyyy/MM/dd"),
															noon_select,
															GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),"");
												}else{
													urlString = String.format("%s/%s?op=%s",
															GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.main-hospital.example",
															GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx",
															"getSectByNoon");
													requestHeaders.put("Content-Type","application/soap+xml; charset=utf-8");
													body = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getSectByNoon xmlns=\"%s\">\n      <dept>%s</dept>\n      <yyyymmdd>%s</yyyymmdd>\n      <noon>%s</noon>\n      <area>%s</area>\n      <build>%s</build>\n    </getSectByNoon>\n  </soap12:Body>\n</soap12:Envelope>",
															GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.main-hospital.example/internet/webService/hisWebService/",
															hisDataDoctorsDataDAO.getDept(),
															IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i),"yyyy/MM/dd"),
															noon_select,
															GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),"");
												}
												IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, body);
												setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
														IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlString, requestHeaders, body, "UTF-8", "UTF-8").toString())
												);
												// A null or empty response adds nothing for that
												// day. If parsing throws, the inner catch skips the
												// rest of that day, including the CA second request.
												if (getResult() != null && getResult().toString().length() > 0) {
													IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
													List<API_SectList_Sect_Element> elements = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();
													if (elements != null && elements.size() > 0) {
														for (API_SectList_Sect_Element element : elements) {
															api_sectList_sect_elementList_sum.add(element);
														}
													}
												}

												// CA needs a second query per day with build "KF".
												// It reuses the URL and headers built above but
												// always sends a SOAP body, even when the old
												// endpoint was selected. Its results join the same
												// list.
												if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CA.toString())){
													String bodyForC = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n  <soap12:Body>\n    <getSectByNoon xmlns=\"%s\">\n      <dept>%s</dept>\n      <yyyymmdd>%s</yyyymmdd>\n      <noon>%s</noon>\n      <area>%s</area>\n      <build>%s</build>\n    </getSectByNoon>\n  </soap12:Body>\n</soap12:Envelope>",
														GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.main-hospital.example/internet/webService/hisWebService/",
														hisDataDoctorsDataDAO.getDept(),
														IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(new Date(), i),"yyyy/MM/dd"),
														noon_select,
														GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(),"KF");

													IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, bodyForC);
													setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(
														IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", urlString, requestHeaders, bodyForC, "UTF-8", "UTF-8").toString())
													);
													if (getResult() != null && getResult().toString().length() > 0) {
														IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
														List<API_SectList_Sect_Element> elements = IBaseUtilManager.PARSER_UTIL.getResponse(API_SectList.class, getResult().toString()).getApi_sectList_sect().getApi_sectList_sect_elements();
														if (elements != null && elements.size() > 0) {
															for (API_SectList_Sect_Element element : elements) {
																api_sectList_sect_elementList_sum.add(element);
															}
														}
													}
												}
											}catch(Exception ex){
												ex.printStackTrace();
											}
										}
									}catch(Exception ex){
										ex.printStackTrace();
									}
									 finally {
										// Running from finally means insertion proceeds with
										// whatever was collected, even after a failure outside the
										// per-day catch.
										handler.sendEmptyMessage(3);
									}
								}
							}).start();
							break;
						case 1:
							if(getITaskCompleted() != null){
								IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG,"getSectByNoon");
								getITaskCompleted().onTaskCompleted(true, getCallbackObject());
							}
							break;
						case 2:
							if(getITaskCompleted() != null){
								IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG,"getSectByNoon");
								getITaskCompleted().onTaskCompleted(false, getErrorMassage());
							}
							break;
						case 3:
							// insert data
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										if(api_sectList_sect_elementList_sum != null && api_sectList_sect_elementList_sum.size() > 0){
											for(API_SectList_Sect_Element element:api_sectList_sect_elementList_sum){
												// Only elements whose raw doctorNo exactly equals
												// the doctor's code are stored. No trimming happens
												// before this comparison.
												if(element.getDoctorNo() != null && element.getDoctorNo().equals(hisDataDoctorsDataDAO.getCode())){
													GetSectByNoonDAO dao = new GetSectByNoonDAO();
													// A date already containing "/" is kept. Otherwise
													// it is read as yyyyMMdd through convertToADDate and
													// rewritten as yyyy/MM/dd, so stored dates share one
													// format.
													dao.setSect_LIM_DATE(element.getDate().contains("/")?element.getDate():IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(element.getDate(),"yyyyMMdd"),"yyyy/MM/dd"));
													dao.setSect_LIM_WEEK(element.getWeek());
													dao.setSect_LIM_NOON(element.getNoon());
													dao.setSect_LIM_SECT(element.getSectId());
													dao.setSect_LIM_DEPT(element.getDeptId());
													// Trims the number. On the old endpoint it also
													// strips every "cs" substring, so " cs123 " becomes
													// "123".
													dao.setSect_LIM_DTNO(element.getDoctorNo() != null ? GlobalFunctionUtil.getInstance().isOldCSWS() ? element.getDoctorNo().trim().replaceAll("cs","") : element.getDoctorNo().trim() : null);
													dao.setSect_DOC_DTNM(element.getDoctorName() != null ? element.getDoctorName().trim() : null);
													// The same doctor info and photo URL are copied into
													// every row. If api_getDoctInfo_element is null,
													// this throws and ends the loop, leaving only the
													// rows inserted so far.
													dao.setGetDoctInfo_doctInfo(api_getDoctInfo_element.getDoctInfo());
													dao.setGetDoctInfo_photoUrl(api_getDoctInfo_element.getPhotoUrl());
													IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
												}
											}
										}

									}catch(Exception ex){
										ex.printStackTrace();
									} finally {
										// Always moves on to the check, so the outcome depends on
										// the table, not on whether insertion succeeded.
										handler.sendEmptyMessage(4);
									}
								}
							}).start();
							break;
						case 4:
							// get data
							new Thread(new Runnable() {
								@Override
								public void run() {
									try{
										// The table was emptied in onPostExecute, so any row found
										// here came from this run's inserts.
										List<GetSectByNoonDAO> list = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(GetSectByNoonDAO.class);
										if(list != null && list.size() > 0){
											handler.sendEmptyMessage(1);
										}else{
											handler.sendEmptyMessage(2);
										}
									}catch(Exception ex){
										ex.printStackTrace();
									}
								}
							}).start();
							break;
					}
					// Returning false lets Handler.handleMessage run as well; the base Handler
					// does nothing there.
					return false;
				}
			});



	public GetSectByNoonForDoctorAsyncTask(Context context,  Object request){
		setContext(context);
		setRequest(request);
	}

	/**
	 * Returns true only when the task is not cancelled and the request unpacked without an
	 * exception. Otherwise it returns null.
	 */
	@Override
	public Object doInBackground(Object... objects) {

		try {
			if (!isCancelled()) {
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getSectByNoon");
				// Without a request, the defaults stay and the doctor DAO stays null, so each
				// day's request throws inside the per-day catch and the run ends in failure.
				if (getRequest() != null) {
					// These are unboxing casts: a missing key or a non-Integer value throws, the
					// catch swallows it, and the method returns null.
					searchDate = (int)((HashMap)getRequest()).get("searchDate");
					noon_select = (int)((HashMap)getRequest()).get("noon_select");
					hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO)((HashMap)getRequest()).get("hisDataDoctorsDataDAO");
					api_getDoctInfo_element =(API_GetDoctInfo_Element)((HashMap)getRequest()).get("api_getDoctInfo_element");
				}
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// A null result fails to unbox here. The catch then sends message 2 without preparing
			// the no-sessions message.
			if ((boolean)result) {
				// 準備要刪除的資料
				IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetSectByNoonDAO.class);
				// The message is prepared up front with the doctor's name and the day count, and
				// is what message 2 passes to the callback when nothing was stored.
				setErrorMassage(String.format(getContext().getString(R.string.no_sect_by_doctor_register_with_name_and_day),
						((HISDataDoctorsDataDAO)((HashMap)getRequest()).get("hisDataDoctorsDataDAO")).getName(),String.valueOf(searchDate)));
				handler.sendEmptyMessage(0);
			}
		}catch (Exception ex){
			ex.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}
}
