/*
 * Builds a UIOutput, drawn by the standard text renderer, and picks its value when the tag sets
 * component properties. If the request shows a PCF-capable server downstream and the response has
 * no Content-Encoding header, the value is an afc:fragment element holding the value and default
 * value, written unescaped, and a personalized-content header is added to the response. Otherwise
 * the value is the default value alone. Setting testCookie adds a cookie named test to the
 * response as soon as the attribute is set.
 */
package oracle.adfinternal.view.faces.webcache.taglib;

import com.sun.faces.taglib.jsf_core.ViewTag;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.webcache.adf.util.Util;

/**
 * Tag that creates a UIOutput component which outputs either a
 * personalized fragment or the default value.
 */
public class PersonalizeTag extends UIComponentTag 
{

  /**
   * Unlike setDefaultValue, setValue stores whatever it is given, including null.
   */
  private String _value = "";
  public void setValue(String value)
  {
    _value = value;
  }
  public String getValue()
  {
    return _value;
  }

  private String _defaultValue = "";
  private String _testCookie;
  public void setDefaultValue(String value)
  {
    if (value != null) {
      _defaultValue = value;
    }
  }
  public String getDefaultValue()
  {
    return _defaultValue;
  }

  public void setTestCookie (String value)
  {
    // The JSP container sets pageContext before it calls attribute setters, so the response is
    // available here. A null value adds no cookie and keeps the previous one.
    if (value != null) {
      ((HttpServletResponse)pageContext.getResponse()).addCookie(new Cookie("test",value));
      _testCookie = value;
    }
  } 
  public String getTestCookie()
  {
    return _testCookie;
  }

  public String getRendererType()
  {
    return "javax.faces.Text";
  }

  public String getComponentType()
  {
    return UIOutput.COMPONENT_TYPE;
  }

  protected void setProperties(UIComponent component)
  {
    super.setProperties(component);

    //
    // If the downstream server supports PCF and the output is not being
    // compressed, generate the fragment tag; otherwise send the default value.
    //
    UIOutput output = (UIOutput) component;
    if (isOkToSendPersonalizeFragment((HttpServletRequest) pageContext.getRequest(),
                                      (HttpServletResponse) pageContext.getResponse())) {
      // Attribute values go in without quoting, e.g. value a and default b give <afc:fragment
      // value="a" defaultValue="b"></afc:fragment>.
      output.
          setValue("<afc:fragment  value=\"" + getValue() + "\" defaultValue=\"" + getDefaultValue() + "\">" + "</afc:fragment>");
      // Escaping is off so the renderer writes the fragment as markup rather than as text.
      output.getAttributes().put("escape", Boolean.FALSE);
      ((HttpServletResponse) pageContext.getResponse()).
          addHeader("Oracle-WebCache-Personalized-Content", "foo");
    }
    else
      output.setValue(getDefaultValue());
  }


  //
  // Return true if the server downstream supports PCF.
  //
  private boolean isOkToSendPersonalizeFragment(HttpServletRequest request,
                                                HttpServletResponse response)
  {
    // Any Content-Encoding header, whatever its value, makes this false.
    return Util.isPCFDownstream(request) && ! response.containsHeader("Content-Encoding");
  }


  private boolean insideSimpleCacheablePage()
  {
    CacheTag cacheTag = (CacheTag)
      TagSupport.findAncestorWithClass(this, CacheTag.class);

    if (cacheTag != null) {
      Tag tag = cacheTag.getParent();
      return (tag instanceof ViewTag) && (cacheTag.getVaryBy() == null);
    }
    return false;
  }
  
}
