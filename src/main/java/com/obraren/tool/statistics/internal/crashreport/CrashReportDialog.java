/*
 * Activity that reads resource ids from its Intent extras, shows an alert built from them and
 * finishes when the alert is dismissed; the OK button starts sendPendingReports.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.tool.statistics.CrashReportInitializer;

/**
 * 点开崩溃通知时的对话框：显示对话框的图标、标题和文字，确认后上报保存的崩溃报告
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are the resources Bundle that CrashReporter attaches in notifyCrash;
        // launching this activity without extras makes the next calls throw a
        // NullPointerException.
        Bundle resources = getIntent().getExtras();
        new AlertDialog.Builder(this)
                .setIcon(resources.getInt(CrashReportInitializer.dialogIconKey))
                .setTitle(resources.getInt(CrashReportInitializer.dialogTitleKey))
                .setMessage(resources.getInt(CrashReportInitializer.dialogTextKey))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> CrashReporter.getInstance().sendPendingReports())
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
