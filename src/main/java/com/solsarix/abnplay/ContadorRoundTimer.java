/*
 * Ends and restarts each timed round of the counting game. When the round finishes while the
 * activity is active, it turns sessionHits into a per-minute rate, keeps the best rate in
 * maxMinute, and resets the hits and lastActionTime. On levels with the timer on, it also
 * reshuffles the counter values, clears consecutiveHits and ABNplay.continueCount, and rebuilds
 * the title. The result text is refreshed and restartCountdown is called in every case, and each
 * tick shows the whole seconds left only on timed levels.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

class ContadorRoundTimer extends CountDownTimer
{
  final MundoContadorActivity activity;

  ContadorRoundTimer(MundoContadorActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  @Override
  public void onFinish()
  {
    if (activity.isActive)
    {      
    	// Example: 12 hits in a 30000 ms round gives 12 * 60000 / 30000 = 24 per minute.
    	activity.sessionHits = (int)(activity.sessionHits * 60000 / activity.timeLimitMillis);
         if ( activity.sessionHits > activity.maxMinute)
  			 activity.maxMinute = activity.sessionHits;

      activity.sessionHits = 0;
     
      activity.lastActionTime = System.currentTimeMillis();
      if (MundoContadorActivity.levels[ABNplay.contGameLevel].isTimerActive())
      {
    	  activity.mundoView.shuffleCounterValues(false);
    	  activity.consecutiveHits = 0;
    	  ABNplay.continueCount = 0;
    	  activity.setTitle((String)activity.getResources().getText(R.string.Level) + " " + String.valueOf(ABNplay.contGameLevel + 1) + "/" + String.valueOf(ABNplay.countLimit) + 
    			  MundoContadorActivity.levels[ABNplay.contGameLevel].getLabel() + " " + activity.levelLabel);
      }
    }
    
  
    
    activity.resultText.setText(MundoContadorActivity.levels[ABNplay.contGameLevel].getStep() + " -> " + MundoContadorActivity.levels[ABNplay.contGameLevel].getStep() + " " + (String)activity.getResources().getText(R.string.Conteo) + " " + String.valueOf(activity.mundoView.getContadorActual()));
    
    activity.restartCountdown();
  }
  
  @Override
  public void onTick(long millisUntilFinished)
  {
	  if  (MundoContadorActivity.levels[ABNplay.contGameLevel].isTimerActive())
	  {
		  activity.chronoText.setText("Time: " + String.valueOf(millisUntilFinished / 1000L) + "       ");
	  }else
	  {
		  activity.chronoText.setText("");
	  }
	  
  }
}
