package oracle.webcache.adf.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.webcache.component.UICache;
import oracle.webcache.adf.logging.Version;

/**
 * <p>This class supports tracing and general purpose utility functions
 * such as converting a Map object to a string.  Traces are written using
 * System.out.println () and the build label is printed when tracing
 * is turned on.</p>
 */
public class Trace
{
  private static final int AT_FILTER = 2;
  private static final int AT_TAG = 4;
  private static final int DUMP_REQUEST = 8;
  private static final int AT_RESPONSE = 16;
  private static final int DUMP_TREE = 32;
  private static final int DUMP_CACHEKEY = 64;
  private static final int ALL = 126;

  // Private variables
  private boolean _atFilter;
  private boolean _atTag;
  private boolean _dumpRequest;
  private boolean _atResponse;
  private boolean _dumpTree;
  private boolean _dumpCacheKey;
  private boolean _tracing;

  private static volatile Trace _instance = null;

  // Spaces are used to represent indenting
  private static String SPACES = "                                    ";

  private Trace (int traceFlags)
  {
    if (traceFlags != 0)
    {
      _atFilter = (traceFlags & AT_FILTER) != 0;
      _atTag = (traceFlags & AT_TAG) != 0;
      _dumpRequest = (traceFlags & DUMP_REQUEST) != 0;
      _atResponse = (traceFlags & AT_RESPONSE) != 0;
      _dumpTree = (traceFlags & DUMP_TREE) != 0;
      _dumpCacheKey = (traceFlags & DUMP_CACHEKEY) != 0;

      println("Trace: traceFlags=" + traceFlags + "; label=\"" + Version.AFC_LABEL + "\"");
      _tracing = true;
    }
  }

  public static Trace getInstance(int traceFlags)
  {
    if (_instance == null)
    {
      synchronized (Trace.class)
      {
        if (_instance == null)
        {
          _instance = new Trace(traceFlags);
        }
      }
    }
    return _instance;
  }

  public static Trace getInstance()
  {
    return getInstance(0);
  }

  /**
   * Attempts to interpret the current request as a trace command
   * (GET .../setafctrace?flags=N); in that case it creates a new Trace
   * instance with the given flags.
   * 
   * @param httpRequest the request to test and interpret
   * @return true if the request should be consumed by the trace agent
   */
  public boolean consumeRequest(HttpServletRequest httpRequest)
  {
    // Only GET requests are handled
    if (httpRequest.getMethod().equals("GET"))
    {
      String queryString = httpRequest.getQueryString();
      String pathInfo = httpRequest.getPathInfo();
      if ((queryString != null) && (pathInfo != null)
              && (pathInfo.startsWith("/" + "setafctrace"))
              && (queryString.startsWith("flags=")))
      {
        // It's a command...
        int traceFlags;
        try
        {
          traceFlags = Integer.parseInt(queryString.substring("flags=".length()));
        }
        catch (Exception e)
        {
          traceFlags = ALL;
        }

        // Set the configuration
        synchronized (Trace.class)
        {
          _instance = new Trace(traceFlags);
        }

        return true;
      }
    }
    return false;
  }

  /**
   * Determines if the Filter code should be traced.
   *
   * @return true if the Filter code should be traced
   */
  public boolean atFilter()
  {
    return _atFilter;
  }

  /**
   * Determines if the Tag code should be traced.
   *
   * @return true if the Tag code should be traced
   */
  public boolean atTag()
  {
    return _atTag;
  }

  /**
   * Determines if the Request object should be dumped.
   *
   * @return true if the Request object should be dumped
   */
  public boolean dumpRequest()
  {
    return _dumpRequest;
  }

  /**
   * Determines if this should be traced at the start of any Response.
   *
   * @return true if this should be traced at the start of any Response.
   */
  public boolean atResponse()
  {
    return _atResponse;
  }

  /**
   * Determines if the component tree should be dumped.
   *
   * @return true if the component tree should be dumped
   */
  public boolean dumpComponentTree()
  {
    return _dumpTree;
  }

  /**
   * Determines if the cache key should be dumped.
   *
   * @return true if the cache key should be dumped
   */
  public boolean dumpCacheKey()
  {
    return _dumpCacheKey;
  }

  /**
   * Determines if tracing should be done at all.
   *
   * @return true if tracing should be done
   */
  public boolean isTracing()
  {
    return _tracing;
  }

  /**
   * Writes a trace message.
   *
   * @param msg The trace message
   */
  public static void println(String msg)
  {
    System.out.println(msg);
  }

  /**
   * Converts a string, or a number, containing a list of what to trace
   * into an integer, containing flags for what to trace.
   *
   * @param list a string containing a list of what to trace, or a number
   *        containing a list of flags for what to trace.
   * @return an integer containing flags for which types of tracing
   *         are in effect (or zero if the list string is null).
   */
  public static int listToFlags(String list)
  {
    int traceFlags = 0;
    if (list != null)
    {
      try
      {
        // case 1: it's a number
        traceFlags = Integer.parseInt(list);
      }
      catch (NumberFormatException e)
      {
        // default: it's a list of names; add the flag
        // for each name that matches.
        String[] flags = Util.splitList(list);
        for (int i=0; i<flags.length; i++)
        {
          String flag = flags[i].trim();
          if ("all".equals(flag)) {
            return traceFlags = ALL;
          }
          else if ("filter".equals(flag)) {
            traceFlags += AT_FILTER;
          }
          else if ("tag".equals(flag)) {
            traceFlags += AT_TAG;
          }
          else if ("request".equals(flag)) {
            traceFlags += DUMP_REQUEST;
          }
          else if ("response".equals(flag)) {
            traceFlags += AT_RESPONSE;
          }
          else if ("tree".equals(flag)) {
            traceFlags += DUMP_TREE;
          }
          else if ("cachekey".equals(flag)) {
            traceFlags += DUMP_CACHEKEY;
          }
        }
      }
    }

    return traceFlags;
  }

  // UTILITY FUNCTIONS

  // REQUEST

  /**
   * Converts an HttpServletRequest object to a tree of nested
   * strings.
   *
   * @param fc the context the request is being processed in
   * @return a string representing the request
   */
  public static String requestToString (FacesContext fc)
  {
    final HttpServletRequest req = (HttpServletRequest) fc.getExternalContext().getRequest();
    return requestToString(req);
  }


  /**
   * Converts an HttpServletRequest object to a tree of nested
   * strings.
   *
   * @param req the request to be converted.
   * @return a string representing the request
   */
  public static String requestToString (HttpServletRequest req)
  {
    return requestToString(req, false);
  }


  /**
   * Converts an HttpServletRequest object to a tree of nested strings.
   *
   * @param req the request to be converted.
   * @param attributesOnly when true, skip the request and session details
   * @return a string representing the request
   */
  public static String requestToString (HttpServletRequest req, boolean attributesOnly)
  {
    StringBuffer sb = new StringBuffer(1024);
    sb.append("Request:\n");
    requestToString(req, sb, 1, attributesOnly);
    return sb.toString();
  }

  /**
   * Converts an HttpServletRequest object to a tree of nested
   * strings.
   */
  private static void requestToString (HttpServletRequest req,
                                       StringBuffer sb,
                                       int column,
                                       boolean attributesOnly)
  {
    String indent = spaces(column);
    if (! attributesOnly)
    {
      sb.append(indent).append("method: ").append(req.getMethod()).append("\n");
      sb.append(indent).append("requestURI: ").append(req.getRequestURI()).append("\n");
      sb.append(indent).append("servletPath: ").append(req.getServletPath()).append("\n");
      sb.append(indent).append("contextPath: ").append(req.getContextPath()).append("\n");
      sb.append(indent).append("pathInfo: ").append(req.getPathInfo()).append("\n");
      sb.append(indent).append("queryString: ").append(req.getQueryString()).append("\n");
      sb.append(indent).append("remoteUser: ").append(req.getRemoteUser()).append("\n");
      sb.append(indent).append("userPrincipal: ").append(req.getUserPrincipal() + "").append("\n");
      sb.append(indent).append("authType: ").append(req.getAuthType()).append("\n");

      // Add Session data

      sb.append(indent).append("session:\n");
      column++;
      indent = spaces(column);

      sb.append(indent).append("in session?: ").append(req.getSession(false)!=null).append("\n");
      sb.append(indent).append("requestedSessionId: ").append(req.getRequestedSessionId()).append("\n");
      sb.append(indent).append("isRequestedSessionIdFromCookie: ").append(req.isRequestedSessionIdFromCookie()).append("\n");
      sb.append(indent).append("isRequestedSessionIdFromURL: ").append(req.isRequestedSessionIdFromURL()).append("\n");

      column--;
      indent = spaces(column);
    }

    // Add Cookies

    sb.append(indent).append("cookies:\n");
    Cookie []cookies = req.getCookies();
    if (cookies != null)
    {
      column++;
      indent = spaces(column);
      for (int i=0; i<cookies.length; i++)
      {
        sb.append(indent).append(cookies[i].getName()).append("=").append(cookies[i].getValue()).append("\n");
      }
      column--;
      indent = spaces(column);
    }

    // Add request headers

    sb.append(indent).append("headers:\n");
    Enumeration headerNames = req.getHeaderNames();
    if (headerNames != null)
    {
      column++;
      indent = spaces(column);
      while (headerNames.hasMoreElements())
      {
        String headerName = (String) headerNames.nextElement();
        sb.append(indent).append(headerName).append(": ").append(req.getHeader(headerName)).append('\n');
      }
      column--;
      indent = spaces(column);
    }

    // Add request attributes

    sb.append(indent).append("attributes:\n");
    column++;
    indent = spaces(column);
    String name;
    Enumeration names = req.getAttributeNames();
    while (names.hasMoreElements())
    {
      name = (String) names.nextElement();
      sb.append(indent).append(name).append(": ");

      Object value = req.getAttribute(name);
      try
      {
        // the last "true" lets objectToString() throw an
        // UnsupportedOperationException for maps and collections,
        // so they can be expanded here.
        String s = objectToString(value, true, false, true);
        if (s != null)
          sb.append(s);
        else
          sb.append("{").append(value.getClass().getName()).append("}");
      }
      catch (UnsupportedOperationException e)
      {
        column++;
        indent = spaces(column);

        if (e.getMessage().equals("Map"))
        {
          // Print the message type
          sb.append("{").append(value.getClass().getName()).append("}\n");
          mapToString((Map) (value), indent, true, false, sb);
        }
        else if (e.getMessage().equals("Collection"))
        {
          sb.append("[").append(value.getClass().getName()).append("]\n");
          collectionToString((Collection) (value), indent, sb);
        }
        else
          sb.append("{").append(value.getClass().getName()).append("}");

        column--;
        indent = spaces(column);
      }
      sb.append("\n");
    }
    column--;
    indent = spaces(column);
  }

  /**
   * Returns an indentation string of the given width.
   */
  private static String spaces(int count)
  {
    return SPACES.substring(0, count);
  }

  // MAP

  /**
   * Converts a map into a set of nested strings.
   *
   * @param m the map to be converted
   * @param indent the indentation to be added to the front of every line
   * @param quoteIfString whether to quote string values
   * @param encode whether to URL-encode string values
   * @param sb the buffer receiving the formatted map
   */
  public static void mapToString (Map m,
                                  String indent,
                                  boolean quoteIfString,
                                  boolean encode,
                                  StringBuffer sb)
  {
    if (m.size() == 0)
    {
      sb.append(indent).append("<empty>");
    }
    else
    {
      for (Iterator entries = m.entrySet().iterator(); entries.hasNext(); )
      {
        sb.append(indent);
        Map.Entry entry = (Map.Entry) entries.next();
        try
        {
          String key = (String) entry.getKey();
          String value = objectToString(entry.getValue(), quoteIfString, encode, false);
          sb.append(key).append(": ").append(value);
        }
        catch (Exception e)
        {
          // entry could not be converted to a string
          sb.append("?");
        }
        sb.append("\n");
      }
      sb.setLength(sb.length()-1);
    }
  }

  // COLLECTION

  /**
   * Converts an object collection into a set of nested strings.
   *
   * @param c the collection to be converted
   * @param indent the indentation to be added to the front of every line
   * @param sb the buffer receiving the formatted collection
   */
  public static void collectionToString (Collection c, String indent, StringBuffer sb)
  {
    if (c.size() == 0)
    {
      sb.append(indent).append("<empty>");
    }
    else
    {
      for (Iterator entries = c.iterator(); entries.hasNext(); )
      {
        Object o = entries.next();
        sb.append(indent).append(objectToString(o)).append("\n");
      }
      sb.setLength(sb.length() - 1);
    }
  }

  // OBJECT

  /**
   * Converts an object into a string.
   *
   * @param o the object to be converted
   * @return a string representing the object
   */
  public static String objectToString (Object o)
  {
    return objectToString(o, false, false, false);
  }

  /**
   * Converts an object into a string.
   *
   * @param o the object to be converted
   * @param quoteIfString a boolean indicating whether or not to quote strings
   * @param encode a boolean indicating whether or not to encode strings
   * @param excepIfCanDrillDown whether to throw for maps and collections
   * @throws UnsupportedOperationException with message "Map" or "Collection"
   *         when excepIfCanDrillDown is set and the object is of that type
   * @return a string representing the object
   */
  private static String objectToString (Object o,
                                        boolean quoteIfString,
                                        boolean encode,
                                        boolean excepIfCanDrillDown)
  {
    boolean encodeResult = false;

    String result;
    if (o == null)
      result = "null";
    else if (o instanceof java.lang.String)
    {
      result =  quoteIfString? "\"" + o + "\"" : (String) o;
      // encode only if is string
      encodeResult = encode;
    }
    else if (o instanceof java.lang.Boolean)
      result = (Boolean.TRUE.equals(o)) ? "true" : "false";
    else
    {
      if (excepIfCanDrillDown && (o instanceof Map || o instanceof Collection))
      {
        if (o instanceof Map)
          throw new UnsupportedOperationException("Map");
        else
          throw new UnsupportedOperationException("Collection");
      }

      try
      {
        result = o.toString();
      }
      catch (Exception e)
      {
        result = "{" + o.getClass().getName() + "}";
      }
    }
    return encodeResult ? Util.URLEncode(result) : result;
  }

  // SERVLET CONTEXT
  public static String servletContextToString (ServletContext sc)
  {
    StringBuffer sb = new StringBuffer(1024);
    sb.append("ServletContext:\n");
    servletContextToString(sc, sb);
    return sb.toString();
  }

  /**
   * Converts a servlet context into a set of nested strings.
   *
   * @param sc the servlet context being converted
   * @param sb the buffer receiving the result
   */
  private static void servletContextToString (ServletContext sc, StringBuffer sb)
  {
    sb.append(" serverInfo: ").append(sc.getServerInfo()).append("\n");
    sb.append(" servletContextName: ").append(sc.getServletContextName()).append("\n");

    sb.append(" attributes:\n");
    String name;
    Enumeration names = sc.getAttributeNames();
    while (names.hasMoreElements())
    {
      name = (String) names.nextElement();
      sb.append("  ").append(name).append(": ");
      final Object value = sc.getAttribute(name);
      // maps and collections are not expanded here
      String s = objectToString(value, true, false, false);
      if (s != null)
        sb.append(s);
      else
        sb.append("{").append(value.getClass().getName()).append("}");
      sb.append("\n");
    }

    sb.append(" init parameters:\n");
    names = sc.getInitParameterNames();
    while (names.hasMoreElements())
    {
      name = (String) names.nextElement();
      sb.append("  ").append(name).append(": ").append(sc.getInitParameter(name)).append("\n");
    }
  }

  // COMPONENT TREE

  /**
   * Prints a representation of the component tree.
   *
   * @param c the component tree to be printed
   * @return a string representing the component tree
   */
  public static String componentTreeToString (UICache c)
  {
    final StringBuffer sb = new StringBuffer(" Component tree:\n");
    treeToString(c, 2, sb);
    return sb.toString();
  }

  /**
   * Converts a component (and on down) to a set of nested strings.
   *
   * @param c the component
   * @param column the column the component starts at (an indentation amount)
   * @param sb the StringBuffer this is being added to
   */
  private static void treeToString (UIComponent c, int column, StringBuffer sb)
  {
    componentToString(c, column, sb);
    Iterator children = c.getChildren().iterator();
    while (children.hasNext())
    {
      treeToString((UIComponent) children.next(), column + 1, sb);
    }
  }

  /**
   * Converts the details of a component to a set of nested strings.
   *
   * @param c the component
   * @param column the column the component starts at (an indentation amount)
   * @param sb the StringBuffer this is being added to
   */
  private static void componentToString (UIComponent c, int column, StringBuffer sb)
  {
    String indent = spaces(column);
    String name = c.getClass().getName();
    sb.append(indent).append(name).append(":\n");
    column++;
    indent = spaces(column);

    mapToString(c.getAttributes(), indent, true, false, sb);
    sb.append("\n");

    if (c.isTransient())
          sb.append(indent).append("isTransient: ").append("true\n");

    instanceToString(c, name, indent, sb);

    // Add facets

    facetsToString(c, column, sb);
  }

  /**
   * Appends a note on the component's kind (editable value holder
   * or form) to the trace.
   */
  private static void instanceToString (UIComponent c, String name, String indent, StringBuffer sb)
  {
    // check if a component is editable
    if (c instanceof EditableValueHolder)
    {
      EditableValueHolder evh = (EditableValueHolder) c;
      sb.append(indent).
        append("[instanceof: EditableValueHoler - ").
        append("required=").
        append(evh.isRequired()).
        append(" validators=").
        append(evh.getValidators().length > 0).
        append("]\n");
    }
    // check if a form
    else if (c instanceof UIForm)
    {
      sb.append(indent).append("[instanceof: UIForm]").append("\n");
    }
    // see if the name of the class ends with "Form"
    else if (name.endsWith("Form"))
    {
      sb.append(indent).append("[extends: UIXForm]").append("\n");
    }
  }

  /**
   * Converts the facets of a component to a set of nested strings.
   *
   * @param c the component containing the facets.
   * @param column the column the component starts at (an indentation amount)
   * @param sb a StringBuffer to record the results.
   */
  private static void facetsToString (UIComponent c,
                                      int column,
                                      StringBuffer sb)
  {
    String indent = spaces(column++);
    if (c.getFacets().size() != 0)
    {
      sb.append(indent).append("Facets:\n");
      Iterator facets = c.getFacets().keySet().iterator();
      UIComponent facet = null;
      String facetName = null;
      indent = spaces(column++);
      while (facets.hasNext())
      {
        facetName = (String) facets.next();
        facet = (UIComponent) c.getFacets().get(facetName);
        sb.append(indent).append(facetName).append("\n");
        componentToString(facet, column, sb);
      }
    }
  }
}
