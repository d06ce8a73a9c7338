/*
 * Decides Web Cache caching for requests by matching the request URI against configured caching
 * rules, on top of PageCachingFilter. init reads the configuration once and turns rule matching on
 * only when it is enabled and has rules. isRequestCacheable then accepts only requests that have
 * Web Cache downstream, and getCachePolicy walks the rules in order, turning the first matching
 * rule into a Surrogate-Control header.
 */
package oracle.webcache.adf.filter;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.config.AFCCachingRule;
import oracle.webcache.adf.config.AFCConfig;
import oracle.webcache.adf.config.AFCConfigFactory;
import oracle.webcache.adf.util.Import;

public class RuleBasedCachingFilter extends PageCachingFilter {

    private FilterConfig _filterConfig = null;
    boolean _ruleBasedCachingEnabled = true;
    AFCConfig _ruleConfig = null;

    public RuleBasedCachingFilter() {
        super();

    }

    /**
     * init the filter
     *
     * @param filterConfig
     * @throws javax.servlet.ServletException
     */
    public void init(FilterConfig filterConfig) throws ServletException {
      super.init(filterConfig);
      // Both the config flag and at least one rule are needed; with zero rules there is nothing to
      // match, so rule caching stays off and _ruleConfig stays null.
      _ruleBasedCachingEnabled = AFCConfigFactory.getConfig().filterConfig.ruleBasedCachingEnabled && AFCConfigFactory.getConfig().cachingRules.length > 0;
      if (_ruleBasedCachingEnabled)
          _ruleConfig = AFCConfigFactory.getConfig();
    }


    public void destroy() {
        _filterConfig = null;
    }

    protected int isRequestCacheable(HttpServletRequest httpRequest,
                                  HttpServletResponse httpResponse) {

        // only requests passing through Web Cache are handled by the rules
        if (_ruleBasedCachingEnabled && Import.isWebCacheDownstream(httpRequest)){
            return CACHEABLE_DOWNSTREAM;
        } else return NOT_CACHEABLE;


    }

    protected SurrogateControlHeader getCachePolicy(
     HttpServletRequest request,
     HttpServletResponse response) {

        return doRuleMatching(request);

    }

    private SurrogateControlHeader doRuleMatching(HttpServletRequest request){
        boolean isRequestMatched = false;
        // Rules are tried in configuration order and the first match wins. A rule whose key type
        // is neither "prefix" nor "fileext" never matches, and null is returned when no rule
        // matches.
        for (int i = 0; i < _ruleConfig.cachingRules.length ; i++) {
            AFCCachingRule tmpcacherule = _ruleConfig.cachingRules[i];
            if (tmpcacherule.getKeyParametersType().equals("prefix")){
                isRequestMatched = prefixMatch ( tmpcacherule.getKeyParametersExpression() ,request.getRequestURI());
            } else if (tmpcacherule.getKeyParametersType().equals("fileext")){
                isRequestMatched = fileExtensionMatch (tmpcacherule.getKeyParametersExpression() ,request.getRequestURI());
            }
            if (isRequestMatched)
                return createSUCH_forTheRule(tmpcacherule);
        }
        return null;
    }

    private SurrogateControlHeader createSUCH_forTheRule(AFCCachingRule matchingRule){
        if (matchingRule != null){
            // The request URI argument is passed as null; the cache flag, duration, vary-by,
            // search keys and compress value all come from the rule.
            return new WebCacheSurrogateControlHeader(
                              matchingRule.cache,
                              matchingRule.duration,
                              matchingRule.getVaryBy(),
                              matchingRule.getSearchKeys(),
                              null,
                              matchingRule.compress);
        }
        return null;
    }

    private boolean prefixMatch(String rule, String requestUri){
       // A rule without a leading slash is treated as rooted, so "app/faces" becomes "/app/faces"
       // and matches "/app/faces/home.jspx". The test is a plain string prefix.
       if (!rule.startsWith("/")){
           rule = "/" + rule;
       }
       if (requestUri.startsWith(rule ))
            return true;

       return false;
    }
    private boolean fileExtensionMatch(String fileExt,String requestUri){
        String patternexpression;
        // Everything up to and including the first "*" is dropped, so "*.jsp" becomes ".jsp"; a
        // value without "*" is used as is.
        if (fileExt.indexOf("*") >= 0){
            patternexpression = fileExt.substring(fileExt.indexOf("*")+1);
        } else patternexpression = fileExt;
        int index;
        // Only the first occurrence is checked, and it must not be at index 0. For "/app/home.jsp"
        // with ".jsp", the match ends the URI and succeeds; for "/app/home.jsp;jsessionid=1", the
        // next char is ';', so it also succeeds.
        if ((index = requestUri.indexOf(patternexpression)) > 0){
            if (requestUri.length() == (index + patternexpression.length())){
                return true;
            } else {
                char c = requestUri.charAt(index + patternexpression.length());
                if (c == '$' || c == '?' || c == ';' || c == '#')
                return true;
            }

        }

        return false;
    }


}
