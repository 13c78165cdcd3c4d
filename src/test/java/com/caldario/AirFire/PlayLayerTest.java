/*
 * Exercises the game layer itself: planes are spawned by the game or placed with addPlane, steered
 * by touch drags, and moved by idling the Looper in ticks of three frames. The tests read the
 * planes' status, path points, rotation and opacity, the layer's plane list and score, and,
 * through lineColours, the colours its draw calls use. emptyGame stops the layer's own spawning,
 * so a test's planes are the only ones in flight.
 */
package com.caldario.AirFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.types.CCPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PlayLayerTest extends GameTestBase {
	/**
	 * glColor4f's arguments in the form lineColours records them; the tests expect this colour
	 * only once a plane's m_CountLineMark has run down to 0.
	 */
	static final String RED = "[1.0, 0.0, 0.0, 0.5]";

	@Test
	public void playHidesTheBannerAndBringsAPlaneOnTheSecondTickThenEveryCountPlus2() {
		// With the count at 10, the first plane comes on tick 2 and the next 12 ticks later, on
		// tick 14.
		Global.ADD_PLANE_COUNT = 10;
		FlightTraffic.PlayLayer layer = play();
		frames(1);
		assertEquals(View.GONE, activity.adView.getVisibility());
		ticks(1);
		assertEquals(0, layer.m_arrayPlane.size());
		ticks(1);
		assertEquals(1, layer.m_arrayPlane.size());
		AirPlane plane = layer.m_arrayPlane.get(0);
		assertTrue(layer.getChildren().contains(plane));
		// The hint must lie wholly on the 480 by 320 screen, its centre at least half its size
		// from each edge.
		float halfWidth = layer.m_Hint.getWidth() / 2, halfHeight = layer.m_Hint.getHeight() / 2;
		assertTrue(layer.m_Hint.getPositionX() >= halfWidth && layer.m_Hint.getPositionX() <= 480 - halfWidth);
		assertTrue(layer.m_Hint.getPositionY() >= halfHeight && layer.m_Hint.getPositionY() <= 320 - halfHeight);
		ticks(11);
		assertEquals(1, layer.m_arrayPlane.size());
		ticks(1);
		assertEquals(2, layer.m_arrayPlane.size());
	}

	@Test
	public void aPlaneFliesInAndThenTurnsBackAtTheScreensEdges() {
		FlightTraffic.PlayLayer layer = play();
		ticks(2);
		// Stops further spawning after the first plane, so only that plane is followed for 900
		// ticks, about 43 s.
		FlightTraffic.PlayLayer.s_cntAddPlane = Integer.MIN_VALUE;
		AirPlane plane = layer.m_arrayPlane.get(0);
		boolean inside = false;
		for (int tick = 0; tick < 900; tick++) {
			ticks(1);
			float x = plane.getPositionX(), y = plane.getPositionY();
			if (inside)
				assertTrue("left the screen at " + x + "," + y, x > -3 && x < 483 && y > -3 && y < 323);
			// Once the plane has been fully inside, it may never be more than 3 units past an
			// edge.
			inside |= x > 0 && x < 480 && y > 0 && y < 320;
		}
		assertTrue(inside);
	}

	@Test
	public void aDraggedPathIsFlownInOrderAndItsMarkRunsDownToTheSolidLine() {
		FlightTraffic.PlayLayer layer = emptyGame();
		AirPlane plane = addPlane(layer, 0, 100, 60);
		touch(MotionEvent.ACTION_DOWN, 100, 60);
		assertEquals(AirPlane.PlaneStatus.SELECT_STATUS, plane.m_nStatus);
		touch(MotionEvent.ACTION_MOVE, 110, 60);
		// A move to 110, 10 units from the plane, adds no point, and neither does 135, 5 past 130;
		// this leaves seven points, 130 to 250, 20 apart.
		assertEquals(0, plane.m_arrayPoint.size());
		for (float x : new float[] { 130, 135, 150, 170, 190, 210, 230, 250 })
			touch(MotionEvent.ACTION_MOVE, x, 60);
		assertEquals(7, plane.m_arrayPoint.size());
		// The mark count is 500 while the finger is down, 50 on release, and 0 after 50 ticks,
		// which is when the red line appears.
		assertEquals(500, plane.m_CountLineMark);
		touch(MotionEvent.ACTION_UP, 250, 60);
		assertEquals(AirPlane.PlaneStatus.NORMAL_STATUS, plane.m_nStatus);
		assertEquals(50, plane.m_CountLineMark);
		assertFalse(lineColours(layer).contains(RED));
		ticks(50);
		assertEquals(0, plane.m_CountLineMark);
		// By then the plane has passed the point at 130 and dropped it, and at about 146 it heads
		// for 150 along y 60.
		assertEquals(6, plane.m_arrayPoint.size());
		assertEquals(150, plane.m_arrayPoint.get(0).x, 0);
		assertEquals(146, plane.getPositionX(), 2);
		assertEquals(60, plane.getPositionY(), 0.01);
		assertTrue(lineColours(layer).contains(RED));

		// A drag that starts away from every plane changes neither this plane's status nor its
		// path.
		touch(MotionEvent.ACTION_DOWN, 400, 250);
		touch(MotionEvent.ACTION_MOVE, 420, 250);
		touch(MotionEvent.ACTION_UP, 420, 250);
		assertEquals(AirPlane.PlaneStatus.NORMAL_STATUS, plane.m_nStatus);
		assertEquals(6, plane.m_arrayPoint.size());
	}

	@Test
	public void aPlaneDraggedOntoItsFieldLandsFadesAndScores() {
		FlightTraffic.PlayLayer layer = emptyGame();
		AirPlane plane = addPlane(layer, 0, 100, 160);
		drag(plane, 120, 160, 158, 160);
		assertEquals(AirPlane.PlaneStatus.OK_STATUS, plane.m_nStatus);
		CCPoint centre = FlightTraffic.PlayLayer.s_AirportCenter[0];
		// The second point is the field's centre object itself, not an equal copy.
		assertSame(centre, plane.m_arrayPoint.get(1));
		int tick = 0;
		while (plane.m_nStatus == AirPlane.PlaneStatus.OK_STATUS && tick++ < 200) {
			ticks(1);
			if (plane.m_arrayPoint.size() == 1)
				assertTrue(lineColours(layer).size() > 0);
		}
		assertEquals(AirPlane.PlaneStatus.LAND_STATUS, plane.m_nStatus);
		assertTrue(CCPoint.ccpDistance(centre, CCPoint.ccp(plane.getPositionX(), plane.getPositionY())) < 1);
		// Index 1 is the success player of the first load; the landed plane fades to opacity 127
		// in 20 ticks, then leaves the list on tick 41, scoring 1.
		assertTrue(players.get(1).isPlaying());
		ticks(20);
		assertEquals(127, plane.getOpacity());
		ticks(20);
		assertEquals(1, layer.m_arrayPlane.size());
		ticks(1);
		assertEquals(0, layer.m_arrayPlane.size());
		assertEquals(1, layer.m_nScore);
		assertEquals(1, layer.getChildren().stream().filter(n -> n.getPositionY() == 298 && n.getPositionX() == 120).count());
	}

	@Test
	public void aPlaneTurnsTowardItsPathAtMost10DegreesATickTheShortWay() {
		AirPlane plane = addPlane(emptyGame(), 0, 240, 60);
		drag(plane, 40, 60);
		// Heading left along y 60, 18 ticks are enough to settle at -90.
		ticks(18);
		assertEquals(-90, plane.getRotation(), 0);
		drag(plane, plane.getPositionX(), 300);
		ticks(1);
		// Turning to straight up goes 10 degrees a tick, -80 then -70, and stops at 0 rather than
		// passing it.
		assertEquals(-80, plane.getRotation(), 0.01);
		ticks(1);
		assertEquals(-70, plane.getRotation(), 0.01);
		ticks(8);
		assertEquals(0, plane.getRotation(), 0.01);
		// -170 degrees is 100 to the left, not 260 to the right
		drag(plane, plane.getPositionX() - 197, plane.getPositionY() - 34.7f);
		ticks(1);
		// One tick turns 10 degrees from 0, and the angle reads 350 rather than -10.
		assertEquals(350, plane.getRotation(), 0.01);
	}

	/**
	 * Adds a plane, drags its path and tells whether the drag ended in OK_STATUS; the plane leaves
	 * m_arrayPlane so each call is checked alone, though it stays a child of the layer.
	 */
	boolean cleared(FlightTraffic.PlayLayer layer, int type, float x, float y, float... xy) {
		AirPlane plane = addPlane(layer, type, x, y);
		drag(plane, xy);
		layer.m_arrayPlane.remove(plane);
		return plane.m_nStatus == AirPlane.PlaneStatus.OK_STATUS;
	}

	@Test
	public void eachTypeIsClearedOnlyByItsOwnFieldEnteredInItsDirection() {
		FlightTraffic.PlayLayer layer = emptyGame();
		// Field 0 of level 0, entered moving right, takes type 2 here and type 0 in the landing
		// test, but not type 3; entered moving left, it refuses type 0.
		assertTrue(cleared(layer, 2, 100, 160, 120, 160, 158, 160));
		assertFalse(cleared(layer, 3, 100, 160, 120, 160, 158, 160));
		assertFalse(cleared(layer, 0, 220, 160, 190, 160, 158, 160));
		// field 2 of level 0, whose gate wants the finger moving right
		assertTrue(cleared(layer, 3, 180, 108, 200, 108, 231, 108));
		assertFalse(cleared(layer, 0, 180, 108, 200, 108, 231, 108));
		// the helipad takes the helicopter within 38 units of its centre, from any side
		CCPoint pad = FlightTraffic.PlayLayer.s_HeliCenter[0];
		// 37 below the pad's centre is inside the 38-unit radius and 39 is outside; type 0 is
		// refused even at the centre.
		assertTrue(cleared(layer, 1, 254, 100, pad.x, pad.y - 37));
		assertFalse(cleared(layer, 1, 254, 100, pad.x, pad.y - 39));
		assertFalse(cleared(layer, 0, 254, 100, pad.x, pad.y));
	}

	@Test
	public void aGateIsEnteredWithin90DegreesOfItsDirectionEvenAcrossMinus180() {
		Global.g_nSelectLevel = 2;
		FlightTraffic.PlayLayer layer = emptyGame();
		// field 2 of level 2, whose gate wants the finger moving at 157 degrees: -175 is 28 away
		assertTrue(cleared(layer, 3, 430, 150, 400, 150, 366, 147));
		// From 330 the last move to (366, 147) heads about -11 degrees, some 168 from 157, beyond
		// the 90 allowed.
		assertFalse(cleared(layer, 3, 330, 150, 350, 150, 366, 147));
	}

	@Test
	public void planesWhoseBoxesMeetCrashAndEndTheGame() {
		FlightTraffic.PlayLayer layer = emptyGame();
		// The planes are only 20 apart on y 160, so they meet on the first tick.
		AirPlane a = addPlane(layer, 0, 240, 160), b = addPlane(layer, 2, 260, 160);
		ticks(1);
		// Index 2 is the crash player; after a crash, five ticks must not move plane a, and pause
		// must not offer continue.
		assertTrue(players.get(2).isPlaying());
		assertTrue(layer.m_btnGameOver.getVisible());
		assertTrue(layer.getChildren().contains(layer.m_btnMenu));
		assertTrue(layer.getChildren().contains(layer.m_btnRetry));
		ticks(5);
		assertEquals(240, a.getPositionX(), 0);
		tap(layer.item_pause);
		assertFalse(layer.getChildren().contains(layer.m_btnContinue));
	}

	@Test
	public void pauseStopsTheGameUntilContinue() {
		FlightTraffic.PlayLayer layer = emptyGame();
		AirPlane plane = addPlane(layer, 0, 100, 160);
		drag(plane, 200, 160);
		// While paused, planes hold still, no lines are drawn and a touch on a plane does not
		// select it.
		tap(layer.item_pause);
		assertTrue(layer.getChildren().contains(layer.m_btnMenu));
		assertTrue(layer.getChildren().contains(layer.m_btnContinue));
		ticks(5);
		assertEquals(100, plane.getPositionX(), 0);
		assertTrue(lineColours(layer).isEmpty());
		touch(MotionEvent.ACTION_DOWN, 100, 160);
		assertEquals(AirPlane.PlaneStatus.NORMAL_STATUS, plane.m_nStatus);
		tap(layer.item_continue);
		assertFalse(layer.getChildren().contains(layer.m_btnContinue));
		ticks(5);
		assertTrue(plane.getPositionX() > 100);
	}

	@Test
	public void menuFromAGameRecordsTheScoresAndShowsTheInterstitial() {
		Global.g_nHighScore = 10;
		FlightTraffic.PlayLayer layer = play();
		layer.m_nScore = 15;
		tap(layer.item_pause);
		int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
		tap(layer.item_menu);
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving through menu shows one more interstitial once the Looper has idled.
		assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals(15, Global.g_nRecentScore);
		assertEquals(15, Global.g_nHighScore);
		// The first game's average is its own 15; the 0 that launch set is not averaged in.
		assertEquals(15, Global.g_nAverScore);
		assertTrue(find(FlightTraffic.MainMenuLayer.class) != null);
		ticks(1);

		tap(mainMenuButton(1));
		layer = find(FlightTraffic.PlayLayer.class);
		layer.m_nScore = 12;
		tap(layer.item_pause);
		tap(layer.item_menu);
		assertEquals(12, Global.g_nRecentScore);
		assertEquals(15, Global.g_nHighScore);
		// The second game gives recent 12, keeps the high score at 15 and averages 13, which
		// matches (15 + 12) / 2 in integer division.
		assertEquals(13, Global.g_nAverScore);
	}

	@Test
	public void retryRecordsTheRecentScoreAndStartsAgainOnTheSameLevel() {
		Global.g_nSelectLevel = 2;
		FlightTraffic.PlayLayer layer = emptyGame();
		layer.m_nScore = 4;
		addPlane(layer, 0, 240, 160);
		addPlane(layer, 0, 240, 160);
		ticks(1);
		tap(layer.item_retry);
		FlightTraffic.PlayLayer retry = find(FlightTraffic.PlayLayer.class);
		assertTrue(retry != layer);
		assertEquals(4, Global.g_nRecentScore);
		assertEquals(2, retry.m_nLevel);
		// The spawn stop from emptyGame does not carry over: the new game brings its own plane on
		// its second tick.
		ticks(2);
		assertEquals(1, retry.m_arrayPlane.size());
	}
}
