// Stand-in for the framework's ADFLogger: a java.util.logging Logger that resolves message keys
// through the named resource bundle.
package oracle.adf.share.logging;

import java.util.logging.Logger;

public class ADFLogger
{
  private final Logger _logger;

  private ADFLogger(Logger logger)
  {
    _logger = logger;
  }

  public static ADFLogger createADFLogger(String name, String bundle)
  {
    return new ADFLogger(Logger.getLogger(name, bundle));
  }

  public Logger getLogger()
  {
    return _logger;
  }
}
