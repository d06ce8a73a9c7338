package oracle.webcache.adf.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.webcache.adf.util.Import;

/**
 * To simplify use of logging, and make it as efficient as possible,
 * AFCLogger encapsulates references to common objects, such as the Logger.
 *
 *
 */
public class AFCLogger {
  /** The logger object. */
  private static Logger _logger = null;

  /** The base name of the logger (localizable messages will have this prefix) */
  private static final String LOGGER_NAME = "oracle.webcache.adf";

  /** The fully qualified class name of the message bundle. */
  public static final String MESSAGE_BUNDLE =
      "oracle.webcache.adf.logging.MessageBundle";

  /** The internal logging notification level. */
  private static final Level _NOTIFICATION = Level.CONFIG;

  /**
   * Static initializer.
   */
  static {
    // Runs when the class is loaded, so the logger exists before any static method is called.
    init();
  }

  /**
   * A private, zero-arg, constructor to prevent instantiation.
   */
  private AFCLogger() {
  }

  /**
   * Get a reference to the logger.
   *
   * @return reference to the logger
   */
  public static Logger getLogger() {
    return _logger;
  }

  /**
   * Initialize the AFCLogger.
   */
  private static void init() {
    // Makes a repeated call a no-op, so the label message is logged only once.
    if (_logger != null) {
      return;
    }

    _logger = Import.createLogger(LOGGER_NAME, MESSAGE_BUNDLE);

    printLabelInfo();
  }

  /**
   * Prints the label information when logging is initialized.
   */
  private static void printLabelInfo() {
    // The label message is logged only when the logger accepts CONFIG or a finer level.
    if ((_logger != null) && (_logger.isLoggable(_NOTIFICATION))) {
      _logger.log(_NOTIFICATION, "WXE-00700",
                  new Object[] { Version.AFC_VERSION, Version.AFC_LABEL });
    }
  }
}
