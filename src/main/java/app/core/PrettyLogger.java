/*
 * Settings holds logger options that default to two method lines, offset zero, thread info on and
 * a fixed tag, and the PrettyLogger constructor only rejects null settings.
 */
package app.core;

public class PrettyLogger implements Printer {
    public static class Settings {
        public int methodCount;
        public int methodOffset;
        public boolean showThreadInfo;
        public Strategy strategy;
        public String tag;

        /**
         * strategy starts null, so callers fill it in, as CastApplication does.
         */
        public Settings(PrinterParams param) {
            this.methodCount = 2;
            this.methodOffset = 0;
            this.showThreadInfo = true;
            this.tag = "PRETTY_LOGGER";
        }

    }

    public PrettyLogger(Settings settings, PrinterParams param) {
        if (settings == null) {
            throw new NullPointerException();
        }
    }
}
