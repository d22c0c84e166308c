/*
 * Carries the settings that Logger reads on each call: tag, log directory, level mask, and the
 * logcat, file, buffer, thread-name and elapsed-time switches. Instances come only from
 * LogConfigBuilder, whose setters return the builder for chaining. Configs built this way keep
 * buffering and elapsed-time output off, because no builder method changes those two defaults.
 */
package vn.garlano.video_sku_sdk;

// used to configure logging module behaviors
class LogConfig {
    String tag;
    String logDirectory;
    int levelMask;
    /**
     * These boxed flags are unboxed in Logger's conditions, so a null here would throw; the
     * builder always supplies true or false.
     */
    Boolean logcatEnabled;
    Boolean fileEnabled;
    Boolean bufferEnabled;
    Boolean threadNameEnabled;
    Boolean elapsedEnabled;
    // extraEnabled is accepted but not stored
    private LogConfig(String logDirectory,
                      String tag,
                      int levelMask,
                      Boolean logcatEnabled,
                      Boolean extraEnabled,
                      Boolean fileEnabled,
                      Boolean bufferEnabled,
                      Boolean threadNameEnabled,
                      Boolean elapsedEnabled) {
        this.logDirectory = logDirectory;
        this.tag = tag;
        this.levelMask = levelMask;
        this.logcatEnabled = logcatEnabled;
        this.fileEnabled = fileEnabled;
        this.bufferEnabled = bufferEnabled;
        this.threadNameEnabled = threadNameEnabled;
        this.elapsedEnabled = elapsedEnabled;
    }
    static class LogConfigBuilder {
        private String tag = "TAG";
        private String logDirectory = "";
        /**
         * 31 is binary 11111, so the low five bits are set and both the debug check (mask & 1) and
         * the error check (mask & 8) pass by default.
         */
        private int levelMask = 31; // bit mask of enabled levels
        private Boolean logcatEnabled = false;
        private Boolean fileEnabled = false;
        private Boolean bufferEnabled = false;
        private Boolean threadNameEnabled = false;
        private Boolean elapsedEnabled = false;
        private Boolean extraFlag = false;
        LogConfigBuilder() {
        }
        LogConfigBuilder enableLogging() {
            logcatEnabled = true;
            extraFlag = true;
            return this;
        }
        LogConfigBuilder enableThreadName() {
            threadNameEnabled = true;
            return this;
        }
        /**
         * An empty path still turns fileEnabled on; Logger.init then skips opening a file because
         * the directory is empty.
         */
        LogConfigBuilder setLogDirectory(String logDirectory) {
            this.logDirectory = logDirectory;
            fileEnabled = true; // a log directory turns on file output
            return this;
        }
        LogConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
        LogConfig build() {
            return new LogConfig(logDirectory,
                    tag,
                    levelMask,
                    logcatEnabled,
                    extraFlag,
                    fileEnabled,
                    bufferEnabled,
                    threadNameEnabled,
                    elapsedEnabled);
        }
    }
}
