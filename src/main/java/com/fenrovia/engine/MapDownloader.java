/*
 * Talks to the map server over HTTP on background threads. It reads the version token, reads one
 * building's record, and saves that building's map archive to app storage. The constructor
 * computes a static verifier from the app's signing certificate. setHeaders then builds the shared
 * static Authorization, Verifier and Version headers that fetchBuilding and the map-zip downloads
 * send. Both downloadMap methods need building.mapZipUrl, which fetchBuilding sets, so
 * fetchBuilding must succeed and setHeaders must run before a download. Every request runs on a
 * new thread and reports through its callback on that thread.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class MapDownloader {
    /**
     * Filled lazily with the context's cache directory by the download methods; downloadMap and
     * downloadMapWithProgress write their archive into it.
     */
    private File cacheDir = null;
    private File filesDir = null;
    /**
     * Replaced by each 200 response in fetchBuilding; the downloads read its mapZipUrl and id and
     * set its mapZipFile.
     */
    BuildingInfo building = new BuildingInfo();
    /**
     * Same File as building.mapZipFile once downloadMap or downloadMapWithProgress has written the
     * archive; downloadMapFromUrl does not touch it.
     */
    File mapFile = null;
    /**
     * Checked after each chunk in downloadMapWithProgress; volatile so a write from another thread
     * is seen by that loop. Nothing in this class clears it, so once set it stays set for later
     * downloads too.
     */
    volatile boolean cancelled = false;

    private Context context;

    /**
     * Shared by every HttpClient this instance creates, so setTimeouts changes the timeouts of
     * later requests. Redirects are turned off so a 302 reaches the status checks instead of being
     * followed.
     */
    private final BasicHttpParams httpParams;
    /**
     * Process-wide and written by setToken, including from fetchVersion's worker thread.
     */
    private static String token;
    /**
     * Three slots shared by all instances and null until setHeaders fills them; fetchBuilding and
     * both map-zip downloads send them.
     */
    private static Header[] headers = new Header[3];
    /**
     * Computed by the constructor; setHeaders copies its current value, so setHeaders must run
     * after a MapDownloader has been built.
     */
    private static String verifier;

    /**
     * Prefix for every request path below and for the mapZipUrl built in fetchBuilding.
     */
    static String baseUrl = "https://api.example";
    private static String buildingReadPath = "/building/read/";
    private static String versionReadPath = "/sdk/globalVersion/read";
    private static String mapZipPath = "/building/getMapzip?mapzip=";


    public MapDownloader(Context context) {

        this.context = context;
        this.httpParams = new BasicHttpParams();
        // Defaults in milliseconds: 10 s to connect and 20 s between socket reads; setTimeouts can
        // override them.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpClientParams.setRedirecting(httpParams, false);

        PackageInfo packageInfo = null;
        try {
            this.context.getPackageName();
            packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Verifier is "<base64 SHA of signing certificate>;<package name>"
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, whose output ends with a newline; removing every
                // newline keeps the value usable as one header value.
                String hashString = Base64.encodeToString(md.digest(), 0);
                hashString = hashString.replace("\n", "");
                // With several signatures each pass overwrites verifier, so the last one wins.
                verifier = hashString + ";" + this.context.getPackageName();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        }catch (Exception e) {
            e.toString();
        }
    }

    /**
     * A new client per request, built on the params object passed in, so later changes to those
     * params reach later clients.
     */
    public static HttpClient createHttpClient(HttpParams httpParams){
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        return  httpClient;
    }

    /**
     * A zero argument leaves that timeout as it is. Values are in milliseconds and reach only the
     * HttpClient requests, not downloadMapWithProgress, which sets its own connect timeout.
     */
    public void setTimeouts(int connectionTimeout, int socketTimeout) {
        if(connectionTimeout != 0)
            HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        if(socketTimeout != 0)
            HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
    }

    /**
     * Reads the global version record without any headers and stores its android field as the
     * token; onSuccess gets an empty string. A non-200 status fails with the request URI, and JSON
     * or I/O errors fail with the exception text.
     */
    public void fetchVersion(final SAILS.OnFinishCallback callback) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                HttpClient client = MapDownloader.createHttpClient(httpParams);
                HttpGet get = new HttpGet(baseUrl + versionReadPath);
                try {
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = response.getEntity();
                        String reponseString = EntityUtils.toString(httpEntity);
                        JSONObject json = new JSONObject(reponseString);
                        // A missing android key throws JSONException, which the handler below
                        // turns into onFailed.
                        MapDownloader.setToken(json.getString("android"));
                        callback.onSuccess("");
                    } else {
                        callback.onFailed(get.getURI().toString() + " error!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                }
            }
        });
        t.start();
    }

    public static String getTag() {
        return tag;
    }

    private static final String tag = "u";


    public static String getToken() {
        return token;
    }

    /**
     * Returns the same token it stores.
     */
    public static String setToken(String token) {
        MapDownloader.token = token;
        return token;
    }

    /**
     * Reads one building's record by id with the shared headers and, on 200, builds a fresh
     * BuildingInfo from it. A 302 passes the response body to onFailed, and any other status fails
     * with the request URI.
     */
    public void fetchBuilding(final String id, final SAILS.OnFinishCallback callback) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                HttpClient client = MapDownloader.createHttpClient(httpParams);
                HttpGet get = new HttpGet(baseUrl + buildingReadPath + id);
                get.setHeaders(headers);
                try {
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = response.getEntity();
                        String reponseString = EntityUtils.toString(httpEntity);
                        // building is replaced before parsing, so when a required key is missing
                        // the JSONException leaves the new, partly filled object in place.
                        building = new BuildingInfo();
                        JSONObject json = new JSONObject(reponseString);
                        // name, _id, desc, upfloor, downfloor and pub are required; getString,
                        // getInt and getBoolean throw JSONException when one is absent.
                        building.name = json.getString("name");
                        building.id = json.getString("_id");
                        building.description = json.getString("desc");
                        building.upFloor = json.getInt("upfloor");
                        building.downFloor = json.getInt("downfloor");
                        building.isPublic = json.getBoolean("pub");
                        // mapzip and mapzipUpdateTime are optional. With mapzip null or missing,
                        // mapZipUrl stays null and both downloads refuse to start. A mapzip of abc
                        // gives baseUrl followed by /building/getMapzip?mapzip=abc.
                        if (!json.isNull("mapzip"))
                            building.mapZipUrl = baseUrl + mapZipPath + json.getString("mapzip");
                        if (!json.isNull("mapzipUpdateTime"))
                            building.updateTime = json.getString("mapzipUpdateTime");
                        callback.onSuccess("");
                    } else {
                        // Redirects are off in httpParams, so a 302 arrives here and its body is
                        // handed to the caller.
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
                            HttpEntity httpEntity = response.getEntity();
                            String reponseString = EntityUtils.toString(httpEntity);
                            callback.onFailed(reponseString);
                        } else callback.onFailed(get.getURI().toString() + " error!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                }

            }
        });
        t.start();
    }

    /**
     * Null until one of the download methods has run.
     */
    public static File getCacheDir(MapDownloader downloader) {
        return downloader.cacheDir;
    }

    /**
     * Streams building.mapZipUrl into map.zip in the cache directory and records that file in
     * building.mapZipFile and mapFile. The network and mapZipUrl checks fail on the calling
     * thread, before any worker starts.
     */
    public void downloadMap(final SAILS.OnFinishCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onFailed("no internet");
            return;
        }
        if (cacheDir == null)
            cacheDir = context.getCacheDir();

        if (this.building.mapZipUrl == null) {
            callback.onFailed("no map zip in this building");
            return;
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                HttpClient client = MapDownloader.createHttpClient(httpParams);
                HttpGet get = new HttpGet(building.mapZipUrl);

                get.setHeaders(getHeaders());
                try {
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = response.getEntity();

                        // Each run overwrites the same map.zip, whichever building it belongs to.
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(getCacheDir(MapDownloader.this) + "/map.zip"));
                        try {
                            httpEntity.writeTo(out);
                            out.flush();
                        } finally {
                            out.close();
                        }

                        building.mapZipFile = new File(getCacheDir(MapDownloader.this) + "/map.zip");
                        mapFile = building.mapZipFile;
                        callback.onSuccess("");
                        return;
                    } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
                        HttpEntity httpEntity = response.getEntity();
                        String reponseString = EntityUtils.toString(httpEntity);
                        callback.onFailed(reponseString);
                        return;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                }
                // Reached only when the status is neither 200 nor 302, and reports an empty
                // message.
                callback.onFailed("");
            }
        });
        t.start();
    }

    /**
     * Same download as downloadMap, but over HttpURLConnection in 4096-byte chunks, reporting a
     * percentage after each chunk and honouring cancelled. The file is named after the building
     * id, so archives of different buildings do not overwrite each other.
     */
    public void downloadMapWithProgress(@NonNull final SAILS.OnLoadStatusCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onNetworkLoadingFailed("no internet");
            return;
        }
        if (cacheDir == null)
            cacheDir = context.getCacheDir();

        if (this.building.mapZipUrl == null) {
            callback.onNetworkLoadingFailed("no map zip in this building");
            return;
        }

        Thread t = new Thread(new Runnable() {
            public void run() {

                HttpURLConnection urlConnection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    URL url = new URL(building.mapZipUrl);
                    urlConnection = (HttpURLConnection)url.openConnection();

                    // Only the connect timeout is set here; the httpParams timeouts do not reach
                    // HttpURLConnection.
                    urlConnection.setConnectTimeout(20000);
                    // Reads all three header slots directly, so setHeaders must have filled them
                    // before this thread starts.
                    urlConnection.setRequestProperty(getHeaders()[0].getName(), getHeaders()[0].getValue());
                    urlConnection.setRequestProperty(getHeaders()[1].getName(), getHeaders()[1].getValue());
                    urlConnection.setRequestProperty(getHeaders()[2].getName(), getHeaders()[2].getValue());

                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpStatus.SC_OK) {
                        in = urlConnection.getInputStream();

                        int totolSize = urlConnection.getContentLength();
                        // -1 means the server sent no length. Both values are refused because the
                        // percentage below divides by the total.
                        if (totolSize == 0 || totolSize == -1) {
                            callback.onNetworkLoadingFailed("package length error");
                            return;
                        }

                        String name = building.id + ".zip";
                        building.mapZipFile = new File(getCacheDir(MapDownloader.this) + "/" + name);
                        mapFile = building.mapZipFile;
                        // mapFile is set before any bytes arrive, so it names the file even when
                        // the copy fails or is cancelled.
                        out = new FileOutputStream(mapFile);

                        byte[] buffer = new byte[4096];
                        int bytes, bytesDownloaded = 0;
                        // The read happens before the cancelled check, so a cancel takes effect at
                        // the next chunk and that chunk is not written.
                        while ((bytes = in.read(buffer)) != -1 && !cancelled) {
                            out.write(buffer, 0, bytes);
                            bytesDownloaded += bytes;
                            // 100L makes the product long: 30,000,000 bytes times 100 already
                            // exceeds the int range. For 2048 of 8192 bytes this reports 25.
                            callback.onNetworkLoadingProgress(false, (int) (bytesDownloaded * 100L / totolSize));
                        }

                        out.flush();
                        // A cancelled download reports neither completion nor failure.
                        if(!cancelled)
                            callback.onNetworkLoadingProgress(true, 100);
                    } else {

                        callback.onNetworkLoadingFailed("network error!");
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onNetworkLoadingFailed(e.toString());
                } finally {
                    // Also runs after the early return above, so the input stream and connection
                    // are released on every path.
                    AndroidUtils.closeQuietly(in);
                    AndroidUtils.closeQuietly(out);
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
            }
        });
        t.start();
    }

    public static Context getContext(MapDownloader downloader) {
        return downloader.context;
    }

    /**
     * Downloads any URL, without the shared headers, into map.zip in the app's files directory
     * rather than the cache; building and mapFile are not updated. Status handling matches
     * downloadMap.
     */
    public void downloadMapFromUrl(final String url, final SAILS.OnFinishCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onFailed("no internet");
            return;
        }
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        Thread t = new Thread(new Runnable() {
            public void run() {
                HttpClient client = MapDownloader.createHttpClient(httpParams);
                HttpGet get = new HttpGet(url);

                try {
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity httpEntity = response.getEntity();
                        // File(parent, child) treats the leading slash as relative, so the file
                        // lands inside getFilesDir().
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(new File(getContext(MapDownloader.this).getFilesDir(), "/map.zip")));
                        try {
                            httpEntity.writeTo(out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        callback.onSuccess("");
                        return;
                    } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
                        HttpEntity httpEntity = response.getEntity();
                        String reponseString = EntityUtils.toString(httpEntity);
                        callback.onFailed(reponseString);
                        return;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                    return;
                }
                callback.onFailed("");
            }
        });
        t.start();
    }

    /**
     * A network that is still connecting counts as available; no active network gives false.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager manager=
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=manager.getActiveNetworkInfo();
        if(networkInfo==null|| !networkInfo.isConnectedOrConnecting()){
            return false;
        }
        return  true;
    }

    public static Header[] getHeaders() {
        return headers;
    }

    /**
     * Builds the three shared headers from the given token and from verifier and SAILS.version as
     * they are at this call. Later changes to those values are not sent until setHeaders runs
     * again, and because headers is static this affects every instance.
     */
    public void setHeaders(final String token) {
        final String verifier = MapDownloader.verifier;
        final String version = SAILS.version;
        headers[0] = new Header() {
            @Override
            public String getName() {
                return "Authorization";
            }

            @Override
            public String getValue() {
                return token;
            }

            @Override
            public HeaderElement[] getElements() {
                return new HeaderElement[0];
            }
        };
        headers[1] = new Header() {
            @Override
            public String getName() {
                return "Verifier";
            }

            @Override
            public String getValue() {
                return verifier;
            }

            @Override
            public HeaderElement[] getElements() {
                return new HeaderElement[0];
            }
        };
        headers[2] = new Header() {
            @Override
            public String getName() {
                return "Version";
            }

            @Override
            public String getValue() {
                // The platform prefix android; joined to the captured SAILS.version.
                return "android;" + version;
            }

            @Override
            public HeaderElement[] getElements() {
                return new HeaderElement[0];
            }
        };
    }

    public static String getVersionReadPath() {
        return versionReadPath;
    }

    public static BasicHttpParams getHttpParams(MapDownloader downloader) {
        return downloader.httpParams;
    }

    public static String getMapZipPath() {
        return mapZipPath;
    }

    public static String getBuildingReadPath() {
        return buildingReadPath;
    }
}
