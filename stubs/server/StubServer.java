// Stand-in for the app's web API server: a small HTTP server on 127.0.0.1 that answers each API
// path from the records in stubs/data/api.json. A GET returns the records of the path whose fields
// equal the query's parameters (a comma list matches any of its items; parameters that name no
// field are ignored) or, for a path that holds one object, that object; a POST with a form body
// updates the record whose "id" it names, or adds one, or updates the path's one object.
// account/SignIn answers the account record whose account and password the form names, or 401; profile/UnlinkExternalSystem removes the provider's linked
// account from profile/ExternalSystems; search/ClearHistory empties search/History. Changes live
// until it stops.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    private final HttpServer http;
    private final JsonObject data;
    private final String prefix;

    public StubServer(int port, String prefix, Path dataFile) throws IOException {
        this.prefix = prefix;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        if ("POST".equals(method)) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonElement stored = path.startsWith(prefix) ? data.get(path.substring(prefix.length())) : null;
        if (stored == null) {
            reply(exchange, 404, "{\"error\":\"no such path: " + path + "\"}");
            return;
        }
        if (path.endsWith("/search/ClearHistory")) {
            data.add("search/History", new JsonArray());
        }
        if (stored.isJsonObject()) {
            if ("POST".equals(method)) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    stored.getAsJsonObject().addProperty(e.getKey(), e.getValue());
                }
            }
            reply(exchange, 200, stored.toString());
            return;
        }
        JsonArray records = stored.getAsJsonArray();
        if (path.endsWith("/account/SignIn")) {
            JsonObject account = null;
            for (JsonElement record : records) {
                JsonObject candidate = record.getAsJsonObject();
                if (candidate.get("account").getAsString().equals(params.get("account"))
                        && candidate.get("password").getAsString().equals(params.get("password"))) {
                    account = candidate;
                }
            }
            if (account == null) {
                reply(exchange, 401, "{\"error\":\"wrong account or password\"}");
            } else {
                JsonObject signedIn = account.deepCopy();
                signedIn.remove("password");
                reply(exchange, 200, signedIn.toString());
            }
        } else if (path.endsWith("/profile/UnlinkExternalSystem")) {
            JsonArray linked = data.getAsJsonObject("profile/ExternalSystems").getAsJsonArray("accounts");
            linked.asList().removeIf(account -> account.getAsJsonObject().get("provider").getAsString().equals(params.get("provider")));
            reply(exchange, 200, "{}");
        } else if ("GET".equals(method)) {
            JsonArray found = new JsonArray();
            for (JsonElement record : records) {
                if (matches(record, params)) {
                    found.add(record);
                }
            }
            reply(exchange, 200, found.toString());
        } else if ("POST".equals(method)) {
            JsonObject record = find(records, params.get("id"));
            if (record == null) {
                record = new JsonObject();
                records.add(record);
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                record.addProperty(e.getKey(), e.getValue());
            }
            reply(exchange, 200, record.toString());
        } else {
            reply(exchange, 405, "{}");
        }
    }

    private static boolean matches(JsonElement record, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            JsonElement field = record.isJsonObject() ? record.getAsJsonObject().get(e.getKey()) : null;
            if (field != null && !field.isJsonNull() && !Arrays.asList(e.getValue().split(",")).contains(field.getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject find(JsonArray records, String id) {
        for (JsonElement record : records) {
            JsonElement recordId = record.getAsJsonObject().get("id");
            if (id != null && recordId != null && recordId.getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
