// Stand-in for the cocos2d-android engine's Layer (no registry serves the engine): a node that
// takes the touches while its touch is on.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CocosNode;

public class Layer extends CocosNode {
	protected boolean isTouchEnabled_;

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	protected boolean touch(MotionEvent event) {
		if (!isTouchEnabled_)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return ccTouchesBegan(event);
		case MotionEvent.ACTION_MOVE:
			return ccTouchesMoved(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return ccTouchesEnded(event);
		default:
			return false;
		}
	}
}
