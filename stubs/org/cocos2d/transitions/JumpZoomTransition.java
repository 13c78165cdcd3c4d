// Stand-in for the cocos2d-android engine's JumpZoomTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class JumpZoomTransition extends TransitionScene {
	public JumpZoomTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
