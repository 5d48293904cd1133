/*
 * Fetches a patient's registration list from a hospital web service, tags each registration with
 * revocability rules from a remote JSON file, and stores the rows in SQLite. doInBackground loads
 * the rules and the patient's chart record, then posts either a form-encoded request or a SOAP 1.2
 * envelope. onPostExecute clears the stored list and passes the response to the handler. The
 * handler acts as a small state machine: 0 parses and inserts on a worker thread, 1 reports
 * success, 2 reports failure or starts one retry (3) that resends with an empty chart number. The
 * rule list and chart record are fields written in doInBackground and read by the later worker
 * threads.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetPatientRegistList;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetPatientRegistList_RegList_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SectRegistCheckData_Result_SectRegistCheckData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

public class GetPatientRegistListAsyncTask extends CustomBaseAsyncTask{
	/**
	 * The request is expected to be a HashMap with a "callBack" entry, which messages 1 and 2 copy
	 * into the map handed to the completion listener.
	 */
	public GetPatientRegistListAsyncTask(Context context, Object request){
		setContext(context);
		setRequest(request);
	}

	/**
	 * Rules for the current hospital, taken from the first matching JSON result. It stays null
	 * when the file is missing or nothing matches, and then no registration gets a revocability
	 * flag.
	 */
	private List<API_SectRegistCheckData_Result_SectRegistCheckData> api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks;
	/**
	 * First chart row found in doInBackground. The retry in message 3 reuses it, so that path
	 * depends on doInBackground having set it.
	 */
	private GetChartInfoByIdnoDAO getChartInfoByIdnoDAO;
	/**
	 * When set, the first failure reported through message 2 becomes one retry through message 3.
	 * It is cleared before the retry, so a second failure reaches the listener.
	 */
	private boolean isFirstRegistCheck = false;
	
	/**
	 * Handler(Callback) with no Looper binds to the thread that constructs this task, so the task
	 * must be created on a looper thread, and the listener callbacks in messages 1 and 2 run
	 * there. The network and database work in messages 0 and 3 runs on new threads, which post
	 * their outcome back here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 0:
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							if(getResult() != null && getResult().toString().length() > 0){
								IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
								// Detects an empty list from the text after the opening tags. For
								// example,
								// "<root><getPatientRegistList></getPatientRegistList></root>"
								// splits into "" and "</getPatientRegistList></root>", so it
								// counts as no records. If the opening tags are absent, index 1
								// throws and the catch reports failure.
								if(!getResult().toString().split("<root><getPatientRegistList>")[1].equals("</getPatientRegistList></root>")){
									List<API_GetPatientRegistList_RegList_Element> api_getPatientRegistList_regList_elements = 
											IBaseUtilManager.PARSER_UTIL.getResponse(API_GetPatientRegistList.class, getResult().toString()).getApi_getPatientRegistList_regList().getApi_getPatientRegistList_regList_elements();
									if(api_getPatientRegistList_regList_elements != null && api_getPatientRegistList_regList_elements.size() > 0){
										for(API_GetPatientRegistList_RegList_Element api_getPatientRegistList_regList_element : api_getPatientRegistList_regList_elements){
											GetPatientRegistListDAO getPatientRegistListDAO = new GetPatientRegistListDAO();
											getPatientRegistListDAO.setREG_CHRT(api_getPatientRegistList_regList_element.getREG_CHRT());
											// IDNO and doctor name are trimmed so padded service
											// values are stored without surrounding spaces; a null
											// value stays null.
											getPatientRegistListDAO.setREG_IDNO(api_getPatientRegistList_regList_element.getREG_IDNO() != null ? api_getPatientRegistList_regList_element.getREG_IDNO().trim() : null);
											getPatientRegistListDAO.setREG_PNAM(api_getPatientRegistList_regList_element.getREG_PNAM());
											getPatientRegistListDAO.setREG_DATE(api_getPatientRegistList_regList_element.getREG_DATE());
											getPatientRegistListDAO.setREG_NOON(api_getPatientRegistList_regList_element.getREG_NOON());
											getPatientRegistListDAO.setREG_SECT(api_getPatientRegistList_regList_element.getREG_SECT());
											getPatientRegistListDAO.setREG_RSEQ(api_getPatientRegistList_regList_element.getREG_RSEQ());
											getPatientRegistListDAO.setREG_DEPT(api_getPatientRegistList_regList_element.getREG_DEPT());
											getPatientRegistListDAO.setDEPTNAME(api_getPatientRegistList_regList_element.getDEPTNAME());
											getPatientRegistListDAO.setDOCTNAME(api_getPatientRegistList_regList_element.getDOCTNAME() != null ? api_getPatientRegistList_regList_element.getDOCTNAME().trim() : null);
											getPatientRegistListDAO.setREGNO(api_getPatientRegistList_regList_element.getREGNO());
											if(api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks != null && api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks.size() > 0){
												for(API_SectRegistCheckData_Result_SectRegistCheckData api_sectRegistCheckData_result_sectRegistCheckData : api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks){
													// The rule's sect is upper-cased but REG_SECT is
													// compared as received, so a lower-case REG_SECT
													// matches no rule.
													if(api_sectRegistCheckData_result_sectRegistCheckData.getSect().toUpperCase().equals(getPatientRegistListDAO.getREG_SECT())){
														// A rule weekday of 0 matches any day, and so does a
														// missing registration date. Otherwise REG_DATE goes
														// through convertToADDate, is reformatted as
														// yyyy/MM/dd, and its weekday is compared with the
														// rule's.
														if(api_sectRegistCheckData_result_sectRegistCheckData.getWeekday() == 0 || getPatientRegistListDAO.getREG_DATE() == null
															|| IBaseUtilManager.DATE_TIME_UTIL.getWeekDay(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(getPatientRegistListDAO.getREG_DATE(), "yyyyMMdd"), "yyyy/MM/dd"), "yyyy/MM/dd") == api_sectRegistCheckData_result_sectRegistCheckData.getWeekday()){
															// The session uses the same wildcard scheme: a rule
															// noon of 0 or a null REG_NOON matches. Otherwise
															// REG_NOON must parse as an integer, and a
															// non-numeric value throws and fails the whole parse
															// through the outer catch.
															if(api_sectRegistCheckData_result_sectRegistCheckData.getNoon() == 0 || getPatientRegistListDAO.getREG_NOON() == null
																|| Integer.parseInt(getPatientRegistListDAO.getREG_NOON()) == api_sectRegistCheckData_result_sectRegistCheckData.getNoon()){
																// The first rule matching sect, weekday and noon
																// wins. The break leaves only the rule loop, so the
																// next registration is still processed.
																getPatientRegistListDAO.setLrrevocable(api_sectRegistCheckData_result_sectRegistCheckData.isIrrevocable());
																getPatientRegistListDAO.setLrrevocableMessage(api_sectRegistCheckData_result_sectRegistCheckData.getMessage());
																break;
															}
														}
													}
												}
											}
											// Each registration is inserted whether or not a rule
											// matched.
											IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(getPatientRegistListDAO);
										}
										// Success is signalled only after every row is inserted.
										// If an exception occurs part-way, rows already inserted
										// remain and failure is reported.
										handler.sendEmptyMessage(1);
									}
									else handler.sendEmptyMessage(2);
								}
								else handler.sendEmptyMessage(2);
							}
							else handler.sendEmptyMessage(2);
						}
						catch(Exception e){
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				}).start();
				break;
			// Success callback: the map holds getCallbackObject() under "object" and the request's
			// "callBack" value. If the request is not a HashMap or lacks "callBack", the exception
			// is printed and no callback is made.
			case 1:
				try{
					if(getITaskCompleted() != null){
						HashMap<String, Object> result = new HashMap<String, Object>();
						result.put("object", getCallbackObject());
						result.put("callBack", ((HashMap<String, Object>)getRequest()).get("callBack").toString());
						IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(2, TAG, "getPatientRegistList");
						getITaskCompleted().onTaskCompleted(true, result);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			// On failure, the message set in onPostExecute is passed under "errorMassage" together
			// with the request's "callBack" value.
			case 2:
				try{
					// With the flag set, the failure is absorbed once and the request is resent
					// through message 3 instead of notifying the listener.
					if(isFirstRegistCheck){
						isFirstRegistCheck = false;
						handler.sendEmptyMessage(3);
					}
					else if(getITaskCompleted() != null){
						HashMap<String, Object> result = new HashMap<String, Object>();
						result.put("errorMassage", getErrorMassage());
						result.put("callBack", ((HashMap<String, Object>)getRequest()).get("callBack").toString());
						IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(3, TAG, "getPatientRegistList");
						getITaskCompleted().onTaskCompleted(false, result);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Retry on a new thread that reuses the chart record from doInBackground. If that
			// record is null, the resulting exception reports failure.
			case 3:
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, String.format("%s，二次呼叫是為了確認初診掛號清單", "getPatientRegistList"));
							String loadPageURL = null, loadPageParam = null;
							HashMap<String, String> httpRequestProperty = new HashMap<String, String>();
							if(GlobalFunctionUtil.getInstance().isOldCSWS()){
								loadPageURL = String.format("%s/%s/%s%s", "https://www.legacy-hospital.example", "WEBSERVICE/APPNETREG.ASMX", "getPatientRegistList", "?AspxAutoDetectCookieSupport=1");
								httpRequestProperty.put("Content-Type", "application/x-www-form-urlencoded");
								loadPageParam = String.format("idno=%s&chartNo=%s&startDate=%s&area=%s", getChartInfoByIdnoDAO.getIDNO(), getChartInfoByIdnoDAO.getCHART(), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
							}
							else{
								// Without hospital SOAP settings, the fallback domain and service
								// path are used, giving domain/path?op=getPatientRegistList.
								loadPageURL = String.format("%s/%s?op=%s", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx", "getPatientRegistList");
								httpRequestProperty.put("Content-Type", "application/soap+xml; charset=utf-8");
								// Unlike doInBackground, chartNo is always sent empty here, so the
								// service is queried by ID number alone. The area field maps the
								// CS hospital code to "ZS" and sends any other code unchanged.
								loadPageParam = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
																			  "  <soap12:Body>\n" +
																			  "    <getPatientRegistList xmlns=\"%s\">\n" +
																			  "      <idno>%s</idno>\n" +
																			  "      <chartNo>%s</chartNo>\n" +
																			  "      <yyyymmdd>%s</yyyymmdd>\n" +
																			  "      <area>%s</area>\n" +
																			  "    </getPatientRegistList>\n" +
																			  "  </soap12:Body>\n" +
																			  "</soap12:Envelope>", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/", getChartInfoByIdnoDAO.getIDNO(), "", IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
							}
							IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, loadPageParam);
							// The retry result goes through processHtmlTag and is stored with
							// setResult here, because it bypasses onPostExecute and message 0
							// reads it via getResult.
							setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", loadPageURL, httpRequestProperty, loadPageParam, "UTF-8", "UTF-8").toString()));
							// The same emptiness test as message 0 runs before parsing, so an
							// empty retry result goes straight to failure. The flag is already
							// cleared by then, so that failure reaches the listener.
							if(getResult() != null && getResult().toString().length() > 0 && !getResult().toString().split("<root><getPatientRegistList>")[1].equals("</getPatientRegistList></root>")){
								IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, getResult().toString());
								handler.sendEmptyMessage(0);
							}
							else handler.sendEmptyMessage(2);
						}
						catch(Exception e){
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				}).start();
				break;
			}
			// Returning false lets Handler's own handleMessage also run after this callback.
			return false;
		}
	});
	
	/**
	 * Runs on the AsyncTask worker thread and returns the raw response text. On cancellation or
	 * any exception it returns null, which onPostExecute treats as failure.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public Object doInBackground(Object... arg0) {
		try{
			if(!isCancelled()){
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(1, TAG, "getPatientRegistList");
				// The rules file is fetched on every run. If the download returns null, rule
				// loading is skipped and registrations are stored without revocability data.
				String webFileData = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData("https://www.appdata.example/Content/HosptialMemberAppData/SectRegistCheckData2.txt", "UTF-8");
				if(webFileData != null){
					List<API_SectRegistCheckData_Result> api_signRegistAndunRegistCheck_results = new Gson().fromJson(webFileData, API_SectRegistCheckData.class).getApi_signRegistAndunRegistCheck_results();
					if(api_signRegistAndunRegistCheck_results != null && api_signRegistAndunRegistCheck_results.size() > 0){
						for(API_SectRegistCheckData_Result api_sectRegistCheckData_result : api_signRegistAndunRegistCheck_results){
							// Picks the first result whose hospital title code equals the current
							// hospital code and that holds at least one rule; null entries are
							// skipped.
							if(api_sectRegistCheckData_result != null && api_sectRegistCheckData_result.getHospital_title_code() != null && api_sectRegistCheckData_result.getHospital_title_code().equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()) && api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData() != null && api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData().size() > 0){
								api_signRegistAndunRegistCheck_resultSignRegistAndunRegistChecks = api_sectRegistCheckData_result.getApi_sectRegistCheckData_result_sectRegistCheckData();
								break;
							}
						}
					}
				}
				ETableColumns.GetChartInfoByIdnoDAO.id.toString();
				String select = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
				String orderBy = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";
				// Takes the first chart row sorted by BIRTH descending. If the query returns no
				// rows, get(0) throws, the catch prints it, and null is returned.
				getChartInfoByIdnoDAO = (GetChartInfoByIdnoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, select, orderBy).get(0);
				String loadPageURL = null, loadPageParam = null;
				HashMap<String, String> httpRequestProperty = new HashMap<String, String>();
				// The old service takes form-encoded fields, with today's date in yyyy/MM/dd as
				// startDate and the hospital code as area.
				if(GlobalFunctionUtil.getInstance().isOldCSWS()){
					loadPageURL = String.format("%s/%s/%s%s", "https://www.legacy-hospital.example", "WEBSERVICE/APPNETREG.ASMX", "getPatientRegistList", "?AspxAutoDetectCookieSupport=1");
					httpRequestProperty.put("Content-Type", "application/x-www-form-urlencoded");
					loadPageParam = String.format("idno=%s&chartNo=%s&startDate=%s&area=%s", getChartInfoByIdnoDAO.getIDNO(), getChartInfoByIdnoDAO.getCHART(), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
				}
				else{
					loadPageURL = String.format("%s/%s?op=%s", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_DOMAIN") : "https://www.hospital.example", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_WEBSERVICE") : "internet/webservice/hisWebService/registerService.asmx", "getPatientRegistList");
					httpRequestProperty.put("Content-Type", "application/soap+xml; charset=utf-8");
					// SOAP 1.2 body. chartNo is the stored chart number, or empty when it is null
					// or blank. area is "ZS" when the hospital code equals EHospitalInfo.CS,
					// otherwise the code itself.
					loadPageParam = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
																  "  <soap12:Body>\n" +
																  "    <getPatientRegistList xmlns=\"%s\">\n" +
																  "      <idno>%s</idno>\n" +
																  "      <chartNo>%s</chartNo>\n" +
																  "      <yyyymmdd>%s</yyyymmdd>\n" +
																  "      <area>%s</area>\n" +
																  "    </getPatientRegistList>\n" +
																  "  </soap12:Body>\n" +
																  "</soap12:Envelope>", GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL() != null ? GlobalFunctionUtil.getInstance().getSoapAPI_HOSPITAL().get("API_HOSPITAL_SOAP") : "http://www.hospital.example/internet/webService/hisWebService/", getChartInfoByIdnoDAO.getIDNO(), getChartInfoByIdnoDAO.getCHART() != null && getChartInfoByIdnoDAO.getCHART().length() > 0 ? getChartInfoByIdnoDAO.getCHART() : "", IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CS.toString()) ? "ZS" : GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
				}
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.writeLog(4, TAG, loadPageParam);
				// The response is turned into text here; HTML tag processing happens later in
				// onPostExecute.
				return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", loadPageURL, httpRequestProperty, loadPageParam, "UTF-8", "UTF-8").toString();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		try{
			// The error message is set before the result is checked, so any later failure
			// callback, including ones from the worker threads, carries it.
			setErrorMassage(getContext().getString(R.string.no_relevant_registration_records));
			if(result != null && result.toString().length() > 0){
				// Stored registrations are deleted only when a non-empty response arrives, so a
				// failed request leaves the previous list in place; message 0 then inserts the new
				// rows.
				IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(GetPatientRegistListDAO.class);
				setResult(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.processHtmlTag(result.toString()));
				// Parsing is passed to the handler, which moves it onto a new thread so it does
				// not run on the calling thread.
				handler.sendEmptyMessage(0);
			}
			else handler.sendEmptyMessage(2);
		}
		catch(Exception e){
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}
}
