/*
 * Runs the sum game screen on a ViewMundo board. onCreate restores the profile level and total
 * score from AppPreferences, configures the board for ABNplay.sumaLevel, and shows either a direct
 * sum (two addends) or an inverse sum (a target), depending on the level's operation type. It then
 * starts a SumaUpdateThread and a countdown. Each accepted tap in onTouch checks the answer
 * through the view, updates totalScore and the streak, and restarts the countdown. After every
 * touch event, advanceLevel and updateLevelByScore run. Level state is shared through static
 * fields of ABNplay, ViewMundo and this class, and onPause writes the progress back to
 * preferences.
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

// ============================================================
// Activity for the sum game
// Includes countdown timer, hints, and level tracking
// ============================================================
public class MundoSumaActivity extends Activity implements View.OnTouchListener {

	// --------------------------------------------------------
	// Configuration and state fields
	// --------------------------------------------------------
	public static long totalScore = 0;
	/**
	 * Minimum gap in milliseconds between accepted taps; onTouch ignores a press that arrives
	 * within this time of the last accepted one.
	 */
	public static int touchDelayMs = 500;

	/**
	 * Index into LevelConfig.levelNames. It is static, restored in onCreate, raised only by
	 * updateLevelByScore and saved under PROFILE_SUMA in onPause.
	 */
	public static int profileLevel;
	/**
	 * Count of scored taps. It is reset to 0 in onResume and saved under KEY_NUMofSUM in onPause,
	 * so the saved value covers the taps since the last resume.
	 */
	private int answeredCount;

	ViewMundo mundoView;
	AppPreferences preferences;
	TextView scoreText;
	/**
	 * Created in onCreate, or in onStart when it is null, and interrupted in onPause and onStop.
	 * Only onStop clears the reference.
	 */
	private SumaUpdateThread tickThread;
	TextView resultText;
	Toast toast;
	TextView toastText;
	LayoutInflater inflater;

	private CountDownTimer countdown;
	private MediaPlayer music;
	/**
	 * Set at start, when the level moves forward, and after each scored tap.
	 */
	long lastAnswerTime;
	TextView timerText;
	/**
	 * Target value for operation type 400, taken from generateSum.
	 */
	int inverseSum = 0;
	/**
	 * The two addends shown for direct sums. A generator call that returns null leaves the
	 * previous pair in place.
	 */
	int[] directSums = { 0, 0 };
	/**
	 * Updated only when a tap is accepted, so it marks the start of the touchDelayMs window.
	 */
	long lastTouchTime = System.currentTimeMillis();
	private final int initialTimeMs = 30000;
	/**
	 * Length of each countdown, and the numerator of the time bonus in onTouch.
	 */
	long timeLimitMs = initialTimeMs;
	/**
	 * Consecutive correct taps. bestStreak keeps the highest value seen, and onPause saves it
	 * under KEY_SCORE_SUM_OK only when it beats the stored value.
	 */
	int streak = 0;
	int bestStreak = 0;

	private boolean wasActive = false;
	/**
	 * True from onStart until onPause.
	 */
	boolean active = false;

	private String levelTitle = "";
	int roundCorrect = 0;
	/**
	 * Saved under KEY_SUM_MINUTE in onPause only when it is greater than the stored value.
	 */
	int maxMinute = 0;

	/**
	 * Cleared by showExample, so the next accepted tap after an example only re-enables touches:
	 * it neither scores nor breaks the streak.
	 */
	boolean touchEnabled = true;

	// --------------------------------------------------------
	// Timer helper: restart countdown for each round
	// --------------------------------------------------------
	final void restartTimer()
	{
		// Cancelling the previous countdown first keeps a single SumaTimer running.
		if (countdown != null)
		{
			countdown.cancel();
		}
		// SumaTimer is given timeLimitMs and a 1000 ms tick interval, so every restart begins
		// again from the full time.
		countdown = new SumaTimer(this, timeLimitMs, 1000).start();
	}

	// --------------------------------------------------------
	// Loads level metadata, background, and ball tile images
	// --------------------------------------------------------
	private void refreshLevelData()
	{
		// Copies the current level's settings into the static ViewMundo fields and into the view,
		// without generating a new sum; advanceLevel repeats these steps for the level it moves
		// to.
		int levelIndex = ABNplay.sumaLevel;
		ViewMundo.levelId = ABNplay.sumaLevels[levelIndex].getLevelId();
		ViewMundo.helpEnabled = ABNplay.sumaLevels[levelIndex].isHelpEnabled();
		mundoView.setNumberInit(ABNplay.sumaLevels[levelIndex].getMinValue());
		mundoView.setNumberEnd(ABNplay.sumaLevels[levelIndex].getMaxValue());

		if (ABNplay.sumaLevels[ABNplay.sumaLevel].isTimerActive())
		{
			mundoView.setTimeActive(true);
		}
		else
		{
			mundoView.setTimeActive(false);
		}

		// Avatars repeat by level: with 8 avatars, level 10 uses avatar 2.
		int avatarIndex = ABNplay.sumaLevel % ABNplay.avatars.length;
		mundoView.setTileDrawable(ABNplay.avatars[avatarIndex].getTileDrawable());
		// Avatars without a background drawable fall back to a plain colour.
		if (ABNplay.avatars[avatarIndex].getBackgroundDrawable() == null)
		{
			mundoView.setBackgroundColor(ABNplay.avatars[avatarIndex].getBackgroundColor());
		}
		else
		{
			mundoView.setBackground(ABNplay.avatars[avatarIndex].getBackgroundDrawable());
		}

		mundoView.shuffleCounterValues(true);
	}

	// --------------------------------------------------------
	// Updates current level information in action bar
	// --------------------------------------------------------
	void updateTitle(int level) {
		// The two branches differ only in using one or two spaces before levelTitle. The result
		// reads "Level 12/" followed by sumLimit, the level label and the profile title.
		if (ABNplay.sumaLevels[level].getOperationType() == 400) {
			setTitle((String) getResources().getText(R.string.Level) +
					" " + String.valueOf(level) + "/" +
					String.valueOf(ABNplay.sumLimit) +
					ABNplay.sumaLevels[level].getLabel() + " " + levelTitle);
		} else {
			setTitle((String) getResources().getText(R.string.Level) +
					" " + String.valueOf(level) + "/" +
					String.valueOf(ABNplay.sumLimit) +
					ABNplay.sumaLevels[level].getLabel() + "  " + levelTitle);
		}
		// The icon follows ABNplay.sumaLevel, not the level argument. advanceLevel passes a
		// target that can differ from it.
		if (ABNplay.sumaLevels[ABNplay.sumaLevel].isTimerActive()) {
			getActionBar().setIcon(R.drawable.ic_clock);
		} else {
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
	}

	// --------------------------------------------------------
	// Generates pop-up with last level description hint
	// --------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void showHelpPopup(String prefix)
	{
		// A fresh popup_layout is inflated on each call, with the help image view hidden and the
		// level description placed after the prefix.
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.popup_layout, null);
		TextView helpText = (TextView) popupView.findViewById(R.id.textHelp);
		String descr = ABNplay.sumaLevels[ABNplay.sumaLevel].getDescription();
		helpText.setText(prefix + " " + descr);
		popupView.findViewById(R.id.helpABN).setVisibility(View.INVISIBLE);
		final PopupWindow pw = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The window is handed to SumaPopupShowerAlt with mundoView and run 100 ms later on a
		// Handler instead of being shown at once.
		new Handler().postDelayed(
				new SumaPopupShowerAlt(this, pw, mundoView),
				100L);

		Button dismissButton = (Button) popupView.findViewById(R.id.dismiss);
		// The close button is wired to the same PopupWindow instance that was posted above.
		dismissButton.setOnClickListener(new SumaPopupCloseListener(this, pw));
	}

	/**
	 * Checks if the total score has reached the threshold to progress with the
	 * level and saves the level in which they are, According to the score
	 */

	private void updateLevelByScore()
	{
		// Tiers are checked from highest to lowest, so the first match wins. Both the score and
		// the level must exceed the tier's bounds. If no tier matches, profileLevel is left as
		// it was, so it is never lowered here. Example: score 9000 at level 12 gives tier 3.
		if (totalScore > 35000 && ABNplay.sumaLevel > 22)
		{
			levelTitle = LevelConfig.levelNames[6];
			profileLevel = 6;
		}
		else
		{
			if (totalScore > 22000 && ABNplay.sumaLevel > 18)
			{
				levelTitle = LevelConfig.levelNames[5];
				profileLevel = 5;
			}
			else
			{
				if (totalScore > 14000 && ABNplay.sumaLevel > 14)
				{
					levelTitle = LevelConfig.levelNames[4];
					profileLevel = 4;
				}
				else
				{
					if (totalScore > 8000 && ABNplay.sumaLevel > 10)
					{
						levelTitle = LevelConfig.levelNames[3];
						profileLevel = 3;
					}
					else
					{
						if (totalScore > 4000 && ABNplay.sumaLevel > 6)
						{
							levelTitle = LevelConfig.levelNames[2];
							profileLevel = 2;
						}
						else
						{
							if (totalScore > 1500 && ABNplay.sumaLevel > 3)
							{
								levelTitle = LevelConfig.levelNames[1];
								profileLevel = 1;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Moves to the highest level the total score reaches (without gold mode
	 * levels stop at 60), prepares the board for it and updates the title
	 */

	private void advanceLevel()
	{
		// Starting at the current level, the loop moves up while totalScore is at least the
		// level's getMaxResult. Example: at level 5, if levels 5 and 6 have thresholds at or below
		// the score and level 7's is above it, nextLevel ends at 7.
		int nextLevel = ABNplay.sumaLevel;
		while (true)
		{
			// Reaching 70 gives 0, which the check below never treats as a move forward.
			if (nextLevel >= 70)
			{
				nextLevel = 0;
				break;
			}
			// Gold mode stops the climb at 69. Without it, the climb stops at 60 and the
			// Sugerir_buy_Gold string is passed on every call that gets that far, which means
			// every touch once the level is 60 or more.
			if (ABNplay.goldMode)
			{
				if (nextLevel == 69)
				{
					break;
				}
			}
			else if (nextLevel >= 60)
			{
				com.google.a.a.a.b.b(this, getResources().getString(R.string.Sugerir_buy_Gold)).show();
				break;
			}
			if (totalScore < ABNplay.sumaLevels[nextLevel].getMaxResult())
			{
				break;
			}
			nextLevel++;
		}

		// Only a move forward reconfigures the board; otherwise just the title is refreshed.
		if (ABNplay.sumaLevel < nextLevel)
		{
			ViewMundo.levelId = ABNplay.sumaLevels[nextLevel].getLevelId();
			ViewMundo.helpEnabled = ABNplay.sumaLevels[nextLevel].isHelpEnabled();
			mundoView.setNumberInit(ABNplay.sumaLevels[nextLevel].getMinValue());
			mundoView.setNumberEnd(ABNplay.sumaLevels[nextLevel].getMaxValue());
			// sumaLevel is set before the operation type checks below, so they read the new level.
			ABNplay.sumaLevel = nextLevel;

			int avatarIndex = nextLevel % ABNplay.avatars.length;
			mundoView.setTileDrawable(ABNplay.avatars[avatarIndex].getTileDrawable());
			if (ABNplay.avatars[avatarIndex].getBackgroundDrawable() == null)
				mundoView.setBackgroundColor(ABNplay.avatars[avatarIndex].getBackgroundColor());
			else
				mundoView.setBackground(ABNplay.avatars[avatarIndex].getBackgroundDrawable());

			// Type 400 generates an inverse-sum target, type 200 generates small addend pairs, and
			// every other type generates full addend pairs.
			if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 400)
			{
				inverseSum = mundoView.generateSum(true);
			}
			else
			{
				if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 200)
				{
					int[] pair = mundoView.generateSmallSumPair(true);
					if (pair != null)
					{
						directSums = pair;
					}
				}
				else
				{
					int[] pair = mundoView.generateSumPair(true);
					if (pair != null)
					{
						directSums = pair;
					}
				}
			}

			// Timing is reset and the new level's description is shown with an empty prefix.
			lastAnswerTime = System.currentTimeMillis();
			showHelpPopup("");
		}

		// The title is refreshed on every call. When onCreate calls it, levelTitle still holds the
		// stored profile title, because updateLevelByScore runs afterwards.
		updateTitle(nextLevel);

	}

	/**
	 * Shows a popup with a worked example of the current direct sum, splitting
	 * the addends into units, tens and hundreds
	 */

	private void showExample()
	{
		// Worked example for 27 + 15: the units step moves 3 from 15 to make 27 into 30, leaving
		// 12. The tens step then moves 30 into 12, giving 42. The popup rows read 27 and 15, then
		// 3, 30 and 12, then 30, 0 and 42.
		touchEnabled = false;
		int number1 = directSums[0];
		int number2 = directSums[1];

		// The digit parts keep their place value: for 27, unitsA is 7 and tensA is 20. Only values
		// below 1000 are split.
		int unitsA = number1 % 10;
		int unitsB = number2 % 10;
		int tensA = (number1 % 100) - unitsA;
		int tensB = (number2 % 100) - unitsB;
		int hundredsA = (number1 % 1000) - tensA - unitsA;
		int hundredsB = (number2 % 1000) - tensB - unitsB;

		// Move units from one addend to the other to complete a ten
		int carry;
		int unitsResult;
		if (unitsA >= unitsB)
		{
			// When the larger units digit belongs to the first addend, it is topped up to ten from
			// the second. Example: 7 needs carry 3; 5 is more than 3, so tensA gains 10 and 2
			// units stay in the second addend.
			carry = 10 - unitsA;
			int remaining;
			if (carry < unitsB)
			{
				unitsResult = 0;
				remaining = unitsB - carry;
				tensA += 10;
			}
			else
			{
				unitsResult = unitsA + unitsB;
				remaining = 0;
				carry = unitsB;
			}
			unitsB = remaining;
		}
		else if (unitsA < unitsB)
		{
			// Mirror case for 14 + 28: 8 needs carry 2 from the 4, which leaves unitsResult 2 and
			// gives 12 and 30.
			carry = 10 - unitsB;
			if (carry < unitsA)
			{
				unitsB = 0;
				unitsResult = unitsA - carry;
				tensB += 10;
			}
			else
			{
				unitsResult = 0;
				unitsB += unitsA;
				carry = unitsA;
			}
		}
		else
		{
			unitsResult = unitsA;
			carry = 0;
		}

		int sumA = tensA + hundredsA + unitsResult;
		int sumB = tensB + hundredsB + unitsB;

		// Second step: move tens from one addend to the other to complete a hundred
		int tensResult;
		int rem1;
		int rem2;
		// The tens step runs only when both partial sums are nonzero; otherwise the second row
		// shows zeros.
		if (sumA != 0 && sumB != 0)
		{
			int adjUnitsA = sumA % 10;
			int adjUnitsB = sumB % 10;
			int adjA = sumA % 100 - adjUnitsA;
			int adjB = sumB % 100 - adjUnitsB;
			int adjHundredsA = sumA % 1000 - adjA - adjUnitsA;
			int adjHundredsB = sumB % 1000 - adjB - adjUnitsB;
			if (adjHundredsA == 0 && adjHundredsB == 0 && (adjA == 0 || adjB == 0))
			{
				if (adjA == 0)
				{
					tensResult = 0 + (0 + adjA);
					rem1 = adjUnitsA;
					rem2 = adjHundredsA + adjHundredsB + adjB
							+ (adjUnitsB + adjUnitsA);
				}
				else
				{
					tensResult = adjUnitsA + adjUnitsB
							+ (adjHundredsA + adjHundredsB + adjA);
					rem1 = adjUnitsB;
					rem2 = 0 + adjB + 0;
				}
			}
			else
			{
				// When exactly one partial sum is a whole number of tens, its tens are topped up
				// to a hundred from the other. Example: 30 and 12 give rem1 = 100 - 10 = 90, which
				// is not below 30, so all 30 moves and 12 becomes 42.
				if (adjUnitsB == 0)
				{
					rem1 = 100 - adjA;
					int receiverTens;
					int giverTens;
					if (rem1 < adjB)
					{
						receiverTens = 0;
						giverTens = adjB - rem1;
						adjHundredsA += 100;
					}
					else
					{
						receiverTens = adjA + adjB;
						giverTens = 0;
						rem1 = adjB;
					}
					tensResult = adjHundredsA + receiverTens + adjUnitsA;
					rem2 = adjHundredsB + giverTens + adjUnitsB;
				}
				else
				{
					if (adjUnitsA == 0)
					{
						rem1 = 100 - adjB;
						int receiverTens;
						int giverTens;
						if (rem1 < adjA)
						{
							receiverTens = 0;
							giverTens = adjA - rem1;
							adjHundredsB += 100;
						}
						else
						{
							giverTens = 0;
							rem1 = adjA;
							receiverTens = adjB + adjA;
						}
						rem2 = adjHundredsB + receiverTens + adjUnitsB;
						tensResult = adjHundredsA + giverTens + adjUnitsA;
					}
					else
					{
						// Neither partial sum ends in zero, so the tens step has no move and shows
						// zeros.
						rem2 = 0;
						tensResult = 0;
						rem1 = 0;
					}
				}
			}
		}
		else
		{
			rem2 = 0;
			tensResult = 0;
			rem1 = 0;
		}
		// The third row of the example is always filled with zeros.
		View popupView = ((LayoutInflater) getBaseContext().getSystemService(
				LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout, null);
		TextView helpMessage = (TextView) popupView.findViewById(R.id.textHelp);
		helpMessage.setText("Ejemplo " + ABNplay.sumaLevels[ABNplay.sumaLevel].getDescription());
		((ImageView) popupView.findViewById(R.id.imageViewHelp)).setVisibility(View.INVISIBLE);
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber1))
				.setText(String.valueOf(number1));
		((TextView) popupView.findViewById(R.id.tvHelpÀBNnumber2))
				.setText(String.valueOf(number2));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber10))
				.setText(String.valueOf(carry));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber11))
				.setText(String.valueOf(sumA));
		((TextView) popupView.findViewById(R.id.tvHelpÀBNnumber12))
				.setText(String.valueOf(sumB));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber20))
				.setText(String.valueOf(rem1));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber21))
				.setText(String.valueOf(tensResult));
		((TextView) popupView.findViewById(R.id.tvHelpÀBNnumber22))
				.setText(String.valueOf(rem2));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber30))
				.setText(String.valueOf(0));
		((TextView) popupView.findViewById(R.id.tvHelpABNnumber31))
				.setText(String.valueOf(0));
		((TextView) popupView.findViewById(R.id.tvHelpÀBNnumber32))
				.setText(String.valueOf(0));
		// The popup is shown 100 ms later through SumaPopupShower, and its close button uses
		// SumaPopupDismissListener.
		final PopupWindow pw = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		new Handler().postDelayed(new SumaPopupShower(this,
				pw, mundoView), 100L);

		Button dismissButton = (Button) popupView.findViewById(R.id.dismiss);
		dismissButton.setOnClickListener(new SumaPopupDismissListener(this,
				pw));
	}

	// --------------------------------------------------------
	// Sets up views, preferences, the custom toast and the first sum
	// --------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mundo_comodin);
		mundoView = (ViewMundo)findViewById(R.id.MundoComodinView);
		mundoView.setOnTouchListener(this);

		scoreText = (TextView)findViewById(R.id.textViewScore);
		resultText = (TextView)findViewById(R.id.textViewResult);
		timerText = (TextView)findViewById(R.id.textViewCrono);
		music = MediaPlayer.create(MundoSumaActivity.this, R.raw.melodia43);

		preferences = new AppPreferences(getSharedPreferences(
				AppPreferences.preferencesName, MODE_PRIVATE));
		// The string "NOTHING" is treated as no stored value. Any other text goes to
		// Integer.parseInt, which throws NumberFormatException if it is not a number.
		if (preferences.getString("PROFILE_SUMA").equals("NOTHING"))
		{
			profileLevel = 0;
		}
		else
		{
			profileLevel = Integer.parseInt(preferences.getString("PROFILE_SUMA"));
		}
		levelTitle = LevelConfig.levelNames[profileLevel];

		if (preferences.getString("SCORE_SUM").equals("NOTHING"))
		{
			totalScore = 0;
		}
		else
		{
			totalScore = Long.parseLong(
					preferences.getString("SCORE_SUM"));
		}
		timeLimitMs = initialTimeMs;
		// Toast personalizado
		inflater = getLayoutInflater();
		// A custom Toast built from toast_layout is placed at the top centre. onTouch replaces its
		// text with the streak bonus.
		View toastLayout = inflater.inflate(
				R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastLayout.findViewById(R.id.textToast);
		toastText.setText("Fantastic!!");
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);

		// The order matters: refreshLevelData loads the saved level, advanceLevel may jump ahead
		// based on the restored score, and updateLevelByScore then sets the profile title.
		refreshLevelData();

		advanceLevel();

		updateLevelByScore();

		this.scoreText.setText((String)getResources().getText(R.string.Score) + " " + String.valueOf(totalScore));

		String resultTextValue;
		String resultLabel;
		int operationType = ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType();
		// Types 200 and 210 start with a direct sum; every other type starts with an inverse-sum
		// target.
		if (operationType == 200 || operationType == 210)
		{
			directSums = mundoView.generateSmallSumPair(true);
			resultLabel = (String)getResources().getText(R.string.Suma_Directa);
			resultTextValue = resultLabel + " " + String.valueOf(directSums[0]) + " + " + String.valueOf(directSums[1]);
			this.resultText.setText(resultTextValue);
		}
		else
		{
			inverseSum = mundoView.generateSum(true);
			resultLabel = (String)getResources().getText(R.string.Suma_Inversa);
			resultTextValue = resultLabel + String.valueOf(inverseSum);
			resultText.setText(resultTextValue);
		}
		// Starting the thread here leaves tickThread non-null, so the onStart that follows does
		// not start a second one.
		tickThread = new SumaUpdateThread(this);
		tickThread.start();
		lastAnswerTime = System.currentTimeMillis();

		restartTimer();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_abnplay, menu);
		return true;
	}

	// --------------------------------------------------------
	// Handles the about, help, alert and music menu options
	// --------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean handled = true;
		if (itemId == R.id.action_about) {
			// The package info supplies the version name shown in the about text.
			PackageInfo pinfo = null;
			try {

				pinfo = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0);

			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
			com.google.a.a.a.b.a(this,
					"exampledev studio 2014-2015 (c)\nVer. "
							+ pinfo.versionName.toString());
			return true;
		}

		if (itemId == R.id.helpABN) {
			// The worked example splits two addends, so levels of type 400 ignore this menu item.
			if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() != 400) {
				showExample();
			}
			return true;
		}

		if (itemId == R.id.SubMnuOpcAlert) {

			// The flag and the check mark are toggled together, then the new state is saved as ON
			// or OFF.
			if (ABNplay.alertOn)
			{
				item.setChecked(false);
				ABNplay.alertOn = false;
			}
			else
			{
				ABNplay.alertOn = true;
				item.setChecked(true);
			}

			if (ABNplay.alertOn)
			{
				this.preferences.putString("KEY_ALERT_ON", "ON");
			}
			else
			{
				this.preferences.putString("KEY_ALERT_ON", "OFF");
			}
			return true;
		}
		if (itemId == R.id.SubMnuOpcMusic) {
			// The music is paused rather than stopped, so a later start resumes the same player.
			if (ABNplay.musicOn)
			{
				item.setChecked(false);
				ABNplay.musicOn = false;
				music.pause();
			}
			else
			{
				ABNplay.musicOn = true;
				item.setChecked(true);
				music.start();
				music.setLooping(true);
			}

			if (ABNplay.musicOn)
			{
				this.preferences.putString("KEY_MUSIC_ON", "ON");
			}
			else
			{
				this.preferences.putString("KEY_MUSIC_ON", "OFF");
			}
			return true;
		}
		else
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	// --------------------------------------------------------
	// Ensures clean pause handling of running threads
	// --------------------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
		// The tick thread is interrupted but the reference is kept; only onStop sets it to null.
		active = false;
		if (tickThread != null) {
			synchronized (tickThread) {
				tickThread.interrupt();
			}
		}

		this.preferences.putString("PROFILE_SUMA", String.valueOf(profileLevel));
		this.preferences.putString("SCORE_SUM",
				String.valueOf(totalScore));

		// The stored best minute is only ever raised; "NOTHING" means this is the first save.
		String existingMinuteKey = this.preferences.getString("KEY_SUM_MINUTE");
		if (existingMinuteKey.equals("NOTHING")) {
			this.preferences.putString("KEY_SUM_MINUTE",
					String.valueOf(maxMinute));
		} else if (Integer.parseInt(this.preferences.getString("KEY_SUM_MINUTE")) < maxMinute) {
			this.preferences.putString("KEY_SUM_MINUTE",
					String.valueOf(maxMinute));
		}

		// The current streak is folded into bestStreak before it is compared with the stored best.
		if (streak > bestStreak) {
			bestStreak = streak;
		}
		String bestStreakValue = this.preferences.getString(
				"KEY_SCORE_SUM_OK");
		if (bestStreakValue.equals("NOTHING")) {
			this.preferences.putString("KEY_SCORE_SUM_OK",
					String.valueOf(bestStreak));
		} else if (Integer.parseInt(
				this.preferences.getString("KEY_SCORE_SUM_OK")) < bestStreak) {
			this.preferences.putString("KEY_SCORE_SUM_OK",
					String.valueOf(bestStreak));
		}

		this.preferences.putString("LEVEL_SUM_GAME",
				String.valueOf(ABNplay.sumaLevel));
		this.preferences.putString("KEY_NUMofSUM",
				String.valueOf(answeredCount));

	}

	// --------------------------------------------------------
	// Syncs the menu check states with the current settings
	// --------------------------------------------------------
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem musicItem = menu.findItem(R.id.SubMnuOpcMusic);
		MenuItem alertItem = menu.findItem(R.id.SubMnuOpcAlert);
		MenuItem leaderboardItem = menu.findItem(R.id.mnu_leaderboard);

		// The leaderboard entry is hidden here, and the check marks are rebuilt from the ABNplay
		// flags each time the menu is prepared.
		leaderboardItem.setVisible(false);
		musicItem.setChecked(ABNplay.musicOn);

		alertItem.setChecked(ABNplay.alertOn);
		return true;
	}

	// --------------------------------------------------------
	// Resumes the music and shows the level hint
	// --------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		if (ABNplay.musicOn) {
			music.start();
			music.setLooping(true);
		}
		// The level hint appears on every resume, not only the first one.
		showHelpPopup("");
		answeredCount = 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
		// A new thread is made only when none exists, as after onStop cleared the reference.
		if (tickThread == null) {
			tickThread = new SumaUpdateThread(this);
			tickThread.start();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (tickThread != null) {
			synchronized (tickThread) {
				tickThread.interrupt();
				// Clearing the reference lets the next onStart build a new thread, since an
				// interrupted one is not reused.
				tickThread = null;
			}
		}
		// Paused, not stopped, so onResume can start it again without preparing it.
		if (music.isPlaying())
			music.pause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled and the player released; a released MediaPlayer cannot be
		// used again.
		countdown.cancel();
		music.release();
	}

	// --------------------------------------------------------
	// Handles a tap on the board: checks the answer, updates
	// score and streak, and prepares the next sum
	// --------------------------------------------------------
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		long currentTime = System.currentTimeMillis();
		// The operation type is read once, before the tap can change the level.
		int operationType = ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType();

		// Ignored taps, and the moves and lifts of a press, still refresh the result text and run
		// the level checks below. lastTouchTime moves only on accepted taps.
		if (lastTouchTime + touchDelayMs >= currentTime || event.getAction() != MotionEvent.ACTION_DOWN) {
			// Ignora el toque si es muy cercano temporalmente
		} else {
			// A nonzero value from the view means a correct tap; it is also the divisor of the
			// time bonus.
			long score = 0;
			if (operationType == 200 || operationType == 210) {
				score = mundoView.tapSum((int) event.getX(), (int) event.getY());
				if (score != 0) {
					int[] nextPair;
					if (operationType == 200)
					{
						nextPair = mundoView.generateSmallSumPair(true);
					}
					else
					{
						nextPair = mundoView.generateSumPair(true);
					}
					if (nextPair != null)
					{
						directSums = nextPair;
					}
				} else if (touchEnabled) {
					// A miss ends the streak, unless it is the tap that re-enables touches below.
					if (streak > bestStreak) {
						bestStreak = streak;
					}
					streak = 0;
					roundCorrect = 0;
				}
			} else {
				if (operationType == 400) {
					score = mundoView.tapSumPair((int) event.getX(),
							(int) event.getY());
				}
			}

			if (score != 0 && touchEnabled) {
				// Points start at level / 5 + 4. Example: level 12 gives 6. With the timer on,
				// 30000 / 3000 adds 10 for 16 points, and the bonus is capped at 20. Type 400 adds
				// double points.
				long points = ABNplay.sumaLevel / 5 + 4;
				if (ABNplay.sumaLevels[ABNplay.sumaLevel].isTimerActive()) {
					if (timeLimitMs / score > 20) {
						points += 20;
					} else {
						points += timeLimitMs / score;
					}
				}

				boolean showExtraToast = false;
				if (streak != 0) {
					// Because the streak is checked before it is incremented, the bonus fires on
					// the 21st, 41st and later taps of a streak. A streak of 40 adds 46.
					if (streak % 20 == 0) {
						points += (streak / 20) * 23;
						showExtraToast = true;
					}

					if (showExtraToast) {
						toastText.setText("Extra!! " + String.valueOf(points));
						toast.show();
					}
				}

				if (operationType == 400) {
					totalScore += points * 2;
				} else {
					totalScore += points;
				}

				answeredCount++;
				lastAnswerTime = System.currentTimeMillis();
				streak++;
				roundCorrect++;
				// Each correct answer gives the full countdown time again.
				restartTimer();
			} else {
				// Reached on a miss, or on the first tap after an example, which only turns
				// touches back on.
				if (!touchEnabled) {
					touchEnabled = true;
				} else {
					if (streak > bestStreak) {
						bestStreak = streak;
					}
					streak = 0;
					roundCorrect = 0;
				}
			}

			if (operationType == 400) {
				// Type 400 gets a new target after more than 5 correct taps in a row, or when the
				// board no longer holds a matching pair; the streak restarts from 0 in either
				// case.
				if (streak > 5 || !mundoView.hasSumMatch()) {
					inverseSum = mundoView.generateSum(true);

					if (streak > bestStreak) {
						bestStreak = streak;
					}
					streak = 0;
				}
				if (streak > bestStreak) {
					bestStreak = streak;
				}
				// Type 400 shows the view's last expression next to the score; direct sums show
				// the streak.
				scoreText.setText((String)getResources().getText(R.string.Score) + " "  + String.valueOf(totalScore) + "   "
						+ mundoView.lastExpression);
			} else {
				scoreText.setText((String)getResources().getText(R.string.Score) + " " + String.valueOf(totalScore)
						+ " OK:" + String.valueOf(streak));
			}
			lastTouchTime = currentTime;
		}

		String resultLabel;
		String resultTextValue;
		// The result text is refreshed on every event, including ignored ones.
		if (operationType == 400) {
			resultLabel = (String)getResources().getText(R.string.Suma_Inversa);
			resultTextValue = resultLabel + String.valueOf(inverseSum);
			resultText.setText(resultTextValue);
		} else {
			resultLabel = (String)getResources().getText(R.string.Suma_Directa);
			resultTextValue = resultLabel + " " + String.valueOf(directSums[0]) + " + " + String.valueOf(directSums[1]);
			resultText.setText(resultTextValue);
		}

		// The level checks run after every touch event, not only after scored taps.
		advanceLevel();

		updateLevelByScore();

		return true;
	}

}
