/*
 * Performs a single blocking HTTP GET and returns the body decoded as UTF-8, treating any status
 * outside 200 to 299 as an IOException. The connection is disconnected in the finally block on
 * every path, including the throw for an error status.
 */
package com.belbelix.sdk.network.http;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET, off the UI thread.
 */
public class HttpClient {

    /**
     * Applied to both connecting and reading, so a stalled server fails the call after about ten
     * seconds per phase instead of holding the worker thread.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * @return the answer's body
     * @throws IOException when the server can't be reached or doesn't answer 2xx
     */
    @NonNull
    @WorkerThread
    public String get(@NonNull String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream; each chunk of up to 4096 bytes is
                // copied with its actual length n.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
