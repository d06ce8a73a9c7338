package oracle.webcache.adf.example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HTTP client for the integration tests: the example app runs in Jetty on port jetty.it.port.
 */
public class ExampleApp
{
  public static final String BASE =
    "http://127.0.0.1:" + System.getProperty("jetty.it.port", "18080");
  /** The example app with both kinds of diagnostics on. */
  public static final String DIAGNOSTICS_BASE =
    "http://127.0.0.1:" + System.getProperty("jetty.it.diagnostics.port", "18081");

  public final int status;
  public final Map<String, List<String>> headers;
  public final String body;

  private ExampleApp(HttpURLConnection c) throws IOException
  {
    status = c.getResponseCode();
    headers = c.getHeaderFields();
    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    for (int n; in != null && (n = in.read(b)) > 0; )
      buf.write(b, 0, n);
    body = buf.toString("UTF-8");
  }

  public String header(String name)
  {
    return headers.containsKey(name) ? headers.get(name).get(0) : null;
  }

  /** Sends a request; headers are name, value pairs. A non-null form is POSTed. */
  public static ExampleApp request(String path, String form, String... headers) throws IOException
  {
    HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : BASE + path)
      .openConnection();
    c.setInstanceFollowRedirects(false);
    for (int i = 0; i + 1 < headers.length; i += 2)
      c.setRequestProperty(headers[i], headers[i + 1]);
    if (form != null)
    {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      OutputStream out = c.getOutputStream();
      out.write(form.getBytes("UTF-8"));
      out.close();
    }
    return new ExampleApp(c);
  }

  public static ExampleApp get(String path, String... headers) throws IOException
  {
    return request(path, null, headers);
  }

  /** The text between the first match of before and the next match of after. */
  public static String between(String s, String before, String after)
  {
    int i = s.indexOf(before);
    if (i < 0)
      return null;
    i += before.length();
    return s.substring(i, s.indexOf(after, i));
  }
}
