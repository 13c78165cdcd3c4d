// Stand-in for the cocos2d-android engine's ShrinkGrowTransition (no registry serves the engine).
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class ShrinkGrowTransition extends TransitionScene {
	public ShrinkGrowTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
