package oracle.webcache.adf.filter;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the interface a <code>class</code> must implement
 * to resolve personalization property values.
 */
public interface PersonalizeResolver
{
  /**
   * Resolve the property name for this request
   * 
   * @param name    name to resolve
   * @param request the servlet request that lead to this response
   * @return    the TEXT resolved from this property name
   */
  public String resolve(String name, HttpServletRequest request);
}
