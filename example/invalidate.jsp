<%@ page contentType="text/plain" import="oracle.webcache.adf.cache.invalidation.*" %><%
  // Removes the cached pages and fragments tagged with all the search keys given as parameter
  // "key": with "sync" in this thread, otherwise through the invalidator's worker threads.
  SearchKeySelector selector = new SearchKeySelector(request.getParameterValues("key"));
  OperationResult result = null;
  if (request.getParameter("sync") != null)
    result = Invalidator.invalidate(selector, null);
  else
  {
    Invalidator.invalidate(selector);
    try
    {
      result = selector.getResult(5000);
    }
    catch (TimeoutException e)
    {
    }
  }
  if (result == null)
    out.print("Timed out for " + selector);
  else
    out.print("Invalidated " + result.getDocumentCount() + " documents for " + selector);
%>
