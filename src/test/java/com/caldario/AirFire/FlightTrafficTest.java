/*
 * Drives the whole app through Robolectric: each test starts at the logo, idles the main Looper
 * frame by frame, and taps menu items at their GL positions to move between the logo, main menu,
 * score, airport and game scenes. The checks read the scene graph, the static Global fields the
 * screens share (reset before each test), the banner's visibility, the MediaPlayers in the order
 * each music load creates them, and the log lines the interstitial writes when shown. Lifecycle
 * steps go through the controller, so pausing, stopping and restarting reach the game.
 */
package com.caldario.AirFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class FlightTrafficTest extends GameTestBase {
	@Test
	public void launchShowsTheLogoThenTheMainMenuAfter15Frames() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertNotNull(find(FlightTraffic.LogLayer.class));
		// At 16 ms a frame (1000 / 60 in integer division), 13 frames idle 208 ms and leave the
		// logo up, while the fourteenth, at 224 ms, brings the main menu.
		frames(13);
		assertNull(find(FlightTraffic.MainMenuLayer.class));
		frames(1);
		assertNotNull(find(FlightTraffic.MainMenuLayer.class));
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensUnderTheSelectedLevelsMap() {
		// The level is set before the menu is built, so its third child must already show that
		// level's map; assertSame relies on addImage returning the texture already loaded for that
		// name.
		Global.g_nSelectLevel = 2;
		FlightTraffic.MainMenuLayer menu = mainMenu();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertSame(TextureManager.sharedTextureManager().addImage("gfx/map_2.png"),
				((Sprite) menu.getChildren().get(2)).getTexture());
		tap(mainMenuButton(0));
		assertNotNull(find(FlightTraffic.ScoreLayer.class));
		// The first item of the score screen's menu leads back to the main menu, where the next
		// mainMenuButton call finds its buttons.
		tap(find(Menu.class).getChildren().get(0));
		tap(mainMenuButton(2));
		assertNotNull(find(FlightTraffic.AirPortLayer.class));
		tap(find(Menu.class).getChildren().get(0));
		tap(mainMenuButton(1));
		assertNotNull(find(FlightTraffic.PlayLayer.class));
	}

	@Test
	public void soundToggleMutesAndRestoresTheMusic() {
		FlightTraffic.MainMenuLayer menu = mainMenu();
		frames(1);
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		tap(menu.item_sound);
		assertEquals(0, Global.g_nSound);
		assertSame(menu.sound_off, menu.item_sound.selectedItem());
		frames(1);
		assertFalse(music.isPlaying());
		tap(menu.item_sound);
		assertEquals(1, Global.g_nSound);
		assertSame(menu.sound_on, menu.item_sound.selectedItem());
		frames(1);
		assertTrue(music.isPlaying());
		// muted, away and back, then through a paused game and a crash: sound on plays again
		tap(menu.item_sound);
		// Sound is now off; the round trip makes a second set of three players, indices 3 to 5, so
		// index 3 is the new background music checked at the end.
		controller.pause().stop().start().resume();
		FlightTraffic.PlayLayer layer = emptyGame();
		addPlane(layer, 0, 240, 160);
		// Two planes on one point crash on the first tick after continue, so game over is reached
		// from a game that was paused first.
		addPlane(layer, 2, 240, 160);
		tap(layer.item_pause);
		tap(layer.item_continue);
		ticks(1);
		assertTrue(layer.m_btnGameOver.getVisible());
		tap(layer.item_menu);
		tap(mainMenuButton(3));
		frames(1);
		assertTrue(players.get(3).isPlaying());
	}

	@Test
	public void airportSelectBrowsesTheMapsAndOnlySelectChangesTheLevel() throws Exception {
		mainMenu();
		tap(mainMenuButton(2));
		FlightTraffic.AirPortLayer airport = find(FlightTraffic.AirPortLayer.class);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		MenuItem select = (MenuItem) field(airport, "item_select"), next = (MenuItem) field(airport, "item_next"),
				prev = (MenuItem) field(airport, "item_prev");
		frames(1);
		assertFalse(prev.isEnabled());
		// Four steps of next from the first map reach the last, where next turns off; prev then
		// goes back to index 3.
		for (int i = 0; i < 4; i++) {
			tap(next);
			frames(1);
		}
		assertFalse(next.isEnabled());
		assertTrue(prev.isEnabled());
		tap(prev);
		Sprite map = (Sprite) field(airport, "bgSprite");
		assertSame(TextureManager.sharedTextureManager().addImage("gfx/map04.png"), map.getTexture());
		assertEquals(1, map.getScaleX(), 0);
		assertEquals(1, map.getScaleY(), 0);
		// Browsing alone leaves the level at 0; only select stores the browsed index 3, which the
		// next game takes as m_nLevel with map_3.png as its first child.
		assertEquals(0, Global.g_nSelectLevel);
		tap(select);
		assertEquals(3, Global.g_nSelectLevel);
		tap(mainMenuButton(1));
		FlightTraffic.PlayLayer game = find(FlightTraffic.PlayLayer.class);
		assertEquals(3, game.m_nLevel);
		assertSame(TextureManager.sharedTextureManager().addImage("gfx/map_3.png"),
				((Sprite) game.getChildren().get(0)).getTexture());
	}

	@Test
	public void scoreScreenLaysOutOneTwoAndThreeDigitScores() {
		Global.g_nHighScore = 7;
		Global.g_nAverScore = 42;
		Global.g_nRecentScore = 305;
		mainMenu();
		tap(mainMenuButton(0));
		FlightTraffic.ScoreLayer scores = find(FlightTraffic.ScoreLayer.class);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		List<String> digits = new ArrayList<String>();
		for (CocosNode node : scores.getChildren())
			if (node instanceof Sprite && node.getPositionX() >= 350)
				digits.add(node.getPositionX() + "," + node.getPositionY());
		// Each score starts at x 350 on its own row, 171, 139 and 107: 7 gives one digit, 42 two
		// digits 10 apart, 305 three digits 15 apart, the rightmost added first.
		assertEquals(Arrays.asList("350.0,171.0", "360.0,139.0", "350.0,139.0", "380.0,107.0", "365.0,107.0",
				"350.0,107.0"), digits);
		tap(find(Menu.class).getChildren().get(0));
		assertNotNull(find(FlightTraffic.MainMenuLayer.class));
	}

	@Test
	public void backKeyAsksBeforeEndingTheGame() {
		mainMenu();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertNotNull(find(FlightTraffic.MainMenuLayer.class));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the activity and clears the Director's running scene; the
		// controller then takes the activity through the rest of its teardown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(Director.sharedDirector().getRunningScene());
		controller.pause().stop().destroy();
	}

	@Test
	public void leavingStopsTheMusicAndPausesTheGameUntilComingBack() {
		AirPlane plane = addPlane(emptyGame(), 0, 100, 60);
		drag(plane, 300, 60);
		controller.pause();
		// Pausing the activity stops the background music, and five ticks of idling must not move
		// the plane along its path.
		assertFalse(players.get(0).isPlaying());
		ticks(5);
		assertEquals(100, plane.getPositionX(), 0);
		controller.resume();
		ticks(5);
		assertTrue(plane.getPositionX() > 100);
		assertTrue(players.get(0).isPlaying());
		// each start makes new players and releases the ones before; destroy releases the last
		controller.pause().stop().start();
		// Two loads of three players each: one at launch and one at this start.
		assertEquals(6, players.size());
		controller.resume().pause().stop().destroy();
		// END is the state the shadow gives a released player, so every player of both loads must
		// end released.
		for (MediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void theInterstitialShowsAtLaunchButNotWhenItLoadsDuringAGame() {
		// The InterstitialAd stub writes one log line per show, and launch has already shown one.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		play();
		// An ad loaded while a game runs must not be shown: after idling, the log still has one
		// line and the banner stays hidden.
		activity.showADS();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals(View.GONE, activity.adView.getVisibility());
	}
}
