/*
 * Abstract view behind an arithmetic tile game. A generate method picks a target (sum, difference,
 * product, quotient or next counter value) and writes numbers onto the tiles, placing a solution
 * among them. The matching tap method then hit-tests a touch and checks the tapped value or pair
 * against that target. Targets, the two-slot record of tapped values, the open selection and the
 * last hit time are instance state shared by these methods, so a generate call must come before
 * the taps it scores, and tiles must be assigned before any call. moveTiles advances the tiles at
 * most once per interval and onDraw paints them, both holding the view's lock.
 */
package com.solsarix.abnplay;

import android.content.Context;
import android.graphics.Canvas;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * Handles the movement of the number tiles.
 * Responds to touch events on tiles.
 * Reports when a hit occurs.
 */
public abstract class ArithmeticGameView extends View {

    /** 
     * The static variables are shared between all
     * the instances of this class.
     */
	
    public static int levelId = 0;
    public static boolean helpEnabled = false;
    
    /**
     * Minimum time in milliseconds between two moveTiles steps, and the unit that moveTiles
     * divides elapsed time by.
     */
    private static int intervalMs = 50;

    /**
     * Clock reading of the last successful tap; it starts at 0, so the value returned for the
     * first hit is the whole current clock reading in milliseconds.
     */
    private long lastHitTime;

    /**
     * Tiles shown by the view, read in iteration order by every method here; the generators rely
     * on that order to place a target at a counted position.
     */
    protected Vector<BouncingSprite> tiles;
    /**
     * Time of the last moveTiles step; also reset in onSizeChanged.
     */
    private long lastUpdateTime = 0; 
    private long lastStartTime = 0;
    private long startTime = 0;
    protected int defaultValue = 25;
    /**
     * Exclusive upper bound for the random number given to a tile removed by a correct pair tap.
     */
    private int numberRange = 10;
    /**
     * When false, the pair generators skip their no-match tone.
     */
    private boolean timeActive = false;
    /**
     * Counter mode: the last value correctly tapped, the step added to get the next expected
     * value, and the value at which the current tile set runs out.
     */
    private int contadorActual = 0;
    private int deltaContador = 1;
    private int counterLimit = 10;
    private int signoContador = 1;
    /**
     * Current targets, one per operation; each generate method overwrites only its own.
     */
    private int targetSum = 0;
    private int targetDifference = 0;
    private int targetProduct = 0;
    private int targetQuotient  = 0;
    /**
     * Last two tapped values kept as a ring of two slots; valueIndex points at the slot the next
     * tap writes, so right after a tap it points at the older value.
     */
    private int lastValues[] = new int[2];
    private int valueIndex = 0;
    private int numberInit = 0;
    private int numberEnd = 10; 
    public String lastExpression = "";
    /**
     * First tile of a pair, waiting for its partner; null when no pair is open.
     */
    private BouncingSprite lastSelected = null;
    /**
     * Set when tapCounter refills the tiles; read and cleared by consumeRefreshPending.
     */
    private boolean refreshPending = false;
    protected Context context;
    /**
     * Tries each unordered pair of active tiles, j before i, and returns true on the first whose
     * sum equals targetSum; with fewer than two tiles or no matching active pair it returns false.
     * The generate methods use these checks to retry until the board is solvable.
     */
    public boolean hasSumMatch() {
    	boolean possible = false;
    	for (int j = 0; j < tiles.size()-1;j++) {
    		for (int i = j + 1; i < tiles.size(); i++) {
    			if (tiles.get(j).isActive() && 
    				tiles.get(i).isActive()) {    		
    				int a = tiles.get(j).getNumber();
    				int b = tiles.get(i).getNumber();
    				if ((a + b) == targetSum) {
    					possible = true;    					
    					return possible;   				
    				}   				
    			}
    		} 			
    	}          	  
    	return possible;
    }
    /**
     * Same pair scan as hasSumMatch, but compares the absolute product, so tiles -3 and 4 match a
     * target of 12.
     */
    public boolean hasProductMatch() {
    	boolean possible = false;
    	for (int j = 0; j < tiles.size()-1;j++) {
    		for (int i = j + 1; i < tiles.size(); i++) {
    			if (tiles.get(j).isActive() && 
    				tiles.get(i).isActive()) {    		
    				int a = tiles.get(j).getNumber();
    				int b = tiles.get(i).getNumber();
    				if (Math.abs((a * b)) == targetProduct) {
    					possible = true;    					
    					return possible;   				
    				}   				
    			}
    		} 			
    	}          	  
    	return possible;
    }
    /**
     * Skips pairs containing 0 so integer division cannot throw, and accepts either order if the
     * division is exact: tiles 3 and 12 match a target of 4 because 12/3 is 4 with remainder 0.
     */
    public boolean hasQuotientMatch() {
    	boolean possible = false;
    	for (int j = 0; j < tiles.size()-1;j++) {
    		for (int i = j + 1; i < tiles.size(); i++) {
    			if (tiles.get(j).isActive() && 
    				tiles.get(i).isActive() &&
    				tiles.get(i).getNumber() != 0 &&
    				tiles.get(j).getNumber() != 0) { 
    				int a = tiles.get(j).getNumber();
    				int b = tiles.get(i).getNumber();
    				if (((a / b) == targetQuotient &&
    					 (a % b) == 0) ||
    					((b / a) == targetQuotient &&
    					 (b % a) == 0)) {    					    					
    					possible = true;    					
    					return possible;   				
    				}   				
    			}
    		} 			
    	}          	  
    	return possible;
    }
    /**
     * Compares the absolute difference, so tiles 9 and 4 match a target of 5 in either order.
     */
    public boolean hasDifferenceMatch() {
    	boolean possible = false;
    	for (int j = 0; j < tiles.size()-1;j++) {
    		for (int i = j + 1; i < tiles.size(); i++) {
    			if (tiles.get(j).isActive() && 
    				tiles.get(i).isActive()) {    		
    				int a = tiles.get(j).getNumber();
    				int b = tiles.get(i).getNumber();
    				if (Math.abs((a - b)) == targetDifference) {
    					possible = true;    					
    					return possible;   				
    				}   				
    			}
    		} 			
    	}          	  
    	return possible;
    }  

    Random random;

    /**
     * Plays a confirm tone on creation when alerts are on. random only supplies replacement
     * numbers after a correct pair tap; the generators use Math.random.
     */
    public ArithmeticGameView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
        // Create a random number generator for use when placing the tiles.
       	random = new Random();
       	if (ABNplay.alertOn)
       	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CONFIRM);

    }
  
  /** 
     * Processes a possible hit.
     * 
     * @param x the x coordinate of the touch.
     * @param y the y coordinate of the touch.
     */
    public long tapSumPair(int x, int y) {
    	// Hit-tests active tiles in order and handles only the first one under the touch. Its
    	// number goes into the two-slot ring; a match needs both slots to sum to targetSum and the
    	// tile to differ from lastSelected, so tapping one tile twice cannot pair it with itself.
    	// On a match both tiles are deactivated, the hit tile gets a new number in [0,
    	// numberRange) and the elapsed time since the previous hit is returned; otherwise 0 is
    	// returned.
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.isActive() && sprite.contains(x, y)) {
        			sprite.dim();
        			lastValues[valueIndex] = sprite.getNumber();
        			++valueIndex;
        			// Wraps 0,1,0,1: writing slot 0 leaves valueIndex at 1, so first=1 names the
        			// older value and second=0 the newest.
        			valueIndex %= 2;
        			int first = 0;
        			int second = 1;
        			if (valueIndex == 0) {
        				first = 0;
        				second = 1;
        			} else {
        				first = 1;
        				second = 0;
        			}
        			// Newest value first: tapping 3 then 5 gives the text 5+3.
        			lastExpression = String.valueOf(lastValues[second])+ "+" + String.valueOf(lastValues[first]);
        			// The slots keep their values after a match; generateSum resets them to 0.
        			if ((lastValues[0] + lastValues[1]) == targetSum && sprite != lastSelected) {
        				sprite.resetDrawable();
        				sprite.setActive(false);
        				sprite.setNumber(random.nextInt(numberRange));
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);


        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        	           
        				// The first tile of the pair is deactivated too; the hit tile was already
        				// deactivated above.
        				if (lastSelected != null) {
        					lastSelected.setActive(false);
        				}
        				sprite.setActive (false);
        				lastSelected = null;

        	            
        				return result;
        			} else {
        				// A miss or the first tap of a pair: highlight is called on the earlier
        				// tile before this tile takes its place as the open selection.
        				if (lastSelected != null) {
        					lastSelected.highlight();
        				}
        				lastSelected = sprite;
        			}
        			return result;
        		}        		 
        	}
			// Touch outside every active tile: the open selection is kept and highlight is called
			// on it again.
			if (lastSelected != null) {
				lastSelected.highlight();
			}
		return result;
    }
    /**
     * Same flow as tapSumPair, comparing the product of the two slots with targetProduct; unlike
     * hasProductMatch the product is compared with its sign.
     */
    public long tapProductPair(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.isActive() && sprite.contains(x, y)) {
        			sprite.dim();
        			lastValues[valueIndex] = sprite.getNumber();
        			++valueIndex;
        			valueIndex %= 2;
        			int first = 0;
        			int second = 1;
        			if (valueIndex == 0) {
        				first = 0;
        				second = 1;
        			} else {
        				first = 1;
        				second = 0;
        			}
        			// Older value first: tapping 3 then 4 gives 3x4.
        			lastExpression = String.valueOf(lastValues[first])+ "x" + String.valueOf(lastValues[second]);
        			if ((lastValues[0] * lastValues[1]) == targetProduct && sprite != lastSelected) {
        				sprite.resetDrawable();
        				sprite.setActive(false);
        				sprite.setNumber(random.nextInt(numberRange));
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        	           
        				if (lastSelected != null) {
        					lastSelected.setActive(false);
        				}
        				sprite.setActive (false);
        				lastSelected = null;

        	            
        				return result;
        			} else {
        				if (lastSelected != null) {
        					lastSelected.highlight();
        				}
        				lastSelected = sprite;
        			}
        			return result;
        		}        		 
        	}
			if (lastSelected != null) {
				lastSelected.highlight();
			}
		return result;
    }
    /**
     * Same flow as tapSumPair, comparing the absolute difference of the two slots with
     * targetDifference.
     */
    public long tapDifferencePair(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.isActive() && sprite.contains(x, y)) {
        			sprite.dim();
        			lastValues[valueIndex] = sprite.getNumber();
        			++valueIndex;
        			valueIndex %= 2;
        			int first = 0;
        			int second = 1;
        			if (valueIndex == 0) {
        				first = 0;
        				second = 1;
        			} else {
        				first = 1;
        				second = 0;
        			}
        			// Older value first, though the test ignores order: tapping 2 then 7 shows 2-7
        			// and matches a target of 5.
        			lastExpression = String.valueOf(lastValues[first])+ "-" + String.valueOf(lastValues[second]);
        			if (Math.abs((lastValues[0] - lastValues[1])) == targetDifference && sprite != lastSelected) {
        				sprite.resetDrawable();
        				sprite.setActive(false);
        				sprite.setNumber(random.nextInt(numberRange));
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        				if (lastSelected != null) {
        					lastSelected.setActive(false);
        				}
        				sprite.setActive (false);
        				lastSelected = null;
  
        				return result;
        			} else {
        				if (lastSelected != null) {
        					lastSelected.highlight();
        				}
        				lastSelected = sprite;
        			}
        			return result;
        		}        		 
        	}
			if (lastSelected != null) {
				lastSelected.highlight();
			}
		return result;
    }
    /**
     * Same flow as tapSumPair, but order matters: the older value is divided by the newest and the
     * division must be exact.
     */
    public long tapQuotientPair(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.isActive() && sprite.contains(x, y)) {
        			sprite.dim();
        			lastValues[valueIndex] = sprite.getNumber();
        			++valueIndex;
        			valueIndex %= 2;
        			int first = 0;
        			int second = 1;
        			if (valueIndex == 0) {
        				first = 0;
        				second = 1;
        			} else {
        				first = 1;
        				second = 0;
        			}
        			lastExpression = String.valueOf(lastValues[first])+ "/" + String.valueOf(lastValues[second]);
        			// A zero divisor becomes 1 before dividing, since integer division by zero
        			// throws ArithmeticException. The text built above still shows /0, and the
        			// slot keeps the 1 for the next pairing; tapping 8 then 0 is tested as 8/1.
        			if (lastValues[second] == 0)
        				lastValues[second] = 1;	
        			// Only this order is checked, unlike hasQuotientMatch: with target 4, tapping
        			// 12 then 3 matches but 3 then 12 does not.
        			if (((lastValues[first] / lastValues[second]) == targetQuotient) &&
        				((lastValues[first] % lastValues[second]) == 0) && sprite != lastSelected)
        			{
        				sprite.resetDrawable();
        				sprite.setActive(false);
        				sprite.setNumber(random.nextInt(numberRange));
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        				if (lastSelected != null) {
        					lastSelected.setActive(false);
        				}
        				sprite.setActive (false);
        				lastSelected = null;

        	            
        				return result;
        			} else {
        				if (lastSelected != null) {
        					lastSelected.highlight();
        				}
        				lastSelected = sprite;
        			}
        			return result;
        		}        		 
        	}
			if (lastSelected != null) {
				lastSelected.highlight();
			}
		return result;
    }
    /**
     * Single-tile mode: hits any tile under the touch, active or not, and handles only the first.
     * A tile whose number equals targetSum gives the ack tone and returns the elapsed time; any
     * other plays the alert tone and returns 0. The tile stays active either way.
     */
    public long tapSum(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.contains(x, y)) {
        			sprite.dim();
        			if (sprite.getNumber() == targetSum) {
        				sprite.resetDrawable();
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        				sprite.highlight();
        				
        	            return result;
        			} else {
        				sprite.highlight();
        				if (ABNplay.alertOn)
        					ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

        			}
        			return result;
        		}
        	}
        return result;
    }
 
    /**
     * Same as tapSum, comparing with targetProduct.
     */
    public long tapProduct(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.contains(x, y)) {
        			sprite.dim();
        			if (sprite.getNumber() == targetProduct) {
        				sprite.resetDrawable();
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis();  
        				sprite.highlight();
        	            return result;
        			} else {
        				sprite.highlight();
        				if (ABNplay.alertOn)
        					ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

        			}
        			return result;
        		}
        	}
        return result;
    }
    /**
     * Same as tapSum, comparing with targetDifference.
     */
    public long tapDifference(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.contains(x, y)) {
        			sprite.dim();
        			if (sprite.getNumber() == targetDifference) {
        				sprite.resetDrawable();
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis();  
        				sprite.highlight();
        	            return result;
        			} else {
        				sprite.highlight();
        				if (ABNplay.alertOn)
        					ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

        			}
        			return result;
        		}
        	}
        return result;
    }
    /**
     * Same as tapSum, comparing with targetQuotient; the break after the first hit tile has the
     * same effect as returning.
     */
    public long tapQuotient(int x, int y) {
    	long result = 0;
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.contains(x, y)) {
        			sprite.dim();
        			if (sprite.getNumber() == targetQuotient) {
        				sprite.resetDrawable();
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        				sprite.highlight();
        	            
        	            return result;
        			} else {
        				sprite.highlight();
        				if (ABNplay.alertOn)
        					ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

        			}
        			break;
        		}
        	}
        return result;
    }
 
    /**
     * Counter mode: the correct tile is the one showing contadorActual + deltaContador. A hit
     * deactivates it, advances the counter and, once the counter nears counterLimit, refills the
     * tiles and sets refreshPending for the caller. Any other tile plays the alert tone and
     * returns 0.
     */
    public long tapCounter(int x, int y) {
    	long result = 0;
        	Log.d("ABNplay","select Graph");
        	for (Iterator it = tiles.iterator(); it.hasNext();) {
        		BouncingSprite sprite = (BouncingSprite)it.next();
        		if (sprite.contains(x, y)) {
        			sprite.dim();
        			Log.d("ABNplay","SELECT Graph ");
        			int valorProximo = contadorActual + deltaContador;
        			Log.d("ABNplay","SELECT Graph "+ valorProximo);

        			        				
        			if (valorProximo == sprite.getNumber()) {
        				Log.d("ABNplay","CAZADO Graph");
        				sprite.setActive (false);
        				if (ABNplay.alertOn)
        				ABNplay.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);

        	            result =  (System.currentTimeMillis() - lastHitTime);
        	            lastHitTime = System.currentTimeMillis(); 
        	            contadorActual = valorProximo;
        	            // The refill threshold is counterLimit minus two steps. With counterLimit
        	            // 8 and step 1 the threshold is 6, so reaching 7 refills; with step -2 it
        	            // becomes counterLimit + 4 and the test flips to less-than.
        	            if (deltaContador > 0) {
        	            	if (contadorActual > (counterLimit - (2*deltaContador))) {
        	            		shuffleCounterValues(true);
        	            		refreshPending = true;
        	            	}
        	            }else {
        	            	if (contadorActual < (counterLimit - (2*deltaContador))) {
        	            		shuffleCounterValues(true);
        	            		refreshPending = true;
        	            	}
        	            }
        	            return result;
        			} else {
        				sprite.highlight();
        				if (ABNplay.alertOn)
        					ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

        			}
        			break;
        		}
        	}
        return result;
    }
    /**
     * Read-once flag: returns whether a refill happened since the last call and clears it.
     */
    public boolean consumeRefreshPending() {
    	boolean value = refreshPending;
    	refreshPending = false; 
    	return value;
    }
    /**
     * Picks two addends in [numberInit, numberInit + numberEnd), e.g. 0..9 for 0 and 10, stores
     * their sum as targetSum, writes it on one tile and gives the others decoys from a range 1.5
     * times as wide. Every tile is reactivated and the addends are returned.
     */
    public int[] generateSumPair(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		int sum = 0;
	    int result[] = {0,0};
		lastStartTime = currentTime;		
		result[0] = (int) ((Math.random() * numberEnd) + numberInit);
		result[1] = (int) ((Math.random() * numberEnd) + numberInit);
		switch (1) {
		case 1: 
			sum = result[0] + result[1];
		break;
		
  }
		targetSum = sum;
		// Target position is 1..size-1 while count runs 1..size, so the last tile never receives
		// the target; with six tiles it lands on one of the first five.
		int position = (int)((Math.random() * (tiles.size()-1))+1);
		int count = 1; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();			
	        sprite.setActive(true);
	        if (count == position) {
	        	sprite.setNumber(targetSum);
	        } else {
				sprite.setNumber((int) ((Math.random() * numberEnd * 1.5) + numberInit));
	        }	
			++count;
		}
		// The tone needs alerts on, timed play and no request for silence from the caller.
		if (!noMatchSound && timeActive && ABNplay.alertOn)
    	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return result;
    }
    /**
     * Picks two factors in [numberInit, numberEnd); with equal bounds the first is numberInit and
     * the second 0..10. The product becomes targetProduct, is written on one of the first size-1
     * tiles, and the factor pair is returned.
     */
    public int[] generateProductPair(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		int product = 0;
	    int result[] = {0,0};
		startTime = currentTime;
		
		int rango = numberEnd - numberInit;
		if (numberInit == numberEnd) {
			result[0] = numberInit;
			result[1] = (int) (Math.random() * 11);
		} else {
			result[0] = (int) ((Math.random() * rango) + numberInit);
			result[1] = (int) ((Math.random() * rango) + numberInit);
			}
		product = (result[0] * result[1]);
		targetProduct = product;
		int position = (int)((Math.random() * (tiles.size()-1))+1);
		int count = 1; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
			
	        sprite.setActive(true);
	        if (count == position) {
	        	sprite.setNumber(targetProduct);
	        } else {	
	        	// Decoys lie within 10 of the target, made non-negative: target 12 gives 2..21.
	        	sprite.setNumber(Math.abs((int) ((Math.random() * 20) - 10 + targetProduct)));
	        }	
			++count;
		}
		if (!noMatchSound && timeActive && ABNplay.alertOn)
        	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return result;
    }    
    /**
     * Builds the dividend as divisor times a multiplier so the quotient is exact, and returns
     * {divisor, dividend}. With distinct bounds the divisor is numberInit+1..numberEnd and the
     * multiplier numberInit..numberEnd-1; with equal bounds the divisor is numberInit, which must
     * then be nonzero, and the multiplier 0..10.
     */
    public int[] generateQuotientPair(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		int quotient = 0;
	    int result[] = {0,0};
		startTime = currentTime;
		
		int rango = numberEnd - numberInit;
		if (numberInit == numberEnd) {
			result[0] = numberInit;
			result[1] = (int) (Math.random() * 11) * result[0];
		} else {
			result[0] = (int) ((Math.random() * rango) + numberInit) + 1;
			result[1] = (int) ((Math.random() * rango) + numberInit) * result[0];
			}
		// Exact by construction: divisor 4 with multiplier 6 gives dividend 24 and quotient 6.
		quotient = (result[1] / result[0]);
		targetQuotient = quotient;
		int position = (int)((Math.random() * (tiles.size()-1))+1);
		int count = 1; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
			
	        sprite.setActive(true);
	        if (count == position) {
	        	sprite.setNumber(targetQuotient);
	        } else {	
	        	sprite.setNumber(Math.abs((int) ((Math.random() * 20) - 10 + targetQuotient)));
	        }	
			++count;
		}
		if (!noMatchSound && timeActive && ABNplay.alertOn)
        	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return result;
    }
    /**
     * Fixed-range sum pair that ignores numberInit and numberEnd: addends 0..9, so targets and
     * decoys are 0..18; placement as in generateSumPair.
     */
    public int[] generateSmallSumPair(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		int sum = 0;
	    int result[] = {0,0};
		lastStartTime = currentTime;		
		result[0] = (int) (Math.random() * 10);
		result[1] = (int) (Math.random() * 10);
		switch (1) {
		case 1: 
			sum = result[0] + result[1];
		break;
		
  }
		targetSum = sum;
		int position = (int)((Math.random() * (tiles.size()-1))+1);
		int count = 1; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();			
	        sprite.setActive(true);
	        if (count == position) {
	        	sprite.setNumber(targetSum);
	        } else {
				sprite.setNumber((int) (Math.random() * 19));
	        }	
			++count;
		}
		if (!noMatchSound && timeActive && ABNplay.alertOn)
        	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return result;
    }

    /**
     * Refills counter mode when the caller asks or the counter is within two steps of
     * counterLimit; otherwise the alert tone plays and the tiles are only reactivated, keeping
     * their numbers. Returns contadorActual unchanged. Needs at least two tiles, since the last
     * two array slots hold decoys.
     */
    public int shuffleCounterValues(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		lastStartTime = currentTime;		
	
		boolean noMatch = noMatchSound;
		// The direction test follows the sign of deltaContador, as in tapCounter.
		if (deltaContador > 0) {
    		if (contadorActual > (counterLimit - (2*deltaContador)))
    			noMatch = true;
    	} else {
    		if (contadorActual < (counterLimit - (2*deltaContador)))
    			noMatch = true;
    	}
		if (noMatch) {
			int [] intArray = new int[tiles.size()];
			if (deltaContador > 0) {
				// The first size-2 slots hold the run starting at the current value: six tiles,
				// counter 4 and step 1 give 4,5,6,7 and counterLimit 8, so the next expected value
				// 5 is present.
				for (int i = 0;i < (intArray.length - 2); ++i) {
					intArray[i] = contadorActual + (deltaContador*i);
				}
				// Decoys are 10 to 20 below the counter, made non-negative: counter 4 gives values
				// 6..16.
				intArray[intArray.length - 1] = (int) Math.abs((Math.random() * (10)) - 20 + contadorActual);
				intArray[intArray.length - 2] = (int) Math.abs((Math.random() * (10)) - 20 + contadorActual);
				counterLimit = contadorActual + (intArray.length - 2) * deltaContador;
			} else {
				for (int i = 0;i < (intArray.length - 2); ++i) {
					// Descending runs are made non-negative: counter 3 with step -2 gives 3,1,1,3.
					intArray[i] = Math.abs(contadorActual + (deltaContador*i));
				}
				intArray[intArray.length - 1] = (int) Math.abs((Math.random() * (10)) - 20 + contadorActual);
				intArray[intArray.length - 2] = (int) Math.abs((Math.random() * (10)) - 20 + contadorActual);
				counterLimit = contadorActual + (intArray.length - 2) * deltaContador;
			}
		    int j = 0;
		    // Shuffles by swapping each slot, from the last down to index 2, with a random earlier
		    // slot 0..i-1.
		    for (int i = intArray.length - 1; i > 1; --i) {
		       
		        int index = (int)Math.floor(i * Math.random());
		        int tmp = intArray[i];
		        intArray[i] = intArray[index];
		        intArray[index] = tmp;
		      }

			BouncingSprite sprite;
			for (Iterator it = tiles.iterator(); it.hasNext();) {
				sprite = (BouncingSprite) it.next();
		        sprite.setActive(true);	        
		        // Numbers go to tiles in iteration order; the array was sized from tiles, so each
		        // tile gets exactly one.
		        sprite.setNumber(intArray[j]);
				++j;
			}
		} else {
	    	if (ABNplay.alertOn)
	    		ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
			
			BouncingSprite sprite;
			for (Iterator it = tiles.iterator(); it.hasNext();) {
				sprite = (BouncingSprite) it.next();			
		        sprite.setActive(true);
			}
		}
		return contadorActual;
    }
    
 
    /**
     * Draws a nonzero target in [numberInit, numberInit + numberEnd) and gives each tile a value
     * in 0..target-1, clamped to 0 for a negative target, then retries until some active pair sums
     * to the target. The range must contain a nonzero value or the draw loop never ends.
     */
    public int generateSum(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
	    lastStartTime = currentTime;		
	    do {
	    		targetSum = (int) (Math.random() * numberEnd) + numberInit; 
		} while (targetSum == 0);
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
	        if (!sprite.isActive()) {
	        	sprite.setActive(true);
	        }
			int value = (int) (Math.random() * targetSum);
			if (value > targetSum) 
				value = targetSum;
			if (value < 0)
				value = 0;
	        sprite.setNumber(value);
		}
		// A retry replaces the target and all numbers. The lines below then run once per recursion
		// level, so the tone can sound several times, and the returned field holds the target from
		// the deepest call.
		if (!hasSumMatch()) {
			generateSum(true);
		}
		// Closes any open pair selection and zeroes the two-slot record.
		if (lastSelected != null) {
			lastSelected.highlight();
		}
		lastSelected = null;
		lastValues[0] = 0;
		lastValues[1] = 0;
		if (ABNplay.alertOn)
			ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return targetSum;
    }
    /**
     * Draws two factors, puts them on two random tiles at 0-based positions and fills the rest
     * with random numbers, retrying until hasProductMatch finds a pair. With equal bounds factorB
     * is numberInit and factorA 0..9. The tone ignores noMatchSound.
     */
    public int generateProduct(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
	    
    	startTime = currentTime;		
	    
    	lastValues[0] = 0;
    	lastValues[1] = 0;
	    int product = 0;
	    int factorA = 0;
	    int factorB = 0;
	    if (numberInit == numberEnd)  {
	    	factorA = (int) (Math.random() * 10); 
	    	factorB = numberInit;
	    }else {
	    	factorA = (int) (Math.random() * numberEnd) + numberInit;
	    	factorB = (int) (Math.random() * numberEnd) + numberInit;
	    }
	    product = (factorA * factorB);
		targetProduct = product;
	    
		int position = (int)((Math.random() * (tiles.size())));
		int pos2 = (int)((Math.random() * (tiles.size())));
		int count = 0; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
	        if (!sprite.isActive()) {
	        	sprite.setActive(true);
	        }
			// If both positions coincide only factorA is placed; the match check then decides
			// whether a retry is needed.
			if (count == position) 
				sprite.setNumber(factorA);
			else if (count == pos2)
				sprite.setNumber(factorB);
			else if(numberInit == numberEnd)
				sprite.setNumber((int) (Math.random() * numberEnd));
			else 
	        	sprite.setNumber((int)((Math.random() * numberEnd) + numberInit));
			++count;
		}
		
		if (!hasProductMatch()) {
			generateProduct(true);
		}
		if (ABNplay.alertOn)
			ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return targetProduct;
    }
    
    /**
     * Builds factorA as factorB times a multiplier so the division is exact: factorB 3 and
     * multiplier 5 give 15 and target 5. With distinct bounds factorB and the multiplier each fall
     * in numberInit+1..numberInit+numberEnd; with equal bounds factorB is numberInit, which must
     * then be nonzero, and the multiplier is 1..10. Both record slots start at 1.
     */
    public int generateQuotient(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
	    
    	startTime = currentTime;		
	    
    	lastValues[0] = 1;
    	lastValues[1] = 1;
	    int quotient = 0;
	    int factorA = 0;
	    int factorB = 0;
	    if (numberInit == numberEnd)  {
	    	factorB = numberInit;
	    	factorA = (int) (Math.random() * 10 + 1) * factorB; 
	    }else {
	    	factorB = (int) (Math.random() * numberEnd) + numberInit + 1;
	    	factorA = (int) (Math.random() * numberEnd + numberInit + 1) * factorB;
	    }
	    quotient = (factorA / factorB);
	    targetQuotient = quotient;
	    
		int position = (int)((Math.random() * (tiles.size())));
		int pos2 = (int)((Math.random() * (tiles.size())));
		int count = 0; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
	        if (!sprite.isActive()) {
	        	sprite.setActive(true);
	        }
			// Same placement as generateProduct; decoys in both branches are 1..factorA+10.
			if (count == position) 
				sprite.setNumber(factorA);
			else if (count == pos2)
				sprite.setNumber(factorB);
			else if(numberInit == numberEnd)
				sprite.setNumber((int) (Math.random() * (factorA + 10) + 1));
			else 
	        	sprite.setNumber((int)((Math.random() * (factorA + 10)) + 1));
			++count;
		}
		
		if (!hasQuotientMatch()) {
			generateQuotient(true);
		}
		if (ABNplay.alertOn)
			ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return targetQuotient;
    }
    
    /**
     * Draws the target and a base factorA from [numberInit, numberInit + numberEnd), sets factorB
     * to factorA plus the target and places both on separate random tiles, retrying until
     * hasDifferenceMatch succeeds. Example: factorA 3 with target 4 places 7 and 3. Other tiles
     * get 0..numberEnd+target-1.
     */
    public int generateDifference(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
	    
    	startTime = currentTime;		
		targetDifference = (int)(Math.random() * numberEnd) + numberInit; 
	
	    int factorA = (int) (Math.random() * numberEnd) + numberInit;
	    int factorB = factorA + targetDifference;
	    
		int position = (int)((Math.random() * (tiles.size())));
		int pos2 = (int)((Math.random() * (tiles.size())));
		// Separates coinciding positions: with six tiles, pos2 2 moves position to 3, and pos2 4
		// also moves it to 3.
		if (position == pos2) 
			if (pos2 < (tiles.size() -3)) 
				position++;
			else 
				position--;
		int count = 0; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
	        if (!sprite.isActive()) {
	        	sprite.setActive(true);
	        }
			if (count == position) 
				sprite.setNumber(factorB);
			else if (count == pos2)
				sprite.setNumber(factorA);
			else sprite.setNumber((int)(Math.random() * (numberEnd + targetDifference)));
			++count;
		}
		
		if (!hasDifferenceMatch()) {
			generateDifference(true);
		}
		if (ABNplay.alertOn)
			ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return targetDifference;
    }
    
    /**
     * Picks two values in [numberInit, numberEnd) and orders them ascending so the difference is
     * non-negative. It is written on one of the first size-1 tiles, the rest get values from the
     * same range, and the ordered pair is returned.
     */
    public int[] generateDifferencePair(boolean noMatchSound) {
    	long currentTime = System.currentTimeMillis();
		int difference = 0;
	    int result[] = {0,0};
		startTime = currentTime;
				
		int rango = numberEnd - numberInit;
		result[0] = (int) ((Math.random() * rango) + numberInit);
			result[1] = (int) ((Math.random() * rango) + numberInit);
		if (result[0] > result[1]) {
			int aux = result[1];
			result[1] = result[0];
			result[0] = aux;
		}
		difference = (result[1] - result[0]);
		targetDifference = difference;
		
		int position = (int)((Math.random() * (tiles.size()-1))+1);
		int count = 1; 
		BouncingSprite sprite;
		for (Iterator it = tiles.iterator(); it.hasNext();) {
			sprite = (BouncingSprite) it.next();
			
	        sprite.setActive(true);
	        if (count == position) {
	        	sprite.setNumber(targetDifference);
	        } else {
	        	sprite.setNumber((int) (Math.random() * rango) + numberInit);
	        }	
			++count;
		}
		if (!noMatchSound && timeActive && ABNplay.alertOn)
        	ABNplay.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);

		return result;
    }

    /** 
     * Moves the tiles.
     */
    synchronized public void moveTiles() {
    	// Returns early until intervalMs has passed since the last step. The step passed to each
    	// tile is elapsed time over intervalMs in integer division, widened to double: 120 ms and
    	// 149 ms both give 2.0.
    	long now = System.currentTimeMillis();
    	if (lastUpdateTime + intervalMs > now) { 
        	return; // the previous Update still fresh, so don't do anything
    	}
    	double interval = (now - lastUpdateTime) / intervalMs;
        lastUpdateTime = now;
            for (Iterator it = tiles.iterator(); it.hasNext();) {
            	BouncingSprite sprite = (BouncingSprite) it.next();
            	sprite.move(interval);
            }
    }
    /**
     * Draws every tile in order while holding the same lock as moveTiles.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Iterator it = tiles.iterator(); it.hasNext();) {
        	BouncingSprite sprite = (BouncingSprite) it.next();
        	sprite.draw(canvas);
        }
    }
    /**
     * Restarts the movement clock so the first step after a resize is measured from now rather
     * than from 0 or an older time.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
    	lastUpdateTime = System.currentTimeMillis();

    }    
	/**
	 * Zero and negatives set the sign to -1; only positives give 1.
	 */
	public void setContadorActual(int contador) {
		
		this.contadorActual = contador;
		if (contador > 0)
			signoContador = 1;
		else 
			signoContador = -1;
	}
	/**
	 * The step may be negative for a descending count; tapCounter and shuffleCounterValues branch
	 * on its sign.
	 */
	public void setDeltaContador(int contador) {
		
		this.deltaContador = contador;
	}
	public int getDeltaContador() {
		
		return deltaContador;
	}
	public int getContadorActual() {
		
		return contadorActual;
		
	}
	public int getSignoContador() {
		
		return signoContador;
		
	}
	public void setSignoContador(int signo) {
		
		this.signoContador = signo;
		
	}
	public void setTimeActive(boolean timeActive) {
		this.timeActive = timeActive;
		
	}
	public int getRangoNumbers() {
		
		return numberRange;
		
	}
	/**
	 * Sets the range for replacement numbers after a correct pair tap.
	 */
	public void setRangoNumbers(int numbers) {
		
		this.numberRange = numbers;
		
	}
	public int getNumberInit() {
		
		return numberInit;
		
	}
	/**
	 * The generators read numberInit and numberEnd differently: some add numberEnd as a width to
	 * numberInit, others treat it as an exclusive upper bound.
	 */
	public void setNumberInit(int number) {
		
		this.numberInit = number;
		
	}
	public int getNumberEnd() {
		
		return numberEnd;
		
	}
	public void setNumberEnd(int number) {
		
		this.numberEnd = number;
		
	}

}
