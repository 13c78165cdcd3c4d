// Stand-in for the cocos2d-android engine's CCGLSurfaceView (no registry serves the engine): a
// GLSurfaceView with no render thread that tells the Director its Activity and hands it touches.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.Director;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
		Director.sharedDirector().setActivity((Activity) context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Director.sharedDirector().dispatchTouch(event);
		return true;
	}
}
