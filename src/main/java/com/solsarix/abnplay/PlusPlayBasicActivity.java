package com.solsarix.abnplay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

public class PlusPlayBasicActivity extends FragmentActivity implements View.OnClickListener {
	public final int valueSix = 6;
	public final int valueFour = 4;
	public final int valueThree = 3;
	public final int valueTwo = 2;
	private final int valueEleven = 11;
	/**
	 * -1 means no cell. selected* is the latest tapped cell and previous* the one before it.
	 * "child" is the index within gridRows[grid].
	 */
	int selectedChild = -1;
	int selectedGrid = -1;
	int previousChild = -1;
	int previousGrid = -1;
    int totalScore = 0;
    int targetSum = 0;
    GridLayout[] gridRows = new GridLayout[5];
    TextView scoreView;
    int roundScore = 0;// Lo utilizo para poder informar mejor con un Toast que contiene la suma de puntos conseguido en this round ;-)
    int bonusType = 0;
    /**
     * These are compile-time constants, which lets showRoundScore use them as case labels.
     * Dropping final or the literal initialiser breaks that switch.
     */
    private final int noBonus = 0;
    private final int dueBonus = 1;
    private final int triBonus = 2;
    private final int superBonus = 3;   
    /**
     * Spent only by a successful sum, and reset to 10 on level-up.
     */
    int attemptsLeft = 10;
    int level = 1;
    int levelBaseGoal = 250;
    int levelGoalStep = 100;
    int levelPoints = 0;
    TextView partialScoreView, coinsView;
    Toast tipToast;
    int coinCount = 0, extraPurchases = 0;
    private int maxCellValue = 3;
    boolean restActive = false, doublePointsActive = false;
    LayoutInflater inflater;
    TextView toastText;
    ImageView tipImage;
    int rowCount;
    double pointMultiplier;
    int highScore;
    AppPreferences prefs;
    TimePicker timePicker;
	
	/**
	 * Puts a fresh random cell at index 0 of the grid. Cells before childIndex move up one index,
	 * and later ones stay where they are. The value is 0..9, and a tipo 0 cell gets no listener.
	 * All selection state is cleared, since stored indices may now be stale.
	 */
	private void replaceCell(int childIndex, int gridNumber)
    {
    	ABNCellButton button = new ABNCellButton(this);
		button.setTipoValue((int)(Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button.getTipo() != 0)
		{
			button.setOnClickListener(this);	
		}
		gridRows[gridNumber].removeViewAt(childIndex);
		gridRows[gridNumber].addView(button,0);
		previousChild = previousGrid = selectedChild = selectedGrid = -1;
    }
    
    private void replaceTwoCells(int childIndex1, int gridNumber1, int childIndex2, int gridNumber2)
    {
    	int tempGridNumber, tempChildNumber;
    	// The lower row is removed first so the second index is not shifted
    	if (childIndex1 >= childIndex2)
    	{
    		tempGridNumber = gridNumber1;
    		tempChildNumber = childIndex1;
    		gridNumber1 = gridNumber2;
    		childIndex1 = childIndex2;
    		gridNumber2 = tempGridNumber;
    		childIndex2 = tempChildNumber;
    	}
    	ABNCellButton button = new ABNCellButton(this);
		button.setTipoValue((int) (Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button.getTipo() != 0)
		{
			button.setOnClickListener(this);	
		}
		ABNCellButton button2 = new ABNCellButton(this);
		button2.setTipoValue((int) (Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button2.getTipo() != 0)
		{
			button2.setOnClickListener(this);	
		}
		// Example: cells 2 and 4 in one grid. Removing 2 and inserting at 0 leaves index 4 on the
		// same cell. Removing 4 first would move the old cell 2 to index 3.
		gridRows[gridNumber1].removeViewAt(childIndex1);
		gridRows[gridNumber1].addView(button, 0);
		gridRows[gridNumber2].removeViewAt(childIndex2);
		gridRows[gridNumber2].addView(button2, 0);
		previousChild = previousGrid = selectedChild = selectedGrid = -1;			
    }
    
    private void replaceThreeCells(int previousChildIndex1, int previousGridNumber1,
    		int previousChildIndex2, int previousGridNumber2,
    		int previousChildIndex3, int previousGridNumber3)
    {
    	int childIndex1, gridNumber1, childIndex2, gridNumber2, childIndex3, gridNumber3;
    	// Primero ordeno las columnas de menor a mayor
    	if (previousChildIndex1 <= previousChildIndex2 && previousChildIndex1 < previousChildIndex3)
    	{
    		childIndex1 = previousChildIndex1;
    		gridNumber1 = previousGridNumber1;
    		if (previousChildIndex2 < previousChildIndex3)
    		{
    			childIndex2 = previousChildIndex2;
        		gridNumber2 = previousGridNumber2;
        		childIndex3 = previousChildIndex3;
        		gridNumber3 = previousGridNumber3;
    		}
    		else
    		{
    			childIndex2 = previousChildIndex3;
        		gridNumber2 = previousGridNumber3;
        		childIndex3 = previousChildIndex2;
        		gridNumber3 = previousGridNumber2;    			
    		}
    	}
    	else if (previousChildIndex2 < previousChildIndex1 && previousChildIndex2 < previousChildIndex3)
    	{
    		if (previousChildIndex1 < previousChildIndex3)
    		{
    			childIndex1 = previousChildIndex2;
        		gridNumber1 = previousGridNumber2;
        		childIndex2 = previousChildIndex1;
        		gridNumber2 = previousGridNumber1;
    			childIndex3 = previousChildIndex3;
        		gridNumber3 = previousGridNumber3;
    		}
    		else
    		{
    			childIndex1 = previousChildIndex2;
        		gridNumber1 = previousGridNumber2;
        		childIndex2 = previousChildIndex3;
        		gridNumber2 = previousGridNumber3;
    			childIndex3 = previousChildIndex1;
        		gridNumber3 = previousGridNumber1;
    		}
    	}
    	else
    	{
    		if (previousChildIndex2 < previousChildIndex1)
    		{
    			childIndex1 = previousChildIndex3;
        		gridNumber1 = previousGridNumber3;
        		childIndex2 = previousChildIndex2;
        		gridNumber2 = previousGridNumber2;
    			childIndex3 = previousChildIndex1;
        		gridNumber3 = previousGridNumber1;
    		}
    		else
    		{
    			childIndex1 = previousChildIndex3;
        		gridNumber1 = previousGridNumber3;
        		childIndex2 = previousChildIndex1;
        		gridNumber2 = previousGridNumber1;
    			childIndex3 = previousChildIndex2;
        		gridNumber3 = previousGridNumber2;    			
    		}
    	}
    	ABNCellButton button = new ABNCellButton(this);
		button.setTipoValue((int) (Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button.getTipo() != 0)
		{
			button.setOnClickListener(this);	
		}
		ABNCellButton button2 = new ABNCellButton(this);
		ABNCellButton button3 = new ABNCellButton(this);
		button2.setTipoValue((int) (Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button2.getTipo() != 0)
		{
			button2.setOnClickListener(this);	
		}
		button3.setTipoValue((int) (Math.random() * maxCellValue), (int) (Math.random() * 10));
		if (button3.getTipo() != 0)
		{
			button3.setOnClickListener(this);	
		}
		// Same reason as in replaceTwoCells: cells go from the smallest child index up, so an
		// index still to be removed in the same grid keeps pointing at its cell.
		gridRows[gridNumber1].removeViewAt(childIndex1);
		gridRows[gridNumber1].addView(button, 0);
		gridRows[gridNumber2].removeViewAt(childIndex2);
		gridRows[gridNumber2].addView(button2, 0);
		gridRows[gridNumber3].removeViewAt(childIndex3);
		gridRows[gridNumber3].addView(button3, 0);
		previousChild = previousGrid = selectedChild = selectedGrid = -1;				
    }
    
    private boolean collectCoin(int playerMoves)
    {
    	boolean coinFound = false;
    	int lastRow = rowCount - 1;
    	for( int i = 0; i < 5; i++)
		 {
    		// Tipo 0 marks a coin. Such cells never get a click listener and leave the grid only
    		// here, once they reach index rowCount - 1.
    		if (((ABNCellButton)gridRows[i].getChildAt(lastRow)).getTipo() == 0)
    		{
    			// Based on the playerMoves, with playerMoves = 0 points will multiplied by 1, with playerMoves = 1 points will multiplied by 2
    			int playerMovesMultiplier = playerMoves + 1;
    			int collectedPoints = ((ABNCellButton)gridRows[i].getChildAt(lastRow)).getPoints(pointMultiplier) * (playerMovesMultiplier);
    			replaceCell(lastRow, i);
    			coinFound = true;
    			totalScore += collectedPoints;
    			roundScore += collectedPoints;
    			levelPoints += collectedPoints;
    			// This overrides a pair or triple bonus set earlier in the same click, so the
    			// toast then shows SUPER BONO.
    			bonusType = superBonus;
    			coinCount++;
    			coinsView.setText(getResources().getString(R.string.Coins) + " " + String.valueOf(coinCount));
    			// Hay que actualizar el score aqui tambien!!!
    		    scoreView.setText(String.valueOf(totalScore)+ " " + getResources().getString(R.string.Points) + "  "+ getResources().getString(R.string.attempts) + ": " + String.valueOf(attemptsLeft));
    		}
		 }
    	return coinFound;
    }
    
    private boolean matchPair(View v, int valueCell)
    {
    	boolean validMove = false;
    	
    	// Requires a current selection: selectedGrid and selectedChild are used as indices before
    	// any check.
    	if (((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue() + valueCell == targetSum)
    	{
    		for( int i = 0; i < 5; i++)
	   		 {
	   			for( int j = 0; j < rowCount; j++)
	   			{
	   				if (v.equals(gridRows[i].getChildAt(j)))
	   				{
	   					// Tapping the selected cell again passes the sum test when twice its value
	   					// equals the target. It is refused here without using an attempt.
	   					if (j == selectedChild && i == selectedGrid)
	   		    		{
	   		    			// this is a repeated cell
	   						toastText.setText(getResources().getString(R.string.RepeatedCell)+"!!");
	   						tipToast.show();
	   		    			return validMove;
	   		    		}
	   					
	   					// Si coinciden los dos números además con el mismo color damos el doble de puntos!!!
	   					int roundAuxScore;
	   					// Same tipo means the same colour and gives factor 4 instead of 2.
	   					// Example: cell points 3 and 5 score 32 with the same colour and 16
	   					// otherwise.
	   					if (((ABNCellButton)v).getTipo() == ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getTipo())
	   		    		{
	   		    			roundAuxScore = (((ABNCellButton)v).getPoints(pointMultiplier) + ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getPoints(pointMultiplier))*4;
	   		    			roundScore += roundAuxScore;
	   		    			levelPoints += roundAuxScore;
	   		    			totalScore += roundAuxScore;
	   		    			bonusType = dueBonus;
	   		    		}
	   		    		else
	   		    		{// If the colors don't match, we don't consider a mistake just the cells of the same color produce some extra score
	   		    			roundAuxScore = (((ABNCellButton)v).getPoints(pointMultiplier) + ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getPoints(pointMultiplier))*2;
	   		    			roundScore += roundAuxScore;
	   		    			levelPoints += roundAuxScore;
	   		    			totalScore += roundAuxScore;
	   		    		}
	   					attemptsLeft--;
	   		    		// Hay que actualizar el score tambien
	   		    		scoreView.setText(String.valueOf(totalScore) + " Puntos Intentos: " + String.valueOf(attemptsLeft));
	   		    		if (selectedGrid >= 0 && selectedChild >= 0)
	   		    		{
	   		    			TextView tv_child2 = (TextView) findViewById(R.id.SegundoSumando);
	   		    			tv_child2.setText("22: " + String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue()));
	   		    		}
	   		    		TextView tv_child1 = (TextView) findViewById(R.id.PrimerSumando);
	   		    		tv_child1.setText("21: " + String.valueOf(valueCell));
	   		    		// Definimos el target sum para la siguiente suma con lo que cogemos
	   		    		targetSum = (int)(Math.random()*16) + 2 + level/10;
		   		    	TextView tv = (TextView) findViewById(R.id.ObjTablaSumar);
		   		    	tv.setText(String.valueOf(targetSum) + "= ? + ?");
		   		    	validMove = true;
		   		    	// This also clears both selections, so the next tap starts a new sum.
		   		    	replaceTwoCells(j, i,
		   		    			selectedChild, selectedGrid);
		   		    	return true;// We have finished, the pair has been matched
	   				}
	   			}
	   		 }
    	}

		return validMove;

    }
    
    private void showTip(int tipNumber)
    {
    	String theTip;
    	switch(tipNumber)
    	{
    	case 1:
    		theTip = getResources().getString(R.string.Tips1);
    		break;
    	case 2:
    		theTip = getResources().getString(R.string.Tips2);
    		break;
    	case 3:
    		theTip = getResources().getString(R.string.Tips3);
    		break;
    	case 4:
    		theTip = getResources().getString(R.string.Tips4);
    		break;
    	case 5:
    		theTip = getResources().getString(R.string.Tips5);
    		break;
    	case 6:
    		theTip = getResources().getString(R.string.Tips6);
    		break;
    	case 7:
    		theTip = getResources().getString(R.string.Tips7);
    		break;
    	case 8:
    		theTip = getResources().getString(R.string.Tips8);
    		break;
    	case 9:
    		theTip = getResources().getString(R.string.Tips9);
    		break;
    	case 10:
    		theTip = getResources().getString(R.string.Tips10);
    		break;
    	default:
    		theTip = getResources().getString(R.string.Tips11);
    		break;
    	}
    	toastText.setText(getResources().getString(R.string.Level) + " " + String.valueOf(level) + "\n" + theTip);
    	tipToast.show();
    }
    
    private boolean matchTriple(View v, int valueCell)
    {
    	boolean validMove = false;
    	
    	// Needs two earlier taps; with only one, the caller falls back to matchPair.
    	if (previousChild > -1 && previousGrid > -1)
    	{
	    	if ((valueCell + ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue()) +
	    			((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getValue() == targetSum)
	    	{
	    		for( int i = 0; i < 5; i++)
		   		 {
		   			for( int j = 0; j < rowCount; j++)
		   			{
		   				if (v.equals(gridRows[i].getChildAt(j)))
		   				{
		   					// The last condition refuses a triple whose two stored taps are the
		   					// same cell. That happens when one cell is tapped twice in a row
		   					// without a match.
		   					if ((j == selectedChild && i == selectedGrid) || (j == previousChild && i == previousGrid) || (selectedChild == previousChild && selectedGrid == previousGrid))
		   		    		{
		   		    			// this is a repeated cell
		   						toastText.setText(getResources().getString(R.string.RepeatedCell)+"!!");
		   						tipToast.show();
		   		    			return validMove;
		   		    		}
		   					
		   					// Si coinciden los tres números además con el mismo color damos el doble de puntos!!!
		   					int roundAuxScore;
		   					if (((ABNCellButton)v).getTipo() == ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getTipo()
		   		    				&& ((ABNCellButton)v).getTipo() == ((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getTipo())
		   					{
		   						// The same colour on all three gives factor 6 instead of 3.
		   						// Example: cell points 2, 3 and 4 score 54 or 27.
		   						roundAuxScore = (((ABNCellButton)v).getPoints(pointMultiplier) + ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getPoints(pointMultiplier) +
		   								((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getPoints(pointMultiplier))*6;
		   						roundScore += roundAuxScore;
		   						levelPoints += roundAuxScore;
		   						totalScore += roundAuxScore;
		   						bonusType = triBonus;
		   					}
		   					else
		   		    		{// If the colors don't match, we don't consider a mistake just the cells of the same color produce some extra score
		   						roundAuxScore = (((ABNCellButton)v).getPoints(pointMultiplier) + ((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getPoints(pointMultiplier) +
	   								((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getPoints(pointMultiplier))*3;
		   						roundScore += roundAuxScore;
		   						levelPoints += roundAuxScore;
		   						totalScore += roundAuxScore;
		   		    		}
		   					attemptsLeft--;
		   		    		// Hay que actualizar el score tambien
		   		    		scoreView.setText(String.valueOf(totalScore) + " Puntos Intentos: " + String.valueOf(attemptsLeft));
		   		    		if (selectedGrid >= 0 && selectedChild >= 0)
		   		    		{
		   		    			TextView tv_child2 = (TextView) findViewById(R.id.SegundoSumando);
		   		    			tv_child2.setText("32: " + String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue()));
		   		    		}
		   		    		if (previousChild >= 0 && previousGrid >= 0)
		   		    		{
		   		    			TextView tv_child3 = (TextView) findViewById(R.id.TercerSumando);
		   		    			tv_child3.setText("33: " + String.valueOf(((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getValue()));
		   		    		}
		   		    		TextView tv_child1 = (TextView) findViewById(R.id.PrimerSumando);
		   		    		tv_child1.setText("31: " + String.valueOf(valueCell));
		   		    		// Definimos el target sum para la siguiente suma con lo que cogemos
		   		    		targetSum = (int)(Math.random()*16) + 2 + level/10;
			   		    	TextView tv = (TextView) findViewById(R.id.ObjTablaSumar);
			   		    	tv.setText(String.valueOf(targetSum) + "= ? + ?");
			   		    	validMove = true;
			   		    	// Passes the tapped cell and both stored cells; replaceThreeCells
			   		    	// sorts them itself.
			   		    	replaceThreeCells(j, i, selectedChild, selectedGrid, previousChild, previousGrid);
			   		    	return true;// We have finished, the triple has been matched
		   				}
		   			}
 		   		 }
	    	}
    	}

		return validMove;

    }
    
    private boolean hasPlayableMove()
    {
    	boolean anyValidMove = false;
    	for( int i = 0; i < 5; i++)
		 {	
			for( int j = 0; j < rowCount; j++)
			{
				if (((ABNCellButton)gridRows[i].getChildAt(j)).getTipo() != 0)
				{
					int childValue = ((ABNCellButton)gridRows[i].getChildAt(j)).getValue();
					for( int k = 0; k < rowCount; k++)
					{
						for( int l = 0; l < 5; l++)
						{
							if (k == j && i == l) continue;// The same cell
							if (((ABNCellButton)gridRows[l].getChildAt(k)).getTipo() == 0) continue;// Must be numeric
							if (((ABNCellButton)gridRows[l].getChildAt(k)).getValue() + childValue == targetSum)
							{
								return true;
							}
						}
					}
				}
			}
		 }
    	return anyValidMove;
    }
    
    final void updateHighScore()
    {
    	int latestHighScore;
    	// "NOTHING" marks an unset preference. Integer.parseInt would throw on it, so it is
    	// checked before parsing.
    	if (prefs.getString("KEY_SCORE_PLUS_PLAY_BASIC").equals("NOTHING"))
     	{
     		latestHighScore = 0;
     	}
     	else
     	{
     		latestHighScore = Integer.parseInt(prefs.getString("KEY_SCORE_PLUS_PLAY_BASIC"));
     	}
    	// highScore changes only when the stored record is beaten, but it is shown either way.
    	if (totalScore > latestHighScore)
	    {
	    	prefs.putString("KEY_SCORE_PLUS_PLAY_BASIC", String.valueOf(totalScore));
	    	highScore = totalScore;
	    }
    	TextView tv_h = (TextView) findViewById(R.id.ScoreMax);
		tv_h.setText(getResources().getString(R.string.HighScore) + " " + String.valueOf(highScore));
    }
    
    private void showRoundScore()
    {
		// We will show the points obtained here, which is very different of totalScore
		if (roundScore != 0)
		{
			switch(bonusType)
			{
				case noBonus:
					toastText.setText(String.valueOf(roundScore) + " " + getResources().getString(R.string.Points));
					break;
				case dueBonus:
					toastText.setText("DUE BONO " + String.valueOf(roundScore));
					break;
				case triBonus:
					toastText.setText("TRI BONO " + String.valueOf(roundScore));
					break;
				case superBonus:
					toastText.setText("SUPER BONO " + String.valueOf(roundScore));
					break;
			}
			if (doublePointsActive)
			{// Indicate double points are active among other toast
				toastText.setText(toastText.getText() + "\n Mejorando puntúa doble");
			}
			tipToast.show();
		}
    }
	@Override
	public void onClick(View v) {
		
		boolean repeatedCoin = false;
		int valueCell = ((ABNCellButton)v).getValue();
		boolean validMove = false;
		
		if (attemptsLeft < 1)
		{
			// Needs strictly more than 100 coins, and is offered only while extraPurchases is
			// below 1. extraPurchases is reset to 0 in onCreate.
			if (coinCount > 100 && extraPurchases < 1)
			{
				new AlertDialog.Builder(this).setTitle("Continuar...")
						.setMessage("Quieres utilizar 100 monedas para continuar?")
						.setPositiveButton(android.R.string.yes, new PlusPlayCoinsListener(this))
						.setNegativeButton(android.R.string.no, new PlusPlayNoMoreOpsListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
				return;
			}
			else
			{
				if (extraPurchases > 0)
				{// User has bought 10 more operations.
					toastText.setText("No puedes comprar más intentos !! \n" + getResources().getString(R.string.Earned) + " "+ String.valueOf(totalScore) + " " + getResources().getString(R.string.Points) + " !!");
				}
				else
				{
					toastText.setText(getResources().getString(R.string.NoMoreOperations) + "!! \n" + getResources().getString(R.string.Earned) + " " + String.valueOf(totalScore) + " " + getResources().getString(R.string.Points) + " !!");
				}
				tipToast.show();
				updateHighScore();
				// Marks a rest, so onPause stores the hour and minute and onCreate then refuses a
				// new game within 30 minutes.
				restActive = true;
				return;
			}
		}
		
		// Based on the level we increase the factor of points by 25% every 5 levels
		if (doublePointsActive)
		{// Points count double once the level goal has been reached
			// level/5 is integer division: levels 1-4 give 1.0, 5-9 give 1.25 and 10-14 give 1.5.
			// doublePointsActive was set by the previous click, so doubling starts on the click
			// after the goal is reached.
			pointMultiplier = (1 + 0.25*(level/5)) * 2;
		} 
		else {
			pointMultiplier = 1 + 0.25*(level/5);
		}
		
		// A new cell's tipo is drawn from 0..maxCellValue-1. Higher levels bring more colours, and
		// a new cell is a coin with chance 1/maxCellValue (1/3 up to level 5, 1/6 above level 15).
		if (level > 15)
		{
			maxCellValue = valueSix;
		}
		else if (level > 10)
		{
			maxCellValue = 5;
		}
		else if (level > 5)
		{
			maxCellValue = valueFour;
		}
		else
		{
			maxCellValue = valueThree;
		}
		if (selectedGrid >= 0 && selectedChild >= 0)
		{// There is a previous cell selected
			roundScore = 0;
			bonusType = noBonus;
			// Triples are tried before pairs, so when the last taps also form a matching
			// three-cell sum, that sum is scored instead of a two-cell one.
			validMove = matchTriple(v, valueCell);
			if (!validMove)
			{
				validMove = matchPair(v, valueCell);
			}
			
    		if (!validMove)// If no sum was matched we must update previous and current
    		{
    			String calculationText;
    			calculationText = String.valueOf(targetSum) + "=";  
	    		// Indicamos lo que se ha pulsado.
	    		TextView tv_child1 = (TextView) findViewById(R.id.PrimerSumando);
	    		tv_child1.setText("X1: " + String.valueOf(valueCell)); 
	    		calculationText = calculationText + String.valueOf(valueCell);
	    		if (selectedGrid >= 0 && selectedChild >= 0)
	    		{
	    			TextView tv_child2 = (TextView) findViewById(R.id.SegundoSumando);
	    			tv_child2.setText("X2: " + String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue()));
		    		calculationText = calculationText + "+" + String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue());
		    		if (previousChild >= 0 && previousGrid >= 0)
		    		{
		    			TextView tv_child3 = (TextView) findViewById(R.id.TercerSumando);
		    			tv_child3.setText("X3: " + String.valueOf(((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getValue()));
		    			calculationText = calculationText + "+" + String.valueOf(((ABNCellButton)gridRows[previousGrid].getChildAt(previousChild)).getValue());
		    		}
		    		else
		    		{
		    			calculationText = calculationText + "+ ?";
		    		}
	    		}
	    		else
	    		{
	    			calculationText = calculationText + "+ ?";
	    		}
	    		TextView tv = (TextView) findViewById(R.id.ObjTablaSumar);
	    		tv.setText(calculationText);
		    	for( int i = 0; i < rowCount; i++)
				 {	
					for( int j = 0; j < 5; j++)
					{
						if (v.equals(gridRows[j].getChildAt(i)))
						{// Para facilitar la comprobación guardo el child anterior y la fila para simplificar el matchpairs.
							// Shift the selection so that previous holds the tap before. On the
							// next click, matchTriple sums the new tap with these two.
							previousChild = selectedChild;
							previousGrid = selectedGrid;
							selectedChild = i;
							selectedGrid = j;
						}
					}
				 }
    		}
			// Collect the coins in the last row; every further pass multiplies their points
    		int playerMoves = 0;
    		// Each replacement pushes the column toward the last index, which can bring another
    		// coin there. The loop repeats until a pass finds none, with multiplier 1, 2, 3 and so
    		// on per pass. Any coin found also clears the selection through replaceCell.
    		do
    		{
    			repeatedCoin = collectCoin(playerMoves);
    			playerMoves++;
    		} while (repeatedCoin);
    		
    		// Check if there's any playable move in grid
			while (!hasPlayableMove())
			{// Randomize grid elements
				toastText.setText(getResources().getString(R.string.Renewing) + "!!");
	    		tipToast.show();
	    		for( int i = 0; i < rowCount; i++)
				 {	
					for( int j = 0; j < 5; j++)
					{								
						// Replacing in ascending index order renews every cell exactly once. After
						// step i, indices 0..i hold new cells, and the original cells above i have
						// not moved.
						replaceCell(i, j);
					}
				 }
			}
			// Now we can show the message with the score obtained!!
			
			showRoundScore();
			
    		// A level is won only when the attempts are used up and levelPoints is strictly above
    		// 250 + 100*level (350 at level 1). Reaching the goal earlier just turns on double
    		// points for the remaining sums.
    		if (attemptsLeft < 1 && levelPoints > (levelBaseGoal + level*levelGoalStep))
    		{// Next level
    			level++;
    			levelPoints = 0;
    			// Gives a tip number in 1..11; 11 falls to the default case.
    			showTip((int)((Math.random()*11) + 1));
    			attemptsLeft = 10;
    			// We have a new level
    			this.setTitle("Plus Play Basic  " + getResources().getString(R.string.Level) + " " + String.valueOf(level));
    			scoreView.setText(String.valueOf(totalScore) + "  " + getResources().getString(R.string.Points) + " " + getResources().getString(R.string.attempts) + ": " + String.valueOf(attemptsLeft));
    		}
    		// This score should be related with partial score if it's negative refers to the partial over the goal
    		// It means levelGoal - levelPoints if this is higher than zero not changes else it will changes.
    		int remainingPoints = levelBaseGoal + level*levelGoalStep - levelPoints;
    		if (remainingPoints > 0)
    		{// User must reach remainingScore points to achieve nextlevel
    			partialScoreView.setText(String.valueOf(remainingPoints) + " ptos para nivel " + String.valueOf(level+1));
    			doublePointsActive = false;
    		}
    		else
    		{
    			doublePointsActive = true;	
    			partialScoreView.setText(String.valueOf(-remainingPoints) + " " + getResources().getString(R.string.Points) + " " +
    					getResources().getString(R.string.ImprovingMarker) + " " + String.valueOf(level+1));
    		}
		}
		else
		{
			for( int i = 0; i < rowCount; i++)
			 {	
				for( int j = 0; j < 5; j++)
				{							
					if (v.equals(gridRows[j].getChildAt(i)))
					{// Para facilitar la comprobación guardo el child anterior y la fila para simplificar el matchpairs.
						selectedChild = i;
						selectedGrid = j;
					}
				}
			 }
			
	    	// Don't check for numbers here
	    	if (selectedGrid >= 0 && selectedChild >= 0)
	    	{
	    		TextView tv_child = (TextView) findViewById(R.id.PrimerSumando);
	    		tv_child.setText("A: " + String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue()));
	    		
	    		TextView tv = (TextView) findViewById(R.id.ObjTablaSumar);
	    		tv.setText(String.valueOf(targetSum) + "=" +
	    				String.valueOf(((ABNCellButton)gridRows[selectedGrid].getChildAt(selectedChild)).getValue())+ "+" + "?");
	    	}
	    	
	    	TextView tv_child = (TextView) findViewById(R.id.SegundoSumando);
    		tv_child.setText("A: " + String.valueOf(-1));

	    	TextView tv_child_ = (TextView) findViewById(R.id.TercerSumando);
    		tv_child_.setText("A: " + String.valueOf(-1));

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabla_sumar);
		
		prefs = new AppPreferences(getSharedPreferences(AppPreferences.preferencesName, MODE_PRIVATE));
		
		timePicker = new TimePicker(this);
		// Load a custom toast
        inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_toast_tips,
                                       (ViewGroup) findViewById(R.id.layout_toast_tips));
        toastText = (TextView) layout.findViewById(R.id.textToastTips);
        toastText.setText("Fantastic!!");
        // Para añadir una foto al toast
        tipImage = (ImageView) layout.findViewById(R.id.imgViewTips);
        tipImage.setVisibility(View.GONE);
        tipToast = new Toast(getApplicationContext());
        tipToast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
        tipToast.setDuration(Toast.LENGTH_SHORT);
        tipToast.setView(layout);
        
        // Check if there is some restrictions for this game
        if (prefs.getString("KEY_LAST_HOUR").equals("NOTHING"))
        {// Case of inital values don't prohibit continue playing anything
        	restActive = false;
        }
        else if (prefs.getString("KEY_LAST_MINUTE").equals("NOTHING"))
        {
			restActive = false;// There is no last time minute
        }
        else
        {// Check for restrictions, last round played in game was in less than 30 minutes ago?
        	int lastHour = Integer.parseInt(prefs.getString("KEY_LAST_HOUR"));
        	int lastMinute = Integer.parseInt(prefs.getString("KEY_LAST_MINUTE"));
        	int currentHour = timePicker.getCurrentHour();
        	int currentMinute = timePicker.getCurrentMinute();
        	int lastTotalMinutes = lastHour * 60 + lastMinute;
        	int currentTotalMinutes = currentHour * 60 + currentMinute;
        	// Only hour and minute are stored, and they are compared as minutes of the day.
        	// Example: last 23:50 and now 00:10 give 1420, which counts as rested.
        	int difference =  Math.abs(currentTotalMinutes - lastTotalMinutes);
        	if (difference < 30)
        	{// Rest is needed here
        		int minutesLeft = 30 - difference;
        		if (minutesLeft < 0)
        		{// Start a new game here as it has elapsed above 30 minutos
        			restActive = false;
        		}
        		else
        		{
        			toastText.setText(getResources().getString(R.string.Descanso1) + " " + String.valueOf(minutesLeft) + " " + getResources().getString(R.string.Descanso2));
        			// restActive stays true, so onPause stores the time again, and opening the
        			// game during a rest restarts the 30-minute wait.
        			restActive = true;
        			tipToast.show();
        			// finish() does not return from onCreate; the rest of the setup still runs
        			// before the activity closes.
        			finish();
        		}
        	}
        	else
        	{// It has passed more than half hour
				restActive = false;
        	}       	
        }
        // Gets the default screen to use some parameters when it is neccessary
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		if (ABNplay.screenWidthDp >= 700)
		{
		}
		else if (ABNplay.screenWidthDp < 600)
		{
			
		}
		
    	gridRows[0] = (GridLayout)findViewById(R.id.gridLayoutTablaSumar1);// I know the size a priori to 5 rows;
    	gridRows[1] = (GridLayout)findViewById(R.id.gridLayoutTablaSumar2);
    	gridRows[2] = (GridLayout)findViewById(R.id.gridLayoutTablaSumar3);
    	gridRows[3] = (GridLayout)findViewById(R.id.gridLayoutTablaSumar4);
    	gridRows[4] = (GridLayout)findViewById(R.id.gridLayoutTablaSumar5);
    	
		this.setTitle("Plus Play Basic  " + getResources().getString(R.string.Level) + " " + String.valueOf(level));
		// At level 1, level/10 is 0, so this matches the range used after each sum: 2..17.
		targetSum = (int)(Math.random()*16) + 2;
		TextView tv = (TextView) findViewById(R.id.ObjTablaSumar);
		tv.setText(String.valueOf(targetSum) + "= ? + ?");
		scoreView = (TextView) findViewById(R.id.ScoreTablaSumar);
		scoreView.setText(String.valueOf(totalScore) + " " + getResources().getString(R.string.Points) + "  " + getResources().getString(R.string.attempts) + String.valueOf(attemptsLeft));
		// partial score element initialized
		partialScoreView = (TextView)findViewById(R.id.ScoreParcial);
		// Original data
		rowCount = gridRows[0].getRowCount();
		// Hide temporal status of elements
		TextView tv_child = (TextView) findViewById(R.id.PrimerSumando);
		tv_child.setVisibility(View.GONE);
		TextView tv_child2 = (TextView) findViewById(R.id.SegundoSumando);
		tv_child2.setVisibility(View.GONE);
		TextView tv_child3 = (TextView) findViewById(R.id.TercerSumando);
		tv_child3.setVisibility(View.GONE);
		// Let's get the highest value
 		if (prefs.getString("KEY_SCORE_PLUS_PLAY_BASIC").equals("NOTHING"))
     	{
     		highScore = 0;
     	}
     	else
     	{
     		highScore = Integer.parseInt(prefs.getString("KEY_SCORE_PLUS_PLAY_BASIC"));
     	}
 		TextView tv_h = (TextView) findViewById(R.id.ScoreMax);
 		tv_h.setText(getResources().getString(R.string.HighScore) + " " + String.valueOf(highScore));
     	if (prefs.getString("KEY_ACC_COINS").equals("NOTHING"))
     	{
     		coinCount = 0;
     	}
     	else
     	{
     		coinCount = Integer.parseInt(prefs.getString("KEY_ACC_COINS"));
     	}
		coinsView = (TextView) findViewById(R.id.accCoins);
		coinsView.setText(getResources().getString(R.string.Coins) + " " + String.valueOf(coinCount));
	   	for( int i = 0; i < 5; i++)
		 {	
			for( int j = 0; j < rowCount; j++)
			{
				gridRows[i].addView(new ABNCellButton(this));
				ABNCellButton button = (ABNCellButton) gridRows[i].getChildAt(j);
				button.setPadding(10, 10, 10, 10);// Necesario para que el margen sea visible.
				// The last child gets tipo 1..maxCellValue, never 0, so no coin sits at the
				// collection index when the game starts.
				if (j < rowCount - 1)
				{
					button.setTipoValue((int)(Math.random() * maxCellValue), (int) (Math.random() * 10));// Set visual colored cell and the value too.
				}
				else
				{
					button.setTipoValue((int) (Math.random() * maxCellValue + 1), (int) (Math.random() * 10));
				}
				
				if (button.getTipo() != 0)
				{
					button.setOnClickListener(this);// Colocamos el listener al boton creado
				}
			}
		 }
    	// Don't show if there is a rest
    	if (!restActive)
    	{
    		toastText.setText(getResources().getString(R.string.ClickOn) + " " + String.valueOf(targetSum));
			tipToast.show();
    	}
    	levelPoints = 0;
    	// Tiene ue ver con los puntos totales del nivel y no del marcador.
    	partialScoreView.setText(String.valueOf(levelBaseGoal+level*levelGoalStep - levelPoints) + " ptos para nivel " + String.valueOf(level+1));
    	extraPurchases = 0;
    	
    	// Show an alert!!!
    	Context context = PlusPlayBasicActivity.this;
		LayoutInflater li = LayoutInflater.from(context);
		View helpGameView = li.inflate(R.layout.layout_help, null);
 
		TextView helpText = (TextView) helpGameView
			.findViewById(R.id.textHelp);
		helpText.setText("* Este juego consiste en agrupar números de dos en dos o tres en tres, cuya suma de el número que se indica en la zona superior al panel.\n"
				+ "* Siempre suma los últimos dos o tres números pulsados, sin penalizar por errores. \n"
				+ "* Dos números del mismo color dan un Bono DUE, mientras que tres del mismo color nos da un TRI Bono. \n"
				+ "* Cada nivel tiene un número de puntos que hay que conseguir con un máximo de 10 sumas. Si se consigue el objetivo antes de consumir las 10 sumas, se consigue mejora del marcador puntuando doble el resto de sumas de ese nivel.\n"
				+ "* Las monedas, cuando llegan a la fila inferior, proporcionan más puntos que un TRI Bono. Y si están agrupadas, dan muchos más puntos. \n"
				+ "* Las monedas se van acumulando, y si en un nivel no se consigue el objetivo, el juego nos permite adquirir 10 sumas más, para continuar. \n"
				+ "* Este intercambio de monedas por sumas solo se puede hacer una vez por partida. Resérvalo para grandes ocasiones y haz un gran record.\n"
				+ "* Entra en google+ y comparte tus puntos con tus amigos.");
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		
		alertDialogBuilder.setTitle("Introducción"); 
		alertDialogBuilder.setView(helpGameView);
		alertDialogBuilder.setCancelable(true);
		
		AlertDialog helpDialog = alertDialogBuilder.create();
		
		helpDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tabla_sumar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Update some shared preferences
		updateHighScore();
    	// Coins carry over between games, so they are saved on every pause along with the high
    	// score.
    	prefs.putString("KEY_ACC_COINS", String.valueOf(coinCount));
    	
    	if (restActive)
    	{
        	prefs.putString("KEY_LAST_HOUR", String.valueOf(timePicker.getCurrentHour()));
        	prefs.putString("KEY_LAST_MINUTE", String.valueOf(timePicker.getCurrentMinute()));
    	}
	}
}
