/*
 * Three difficulty levels, ordered from easiest to hardest.
 */
package cz.norvaria.pexesobase.gui;

public enum GameType {
	EASY,
	MODERATE,
	HARD
}
