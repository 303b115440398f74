/*
 * Runs one HTTP call per task. The constructor builds a fresh client with 30-second timeouts.
 * run() builds the request from the URL, the method looked up in ApiClient.urlMethods, the
 * parameters and the app key, then executes it and passes the outcome to the callback. The outcome
 * is the parsed body for status 200, the status code as an Integer for any other status, and 0
 * when anything throws. The client's connection manager is shut down at the end of every run.
 */
package com.gartetra.network.http;

import java.security.KeyStore;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.gartetra.network.netcore.ApiClient;
import com.gartetra.utils.Logger;

public class HttpRequestTask extends BaseTask {

    private ResponseCallback callback;

    private String url;

    private HashMap<String, Object> params;

    private String appKey;

    private HttpClient httpClient;

    /**
     * Kept as fields so the finally block in executeRequest can abort and drain whatever was
     * created; each stays null until its step succeeds.
     */
    HttpResponse response = null;

    HttpUriRequest request = null;

    public HttpRequestTask(String url, ResponseCallback callback,
                           HashMap<String, Object> params, String appKey) {
        super();
        this.url = url;
        this.callback = callback;
        this.params = params;
        this.appKey = appKey;
        initClient();
    }



    public static HttpClient createHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream gives an empty key store, which HttpsSocketFactory
            // receives as its trust store.
            trustStore.load(null, null);

            HttpsSocketFactory sf = new HttpsSocketFactory(trustStore);
            sf.setHostnameVerifier(HttpsSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
    private void initClient() {
        // Both values are milliseconds under the keys HttpConnectionParams reads, which is how
        // HttpsSocketFactory.connectSocket gets them.
        httpClient = createHttpClient();
        //如果超过30秒钟就time out
        httpClient.getParams().setParameter(
                "http.connection.timeout", 30000);
        httpClient.getParams().setParameter(
                "http.socket.timeout", 30000);
    }

    private void dispatchResult(Object result) {
        if (callback == null) {
            return;
        }
        // Only an Integer other than 200 counts as failure. A 404 outcome calls onError(404), an
        // exception outcome calls onError(0), and a parsed result, even null, goes to onSuccess.
        if (result instanceof Integer
                && !isSuccessCode((Integer) result)) {
            callback.onError((Integer) result);
        } else {
            callback.onSuccess(result);
        }
    }

    private boolean isSuccessCode(int statusCode) {
        if (200 == statusCode) {
            return true;
        }

        return false;
    }

    private Object executeRequest() {
        Object outcome;
        try {

            // The HTTP method comes from a map keyed by the full URL; a URL missing from it yields
            // null.
            String httpMethod = ApiClient.urlMethods.get(url);
            // Building happens inside the try, so if it throws, the outcome becomes 0 and request
            // stays null.
            request = RequestBuilder.build(url, httpMethod, params, appKey);

            response = httpClient.execute(request);

            // Captured only while the shared field is empty. Every matching header in that
            // response overwrites it, so the last one wins.
            if ("".equals(ApiClient.serverIdCookie)) {
                if (response.getAllHeaders() != null) {
                    for (Header h : response.getAllHeaders()) {
                        String headerName = h.getName().toLowerCase();
                        if (headerName.contains("cookie")) {
                            String cookie = h.getValue();
                            if (cookie.contains("SERVERID")) {
                                ApiClient.serverIdCookie = cookie;
                            }
                        }
                    }
                }
            }
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 == statusCode) {
                outcome = ResponseParser.parse(url, response);
            } else {
                outcome = statusCode;
                Logger.log(url + "\n\n"
                        + "Response解析出错， statusCode=" + statusCode);
                request.abort();
            }

        } catch (Exception e) {
            // Build failures, network errors and parse exceptions all collapse to 0.
            outcome = 0;
        } finally {
            if (request != null)
                request.abort();
            if (response != null) {
                try {
                    HttpEntity e = response.getEntity();
                    if (e != null) {
                        e.consumeContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After this shutdown the task's client is not used for another request.
            httpClient.getConnectionManager().shutdown();
        }

        return outcome;
    }

    @Override
    public void run() {
        // The callback runs on the same thread as run, after cleanup has finished.
        Object result = executeRequest();
        dispatchResult(result);
    }
}
