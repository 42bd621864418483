/*
 * Gives one logger per tag string, created on first request and then cached, and sends every
 * message to a collector rather than writing it directly. Each level method formats the message
 * with String.format when arguments are given and may append a throwable's stack trace. It then
 * hands the text to println, which adds the process id, thread id and thread name in front. A
 * logger's own collector wins over the global one, and with neither set the message is dropped.
 * The static disable switch turns every level method into a no-op that returns 0.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 日志输出[标签化]
 *
 */
public abstract class TagLogger {

    //是否全局禁止打印（debug）
    //默认不禁止打印
    private static boolean disabled = false;

    /**
     * Guarded by its own monitor in getInstance; entries are never removed, so each distinct tag
     * stays cached for the life of the process.
     */
    private static HashMap<String, TagLogger> loggers = new HashMap<String, TagLogger>();
    private LogCollector collector;
    private static LogCollector globalCollector;

    static {
        // Runs when the class first loads, so using any logger installs the crash handler.
        CrashHandler.install(); // 默认安装
    }

    public static void init(Context context) {

    }

    protected abstract String getTag();

    public static TagLogger getInstance(final String tag) {
        synchronized (loggers) {
            TagLogger logger = loggers.get(tag);
            if (logger == null) {
                // The anonymous subclass captures tag, so getTag returns the key the logger was
                // cached under.
                logger = new TagLogger() {
                    @Override
                    protected String getTag() {
                        return tag;
                    }
                };
                loggers.put(tag, logger);
            }
            return logger;
        }
    }

    protected static TagLogger getInstanceWithFlag(String tag, boolean isAlign) {
        // isAlign is ignored, so this behaves exactly like getInstance.
        return getInstance(tag);
    }

    public static void setCollectorForTag(String tag, LogCollector collector) {
        getInstance(tag).setCollector(collector);
    }

    public TagLogger setCollector(LogCollector collector) {
        this.collector = collector;
        return this;
    }

    /**
     * Generic, so callers get their own collector type back for chaining. It applies to every
     * logger that has no collector of its own.
     */
    public static <Collector extends LogCollector> Collector setGlobalCollector(Collector globalCollector) {
        TagLogger.globalCollector = globalCollector;
        return globalCollector;
    }


    private String getStackTraceString(Throwable tr){
        if (tr == null) {
            return "";
        }

        try {
            // Walks the cause chain. If any cause is an UnknownHostException, the whole trace is
            // dropped and an empty string is returned, so network lookup failures log only the
            // message text.
            for (Throwable t = tr; t != null; t = t.getCause()) {
                if (t instanceof UnknownHostException) {
                    return "";
                }
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            String trace = sw.toString();
            sw.close();
            return trace;
        } catch (Throwable t) {
            // If building the trace fails, an OutOfMemoryError gives a fixed note, and anything
            // else gives that throwable's message, which may be null.
            if (t instanceof OutOfMemoryError) {
                return "getStackTraceString oom";
            }
            return t.getMessage();
        }
    }

    public static void disable() {
        disabled = true;
    }

    private int println(int level, int frameOffset, String msg) {
        try {
            // The prefix is best effort, and if any of these calls throws, the message goes out
            // without it. For example, pid 1200 and tid 1215 on the main thread give
            // "1200-1215(main) msg".
            msg = android.os.Process.myPid() + "-" + android.os.Process.myTid() + "(" + Thread.currentThread().getName() + ") " + msg;
        } catch (Throwable t) {
        }
        String tag = getTag();

        // A per-tag collector overrides the global one. The level and frameOffset pass through
        // unchanged, and the fourth argument is always null.
        LogCollector c = collector != null ? collector : globalCollector;
        if (c != null) {
            c.log(tag, level, frameOffset, null , msg);
        }

        // Always returns 0, whether or not a collector took the message.
        return 0;
    }


    public int logError(Throwable tr) {
        if (disabled) {
            return 0;
        }
        // Unlike the final methods, logError can be overridden; it logs only the trace at ERROR
        // with offset 0.
        return println(Log.ERROR, 0, getStackTraceString(tr));
    }

    /**
     * 打印Error消息
     */
    public final int error(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        // format must not be null, since calling toString on it throws before anything is logged.
        String msg = format.toString();
        // Args are applied only when present, so a bare percent sign logs unchanged without args.
        // With args, a bad format throws from String.format.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        // The trace follows a newline, so with a null throwable the message simply ends in a
        // newline.
        msg = msg + '\n' + getStackTraceString(tr);
        return println(Log.ERROR, 0, msg);
    }

    public final int errorAt(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        msg = msg + '\n' + getStackTraceString(tr);

        // frameOffset 3 is passed to the collector instead of 0; the collector decides how to use
        // it.
        return println(Log.ERROR, 3, msg);
    }

    public final int errorAtDepth(Throwable tr) {
        if (disabled) {
            return 0;
        }
        // Logs only the stack trace, with no message text.
        String msg = getStackTraceString(tr);

        return println(Log.ERROR, 3, msg);
    }

    public final int errorThrowable(Throwable tr) {
        if (disabled) {
            return 0;
        }
        // Gives the same output as logError, but cannot be overridden.
        return println(Log.ERROR, 0, getStackTraceString(tr));
    }

    /**
     * 打印Verbose消息
     */
    public final int verbose(Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return println(Log.VERBOSE, 0, msg);
    }

    public final int verboseWithThrowable(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        msg = msg + '\n' + getStackTraceString(tr);
        return println(Log.VERBOSE, 0, msg);
    }

    public final int verboseThrowable(Throwable tr) {
        if (disabled) {
            return 0;
        }
        // An empty trace, from a null throwable or an UnknownHostException, still logs a prefixed
        // empty line when a collector is set.
        String msg = getStackTraceString(tr);
        return println(Log.VERBOSE, 0, msg);
    }

    /**
     * 打印Warn消息
     */
    public final int warn(Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return println(Log.WARN, 0, msg);
    }

    public final int warnThrowable(Throwable tr) {
        if (disabled) {
            return 0;
        }
        String msg = getStackTraceString(tr);
        return println(Log.WARN, 0, msg);
    }

    public final int warnMessage(String msg) {
        if (disabled) {
            return 0;
        }
        // The message goes out as given, with no formatting, so percent signs are kept.
        return println(Log.WARN, 0, msg);
    }

    public final int warnWithThrowable(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        msg = msg + '\n' + getStackTraceString(tr);
        return println(Log.WARN, 0, msg);
    }

    /**
     * 打印Info消息
     */
    public final int info(Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return println(Log.INFO, 0, msg);
    }

    public final int infoWithThrowable(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        msg = msg + '\n' + getStackTraceString(tr);
        return println(Log.INFO, 0, msg);
    }

    public final int infoThrowable(Throwable tr) {
        if (disabled) {
            return 0;
        }
        String msg = getStackTraceString(tr);
        return println(Log.INFO, 0, msg);
    }

    /**
     * 打印Debug消息
     */
    public final int debug(Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return println(Log.DEBUG, 0, msg);
    }

    public final int debugThrowable(Throwable tr) {
        if (disabled) {
            return 0;
        }
        return println(Log.DEBUG, 0, getStackTraceString(tr));
    }

    public final int debugWithThrowable(Throwable tr, Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        msg = msg + '\n' + getStackTraceString(tr);
        return println(Log.DEBUG, 0, msg);
    }

    public final int errorMessage(Object format,Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return println(Log.ERROR, 0, msg);
    }

    public final int errorFormatted(Object format, Object... args) {
        if (disabled) {
            return 0;
        }
        String msg = format.toString();
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        // Formats like errorMessage but passes frameOffset 3, as errorAt does.
        return println(Log.ERROR, 3, msg);
    }

    /**
     * 打印错误消息和堆栈
     */
    public final int errorWithStack(Throwable th) {
        if (disabled) {
            return 0;
        }
        // Passes frameOffset 1; no other level method uses that value.
        return println(Log.ERROR, 1, getStackTraceString(th));
    }
}
