// Stand-in for the cocos2d-android engine's MoveInLTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class MoveInLTransition extends TransitionScene {
	public MoveInLTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
