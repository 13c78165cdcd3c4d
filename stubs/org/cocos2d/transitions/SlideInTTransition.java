// Stand-in for the cocos2d-android engine's SlideInTTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class SlideInTTransition extends TransitionScene {
	public SlideInTTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
