// Stand-in for the cocos2d-android engine's ActionManager (no registry serves the engine): keeps
// the actions that run on nodes until they are removed. Nothing is animated here.
package org.cocos2d.actions;

import java.util.LinkedHashMap;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public class ActionManager {
	private static final ActionManager s_manager = new ActionManager();
	private final LinkedHashMap<Action, CocosNode> m_actions = new LinkedHashMap<Action, CocosNode>();

	public static ActionManager sharedManager() {
		return s_manager;
	}

	public void addAction(Action action, CocosNode target) {
		m_actions.put(action, target);
	}

	public void removeAllActions() {
		m_actions.clear();
	}
}
