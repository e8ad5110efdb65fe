/*
 * A table cell button that holds an integer value, shown as bold text, and a type code that sets
 * its background and its scoring. setTipoValue is the public way to set both: it stores and shows
 * the value first and then applies the type. Because of that order, type 0 replaces both the value
 * and the text with 0 and a bold "$" on the coin background. getPoints later combines the stored
 * type with the caller's multiplier to give an integer score.
 */
package com.solsarix.abnplay;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

/**
 * CellButton Class
 */
public class ABNCellButton extends Button {

	/**
	 * Starts at 1, so a new button scores as an ordinary cell before setTipoValue has applied any
	 * background.
	 */
	private int tipo = 1;
	private int value;

	/**
	 * @param context
	 */
	public ABNCellButton(Context context) {
		super(context);
		// A weight of 1 on every cell makes the cells in a row share its width equally.
		setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}

	/**
	 * @param tipo
	 */
	private void setTipo(int tipo) {
		this.tipo = tipo;

		// Codes 1 to 5 only change the background. Any other code, negatives included, gets the
		// pressable blue default.
		switch (this.tipo) {
		case 0:
			this.setBackgroundResource(R.drawable.coin_prize);
			this.value = 0;
			SpannableString str = new SpannableString("$");
			str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					str.length(), 0);
			this.setText(str);
			break;
		case 1:
			this.setBackgroundResource(R.drawable.rect_yellow2blue);
			break;
		case 2:
			this.setBackgroundResource(R.drawable.rect_orange_5);
			break;
		case 3:
			this.setBackgroundResource(R.drawable.rect_white2orange_8);
			break;
			
		case 4:
			this.setBackgroundResource(R.drawable.rect_white2red_3);
			break;
			
		case 5:
			this.setBackgroundResource(R.drawable.rect_white2green);
			break;
			
		default:
			this.setBackgroundResource(R.drawable.rect_blue_25_press_effect);
			break;
		}

	}

	/**
	 * @param multiplier
	 * @return int
	 */
	public int getPoints(double multiplier) {
		double points = 0;

		switch (this.tipo) {
		case 0:
			// Example: a multiplier of 1.5 gives 60 for type 0 and 15 for every other type. The
			// cast on return truncates toward zero, so 10 * 0.25 = 2.5 returns 2.
			points = 40 * multiplier;
			break;
		case 1:
			points = 10 * multiplier;
			break;
		case 2:
			points = 10 * multiplier;
			break;
		case 3:
			points = 10 * multiplier;
			break;
			
		case 4:
			points = 10 * multiplier;
			break;
			
		case 5:
			points = 10 * multiplier;
			break;
			
		default:
			points = 10 * multiplier;
			break;
		}
		return (int) points;
	}

	public void setTipoValue(int tipo, int val) {
		this.setValue(val);
		setTipo(tipo);
	}

	/**
	 * @return int
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * @return int
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param val
	 *            Set button value
	 */
	public void setValue(int val) {
		this.value = val;
		// setText replaces whatever text was there before, including the "$" set for type 0.
		SpannableString str = new SpannableString(String.valueOf(this.value));
		str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				str.length(), 0);
		this.setText(str);
	}

}
