// Stand-in for the framework's ADFConfigParsingContext, handed to an ADFConfigCallback.
package oracle.adf.share.config;

public interface ADFConfigParsingContext
{
}
