// Stand-in for the cocos2d-android engine's SlideInBTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class SlideInBTransition extends TransitionScene {
	public SlideInBTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
