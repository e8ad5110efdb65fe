package com.solsarix.abnplay;

import android.os.CountDownTimer;
import android.widget.Button;

public class PlusPlayPulseTimer extends CountDownTimer {

	boolean blink = false;
	final ABNplay game;

	public PlusPlayPulseTimer(ABNplay game) {
		super(25000, 750);
		this.game = game;

	}

	@Override
	public void onFinish() {
		((Button) game.findViewById(R.id.buttonPlusPlayBasic)).setScaleX(1);
		((Button) game.findViewById(R.id.buttonPlusPlayBasic)).setScaleY(1);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (blink) {
			((Button) game.findViewById(R.id.buttonPlusPlayBasic))
					.setScaleX(1.2f);
			((Button) game.findViewById(R.id.buttonPlusPlayBasic))
					.setScaleY(1.2f);
		} else {
			((Button) game.findViewById(R.id.buttonPlusPlayBasic)).setScaleX(1);
			((Button) game.findViewById(R.id.buttonPlusPlayBasic)).setScaleY(1);
		}

		blink = !blink;
	}

}
