/*
 * Holds one achievement's id, unlocked flag, state, step count and last update time, set once by
 * the constructor and read through package access.
 */
package com.solsarix.abnplay;

/**
 * One achievement as loaded after sign-in.
 */
public class AchievementRecord {
	String id;
	boolean unlocked;
	int state;
	int steps;
	long lastUpdated;

	public AchievementRecord(String id, boolean unlocked, int state, int steps, long lastUpdated) {
		this.id = id;
		this.unlocked = unlocked;
		this.state = state;
		this.steps = steps;
		this.lastUpdated = lastUpdated;
	}
}
