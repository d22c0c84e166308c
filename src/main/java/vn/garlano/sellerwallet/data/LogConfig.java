/*
 * Holds the options that Logger reads: a tag, a level bit mask, a file directory, which outputs
 * are on and which prefixes each line gets. Instances come only from the nested builder. Some
 * builder setters also turn on related flags: enableLogcat sets both logcat flags, and
 * setDirectory turns on file output.
 */
package vn.garlano.sellerwallet.data;

class LogConfig {
    String tag;
    /**
     * Bit mask that Logger tests: the bit with value 1 lets info through, and the bit with value 8
     * lets errors through.
     */
    int level;

    String directory;
    Boolean logcatEnabled;
    Boolean fileEnabled;
    Boolean threadName;
    Boolean elapsedTime;

    Boolean bufferEnabled; // if not valid level, store into buffer

    private LogConfig(String directory,
                      String tag,
                      int level,
                      Boolean logcatEnabled,
                      Boolean androidLogEnabled,
                      Boolean fileEnabled,
                      Boolean bufferEnabled,
                      Boolean threadName,
                      Boolean elapsedTime) {
        this.directory = directory;
        this.tag = tag;
        this.level = level;
        this.logcatEnabled = logcatEnabled;
        this.fileEnabled = fileEnabled;
        this.bufferEnabled = bufferEnabled;
        this.threadName = threadName;
        this.elapsedTime = elapsedTime;
    }

    static class LogConfigBuilder {
        // default value
        private String directory = "";
        private String tag = "TAG";
        /**
         * 31 has both the 1 and the 8 bits set, so info and errors both pass the level check.
         */
        private int level = 31;
        private Boolean logcatEnabled = false;
        private Boolean fileEnabled = false;
        private Boolean threadName = false;
        private Boolean elapsedTime = false;
        private Boolean bufferEnabled = false;
        private Boolean androidLogEnabled = false;

        LogConfig build() {
            return new LogConfig(directory,
                    tag,
                    level,
                    logcatEnabled,
                    androidLogEnabled,
                    fileEnabled,
                    bufferEnabled,
                    threadName,
                    elapsedTime);
        }

        LogConfigBuilder enableLogcat() {
            logcatEnabled = true;
            androidLogEnabled = true;

            return this;
        }

        LogConfigBuilder enableThreadName() {
            threadName = true;

            return this;
        }

        /**
         * Any value, even an empty string, turns on file output; Logger.init still skips opening a
         * file when the directory is empty.
         */
        LogConfigBuilder setDirectory(String directory) {
            this.directory = directory;
            fileEnabled = true;

            return this;
        }

        LogConfigBuilder setTag(String tag) {
            this.tag = tag;

            return this;
        }
    }

}
