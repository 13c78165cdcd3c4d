// Stand-in for the cocos2d-android engine's RepeatForever (no registry serves the engine).
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.IntervalAction;

public class RepeatForever extends Action {
	private final IntervalAction m_other;

	protected RepeatForever(IntervalAction other) {
		m_other = other;
	}

	public static RepeatForever action(IntervalAction other) {
		return new RepeatForever(other);
	}
}
