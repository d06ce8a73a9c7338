/*
 * Renders a JSF component's children either from a cached copy or by encoding them, storing
 * freshly encoded output in a page cache keyed by a fragment URI. setProperties must run before
 * rendering: it captures the servlet request and response and stores URIs, the fragment name and
 * flags as component attributes. During rendering, encodeBegin scans the subtree for content that
 * can't be cached, applies session and repost rules and looks up the cache. encodeChildren then
 * writes cached content or encodes into a buffer and inserts it, and encodeEnd sends a surrogate
 * control header when PCF is downstream. Per-render fields such as _cacheObj and _isForceEncoding
 * carry results from encodeBegin to the later calls.
 */
package oracle.adf.view.faces.webcache.component;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.cache.CacheCollisionException;
import oracle.webcache.adf.cache.CacheException;
import oracle.webcache.adf.cache.CacheFullException;
import oracle.webcache.adf.cache.CacheNotFoundException;
import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.cache.PageCacheObj;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.config.AFCVisualDiagnosticsConfig;
import oracle.webcache.adf.diagnostics.PageDiagnostics;
import oracle.webcache.adf.diagnostics.TagDiagnostic;
import oracle.webcache.adf.filter.CacheableFragment;
import oracle.webcache.adf.filter.SurrogateControlHeader;
import oracle.webcache.adf.logging.Version;
import oracle.webcache.adf.util.IsRepostPhaseListener;
import oracle.webcache.adf.util.Trace;
import oracle.webcache.adf.util.Util;

/**
 * The component class for a fragment to be cached.
 */
public class UICache
  extends UIComponentBase
{
  public UICache()
  {
    // A null renderer type makes the component encode itself through the encode methods below
    // rather than through a separate renderer.
    setRendererType(null);
  }

  /**
   * Must run before rendering, since encodeBegin and the helpers it calls read _trace, _httpReq
   * and the attributes set here.
   */
  public void setProperties(HttpServletResponse httpRes)
  {
    _trace = Trace.getInstance();

    FacesContext fc = getFacesContext();
    try
    {
      // The cast fails when the external request isn't a servlet request; the catch then discounts
      // the component so its children render uncached.
      _httpReq = (HttpServletRequest) fc.getExternalContext().getRequest();
      _httpRes = httpRes;
      if (_trace.dumpRequest())
        Trace.println("UICache.setProperties:\n" + _trace.requestToString(_httpReq));
    }
    catch (Exception e) // not a servlet
    {
      // Marking it discounted here makes encodeBegin skip checkComponentTree, which only runs
      // while _isDiscounted is still null.
      _isDiscounted = Boolean.TRUE;
      _discountedReason = DISCOUNTED_NOT_SERVLET;
    }

    _pageDiagnostics = PageDiagnostics.getInstance(_httpReq);

    setRequestURIs();
    setOther(fc);
  }

  /**
   * Example: request URI /app/page.jspx and id c1 give fragment URI /app/page.jspx?c1; inside a
   * subview the id is left off, giving /app/page.jspx?.
   */
  private void setRequestURIs()
  {
    String requestURI = getRequestURI(_httpReq);
    StringBuffer sb = new StringBuffer(requestURI);
    UtilUI.setString(this, PAGE_URI, sb.toString());
    if (UtilUI.getBoolean(this, IN_SUBVIEW))
      sb.append(FRAGMENT_ID_DELIMITER);
    else
      sb.append(FRAGMENT_ID_DELIMITER).append(getId());
    UtilUI.setString(this, FRAGMENT_URI, sb.toString());
  }

  /**
   * Protected so a subclass can supply another request URI, which feeds both the page and fragment
   * URIs.
   */
  protected String getRequestURI(HttpServletRequest httpReq)
  {
    return Util.getRequestURI(httpReq);
  }

  protected String getFragmentURI()
  {
    return UtilUI.getString(this, FRAGMENT_URI);
  }

  private String getPageURI()
  {
    return UtilUI.getString(this, PAGE_URI);
  }

  private void setOther(FacesContext fc)
  {
    // The component counts as a full page only when it is the view root's sole child.
    boolean isFullPage = fc.getViewRoot().getChildCount() == 1 &&
                         getParent() instanceof UIViewRoot;
    UtilUI.setBoolean(this, IS_FULL_PAGE, isFullPage);

    UtilUI.setString(this, FRAGMENT_TYPE, UtilUI.getBoolean(this, IN_REGION) ? "region" : "fragment");

    // Example: effective path /faces/shop/list.jspx gives name list.jspx, and list.jspx:c1 for an
    // embedded fragment with id c1; with no slash, lastIndexOf returns -1 and the whole path is
    // kept.
    String name = Util.getEffectiveRequestPath(_httpReq);
    int i = name.lastIndexOf('/');
    name = name.substring(i + 1);
    StringBuffer sb = new StringBuffer(name);
    if (!UtilUI.getBoolean(this, IS_FULL_PAGE) &&
        !UtilUI.getBoolean(this, IN_SUBVIEW))
    {
      sb.append(":").append(getId());
    }
    UtilUI.setString(this, FRAGMENT_NAME, sb.toString());

    UtilUI.setBoolean(this, IS_PCF_DOWNSTREAM, Util.isPCFDownstream(fc));
  }

  private boolean isFullPage()
  {
    return UtilUI.getBoolean(this, IS_FULL_PAGE);
  }

  private String getFragmentType()
  {
    return UtilUI.getString(this, FRAGMENT_TYPE);
  }

  private String getFragmentName()
  {
    return UtilUI.getString(this, FRAGMENT_NAME);
  }

  private boolean isPCFDownstream()
  {
    return UtilUI.getBoolean(this, IS_PCF_DOWNSTREAM);
  }

  protected boolean getEnabled()
  {
    return UtilUI.getBoolean(this, ENABLED);
  }

  protected int getDuration()
  {
    return UtilUI.getInteger(this, DURATION);
  }

  protected String getVaryBy()
  {
    return UtilUI.getString(this, VARYBY);
  }

  protected String getSearchKeys()
  {
    return UtilUI.getString(this, SEARCHKEYS);
  }

  private boolean isCacheMissOnRePost()
  {
    return Util.affirmative(UtilUI.getString(this, "cacheMissOnRePost"), true);
  }

  private boolean isEncodeOnCacheHit()
  {
    return Util.affirmative(UtilUI.getString(this, "encodeOnCacheHit"), false);
  }

  /**
   * Reads the enabled attribute once and keeps the answer, so later changes to the attribute
   * aren't seen by this instance.
   */
  private boolean isEnabled()
  {
    if (_enabled == null)
      _enabled = getEnabled() ? Boolean.TRUE : Boolean.FALSE;
    return _enabled;
  }

  /**
   * Returning true makes JSF call encodeChildren instead of encoding the children itself, so this
   * component decides between cached and freshly encoded output.
   */
  public boolean getRendersChildren()
  {
    return true;
  }

  public String getFamily()
  {
    return FAMILY;
  }

  /**
   * Resets per-render state, then decides whether a cache lookup is possible; whatever is left in
   * _cacheObj is what encodeFragmentChildren treats as a hit.
   */
  public void encodeBegin(FacesContext fc) throws IOException
  {
    if (isEnabled())
    {
      _surrCtlHdrForFragment = null;
      _surrCtlHdrForPage = null;
      _cacheObj = null;

      if (_trace.dumpComponentTree())
        Trace.println("UICache.encodeBegin:\n" +
                      _trace.componentTreeToString(this));

      // A tag reached by an enclosing tag's scan already has _isDiscounted set, so only a tag with
      // no scanning ancestor runs the scan.
      if (_isDiscounted == null)
        checkComponentTree(fc, this, this, false);
      if (!isDiscounted())
      {
        setImplicitVaryBys(fc);
        if (isCacheableBySession())
        {
          checkForceEncoding();
          // The lookup is skipped when the whole page can be cached at PCF, because then the
          // fragment isn't cached on its own.
          if (!_isForceEncoding && !isCacheableAtPCF(fc))
          {
            _cacheObj = getFragmentFromCache(fc);
          }
        }
        else // session cookie not yet established for current user
        {
          if (_LOG.isLoggable(_INFO))
            _LOG.log(_INFO, "WXE-00102",
                     new Object[]{getFragmentType(), getFragmentName()});
          // With forced encoding _cacheObj stays null, and encodeFragmentChildren renders the
          // children live without caching them.
          _isForceEncoding = true;
          _forceEncodingReason = FORCE_ENCODING_SESSION_POLICY;
        }
      }
    }
  }

  public void encodeChildren(FacesContext fc) throws IOException
  {
    // Disabled or discounted tags render their children directly; a discounted tag still records a
    // diagnostic carrying its reason.
    if (isEnabled() && !isDiscounted())
    {
      encodeFragmentChildren(fc);
    }
    else
    {
      if (isDiscounted())
        handleScvd(getId(), false, null, false,
                   _discountedReason, null);
      encodeRecursive(fc, this); // relies on recursion
    }
  }

  public void encodeEnd(FacesContext fc) throws IOException
  {
    // The header is sent after the children are encoded, so forced-encoding and PCF decisions from
    // encodeBegin are already known.
    if (isEnabled() && !isDiscounted())
      if (isPCFDownstream())
        tellPCF(fc);
  }

  /**
   * Exclusion from caching:
   * - not a servlet request
   * - ADF Faces rich client component (not for full page)
   * - conditionally rendered component and no safe vary-by
   * - command link not nested inside a form
   * - required input comp not nested inside a form
   * - nested enabled fragment
   */
  private boolean isDiscounted()
  {
    // Null means not yet decided and counts as not discounted.
    return _isDiscounted != null && _isDiscounted;
  }

  /**
   * Recursively scans the component tree and discounts cache tags whose content can't be cached safely.
   */
  private void checkComponentTree(FacesContext fc, UICache parent,
                                  UIComponent component, boolean isInsideForm)
  {
    // parent is the nearest enclosing enabled cache tag and receives every discount found below
    // it; a nested enabled tag discounts its parent and becomes the target for its own subtree.
    Iterator children = component.getChildren().iterator();
    while (children.hasNext())
    {
      UIComponent child = (UIComponent) children.next();
      if (child instanceof UICache)
      {
        UICache fragment = (UICache) child;
        // Resetting before the check lets this scan recompute the nested tag's discount from
        // scratch.
        fragment._isDiscounted = Boolean.FALSE; // reset
        if (fragment.isEnabled()) // fragment only of interest when enabled
        {
          discountCacheTag(parent, "WXE-00111", DISCOUNTED_NESTED_FRAGMENT);
          checkComponentTree(fc, fragment, child, isInsideForm);
        }
        else
        {
          checkComponentTree(fc, parent, child, isInsideForm);
        }
      }
      else
      {
        if (!parent.isFullPage() && UtilUI.isRichClientComponent(child))
          discountCacheTag(parent, "WXE-00118", DISCOUNTED_RICH_CLIENT_COMP);
        
        // A rendered flag bound to an expression means the output can vary, so the parent needs a
        // vary-by that tracks it or it is discounted.
        if (child.getValueBinding("rendered") != null && // value-bound to EL expression
            !isCacheTagVaryBySafe(parent, child))
        {
          discountCacheTag(parent, "WXE-00113", DISCOUNTED_VARY_BY_NOT_SAFE);
        }

        // Unrendered subtrees are not scanned; a form marks the components below it as inside a
        // form, which spares command links and required inputs from a discount.
        if (child.isRendered() /* might be EL-bound */)
        {
          if (UtilUI.isForm(child))
            isInsideForm = true;
          else if (!isInsideForm)
          {
            if (UtilUI.isCommandLink(child))
              discountCacheTag(parent, "WXE-00112", DISCOUNTED_CMD_LINK_NO_FORM);
            else if (UtilUI.isRequired(child))
              discountCacheTag(parent, "WXE-00117", DISCOUNTED_INPUT_COMP_NO_FORM);
          }
          checkComponentTree(fc, parent, child, isInsideForm);
        }
      }
    }
  }

  /**
   * Only an enabled tag that isn't yet discounted is marked and logged, so the logged message
   * always matches the stored reason.
   */
  private void discountCacheTag(UICache cacheTag,
                                String logMsg,
                                String discountedReason)
  {
    if (cacheTag.isEnabled() && // cache tag might be disabled
        !cacheTag.isDiscounted()) // first reason wins
    {
      cacheTag._isDiscounted = Boolean.TRUE;
      cacheTag._discountedReason = discountedReason;
      _LOG.log(_INFO, logMsg, new Object[]{cacheTag.getFragmentType(),
                                           cacheTag.getFragmentName()});
    }
  }

  /**
   * Only Enabled, Vary By Bean, Vary By User, and Bindings are safe. 
   */
  private boolean isCacheTagVaryBySafe(UICache cacheTag, UIComponent c)
  {
    // The vary-by flags come from the parent's fragment header, built from its duration, vary-by,
    // search keys and fragment URI attributes.
    return cacheTag.getValueBinding("enabled") != null ||
      cacheTag.getSurrogateControlHeaderForFragment().isVaryByBean() ||
      cacheTag.getSurrogateControlHeaderForFragment().isVaryByUser() ||
      cacheTag.getSurrogateControlHeaderForFragment().isVaryByBindings();
  }

  /**
   * When configured, adds the user vary-by.
   */
  private void setImplicitVaryBys(FacesContext fc)
  {
    // tagConfigVaryByUser returns false, so no user vary-by is added here.
    if (tagConfigVaryByUser())
      setVaryByForUser(fc);
  }

  private void setVaryByForUser(FacesContext fc)
  {
    // The check keeps the user vary-by from being appended twice.
    if (!getSurrogateControlHeaderForFragment().isVaryByUser())
      extendVaryBy(SurrogateControlHeader.getVaryByUserString());
  }

  protected void extendVaryBy(String varyByExt)
  {
    // Example: vary-by "a" extended with "b" becomes "a b"; a null vary-by becomes just "b".
    String varyBy = getVaryBy();
    if (varyBy == null)
      varyBy = varyByExt;
    else
      varyBy = new StringBuffer(varyBy).append(' ').append(varyByExt).toString();
    if (_trace.dumpCacheKey())
      Trace.println("UICache.extendVaryBy: " + varyBy);
    UtilUI.setString(this, VARYBY, varyBy);
    // The flag is set only when a fragment header already exists, telling
    // getSurrogateControlHeaderForFragment to rebuild it with the new vary-by.
    _hasVaryByChanged = _surrCtlHdrForFragment != null;
  }

  protected boolean hasVaryByChanged()
  {
    // Reading clears the flag, so one change triggers exactly one rebuild.
    boolean result = _hasVaryByChanged;
    _hasVaryByChanged = false;
    return result;
  }

  /**
   * Caching in ADF Faces is session management-aware.
   * Page: Cached iff new session already in place, that is beyond first site access.
   * Fragment: Cached even during first request burst belonging to first site access, unless URL
   * session ID already in place.
   */
  private boolean isCacheableBySession()
  {
    // Example: a first visit with no session caches a fragment but not a full page; a later
    // request whose session ID came from the URL caches neither.
    if (startingNewSession())
    {
      if (isFullPage())
        return false;
    }
    else // session already in place
    {
      if (_httpReq.isRequestedSessionIdFromURL()) // URL session ID, not allowed
        return false;
    }

    return true;
  }

  /**
   * Does request start a new session?
   */
  private boolean startingNewSession()
  {
    // No session, or one created during this request, both count as new; getSession(false) doesn't
    // create a session.
    return _httpReq.getSession(false) == null ||
      _httpReq.getSession(false).isNew();
  }

  /**
   * Forces encoding on RePOST requests unless cacheMissOnRePost is turned off.
   */
  private void checkForceEncoding()
  {
    // With cacheMissOnRePost off, reposts are treated like any other request and never force
    // encoding.
    boolean override = !isCacheMissOnRePost();

    if (override)
      _isForceEncoding = false;
    else if (isRePOSTRequest())
    {
      if (_LOG.isLoggable(_INFO))
        _LOG.log(_INFO, "WXE-00101", new Object[]{getFragmentType(), getFragmentName(), ""});
      _forceEncodingReason = FORCE_ENCODING_REPOST;
      _isForceEncoding = true;
    }
    else
      _isForceEncoding = false;
  }

  private boolean isRePOSTRequest()
  {
    return IsRepostPhaseListener.isRepost(_httpReq);
  }

  /**
   * Gets, creates, and renders fragment.
   */
  private void encodeFragmentChildren(FacesContext fc) throws IOException
  {
    // writer stays the page writer unless the live-render branch sets it to null, which is how the
    // final block knows whether to write cached_content.
    ResponseWriter writer = fc.getResponseWriter();
    String cached_content = null;
    boolean encodeOnCacheHit = false;
    boolean cachehit = _cacheObj != null;
    if (cachehit)
    {
      cached_content = ((CacheableFragment) (_cacheObj.getValue())).getContent(fc);
      encodeOnCacheHit = isEncodeOnCacheHit();
    }

    // Encode the children on a cache miss, or on a hit when encodeOnCacheHit is set.
    if (!cachehit || encodeOnCacheHit)
    {
      // Only this branch buffers and caches; forced encoding or page caching at PCF sends control
      // to the else branch, which renders live.
      if (!_isForceEncoding && !isDiscounted() && isEnabled() &&
          !isCacheableAtPCF(fc)) // no fragment caching when the page is cached at PCF
      {
        // Children render into the buffer until popWriter; the two calls must stay paired around
        // encodeRecursive.
        CharArrayWriter fragmentWriter = pushWriter(fc);
        encodeRecursive(fc, this);
        String encoded_content = fragmentWriter.toString();
        popWriter(fc);
        // Reread after popWriter restored the page writer, so the content below goes to the page
        // and not the buffer.
        writer = fc.getResponseWriter();

        if (!cachehit)
        {
          // Output holding a URL session ID is still written below but isn't inserted into the
          // cache.
          if (fragmentContainsURLEncodedSession(encoded_content))
          {
            if (_LOG.isLoggable(_INFO))
              _LOG.log(_INFO, "WXE-00116",
                       new Object[]{getFragmentType(), getFragmentName()});
          }
          else // insert fragment into cache
          {
            PageCacheObj newlyCachedObj = insertFragmentInCache(fc, encoded_content);
            handleScvd(getId(), false, _cacheMissReason, true, null, newlyCachedObj);
          }
          // Fresh output is written by the common block below, just as cached content would be.
          cached_content = encoded_content;
        }
        else // in the case of encodeOnCacheHit, simple (and inexpensive) comparison with cached content
        {
          // The freshly encoded output is discarded either way; the cached copy is what gets
          // written.
          boolean same = encoded_content.equals(cached_content);
          if (!same && _trace.atTag())
            Trace.println("UICache.encodeFragmentChildren: " +
                          "encoded content differs from cached content");
        }
      }
      else
      {
        if (isEnabled())
        {
          // A force-encoding reason takes precedence over a discount reason.
          String notCacheableReason =
            _isForceEncoding ? _forceEncodingReason :
            (isDiscounted() ? _discountedReason : null);
          
          handleScvd(getId(), false, null, false,
                     notCacheableReason, _cacheObj);
        }
        
        boolean wroteBeginMarkup = writeBeginMarkup(writer, false);
        encodeRecursive(fc, this); //relies on recursion
        if (wroteBeginMarkup)
          writeEndMarkup(writer);
        // Live output was already written, so the null writer skips the final block.
        writer = null; // skip writing cached content
      }
    }

    if (writer != null)
    {
      if (cachehit)
        handleScvd(getId(), cachehit, null, true, null,
                   _cacheObj);
      
      boolean wroteBeginMarkup = writeBeginMarkup(writer, cachehit);
      writer.write(cached_content);
      if (wroteBeginMarkup)
        writeEndMarkup(writer);
    }
    // Clearing keeps a stale hit from being reused on the next render.
    _cacheObj = null; // clear any cache object from encodeBegin
  }

  /**
   * Encodes the rendered children of c, letting components that render their own
   * children do so and recursing into the others.
   */
  private void encodeRecursive(FacesContext fc, UIComponent c) throws IOException
  {
    Iterator children = c.getChildren().iterator();
    while (children.hasNext())
    {
      UIComponent child = (UIComponent) children.next();
      if (child.isRendered())
      {
        child.encodeBegin(fc);
        if (child.getRendersChildren())
        {
          child.encodeChildren(fc);
        }
        else
        {
          encodeRecursive(fc, child); // recursion within this method
        }
        child.encodeEnd(fc);
      }
    }
  }

  /**
   * Returns whether opening markup was written so the caller can write matching end markup; visual
   * diagnostics win over the comment, and tagConfigEnablePageDiagnostics returns false, so no
   * comment is written.
   */
  private boolean writeBeginMarkup(ResponseWriter writer, boolean cachehit)
    throws IOException
  {
    boolean wrote = false;

    if (writer != null)
    {
      if (performVisualDiagnostics(writer,
                                   cachehit ? Boolean.TRUE : Boolean.FALSE))
      {
        wrote = true;
      }
      else
      {
        if (tagConfigEnablePageDiagnostics())
        {
          writer.writeComment("Start of Oracle ADF Faces Cache " + getFragmentType() + " - " +
                              "cache " + (cachehit ? "hit" : "miss") + " - " +
                              Version.AFC_LABEL);
          wrote = true;
        }
      }
    }

    return wrote;
  }

  private void writeEndMarkup(ResponseWriter writer) throws IOException
  {
    // Mirrors writeBeginMarkup's choice: the span is closed when visual diagnostics are on,
    // otherwise the end comment is considered.
    if (writer != null)
      if (!performVisualDiagnostics(writer, null))
        if (tagConfigEnablePageDiagnostics())
        {
          writer.writeComment("End of Oracle ADF Faces Cache " +
                              getFragmentType());
        }
  }

  /**
   * Writes the start (isCacheHit set) or end (isCacheHit null) of the visual diagnostics
   * span. Returns whether visual diagnostics are enabled.
   */
  private boolean performVisualDiagnostics(ResponseWriter writer,
                                           Boolean isCacheHit) throws IOException
  {
    if (tagConfigEnableVisualDiagnostics())
    {
      if (isCacheHit != null)
      {
        String style = null;
        writer.startElement(SPAN, this);
        // Example: id c1 gives span id afc_fragmentc1.
        writer.writeAttribute("id",
                              new StringBuffer("afc_fragment").append(getId()).toString(),
                              null);
        writer.writeAttribute("class", isCacheHit ? "cachehit" : "cachemiss",
                              null);

        if (isCacheHit)
        {
          // The tag attribute wins over the configured style; with neither, no style attribute is
          // written.
          style = UtilUI.getString(this, "cacheHitStyle");
          if (style == null)
            style = AFCConfigFactory.getConfig().visualDiagnosticsConfig.cachehit;
        }
        else
        {
          style = UtilUI.getString(this, "cacheMissStyle");
          if (style == null)
            style = AFCConfigFactory.getConfig().visualDiagnosticsConfig.cachemiss;
        }
        if (style != null)
          writer.writeAttribute("style", style, null);
      }
      else
      {
        writer.endElement(SPAN);
      }
      return true;
    }
    return false;
  }

  /**
   * In safe mode, checks whether the content holds a URL-encoded session ID while the
   * session isn't tracked by cookie.
   */
  private boolean fragmentContainsURLEncodedSession(String content)
  {
    // Example: with a configured session id name sid, the content is searched for ";sid", built by
    // tagConfigGetUrlSessionId.
    if (!tagConfigSafeMode())
      return false;

    if (content == null)
      return false;

    // A requested session ID that came from a cookie means URLs needn't carry it, so the content
    // isn't searched.
    boolean inSession =
      _httpReq.getRequestedSessionId() != null &&
      _httpReq.isRequestedSessionIdFromCookie();

    if (inSession)
      return false;

    return content.indexOf(tagConfigGetUrlSessionId()) > 0;
  }

  /**
   * Redirects rendering into a buffer until popWriter is called.
   */
  private CharArrayWriter pushWriter(FacesContext fc)
  {
    // Only one saved writer is kept, so each pushWriter must be matched by popWriter before the
    // next push.
    _pageWriter = fc.getResponseWriter();
    CharArrayWriter caw =
      new CharArrayWriter(tagConfigGetFragmentBufferSize());
    // cloneWithWriter keeps the writer's settings while sending its output into the buffer.
    fc.setResponseWriter(_pageWriter.cloneWithWriter(caw));
    return caw;
  }

  private void popWriter(FacesContext fc)
  {
    fc.setResponseWriter(_pageWriter);
    _pageWriter = null;
  }

  /**
   * Returns null on a miss or when no cache exists; the catch clauses record why in
   * _cacheMissReason, which encodeFragmentChildren passes to diagnostics.
   */
  private PageCacheObj getFragmentFromCache(FacesContext fc)
  {
    PageCacheObj cacheObj = null;

    PageCache pageCache = getPageCache(fc);
    if (pageCache != null)
    {
      try
      {
        // Entries are keyed by fragment URI, so tags sharing a page differ only by their id
        // suffix.
        cacheObj = pageCache.get(fc, getFragmentURI());
        if (_LOG.isLoggable(_INFO))
          _LOG.log(_INFO, "WXE-00104",
                   new Object[]{getFragmentType(), getFragmentName()});
      }
      catch (CacheNotFoundException cnfe)
      {
        _cacheMissReason = CACHE_MISS_NOT_IN_CACHE;
        if (_LOG.isLoggable(_INFO))
          _LOG.log(_INFO, "WXE-00105",
                   new Object[]{getFragmentType(), getFragmentName()});
      }
      catch (CacheException cee)
      {
        _cacheMissReason = CACHE_MISS_EXPIRED;
        if (_LOG.isLoggable(_INFO))
          _LOG.log(_INFO, "WXE-00106",
                   new Object[]{getFragmentType(), getFragmentName()});
      }
    }

    return cacheObj;
  }

  private PageCacheObj insertFragmentInCache(FacesContext fc,
                                             String content)
  {
    // Empty or null output isn't cached and null is returned, so diagnostics get no cache object.
    if (content == null || content.length() == 0)
    {
      _LOG.log(_INFO, "WXE-00119",
               new Object[]{getFragmentType(), getFragmentName()});
      return null;
    }

    PageCacheObj cacheObj = null;

    PageCache pageCache = getPageCache(fc);
    if (pageCache != null)
    {
      SurrogateControlHeader sch = getSurrogateControlHeaderForFragment();
      cacheObj = new PageCacheObj(new CacheableFragment(fc, content));
      try
      {
        pageCache.put(fc, cacheObj, sch);
        if (_LOG.isLoggable(_INFO))
          _LOG.log(_INFO, "WXE-00107",
                   new Object[]{getFragmentType(), getFragmentName(),
                                sch.getTTL() + ""});
      }
      catch (CacheCollisionException cce)
      {
        // Put failures are only logged; the created object is still returned to the caller.
        _LOG.log(_INFO, "WXE-00120",
                 new Object[]{getFragmentType(), getFragmentName()});
      }
      catch (CacheFullException cfe)
      {
        _LOG.log(_INFO, "WXE-00109",
                 new Object[]{getFragmentType(), getFragmentName()});
      }
      catch (CacheException ce)
      {
        // The header's own reason for having no secondary key is preferred over the exception
        // message.
        String why = sch.getWhyNoSecondaryKey() != null ?
                     sch.getWhyNoSecondaryKey() : ce.getMessage();
        _LOG.log(_INFO, "WXE-00110",
                 new Object[]{getFragmentType(), getFragmentName(), why});
      }
    }

    return cacheObj;
  }

  protected PageCache getPageCache(FacesContext fc)
  {
    return PageCache.getInstance(fc);
  }

  /**
   * Builds the fragment's surrogate control header; rebuilt when the vary-by has changed.
   * Used when putting fragment in cache.
   */
  protected SurrogateControlHeader getSurrogateControlHeaderForFragment()
  {
    // Built lazily and rebuilt once after a vary-by change; encodeBegin clears it at the start of
    // each enabled render.
    if (_surrCtlHdrForFragment == null || hasVaryByChanged())
      _surrCtlHdrForFragment =
          new SurrogateControlHeader(true,
                                     getDuration(), getVaryBy(), getSearchKeys(),
                                     getFragmentURI());

    return _surrCtlHdrForFragment;
  }

  private SurrogateControlHeader getSurrogateControlHeaderForPage()
  {
    // Keyed by page URI and, unlike the fragment header, not rebuilt after a vary-by change.
    if (_surrCtlHdrForPage == null)
      _surrCtlHdrForPage =
          new SurrogateControlHeader(true, getDuration(), getVaryBy(),
                                     getSearchKeys(), getPageURI());

    return _surrCtlHdrForPage;
  }

  /**
   * The answer and reason for page-level caching at PCF are computed together on first use and
   * kept for later calls.
   */
  private Boolean _isCacheableAtPCF = null;
  private String _whyNotCacheableAtPCF;

  private boolean isCacheableAtPCF(FacesContext fc)
  {
    if (_isCacheableAtPCF == null)
    {
      boolean bCacheable = false;

      // Without PCF downstream the answer is false and no reason is recorded.
      if (isPCFDownstream())
      {
        bCacheable = (_whyNotCacheableAtPCF =
                        getWhyNotCacheableAtPCF(fc)) == null;
      }

      _isCacheableAtPCF = bCacheable;
    }

    return _isCacheableAtPCF;
  }

  private String getWhyNotCacheableAtPCF(FacesContext fc)
  {
    String reason;

    // Checks run in order and the first failing one names the reason; null means the page is
    // cacheable.
    if (!isFullPage())
      reason = "not a full page";
    else if (UtilUI.isInTaskFlow(fc))
      reason = "in task-/page-flow";
    else if (!isPCFCacheable(fc))
      reason = "by varyBy";
    else if (tagConfigEnableVisualDiagnostics())
      reason = "Visual Disgnostics enabled";
    else
      reason = null;

    return reason;
  }

  private boolean isPCFCacheable(FacesContext fc)
  {
    // Either condition alone makes the page cacheable at PCF.
    return Util.isPCFUpstreamFromFacesServlet(fc) ||
           getSurrogateControlHeaderForFragment().isPCFCacheable();
  }

  /**
   * Sends the page header when nothing prevents caching, otherwise a non-cacheable header with
   * zero duration and no vary-by, keys or URI.
   */
  private void tellPCF(FacesContext fc)
  {
    String whyNotCacheable = null;

    if (_isForceEncoding)
      whyNotCacheable = "by session policy";
    else if (!isCacheableAtPCF(fc))
      whyNotCacheable = _whyNotCacheableAtPCF;

    SurrogateControlHeader sch;

    if (whyNotCacheable == null)
    {
      if (_LOG.isLoggable(_INFO))
        _LOG.log(_INFO, "WXE-00123",
                 new Object[]{getFragmentType(), getFragmentName()});
      sch = getSurrogateControlHeaderForPage();
    }
    else
    {
      if (_LOG.isLoggable(_INFO))
        _LOG.log(_INFO, "WXE-00125",
                 new Object[]{getFragmentType(), getFragmentName(), whyNotCacheable});
      sch = new SurrogateControlHeader(false /*not cacheable*/,
                                       0, null /*varyBy*/,
                                       null /*keys*/, null);
    }

    // A failed send is logged at error level with the header's own reason, and rendering
    // continues.
    if (!sch.send(_httpRes))
    {
      if (_LOG.isLoggable(_ERROR))
        _LOG.log(_ERROR, "WXE-00124",
                 new Object[]{getFragmentType(), getFragmentName(), 
                   sch.getWhyNoSend()});
    }
  }

  /**
   * Records one TagDiagnostic per call, only when page diagnostics exist and PCF is downstream;
   * otherwise the call does nothing.
   */
  private void handleScvd(String id, boolean cacheHit, String cacheMissReason,
                          boolean cacheable, String nonCacheableReason,
                          PageCacheObj cacheObj)
  {
    if (_pageDiagnostics != null && isPCFDownstream())
    {
      TagDiagnostic tagDiagnostic =
        new TagDiagnostic(_httpReq, true, id,
                          cacheHit, cacheMissReason, cacheable,
                          nonCacheableReason,
                          getFragmentURI(), cacheObj);
      _pageDiagnostics.add(tagDiagnostic, true);
    }
  }

  private String tagConfigGetUrlSessionId()
  {
    String urlSessionId = AFCConfigFactory.getConfig().tagConfig.urlSessionId;
    // Example: configured id sid gives ";sid", the form a session ID takes in a URL path.
    return ";" + urlSessionId;
  }

  /**
   * Falls back to the default setting when the configuration can't be read.
   */  
  private boolean tagConfigEnableVisualDiagnostics()
  {
    boolean enableVisualDiagnostics;
    try 
    {
      enableVisualDiagnostics = AFCConfigFactory.getConfig().visualDiagnosticsConfig.enabled;
    }
    catch(Exception e)
    {
      enableVisualDiagnostics = new AFCVisualDiagnosticsConfig().enabled;
    }
    return enableVisualDiagnostics;
  }

  /**
   * Fixed at false, so writeBeginMarkup and writeEndMarkup never write comment markup.
   */
  private boolean tagConfigEnablePageDiagnostics()
  {
    return false;
  }

  private boolean tagConfigSafeMode()
  {
    return AFCConfigFactory.getConfig().tagConfig.safemode;
  }

  private int tagConfigGetFragmentBufferSize()
  {
    // Initial capacity of the buffer in pushWriter; CharArrayWriter grows past it as needed.
    return 8192;
  }

  private boolean tagConfigVaryByUser()
  {
    return false;
  }

  /**
   * Set in encodeBegin on a hit and cleared at the end of encodeFragmentChildren.
   */
  private PageCacheObj _cacheObj;
  /**
   * Null until decided; set by the servlet check, an enclosing tag's scan or discountCacheTag.
   */
  private Boolean _isDiscounted;
  private String _discountedReason;
  private String _cacheMissReason;

  private HttpServletResponse _httpRes;
  private HttpServletRequest _httpReq;
  private PageDiagnostics _pageDiagnostics;

  /**
   * Set in encodeBegin and read by encodeFragmentChildren and tellPCF.
   */
  private boolean _isForceEncoding;
  private String _forceEncodingReason;

  private Trace _trace;

  /**
   * Attribute keys under which setProperties stores derived values on the component.
   */
  private static final String PAGE_URI = "pageURI";
  private static final String FRAGMENT_URI = "fragmentURI";
  private static final String IS_FULL_PAGE = "isFullPage";
  private static final String FRAGMENT_TYPE = "fragmentType";
  private static final String FRAGMENT_NAME = "fragmentName";
  private static final String IS_PCF_DOWNSTREAM = "isPCFDownstream";

  /**
   * Attribute names read from the tag.
   */
  public static final String ENABLED = "enabled";
  public static final String DURATION = "duration";
  public static final String VARYBY = "varyBy";
  public static final String SEARCHKEYS = "searchkeys";
  public static final String IN_SUBVIEW = "inSubview";
  public static final String IN_REGION = "inRegion";

  /**
   * The enabled attribute as first read by isEnabled.
   */
  private Boolean _enabled;
  private boolean _hasVaryByChanged;
  private ResponseWriter _pageWriter;
  /**
   * Set to null at each enabled encodeBegin and built on demand; extendVaryBy checks it to decide
   * whether a rebuild is needed.
   */
  protected SurrogateControlHeader _surrCtlHdrForFragment;
  private SurrogateControlHeader _surrCtlHdrForPage;

  private static Logger _LOG = Util.getLogger();
  /**
   * Reason codes passed to diagnostics for discounts, forced encoding and cache misses.
   */
  private static final String DISCOUNTED_NOT_SERVLET =
    "notServlet";
  private static final String DISCOUNTED_NESTED_FRAGMENT =
    "nestedFragment";
  private static final String DISCOUNTED_VARY_BY_NOT_SAFE =
    "requiresVaryByForConditionallyRenderedComponent";
  private static final String DISCOUNTED_CMD_LINK_NO_FORM =
    "cacheTagContainsCommandLinkButNotForm";
  private static final String DISCOUNTED_INPUT_COMP_NO_FORM =
    "cacheTagContainsInputComponentButNotForm";
  private static final String DISCOUNTED_RICH_CLIENT_COMP =
    "cacheTagContainsADFFacesRichClientComponent";
  private static final String FORCE_ENCODING_SESSION_POLICY =
    "sessionPolicy";
  private static final String FORCE_ENCODING_REPOST =
    "repost";
  private static final String CACHE_MISS_NOT_IN_CACHE = "notInCache";
  private static final String CACHE_MISS_EXPIRED = "expired";

  public static final String FAMILY = "oracle.webcache.adf";
  public static final String TYPE = FAMILY + ".cache";
  public static final String FRAGMENT = "afc:fragment";
  private static final String SPAN = "span";

  /**
   * Separates the page URI from the component id in fragment URIs.
   */
  public static final char FRAGMENT_ID_DELIMITER = '?';

  private static final Level _INFO = Level.INFO;
  private static final Level _ERROR = Level.SEVERE;
}
