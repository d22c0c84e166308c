/*
 * Tagged logging to Logcat, an in-memory buffer and a file, gated by isEnabled, which returns
 * false. As a result, the five level methods return at once and leave the shared state below
 * unchanged. When enabled, each call records its caller's file, method and line, formats
 * "[method:line]text", prepends it to the buffer and appends it to the log file. writeToFile is
 * public and is not gated.
 */
package com.garlano.seller.core.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    /**
     * Caller details from the most recent captureCaller. They are static, so all threads share
     * them, and every log call overwrites them.
     */
    private static String fileName;
    private static String methodName;
    private static int lineNumber;

    /**
     * Holds up to 400 entries, newest first, and is cleared when logCount reaches that cap.
     */
    private static String logBuffer = "";
    private static int logCount = 0;
    private final static int MAX_LOG_COUNT = 400;

    public static boolean isEnabled() {
        return false;
    }

    /**
     * Synchronized over the buffer and counter. Once 400 entries are held, the next call empties
     * the buffer and restarts the count at 1.
     */
    private static synchronized void appendLog(String text) {
        if (logCount >= MAX_LOG_COUNT) {
            logCount = 0;
            logBuffer = "";
        }
        logCount++;
        logBuffer = text + logBuffer;
        writeToFile(fileName + text);
    }

    /**
     * Runs only on API level 28 or lower. It appends one line to log.file at the external storage
     * root, creating the file first if it is missing.
     */
    public static void writeToFile(Object data){
        if (Build.VERSION.SDK_INT<=28)
        {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/log.file");
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                bufferedWriter.append(String.valueOf(data));
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String buildLogMessage(String log) {
        StringBuffer buf = new StringBuffer();
        buf.append("[").append(methodName).append(":").append(lineNumber).append("]").append(log);
        return buf.toString();
    }

    public static void debug(String log) {
        if (!isEnabled())
            return;

        captureCaller(new Throwable().getStackTrace());
        String msg = buildLogMessage(log);
        appendLog(msg + "\n");
        Log.d(fileName, msg);
    }

    public static void error(String log) {

        if (!isEnabled())
            return;

        captureCaller(new Throwable().getStackTrace());

        String msg = buildLogMessage(log);
        appendLog(msg + "\n");
        Log.e(fileName, msg);
    }

    /**
     * Index 0 is the logging method that created the Throwable, so index 1 is the code that called
     * it.
     */
    private static void captureCaller(StackTraceElement[] elems) {
        fileName = elems[1].getFileName();
        methodName = elems[1].getMethodName();
        lineNumber = elems[1].getLineNumber();
    }

    public static void info(String log) {

        if (!isEnabled())
            return;

        captureCaller(new Throwable().getStackTrace());
        String msg = buildLogMessage(log);
        appendLog(msg + "\n");
        Log.i(fileName, msg);
    }

    public static void verbose(String log) {
        if (!isEnabled())
            return;

        captureCaller(new Throwable().getStackTrace());
        String msg = buildLogMessage(log);
        appendLog(msg + "\n");
        Log.v(fileName, msg);
    }

    public static void warn(String log) {
        if (!isEnabled())
            return;

        captureCaller(new Throwable().getStackTrace());
        String msg = buildLogMessage(log);
        appendLog(msg + "\n");
        Log.w(fileName, msg);
    }

}
