// Stand-in for the cocos2d-android engine's Director (no registry serves the engine): runs one
// scene, ticks its timers and visits it about every 1/60 s on the main Looper, and hands it the
// touches. There is no GL context here: the scene is visited with a GL10 that draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

public class Director {
	private static final Director s_director = new Director();
	private static final GL10 s_gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private Activity m_activity;
	private View m_view;
	private Scene m_runningScene;
	private boolean m_paused;
	private Handler m_handler;
	private long m_lastFrame;

	private final Runnable m_frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - m_lastFrame) / 1000f;
			m_lastFrame = now;
			m_handler.postDelayed(this, 1000 / 60);
			if (m_runningScene != null && !m_paused)
				m_runningScene.tick(dt);
			if (m_runningScene != null)
				m_runningScene.visit(s_gl);
		}
	};

	public static Director sharedDirector() {
		return s_director;
	}

	public void setActivity(Activity activity) {
		m_activity = activity;
	}

	public Activity getActivity() {
		return m_activity;
	}

	/** Starts the frame loop, once for each view. */
	public void attachInView(View view) {
		if (view == m_view)
			return;
		if (m_handler != null)
			m_handler.removeCallbacks(m_frame);
		m_view = view;
		m_handler = new Handler(Looper.getMainLooper());
		m_lastFrame = SystemClock.uptimeMillis();
		m_handler.post(m_frame);
	}

	public void runWithScene(Scene scene) {
		m_runningScene = scene;
	}

	public void replaceScene(Scene scene) {
		m_runningScene = scene;
	}

	public Scene getRunningScene() {
		return m_runningScene;
	}

	/** Stops the ticks; the frames and the touches go on. */
	public void pause() {
		m_paused = true;
	}

	public void resume() {
		m_paused = false;
	}

	public void end() {
		if (m_handler != null)
			m_handler.removeCallbacks(m_frame);
		m_view = null;
		m_runningScene = null;
	}

	/** The window's size in pixels. */
	public CCSize winSize() {
		DisplayMetrics dm = new DisplayMetrics();
		m_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return CCSize.make(dm.widthPixels, dm.heightPixels);
	}

	/** A touch's y counts from the top, GL's from the bottom. */
	public CCPoint convertToGL(float x, float y) {
		return CCPoint.make(x, winSize().height - y);
	}

	public boolean dispatchTouch(MotionEvent event) {
		return m_runningScene != null && m_runningScene.dispatchTouch(event);
	}
}
