/*
 * Models one control header value that a response sends to a downstream cache. It parses from, and
 * serializes back to, the token string "duration=N vary-by=... search-keys=... request-uri=...",
 * or just "no-store". The raw vary-by list is parsed lazily into lists by category.
 * computeSecondaryKey reads the matching request, session, user, binding, include, region and bean
 * values and joins them into one colon-separated key. On instances that are not copies, the key or
 * the failure reason is remembered. getCacheableCopy makes a pre-parsed copy that holds only what
 * affects the key, for comparison through samePolicy. Subclasses hook in through
 * getEmptySurrogateControlHeader, augmentVaryByIncludes, getIncludeURI, getRegionURI and
 * getMDSSearchKeys.
 */
package oracle.webcache.adf.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainerReference;
import oracle.adf.model.binding.DCUtil;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * This splits the header to its parameters
 *
 */
public class SurrogateControlHeader
{
    /**
     * Creates an empty header, used as the base for cacheable copies.
     */
    protected SurrogateControlHeader()
    {
        // Leaves _isCopy false; getCacheableCopy sets it, while getNullSecondaryKey uses this bare
        // instance as it is.
        _noStore = false;
        _duration = 0;
    }

    /**
     * Parses a header value as produced by toString().
     */
    public SurrogateControlHeader(String value)
    {
        // A null value is rejected up front, so the indexOf calls below never see null.
        if (value == null)
        {
            throw new NullPointerException();
        }

        // no-store directive takes precedence over everything
        boolean cacheable = (value.indexOf(NOSTORE) == -1);

        // ORDER IS IMPORTANT

        if (!cacheable) // no-store
        {
            // Any text besides no-store is ignored, and -1 marks the duration as not applicable.
            _noStore = true;
            _duration = -1;
        }
        else
        {
            // Extract last token (request-uri)
            int i = value.indexOf(REQUESTURI);
            // toString writes duration, vary-by, search-keys and request-uri in that order, so
            // each token is stripped from the end working backward. That leaves the earlier tokens
            // in front. For example, "duration=60 vary-by=cookie.a search-keys=k request-uri=/x"
            // gives request URI "/x", search keys "k", vary-by "cookie.a" and duration 60.
            if (i > 0)
            {
                _requestURI = value.substring(i+REQUESTURI.length());
                value = value.substring(0, i);
            }

            // Extract last token (search-keys)
            i = value.indexOf(SEARCHKEYS);
            if (i > 0)
            {
                _searchKeys = value.substring(i+SEARCHKEYS.length());
                value = value.substring(0, i);
            }

            // Extract last token (vary-by)
            i = value.indexOf(VARYBY);
            if (i > 0)
            {
                _varyBy = value.substring(i+VARYBY.length());
                value = value.substring(0, i);
            }

            // Duration is now the only token left in value
            int duration = Integer.parseInt(value.substring(DURATION.length()));
            // The first nine characters are skipped as the duration= prefix. The rest must parse
            // as an int, or NumberFormatException propagates. Negative values clamp to 0.
            _duration = (duration <= 0 ? 0 : duration);
        }

        // Parsed instances count as copies, so computeSecondaryKey never reuses a remembered key
        // or failure on them. This holds in the no-store case too.
        _isCopy = true;
    }

    /**
     * convinience constructor
     */
    public SurrogateControlHeader(int duration)
    {
        // Cacheable, with no vary-by, search keys or request URI.
        this(true, duration, null, null, null);
    }

    public SurrogateControlHeader(boolean cacheable, int duration, String varyBy, String searchKeys,
                                  String requestURI)
    {
        // For no-store the other arguments are dropped and their fields stay null, so toString
        // writes only no-store.
        if (!cacheable) // no-store
        {
            _noStore = true;
            _duration = -1;
            return;
        }

        _duration = (duration <= 0 ? 0 : duration);
        _varyBy = varyBy;
        _searchKeys = searchKeys;
        _requestURI = requestURI;
    }

    /**
     * Creates the empty instance that getCacheableCopy fills in;
     * subclasses may return their own type.
     */
    protected SurrogateControlHeader getEmptySurrogateControlHeader()
    {
        // getCacheableCopy fills in the instance returned here, so an override controls the
        // runtime type of copies.
        return new SurrogateControlHeader();
    }

    /**
     * Sorts each vary-by entry into one category list and runs only once per instance, guarded by
     * _parsedVaryBy. When _varyBy is null the flag stays false and later calls recheck cheaply.
     * Entries are split on dots. Two-part entries with a known prefix go to their list. Entries of
     * three or more parts are handled for user.isInRole, include, and bindings or data ending in
     * viewable. Each recognized entry is nulled in the array, and the rest become bean EL
     * expressions.
     */
    private void parseVaryBy()
    {
        if (_parsedVaryBy == true)
        {
            return;
        }

        if (_varyBy != null)
        {
            String[] varyByArray = Util.splitList(_varyBy);
            for (int i = 0; i < varyByArray.length; i++)
            {
                String objRef = varyByArray[i].trim();
                // The dot is escaped because split takes a regex; for example, "cookie.JSESSIONID"
                // gives ["cookie", "JSESSIONID"].
                String parts[] = objRef.split("\\.");

                // A two-part entry with an unknown prefix, such as "foo.bar", matches no branch
                // here and later becomes a bean expression.
                if (parts.length == 2)
                {
                    // cookie.
                    if ("cookie".equals(parts[0]))
                    {
                        if (_varyByCookies == null)
                        {
                            _varyByCookies = new ArrayList();
                        }

                        _varyByCookies.add(parts[1]); // parts have been trimmed
                        // Nulling the slot marks the entry as consumed, so the bean loop below
                        // skips it.
                        varyByArray[i] = null;
                    }
                    // header.
                    else if ("header".equals(parts[0]))
                    {
                        if (_varyByHeaders == null)
                        {
                            _varyByHeaders = new ArrayList();
                        }

                        _varyByHeaders.add(parts[1]); // parts have been trimmed
                        varyByArray[i] = null;
                    }
                    // param.
                    else if ("param".equals(parts[0]))
                    {
                        if (_varyByParams == null)
                        {
                            _varyByParams = new ArrayList();
                        }

                        _varyByParams.add(parts[1]); // parts have been trimmed
                        varyByArray[i] = null;
                    }
                    // request.
                    else if ("request".equals(parts[0]))
                    {
                        if (_varyByRequest == null)
                        {
                            _varyByRequest = new ArrayList();
                        }

                        // computeSecondaryKey accepts only "session" from this list and fails on
                        // any other name.
                        _varyByRequest.add(parts[1]); // parts have been trimmed
                        varyByArray[i] = null;
                    }
                    // user.
                    else if ("user".equals(parts[0]))
                    {
                        if (_varyByUser == null)
                        {
                            _varyByUser = new ArrayList();
                        }

                        // computeSecondaryKey accepts only "name" and "isAuthenticated" here; any
                        // other name fails the key.
                        _varyByUser.add(parts[1]); // parts have been trimmed
                        varyByArray[i] = null;
                    }
                    // region.
                    else if ("region".equals(parts[0]))
                    {
                        if (_varyByRegions == null)
                        {
                            _varyByRegions = new ArrayList();
                        }

                        // Region names are turned into URIs later through getRegionURI.
                        _varyByRegions.add(parts[1]); // parts have been trimmed
                        varyByArray[i] = null;
                    }

                }
                else if (parts.length >= 3)
                {
                    // user.isInRole.<value>
                    if ("user".equals(parts[0]) &&
                        IN_ROLE.equals(parts[1]))
                    {
                        if (_varyByUser == null)
                        {
                            _varyByUser = new ArrayList();
                        }

                        // user.isInRole.<value> is stored as "isInRole" + "<value>"
                        _varyByUser.add(parts[1] + parts[2]); // parts have been trimmed
                        // For example, "user.isInRole.admin" is stored as "isInRoleadmin", and
                        // computeSecondaryKey strips the prefix again to ask about role "admin".
                        // Parts after the third are not kept.
                        varyByArray[i] = null;
                    }
                    // include
                    // may come as include.template:regionGroup.Refresh
                    else if (INCLUDE.equals(parts[0]))
                    {
                        if (_varyByIncludes == null)
                        {
                            _varyByIncludes = new ArrayList();
                        }

                        // Everything after "include." is kept, dots included; for example,
                        // "include.template:regionGroup.Refresh" yields
                        // "template:regionGroup.Refresh".
                        String includeURI =
                            objRef.substring(INCLUDE.length()+1).trim();

                        _varyByIncludes.add(includeURI);
                        varyByArray[i] = null;
                    }
                    // bindings.*.viewable or data.*.viewable
                    else if (
                        ("bindings".equals(parts[0]) || "data".equals(parts[0])) &&
                        "viewable".equals(parts[parts.length - 1]))
                    {
                        if (_varyByBindings == null)
                        {
                            _varyByBindings = new ArrayList();
                        }

                        // The whole trimmed expression, such as "bindings.foo.viewable", is kept
                        // for isViewable to evaluate.
                        _varyByBindings.add(varyByArray[i].trim());
                        varyByArray[i] = null;
                    }
                }
            }

            // everything not recognized above is treated as a bean EL
            for (int i = 0; i < varyByArray.length; i++)
            {
                // Leftover entries are wrapped in #{...} later and resolved as JSF value bindings.
                if (varyByArray[i] != null)
                {
                    if (_varyByBeans == null)
                    {
                        _varyByBeans = new ArrayList();
                    }
                    _varyByBeans.add(varyByArray[i].trim());
                }
            }

            // Runs after all entries are sorted, so a subclass sees the full include list and the
            // parsed request URI.
            _varyByIncludes = augmentVaryByIncludes(_requestURI, _varyByIncludes);

            // Set before trimming, and only when _varyBy was present.
            _parsedVaryBy = true;

            // Reduce memory consumption
            trimVaryByList();
        }
    }

    /**
     * _parsedVaryBy is not reset here, so after release the getters return null instead of parsing
     * _varyBy again. The cached bean value bindings are dropped as well.
     */
    private void clearVaryByList()
    {
        _varyByCookies = null;
        _varyByHeaders = null;
        _varyByParams = null;
        _varyByRequest = null;
        _varyByUser = null;
        _varyByBindings = null;
        _varyByIncludes = null;
        _varyByRegions = null;
        _varyByBeans = null;
        _beanValueBindings = null;
    }

    /**
     * Shrinks each list's backing array to its size. An empty bean list is turned into null so
     * that isVaryByBean reports false.
     */
    private void trimVaryByList()
    {
        if (_varyByCookies != null)
        {
            _varyByCookies.trimToSize();
        }
        if (_varyByHeaders != null)
        {
            _varyByHeaders.trimToSize();
        }
        if (_varyByParams != null)
        {
            _varyByParams.trimToSize();
        }
        if (_varyByRequest != null)
        {
            _varyByRequest.trimToSize();
        }
        if (_varyByUser != null)
        {
            _varyByUser.trimToSize();
        }
        if (_varyByBindings != null)
        {
            _varyByBindings.trimToSize();
        }
        if (_varyByIncludes != null)
        {
            _varyByIncludes.trimToSize();
        }
        if (_varyByRegions != null)
        {
            _varyByRegions.trimToSize();
        }
        if (_varyByBeans != null)
        {
            if (_varyByBeans.isEmpty())
            {
                _varyByBeans = null;
            }
            else
            {
                _varyByBeans.trimToSize();
            }
        }
    }

    public String[] getCacheSearchKeys()
    {
        // Returns null when there are no search keys; otherwise the raw list is split by
        // Util.splitList.
        return _searchKeys != null ? Util.splitList(_searchKeys) : null;
    }

    /*
     * provided for derived class solely
     */
    public String[] getMDSSearchKeys()
    {
        // The base class has none.
        return null;
    }

    //----------------------- ViewBindings resolution --------------------//

    protected Boolean isViewable(HttpServletRequest httpRequest,
                                 String             expression)
    {
        // Returns the Boolean that the expression evaluates to, or null when there is no binding
        // context or nothing evaluates it. computeSecondaryKey treats null as a failure.
        Boolean result = null;
        BindingContext bctx = DCUtil.getBindingContext(httpRequest);

        if (bctx != null)
        {
            // if the expression starts with "data" then it has to be
            // resolved with the bindingContext[which has bindingContainers]
            if (expression.startsWith("data"))
            {
                // Expressions starting with "data" are evaluated against the binding context
                // itself. An exception, including a cast failure on a non-Boolean result, leaves
                // the result null.
                try
                {
                    result = (Boolean)DCUtil.findSpelObject(bctx, expression, false);
                }
                catch (Exception ex) { /* ignore */ }
            }
            else
            {
                // otherwise try each bindingContainer with the expression

                Iterator bctns = bctx.bindingContainersIterator();

                // find the first binding container that can evaluate
                // the expression
                while (bctns.hasNext() && result == null)
                {
                    // The loop stops at the first container that yields a non-null Boolean.
                    // Containers that throw are skipped.
                    Object bctn = bctns.next();

                    try
                    {
                        // References are unwrapped so the expression runs against the actual
                        // binding container.
                        if (bctn instanceof DCBindingContainerReference)
                        {
                            result =
                                (Boolean)DCUtil.findSpelObject(((DCBindingContainerReference)bctn).getBindingContainer(),
                                                               expression, false);
                        }
                        else
                        {
                            result = (Boolean)DCUtil.findSpelObject(bctn, expression, false);
                        }
                    }
                    catch (Exception ex)
                    {
                        // ignore
                    }
                }
            }
        }

        // Null when no container could evaluate the expression.
        return result;
    }

    protected ArrayList augmentVaryByIncludes(String    requestURI, 
                                              ArrayList varyByIncludes)
    {
        // Subclasses may return an extended list. The base returns its argument unchanged,
        // including null.
        return varyByIncludes; // No-op for base class really
    }

    //--------------------- VaryByIncludes resolution ----------------//

    /**
     * Catch-all
     */
    protected String getIncludeURI(String includeURI)
    {
        // Records each URI in _includeURIs, which computeSecondaryKey clears before every
        // computation. The returned string goes into the key, so an override can map a URI to
        // another form.
        if (_includeURIs == null)
        {
            _includeURIs = new ArrayList();
        }

        _includeURIs.add(includeURI);

        return includeURI; // Return same string (may be overridden)
    }

    public ArrayList getIncludeURIs()
    {
        // The live list built during the last key computation; null if no include or region was
        // ever resolved.
        return _includeURIs;
    }

    private void clearIncludeURIs()
    {
        // The list is emptied rather than dropped, so callers holding it see the change.
        if (_includeURIs != null)
        {
            _includeURIs.clear();
        }
    }

    //--------------------- VaryByRegions resolution -----------------//

    protected String getRegionURI(String regionModelName)
    {
        // Null makes computeSecondaryKey fail for any region vary-by, so region support depends on
        // an override.
        return null;
    }

    //----------------------------------------------------------------//

    public void release()
    {
        // Duration, no-store and the raw vary-by string are kept, so toString still gives duration
        // and vary-by afterward. The parsed lists and the remembered key or failure are discarded.
        _requestURI = null;
        clearVaryByList();
        _searchKeys = null;
        _whyNoSecondaryKey = null;
        _secondaryKey = null;
    }

    //-----------------------------------------------------------------------//

    /*
     * Returns a SurrogateControlHeader whose only interesting
     * properties are those that would impact secondary key generation.
     * All other properties keep their defaults. Note that TTL and such plays no
     * part in secondary key generation.
     */
    public SurrogateControlHeader getCacheableCopy()
    {
        // The source is parsed first, so the category lists exist before they are cloned.
        SurrogateControlHeader copy = getEmptySurrogateControlHeader();

        // Make sure vary list are all parsed before copying them
        parseVaryBy();

        if (_varyByHeaders != null)
        {
            // Each clone is shallow, but the lists hold Strings, so the copy is independent for
            // add and remove.
            copy._varyByHeaders = (ArrayList)_varyByHeaders.clone();
        }
        if (_varyByCookies != null)
        {
            copy._varyByCookies = (ArrayList)_varyByCookies.clone();
        }
        if (_varyByParams != null)
        {
            copy._varyByParams = (ArrayList)_varyByParams.clone();
        }
        if (_varyByRequest != null)
        {
            copy._varyByRequest = (ArrayList)_varyByRequest.clone();
        }
        if (_varyByUser != null)
        {
            copy._varyByUser = (ArrayList)_varyByUser.clone();
        }
        if (_varyByBindings != null)
        {
            copy._varyByBindings = (ArrayList)_varyByBindings.clone();
        }
        if (_varyByIncludes != null)
        {
            copy._varyByIncludes = (ArrayList)_varyByIncludes.clone();
        }
        if (_varyByRegions != null)
        {
            copy._varyByRegions = (ArrayList)_varyByRegions.clone();
        }
        if (_varyByBeans != null)
        {
            copy._varyByBeans = (ArrayList)_varyByBeans.clone();
        }
        
        if (_searchKeys != null)
        {
            // Request URI, duration and no-store are not copied, so the copy reports duration 0
            // and is cacheable.
            copy._searchKeys = new String(_searchKeys);
        }
        if (_varyBy != null)
        {
            copy._varyBy = new String(_varyBy);
        }

        // Marked parsed so the copy never parses its _varyBy again. Its request URI is null, so a
        // second augment would see different input.
        copy._parsedVaryBy = true;
        // As a copy, it computes a fresh key on every call instead of returning a remembered one.
        copy._isCopy = true;

        return copy;
    }

    /**
     * Returns true if the vary-bys of the given SurrogateControlHeader
     * are the same as this one's.
     */
    public boolean samePolicy(SurrogateControlHeader surrCtlHdr)
    {
        // Each getter triggers lazy parsing on both sides. Order within a list does not matter;
        // for example, headers [a, b] and [b, a] compare equal.
        return (same(getVaryByHeaders(),
                                                surrCtlHdr.getVaryByHeaders()) &&
                                          same(getVaryByCookies(),
                                                surrCtlHdr.getVaryByCookies()) &&
                                          same(getVaryByParams(),
                                                surrCtlHdr.getVaryByParams()) &&
                                          same(getVaryByRequest(),
                                                surrCtlHdr.getVaryByRequest()) &&
                                          same(getVaryByUser(),
                                                surrCtlHdr.getVaryByUser()) &&
                                          same(getVaryByBindings(),
                                                surrCtlHdr.getVaryByBindings()) &&
                                          same(getVaryByIncludes(),
                                                surrCtlHdr.getVaryByIncludes()) &&
                                          same(getVaryByRegions(),
                                                surrCtlHdr.getVaryByRegions()) &&
                                          same(getVaryByBeans(),
                                                surrCtlHdr.getVaryByBeans()));
    }

    /**
     * Returns true if both lists are null, or have the same size and
     * every element of list1 is found in list2.
     */
    private boolean same(ArrayList list1, ArrayList list2)
    {
        // Two absent categories match.
        if ((list1 == null) && (list2 == null))
        {
            return true;
        }

        // Null maps to -1, so a null list never matches an empty one.
        int al = (list1 != null ? list1.size() : -1);
        int bl = (list2 != null ? list2.size() : -1);

        if (al != bl)
        {
            return false;
        }

        for (int i = 0; i < al; i++)
        {
            // Ok so far if elt in a not found in list2 then no match
            if (find((String)list1.get(i), list2) < 0)
            {
                return false;
            }
        }

        // alrighty then, so far so good
        return true;
    }

    /**
     * This method will return the position of target i.e index over the list if found
     * else returns -1
     */
    private int find(String target, ArrayList list)
    {
        // target must be non-null; list entries may be null.
        for (int i = 0; i < list.size(); i++)
        {
            if (target.equals(list.get(i)))
            {
                return i;
            }
        }

        return -1;
    }

    public boolean isNoStore()
    {
        // Also true for instances parsed from a header containing no-store.
        return _noStore;
    }

    public int getDuration()
    {
        // Seconds, clamped to at least 0; -1 for no-store.
        return _duration;
    }

    public int getTTL()
    {
        return getDuration();
    }

    public String getSearchKeys()
    {
        return _searchKeys;
    }
    
    public String getVaryBy()
    {
        return _varyBy;
    }

    public String getRequestURI()
    {
        return _requestURI;
    }

    protected ArrayList getVaryByHeaders()
    {
        // Every category getter parses on first use, so a subclass must not read the fields
        // directly before calling one.
        parseVaryBy();
        return _varyByHeaders;
    }

    protected ArrayList getVaryByParams()
    {
        parseVaryBy();
        return _varyByParams;
    }

    protected ArrayList getVaryByCookies()
    {
        parseVaryBy();
        return _varyByCookies;
    }

    protected ArrayList getVaryByRequest()
    {
        parseVaryBy();
        return _varyByRequest;
    }

    protected ArrayList getVaryByUser()
    {
        parseVaryBy();
        return _varyByUser;
    }

    protected ArrayList getVaryByRegions()
    {
        parseVaryBy();
        return _varyByRegions;
    }

    protected ArrayList getVaryByBindings()
    {
        parseVaryBy();
        return _varyByBindings;
    }

    protected ArrayList getVaryByBeans()
    {
        parseVaryBy();
        return _varyByBeans;
    }

    protected ArrayList getVaryByIncludes()
    {
        parseVaryBy();
        return _varyByIncludes;
    }

    public boolean isVaryByCookie(String name)
    {
        // A null name asks whether any cookie vary-by exists. The loop reads the field directly
        // because the getter has already parsed it.
        if (getVaryByCookies() != null)
        {
            if (name == null)
            {
                return true;
            }

            for (int i = 0; i < _varyByCookies.size(); i++)
            {
                if (name.equals(_varyByCookies.get(i)))
                {
                    return true;
                }
            }
        }

        return false;
    }
    
    public boolean isVaryByRequest()
    {
        return getVaryByRequest() != null;
    }

    public boolean isVaryByUser()
    {
        return getVaryByUser() != null;
    }

    public boolean isVaryByBindings()
    {
        return getVaryByBindings() != null;
    }

    public boolean isVaryByBean()
    {
        return getVaryByBeans() != null;
    }

    public boolean isVaryByIncludes()
    {
        return getVaryByIncludes() != null;
    }

    public boolean isVaryByRegions()
    {
        return getVaryByRegions() != null;
    }

    public boolean isPCFCacheable()
    {
        // Bean, include and region vary-bys are the kinds that make a page not PCF-cacheable.
        return !(isVaryByBean() || isVaryByIncludes() || isVaryByRegions());
    }
    
    /*
     * Bindings and request (session) vary-bys are context sensitive,
     * so downstream caches can only use PCF-cacheable content without them.
     */
    public boolean isDownstreamCacheable()
    {
        return (isPCFCacheable() && !isVaryByBindings() && !isVaryByRequest());
    }

    /**
     * Compute secondary key based on headers in the request.
     * Unless this is a copy, a computed key or a failure is remembered
     * and returned on later calls.
     *
     * @return secondary key
     */
    public String computeSecondaryKey(Object keyResolver)
    {
        // For non-copies, a remembered key or a remembered failure short-circuits the work. A
        // failure returns null until release clears the reason.
        if (!_isCopy)
        {
            // Return the remembered key if there is one.
            if (_secondaryKey != null)
            {
                if (Trace.getInstance().dumpCacheKey())
                {
                    Trace.println("SCH.ComputeSecondaryKey: " + _secondaryKey +
                                  " (remembered)");
                }
                return _secondaryKey;
            }

            if (_whyNoSecondaryKey != null)
            {
                return null;
            }
        }

        // This check runs for copies too, and it records the reason.
        if (_noStore)
        {
            _whyNoSecondaryKey = "page/fragment is not cacheable";
            return null;
        }

        HttpServletRequest httpRequest = null;
        FacesContext fc = null;
        Map headerMap = null;
        Map paramMap = null;
        Map cookieMap = null;

        // Request maps are built only for categories that are present. They are lazy RequestMap
        // views over the wrapped request.
        if (keyResolver instanceof HttpServletRequest)
        {
            httpRequest =
                    new MyHttpServletRequestWrapper(this, (HttpServletRequest)keyResolver);

            if (getVaryByHeaders() != null)
            {
                headerMap = getRequestHeaderMap(httpRequest);
            }

            if (getVaryByParams() != null)
            {
                paramMap = getRequestParameterMap(httpRequest);
            }

            if (getVaryByCookies() != null)
            {
                cookieMap = getRequestCookieMap(httpRequest);
            }
        }
        else if (keyResolver instanceof FacesContext)
        {
            // The maps come from the JSF external context, and the servlet request is still needed
            // for session, user and binding checks.
            fc = (FacesContext)keyResolver;

            if (getVaryByHeaders() != null)
            {
                headerMap = fc.getExternalContext().getRequestHeaderMap();
            }

            if (getVaryByParams() != null)
            {
                paramMap = fc.getExternalContext().getRequestParameterMap();
            }

            if (getVaryByCookies() != null)
            {
                cookieMap = fc.getExternalContext().getRequestCookieMap();
            }

            httpRequest = Util.getHttpServletRequest(fc);
        }
        else
        {
            // Null and any other type are rejected.
            throw new IllegalStateException("Unexpected secondary key resolver");
        }

        return computeSecondaryKey(fc, httpRequest, headerMap, paramMap,
                                   cookieMap);
    }

    /**
     * Builds eight segments joined by seven colons: headers, params, cookies, request, user,
     * bindings, includes with regions, and beans. With no vary-bys at all the key is ":::::::".
     * With only header.Accept-Language it is "Accept-Language=" plus the encoded value, followed
     * by the seven colons. Any unsupported element sets _whyNoSecondaryKey and returns null.
     */
    private String computeSecondaryKey(FacesContext fc,
                                       HttpServletRequest httpRequest,
                                       Map headerMap,
                                       Map paramMap,
                                       Map cookieMap)
    {
        StringBuffer key = new StringBuffer();
        StringBuffer missing = new StringBuffer();

        // ------------------------------ vary-by header
        if (getVaryByHeaders() != null)
        {
            for (int i = 0; i < _varyByHeaders.size(); i++)
            {
                String name = (String)_varyByHeaders.get(i);
                // A missing header gives null, which buildSecondaryKey writes as an empty value,
                // as in "Accept-Language=".
                String value = (String)headerMap.get(name);

                // Header names go in unencoded and values URL-encoded; entries after the first are
                // joined with "&".
                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by param
        if (getVaryByParams() != null)
        {
            for (int i = 0; i < _varyByParams.size(); i++)
            {
                String name = (String)_varyByParams.get(i);
                String value = (String)paramMap.get(name);

                // Unlike headers and cookies, parameter names are URL-encoded too.
                buildSecondaryKey(name, true, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by cookie
        if (getVaryByCookies() != null)
        {
            for (int i = 0; i < _varyByCookies.size(); i++)
            {
                String name = (String)_varyByCookies.get(i);
                // The cookie map yields Cookie objects, so the value is read from the one found,
                // if any.
                Cookie cookie = (Cookie)cookieMap.get(name);
                String value;

                if (cookie != null)
                {
                    value = cookie.getValue();
                }
                else
                {
                    value = null;
                }

                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by request
        if (getVaryByRequest() != null)
        {
            for (int i = 0; i < _varyByRequest.size(); i++)
            {
                String value = null;
                String name = (String)_varyByRequest.get(i);

                // getSession(false) avoids creating a session; without one, the value stays empty.
                if ("session".equals(name))
                {
                    if (httpRequest.getSession(false) != null)
                    {
                        // A session is known to exist here, so this returns it rather than
                        // creating one.
                        value = httpRequest.getSession().getId();
                    }
                }
                else
                {
                    // Not handled by PCF
                    _whyNoSecondaryKey =
                            "invalid varyBy element: request." + name;
                    // The failure is remembered, so a non-copy returns null on later calls without
                    // recomputing.
                    return null;
                }

                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by user
        if (getVaryByUser() != null)
        {
            for (int i = 0; i < _varyByUser.size(); i++)
            {
                String value = null;
                String name = (String)_varyByUser.get(i);

                if ("name".equals(name))
                {
                    try
                    {
                        // With no principal the call throws, which is caught, and the value stays
                        // empty.
                        value = httpRequest.getUserPrincipal().getName();
                    }
                    catch (Exception ex)
                    {
                        // don't care
                    }
                }
                else if ("isAuthenticated".equals(name))
                {
                    // Only whether a principal exists is keyed, not who it is.
                    value =
                            (httpRequest.getUserPrincipal() != null ? "true" : "false");
                }
                else if (name.startsWith(IN_ROLE))
                {
                    // For example, "isInRoleadmin" asks isUserInRole("admin") and keys "true" or
                    // "false".
                    value =
                            (httpRequest.isUserInRole(name.substring(IN_ROLE.
                                    length())) ? "true" : "false");
                }
                else
                {
                    // Not handled by PCF
                    _whyNoSecondaryKey =
                            "invalid varyBy element: user." + name;
                    return null;
                }

                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by bindings.*.viewable
        if (getVaryByBindings() != null)
        {
            for (int i = 0; i < _varyByBindings.size(); i++)
            {
                String name = (String)_varyByBindings.get(i);
                String value;
                try
                {
                    // A null result from isViewable throws here and is caught, and the failure
                    // below then applies.
                    value = isViewable(httpRequest, name).toString();
                }
                catch (Exception ex)
                {
                    value = null;
                }
                if (value == null)
                {
                    // subclass would have failed to support bindings
                    _whyNoSecondaryKey =
                            "error resolving " + name;
                    return null;
                }

                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ include and vary-by region
        // The include URI list is rebuilt on every key computation.
        clearIncludeURIs();
        // Remembered so that region URIs continue the include segment.
        boolean gotIncludes = getVaryByIncludes() != null;
        if (gotIncludes)
        {
            for (int i = 0; i < _varyByIncludes.size(); i++)
            {
                String name = (String)_varyByIncludes.get(i);
                String value = getIncludeURI(name); // ugly: value==name
                // Values are not encoded, and only the first entry carries the name. For example,
                // ["/a.jsff", "/b.jsff"] gives "include=a.jsff&b.jsff", because substring(1) drops
                // the first character. Each URI needs at least one character.
                buildSecondaryKey(INCLUDE, false, value.substring(1), false,
                                  (i > 0), (i > 0), key, missing);
            }
        }

        // For region, separate list has to be maintained because we
        // treat them as if they are INCLUDE.
        if (getVaryByRegions() != null)
        {
            // Regions are resolved to URIs here and then keyed exactly like includes.
            ArrayList varyByRegionIncludes = new ArrayList();

            for (int i = 0; i < _varyByRegions.size(); i++)
            {
                String name = (String)_varyByRegions.get(i);
                String regionURI = getRegionURI(name);

                // We should not have come this far
                if (regionURI == null)
                {
                    // The base getRegionURI always returns null, so any region vary-by fails
                    // unless a subclass resolves it.
                    _whyNoSecondaryKey = "invalid varyBy element: region." + name;
                    return null;
                }
                else
                {
                    // The call below ignores augmentVaryByIncludes's return value, so only changes
                    // made to this list in place are keyed.
                    varyByRegionIncludes.add(regionURI);
                }
            }

            // Since regions might have nested fragments (or flows) within, they
            // get augmented to handle nested ones.
            augmentVaryByIncludes(null, varyByRegionIncludes);

            // so now take the result and do it
            for (int i = 0; i < varyByRegionIncludes.size(); i++)
            {
                String name = (String)varyByRegionIncludes.get(i);
                String value = getIncludeURI(name); // ugly: value==name
                // If includes exist, even the first region URI is joined with "&" and carries no
                // name; for example, include "/a" and region "/r" give "include=a&r".
                buildSecondaryKey(INCLUDE, false, value.substring(1), false,
                                  ((i > 0) || gotIncludes), ((i > 0) ||
                                                             gotIncludes),
                                  key, missing);
            }
        }
        key.append(":"); // segment separator

        // ------------------------------ vary-by bean
        if (getVaryByBeans() != null)
        {
            // Bean vary-bys can only be resolved through a FacesContext resolver. An
            // HttpServletRequest resolver reaches this exception.
            if (fc == null)
            {
                throw new IllegalStateException("null FacesContext pointer");
            }

            // Value bindings are created once per instance and reused on later calls; release
            // clears them.
            if (_beanValueBindings == null)
            {
                _beanValueBindings =
                        new ValueBinding[_varyByBeans.size()];
                for (int i = 0; i < _varyByBeans.size(); i++)
                {
                    // For example, bean entry "myBean.locale" becomes "#{myBean.locale}".
                    String el = "#{" + _varyByBeans.get(i) + "}";
                    try
                    {
                        _beanValueBindings[i] =
                                fc.getApplication().createValueBinding(el);
                    }
                    catch (Exception ex)
                    {
                        _whyNoSecondaryKey =
                                "error creating valueBinding for " + el;
                        return null;
                    }
                }
            }

            Object obj = null;
            for (int i = 0; i < _beanValueBindings.length; i++)
            {
                String name = (String)_varyByBeans.get(i);
                try
                {
                    obj = _beanValueBindings[i].getValue(fc);
                }
                catch (Exception ex)
                {
                    _whyNoSecondaryKey =
                            "error resolving #{" + name + "} - " + ex;
                    return null;
                }

                // A bean resolving to null fails the key instead of contributing an empty value.
                if (obj == null)
                {
                    _whyNoSecondaryKey =
                            "error resolving #{" + name + "}";
                    return null;
                }

                // Util.coerceToString turns the resolved object into the string that goes into the
                // key.
                String value = Util.coerceToString(obj, true, fc);

                buildSecondaryKey(name, false, value, true, false, (i > 0),
                                  key, missing);
            }
        }

        // The cheap 1024 check skips the limit lookup for most keys; only keys over 8192
        // characters fail.
        if (key.length() > 1024)
        {
            if (key.length() > cacheConfigGetMaxKeyLen())
            {
                _whyNoSecondaryKey =
                        "key too long (" + key.length() + ")";
                return null;
            }
        }

        // The key is stored for copies too, though only non-copies return it on later calls.
        _secondaryKey = key.toString();

        if (Trace.getInstance().dumpCacheKey())
        {
            Trace.println("SCH.ComputeSecondaryKey: " + _secondaryKey);
        }

        return _secondaryKey;
    }

    private int cacheConfigGetMaxKeyLen()
    {
        // A fixed limit of 8192 characters.
        return 8192;
    }

    /**
     * Appends one entry to key: "&" when it continues a segment, then "name=" unless excluded,
     * then the value. A null value becomes "" without encoding; for example, a first entry named
     * lang with no value adds "lang=". missing is accepted but not written to.
     */
    private void buildSecondaryKey(String name, boolean encodeName,
                                   String value, boolean encodeValue,
                                   boolean excludeNameFromKey,
                                   boolean sameKeySegment,
                                   StringBuffer key, StringBuffer missing)
    {
        if (encodeName)
        {
            name = Util.URLEncode(name);
        }

        if (value == null)
        {
            value = "";
        }
        else if (encodeValue)
        {
            value = Util.URLEncode(value);
        }

        if (sameKeySegment)
        {
            key.append("&");
        }
        if (!excludeNameFromKey)
        {
            key.append(name).append("=");
        }
        key.append(value);
    }

    public String getWhyNoSecondaryKey()
    {
        // An empty reason counts as none.
        if ((_whyNoSecondaryKey != null) && (_whyNoSecondaryKey.length() != 0))
        {
            return _whyNoSecondaryKey;
        }
        else
        {
            return null;
        }
    }

    // ---------------------------------------------------------------------
    // -- PLUGIN STUFF
    // ---------------------------------------------------------------------
    public boolean send(HttpServletResponse httpResponse)
    {
        // The header value is exactly toString's output, which the parsing constructor reads back.
        String headerValue = toString();

        if (Trace.getInstance().atFilter())
        {
            Trace.println("SCH.send: " + headerValue);
        }

        try
        {
            httpResponse.setHeader(HTTP_HEADER_NAME, headerValue);
            return true;
        }
        catch (Exception e)
        {
            // The failure text is kept for getWhyNoSend, and false tells the caller the header was
            // not set.
            _whyNoSend = e.toString();
            return false;
        }
    }

    /**
     * Tokens are written in the order the parsing constructor strips them. For example, duration
     * 60 with vary-by "cookie.a" gives "duration=60 vary-by=cookie.a". No-store writes only
     * "no-store".
     */
    public String toString()
    {
        StringBuffer value = new StringBuffer();

        if (_noStore)
        {
            value.append(NOSTORE);
        }
        else
        {
            value.append(DURATION).append(_duration);

            if (_varyBy != null)
            {
                value.append(VARYBY).append(_varyBy);
            }

            if (_searchKeys != null)
            {
                value.append(SEARCHKEYS).append(_searchKeys);
            }
            
            if (_requestURI != null)
            {
                value.append(REQUESTURI).append(_requestURI);
            }
        }

        return value.toString();
    }

    public String getWhyNoSend()
    {
        return _whyNoSend;
    }

    /**
     * Computed once from a bare instance with no vary-bys, which gives ":::::::", and then cached
     * in the statics.
     */
    private static String getNullSecondaryKey()
    {
        if (!_gotNullSecondaryKey)
        {
            _nullSecondaryKey =
                    new SurrogateControlHeader().computeSecondaryKey(null, null,
                                                                     null,
                                                                     null,
                                                                     null);
            _gotNullSecondaryKey = true;
        }

        return _nullSecondaryKey;
    }

    public static boolean isNullSecondaryKey(String secondaryKey)
    {
        // secondaryKey must be non-null. True means the key varies on nothing.
        return secondaryKey.equals(getNullSecondaryKey());
    }

    public static String getVaryByUserString()
    {
        return "user";
    }

    private Map getRequestHeaderMap(HttpServletRequest httpRequest)
    {
        // Each map reads the request on every get, so values reflect the request at lookup time.
        return new RequestMap(httpRequest, RequestMap.TYPE_HEADER);
    }

    private Map getRequestParameterMap(HttpServletRequest httpRequest)
    {
        return new RequestMap(httpRequest, RequestMap.TYPE_PARAMETER);
    }

    private Map getRequestCookieMap(HttpServletRequest httpRequest)
    {
        return new RequestMap(httpRequest, RequestMap.TYPE_COOKIE);
    }

    /**
     * A read-only view that supports only get; every other Map method throws
     * UnsupportedOperationException. The type chosen at construction decides whether get reads a
     * header, a parameter or a cookie.
     */
    private class RequestMap implements Map
    {
        private HttpServletRequest httpRequest = null;
        private int type;

        public static final int TYPE_HEADER = 0;
        public static final int TYPE_PARAMETER = 1;
        public static final int TYPE_COOKIE = 2;

        RequestMap(HttpServletRequest httpRequest, int type)
        {
            this.httpRequest = httpRequest;
            this.type = type;
        }

        /**
         * Header and parameter lookups return Strings; cookie lookups return the Cookie itself, as
         * computeSecondaryKey expects.
         */
        public Object get(Object key)
        {
            if (type == TYPE_HEADER)
            {
                return httpRequest.getHeader((String)key);
            }
            else if (type == TYPE_PARAMETER)
            {
                return httpRequest.getParameter((String)key);
            }
            else if (type == TYPE_COOKIE)
            {
                // Returns the first cookie with the given name, and null when the request has no
                // cookies.
                Cookie[] cookies = httpRequest.getCookies();
                if (null != cookies)
                {
                    for (int i = 0; i < cookies.length; i++)
                    {
                        if (cookies[i].getName().equals(key))
                        {
                            return cookies[i];
                        }
                    }
                }
                return null;
            }
            else
            {
                // Only reachable with a type outside the three constants.
                throw new IllegalArgumentException();
            }
        }


        public int size()
        {
            throw new UnsupportedOperationException();
        }

        public boolean isEmpty()
        {
            throw new UnsupportedOperationException();
        }

        public boolean containsValue(Object value)
        {
            throw new UnsupportedOperationException();
        }

        public boolean containsKey(Object key)
        {
            throw new UnsupportedOperationException();
        }

        public Object put(Object key, Object value)
        {
            throw new UnsupportedOperationException();
        }

        public Object remove(Object key)
        {
            throw new UnsupportedOperationException();
        }

        public void putAll(Map map)
        {
            throw new UnsupportedOperationException();
        }

        public void clear()
        {
            throw new UnsupportedOperationException();
        }

        public Set keySet()
        {
            throw new UnsupportedOperationException();
        }

        public Collection values()
        {
            throw new UnsupportedOperationException();
        }

        public Set entrySet()
        {
            throw new UnsupportedOperationException();
        }

        public boolean equals(Object other)
        {
            throw new UnsupportedOperationException();
        }

        public int hashCode()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Wraps the incoming request and forwards every call to it; no methods are overridden.
     */
    private static class MyHttpServletRequestWrapper
            extends HttpServletRequestWrapper
    {
        private final SurrogateControlHeader header;

        public MyHttpServletRequestWrapper(SurrogateControlHeader header,
                                           HttpServletRequest httpRequest)
        {
            super(httpRequest);
            this.header = header;
        }
    }

    // noStore
    protected boolean _noStore;

    // Duration in seconds
    private int _duration;

    // vary by values - raw form
    private String _varyBy;
    /**
     * The request-uri token, handed to augmentVaryByIncludes during parsing. Copies do not carry
     * it.
     */
    private String _requestURI;

    // ValueBindings to resolve a bean
    private ValueBinding[] _beanValueBindings;

    // Remembered secondary key - protected for derived classes
    protected String _secondaryKey = null;
    /**
     * Once set, non-copies return null from computeSecondaryKey until release clears it.
     */
    private String _whyNoSecondaryKey = null;

    // vary by values
    private ArrayList _varyByHeaders;
    /**
     * Each category list is null when the category has no entries, and the is-VaryBy checks rely
     * on that.
     */
    private ArrayList _varyByParams;
    private ArrayList _varyByCookies;
    private ArrayList _varyByRequest;
    private ArrayList _varyByUser;
    private ArrayList _varyByBindings;
    private ArrayList _varyByIncludes;
    private ArrayList _varyByRegions;
    private ArrayList _varyByBeans;

    /**
     * Raw search-keys token; getCacheSearchKeys splits it on demand.
     */
    private String _searchKeys;

    // Copies do not reuse a remembered secondary key or failure
    private boolean _isCopy = false;

    // URIs of includes and regions collected while computing the secondary key
    private ArrayList _includeURIs;

    // Parsing optimization
    protected boolean _parsedVaryBy = false;

    /**
     * toString's output is written under this response header name.
     */
    public static final String HTTP_HEADER_NAME = "Oracle-WebCache-PCF-Control";

    /**
     * Prefix for role checks in the user list; its length is stripped off to get the role name.
     */
    private static final String IN_ROLE = "isInRole";

    // Tokens of the serialized header
    private static final String INCLUDE = "include";
    /**
     * Its length of nine is the count of characters skipped before the duration number.
     */
    private static final String DURATION = "duration=";
    /**
     * The leading spaces in these tokens separate them in toString, and the parser searches for
     * them as written.
     */
    private static final String VARYBY = " vary-by=";
    private static final String SEARCHKEYS = " search-keys=";
    private static final String NOSTORE = "no-store";
    private static final String REQUESTURI = " request-uri=";

    // Failure reason for sends.
    protected String _whyNoSend;

    // Statics
    private static boolean _gotNullSecondaryKey = false;
    /**
     * Filled once by getNullSecondaryKey and guarded by _gotNullSecondaryKey.
     */
    private static String _nullSecondaryKey;
}
