/*
 * SILENT only saves crash reports; NOTIFICATION also posts a crash notification.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃后与用户的交互方式
 */
public enum ReportingInteractionMode {
    SILENT, NOTIFICATION
}
