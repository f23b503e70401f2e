/*
 * Runs the blackjack rules on static shared state: a shuffled deck of card numbers 0 to 51, both
 * hands, their totals, the win-loss record and gameState. The table calls startNewGame on Deal,
 * givePlayerAcard on a hit and dealersTurn on Hold. Each of these deals through dealCard, which
 * takes the deck's last card and recomputes both totals through calculatePoints and getPoints. A
 * win check then writes the banner into DisplayBJtable, increments wins or losses and sets
 * gameState to READY_TO_DEAL. The deck must be built before the first dealCard; playGame does this
 * while gameState is FIRST_DEAL.
 */
package com.selsara.Blackjack;

import java.util.ArrayList;
import java.util.Collections;

import javafx.stage.Stage;

public class PlayBJ {
	/**
	 * determineCard takes the suit as suits[n / 13], and getPoints scores n % 13 as the rank at
	 * that index, e.g. 27 is Diamonds with 27 % 13 = 1, the "2", worth 2.
	 */
	public static String[] suits = { "Spades", "Hearts", "Diamonds", "Clubs" };
	public static String[] ranks = { "Ace", "2", "3", "4", "5", "6", "7", "8", "9", "10", "Jack", "Queen", "King" };
	
	/**
	 * Dealt from its end; after createNewDeck it holds each number 0-51 once, which dealCard's
	 * remove-by-value relies on.
	 */
	public static ArrayList<Integer> deck = new ArrayList<Integer>();
	/**
	 * Cards in deal order; index 0 is the dealer card the table keeps face-down.
	 */
	public static ArrayList<Integer> dealerHand = new ArrayList<Integer>();
	public static ArrayList<Integer> playerHand = new ArrayList<Integer>();
	
	/**
	 * Rebuilt from the hands by calculatePoints after every dealt card.
	 */
	public static int playerPoints = 0;
	public static int dealerPoints = 0;	
	
	public static int wins = 0;
	public static int losses = 0;
	
	/**
	 * Filled by getPoints during calculatePoints and reset at its start.
	 */
	public static int playerNbrOfAces = 0;
	public static int dealerNbrOfAces = 0;
	
	public static int gameState = Constants.FIRST_DEAL;	// run the createNewDeck() after the app is launched to shuffle the cards!
	
	//=================================================================================================================
	
	public static void playGame( Stage stage ) {

		// Runs on every redraw; only FIRST_DEAL changes state by building the deck, and the other
		// cases just log.
		switch (gameState) {
			case Constants.FIRST_DEAL:					// run the createNewDeck() after the app is launched to shuffle the cards
				createNewDeck();
				
			break;
			case Constants.READY_TO_DEAL:
				System.out.println("\nNew Deal...");
				
			break;
			case Constants.DEALERS_TURN:
				System.out.println("It's the dealer's turn now");	
			break;
			case Constants.PLAYERS_TURN:			
				System.out.println("It's the player's turn now");	
			break;
		}
	
	}
	
	//=================================================================================================================
	
	public static void startNewGame( Stage stage ) {   // player gets the initial deal
		System.out.println("\n=======================> Dealing cards...");
		
		dealerHand.clear();
			
		playerHand.clear();
		
		// reset the totals and start-over the game
		dealerPoints = 0;
		playerPoints = 0;
		
		// shuffle the deck if it's about to run out of cards
		if(deck.size() < 11) {
			// A round draws at most ten cards, five per hand, so refilling below 11 keeps any
			// round from emptying the deck.
			createNewDeck();
		}
				
		dealCard(playerHand);
		dealCard(playerHand);
		dealCard(dealerHand);	// down-card
		dealCard(dealerHand);	// 2nd dealer card
		
		// Clears the last round's banner before checkForInitialWin may set a new one.
		DisplayBJtable.messageText = "";
		DisplayBJtable.messageColor = "lightgreen";
		
		// check for blackjack
		checkForInitialWin(stage);
		
	}

	//=================================================================================================================
	
	public static void givePlayerAcard( Stage stage ) {   // player hits to get a card
		
		System.out.println("    give Player a card");
		
		// dealCard recomputes the totals, so checkForPlayerWins sees this card counted.
		dealCard(playerHand);   
		
		checkForPlayerWins(stage);
		
	}
		
	//=================================================================================================================
	
	public static void dealersTurn( Stage stage ) {   // deals to the dealer

		System.out.println("\nIt's the Dealers turn now...");
		
		if(playerPoints == 21) {	// player already has 21
			return;
		}
		
		// dealer hits if not higher than player or 16 or less
		if(dealerPoints <= 16 || dealerPoints <= playerPoints) {
			// Each check reads dealerPoints as updated by the previous dealCard, so the dealer
			// stops once above both 16 and the player, and draws at most three cards. E.g. dealer
			// 12 against player 18: a 9 makes 21 and the last two checks fail.
			dealCard(dealerHand);
		}
		
		// dealer hits if not higher than player or 16 or less
		if(dealerPoints <= 16 || dealerPoints <= playerPoints) {
			dealCard(dealerHand);
		}
		
		// dealer hits if not higher than player or 16 or less
		if(dealerPoints <= 16 || dealerPoints <= playerPoints) {
			dealCard(dealerHand);
		}
		
		checkForDealerWins(stage);
		
	}
	
	//=================================================================================================================
	
	public static void checkForInitialWin( Stage stage ) {
		
		// 2x 21 points for the initial two cards
		if (dealerPoints == 21 && playerPoints == 21) {
			// Runs once after the four-card deal; two blackjacks count as a player win, and with
			// no 21 nothing changes.
			System.out.println("-----> 2 blackjacks! Player wins.");
			DisplayBJtable.messageText = "2 Blackjacks! Player wins!";
			DisplayBJtable.messageColor = DisplayBJtable.PLAYER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			wins++;
		}
				
		// 21 points with first two cards
		else if (dealerPoints != 21 && playerPoints == 21) {
			System.out.println("-----> Blackjack! Player wins.");
			DisplayBJtable.messageText = "Blackjack! Player wins!";
			DisplayBJtable.messageColor = DisplayBJtable.PLAYER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			wins++;
		}
				
		// 21 points with first two cards
		else if (dealerPoints == 21 && playerPoints != 21) {
			System.out.println("-----> Blackjack! Dealer wins.");
			DisplayBJtable.messageText = "Blackjack! Dealer wins!";
			DisplayBJtable.messageColor = DisplayBJtable.DEALER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			losses++;
		}
		
	}
	
	//=================================================================================================================
	
	
	public static void checkForDealerWins( Stage stage ) {
		
		// Tried in order, so a bust is scored before the five-card and higher-total rules; if none
		// matches, gameState and the record stay as they are.
		if (dealerPoints > 21) {		// dealer busts
			System.out.println("-----> Dealer busts. Player wins.");
			DisplayBJtable.messageText = "Dealer busts! Player wins!";
			DisplayBJtable.messageColor = DisplayBJtable.PLAYER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			wins++;
		}
		
		else if (dealerHand.size() == 5  && dealerPoints <= 21) {	// dealer wins with 5 cards without busting
			System.out.println("-----> Dealer wins with 5 cards.");
			DisplayBJtable.messageText = "Dealer wins with 5 cards!";
			DisplayBJtable.messageColor = DisplayBJtable.DEALER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			losses++;
		}
		
		else if (dealerPoints > playerPoints && dealerPoints <= 21) {	// dealer wins greater points without busting
			System.out.println("-----> Dealer wins. Dealer has more points than the player");
			DisplayBJtable.messageText = "Dealer wins!";
			DisplayBJtable.messageColor = DisplayBJtable.DEALER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			losses++;
		}

	}
	
	//=================================================================================================================
	
	public static void checkForPlayerWins( Stage stage ) {
		
		// Order matters: exactly 21 wins even on five cards, and a bust is caught before the
		// five-card win, e.g. five cards totalling 23 lose.
		if (playerPoints == 21) {	// player wins with 21 exactly
			System.out.println("-----> Player wins with 21 points.");
			DisplayBJtable.messageText = "Player wins!";
			DisplayBJtable.messageColor = DisplayBJtable.PLAYER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			wins++;
		}
		
		else if (playerPoints > 21) {	// player busts with more than 21 points
			System.out.println("-----> Player busts. Dealer wins.");
			DisplayBJtable.messageText = "Player busts!";
			DisplayBJtable.messageColor = DisplayBJtable.DEALER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			losses++;
		}
		
		else if (playerHand.size() == 5  && playerPoints <= 21) {	// player wins with 5 cards without busting
			System.out.println("-----> Player wins with 5 cards.");
			DisplayBJtable.messageText = "Player wins with 5 cards!";
			DisplayBJtable.messageColor = DisplayBJtable.PLAYER_WINS_COLOR;
			gameState = Constants.READY_TO_DEAL;
			wins++;
		}
				
	}
		
	//=================================================================================================================	

	public static void createNewDeck() {
		// Refills all 52 numbers; its callers run it only while the hands are empty.
		System.out.println("----- New deck is shuffled -----");
		deck.clear();	// fill the deck with 0-51
		for (int c = 0; c < 52; c++) {
			deck.add(c);
		}
		
		Collections.shuffle(deck);
	}
		
	//=================================================================================================================	
	
	public static void dealCard(ArrayList<Integer> hand) {
	
		// remove receives an Integer, so it removes by value; that finds this same card because no
		// number repeats. On an empty deck get throws IndexOutOfBoundsException.
		hand.add(deck.get(deck.size()-1));
		deck.remove(deck.get(deck.size()-1));
		calculatePoints();
	}
	
	//=================================================================================================================	
	
	public static int determineCard( int pic ) {
		// For 27, suits[2] gives 27 % 13 + 26 = 27, so any value 0-51 comes back unchanged; 52 or
		// more throws on the suits lookup.
		String suit = suits[pic/13];
		
		int c = 0;
		
		if(suit.equals(suits[0])) {
			c = pic%13;
		}
		if(suit.equals(suits[1])) {
			c = pic%13 + 13;
		}
		if(suit.equals(suits[2])) {
			c = pic%13 + 26;
		}
		if(suit.equals(suits[3])) {
			c = pic%13 + 39;
		}
	
		return c;
	}
	
	//=================================================================================================================	
	
	public static void calculatePoints() {
		// getPoints only adds to the ace counters, so all four fields must start from zero on each
		// call.
		dealerPoints = 0;
		playerPoints = 0;
		dealerNbrOfAces = 0;
		playerNbrOfAces = 0;
		
		// calculate all dealer's points
		for (int row=0; row < dealerHand.size(); row++) {
			// Aces score 0 in getPoints and are only counted, so the ace blocks below know the
			// rest of the hand before choosing 11 or 1.
			dealerPoints = dealerPoints + getPoints(dealerHand.get(row), false);
		}
		
		// get some more points if dealer has Aces
		if (dealerNbrOfAces == 1) {
			// One ace counts 11 if the total stays at or below 21, every further ace counts 1.
			// E.g. 9 + A + A gives 9 + 11 + 1 = 21; 10 + 5 + A + A would be 27, so it becomes 15 +
			// 1 + 1 = 17.
			if( (dealerPoints + 11) > 21) {
				dealerPoints += 1;
			} else {
				dealerPoints += 11;
			}
		}
		if (dealerNbrOfAces == 2) {		
			if( (dealerPoints + 11 + 1) > 21) {
				dealerPoints = dealerPoints + 1 + 1;
			} else {
				dealerPoints = dealerPoints + 11 + 1;
			}
		}
		if (dealerNbrOfAces == 3) {
			if( (dealerPoints + 11 + 1 + 1) > 21) {
				dealerPoints = dealerPoints + 1 + 1 + 1;
			} else {
				dealerPoints = dealerPoints + 11 + 1 + 1;
			}
		}
		
		if (dealerNbrOfAces == 4) {
			if( (dealerPoints + 11 + 1 + 1 + 1) > 21) {
				dealerPoints = dealerPoints + 1 + 1 + 1 + 1;
			} else {
				dealerPoints = dealerPoints + 11 + 1 + 1 + 1;
			}
		}
			
		// calculate all player's points
		for (int row=0; row < playerHand.size(); row++) {
			// isPlayer is true here, so aces go to playerNbrOfAces.
			playerPoints = playerPoints + getPoints(playerHand.get(row), true);
		}
		
		// get some more points if player has Aces
		if (playerNbrOfAces == 1) {
			if( (playerPoints + 11) > 21) {
				playerPoints += 1;
			} else {
				playerPoints += 11;
			}
		}
		if (playerNbrOfAces == 2) {		
			if( (playerPoints + 11 + 1) > 21) {
				playerPoints = playerPoints + 1 + 1;
			} else {
				playerPoints = playerPoints + 11 + 1;
			}
		}
		if (playerNbrOfAces == 3) {
			if( (playerPoints + 11 + 1 + 1) > 21) {
				playerPoints = playerPoints + 1 + 1 + 1;
			} else {
				playerPoints = playerPoints + 11 + 1 + 1;
			}
		}
		if (playerNbrOfAces == 4) {
			if( (playerPoints + 11 + 1 + 1 + 1) > 21) {
				playerPoints = playerPoints + 1 + 1 + 1 + 1;
			} else {
				playerPoints = playerPoints + 11 + 1 + 1 + 1;
			}
		}
	
	}
	
	//=================================================================================================================	
		
	public static int getPoints(int deckcard, boolean isPlayer) {
		
		// get one card and return it's points; Aces are only counted here
		int points = 0;
		
		// Cases follow deckcard % 13: 1-8 score 2-9 and 9-12 score 10, e.g. 47 % 13 = 8 scores 9.
		// A number outside 0-51 matches no case and scores 0.
		switch (deckcard) {
			case 0:				
			case 13:
			case 26:
			case 39:
				// Aces return 0 and only increment the counter of the hand being scored.
				if (isPlayer)
					playerNbrOfAces += 1;
				if (!isPlayer)
					dealerNbrOfAces += 1;
				break;
			case 1: 
			case 14:
			case 27:
			case 40: points = 2;
				break;
			case 2:
			case 15:
			case 28:
			case 41: points = 3;
				break;
			case 3:
			case 16:
			case 29:
			case 42: points = 4;
				break;
			case 4:
			case 17:
			case 30:
			case 43: points = 5;
				break;
			case 5:
			case 18:
			case 31:
			case 44: points = 6;
				break;
			case 6:
			case 19:
			case 32: 
			case 45: points = 7;
				break;
			case 7:						
			case 20: 
			case 33:
			case 46: points = 8;
				break;
			case 8:
			case 21:
			case 34:
			case 47: points = 9;
				break;
			case 9: 
			case 10: 
			case 11: 
			case 12:
			case 22: 
			case 23: 
			case 24: 
			case 25:
			case 35: 
			case 36: 
			case 37:
			case 38:
			case 48: 
			case 49: 
			case 50: 
			case 51: points = 10;
				break;	
		}
		return points;
	}
	
}
