/*
 * Stand-in for the publisher's SDK server (a sign-in service): not the real server. A small HTTP
 * server on loopback that answers the messages the SDK posts ({"msgType": n, "data": {...}}) with
 * {"ret": 0 | error, "msg": ..., "data": {...}}. The app config comes from
 * stubs/sdk-server-app-config.json.
 */
package com.lanrelor.publisher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {

    /** The port the shipped local config (serverConfig) points at. */
    public static final int PORT = 18080;

    public static final String APP_CONFIG_FILE = "stubs/sdk-server-app-config.json";

    /** Answers one message type: gets the request's data, returns the reply's data. */
    public interface Handler {
        JSONObject handle(JSONObject data) throws Failure, JSONException;
    }

    /** A refusal: the reply carries this ret and msg. */
    public static class Failure extends Exception {
        final int ret;

        public Failure(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    private static SdkServer running;

    private final HttpServer http;

    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();

    private final Map<Integer, JSONObject> lastRequests = new ConcurrentHashMap<>();

    private final JSONObject appConfig;

    private SdkServer() throws IOException, JSONException {
        appConfig = new JSONObject(new String(Files.readAllBytes(new File(APP_CONFIG_FILE).toPath()), "UTF-8"));
        handlers.put(1, new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws JSONException {
                return new JSONObject(appConfig.toString());
            }
        });
        AccountService.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized SdkServer start() throws IOException, JSONException {
        if (running == null) {
            running = new SdkServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The app config served for message type 1; changes show in the next reply. */
    public JSONObject appConfig() {
        return appConfig;
    }

    public void register(int msgType, Handler handler) {
        handlers.put(msgType, handler);
    }

    /** The data of the last request of this type, or null. */
    public JSONObject lastRequest(int msgType) {
        return lastRequests.get(msgType);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            int msgType = request.getInt("msgType");
            JSONObject data = request.optJSONObject("data");
            data = data == null ? new JSONObject() : data;
            lastRequests.put(msgType, data);
            Handler handler = handlers.get(msgType);
            if (handler == null) {
                throw new Failure(404, "unknown msgType " + msgType);
            }
            synchronized (this) {
                reply.put("data", handler.handle(data));
            }
            reply.put("ret", 0).put("msg", "ok");
        } catch (Failure e) {
            put(reply, e.ret, e.getMessage());
        } catch (JSONException e) {
            put(reply, 400, "bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static void put(JSONObject reply, int ret, String msg) {
        try {
            reply.put("ret", ret).put("msg", msg);
        } catch (JSONException ignored) {
            // both values are plain
        }
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
