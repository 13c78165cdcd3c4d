// Stand-in for the cocos2d-android engine's MoveInBTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class MoveInBTransition extends TransitionScene {
	public MoveInBTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
