/*
 * Runs a subtraction game screen. A ViewMundo board is set up from
 * ABNplay.restaLevels[ABNplay.restaLevel] and an avatar, taps on the board are scored, and the
 * static score decides when the level moves forward. onCreate restores score and profile from
 * AppPreferences, builds the board and the first target, and starts a RestaUpdateThread and a
 * RestaTimer countdown; onPause writes the progress back. Each accepted tap asks the board whether
 * it matched, adds points, restarts the countdown, then runs advanceLevel and updateLevelTitle.
 * score and profileLevel are public static, so they outlive one activity instance and are
 * reachable from other classes.
 */
package com.solsarix.abnplay;

import android.app.Activity;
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

public class MundoRestaActivity extends Activity implements View.OnTouchListener {
	
	ViewMundo mundoView;
	AppPreferences settings;
	TextView scoreView, resultView, toastText;
	/**
	 * In operation type 1400 the screen shows the single value inverseResult; otherwise it shows
	 * sumResult as "sumResult[1] - sumResult[0]". The {0,0} start lets that text be built before
	 * any pair is generated.
	 */
	int inverseResult = 0, sumResult[] = {0,0};
	Toast toast;
	LayoutInflater inflater;
	
	/**
	 * Counts scored taps since the last onResume, which resets it; onPause saves it under
	 * KEY_NUMofRESTAS.
	 */
	private int totalAnswers;
	private RestaUpdateThread timerThread;
	private CountDownTimer countDown;
	private MediaPlayer musicPlayer;
	TextView timerView;
	
	long levelStartTime;
	private final int maxTime = 30*1000; // millis 30 seconds round timeout
	/**
	 * Passed to every RestaTimer and also used as the dividend of the per-tap time bonus in
	 * onTouch; nothing here changes it from maxTime.
	 */
	long timeLimit = maxTime;
	int streak=0, bestStreak = 0; // count correct responses in sequence
	private boolean pendingFlag = false;
	/**
	 * True from onStart until onPause.
	 */
	boolean visible = false;
	private String levelTitle = "";  // level title
	public static long score = 0;
	public static int profileLevel = 0;
	public static int touchIntervalMs=500; //0.5 seconds.
	/**
	 * Starts at creation time, so presses in the first touchIntervalMs after creation are ignored.
	 */
	long lastTouchTime=System.currentTimeMillis();
	
	private int pendingLevel=0;
	
	/**
	 * Sets up the board for ABNplay.restaLevel. Avatars repeat by modulo, e.g. level 7 with 3
	 * avatars uses avatar 1.
	 */
	private void initBoard() {
		ViewMundo.levelId = ABNplay.restaLevels[ABNplay.restaLevel].getLevelId();
		ViewMundo.helpEnabled = ABNplay.restaLevels[ABNplay.restaLevel].isHelpEnabled();
		mundoView.setNumberInit(ABNplay.restaLevels[ABNplay.restaLevel].getMinValue());
		mundoView.setNumberEnd(ABNplay.restaLevels[ABNplay.restaLevel].getMaxValue());
		int avatarIndex = ABNplay.restaLevel % ABNplay.avatars.length;
		mundoView.setTileDrawable(ABNplay.avatars[avatarIndex].getTileDrawable());

		// A background drawable takes priority; the avatar's colour is only the fallback.
		if (ABNplay.avatars[avatarIndex].getBackgroundDrawable() == null)
			mundoView.setBackgroundColor(ABNplay.avatars[avatarIndex].getBackgroundColor());
		else
			mundoView.setBackground(ABNplay.avatars[avatarIndex].getBackgroundDrawable());

		mundoView.shuffleCounterValues(true);
	}

	/**
	 * Example: gameLevel 5 with restaLimit 30 gives the Level text, then " 5/30", then the level
	 * label with no space before it, then a space and levelTitle.
	 */
	final void updateTitle(int gameLevel) {
		setTitle((String) getResources().getText(R.string.Level) 
				+ " " +String.valueOf(gameLevel)+"/"+String.valueOf(ABNplay.restaLimit)
				+ ABNplay.restaLevels[gameLevel].getLabel() + " "+levelTitle);
		// The icon follows the timer flag of restaLevel, not of gameLevel.
		if( ABNplay.restaLevels[ABNplay.restaLevel].isTimerActive()){
			getActionBar().setIcon(R.drawable.ic_clock);
		}else{
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
	}

	/**
	 * Tiers are tested from highest down, so the first match wins, and both score and restaLevel
	 * must pass. Score 9000 at level 12 gives tier 3; the same score at level 9 fails tier 3
	 * (needs level > 10) and gets tier 2. With no match, levelTitle and profileLevel keep their
	 * values, so this method never lowers them.
	 */
	private void updateLevelTitle(){
		if(score>35000 && ABNplay.restaLevel>22){
			levelTitle = LevelConfig.levelNames[6];
			profileLevel=6;
		}else if(score>22000 && ABNplay.restaLevel>18){
			levelTitle = LevelConfig.levelNames[5];
			profileLevel=5;
		}else if(score>14000 && ABNplay.restaLevel>14){
			levelTitle = LevelConfig.levelNames[4];
			profileLevel=4;
		}else if(score>8000 && ABNplay.restaLevel>10){
			levelTitle = LevelConfig.levelNames[3];
			profileLevel=3;
		}else if(score>4000 && ABNplay.restaLevel>6){
			levelTitle = LevelConfig.levelNames[2];
			profileLevel=2;
		}else if(score>1500 && ABNplay.restaLevel>3){
			levelTitle = LevelConfig.levelNames[1];
			profileLevel=1;
		}
	}
	
	/**
	 * Picks the first index whose getMaxResult is above score, capped at 49 in gold mode and at 45
	 * otherwise. For example, if level 0 had max result 300 and level 1 had 600, a score of 500
	 * gives nextLevel 1. The board changes only when nextLevel is above restaLevel, so levels
	 * never go back; otherwise only the title is refreshed.
	 */
	private void advanceLevel(){
		int nextLevel=0;
		// stops at the first level whose score threshold is not reached yet
		for(int i=0; i<50;i++){
			// The cap is tested before the score, so at the cap index the loop stops without
			// comparing the score there.
			if(ABNplay.goldMode){
				if(i==49){
					nextLevel=i;
					break;
				}
			}else{
				if(i>=45){
					com.google.a.a.a.b.b(this, getResources().getString(R.string.Sugerir_buy_Gold)).show();
					nextLevel=i;
					break;
				}
			}

			if( score<ABNplay.restaLevels[i].getMaxResult()){
				nextLevel=i;
				break;
			}
		}
		if(ABNplay.restaLevel<nextLevel){
			ViewMundo.levelId = ABNplay.restaLevels[nextLevel].getLevelId();
			ViewMundo.helpEnabled = ABNplay.restaLevels[nextLevel].isHelpEnabled();
			mundoView.setNumberInit(ABNplay.restaLevels[nextLevel].getMinValue());
			mundoView.setNumberEnd(ABNplay.restaLevels[nextLevel].getMaxValue());
			if( ABNplay.restaLevels[nextLevel].isTimerActive()){
				mundoView.setTimeActive(true);
			}else{
				mundoView.setTimeActive(false);
			}

			// Must be set before showHelpPopup and the avatar lookup, because both read
			// ABNplay.restaLevel.
			ABNplay.restaLevel=nextLevel;
			showHelpPopup();

			int i = ABNplay.restaLevel % ABNplay.avatars.length;
			mundoView.setTileDrawable(ABNplay.avatars[i].getTileDrawable());
			if (ABNplay.avatars[i].getBackgroundDrawable() == null)
				mundoView.setBackgroundColor(ABNplay.avatars[i].getBackgroundColor());
			else
				mundoView.setBackground(ABNplay.avatars[i].getBackgroundDrawable());

			// A fresh target is made for the new level's operation type; a null pair is not
			// stored, so the previous pair stays in place.
			if( ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210){
				int[] tmpResult = mundoView.generateDifferencePair(true);
				if(tmpResult!=null) sumResult=tmpResult;
			}else{
				inverseResult = mundoView.generateDifference(true);
			}

			levelStartTime = System.currentTimeMillis();
		}
		updateTitle(nextLevel);
	}
	
	/**
	 * Shows the current level's description in a centred popup that closes through its dismiss
	 * button.
	 */
	private void showHelpPopup(){
		LayoutInflater layoutInflater 
			= (LayoutInflater)getBaseContext()
			  .getSystemService(LAYOUT_INFLATER_SERVICE);  
		View popupView = layoutInflater.inflate(R.layout.popup_layout, null);  
		final PopupWindow popupWindow = new PopupWindow(
			popupView, 
			ViewGroup.LayoutParams.WRAP_CONTENT,  
			ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textViewHelp = (TextView) popupView.findViewById(R.id.textHelp);
		textViewHelp.setText(ABNplay.restaLevels[ABNplay.restaLevel].getDescription());
		
		ImageView imageViewHelp = (ImageView) popupView.findViewById(R.id.imageViewHelp);
		imageViewHelp.setImageDrawable(null);

		popupView.findViewById(R.id.helpABN).setVisibility(View.INVISIBLE);

		// The Handler is bound to the calling thread (the UI thread in onStart and onTouch), and
		// the popup is shown 100 ms later instead of at once.
		Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
	    		popupWindow.showAtLocation(
	    			(View) findViewById(R.id.layout_mundoresta), 
	    			Gravity.CENTER, 
	    			0, 
	    			0);
			}
		}, 100);

		Button btnDismiss = (Button)popupView.findViewById(R.id.dismiss);
		btnDismiss.setOnClickListener(new Button.OnClickListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}});
	}
	
  /**
   * Cancelling first keeps at most one RestaTimer running. Because every scored tap calls this,
   * each correct answer gets the full timeLimit again, with ticks every 1000 ms.
   */
  final void startCountDown(){
	  if(countDown !=null){
		  countDown.cancel();
	  }
	  countDown = new RestaTimer(this, timeLimit, 1000).start();
  }	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mundo_comodin);

		this.mundoView = (ViewMundo) findViewById(R.id.MundoComodinView);
		this.mundoView.setOnTouchListener(this);

		this.scoreView = (TextView) findViewById(R.id.textViewScore);
		this.resultView = (TextView) findViewById(R.id.textViewResult);
		this.timerView = (TextView) findViewById(R.id.textViewCrono);
		this.musicPlayer = MediaPlayer.create(this, R.raw.melodia43);

		settings = new AppPreferences(getSharedPreferences(AppPreferences.preferencesName, MODE_PRIVATE));
		
		// "NOTHING" is read as no saved value; any other stored text must parse as an integer, or
		// parseInt throws.
		if( settings.getString("PROFILE_RESTA").equals("NOTHING")){
			profileLevel=0;
		}else{
			profileLevel = Integer.parseInt(settings.getString("PROFILE_RESTA"));
		}
		// profileLevel indexes levelNames, so the saved value must lie within that array.
		levelTitle = LevelConfig.levelNames[profileLevel];

		if( settings.getString("SCORE_RESTA").equals("NOTHING")){
			score = 0;
		}else{
			score = Long.parseLong( settings.getString("SCORE_RESTA"));
		}
		
		timeLimit = maxTime;
		
		inflater = getLayoutInflater();
		// The toast and its custom layout are built once; onTouch only changes the text before
		// showing it.
		View toastLayout = inflater.inflate(R.layout.toast_layout,
		                                (ViewGroup) findViewById(R.id.toast_layout_root));

		this.toastText = (TextView) toastLayout.findViewById(R.id.textToast);
		this.toastText.setText("Extra!!");
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);
		
		// initBoard configures the saved level, then advanceLevel may jump ahead if the restored
		// score already passes later thresholds.
		initBoard();
		advanceLevel();
		updateLevelTitle();
		scoreView.setText((String) getResources().getText(R.string.Score) 
				+ " "+String.valueOf(score));

		// The display format depends on the operation type: 1210 shows the pair, and other types
		// show the single value.
		if( ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210){
			sumResult = mundoView.generateDifferencePair(true);
			resultView.setText((String) getResources().getText(R.string.Suma_Directa) 
					+ " "+String.valueOf(sumResult[1])+" - "+String.valueOf(sumResult[0]));
		}else{
			inverseResult = mundoView.generateDifference(true);
			resultView.setText((String) getResources().getText(R.string.Resta_Inversa) 
					+ String.valueOf(inverseResult));
		}
		
		// onStart runs right after onCreate and sees this non-null thread, so it starts no second
		// one; after onStop nulls it, onStart creates a new one.
		timerThread = new RestaUpdateThread(this);
		timerThread.start();
		levelStartTime = System.currentTimeMillis();
		
		startCountDown();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu mnu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_abnplay, mnu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		boolean handled = true;

		if( item.getItemId()==R.id.action_about){
			PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}//end try-catch
			String versionName = pinfo.versionName;
			com.google.a.a.a.b.a(this,"Sample Studio 2014-2015 (c)\n"
			+"Ver. "+versionName.toString() );

		}else if( item.getItemId()==R.id.SubMnuOpcAlert){
			// Toggles the flag and the check mark together, then saves it as "ON" or "OFF".
			if(ABNplay.alertOn) {
				item.setChecked(false);
				ABNplay.alertOn = false;
			}else{
				ABNplay.alertOn = true;
				item.setChecked(true);
			}
			
			if(ABNplay.alertOn){
				settings.putString("KEY_ALERT_ON", "ON");
			}else{
				settings.putString("KEY_ALERT_ON", "OFF");
			}
		
		}else if( item.getItemId()==R.id.SubMnuOpcMusic){
			// Music is paused, not stopped, so a later start() resumes the same prepared player.
			if(ABNplay.musicOn) {
				item.setChecked(false);
				ABNplay.musicOn = false;
				musicPlayer.pause();
			}else{
				ABNplay.musicOn = true;
				item.setChecked(true);
				musicPlayer.start();
				musicPlayer.setLooping(true);
			}
			
			if(ABNplay.musicOn){
				settings.putString("KEY_MUSIC_ON", "ON");
			}else{
				settings.putString("KEY_MUSIC_ON", "OFF");
			}
		
		}else{
			// Items not handled here go to the default handling, and its result is returned.
			handled=super.onOptionsItemSelected(item);
		}//if Id.
			
		return handled;
	}

	@Override
	protected void onPause(){
		super.onPause();
		visible = false;
		if (this.timerThread != null) {
			// Interrupts under the thread's monitor; unlike onStop, the reference is kept, so
			// onStart will not replace it.
			synchronized (this.timerThread) {
				this.timerThread.interrupt();
			}
		}

		// saves tastes settings
		settings.putString("SCORE_RESTA", String.valueOf(score));
		settings.putString("PROFILE_RESTA", String.valueOf(profileLevel));
		settings.putString("LEVEL_RESTA_GAME", String.valueOf(ABNplay.restaLevel));
		
		// The running streak is counted before saving, so an unbroken streak still counts.
		if(streak > bestStreak) {
			bestStreak = streak;
		}
		// The saved best streak only ever rises: it is written when absent or lower.
		if( settings.getString("KEY_SCORE_RESTAS_OK").equals("NOTHING")){
			settings.putString("KEY_SCORE_RESTAS_OK", String.valueOf(bestStreak));
		}else{ 
			if( Integer.parseInt(settings.getString("KEY_SCORE_RESTAS_OK")) < bestStreak){
				settings.putString("KEY_SCORE_RESTAS_OK", String.valueOf(bestStreak));
			}
		}
		
		settings.putString("KEY_NUMofRESTAS", String.valueOf(totalAnswers));
		
	}// end onPause


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem musicOption = menu.findItem(R.id.SubMnuOpcMusic);
		MenuItem alerOption = menu.findItem(R.id.SubMnuOpcAlert);
		MenuItem leaderOption = menu.findItem(R.id.mnu_leaderboard);
		// The leaderboard entry is hidden on this screen, and the check marks reflect the current
		// ABNplay flags.
		leaderOption.setVisible(false);
		musicOption.setChecked(ABNplay.musicOn);
		alerOption.setChecked(ABNplay.alertOn);
		return true;
	}//end onPrepareOptionsMenu;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(ABNplay.musicOn){
			musicPlayer.start();
			musicPlayer.setLooping(true);
		}
		// Resetting here means KEY_NUMofRESTAS holds the answers since the latest resume, not a
		// lifetime total.
		totalAnswers = 0;
	}//end onResume	

	
	@Override
	protected void onStart() {
		super.onStart();
		this.visible = true;
		if (this.timerThread == null) {
			this.timerThread = new RestaUpdateThread(this);
			this.timerThread.start();
		}
		
		showHelpPopup();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (this.timerThread != null) {
			synchronized (this.timerThread) {
				this.timerThread.interrupt();
				this.timerThread = null;
			}
		}
		
		// Paused, not stopped, so onResume can start it again without preparing it.
		if (musicPlayer.isPlaying())
			musicPlayer.pause();
		
	}//end onStop..

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDown is non-null here because onCreate always calls startCountDown.
		countDown.cancel();
		musicPlayer.release();
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int newResult[]={0,0};
		long instantResult = 0;
		long currentTime = System.currentTimeMillis();
		int operationMode = ABNplay.restaLevels[ABNplay.restaLevel].getOperationType();

		// Only presses are scored; the moves and lifts of a press are not taps.
		if(event.getAction() == MotionEvent.ACTION_DOWN && this. lastTouchTime+touchIntervalMs < currentTime){
				// In type 1210 a hit regenerates the pair at once; a miss ends the streak, keeping
				// the best.
				if( operationMode == 1210){
					instantResult = mundoView.tapDifference((int) event.getX(), (int) event.getY());
					if (instantResult != 0) {
						newResult = mundoView.generateDifferencePair(true);
						if(newResult!=null) sumResult=newResult;
					}else{
						if (streak > bestStreak) {
							bestStreak = streak;
						}
						streak = 0;			
					}
				}else if( operationMode == 1400){
					// Type 1400 does not regenerate on a hit; a new target is made only in the
					// check further down.
					instantResult = mundoView.tapDifferencePair((int) event.getX(), (int) event.getY());
				}
			
			// A non-zero result means the tap matched.
			if (instantResult != 0) {
				// Base points grow every third level: level 7 gives 7/3+8 = 10.
				long pointsAcum = (ABNplay.restaLevel/3+8);

				if( ABNplay.restaLevels[ABNplay.restaLevel].isTimerActive()){
					// instantResult is non-zero here, so the division is defined. With timeLimit
					// 30000, an instantResult of 2000 adds 15, while 1000 would give 30 and is
					// capped at 25.
					if((timeLimit/instantResult) > 25){
						pointsAcum = pointsAcum + 25;
					}else{
						pointsAcum = pointsAcum + (timeLimit/instantResult);
					}
				}
				
				boolean bonusShown=false;
				// Checked before streak++, so the bonus lands on the 26th, 51st and later correct
				// taps in a row; streak 50 adds 35*2 = 70.
				if(streak!=0 ){
					if( streak%25 ==0){
						pointsAcum = pointsAcum+35*(streak/25);
						bonusShown=true;
					}

					if( bonusShown){
						toastText.setText("Extra!! "+String.valueOf(pointsAcum));
						toast.show();
					}
				}

				// Types other than 1210 score double.
				if( operationMode == 1210){
					score = score + pointsAcum;
				}else{
					score = score + 2*pointsAcum;
				}

				levelStartTime = System.currentTimeMillis();
				streak++;
				totalAnswers++;
				startCountDown();
			}else{
				if (streak > bestStreak) {
					bestStreak = streak;
				}
				streak = 0;
			}
			
			if( operationMode != 1400){
				scoreView.setText((String) getResources().getText(R.string.Score) 
					+ " "+String.valueOf(score) + " OK:" +String.valueOf(streak));
			}else{
				// In type 1400 a new target is made once the streak passes 5 or the board has no
				// match left, and the streak restarts from 0.
				if( (streak > 5) || !mundoView.hasDifferenceMatch()) {
					inverseResult = mundoView.generateDifference(true);
					if (streak > bestStreak) {
						bestStreak = streak;
					}
					streak = 0;
				}

				scoreView.setText((String) getResources().getText(R.string.Score) + " " + String.valueOf(score) + "   " + mundoView.lastExpression);
			}

			this.lastTouchTime = currentTime;
		}//end if this. lastTouchTime+

		// The result text is refreshed on every touch event, including ignored ones.
		if( operationMode == 1400){
			resultView.setText((String) getResources().getText(R.string.Resta_Inversa) 
					+ String.valueOf(inverseResult));
		}else{
			resultView.setText((String) getResources().getText(R.string.Suma_Directa) 
					+ " "+String.valueOf(sumResult[1])+" - "+String.valueOf(sumResult[0]));
		}
		// Runs on every touch event, moves and lifts included, so level and title follow the score
		// right away.
		advanceLevel();
		updateLevelTitle();

		return true;
	}//end onTouch
}//end MundoRestaActivity..
