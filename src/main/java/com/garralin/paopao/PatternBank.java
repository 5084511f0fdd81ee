/*
 * Holds a fixed list of coin grids and a Random for choosing among them. Each grid is an int[][]
 * whose rows run top to bottom, and each 1 cell places a coin.
 */
package com.garralin.paopao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Coin patterns for updateSpawning: 1 is a coin in a 30 px cell, rows from the top.
 */
public final class PatternBank {
	/**
	 * Raw list of nine grids with differing row lengths; the last one leaves an empty middle row
	 * between two full rows of eight.
	 */
	final ArrayList shapes = new ArrayList(Arrays.asList(
			new int[][] { { 1, 1, 1, 1, 1, 1 } },
			new int[][] { { 1, 1, 1, 1, 1, 1 }, { 1, 1, 1, 1, 1, 1 } },
			new int[][] { { 0, 1, 1, 0 }, { 1, 1, 1, 1 }, { 0, 1, 1, 0 } },
			new int[][] { { 1, 0, 0, 0 }, { 0, 1, 0, 0 }, { 0, 0, 1, 0 }, { 0, 0, 0, 1 } },
			new int[][] { { 0, 0, 0, 1 }, { 0, 0, 1, 0 }, { 0, 1, 0, 0 }, { 1, 0, 0, 0 } },
			new int[][] { { 1, 0, 1, 0, 1 }, { 0, 1, 0, 1, 0 } },
			new int[][] { { 1, 1, 1 }, { 1, 0, 1 }, { 1, 1, 1 } },
			new int[][] { { 0, 0, 1, 0, 0 }, { 0, 1, 0, 1, 0 }, { 1, 0, 0, 0, 1 } },
			new int[][] { { 1, 1, 1, 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 1, 1, 1, 1, 1, 1, 1 } }));
	final Random random = new Random();
}
