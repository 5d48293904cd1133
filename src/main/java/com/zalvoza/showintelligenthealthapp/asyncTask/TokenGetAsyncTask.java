/*
 * Posts a form-encoded request to the token endpoint on a background thread, parses the reply as
 * JSON, and on the main thread stores the returned tokens in AuthData and secure shared
 * preferences before reporting to the listener. Subclasses change the request by overriding
 * getForm or doInBackground, and change how the reply is judged by overriding handleResponse. post
 * appends the client credentials to whatever form it is given. The AuthData handed to the
 * constructor is the shared state: handleResponse updates that instance in place, and the success
 * callback hands the same instance back.
 */
package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.net.Uri;

import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.pojo.AuthData;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Trades the sign-in page's authCode for tokens at the auth server's token endpoint
 * (grant_type=authorization_code) and stores them: authCode, access_token, refresh_token,
 * expires_in (seconds) and take_time (when they were taken, "yyyy/MM/dd HH:mm:ss", the pattern
 * CheckExpires compares with). The listener gets true and {"TAG": task name, "authData"}, or false
 * and the error message.
 */
public class TokenGetAsyncTask extends CustomBaseAsyncTask {
    /**
     * Default target of doInBackground. A subclass that overrides only getForm still posts here;
     * one that overrides doInBackground can pick another URL.
     */
    protected static final String TOKEN_URL = "https://auth.example/HMOAuthWeb/OAuth/Token";
    /**
     * post appends both values to every outgoing form, whatever grant or endpoint is used.
     */
    protected static final String CLIENT_ID = "YOUR_CLIENT_ID";
    protected static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Sent only by the default getForm; forms built elsewhere do not carry it.
     */
    protected static final String REDIRECT_URL = "https://auth.example/HMOAuthWeb/Home/About";

    /**
     * The AuthData becomes the task's request. getAuthData casts it back, so the request must stay
     * an AuthData.
     */
    public TokenGetAsyncTask(Context context, AuthData authData) {
        setContext(context);
        setRequest(authData);
    }

    protected AuthData getAuthData() {
        return (AuthData) getRequest();
    }

    /**
     * The form body sent to the token endpoint.
     */
    protected Uri.Builder getForm() {
        return new Uri.Builder()
                .appendQueryParameter("grant_type", "authorization_code")
                .appendQueryParameter("code", getAuthData().getAuthCode())
                .appendQueryParameter("redirect_url", REDIRECT_URL);
    }

    /**
     * Mutates the caller's builder, then sends its encoded query as the body, e.g.
     * grant_type=authorization_code&code=abc&redirect_url=...&client_id=...&secret_key=.... A null
     * reply gives null. A reply that is not JSON object text throws JSONException to the caller.
     */
    protected Object post(String url, Uri.Builder form) throws Exception {
        form.appendQueryParameter("client_id", CLIENT_ID).appendQueryParameter("secret_key", SECRET_KEY);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Object response = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", url, headers, form.build().getEncodedQuery(), "UTF-8", "UTF-8");
        return response != null ? new JSONObject(response.toString()) : null;
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            // Cancellation is checked only before the request. A cancelled task or any exception
            // yields null, which onPostExecute reports as failure.
            if (!isCancelled())
                return post(TOKEN_URL, getForm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles the endpoint's answer; the default stores the tokens it holds.
     */
    protected boolean handleResponse(JSONObject response) {
        // optString gives an empty string for a missing access_token. Such a reply counts as
        // failure and leaves AuthData and preferences untouched.
        if (response.optString("access_token").length() == 0)
            return false;
        AuthData authData = getAuthData();
        authData.setAccess_token(response.optString("access_token"));
        // A reply without refresh_token keeps the previous one, so a renewal that returns only an
        // access token does not erase it.
        authData.setRefresh_token(response.optString("refresh_token", authData.getRefresh_token()));
        authData.setExpires_in(response.optString("expires_in"));
        // Stamped with the device clock when the reply is handled, not when the request was sent.
        authData.setTake_time(IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
        // commit writes synchronously before the listener runs. A null authCode or refresh token
        // is saved as an empty string.
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit()
                .putString("authCode", authData.getAuthCode() != null ? authData.getAuthCode() : "")
                .putString("access_token", authData.getAccess_token())
                .putString("refresh_token", authData.getRefresh_token() != null ? authData.getRefresh_token() : "")
                .putString("expires_in", authData.getExpires_in())
                .putString("take_time", authData.getTake_time())
                .commit();
        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        boolean success = false;
        try {
            if (result != null) {
                // A result that is not a JSONObject throws ClassCastException here, and the catch
                // turns it into failure.
                success = handleResponse((JSONObject) result);
                // The message prefers error_description, then error, and otherwise is null.
                if (!success)
                    setErrorMassage(((JSONObject) result).optString("error_description", ((JSONObject) result).optString("error", null)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is optional; without one, the tokens are still stored.
        if (getITaskCompleted() != null) {
            if (success) {
                HashMap<String, Object> callback = new HashMap<>();
                callback.put("TAG", TAG);
                callback.put("authData", getAuthData());
                getITaskCompleted().onTaskCompleted(true, callback);
            } else
                getITaskCompleted().onTaskCompleted(false, getErrorMassage());
        }
    }
}
