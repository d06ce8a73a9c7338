/*
 * Tests how AFCConfigFactory finds, validates and falls back on the AFC configuration: from
 * WEB-INF/afc-config.xml or META-INF/adf-config.xml through the context class loader, or from an
 * explicit file and schema path. Each test clears the static _afcConfig, records Util's log
 * messages, and restores the context class loader afterwards. This way no configuration or loader
 * leaks from one test into the next.
 */
package oracle.webcache.adf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.webcache.adf.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AFCConfigFactoryTest
{
  /**
   * String.format fills %s with max-objects-in-cache: a number such as 42, or many, which the
   * schema rejects.
   */
  private static final String AFC =
    "<afc-config xmlns='http://xmlns.oracle.com/adf/config/afc'>" +
    "<cache max-objects-in-cache='%s'/><tag enable-source-code-viewable-diagnostics='yes'/>" +
    "<caching-rule duration='60'><cache-key-pattern type='prefix' expression='/a'/>" +
    "<search-key key='k'/></caching-rule></afc-config>";

  @Rule
  public TemporaryFolder _tmp = new TemporaryFolder();
  private final ClassLoader _loader = Thread.currentThread().getContextClassLoader();
  private final List<String> _log = new ArrayList<String>();
  /**
   * Records each message key with its parameters appended, for example WXE-00605[...], so tests
   * can compare the sequence of logged keys.
   */
  private final Handler _handler = new Handler()
  {
    public void publish(LogRecord r)
    {
      _log.add(r.getMessage() + (r.getParameters() == null ? "" : Arrays.toString(r.getParameters())));
    }
    public void flush() { }
    public void close() { }
  };

  @Before
  public void setUp()
  {
    // The factory keeps the parsed configuration in this static field; clearing it makes getConfig
    // read again instead of returning an earlier test's result.
    AFCConfigFactory._afcConfig = null;
    Util.getLogger().addHandler(_handler);
  }

  @After
  public void tearDown()
  {
    AFCConfigFactory._afcConfig = null;
    Util.getLogger().removeHandler(_handler);
    // load replaces the context class loader, so it is restored here for later tests.
    Thread.currentThread().setContextClassLoader(_loader);
  }

  /** Writes the resource into a class-path folder of the context class loader, then loads. */
  private AFCConfig load(String resource, String xml) throws Exception
  {
    File f = new File(_tmp.getRoot(), resource);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    // The temporary root becomes a class-path folder, with the original loader as parent, so the
    // factory finds the resource written above.
    Thread.currentThread().setContextClassLoader(
      new URLClassLoader(new URL[] { _tmp.getRoot().toURI().toURL() }, _loader));
    // Cleared again because a test may call load twice.
    AFCConfigFactory._afcConfig = null;
    return AFCConfigFactory.getConfig();
  }

  private static String adfConfig(String afc)
  {
    return "<adf-config xmlns='http://xmlns.oracle.com/adf/config'>" + afc + "</adf-config>";
  }

  @Test
  public void readsAfcConfigXmlFromTheClassPath() throws Exception
  {
    AFCConfig c = load("WEB-INF/afc-config.xml", String.format(AFC, "42"));
    assertEquals(42, c.cacheConfig.maxObjectsInCache);
    assertTrue(c.tagConfig.enableScvd);
    assertEquals(1, c.cachingRules.length);
    assertEquals("/a", c.cachingRules[0].getKeyParametersExpression());
    // getSearchKeys gives each key followed by a space, so the single key k reads "k ".
    assertEquals("k ", c.cachingRules[0].getSearchKeys());
  }

  @Test
  public void readsTwoFiles() throws Exception
  {
    File xml = _tmp.newFile("afc.xml");
    Files.write(xml.toPath(), String.format(AFC, "43").getBytes("UTF-8"));
    // The schema is taken from the test class path as a file path; this two-argument getConfig
    // reads the given files instead of searching the class path.
    String schema = new File(getClass().getResource("/META-INF/afc-config.xsd").toURI()).getPath();
    assertEquals(43, AFCConfigFactory.getConfig(xml.getPath(), schema).cacheConfig.maxObjectsInCache);
  }

  @Test
  public void readsAdfConfigXmlThroughTheCallback() throws Exception
  {
    AFCConfig c = load("META-INF/adf-config.xml", adfConfig(String.format(AFC, "44")));
    assertEquals(44, c.cacheConfig.maxObjectsInCache);
    assertEquals(60, c.cachingRules[0].duration);
    // Reading through adf-config.xml logs WXE-00610.
    assertTrue(_log.contains("WXE-00610"));
  }

  /** A file that breaks the schema gives the defaults and the logged reason, on both paths. */
  @Test
  public void invalidFileGivesTheDefaults() throws Exception
  {
    // With many as the limit, the defaults come back: 5000 objects and enableScvd false. The
    // fourth log entry holds the reason with the bad value, and the fifth is WXE-00600.
    AFCConfig c = load("WEB-INF/afc-config.xml", String.format(AFC, "many"));
    assertEquals(5000, c.cacheConfig.maxObjectsInCache);
    assertFalse(c.tagConfig.enableScvd);
    assertTrue(_log.toString(), _log.get(3).startsWith("WXE-00605[") && _log.get(3).contains("'many'"));
    assertEquals("WXE-00600", _log.get(4));

    _log.clear();
    // Through adf-config.xml the reason is logged first, followed by WXE-00606, WXE-00603 and
    // WXE-00600.
    c = load("META-INF/adf-config.xml", adfConfig(String.format(AFC, "many")));
    assertEquals(5000, c.cacheConfig.maxObjectsInCache);
    assertTrue(_log.toString(), _log.get(0).startsWith("WXE-00605[") && _log.get(0).contains("'many'"));
    assertEquals(Arrays.asList("WXE-00606", "WXE-00603", "WXE-00600"), _log.subList(1, _log.size()));
  }

  @Test
  public void noFileGivesTheDefaults() throws Exception
  {
    // Only other.xml exists, so neither expected resource is found, and the five keys are logged
    // in this order.
    AFCConfig c = load("other.xml", "");
    assertEquals(5000, c.cacheConfig.maxObjectsInCache);
    assertEquals(Arrays.asList("WXE-00607", "WXE-00608", "WXE-00604", "WXE-00601", "WXE-00600"), _log);

    _log.clear();
    AFCConfigFactory._afcConfig = null;
    // A missing explicit file logs only WXE-00601 and WXE-00600 and still gives the defaults.
    c = AFCConfigFactory.getConfig(new File(_tmp.getRoot(), "none.xml").getPath(), "none.xsd");
    assertEquals(5000, c.cacheConfig.maxObjectsInCache);
    assertEquals(Arrays.asList("WXE-00601", "WXE-00600"), _log);
  }
}
