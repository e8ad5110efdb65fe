/*
 * Ends each timed round of the division game. If the activity is visible, it scales runCount to a
 * per-minute rate, keeps the best in maxMinute and resets runCount. It then draws a new target, a
 * single quotient for type 3200 or a pair for type 3100, and resets lastAnswerTime. On timed
 * levels it also saves the best streak, clears the streak and updates the title, and in every case
 * it rewrites the prompt and restarts the countdown.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

class DivisionRoundTimer extends CountDownTimer
{
  final MundoDivisionActivity activity;

  DivisionRoundTimer(MundoDivisionActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  @Override
  public void onFinish()
  {
    if (activity.visible)
    {
    	  // Example: 8 answers in a 20000 ms round gives 8 * 60000 / 20000 = 24 per minute.
    	  activity.runCount = (int) (activity.runCount * 60000 / activity.timeLimit);
          if ( activity.runCount > activity.maxMinute)
        	  activity.maxMinute = activity.runCount;  
           
          activity.runCount = 0;
     
      int[] pair = null;
      // pair stays null for type 3200 and for any other type, so sumResult keeps its earlier pair
      // unless a 3100 level has just produced a new one.
      if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3200)
    	  activity.invertResult = activity.gameView.generateQuotient(true);	
      else if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3100)
    	  pair = activity.gameView.generateQuotientPair(true);


      if (pair!= null)
    	  activity.sumResult =pair;

      activity.lastAnswerTime = System.currentTimeMillis();
      if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].isTimerActive())
      {
    	  if ( activity.streak > activity.bestStreak)
    		  activity.bestStreak =  activity.streak;
    	  activity.streak = 0;
    	 activity.updateTitle( MundoDivisionActivity.currentLevel);
      }
    }
    // Type 3200 shows the single quotient. Every other type shows sumResult as "[1] / [0]", so {4,
    // 20} reads "20 / 4", and sumResult must already hold a pair.
    if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3200)
    	 activity.resultView.setText((String)activity.getResources().getText( R.string.DIV_INVERT) + " " + String.valueOf(activity.invertResult));
    else
    	activity.resultView.setText((String)activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.sumResult[1]) + " / " + String.valueOf(activity.sumResult[0]));
    activity.restartCountdown();
  }
  
  @Override
  public void onTick(long millisUntilFinished)
  {
    if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].isTimerActive()) {
      // Timed levels show the whole seconds left next to the level's maxResult. Untimed levels
      // show only maxResult.
      activity.timerView.setText("Time: " + String.valueOf(millisUntilFinished / 1000L) + "      Next Level to: " + MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getMaxResult());
    }
    else
    {
      activity.timerView.setText("Next Level to: " + MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getMaxResult());
    }
    // The same prompt as in onFinish, rewritten on every tick so it shows the latest target.
    if (MundoDivisionActivity.levels[MundoDivisionActivity.currentLevel].getOperationType() == 3200)
   	 activity.resultView.setText((String)activity.getResources().getText( R.string.DIV_INVERT) + " " + String.valueOf(activity.invertResult));
   else
   	activity.resultView.setText((String)activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.sumResult[1]) + " / " + String.valueOf(activity.sumResult[0]));
  }
}
