package com.caldario.AirFire;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Launches FlightTraffic on a 480x320 landscape screen and drives it by its clock and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static final int FRAME_MS = 1000 / 60;
	ActivityController<FlightTraffic> controller;
	FlightTraffic activity;
	/** The background, success and crash players, in the order each loadMusic makes them. */
	final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void launch() {
		Global.g_nSound = Global.SOUND_ON;
		Global.g_nHighScore = Global.g_nAverScore = Global.g_nRecentScore = Global.g_nSelectLevel = 0;
		Global.ADD_PLANE_COUNT = 100;
		for (int raw : new int[] { R.raw.background, R.raw.ok, R.raw.crash })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.caldario.AirFire/" + raw),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			players.add(player);
			// once create has prepared it, a call in the wrong state puts it in its error state,
			// as on a device
			new Handler(Looper.getMainLooper())
					.post(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		});
		controller = Robolectric.buildActivity(FlightTraffic.class).setup();
		activity = controller.get();
	}

	void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) FRAME_MS * n));
	}

	/** A tick is every third frame: 0.048 s passes the layers' 0.04 s. */
	void ticks(int n) {
		frames(3 * n);
	}

	/** The first node of that type in the running scene. */
	<T> T find(Class<T> type) {
		return find(Director.sharedDirector().getRunningScene(), type);
	}

	static <T> T find(CocosNode node, Class<T> type) {
		if (type.isInstance(node))
			return type.cast(node);
		for (CocosNode child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** x and y as GL has them, from the bottom left. */
	void touch(int action, float x, float y) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 320 - y, 0));
	}

	void tap(CocosNode node) {
		touch(MotionEvent.ACTION_DOWN, node.getPositionX(), node.getPositionY());
		touch(MotionEvent.ACTION_UP, node.getPositionX(), node.getPositionY());
	}

	/** From the logo to the main menu. */
	FlightTraffic.MainMenuLayer mainMenu() {
		frames(15);
		return find(FlightTraffic.MainMenuLayer.class);
	}

	/** Main menu button i: Score, Play, Airport, Sound. */
	CocosNode mainMenuButton(int i) {
		return find(Director.sharedDirector().getRunningScene(), Menu.class).getChildren().get(i);
	}

	FlightTraffic.PlayLayer play() {
		mainMenu();
		tap(mainMenuButton(1));
		return find(FlightTraffic.PlayLayer.class);
	}

	/** A game with no plane but the ones a test adds. */
	FlightTraffic.PlayLayer emptyGame() {
		FlightTraffic.PlayLayer layer = play();
		FlightTraffic.PlayLayer.s_cntAddPlane = Integer.MIN_VALUE;
		return layer;
	}

	/** A plane of that type at (x, y), joined to the game the way AddPlane joins one, already in flight. */
	static AirPlane addPlane(FlightTraffic.PlayLayer layer, int type, float x, float y) {
		AirPlane plane = new AirPlane(type);
		plane.setPosition(x, y);
		plane.setStatus(AirPlane.PlaneStatus.NORMAL_STATUS);
		layer.addChild(plane);
		layer.m_arrayPlane.add(plane);
		return plane;
	}

	/** Touches the plane and drags through the points (x, y pairs), then lets go. */
	void drag(AirPlane plane, float... xy) {
		touch(MotionEvent.ACTION_DOWN, plane.getPositionX(), plane.getPositionY());
		for (int i = 0; i < xy.length; i += 2)
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** The colour of each line the layer draws, as "r g b a". */
	static List<String> lineColours(CocosNode layer) {
		List<String> lines = new ArrayList<String>();
		String[] colour = { "" };
		layer.draw((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glColor4f"))
						colour[0] = Arrays.toString(args);
					else if (method.getName().equals("glDrawArrays"))
						lines.add(colour[0]);
					return null;
				}));
		return lines;
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
