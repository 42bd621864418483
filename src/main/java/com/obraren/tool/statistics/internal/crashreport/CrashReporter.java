/*
 * Installs itself as the default uncaught exception handler. For each crash it writes the stack
 * trace to a file named by the time under files/crash, posts a notification if the mode asks for
 * one, then passes the crash to the handler it replaced. init and the setters must run before any
 * crash, because uncaughtException and notifyCrash read context, reportDir, interactionMode and
 * resources without checks. Saved files stay on disk until sendPendingReports posts them one by
 * one and gets a 2xx reply.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportInitializer;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 崩溃收集：未捕获的异常写入 crash 目录，之后由 {@link #sendPendingReports()} 上报到报告地址；
 * NOTIFICATION 方式下还发一条通知，点开是崩溃对话框（{@link CrashReportDialog}）
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final String CHANNEL_ID = "crash";

    /**
     * Set by init; notifyCrash uses it for the notification service and for text lookups.
     */
    private Context context;

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    /**
     * Int resource ids keyed by the CrashReportInitializer keys; the same Bundle goes as Intent
     * extras to CrashReportDialog.
     */
    private Bundle resources;
    private File reportDir;
    /**
     * The handler that was the default before init, so that crashes still reach it after the
     * report is saved.
     */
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
        this.context = context;
        reportDir = new File(context.getFilesDir(), "crash");
        // The result of mkdirs is ignored; if the directory cannot be made, writing a report fails
        // and the failure is only logged.
        reportDir.mkdirs();
        // The identity check stops a second init from storing this object as its own previous
        // handler, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void stop() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            // The previous handler is restored only if this is still the default, so a handler
            // installed later is kept; previousHandler keeps its value.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // One file per crash, named by the time in milliseconds, for example 1700000000000.txt.
        try (PrintWriter writer = new PrintWriter(new File(reportDir, System.currentTimeMillis() + ".txt"))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            // The handler must not throw while saving, so a failure is only logged and the steps
            // below still run.
            Log.e("CrashReporter", "save report", e);
        }
        // SILENT, or a mode that was never set (null), skips the notification; the report is saved
        // either way.
        if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
            notifyCrash();
        }
        // Passing the crash on after saving and notifying lets the earlier handler finish its
        // usual crash handling.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 用设置的资源（图标、提示、标题、文字）发崩溃通知，对话框的资源随点开的 Intent 带过去
     */
    private void notifyCrash() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same title is also used as the channel name.
        CharSequence title = context.getText(resources.getInt(CrashReportInitializer.titleKey));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O (API 26); creating a channel with an
            // existing id again does not reset the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from outside any existing task
        // through the PendingIntent.
        Intent intent = new Intent(context, CrashReportDialog.class).putExtras(resources).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed tag and id 0 make each crash replace the previous crash notification, so
        // notifications do not pile up.
        manager.notify(CHANNEL_ID, 0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resources.getInt(CrashReportInitializer.iconKey))
                .setTicker(context.getText(resources.getInt(CrashReportInitializer.tickerTextKey)))
                .setContentTitle(title)
                .setContentText(context.getText(resources.getInt(CrashReportInitializer.textKey)))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

    /**
     * 在后台线程上报之前保存的崩溃报告，上报成功的报告会被删除
     */
    public void sendPendingReports() {
        // listFiles runs on the calling thread, so files written after this call wait for the next
        // send.
        File[] reports = reportDir == null ? null : reportDir.listFiles();
        // Nothing is sent before init, when there are no saved files, or when the URI is missing
        // or has no host.
        if (reports == null || reports.length == 0 || reportUri == null || reportUri.getHost() == null) {
            return;
        }
        new Thread(() -> {
            for (File report : reports) {
                try {
                    // Each report gets its own connection, and a failing file is logged without
                    // stopping the rest.
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        // The request body is the raw stack-trace text from the file.
                        out.write(Files.readAllBytes(report.toPath()));
                    }
                    // Any 2xx status, such as 200 or 204, deletes the file; any other status keeps
                    // it for a later send.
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
