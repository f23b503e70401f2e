/*
 * Draws the blackjack table in JavaFX from PlayBJ's static fields and rebuilds it after every
 * button press. start runs PlayBJ.playGame, then fills a BorderPane from getTop (win-loss record),
 * getRight (totals), getBottom (result banner and buttons) and getCenter (card images), and shows
 * it in a new Scene. Each button handler first changes PlayBJ's hands, totals or gameState and
 * then calls start again, so the redraw shows those fields as they stand after the press. The
 * banner text and colour are static fields that PlayBJ writes and getBottom reads on the next
 * redraw.
 */
package com.selsara.Blackjack;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class DisplayBJtable extends Application {

	/**
	 * Replaced on every start call, together with the Scene that holds it.
	 */
	private BorderPane root;
	/**
	 * Set by PlayBJ's win checks and emptied by startNewGame; shown in the banner on the next
	 * redraw.
	 */
	public static String messageText = "";
	/**
	 * Matches the table background set in start until a win check assigns one of the two colours
	 * below.
	 */
	public static String messageColor = "lightgreen";
	
	/**
	 * PlayBJ copies these into messageColor: lime for a player win, pink for a dealer win or a
	 * player bust.
	 */
	public static final String PLAYER_WINS_COLOR = "lime";
	public static final String DEALER_WINS_COLOR = "pink";
	
	/**
	 * Called by JavaFX after launch and again by every button handler. playGame runs first so that
	 * on the first call, while gameState is FIRST_DEAL, the deck exists before the Deal button can
	 * deal from it.
	 */
	@Override
	public void start(Stage primaryStage) {
		
		// Call the blackjack game engine
		PlayBJ.playGame(primaryStage);
		
		// Create the main out-most GUI node
		root = new BorderPane();
		
		// Set the background color to light green e.g.
		root.setStyle("-fx-background-color: lightgreen");
		
		// Add all parts of the table
		root.setTop(getTop(primaryStage));
		root.setRight(getRight());
		root.setBottom(getBottom(primaryStage));
		root.setCenter(getCenter(primaryStage));
		
		Scene scene = new Scene(root,550,420);
		// getResource looks beside this class; if application.css is absent it returns null and
		// this line throws.
		scene.getStylesheets().add(DisplayBJtable.class.getResource("application.css").toExternalForm());
		primaryStage.setTitle("Jordan Miller's Blackjack - version 1.1");
		primaryStage.setScene(scene);
		primaryStage.show();
		
	}

	/**
	 * Shows wins-losses from PlayBJ's counters, e.g. 3 wins and 2 losses gives "3-2".
	 */
	public HBox getTop(Stage primaryStage) {
		HBox hBoxtop = new HBox(5);
		hBoxtop.setPadding(new Insets(10,0,0,0));
		
		Label recordCaption = new Label("W-L: ");
		recordCaption.setFont(Font.font("Helvetica", FontWeight.NORMAL, 14));
		
		Label record = new Label(PlayBJ.wins+"-"+PlayBJ.losses);
		record.setFont(Font.font("Helvetica", FontWeight.BOLD, 14));
		
		hBoxtop.setAlignment(Pos.TOP_CENTER);
		hBoxtop.getChildren().addAll(recordCaption,record);
		
		return hBoxtop;
	}
	
	/**
	 * One ImageView per card, loaded from image/<number>.png using determineCard. A hand holds at
	 * most five cards (two dealt plus up to three more), so the size checks stop at 5; the first
	 * two cards are drawn in every case and the size checks add the rest.
	 */
	public VBox getCenter(Stage primaryStage) {
		VBox vBoxcenter = new VBox(5);
		vBoxcenter.setPadding(new Insets(10,0,10,30));
		
		Label dealer = new Label("Dealer:");
		dealer.setFont(Font.font("Helvetica", FontWeight.BOLD, 16));
		
		vBoxcenter.getChildren().add(dealer);
		
		HBox hBoxDealerCards = new HBox(10);
		hBoxDealerCards.setPadding(new Insets(0,10,20,10));
		
		// Before the first deal both hands are empty, so two card backs are drawn instead.
		if (PlayBJ.dealerHand.isEmpty()) {
			System.out.println("dealerhand is empty");
			String cardfile0 = "image/redback.png";
			String cardfile1 = "image/redback.png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile0));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile1));
			
		}else if (PlayBJ.dealerHand.size() == 2 && PlayBJ.dealerPoints != 21 && PlayBJ.playerPoints != 21 && PlayBJ.gameState != Constants.READY_TO_DEAL) {	// dealer's first card stays face-down
			String cardfile0 = "image/redback.png";
			String cardfile1 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(1))+".png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile0));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile1));
			
		}else {	// at all other times of the game
			String cardfile0 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(0))+".png";
			String cardfile1 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(1))+".png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile0));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile1));
			
		}
		
		// Cards past the second are face-up; at most one of these three blocks matches.
		if (PlayBJ.dealerHand.size() == 3) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(2))+".png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile2));
		}
		if (PlayBJ.dealerHand.size() == 4) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(2))+".png";
			String cardfile3 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(3))+".png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile2));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile3));
		}
		if (PlayBJ.dealerHand.size() == 5) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(2))+".png";
			String cardfile3 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(3))+".png";
			String cardfile4 = "image/"+PlayBJ.determineCard(PlayBJ.dealerHand.get(4))+".png";
			hBoxDealerCards.getChildren().add(new ImageView(cardfile2));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile3));
			hBoxDealerCards.getChildren().add(new ImageView(cardfile4));
		}
		
		vBoxcenter.getChildren().add(hBoxDealerCards);
		
		Label player = new Label("Player:");
		player.setFont(Font.font("Helvetica", FontWeight.BOLD, 16));
		vBoxcenter.getChildren().add(player);
		
		HBox hBoxPlayerCards = new HBox(10);
		hBoxPlayerCards.setPadding(new Insets(0,10,10,10));
		
		// The player's cards are never hidden; only the empty hand before the first deal shows
		// blue backs.
		if (PlayBJ.playerHand.isEmpty()) {
			System.out.println("playerhand is empty");
			String cardfile0 = "image/blueback.png";
			String cardfile1 = "image/blueback.png";
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile0));
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile1));
		}else {
			String cardfile0 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(0))+".png";
			String cardfile1 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(1))+".png";
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile0));
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile1));
		}
		
		if (PlayBJ.playerHand.size() == 3) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(2))+".png";
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile2));
		}
		if (PlayBJ.playerHand.size() == 4) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(2))+".png";
			String cardfile3 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(3))+".png";
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile2));
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile3));
		}
		if (PlayBJ.playerHand.size() == 5) {
			String cardfile2 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(2))+".png";
			String cardfile3 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(3))+".png";
			String cardfile4 = "image/"+PlayBJ.determineCard(PlayBJ.playerHand.get(4))+".png";
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile2));
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile3));
			hBoxPlayerCards.getChildren().add(new ImageView(cardfile4));
		}
		
		vBoxcenter.getChildren().add(hBoxPlayerCards);
	
		return vBoxcenter;
	}
	
	/**
	 * Builds the banner plus the buttons that fit the current state: Deal on the left, and Give me
	 * a Card and Hold in the centre and right.
	 */
	public BorderPane getBottom(Stage primaryStage) {
		BorderPane borderBottom = new BorderPane();
		
		HBox hBoxMessage = new HBox(5);
		Label message = new Label(messageText);
		message.setFont(Font.font("Helvetica", FontWeight.BOLD, 14));
		hBoxMessage.setAlignment(Pos.CENTER);
		hBoxMessage.setStyle("-fx-background-color: " + messageColor);
		hBoxMessage.getChildren().add(message);
		
		borderBottom.setTop(hBoxMessage);
		
		// The 21 checks are needed because the Deal handler sets PLAYERS_TURN even after
		// checkForInitialWin has settled a blackjack, so a 21 on either side must still bring back
		// Deal.
		if ( PlayBJ.gameState == Constants.READY_TO_DEAL || PlayBJ.gameState == Constants.FIRST_DEAL || PlayBJ.dealerPoints == 21 || PlayBJ.playerPoints == 21 ) {
			HBox hBoxButton = new HBox(5);
			hBoxButton.setPadding(new Insets(10,20,20,20));
			Button button = new Button(" Deal ");
			button.setFont(Font.font("Helvetica", FontWeight.BOLD, 16));
			hBoxButton.setAlignment(Pos.CENTER);
			hBoxButton.getChildren().add(button);
			borderBottom.setLeft(hBoxButton);
			
			// handle the getting a new deal button
			button.setOnAction(e -> {
				// startNewGame deals four cards and may settle a blackjack; the state is then set
				// to PLAYERS_TURN whatever that check decided.
				PlayBJ.startNewGame(primaryStage);
				PlayBJ.gameState = Constants.PLAYERS_TURN;
				
				// redraw the table with all the new cards
				start(primaryStage);
				
			});
		}
		
		// Offered only while neither side has 21; checkForPlayerWins ends the turn at exactly 21,
		// a bust or five cards.
		if (PlayBJ.gameState == Constants.PLAYERS_TURN && PlayBJ.playerPoints != 21 && PlayBJ.dealerPoints != 21) {
			HBox hBoxPlayerDealbutton = new HBox(5);
			hBoxPlayerDealbutton.setPadding(new Insets(10,20,20,20));
			Button playerDealbutton = new Button(" Give me a Card ");
			playerDealbutton.setFont(Font.font("Helvetica", FontWeight.BOLD, 16));
			hBoxPlayerDealbutton.setAlignment(Pos.CENTER);
			hBoxPlayerDealbutton.getChildren().add(playerDealbutton);
			borderBottom.setCenter(hBoxPlayerDealbutton);
			
			// handle the player's deal button
			playerDealbutton.setOnAction(e -> {
				// If the card leaves the round unsettled, the state stays PLAYERS_TURN and both
				// buttons appear again.
				PlayBJ.givePlayerAcard(primaryStage);
				
				// redraw the table with all the new cards
				start(primaryStage);
		
			});
		}
			
		if (PlayBJ.gameState == Constants.PLAYERS_TURN && PlayBJ.dealerPoints != 21 && PlayBJ.playerPoints != 21) {
			HBox hBoxStayHoldbutton = new HBox(5);
			hBoxStayHoldbutton.setPadding(new Insets(10,20,20,20));
			Button stayHoldbutton = new Button(" Hold ");
			stayHoldbutton.setFont(Font.font("Helvetica", FontWeight.BOLD, 16));
			hBoxStayHoldbutton.setAlignment(Pos.CENTER);
			hBoxStayHoldbutton.getChildren().add(stayHoldbutton);
			borderBottom.setRight(hBoxStayHoldbutton);
		
			// handle the hold button
			stayHoldbutton.setOnAction(e -> {
				// Set before dealersTurn; checkForDealerWins replaces it with READY_TO_DEAL when
				// it settles the round, and getRight uses DEALERS_TURN to reveal the dealer's
				// total.
				PlayBJ.gameState = Constants.DEALERS_TURN;	
				PlayBJ.dealersTurn(primaryStage);
				
				// redraw the table with all the new cards
				start(primaryStage);
			});
		}
		
		return borderBottom;
	}
	
	/**
	 * Always adds seven labels: dealer total, caption, three blanks, player total and caption when
	 * the dealer's hand is open, and otherwise five blanks in place of the dealer lines, so the
	 * player's total keeps the same position.
	 */
	public static VBox getRight() {
		VBox vBoxright = new VBox(5);
		
		Label r1 = new Label(" ");
		Label r2 = new Label(" ");
		Label r3 = new Label(" ");
		Label r4 = new Label(" ");
		Label r5 = new Label(" ");
		
		r1.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		r2.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		r3.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		r4.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		r5.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));

		vBoxright.setPadding(new Insets(80,20,0,0));
		
		Label Dealerpoints = new Label(" "+PlayBJ.dealerPoints);
		Dealerpoints.setFont(Font.font("Helvetica", FontWeight.BOLD, 15));
		Label dealerPointsCaption = new Label("points");
		dealerPointsCaption.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		
		Label Playerpoints = new Label(" "+PlayBJ.playerPoints);
		Playerpoints.setFont(Font.font("Helvetica", FontWeight.BOLD, 15));
		Label playerPointsCaption = new Label("points");
		playerPointsCaption.setFont(Font.font("Helvetica", FontWeight.NORMAL, 15));
		
		if (PlayBJ.gameState == Constants.DEALERS_TURN || PlayBJ.gameState == Constants.READY_TO_DEAL || PlayBJ.dealerPoints == 21 || PlayBJ.playerPoints == 21) {
			vBoxright.getChildren().addAll(Dealerpoints,dealerPointsCaption,r1,r2,r3,Playerpoints,playerPointsCaption);
		} else {	// dealer's points stay hidden
			vBoxright.getChildren().addAll(r1,r2,r3,r4,r5,Playerpoints,playerPointsCaption);
		}
			
		return vBoxright;
	}
		
	/**
	 * Hands control to JavaFX, which creates this class and calls start.
	 */
	public static void main(String[] args) {
		launch(args);
	}
	

}
