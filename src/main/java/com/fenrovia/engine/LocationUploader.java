/*
 * Posts a position report to a fixed HTTP server on a new background thread per call. The
 * constructor derives a user id from the Wi-Fi MAC address with colons removed, or from ANDROID_ID
 * when no MAC is available, and sets shared connection parameters. Each upload sends userId, x, y,
 * floorId and the current time as a UTF-8 form, drains the response, and prints errors without
 * retrying.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class LocationUploader {

	private static String serverUrl = "http://tracking.example:8080/positions/receive";

	private Context context;
	private final String userId;
	private final BasicHttpParams httpParams;

	public LocationUploader(Context context) {
		this.context = context;
		// Falls back to ANDROID_ID when there is no connection info or no MAC address.
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		if (mac == null) {
			mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		userId = mac.replace(":", "");

		httpParams = new BasicHttpParams();
		// 10 s to connect, 20 s between reads, and redirects are not followed.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		HttpClientParams.setRedirecting(httpParams, false);
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static String getUserId(LocationUploader obj) {
		return obj.userId;
	}

	public static BasicHttpParams getHttpParams(LocationUploader obj) {
		return obj.httpParams;
	}

	/**
	 * Returns at once; every call starts its own thread and its own client, so calls can overlap.
	 */
	public void uploadPosition(final String floorId, final String x,
			final String y) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost httpPost = new HttpPost(getServerUrl());
				httpPost.setParams(getHttpParams(LocationUploader.this));

				ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("userId",
						getUserId(LocationUploader.this)));
				postParameters.add(new BasicNameValuePair("x", x));
				postParameters.add(new BasicNameValuePair("y", y));
				postParameters.add(new BasicNameValuePair("floorId", floorId));
				// The timestamp is taken when the thread runs, not when uploadPosition is called.
				postParameters.add(new BasicNameValuePair("timestamp", Long
						.toString(System.currentTimeMillis())));

				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					UrlEncodedFormEntity e = new UrlEncodedFormEntity(
							postParameters, "UTF-8");
					httpPost.setEntity(e);
					HttpResponse response = httpClient.execute(httpPost);
					// Draining the body releases the connection; the status code is not checked.
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					// Shuts down the per-call client whether the request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		});
		thread.start();
	}
}
