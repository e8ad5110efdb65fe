package com.solsarix.abnplay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import java.util.Random;
import java.util.Vector;

public class ViewMundo extends ArithmeticGameView

{

	public int tileCount;
	public int tileWidth;
	public int tileHeight;
	public int screenWidth;
	public int screenHeight;

	int tileDrawable = R.drawable.circulo_colores;

	public ViewMundo(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initBoard();
	}

	/**
	 * Fills the screen with a static grid of tiles, each holding a random digit from 0 to 9.
	 */
	public void initBoard() {

		tiles = new Vector<BouncingSprite>();

		// the bouncing tiles as sprites and velocity

		BouncingSprite tile = new BouncingSprite(this, context.getResources()
				.getDrawable(tileDrawable));

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// The first sprite only measures the tile size for the grid.
		tileWidth = tile.getWidth();
		tileHeight = tile.getHeight();
		int halfTileWidth = tileWidth / 2;
		int halfTileHeight = tileHeight / 2;
		int qtyTilesX = screenWidth / tileWidth;
		int qtyTilesY = screenHeight / tileHeight;

		// Above 160 dpi, two rows are dropped. Example: 1080x1920 with 160-pixel tiles gives 6 x
		// 12, which becomes 6 x 10 at 480 dpi.
		int density = metrics.densityDpi;
		if (density > 160) {

			qtyTilesY -= 2;

		}
		// Widths of 700 dp or more are capped at 5 x 7, and widths from 600 to 699 dp at 5 x 5.
		if (ABNplay.screenWidthDp >= 700) {
			if (qtyTilesX > 5) {
				qtyTilesX = 5;
			}
			if (qtyTilesY > 7) {
				qtyTilesY = 7;
			}
		} else {
			if (ABNplay.screenWidthDp >= 600) {
				if (qtyTilesX > 5) {
					qtyTilesX = 5;
				}
				if (qtyTilesY > 5) {
					qtyTilesY = 5;
				}

			}
		}

		defaultValue = qtyTilesX * qtyTilesY;

		tileCount = defaultValue;

		int randAux;
		// Create the tiles in the specified vector
		Random rand = new Random();

		for (int j = 0; j < qtyTilesY; j++) { // rows
			for (int i = 0; i < qtyTilesX; i++) { // cols
				// get a random int in the range 0-9 (inclusive)
				randAux = rand.nextInt(10);

				tile = new BouncingSprite(this, context.getResources()
						.getDrawable(tileDrawable));
				tile.setNumber(randAux);

				// replace the x position of the tile with a calculated position
				int posx = tile.getWidth() * i + halfTileWidth;
				// replace the y position of the tile with a calculated position
				int posy = tile.getHeight() * j + halfTileHeight;
				// explicitly set the position of the ball
				tile.setPosX(posx);
				tile.setPosY(posy);

				tile.setVelocityY(0);

				tile.setVelocityX(0);

				tile.setActive(true);

				tiles.add(tile);

			}

		}

	}

	/**
	 * Tiles that already exist get the new image. Later initBoard calls use the stored id.
	 */
	public void setTileDrawable(int tileDrawable) {
		this.tileDrawable = tileDrawable;

		for (BouncingSprite bouncingSprite : tiles) {

			bouncingSprite.setDrawable(getResources().getDrawable(
					this.tileDrawable));

		}
	}

}
