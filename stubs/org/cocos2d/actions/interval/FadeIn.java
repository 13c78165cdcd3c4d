// Stand-in for the cocos2d-android engine's FadeIn (no registry serves the engine).
package org.cocos2d.actions.interval;

public class FadeIn extends IntervalAction {
	protected FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn action(float duration) {
		return new FadeIn(duration);
	}
}
