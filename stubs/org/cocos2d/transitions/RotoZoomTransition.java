// Stand-in for the cocos2d-android engine's RotoZoomTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class RotoZoomTransition extends TransitionScene {
	public RotoZoomTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
