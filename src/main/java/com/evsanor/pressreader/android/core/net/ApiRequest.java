/*
 * Runs a single HTTP call of the web API and returns the reply as a Gson JsonElement. Parameters
 * collect in insertion order through param, and get or post wraps execute in a lazy Single.
 * execute builds the URL, sends the form-encoded parameters, reads the body, and turns any status
 * of 400 or more into an IOException. It disconnects in every case.
 */
package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import server.ServerConfig;

/**
 * One call of the app's web API: the path is resolved against the server's base URL, parameters
 * go in the query string (GET) or as a form body (POST), and the reply is parsed as JSON.
 */
public class ApiRequest {
    public final ServerConfig server;
    public final String path;
    /**
     * A LinkedHashMap keeps parameters in the order added, so the encoded string is the same each
     * time. Setting a name twice keeps its first position and the last value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public ApiRequest(ServerConfig server, String path) {
        this.server = server;
        this.path = path;
    }

    public ApiRequest param(String name, Object value) {
        // Null values are skipped rather than sent as the text "null". Other values go through
        // String.valueOf.
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
        return this;
    }

    public Single<JsonElement> get() {
        // Nothing is sent until subscription, and each subscription sends a new request.
        // Exceptions thrown by execute become errors of the Single.
        return Single.fromCallable(() -> execute("GET"));
    }

    public Single<JsonElement> post() {
        return Single.fromCallable(() -> execute("POST"));
    }

    public JsonElement execute(String method) throws IOException {
        // Ensures one slash between base and path, so a base of "api" and a path of "issues" give
        // "api/issues".
        String base = server.baseUrl.endsWith("/") ? server.baseUrl : server.baseUrl + "/";
        String query = encode(params);
        String url = base + path;
        if ("GET".equals(method) && !query.isEmpty()) {
            // Appends with '&' when the path already carries a query string, and with '?'
            // otherwise.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // For POST the parameters go only in the body, with the same encoding a GET query
            // would use.
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For error codes the body comes from the error stream, which may be null; that case
            // is read as an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (code >= 400) {
                // The message includes status, path and server body, so callers see the server's
                // reason.
                throw new IOException("HTTP " + code + " for " + path + ": " + body);
            }
            // An empty or whitespace-only body gives JsonNull instead of a parse error.
            return body.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Uses form encoding: a space becomes '+' and reserved characters become %XX in UTF-8.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        // Try-with-resources closes the stream even if reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
