// Stand-in for Logan's configuration: where the day files go (path) and a cache folder, which the
// stand-in only creates since it buffers in memory.
package com.dianping.logan;

public class LoganConfig {

    final String cachePath;
    final String path;

    private LoganConfig(String cachePath, String path) {
        this.cachePath = cachePath;
        this.path = path;
    }

    public static final class Builder {
        private String cachePath;
        private String path;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        /** The log folder; it must hold nothing but day files, since uploads parse every name. */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(cachePath, path);
        }
    }
}
