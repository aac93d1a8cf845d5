/*
 * Downloads a file over HTTP to a given path on an AsyncTask and reports progress to a single
 * listener and, when shown, to a notification. `load` is gated by the status: while Loading it
 * returns at once, and once Done it reports the existing file without downloading again. Progress
 * moves from the background loop to `onProgressUpdate` on the main thread, which caches the latest
 * values in `curDownInfo` so `showNotify` can open a notification mid-download at the current
 * state. `onPostExecute` ends in Done or Error, and bound clients reach the instance through
 * `LoadBinder`.
 */
package com.example.administrator.biqu.business.load;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadService extends Service {

    private LoadStatus loadStatus;
    private DownInfo curDownInfo;
    private String url;
    private String tips;
    private long currentTime;
    private LoadNotifycation loadNotifycation;
    private LoadBinder loadBinder;
    private LoadProgressListener listener;
    public boolean installPage;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return loadBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadBinder = new LoadBinder();
        loadStatus = LoadStatus.Normal;
        // Seeded with zero progress so a notification shown before any bytes arrive has an empty
        // bar.
        curDownInfo = new DownInfo(0, "loading...");
    }

    public boolean isLoading() {
        return loadStatus == LoadStatus.Loading;
    }

    public boolean isFinish() {
        return loadStatus == LoadStatus.Done;
    }

    public void showNotify() {
        // Only the first call creates the notification; later refreshes come from the task's
        // progress and completion callbacks.
        if (null == loadNotifycation) {
            loadNotifycation = new LoadNotifycation(this, url, tips);
            loadNotifycation.create(curDownInfo.progress, curDownInfo.des);
        }
    }

    public void clearNotify() {
        if (null != loadNotifycation) {
            loadNotifycation.clear();
            loadNotifycation = null;
        }
    }

    public void load(final String installPath, String url, String tips) {
        // Any shown notification is dropped from this service's reference before the status check,
        // so it stops receiving progress even when the call returns early.
        clearNotify();
        //如果正在执行下载，不允许启动第二个异步下载
        if (loadStatus == LoadStatus.Loading)
            return;
        if (loadStatus == LoadStatus.Done) {
            if (listener != null)
                listener.onDone(installPath, false);
            return;
        }
        // Set before the task starts, so a second load arriving before the first byte is already
        // rejected.
        loadStatus = LoadStatus.Loading;
        this.url = url;
        this.tips = tips;
        AsyncTask<String, Float, Float> task = new AsyncTask<String, Float, Float>() {

            @Override
            protected Float doInBackground(String... params) {
                installPage = false;
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                FileOutputStream fileOut = null;
                BufferedOutputStream bufferOut = null;
                // Start point for the one-second throttle on notification rebuilds.
                currentTime = System.currentTimeMillis();
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Only status 200 reaches the copy loop; any other code falls through to the
                    // final return null, which onPostExecute turns into Error.
                    if (urlConnection != null && urlConnection.getResponseCode() == 200) {
                        float length = urlConnection.getContentLength();
                        inputStream = urlConnection.getInputStream();
                        bufferedInputStream = new BufferedInputStream(inputStream, 2048);
                        File file = new File(installPath);
                        // The old file is deleted and the stream opened without append, so no
                        // bytes from an earlier attempt remain.
                        if (file.exists())
                            file.delete();
                        file.createNewFile();
                        fileOut = new FileOutputStream(file, false);
                        bufferOut = new BufferedOutputStream(fileOut, 2048);
                        byte[] buffer = new byte[2048];
                        int readSize;
                        float currentSize = 0;
                        while ((readSize = bufferedInputStream.read(buffer)) != -1) {
                            currentSize += readSize;
                            bufferOut.write(buffer, 0, readSize);
                            bufferOut.flush();
                            // Publishes percent, bytes so far and total, e.g. 512000 of 2048000
                            // bytes gives 25.0.
                            publishProgress(currentSize / length * 100, currentSize, length);
                        }
                        // A connection that ends before the announced length is a failed download.
                        return file.length() < urlConnection.getContentLength() ? null : length;
                    }
                } catch (Exception ex) {
                    // onPostExecute still receives null afterwards and sets Error again, then
                    // notifies the listener.
                    loadStatus = LoadStatus.Error;
                } finally {
                    // Each stream is closed only if it was opened, so a failure before the copy
                    // loop does not throw here.
                    try {
                        if (bufferedInputStream != null)
                            bufferedInputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                        if (bufferOut != null)
                            bufferOut.close();
                        if (fileOut != null)
                            fileOut.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
                String des = String.format("%s/%s", formatterSize(values[1]), formatterSize(values[2]));
                curDownInfo.progress = values[0];
                curDownInfo.des = des;
                if (null != listener)
                    listener.onProgress(values[0], des);
                if (null != loadNotifycation) {
                    long temp = System.currentTimeMillis();
                    // The listener gets every update, but the notification is rebuilt at most
                    // about once per second, because create rebuilds the whole notification each
                    // time.
                    if (temp - currentTime > 1000) {
                        currentTime = temp;
                        loadNotifycation.create(values[0], des);
                    }
                }
            }

            @Override
            protected void onPostExecute(Float aFloat) {
                super.onPostExecute(aFloat);
                // Non-null only when the copy finished with at least the announced length written.
                if (aFloat != null) {
                    loadStatus = LoadStatus.Done;
                    if (loadNotifycation != null)
                        loadNotifycation.create(100f, "下载完成,点击安装");
                    if (listener != null) {
                        // installPage becomes true only when a listener was there to be told of
                        // completion.
                        installPage = true;
                        listener.onDone(installPath, true);
                    }
                } else {
                    loadStatus = LoadStatus.Error;
                    if (listener != null)
                        listener.onError("下载失败");
                }
            }
        };

        task.execute(url);
    }

    private String formatterSize(float size) {
        // Converts the float byte count to int for Formatter.formatFileSize, which picks the unit.
        return Formatter.formatFileSize(this, (int) size);
    }

    public void setOnLoadProgressListener(LoadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Normal is set in onCreate and Loading in load; the task ends in Done or Error. Error lets a
     * later load retry, while Done makes load report the existing file.
     */
    private enum LoadStatus {
        Normal,
        Loading,
        Done,
        Error
    }

    public interface LoadProgressListener {
        void onProgress(float value, String des);

        /**
         * isCurrent is true when the file was just downloaded, and false when load finds an
         * earlier completed download.
         */
        void onDone(String filePath, boolean isCurrent);

        void onError(String status);
    }

    class DownInfo {
        public float progress;
        public String des;

        public DownInfo(float progress, String des) {
            this.progress = progress;
            this.des = des;
        }
    }

    /**
     * Gives clients that bind to the service direct access to this instance so they can call load
     * and set the listener.
     */
    public class LoadBinder extends Binder {
        public LoadService getService() {
            return LoadService.this;
        }
    }
}
