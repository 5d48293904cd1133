/*
 * Fetches one page of a patient's treatment records from the hospital backend and caches them in
 * SQLite. doInBackground posts a bearer-authenticated JSON request for the past 365 days, paged by
 * the shared BaseGlobalData.ASYNCTASK_SKIP and a take of 10. onPostExecute parses the reply and
 * hands off to the handler. Message 0 stores the rows on a worker thread and then posts 1 (call
 * checkAsyncTaskSkip(10) and report success) or 2 (report failure with the error message). The
 * shared skip value decides whether cached rows are cleared, and it is overwritten from each
 * successful reply.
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
import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_TreatmentData;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_TreatmentData_Result_List;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TreatmentDataAsyncTask extends CustomBaseAsyncTask {
	/**
	 * The request must be a GetChartInfoByIdnoDAO, because every later step casts it; any other
	 * type throws inside the try blocks and ends in failure.
	 */
	public TreatmentDataAsyncTask(Context context, Object object) {
		setContext(context);
		setRequest(object);
	}

	@Override
	public Object doInBackground(Object[] params) {
		try {
			// A cancelled task skips the call and returns null.
			if (!this.isCancelled()) {

				// The hospital code from the stored hospital-data result forms the last path
				// segment of the endpoint.
				String urlString = "https://his-backend.example/HMBackendWeb/api/HISData/TreatmentData/"
								+ GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
				HashMap<String, String> headerData = new HashMap<>();
				headerData.put(
								"Authorization",
								String.format(
												"Bearer %s",
												IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL
																.getString("access_token",
																				"")));
				headerData.put("Content-Type",
								"application/json; charset=UTF-8");
				// The request is replaced by the result of checkReal_patient before its IDNO and
				// CHART are read, so the stored rows use the replaced object too.
				setRequest(GlobalFunctionUtil.getInstance().checkReal_patient(
								(GetChartInfoByIdnoDAO) getRequest(), TAG));
				JSONObject postData = new JSONObject();
				postData.put("Idno",
								((GetChartInfoByIdnoDAO) getRequest()).getIDNO());
				postData.put("Chrt",
								((GetChartInfoByIdnoDAO) getRequest()).getCHART());
				// The window runs from this moment minus 365 days to today's date, both formatted
				// as yyyy-MM-dd HH:mm:ss.
				postData.put(
								"StartTime",
								IBaseUtilManager.DATE_TIME_UTIL.getDate(
												IBaseUtilManager.DATE_TIME_UTIL
																.getDateBeforeOrAfter(new Date(), -365),
												"yyyy-MM-dd HH:mm:ss"));
				postData.put(
								"EndTime",
								IBaseUtilManager.DATE_TIME_UTIL
												.getTodayDate("yyyy-MM-dd HH:mm:ss"));
				// Take 10 matches the 10 passed to checkAsyncTaskSkip once this page succeeds.
				postData.put("Skip", BaseGlobalData.ASYNCTASK_SKIP);
				postData.put("Take", 10);
				// A connection error or a reply that is not a JSON object throws into the catch,
				// so the method returns null.
				JSONObject result = new JSONObject(
								IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL
												.getAPIConnection("POST", urlString,
																headerData, postData, "UTF-8",
																"UTF-8").toString());
				return result;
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
				// A skip of 0 marks the first page, so earlier cached rows are cleared and this
				// page replaces them; later pages only append.
				if (BaseGlobalData.ASYNCTASK_SKIP == 0) {
					IBaseUtilManager.SQ_LITE_MANAGER_UTIL
									.deleteAll(TreatmentDataDAO.class);
				}
				setResult(IBaseUtilManager.PARSER_UTIL.getResponse(
								API_TreatmentData.class, result.toString()));
				if (getResult() != null) {
					// Only the status_0 value counts as success; any other code is mapped to its
					// string resource and shown to the callback as the error.
					if (((API_TreatmentData) getResult()).getStatusCode() == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0
									.getValue()) {
						handler.sendEmptyMessage(0);
					} else {
						setErrorMassage(getContext().getString(
										EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(
														((API_TreatmentData) getResult())
																		.getStatusCode()).getDescription()));
						handler.sendEmptyMessage(2);
					}
				} else {
					handler.sendEmptyMessage(2);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * The handler is built when the task is constructed, so it uses the Looper of that thread, and
	 * messages posted from the worker thread run there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// 0: store the parsed records, 1: success, 2: failure
				case 0:
					// Inserts run on a new thread, and their outcome comes back through message 1
					// or 2.
					new Thread(new Runnable() {
						public void run() {
							try {
								// Total and skip are taken from the reply before any row is
								// inserted, so they change even when the list turns out to be
								// empty.
								BaseGlobalData.ASYNCTASK_TOTAL = ((API_TreatmentData) getResult())
												.getApi_treatmentData_result().getTotal();
								BaseGlobalData.ASYNCTASK_SKIP = ((API_TreatmentData) getResult())
												.getApi_treatmentData_result().getSkip();
								List<API_TreatmentData_Result_List> api_TreatmentData_Result_List = ((API_TreatmentData) getResult())
												.getApi_treatmentData_result()
												.getApi_treatmentData_result_listList();
								// An empty or null list means no more data, which the caller
								// receives as a failure carrying msg_no_more_new_data.
								if (api_TreatmentData_Result_List != null
												&& api_TreatmentData_Result_List.size() > 0) {
									for (API_TreatmentData_Result_List list : api_TreatmentData_Result_List) {
										TreatmentDataDAO treatmentDataDAO = new TreatmentDataDAO();
										treatmentDataDAO
														.setIDNO(((GetChartInfoByIdnoDAO) getRequest())
																		.getIDNO());
										treatmentDataDAO
														.setCHART(((GetChartInfoByIdnoDAO) getRequest())
																		.getCHART());
										treatmentDataDAO
														.setNAME(((GetChartInfoByIdnoDAO) getRequest())
																		.getNAME());
										treatmentDataDAO
														.setGENDER(((GetChartInfoByIdnoDAO) getRequest())
																		.getGENDER());
										treatmentDataDAO
														.setBIRTH(((GetChartInfoByIdnoDAO) getRequest())
																		.getBIRTH());
										treatmentDataDAO.setSamName(list.getSamName());
										treatmentDataDAO.setFloStdt(list.getFloStdt());
										treatmentDataDAO.setFloEndt(list.getFloEndt());
										treatmentDataDAO.setFlomany(list.getFlomany());
										treatmentDataDAO.setFloTimes(list.getFloTimes());
										treatmentDataDAO.setDepDept(list.getDepDept());
										treatmentDataDAO.setDepDnam(list.getDepDnam());
										// A null DocDtno stays null; otherwise it is trimmed, and
										// in old CSWS mode every "cs" is removed as well, so "
										// cs123 " becomes "123".
										treatmentDataDAO
														.setDocDtno((list.getDocDtno() != null) ? (GlobalFunctionUtil.getInstance()
																		.isOldCSWS()) ? list
																		.getDocDtno().trim()
																		.replaceAll("cs", "")
																		: list
																		.getDocDtno()
																		.trim()
														: null);
										treatmentDataDAO.setDepDtnm(list.getDepDtnm());
										treatmentDataDAO.setFloLsdt(list.getFloLsdt());
										treatmentDataDAO.setFloTedt(list.getFloTedt());
										treatmentDataDAO.setDown(list.isDown());
										IBaseUtilManager.SQ_LITE_MANAGER_UTIL
														.insert(treatmentDataDAO);
									}
									handler.sendEmptyMessage(1);
								} else {
									setErrorMassage(getContext().getString(
													R.string.msg_no_more_new_data));
									handler.sendEmptyMessage(2);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								handler.sendEmptyMessage(2);
							}
						}
					}).start();
					break;
				case 1:
					try {
						IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL
										.checkAsyncTaskSkip(10);
						// The completion listener is optional; without one, the result is only
						// stored.
						if (getITaskCompleted() != null) {
							getITaskCompleted().onTaskCompleted(true, getCallbackObject());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				case 2:
					if (getITaskCompleted() != null) {
						getITaskCompleted().onTaskCompleted(false, getErrorMassage());
					}
					break;
			}
			return false;
		}
	});
}
