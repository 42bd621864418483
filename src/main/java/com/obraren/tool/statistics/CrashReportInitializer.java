package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.statistics.internal.crashreport.CrashLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String logTag = StringCipher.encode("");
    // Indicate which resource to use to display that app has crashed
    public static final String iconKey = StringCipher.encode("");
    public static final String tickerTextKey = StringCipher.encode("");
    public static final String titleKey = StringCipher.encode("");
    public static final String textKey = StringCipher.encode("");
    private Context context = null;
    SharedPreferences prefs = null;
    // Indicate which resource to use to display an interactive crash dialog
    public static final String dialogIconKey = StringCipher.encode("");
    public static final String dialogTitleKey = StringCipher.encode("");
    public static final String dialogTextKey = StringCipher.encode("");
    /** Allows to set the URL of the report destiny */
    public static final String reportUrlKey = StringCipher.encode("");
    /** Allows to set the path of the report destiny */
    public static final String reportPathKey = StringCipher.encode("");

    public static final String emailKey = StringCipher.encode("");
    // Name of the shared preference entry used to enable/disable crash reporting
    private static final String enabledPrefKey = StringCipher.encode("");
    // SharedPreferences 只弱引用它的监听者：留住这个实例，开关才一直有效
    private static CrashReportInitializer instance;

    private void loadPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        boolean enableReports = false;
        try {
            enableReports = prefs.getBoolean(enabledPrefKey, true);
        } catch (Exception e) {
        }
        if (enableReports) {
            startCrashReporting();
        } else {
            CrashLog.info(logTag, StringCipher.encode("") + this.context.getPackageName() + StringCipher.encode(""));
        }
    }

    private void startCrashReporting() {
        CrashLog.info(logTag, StringCipher.encode("") + this.context.getPackageName() + StringCipher.encode(""));
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.setReportUri(getReportUri());
        reporter.setInteractionMode(getInteractionMode());
        // Set up custom resources
        reporter.setResources(getNotificationResources());

        // Initialize crash reporting
        reporter.init(this.context.getApplicationContext());
        // Send any outstanding reports.
        reporter.sendPendingReports();
    }

    /**
     * Enable crash reporting.
     *
     * @param context The application context.
     */
    public static void install(Context context) {
        instance = new CrashReportInitializer();
        instance.loadPreferences(context);
    }

    /**
     * Called when one of the application's shared preferences is changed. This
     * implementation watches for the preference that enables or disables crash
     * reporting. If this preference value has changed, then it will start or stop
     * crash reporting accordingly.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences prefs,
            String key) {
        if (enabledPrefKey.equals(key)) {
            Boolean enableReports = false;
            try {
                enableReports = this.prefs.getBoolean(enabledPrefKey, true);
            } catch (Exception fallbackException) {
            }
            if (enableReports) {
                startCrashReporting();
            } else {
                CrashReporter.getInstance().stop();
            }
        }
    }

    /**
     * Define a Bundle to configure crash dialog appearance
     */
    public Bundle getNotificationResources() {
        Bundle resources = new Bundle();
        resources.putInt(iconKey, android.R.drawable.stat_notify_error);
        resources.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        resources.putInt(titleKey, R.string.crash_notif_title);
        resources.putInt(textKey, R.string.crash_notif_text);
        resources.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        resources.putInt(dialogTitleKey, R.string.crash_dialog_title);
        resources.putInt(dialogTextKey, R.string.crash_dialog_text);
        return resources;
    }

    /**
     * Get the URI to be used for reports.
     */
    public Uri getReportUri() {
        return Uri.parse(StringCipher.encode("") + getReportPath() + StringCipher.encode(""));
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public String getReportPath() {
        return StringCipher.encode("");
    }
}
