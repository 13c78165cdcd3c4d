// Stand-in for the cocos2d-android engine's MoveInRTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class MoveInRTransition extends TransitionScene {
	public MoveInRTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
