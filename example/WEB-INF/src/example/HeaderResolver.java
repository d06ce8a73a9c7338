package example;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.filter.PersonalizeResolver;

/**
 * The example app's personalize resolver (init parameter personalize-resolver-class):
 * resolves %{header.NAME} to the value of request header NAME.
 */
public class HeaderResolver implements PersonalizeResolver
{
  public String resolve(String name, HttpServletRequest request)
  {
    return name.startsWith("header.") ? request.getHeader(name.substring(7)) : null;
  }
}
