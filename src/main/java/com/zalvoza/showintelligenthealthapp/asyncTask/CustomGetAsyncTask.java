/*
 * Fetches the member's linked child records from a JSON API and rewrites the local
 * EbabyMemberInfoDAO table from them. doInBackground posts sid, key, mrno and idno taken from the
 * request, and onPostExecute stores the raw reply and posts message 0. On a success status, the
 * worker thread started by message 0 clears the table and inserts one row per child, or one row
 * per childless user, then posts 1. Any other status, an empty message or an exception posts 2.
 * Messages 1 and 2 deliver the outcome to getITaskCompleted() on the handler's thread.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CustomGet;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CustomGet_List_User;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CustomGet_List_User_Children_Child;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomGetAsyncTask extends CustomBaseAsyncTask {

    //<editor-fold desc="Handler">
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 starts the parse on a worker thread, and 1 and 2 only call the listener.
            // The worker posts them back through this handler, so the listener runs on the
            // handler's looper thread.
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getResult() holds the reply exactly as received; unlike
                                // CheckRegistAsyncTask, no HTML tag processing is applied before
                                // parsing.
                                API_CustomGet apiCustomGet = IBaseUtilManager.PARSER_UTIL.getResponse(API_CustomGet.class, getResult().toString());

                                // A reply whose message is empty counts as a failure, with no
                                // error text set. A null message makes length() throw, and the
                                // catch also turns that into 2.
                                if (apiCustomGet != null && apiCustomGet.getMessage().length() > 0) {
                                    if (apiCustomGet.getStatus() == EAPIResponseMessage.EAPIResponseMessage_eBaby.status_1.getValue()) {
                                        // The whole table is cleared before inserting, so after a
                                        // success it holds only rows from this reply. If an insert
                                        // throws partway through, the rows written so far remain
                                        // and a failure is reported.
                                        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(EbabyMemberInfoDAO.class);
                                        // One instance is refilled and inserted for every row.
                                        // Both branches set every field each time, so no value
                                        // from a previous row is carried into the next.
                                        EbabyMemberInfoDAO ebabyMemberInfoDAO = new EbabyMemberInfoDAO();

                                        // For example, a reply listing two users, the first with
                                        // three children and the second with none, yields 3 + 1 =
                                        // 4 rows.
                                        for (API_CustomGet_List_User user: apiCustomGet.getApi_custom_get_list().getList_users()) {
                                            if (user.getApi_custom_get_list_user_children().getList_user_children_children() != null && user.getApi_custom_get_list_user_children().getList_user_children_children().size() > 0) {
                                                for (API_CustomGet_List_User_Children_Child child: user.getApi_custom_get_list_user_children().getList_user_children_children()) {
                                                    // The user columns, from sid through sex_user, come
                                                    // from the request and not from the user entry in
                                                    // the reply. Every row therefore repeats the
                                                    // requester's data, and only the child columns
                                                    // differ.
                                                    ebabyMemberInfoDAO.setSid(((EbabyMemberInfoDAO) getRequest()).getSid());
                                                    ebabyMemberInfoDAO.setKey(((EbabyMemberInfoDAO) getRequest()).getKey());

                                                    ebabyMemberInfoDAO.setHospCode(((EbabyMemberInfoDAO) getRequest()).getHospCode());
                                                    ebabyMemberInfoDAO.setAccount(((EbabyMemberInfoDAO) getRequest()).getAccount());
                                                    ebabyMemberInfoDAO.setPassword(((EbabyMemberInfoDAO) getRequest()).getPassword());
                                                    ebabyMemberInfoDAO.setMrno_user(((EbabyMemberInfoDAO) getRequest()).getMrno_user());
                                                    ebabyMemberInfoDAO.setIdno_user(((EbabyMemberInfoDAO) getRequest()).getIdno_user());
                                                    ebabyMemberInfoDAO.setName_user(((EbabyMemberInfoDAO) getRequest()).getName_user());
                                                    ebabyMemberInfoDAO.setBirthday_user(((EbabyMemberInfoDAO) getRequest()).getBirthday_user());
                                                    ebabyMemberInfoDAO.setSex_user(((EbabyMemberInfoDAO) getRequest()).getSex_user());

                                                    // The child columns are the only values taken from
                                                    // the reply itself.
                                                    ebabyMemberInfoDAO.setMrno_child(child.getMrno());
                                                    ebabyMemberInfoDAO.setIdno_child(child.getIdno());
                                                    ebabyMemberInfoDAO.setName_child(child.getName());
                                                    ebabyMemberInfoDAO.setBirthday_child(child.getBirthday());

                                                    IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(ebabyMemberInfoDAO);
                                                }
                                            } else {
                                                // a user without children is stored with the user's own data as the child

                                                ebabyMemberInfoDAO.setSid(((EbabyMemberInfoDAO) getRequest()).getSid());
                                                // Both a null children list and an empty one reach
                                                // this branch, because of the check above.
                                                ebabyMemberInfoDAO.setKey(((EbabyMemberInfoDAO) getRequest()).getKey());

                                                ebabyMemberInfoDAO.setHospCode(((EbabyMemberInfoDAO) getRequest()).getHospCode());
                                                ebabyMemberInfoDAO.setAccount(((EbabyMemberInfoDAO) getRequest()).getAccount());
                                                ebabyMemberInfoDAO.setPassword(((EbabyMemberInfoDAO) getRequest()).getPassword());
                                                ebabyMemberInfoDAO.setMrno_user(((EbabyMemberInfoDAO) getRequest()).getMrno_user());
                                                ebabyMemberInfoDAO.setIdno_user(((EbabyMemberInfoDAO) getRequest()).getIdno_user());
                                                ebabyMemberInfoDAO.setName_user(((EbabyMemberInfoDAO) getRequest()).getName_user());
                                                ebabyMemberInfoDAO.setBirthday_user(((EbabyMemberInfoDAO) getRequest()).getBirthday_user());
                                                ebabyMemberInfoDAO.setSex_user(((EbabyMemberInfoDAO) getRequest()).getSex_user());

                                                ebabyMemberInfoDAO.setMrno_child(((EbabyMemberInfoDAO) getRequest()).getMrno_user());
                                                ebabyMemberInfoDAO.setIdno_child(((EbabyMemberInfoDAO) getRequest()).getIdno_user());
                                                ebabyMemberInfoDAO.setName_child(((EbabyMemberInfoDAO) getRequest()).getName_user());
                                                ebabyMemberInfoDAO.setBirthday_child(((EbabyMemberInfoDAO) getRequest()).getBirthday_user());

                                                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(ebabyMemberInfoDAO);
                                            }
                                        }

                                        // No callback object is set on this path, so the listener
                                        // gets whatever getCallbackObject() already holds; the
                                        // fetched data is in the table.
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // The status is mapped through getEnum to a string
                                        // resource, which becomes the text that message 2 passes
                                        // to the listener.
                                        setErrorMassage(getContext().getString(EAPIResponseMessage.EAPIResponseMessage_eBaby.getEnum(apiCustomGet.getStatus()).getMessage()));
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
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
            }
            return false;
        }
    });
    //</editor-fold>

    public CustomGetAsyncTask(Context context, Object parameter) {
        // The request must be an EbabyMemberInfoDAO, because doInBackground and the worker both
        // cast it. Any other type throws and ends as a failure.
        this.setContext(context);
        this.setRequest(parameter);
    }

    //<editor-fold desc="Override">
    @Override
    public Object doInBackground(Object... params) {

        try {
            if (!isCancelled()) {
                Map<String, String> headerProperty = new HashMap<>();
                headerProperty.put("Content-Type", "application/json; charset=UTF-8");

                JSONObject body = new JSONObject();

                // mrno and idno are taken from the request's user fields. regdatestart and
                // regdateend are sent as empty strings rather than being left out.
                body.put("sid", ((EbabyMemberInfoDAO) getRequest()).getSid());
                body.put("key", ((EbabyMemberInfoDAO) getRequest()).getKey());
                body.put("mrno", ((EbabyMemberInfoDAO) getRequest()).getMrno_user());
                body.put("idno", ((EbabyMemberInfoDAO) getRequest()).getIdno_user());
                body.put("regdatestart", "");
                body.put("regdateend", "");

                String url = String.format("%s/%s", "https://babycare.example/eBaby", "Api/Custom/Get");

                // The JSON object is passed as the body. The two charset arguments here are UTF-8
                // and big5, whereas the other tasks pass UTF-8 for both.
                return IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headerProperty, body, "UTF-8", "big5").toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        try {
            // A null or empty reply posts failure directly, with no error text set here.
            if (result != null && result.toString().length() > 0) {
                setResult(result);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    //</editor-fold>
}
