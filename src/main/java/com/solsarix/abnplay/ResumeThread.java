/*
 * Checks game.resuming once on its own thread and, when it is false, posts the start of a
 * PlusPlayPulseTimer so the timer is created on the UI thread.
 */
package com.solsarix.abnplay;

/**
 * Started by ABNplay.onResume: unless the game is resuming already, it pulses the Plus Play Basic
 * button. The timer runs on the UI thread.
 */
class ResumeThread extends Thread {
	final ABNplay game;

	ResumeThread(ABNplay game) {
		this.game = game;
	}

	@Override
	public void run() {
		if (!game.resuming) {
			game.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new PlusPlayPulseTimer(game).start();
				}
			});
		}
	}
}
