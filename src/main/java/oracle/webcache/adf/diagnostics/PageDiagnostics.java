/*
 * Collects cache diagnostics for the tags of one request and renders them as an HTML comment block
 * appended to the response content. getInstance keeps one instance per request in a request
 * attribute and returns null whenever diagnostics are disabled in configuration, so callers must
 * check for null. Each tag adds its TagDiagnostic, with a full-page entry kept in the first slot,
 * and getContent later reads the list.
 */
package oracle.webcache.adf.diagnostics;

import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.config.AFCTagConfig;
import oracle.webcache.adf.filter.Response;

public class PageDiagnostics
{
    private final static String REQATTR_INSTANCE = "afc.scvd.inst";
    private LinkedList _diagnostics = new LinkedList();
    private String _missReason;

    public static PageDiagnostics getInstance(HttpServletRequest httpRequest)
    {
        if (!getEnabled())
        {
            return null;
        }
        // The attribute makes every later call during the same request return this same instance.
        PageDiagnostics instance = (PageDiagnostics)httpRequest.getAttribute(REQATTR_INSTANCE);
        if (instance == null)
        {
            instance = new PageDiagnostics();
            httpRequest.setAttribute(REQATTR_INSTANCE, instance);
        }
        return instance;
    }

    public void add(TagDiagnostic tagDiagnostic, boolean fragment)
    {
        // A page-level miss reason set earlier replaces the full-page entry's own reason; fragment
        // entries keep theirs.
        if (!fragment && _missReason != null)
        {
            tagDiagnostic.setCacheMissReason(_missReason);
        }
        // A non-fragment entry replaces index 0 whenever the list already has entries, rather than
        // growing the list.
        if(!fragment && _diagnostics.size() != 0)
        {
            _diagnostics.set(0, tagDiagnostic);
        }
        else 
        {
            _diagnostics.add(tagDiagnostic);
        }
    }
    
    public static String getContent(HttpServletRequest httpRequest, Response response) 
    {
        PageDiagnostics instance =  getInstance(httpRequest);
        if (instance == null)
        {
            return null;
        }

        if (instance._diagnostics.size() == 0)
        {
            return null;
        }

        // The block follows the page content: for two entries this gives the content, a newline,
        // the Begin marker, two comment lines, then the End marker.
        StringBuffer sb = new StringBuffer(response.getContent());
        sb.append('\n').append("<!-- Begin PageDiagnostics -->").append('\n');
        Iterator iter = instance._diagnostics.iterator();
        while (iter.hasNext())
        {
            TagDiagnostic diagnostic = (TagDiagnostic)iter.next();
            sb.append(diagnostic.toString());
        }
        sb.append("<!-- End PageDiagnostics -->").append('\n');
        return sb.toString();
    }

    private PageDiagnostics()
    {
    }

    private static boolean getEnabled()
    {
        boolean enableScvd;
        try
        {
            // Any exception while reading the configuration falls back to the flag of a default
            // tag configuration.
            enableScvd = AFCConfigFactory.getConfig().tagConfig.enableScvd;
        }
        catch (Exception e)
        {
            // fall back to the default tag configuration
            enableScvd = (new AFCTagConfig()).enableScvd;
        }
        return enableScvd;
    }

    private String getPageCacheMissReason()
    {
        return _missReason;
    }

    public String getPageCacheTagId()
    {
        if (_diagnostics == null || _diagnostics.size() == 0)
            return null;
        // Index 0 is the slot that add fills with a full-page entry.
        TagDiagnostic td = (TagDiagnostic)_diagnostics.get(0);
        return td.getId();
    }

    public void setPageCacheMissReason(String cacheMissReason)
    {
        _missReason = cacheMissReason;
    }
}
