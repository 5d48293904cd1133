package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.net.Uri;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.pojo.AuthData;

import org.json.JSONObject;

/**
 * Signs out: revokes the access token at the auth server's revoke endpoint, then clears the stored
 * tokens. The AuthData handed back keeps the revoked token, which CheckExpires checks before it
 * posts "afterGetMemberInfoListener".
 */
public class TokenOffAsyncTask extends TokenGetAsyncTask {
    private static final String REVOKE_URL = "https://auth.example/HMOAuthWeb/OAuth/Revoke";

    public TokenOffAsyncTask(Context context, AuthData authData) {
        super(context, authData);
    }

    @Override
    public Object doInBackground(Object... objects) {
        try {
            if (!isCancelled())
                return post(REVOKE_URL, new Uri.Builder().appendQueryParameter("token", getAuthData().getAccess_token()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected boolean handleResponse(JSONObject response) {
        // An error answer, or the {"message": "<http code>"} the connection gives for a refused call.
        if (response.has("error") || response.has("message"))
            return false;
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit()
                .putString("authCode", "")
                .putString("access_token", "")
                .putString("refresh_token", "")
                .putString("expires_in", "")
                .putString("take_time", "")
                .commit();
        return true;
    }
}
