/*
 * Formats log messages and sends each one to two sinks: the pluggable LogPrinter installed through
 * setLogger, and the Logan file log, written by writeLine. Most entry points do nothing until a
 * logger is set. Each public method runs format2 to fill "{}" placeholders, finds the caller's
 * file and line from the current stack trace, and hands both to the printer and to writeLine.
 * actionInfo and actionError also report to a server through sendToServer whether or not a logger
 * is set. upload flushes Logan and starts the asynchronous chain that fetches upload info and
 * ships the log files, with uploadFile and uploadLogFile as the steps it can reach.
 */
package com.evrirex.yummy.app.log;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.oss.OssUploader;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.blankjutil.DeviceIdHelper;

import io.reactivex.Single;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.HashSet;
import java.util.Set;

public class YMLog {

    /**
     * One DateFormat per thread, because a DateFormat must not be shared across threads while
     * formatting; writeLine uses it to stamp each file line.
     */
    private static final ThreadLocal<DateFormat> dateFormat = new LogDateFormat();
    /**
     * Stays null until setLogger is called; while it is null, every method that checks it returns
     * without printing or writing to the file.
     */
    private static LogPrinter logger;
    /**
     * Rewritten on every sendToServer call; an empty value makes that call skip the report.
     */
    static String uploadUrl = null;

    private static Object lock = new Object();

    static String lastFile = null;

    public static void printRaw(String module, String message) {
        printRaw(module, message, null);
    }

    /**
     * Passing null as the varargs array makes args null inside the pattern overload, so
     * String.format is skipped and the message is printed as is.
     */
    public static void warn(String module, String message) {
        warn(module, message, null);
    }

    public static void verbose(String module, String message) {
        verbose(module, message, null);
    }

    /**
     * The message is formatted only after the logger check, so with no logger the arguments are
     * never turned into strings.
     */
    public static void verbose(String module, String pattern, Object... args) {
        if(logger != null){
            String finalMsg = format2(pattern, args);
            // 调用方可能经过 YMLog 的重载方法,多跳过一层栈帧
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement;
            // Index 3 is taken as the caller of this method; if that frame's class name contains
            // "YMLog", index 4 is used instead, so the file and line belong to the code outside
            // this class.
            if (elements[3].getClassName().indexOf("YMLog") != -1){
                stackTraceElement = elements[4];
            }else{
                stackTraceElement = elements[3];
            }
            String fileName = stackTraceElement.getFileName();
            int lineNumber = stackTraceElement.getLineNumber();
            // The printer receives the process id, the calling thread id and the main thread's id;
            // the file line receives only the module, location and text.
            logger.verbose(module, "YMLog", fileName, lineNumber, Process.myPid(),Process.myTid(), Looper.getMainLooper().getThread().getId(), finalMsg);
            writeLine(module, fileName, lineNumber, finalMsg,"");
        }

    }

    /**
     * 只打映射点位+action
     */
    public static void actionInfo(String module, String action, String debugMsg, Object... args) {
        // Unlike the other levels, this method has no logger check: the server report and the file
        // line happen even when no logger is set.
        String debugFinalMsg = format2(debugMsg, args);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement stackTraceElement;
        if (elements[3].getClassName().indexOf("YMLog") != -1) {
            stackTraceElement = elements[4];
        } else {
            stackTraceElement = elements[3];
        }
        int lineNumber = stackTraceElement.getLineNumber();
        String fileName = stackTraceElement.getFileName();
        String mapId = fileName + "." + lineNumber; //地址映射
        // In sendToServer's argument order, the level goes in the first slot, the action in the
        // third and this wrapped text in the fourth.
        String msg = "*" + mapId + "*__*" + debugFinalMsg + "*";
        //上报到服务端
        sendToServer("info", module, action, msg, null);
        // The local copy for the file and the printer holds the action and the plain message,
        // without the location wrapper sent to the server.
        debugMsg = "action:" + action + ",msg:" + debugFinalMsg;
        writeLine(module, fileName, lineNumber, debugMsg, "");
        if (logger != null) {
            logger.info(module, "YMLog", fileName, lineNumber, Process.myPid(),
                    Process.myTid(), Looper.getMainLooper().getThread().getId(), debugMsg);
        }
    }

    /**
     * 只打映射点位+action
     */
    public static void actionError(String module, String action, String debugMsg, Object... args) {
        // Follows the same steps as actionInfo, but reports with level "error" and prints through
        // the logger's error method.
        String debugFinalMsg = format2(debugMsg, args);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement stackTraceElement;
        if (elements[3].getClassName().indexOf("YMLog") != -1) {
            stackTraceElement = elements[4];
        } else {
            stackTraceElement = elements[3];
        }
        int lineNumber = stackTraceElement.getLineNumber();
        String fileName = stackTraceElement.getFileName();
        String mapId = fileName + "." + lineNumber; //地址映射
        String msg = "*" + mapId + "*__*" + debugFinalMsg + "*";
        //上报到服务端
        sendToServer("error", module, action, msg, null);
        debugMsg = "action:" + action + ",msg:" + debugFinalMsg;
        writeLine(module, fileName, lineNumber, debugMsg, "");
        if (logger != null) {
            logger.error(module, "YMLog", fileName, lineNumber, Process.myPid(),
                    Process.myTid(), Looper.getMainLooper().getThread().getId(), debugMsg);
        }
    }

    public static void info(String module, String message) {
        info(module, message, null);
    }

    /**
     * The formatted text goes to the logger's error method and to the file log with the caller's
     * file and line.
     */
    public static void info(String module, String pattern, Object... args) {
        if (logger != null) {
            String finalMsg = format2(pattern, args);
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement;
            if (elements[3].getClassName().indexOf("YMLog") != -1) {
                stackTraceElement = elements[4];
            } else {
                stackTraceElement = elements[3];
            }
            String fileName = stackTraceElement.getFileName();
            int lineNumber = stackTraceElement.getLineNumber();
            logger.error(module, "YMLog", fileName, lineNumber, Process.myPid(),
                    Process.myTid(), Looper.getMainLooper().getThread().getId(), finalMsg);
            writeLine(module, fileName, lineNumber, finalMsg, "");
        }

    }

    public static void printRaw(String module, String pattern, Object... args) {
        if (logger != null) {
            String finalMsg = format2(pattern, args);
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement;
            if (elements[3].getClassName().indexOf("YMLog") != -1) {
                stackTraceElement = elements[4];
            } else {
                stackTraceElement = elements[3];
            }
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            String fileName = stackTraceElement.getFileName();
            if (!TextUtils.isEmpty(finalMsg)) {
                // Only messages that contain both "Content-Disposition" and "uploadFile" and are
                // longer than 500 characters are cut; a 600-character one keeps its first 499
                // characters.
                if (finalMsg.indexOf("Content-Disposition")!=-1 && finalMsg.indexOf("uploadFile")!=-1 && finalMsg.length()>500) {
                    finalMsg = finalMsg.substring(0,499);
                }
            }
            logger.info(module, "YMLog", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), finalMsg);
            writeLine(module, fileName, lineNumber, finalMsg, "");
        }

    }

    /**
     * Uses String.format, so the pattern takes %-style specifiers, not the "{}" placeholders used
     * elsewhere; nothing is written to the file log here.
     */
    public static void warn(String module, String pattern, Object... args) {
        if (logger != null) {
            if (args != null) {
                pattern = String.format(pattern, args);
            }
            if (pattern == null) {
                pattern = "";
            }
            // No caller location is looked up; file is empty and line is 0.
            logger.warn(module, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), pattern);
        }
    }

    /**
     * Installing a printer turns on every logger-guarded method; passing null turns them off
     * again.
     */
    public static void setLogger(LogPrinter logger) {
        YMLog.logger = logger;
    }

    /**
     * Asks Logan to flush buffered lines to storage.
     */
    public static void flush() {
        com.dianping.logan.Logan.f();
    }

    public static void debug(String module, String message) {
        debug(module, message, null);
    }

    /**
     * Same truncation rule as printRaw, but the printer also receives the caller's file and line.
     */
    public static void debug(String module, String pattern, Object... args) {
        if (logger != null) {
            String finalMsg = format2(pattern, args);
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement;
            if (elements[3].getClassName().indexOf("YMLog") != -1) {
                stackTraceElement = elements[4];
            } else {
                stackTraceElement = elements[3];
            }
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            String fileName = stackTraceElement.getFileName();
            if (!TextUtils.isEmpty(finalMsg)) {
                if (finalMsg.indexOf("Content-Disposition")!=-1 && finalMsg.indexOf("uploadFile")!=-1 && finalMsg.length()>500) {
                    finalMsg = finalMsg.substring(0,499);
                }
            }
            logger.debug(module, "YMLog", fileName, lineNumber, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), finalMsg);
            writeLine(module, fileName, lineNumber, finalMsg, "");
        }
    }

    /**
     * Sends only the formatted text to the printer, with process, thread and main-thread ids
     * passed as 0; nothing goes to the file log.
     */
    public static void logSimple(String module, String pattern, Object... args) {
        if (logger != null) {
            pattern = format2(pattern, args);
            logger.debug(module, "", "", 0 , 0, 0, 0, pattern);
        }
    }

    /**
     * The formatted message is followed by two spaces and the throwable's full stack trace, and
     * that combined text goes to both sinks.
     */
    public static void error(String module, Throwable e, String pattern, Object... args) {
        if (logger != null) {
            String error = format2(pattern, args);
            String finalMsg = error +"  "+ Log.getStackTraceString(e);
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement;
            if (elements[3].getClassName().indexOf("YMLog") != -1) {
                stackTraceElement = elements[4];
            } else {
                stackTraceElement = elements[3];
            }
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            String fileName = stackTraceElement.getFileName();
            logger.error(module, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), finalMsg);
            writeLine(module, fileName, lineNumber, finalMsg, "");

            // Flushes right after each error, so the error line and its stack trace are persisted
            // before anything else happens.
            com.dianping.logan.Logan.f();
        }
    }

    /**
     * The flush comes first so that lines still buffered are on disk before the upload chain
     * starts.
     */
    private static void uploadPendingLogs() {
        com.dianping.logan.Logan.f();
        // UserSession.getUser() is evaluated on the calling thread; the FetchOssInfoFunction step
        // and LogUploadCallback then run on the io scheduler.
        Single.just(UserSession.getUser()).flatMapObservable(new FetchOssInfoFunction()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new LogUploadCallback());
    }

    /**
     * A placeholder counts as escaped when the character right before "{" is a backslash; position
     * 0 has no such character.
     */
    static boolean isEscaped(String pattern, int index) {
        if (index == 0) {
            return false;
        }
        return pattern.charAt(index - 1) == '\\';
    }

    /**
     * Checks only the character two places before "{", so format2 calls this only after isEscaped
     * has already seen one backslash.
     */
    static boolean isDoubleEscaped(String pattern, int index) {
        if (index < 2) {
            return false;
        }
        return pattern.charAt(index - 2) == '\\';
    }

    /**
     * Each primitive array type gets its own branch because it cannot be cast to Object[]; every
     * other array goes to appendArray with the set of arrays already being printed.
     */
    private static void appendValue(StringBuilder stringBuilder, Object o, Set<Object[]> set) {
        if (o == null) {
            stringBuilder.append("null");
        } else if (!o.getClass().isArray()) {
            appendObject(stringBuilder, o);
        } else if (o instanceof boolean[]) {
            appendBooleans(stringBuilder, (boolean[]) o);
        } else if (o instanceof byte[]) {
            appendBytes(stringBuilder, (byte[]) o);
        } else if (o instanceof char[]) {
            appendChars(stringBuilder, (char[]) o);
        } else if (o instanceof short[]) {
            appendShorts(stringBuilder, (short[]) o);
        } else if (o instanceof int[]) {
            appendInts(stringBuilder, (int[]) o);
        } else if (o instanceof long[]) {
            appendLongs(stringBuilder, (long[]) o);
        } else if (o instanceof float[]) {
            appendFloats(stringBuilder, (float[]) o);
        } else if (o instanceof double[]) {
            appendDoubles(stringBuilder, (double[]) o);
        } else {
            appendArray(stringBuilder, (Object[]) o, set);
        }
    }

    /**
     * A toString that throws is replaced by a marker, so a bad argument cannot break the log call.
     */
    private static void appendObject(StringBuilder stringBuilder, Object o) {
        try {
            stringBuilder.append(o.toString());
        } catch (Exception exception) {
            stringBuilder.append("[FAILED toString()]");
        }
    }

    /**
     * Arrays use identity equality, so the set holds exactly the arrays on the current nesting
     * path; an array that contains itself prints as "[[...]]".
     */
    private static void appendArray(StringBuilder stringBuilder, Object[] objarray, Set<Object[]> set) {
        stringBuilder.append('[');
        // Found on the current path means a cycle: "..." is printed instead of recursing again.
        if (set.contains(objarray)) {
            stringBuilder.append("...");
        } else {
            set.add(objarray);
            int n = objarray.length;
            for (int i = 0; i < n; ++i) {
                appendValue(stringBuilder, objarray[i], set);
                if (i == n - 1) continue;
                stringBuilder.append(", ");
            }
            // Removed after printing, so the same array appearing twice side by side (not nested)
            // is printed in full both times.
            set.remove(objarray);
        }
        stringBuilder.append(']');
    }

    /**
     * Produces "[a, b, c]" with no trailing separator; the other primitive helpers below follow
     * the same layout.
     */
    private static void appendBooleans(StringBuilder stringBuilder, boolean[] arrbl) {
        stringBuilder.append('[');
        int n = arrbl.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrbl[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendBytes(StringBuilder stringBuilder, byte[] arrby) {
        stringBuilder.append('[');
        int n = arrby.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrby[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendChars(StringBuilder stringBuilder, char[] arrc) {
        stringBuilder.append('[');
        int n = arrc.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrc[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendShorts(StringBuilder stringBuilder, short[] arrs) {
        stringBuilder.append('[');
        int n = arrs.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrs[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendInts(StringBuilder stringBuilder, int[] arrn) {
        stringBuilder.append('[');
        int n = arrn.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrn[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendLongs(StringBuilder stringBuilder, long[] arrl) {
        stringBuilder.append('[');
        int n = arrl.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrl[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendFloats(StringBuilder stringBuilder, float[] arrf) {
        stringBuilder.append('[');
        int n = arrf.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrf[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    private static void appendDoubles(StringBuilder stringBuilder, double[] arrd) {
        stringBuilder.append('[');
        int n = arrd.length;
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(arrd[i]);
            if (i == n - 1) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append(']');
    }

    /**
     * Replaces each "{}" in order with the next argument, e.g. "a {} b {}" with 1 and 2 gives "a 1
     * b 2"; a null pattern gives "", and no arguments return the pattern unchanged.
     */
    private static String format2(String pattern, Object... argArray) {
        Object result;
        if (pattern == null) {
            result = "";
        } else if (argArray == null || argArray.length == 0) {
            result = pattern;
        } else {
            StringBuilder builder = new StringBuilder(pattern.length() + 50);
            String finalMsg = null;
            int index = 0;
            // Extra arguments beyond the placeholders are dropped; placeholders left over after
            // the last argument stay as literal "{}" through the tail append.
            for (int i = 0; i < argArray.length; i++) {
                Object val = argArray[i];
                int delimStart = pattern.indexOf("{}", index);
                // If no placeholder is found before any has been filled, the pattern is returned
                // exactly as given.
                if (delimStart == -1) {
                    if (index == 0) {
                        finalMsg = pattern;
                    } else {
                        builder.append(pattern.substring(index, pattern.length()));
                        finalMsg = builder.toString();
                    }
                    break;
                }
                if (isEscaped(pattern, delimStart)) {
                    if (!isDoubleEscaped(pattern, delimStart)) {
                        //单括号,躲过吧,继续下一个找
                        i--;
                        // A single backslash keeps a literal "{": "x \{} {}" with 5 drops the
                        // backslash, writes "{", and the decrement of i makes the same argument
                        // fill the next "{}", giving "x {} 5".
                        builder.append(pattern.substring(index, delimStart - 1));
                        builder.append('{');
                        index = delimStart + 1;
                    } else {
                        // With two backslashes, one backslash is kept and the placeholder is
                        // filled, e.g. "a\\{}" with 7 gives "a\7".
                        builder.append(pattern.substring(index, delimStart - 1));
                        appendValue(builder, val, new HashSet<Object[]>());
                        index = delimStart + 2;
                    }
                } else {
                    builder.append(pattern.substring(index, delimStart));
                    appendValue(builder, val, new HashSet<Object[]>());
                    index = delimStart + 2;
                }
            }
            // If the loop ended by using up all arguments, finalMsg is still null and the rest of
            // the pattern after the last placeholder is appended here.
            if (!TextUtils.isEmpty(finalMsg)) {
                result = finalMsg;
            } else {
                builder.append(pattern.substring(index, pattern.length()));
                result = builder.toString();
            }
        }
        return (String) result;
    }


    /**
     * 调试工具,打印文件日志
     */
    private static void writeLine(String module, String file, int line, String msg, String e){

        if (TextUtils.isEmpty(module)) {
            module = "";
        } else {
            // Module is followed by two spaces plus (20 minus its length) more, so a module name
            // shorter than 20 chars pads to 22; "net" gets 19 spaces, while longer names are not
            // cut.
            int length = 20 - module.length();
            String spaceString = module+"  ";
            for (int i2 = 0; i2 < length; i2++) {
                spaceString += " ";
            }
            module = spaceString;
        }
        String fileLine = file+"("+line+")";
        if (!TextUtils.isEmpty(fileLine)) {
            // The "file(line)" column is padded with spaces or cut to exactly 33 characters, so
            // message text lines up from one file line to the next.
            int length = 33 - fileLine.length();
            if (length >0) {
                for (int i2 = 0; i2 < length; i2++) {
                    fileLine += " ";
                }
            }else{
                fileLine = fileLine.substring(0,33);
            }
        }else{
            fileLine = "";
        }
        // Each line is timestamp, then e, then the padded module, then the location column, then
        // the message, written to Logan with type 1.
        com.dianping.logan.Logan.w(""+dateFormat.get().format(System.currentTimeMillis())+""+e+""+module+""+fileLine+""+msg+"", 1);
    }

    /**
     * 上报日志到服务端,线上环境不上报
     */
    private static void sendToServer(String action, String module, String msg, String ext, Long e){
        // In the online environment the URL is set to empty and the early return skips reporting;
        // every other environment reports.
        if(AppPreferences.getInstance().isOnline()){
            uploadUrl = "";
        }else{
            uploadUrl = "http://test-clog.example/a.jpg";
        }
        if(TextUtils.isEmpty(uploadUrl)) return;
        // Delivery runs on the io scheduler; the success and failure consumers each receive the
        // same five values.
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ReportUserConsumer(action, module, msg, ext, e),
                        new ReportFailureConsumer(action, module, msg, ext, e));
    }

    /**
     * The remote object key is built from the log directory, fileName, uid, device id and
     * "android_<uid>_<date>" with every hyphen removed from the date.
     */
    static void uploadFile(final String uid, final File f, OssInfoModel response,
                                   String date, String fileName) {
        String fo = AppUtils.getLogDirectory() + fileName + File.separator + uid + File.separator + DeviceIdHelper.getDeviceId() + File.separator + "android_" + uid + "_" + date.replaceAll("-", "");
        try {
            fo = URLDecoder.decode(fo, "UTF-8");
            // The upload starts only when the decoded key begins with "/", which is then stripped;
            // any other key skips the upload silently.
            if (fo.startsWith("/")) {
                fo = fo.substring(1);
                OssUploader.upload(YMApplication.getInstance(), response, fo, f.getPath(), new NoOpProgressCallback(), new OssUploadCallback(uid, f, fileName));

            }
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hyphens are removed from the file name before the call; DeleteLogCallback receives the
     * response together with the local file.
     */
    static void uploadLogFile(final String uid, String date, final File f, String fileName) {
        String finalFileName = fileName.replaceAll("-", "");
        RetrofitClient.getInstance().getApiService().uploadLog(uid, date, finalFileName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new DeleteLogCallback(f));
    }


    /**
     * Public entry point for shipping logs; the work is asynchronous, so this returns before any
     * upload finishes.
     */
    public static void upload() {
        uploadPendingLogs();
    }

}
