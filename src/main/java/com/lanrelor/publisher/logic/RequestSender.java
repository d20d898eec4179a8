/*
 * send starts a new thread per call. There, post looks up the response class for the message type,
 * posts the JSON envelope, reads the whole reply and parses it into that class. deliver then moves
 * the outcome onto the main looper, where the listener gets onFinish and then success or failure.
 */
package com.lanrelor.publisher.logic;

import android.os.Handler;
import android.os.Looper;

import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.core.constant.MsgType;
import com.lanrelor.publisher.core.listener.RequestListener;
import com.lanrelor.publisher.utils.PublishLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a message to the SDK server off the main thread and answers on the main thread.
 */
public class RequestSender {

    /**
     * 10 000 ms, applied to the connect and separately to each read wait.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void send(final RequestMsg requestMsg, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IResponse response = null;
                String error = null;
                try {
                    response = post(requestMsg);
                } catch (Exception e) {
                    PublishLog.printStackTrace(e);
                    error = e.toString();
                }
                deliver(response, error, listener);
            }
        }).start();
    }

    private static IResponse post(RequestMsg requestMsg) throws Exception {
        Class<? extends IResponse> responseClass = MsgType.getResponseClass(requestMsg.getMsgType());
        // Fails before any network traffic when no response class is known for the type.
        if (responseClass == null) {
            throw new IllegalStateException("no response class for msgType " + requestMsg.getMsgType());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(SDKConfig.getRequestUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream here completes the request body before the reply is read.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(requestMsg.toJsonString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // The response class needs an accessible no-argument constructor; otherwise this
            // throws and the call fails through the error path.
            IResponse response = responseClass.newInstance();
            response.jsonToObject(new JSONObject(out.toString("UTF-8")));
            return response;
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect();
        }
    }

    private static void deliver(final IResponse response, final String error, final RequestListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
                // Transport failures report code -1 with the exception text, and so does a reply
                // whose ret is -1, so only the message tells them apart. For example,
                // {"ret":2,"msg":"m"} gives onFail(2, "m").
                if (response == null) {
                    listener.onFail(-1, error);
                } else if (response.getRet() == 0) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response.getRet(), response.getMsg());
                }
            }
        });
    }
}
