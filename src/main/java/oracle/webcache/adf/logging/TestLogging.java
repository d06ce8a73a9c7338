package oracle.webcache.adf.logging;

import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * Class to use during development phase for experimenting ODL.
 */
public class TestLogging
{
  /**
   * Runs the demo standalone, and no arguments are read.
   */
  public static void main(String [] argv)
  {
    loggingDemo();
  }

  public static void loggingDemo()
  {
    Logger logger = AFCLogger.getLogger();

    // If logging requires a relatively high evaluation cost
    // then we first check if we should log otherwise we skip
    if(logger.isLoggable(ODLLevel.TRACE))
    {
      logger.log(ODLLevel.TRACE, "WXE-00001");
    }
    
  // 1 Param test                            
    logger.log(ODLLevel.ERROR, "WXE-00003", new Object[] {"param1"});

    
    
    if(logger.isLoggable(ODLLevel.TRACE))
    {
      logger.log(ODLLevel.TRACE, "WXE-00002");
    }
    
  }

}
