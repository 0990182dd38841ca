package com.mirotro.cmlib.trace;

import com.mirotro.cmlib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues trace messages and posts the queue to the trace server, one JSON message a line, on a
 * background thread; what fails to send stays queued for the next info().
 */
public class TraceMgr {
    private static final String TAG = "TraceMgr";
    /**
     * Where the messages are posted; by default the stand-in server of stubs/server on this machine.
     */
    public static String traceUrl = "http://127.0.0.1:8765/trace";

    private static TraceMgr instance;
    private final List<String> msgQue = new ArrayList<>();
    // One sender, so a failed send is back in the queue before the next one reads it.
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private int matchStatus = 0;

    public static TraceMgr getInstance() {
        if (instance == null) {
            instance = new TraceMgr();
        }
        return instance;
    }

    public void setMatchStatus(int status) {
        matchStatus = status;
    }

    public void addGetNeedToMsgQue() {
        addMsg("getNeed");
    }

    public void info() {
        addMsg("info");
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private synchronized void addMsg(String type) {
        try {
            msgQue.add(new JSONObject()
                    .put("type", type)
                    .put("os", TraceConstant.os_android)
                    .put("matchStatus", matchStatus)
                    .put("time", System.currentTimeMillis())
                    .toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    private void send() {
        List<String> msgs;
        synchronized (this) {
            msgs = new ArrayList<>(msgQue);
            msgQue.clear();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(traceUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-ndjson");
            OutputStream out = connection.getOutputStream();
            out.write((String.join("\n", msgs) + "\n").getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "send failed, kept for the next info: " + e.getMessage());
            synchronized (this) {
                msgQue.addAll(0, msgs);
            }
        }
    }
}
