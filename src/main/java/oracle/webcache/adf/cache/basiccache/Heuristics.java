package oracle.webcache.adf.cache.basiccache;

/**
 * Given parameters observed So far this class is resposible for decting 
 * rank > threshold value
 *
 */
public class Heuristics
{

  private final double RECENCY_WEIGHT      = 0.4;
  private final double FREQUENCY_WEIGHT    = 0.4;
  private final double EXP_WEIGHT          = 0.2;
  private final double NO_EXP_FREQ_WEIGHT  = 0.5;
  private final double NO_EXP_RECE_WEIGHT  = 0.5;
  
  private final double _DEFAULT_SCAN_RANK = 4.5;

  private double _previousScanRank  = _DEFAULT_SCAN_RANK;
  
  private double _previousScanStats = 15;

  private final double _rangeInNumberOfObjects = 0.3;

  private final double STEP  = 0.5;
  private final double RELAX = 0.1;
  
  private final double LF_MUL_FACTOR1 = 0.25;
  private final double LF_MUL_FACTOR2 = 0.75;

  private final double HIGH_SCALE_RANK = 10.0;
  private final double LOW_SCALE_RANK  = 0.0;

  //Has the Force Garbage Callection threat started already?
  private static boolean _fgcOn      = false;
  
  private final double MODERATE_SIZE_THRESHOLD  = 0.8; // scale 0 to 1.0;

  public int FORCEMODE_SCAN_LIMIT;
  private int MODERATEMODE_SCAN_LIMIT;
  private int SAFEMODE_SCAN_LIMIT;

  private final double SAFE_RANK     = 1.0;
  private final double MODERATE_RANK = 3.0;

  /**
   * Scan limits derive from maxDocScan. For example, 100 gives a moderate limit of 150, a force
   * limit of 200 and a starting scan count of 60.
   */
  public Heuristics(int maxDocScan)
  {
    SAFEMODE_SCAN_LIMIT     = maxDocScan ;
    MODERATEMODE_SCAN_LIMIT  = SAFEMODE_SCAN_LIMIT + SAFEMODE_SCAN_LIMIT/2;
    FORCEMODE_SCAN_LIMIT     = SAFEMODE_SCAN_LIMIT * 2;
    // We assume it to SAFE mode when we start Garbage Collection
    _fgcOn                  = false;
    _previousScanRank       = _DEFAULT_SCAN_RANK ;
                              
    _previousScanStats      = (int)(FORCEMODE_SCAN_LIMIT * _rangeInNumberOfObjects);
  }

  // returns Rank of an specific object, the rank is counted according to the fomula
  // rank = PolicyXweight + PolicyYweight +....
  public double getRank(CacheStatistics CS, CacheObject CVS)
  {
    // With no objects the rank is the top of the scale, and this also guards the divisions by
    // object count in the rank helpers.
    if(CS.getObjectCount() == 0) return HIGH_SCALE_RANK;

    double lfuRank = getFrequencyRank(CS, CVS);
    double lruRank = getRecencyRank(CS, CVS) ;
    
    double rank;
    // A negative expiration time drops the expiration term, and each weight set sums to 1 so the
    // rank stays within 0-10.
    if(CVS.getExpirationTime() >= 0)
    {
      double expRank = getExpRank(CS, CVS);
      rank = FREQUENCY_WEIGHT * lfuRank +
             RECENCY_WEIGHT   * lruRank +
             EXP_WEIGHT       * expRank;
    }
    else
    {
      rank = NO_EXP_FREQ_WEIGHT  * lfuRank +
             NO_EXP_RECE_WEIGHT  * lruRank ;
    }
        
    return rank;
  }

  /////////////////////////////////////////////////////////////////////////////
  //                          POLICIES AND RANK                              //
  /////////////////////////////////////////////////////////////////////////////
  /** Rank Range Will be 0-10 where 0 is worst
   * If an object is identified as 'good' if the Last Access Time is greater than
   * (75+25)% of the average Last access Time of the access of all other objects
   */
  private double getRecencyRank(CacheStatistics CS ,CacheObject CVS)
  {
    CacheObjectStatistics COS = CVS.getStats();
	
    long avgIdleTime    = CS.getTotalIdleTimeOfTheObjects()/CS.getObjectCount();
    long objectIdleTime = CS.getCacheLastAccessTime() - COS.getObjectLastAccessTime();

    long highScale, lowScale, scaleDifference, difference;
    double rank;
    // The band spans 0.75 to 1.75 times the average idle time, so its width equals avgIdleTime.
    // For example, with an average of 100 the band is 75 to 175, and an idle time of 125 ranks 10
    // - 10*50/100 = 5.
    highScale = avgIdleTime + avgIdleTime*3/4;
    lowScale  = avgIdleTime - (avgIdleTime/4);

    // scale between 0-10 where 10 is 'good'

    if(objectIdleTime > highScale)       rank = LOW_SCALE_RANK;
    else if(objectIdleTime <= lowScale)  rank = HIGH_SCALE_RANK;
    else
    {
      scaleDifference = avgIdleTime;
      difference      = objectIdleTime - lowScale;

      rank = HIGH_SCALE_RANK * (((double)difference)/scaleDifference);
      rank = HIGH_SCALE_RANK - rank;
      
    }

    return rank;

  }

  /** Rank Range Will be 0-10 where 0 is worst
   * If an object is identified as 'good' if its hit count is greater than 
   * (75+25)% of the average hit count of all other objects
   */
  private double getFrequencyRank(CacheStatistics CS, CacheObject CVS)
  {
    CacheObjectStatistics COS = CVS.getStats();

    if(CS.getTotalInstaceHitCount() == 0) 
      return HIGH_SCALE_RANK;

    // With fewer total hits than half the object count (integer division), every object gets the
    // neutral rank 5.0.
    if(CS.getTotalInstaceHitCount() < CS.getObjectCount()/2) 
      return 5.0;

    double avgHitCount = ((double)CS.getTotalInstaceHitCount())/CS.getObjectCount();
    int    objectHeuristicsHitCount          = COS.getHitCount();
    
    double lowscale,highScale,rank;
    // The band spans 0.25 to 1.25 times the average, so its width equals the average. For example,
    // with an average of 8 the band is 2 to 10, and 6 hits rank 10*(6-2)/8 = 5.
    lowscale  = avgHitCount - (LF_MUL_FACTOR2*avgHitCount);
    highScale = avgHitCount + (LF_MUL_FACTOR1*avgHitCount);

    // scale between 0-10 where 10 is 'good'

    if(objectHeuristicsHitCount > highScale)        rank = HIGH_SCALE_RANK;
    else if(objectHeuristicsHitCount < lowscale)    rank = LOW_SCALE_RANK;
    else
    {
      rank =  HIGH_SCALE_RANK * ((objectHeuristicsHitCount - lowscale)/avgHitCount);
    }

    return rank;
  }

  /** Rank Range Will be 0-10 where 0 is worst
   * If an object is identified as 'good' if the expiration time is greater than
   * (75+25)% of the mean expiration time of the access of all other objects
   */
  private double getExpRank(CacheStatistics CS,CacheObject CVS)
  {
    // avoid divide-by-0 arithmetic errors
    if(CS.getObjectCount() == 0) return HIGH_SCALE_RANK;

    if(CS.getTotalExpirationTimeOfTheObjects() == 0)  return(HIGH_SCALE_RANK);

    double avgExpTime = ((double) CS.getTotalExpirationTimeOfTheObjects()/CS.getObjectCount());
    
    double lowscale, highScale,rank;
    lowscale  = avgExpTime - (LF_MUL_FACTOR2*avgExpTime);
    highScale = avgExpTime + (LF_MUL_FACTOR1*avgExpTime);

    // scale between 0-10 where 10 is 'good'

    long objectHeuristicsExpTime = CVS.getExpirationTime();
    if(objectHeuristicsExpTime > highScale)      rank = HIGH_SCALE_RANK;
    else if(objectHeuristicsExpTime < lowscale)  rank = LOW_SCALE_RANK;
    else
    {
      rank =  HIGH_SCALE_RANK * ((objectHeuristicsExpTime - lowscale)/avgExpTime);
    }

    return rank;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //                 HEURISTICS FUNCTION                                       // 
  ///////////////////////////////////////////////////////////////////////////////
  
  public double getForceRankThreshold()
  {
    // 30percent of FORCEMODE_SCAN_LIMIT
    int targetNumObjects = (int)(FORCEMODE_SCAN_LIMIT * _rangeInNumberOfObjects);
    // With a force limit of 200 the target is 60, lowRange is 54 and highRange is 66: a previous
    // count below 54 raises the rank by STEP, one above 66 lowers it, and one between keeps it.
    int lowRange         = (int)(targetNumObjects -  targetNumObjects * RELAX);
    int highRange        = (int)(targetNumObjects +  targetNumObjects * RELAX);
    double newScanRank   = _previousScanRank;
    
    // _previousScanRank  keeps the working rank
    // _previousScanStats stores the number of objects collected in the previous scan
    
    if(_previousScanStats < lowRange)
      newScanRank = _previousScanRank + STEP;
    
    else if(_previousScanStats > highRange)
      newScanRank = _previousScanRank - STEP;

    // This caps the working rank at the top of the 0-10 scale.
    if(newScanRank >= HIGH_SCALE_RANK)
    {
      newScanRank = HIGH_SCALE_RANK;
    }

    // The next call steps from this value, using the count passed to setPeriousScanStats.
    _previousScanRank = newScanRank;
    
    return newScanRank;
    
  }

  /**
   * This restores the starting scan rank and count that the constructor sets.
   */
  public void resetFGCStats()
  {
    _previousScanStats  = (int)(FORCEMODE_SCAN_LIMIT * _rangeInNumberOfObjects);
    _previousScanRank   = _DEFAULT_SCAN_RANK;
  }
  
  public synchronized void setForcedGarbageCollectionIsOn(boolean flag)
  { _fgcOn = flag; }

  public boolean isFGCOn()
  { return _fgcOn; }
  
  public void setPeriousScanStats(int numCollected)
  {
    _previousScanStats = numCollected;
  }
  
  // ACCESS FUNCTIONS
  public int getForceModeScanLimit()
  { return FORCEMODE_SCAN_LIMIT ;}
  
  public int getSafeModeScanLimit()
  { return SAFEMODE_SCAN_LIMIT ;}

  public int getModerateModeScanLimit()
  { return MODERATEMODE_SCAN_LIMIT ;}

  public double getModerateModeSizeLimit()
  { return MODERATE_SIZE_THRESHOLD ;}
  
  public double getSafeModeRank()
  { return SAFE_RANK; }
  
  public double getModerateModeRank()
  { return MODERATE_RANK; }
}
