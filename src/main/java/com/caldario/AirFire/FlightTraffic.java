/*
 * Runs a cocos2d game in an Android activity where the player drags flight paths so that planes
 * land at their airports. onCreate sets up a fullscreen window, an interstitial ad, a top banner
 * and the GL surface. onStart then computes screen scale factors, loads three media players and
 * starts a logo scene. The nested static layers form the screens: logo, then main menu, which
 * leads to airport choice, scores or play; each switch goes through replaceScene with a transition
 * built by newScene. The layers share the static scale factors, screen size and players, plus the
 * Global fields for sound, level, scores and the activity. PlayLayer's static coordinate tables
 * read the scale factors when that class first initialises, so getScaledCoordinate must have run
 * before then.
 */
package com.caldario.AirFire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldario.AirFire.AirPlane.AirPlanType;
import com.caldario.AirFire.AirPlane.PlaneStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.interval.FadeIn;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemSprite;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.LabelAtlas;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.Primitives;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCMacros;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.types.CCSize;

public class FlightTraffic extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	private static final float TRANSITION_DURATION = 1.2f;
	/**
	 * Screen size in pixels, set by getScaledCoordinate; it stays 0 until the first onStart.
	 */
	private static float camera_width = 0;
	private static float camera_height = 0;
	/**
	 * Ratios of the screen to a 480x320 layout; most layers write positions in 480x320 units and
	 * multiply by these. An 800x480 screen gives about 1.667 and 1.5.
	 */
	private static float scaled_width = 0;
	private static float scaled_height = 0;
	/**
	 * Ratios of the screen to a 1024x768 frame, used for play-field coordinates. An 800x480 screen
	 * gives 0.78125 and 0.625.
	 */
	public static float scaled_img_height;
	public static float scaled_img_width;
	/**
	 * Counts LogLayer draw calls; initValue resets it on every onStart so the splash lasts its
	 * full count each time.
	 */
	private static int m_nTick = 0;
	public static final String recentScore = "recent_score";
	public static final String hiScore = "hi_score";
	public static final String averScore = "aver_score";
	
	/**
	 * Created in onCreate and loaded by showADS; it is shown only from onAdLoaded, and only while
	 * m_Val_Ad is 0.
	 */
	public InterstitialAd interstitial;
	private static final String ADMOB_PUBLISH_ID = "YOUR_BANNER_AD_UNIT_ID";
	public AdView adView;
	public int abc = 0;
	/**
	 * Gate for the interstitial: 0 lets a freshly loaded ad show, 1 holds it back. onPause,
	 * onDestroy and the PlayLayer constructor set it to 1; onCreate and PlayLayer.actionMenu set
	 * it to 0.
	 */
	public static int m_Val_Ad = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display from dimming during play, since the game is driven by touch only.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Android accepts requestWindowFeature only before setContentView, so this has to come
		// before the surface view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_Val_Ad = 0;
		// Any exception while building the interstitial or its listener is caught and dropped, so
		// the activity still goes on to create the game view.
		try {
			interstitial = new InterstitialAd(
					FlightTraffic.this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					// Loading is asynchronous and may finish after play has begun. The m_Val_Ad
					// check keeps the ad off screen during a game or after the activity is paused.
					if (interstitial.isLoaded() && m_Val_Ad == 0) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

			});
		} catch (Exception e) {
		}
		// The cocos2d director attaches to this view in onStart; all game layers render into it.
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// Set before the banner runnable and the layers run, because both reach the activity
		// through Global.g_Activity.
		Global.g_Activity = FlightTraffic.this;
		// onCreate runs on the UI thread, so runOnUiThread runs this at once rather than queueing
		// it.
		FlightTraffic.this.runOnUiThread(new Runnable() {

			public void run() {
				adView = new AdView(Global.g_Activity);
				adView.setAdUnitId(ADMOB_PUBLISH_ID);
				adView.setAdSize(AdSize.BANNER);
				FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				adView.loadAd(new AdRequest.Builder().build());
				// addContentView lays the banner over the GL surface instead of replacing it; the
				// gravity pins it to the top centre.
				Director.sharedDirector().getActivity()
						.addContentView(adView, adParams);
				adView.setVisibility(View.VISIBLE);
			}
		});
		// Starts the first interstitial load. m_Val_Ad was just set to 0, so the listener shows
		// the ad as soon as it arrives.
		showADS();
	}

	/**
	 * Requests a new interstitial; display happens later in onAdLoaded. It is called at creation
	 * and when the player leaves a game through the menu button.
	 */
	public void showADS() {
		FlightTraffic.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AdRequest request = new AdRequest.Builder().build();
				interstitial.loadAd(request);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		getScaledCoordinate();
		initValue();
		loadMusic();
		Director.sharedDirector().attachInView(mGLSurfaceView);
		Scene s = Scene.node();

		s.addChild(new LogLayer());

		Director.sharedDirector().runWithScene(s);

	}

	@Override
	public void onPause() {
		super.onPause();
		m_Val_Ad = 1;
		stopMusic(0);
		Director.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		// Only the director is resumed here; the background music restarts on the next frame
		// through repeatMusic in the active layer.
		super.onResume();
		Director.sharedDirector().resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		m_Val_Ad = 1;
		stopMusic(0);
		m_backPlayMusic.release();
		m_successMusic.release();
		m_crashMusic.release();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
	}
	
	/**
	 * View visibility may only change on the UI thread, so the change is posted there. The null
	 * check covers calls made before the banner runnable has set adView.
	 */
	public void showBanner()
	{
		Global.g_Activity.runOnUiThread(new Runnable() {
			
			public void run() {
				if(Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * GONE rather than INVISIBLE takes the banner out of the layout entirely; PlayLayer calls this
	 * so the banner is off the play field.
	 */
	public void hideBanner()
	{
		Global.g_Activity.runOnUiThread(new Runnable() {
			
			public void run() {
				if(Global.g_Activity.adView != null)
					Global.g_Activity.adView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The back key never reaches super.onKeyDown, so the activity does not close by itself; the
	 * exit dialog decides instead. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGameDialog();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * "No" only dismisses the dialog. "Yes" stops all actions and ends the director, ignoring any
	 * exception from that shutdown, so that finish() always runs.
	 */
	public void exitGameDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(FlightTraffic.this)
				.setIcon(R.drawable.icon).setTitle("Exit the Game?")
				.setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try {
							ActionManager.sharedManager().removeAllActions();
							Director.sharedDirector().end();
						} catch (Exception e) {
						}
						finish();
					}
				});
		ad.create().show();
	}

	/**
	 * Fills the shared static sizes and ratios and copies the pixel size into Global. Example:
	 * 800x480 gives scaled 1.667/1.5 and image 0.781/0.625, so 240 layout units map to 400 px, the
	 * screen centre.
	 */
	private void getScaledCoordinate() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		camera_width = dm.widthPixels;
		camera_height = dm.heightPixels;
		scaled_width = camera_width / 480.0f;
		scaled_height = camera_height / 320.0f;
		scaled_img_width = camera_width / 1024.0f;
		scaled_img_height = camera_height / 768.0f;
		Global.g_nScreenWidth = (int) camera_width;
		Global.g_nScreenHeight = (int) camera_height;
	}

	/**
	 * Builds the transition reflectively from Global.transitions[1]. getConstructor looks for a
	 * public constructor taking (float, exact class of s), and the boxed Float in arglist is
	 * unboxed by newInstance. Any failure along the way is swallowed and null is returned.
	 */
	static TransitionScene newScene(float t, Scene s) {
		TransitionScene ret = null;
		try {
			Class<?> c = Global.transitions[1];
			Class[] partypes = new Class[2];
			partypes[0] = Float.TYPE;
			partypes[1] = s.getClass();
			Constructor<?> ctor = c.getConstructor(partypes);
			Object[] arglist = new Object[2];
			arglist[0] = t;
			arglist[1] = s;
			ret = (TransitionScene) ctor.newInstance(arglist);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The players are static so that the static music helpers, called from the nested static
	 * layers, can reach them. They are created in loadMusic and freed in onDestroy.
	 */
	private static MediaPlayer m_backPlayMusic;
	private static MediaPlayer m_successMusic;
	private static MediaPlayer m_crashMusic;

	/**
	 * Runs at each start; the players of the start before are released first.
	 */
	private void loadMusic() {
		if (m_backPlayMusic != null) {
			m_backPlayMusic.release();
			m_successMusic.release();
			m_crashMusic.release();
		}
		m_backPlayMusic = MediaPlayer.create(Director.sharedDirector()
				.getActivity().getApplicationContext(), R.raw.background);
		m_successMusic = MediaPlayer.create(Director.sharedDirector()
				.getActivity().getApplicationContext(), R.raw.ok);
		m_crashMusic = MediaPlayer.create(Director.sharedDirector()
				.getActivity().getApplicationContext(), R.raw.crash);
	}

	/**
	 * Muted state pauses background music whatever nState is. 0 is background, 1 success, 2 crash;
	 * other values do nothing.
	 */
	static void playMusic(int nState) {
		// Checked on every call, so turning sound off in the menu takes effect the next time any
		// of the music helpers runs.
		if (Global.g_nSound == Global.SOUND_OFF) {
			stopMusic(0);
		} else {
			switch (nState) {
			case 0:
				m_backPlayMusic.start();
				break;
			case 1:
				m_successMusic.start();
				break;
			case 2:
				m_crashMusic.start();
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Background music is paused, not stopped, so that start plays it again. Only a playing
	 * player can be paused.
	 */
	static void stopMusic(int nState) {
		switch (nState) {
		case 0:
			if (m_backPlayMusic.isPlaying()) {
				m_backPlayMusic.pause();
			}
			break;
		case 1:
			m_successMusic.stop();
			break;
		case 2:
			m_crashMusic.stop();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Called every frame from the layers' draw methods and from PlayLayer.MoveAction. It restarts
	 * the background track whenever it has finished or been paused, which makes it loop, and keeps
	 * it paused while sound is off.
	 */
	static void repeatMusic() {
		if (Global.g_nSound == Global.SOUND_OFF) {
			stopMusic(0);
		} else {
			if (!m_backPlayMusic.isPlaying()) {
				m_backPlayMusic.start();
			}
		}
	}

	/**
	 * Resets the splash counter so the logo is held for its full count after each onStart.
	 */
	private void initValue() {
		m_nTick = 0;
	}

	@SuppressWarnings("unused")
	static class LogLayer extends Layer {

		public LogLayer() {
			Global.g_Activity.showBanner();
			Sprite background = Sprite.sprite("gfx/logo.png");
			background.setScaleX(scaled_width);
			background.setScaleY(scaled_height);
			// Scaled by the 480x320 ratios and centred on the screen in pixels.
			background.setPosition(camera_width / 2, camera_height / 2);
			addChild(background);
		}

		public void draw(GL10 gl) {
			m_nTick++;
			// An exact match fires the scene change once. Further draw calls during the transition
			// push the counter past 15 and never trigger it again.
			if (m_nTick == 15) {
				goToMainMenu();
			}
		}

		private void goToMainMenu() {
			Scene s = Scene.node();
			s.addChild(new MainMenuLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

	}

	@SuppressWarnings("unused")
	static class MainMenuLayer extends Layer {
		MenuItem sound_on;
		MenuItem sound_off;
		MenuItemToggle item_sound;

		/**
		 * The banner is shown again here because PlayLayer hides it, and returning from a game
		 * comes back through this layer.
		 */
		public MainMenuLayer() {
			Global.g_Activity.showBanner();
			Sprite background = Sprite.sprite("gfx/main_menu.png");
			background.setScaleX(scaled_width);
			background.setScaleY(scaled_height);
			background.setPosition(camera_width / 2, camera_height / 2);
			addChild(background);
			loadButtons();
			loadMap();
		}

		public void loadButtons() {
			MenuItem item_score = MenuItemImage.item("gfx/score.png",
					"gfx/score.png", this, "showScore");
			MenuItem item_play = MenuItemImage.item("gfx/play.png",
					"gfx/play.png", this, "play");
			MenuItem item_airport = MenuItemImage.item("gfx/airport.png",
					"gfx/airport.png", this, "selectAirport");
			sound_on = MenuItemImage.item("gfx/sound_on.png",
					"gfx/sound_on.png");
			sound_off = MenuItemImage.item("gfx/sound_off.png",
					"gfx/sound_off.png");
			// The first item given to the toggle is the one shown, so the image starts on the
			// current state. Each tap flips the image and calls sound(), which flips
			// Global.g_nSound, so the two stay in step.
			if (Global.g_nSound == Global.SOUND_ON) {
				item_sound = MenuItemToggle.item(this, "sound", sound_on,
						sound_off);
			} else {
				item_sound = MenuItemToggle.item(this, "sound", sound_off,
						sound_on);
			}

			// The menu sits at the origin so each item's own position is in screen pixels: 480x320
			// layout units times the ratios, e.g. play at 190 x 1.667 = about 317 px on an
			// 800-wide screen.
			Menu menu = Menu.menu(item_score, item_play, item_airport,
					item_sound);
			menu.setPosition(0, 0);
			item_score.setScaleX(scaled_width * 0.8f);
			item_score.setScaleY(scaled_height * 0.8f);
			item_score.setPosition(100 * scaled_width, 140 * scaled_height);
			item_play.setPosition(190 * scaled_width, 85 * scaled_height);
			item_play.setScaleX(scaled_width * 0.8f);
			item_play.setScaleY(scaled_height * 0.8f);
			item_airport.setPosition(280 * scaled_width, 140 * scaled_height);
			item_airport.setScaleX(scaled_width * 0.75f);
			item_airport.setScaleY(scaled_height * 0.75f);
			item_sound.setPosition(70 * scaled_width, 60 * scaled_height);
			item_sound.setScaleX(scaled_width * 0.8f);
			item_sound.setScaleY(scaled_height * 0.8f);
			addChild(menu);
		}

		public void loadMap() {
			// Builds "gfx/map_<level>.png" from the global level, e.g. level 2 gives
			// "gfx/map_2.png". Any exception while creating the sprite is ignored, so the menu
			// still appears without the thumbnail.
			String level = String.format("%d", Global.g_nSelectLevel);
			try {
				Sprite map = Sprite.sprite("gfx/map_" + level + ".png");
				map.setScaleX(scaled_width * 0.25f);
				map.setScaleY(scaled_height * 0.25f);
				map.setPosition(415 * scaled_width, 182 * scaled_height);
				addChild(map);
			} catch (Exception e) {
			}

		}

		@Override
		public void draw(GL10 gl) {
			// Runs every frame and keeps the background track looping or paused to match the sound
			// setting.
			repeatMusic();
		}

		/**
		 * Any value other than SOUND_OFF becomes SOUND_OFF, so the toggle always lands on one of
		 * the two states.
		 */
		public void sound() {
			if (Global.g_nSound == Global.SOUND_OFF) {
				Global.g_nSound = Global.SOUND_ON;
			} else {
				Global.g_nSound = Global.SOUND_OFF;
			}
		}

		/**
		 * Each of these handlers builds a fresh scene holding one new layer and swaps to it with
		 * the shared transition.
		 */
		public void showScore() {
			Scene s = Scene.node();
			s.addChild(new ScoreLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

		public void selectAirport() {
			Scene s = Scene.node();
			s.addChild(new AirPortLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

		public void play() {
			Scene s = Scene.node();
			s.addChild(new PlayLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

	}

	@SuppressWarnings("unused")
	static class AirPortLayer extends Layer {
		private int mSelectLevel;
		private Sprite bgSprite;

		private Sprite next_no, prev_no;
		private Sprite next_pr, prev_pr;
		private Sprite next_dis, prev_dis;

		private MenuItem item_select, item_next, item_prev;
		private Menu menu;

		public AirPortLayer() {
			Global.g_Activity.showBanner();
			mSelectLevel = Global.g_nSelectLevel;
			loadBg();
			loadMenu();
		}

		@Override
		public void draw(GL10 gl) {
			repeatMusic();
			// Runs every frame: the arrow at the matching end is disabled, and both are enabled
			// for levels 1 to 3.
			if (mSelectLevel <= 0) {
				item_prev.setIsEnabled(false);
			} else if (mSelectLevel >= 4) {
				item_next.setIsEnabled(false);
			} else {
				item_next.setIsEnabled(true);
				item_prev.setIsEnabled(true);
			}
			// A layer's draw runs before its children at z 0 and above, so the hand-drawn map ends
			// up beneath the menu.
			bgSprite.visit(gl);
		}

		private void loadBg() {
			// The preview file is numbered from 1 with a leading zero, e.g. level 2 gives
			// "gfx/map03.png". This differs from the "map_<n>" name used for the play map.
			String mapPath = String.format("gfx/map0%d.png", mSelectLevel + 1);
			bgSprite = Sprite.sprite(mapPath);
			bgSprite.setScaleX(scaled_width);
			bgSprite.setScaleY(scaled_height);
			bgSprite.setPosition(camera_width / 2, camera_height / 2);
		}

		private void loadMenu() {
			next_no = Sprite.sprite("gfx/next_no.png");
			next_pr = Sprite.sprite("gfx/next_pr.png");
			next_dis = Sprite.sprite("gfx/next_no.png");
			prev_no = Sprite.sprite("gfx/previous_no.png");
			prev_pr = Sprite.sprite("gfx/previous_pr.png");
			prev_dis = Sprite.sprite("gfx/previous_no.png");
			// The disabled images reuse the normal artwork at opacity 150 of 255, so a disabled
			// arrow looks faded.
			next_dis.setOpacity(150);
			prev_dis.setOpacity(150);
			item_select = MenuItemImage.item("gfx/select_no.png",
					"gfx/select_pr.png", this, "actionSelect");
			item_next = MenuItemSprite.item(next_no, next_pr, next_dis, this,
					"actionNext");
			item_prev = MenuItemSprite.item(prev_no, prev_pr, prev_dis, this,
					"actionPrev");
			item_select.setScaleX(scaled_width * 0.8f);
			item_select.setScaleY(scaled_height * 0.8f);
			item_next.setScaleX(scaled_width * 0.8f);
			item_next.setScaleY(scaled_height * 0.8f);
			item_prev.setScaleX(scaled_width * 0.8f);
			item_prev.setScaleY(scaled_height * 0.8f);
			item_select.setPosition(240 * scaled_width, 50 * scaled_height);
			item_next.setPosition(425 * scaled_width, 50 * scaled_height);
			item_prev.setPosition(55 * scaled_width, 50 * scaled_height);
			menu = Menu.menu(item_select, item_next, item_prev);
			menu.setPosition(0, 0);
			addChild(menu);
		}

		public void actionSelect() {
			// Only here does the browsed level become the game level; the arrows alone leave
			// Global.g_nSelectLevel unchanged.
			Global.g_nSelectLevel = mSelectLevel;
			Scene s = Scene.node();
			s.addChild(new MainMenuLayer());
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));

		}

		public void actionPrev() {
			// The old sprite is cleaned up before a new one replaces it in bgSprite.
			bgSprite.cleanup();
			// Holds at 0, the first level, even if the button fires while already at the first
			// level.
			if (mSelectLevel == 0) {
				mSelectLevel = 0;
			} else {
				mSelectLevel--;
			}
			String mapPath = String.format("gfx/map0%d.png", mSelectLevel + 1);
			bgSprite = Sprite.sprite(mapPath);
			bgSprite.setScaleX(scaled_width);
			bgSprite.setScaleY(scaled_height);
			bgSprite.setPosition(camera_width / 2, camera_height / 2);
		}

		public void actionNext() {
			bgSprite.cleanup();
			mSelectLevel++;
			// Clamps at 4, so the preview names run from map01 to map05.
			if (mSelectLevel >= 5) {
				mSelectLevel = 4;
			}
			String mapPath = String.format("gfx/map0%d.png", mSelectLevel + 1);
			bgSprite = Sprite.sprite(mapPath);
			bgSprite.setScaleX(scaled_width);
			bgSprite.setScaleY(scaled_height);
			bgSprite.setPosition(camera_width / 2, camera_height / 2);
		}

	}

	@SuppressWarnings("unused")
	static class ScoreLayer extends Layer {
		private Bitmap[] m_scoreBitmap;

		public ScoreLayer() {
			Global.g_Activity.showBanner();
			Sprite bg = Sprite.sprite("gfx/score_back.png");
			bg.setScaleX(scaled_width);
			bg.setScaleY(scaled_height);
			bg.setPosition(camera_width / 2, camera_height / 2);
			addChild(bg, -1);
			loadMenu();
			drawScore();
		}

		public void loadMenu() {
			MenuItem item_menu = MenuItemImage.item("gfx/menu_no.png",
					"gfx/menu_pr.png", this, "goBackMenu");
			Menu menu = Menu.menu(item_menu);
			menu.setPosition(0, 0);
			item_menu.setScaleX(scaled_width * 0.8f);
			item_menu.setScaleY(scaled_height * 0.8f);
			// This button is placed in 1024x768 units, unlike the rest of this layer, which uses
			// 480x320 units.
			item_menu.setPosition(800 * scaled_img_width, 90 * scaled_img_height);
			addChild(menu);
		}

		/**
		 * Each score is split into ones, tens and hundreds, e.g. 237 gives 7, 3 and 2. The digit
		 * count picks a layout with the ones digit rightmost and each higher digit 10 layout units
		 * to its left.
		 */
		public void drawScore() {
			int n1 = Global.g_nHighScore % 10;
			int n10 = Global.g_nHighScore / 10 % 10;
			int n100 = Global.g_nHighScore / 100;
			m_scoreBitmap = new Bitmap[10];
			Bitmap tmp = null;
			try {
				tmp = BitmapFactory.decodeStream(Director.sharedDirector()
						.getActivity().getAssets().open("gfx/num.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Scaled to 200x28 so each of ten cells is 20 px wide. Cells 0 to 8 hold digits 1 to 9
			// and the last cell, at x=180, holds 0; so digit 3 comes from x=40.
			Bitmap numBitmap = Bitmap.createScaledBitmap(tmp, 200, 28, true);
			for (int i = 0; i < 10; i++) {
				if (i == 0) {
					m_scoreBitmap[i] = Bitmap.createBitmap(numBitmap, 180, 0,
							20, 28);
				} else {
					m_scoreBitmap[i] = Bitmap.createBitmap(numBitmap,
							(i - 1) * 20, 0, 20, 28);
				}
			}
			// Example: a high score of 42 takes the middle branch, with 2 at x=360 and 4 at x=350,
			// both on row 171.
			if (Global.g_nHighScore < 10) {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(350 * scaled_width, 171 * scaled_height);
			} else if (Global.g_nHighScore < 100) {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(360 * scaled_width, 171 * scaled_height);

				final Sprite spHiScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spHiScore10);
				spHiScore10.setScaleX(scaled_width * 0.7f);
				spHiScore10.setScaleY(scaled_height * 0.8f);
				spHiScore10.setPosition(350 * scaled_width, 171 * scaled_height);
			} else {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(370 * scaled_width, 171 * scaled_height);

				final Sprite spHiScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spHiScore10);
				spHiScore10.setScaleX(scaled_width * 0.7f);
				spHiScore10.setScaleY(scaled_height * 0.8f);
				spHiScore10.setPosition(360 * scaled_width, 171 * scaled_height);

				final Sprite spHiScore100 = Sprite
						.sprite(m_scoreBitmap[n100]);
				addChild(spHiScore100);
				spHiScore100.setScaleX(scaled_width * 0.7f);
				spHiScore100.setScaleY(scaled_height * 0.8f);
				spHiScore100
						.setPosition(350 * scaled_width, 171 * scaled_height);
			}

			// average score
			n1 = Global.g_nAverScore % 10;
			n10 = Global.g_nAverScore / 10 % 10;
			n100 = Global.g_nAverScore / 100;

			// Same layout as the high score, one row lower at 139.
			if (Global.g_nAverScore < 10) {
				final Sprite spAvgScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spAvgScore);
				spAvgScore.setScaleX(scaled_width * 0.7f);
				spAvgScore.setScaleY(scaled_height * 0.8f);
				spAvgScore.setPosition(350 * scaled_width, 139 * scaled_height);
			} else if (Global.g_nAverScore < 100) {
				final Sprite spAvgScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spAvgScore);
				spAvgScore.setScaleX(scaled_width * 0.7f);
				spAvgScore.setScaleY(scaled_height * 0.8f);
				spAvgScore.setPosition(350 * scaled_width, 139 * scaled_height);
				spAvgScore.setPosition(360 * scaled_width, 139 * scaled_height);
				final Sprite spAvgScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spAvgScore10);
				spAvgScore10.setScaleX(scaled_width * 0.7f);
				spAvgScore10.setScaleY(scaled_height * 0.8f);
				spAvgScore10.setPosition(350 * scaled_width, 139 * scaled_height);
			} else {
				final Sprite spAvgScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spAvgScore);
				spAvgScore.setScaleX(scaled_width * 0.7f);
				spAvgScore.setScaleY(scaled_height * 0.8f);
				spAvgScore
						.setPosition(370 * scaled_width, 139 * scaled_height);
				final Sprite spAvgScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spAvgScore10);
				spAvgScore10.setScaleX(scaled_width * 0.7f);
				spAvgScore10.setScaleY(scaled_height * 0.8f);
				spAvgScore10.setPosition(360 * scaled_width,
						139 * scaled_height);
				final Sprite spAvgScore100 = Sprite
						.sprite(m_scoreBitmap[n100]);
				addChild(spAvgScore100);
				spAvgScore100.setScaleX(scaled_width * 0.7f);
				spAvgScore100.setScaleY(scaled_height * 0.8f);
				spAvgScore100
						.setPosition(350 * scaled_width, 139 * scaled_height);
			}

			// recent score
			n1 = Global.g_nRecentScore % 10;
			n10 = Global.g_nRecentScore / 10 % 10;
			n100 = Global.g_nRecentScore / 100;

			// Recent-score digits sit 15 layout units apart instead of 10, e.g. 42 puts 2 at 365
			// and 4 at 350.
			if (Global.g_nRecentScore < 10) {
				final Sprite spRecentScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spRecentScore);
				spRecentScore.setScaleX(scaled_width * 0.7f);
				spRecentScore.setScaleY(scaled_height * 0.8f);
				spRecentScore
						.setPosition(350 * scaled_width, 107 * scaled_height);
			} else if (Global.g_nRecentScore < 100) {
				final Sprite spRecentScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spRecentScore);
				spRecentScore.setScaleX(scaled_width * 0.7f);
				spRecentScore.setScaleY(scaled_height * 0.8f);
				spRecentScore.setPosition(365 * scaled_width, 107 * scaled_height);
				final Sprite spRecentScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spRecentScore10);
				spRecentScore10.setScaleX(scaled_width * 0.7f);
				spRecentScore10.setScaleY(scaled_height * 0.8f);
				spRecentScore10.setPosition(350 * scaled_width, 107 * scaled_height);
			} else {
				final Sprite spRecentScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spRecentScore);
				spRecentScore.setScaleX(scaled_width * 0.7f);
				spRecentScore.setScaleY(scaled_height * 0.8f);
				spRecentScore
						.setPosition(380 * scaled_width, 107 * scaled_height);
				final Sprite spRecentScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spRecentScore10);
				spRecentScore10.setScaleX(scaled_width * 0.7f);
				spRecentScore10.setScaleY(scaled_height * 0.8f);
				spRecentScore10.setPosition(365 * scaled_width, 107 * scaled_height);
				final Sprite spRecentScore100 = Sprite
						.sprite(m_scoreBitmap[n100]);
				addChild(spRecentScore100);
				spRecentScore100.setScaleX(scaled_width * 0.7f);
				spRecentScore100.setScaleY(scaled_height * 0.8f);
				spRecentScore100
						.setPosition(350 * scaled_width, 107 * scaled_height);
			}

		}

		/**
		 * Shows the same three scores as text labels instead of digit sprites. The atlas maps
		 * characters from '0' upward onto 13x21 cells, so only digit strings render; the
		 * constructor does not call this.
		 */
		public void loadLabels() {
			LabelAtlas hiScore = LabelAtlas.label("0", "gfx/number.png", 13, 21,
					'0');
			addChild(hiScore);
			hiScore.setPosition(scaled_width * 350, 161 * scaled_height);
			String scoreText = String.format("%s", Global.g_nHighScore);
			hiScore.setString(scoreText);
			LabelAtlas averScore = LabelAtlas.label("0", "gfx/number.png", 13,
					21, '0');
			addChild(averScore);
			averScore.setPosition(scaled_width * 350, 129 * scaled_height);
			scoreText = String.format("%s", Global.g_nAverScore);
			averScore.setString(scoreText);
			LabelAtlas recentScore = LabelAtlas.label("0", "gfx/number.png", 13,
					21, '0');
			addChild(recentScore);
			recentScore.setPosition(scaled_width * 350, 97 * scaled_height);
			scoreText = String.format("%s", Global.g_nRecentScore);
			recentScore.setString(scoreText);
		}

		public void actionCGLeader() {
		}

		/**
		 * Returns to a fresh main menu, which shows the current level's thumbnail and the banner
		 * again.
		 */
		public void goBackMenu() {
			Scene s = Scene.node();
			s.addChild(new MainMenuLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

		@Override
		public void draw(GL10 gl) {
			repeatMusic();
		}
	}

	@SuppressWarnings("unused")
	static class PlayLayer extends Layer {

		/**
		 * Set on pause and on game over. It blocks touches and path drawing; MoveAction itself is
		 * stopped by unschedule on a crash.
		 */
		boolean m_bGamePause;
		ArrayList<AirPlane> m_arrayPlane;
		int m_nLevel;
		int m_nScore;
		Sprite m_airplane;
		Sprite m_btnGameOver;
		Menu m_btnMenu;
		Menu m_btnContinue;
		Menu m_btnPause;
		Menu m_btnRetry;
		int m_nLineDraw;
		/**
		 * The plane whose path the current drag is building, or null when no drag is active.
		 */
		AirPlane m_planeSelect;

		MenuItem item_pause, item_menu, item_continue, item_retry;

		float m_scaleX, m_scaleY;

		Sprite m_airPortOK1, m_airPortOK2, m_airPortOK3;

		/**
		 * Compared with a distance in screen pixels, so it does not scale with the screen.
		 */
		static final float s_HeliRadius = 38.0f;

		/**
		 * s_Hint is the full fade length in frames; s_HintCount is the number of frames left, and
		 * AddPlane resets it on every spawn.
		 */
		static int s_HintCount = 20;
		static int s_Hint = s_HintCount;
		/**
		 * Counts frames since the last spawn. It is static, so InitGame resets it for each new
		 * game.
		 */
		static int s_cntAddPlane = Global.ADD_PLANE_COUNT;

		/**
		 * Frames left in each airport highlight's fade. They are static, so a fade still running
		 * when a game ends carries into the next PlayLayer.
		 */
		static int s_AirFieldOK1 = 0, s_AirFieldOK2 = 0, s_AirFieldOK3 = 0;

		/**
		 * Static finals are computed once, when PlayLayer is first initialised. They keep the
		 * scaled_img_* values of that moment, so getScaledCoordinate must have run first.
		 * Coordinates are in 1024x768 image units, two rects per level for levels 0..4. Unlike the
		 * gates and centres, the rects are measured from the top, as the raw touch point is.
		 */
		static final CCRect g_rectAirPort[] = {
				CCRect.make(325 * scaled_img_width, 367 * scaled_img_height,
						24 * scaled_img_width, 49 * scaled_img_height),
				CCRect.make(482 * scaled_img_width, 486 * scaled_img_height,
						22 * scaled_img_width, 47 * scaled_img_height),

				CCRect.make(659 * scaled_img_width, 592 * scaled_img_height,
						40 * scaled_img_width, 27 * scaled_img_height),
				CCRect.make(662 * scaled_img_width, 402 * scaled_img_height,
						45 * scaled_img_width, 24 * scaled_img_height),

				CCRect.make(652 * scaled_img_width, 547 * scaled_img_height,
						41 * scaled_img_width, 24 * scaled_img_height),
				CCRect.make(769 * scaled_img_width, 397 * scaled_img_height,
						24 * scaled_img_width, 37 * scaled_img_height),

				CCRect.make(502 * scaled_img_width, 340 * scaled_img_height,
						44 * scaled_img_width, 30 * scaled_img_height),
				CCRect.make(479 * scaled_img_width, 387 * scaled_img_height,
						23 * scaled_img_width, 42 * scaled_img_height),

				CCRect.make(466 * scaled_img_width, 384 * scaled_img_height,
						25 * scaled_img_width, 46 * scaled_img_height),
				CCRect.make(488 * scaled_img_width, 294 * scaled_img_height,
						22 * scaled_img_width, 40 * scaled_img_height) };

		/**
		 * Final approach targets in 1024x768 units, measured from the bottom like GL points.
		 * Fighters and planes use index level*2, stealth planes level*2+1.
		 */
		static final CCPoint[] s_AirportCenter = {
				CCPoint.ccp(440 * scaled_img_width, 376 * scaled_img_height),
				CCPoint.ccp(580 * scaled_img_width, 279 * scaled_img_height),
				CCPoint.ccp(626 * scaled_img_width, 243 * scaled_img_height),
				CCPoint.ccp(616 * scaled_img_width, 425 * scaled_img_height),
				CCPoint.ccp(604 * scaled_img_width, 290 * scaled_img_height),
				CCPoint.ccp(692 * scaled_img_width, 392 * scaled_img_height),
				CCPoint.ccp(590 * scaled_img_width, 339 * scaled_img_height),
				CCPoint.ccp(406 * scaled_img_width, 402 * scaled_img_height),
				CCPoint.ccp(572 * scaled_img_width, 318 * scaled_img_height),
				CCPoint.ccp(416 * scaled_img_width, 495 * scaled_img_height) };

		/**
		 * One helicopter pad per level; a drag within s_HeliRadius of it completes a helicopter's
		 * path.
		 */
		static final CCPoint[] s_HeliCenter = {
				CCPoint.ccp(542 * scaled_img_width, 470 * scaled_img_height),
				CCPoint.ccp(862 * scaled_img_width, 643 * scaled_img_height),
				CCPoint.ccp(700 * scaled_img_width, 500 * scaled_img_height),
				CCPoint.ccp(842 * scaled_img_width, 500 * scaled_img_height),
				CCPoint.ccp(176 * scaled_img_width, 192 * scaled_img_height) };

		/**
		 * How many score digit sprites are on screen, 1 to 3, so deleteScore removes exactly
		 * those. It starts at 1 to match the single zero digit added by setInitScore.
		 */
		private int m_nScoreAddState = 1;
		private Sprite m_spScore1;
		private Sprite m_spScore10;
		private Sprite m_spScore100;
		Bitmap[] m_scoreBitmap;
		LabelAtlas m_HiScore;

		LabelAtlas m_Score;
		Sprite m_Hint;

		/**
		 * Sets m_Val_Ad to 1 so an interstitial that loads during play stays hidden, and hides the
		 * banner. The gates must be built before touches can reach ccTouchesMoved. CreateControl
		 * has to run before InitGame schedules MoveAction, which uses the hint sprite and
		 * highlights.
		 */
		public PlayLayer() {
			m_Val_Ad = 1;
			Global.g_Activity.hideBanner();
			isTouchEnabled_ = true;
			m_nLevel = Global.g_nSelectLevel;
			m_nScore = 0;
			m_nLineDraw = 0;
			m_planeSelect = new AirPlane(AirPlanType.PLANETYPE);
			m_scaleX = scaled_img_width;
			m_scaleY = scaled_img_height;
			loadAirPortGatePositionInfo();
			CreateControl();
			InitGame();
		}

		// //////////////////////////////////////////////////////////////////////////////////////
		// Airport Gate

		class AirPortGate {
			public AirPortGate(CCPoint p1, CCPoint p2, boolean right, float a) {
				point1 = p1;
				point2 = p2;
				isRight = right;
				angle = a;
			}

			CCPoint point1;
			CCPoint point2;
			boolean isRight;
			float angle;
		}

		static int tagPlane = 0;
		/**
		 * Ten gates indexed like g_rectAirPort: level*2 for the fighter/plane runway, level*2+1
		 * for the stealth runway.
		 */
		AirPortGate[] s_Gate;

		private void loadAirPortGatePositionInfo() {
			s_Gate = new AirPortGate[10];
			s_Gate[0] = new AirPortGate(CCPoint.ccp(326 * scaled_img_width,
					351 * scaled_img_height), CCPoint.ccp(326
					* scaled_img_width, 401 * scaled_img_height), true, 0);
			s_Gate[1] = new AirPortGate(CCPoint.ccp(488 * scaled_img_width,
					234 * scaled_img_height), CCPoint.ccp(473
					* scaled_img_width, 281 * scaled_img_height), true, 0);
			s_Gate[2] = new AirPortGate(CCPoint.ccp(704 * scaled_img_width,
					173 * scaled_img_height), CCPoint.ccp(662
					* scaled_img_width, 143 * scaled_img_height), true, 0);
			s_Gate[3] = new AirPortGate(CCPoint.ccp(710 * scaled_img_width,
					366 * scaled_img_height), CCPoint.ccp(677
					* scaled_img_width, 333 * scaled_img_height), true, 0);
			s_Gate[4] = new AirPortGate(CCPoint.ccp(697 * scaled_img_width,
					218 * scaled_img_height), CCPoint.ccp(661
					* scaled_img_width, 186 * scaled_img_height), true, 0);
			s_Gate[5] = new AirPortGate(CCPoint.ccp(794 * scaled_img_width,
					369 * scaled_img_height), CCPoint.ccp(776
					* scaled_img_width, 327 * scaled_img_height), true, 0);
			s_Gate[6] = new AirPortGate(CCPoint.ccp(503 * scaled_img_width,
					398 * scaled_img_height), CCPoint.ccp(542
					* scaled_img_width, 432 * scaled_img_height), true, 0);
			s_Gate[7] = new AirPortGate(CCPoint.ccp(506 * scaled_img_width,
					381 * scaled_img_height), CCPoint.ccp(487
					* scaled_img_width, 338 * scaled_img_height), true, 0);
			s_Gate[8] = new AirPortGate(CCPoint.ccp(469 * scaled_img_width,
					340 * scaled_img_height), CCPoint.ccp(487
					* scaled_img_width, 385 * scaled_img_height), true, 0);
			s_Gate[9] = new AirPortGate(CCPoint.ccp(514 * scaled_img_width,
					472 * scaled_img_height), CCPoint.ccp(496
					* scaled_img_width, 429 * scaled_img_height), true, 0);
		}

		/**
		 * Builds the scene by depth. The map and the three airport highlights sit at z -1; the
		 * highlights are added after the map, so they draw over it. The cloud, hint and score
		 * marks sit at z 0, and the pause button and game-over sprite at z 1. The menu, continue
		 * and retry menus are built here but added only on pause or game over.
		 */
		private void CreateControl() {
			CCSize size = Director.sharedDirector().winSize();
			String strImage = String.format("gfx/map_%d.png", m_nLevel);
			Sprite bg1 = Sprite.sprite(strImage);
			bg1.setScaleX(scaled_width);
			bg1.setScaleY(scaled_height);
			bg1.setPosition(size.width / 2, size.height / 2);
			addChild(bg1, -1);

			Sprite cloud = Sprite.sprite("gfx/cloud.png");
			cloud.setScaleX(scaled_width);
			cloud.setScaleY(scaled_height);
			cloud.setPosition(size.width / 2, size.height / 2);
			addChild(cloud, 0);

			m_Hint = Sprite.sprite("gfx/hint_air.png");
			m_Hint.setScaleX(scaled_width);
			m_Hint.setScaleY(scaled_height);
			m_Hint.setPosition(155 * m_scaleX, 720 * m_scaleY);
			addChild(m_Hint, 0);
			// set air port image

			strImage = String.format("gfx/AirPortOK1_0%d.png", m_nLevel + 1);
			m_airPortOK1 = Sprite.sprite(strImage);
			m_airPortOK1.setScaleX(scaled_width);
			m_airPortOK1.setScaleY(scaled_height);
			addChild(m_airPortOK1, -1);
			m_airPortOK1
					.setPosition(size.width / 2, size.height / 2);
			// Each highlight starts invisible; a selection or accepted landing sets it to 255, and
			// MoveAction fades it back out.
			m_airPortOK1.setOpacity(0);

			strImage = String.format("gfx/AirPortOK2_0%d.png", m_nLevel + 1);
			m_airPortOK2 = Sprite.sprite(strImage);
			m_airPortOK2.setScaleX(scaled_width);
			m_airPortOK2.setScaleY(scaled_height);
			addChild(m_airPortOK2, -1);
			m_airPortOK2
					.setPosition(size.width / 2, size.height / 2);
			m_airPortOK2.setOpacity(0);

			strImage = String.format("gfx/AirPortOK3_0%d.png", m_nLevel + 1);
			m_airPortOK3 = Sprite.sprite(strImage);
			m_airPortOK3.setScaleX(scaled_width);
			m_airPortOK3.setScaleY(scaled_height);
			addChild(m_airPortOK3, -1);
			m_airPortOK3
					.setPosition(size.width / 2, size.height / 2);
			m_airPortOK3.setOpacity(0);

			Sprite markScore = Sprite.sprite("gfx/score_mark.png");
			markScore.setScaleX(scaled_width);
			markScore.setScaleY(scaled_height);
			markScore.setPosition(155 * m_scaleX, 720 * m_scaleY);
			addChild(markScore, 0);

			Sprite markHiScore = Sprite.sprite("gfx/Hi.png");
			markHiScore.setScaleX(scaled_width);
			markHiScore.setScaleY(scaled_height);
			markHiScore.setPosition(670 * m_scaleX, 720 * m_scaleY);
			addChild(markHiScore, 0);

			item_pause = MenuItemImage.item("gfx/pause.png", "gfx/pause.png", this,
					"actionPause");
			item_pause.setScaleX(scaled_width);
			item_pause.setScaleY(scaled_height);
			item_pause.setPosition(970 * m_scaleX, 66 * m_scaleY);
			m_btnPause = Menu.menu(item_pause);
			m_btnPause.setPosition(0, 0);
			addChild(m_btnPause, 1);

			item_menu = MenuItemImage.item("gfx/menu_no.png",
					"gfx/menu_pr.png", this, "actionMenu");
			item_menu.setScaleX(scaled_width);
			item_menu.setScaleY(scaled_height);
			item_menu.setPosition(512 * m_scaleX, 510 * m_scaleY);
			m_btnMenu = Menu.menu(item_menu);
			m_btnMenu.setPosition(0, 0);

			item_continue = MenuItemImage.item("gfx/continue_no.png",
					"gfx/continue_pr.png", this, "actionContinue");
			item_continue.setScaleX(scaled_width);
			item_continue.setScaleY(scaled_height);
			item_continue.setPosition(512 * m_scaleX, 380 * m_scaleY);
			m_btnContinue = Menu.menu(item_continue);
			m_btnContinue.setPosition(0, 0);

			item_retry = MenuItemImage.item("gfx/retry_no.png",
					"gfx/retry_pr.png", this, "actionRetry");
			item_retry.setScaleX(scaled_width);
			item_retry.setScaleY(scaled_height);
			item_retry.setPosition(512 * m_scaleX, 305 * m_scaleY);
			m_btnRetry = Menu.menu(item_retry);
			m_btnRetry.setPosition(0, 0);

			m_btnGameOver = Sprite.sprite("gfx/game_over.png");
			m_btnGameOver.setScaleX(scaled_width);
			m_btnGameOver.setScaleY(scaled_height);
			m_btnGameOver.setPosition(512 * m_scaleX, 200 * m_scaleY);
			addChild(m_btnGameOver, 1);
			// Hidden until actionGameOver shows it and starts it blinking.
			m_btnGameOver.setVisible(false);
			loadScore();
		}

		/**
		 * Removes the digit sprites added by the last setScore or setInitScore, as counted in
		 * m_nScoreAddState.
		 */
		private void deleteScore() {
			if (m_nScoreAddState == 1) {
				removeChild(m_spScore1, true);
			} else if (m_nScoreAddState == 2) {
				removeChild(m_spScore1, true);
				removeChild(m_spScore10, true);
			} else if (m_nScoreAddState == 3) {
				removeChild(m_spScore1, true);
				removeChild(m_spScore10, true);
				removeChild(m_spScore100, true);
			}
		}

		/**
		 * Rebuilds the live score, ones digit rightmost. Example: 57 sets the state to 2 and draws
		 * 7 at x=133 and 5 at x=120, both at y=298.
		 */
		private void setScore(int nScore) {
			deleteScore();
			int n1 = nScore % 10;
			int n10 = nScore / 10 % 10;
			int n100 = nScore / 100;
			if (nScore < 10) {
				m_nScoreAddState = 1;
				m_spScore1 = Sprite.sprite(m_scoreBitmap[n1]);
				addChild(m_spScore1);
				m_spScore1.setScaleX(scaled_width * 0.7f);
				m_spScore1.setScaleY(scaled_height * 0.8f);
				m_spScore1.setPosition(120 * scaled_width, 298 * scaled_height);
			} else if (nScore < 100) {
				m_nScoreAddState = 2;

				m_spScore1 = Sprite.sprite(m_scoreBitmap[n1]);
				addChild(m_spScore1);
				m_spScore1.setScaleX(scaled_width * 0.7f);
				m_spScore1.setScaleY(scaled_height * 0.8f);
				m_spScore1.setPosition(133 * scaled_width, 298 * scaled_height);

				m_spScore10 = Sprite.sprite(m_scoreBitmap[n10]);
				addChild(m_spScore10);
				m_spScore10.setScaleX(scaled_width * 0.7f);
				m_spScore10.setScaleY(scaled_height * 0.8f);
				m_spScore10.setPosition(120 * scaled_width, 298 * scaled_height);
			} else {
				m_nScoreAddState = 3;

				m_spScore1 = Sprite.sprite(m_scoreBitmap[n1]);
				addChild(m_spScore1);
				m_spScore1.setScaleX(scaled_width * 0.7f);
				m_spScore1.setScaleY(scaled_height * 0.8f);
				m_spScore1.setPosition(146 * scaled_width, 298 * scaled_height);

				m_spScore10 = Sprite.sprite(m_scoreBitmap[n10]);
				addChild(m_spScore10);
				m_spScore10.setScaleX(scaled_width * 0.7f);
				m_spScore10.setScaleY(scaled_height * 0.8f);
				m_spScore10.setPosition(133 * scaled_width, 298 * scaled_height);

				m_spScore100 = Sprite.sprite(m_scoreBitmap[n100]);
				addChild(m_spScore100);
				m_spScore100.setScaleX(scaled_width * 0.7f);
				m_spScore100.setScaleY(scaled_height * 0.8f);
				m_spScore100
						.setPosition(120 * scaled_width, 298 * scaled_height);
			}
		}

		/**
		 * A single 0 at x=115, a little left of where setScore puts a one-digit score (120). The
		 * first setScore removes it because m_nScoreAddState starts at 1.
		 */
		private void setInitScore() {

			m_spScore1 = Sprite.sprite(m_scoreBitmap[0]);
			addChild(m_spScore1);
			m_spScore1.setScaleX(0.7f * scaled_width);
			m_spScore1.setScaleY(0.8f * scaled_height);
			m_spScore1.setPosition(115 * scaled_width, 298 * scaled_height);
		}

		/**
		 * Drawn once per game from the stored high score; it does not change during play, even if
		 * the live score passes it.
		 */
		private void setHiScore() {
			int n1 = Global.g_nHighScore % 10;
			int n10 = Global.g_nHighScore / 10 % 10;
			int n100 = Global.g_nHighScore / 100;
			if (Global.g_nHighScore < 10) {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(370 * scaled_width, 298 * scaled_height);
			} else if (Global.g_nHighScore < 100) {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(383 * scaled_width, 298 * scaled_height);

				final Sprite spHiScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spHiScore10);
				spHiScore10.setScaleX(scaled_width * 0.7f);
				spHiScore10.setScaleY(scaled_height * 0.8f);
				spHiScore10.setPosition(370 * scaled_width, 298 * scaled_height);
			} else {
				final Sprite spHiScore = Sprite
						.sprite(m_scoreBitmap[n1]);
				addChild(spHiScore);
				spHiScore.setScaleX(scaled_width * 0.7f);
				spHiScore.setScaleY(scaled_height * 0.8f);
				spHiScore.setPosition(396 * scaled_width, 298 * scaled_height);

				final Sprite spHiScore10 = Sprite
						.sprite(m_scoreBitmap[n10]);
				addChild(spHiScore10);
				spHiScore10.setScaleX(scaled_width * 0.7f);
				spHiScore10.setScaleY(scaled_height * 0.8f);
				spHiScore10.setPosition(383 * scaled_width, 298 * scaled_height);

				final Sprite spHiScore100 = Sprite
						.sprite(m_scoreBitmap[n100]);
				addChild(spHiScore100);
				spHiScore100.setScaleX(scaled_width * 0.7f);
				spHiScore100.setScaleY(scaled_height * 0.8f);
				spHiScore100
						.setPosition(370 * scaled_width, 298 * scaled_height);
			}
		}

		/**
		 * Cuts the same 1-9,0 digit strip as ScoreLayer. It must run before setHiScore and
		 * setInitScore, which index m_scoreBitmap.
		 */
		private void loadScore() {
			Bitmap numBitmap = null;
			m_scoreBitmap = new Bitmap[10];
			try {
				numBitmap = BitmapFactory.decodeStream(Director
						.sharedDirector().getActivity().getAssets()
						.open("gfx/num.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			numBitmap = Bitmap.createScaledBitmap(numBitmap, 200, 28, true);
			for (int i = 0; i < 10; i++) {
				if (i == 0) {
					m_scoreBitmap[i] = Bitmap.createBitmap(numBitmap, 180, 0,
							20, 28);
				} else {
					m_scoreBitmap[i] = Bitmap.createBitmap(numBitmap,
							(i - 1) * 20, 0, 20, 28);
				}
			}
			setHiScore();
			setInitScore();
		}

		/**
		 * The type comes from a random value from 0 to 99 reduced modulo 4, e.g. 0.57 gives 57 % 4
		 * = 1. tagPlane is static and keeps rising across games. The hint jumps to the new plane,
		 * turns fully opaque and restarts its fade.
		 */
		private void AddPlane(int dt) {

			int type = (int) (Math.random() * 100) % 4;
			AirPlane airPlane = new AirPlane(type);
			addChild(airPlane, 0, tagPlane);
			m_arrayPlane.add(airPlane);
			tagPlane++;
			setHintPosition(airPlane.getPositionX(), airPlane.getPositionY());
			m_Hint.setOpacity(255);
			s_HintCount = s_Hint;
		}

		/**
		 * Clamps the hint so it stays fully on screen. Example: hint 60 wide, spawn x = -10 gives
		 * x = 30.
		 */
		private void setHintPosition(float nPosX, float nPosY) {
			float nX = m_Hint.getWidth() / 2;
			float nY = m_Hint.getHeight() / 2;
			float nRealX = nPosX, nRealY = nPosY;
			if (nPosX < nX) {
				nRealX = nX;
			}
			if (nPosX > camera_width - nX) {
				nRealX = camera_width - nX;
			}

			if (nPosY < nY) {
				nRealY = nY;
			}

			if (nPosY > camera_height - nY) {
				nRealY = camera_height - nY;
			}
			m_Hint.setPosition(nRealX, nRealY);
		}

		private void InitGame() {
			s_cntAddPlane = Global.ADD_PLANE_COUNT;
			m_bGamePause = false;
			m_arrayPlane = new ArrayList<AirPlane>();
			// MoveAction runs 25 times a second. Because the counter starts at ADD_PLANE_COUNT and
			// must exceed it, the first plane appears on the second tick, and later spawns come
			// every ADD_PLANE_COUNT + 2 ticks.
			schedule("MoveAction", 0.04f);
		}

		public void MoveAction(float dt) {
			repeatMusic();
			// Example: with ADD_PLANE_COUNT 100, a spawn resets the counter to 0, and the next
			// spawn comes 102 ticks later, about 4.1 s.
			if (s_cntAddPlane > Global.ADD_PLANE_COUNT) {
				AddPlane(0);
				s_cntAddPlane = 0;
			} else {
				s_cntAddPlane++;
			}
			if (s_HintCount > 0) {
				// Fades linearly over the hint length: with 10 of 20 frames left the opacity is
				// 10*255/20 = 127.
				m_Hint.setOpacity(s_HintCount * 255 / s_Hint);
				s_HintCount--;
			}
			// Only one highlight fades per tick, in the order 1, 2, 3. A later highlight stays at
			// 255 until the ones before it have finished.
			if (s_AirFieldOK1 > 0) {
				m_airPortOK1.setOpacity(s_AirFieldOK1 * 255
						/ Global.COUNT_AIRFIELDOK1);
				s_AirFieldOK1--;
			} else if (s_AirFieldOK2 > 0) {
				m_airPortOK2.setOpacity(s_AirFieldOK2 * 255
						/ Global.COUNT_AIRFIELDOK2);
				s_AirFieldOK2--;
			} else if (s_AirFieldOK3 > 0) {
				m_airPortOK3.setOpacity(s_AirFieldOK3 * 255
						/ Global.COUNT_AIRFIELDOK3);
				s_AirFieldOK3--;
			}
			int nPlaneCount = m_arrayPlane.size();
			AirPlane AirPlaneA;
			AirPlane AirPlaneB;
			// check collision
			RectF rectPlane = new RectF();
			RectF otherRect = new RectF();
			// Every ordered pair is tested, so each pair is checked twice. Planes that are landing
			// or disappearing take no part. Any overlap ends the game at once: crash sound, stop
			// the schedule, show game over, and leave before anything else moves.
			for (int nIdx = 0; nIdx < nPlaneCount; nIdx++) {
				AirPlaneA = m_arrayPlane.get(nIdx);
				for (int i = 0; i < nPlaneCount; i++) {
					AirPlaneB = m_arrayPlane.get(i);
					if (AirPlaneA.equals(AirPlaneB))
						continue;
					if (AirPlaneA.m_nStatus == PlaneStatus.DISAPPEAR_STATUS || AirPlaneA.m_nStatus == PlaneStatus.LAND_STATUS)
						continue;
					if (AirPlaneB.m_nStatus == PlaneStatus.DISAPPEAR_STATUS || AirPlaneB.m_nStatus == PlaneStatus.LAND_STATUS)
						continue;
					// Only the middle two thirds of each plane counts. A plane 60 wide gets a
					// 40-wide box starting 10 in from its position.
					float width = AirPlaneA.getWidth() / 3.0f * 2.0f;
					float height = AirPlaneA.getHeight() / 3.0f * 2.0f;
					rectPlane.left = AirPlaneA.getPositionX()
							+ (AirPlaneA.getWidth() - width) / 2;
					rectPlane.top = AirPlaneA.getPositionY()
							+ (AirPlaneA.getHeight() - height) / 2;
					rectPlane.bottom = rectPlane.top + height;
					rectPlane.right = rectPlane.left + width;
					width = AirPlaneB.getWidth() / 3.0f * 2.0f;
					height = AirPlaneB.getHeight() / 3.0f * 2.0f;
					otherRect.left = AirPlaneB.getPositionX()
							+ (AirPlaneB.getWidth() - width) / 2;
					otherRect.top = AirPlaneB.getPositionY()
							+ (AirPlaneB.getHeight() - height) / 2;
					otherRect.bottom = otherRect.top + height;
					otherRect.right = otherRect.left + width;
					if (RectF.intersects(rectPlane, otherRect)) {
						// crashed!!!
						playMusic(2);
						unschedule("MoveAction");
						actionGameOver();
						return;
					}
				}
				// A plane moves only after it has been checked against all the others in this
				// tick.
				AirPlaneA.MoveAction();
				// An OK plane with no path points left has reached its runway. It switches to
				// landing, so it drops out of collision checks and cannot be selected.
				if (AirPlaneA.m_nStatus == PlaneStatus.OK_STATUS && AirPlaneA.arrayPoint().size() == 0) {
					// landing success
					playMusic(1);
					AirPlaneA.setStatus(PlaneStatus.LAND_STATUS);
				} else if (AirPlaneA.m_nStatus == PlaneStatus.RELEASE_STATUS) {
					// remove
					m_nScore++;
					setScore(m_nScore);
					// The plane is scored and removed once AirPlane puts it in the release state.
					// Stepping the index and count back keeps the plane that shifts into this slot
					// from being skipped.
					m_arrayPlane.remove(AirPlaneA);
					nPlaneCount--;
					nIdx--;
				}
			}
		}

		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			if (m_bGamePause)
				return true;
			CCPoint convertedLocation;
			// Touch points have their origin at the top; convertToGL turns them into the
			// bottom-origin space the planes use.
			CCPoint location = CCPoint.ccp(event.getX(), event.getY());
			convertedLocation = Director.sharedDirector().convertToGL(
					location.x, location.y);
			AirPlane AirPlaneA;
			int nPlaneCount = m_arrayPlane.size();
			for (int i = 0; i < nPlaneCount; i++) {
				AirPlaneA = m_arrayPlane.get(i);
				// A plane already cleared to land with at most one point left cannot be grabbed,
				// so its final approach cannot be redrawn.
				if (AirPlaneA.m_nStatus == PlaneStatus.OK_STATUS && AirPlaneA.m_arrayPoint.size() <= 1) {
				} else if (AirPlaneA.m_nStatus != PlaneStatus.LAND_STATUS) {
					CCRect rect = AirPlaneA.GetFrameRect();
					if (rect.contains(convertedLocation.x, convertedLocation.y)) {
						m_planeSelect = AirPlaneA;
						// Removing the list from itself empties it, so the new drag starts a fresh
						// path.
						AirPlaneA.arrayPoint().removeAll(AirPlaneA.arrayPoint());
						AirPlaneA.setStatus(PlaneStatus.SELECT_STATUS);
						int ntype = m_planeSelect.m_nType;
						if (ntype == AirPlanType.FIGHTERTYPE || ntype == AirPlanType.PLANETYPE) {
							s_AirFieldOK1 = Global.COUNT_AIRFIELDOK1;
							m_airPortOK1.setOpacity(255);
						} else if (ntype == AirPlanType.STEALTHTYPE) {
							s_AirFieldOK2 = Global.COUNT_AIRFIELDOK2;
							m_airPortOK2.setOpacity(255);
						} else if (ntype == AirPlanType.HELICOPTERTYPE) {
							s_AirFieldOK3 = Global.COUNT_AIRFIELDOK3;
							m_airPortOK3.setOpacity(255);
						}
						return true;
					}
				}

			}
			m_planeSelect = null;
			return true;
		}

		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			// Setting the mark to 50 gives the dashed path full alpha in draw. A plane still being
			// drawn returns to normal flight; a plane already cleared to land keeps that status.
			if (!m_bGamePause && m_planeSelect != null) {
				m_planeSelect.m_CountLineMark = 50;
				if (m_planeSelect.m_nStatus == PlaneStatus.SELECT_STATUS) {
					m_planeSelect.setStatus(PlaneStatus.NORMAL_STATUS);
				}
				m_planeSelect = null;
			}
			return false;
		}

		@Override
		public boolean ccTouchesMoved(MotionEvent event) {
			if (m_bGamePause)
				return false;
			if (m_planeSelect == null)
				return false;
			CCPoint convertedLocation;
			CCPoint location = CCPoint.ccp(event.getX(), event.getY());
			convertedLocation = Director.sharedDirector().convertToGL(
					location.x, location.y);
			boolean bOK = false;
			int ntype = m_planeSelect.m_nType;
			if (ntype == AirPlanType.HELICOPTERTYPE) {
				// Helicopters only need to come within the pad radius; no heading is checked.
				if (CCPoint.ccpDistance(s_HeliCenter[m_nLevel], convertedLocation) < s_HeliRadius) {
					bOK = true;
				}
			} else {
				int nIndex;
				if (ntype == AirPlanType.FIGHTERTYPE || ntype == AirPlanType.PLANETYPE) {
					nIndex = m_nLevel * 2;
				} else {
					nIndex = m_nLevel * 2 + 1;
				}
				// The runway box is tested with the raw top-origin touch, matching how those boxes
				// are measured. At least one path point is needed to know the approach heading.
				if (CCRect.containsPoint(g_rectAirPort[nIndex], location)) {
					ArrayList<CCPoint> points = m_planeSelect.arrayPoint();
					if (points.size() > 0) {
						// angle1 is the heading of the last step, from the last path point to the
						// touch; angle2 is the heading the gate requires.
						float angle1 = CCMacros
								.CC_RADIANS_TO_DEGREES(CCPoint.ccpToAngle(CCPoint
										.ccpSub(convertedLocation,
												points.get(points.size() - 1)))), angle2 = CCMacros
								.CC_RADIANS_TO_DEGREES(CCPoint.ccpToAngle(CCPoint
										.ccpSub(s_Gate[nIndex].point2,
												s_Gate[nIndex].point1))) - 90;
						// ccpToAngle gives -180..180, so angle2 starts in -270..90. This folds it
						// back to -180..180. The difference is taken the short way round, so -170
						// is 30 from 160.
						if (angle2 < -180) {
							angle2 += 360;
						}
						// Both angles lie in -180..180, so the difference is at least -360 and
						// adding 540 keeps the % operand non-negative. Example: angle1 100, angle2
						// -60 gives 700 % 360 - 180 = 160, which is rejected; angle1 10 gives 70,
						// which is accepted.
						if (Math.abs((angle1 - angle2 + 540) % 360 - 180) < 90) {
							bOK = true;
						}
					}
				}
			}
			// On acceptance the plane is cleared to land, its airport flashes, and its runway
			// centre or pad becomes the last path point. The selection is dropped, so further
			// moves of this drag add nothing.
			if (bOK) {
				m_planeSelect.setStatus(PlaneStatus.OK_STATUS);
				if (ntype == AirPlanType.FIGHTERTYPE || ntype == AirPlanType.PLANETYPE) {
					s_AirFieldOK1 = Global.COUNT_AIRFIELDOK1;
					m_airPortOK1.setOpacity(255);
					m_planeSelect.AddPoint(s_AirportCenter[m_nLevel * 2]);
				} else if (ntype == AirPlanType.STEALTHTYPE) {
					s_AirFieldOK2 = Global.COUNT_AIRFIELDOK2;
					m_airPortOK2.setOpacity(255);
					m_planeSelect.AddPoint(s_AirportCenter[m_nLevel * 2 + 1]);
				} else if (ntype == AirPlanType.HELICOPTERTYPE) {
					s_AirFieldOK3 = Global.COUNT_AIRFIELDOK3;
					m_airPortOK3.setOpacity(255);
					m_planeSelect.AddPoint(s_HeliCenter[m_nLevel]);
				}
				m_planeSelect.m_CountLineMark = 50;
				m_planeSelect = null;
			} else {
				CCRect rect = m_planeSelect.GetFrameRect();
				// Points inside the plane's own frame are skipped, so the path starts at the frame
				// edge. draw takes alpha from m_CountLineMark/50; 500 gives 10, which GL clamps to
				// full brightness while the drag goes on.
				if (!CCRect.containsPoint(rect, convertedLocation)) {
					m_planeSelect.AddPoint(convertedLocation);
					m_planeSelect.m_CountLineMark = 500;
				}
			}
			return false;
		}

		/**
		 * For each plane with a path, draws a thin red line through its points, a white dashed
		 * line that fades with m_CountLineMark, or both.
		 */
		@Override
		public void draw(GL10 gl) {
			if (m_bGamePause)
				return;
			CCPoint temp, point, tempMark;
			// draw path
			float limit = 20 * m_scaleX;
			CCPoint pt1, pt2;
			float dis, aspect;
			ArrayList<CCPoint> array;
			int count, nPlaneCount = m_arrayPlane.size();
			AirPlane AirPlaneA;
			for (int nIdx = 0; nIdx < nPlaneCount; nIdx++) {
				AirPlaneA = m_arrayPlane.get(nIdx);
				array = AirPlaneA.arrayPoint();
				count = array.size();
				if (count > 0) {
					// ====================================================
					gl.glEnable(GL10.GL_LINE_SMOOTH);
					temp = CCPoint.ccp(AirPlaneA.getPositionX(),
							AirPlaneA.getPositionY());
					tempMark = temp;
					// Starts at index 0, so the drawn line runs from the plane's position through
					// every path point.
					for (int i = 0; i < count; i++) {
						try {
							point = array.get(i);
						} catch (IndexOutOfBoundsException e) {
							break;
						}
						gl.glLineWidth(1 * m_scaleX);
						gl.glColor4f(1.0f, 0, 0, 0.5f);
						// The thin red line appears once the fade count has run down to zero or
						// below.
						if (AirPlaneA.m_CountLineMark <= 0) {
							Primitives.drawLine(gl, temp, point);
						}
						dis = CCPoint.ccpDistance(tempMark, point);

						// Once a landing plane is down to fewer than AIRPLANE_LAND_RED_LINE
						// points, its remaining path is always drawn red.
						if (count < Global.AIRPLANE_LAND_RED_LINE && AirPlaneA.m_nStatus == PlaneStatus.OK_STATUS) {
							Primitives.drawLine(gl, temp, point);
						} else {
							// tempMark moves only after dashes are drawn, so short steps add up
							// until they span more than one period. Example: limit 15.6 and dis 40
							// give three dashes; the last starts at 31.2 and ends near 39.
							if (AirPlaneA.m_CountLineMark > 0 && dis > limit) {
								pt1 = tempMark;
								aspect = CCPoint.ccpToAngle(CCPoint.ccpSub(
										point, tempMark));
								gl.glLineWidth(5 * m_scaleX);
								gl.glColor4f(1.0f, 1.0f, 1.0f,
										(1.0f * (AirPlaneA.m_CountLineMark / 50.0f)));
								do {
									pt2 = CCPoint.make((float) (pt1.x + limit
											* Math.cos(aspect)),
											(float) (pt1.y + limit
													* Math.sin(aspect)));
									Primitives
											.drawLine(
													gl,
													pt1,
													CCPoint.make(
															(pt2.x + pt1.x) / 2,
															(pt2.y + pt1.y) / 2));
									pt1 = pt2;
								} while (CCPoint.ccpDistance(tempMark, pt1) < dis);
								tempMark = point;
							}
						}
						temp = point;
					}
					// ===================================================

					gl.glDisable(GL10.GL_LINE_SMOOTH);
				}
			}
		}

		/**
		 * Sets the pause flag so touches and path drawing stop, adds the menu and continue
		 * buttons, and dims the pause button so it cannot be pressed again.
		 */
		public void actionPause() {
			Director.sharedDirector().pause();
			stopMusic(0);
			m_bGamePause = true;
			addChild(m_btnMenu, 1);
			addChild(m_btnContinue, 1);
			setEnable(m_btnPause, false);
		}

		/**
		 * Re-opens the interstitial gate and requests an ad, then stores the scores. The average
		 * is halved towards the new score: 10 and 20 give 15, and a stored 0 takes the recent
		 * score directly. The director is resumed because the game may have been paused.
		 */
		public void actionMenu() {
			m_Val_Ad = 0;
			Global.g_Activity.showADS();
			Global.g_nRecentScore = m_nScore;
			if(Global.g_nRecentScore > Global.g_nHighScore){
				Global.g_nHighScore = Global.g_nRecentScore;
			}
			if(Global.g_nAverScore != 0){
				Global.g_nAverScore = (Global.g_nAverScore + Global.g_nRecentScore)/2;
			}else{
				Global.g_nAverScore = Global.g_nRecentScore;				
			}
			Director.sharedDirector().resume();
			Scene s = Scene.node();
			s.addChild(new MainMenuLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

		/**
		 * Undoes actionPause in reverse: resumes, restarts the music, clears the flag, removes the
		 * overlay buttons and re-enables pause.
		 */
		public void actionContinue() {
			Director.sharedDirector().resume();
			playMusic(0);
			m_bGamePause = false;
			removeChild(m_btnMenu, true);
			removeChild(m_btnContinue, true);
			setEnable(m_btnPause, true);
		}

		/**
		 * The banner fades in over 2 s and out over 2 s, repeating forever, so it blinks on a 4 s
		 * cycle. The menu and retry buttons appear and pause is disabled.
		 */
		public void actionGameOver() {
			stopMusic(0);
			m_bGamePause = true;
			m_btnGameOver.setVisible(true);
			IntervalAction a0 = FadeIn.action(2.0f);
			IntervalAction a1 = a0.reverse();
			m_btnGameOver.runAction(RepeatForever.action(Sequence.actions(a0,
					a1)));
			addChild(m_btnMenu, 1);
			addChild(m_btnRetry, 1);
			setEnable(m_btnPause, false);
		}

		/**
		 * Only the recent score is stored here; the high and average scores change only through
		 * actionMenu. The new PlayLayer keeps the static highlight counters and plane tag.
		 */
		public void actionRetry() {
			Global.g_nRecentScore = m_nScore;
			Scene s = Scene.node();
			s.addChild(new PlayLayer(), 0);
			Director.sharedDirector().replaceScene(
					FlightTraffic.newScene(TRANSITION_DURATION, s));
		}

		/**
		 * Turns touch handling off or on and shows the state by opacity: 255 when enabled, 80 when
		 * disabled.
		 */
		private void setEnable(Menu menu, boolean bEnable) {
			menu.setIsTouchEnabled(bEnable);
			if (bEnable) {
				menu.setOpacity(255);
			} else {
				menu.setOpacity(80);
			}
		}
	}
}
