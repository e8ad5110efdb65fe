/*
 * Runs a tap game on a ViewMundo board: each ACTION_DOWN is passed to the board, which returns a
 * nonzero value for a hit, and the activity turns hits into points, streaks and a new target shown
 * in resultText. Levels come from a static 60-entry LevelConfig table filled in onCreate.
 * advanceLevel then moves past each level whose getMaxResult the score has reached, and it
 * restyles the board. Score, profile level, best streak and tap count are loaded from and saved to
 * AppPreferences, and levelIndex is shared with ABNplay.muxLevel across pause and resume. A
 * MuxRefreshThread and a MuxRoundTimer run alongside the activity, and the timer restarts on every
 * scored hit.
 */
package com.solsarix.abnplay;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class MundoMuxActivity extends Activity implements OnTouchListener {
	ViewMundo mundoView;//vista que dibuja el tablero abstracto
	TextView scoreText;//texto para mostrar puntuacion
	TextView resultText;//texto para mostrar resultado a buscar
	/**
	 * Target on levels of operation type 2200; it comes from generateProduct and is shown after
	 * the MUX_INVERT text.
	 */
	int invertResult = 0;//valor que se esta buscando actualmente
	/**
	 * Two factors on levels of type 2100, shown as "a x b"; it is replaced only by a non-null
	 * pair.
	 */
	int[] sumResult = {0,0};//valores que se estan buscando actualmente
	/**
	 * Starts at creation time, so a tap within touchDelay of the activity being built is ignored.
	 */
	private long lastTouchTime = System.currentTimeMillis();
	private MuxRefreshThread timerThread;
	final int maxTime = 30000;//ms
	/**
	 * Length of each countdown started by restartCountdown, and the numerator of the speed bonus
	 * on timed levels.
	 */
	long timeLimit = maxTime;
	/**
	 * Static, so the score outlives the activity instance; onCreate reloads it from KEY_SCORE_MUX
	 * and onPause writes it back.
	 */
	public static long score = 0;
	private CountDownTimer countdown;
	TextView timerText;//texto para mostrar el cronometro
	long lastScoreTime;//ms
	/**
	 * Minimum gap in ms between ACTION_DOWN events that onTouch handles.
	 */
	public static int touchDelay = 500;//ms
	int streak = 0;//racha de aciertos
	int bestStreak = 0;//mejor racha de aciertos
	/**
	 * Scored hits since the last onResume, saved as KEY_NUMofMUX in onPause.
	 */
	private int tapCount;
	Toast toast;
	TextView toastText;
	LayoutInflater inflater;
	private boolean ready = false;
	/**
	 * Set true in onStart and false in onPause.
	 */
	boolean active = false;
	/**
	 * Name of the current profile tier from LevelConfig.levelNames, appended to the title.
	 */
	private String levelSuffix = "";
    /**
     * Filled by initLevels with indices 0 to 59; every index used by this class must stay below
     * 60.
     */
    public static LevelConfig[] levels = new LevelConfig[60];
    /**
     * Static and copied into ABNplay.muxLevel in onCreate and onPause.
     */
    public static int levelIndex = 0;
	AppPreferences prefs;
	int sessionStreak = 0;//racha de aciertos en la sesion
	/**
	 * Index into LevelConfig.levelNames; updateProfile sets it to 1 through 6, and it is saved as
	 * KEY_PROFILE_MUX.
	 */
	public static int profileLevel;
	/**
	 * Written to KEY_MUX_MINUTE in onPause only when it is larger than the stored value.
	 */
	int maxMinute = 0;
	private MediaPlayer musicPlayer;
	/**
	 * Hits are scored only while this is true; while it is false, the next failed tap sets it back
	 * to true and leaves the streaks alone.
	 */
	private boolean touchEnabled=true;
	
	/**
	 * The title is "Level index/muxLimit" followed by the level label and the profile suffix; type
	 * 2200 levels get one space before the suffix, others get two.
	 */
	void updateTitle(int index){
		if (levels[index].getOperationType() == 2200){
			setTitle((String)getResources().getText(R.string.Level)+" "+
				String.valueOf(index)+"/"+String.valueOf(ABNplay.muxLimit)+levels[index].getLabel() + " "+levelSuffix);
		} else {
			setTitle((String)getResources().getText(R.string.Level)+" "+
				String.valueOf(index)+"/"+String.valueOf(ABNplay.muxLimit)+levels[index].getLabel() + "  " +
				levelSuffix);
		}
		updateActionBarIcon();
	}

	/**
	 * Shows the prefix and the current level's description with helpABN hidden; the show call is
	 * posted 100 ms later on a Handler rather than made directly. The dismiss button closes the
	 * same window.
	 */
	private void showPopup(String prefix){
		PopupWindow popupWindow;
		LayoutInflater layoutInflater 
	      = (LayoutInflater)getBaseContext()
	      .getSystemService(LAYOUT_INFLATER_SERVICE);  
	    final View popupView = layoutInflater.inflate(R.layout.popup_layout, null);  
	    TextView textMsg = (TextView)popupView.findViewById(R.id.textHelp);
	    textMsg.setText(prefix+" "+ levels[levelIndex].getDescription());
	    popupView.findViewById(R.id.helpABN).setVisibility(View.INVISIBLE);
	    popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		Handler handler = new Handler();  
	    handler.postDelayed(new Runnable(){@Override
			public void run(){
				popupWindow.showAtLocation(mundoView, Gravity.CENTER, 0, 0);
			}}, 100L);  
	     
	    Button dismissButton = (Button)popupView.findViewById(R.id.dismiss);
	    dismissButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}});  
	}	
	
	/**
	 * Copies the current level's id, help flag, number range and timer flag into the board,
	 * restyles it, then shuffles its counter values; no target is generated here.
	 */
	private void setupLevel() {
		mundoView.levelId = levels[levelIndex].getLevelId();
		mundoView.helpEnabled = levels[levelIndex].isHelpEnabled();
		mundoView.setNumberInit(levels[levelIndex].getMinValue());
		mundoView.setNumberEnd(levels[levelIndex].getMaxValue());
		if (levels[levelIndex].isTimerActive())
			mundoView.setTimeActive(true); 
		else
			mundoView.setTimeActive(false);
		applyLevelStyle();
		mundoView.shuffleCounterValues(true);
	}

    /**
     * Picks the highest tier whose score and levelIndex limits are both exceeded. For example, a
     * score of 9000 at levelIndex 12 fails tiers 6 to 4 (tier 4 needs more than 14000) and gets
     * tier 3. If no tier matches, levelSuffix and profileLevel keep their values.
     */
    private  void updateProfile(){
        if (score > 35000L && levelIndex > 22) { levelSuffix = LevelConfig.levelNames[6]; profileLevel = 6; }
        else
        if (score > 22000L && levelIndex > 18) { levelSuffix = LevelConfig.levelNames[5]; profileLevel = 5; }
        else
        if (score > 14000L && levelIndex > 14) { levelSuffix = LevelConfig.levelNames[4]; profileLevel = 4;}
        else
        if (score > 8000L && levelIndex > 10) { levelSuffix = LevelConfig.levelNames[3]; profileLevel = 3;}
        else
        if (score > 4000L && levelIndex > 6) { levelSuffix = LevelConfig.levelNames[2]; profileLevel = 2;}
        else
        if (score > 1500L && levelIndex > 3) { levelSuffix = LevelConfig.levelNames[1]; profileLevel = 1;}
    }

	private void advanceLevel(){
		//detecta sucesivos levels superados, y avanza hasta el ultimo
		int newIndex = levelIndex;
		// Walks forward from levelIndex past each level whose getMaxResult the score has reached;
		// starting at level 3, with the score at or above the max results of levels 3 and 4 but
		// not 5, newIndex ends at 5. In gold mode the walk stops at the last index. Otherwise it
		// stops at 45 and shows the purchase suggestion, so a player at 45 or above without gold
		// mode sees it on every call.
		while(true){
			// Reached only when the walk starts at or past levels.length; the reset to 0 is not
			// above levelIndex, so no level change follows.
			if (newIndex >= levels.length){
				newIndex = 0;
				break;
			}
			if(ABNplay.goldMode){
				if (newIndex == levels.length - 1){
					break;
				}
			} else if (newIndex >= 45){//sin modo gold se sugiere comprarlo a partir del nivel 45
				com.google.a.a.a.b.b(this, getResources().getString(R.string.Sugerir_buy_Gold)).show();
				break;
			}
			if (score >= levels[newIndex].getMaxResult())
				newIndex++;
			else
				break;
		}
		//update de datos del tablero
		if (levelIndex < newIndex){
			mundoView.levelId = levels[newIndex].getLevelId();
			mundoView.helpEnabled = levels[newIndex].isHelpEnabled();
			mundoView.setNumberInit(levels[newIndex].getMinValue());
			mundoView.setNumberEnd(levels[newIndex].getMaxValue());
			// levelIndex is set before applyLevelStyle, because that method reads levelIndex and
			// not newIndex.
			levelIndex = newIndex;
			// Tile and background cycle through the avatars, so level index and avatar index only match
			// while levelIndex is below avatars.length.
			applyLevelStyle();
			int[] pair = null;
			// A fresh target is made for the new level's type; resultText shows it once onTouch
			// rewrites the text.
			if (levels[levelIndex].getOperationType() == 2200)
				invertResult = mundoView.generateProduct(true);
			else if (levels[levelIndex].getOperationType() == 2100)
				pair = mundoView.generateProductPair(true);
			// sumResult keeps its previous pair if generateProductPair returns null.
			if (pair != null)
				sumResult = pair;
			
			lastScoreTime = System.currentTimeMillis();
			// The popup shows the new level's description, because levelIndex already points to
			// it.
			showPopup("");
		}
		// Runs even when the level did not change, so the title and icon are refreshed on every
		// call.
		updateTitle(newIndex);
	}

	/**
	 * Clock icon on timed levels, launcher icon otherwise.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void updateActionBarIcon(){
		if (levels[levelIndex].isTimerActive())
			this.getActionBar().setIcon(R.drawable.ic_clock);
		else
			this.getActionBar().setIcon(R.drawable.ic_launcher);
	}
    
    final void restartCountdown(){
		// The previous timer is cancelled so only one countdown runs. Each hit restarts it from
		// timeLimit with one-second ticks.
		if (countdown != null)
			countdown.cancel();
		countdown = new MuxRoundTimer(MundoMuxActivity.this, timeLimit, 1 * 1000L).start();
	}
    
	/**
	 * Rebuilds all 60 slots on each onCreate. Indices 0–9, 20–24, 30–34 and 40–49 use type 2100,
	 * and 10–19, 25–29, 35–39 and 50–59 use type 2200. Every slot must be filled before setupLevel
	 * or advanceLevel index the array.
	 */
	private void initLevels() {
        levels[0] = new LevelConfig(0, false, false, 0, 2100, 0, 1,1);
        levels[1] = new LevelConfig(0, false, false, 1, 2100, 0, 2,2);
        levels[2] = new LevelConfig(0, false, false, 2, 2100, 0,3,3);
        levels[3] = new LevelConfig(0, false, false, 3, 2100, 0,4,4);
        levels[4] = new LevelConfig(0, false, false, 4, 2100, 0,5,5);
        levels[5] = new LevelConfig(0, false, false, 5, 2100, 0,6,6);
        levels[6] = new LevelConfig(0, false, false, 6, 2100, 0,7,7);
        levels[7] = new LevelConfig(0, false, false, 7, 2100, 0,8,8);
        levels[8] = new LevelConfig(0, false, false, 8, 2100, 0,9,9);
        levels[9] = new LevelConfig(0, false, false, 9, 2100, 0,10,10);
        levels[10] = new LevelConfig(0, true, true, 10, 2200, 0,1,1);
        levels[11] = new LevelConfig(0, true, true, 11, 2200, 0,2,2);
        levels[12] = new LevelConfig(0, false, true, 12, 2200, 0,3,3);
        levels[13] = new LevelConfig(0, true, false, 13, 2200, 0,4,4);
        levels[14] = new LevelConfig(0, false, true, 14, 2200, 0,5,5);
        levels[15] = new LevelConfig(0, true, false, 15, 2200, 0,6,6);
        levels[16] = new LevelConfig(0, false, true, 16, 2200, 0,7,7);
        levels[17] = new LevelConfig(0, true, false, 17, 2200, 0,8,8);
        levels[18] = new LevelConfig(0, false, true, 18, 2200, 0,9,9);
        levels[19] = new LevelConfig(0, true, false, 19, 2200, 0,10,10);
        levels[20] = new LevelConfig(0, false, false, 20, 2100, 0,1,10);
        levels[21] = new LevelConfig(0, false, false, 21, 2100, 0,1,15);
        levels[22] = new LevelConfig(0, false, false, 22, 2100, 0,1,20);
        levels[23] = new LevelConfig(0, false, false, 23, 2100, 0,1,15);
        levels[24] = new LevelConfig(0, false, false, 24, 2100, 0,1,20);
        levels[25] = new LevelConfig(0, true, true, 25, 2200, 0,1,10);
        levels[26] = new LevelConfig(0, true, true, 26, 2200, 0,1,15);
        levels[27] = new LevelConfig(0, false, true, 27, 2200, 0,1,20);
        levels[28] = new LevelConfig(0, true, false, 28, 2200, 0,1,25);
        levels[29] = new LevelConfig(0, false, true, 29, 2200, 0,1,20);
        levels[30] = new LevelConfig(0, false, false, 30, 2100, 0,10,30);
        levels[31] = new LevelConfig(0, false, true, 31, 2100, 0,1,25);
        levels[32] = new LevelConfig(0, false, false, 32, 2100, 0,10,50);
        levels[33] = new LevelConfig(0, false, true, 33, 2100, 0,1,30);
        levels[34] = new LevelConfig(0, false, true, 34, 2100, 0,10,10);
        levels[35] = new LevelConfig(0, true, true, 35, 2200, 0,7,7);
        levels[36] = new LevelConfig(0, false, true, 36, 2200, 0,9,9);
        levels[37] = new LevelConfig(0, true, false, 37, 2200, 0,1,15);
        levels[38] = new LevelConfig(0, false, true, 38, 2200, 0,1,20);
        levels[39] = new LevelConfig(0, true, true, 39, 2200, 0,10,10);
        
        levels[40] = new LevelConfig(0, false, true, 40, 2100, 0,1,60);
        levels[41] = new LevelConfig(0, false, false, 41, 2100, 0,35,50);
        levels[42] = new LevelConfig(0, false, true, 42, 2100, 0,8,8);
        levels[43] = new LevelConfig(0, false, false, 43, 2100, 0,20,40);
        levels[44] = new LevelConfig(0, false, true, 44, 2100, 0,5,5); 
        // From index 45 on, advanceLevel reaches these entries only when ABNplay.goldMode is set.
        levels[45] = new LevelConfig(0, false, true, 45, 2100, 0,10,20);
        levels[46] = new LevelConfig(0, false, true, 46, 2100, 0,7,7); 
        levels[47] = new LevelConfig(0, false, false, 47, 2100, 0,8,50);
        levels[48] = new LevelConfig(0, false, false, 48, 2100, 0,9,38);
        levels[49] = new LevelConfig(0, false, true, 49, 2100, 0,1,25); 
        levels[50] = new LevelConfig(0, true, true, 50, 2200, 0,6,6);
        levels[51] = new LevelConfig(0, true, true, 51, 2200, 0,20,30);
        levels[52] = new LevelConfig(0, false, true, 52, 2200, 0,8,25);
        levels[53] = new LevelConfig(0, true, false, 53, 2200, 0,1,40);
        levels[54] = new LevelConfig(0, false, true, 54, 2200, 0,5,50); 
        levels[55] = new LevelConfig(0, true, false, 55, 2200, 0,1,20);
        levels[56] = new LevelConfig(0, false, true, 56, 2200, 0,1,40);
        levels[57] = new LevelConfig(0, true, false, 57, 2200, 0,1,50);
        levels[58] = new LevelConfig(0, false, true, 58, 2200, 0,35,60);
        levels[59] = new LevelConfig(0, true, true, 59, 2200, 0,10,10);
	}

	
	/**
	 * Avatars are picked by levelIndex modulo ABNplay.avatars.length; with 12 avatars, level 14
	 * would use avatar 2. The background drawable wins, and the colour is used only when it is
	 * null; View.setBackground is the API 16 call that the annotation covers.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void applyLevelStyle(){
		int index = levelIndex % ABNplay.avatars.length;
		mundoView.setTileDrawable(ABNplay.avatars[index].getTileDrawable());
		if (ABNplay.avatars[index].getBackgroundDrawable()==null)
			mundoView.setBackgroundColor(ABNplay.avatars[index].getBackgroundColor());
		else
			mundoView.setBackground(ABNplay.avatars[index].getBackgroundDrawable());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mundo_comodin);
		
		// levelIndex must be restored before any level data is read.
		levelIndex = ABNplay.muxLevel;
		mundoView = (ViewMundo)findViewById(R.id.MundoComodinView);
		mundoView.setOnTouchListener(this);
		scoreText = (TextView)findViewById(R.id.textViewScore);
		resultText = (TextView)findViewById(R.id.textViewResult);
		timerText = (TextView)findViewById(R.id.textViewCrono);
		musicPlayer = MediaPlayer.create(this, R.raw.melodia43);

        prefs = new AppPreferences(getSharedPreferences(AppPreferences.preferencesName, MODE_PRIVATE));
        // A stored "NOTHING" is treated as no saved profile and gives tier 0; any other value is
        // parsed as an int.
        if(prefs.getString("KEY_PROFILE_MUX").equals("NOTHING"))
            profileLevel = 0;
        else{
        	profileLevel = Integer.parseInt(prefs.getString("KEY_PROFILE_MUX"));
        }
        // profileLevel indexes levelNames directly, so the stored value must lie inside that
        // array.
        levelSuffix = LevelConfig.levelNames[profileLevel];
        
        if(prefs.getString("KEY_SCORE_MUX").equals("NOTHING"))
        	score = 0L;
        else{
        	// The score must be loaded before advanceLevel runs, because advancement compares
        	// against it.
        	score = Long.parseLong(prefs.getString("KEY_SCORE_MUX"));
        }
        
		scoreText.setText((String)getResources().getText(R.string.Score) + " " +
			String.valueOf(score));
		timeLimit = maxTime;
		
		inflater = getLayoutInflater();
		// The custom toast view sits at the top centre; its text is replaced with the bonus total
		// on streak bonuses.
		View toastStyleView = inflater.inflate(R.layout.toast_layout,
			(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView)toastStyleView.findViewById(R.id.textToast);
		toastText.setText("Fantastic!!");
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastStyleView);
		
		// Order matters: the table must exist before setupLevel, and advanceLevel may then move
		// levelIndex on from the saved level.
		initLevels();
		setupLevel();
		advanceLevel();
        updateProfile(); 
		
		// The index as moved by advanceLevel is saved, and the first target is made for that
		// level.
		ABNplay.muxLevel = levelIndex;
		if (levels[levelIndex].getOperationType() == 2100) {
			sumResult = mundoView.generateProductPair(true);
			resultText.setText((String)getResources().getText(R.string.Suma_Directa)+" "
				+String.valueOf(sumResult[0])+" x "+String.valueOf(sumResult[1]));
		} else if (levels[levelIndex].getOperationType() == 2200) {
			invertResult = mundoView.generateProduct(true);
			resultText.setText((String)getResources().getText(R.string.MUX_INVERT)
				+String.valueOf(invertResult));
		}
		// onStart creates a thread only when the reference is null, so this one is not duplicated
		// on the first start.
		timerThread = new MuxRefreshThread(this);
		timerThread.start();
		lastScoreTime = System.currentTimeMillis();
		
		// The first countdown starts only after the level and target are set.
		restartCountdown();
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_abnplay, menu);
		return true;
	}
	
	/**
	 * The alert and music items each flip their ABNplay flag, update the check mark and save "ON"
	 * or "OFF"; music is paused or started with looping to match.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();
		if (id == R.id.action_about) {
			PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = pinfo.versionName;        	
	        com.google.a.a.a.b.a(this, "Example Apps 2014-2015 (c)" + "\nVer. "+versionName.toString());
	        result = true;
		} else if (id == R.id.helpABN){
			if (levels[levelIndex].getOperationType() == 2200){
			}
			result = true;
		} else if (id == R.id.SubMnuOpcAlert){
			if (ABNplay.alertOn){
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
			result = true;
		} else if (id == R.id.SubMnuOpcMusic){
			if (ABNplay.musicOn){
				item.setChecked(false);
				ABNplay.musicOn = false;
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
			result = true;
		}else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Score and profile are always written. Minute and streak records are written only when no
	 * value is stored or the stored value is smaller, so with 12 stored and a bestStreak of 9 the
	 * 12 stays. The thread is interrupted here, but only onStop clears the reference.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// levelIndex is parked in ABNplay.muxLevel and read back in onResume.
		ABNplay.muxLevel = levelIndex;// save levelIndex
		active = false;
		if (timerThread != null) {
			synchronized (timerThread) {
				timerThread.interrupt();
			}
		}
		prefs.putString("KEY_PROFILE_MUX", String.valueOf(profileLevel));
		prefs.putString("KEY_SCORE_MUX", String.valueOf(score));
		
		if(prefs.getString("KEY_MUX_MINUTE").equals("NOTHING"))
			prefs.putString("KEY_MUX_MINUTE", String.valueOf(maxMinute));
		else{  
			if (Integer.parseInt(prefs.getString("KEY_MUX_MINUTE")) < maxMinute)
				prefs.putString("KEY_MUX_MINUTE", String.valueOf(maxMinute)); 
		} 
		// The running streak is folded into bestStreak before it is saved.
		if (streak > bestStreak)
			bestStreak = streak;
		if(prefs.getString("KEY_CONTINUE_MUX").equals("NOTHING"))
			prefs.putString("KEY_CONTINUE_MUX", String.valueOf(bestStreak));
		else{
			if (Integer.parseInt(prefs.getString("KEY_CONTINUE_MUX")) < bestStreak)
				prefs.putString("KEY_CONTINUE_MUX", String.valueOf(bestStreak));
		}
		// This is the value just copied from levelIndex above.
		prefs.putString("KEY_LEVEL_MUX_GAME", String.valueOf(ABNplay.muxLevel));
		prefs.putString("KEY_NUMofMUX", String.valueOf(tapCount)); 
	}
	
	/**
	 * Hides the leaderboard item and syncs both check marks with the static flags each time the
	 * menu is prepared.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuOpcPlayMusic = menu.findItem(R.id.SubMnuOpcMusic);
		MenuItem menuOpcAlert = menu.findItem(R.id.SubMnuOpcAlert);
		menu.findItem(R.id.mnu_leaderboard).setVisible(false);
		
		menuOpcPlayMusic.setChecked(ABNplay.musicOn);
		menuOpcAlert.setChecked(ABNplay.alertOn);
		return true;
	}
	
	/**
	 * Restores levelIndex from ABNplay.muxLevel, restarts music if it is on, shows the current
	 * level's popup and resets the tap counter for the next onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		levelIndex = ABNplay.muxLevel;
		if (ABNplay.musicOn){
			musicPlayer.start();
			musicPlayer.setLooping(true);
		}
		showPopup("");
		tapCount=0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
		// After the first start this is true only when onStop has cleared the reference.
		if (timerThread == null) {
			timerThread = new MuxRefreshThread(this);
			timerThread.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The interrupt ends the thread; clearing the reference makes onStart start a new one.
		if (timerThread != null) {
			synchronized (timerThread) {
				timerThread.interrupt();
				timerThread = null;
			}
		}
		// Paused, not stopped, so onResume can start it again without preparing it.
		if (musicPlayer.isPlaying())
			musicPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countdown is set by onCreate's restartCountdown, and the player cannot be used after
		// release.
		countdown.cancel();
		musicPlayer.release();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long tapResult = 0;
		long now = System.currentTimeMillis();
		// Read once per event; advanceLevel at the end may change levelIndex, so the next event
		// uses the new level.
		int operation = levels[levelIndex].getOperationType();
		// Taps within touchDelay of the last handled tap skip scoring, and a tap at exactly 500 ms
		// is skipped too, as are the moves and lifts of a press. The result text and level advance
		// below still run for every touch event.
		if (event.getAction() == MotionEvent.ACTION_DOWN && lastTouchTime + touchDelay < now){
			if (operation == 2100){
				// On type 2100 levels, a hit draws a new factor pair, and a miss resets both
				// streaks right here.
				tapResult = mundoView.tapProduct((int)event.getX(), (int)event.getY());
				if (tapResult != 0){
					int[] pair = null;
					if (operation == 2100)
						pair = mundoView.generateProductPair(true);
					if (pair != null)
						sumResult = pair;
				}else { 
					if (streak > bestStreak)
						bestStreak = streak;
					streak = 0; 
					sessionStreak = 0;
				}  
			} else if (operation == 2200)
				tapResult = mundoView.tapProductPair((int)event.getX(), (int)event.getY());
			if (tapResult != 0 && touchEnabled){
				// Base points rise by one every five levels: level 0 gives 4, level 12 gives 6.
				long points = levelIndex/5 + 4; 
				
				if(MundoMuxActivity.levels[levelIndex].isTimerActive()){//programacion para usar score segun el nivel alcanzado y la velocidad
					// On timed levels the bonus is timeLimit divided by tapResult, capped at 20;
					// with a 30000 ms limit and a tapResult of 2000 the bonus is 15. This branch is
					// only entered when tapResult is not zero, so the division never sees zero.
					if(timeLimit/tapResult>20L){
						points += 20L;
					} else
						points += timeLimit/tapResult;
				}
				boolean doExtra = false;
				// Bonuses apply only when the streak was nonzero before this hit. Each multiple of
				// 25 adds 52 per 25, and levels whose min and max value are equal multiply the
				// whole total by 5. With a base of 6 (no timer bonus), a streak of 25 and equal
				// bounds, that gives (6+52)*5 = 290, which the toast shows.
				if (streak != 0){
					if (streak%25 == 0){
						points += (streak/25)*52;
						doExtra = true;
					}
					if(MundoMuxActivity.levels[levelIndex].getMinValue()==MundoMuxActivity.levels[levelIndex].getMaxValue()){ 
						points *= 5;
					}
					if (doExtra){ 
						toastText.setText("Extra!! "+String.valueOf(points));
						toast.show();
					}
				}
				//segun la operacion el normalizador computacio como puntos
				if (operation == 2200){
					score += 2L*points;
				}else{
					score += points;
				}
				tapCount++;
				lastScoreTime = System.currentTimeMillis();
				streak++;
				sessionStreak++;
				// Each scored hit gives a fresh countdown of the full timeLimit.
				restartCountdown();
			} else {
				// When touchEnabled is false, a failed tap only sets it back to true and the streak
				// is kept; only a failed tap while it is true resets the streaks.
				if(!touchEnabled)
					touchEnabled = true;
				else{
				if (streak > bestStreak)
					bestStreak = streak;
				streak = 0;
				sessionStreak = 0;
				}
			}
				
			// A streak above 5, or no product match left on the board, regenerates the target and
			// resets streak to 0. After this block, streak is at most 5 on these levels.
			if (operation == 2200){
				if (streak > 5 || !mundoView.hasProductMatch()){
					invertResult = mundoView.generateProduct(true);
					if (streak > bestStreak)
						bestStreak = streak;
					streak = 0;
				}
				if (streak > bestStreak)
					bestStreak = streak;
				
				// Type 2200 shows the board's lastExpression after the score, and type 2100 shows
				// the streak count.
				scoreText.setText((String)getResources().getText(R.string.Score)+" "+
					String.valueOf(score) + "   " + mundoView.lastExpression);
			} else{
				scoreText.setText((String)getResources().getText(R.string.Score)+" "+
					String.valueOf(score)+ " OK:" + String.valueOf(streak));
			}

			// Updated only for handled ACTION_DOWN events, so ignored taps do not push the delay
			// window forward.
			lastTouchTime = now;			
		}

		if (operation == 2200)
			resultText.setText((String)getResources().getText(R.string.MUX_INVERT)+String.valueOf(invertResult));
		else
			resultText.setText((String)getResources().getText(R.string.Suma_Directa)+" "
				+String.valueOf(sumResult[0])+" x "+String.valueOf(sumResult[1]));

		// Runs on every touch event, including moves and lifts, so the title is refreshed and
		// level advance is checked each time.
		advanceLevel();
        updateProfile(); 

		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

}
