/*
 * Shows one clinic session's progress page and refreshes it every three minutes: department,
 * doctor, room, current number, patient counts and a grid of registration numbers. Data moves
 * through a Handler chain of steps 0 to 5. Those steps build the session record from the
 * arguments, request area progress over the event bus, swap in the newest matching SQLite row,
 * fetch the number list with GetSectInfoDetailAsyncTask, fetch doctor info over the event bus,
 * mark the current number and then render. Background steps run on plain threads and send the next
 * step back to the handler, while event-bus subscribers and the task callback resume the chain.
 * The session record, number list and doctor info are fields shared by these steps, and the
 * progress dialog shown at the start is dismissed on failure or after rendering.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.PatientIndexRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectInfoDetailAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_Detail_Num_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.dialogFragment.DoctorDetailDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SectProgressDetailFragment extends CustomBaseFragment {
	//Object
	private CountDownTimer countDownTimer = null;
	/**
	 * Parameters from the caller, read for "callBack" on back press and for
	 * "getSectProgressByAreaDAO" or "GetPatientRegistListDAO" in step 0; null when the page was
	 * opened without parameters.
	 */
	private Map objectMap = null;
	/**
	 * Session record shared by every step: step 0 builds it, step 2 may replace it with a stored
	 * row, and rendering, refresh requests and the doctor dialog read it.
	 */
	private GetSectProgressByAreaDAO getSectProgressByAreaDAO = null;
	/**
	 * Doctor info from the last successful lookup; the photo is set only while this is non-null.
	 */
	private API_GetDoctInfo_Element api_getDoctInfo_element = null;
	/**
	 * Starts empty so the adapter has a list before any data; a successful detail task replaces
	 * the whole reference, so rendering must hand the new list to the adapter again.
	 */
	private List<API_Detail_Num_Element> api_Detail_num_elementList = new LinkedList<API_Detail_Num_Element>();
	/**
	 * Limits the notice dialogs to the first successful render of this instance; timer refreshes
	 * render again without them.
	 */
	private boolean isAlertDialogShowed = false;
	//Ui
	private RecyclerView patientIndexView;
	private PatientIndexRecyclerViewAdapter patientIndexAdapter;
	private ExpandableLayout expandableLayout;
	/**
	 * Tracks the panel: true from the start of expanding, false from the start of collapsing, and
	 * used to restore the arrow rotation.
	 */
	private boolean expandState;
	private RelativeLayout buttonLayout;
	private LinearLayout layout_timerRefresh;
	private TextView deptName, dateTime, scetNote, doctorName, sectLocation, roomNum, currentNumber, totalPatient, endPatient, nonPatient;
	private TextView updateTime;
	private TextView autoUpdateTimer;
	private TextView site_alarm;
	private TextView noteCBOO;
	private ImageView doctorImage;
	private ImageView imgRefresh;
	//AsyncTask
	private GetSectInfoDetailAsyncTask getSectInfoDetailAsyncTask;
	
	/**
	 * Used when the system recreates the fragment; objectMap is then taken back from the
	 * arguments in initData.
	 */
	public SectProgressDetailFragment(){

	}
	
	@SuppressLint("ValidFragment")
	public SectProgressDetailFragment(Object params) {
		// A params object that is not a HashMap throws here, and null params give a page with no
		// map.
		objectMap = (HashMap) params;
		// Also kept in the arguments, which the system hands back to the page it rebuilds.
		Bundle arguments = new Bundle();
		arguments.putSerializable("objectMap", (HashMap) params);
		setArguments(arguments);
	}
	
	public static SectProgressDetailFragment newInstance(Object params) {
		SectProgressDetailFragment fragment = null;
		try {
			fragment = new SectProgressDetailFragment(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null only when the constructor threw, as for params that are not a HashMap.
		return fragment;
	}

	/**
	 * Back press returns to the page named by "callBack", or to a fresh list page when there is no
	 * map.
	 */
	@Subscriber(tag = "backPressedFragment")
	private void backPressedFragment(GeneralEvent event) {
		try {
			if (objectMap != null) {
				// A map without a "callBack" entry throws on toString; the catch swallows it and
				// no navigation is posted.
				switch (objectMap.get("callBack").toString()) {
					case "SectProgressFragment": {
						// Passing objectMap back lets the list page rebuild with the same
						// parameters.
						EventBus.getDefault().post(new GeneralEvent(SectProgressFragment.newInstance(objectMap)),"goToMainMenuFragment");
						break;
					}
					case "RegisterRecordDetailFragment": {
						EventBus.getDefault().post(new GeneralEvent(new RegisterRecordDetailFragment()),"goToMainMenuFragment");
						break;
                    }
					// The widget variant goes to the same page as the plain record detail.
					case "RegisterRecordDetailFragment_Widget": {
						EventBus.getDefault().post(new GeneralEvent(new RegisterRecordDetailFragment()),"goToMainMenuFragment");
						break;
                    }
					case "HomePageFragment": {
						EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()),"goToMainMenuFragment");
						break;
					}
					default: {
						EventBus.getDefault().post(new GeneralEvent(SectProgressFragment.newInstance(objectMap)),"goToMainMenuFragment");
						break;
					}
				}
			} else {
				EventBus.getDefault().post(new GeneralEvent(new SectProgressFragment()),"goToMainMenuFragment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Subscriber(tag = "afterGetsectProgressByAreaAsyncTask")
	private void afterGetsectProgressByAreaAsyncTask(GeneralEvent event) {
		try {
			// The event map carries "o" as the success flag and "o2" as a result map; on success
			// the chain moves to step 2, which reads the stored rows.
			if ((boolean) (((HashMap) event.getObject()).get("o"))) {
				handler.sendEmptyMessage(2);
			} else {
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
				// Shows the server's "errorMassage" when present, else the generic network failure
				// text; the chain stops here.
				IBaseUtilManager.TOAST_UTIL.initToast((((HashMap) event.getObject()).get("o2") != null && (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("errorMassage")) != null) ? (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("errorMassage")).toString() : getString(R.string.msg_net_faild));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Subscriber(tag = "afterGetDoctInfoAsyncTask")
	private void afterGetDoctInfoAsyncTask(GeneralEvent event) {
		try {
			// Success needs both the flag and a non-null "object" in the result map.
			if ((boolean) (((HashMap) event.getObject()).get("o")) && (((HashMap) event.getObject()).get("o2") != null && (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("object")) != null)) {
				api_getDoctInfo_element = (API_GetDoctInfo_Element) (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("object"));
			} else {
				IBaseUtilManager.TOAST_UTIL.initToast((((HashMap) event.getObject()).get("o2") != null && (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("errorMassage")) != null) ? (((HashMap) (((HashMap) event.getObject()).get("o2"))).get("errorMassage")).toString() : getString(R.string.msg_net_faild));
			}
			// On failure the field keeps any doctor info an earlier round stored, so an old photo
			// can still be shown.
			handler.sendEmptyMessage(4);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscriber(tag = "sentLoginEvent")
	public void sentLoginEvent(LoginEvent event) {
	}

	/**
	 * A hospital data update sends the user to a fresh list page and drops this page's parameters.
	 */
	@Subscriber(tag = "afterGetHospDataListener")
	private void afterGetHospDataListener(GeneralEvent event) {
		EventBus.getDefault().post(new GeneralEvent(new SectProgressFragment()),"goToMainMenuFragment");
	}
	
	/**
	 * Called after each render; the old timer is cancelled first so a single countdown drives
	 * refreshes.
	 */
	private void initTimer() {
		try {
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.cancelCountDownTimer(countDownTimer);
			// 3 * 60 * 1000 = 180000 ms in total, ticking every 1000 ms.
			countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					try {
						// Whole seconds left, e.g. 179500 ms shows 179.
						autoUpdateTimer.setText(String.format(Locale.getDefault(), getContext().getString(R.string.res_refresh_after_seconds_custom), millisUntilFinished / 1000));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					try {
							IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
							// Re-enters the chain at step 1 and keeps the session record already
							// built.
							handler.sendEmptyMessage(1);
							// Restarts this countdown as a fallback; if the refresh reaches
							// rendering, initTimer cancels it and starts a new one.
							getCountDownTimer(SectProgressDetailFragment.this).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the header and counts from the session record; isShowPatient false shows zeros in
	 * place of the counts.
	 */
	private void setContentView(boolean isShowPatient) {
		try {
			deptName.setText(getSectProgressByAreaDAO.getDEPTM());
			// Uses today's date when the record has none; the noon code goes through
			// getNoonString.
			dateTime.setText(String.format("%s %s", (getSectProgressByAreaDAO.getDATE() != null ? getSectProgressByAreaDAO.getDATE() : IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd")), IBaseUtilManager.DATE_TIME_UTIL.getNoonString(getSectProgressByAreaDAO.getNOON())));
			scetNote.setText("");
			// Red is the default note color; only the not-open case switches to green.
			scetNote.setTextColor(getResources().getColor(R.color.FF0000));
			// FREE "2" is checked first, so its note wins over the other two.
			if (getSectProgressByAreaDAO.getFREE() != null && getSectProgressByAreaDAO.getFREE().equals("2")) {
				scetNote.setText(String.format("(%s)", getString(R.string.consultation_inter_office)));
			} else if (getSectProgressByAreaDAO.getSTRVALUES() != null && getSectProgressByAreaDAO.getTOTALREG() != null && getSectProgressByAreaDAO.getLOOKED() != null && (getSectProgressByAreaDAO.getSTRVALUES().equals("999") || (Integer.parseInt(getSectProgressByAreaDAO.getLOOKED()) >= Integer.parseInt(getSectProgressByAreaDAO.getTOTALREG())))) {
				scetNote.setText(String.format("(%s)", getString(R.string.consultation_has_ended)));
			} else if ((getSectProgressByAreaDAO.getSTRVALUES() == null || (getSectProgressByAreaDAO.getSTRVALUES() != null && (getSectProgressByAreaDAO.getSTRVALUES().equals("0") || getSectProgressByAreaDAO.getSTRVALUES().length() < 1))) && getSectProgressByAreaDAO.getLOOKED() != null && getSectProgressByAreaDAO.getLOOKED().equals("0")) {
				scetNote.setTextColor(getResources().getColor(R.color.G0D900));
				scetNote.setText(String.format("(%s)", getString(R.string.clinic_not_yet_open)));
			}
			// Any note set above is at least two characters long because of the brackets, so only
			// an empty note hides the view.
			if (scetNote.getText().length() > 1) {
				scetNote.setVisibility(View.VISIBLE);
			}
			else {
				scetNote.setVisibility(View.GONE);
			}
			doctorName.setText(getSectProgressByAreaDAO.getDTNM());
			sectLocation.setText(getSectProgressByAreaDAO.getLOCATE());
			roomNum.setText(getSectProgressByAreaDAO.getSECT());
			if (isShowPatient) {
				currentNumber.setText(getSectProgressByAreaDAO.getSTRVALUES());
				totalPatient.setText(getSectProgressByAreaDAO.getTOTALREG());
				endPatient.setText(getSectProgressByAreaDAO.getLOOKED());
				// Uses NLOOKED if present; else TOTALREG minus LOOKED, e.g. 30 - 12 = 18; null
				// when either count is missing.
				nonPatient.setText(getSectProgressByAreaDAO.getNLOOKED() != null ? getSectProgressByAreaDAO.getNLOOKED() : ((getSectProgressByAreaDAO.getTOTALREG() != null) && (getSectProgressByAreaDAO.getLOOKED() != null) ? String.valueOf(Integer.parseInt(getSectProgressByAreaDAO.getTOTALREG()) - Integer.parseInt(getSectProgressByAreaDAO.getLOOKED())) : null));
			} else {
				currentNumber.setText("0");
				totalPatient.setText("0");
				endPatient.setText("0");
				nonPatient.setText("0");
			}
			// Stamps the time of this render, not a time taken from the server data.
			updateTime.setText(String.format(getContext().getString(R.string.update_time_custom), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd HH:mm:ss")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadPageView() {
		try {
			// Nothing renders without a non-empty DTNO, which a record built from a registration
			// only gets when step 2 found a stored row; the finally block still dismisses the
			// dialog.
			if (getSectProgressByAreaDAO != null && getSectProgressByAreaDAO.getDTNO().length() > 0) {
				if (!isAlertDialogShowed) {
					// TMH sessions of department OO get an extra notice.
					if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.TMH.toString()) && getSectProgressByAreaDAO.getDEPT().toUpperCase().equals("OO")) {
						IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(), null, getString(R.string.note_sect_progress_TMH_OO), getString(R.string.msg_confirm));
					}

                    // The dialog with a checkbox depends on the "alertdialog_sectprogress"
                    // preference: it shows only when that stored value is blank and the date check
                    // on it passes, and the key is passed on to the dialog.
                    if (IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_sectprogress", "").length() < 1 && IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.DateCompareForTipsOnStatus(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_sectprogress", ""), "yyyy-MM-dd HH:mm:ss")) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCheckBox(getContext(), null, getString(R.string.note_sect_progress), getString(R.string.msg_confirm), "alertdialog_sectprogress");
                    }

					// Set even when neither dialog showed, so later renders skip both checks.
					isAlertDialogShowed = true;
				}
				// CB or TMH with department OO shows zero counts and the note view instead of the
				// number grid; the two isViewShow calls take the same views in swapped order.
				if ((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.CB.toString()) || GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.TMH.toString())) && getSectProgressByAreaDAO.getDEPT().toUpperCase().equals("OO")) {
					setContentView(false);
					IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(noteCBOO, patientIndexView);
				} else {
					setContentView(true);
					IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(patientIndexView, noteCBOO);
					// Needed because the list field may now point at the list from the detail
					// task, not at the one the adapter was built with.
					patientIndexAdapter.setObjectList(api_Detail_num_elementList);
					patientIndexAdapter.notifyDataSetChanged();
				}
				// The site alarm is hidden only for KS.
				if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.KS.toString()))
					site_alarm.setVisibility(View.GONE);
				else
					site_alarm.setVisibility(View.VISIBLE);
				if (api_getDoctInfo_element != null)
					GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), doctorImage, api_getDoctInfo_element.getPhotoUrl());
				// Each render restarts the full three-minute countdown.
				initTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// The arguments hold either a ready GetSectProgressByAreaDAO or a registration
				// record. The record is turned into a partial DAO with no DTNO, which later makes
				// step 2 look rows up by doctor name. With no arguments, as from newInstance(null),
				// the chain jumps straight to rendering.
				case 0: {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								if (objectMap != null) {
									// A ready record takes priority over a registration record.
									if (objectMap.get("getSectProgressByAreaDAO") != null) {
										getSectProgressByAreaDAO = (GetSectProgressByAreaDAO) (objectMap.get("getSectProgressByAreaDAO"));
									}
									else if (objectMap.get("GetPatientRegistListDAO") != null) {
                                        GetPatientRegistListDAO getPatientRegistListDAO = (GetPatientRegistListDAO) (objectMap.get("GetPatientRegistListDAO"));
										getSectProgressByAreaDAO = new GetSectProgressByAreaDAO();
										getSectProgressByAreaDAO.setDEPT(getPatientRegistListDAO.getREG_DEPT());
					                	getSectProgressByAreaDAO.setSECT(getPatientRegistListDAO.getREG_SECT());
					                	getSectProgressByAreaDAO.setNOON(getPatientRegistListDAO.getREG_NOON());
					                	// REG_DATE is read as yyyyMMdd, passed through
					                	// convertToADDate and stored as yyyy/MM/dd, the form shown
					                	// and sent in the request.
					                	getSectProgressByAreaDAO.setDATE(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(getPatientRegistListDAO.getREG_DATE(), "yyyyMMdd"), "yyyy/MM/dd"));
					                	getSectProgressByAreaDAO.setDTNM(getPatientRegistListDAO.getDOCTNAME());
									}
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(5);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					break;
				}
				case 1: {
					runSectProgressByAreaAsyncTask(SectProgressDetailFragment.this);
					break;
				}
				case 2: {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
							    // Rows match on DTNO when there is one, else on DTNM; sorting by
							    // DATE DESC makes the first row the newest, and no match keeps the
							    // current record.
							    if (getSectProgressByAreaDAO.getDTNO() != null && getSectProgressByAreaDAO.getDTNO().length() > 0) {
                                    List<GetSectProgressByAreaDAO> getSectProgressByAreaDAOList = (List<GetSectProgressByAreaDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectProgressByAreaDAO.class, ETableColumns.GetSectProgressByAreaDAO.DTNO.toString() + " = ?", new String[]{getSectProgressByAreaDAO.getDTNO()}, ETableColumns.GetSectProgressByAreaDAO.id.toString(), ETableColumns.GetSectProgressByAreaDAO.DATE.toString() + " DESC");
                                    if (getSectProgressByAreaDAOList != null && getSectProgressByAreaDAOList.size() > 0) {
                                        getSectProgressByAreaDAO = getSectProgressByAreaDAOList.get(0);
                                    }
                                }
								else {
                                    List<GetSectProgressByAreaDAO> getSectProgressByAreaDAOList = (List<GetSectProgressByAreaDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetSectProgressByAreaDAO.class, ETableColumns.GetSectProgressByAreaDAO.DTNM.toString() + " = ?", new String[]{getSectProgressByAreaDAO.getDTNM()}, ETableColumns.GetSectProgressByAreaDAO.id.toString(), ETableColumns.GetSectProgressByAreaDAO.DATE.toString() + " DESC");
                                    if (getSectProgressByAreaDAOList != null && getSectProgressByAreaDAOList.size() > 0) {
                                        getSectProgressByAreaDAO = getSectProgressByAreaDAOList.get(0);
                                    }
                                }
								// Step 3 follows even when no row matched.
								handler.sendEmptyMessage(3);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					break;
				}
				case 3: {
					// Skips the detail fetch if no record exists, which ends the chain with the
					// dialog still up.
					if (getSectProgressByAreaDAO != null) {
						runGetSectInfoDetailAsyncTask(SectProgressDetailFragment.this);
					}
					break;
				}
				// Reached from afterGetDoctInfoAsyncTask whether or not the doctor lookup
				// succeeded. Step 5 follows an empty number list too, so the page still loads.
				case 4: {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Flags every element whose Reg_No equals the current number, with
								// no break, so duplicate numbers are all marked; this runs off the
								// handler thread on the shared list.
								if (getApiDetailNumElementList(SectProgressDetailFragment.this) != null && getApiDetailNumElementList(SectProgressDetailFragment.this).size() > 0){
									for (API_Detail_Num_Element element : getApiDetailNumElementList(SectProgressDetailFragment.this)) {
										if (getSectProgressByAreaDAO.getSTRVALUES() != null && element.getReg_No() != null && getSectProgressByAreaDAO.getSTRVALUES().equals(element.getReg_No())){
											element.setCurrentNum(true);
										}
									}
								}
								handler.sendEmptyMessage(5);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					break;
				}
				case 5: {
					runLoadPageView(SectProgressDetailFragment.this);
					break;
				}
			}
			// False lets the Handler's own handleMessage run after the callback.
			return false;
		}
	});

	/**
	 * Receives the detail task's result: o is the success flag, and o2 is the number list on
	 * success or a message on failure.
	 */
	private ITaskCompleted taskCompleted_getSectInfoDetailAsyncITask = new ITaskCompleted() {

		@Override
		public void onTaskCompleted(Object o, Object o2) {
			try {
				if (((boolean) o)) {
					setApiDetailNumElementList(SectProgressDetailFragment.this, (List<API_Detail_Num_Element>) o2);
					// Doctor info is requested only after the number list arrives, so step 4
					// always sees the new list.
					runGetDoctInfoAsyncTask(SectProgressDetailFragment.this);
				}
				else {
					IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
					// The failure message is o2's text, or the generic network failure text when
					// o2 is null.
					IBaseUtilManager.TOAST_UTIL.initToast(o2 != null ? o2.toString() : getString(R.string.msg_net_faild));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Requests area progress for the record's department, room, noon and date; the answer comes
	 * back in afterGetsectProgressByAreaAsyncTask.
	 */
	private void getsectProgressByAreaAsyncTask() {
		try {
			if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
				// This local map hides the objectMap field; the field is not touched here.
				Map<String, Object> objectMap = new HashMap<String, Object>();
				objectMap.put("deptCode", getSectProgressByAreaDAO.getDEPT());
				objectMap.put("sect", getSectProgressByAreaDAO.getSECT());
				objectMap.put("selectNoon", getSectProgressByAreaDAO.getNOON());
				objectMap.put("date", getSectProgressByAreaDAO.getDATE());
				objectMap.put("callBack", TAG);
				EventBus.getDefault().post(new GeneralEvent(objectMap),"getsectProgressByAreaAsyncTask");
			} else {
				// Offline ends the chain here, so the dialog must be dismissed now.
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
				IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static entry point the handler uses to start step 1.
	 */
	public static void runSectProgressByAreaAsyncTask(SectProgressDetailFragment sectProgressDetailFragment) {
		sectProgressDetailFragment.getsectProgressByAreaAsyncTask();
	}
	
	private void getSectInfoDetailAsyncTask() {
		try {
			if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
				// A new task on each refresh; the reference is kept so onDestroyView can deal with
				// the latest one.
				getSectInfoDetailAsyncTask = new GetSectInfoDetailAsyncTask(getContext(), getSectProgressByAreaDAO);
				getSectInfoDetailAsyncTask.setITaskCompleted(taskCompleted_getSectInfoDetailAsyncITask);
				getSectInfoDetailAsyncTask.execute();
			} else {
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
				IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void runGetSectInfoDetailAsyncTask(SectProgressDetailFragment sectProgressDetailFragment) {
		sectProgressDetailFragment.getSectInfoDetailAsyncTask();
	}
	
	private void getDoctInfoAsyncTask() {
		try {
			if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
				Map<String, Object> objectMap = new HashMap<String, Object>();
				// Sends the whole record; the answer comes back in afterGetDoctInfoAsyncTask.
				objectMap.put("getSectProgressByAreaDAO", getSectProgressByAreaDAO);
				objectMap.put("callBack", TAG);
				EventBus.getDefault().post(new GeneralEvent(objectMap),"getDoctInfoAsyncTask");
			} else {
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
				IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void runGetDoctInfoAsyncTask(SectProgressDetailFragment sectProgressDetailFragment) {
		sectProgressDetailFragment.getDoctInfoAsyncTask();
	}

	/**
	 * Shows the progress dialog, restores the map and starts the chain at step 0.
	 */
	private void initData() {
		try {
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
			// A page rebuilt through the empty constructor (rotation, process restore) takes the map
			// from its arguments.
			if (getArguments() != null) {
				objectMap = (Map) getArguments().getSerializable("objectMap");
			}
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initPatientIndexAdapter() {
		try {
			patientIndexAdapter = new PatientIndexRecyclerViewAdapter(getContext(), api_Detail_num_elementList);
			// The grid has 8 columns.
			patientIndexView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 8));//Number of grid columns
			patientIndexView.setAdapter(patientIndexAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initExpandableLayout() {
		try {
			// Reads the panel's current state so expandState and the arrow start in step with it.
			expandState = expandableLayout.isExpanded();
			expandableLayout.setInterpolator(new AccelerateDecelerateInterpolator());
			expandableLayout.setExpanded(expandState);
			expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
				@Override
				public void onExpansionUpdate(float expansionFraction, int state) {
					switch (state) {
						case ExpandableLayout.State.EXPANDING: {
							expandState = true;
							buildButtonRotation(SectProgressDetailFragment.this, buttonLayout, 0f, 180f).start();
							// The timer row appears as soon as expanding starts.
							layout_timerRefresh.setVisibility(View.VISIBLE);
							break;
						}
						case ExpandableLayout.State.COLLAPSING: {
							expandState = false;
							buildButtonRotation(SectProgressDetailFragment.this, buttonLayout, 180f, 0f).start();
							break;
						}
						// Hidden only once fully collapsed, so the row stays visible during the
						// collapse animation.
						case ExpandableLayout.State.COLLAPSED:
							layout_timerRefresh.setVisibility(View.INVISIBLE);
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a rotation animator for the arrow; returns null if building fails, and the callers
	 * call start on the result.
	 */
	private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
		ObjectAnimator animator = null;
		try {
			animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
			// 300 ms per turn.
			animator.setDuration(300);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return animator;
	}
	
	private OnMultiClickListener onMultiClickListener_doctorImage = new OnMultiClickListener() {
		@Override
		public void onMultiClick(View v) {
			try {
				Map<String, Object> objectMap = new HashMap<String, Object>();
				// Opens the doctor dialog for the current hospital code and the record's
				// department and doctor fields.
				objectMap.put("AREA", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
				objectMap.put("DEPT", getSectProgressByAreaDAO.getDEPT());
				objectMap.put("DEPTM", getSectProgressByAreaDAO.getDEPTM());
				objectMap.put("DTNO", getSectProgressByAreaDAO.getDTNO());
				objectMap.put("DTNM", getSectProgressByAreaDAO.getDTNM());
				IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(DoctorDetailDialogFragment.newInstance(objectMap), SectProgressDetailFragment.this, getFragmentManager(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private OnMultiClickListener onMultiClickListener_imgRefresh = new OnMultiClickListener() {
		@Override
		public void onMultiClick(View v) {
			// A manual refresh enters at step 1 with the record already built, like a timer
			// refresh.
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
			handler.sendEmptyMessage(1);
		}
	};
	
	/**
	 * Binds the views and listeners, then starts loading; initData runs last so every view exists
	 * before rendering can happen.
	 */
	private void initView() {
		try {
			// Asks the host to show its toolbar and login bar for this page.
			EventBus.getDefault().post(new GeneralEvent(),"showToolBar");
			EventBus.getDefault().post(new GeneralEvent(),"showLoginBar");
			patientIndexView = getRootView().findViewById(R.id.viewPatientIndex);
			
			// The adapter is created before any data, using the empty initial list.
			initPatientIndexAdapter();

			expandableLayout = getRootView().findViewById(R.id.expandableLayout);
			initExpandableLayout();
			buttonLayout = getRootView().findViewById(R.id.button);

			layout_timerRefresh = getRootView().findViewById(R.id.layout_timerRefresh);
			deptName = getRootView().findViewById(R.id.txtDeptName);
			dateTime = getRootView().findViewById(R.id.txtDateTime);
			scetNote = getRootView().findViewById(R.id.txtScetNote);
			doctorName = getRootView().findViewById(R.id.txtDoctorName);
			sectLocation = getRootView().findViewById(R.id.txtBuildingRoomNum);
			roomNum = getRootView().findViewById(R.id.txtRoomNum);
			currentNumber = getRootView().findViewById(R.id.txtCurrentNumber);
			totalPatient = getRootView().findViewById(R.id.txtTotalPatient);
			endPatient = getRootView().findViewById(R.id.txtEndPatient);
			nonPatient = getRootView().findViewById(R.id.txtNonPatient);
			updateTime = getRootView().findViewById(R.id.txtUpdateTime);
			autoUpdateTimer = getRootView().findViewById(R.id.txtAutoRefresh);
			site_alarm = getRootView().findViewById(R.id.site_alarm);
			noteCBOO = getRootView().findViewById(R.id.noteCBOO);

			doctorImage = getRootView().findViewById(R.id.imgDoctor);
			doctorImage.setOnClickListener(onMultiClickListener_doctorImage);
			imgRefresh = getRootView().findViewById(R.id.imgRefresh);
			imgRefresh.setOnClickListener(onMultiClickListener_imgRefresh);

			// Matches the arrow to the panel state read in initExpandableLayout.
			buttonLayout.setRotation(expandState ? 180f : 0f);
			buttonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					expandableLayout.toggle();
				}
			});
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// matters need attention in onDestroyView
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflates the layout into the base fragment's root view, then binds it.
		super.onCreateView(inflater, container, savedInstanceState);
		try {
			setRootView(inflater.inflate(R.layout.fragment_sect_progress_detail,container,false));
			initView();
			return getRootView();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the view yields no view.
			return null;
		}
	}

	@Override
	public void onDestroyView() {
		try {
			// The latest detail task and the refresh countdown are both dealt with before the base
			// teardown.
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSectInfoDetailAsyncTask);
			IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.cancelCountDownTimer(countDownTimer);
			super.onDestroyView();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static accessors expose private state to code holding an instance; the timer's onFinish uses
	 * getCountDownTimer to restart itself.
	 */
	public static ExpandableLayout getExpandableLayout(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.expandableLayout;
	}

	public static void setExpandState(SectProgressDetailFragment sectProgressDetailFragment, boolean isExpandState) {
		sectProgressDetailFragment.expandState = isExpandState;
	}

	public static RelativeLayout getButtonLayout(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.buttonLayout;
	}

	public static LinearLayout getLayoutTimerRefresh(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.layout_timerRefresh;
	}

	public static ObjectAnimator buildButtonRotation(SectProgressDetailFragment sectProgressDetailFragment, RelativeLayout buttonLayout, float from, float to) {
		return sectProgressDetailFragment.createRotateAnimator(buttonLayout, from, to);
	}

	public static Handler getHandler(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.handler;
	}

	public static CountDownTimer getCountDownTimer(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.countDownTimer;
	}
	
	public static GetSectProgressByAreaDAO getGetSectProgressByAreaDAO(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.getSectProgressByAreaDAO;
	}

	public static void setGetSectProgressByAreaDAO(SectProgressDetailFragment sectProgressDetailFragment, GetSectProgressByAreaDAO getSectProgressByAreaDAO) {
		sectProgressDetailFragment.getSectProgressByAreaDAO = getSectProgressByAreaDAO;
	}

	public static Map getObjectMap(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.objectMap;
	}
	
	public static void runLoadPageView(SectProgressDetailFragment sectProgressDetailFragment) {
		sectProgressDetailFragment.loadPageView();
	}
	
	/**
	 * Returns the current list reference, which changes when a detail task succeeds.
	 */
	public static List<API_Detail_Num_Element> getApiDetailNumElementList(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.api_Detail_num_elementList;
	}
	
	public static void setApiDetailNumElementList(SectProgressDetailFragment sectProgressDetailFragment, List<API_Detail_Num_Element> apiDetailNumElementList) {
		sectProgressDetailFragment.api_Detail_num_elementList = apiDetailNumElementList;
	}

	public static TextView getAutoUpdateTimer(SectProgressDetailFragment sectProgressDetailFragment) {
		return sectProgressDetailFragment.autoUpdateTimer;
	}
}
