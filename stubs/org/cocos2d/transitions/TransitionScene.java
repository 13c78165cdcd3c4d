// Stand-in for the cocos2d-android engine's TransitionScene (no registry serves the engine): it
// holds the incoming scene as its child, so that scene runs, draws and takes touches inside it.
// Nothing is animated here.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
	public TransitionScene(float duration, Scene scene) {
		addChild(scene);
	}
}
