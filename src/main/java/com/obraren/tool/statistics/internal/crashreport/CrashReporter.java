package com.obraren.tool.statistics.internal.crashreport;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 崩溃收集：未捕获的异常写入 crash 目录，之后由 {@link #sendPendingReports()} 上报到报告地址
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle resources;
    private File reportDir;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void init(Context context) {
        reportDir = new File(context.getFilesDir(), "crash");
        reportDir.mkdirs();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void stop() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new File(reportDir, System.currentTimeMillis() + ".txt"))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashReporter", "save report", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 在后台线程上报之前保存的崩溃报告，上报成功的报告会被删除
     */
    public void sendPendingReports() {
        File[] reports = reportDir == null ? null : reportDir.listFiles();
        if (reports == null || reports.length == 0 || reportUri == null || reportUri.getHost() == null) {
            return;
        }
        new Thread(() -> {
            for (File report : reports) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(Files.readAllBytes(report.toPath()));
                    }
                    if (connection.getResponseCode() / 100 == 2) {
                        report.delete();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e("CrashReporter", "send report", e);
                }
            }
        }).start();
    }
}
