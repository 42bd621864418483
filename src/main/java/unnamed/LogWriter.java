/*
 * Holds a worker task and logs each error with its code and stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * 写日志的任务（由 ErrorLoggingThread 运行），出错时按错误码记下
 */
class LogWriter {

    final Runnable worker;

    LogWriter(Runnable worker) {
        this.worker = worker;
    }

    void handleError(int code, Exception e) {
        Log.e("LogWriter", "error " + code, e);
    }
}
