package oracle.webcache.adf.filter;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This interface defines the methods that must be
 * implemented by a class representing a response.
 *
 */
public interface Response
{
  /**
   * Write the response content.
   * 
   * @param response
   * @throws IOException
   */
  public void flush(HttpServletResponse response)
    throws IOException;
  
  /**
   * Write the response content.
   * 
   * @param response
   * @param personalizedContent
   * @throws IOException
   */
  public void flush(HttpServletResponse response, String personalizedContent)
    throws IOException;

  /**
   * Check if all the conditions are valid for this
   * response to be valid for the new request.
   * 
   * @param request
   * @return
   */
  public boolean isValid(HttpServletRequest request);

  /**
   * Number of personalized fragments. 
   * 
   * @return number
   */
  public int getPersonalizeFragmentCount();

  /**
   * Tests if the response was produced from the cache.
   * 
   * @return
   */
  public boolean isFromCache();
  
  /**
   * Get the content.  If the call is not supported
   * then return null.
   * 
   * @return content or null
   */
  public String getContent();
}
