// Stand-in for the cocos2d-android engine's Sequence (no registry serves the engine): its actions
// one after the other.
package org.cocos2d.actions.interval;

public class Sequence extends IntervalAction {
	protected Sequence(float duration) {
		super(duration);
	}

	public static Sequence actions(IntervalAction... actions) {
		float duration = 0;
		for (IntervalAction action : actions)
			duration += action.m_duration;
		return new Sequence(duration);
	}
}
