/*
 * Integer codes for the game stage held in PlayBJ.gameState and checked by the table.
 */
package com.selsara.Blackjack;

public class Constants {
	public static final int FIRST_DEAL 		= 0;
	public static final int READY_TO_DEAL 	= 1;
	public static final int DEALERS_TURN 	= 2;
	public static final int PLAYERS_TURN 	= 3;
}
