/*
 * Sends a map of fields as a URL-encoded form POST and parses the reply body as one JSON object.
 * Any exception along the way is logged and turns into null, including a body that is not JSON or
 * an error status whose getInputStream throws. Callers check for null rather than catch.
 */
package com.quasarix.otoreport.library;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Synchronous form POST; the reply body parsed as JSON, or null when anything fails.
 */
public class ApiRequester {

    public JSONObject post(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are each percent-encoded, and a null value goes out as an empty
                // field, so {a=null} gives "a=".
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 15 s to connect and 30 s for each read before the call fails to null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(readAll(conn.getInputStream()));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            return null;
        }
    }

    static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; each chunk is copied up to n
            // bytes only.
            for (int n; (n = is.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }
}
