/*
 * A background loop that runs about every 50 ms. While the activity is active it moves the tiles,
 * and once more than timeLimitMillis has passed since lastActionTime it reshuffles the counter
 * values and resets that clock. It stops only when interrupted.
 */
package com.solsarix.abnplay;

import android.os.SystemClock;

class ContadorTickThread extends Thread
{
  final MundoContadorActivity activity;

  public ContadorTickThread(MundoContadorActivity activity){
    super();
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    while (!isInterrupted())
    {
      if (activity.isActive)
      {
    	  activity.mundoView.moveTiles();
    	  long now = System.currentTimeMillis();
    	  if (now - activity.lastActionTime > activity.timeLimitMillis)
    	  {
    		  activity.mundoView.shuffleCounterValues(false);
    		  activity.lastActionTime = System.currentTimeMillis();
    	  }
      }
      SystemClock.sleep(50L);
    }
  }
}
