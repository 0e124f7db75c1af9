/*
 * Wraps one HttpURLConnection request. The caller sets the URL, method and headers, and execute
 * starts a RequestTask whose doInBackground sends the optional JSON body, reads the response and
 * maps the status or exception to a Result. onPostExecute then hands that Result and the body text
 * to the listener on the main thread. Each execute call makes a new RequestTask, so one instance
 * can send the same request more than once.
 */
package com.zalvovan.network;

import android.os.AsyncTask;

import com.zalvovan.Log;
import com.zalvovan.Result;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, sent off the main thread; the listener hears the result and the response
 * body on the main thread. Any 2xx status is a success; another status is a 65538 result that
 * still hands on the body.
 */
public class HttpAsyncTask {

    private static final String TAG = HttpAsyncTask.class.getSimpleName();
    /**
     * Applied separately to connecting and to reading; exceeding either ends in a TIMEOUT result.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public interface HttpAsyncTaskListener {
        void onReceive(Result result, String receiveData);
    }

    private final String url;
    private final String method;
    /**
     * Insertion-ordered; adding the same key again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpAsyncTask(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void execute(HttpAsyncTaskListener listener) {
        execute(null, listener);
    }

    public void execute(JSONObject body, HttpAsyncTaskListener listener) {
        // The thread-pool executor lets requests run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        new RequestTask(body, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class RequestTask extends AsyncTask<Void, Void, Void> {
        private final JSONObject body;
        private final HttpAsyncTaskListener listener;
        private Result result;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it on
         * the main thread. receiveData stays null when an exception fires before the body is read.
         */
        private String receiveData;

        RequestTask(JSONObject body, HttpAsyncTaskListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Null-valued headers are skipped; for example, a gameToken header added
                    // before any session exists is not sent.
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (body != null) {
                    // The JSON content type is added only when the caller has not set a header
                    // under exactly this key.
                    if (!headers.containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/json");
                    }
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // Statuses below 400 read the normal stream and others the error stream, so a 3xx
                // reads the normal stream but still counts as a SERVICE_ERROR below. A null stream
                // yields an empty body.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                receiveData = in == null ? "" : readAll(in);
                if (status >= 200 && status < 300) {
                    result = new Result(Result.SUCCESS, "Success");
                } else {
                    // For example, a 404 gives the message "HTTP 404 " followed by the error body.
                    result = new Result(Result.SERVICE_ERROR, "HTTP " + status + " " + receiveData);
                }
            } catch (MalformedURLException e) {
                result = new Result(Result.INVALID_PARAM, "bad url: " + url);
            } catch (SocketTimeoutException e) {
                result = new Result(Result.TIMEOUT, String.valueOf(e.getMessage()));
            } catch (IOException | RuntimeException e) {
                result = new Result(Result.NETWORK_ERROR, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.v(TAG, method + " " + url + " : " + result);
            if (listener != null) {
                listener.onReceive(result, receiveData);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // The loop stops at the first non-positive count, which read returns at end of stream;
            // try-with-resources then closes the stream.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
