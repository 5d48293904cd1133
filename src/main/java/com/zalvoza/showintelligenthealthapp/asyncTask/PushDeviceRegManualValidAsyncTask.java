/*
 * Runs the two-step device registration handshake with the push server over form-encoded POSTs,
 * then reports to the completion listener. doInBackground sends the app code, the stored MAC
 * address, the OS type, the push token, the device serial and an encoded model string, and expects
 * a JSON reply carrying "u" and "v". onPostExecute keeps "u" as pushId and derives SHA_encrypt by
 * decrypting "v" with AES-CBC and hashing the plain text with SHA-1. Message 0 then posts both to
 * the validation endpoint on a worker thread. Message 1 counts only the exact reply "success" as
 * success, message 2 reports failure, and both pass the original request object to the listener.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Switch;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class PushDeviceRegManualValidAsyncTask extends CustomBaseAsyncTask {
    private Switch aSwitch;

    /**
     * Filled by onPostExecute and read by the validation thread. Both this field and SHA_encrypt
     * must be non-null, or the second step reports failure.
     */
    private String pushId = null;//PushServer buffer 代碼
    private String SHA_encrypt = null;//PushAck 加密 字串

    public PushDeviceRegManualValidAsyncTask(Context context, Object request) {
        this.setContext(context);
        this.setRequest(request);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (!isCancelled()) {

                // The request is not read in any step of this task, so it need not be a HashMap.
                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

                // Joins the device, model and SDK level and URL-encodes them as UTF-8. For
                // example, device "d1", model "M 2" and SDK "30" give "d1_M 2_SDK30", which is
                // sent as "d1_M+2_SDK30".
                String modelNumber = URLEncoder.encode(String.format("%s_%s_SDK%s", Build.DEVICE, Build.MODEL, Build.VERSION.SDK), "UTF-8");
                // Prefers the live GCM token and falls back to the value saved under
                // "GCMRegistration_token".
                String deviceToken = null != IBaseUtilManager.GCM_UTIL.getToken() ? IBaseUtilManager.GCM_UTIL.getToken() : IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("GCMRegistration_token", "");
                // If the token is still null after the fallback, the task ends before any request.
                // onPostExecute then sees a null result and reports failure.
                if (null == deviceToken) {
                    return null;
                }
                // Pairs are joined with '&', and only ModelNumber arrives pre-encoded. A null
                // device serial is written by String.format as the text "null".
                StringBuilder postParams = new StringBuilder()
                        .append( String.format("SystemCode=%s", "ShowIntelligentHealthApp") )
                        .append( String.format("&UserPK=%s", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", "")) )
                        .append( String.format("&OSType=%s", "2") )
                        .append( String.format("&DeviceToken=%s", deviceToken) )
                        .append( String.format("&DeviceCode=%s", IBaseUtilManager.GCM_UTIL.getDeviceSerial()) )
                        .append( String.format("&ModelNumber=%s", modelNumber) );

                Object result = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                        "POST",
                        "http://push.example/DeviceReg",
                        header,
                        postParams,
                        "UTF-8",
                        "UTF-8"
                );
                // A null or non-JSON reply throws here, and the catch returns null.
                return new JSONObject(result.toString());
            } else {
                return null;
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
            // A null result takes the else branch. A missing "u" or "v" makes getString throw,
            // which the catch turns into message 2.
            if (null != result && ((JSONObject) result).getString("u") != null && ((JSONObject) result).getString("v") != null) {
                pushId = ((JSONObject) result).getString("u");
                // Decrypts "v" with the fixed key and IV (CBC, PKCS7 padding) and hashes the plain
                // text with SHA-1. A decryption or hashing error is caught below and reported as
                // failure.
                SHA_encrypt = IBaseUtilManager.ENCRYPT_UTIL.encryptSHA1( IBaseUtilManager.ENCRYPT_UTIL.decryptAES_CBC( ((JSONObject) result).getString("v"), "<PUSH_SERVER_KEY>".getBytes(), "<PUSH_SERVER_IV>".getBytes(), "AES/CBC/PKCS7Padding" ) );
                // pushId and SHA_encrypt are set before this message, because the worker thread
                // reads both directly.
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checks cancellation again, because the task may have been
                                // cancelled after onPostExecute. A cancel or a missing field
                                // reports failure without sending.
                                if (!isCancelled() && null != pushId && null != SHA_encrypt) {
                                    HashMap<String, String> header = new HashMap<>();
                                    header.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

                                    // pushId is URL-encoded with the platform default charset.
                                    // SHA_encrypt is sent as encryptSHA1 returned it.
                                    StringBuilder postParams = new StringBuilder()
                                            .append( String.format("SystemCode=%s", "ShowIntelligentHealthApp") )
                                            .append( String.format("&u=%s", URLEncoder.encode(pushId)) )
                                            .append( String.format("&v=%s", SHA_encrypt) );

                                    Object result = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection(
                                            "POST",
                                            "http://push.example/DeviceReg/Valid",
                                            header,
                                            postParams,
                                            "UTF-8",
                                            "UTF-8"
                                    );

                                    // Must be stored before message 1 is sent, because that case
                                    // reads it through getResult().
                                    setResult(result.toString());
                                    PushDeviceRegManualValidAsyncTask.this.handler.sendEmptyMessage(1);
                                } else {
                                    PushDeviceRegManualValidAsyncTask.this.handler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PushDeviceRegManualValidAsyncTask.this.handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // Only the exact body "success" counts, compared case-sensitively. When no
                    // listener is set, this also falls through to message 2, which then does
                    // nothing.
                    if (getResult() != null && getResult().toString().equals("success")
                            && PushDeviceRegManualValidAsyncTask.this.getITaskCompleted() != null) {
                        // The listener receives the original request object rather than a result
                        // map.
                        PushDeviceRegManualValidAsyncTask.this.getITaskCompleted().onTaskCompleted(true, PushDeviceRegManualValidAsyncTask.this.getRequest());
                    } else {
                        PushDeviceRegManualValidAsyncTask.this.handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    if(PushDeviceRegManualValidAsyncTask.this.getITaskCompleted() != null){
                        PushDeviceRegManualValidAsyncTask.this.getITaskCompleted().onTaskCompleted(false, PushDeviceRegManualValidAsyncTask.this.getRequest());
                    }
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which is
            // not overridden here.
            return false;
        }
    });

}
