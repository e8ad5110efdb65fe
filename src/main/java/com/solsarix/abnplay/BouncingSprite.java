/*
 * A numbered image that moves, spins and wraps around inside its parent view. The game sets its
 * position, velocity and number, calls move with the elapsed time, and then calls draw. draw
 * rotates the image about its centre, writes the number only while the sprite is active, and
 * invalidates both the current and the previous box. setActive switches between full opacity with
 * a fresh spin and a faded image whose spin is reversed; contains does circular hit tests. The
 * spin settings come from static fields of ArithmeticGameView, so they follow whichever level is
 * current at activation.
 */
package com.solsarix.abnplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Random;

/**
 * This class represents an object to be drawn on the screen. An image and its
 * position are saved, and the class contains methods to reposition or draw the
 * object.
 * 
 */
public class BouncingSprite {

	/**
	 * Constructor. The sprite's image and view in which the sprite is contained
	 * are specified. The image's width and height are found.
	 * 
	 * @param view
	 *            The View in which the sprite is contained
	 * @param image
	 *            The drawable image associated with this sprite
	 */
	public BouncingSprite(View view, Drawable image) {
		this.view = view;
		
		this.drawable = image;
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();

		// Set the radius within which a touch event will register on
		// this sprite
		hitRadius = (width + height) / 4;

		// Set the radius for detecting invalidated areas
		boundRadius = (int) Math.hypot(width / 2, height / 2);
		// Keeps the first image so that resetDrawable and setActive(true) can put it back after
		// highlighting.
		baseDrawable = this.drawable;
		active = true;
		// The text colour is chosen once, from the screen width: 600 dp or more gives red,
		// anything smaller gives blue.
		if ( ABNplay.screenWidthDp >= 600) // only for tablets
			color = Color.RED;
		else
		color =Color.BLUE;
		// Example: at density 2.0, 22 dp gives 44.5, which the int cast in dpToPx turns into 44
		// px.
		textSize = dpToPx(22);
	}

	float dpToPx(int dp)
	{
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    WindowManager wm = (WindowManager) this.view.getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();    
	    display.getMetrics(displayMetrics);       
	    // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
	    // 22 * 1.5 = 33.0, and 33.5 truncates to 33.
	    int px = (int) (dp * displayMetrics.density + 0.5f); 
	    return px;
	}
	
	/**
	 * Reset the Drawable of this sprite to its original image
	 * 
	 */
	public void resetDrawable() {
		drawable = baseDrawable;
	}

	/**
	 * Draw the sprite onto the canvas
	 * 
	 * @param canvas
	 *            The canvas on which the background will be drawn
	 */
	public void draw(Canvas canvas) {
		// Find the top left coordinates of the bound, and update the bound
		int left = posX - (width / 2);
		// The halves use integer division, so an odd width of 31 puts the left edge at posX - 15
		// and the right edge at posX + 16.
		int top = posY - (height / 2);
		drawable.setBounds(left, top, left + width, top + height);

		// Draw the sprite at the specified angle
		canvas.save();
		// The angle is in degrees around the sprite's centre. save and restore keep this rotation
		// from affecting anything drawn later on the same canvas.
		canvas.rotate((float) rotation, posX, posY);



		drawable.draw(canvas);
		
		if (active) { 
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2f);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setColor(color);
			paint.setTextSize(textSize);
			
			int xdim = 6;
			// The text begins xdim pixels left of the centre: 6 for values up to 99 and 20 from
			// 100 up. Its baseline sits height/8 below the centre.
			if (number>99) 
				xdim = 20;
	
		
				
			// Only these eight values get the dot. A value such as 16 or 91 is drawn without it.
			if  (number==6 ||number==9 || number ==68 || number ==66 || number ==86 || number ==89 || number ==98 || number ==99)
				 // distinguish 6 from 9, 66 from 99, 68 from 89 and 86 from 98
				 canvas.drawText(String.valueOf(number) + ".", posX - xdim, posY + height / 8, paint);	
			else			 
			 canvas.drawText(String.valueOf(number), posX - xdim, posY + height / 8, paint);
		
		}
		canvas.restore();

		// Identify the dirty region required to redraw the sprite
		view.invalidate(posX - boundRadius, posY - boundRadius, posX
				+ boundRadius, posY + boundRadius);
		// The old box is invalidated too, so the previous frame gets erased. lastX and lastY start
		// at 0, so the first draw also invalidates a box around the origin.
		view.invalidate(lastX - boundRadius, lastY - boundRadius, lastX
				+ boundRadius, lastY + boundRadius);

		// Save the current location of the sprite
		lastX = posX;
		lastY = posY;
	}

	/**
	 * Set the Drawable associated with this sprite
	 * 
	 * @param drawable
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		baseDrawable = drawable;
	}

	/**
	 * Sets a boolean indicating whether the sprite should be active or not
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		// Activating puts back the base image and picks a new spin. Deactivating fades the image
		// to alpha 25 and reverses the spin, and a sprite whose spin was 0 starts turning at 1.
		this.active = active;
		if (this.active) {
			// Reset the drawable to remove any highlighting
			this.drawable = baseDrawable;

			{

				// With help on, the start angle is random from 0 to 359. Without help, level 0
				// resets the angle to upright and any other level keeps the current angle.
				if (ArithmeticGameView.helpEnabled) {
					rotation = random.nextInt(360);
				} else if (ArithmeticGameView.levelId == 0) {
					rotation = 0;
				}

				// The speed range grows with the level: level 0 gives none, 1 gives [-0.5, 0.5), 2
				// gives [-1, 1) and 3 gives [-1.5, 1.5). Any other level keeps the previous speed.
				switch (ArithmeticGameView.levelId) {
				case 0:
					rotationSpeed = 0;
					break;
				case 1:
					rotationSpeed = Math.random() - 0.5;
					break;
				case 2:
					rotationSpeed = Math.random() * 2.0 - 1.0;
					break;
				case 3:
					rotationSpeed = Math.random() * 3.0 - 1.5;
					break;
				default:
					break;
				}
				
				// Brings back full opacity after alpha 25 was used while the sprite was inactive.
				drawable.setAlpha(255);

			}
		} else {
			// mutate() gives this drawable its own state, so the fade does not reach other
			// drawables loaded from the same resource.
			drawable.mutate().setAlpha(25);
		
			if (rotationSpeed!=0) 
				rotationSpeed *=-1;
			else
				rotationSpeed=1;
		}
		
	}

	/**
	 * Update the position of the sprite based on updates in time
	 * 
	 * @param timeElapsed
	 *            The time which has elapsed since the last update
	 */
	public void move(double timeElapsed) {
		// Update position
		posX += (velocityX * timeElapsed);
		// posX and posY are ints, so each compound step is truncated. For example, posX 10 plus a
		// step of 0.3 stays at 10.
		posY += (velocityY * timeElapsed);
		// rotation is a double, so fractional steps add up over time.
		rotation += (rotationSpeed * timeElapsed) ;

		// Keep the sprite within view
		if (posX < 0) {
			posX = view.getWidth();
		}
		if (posX == view.getWidth()) {
			posX = 0;
		}
		if (posY < 0) {
			posY = view.getHeight();
		}
		if (posY == view.getHeight()) {
			posY = 0;
		}

	}

	/**
	 * Returns a boolean indicating whether the specified coordinates are within
	 * the bounds of this sprite
	 * 
	 * @param x
	 * @param y
	 */
	public boolean contains(int x, int y) {
		// Tests a circle of radius hitRadius = (width + height) / 4 around the centre. A 60x40
		// image gives 25, and a touch exactly 25 px away misses because the comparison is strict.
		if (Math.hypot(posX - x, posY - y) < hitRadius) {
			return true;
		} else {
			return false;
		}
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Sets the X position of the center of the sprite.
	 * 
	 * @param x
	 *            X co-ordinate of sprite's new position
	 */
	public void setPosX(double x) {
		posX = (int) x;
	}

	/**
	 * Sets the number of the sprite.
	 * 
	 * @param n
	 *            number
	 */
	public void setNumber(int n) {
		this.number = n;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Sets the Y position of the center of the sprite.
	 * 
	 * @param y
	 *            Y co-ordinate of sprite's new position
	 */
	public void setPosY(double y) {
		posY = (int) y;
	}

	/**
	 * Returns a boolean indicating whether the sprite is currently active
	 * 
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Set the sprite's velocity in the X dimension
	 * 
	 * @param velocityX
	 */
	public void setVelocityX(double velocityX) {
		this.velocityX = velocityX;
	}

	/**
	 * Dim the sprite by setting the alpha of the image
	 * 
	 */
	public void dim() {
		drawable.mutate().setAlpha(90);
	}

	/**
	 * Set the sprite's velocity in the Y dimension
	 * 
	 * @param velocityY
	 */
	public void setVelocityY(double velocityY) {
		this.velocityY = velocityY;
	}

	/**
	 * Make the sprite stand out
	 * 
	 */
	public void highlight() {
		drawable.mutate().setAlpha(255);
	}

	/**
	 * Returns the number in the sprite.
	 * 
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * Used by setActive to pick random start angles when help is on.
	 */
	Random random = new Random();
	// The parent View
	private View view;
	// The image associated with this sprite
	private Drawable drawable;
	// The original Drawable assigned to the sprite
	private Drawable baseDrawable;
	// The width and height of the sprite's Drawable
	private int width;
	private int height;
	// The current x and y co-ordinates of the sprite's center position
	private int posX;
	private int posY;
	// The previous x and y co-ordinates of the sprite's center position
	private int lastX;
	private int lastY;
	// The number in the sprite.
	private int number;
	// The current X and Y velocity
	private double velocityX;
	private double velocityY;
	// The current angle of the sprite
	private double rotation;
	// The rotation speed of the sprite
	private double rotationSpeed;
	// The radius of the area invalidated when redrawing
	private int boundRadius;
	// The radius within which a touch event is registered
	private int hitRadius;
	/**
	 * Set to true in the constructor, so new sprites draw their number.
	 */
	private boolean active;

	/**
	 * Set once in the constructor from the screen width.
	 */
	int color;
	/**
	 * The constructor overwrites this with 22 dp converted to pixels.
	 */
	float textSize = 1.0f;
}
