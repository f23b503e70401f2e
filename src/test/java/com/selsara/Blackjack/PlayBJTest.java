/*
 * Shared fixtures and rule tests for PlayBJ's static game state. reset clears every field, stack
 * sets which cards come next, and hands adds cards and recomputes both totals. Tests drive the win
 * checks and the dealer's turn directly, with a null argument, and read the result from
 * messageText and the wins and losses counters.
 */
package com.selsara.Blackjack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the table's jobs rest on. Cards are 0..51, rank index%13: 0 is an ace, 9..12 are
 * worth 10.
 */
public class PlayBJTest {

	static void reset() {
		PlayBJ.deck.clear();
		PlayBJ.dealerHand.clear();
		PlayBJ.playerHand.clear();
		PlayBJ.dealerPoints = PlayBJ.playerPoints = PlayBJ.wins = PlayBJ.losses = 0;
		PlayBJ.gameState = Constants.FIRST_DEAL;
		DisplayBJtable.messageText = "";
	}

	/** Deck whose next cards are the given ones, in dealing order, on top of 11 others. */
	static void stack(Integer... next) {
		PlayBJ.deck.clear();
		// Eleven filler cards (30..40) sit below the chosen ones, enough that dealing does not
		// replace the deck.
		for (int c = 30; c < 41; c++) {
			PlayBJ.deck.add(c);
		}
		// Cards are appended in reverse, so next[0] ends last in the list, where dealing draws
		// first.
		for (int i = next.length - 1; i >= 0; i--) {
			PlayBJ.deck.add(next[i]);
		}
	}

	static void hands(List<Integer> dealer, List<Integer> player) {
		PlayBJ.dealerHand.addAll(dealer);
		PlayBJ.playerHand.addAll(player);
		// Cards are added to the existing hands, not in place of them.
		PlayBJ.calculatePoints();
	}

	@BeforeEach
	void setUp() {
		reset();
	}

	@Test
	void acesCountElevenOrOne() {
		// The dealer's ace counts 1 because 11 would make 28 (10+6+11); the player's aces give
		// 11+1+9.
		hands(List.of(12, 5, 26), List.of(0, 13, 8));	// K 6 A ; A A 9
		assertEquals(17, PlayBJ.dealerPoints);
		assertEquals(21, PlayBJ.playerPoints);
	}

	@Test
	void initialWin() {
		PlayBJ.dealerPoints = PlayBJ.playerPoints = 21;
		PlayBJ.checkForInitialWin(null);
		assertEquals("2 Blackjacks! Player wins!", DisplayBJtable.messageText);
		PlayBJ.playerPoints = 20;
		PlayBJ.checkForInitialWin(null);
		assertEquals("Blackjack! Dealer wins!", DisplayBJtable.messageText);
		assertEquals("1-1", PlayBJ.wins + "-" + PlayBJ.losses);
		assertEquals(Constants.READY_TO_DEAL, PlayBJ.gameState);
	}

	@Test
	void playerWins() {
		hands(List.of(), List.of(9, 10, 0));	// 21
		PlayBJ.checkForPlayerWins(null);
		assertEquals("Player wins!", DisplayBJtable.messageText);
		// This adds to 9, 10, A: 10+10+1+2 makes 23 once the ace drops to 1.
		hands(List.of(), List.of(1));	// 23
		PlayBJ.checkForPlayerWins(null);
		assertEquals("Player busts!", DisplayBJtable.messageText);
		PlayBJ.playerHand.clear();
		// Four 2s and a 3 make 11, and the five cards win whatever the total.
		hands(List.of(), List.of(1, 14, 27, 40, 2));	// five cards, 11
		PlayBJ.checkForPlayerWins(null);
		assertEquals("Player wins with 5 cards!", DisplayBJtable.messageText);
		assertEquals("2-1", PlayBJ.wins + "-" + PlayBJ.losses);
	}

	@Test
	void dealerWins() {
		hands(List.of(1, 14, 27, 40, 9), List.of(9, 11));	// five cards, 18; player 20
		PlayBJ.checkForDealerWins(null);
		assertEquals("Dealer wins with 5 cards!", DisplayBJtable.messageText);
		// The K makes 10+2+2+2+10 = 26, and the bust wins out over the five cards.
		PlayBJ.dealerHand.set(0, 12);	// five cards, 26
		PlayBJ.calculatePoints();
		PlayBJ.checkForDealerWins(null);
		assertEquals("Dealer busts! Player wins!", DisplayBJtable.messageText);
		PlayBJ.dealerHand.clear();
		// The player's hand still holds 9, 11, worth 20.
		hands(List.of(9, 0), List.of());	// 21 against 20
		PlayBJ.checkForDealerWins(null);
		assertEquals("Dealer wins!", DisplayBJtable.messageText);
		assertEquals("1-2", PlayBJ.wins + "-" + PlayBJ.losses);
	}

	@Test
	void dealerDrawsOnATieAndAtMostThreeCards() {
		hands(List.of(9, 6), List.of(22, 19));	// 17 against 17
		// With a tie at 17 the dealer draws the 2, reaching 19.
		stack(1);
		PlayBJ.dealersTurn(null);
		assertEquals(3, PlayBJ.dealerHand.size());
		assertEquals("Dealer wins!", DisplayBJtable.messageText);

		reset();
		hands(List.of(1, 2), List.of(9, 10));	// 5 against 20
		// The dealer's 5 draws 2, 3 and 2, reaching five cards. Card 28 is left undrawn.
		stack(14, 15, 27, 28);
		PlayBJ.dealersTurn(null);
		assertEquals(5, PlayBJ.dealerHand.size());
		assertEquals("Dealer wins with 5 cards!", DisplayBJtable.messageText);
	}

	@Test
	void newDeckWhenFewerThanElevenCardsRemain() {
		// An empty stack leaves exactly the 11 filler cards. Dealing four leaves 7, and removing
		// one leaves 6. That is fewer than 11, so the next game takes a fresh deck: 52 - 4 = 48.
		stack();
		PlayBJ.startNewGame(null);
		assertEquals(7, PlayBJ.deck.size());
		PlayBJ.deck.remove(0);
		PlayBJ.startNewGame(null);
		assertEquals(48, PlayBJ.deck.size());
	}
}
