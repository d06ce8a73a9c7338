/*
 * Works out the request locale through the JSF view handler on first use and keeps it in this bean
 * for every later call.
 */
package oracle.webcache.adf.bean;

import java.util.Locale;

import javax.faces.context.FacesContext;

public class AfcViewBean 
{
  public Locale getLocale()
  {
    if(_calculatedLocale == null)
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      _calculatedLocale = fc.getApplication().getViewHandler().calculateLocale(fc);
    }
    return _calculatedLocale;
  }
  
  private Locale _calculatedLocale;
}
