/*
 * Streams an HTTP resource to a file on a new thread for each call. Every callback is posted
 * through one main-looper Handler, so listeners can touch views. The worker writes the
 * WebResource's length before posting any progress. Progress is posted only when the integer
 * percent rises, followed by either completion or one failure message for any exception, a non-200
 * status included.
 */
package com.ralsanex.calculator.lib.apkupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a WebResource's url to path + fileName on a worker thread and reports progress
 * (percent), completion and failure messages on the main thread.
 */
public class ApkDownloader {

    public interface DownloadCallback {
        void onComplete(WebResource resource);

        void onMessage(String msg);

        void onProgress(WebResource resource, int progress);
    }

    private static ApkDownloader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the single instance under the class lock, so every caller shares one Handler.
     */
    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * Returns at once. Each call starts its own unpooled thread, and no cancel is offered.
     */
    public void download(final WebResource resource, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    // 20-second limits apply to connecting and to each read, so a stalled server
                    // ends in the failure callback instead of blocking the thread forever.
                    conn = (HttpURLConnection) new URL(resource.url).openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    // Any status other than 200, 206 for example, becomes an IOException, so it
                    // takes the single failure path with an "HTTP <code>" message.
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // getContentLength gives -1 when the size is unknown. The value is stored on
                    // the resource, which callbacks receive.
                    resource.length = conn.getContentLength();
                    in = conn.getInputStream();
                    // path and fileName are joined with no separator, so path must already end
                    // with one.
                    out = new FileOutputStream(new File(resource.path + resource.fileName));
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // reported starts at -1, so the first chunk with a known length always posts
                    // an update, even at 0%.
                    int reported = -1;
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Example: with a length of 2,000,000 and 150,000 bytes done, 150,000 *
                        // 100 / 2,000,000 = 7. done is a long, so done * 100 does not overflow for
                        // large files. With an unknown length the value is -1, which never exceeds
                        // the initial reported value, so no progress is posted at all.
                        final int progress = resource.length > 0 ? (int) (done * 100 / resource.length) : -1;
                        // Posting only when the percent rises limits progress to one post per
                        // percent step, however many chunks arrive.
                        if (progress > reported) {
                            reported = progress;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(resource, progress);
                                }
                            });
                        }
                    }
                    // The streams are closed before onComplete is posted, so the file is fully
                    // written when listeners open it. The second close in finally does no harm.
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(resource);
                        }
                    });
                } catch (final Exception e) {
                    // When the exception has no message, the text ends in "null".
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMessage("下载失败：" + e.getMessage());
                        }
                    });
                } finally {
                    // Runs on both the success and failure paths and closes whatever was opened,
                    // so a failure mid-stream still releases the file and the connection.
                    closeQuietly(out);
                    closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
