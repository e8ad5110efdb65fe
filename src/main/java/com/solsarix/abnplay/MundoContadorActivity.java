package com.solsarix.abnplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class MundoContadorActivity extends Activity
                         implements View.OnTouchListener {

	/**
	 * Divisor for every bonus. It starts at 1, rises by one per miss, and returns to 1 when a
	 * level is completed below index 98.
	 */
	private int multiplier = 1;
	public static long totalScore = 0;
	
	int hitCount = 0;
	
	int[] counterPair={0,0};
	ViewMundo mundoView;
	TextView scoreText;
	TextView resultText;
	/**
	 * Static and shared by all instances. initLevels rebuilds it in every onCreate.
	 */
	public static LevelConfig[] levels;

	/*CONTADOR*/
	String levelLabel = "";

	public static int profileLevel;
	public static int touchDelayMillis = 500; //0,5 seg de separacion entre pulsaciones
	private ContadorTickThread timerThread;
	private MediaPlayer musicPlayer;
	/**
	 * Initialised to creation time, so touches within touchDelayMillis of creation are ignored.
	 */
	long lastTouchTime = System.currentTimeMillis();
	private final int maxTimeMillis = 60000; 
	long timeLimitMillis = maxTimeMillis;
	
	int consecutiveHits = 0;
	private boolean isFinished = false;
	boolean isActive = false;

    TextView chronoText;
    private CountDownTimer countdownTimer;
    private int hitsInRound = 0;
    int maxMinute = 0;
    int sessionHits = 0;

    int touchX=0;
    int touchY=0;
    
    long lastActionTime;
    
    AppPreferences preferences;
    
    /*TOAST PARA EXTRA*/
    LayoutInflater inflater;
    Toast extraToast;
    TextView toastText;
    
    /**
     * Extra calculation -- 0 si el multiplicador es 6 o superior
     * @param hitCount
     * @param timeFactor
     * @return
     */
    private int computeBonus(int hitCount, long timeFactor) {
    	// Bonus per hit, divided by multiplier. It is 0 once multiplier reaches 6. The base is
    	// level index / 10 + 1, so index 25 gives 25/10+1 = 3.
    	int value=0;
    	if (multiplier < 6){
    		value = ABNplay.contGameLevel/10+1;
    		if (levels[ABNplay.contGameLevel].isTimerActive() && timeFactor > 0) {
    			 // Integer division, guarded by timeFactor > 0 above. A factor of 1 adds 5, 2 adds
    			 // 2, 3 to 5 add 1, and 6 or more add nothing.
    			 long nBonus =  5/timeFactor;
    			 value = value + (int)nBonus;
    		}
    		
    		/*BONUS EXTRA EVERY X VALUES*/
			boolean foundSome = false;
			// The checks are cumulative, not exclusive. hitCount 100 matches 10, 50 and 100 for
			// +350, and hitCount 200 matches all four for +750.
			if (hitCount % 10 == 0) {
				value += 50;
				foundSome = true;
			}
			if (hitCount % 50 == 0) {
				value += 100;
				foundSome = true;
			}
			if (hitCount % 100 == 0) {
				value += 200;
				foundSome = true;
			}
			if (hitCount % 200 == 0) {
				value += 400;
				foundSome = true;
			}
			if (foundSome) {
				// The toast shows the same divided amount that is returned. A raw 353 with
				// multiplier 2 shows and returns 176.
				toastText.setText("Extra!! "+String.valueOf(value/multiplier));
				extraToast.show();
			}
			
    		// With multiplier above 1, small bonuses can truncate to 0. A raw 3 divided by 4 gives
    		// 0.
    		value=value/multiplier;
    	}
    	
    	return value;
    }
    
    /**
     * Thresholds are tested from the highest down, and each needs both the score and the level
     * index. When no branch matches, the previous label and profileLevel are kept. In the code
     * shown, neither totalScore nor contGameLevel decreases, so the profile never drops. Only
     * values 0 to 6 are produced, and levelNames is indexed by them.
     */
    private void updateProfileByScore() {
    	  // The level test is on the 0-based index, so contGameLevel > 70 means level 72 or later
    	  // as displayed.
    	  if (totalScore>45000 && ABNplay.contGameLevel>70) {
      	    levelLabel = LevelConfig.levelNames[6];
      	    profileLevel=6;
        } else if (totalScore>18000 && ABNplay.contGameLevel>45) {
      	    levelLabel = LevelConfig.levelNames[5];
      	    profileLevel=5;
        } else if (totalScore>10000 && ABNplay.contGameLevel>25) {
      	    levelLabel = LevelConfig.levelNames[4];
      	    profileLevel=4;
    	} else if (totalScore>5000 && ABNplay.contGameLevel>16) {
      	    levelLabel = LevelConfig.levelNames[3];
     	    profileLevel=3;
    	} else if (totalScore>2500 && ABNplay.contGameLevel>8) {
      	    levelLabel = LevelConfig.levelNames[2];
      	    profileLevel=2;
    	} else if (totalScore>1000 && ABNplay.contGameLevel>3) {
      	    levelLabel = LevelConfig.levelNames[1];
      	    profileLevel=1;
    	}
    }
    
    private void applyLevelToView() {
    	
    	// levelId and helpEnabled are static on ViewMundo. They must be set before shuffleCounterValues at the
    	// end, which builds tiles from them and from the counter set here.
    	ViewMundo.levelId = levels[ABNplay.contGameLevel].getLevelId();
    	ViewMundo.helpEnabled = levels[ABNplay.contGameLevel].isHelpEnabled();
     	mundoView.setDeltaContador(levels[ABNplay.contGameLevel].getStep());
     	mundoView.setContadorActual(levels[ABNplay.contGameLevel].getMinValue()); 
     	
     	if (levels[ABNplay.contGameLevel].isTimerActive()) 
     		mundoView.setTimeActive(true);
     	else
     		mundoView.setTimeActive(false);
    	
     	/*ELEGIR COLOR DE FONDO-AVATAR DE LETRAS/SIMBOLOS EN FUNCION DEL NIVEL*/
    	int itemIndex = ABNplay.contGameLevel % ABNplay.avatars.length;
   		mundoView.setTileDrawable(ABNplay.avatars[itemIndex].getTileDrawable());
   		// A background drawable takes precedence, and the plain colour is used only when the
   		// avatar has none.
   		if (ABNplay.avatars[itemIndex].getBackgroundDrawable() == null)
   			mundoView.setBackgroundColor(ABNplay.avatars[itemIndex].getBackgroundColor());
   		else
   			mundoView.setBackground(ABNplay.avatars[itemIndex].getBackgroundDrawable());

 		mundoView.shuffleCounterValues(true);
    }
    
    
    /**
     * Control de niveles y renombrado de titulo
     */
    private void refreshLevelState() {
    	// A positive delta means the counter climbs. The level is complete only once the counter
    	// is strictly above the target, and strictly below it for a falling count.
    	if (levels[ABNplay.contGameLevel].getStep() > 0) {
    		if (mundoView.getContadorActual() > levels[ABNplay.contGameLevel].getMaxValue()) {
    		    // Advancing is only attempted below index 98. From index 97 the index becomes 98
    		    // and then stays there on this path.
    		    if (ABNplay.contGameLevel < 98) {
	    			/*
	    			 * MODO GOLD CARGADO? PXA CUALQUIERA
	    			 * MODO GOLD NO?
	    			 * SI EL NIVEL YA XTA DESBLOQUEADO	
	    			 * */
	    			if (ABNplay.goldMode || ABNplay.contGameLevel < 80) {
	    				ABNplay.contGameLevel++;
	    			}
	    			
	    			// multiplier is reset whenever a level is completed below index 98, even when
	    			// the index did not move, so bonuses recover on replay.
	    			multiplier=1;
    		    }
    			applyLevelToView();
    	 		showHelpPopup();	
    	 		// Restarts the time measured for the current level.
    	 		lastActionTime=System.currentTimeMillis();  //reiniciamos tiempo en el nivel
    		} //else nothing
    		
    	} else { //DESC COUNT
    		if (mundoView.getContadorActual() < levels[ABNplay.contGameLevel].getMaxValue()) {
    		    if (ABNplay.contGameLevel < 98) {
	    			/*
	    			 * MODO GOLD CARGADO? PXA CUALQUIERA
	    			 * MODO GOLD NO?
	    			 * SI EL NIVEL YA XTA DESBLOQUEADO	
	    			 * */
	    			if (ABNplay.goldMode || ABNplay.contGameLevel < 80) {
	    				ABNplay.contGameLevel++;
	    			} else {
	    				/* CARTEL DE GOLD*/ 
	    				com.google.a.a.a.b.b(this, getResources().getString(R.string.Sugerir_buy_Gold)).show();
	    			}
	    			
	    			multiplier=1;
    		    }
    			applyLevelToView();
    	 		showHelpPopup();	
    	 		lastActionTime=System.currentTimeMillis();  //reiniciamos tiempo en el nivel
    		} //else nothing

    	}
    	
    	
    	/*INTERFAZ*/
    	setTitle((String) getResources().getText(R.string.Level)+" "+String.valueOf(ABNplay.contGameLevel+1)+"/"+String.valueOf(ABNplay.countLimit)+" "+levels[ABNplay.contGameLevel].getDescription()
				+" "+levelLabel);  //set title
		if (levels[ABNplay.contGameLevel].isTimerActive()) { //set icon
    		getActionBar().setIcon(R.drawable.ic_clock);
    	} else {
    		getActionBar().setIcon(R.drawable.ic_launcher);  	
    	}
    	
    }
    
    private void showHelpPopup() {
		
		// A new popup is built on every call. This happens from onStart and on each level
		// completion.
		LayoutInflater layoutInflater 
        = (LayoutInflater)getBaseContext()
         .getSystemService(LAYOUT_INFLATER_SERVICE);  
		View popupView = layoutInflater.inflate(R.layout.popup_layout, null);  
		TextView textview = (TextView) popupView.findViewById(R.id.textHelp);
     textview.setText(levels[ABNplay.contGameLevel].getDescription());
     ImageView helpImage = (ImageView) popupView.findViewById(R.id.imageViewHelp);  

     helpImage.setImageDrawable(null);
     
     final PopupWindow popupWindow = new PopupWindow(
         popupView, 
         ViewGroup.LayoutParams.WRAP_CONTENT, 
         ViewGroup.LayoutParams.WRAP_CONTENT);  
       

     // A PopupWindow can only be shown once the activity window is attached. Posting the show 100
     // ms later lets the current lifecycle call return first.
     final Handler handler = new Handler();
     handler.postDelayed(new ShowContadorPopupRunnable(this, popupWindow, mundoView), 100L);
     
     
     Button btnDismiss = (Button)popupView.findViewById(R.id.dismiss);
     btnDismiss.setOnClickListener(new DismissContadorPopupListener(this, popupWindow));
     
 }
    
    
    /**
     * Restart the countdown
     */
    final void restartCountdown() {
    	
    	// The previous countdown is cancelled first so only one timer keeps ticking. It ticks
    	// every 1000 ms, which is 60 ticks for the 60000 ms limit.
    	if (countdownTimer != null) {
    		countdownTimer.cancel();
    	}
    	
	    countdownTimer = new ContadorRoundTimer(this, timeLimitMillis, 
	    		1000);
	    countdownTimer.start();

    }
    
    
    /**
     * levels[n] is shown as level n+1. The fourth constructor argument repeats n and must match
     * the array index. The array holds exactly 100 entries, one per slot, and every lookup by
     * ABNplay.contGameLevel relies on all of them being filled.
     */
    private void initLevels() {
    	
    	// levels[n] holds the configuration shown as level n+1
    	levels=new LevelConfig[100];
    	
      /*Level 01*/
      levels[0]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         0, // Index  (must match)
	  	 100,
         1,
         0,
         50);

      /*Level 02*/
      levels[1]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         1, // Index  (must match)
	  	 100,
         2,
         0,
         50);

      /*Level 03*/
      levels[2]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         2, // Index  (must match)
	  	 100,
         3,
         0,
         50);

      /*Level 04*/
      levels[3]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         3, // Index  (must match)
	  	 100,
         5,
         0,
         50);
      
      /*Level 05*/
      levels[4]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         4, // Index  (must match)
	  	 100,
         -1,
         50,
         1);

      /*Level 06*/
      levels[5]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         5, // Index  (must match)
	  	 100,
         -2,
         50,
         2);
            
      /*Level 07*/
      levels[6]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         6, // Index  (must match)
	  	 100,
         -5,
         50,
         5);

      /*Level 08*/
      levels[7]=new LevelConfig(
         0,
	  	 false,
	  	 false,
         7, // Index  (must match)
	  	 100,
         -10,
         100,
         10);


      /*Level 09*/
      levels[8]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         8, // Index  (must match)
	  	 100,
         1,
         0,
         100);
      
      /*Level 10*/
      levels[9]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         9, // Index  (must match)
	  	 100,
         2,
         0,
         100);

        /*Level 11*/
        levels[10]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         10, // Index  (must match)
	  	 100,
         3,
         0,
         100);

        /*Level 12*/
        levels[11]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         11, // Index  (must match)
	  	 100,
         5,
         0,
         100);

      
        /*Level 13*/
        levels[12]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         12, // Index  (must match)
	  	 100,
         -1,
         100,
         1);


        /*Level 14*/
        levels[13]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         13, // Index  (must match)
	  	 100,
         -2,
         100,
         2);

        /*Level 15*/
        levels[14]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         14, // Index  (must match)
	  	 100,
         -5,
         100,
         5);
        
        /*Level 16*/
        levels[15]=new LevelConfig(
         0,
	  	 true,
	  	 false,
         15, // Index  (must match)
	  	 100,
         -10,
         100,
         10);
      
      
      
        /*Level 17*/
        levels[16]=new LevelConfig(
		 0,
  	 	 false,
  	 	 false,
        16, // Index  (must match)
  	 	 100,
        1,
        0,
        150);

      /*Level 18*/
      levels[17]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       17, // Index  (must match)
 	 	 100,
       2,
       0,
       150);

      /*Level 19*/
      levels[18]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       18, // Index  (must match)
 	 	 100,
       3,
       0,
       150);

      /*Level 20*/
      levels[19]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       19, // Index  (must match)
 	 	 100,
       5,
       0,
       200);
      
      
      /*Level 21*/
      levels[20]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       20, // Index  (must match)
 	 	 100,
       -1,
       150,
       1);

      /*Level 22*/
      levels[21]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       21, // Index  (must match)
 	 	 100,
       -2,
       150,
       2);

      /*Level 23*/
      levels[22]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       22, // Index  (must match)
 	 	 100,
       -5,
       150,
       5);
      
      /*Level 24*/
      levels[23]=new LevelConfig(
       0,
 	 	 false,
 	 	 false,
       23, // Index  (must match)
 	 	 100,
       -10,
       200,
       10);
      
      
      /*Level 25*/
      levels[24]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       24, // Index  (must match)
 	 	 100,
       1,
       0,
       200);

      /*Level 26*/
      levels[25]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       25, // Index  (must match)
 	 	 100,
       2,
       0,
       200);

      /*Level 27*/
      levels[26]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       26, // Index  (must match)
 	 	 100,
       3,
       0,
       200);
      
      /*Level 28*/
      levels[27]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       27, // Index  (must match)
 	 	 100,
       5,
       0,
       200);

      /*Level 29*/
      levels[28]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       28, // Index  (must match)
 	 	 100,
       10,
       0,
       300);

      /*Level 30*/
      levels[29]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       29, // Index  (must match)
 	 	 100,
       -1,
       200,
       1);
            
      /*Level 31*/
      levels[30]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       30, // Index  (must match)
 	 	 100,
       -2,
       200,
       2);

      /*Level 32*/
      levels[31]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       31, // Index  (must match)
 	 	 100,
       -5,
       200,
       5);
      
      
      /*Level 33*/
      levels[32]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       32, // Index  (must match)
 	 	 100,
       1,
       0,
       100);

      /*Level 34*/
      levels[33]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       33, // Index  (must match)
 	 	 100,
       2,
       0,
       100);

      /*Level 35*/
      levels[34]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       34, // Index  (must match)
 	 	 100,
       3,
       0,
       100);
      
      /*Level 36*/
      levels[35]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       35, // Index  (must match)
 	 	 100,
       5,
       0,
       150);

      /*Level 37*/
      levels[36]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       36, // Index  (must match)
 	 	 100,
       10,
       0,
       200);

      /*Level 38*/
      levels[37]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       37, // Index  (must match)
 	 	 100,
       20,
       0,
       200);

      /*Level 39*/
      levels[38]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       38, // Index  (must match)
 	 	 100,
       50,
       0,
       500);

      /*Level 40*/
      levels[39]=new LevelConfig(
       0,
 	 	 true,
 	 	 true,
       39, // Index  (must match)
 	 	 100,
       100,
       0,
       1000);
      
      
      /*Level 41*/
      levels[40]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       40, // Index  (must match)
 	  	 100,
         1,
         0,
         150);
      
      
      /*Level 42*/
      levels[41]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       41, // Index  (must match)
 	  	 100,
         2,
         0,
         150);


      /*Level 43*/
      levels[42]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       42, // Index  (must match)
 	 	 100,
       3,
       0,
       150);
      
      /*Level 44*/
      levels[43]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       43, // Index  (must match)
 	 	 100,
       5,
       0,
       200);


      /*Level 45*/
      levels[44]=new LevelConfig(
       0,
 	 	 false,
 	 	 true,
       44, // Index  (must match)
 	 	 100,
       10,
       0,
       500);

     /*Level 46*/
     levels[45]=new LevelConfig(
      0,
	 	 false,
	 	 true,
      45, // Index  (must match)
	 	 100,
      20,
      0,
      500);


     /*Level 47*/
     levels[46]=new LevelConfig(
      0,
	 	 false,
	 	 true,
      46, // Index  (must match)
	 	 100,
      50,
      0,
      1000);

     /*Level 48*/
     levels[47]=new LevelConfig(
      0,
	 	 false,
	 	 true,
      47, // Index  (must match)
	 	 100,
      100,
      0,
      2000);
     
     
     /*Level 49*/
     levels[48]=new LevelConfig(
      0,
	 	 false,
	 	 false,
      48, // Index  (must match)
	 	 100,
      3,
      0,
      150);

    /*Level 50*/
    levels[49]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     49, // Index  (must match)
	 	 100,
     4,
     0,
     200);

    /*Level 51*/
    levels[50]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     50, // Index  (must match)
	 	 100,
     6,
     0,
     200);

    /*Level 52*/
    levels[51]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     51, // Index  (must match)
	 	 100,
     7,
     0,
     350);

    /*Level 53*/
    levels[52]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     52, // Index  (must match)
	 	 100,
     8,
     0,
     400);

    /*Level 54*/
    levels[53]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     53, // Index  (must match)
	 	 100,
     9,
     0,
     450);

    /*Level 55*/
    levels[54]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     54, // Index  (must match)
	 	 100,
     11,
     0,
     550);

    /*Level 56*/
    levels[55]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     55, // Index  (must match)
	 	 100,
     12,
     0,
     750);
    
    /*Level 57*/
    levels[56]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     56, // Index  (must match)
	 	 100,
     -3,
     200,
     3);

    /*Level 58*/
    levels[57]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     57, // Index  (must match)
	 	 100,
     -4,
     200,
     4);

    /*Level 59*/
    levels[58]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     58, // Index  (must match)
	 	 100,
     -6,
     200,
     6);

    /*Level 60*/
    levels[59]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     59, // Index  (must match)
	 	 100,
     -7,
     350,
     7);

    /*Level 61*/
    levels[60]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     60, // Index  (must match)
	 	 100,
     -8,
     400,
     8);

    /*Level 62*/
    levels[61]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     61, // Index  (must match)
	 	 100,
     -9,
     450,
     9);

    /*Level 63*/
    levels[62]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     62, // Index  (must match)
	 	 100,
     -11,
     550,
     11);

    /*Level 64*/
    levels[63]=new LevelConfig(
     0,
	 	 true,
	 	 false,
     63, // Index  (must match)
	 	 100,
     -12,
     750,
     12);
 
    /*Level 65*/
    levels[64]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     64, // Index  (must match)
	 	 100,
     1,
     0,
     400);

    /*Level 66*/
    levels[65]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     65, // Index  (must match)
	 	 100,
     -1,
     400,
     1);

    /*Level 67*/
    levels[66]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     66, // Index  (must match)
	 	 100,
     2,
     400,
     2);

    /*Level 68*/
    levels[67]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     67, // Index  (must match)
	 	 100,
     -2,
     400,
     2);

    /*Level 69*/
    levels[68]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     68, // Index  (must match)
	 	 100,
     8,
     0,
     400);

    /*Level 70*/
    levels[69]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     69, // Index  (must match)
	 	 100,
     -8,
     400,
     8);

    /*Level 71*/
    levels[70]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     70, // Index  (must match)
	 	 100,
     11,
     0,
     550);

    /*Level 72*/
    levels[71]=new LevelConfig(
     0,
	 	 false,
	 	 false,
     71, // Index  (must match)
	 	 100,
     12,
     0,
     750);
    
    /*Level 73*/
    levels[72]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     72, // Index  (must match)
	 	 100,
     3,
     0,
     200);

    /*Level 74*/
    levels[73]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     73, // Index  (must match)
	 	 100,
     4,
     0,
     200);

    /*Level 75*/
    levels[74]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     74, // Index  (must match)
	 	 100,
     6,
     0,
     250);

    /*Level 76*/
    levels[75]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     75, // Index  (must match)
	 	 100,
     7,
     0,
     450);

    /*Level 77*/
    levels[76]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     76, // Index  (must match)
	 	 100,
     8,
     0,
     500);

    /*Level 78*/
    levels[77]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     77, // Index  (must match)
	 	 100,
     9,
     0,
     550);

    /*Level 79*/
    levels[78]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     78, // Index  (must match)
	 	 100,
     11,
     0,
     600);

    /*Level 80*/
    levels[79]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     79, // Index  (must match)
	 	 100,
     12,
     0,
     650);
   
    /*Level 81*/
    levels[80]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     80, // Index  (must match)
	 	 100,
     3,
     0,
     225);

    /*Level 82*/
    levels[81]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     81, // Index  (must match)
	 	 100,
     4,
     0,
     250);

    /*Level 83*/
    levels[82]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     82, // Index  (must match)
	 	 100,
     6,
     0,
     300);

    /*Level 84*/
    levels[83]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     83, // Index  (must match)
	 	 100,
     7,
     0,
     450);

    /*Level 85*/
    levels[84]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     84, // Index  (must match)
	 	 100,
     8,
     0,
     500);

    /*Level 86*/
    levels[85]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     85, // Index  (must match)
	 	 100,
     9,
     0,
     550);

    /*Level 87*/
    levels[86]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     86, // Index  (must match)
	 	 100,
     11,
     0,
     600);

    /*Level 88*/
    levels[87]=new LevelConfig(
     0,
	 	 true,
	 	 true,
     87, // Index  (must match)
	 	 100,
     12,
     0,
     650);
    
    
    /*Level 89*/
    levels[88]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     88, // Index  (must match)
	 	 100,
     3,
     0,
     250);

    /*Level 90*/
    levels[89]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     89, // Index  (must match)
	 	 100,
     -4,
     275,
     4);

    /*Level 91*/
    levels[90]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     90, // Index  (must match)
	 	 100,
     6,
     0,
     300);

    /*Level 92*/
    levels[91]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     91, // Index  (must match)
	 	 100,
     -7,
     450,
     7);

    /*Level 93*/
    levels[92]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     92, // Index  (must match)
	 	 100,
     8,
     0,
     500);

    /*Level 94*/
    levels[93]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     93, // Index  (must match)
	 	 100,
     -9,
     550,
     9);

    /*Level 95*/
    levels[94]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     94, // Index  (must match)
	 	 100,
     11,
     0,
     600);

    /*Level 96*/
    levels[95]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     95, // Index  (must match)
	 	 100,
     12,
     0,
     675);
   
    /*Level 97*/
    levels[96]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     96, // Index  (must match)
	 	 100,
     -8,
     500,
     8);

    /*Level 98*/
    levels[97]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     97, // Index  (must match)
	 	 100,
     9,
     100,
     600);

    /*Level 99*/
    levels[98]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     98, // Index  (must match)
	 	 100,
     -11,
     600,
     11);

    /*Level 100*/
    levels[99]=new LevelConfig(
     0,
	 	 false,
	 	 true,
     99, // Index  (must match)
	 	 100,
     -12,
     675,
     12);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mundo_contador);
        
        mundoView =(ViewMundo)findViewById(R.id.MundoContadorView);
        mundoView.setOnTouchListener(this);
        
       // The level table must exist before applyLevelToView and refreshLevelState below read it.
       initLevels();

       scoreText=(TextView)findViewById(R.id.textViewScoreContador);              
       resultText = (TextView) findViewById(R.id.textViewResultContador);
        chronoText  =(TextView)findViewById(R.id.textViewCronoContador);   
        /*
         * Carga musica
         */
        musicPlayer = MediaPlayer.create(this, R.raw.melodia43);

        
		/*
		 * CARGAMOS PROFILE
		 * */
        //preferences init
    	preferences=new AppPreferences(getSharedPreferences(AppPreferences.preferencesName, 
		        Context.MODE_PRIVATE)); 
    	
    	// "NOTHING" is treated as no stored value. A stored profile is used directly as an index
    	// into LevelConfig.levelNames, so it must be 0 to 6.
    	if (preferences.getString("PROFILE_CONTADOR").equals("NOTHING"))
    		profileLevel=0;
    	else
    		profileLevel=Integer.parseInt(preferences.getString("PROFILE_CONTADOR"));
 	    levelLabel = LevelConfig.levelNames[profileLevel];

	    
    	if (preferences.getString("KEY_SCORE_CONTADOR").equals("NOTHING"))
    		totalScore=0;
    	else
    		totalScore=Long.parseLong(preferences.getString("KEY_SCORE_CONTADOR"));
	    
   		// Each new activity starts with the full 60000 ms countdown limit.
   		timeLimitMillis  = maxTimeMillis;
   		
   		// The view is configured for the current level before refreshLevelState compares its
   		// counter against the level target.
   		applyLevelToView();
       
   		refreshLevelState();
	    updateProfileByScore();
	    
	    // The OK figure is ABNplay.continueCount, the run of hits since the last miss. It is
	    // saved as KEY_CONTINUE_COUNT in onPause.
	    scoreText.setText((String) getResources().getText(R.string.Score)+" "+ String.valueOf(totalScore) + "  OK: " + String.valueOf(ABNplay.continueCount));
	    mundoView.shuffleCounterValues(true);
	    
        resultText.setText(levels[ABNplay.contGameLevel].getStep() +
        		" -> "+ levels[ABNplay.contGameLevel].getMaxValue() + " " +
        		(String) getResources().getText(R.string.Conteo)+" "
        		+ String.valueOf(mundoView.getContadorActual()));
        
       /* TOASTS EXTRAS*/ 
    	inflater = getLayoutInflater();
        // The toast view and text must be ready before any touch, because computeBonus writes to
        // toastText on bonus hits.
        View layout = inflater.inflate(R.layout.toast_layout,
                       (ViewGroup) findViewById(R.id.toast_layout_root));

        
        toastText = (TextView) layout.findViewById(R.id.textToast);
		toastText.setText("Fantastic!!");
        
        extraToast = new Toast(getApplicationContext());
        extraToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        extraToast.setDuration(Toast.LENGTH_SHORT);
        extraToast.setView(layout);
       
        
		/*LANZAR EL TIMER*/
		timerThread = new ContadorTickThread(this);
		timerThread.start();

		// Starts the level time from creation.
		lastActionTime=System.currentTimeMillis();
		
		/*LANZAR EL TIMER DEL NIVEL*/
	 	restartCountdown();
     	
    }


    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
         MenuInflater inflater = getMenuInflater();
         inflater.inflate(R.menu.menu_abnplay, menu);
         return true;
    }
   
/**
 *  Menu de opciones
 */
  @Override
    public boolean onOptionsItemSelected(MenuItem item)
  {
      boolean value;
      switch (item.getItemId())
      {
           case R.id.action_about:
        	   PackageInfo pinfo = null;
        	   try {
        	  pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
        	 String versionName = pinfo.versionName;

      	      com.google.a.a.a.b.a(this, "Example Apps 2014-2015 (c)\n" + 
      	      "Ver. "+versionName.toString() +"\n" + " \n" +
      	      " Sample Games\n" + " \n"+
      	      " counter-game.example/"); 
        	   value=true;	
           break;
           
           case R.id.SubMnuOpcAlert:
    		// Toggles the static flag and the menu check mark together, then persists the new
    		// state as "ON" or "OFF".
    		if (ABNplay.alertOn) {
    			item.setChecked(false);
    			ABNplay.alertOn=false;
    		} else {
    			ABNplay.alertOn=true;
    			item.setChecked(true);
    			
    		}
    		
    		
    		if (ABNplay.alertOn)
    			preferences.putString("KEY_ALERT_ON", "ON");
    		else
    			preferences.putString("KEY_ALERT_ON", "OFF");
    		
    		value=true;	
           break;
           
           case R.id.SubMnuOpcMusic:
    		// Music state is persisted the same way, and onResume reads ABNplay.musicOn to decide
    		// whether to start playback.
    		if (ABNplay.musicOn) {
    			item.setChecked(false);
    			ABNplay.musicOn=false;
    			/*STOP MUSIC*/
    			musicPlayer.pause();  
    			preferences.putString("KEY_MUSIC_ON", "OFF");
    		} else {
    			ABNplay.musicOn=true;
    			item.setChecked(true);
    			
    			/*START MUSIC*/
      	        musicPlayer.start();	
        	    musicPlayer.setLooping(true);
        	    preferences.putString("KEY_MUSIC_ON", "ON");
    		}
    		value=true;	
           break;
                      
           default:
              value=super.onOptionsItemSelected(item);
        }
        return(value);
      }

  /*
   * Do this on pause (your app orientation is changed for 
   * instance)
   */
	@Override
	protected void onPause() {
	    super.onPause();
	    /* TIMER THREAD PAUSE*/
	    isActive=false;
	    // The interrupt is issued while holding the thread's monitor. onStop does the same before
	    // dropping the reference.
	    if (timerThread != null) {
	    	synchronized (timerThread) {
	    		timerThread.interrupt();
			}
	    }

	    /*Save game*/
	    preferences.putString("LEVEL_CONT_GAME", String.valueOf(ABNplay.contGameLevel));
	    
	    preferences.putString("KEY_SCORE_CONTADOR", String.valueOf(totalScore));
		preferences.putString("KEY_CONTINUE_COUNT",String.valueOf(ABNplay.continueCount));
		preferences.putString("KEY_SCORE_CONTADOR", String.valueOf(totalScore));
		preferences.putString("PROFILE_CONTADOR", String.valueOf(profileLevel));
		preferences.putString("KEY_COUNT_MINUTE", String.valueOf(maxMinute));
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item   = menu.findItem(R.id.SubMnuOpcMusic);
        MenuItem item2   = menu.findItem(R.id.SubMnuOpcAlert);
        MenuItem item_lb   = menu.findItem(R.id.mnu_leaderboard);
        // The leaderboard entry of the shared menu is always hidden in this screen.
        item_lb.setVisible(false);

        // Check marks are refreshed from the static flags each time the menu opens, so they follow
        // changes made elsewhere.
        item.setChecked(ABNplay.musicOn);  
        item2.setChecked(ABNplay.alertOn);
        
        return true;
    }

	@Override 
	protected void onResume() { 
		super.onResume(); 
        if (ABNplay.musicOn) {
  	        musicPlayer.start();	
    	    musicPlayer.setLooping(true);
        }
	} 
   /*TIMERONSTART*/
	@Override 
	protected void onStart() { 
		super.onStart(); 
		// Marks the game active again after onPause cleared the flag.
		isActive=true;
		// onStop ended and dropped the tick thread, so a new one is started.
		if (timerThread == null) {
			timerThread = new ContadorTickThread(this);
			timerThread.start();
		}
				
		// The help for the current level is shown every time the activity becomes visible.
		showHelpPopup();
	}	
 	
    /*TIMERONSTOP*/
	@Override 
	protected void onStop() { 
	    super.onStop(); 
		if (timerThread != null) {
	    	synchronized (timerThread) {
	    		timerThread.interrupt();
	    		timerThread=null;
			}
		}
        // Paused, not stopped, so onResume can start it again without preparing it.
        if (musicPlayer.isPlaying())
        	musicPlayer.pause();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownTimer.cancel();
		musicPlayer.release();
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		long touchInstantMillis = System.currentTimeMillis();

		// Touches that come within touchDelayMillis of the last accepted touch are not scored, nor
		// are the moves and lifts of a press. The comparison is strict, so a touch exactly 500 ms
		// later is also ignored. The label and level refresh below still run for ignored touches.
		if (event.getAction() == MotionEvent.ACTION_DOWN && lastTouchTime + touchDelayMillis < touchInstantMillis) {
			touchX=(int)event.getX();
			touchY=(int)event.getY();
			
			/*Para este caso usamos el mundoview para la logica del juego*/
			long timeFactor = mundoView.tapCounter(touchX, touchY);
			
			// tapCounter returning 0 means a miss. Any other value counts as a hit and is passed
			// to computeBonus as the time factor.
			if (timeFactor != 0)  {
				lastActionTime=System.currentTimeMillis();
				
				
				// The streak is raised before computeBonus, so the first hit after a miss scores
				// with hitCount 1. The every-10/50/100/200 bonuses therefore first fire on the
				// 10th consecutive hit.
				consecutiveHits++;
				sessionHits++;
				totalScore+=computeBonus(consecutiveHits, timeFactor);
				ABNplay.continueCount++;
				
				// The countdown restarts only when the view asks for it, not on every hit.
				if (mundoView.consumeRefreshPending())
					restartCountdown();
			} else {
				// A miss clears both hit streaks and the OK count shown in the score label. It
				// also raises the divisor applied to later bonuses. Five misses in one level take
				// multiplier from 1 to 6, after which computeBonus returns 0 until
				// refreshLevelState resets it.
				consecutiveHits=0;
				ABNplay.continueCount=0; //Error actualiza el ok actual a 0
				sessionHits=0;
				
				multiplier++; /*Seteamos el multiplicador +1*/
				// After a miss the counter goes back to the level's starting value and the tiles
				// are rebuilt, so the player restarts the count rather than continuing from the
				// error.
				mundoView.setContadorActual(levels[ABNplay.contGameLevel].getMinValue());
			 	mundoView.shuffleCounterValues(true);	
			}
			
		    scoreText.setText((String) getResources().getText(R.string.Score)+" "+ String.valueOf(totalScore) + "  OK: " + String.valueOf(ABNplay.continueCount));

			/*Actualizamos referencia*/
			lastTouchTime= touchInstantMillis;
			
		} //else unplausible time

        resultText.setText(levels[ABNplay.contGameLevel].getStep() +
        		" -> "+ levels[ABNplay.contGameLevel].getMaxValue() + " " +
        		(String) getResources().getText(R.string.Conteo)+" "
        		+ String.valueOf(mundoView.getContadorActual()));

        /*Update level when applies and profile*/
        refreshLevelState();
        updateProfileByScore();
        
		return true;
	} //OnTouchListener


	}//class
