/*
 * Bundles a world's look as three values fixed at construction: a tile drawable resource id, a
 * background colour and a background Drawable. Each getter returns its value unchanged, and
 * nothing can alter them later.
 */
package com.solsarix.abnplay;

import android.graphics.drawable.Drawable;

/**
 * A world's look: the tile image, the text colour and the background.
 */
public class Avatar {
	private final int tileDrawable;
	private final int backgroundColor;
	private final Drawable backgroundDrawable;

	public Avatar(int tileDrawable, int backgroundColor, Drawable backgroundDrawable) {
		this.tileDrawable = tileDrawable;
		this.backgroundColor = backgroundColor;
		this.backgroundDrawable = backgroundDrawable;
	}

	public int getTileDrawable() {
		return tileDrawable;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public Drawable getBackgroundDrawable() {
		return backgroundDrawable;
	}
}
