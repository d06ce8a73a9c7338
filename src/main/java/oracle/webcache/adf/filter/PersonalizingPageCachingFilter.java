package oracle.webcache.adf.filter;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.webcache.adf.util.Trace;

/**
 * This sub-class only adds the ability to personalize pages.
 * Fragments marked up in the page are replaced by values
 * resolved from the request cookies, the request parameters
 * or a custom resolver.
 */
public class PersonalizingPageCachingFilter
  extends PageCachingFilter
{
  private String _customResolver;
  /**
   * Set in init and again for each page personalized; the resolve methods use it.
   */
  private Trace  _trace;

  static public final String BEGIN_FRAGMENT = "<afc:fragment ";
  static public final String END_FRAGMENT   = "</afc:fragment>";

  public PersonalizingPageCachingFilter()
  {
    super();
  }

  /**
   * Personalize the content
   * 
   * @param content the content to personalize
   * @param personalizeFragmentCount the number of fragments to personalize
   * @param request the servlet request
   * @return the personalized content
   */
  public String personalizeContent(String content, int personalizeFragmentCount, HttpServletRequest request)
  {
    _trace = Trace.getInstance(); // the one a trace command may have replaced
    return assemblePersonalizedPage(content, personalizeFragmentCount, request, _customResolver);
  }

  /* (non-Javadoc)
   * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
   */
  public void init(FilterConfig filterConfig)
    throws ServletException
  {
    super.init(filterConfig);
    // May be null; tokens other than cookie.x or param.x then resolve to null and the fragment
    // default is used.
    _customResolver = filterConfig.getInitParameter("personalize-resolver-class");
    _trace          = Trace.getInstance();
  }

  /**
   * Replace each fragment of the page with its resolved value.
   * 
   * @param page
   */
  private String assemblePersonalizedPage(String               page,
                                          int                  fragmentCount,
                                          HttpServletRequest  request,
                                          String               customResolver)
  {
    StringBuffer personalizedPage = new StringBuffer();
    int          fragEndIndex;
    int          fragBeginIndex;
    int          beginIndex       = 0;
    int          pageLen          = page.length();

    do
    {
      // Once fragmentCount reaches 0, remaining markup is copied as is; e.g. with a count of 1 and
      // two fragments, the second stays in the page.
      fragBeginIndex = (fragmentCount == 0) ? -1  :
                         page.indexOf( BEGIN_FRAGMENT, beginIndex );
      
      /*
       * Append the rest of the content.
       */
      if ( -1 == fragBeginIndex )
      {
        personalizedPage.append( page.substring( beginIndex ) );
      }
      /*
       * Append the first part of the page
       */
      else
      {
        fragmentCount--;

        personalizedPage.append( page.substring( beginIndex, fragBeginIndex ) );

        // Searches from the fragment start, so fragments cannot nest; a missing end tag throws.
        fragEndIndex = page.indexOf( END_FRAGMENT, fragBeginIndex );
        if ( -1 == fragEndIndex )
        {
          throw new IllegalStateException( "bad fragment markup in page" );
        }

        // The text passed on is the begin tag and any body, without END_FRAGMENT.
        personalizedPage.append( 
          resolveFragment( page.substring( fragBeginIndex, fragEndIndex ),
                           request,
                           customResolver ) );

        // Skips past the end tag; the loop stops when no fragment remains or the page is used up,
        // e.g. when it ends exactly at an end tag.
        beginIndex = fragEndIndex + END_FRAGMENT.length();
      }
    }
    while ((-1 != fragBeginIndex) && (beginIndex < pageLen));

    return personalizedPage.toString();
  }

  /**
   * Process the fragment markup.
   * 
   * @param fragment
   * @param request
   * @param customResolver
   * @return
   */
  private String resolveFragment(String fragment, HttpServletRequest request, String customResolver)
  {
    if ( _trace.atFilter() )
      Trace.println( "PPCF.resolveFragment: " + fragment );

    String   value;
    // Needs exactly two '=': `<afc:fragment a="%{param.x}" b="none">` splits into `<afc:fragment
    // a`, `"%{param.x}" b` and `"none">`. Any extra '=' throws below.
    String[] split = fragment.split("=");
    if (split.length == 3)
    {
      try
      {
        // Text between the first character (the opening quote) and the last quote; e.g.
        // `"%{param.x}" b` gives `%{param.x}`.
        value = split[1].substring(1, split[1].lastIndexOf('"'));

        String resolved = resolveValue( value, request, customResolver );
        if (null == resolved)
        {
          // The default is used literally: it is neither token-resolved nor HTML-escaped.
          resolved = split[2].substring(1, split[2].lastIndexOf('"'));
        }
        if ( _trace.atFilter() )
          Trace.println( "PPCF.resolveFragment: " + resolved );
        return resolved;
      }
      catch (Exception anyException)
      {
        // fall through to the markup error below
      }
    }

    // Reached when the split count is wrong or the quotes do not parse.
    throw new IllegalStateException( "unexpected fragment markup: " + fragment );
  }

  /**
   * Replace the tokens of the value with their resolved values.
   * 
   * @param value
   * @param request
   * @param customResolver
   * @return the resolved value or null if a token can't be resolved
   */
  private String resolveValue(String                value,
                              HttpServletRequest  request,
                              String                customResolver)
  {
    if ( _trace.atFilter() )
      Trace.println( "PPCF.resolveValue: " + value );

    int          beginIndex  = 0;
    int          tokenEndIndex;
    int          tokenBeginIndex;
    int          valueLen = value.length();
    StringBuffer sb = new StringBuffer();

    do
    {
      tokenBeginIndex = value.indexOf( "%{", beginIndex );

      if ( -1 == tokenBeginIndex )
      {
        sb.append( value.substring( beginIndex ) );
      }
      else
      {
        sb.append( value.substring(beginIndex, tokenBeginIndex) );

        // The first '}' after "%{" ends the token; without one the whole value is null.
        tokenEndIndex = value.indexOf( "}", tokenBeginIndex );
        if ( -1 == tokenEndIndex )
        {
          /*
           * unmatched {
           */
          return null;
        }

        // The token is the text inside the braces; e.g. "%{cookie.id}" gives "cookie.id".
        String token         = value.substring(tokenBeginIndex + "%{".length(), tokenEndIndex);
        String resolvedToken = resolveToken( token, request, customResolver );

        if ( _trace.atFilter() )
          Trace.println( "PPCF.resolveValue: resolvedToken=" + 
                         resolvedToken );
        
        // One unresolved token makes the whole value null, so the fragment default is used instead
        // of partial output.
        if ( null == resolvedToken)
        {
          return null;
        }

        sb.append( resolvedToken );

        beginIndex = tokenEndIndex + "}".length();
      }
    }
    while ((-1 != tokenBeginIndex) && (beginIndex < valueLen));

    return sb.toString();
  }

  /**
   * Resolve a "cookie." or "param." token from the request,
   * otherwise use the custom resolver.
   * 
   * @param token
   * @param request
   * @param customResolver
   * @return
   */
  private String resolveToken(String               token,
                              HttpServletRequest request,
                              String               customResolver)
  {
    boolean tryCustomResolver = false;
    String  resolved          = null;
    // Needs exactly one dot; e.g. "cookie.a.b" goes to the custom resolver.
    String[] split = token.split( "\\." );

    if (split.length == 2)
    {
      if ( "cookie".equals( split[0] ) )
      {
        /*
         * Get the request cookies
         */
        Cookie[] cookies   = request.getCookies();
        if (null != cookies)
        {
          for (int i = 0; i < cookies.length; i++)
          {
            if (cookies[i].getName().equals( split[1] ))
            {
              // Cookie and parameter values are HTML-escaped; custom resolver results are returned
              // as given.
              resolved = encodeText( cookies[i].getValue() );
              break;
            }
          }
        }
        // A missing cookie returns null without trying the custom resolver.
        return resolved;
      }
      else if ( "param".equals( split[0] ) )
      {
        // A missing parameter gives null, and encodeText passes null through.
        return encodeText( request.getParameter( split[1] ) );
      }
      tryCustomResolver = true;
    }
    else
    {
      tryCustomResolver = true;
    }

    if ((tryCustomResolver) && (customResolver != null))
    {
      return resolveCustomToken( token, request, customResolver );
    }

    return null;
  }


  /**
   * Encode text for output within HTML markup.
   * 
   * @param text
   * @return the encoded text or null if text is null
   */
  private static String encodeText(String text)
  {
    if (text == null)
      return null;

    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  private String resolveCustomToken(String               token,
                                    HttpServletRequest request,
                                    String               customResolver)
  {
    try
    {
      // A new resolver is loaded and created for every token; it needs a public no-argument
      // constructor.
      PersonalizeResolver resolver = 
        (PersonalizeResolver)Class.forName( customResolver ).newInstance();
      
      return resolver.resolve( token, request );
    }
    catch (Exception anyException)
    {
      // Any failure, including one thrown by resolve(), yields null and so the fragment default.
      if ( _trace.atFilter() )
        Trace.println( "resolveCustomToken: can't instantiate resolver: " +
                      customResolver + " because " + anyException.getMessage() );
    }

    return null;
  }

}
