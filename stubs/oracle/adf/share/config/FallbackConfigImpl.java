// Stand-in for the framework's FallbackConfigImpl: the configuration used when the application
// has no adf-config.xml.
package oracle.adf.share.config;

import oracle.adf.share.ADFConfig;

public class FallbackConfigImpl extends ADFConfig
{
  public FallbackConfigImpl()
  {
    super(null);
  }
}
