/*
 * Fetches the config for this app's package over HTTP, on a new thread for each call. The answer
 * is delivered on the main thread to whichever callback is registered at delivery time. A 200
 * answer is read as UTF-8 text and goes to onSuccess. Any other status, or an IOException, goes to
 * onFailure with the status, or -1 when no status arrived. Set the callback before getCloudConfig;
 * an answer that finds none is dropped.
 */
package com.mirotro.cmlib.cloudctl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the cloud config on a background thread and hands the answer, on the main thread, to the
 * callback that is set when it arrives.
 */
public class CloudMgr {
    /**
     * Where the config is fetched; by default the stand-in server of stubs/server on this machine.
     */
    public static String configUrl = "http://127.0.0.1:8765/config";

    private static CloudMgr instance;
    /**
     * This field is read when the result is posted, not when the request starts, so replacing the
     * callback mid-request redirects that request's result.
     */
    private IGetCloudConfigCallBack iGetCloudConfigCallBack;

    public static CloudMgr getInstance() {
        if (instance == null) {
            instance = new CloudMgr();
        }
        return instance;
    }

    public void setiGetCloudConfigCallBack(IGetCloudConfigCallBack callBack) {
        iGetCloudConfigCallBack = callBack;
    }

    public void getCloudConfig(final Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code stays -1 when the connection fails before any status line arrives, and
                // onFailure then receives that -1.
                int code = -1;
                String body = null;
                Exception error = null;
                try {
                    // The package name is appended as the pkg query parameter, giving
                    // configUrl?pkg= followed by the package name.
                    HttpURLConnection connection = (HttpURLConnection) new URL(configUrl + "?pkg=" + context.getPackageName()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the request itself, so no explicit connect() call is
                    // needed first.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    } else {
                        // A non-200 status becomes an exception carrying the code, so onFailure
                        // gets both the code and a reason.
                        error = new IOException("HTTP " + code);
                    }
                } catch (IOException e) {
                    error = e;
                }
                // These copies are needed because the posted Runnable can only capture effectively
                // final locals, and the originals are reassigned above.
                final int resultCode = code;
                final String result = body;
                final Exception exception = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IGetCloudConfigCallBack callBack = iGetCloudConfigCallBack;
                        if (callBack == null) {
                            return;
                        }
                        if (exception == null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(resultCode, exception);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // All bytes are decoded in one go, so a multibyte UTF-8 character split across two reads
        // still decodes correctly.
        return out.toString("UTF-8");
    }

    public interface IGetCloudConfigCallBack {
        void onFailure(int code, Exception e);

        void onSuccess(String result);
    }
}
