// Stand-in for the framework's DCUtil: finds the BindingContext that the application put on the
// request (or its session) as "data", and resolves dotted expressions such as
// "bindings.X.viewable" against a binding context or container: the first name is the root
// itself, each further name a map entry or a bean property.
package oracle.adf.model.binding;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;

public class DCUtil
{
  public static BindingContext getBindingContext(HttpServletRequest request)
  {
    Object ctx = request.getAttribute("data");
    HttpSession session = request.getSession(false);
    if (ctx == null && session != null)
      ctx = session.getAttribute("data");
    return (ctx instanceof BindingContext) ? (BindingContext) ctx : null;
  }

  public static Object findSpelObject(Object root, String expression, boolean create)
    throws Exception
  {
    String[] names = expression.split("\\.");
    Object obj = root;
    for (int i = 1; i < names.length && obj != null; i++)
    {
      if (obj instanceof Map)
      {
        obj = ((Map) obj).get(names[i]);
        continue;
      }
      Object next = null;
      for (PropertyDescriptor pd :
           Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors())
      {
        if (pd.getName().equals(names[i]) && pd.getReadMethod() != null)
          next = pd.getReadMethod().invoke(obj);
      }
      obj = next;
    }
    return obj;
  }
}
