package oracle.webcache.adf.cache.basiccache;

public class SearchKey
{

   private String _name ;

   public SearchKey(String name)
   {
      _name = name ;   
   }
   public String getValue()
   {
      return _name;   
   }
   // override the hashCode() of Object
   public int hashCode()
   {
      // Hash and equality both depend only on the name, so keys with equal names match each other.
      return _name.hashCode() ;   
   }

   // CacheHashMap stores keys under toString(), so it must be the name
   public String toString()
   {
      return _name;
   }

   // override the equals() of Object
   public boolean equals (Object searchKey)   
   {
      if (!(searchKey instanceof SearchKey))
        return false;
      SearchKey sk = (SearchKey) searchKey ;
      if( sk.getValue().compareTo(_name) == 0)
        return true ;
      else
        return false ;
   }

}
