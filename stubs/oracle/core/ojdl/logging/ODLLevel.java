// Stand-in for the framework's ODL log levels: ERROR is SEVERE, TRACE is FINE.
package oracle.core.ojdl.logging;

import java.util.logging.Level;

public class ODLLevel extends Level
{
  public static final ODLLevel ERROR = new ODLLevel("ERROR", Level.SEVERE.intValue());
  public static final ODLLevel TRACE = new ODLLevel("TRACE", Level.FINE.intValue());

  private ODLLevel(String name, int value)
  {
    super(name, value);
  }
}
