/*
 * Writes formatted log lines to logcat and, when enabled, to a text file, all through static state
 * that init fills from a LogConfig. init must run before any log call, because formatLine and the
 * level checks read config. Each message gets optional elapsed-time and thread-name prefixes. It
 * is then sent to logcat, and to the file as well, when its level bit and logcat are both on.
 * Otherwise it goes into an in-memory list when buffering is on. The file is opened once in init
 * and flushed after every line.
 */
package vn.garlano.sellerwallet.data;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Logger {
    /**
     * Null until init runs; every log method reads it.
     */
    private static LogConfig config;

    private static long startMillis;
    private static long startElapsed;
    private static String basePath = "";
    /**
     * Stays null when file output is off or opening failed, which makes writeToFile do nothing.
     */
    private static BufferedWriter writer;

    /**
     * Store log message in buffer
     */
    private static List<String> buffer = new ArrayList<>();

    /**
     * Builds a line that starts with a space. For example, with both prefixes on, 1500 ms after
     * init, on thread main, "hi" becomes " [1500] [main] hi".
     */
    private static String formatLine(String msg) {
        String formatMsg = "";

        // get time elapsed
        long elapsed = SystemClock.elapsedRealtime() - startElapsed;
        if (config.elapsedTime) {
            formatMsg += " [" + elapsed + "]";
        }

        // get thread name
        if (config.threadName) {
            formatMsg += " [" + Thread.currentThread().getName() + "]";
        }

        formatMsg += " " + msg;
        return formatMsg;
    }

    // INFO
    public static void logInfo(String msg) {
        logWithTag(config.tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        msg = formatLine(msg);

        // With logcat off, a message is buffered or dropped and never reaches the file, even when
        // fileEnabled is set.
        if ((config.level & 1) != 0 && config.logcatEnabled) {
            Log.d(tag, msg);
            if (config.fileEnabled) {
                writeToFile(msg);
            }
        } else {
            if (config.bufferEnabled) {
                append(msg);
            }
        }
    }

    // ERROR
    public static void error(String msg) {
        errorWithTag(config.tag, msg);
    }

    public static void errorWithTag(final String tag, String msg) {
        msg = formatLine(msg);

        // Same routing as logWithTag, but gated by the level bit with value 8 instead of 1.
        if ((config.level & 8) != 0 && config.logcatEnabled) {
            Log.e(tag, msg);
            if (config.fileEnabled) {
                writeToFile(msg);
            }
        } else {
            if (config.bufferEnabled) {
                append(msg);
            }
        }
    }

    /**
     * FileWriter truncates any existing file with the same name. If opening fails, writer is not
     * assigned.
     */
    private static void openFile() {
        File logFile;
        try {
            logFile = new File(buildFilePath(basePath));
            FileWriter fw = new FileWriter(logFile);
            writer = new BufferedWriter(fw);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTimestamp(Long timestamp) {
        String pattern = "yyyy_MM_dd__HH_mm_ss";
        DateFormat df = new SimpleDateFormat(pattern);
        Date today = new Date(timestamp);
        return df.format(today);
    }

    private static String buildFilePath(String directory) {
        File altFileLog = new File(directory);
        // Creates the folder and any missing parents before FileWriter tries to open a file inside
        // it.
        if (!altFileLog.exists()) altFileLog.mkdirs();

        // Uses startMillis, so the name is fixed for the whole run after each init.
        String fileName = "log_" + formatTimestamp(startMillis) + ".txt";

        return directory + File.separator + fileName;
    }

    static void init(LogConfig logConfig) {
        config = logConfig;
        // Wall-clock time names the file, while elapsedRealtime is the monotonic base for the
        // per-line elapsed prefix.
        startMillis = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();

        // For example, directory /cache gives files under /cache/sp_debug_log, named log_ followed
        // by the start time and .txt.
        if (!TextUtils.isEmpty(logConfig.directory) && logConfig.fileEnabled) {
            basePath = logConfig.directory + File.separator + "sp_debug_log";
            openFile();
        }
    }

    /**
     * Public, so callers can add lines to the list directly, whatever the config says.
     */
    public static void append(String msg) {
        buffer.add(msg);
    }

    private static void writeToFile(String msg) {
        if (writer != null) {
            try {
                // Adds CRLF and flushes after every line, so lines already written stay in the
                // file without any explicit close.
                msg = msg + "\r\n";
                writer.write(msg);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Reports straight to logcat instead of calling errorWithTag, which would try to
                // write to the same failing file again.
                Log.e(config.tag, formatLine(e.getMessage()));
            }
        }
    }
}
