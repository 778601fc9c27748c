/*
 * Forwards every message to logging.Logger.log; the private constructor keeps the class
 * static-only.
 */
package app.log;

/**
 * Debug log of the ad loaders; the same log as logging.Logger.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        logging.Logger.log(message);
    }
}
