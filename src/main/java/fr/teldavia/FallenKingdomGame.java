/*
 * Match phases, checked through Main.isState by the listener and the timer.
 */
package fr.teldavia;

public enum FallenKingdomGame {
	
	PREPARATION,
	GAME,
	PAUSE;
	
}
