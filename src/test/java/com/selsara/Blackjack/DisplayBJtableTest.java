/*
 * Plays the blackjack table through its real JavaFX scene. Before each test, PlayBJTest.reset
 * clears PlayBJ's static game state, and then DisplayBJtable.start builds a new Stage. Each UI
 * step goes through fx, which runs it on the FX application thread and waits for it to finish. The
 * helpers read cards, labels and buttons by their fixed positions in the BorderPane layout. Tests
 * stack the deck first, so every dealt card is known.
 */
package com.selsara.Blackjack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the table, played on a real Stage by firing its buttons (headless, through Monocle). */
public class DisplayBJtableTest {

	private Stage stage;

	@BeforeAll
	static void startPlatform() {
		// The JavaFX toolkit must be running before any Stage can be built, so it is started once
		// for the class.
		Platform.startup(() -> {});
	}

	@BeforeEach
	void setUp() throws Exception {
		// PlayBJ keeps its state in static fields, which would carry the previous test's record,
		// hands and deck into this one.
		PlayBJTest.reset();
		fx(() -> {
			stage = new Stage();
			new DisplayBJtable().start(stage);
		});
	}

	/**
	 * Stage creation and node access belong on the FX thread, so the action is queued there. The
	 * future carries any throwable back, so a failure or a missing button fails the calling test
	 * instead of being lost. get throws TimeoutException if the action has not finished within 10
	 * seconds.
	 */
	static void fx(Runnable action) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				action.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		done.get(10, TimeUnit.SECONDS);
	}

	private BorderPane root() {
		return (BorderPane) stage.getScene().getRoot();
	}

	private static List<String> texts(Node pane) {
		// Every child must be a Label, or the cast throws.
		return ((Pane) pane).getChildren().stream().map(n -> ((Label) n).getText()).collect(Collectors.toList());
	}

	/** Image names of the dealer's (row 1) or the player's (row 3) cards. */
	private List<String> cards(int row) {
		// The center VBox holds the dealer's hand at index 1 and the player's at index 3. A URL
		// ending in "/image/8.png" reduces to "8.png".
		HBox hand = (HBox) ((VBox) root().getCenter()).getChildren().get(row);
		return hand.getChildren().stream().map(n -> ((ImageView) n).getImage().getUrl().replaceAll(".*/image/", ""))
				.collect(Collectors.toList());
	}

	private Stream<Button> buttonNodes() {
		// lookupAll matches nodes by the "button" style class, in scene-graph order, which is the
		// order buttons() reports.
		return root().lookupAll(".button").stream().map(n -> (Button) n);
	}

	private List<String> buttons() {
		return buttonNodes().map(b -> b.getText().trim()).collect(Collectors.toList());
	}

	private String record() {
		// The score line "wins-losses" is the second label of the top pane.
		return texts(root().getTop()).get(1);
	}

	private String message() {
		return texts(((BorderPane) root().getBottom()).getTop()).get(0);
	}

	private List<String> points() {
		return texts(root().getRight());
	}

	private void press(String name) throws Exception {
		// fire runs the button's handler right away on the FX thread, so the UI is updated when fx
		// returns. No matching text makes orElseThrow fail the test.
		fx(() -> buttonNodes().filter(b -> b.getText().trim().equals(name)).findFirst().orElseThrow().fire());
	}

	@Test
	void startShowsTheEmptyTable() {
		assertEquals("Jordan Miller's Blackjack - version 1.1", stage.getTitle());
		assertTrue(stage.isShowing());
		assertEquals("0-0", record());
		assertEquals(List.of("redback.png", "redback.png"), cards(1));
		assertEquals(List.of("blueback.png", "blueback.png"), cards(3));
		assertTrue(points().contains(" 0"));
		assertEquals(List.of("Deal"), buttons());
		// start fills the deck with every card 0..51.
		assertEquals(IntStream.range(0, 52).boxed().collect(Collectors.toSet()), Set.copyOf(PlayBJ.deck));
	}

	@Test
	void dealGivesTwoCardsEach() throws Exception {
		PlayBJTest.stack(9, 6, 4, 8);	// player 10 7, dealer 5 9
		press("Deal");
		assertEquals(List.of("redback.png", "8.png"), cards(1));
		assertEquals(List.of("9.png", "6.png"), cards(3));
		// The dealer's first card stays face down, so only the player's 17 shows and not the
		// dealer's 14.
		assertTrue(points().contains(" 17"));
		assertFalse(points().contains(" 14"));
		assertEquals(List.of("Give me a Card", "Hold"), buttons());
	}

	@Test
	void blackjackOnTheDealEndsTheRound() throws Exception {
		PlayBJTest.stack(0, 12, 4, 8);	// player A K, dealer 5 9
		press("Deal");
		assertEquals("Blackjack! Player wins!", message());
		assertEquals("1-0", record());
		// Ending the round turns the dealer's hidden card face up and shows its 14.
		assertEquals(List.of("4.png", "8.png"), cards(1));
		assertTrue(points().contains(" 14"));
		assertEquals(List.of("Deal"), buttons());
	}

	@Test
	void giveMeACardOverTwentyOneBusts() throws Exception {
		PlayBJTest.stack(9, 6, 4, 8, 12);	// player 10 7, dealer 5 9, then K
		press("Deal");
		press("Give me a Card");
		assertEquals(List.of("9.png", "6.png", "12.png"), cards(3));
		assertEquals("Player busts!", message());
		assertEquals("0-1", record());
		assertEquals(List.of("Deal"), buttons());
	}

	@Test
	void holdLetsTheDealerDraw() throws Exception {
		// Card 22 is rank index 9, worth 10, so the dealer holds 16 against 18 and must draw. The
		// K makes 26.
		PlayBJTest.stack(9, 7, 22, 5, 12);	// player 10 8, dealer 10 6, then K
		press("Deal");
		press("Hold");
		assertEquals(List.of("22.png", "5.png", "12.png"), cards(1));
		assertEquals("Dealer busts! Player wins!", message());
		assertEquals("1-0", record());
		assertEquals(List.of("Deal"), buttons());
	}
}
