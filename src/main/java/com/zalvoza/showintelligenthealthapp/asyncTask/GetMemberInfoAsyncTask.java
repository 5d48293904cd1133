/*
 * Downloads the signed-in member's profile and family list with the stored bearer token, and
 * rewrites the local MemberInfoDAO table from it. doInBackground returns the JSON reply, and
 * onPostExecute checks its statusCode, then posts message 0 or message 2. Message 0 parses the
 * reply and inserts rows on a worker thread, then posts message 1 or message 2. Every failure,
 * after the caller is told, also posts message 3. Message 3 blanks the stored token fields in
 * secure preferences.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetMemberInfo;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetMemberInfo_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetMemberInfo_Result_Families;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetMemberInfo_Result_Families_ChartNoList;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class GetMemberInfoAsyncTask extends CustomBaseAsyncTask {

    public GetMemberInfoAsyncTask(Context context, Object request) {
        super();
        setContext(context);
        setRequest(request);
    }

    @Override
    public Object doInBackground(Object... objects) {

        try {
            if(!super.isCancelled()){
                String postURL = "https://api.clinic-group.example/HMBackendWeb/api/Member/Info";
                HashMap<String, String> SOAPActionDic = new HashMap<>();
                // The token comes from secure preferences. If none is stored, the header is sent
                // as "Bearer " with nothing after it.
                SOAPActionDic.put("Authorization", String.format("Bearer %s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")));
                SOAPActionDic.put("Content-Type", "application/json; charset=UTF-8");
                return new JSONObject(IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("GET", postURL, SOAPActionDic, null, "UTF-8", "UTF-8").toString());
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
            if(result != null && result.toString().length() > 0){
                // The status check works as in GetHospDataAsyncTask: a missing or non-numeric
                // statusCode is compared as 0.
                if(((JSONObject)result).optInt("statusCode") == EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue()){
                    setResult(result);
                    handler.sendEmptyMessage(0);
                } else {
                    setErrorMassage(this.getContext().getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(((JSONObject)result).getInt("statusCode")).getDescription()));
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

    // 0: parse the response, 1: success callback, 2: failure callback, 3: clear the stored token
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                API_GetMemberInfo_Result infoResult = IBaseUtilManager.PARSER_UTIL.getResponse(API_GetMemberInfo.class, getResult().toString()).getApi_member_info_result();
                                // Parsing succeeds when the result is non-null and its toString()
                                // is non-empty. Otherwise the failure path runs.
                                if (infoResult != null && infoResult.toString().length() > 0) {
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(MemberInfoDAO.class);
                                    String whereClause = ETableColumns.MemberInfoDAO.upload.toString() + " = ?";
                                    // Rows with upload "1" are deleted by a where clause. Every
                                    // row this task inserts carries that same value.
                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteByArgs(MemberInfoDAO.class, whereClause, new String[]{"1"});

                                    // A single DAO object is filled and inserted repeatedly.
                                    // Member-level fields are set once, so every inserted row
                                    // repeats them.
                                    MemberInfoDAO dao = new MemberInfoDAO();
                                    dao.setResult_id(infoResult.getId());
                                    dao.setAccount(infoResult.getAccount());
                                    dao.setPassword(infoResult.getPassword());
                                    dao.setConsent(infoResult.getConsent());
                                    dao.setConsentTime(infoResult.getConsentTime());
                                    dao.setConsentVer(infoResult.getConsentVer());
                                    dao.setCreateDate(infoResult.getCreateDate());
                                    // A member with no families gets no rows after the deletes
                                    // above, yet still reaches the success message.
                                    if(infoResult.getApi_member_info_result_familiesList() != null && infoResult.getApi_member_info_result_familiesList().size() > 0) {
                                        for (API_GetMemberInfo_Result_Families families : infoResult.getApi_member_info_result_familiesList()) {
                                            dao.setFamilies_id(families.getId());
                                            dao.setFamilies_name(families.getName());
                                            dao.setFamilies_FirstName(families.getFirstName());
                                            dao.setFamilies_LastName(families.getLastName());
                                            dao.setFamilies_name(families.getName());
                                            dao.setFamilies_identityCard(families.getIdentityCard());
                                            dao.setFamilies_relative(families.getRelative());
                                            dao.setFamilies_relativeType(families.getRelativeType());
                                            dao.setFamilies_birthDay(families.getBirthDay());
                                            dao.setFamilies_gender(families.getGender());
                                            dao.setFamilies_contact(families.getContact());
                                            // Each chart number gives one row, and a family
                                            // without chart numbers gives one row. For example,
                                            // two families, the first with two chart numbers and
                                            // the second with none, make three inserts.
                                            if(families.getApi_member_info_result_families_chartNoListList() != null && families.getApi_member_info_result_families_chartNoListList().size() > 0) {
                                                for (API_GetMemberInfo_Result_Families_ChartNoList chartNoList : families.getApi_member_info_result_families_chartNoListList()) {
                                                    dao.setChartNoList_chartNo(chartNoList.getChartNo());
                                                    dao.setChartNoList_code(chartNoList.getCode());
                                                    dao.setUpload("1");
                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                                                }
                                            } else {
                                                dao.setUpload("1");
                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(dao);
                                            }

                                        }
                                    }

                                    // The success callback receives getCallbackObject(), not the
                                    // parsed member result.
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

                case 1:
                    if(getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(true, getCallbackObject());
                    break;

                case 2:
                    if(getITaskCompleted() != null)
                        getITaskCompleted().onTaskCompleted(false, getErrorMassage());
                    // Message 3 follows every failure callback, including network errors and
                    // non-zero statuses. So any failed fetch ends with the token fields being
                    // blanked.
                    handler.sendEmptyMessage(3);
                    break;

                case 3:
                    try {
                        // The fields are blanked only when all three are non-empty (a byte length
                        // above 0 means a non-empty string). If any one is already empty, all
                        // three are left as they are.
                        if(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").getBytes().length > 0 &&
                           IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("expires_in", "").getBytes().length > 0 &&
                           IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("take_time", "").getBytes().length > 0)
                            IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("access_token", "").putString("expires_in", "").putString("take_time", "").commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });


}
