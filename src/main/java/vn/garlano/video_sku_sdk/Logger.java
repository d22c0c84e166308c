/*
 * Writes debug and error messages to logcat and optionally to a file, keeping all state in static
 * fields set by init. init must run before any logging call, since each call reads config and
 * would throw while it is null. Each message is decorated by formatMessage and sent to logcat.
 * When file output is on, it is also appended to a timestamped file under an sp_debug_log folder.
 * Messages blocked by the mask or the logcat switch are kept in memory only when buffering is on.
 */
package vn.garlano.video_sku_sdk;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Logger {

	private static String logDirectory = "";
    private static LogConfig config;
    private static long startWallMillis;
    private static long startElapsedMillis;
    private static BufferedWriter writer;
    private static List<String> buffer = new ArrayList<String>() ;
    /**
     * Builds " [elapsed ms since init] [thread] msg", with each bracket present only if its flag
     * is set. For example, with thread names on and elapsed time off, "hi" logged on thread main
     * becomes " [main] hi", keeping the leading space.
     */
    private static String formatMessage(String msg) {
    	String suffix = "";
    	long timeDiff = SystemClock.elapsedRealtime() - startElapsedMillis;
    	if(config.elapsedEnabled) {
    		suffix += " [" + timeDiff + "]";
    	}
    	if(config.threadNameEnabled == true) {
    		suffix += " [" + Thread.currentThread().getName() + "]";
    	}
    	return suffix + " " + msg;
    }
    public static void debug(String msg) {
        debugWithTag(config.tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        msg = formatMessage(msg);
        // bit 1 of the level mask enables debug output
        if((config.levelMask & 1) != 0 &&
                config.logcatEnabled) {
            Log.d(tag, msg);
            if (config.fileEnabled) {
                writeToFile(msg);
            }
        } else {
            if (config.bufferEnabled) {
                bufferMessage(msg);
            }
        }
    }

    public static void error(String msg) {
        errorWithTag(config.tag, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        msg = formatMessage(msg);
        // bit 8 of the level mask enables error output
        if((config.levelMask & 8) != 0 &&
                config.logcatEnabled) {
            Log.e(tag, msg);
            if (config.fileEnabled) {
                writeToFile(msg);
            }
        } else {
            if (config.bufferEnabled) {
                bufferMessage(msg);
            }
        }
    }

    private static void openLogFile() {
    	try {
            // On failure the message goes through error(), which cannot reach the file because
            // writer is still null at that point.
            FileWriter fWriter = new FileWriter(buildLogFilePath(logDirectory));
            writer = new BufferedWriter(fWriter);
		} catch (IOException e) {
			e.printStackTrace();
			error(e.getMessage());
		}
    }
	@SuppressLint("SimpleDateFormat")
	private static String formatTimestamp(Long timestamp) {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss");
    	Date timeInDate = new Date(timestamp);
    	return formatter.format(timeInDate);
    }
	
    /**
     * Creates any missing directories and names the file log_ plus the init time as
     * yyyy_MM_dd__HH_mm_ss, so two inits within one second produce the same name.
     */
    private static String buildLogFilePath(String logDirPath) {
		File logDir = new File(logDirPath);
		if(!logDir.exists()) {
			logDir.mkdirs();
		}
        // file name uses the time logging was started
		String fileName = "log_" + formatTimestamp(startWallMillis) + ".txt";
		return logDirPath + File.separator + fileName;
	}
	
    static void init(LogConfig cfg) {
        config = cfg;
        startWallMillis = System.currentTimeMillis();
        startElapsedMillis = SystemClock.elapsedRealtime();
        // File output needs both a non-empty directory and fileEnabled; otherwise no file is
        // opened.
        if(!TextUtils.isEmpty(cfg.logDirectory) && cfg.fileEnabled) {
        	logDirectory = cfg.logDirectory + File.separator + "sp_debug_log";
        	openLogFile();
        }
    }
    
    public static void bufferMessage(String msg) {
        buffer.add(msg);
    }
    
    private static void writeToFile(String msg) {
    	if(writer != null) {
    		try {
				writer.write(msg + "\r\n" );
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(config.tag, formatMessage(e.getMessage()));
			}
    		
    	}
    }
}
