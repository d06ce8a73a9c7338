package oracle.webcache.adf.cache.httpcache;

import oracle.webcache.adf.filter.SurrogateControlHeader;

/**
 *A cache policy is stored per primary key in the cache. The HTTPCache 
 * implementation replaces an existing cache policy when 
 * <code>SurrogateControlHeader::samePolicy</code> for the 
 * current header is false for the existing cache policy.<br>
 *
 * Note that a policy is specific to a primary key (and not the secondary key).
 */
public class HTTPCachePolicy {
  private SurrogateControlHeader _surrCtlHdr;

  /**
   * The actual policy object caches a copy of the supplied surrogate control header.
   */
  HTTPCachePolicy(SurrogateControlHeader surrCtrlHdr){
     // The stored header is what later gets use to compute secondary keys, so it is taken through
     // getCacheableCopy rather than kept as passed.
     _surrCtlHdr = surrCtrlHdr.getCacheableCopy ( );
  }
  
  /**
   * returns the surrogate control header associated with this cache policy.
   */
  public SurrogateControlHeader getSurrogateControlHeader ( ) {
      return _surrCtlHdr;
  }

  /**
   * Compares two policies represented by this cache's surrogate control policy
   * and that provided by surrCtlHdr. Returns true if the policies are the same.
   */
  public boolean comparePolicy ( SurrogateControlHeader surrCtlHdr ) {
      // A false result makes put drop the policy and every variant under its primary key.
      return _surrCtlHdr.samePolicy ( surrCtlHdr );
  }
}
