package com.zalvoza.showintelligenthealthapp.asyncTask;

import android.content.Context;
import android.net.Uri;

import com.zalvoza.baseKit.pojo.AuthData;

/**
 * Renews an expired access token with the stored refresh token (grant_type=refresh_token) at the
 * auth server's token endpoint, and stores the new tokens as TokenGetAsyncTask does.
 */
public class TokenExpAsyncTask extends TokenGetAsyncTask {

    public TokenExpAsyncTask(Context context, AuthData authData) {
        super(context, authData);
    }

    @Override
    protected Uri.Builder getForm() {
        return new Uri.Builder()
                .appendQueryParameter("grant_type", "refresh_token")
                .appendQueryParameter("refresh_token", getAuthData().getRefresh_token());
    }
}
