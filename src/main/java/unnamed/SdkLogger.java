/*
 * Central logger that tags messages with class and method names, writes them through GameLogger,
 * mirrors them to the Android log, and starts LogUploader after error and stat records. Debug and
 * warning calls go through logByLevel with backtick-separated fields. Error calls go through
 * logErrorAt and writeError, which add the global status code, an error code and the network name.
 * A stat "enter" event stores a start time under a key, and a later event for that key writes a
 * record with start and end times and clears the key. A static level set by setLogLevel gates
 * debug, warning and error output by enum ordinal.
 */
package unnamed;

import android.util.Log;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.log.LogType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

/**
 * <p/>
 * SDK日志类 能方便的一键投递到日志中心
 */
public final class SdkLogger
{

    /**
     * Each gated call is written only when this level's ordinal is at least the ordinal of the
     * call's own level, so the order of UCLogLevel's constants decides what passes.
     */
    private static UCLogLevel logLevel = UCLogLevel.DEBUG;

    private static String stackTraceToString(Exception e)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Captures the full printed stack trace as text so it fits inside a single log record.
        e.printStackTrace(new PrintStream(baos));
        return baos.toString();
    }

    private static void logByLevel(LogType level, String c, String m, String msg, Exception ex)
    {
        // An exception's trace is appended after the message on a new line, or replaces a blank
        // message; e.g. msg "timeout" plus an exception gives "timeout\r\n" followed by the trace.
        String exStr = ex != null ? stackTraceToString(ex) : "";
        if (ex != null)
        {
            if (!StringUtils2.isBlank(msg))
            {
                msg = (new StringBuilder(String.valueOf(msg))).append("\r\n").append(exStr).toString();
            } else
            {
                msg = exStr;
            }
        }
        if (c == null)
        {
            c = "";
        }
        if (m == null)
        {
            m = "";
        }
        // Fields are joined with backticks in the order class, method, message; a null class or
        // method becomes empty, while a null message is written by String.format as the text null.
        String log = String.format("%s`%s`%s", new Object[]
                {
                        c, m, msg
                });
        GameLogger.writeLog(log, level);
        printLog(level, log);
    }

    private static void printLog(LogType level, String log)
    {
        // Each LogType maps to one Android log priority under a fixed tag; UPDATE and STAT both
        // print at info level.
        if (level == LogType.DEBUG)
        {
            Log.d("UCGameSdk", log);
        }
        if (level == LogType.WARN)
        {
            Log.w("UCGameSdk", log);
        }
        if (level == LogType.ERROR)
        {
            Log.e("UCGameSdk", log);
        }
        if (level == LogType.UPDATE)
        {
            Log.i("UCGameSdk", log);
        }
        if (level == LogType.STAT)
        {
            Log.i("UCGameSdk", log);
        }
    }

    /**
     * 将错误类型的日志写入缓存区，异常信息附加在错误消息之后
     */
    private static void writeError(String c, String m, String message, String errormessage, Exception ex, int errorcode)
    {
        String exStr = ex != null ? stackTraceToString(ex) : "";
        if (ex != null)
        {
            if (!StringUtils2.isBlank(errormessage))
            {
                errormessage = (new StringBuilder(String.valueOf(errormessage))).append("\r\n").append(exStr).toString();
            } else
            {
                errormessage = exStr;
            }
        }
        // The global status code and the current network name are read at the moment of the error
        // and stored in the record.
        int statusCode = GlobalState.statusCode;
        String apnName = ApnUtil.getApnName(GlobalState.appContext);
        if (c == null)
        {
            c = "";
        }
        if (m == null)
        {
            m = "";
        }
        if (message == null)
        {
            message = "";
        }
        if (apnName == null)
        {
            apnName = "";
        }
        if (errormessage == null)
        {
            errormessage = "";
        }
        // Fields in order are class, method, status code, error code, message, network name and
        // error text; newlines in the error text become <br> and carriage returns are dropped so
        // the record stays on one line.
        String log = (new StringBuilder(String.valueOf(c))).
                append("`").
                append(m).append("`").
                append(statusCode).append("`").
                append(errorcode).append("`").
                append(message).append("`").
                append(apnName).
                append("`").
                append(errormessage.replace("\n", "<br>").replace("\r", "")).toString();
        GameLogger.writeLog(log, LogType.ERROR);
        // Only the error text, not the whole record, is mirrored to the Android log.
        printLog(LogType.ERROR, errormessage);
    }

    /**
     * 产生一条更新日志
     *
     * @param className 类的名称
     * @param method    类的方法名
     * @param msg       类的定制消息
     */
    public static void logUpdate(String className, String method, String msg)
    {
        logByLevel(LogType.UPDATE, className, method, msg, null);
    }

    /**
     * 产生一条统计日志，直接记时
     *
     * @param obj       需要统计的内容key
     * @param eventName 事件名称
     * @param msg       事件定制消息
     */
    public static void logStat(String obj, String eventName, String msg)
    {
        long time = System.currentTimeMillis();
        logStatWithTime(obj, eventName, msg, time);
    }

    /**
     * 记录统计日志，时间另外计算
     *
     * @param obj       需要统计的内容key
     * @param eventName 事件类型
     * @param msg       事件定制消息
     * @param timeStamp 发生时间
     */
    public static void logStatWithTime(String obj, String eventName, String msg, long timeStamp)
    {
        // An enter event stores the current time as the key's start and ignores timeStamp;
        // eventName must not be null because it is dereferenced first.
        if (eventName.equals("enter"))
        {
            GameLogger.putLongValue(obj, System.currentTimeMillis());
        } else
        {
            // When GameLogger.isPositive reports false for the key, the event is dropped without a
            // record or an upload.
            if (!GameLogger.isPositive(obj))
            {
                return;
            }
            int statusCode = GlobalState.statusCode;
            long timeStart = GameLogger.getLongValue(obj);
            // Record fields are key, event, start time, event time, status code and message; e.g.
            // key page.home with event close gives page.home`close`<start>`<event
            // time>`<code>`<msg>.
            String log = (new StringBuilder(String.valueOf(obj))).
                    append("`").
                    append(eventName).append("`").
                    append(timeStart).append("`").
                    append(timeStamp).append("`").
                    append(statusCode).append("`").append(msg).toString();
            GameLogger.writeLog(log, LogType.STAT);
            printLog(LogType.STAT, log);
            // After each stat record the key's stored start is cleared and an upload is started.
            GameLogger.clearValue(obj);
            LogUploader.startUpload();
        }
    }

    /**
     * 产生一条调试日志
     *
     * @param cls 类的名称
     * @param mth 类的方法名称
     * @param msg 类的定制消息
     * @param ex  异常信息
     */
    public static void logDebug(String cls, String mth, String msg, Exception ex)
    {
        if (logLevel.ordinal() >= UCLogLevel.DEBUG.ordinal())
        {
            logByLevel(LogType.DEBUG, cls, mth, msg, ex);
        }
    }

    /**
     * 由定制消息产生一条运行错误日志
     *
     * @param cls          类的名称
     * @param mth          类的方法名称
     * @param message      类的定制消息
     * @param errormessage 错误消息
     */
    public static void logErrorMessage(String cls, String mth, String message, String errormessage)
    {
        logErrorWithException(cls, mth, message, errormessage, null);
    }

    /**
     * 由异常产生一条运行错误日志
     *
     * @param cls          类的名称
     * @param mth          类的方法名称
     * @param message      类的定制消息
     * @param errormessage 错误消息
     * @param ex           异常信息
     */
    public static void logErrorWithException(String cls, String mth, String message, String errormessage, Exception ex)
    {
        // Errors logged with a custom message carry error code 2, while logException uses 1.
        logErrorAt(cls, mth, message, errormessage, ex, 2);
    }

    /**
     * 以指定错误码产生一条运行错误日志并触发上传
     */
    public static void logErrorAt(String cls, String mth, String message, String errormessage, Exception ex, int errorcode)
    {
        // When the level's ordinal is below ERROR's, the record is not written and no upload is
        // started.
        if (logLevel.ordinal() >= UCLogLevel.ERROR.ordinal())
        {
            writeError(cls, mth, message, errormessage, ex, errorcode);
            LogUploader.startUpload();
        }
    }

    /**
     * 由异常产生一条运行异常日志
     *
     * @param cls 类的名称
     * @param mth 类的方法名称
     * @param ex  异常信息
     */
    public static void logException(String cls, String mth, Exception ex)
    {
        logErrorAt(cls, mth, "unknown error", null, ex, 1);
    }

    /**
     * 结束所有以指定前缀开头且正在记时的事件，前缀为空时结束全部
     */
    private static void endPagesWithPrefix(String pageNameStr, String pageTransStr, long eventTime)
    {
        // An entry matches when its value is positive and the prefix is empty or starts the key; a
        // null prefix matches nothing, and values must be Long because of the cast. Each match
        // gets a stat record through logStatWithTime and then has its value cleared.
        for (Object item : GlobalState.extraParams.entrySet())
        {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            if ((Long) entry.getValue() > 0L && pageNameStr != null
                    && (pageNameStr.length() > 0 && key.startsWith(pageNameStr) || pageNameStr.length() == 0))
            {
                logStatWithTime(key, pageTransStr, "", eventTime);
                GameLogger.clearValue(key);
            }
        }
    }

    /**
     * 退出应用等同endPagesWithPrefix("", "C", sdkTime)
     */
    public static void logAppClose()
    {
        long eventTime = System.currentTimeMillis();
        // The empty prefix ends every running event, each with the event name C.
        endPagesWithPrefix("", "C", eventTime);
    }

    /**
     * 手动结束所有以"page."为前缀的事件
     */
    public static void logPageClose()
    {
        long eventTime = System.currentTimeMillis();
        // Ends only the events whose keys start with page.
        endPagesWithPrefix("page.", "close", eventTime);
    }

    /**
     * 由定制消息产生一条告警日志
     *
     * @param cls 类的名称
     * @param mth 类的方法名称
     * @param msg 类的定制消息
     */
    public static void logWarningMessage(String cls, String mth, String msg)
    {
        logWarning(cls, mth, msg, null);
    }

    /**
     * 由异常产生一条告警日志
     *
     * @param cls 类的名称
     * @param mth 类的方法名称
     * @param msg 类的定制消息
     * @param ex  异常信息
     */
    public static void logWarning(String cls, String mth, String msg, Exception ex)
    {
        if (logLevel.ordinal() >= UCLogLevel.WARN.ordinal())
        {
            logByLevel(LogType.WARN, cls, mth, msg, ex);
        }
    }

    /**
     * 打印一条普通日志
     *
     * @param cls 类的名称
     * @param mth 类的方法名称
     * @param msg 类的定制消息
     */
    public static void logMessage(String cls, String mth, String msg)
    {
        // Plain messages go out at debug level, so they are dropped whenever the level's ordinal
        // is below DEBUG's.
        logDebug(cls, mth, msg, null);
    }

    /**
     * 设置SDK默认日志等级
     */
    public static void setLogLevel(UCLogLevel ucLevel)
    {
        // Applies from the next logging call onward; the starting level is DEBUG.
        logLevel = ucLevel;
    }
}
