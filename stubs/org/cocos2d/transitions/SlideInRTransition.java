// Stand-in for the cocos2d-android engine's SlideInRTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class SlideInRTransition extends TransitionScene {
	public SlideInRTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
