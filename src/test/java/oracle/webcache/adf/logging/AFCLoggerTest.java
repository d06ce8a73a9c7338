/*
 * Checks that AFCLogger's logger resolves a message key through the resource bundle of the default
 * locale and fills in its parameters. A handler collects each record as
 * SimpleFormatter.formatMessage renders it. The default locale is switched between calls and
 * restored after the test.
 */
package oracle.webcache.adf.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.junit.After;
import org.junit.Test;

public class AFCLoggerTest
{
  private final Locale _locale = Locale.getDefault();

  @After
  public void restoreLocale()
  {
    Locale.setDefault(_locale);
  }

  /** A message logged through AFCLogger comes out resolved from the bundle of the locale. */
  @Test
  public void logsResolvedMessagesInTheLocaleText()
  {
    final List<String> out = new ArrayList<String>();
    Logger logger = AFCLogger.getLogger();
    Handler handler = new Handler()
    {
      public void publish(LogRecord record) { out.add(new SimpleFormatter().formatMessage(record)); }
      public void flush() { }
      public void close() { }
    };
    logger.addHandler(handler);
    try
    {
      Locale.setDefault(Locale.ENGLISH);
      // With no parameters, formatMessage returns the bundle text unformatted, so "{0}" stays in
      // the first message.
      logger.severe("WXE-00003");
      logger.log(java.util.logging.Level.SEVERE, "WXE-00003", "p1");
      // The third record comes out in French, which shows the bundle is looked up for the locale
      // in effect when each record is logged.
      Locale.setDefault(Locale.FRENCH);
      logger.log(java.util.logging.Level.SEVERE, "WXE-00003", "p1");
    }
    finally
    {
      // The logger is shared, so the handler must come off even if logging fails, or later records
      // would land in this list.
      logger.removeHandler(handler);
    }
    assertEquals("Demo message 3: {0}", out.get(0));
    assertEquals("Demo message 3: p1", out.get(1));
    assertEquals("Message de d\u00e9monstration 3 : p1", out.get(2));
  }
}
