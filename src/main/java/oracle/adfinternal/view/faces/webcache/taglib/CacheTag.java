package oracle.adfinternal.view.faces.webcache.taglib;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import oracle.adf.view.faces.webcache.component.UICache;
import oracle.adf.view.faces.webcache.component.UtilUI;

/**
 * <b>CacheTag</b> is tied to and configures a UICache component.
 * <p/>
 * It has properties for caching which are passed on to the component.
 */
public class CacheTag extends UIComponentTag
{
  // Private instance vars for attributes only..
  private String  enabled;
  private String  duration;
  private String  varyBy;
  private String  searchKeys;
  private String  cacheMissOnRePost;
  private String  cacheHitStyle;
  private String  cacheMissStyle;

  /**
   * Do basic processing (creates the component from tag and adds to the
   * component tree) and then pass the cache properties to the component.
   */
  public int doStartTag() throws JspException
  {
    //
    // Determine if we are nested in a ViewTag
    //
    boolean inSubview = (!isAncestorViewTag(this));

    // Never set to true here, but it is still stored, so a later getBoolean on "inRegion" finds a
    // Boolean instead of throwing.
    boolean inRegion = false;
    // Call super to do basic UIComponent tag processing and to execute component code
    int result = super.doStartTag();

    // Valid only after super.doStartTag has created or found the component. The cast assumes the
    // "oracle.webcache.adf.cache" type resolves to a UICache.
    UICache myComponent = (UICache) getComponentInstance();
    // Record whether we are in a subview
    UtilUI.setBoolean(myComponent, "inSubview", inSubview);

    // Record whether we are in a region
    UtilUI.setBoolean(myComponent, "inRegion", inRegion);

    // Runs after both flags are stored, so they are already on the component when it receives the
    // response.
    myComponent.setProperties((HttpServletResponse) pageContext.getResponse());

    return result;
  }

  // Determine if one of our ancestors is a view tag
  private boolean isAncestorViewTag(Tag child)
  {
    // Walks the parent tags up to the root and returns at the first match.
    while (true)
    {
      Tag parent = child.getParent();
      if (parent == null)
        break;
      if (parent.getClass().getName().endsWith("ViewTag"))
        return true;
      child = parent;
    }

    return false;
  }

  public int doEndTag() throws JspException
  {
    return super.doEndTag();
  }

  /**
   * Release all allocated resources.
   */
  public void release()
  {
    super.release();
    releaseAttributes();
  }

  /**
   * Set the enabled value. If not set, it defaults to "true".
   */
  public void setEnabled(String value)
  {
    if (value != null) {
      // Each setter trims its value, and a null leaves any earlier value in place.
      enabled = value.trim();
    }
  }

  public String getEnabled()
  {
    return enabled != null ? enabled : "true";
  }

  /*
   * Specify how long the cache entry should be held, in seconds.
   */
  public void setDuration(String value)
  {
    if (value != null) {
      duration = value.trim();
    }
  }

  public String getDuration()
  {
    // Falls back to 300 seconds when no duration was given.
    return duration != null ? duration : "300";
  }

  /*
   * Specifies which request properties to vary by.
   */
  public void setVaryBy(String value)
  {
    if (value != null) {
      varyBy = value.trim();
    }
  }

  public String getVaryBy()
  {
    return varyBy;
  }

  /*
   * Specifies the search keys.
   */
  public void setSearchKeys(String value)
  {
    if (value != null) {
      searchKeys = value.trim();
    }
  }

  public String getSearchKeys()
  {
    return searchKeys;
  }

  public void setCacheMissOnRePost(String value)
  {
    if (value != null) {
      cacheMissOnRePost = value.trim();
    }
  }

  public String getCacheMissOnRePost()
  {
    return cacheMissOnRePost != null ? cacheMissOnRePost : "true";
  }

  /*
   * The styles of the visual diagnostics span on a cache hit and a cache miss.
   */
  public void setCacheHitStyle(String value)
  {
    cacheHitStyle = value;
  }

  public void setCacheMissStyle(String value)
  {
    cacheMissStyle = value;
  }

  /**
   * Clears every attribute, so a reused tag falls back to the getter defaults.
   */
  private void releaseAttributes()
  {
    enabled = null;
    duration = null;
    varyBy = null;
    searchKeys = null;
    cacheMissOnRePost = null;
    cacheHitStyle = null;
    cacheMissStyle = null;
  }

  //
  // No renderer is used for this component.
  //
  public String getRendererType()
  {
    // A null renderer type means no renderer is looked up for this component.
    return null;
  }

  public String getComponentType()
  {
    return UICache.TYPE;
  }

  protected void setProperties(UIComponent c)
  {
    super.setProperties(c);

    // Defaults from the getters mean enabled and duration always reach the component. A null
    // varyBy or searchKeys is skipped by setString. Search keys are stored under the lower-case
    // key "searchkeys".
    UtilUI.setString(c, "enabled", getEnabled());
    UtilUI.setString(c, "duration", getDuration());
    UtilUI.setString(c, "varyBy", getVaryBy());
    UtilUI.setString(c, "searchkeys", getSearchKeys());
    UtilUI.setString(c, "cacheMissOnRePost", getCacheMissOnRePost());
    UtilUI.setString(c, "cacheHitStyle", cacheHitStyle);
    UtilUI.setString(c, "cacheMissStyle", cacheMissStyle);
  }
}
