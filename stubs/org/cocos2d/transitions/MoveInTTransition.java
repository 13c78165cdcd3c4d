// Stand-in for the cocos2d-android engine's MoveInTTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class MoveInTTransition extends TransitionScene {
	public MoveInTTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
