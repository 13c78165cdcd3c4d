// Stand-in for the cocos2d-android engine's IntervalAction (no registry serves the engine): an
// action that lasts a given number of seconds.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;

public class IntervalAction extends Action {
	protected final float m_duration;

	protected IntervalAction(float duration) {
		m_duration = duration;
	}

	public IntervalAction reverse() {
		return new IntervalAction(m_duration);
	}
}
