/*
 * Sends HTTP requests in two ways. The first path packs the method, URL, headers, body and two
 * charset names into a map and picks HttpsURLConnection or HttpURLConnection by the URL prefix. It
 * then writes any body and turns the reply into text through getURLConnectionResponse, which also
 * closes the connection. The second path builds OkHttp requests from header and form maps or a
 * JSON body, wraps them in calls and executes them synchronously. Exceptions along either path are
 * printed and come back as null.
 */
package com.zalvoza.baseKit.util;

import com.zalvoza.baseKit.BaseGlobalData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebServiceConnectionUtil implements Serializable {
    private final     String                  TAG                    = this.getClass().getSimpleName();
    private final     String                  PACKAGE_FULL_PATH      = this.getClass().getPackage().getName()   + "." + TAG;

    /**
     * Volatile for the double-checked getInstance; the class keeps no request state, so every call
     * works only from its arguments.
     */
    private static volatile WebServiceConnectionUtil instance               = null;

    public static WebServiceConnectionUtil getInstance() {
        if (instance == null) {                  //DCL double lock
            synchronized (WebServiceConnectionUtil.class) {
                if (instance == null) {
                    instance                                                        = new WebServiceConnectionUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Packs the arguments under the fixed keys read by getAPIConnection(Object), in a HashMap
     * because that method casts to one. apiType is the method name, such as "POST", and both
     * encodings are charset names such as "UTF-8".
     */
    public Object getAPIConnection(String apiType, String apiUrl, Map headers, Object request, String encodingRequest, String encodingResponse) {
        try {
            Map<String, Object>                 api                                 = new HashMap<>();

            api.put("API_TYPE", apiType);
            api.put("API_URL", apiUrl);
            api.put("HEADERS", headers);
            api.put("REQUEST", request);
            api.put("ENCODING_REQUEST", encodingRequest);
            api.put("ENCODING_RESPONSE", encodingResponse);

            return getAPIConnection(api);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * API_TYPE, API_URL and both ENCODING entries must be non-null, because toString on a missing
     * one throws and the method returns null. HEADERS and REQUEST may be null, and a map that is
     * not a HashMap fails the cast the same way.
     */
    public Object getAPIConnection(Object object) {
        try {
            Map<String, Object>                 api                             = (HashMap<String, Object>)object;
            String                              apiType                         = api.get("API_TYPE").toString();
            String                              apiUrl                          = api.get("API_URL").toString();
            Map                                 headers                         = (Map)api.get("HEADERS");
            String                              request                         = api.get("REQUEST") == null ? null : api.get("REQUEST").toString();
            String                              encodingRequest                 = api.get("ENCODING_REQUEST").toString();
            String                              encodingResponse                = api.get("ENCODING_RESPONSE").toString();

            if (api.get("API_URL").toString().startsWith("https://")) {
                return getHttpsURLConnection(apiUrl, apiType, headers, request, encodingRequest, encodingResponse);
            } else {
                return getHttpURLConnection(apiUrl, apiType, headers, request, encodingRequest, encodingResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Object getHttpURLConnection(String apiUrl, String apiType, Map headers, String request, String encodingRequest, String encodingResponse) {
        HttpURLConnection httpUrlConnection                                 = null;

        try {
              httpUrlConnection                                                 = (HttpURLConnection)new URL(apiUrl).openConnection();
              httpUrlConnection.setRequestMethod(apiType);
              httpUrlConnection.setDoInput(true);
              // The connect timeout comes from BaseGlobalData.TIMEOUT, while the read timeout is
              // fixed at 30000 ms, 30 seconds, for every call.
              httpUrlConnection.setConnectTimeout(BaseGlobalData.TIMEOUT);
              httpUrlConnection.setReadTimeout(30000);
              httpUrlConnection.setAllowUserInteraction(false);

            if (headers != null) {
                Iterator iterator                                             = headers.keySet().iterator();
                String key                                                    = null;

                while (iterator.hasNext()) {
                    key                                                       = iterator.next().toString();

                      // Each header value goes through toString, so a null value throws and the
                      // whole call returns null; a repeated name overwrites the earlier value.
                      httpUrlConnection.setRequestProperty(key, headers.get(key).toString());
                }
            }

            // A body is sent only for POST or PUT with a non-null request. encodingRequest must be
            // a charset name for getBytes, and it is also added as the charset of a Content-Type header
            // given in headers.
            // Content-Length counts encoded bytes, so "é" in UTF-8 counts as 2.
            if (request != null && (apiType.equals("POST") || apiType.equals("PUT"))) {
                  httpUrlConnection.setDoOutput(true);
                  httpUrlConnection.setUseCaches(false);
                String contentType                                            =   httpUrlConnection.getRequestProperty("Content-Type");
                if (contentType != null && !contentType.toLowerCase().contains("charset=")) {
                      httpUrlConnection.setRequestProperty("Content-Type", contentType + "; charset=" + encodingRequest);
                }
                // An unknown charset name makes getBytes throw UnsupportedEncodingException; the
                // catch then disconnects and null is returned.
                byte[] requestBytes                                           = request.getBytes(encodingRequest);
                  httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));

                // The body must be written and the stream closed before getURLConnectionResponse
                // calls getResponseCode, which ends the request and waits for the reply.
                OutputStream os                                               =   httpUrlConnection.getOutputStream();
                  os.write(requestBytes, 0, requestBytes.length);
                  os.flush();
                  os.close();
            } else if (apiType.equals("GET")) {
                  httpUrlConnection.setDoOutput(false);
            }

            // On success getURLConnectionResponse closes the connection; only the catch below
            // disconnects here.
            return getURLConnectionResponse(httpUrlConnection, null, encodingResponse);
        } catch (Exception e) {
            if (httpUrlConnection != null) {
                  httpUrlConnection.disconnect();
            }

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps as getHttpURLConnection. No socket factory or hostname verifier is set, so the
     * connection uses the HttpsURLConnection defaults.
     */
    public Object getHttpsURLConnection(String apiUrl, String apiType, Map headers, String request, String encodingRequest, String encodingResponse) {
        HttpsURLConnection httpsUrlConnection                               = null;

        try {
              httpsUrlConnection                                                = (HttpsURLConnection)new URL(apiUrl).openConnection();
              httpsUrlConnection.setRequestMethod(apiType);
              httpsUrlConnection.setDoInput(true);
              // Output stays off unless the body branch below turns it on.
              httpsUrlConnection.setDoOutput(false);
              httpsUrlConnection.setConnectTimeout(BaseGlobalData.TIMEOUT);
              httpsUrlConnection.setReadTimeout(30000);
              httpsUrlConnection.setAllowUserInteraction(false);

            if (headers != null) {
                Iterator iterator                                             = headers.keySet().iterator();
                String key                                                    = null;

                while (iterator.hasNext()) {
                    key                                                       = iterator.next().toString();

                      httpsUrlConnection.setRequestProperty(key, headers.get(key).toString());
                }
            }

            if (request != null && (apiType.equals("POST") || apiType.equals("PUT"))) {
                  httpsUrlConnection.setDoOutput(true);
                  httpsUrlConnection.setUseCaches(false);
                // For example, a Content-Type of "application/json" with encodingRequest "UTF-8"
                // is sent as "application/json; charset=UTF-8". One that already names a charset,
                // in any letter case, is left unchanged.
                String contentType                                            =   httpsUrlConnection.getRequestProperty("Content-Type");
                if (contentType != null && !contentType.toLowerCase().contains("charset=")) {
                      httpsUrlConnection.setRequestProperty("Content-Type", contentType + "; charset=" + encodingRequest);
                }
                byte[] requestBytes                                           = request.getBytes(encodingRequest);
                  httpsUrlConnection.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));

                OutputStream os                                               =   httpsUrlConnection.getOutputStream();
                  os.write(requestBytes, 0, requestBytes.length);
                  os.flush();
                  os.close();
            } else if (apiType.equals("GET")) {
                  httpsUrlConnection.setDoOutput(false);
            }

            // The connection goes in the second slot, so getURLConnectionResponse reads and closes
            // the HTTPS one.
            return getURLConnectionResponse(null, httpsUrlConnection, encodingResponse);
        } catch (Exception e) {
            if (httpsUrlConnection != null) {
                  httpsUrlConnection.disconnect();
            }

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns a new client only when a request can be built from the same arguments; otherwise
     * returns null.
     */
    public OkHttpClient getOkHttpClient(String apiUrl, Map headers, Map formParam, Object requestJSON) {
        OkHttpClient httpClient                                             = null;

        try {
              httpClient                                                        = new OkHttpClient();

            Request req                                                         = getOkHttpClientRequest(apiUrl, headers, formParam, requestJSON);

            if (req != null) {
                httpClient.newCall(req);

                return httpClient;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each call gets its own new OkHttpClient. The returned Call has not run yet, and it is null
     * when the request could not be built.
     */
    public Call getOkHttpClientCall(String apiUrl, Map headers, Map formParam, Object requestJSON) {
        Call call                                                           = null;

        try {
            OkHttpClient httpClient                                           = new OkHttpClient();

            Request req                                                       = getOkHttpClientRequest(apiUrl, headers, formParam, requestJSON);

            if (req != null) {
                  call                                                        = httpClient.newCall(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return call;
    }

    public Request getOkHttpClientRequest(String apiUrl, Map headers, Map formParam, Object requestJSON) {
        Request req                                                         = null;

        try {
            Headers headersBuild                                              = null;

            // Header values come from toString, so a null value throws and the request stays null.
            if (headers != null) {
                Headers.Builder headersBuilder                                    = new Headers.Builder();
                Iterator iterator                                                 = headers.keySet().iterator();
                String key                                                        = null;

                while (iterator.hasNext()) {
                      key                                                         = iterator.next().toString();

                      headersBuilder.add(key, headers.get(key).toString());
                }

                headersBuild                                                      = headersBuilder.build();
            }

            RequestBody formBody                                              = null;

            // Form parameters win over requestJSON; when both are given, only the form is sent.
            if (formParam != null) {
                FormBody.Builder formBuilder                                      = new FormBody.Builder();
                Iterator iterator                                                 = formParam.keySet().iterator();
                String key                                                        = null;

                while (iterator.hasNext()) {
                      key                                                         = iterator.next().toString();

                      // FormBody sends these pairs as URL-encoded form fields, again using
                      // toString on each value.
                      formBuilder.add(key, formParam.get(key).toString());
                }

                formBody                                                        = formBuilder.build();
            } else if (requestJSON != null) {
                  // The JSON media type comes from the "Content-Type" entry of headers. That needs
                  // a non-null headers map holding that key; otherwise this throws and no request
                  // is returned.
                  formBody                                                        = RequestBody.create(MediaType.parse(headers.get("Content-Type").toString()), requestJSON.toString());
            }

            // Any body makes the request a POST, and without one the builder's default GET is
            // used. For example, headers with Content-Type "application/json" plus a JSON string
            // give a POST with that body and those headers.
            if (headersBuild != null && formBody != null) {
                req                                                               = new Request.Builder()
                                                                                    .url(apiUrl)
                                                                                    .headers(headersBuild)
                                                                                    .post(formBody)
                                                                                    .build();
            } else if (headersBuild != null) {
                  req                                                             = new Request.Builder()
                                                                                    .url(apiUrl)
                                                                                    .headers(headersBuild)
                                                                                    .build();
            } else if (formBody != null) {
                  req                                                             = new Request.Builder()
                                                                                    .url(apiUrl)
                                                                                    .post(formBody)
                                                                                    .build();
            } else {
                  req                                                             = new Request.Builder()
                                                                                    .url(apiUrl)
                                                                                    .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return req;
    }

    /**
     * Reads the same keys as getAPIConnection(Object) but ignores API_TYPE and the encodings.
     * Headers are sent only together with REQUEST: with HEADERS set and REQUEST null, the request
     * goes out as a plain GET without headers.
     */
    public Response getOkHttpClientResponse(Object object) {
        Response resp                                                     = null;

        try {
            HashMap<String, Object> api                         = (HashMap<String, Object>)object;

            if (api != null) {
                Call call                                                       = null;

                if (api.get("HEADERS") != null && api.get("REQUEST") != null) {
                      call                                                      = getOkHttpClientCall(
                                                                                  api.get("API_URL").toString(),
                                                                                  (Map)api.get("HEADERS"),
                                                                                  null,
                                                                                  api.get("REQUEST"));
                } else {
                      call                                                      = getOkHttpClientCall(
                                                                                  api.get("API_URL").toString(),
                                                                                  null,
                                                                                  null,
                                                                                  null);
                }

                if (call != null) {
                      // execute blocks until the reply arrives, so this must run off the Android
                      // main thread, where the network call would throw and null would come back.
                      // The caller owns the returned Response and must close it to free its
                      // connection.
                      resp                                                      = call.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }

    /**
     * One of the two connections is expected to be non-null, and the HTTP one is checked first.
     * The result is a StringBuilder typed as Object, so callers need toString.
     */
    public Object getURLConnectionResponse(HttpURLConnection httpUrlConnection, HttpsURLConnection httpsUrlConnection, String encodingResponse) {
        StringBuilder result                                                = null;

        try {
              result                                                            = new StringBuilder();

            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line.
            int connectionCode                                                = httpUrlConnection != null ? httpUrlConnection.getResponseCode() : httpsUrlConnection.getResponseCode();

            InputStream is                                                    = null;
            BufferedReader br                                                 = null;

            // On 200 the body is read line by line and joined without line breaks, so "a\nb"
            // becomes "ab". encodingResponse must be a charset name InputStreamReader accepts.
            if (connectionCode == HttpURLConnection.HTTP_OK) {
                  is                                                              = httpUrlConnection != null ? httpUrlConnection.getInputStream() : httpsUrlConnection.getInputStream();
                  br                                                              = new BufferedReader(new InputStreamReader(is, encodingResponse));
                String line                                                       = null;

                while ((line = br.readLine()) != null) {
                      result.append(line);
                }

                  is.close();
                  br.close();
            } else if (connectionCode == HttpURLConnection.HTTP_NO_CONTENT) {
                  // Each listed error status yields a one-field JSON text built without reading
                  // the server's body; for example, 404 gives {"message":"404"}.
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("204");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("401");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_NOT_FOUND) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("404");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("408");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("412");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_REQ_TOO_LONG) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("414");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("500");
                  result.append("\"}");
            } else if (connectionCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                  result.append("{\"");
                  result.append("message");
                  result.append("\"");
                  result.append(":");
                  result.append("\"");
                  result.append("504");
                  result.append("\"}");
            }

        } catch (Exception e) {
            e.printStackTrace();

            // A read failure, such as a broken stream or an unknown charset name, returns null
            // rather than the partial text.
            return null;
        } finally {
            // Runs after the return in the catch as well, so the connection is closed in every
            // case, after its stream has been read.
            if (httpUrlConnection != null) {
                  httpUrlConnection.disconnect();
            }

            if (httpsUrlConnection != null) {
                  httpsUrlConnection.disconnect();
            }
        }

        // A status not listed above, such as 201, 400 or 403, returns an empty builder rather than
        // null.
        return result;
    }

    /**
     * Clears only the static reference; the next getInstance creates a new object.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance                                                        = null;
        }
    }
}
