/*
 * A division practice game screen. It builds a 60-level table, restores profile, score and level
 * from preferences, and lets the player tap the game view to answer. Direct levels (type 3100)
 * show a dividend/divisor pair; inverse levels (type 3200) show a single quotient. Each accepted
 * press goes through the view's tap method, then scoring, a countdown restart, the level-advance
 * check and the profile update. The static fields levels, currentLevel, score and profileLevel are
 * shared with other classes. ABNplay.divLevel carries the level across onPause and onResume.
 * initLevelTable must run before anything that indexes levels.
 */
package com.solsarix.abnplay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class MundoDivisionActivity extends Activity implements View.OnTouchListener {

	
	
	/**
	 * Level configuration
	 */
	
	
	public static LevelConfig[] levels = new LevelConfig[60];
	/**
	 * Index into levels, never above 59 in the shown code; onResume reloads it from
	 * ABNplay.divLevel.
	 */
	public static int currentLevel=0;
	/**
	 * Cumulative across runs: read from KEY_SCORE_DIV in onCreate and written back in onPause;
	 * advanceLevel compares it with each level's getMaxResult.
	 */
	public static long score=0;
	
	 
	/**
	 * Target shown on inverse levels, replaced from gameView.generateQuotient.
	 */
	int invertResult=0;
	/**
	 * Question for direct levels, displayed as sumResult[1] / sumResult[0]; it is replaced only
	 * when generateQuotientPair returns non-null, so the previous pair stays on screen otherwise.
	 */
	int [] sumResult={0,0};
	
	/**
	 * Minimum gap in ms between two scored presses; onTouch ignores earlier presses entirely.
	 */
	public static int touchDelay=500;

	/**
	 * Starts at construction time, so a press within touchDelay of the activity being created is
	 * ignored.
	 */
	private long lastTouchTime = System.currentTimeMillis();
	/**
	 * Index into LevelConfig.levelNames, from 0 to 6 in this class, persisted as KEY_PROFILE_DIV.
	 */
	public static int profileLevel=0;
	
	/**
	 * 30 seconds; timeLimit starts here and also feeds the time bonus in onTouch.
	 */
	private final int initialTimeMs=1000*30;
	/** Countdown time in ms between number touches. */
	
	long timeLimit = initialTimeMs;
	/**
	 * The number of touch events received by the game with no miss.
	 */
	int streak = 0;

	/** Best streak within a single run so far */
	int bestStreak = 0;

	/**
	 * A stored value equal to "NOTHING" is treated throughout as a key that has not been written
	 * yet.
	 */
	AppPreferences prefs;
	
	TextView scoreView;
	
	TextView  resultView;
	
	ViewMundo gameView;
	
	private boolean hasTimer = false;
	/**
	 * True between onStart and onPause.
	 */
	boolean visible = false;
	
	private String levelLabel = "";
	
	/**
	 * Counts consecutive hits; every miss resets it together with streak.
	 */
	int runCount = 0;
	int maxMinute = 0;
	
	/**
	 * Started in onCreate, or in onStart when onStop has cleared it; interrupted in onPause and
	 * onStop.
	 */
	private DivisionTickThread ticker;
	
	/**
	 * Kept so that restartCountdown can cancel the running timer before it starts a new one.
	 */
	private CountDownTimer countDownTimer;
	private MediaPlayer musicPlayer;
	
	/**
	 * Builds "Level n/divLimit" followed by the level label and the profile label. Inverse levels
	 * put one space before the profile label and the others two. The icon follows currentLevel,
	 * which equals the level passed in whenever advanceLevel calls this.
	 */
	protected void updateTitle(int level){
		if(levels[level].getOperationType()==3200)
			this.setTitle((String) getResources().getText(R.string.Level)+ " " 
					+ String.valueOf(level) + "/" + String.valueOf(ABNplay.divLimit) + levels[level].getLabel() +" " + levelLabel);
		else
			this.setTitle((String) getResources().getText(R.string.Level)+ " " 
					+ String.valueOf(level) + "/" + String.valueOf(ABNplay.divLimit) + levels[level].getLabel() +"  " + levelLabel);
		updateActionBarIcon();
	}
	
	LayoutInflater inflater ;
	TextView toastText;
	TextView  timerView;
	Toast toast ;
	private boolean touchEnabled=true;

	
	/**
	 * The prefix goes before the current level's description. Showing is posted 100 ms later
	 * through a Handler, so showAtLocation runs after the current call returns, and it is skipped
	 * once the activity is finishing. The dismiss button is the only close action set here.
	 */
	private void showPopup(String prefix){
		LayoutInflater layoutInflater 
	      = (LayoutInflater)getBaseContext()
	       .getSystemService(LAYOUT_INFLATER_SERVICE);  
		  View view = layoutInflater.inflate(R.layout.popup_layout, null);
		  
		  TextView textHelp=(TextView) view.findViewById(R.id.textHelp);
		  textHelp.setText(prefix+" "+levels[currentLevel].getDescription());

		  
		  final PopupWindow popup = new PopupWindow(view, 
				  LayoutParams.WRAP_CONTENT, 
			       LayoutParams.WRAP_CONTENT);

		  view.findViewById(R.id.helpABN).setVisibility(View.INVISIBLE);
		  new Handler().postDelayed(new Runnable(){
		   @Override
		   public void run() {
		    if(!isFinishing()){
		     popup.showAtLocation(gameView, Gravity.CENTER, 0, 0);
		    }
		   } }, 100L );
		  
		  Button buttonDismiss = (Button)view.findViewById(R.id.dismiss);
		  buttonDismiss.setOnClickListener(new Button.OnClickListener(){

		   @Override
		   public void onClick(View v) {
		    popup.dismiss();
		   }});
	}
	
	/**
	 * Copies the current level's settings into gameView, applies the avatar background and
	 * reshuffles the view's counters. It indexes levels, so it needs initLevelTable to have run
	 * first.
	 */
	private void loadCurrentLevel()
	{

		//Seteo el level ID
		gameView.levelId=levels[currentLevel].getLevelId();

		
		//Analizo si va con Ayuda o sin help
		gameView.helpEnabled=levels[currentLevel].isHelpEnabled();		
		
		gameView.setNumberInit(levels[currentLevel].getMinValue());
		gameView.setNumberEnd(levels[currentLevel].getMaxValue());
		
		if(levels[currentLevel].isTimerActive())
			gameView.setTimeActive(true);
		else
			gameView.setTimeActive(false);
		
		
		applyBackground();
		gameView.shuffleCounterValues(true);

		
	}
	
	/**
	 * Tiers are tested from highest to lowest, and the first one whose score and level thresholds
	 * are both exceeded wins. For example, score 20000 at level 15 gives tier 4, but at level 12
	 * it fails tier 4 (needs level above 14) and gets tier 3. If no tier matches, the previous
	 * label and profileLevel stay, so a value loaded from preferences survives. A matching tier
	 * can set a lower value than the loaded one.
	 */
	private void updateProfile(){
		
		if((score>50000)&&(currentLevel>22)){
			levelLabel=LevelConfig.levelNames[6];
			profileLevel=6;
		}else{
			if((score>35000)&&(currentLevel>18)){
				levelLabel=LevelConfig.levelNames[5];
				profileLevel=5;
			}else{
				if((score>19000)&&(currentLevel>14)){
					levelLabel=LevelConfig.levelNames[4];
					profileLevel=4;
				}else{
					
					if((score>12000)&&(currentLevel>10)){
						levelLabel=LevelConfig.levelNames[3];
						profileLevel=3;
					}else{
						if((score>5000)&&(currentLevel>6)){
							levelLabel=LevelConfig.levelNames[2];
							profileLevel=2;
						}else{
							if((score>3500)&&(currentLevel>3)){
								levelLabel=LevelConfig.levelNames[1];
								profileLevel=1;
							}
						}
					}
				
				}
			
			}
		
		}
		
		
	}
	/**
	 * Starting at currentLevel, climbs while score has reached each level's getMaxResult. Without
	 * gold mode it stops at index 30, and with gold mode at 59. For example, at level 5 with score
	 * at or above the limits of levels 5 and 6 but below that of 7, it lands on 7. It never moves
	 * backwards.
	 */
	private void advanceLevel() {
		//Método que analiza a partir del saldo general del juego si es necesario cambiar de nivel
		int auxLevel=currentLevel;
		while(true)
		{
			// Reached only when the walk starts at 60 or more; 0 is not greater than currentLevel,
			// so nothing is loaded in that case.
			if(auxLevel>=60){
				auxLevel=0;
				break;
			}
			if(!ABNplay.goldMode&&(auxLevel>=30))
				break;
			if(ABNplay.goldMode&&(auxLevel==59))
				break;
			if(score<levels[auxLevel].getMaxResult())
				break;
			auxLevel++;
		}
		// The level only changes when the walk moved forward; the title is refreshed either way.
		if(currentLevel < auxLevel){
		// Nivel que analiza
			//Seteo el level ID
			gameView.levelId=levels[auxLevel].getLevelId();
			
			//Analizo si va con Ayuda o sin help
			gameView.helpEnabled=levels[auxLevel].isHelpEnabled();
			
			//Rango del nuemro de inicio que encontrará en el nivel
			
			gameView.setNumberInit(levels[auxLevel].getMinValue());
			//Cota del número final que encontrará en el nivel
			gameView.setNumberEnd(levels[auxLevel].getMaxValue());
			
			//Actualizo el Nivel corriente y actualizo el nivel con el número actual
			currentLevel=auxLevel;
			
			applyBackground();
			
			// A new question is produced in the new level's format, since the old one belongs to
			// the other operation type or range.
			if(levels[currentLevel].getOperationType()==3100){
				int[] newResult=gameView.generateQuotientPair(true);
				if(newResult!=null)
					sumResult=newResult;
			}else
				if(levels[currentLevel].getOperationType()==3200){
					invertResult=gameView.generateQuotient(true);
				}
			// Resetting lastAnswerTime and showing the help popup happen only on a real level
			// change.
			lastAnswerTime = System.currentTimeMillis();
			//aquí la idea es mostrar la ayuda
		     showPopup("");
		}
		updateTitle(auxLevel);
	}
	
	/**
	 * Timed levels show the clock icon; getActionBar needs API 11 or later.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void updateActionBarIcon(){

		if (levels[currentLevel].isTimerActive()){
			getActionBar().setIcon(R.drawable.ic_clock);
		}else 
			getActionBar().setIcon(R.drawable.ic_launcher);	
	}
	
	long lastAnswerTime;
	
	/**
	 * (Re)starts the countdown timer using the appropriate amount of time.
	 */
	final void restartCountdown() {
		// Cancelling first keeps only one DivisionRoundTimer running; it gets the full timeLimit
		// with 1-second ticks.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer =
				new DivisionRoundTimer(this, timeLimit, 1000).start();
	}
	
	/**
	 * Types come in blocks: direct 0–9, inverse 10–19, direct 20–24, inverse 25–29, direct 30–34,
	 * inverse 35–39, direct 40–49, inverse 50–59. Without gold mode, advanceLevel stops at 30.
	 */
	private void initLevelTable(){
		
		// Tipo de operación: 3100 división directa, 3200 división inversa
		//Nivel 0 división directa
		levels[0]= new LevelConfig(0, false,false , 0,3100, 0 , 1,1);
		levels[1]= new LevelConfig(0, false,false , 1,3100, 0 , 2,2);
		levels[2]= new LevelConfig(0, false,false , 2,3100, 0 , 3,3);
		levels[3]= new LevelConfig(0, false,false , 3,3100, 0 , 4,4);
		levels[4]= new LevelConfig(0, false,false , 4,3100, 0 , 5,5);
		levels[5]= new LevelConfig(0, false,false , 5,3100, 0 , 6,6);
		levels[6]= new LevelConfig(0, false,false , 6,3100, 0 , 7,7);
		levels[7]= new LevelConfig(0, false,false , 7,3100, 0 , 8,8);
		levels[8]= new LevelConfig(0, false,false , 8,3100, 0 , 9,9);
		levels[9]= new LevelConfig(0, false,false , 9,3100, 0 , 10,10);
		//Nivel 10 división inversa
		levels[10]= new LevelConfig(0, true,true , 10,3200, 0 , 1,1);
		levels[11]= new LevelConfig(0, true,true , 11,3200, 0 , 2,2);	
		levels[12]= new LevelConfig(0, false,true , 12,3200, 0 , 3,3);
		levels[13]= new LevelConfig(0, true,false , 13,3200, 0 , 4,4);	
		levels[14]= new LevelConfig(0, false,true , 14,3200, 0 , 5,5);
		levels[15]= new LevelConfig(0, true,false , 15,3200, 0 , 6,6);	
		levels[16]= new LevelConfig(0, false,true , 16,3200, 0 , 7,7);
		levels[17]= new LevelConfig(0, true,false , 17,3200, 0 , 8,8);	
		levels[18]= new LevelConfig(0, false,true , 18,3200, 0 , 9,9);
		levels[19]= new LevelConfig(0, true,false , 19,3200, 0 , 10,10);	
		
		levels[20]= new LevelConfig(0, false,false , 20,3100, 0 , 1,10);
		levels[21]= new LevelConfig(0, false,false , 21,3100, 0 , 1,11);
		levels[22]= new LevelConfig(0, false,false , 22,3100, 0 , 1,12);
		levels[23]= new LevelConfig(0, false,false , 23,3100, 0 , 1,10);		
		levels[24]= new LevelConfig(0, false,false , 24,3100, 0 , 1,11);
		//Nivel 25
		levels[25]= new LevelConfig(0, true,true , 25,3200, 0 , 2,10);
		levels[26]= new LevelConfig(0, true,true , 26,3200, 0 , 2,11);	
		levels[27]= new LevelConfig(0, false,true , 27,3200, 0 , 2,12);
		levels[28]= new LevelConfig(0, true,false , 28,3200, 0 , 2,11);	
		levels[29]= new LevelConfig(0, false,true , 29,3200, 0 , 2,12);
		//Nivel 30
		levels[30]= new LevelConfig(0, false,false , 30,3100, 0 , 3,12);
		levels[31]= new LevelConfig(0, false,true , 31,3100, 0 , 3,12);
		levels[32]= new LevelConfig(0, false,false , 32,3100, 0 , 3,12);		
		levels[33]= new LevelConfig(0, false,true , 33,3100, 0 , 3,12);
		levels[34]= new LevelConfig(0, false,true , 34,3100, 0 , 3,14);
		//Nivel 35
		levels[35]= new LevelConfig(0, true,true , 35,3200, 0 , 7,7);
		levels[36]= new LevelConfig(0, false,true , 36,3200, 0 , 9,9);
		levels[37]= new LevelConfig(0, true,false , 37,3200, 0 , 1,15);
		levels[38]= new LevelConfig(0, false,true , 38,3200, 0 , 1,18);
		levels[39]= new LevelConfig(0, true,true , 39,3200, 0 , 10,10);		
		//Nivel 40
		levels[40]= new LevelConfig(0, false,true , 40,3100, 0 , 1,14);
		levels[41]= new LevelConfig(0, false,false , 41,3100, 0 , 30,40);
		levels[42]= new LevelConfig(0, false,true , 42,3100, 0 , 8,8);
		levels[43]= new LevelConfig(0, false,false , 43,3100, 0 , 20,30);
		levels[44]= new LevelConfig(0, false,true , 44,3100, 0 , 5,5);		
		levels[45]= new LevelConfig(0, false,true , 45,3100, 0 , 10,20);
		levels[46]= new LevelConfig(0, false,true , 46,3100, 0 , 7,7);
		levels[47]= new LevelConfig(0, false,false , 47,3100, 0 , 8,25);		
		levels[48]= new LevelConfig(0, false,false , 48,3100, 0 , 9,28);
		levels[49]= new LevelConfig(0, false,true , 49,3100, 0 , 1,15);	
		//Nivel 50
		levels[50]= new LevelConfig(0, true,true , 50,3200, 0 , 6,6);
		levels[51]= new LevelConfig(0, true,true , 51,3200, 0 , 20,30);
		levels[52]= new LevelConfig(0, false,true , 52,3200, 0 , 8,25);
		levels[53]= new LevelConfig(0, true,false , 53,3200, 0 , 1,16);
		levels[54]= new LevelConfig(0, false,true , 54,3200, 0 , 5,18);
		levels[55]= new LevelConfig(0, true,false , 55,3200, 0 , 1,20);
		levels[56]= new LevelConfig(0, false,true , 56,3200, 0 , 1,14);
		levels[57]= new LevelConfig(0, true,false , 57,3200, 0 , 1,18);
		levels[58]= new LevelConfig(0, false,true , 58,3200, 0 , 5,15);
		levels[59]= new LevelConfig(0, true,true , 59,3200, 0 , 10,10);	
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void applyBackground(){
			
		// The avatar is picked by currentLevel modulo the avatar count; with 8 avatars, level 19
		// uses avatar 3. A background drawable wins over the background color.
		gameView.setTileDrawable(ABNplay.avatars[currentLevel%ABNplay.avatars.length].getTileDrawable());
		if (ABNplay.avatars[currentLevel%ABNplay.avatars.length].getBackgroundDrawable()==null)
			gameView.setBackgroundColor(ABNplay.avatars[currentLevel%ABNplay.avatars.length].getBackgroundColor());
		else 
			gameView.setBackground(ABNplay.avatars[currentLevel%ABNplay.avatars.length].getBackgroundDrawable());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mundo_comodin);
		
		// The level is restored from ABNplay.divLevel, which onPause keeps up to date.
		currentLevel=ABNplay.divLevel;

		gameView = (ViewMundo) findViewById(R.id.MundoComodinView);
		
		gameView.setOnTouchListener(this);
		

		scoreView = (TextView) findViewById(R.id.textViewScore);
		resultView = (TextView) findViewById(R.id.textViewResult);
		timerView= (TextView) findViewById(R.id.textViewCrono);

		musicPlayer = MediaPlayer.create(this, R.raw.melodia43);
		
		// Profile and score are stored as decimal strings by onPause, so parseInt and parseLong
		// read back what was written.
		this.prefs = new AppPreferences(this.getSharedPreferences(AppPreferences.preferencesName, Context.MODE_PRIVATE));
		if(prefs.getString("KEY_PROFILE_DIV").equals("NOTHING"))
			profileLevel=0;
		else
			profileLevel= Integer.parseInt(prefs.getString("KEY_PROFILE_DIV"));

		// Must follow the profile load, since profileLevel is the index.
		levelLabel = LevelConfig.levelNames[profileLevel];
		
		if(prefs.getString("KEY_SCORE_DIV").equals("NOTHING"))
			score=0;
		else
			score=  Long.parseLong(prefs.getString("KEY_SCORE_DIV"));
		
		scoreView.setText((String) getResources().getText(R.string.Score)+" "+ String.valueOf(score));
		
		timeLimit = initialTimeMs;


		inflater = getLayoutInflater();
		  View layout = inflater.inflate(R.layout.toast_layout,
		   (ViewGroup) findViewById(R.id.toast_layout_root));
		  toastText = (TextView) layout.findViewById(R.id.textToast);
		  toastText.setText("Fantastic!!");
		  toast = new Toast(getApplicationContext());
		  toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		  toast.setDuration(Toast.LENGTH_SHORT);
		  toast.setView(layout);
		
		// Order matters: the table first, then the stored level's settings, then advanceLevel.
		// That step can jump ahead when the stored score already passes later limits. The profile
		// is updated last.
		initLevelTable();
		loadCurrentLevel();
		advanceLevel();
		updateProfile();
		// Written back at once so onResume, which reads ABNplay.divLevel, sees any jump made by
		// advanceLevel.
		ABNplay.divLevel=currentLevel;
		// The first question is generated for whichever operation type the final level uses.
		if(levels[currentLevel].getOperationType()==3100){
			sumResult=gameView.generateQuotientPair(true);
			resultView.setText((String) getResources().getText(R.string.Suma_Directa)+" "+ String.valueOf(sumResult[1])+" / "+String.valueOf(sumResult[0]));						
		}else
			if(levels[currentLevel].getOperationType()==3200){
				invertResult=gameView.generateQuotient(true);
				resultView.setText((String) getResources().getText(R.string.DIV_INVERT)+" "+ String.valueOf(invertResult));						
			}

				
		// Creating the ticker here means onStart finds it non-null on the first start and does not
		// create a second one.
		ticker = new DivisionTickThread(this);
		ticker.start();
		lastAnswerTime = System.currentTimeMillis();
		restartCountdown();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_abnplay, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
        switch (item.getItemId()) {
        case R.id.action_about:
        	PackageInfo pInfo = null;
    		try {
    			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    		} catch (PackageManager.NameNotFoundException e) {

    			e.printStackTrace();
    		}
    		com.google.a.a.a.b.a(this, "Example Apps 2014-2015 (c)\nVer. "+pInfo.versionName.toString());
    		return true;
    		
        case R.id.helpABN:
        	if (levels[currentLevel].getOperationType()==3200){
        		
        	}
        	return true;
        case R.id.SubMnuOpcAlert:
			// Each toggle flips the static flag, the menu check mark and the stored "ON"/"OFF"
			// value together.
			if (ABNplay.alertOn) {
				item.setChecked(false);
				ABNplay.alertOn = false;

			} else {
				ABNplay.alertOn = true;
				item.setChecked(true);
			}
			if (ABNplay.alertOn)
				prefs.putString("KEY_ALERT_ON", "ON");
			else
				prefs.putString("KEY_ALERT_ON", "OFF");
			return true;
        case R.id.SubMnuOpcMusic:
			if (ABNplay.musicOn) {
				item.setChecked(false);
				ABNplay.musicOn = false;
				// Pausing rather than stopping lets start() resume the same player.
				musicPlayer.pause();
			} else {
				ABNplay.musicOn = true;
				item.setChecked(true);
				musicPlayer.start();
				musicPlayer.setLooping(true);
			}
			if (ABNplay.musicOn)
				prefs.putString("KEY_MUSIC_ON", "ON");
			else
				prefs.putString("KEY_MUSIC_ON", "OFF");
			return true;

        default:
            break;
    }

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		// Keeps ABNplay.divLevel current for onResume and onCreate, stops the ticker, and saves
		// progress.
		super.onPause();
		ABNplay.divLevel=currentLevel;
		visible = false;
		if (ticker != null) {
			synchronized (ticker) {
				ticker.interrupt();
			}
		}
		
		prefs.putString("KEY_PROFILE_DIV", String.valueOf(profileLevel));		
		prefs.putString("KEY_SCORE_DIV", String.valueOf(score));		
			
			
		// The stored minute value and best streak are only ever raised, never lowered.
		if(prefs.getString("KEY_DIV_MINUTE").equals("NOTHING")){
			prefs.putString("KEY_DIV_MINUTE", String.valueOf(maxMinute));
		}else{
			
			if(Integer.parseInt(prefs.getString("KEY_DIV_MINUTE"))<maxMinute){
				prefs.putString("KEY_DIV_MINUTE", String.valueOf(maxMinute));
			}
		}
			
			// The running streak counts toward the best streak even though the run has not ended
			// in a miss.
			if(streak>bestStreak)
				bestStreak=streak;
			
			if(prefs.getString("KEY_CONTINUE_DIV").equals("NOTHING"))
				prefs.putString("KEY_CONTINUE_DIV", String.valueOf(bestStreak));
			else{
			
				if(Integer.parseInt(prefs.getString("KEY_CONTINUE_DIV"))<bestStreak){
					prefs.putString("KEY_CONTINUE_DIV", String.valueOf(bestStreak));
				}
			}
			
		prefs.putString("KEY_LEVEL_DIV_GAME", String.valueOf(ABNplay.divLevel));
		// correctCount counts correct answers since the last onResume, which resets it.
		prefs.putString("KEY_NUMofDIV", String.valueOf(correctCount));		

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem mnuMusic = menu.findItem(R.id.SubMnuOpcMusic);
		MenuItem mnuAlert = menu.findItem(R.id.SubMnuOpcAlert);
		MenuItem mnuLeader = menu.findItem(R.id.mnu_leaderboard);

		// The leaderboard entry is hidden on this screen; the other items reflect the current
		// flags.
		mnuLeader.setVisible(false);

		mnuMusic.setChecked(ABNplay.musicOn);
		mnuAlert.setChecked(ABNplay.alertOn);

		return true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The level comes from ABNplay.divLevel, which onPause and onCreate write.
		currentLevel=ABNplay.divLevel;
		if (ABNplay.musicOn){
			musicPlayer.start();
			musicPlayer.setLooping(true);
		}
 		showPopup("");	
 		correctCount=0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
		// Non-null on the first start, since onCreate already started one; null after onStop.
		if (ticker == null) {
			ticker = new DivisionTickThread(this);
			ticker.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (ticker != null) {
			// The interrupt ends the thread and the reference is dropped, so onStart starts a new one.
			synchronized (ticker) {
				ticker.interrupt();
				ticker = null;
			}
		}
		// Paused, not stopped, so onResume can start it again without preparing it.
		if (musicPlayer.isPlaying())
			musicPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled here because the timer would otherwise keep firing after the activity is gone.
		countDownTimer.cancel();
		musicPlayer.release();
	}
	
	private int correctCount=0;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		long auxResult=0;
		long currentTime=System.currentTimeMillis();
		int operationType=levels[currentLevel].getOperationType();
		// Only presses are scored, and not within touchDelay ms of the last accepted touch. The result
		// line, advanceLevel and updateProfile below still run for every event, moves included.
		if(event.getAction()==MotionEvent.ACTION_DOWN && (lastTouchTime+touchDelay)<currentTime){
			// Direct levels: a non-zero tapQuotient result is a hit and brings a new pair. Zero
			// ends the streak here, before the shared scoring check.
			if(operationType==3100){
				//Si es un nivel de división directa
				auxResult=gameView.tapQuotient((int)event.getX(), (int)event.getY());
				if(auxResult!=0){
					int[] newResult=null;
					if(operationType==3100)
						newResult=gameView.generateQuotientPair(true);
					if(newResult!=null)
						sumResult=newResult;
				}else{
					if(streak>bestStreak)
						bestStreak=streak;
					streak = 0;
					runCount=0;
				}
			}
			else
				if(operationType==3200){
					// Inverse levels only read the tap; the new target is chosen further down.
					auxResult=gameView.tapQuotientPair((int)event.getX(), (int)event.getY());
				}
			
			// Scoring requires a hit and touchEnabled. When touchEnabled is false, a non-scoring
			// press only turns it back on and leaves the streak as it is.
			if ((auxResult!=0)&&(touchEnabled)) {

				// Base points grow by one every five levels, e.g. level 12 gives 12/5 + 4 = 6. On
				// timed levels, timeLimit/auxResult is added, capped at 20. auxResult is never
				// zero here, so the division is defined. Example: 30000 / 2000 adds 15, for a
				// total of 21.
				long amountToAdd = currentLevel/5 + 4;

				if (levels[currentLevel].isTimerActive()) {

					if ((timeLimit / auxResult) > 20) {
						amountToAdd = amountToAdd + 20;
					} else {
						amountToAdd = amountToAdd + (timeLimit / auxResult);
					}
				}
				
				// The streak bonus applies when the streak is a non-zero multiple of 25. For
				// example, 6 base points with streak 25 give 6 + 65 = 71. When a level's min and
				// max values are equal, the total is multiplied by 5 (355) for any non-zero
				// streak. The toast then shows the multiplied amount.
				boolean bonus=false;
				//Si el ranking no está en cero
				if(streak!=0){
					//Si el ranking es múltiplo de 25, bonus extra
					if(streak%25==0){
						bonus=true;
						amountToAdd=amountToAdd+(streak/25)*65;
						}
					//Bonus x5 si el nivel usa un único número
					if((levels[currentLevel].getMinValue()==levels[currentLevel].getMaxValue())){
						amountToAdd = amountToAdd*5;
						}
				}
				
				if(bonus){
					toastText.setText("Extra!! " + String.valueOf(amountToAdd));
					toast.show();
				}
				
				// Inverse answers score double.
				if (operationType == 3200)
					score = score + 2 * amountToAdd;
				else
					// Sumo el score ganado
					score = score + amountToAdd;

				correctCount++;
				
				lastAnswerTime = System.currentTimeMillis();
				// Sumo el ranking ganado
				streak++;
				runCount++;
				// Each correct answer restarts the countdown from the full timeLimit.
				restartCountdown();
				
				
			} else{
				if(!touchEnabled)
					touchEnabled=true;
				else{
					if(streak>bestStreak)
						bestStreak=streak;
					// Reinicio la racha
					streak = 0;
					runCount = 0;
				}
			}
			
			// A new target is drawn once the streak passes 5 or no match remains in the view. For
			// example, the sixth hit makes streak 6, so a new quotient is drawn and the streak
			// goes back to 0 after bestStreak is updated.
			if(operationType==3200){
				
				if((streak>5)||(!gameView.hasQuotientMatch())){
					
					invertResult=gameView.generateQuotient(true);
					if(streak>bestStreak)
						bestStreak=streak;
					streak = 0;
				}
				
				if(streak >bestStreak){
					bestStreak = streak;
				}
				// Inverse levels show the view's last expression; direct levels show the streak.
				scoreView.setText((String) getResources().getText(R.string.Score)+" "+ String.valueOf(score) +"   "+gameView.lastExpression);
			}else
				scoreView.setText((String) getResources().getText(R.string.Score)+" "+ String.valueOf(score) +" OK:"+ String.valueOf(streak));

			// Updated only for presses that passed the delay check, so ignored presses do not
			// extend the delay.
			lastTouchTime=currentTime;
		}
		
		if(operationType==3200){
			
			resultView.setText((String) getResources().getText(R.string.DIV_INVERT)+" "+ String.valueOf(invertResult));						
		}else{
			resultView.setText((String) getResources().getText(R.string.Suma_Directa)+" "+ String.valueOf(sumResult[1])+" / "+String.valueOf(sumResult[0]));
		}
			
		advanceLevel();	
		updateProfile();
		return true;
	}


	


}
