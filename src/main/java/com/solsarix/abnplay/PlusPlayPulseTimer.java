/*
 * Makes the buttonPlusPlayBasic view pulse for 25 seconds. Every 750 ms it switches between 1.2x
 * and normal scale, starting with normal because blink begins false, and it leaves the view at
 * normal scale when the countdown ends.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

public class PlusPlayPulseTimer extends CountDownTimer {

	boolean blink = false;
	final ABNplay game;

	public PlusPlayPulseTimer(ABNplay game) {
		super(25000, 750);
		this.game = game;

	}

	@Override
	public void onFinish() {
		game.findViewById(R.id.buttonPlusPlayBasic).setScaleX(1);
		game.findViewById(R.id.buttonPlusPlayBasic).setScaleY(1);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (blink) {
			game.findViewById(R.id.buttonPlusPlayBasic)
					.setScaleX(1.2f);
			game.findViewById(R.id.buttonPlusPlayBasic)
					.setScaleY(1.2f);
		} else {
			game.findViewById(R.id.buttonPlusPlayBasic).setScaleX(1);
			game.findViewById(R.id.buttonPlusPlayBasic).setScaleY(1);
		}

		blink = !blink;
	}

}
