package oracle.webcache.adf.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.webcache.adf.cache.PageCache;
import oracle.webcache.adf.cache.PageCacheStatistics;
import oracle.webcache.adf.cache.httpcache.HTTPCacheStatistics;
import oracle.webcache.adf.cache.invalidation.InvalidationStatistics;
import oracle.webcache.adf.util.Import;

/**
 * Shows the cache statistics of this web application: page cache hits, misses and up time, the
 * number of objects in the HTTP cache, and the invalidation requests and documents.
 */
public class AFCStatsServlet extends HttpServlet
{
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    response.setContentType("text/html; charset=UTF-8");
    // The statistics are read, never cached.
    response.setHeader("Cache-Control", "no-cache");
    PrintWriter out = response.getWriter();
    out.println("<html><head><title>Cache statistics</title></head><body>");
    out.println("<h1>Cache statistics</h1>");

    // getInstance() never creates the page cache; the first cached request does.
    PageCache pageCache = PageCache.getInstance();
    if (pageCache == null)
    {
      out.println("<p>No page cache yet: nothing has been cached since the application started.</p>");
    }
    else
    {
      PageCacheStatistics stats = pageCache.getStatistics();
      HTTPCacheStatistics httpStats = pageCache.getHTTPCacheStatistics();
      out.println("<h2>Page cache</h2><table>");
      row(out, "Hits", stats.getHitCount());
      row(out, "Misses", stats.getMissCount());
      row(out, "Up time (s)", stats.getCacheUpTime() / 1000);
      out.println("</table>");
      out.println("<h2>HTTP cache</h2><table>");
      row(out, "Objects", httpStats.getObjectCount());
      out.println("</table>");
    }

    InvalidationStatistics invStats = Import.getInvalidationStatisticsInstance();
    out.println("<h2>Invalidation</h2><table>");
    row(out, "Requests", invStats.getInvRequestCount());
    row(out, "Documents", invStats.getInvDocCount());
    out.println("</table>");
    out.println("</body></html>");
  }

  private void row(PrintWriter out, String name, long value)
  {
    out.println("<tr><td>" + name + "</td><td>" + value + "</td></tr>");
  }
}
