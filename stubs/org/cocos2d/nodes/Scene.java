// Stand-in for the cocos2d-android engine's Scene (no registry serves the engine): the root of a
// screen's node tree.
package org.cocos2d.nodes;

public class Scene extends CocosNode {
	protected Scene() {
	}

	public static Scene node() {
		return new Scene();
	}
}
