/*
 * Holds one set of authorization values as strings: an auth code, access and refresh tokens, an
 * expiry and a take time. It can travel between Android components as a Parcelable because
 * writeToParcel and the Parcel constructor move the five fields in the same fixed order, which
 * lets CREATOR rebuild an equal object on the other side.
 */
package com.zalvoza.baseKit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/*
{
    "authCode": "<AUTH_CODE>",
    "access_token": "<ACCESS_TOKEN>",
    "refresh_token": "<REFRESH_TOKEN>",
    "expires_in": "35010",
    "take_time" : "1236444",
}
 */
public class AuthData
        implements Parcelable
{
    private String authCode;
    private String access_token;
    private String refresh_token;
    /**
     * Kept as text, as in the sample JSON above; nothing here converts it to a number.
     */
    private String expires_in;
    private String take_time;

    public String getAccess_token()
    {
	return access_token;
    }

    public String getAuthCode()
    {
	return authCode;
    }

    public String getExpires_in()
    {
	return expires_in;
    }

    public String getRefresh_token()
    {
	return refresh_token;
    }

    public String getTake_time()
    {
	return take_time;
    }

    public void setAccess_token(String access_token)
    {
	this.access_token = access_token;
    }

    public void setAuthCode(String authCode)
    {
	this.authCode = authCode;
    }

    public void setExpires_in(String expires_in)
    {
	this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token)
    {
	this.refresh_token = refresh_token;
    }

    public void setTake_time(String take_time)
    {
	this.take_time = take_time;
    }

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>()
    {
	@Override
	public AuthData createFromParcel(Parcel parcel)
	{
	    return new AuthData(parcel);
	}

	@Override
	public AuthData[] newArray(int size)
	{
	    return new AuthData[size];
	}
    };

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
	// Field order here must match the reads in AuthData(Parcel), because Parcel stores values by
	// position; swapping two lines would, for example, put the refresh token into access_token.
	parcel.writeString(authCode);
	parcel.writeString(access_token);
	parcel.writeString(refresh_token);
	parcel.writeString(expires_in);
	parcel.writeString(take_time);
    }

    public AuthData(Parcel parcel)
    {
	authCode = parcel.readString();
	access_token = parcel.readString();
	refresh_token = parcel.readString();
	expires_in = parcel.readString();
	take_time = parcel.readString();
    }

    public AuthData()
    {
    }
}
