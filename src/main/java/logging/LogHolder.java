package logging;

/**
 * Holds the one log printer that L writes through.
 */
public final class LogHolder {
    public static final LogPrinter instance = new LogPrinter();
}
