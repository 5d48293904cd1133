/*
 * Sends a POST body to a URL and returns the body of a 200 response, retrying and following
 * redirects by hand. post opens a new HttpURLConnection for each try, going through the system
 * HTTP proxy on WAP networks. It writes the custom headers and the body, then reads the status
 * code. readHeaders and readBody turn a 200 reply into a map of first header values and a byte
 * array. Byte counts from every try are added to the caller's TransferStats, and the headers of
 * the latest successful reply are kept in responseHeaders.
 */
package report;

import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.device.DeviceUtil;

public final class HttpTransport {
    public static HttpTransport instance;

    /**
     * Replaced on each 200 response, and set to null when that response has no headers; it is
     * shared across calls, so it reflects the most recent success.
     */
    public HashMap responseHeaders = null;
    public final Context context;

    public HttpTransport(Context context) {
        this.context = context;
    }

    /**
     * body, transferStats and requestHeaders must be non-null, because they are used without
     * checks; only a null url returns early. Returns null when the tries run out, when a redirect
     * has no Location, or when a 200 body cannot be read.
     */
    public final byte[] post(String url, byte[] body, TransferStats transferStats, HashMap requestHeaders) {
        if (url == null) {
            return null;
        }
        long requestLength = body.length;
        android.os.Process.myPid();
        android.os.Process.myTid();
        String currentUrl = url;
        int attempts = 0;
        int redirects = 0;
        boolean redirected = false;
        // Without redirects this allows three tries, with attempts going 1, 2, 3. A redirect
        // resets attempts to 0 and sets redirected, so the next try neither counts nor sleeps,
        // giving the new URL up to four tries. A second redirect makes redirects 2 and ends the
        // loop, so only one redirect is followed.
        while (attempts < 3 && redirects < 2) {
            if (redirected) {
                redirected = false;
            } else {
                attempts++;
                // retries wait a random 10 to 20 seconds
                if (attempts > 1) {
                    SystemClock.sleep(10000 + new Random(System.currentTimeMillis()).nextInt(10000));
                }
            }
            String networkType = DeviceUtil.getNetworkType(this.context);
            // Having no network still uses up a try and clears the redirected flag, so the loop
            // cannot spin forever.
            if (networkType == null) {
                continue;
            }
            // Counted before connecting, so failed tries still add the full body length.
            transferStats.sentBytes += requestLength;
            HttpURLConnection httpURLConnection;
            if (currentUrl != null) {
                try {
                    URL target = new URL(currentUrl);
                    // WAP access points go through the system HTTP proxy
                    if (networkType.toLowerCase(Locale.US).contains("wap")) {
                        // If the proxy properties are absent, parseInt throws, and the catch below
                        // turns that into a failed try.
                        httpURLConnection = (HttpURLConnection) target.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")))));
                    } else {
                        httpURLConnection = (HttpURLConnection) target.openConnection();
                    }
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setUseCaches(false);
                    // The loop handles redirects itself, so it can count and limit them.
                    httpURLConnection.setInstanceFollowRedirects(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                    httpURLConnection = null;
                }
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.setRequestProperty("wup_version", "3.0");
                        if (requestHeaders.size() > 0) {
                            for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                                // Header values are URL-encoded as UTF-8, so spaces become '+'.
                                httpURLConnection.setRequestProperty((String) entry.getKey(), URLEncoder.encode((String) entry.getValue(), "utf-8"));
                            }
                        }
                        httpURLConnection.setRequestProperty("A37", URLEncoder.encode(networkType, "utf-8"));
                        httpURLConnection.setRequestProperty("A38", URLEncoder.encode(networkType, "utf-8"));
                        httpURLConnection.connect();
                        httpURLConnection.getOutputStream().write(body);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        httpURLConnection = null;
                    }
                }
            } else {
                httpURLConnection = null;
            }
            long responseLength = 0;
            if (httpURLConnection == null) {
                transferStats.receivedBytes += 0;
                continue;
            }
            try {
                int responseCode;
                try {
                    responseCode = httpURLConnection.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The finally below still disconnects before the next try.
                    continue;
                }
                if (responseCode == 200) {
                    this.responseHeaders = readHeaders(httpURLConnection);
                    byte[] responseBody = readBody(httpURLConnection);
                    if (responseBody != null) {
                        responseLength = responseBody.length;
                    }
                    transferStats.receivedBytes += responseLength;
                    // Returns even when readBody failed and gave null; a 200 response is never
                    // retried.
                    return responseBody;
                }
                if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                    currentUrl = httpURLConnection.getHeaderField("Location");
                    if (currentUrl == null) {
                        return null;
                    }
                    redirects++;
                    attempts = 0;
                    redirected = true;
                }
                // Non-200 replies, redirects included, add their declared Content-Length to
                // receivedBytes, and -1 (unknown length) adds nothing. Status codes other than
                // redirects fall through to another try.
                long contentLength = httpURLConnection.getContentLength();
                if (contentLength >= 0) {
                    responseLength = contentLength;
                }
                transferStats.receivedBytes += responseLength;
            } finally {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] readBody(HttpURLConnection httpURLConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // Stops at -1 (end of stream); a read of 0 also ends the loop.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                bufferedInputStream.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return byteArray;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                return null;
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Throwable closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        }
    }

    // keeps only the first value of each header
    public static HashMap readHeaders(HttpURLConnection httpURLConnection) {
        // Returns null rather than an empty map when the connection reports no headers. The status
        // line may appear under a null key, which HashMap accepts.
        HashMap map = new HashMap();
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields == null || headerFields.size() == 0) {
            return null;
        }
        for (String name : headerFields.keySet()) {
            List<String> list = headerFields.get(name);
            if (list.size() > 0) {
                map.put(name, list.get(0));
            }
        }
        return map;
    }
}
