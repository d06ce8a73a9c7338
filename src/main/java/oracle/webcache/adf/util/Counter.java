/*
 * A mutable int counter that remembers its starting value so it can be reset. getInstance keeps
 * one counter per request in the FacesContext request map, starting at 1.
 */
package oracle.webcache.adf.util;

import java.util.Map;

import javax.faces.context.FacesContext;

/** 
 * A thin wrapper for int
 */
public class Counter
{
  public Counter()
  {
    this(0);
  }
  
  public Counter(int start)
  {
    _value = start;
    _initialValue = start;
  }

  /**
   * Post-increment: new Counter(1) returns 1 and then 2 on successive calls.
   */
  public int next()
  {
    return _value++;
  }

  public void reset()
  {
    _value = _initialValue;
  }

  /**
   * This stays true until next is called, and becomes true again after reset.
   */
  public boolean notUsed()
  {
    return _value == _initialValue;
  }

  public String toString()
  {
    return String.valueOf(_value);
  }

  public static Counter getInstance(FacesContext fc)
  {
    Map requestMap = fc.getExternalContext().getRequestMap();

    Counter instance = (Counter) requestMap.get(ATTR_REQUEST_COUNTER);
    if (instance == null)
    {
      instance = new Counter(1);
      requestMap.put(ATTR_REQUEST_COUNTER, instance);
    }
    return instance;
  }
  
  private int _initialValue;
  private int _value;
  
  private static final String ATTR_REQUEST_COUNTER = "oracle.webcache.adf.counter";  
}
