// Stand-in for the framework's BindingContext: the application's binding containers by name.
package oracle.adf.model;

import java.util.HashMap;
import java.util.Iterator;

public class BindingContext extends HashMap
{
  public Iterator bindingContainersIterator()
  {
    return values().iterator();
  }
}
