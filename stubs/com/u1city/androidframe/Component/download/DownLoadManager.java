package com.u1city.androidframe.Component.download;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's download component: fetches a file over HTTP into the app's cache
 * folder "download" (under its name in the address), showing the bytes received on the progress
 * dialog. Runs on the calling (worker) thread; any failure, such as an answer other than 200,
 * throws.
 */
public class DownLoadManager {
    public static File downloadFile(String url, ProgressDialog progressDialog) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + connection.getResponseCode());
            }
            progressDialog.setMax(connection.getContentLength());
            File folder = new File(progressDialog.getContext().getCacheDir(), "download");
            folder.mkdirs();
            File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int received = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    progressDialog.setProgress(received);
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
