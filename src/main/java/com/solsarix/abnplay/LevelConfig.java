/*
 * Describes one game level: its id, help and timer flags, level index, operation code, step and
 * value range. The constructor builds a short label from the operation code and maxValue, and sets
 * maxResult from the code and the level index. getDescription builds a Spanish text from the same
 * code and the timer flag. As the labels show, 100 is counting, 200, 210 and 400 are addition,
 * 1210 and 1400 subtraction, 2100 and 2200 multiplication, and 3100 and 3200 division.
 */
package com.solsarix.abnplay;

public class LevelConfig {

	int maxResult = 0;
	int operationType = 0;
	String label = "";
	int level = 0;
	int levelId = 0;
	boolean helpEnabled = false;
	boolean timerActive = false;
	int step = 1;
	int minValue = 0;
	int maxValue = 10;
	public static String levelNames[] = { "Aprendiz", "Aficionado", "SemiPro", "Pro", "Experto", "Leader", "Master" };

	public LevelConfig(int id, boolean help, boolean timer, int level, int type, int step, int minValue, int maxValue) {
		this.levelId = id;
		this.helpEnabled = help;
		this.level = level;
		this.timerActive = timer;
		this.operationType = type;
		this.step = step;
		this.minValue = minValue;
		this.maxValue = maxValue;

		// Examples: type 100 with step 5 and maxValue 50 gives "  +5 (50)", and step -2 gives " -2
		// (50)" because String.valueOf adds the minus sign. Type 200 with maxValue 100 gives " ADD
		// (100)", and an unknown code gives "  (100)".
		label = " ";
		if (this.operationType == 100) {

			if (step > 0)
				label += " +";
			label += String.valueOf(step);
		} else if (this.operationType == 200 || this.operationType == 210) {
			label += "ADD";
		} else if (this.operationType == 400) {
			label += "ADDi";
		} else if (this.operationType == 1210) {
			label += "SUB";
		}else if (this.operationType == 1400) {
			label += "SUBi";
		}
		else if (this.operationType == 2100) {
			label += "MUX";
		}else if (this.operationType == 2200) {
			label += "MUXi";
		} else if (this.operationType == 3100) {
			label += "DIV";
		}else if (this.operationType == 3200) {
			label += "DIVi";
		}
		
		label += " (" + String.valueOf(maxValue) + ")";
		// Counting gives 1000 * (level + 1), so level 2 gives 3000. Every other listed code gives
		// 3000 * (level + 1), so level 2 gives 9000. Unknown codes keep maxResult at 0.
		if (this.operationType == 100) // contador
			maxResult = 1000 * (this.level + 1);

		else if (this.operationType == 200 || this.operationType == 210 || this.operationType == 400) // Suma 	
			maxResult = 3000 * (this.level + 1);

		else if (this.operationType == 1210 || this.operationType == 1400) // Resta
			maxResult = 3000 * (this.level + 1);

		else if (this.operationType == 2100 || this.operationType == 2200) // Mux
			maxResult = 3000 * (this.level + 1);
		else if (this.operationType == 3100 || this.operationType == 3200) // Div
			maxResult = 3000 * (this.level + 1);
	}

	public String getDescription() {
		String aux = "";
		if (operationType == 100) {
			aux += "CONTADOR ";

		} else if (operationType < 1000) {
			if (operationType == 200)
			{
				aux += "SUMADOR  ";
			} 
			else if (operationType == 210)
			{
				aux += "SUMADOR  ";
			} else if (operationType == 400)
			{
				aux += "SUMA INVERSA: busca todas la parejas que sumen el resultado objetivo. ";
			} 
			// This sentence is added for every code under 1000 except 100, including unknown codes
			// in that range.
			aux += " En el siguiente gráfico se muestra una tabla ABN para la suma.";

		} else if (operationType == 1210) {
			aux += "RESTADOR ";
		} else if (operationType == 1400) {
			aux += "RESTA INVERSA: busca todas las parejas que su resta sea el resultado objetivo. ";
	
		}
		
		else if (operationType == 2100) {
			aux += "MULTIPLICACIÓN DIRECTA";
	
		}else if (operationType == 2200) {
			aux += "MULTIPLICACIÓN INVERSA: busca todas las parejas que su multiplicación sea el resultado objetivo. ";
	
		}else if (operationType == 3100) {
			aux += "DIVISIÓN DIRECTA";
		}else if (operationType == 3200) {
			aux += "DIVISIÓN INVERSA: busca todas las parejas que su división sea el resultado objetivo. ";
		}
		// Every description ends with one of these two sentences about the timer flag.
		if (timerActive)
			aux += " Este nivel SI tiene el tiempo activo.";
		else
			aux += " Este nivel NO tiene el tiempo activo.";
		return aux;
	}

	public boolean isTimerActive() {
		return timerActive;
	}

	public String getLabel() {
		return label;
	}

	public int getLevelId() {
		return levelId;
	}

	public boolean isHelpEnabled() {
		return helpEnabled;
	}

	public int getMaxResult() {
		return maxResult;
	}

	public int getOperationType() {
		return operationType;
	}

	public int getStep() {
		return step;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

}
