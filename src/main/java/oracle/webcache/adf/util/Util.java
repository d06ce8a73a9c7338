package oracle.webcache.adf.util;

import java.net.URLEncoder;
import java.util.Vector;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.logging.AFCLogger;

public class Util
{
    private static final String INCLUDE_REQUEST_URI         = 
        "javax.servlet.include.request_uri";
    private static final String INCLUDE_SERVLET_PATH        = 
        "javax.servlet.include.servlet_path";
    private static final String FORWARD_PATH_INFO           = 
        "javax.servlet.forward.path_info";

    /**
     * Get the FacesContext. Catches any Throwable raised by
     * getCurrentInstance to deal with the absence of a FacesContext
     * @return a FacesContext object or null
     */
    public static FacesContext getFacesContext()
    {
        // Catches Throwable, not just Exception, so errors raised while looking up the context
        // also yield null.
        try
        {
            return (FacesContext.getCurrentInstance());
        }
        catch (Throwable t)
        {
            return (null);
        }
    }

    /**
     * Get the request HttpServletRequest. Validate that the application is
     * running in a servlet environment
     * @param fc the FacesContext
     * @throws IllegalStateException if this is not a servlet environment
     */
    public static HttpServletRequest getHttpServletRequest(FacesContext fc) 
    {
        try
        {
            // Only a wrong request type is converted. A null fc still throws NullPointerException.
            return ((HttpServletRequest)fc.getExternalContext().getRequest());
        }
        catch (ClassCastException cce)
        {
            throw new IllegalStateException("Not a servlet environment!");
        }
    }

    /**
     * Get the request ServletRequest. Validate that the application is
     * running in a servlet environment
     * @param fc the FacesContext
     * @throws IllegalStateException if this is not a servlet environment
     */
    public static ServletRequest getServletRequest(FacesContext fc) 
    {
        try
        {
            return ((ServletRequest)fc.getExternalContext().getRequest());
        }
        catch (ClassCastException cce)
        {
            throw new IllegalStateException("Not a servlet environment!");
        }
    }

    /**
     * Get the effective request path, without the context path.
     * 
     * @param httpReq the servlet request
     * @return the request path 
     */
    public static String getEffectiveRequestPath(HttpServletRequest httpReq)
    {
        // Precedence: the include servlet path wins. Otherwise the forward attribute decides
        // between the servlet path and the path info.
        String  reqPath = (String)httpReq.getAttribute(INCLUDE_SERVLET_PATH);

        if (reqPath == null)
        {
             reqPath = (String)httpReq.getAttribute(FORWARD_PATH_INFO);

            if (reqPath != null)
            {
                reqPath = httpReq.getServletPath();
            }

            if (reqPath == null)
            {
                reqPath = httpReq.getPathInfo();
            }

            // An extension mapping has no path info: the servlet path is the request path.
            if (reqPath == null)
            {
                reqPath = httpReq.getServletPath();
            }
        }

        return (reqPath);
    }

    public static String getRequestURI(HttpServletRequest httpReq)
    {
        StringBuffer    sb;

        sb = new StringBuffer(httpReq.getContextPath());
        sb.append(getEffectiveRequestPath(httpReq));
        return (sb.toString());
    }

    /**
     * Tells if the current request is an include 
     * @param httpReq the servlet request
     * @return true if the include request URI attribute is set
     * 
     */
    public static boolean isIncludeRequest(HttpServletRequest httpReq) 
    {
        String reqURI = (String)httpReq.getAttribute(INCLUDE_REQUEST_URI);
        return (reqURI != null);
    }
    
    /*
     * Set/reset/test the downstream "luggage tag". Allow a flag to indicate
     * that the tag should not have already been set.
     */
    private static final String IS_PCF_DOWNSTREAM = 
        "oracle.webcache.adf.IS_PCF_DOWNSTREAM";
    
    public static void setPCFDownstream(ServletRequest req)
    {
        setPCFDownstream(req, false);
    }

    public static void setPCFDownstream(ServletRequest req, 
                                        boolean mustNotAlreadyBeSet)
    {
        // Lets a caller check that the downstream tag is not set twice on the same request.
        if (mustNotAlreadyBeSet && isPCFDownstream(req))
        {
            throw new IllegalStateException("IS_PCF_DOWNSTREAM already set");
        }
        req.setAttribute(IS_PCF_DOWNSTREAM, Boolean.TRUE);
    }

    public static void removePCFDownstream(ServletRequest req)
    {
        // Setting a null value removes the attribute in the Servlet API.
        req.setAttribute(IS_PCF_DOWNSTREAM, null);
    }
    
    public static boolean isPCFDownstream(ServletRequest req)
    {
        // Any non-null value counts as set.
        return (req.getAttribute(IS_PCF_DOWNSTREAM) != null);
    }  

    public static boolean isPCFDownstream(FacesContext fc) 
    {
        return (isPCFDownstream(Util.getHttpServletRequest(fc)));
    }
    
    /*
     * Set/test the upstream-from-faces-servlet "luggage tag". Note we have no
     * "remove" necessary - it is set once and left.
     */
    private static final String IS_PCF_UPSTREAM_FROM_FACES_SERVLET = 
        "oracle.webcache.adf.IS_PCF_UPSTREAM_FROM_FACES_SERVLET";
    
    public static void setPCFUpstreamFromFacesServlet(ServletRequest req)  
    {
        req.setAttribute(IS_PCF_UPSTREAM_FROM_FACES_SERVLET, Boolean.TRUE);
    }
    
    public static boolean isPCFUpstreamFromFacesServlet(ServletRequest req)
    {
        return (req.getAttribute(IS_PCF_UPSTREAM_FROM_FACES_SERVLET) != null);
    }  

    public static boolean isPCFUpstreamFromFacesServlet(FacesContext fc) 
    {
        return (isPCFUpstreamFromFacesServlet(Util.getHttpServletRequest(fc)));
    }

    /**
     * Get the logger.
     */
    public static Logger getLogger()
    {
        return (AFCLogger.getLogger());
    }

    /**
     * URL Encode a String
     * @param s - The String to Encode
     * @return  - The encoded String
     */
    public static String URLEncode(String s)
    {
        String encoded;
        try
        {
            // On any exception, including a null input, the original string is returned unencoded.
            encoded = URLEncoder.encode(s, "UTF-8");
        }
        catch (Exception e)
        {
            encoded = s;
        }
        return(encoded);
    }

    /**
     * Resolve a String attribute to a boolean using some known tests
     *    Returns true if the value equals "true" or "yes"
     * @param s - string to coerce
     * @param b - Default value if s is null
     * @return coerced value
     */
    public static boolean affirmative(String s, boolean b)
    {
        if (s == null)
            return(b);
        
        // The match is case-sensitive, so "TRUE" gives false. Any other non-null value gives
        // false, not the default.
        return(s.equals("true") || s.equals("yes"));
    }

    /**
     * Split a list using , or whitespace
     * @param s the list
     * @return the list items
     */
    public static String[] splitList(String s)
    {
       String[] rtn;
       // A comma at index 0 does not count, so such input falls through to the whitespace split.
       // Comma items are not trimmed.
       if (s.indexOf(",") > 0)
            rtn = s.split(",");
        else
        {
             // "\\s" matches one whitespace character, so runs of spaces yield empty items, which
             // are dropped below. If every item is empty, the raw split result is returned
             // unchanged.
             rtn = s.split("\\s");
             if (rtn != null)
             {
                Vector  v = new Vector();
                for (int i = 0; i < rtn.length; i++)
                {
                    if (rtn[i] != null && rtn[i].length() != 0)
                        v.addElement(rtn[i]);
                }
                
                if (v.size() != 0)
                {
                    rtn = new String[v.size()];
                    v.copyInto(rtn);
                }
            }
       }
       return(rtn);
    }

    /**
     * Coerce an arbitrary object to a String
     * Evaluates EL value strings.
     * @param o        - the object
     * @param encode   - if true, URLEncode the value.
     * @param fc       - the FacesContext
     * @return null    - Indicates value contains uncacheable content
     */
    public static String coerceToString(Object o, boolean encode, FacesContext fc)
    {
        String          s;
        boolean         bEncode = false;
        
        if (o == null)
            s = "null";
        else if (o instanceof String)
        {
            s = (String)o;
            if (s.length() == 0)
                s = "empty";
            else
            {
                /*
                 * If the string is actually an EL expression, evaluate it
                 */
                int i = 0;
                if ((i = s.indexOf("#{")) != -1 &&
                    i < s.indexOf('}')  &&
                    fc != null)
                {
                    Object o2 = fc.getApplication().createValueBinding(s).getValue(fc);
                    
                    // Recursion passes encode=false so the evaluated value is URL-encoded at most
                    // once, by the return below. A null from the recursion stays null.
                    s = Util.coerceToString(o2, false, fc);
                }
                bEncode = encode;
            }
        }
        else if (o instanceof Boolean)
        {
            s = ((Boolean)o).booleanValue() ? "true" : "false";
            bEncode = encode;
        }
        else
        {
            try
            {
                s = o.toString();
                bEncode = encode;
            }
            catch (Exception e)
            {
                // Returning null rather than a string tells the caller the value holds uncacheable
                // content; it is not the same as the "null" text used for a null input.
                if (Trace.getInstance().dumpCacheKey())
                     Trace.println("Util.coerceToString: " + o.getClass().getName());
                return (null);
            }
        }

        return (bEncode ? URLEncode(s) : s);
    }

    public static void dumpCallStack(String msg)
    {
        try
        {
            // Throwing and catching here captures the current call stack so it can be printed with
            // msg.
            throw new DumpCallStackException(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cache name of the application.
     * @param req the request
     * @return the cache name
     */
    public static String getCacheName(HttpServletRequest req)
    {
    	StringBuffer finalCacheKey = new StringBuffer("afc:");
        String cacheName = req.getContextPath();
        if (cacheName != null && cacheName.length() > 0)
        {
            // Drops the leading slash: "/shop" gives "afc:shop". The root context "" gives
            // "default" without the prefix.
            String subStr = cacheName.substring(1);
            return finalCacheKey.append(subStr).toString();
        }
        return "default";
    }

    public static String arrayToString(String[] array, String separator)
    {
      StringBuffer result = new StringBuffer();
      if (array.length > 0)
      {
        // For {"a","b"} and " " this gives search-key=("a" "b"). An empty array gives "".
        result.append("search-key=" + "(\"" + array[0] + "\"");
        for (int i=1; i<array.length; i++)
        {
          result.append(separator);
          result.append("\"" + array[i] + "\"");
        }
        result.append(")");
      }
      return result.toString();
    }
}
