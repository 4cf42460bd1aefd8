/*
 * Serves every server call in AuthManager and ForumSessionManager. It opens the URL, sends a body
 * when fields are given, rejects any status other than 200, and parses the whole reply as one JSON
 * object.
 */
package com.wellaren.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * JSON over HTTP: a GET without fields, else a POST of the fields (name, value, name, value...) as a JSON object.
 * Failures are thrown as unchecked exceptions.
 */
public final class HttpJson {
    public static JSONObject request(String url, Object... fields) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds for connecting and ten for reading, so a dead server fails the call
            // instead of leaving the worker thread hanging.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (fields.length > 0) {
                Map<String, Object> body = new HashMap<String, Object>();
                // Reads the fields two at a time. For example, ("token", t, "secret", s) becomes
                // {"token":t,"secret":s}.
                for (int i = 0; i < fields.length; i += 2)
                    body.put((String) fields[i], fields[i + 1]);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(new JSONObject(body).toString().getBytes("UTF-8"));
                out.close();
            }
            // Checked before getInputStream, which throws for an error status; the exception
            // message keeps the code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            InputStream in = connection.getInputStream();
            try {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole body as one token.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
