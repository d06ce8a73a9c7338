/*
 * Carries per-object settings read by CacheObject: search keys, removal policy and time to live in
 * seconds. TTL defaults to -1, meaning never expire; setTtl rejects any negative value, so -1 can
 * only come from the default.
 */
package oracle.webcache.adf.cache.basiccache;

public class CacheObjectAttributes {
   public CacheObjectAttributes()
   {
   }

   public SearchKey[] getSearchKeys()
   {
      return(searchKeys);
   }

   public long getTtl()
   {
      return(ttl);
   }
   
   public RemovalPolicy getRemovalPolicy()
   {
      return rPolicy;
   }
   
   public void setSearchKeys(SearchKey[] searchKeys)
   {
      this.searchKeys = searchKeys;
   }
   
   public void setTtl(long ttl) throws IllegalArgumentException
   {
      if (ttl < 0)
      {
         throw new IllegalArgumentException();
      }
      this.ttl = ttl;
   }
   
   public void setRemovalPolicy(RemovalPolicy rPolicy)
   {
      this.rPolicy = rPolicy;
   }


   private  SearchKey []searchKeys = null;
   private long ttl = -1L; // Default time to live is Never Expires;
   private RemovalPolicy rPolicy = null;
}
