/*
 * Checks that TraceMgr keeps its queue while the server is unreachable. Once a stub server answers
 * on the same port, the queue is delivered with the match status stamped on each message. The
 * first info() fails against a closed port; the second sends the kept getNeed and info plus its
 * own new info.
 */
package com.mirotro.cmlib.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TraceMgrTest {
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * Counts the received messages of one type, asserting on the way that every message carries
     * the Android os code and matchStatus 1.
     */
    private long count(String type) throws Exception {
        long n = 0;
        for (String message : received) {
            JSONObject json = new JSONObject(message);
            assertEquals(TraceConstant.os_android, json.getInt("os"));
            assertEquals(1, json.getInt("matchStatus"));
            n += json.getString("type").equals(type) ? 1 : 0;
        }
        return n;
    }

    private void waitForMessages(int n) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and returns quietly on timeout so
        // the count assertions report any shortfall.
        for (int i = 0; i < 500 && received.size() < n; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void info_sendsQueueWithMatchStatus_andKeepsItWhileServerIsDown() throws Exception {
        int port;
        // Binding port 0 and then closing the socket yields a port that is very likely free, so
        // connections to it are refused until the stub starts.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        TraceMgr.traceUrl = "http://127.0.0.1:" + port + "/trace";
        TraceMgr.getInstance().setMatchStatus(1);
        TraceMgr.getInstance().addGetNeedToMsgQue();
        TraceMgr.getInstance().info();
        Thread.sleep(1000); // no server: the send fails and the messages stay queued

        HttpServer server = StubServer.start(port, new byte[0], received);
        try {
            TraceMgr.getInstance().info();
            waitForMessages(3);
            assertEquals(1, count("getNeed"));
            // There are two info messages, one per info() call. The first was put back ahead of
            // the second, giving getNeed, info, info.
            assertEquals(2, count("info"));
        } finally {
            server.stop(0);
        }
    }
}
