/*
 * A background loop that runs about every 50 ms. While the activity is visible it moves the tiles,
 * and once lastAnswerTime is older than timeLimit it draws a new target in the same way as the
 * round timer: a quotient for type 3200 or a pair for type 3100. It then resets lastAnswerTime.
 * Unlike the round timer, it leaves the streak and the per-minute counts alone, and it stops only
 * when interrupted.
 */
package com.solsarix.abnplay;

import android.os.SystemClock;

class DivisionTickThread extends Thread
{
  final MundoDivisionActivity activity;

  public DivisionTickThread(MundoDivisionActivity activity){
    super();
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    while (!isInterrupted())
    {
      if (activity.visible)
      {
    	  activity.gameView.moveTiles();

    	  int[] result = null;
          
          long now = System.currentTimeMillis();
          if (now - activity.lastAnswerTime > activity.timeLimit) // time is over
          {
        	 if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3200)
        		 activity.invertResult = activity.gameView.generateQuotient(true);	
        	 else if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3100)
        		 result = activity.gameView.generateQuotientPair(true);


	          // sumResult changes only when a new pair was made, so other operation types keep the
	          // earlier pair.
	          if (result!= null)
	        	  activity.sumResult =result;

        	  activity.lastAnswerTime = System.currentTimeMillis();
          }
       
      }
      SystemClock.sleep(50L);
    }
  }
}
