package oracle.adf.view.faces.webcache.component;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.webapp.UIComponentTag;

/**
 * Internal utility methods for UI Components
 */
public class UtilUI
{
  /**
   * Store a String value for specified property in the specified component.
   * If the passed-in value string is actually a JSP EL expression,
   * a ValueBinding will be created and set into the specified property.
   */
  public static void setString(UIComponent component, String attributeName, String attributeValue) {
	// A null value returns at once, so an unset tag attribute leaves any stored value or binding
	// unchanged.
	if(attributeValue == null) {
		return;
	}
    // An expression such as "#{bean.prop}" becomes a ValueBinding and is evaluated later. Any
    // other string is stored as a literal attribute.
    if (UIComponentTag.isValueReference(attributeValue)) {
      setValueBinding(component, attributeName, attributeValue);
    } else {
      component.getAttributes().put(attributeName, attributeValue);
    }
  }

  /**
   * Get the String value for specified property of the specified component.
   */
  public static String  getString(UIComponent component, String attributeName) {
    return (String) component.getAttributes().get(attributeName);
  } 

  /**
   * Store a Integer value for specified property in the specified component.
   */
  public static void setInteger(UIComponent component, String attributeName, int attributeValue) {
    component.getAttributes().put(attributeName, new Integer(attributeValue));
  }

  /**
   * Get the Integer value for specified property in the specified component.
   */
  public static int getInteger(UIComponent component, String attributeName) {
    // A missing value, or one that is neither Integer nor String, throws IllegalArgumentException
    // naming the attribute. A non-numeric String such as "5s" throws NumberFormatException from
    // parseInt.
    Object value = component.getAttributes().get(attributeName);
    if (value != null) {
      // The value may be stored either as an Integer or as its String form
      if (value instanceof Integer) {
		  return ((Integer) value).intValue();
      } else if (value instanceof String) {
        return Integer.parseInt((String) value);
      }
    }
    
    throw new IllegalArgumentException(attributeName);
  }
  
  /**
   * Store a boolean value for specified property in the specified component.
   */
  public static void setBoolean(UIComponent component, String attributeName, boolean attributeValue) {
    component.getAttributes().put(attributeName, attributeValue ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * Get the boolean value for specified property in the specified component.
   *
   * Note: the value may be stored either as a Boolean or as a String.
   */
  public static boolean getBoolean(UIComponent component, String attributeName) {
    // Only "true" in any letter case reads as true, so a String like "yes" gives false. A missing
    // value, or one that is neither Boolean nor String, throws IllegalArgumentException.
    Object value = component.getAttributes().get(attributeName);

    if (value != null) {
      if (value instanceof Boolean)
        return ((Boolean) value).booleanValue();
      else if (value instanceof String)
        return ((String) value).equalsIgnoreCase("true");
    }
    
    throw new IllegalArgumentException(attributeName);
  }    
  
  private static void setValueBinding(UIComponent component, String attributeName,  String attributeValue) {
    // Needs a current FacesContext, so this works only while a JSF request is being processed.
    FacesContext fc  = FacesContext.getCurrentInstance();
    ValueBinding vb = fc.getApplication().createValueBinding(attributeValue);
    component.setValueBinding(attributeName, vb);
  }

  /**
   * The following methods are used to determine if a UIComponent or one of its
   * rendered header, footer or nodeStamp facets is a commandLink.
   */
  public static boolean isCommandLink(UIComponent component) {

    //
    // Check to see if we directly have a commandLink
    //
    if (_isCommandLink(component))
      return true;

    //
    // Next, check Facets
    //
    UIComponent f;
    // Only rendered facets count. The component itself is checked first, then header, footer and
    // nodeStamp, and the first match returns.
    if ((f = getFacet(component, "header")) != null && _isCommandLink(f))
      return true;

    if ((f = getFacet(component, "footer")) != null && _isCommandLink(f))
      return true;

    if ((f = getFacet(component, "nodeStamp")) != null && _isCommandLink(f))
      return true;

    return false;
  }

  private static boolean _isCommandLink(UIComponent component) {
    if(component instanceof HtmlCommandLink)
    	return true;
    else
        return false;
  }
  
  private static UIComponent getFacet(UIComponent component, String name) {

    UIComponent f = component.getFacet(name);

    // A facet whose rendered flag is false is treated as if it were absent.
    if ((f != null) && (!f.isRendered()))
      f = null;

    return f;
  }

  /**
   * Determine if the component is a form
   */
  public static boolean isForm(UIComponent component) {
    if ((component instanceof UIForm)
        ||
        // form components that are not UIForm subclasses are matched by class name
        component.getClass().getName().endsWith(".CoreForm"))
      return true;

    return false;
  }

  /**
   * Find out if the required property is set. EditableValueHolder only for faces
   */
  public static boolean isRequired(UIComponent component) {
		if (component instanceof EditableValueHolder) {
			EditableValueHolder evh = (EditableValueHolder) component;
			return evh.isRequired();			
		} else {
			 return false;
		  }
  }  

  /**
   * Check if the UIComponent is Rich Client
   * @param component UIComponent
   * @return boolean
   */
  public static boolean isRichClientComponent(UIComponent component)
  {
    // Reads through the attribute map, so a null rendererType gives false.
    String rendererType = getString(component,"rendererType");
    return rendererType != null && rendererType.startsWith("oracle.adf.rich.");
  }

  public static boolean isInTaskFlow(FacesContext fc)
  {
	  // Builds the action URL for a sample view path and checks it for a query string. No '?'
	  // gives false, and a '?' at index 0 also gives false.
	  String actionURL = fc.getApplication().getViewHandler().getActionURL(fc, "/foo.jspx");
	  return (actionURL.indexOf('?') > 0);
  }
 
}
