/*
 * Holds a process name in one static volatile field, so a value set on one thread is seen by
 * others.
 */
package net.talrolor;

/**
 * 应用进程里共用的数据：当前进程名
 */
public class ApplicationDataIsland {

    private static volatile String processName;

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String name) {
        processName = name;
    }
}
