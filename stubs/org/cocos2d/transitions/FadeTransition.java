// Stand-in for the cocos2d-android engine's FadeTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class FadeTransition extends TransitionScene {
	public FadeTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
