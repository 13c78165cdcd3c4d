// Stand-in for the cocos2d-android engine's RepeatForever (no registry serves the engine).
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.IntervalAction;

public class RepeatForever extends Action {
	public static RepeatForever action(IntervalAction other) {
		return new RepeatForever();
	}
}
