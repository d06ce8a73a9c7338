package oracle.webcache.adf.logging;

/**
 * Version of the AFC module.
 */
public class Version {

  /**
   * NON-NLS markers keep these literals out of message translation.
   */
  public final static String AFC_LABEL = "Build 10.1.3.4.0 080715"; //$NON-NLS-1$
  
  public final static String AFC_VERSION = "10g (10.1.3)"; //$NON-NLS-1$
  
  public final static String AFC_COPYRIGHT = "Copyright (c) 1999, 2008, Oracle. All rights reserved."; //$NON-NLS-1$
}
