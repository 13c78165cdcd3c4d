// Stand-in for the cocos2d-android engine's CCPoint (no registry serves the engine).
package org.cocos2d.types;

public class CCPoint {
	public float x, y;

	public CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint make(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint ccpSub(CCPoint a, CCPoint b) {
		return new CCPoint(a.x - b.x, a.y - b.y);
	}

	/** Radians, from -pi to pi. */
	public static float ccpToAngle(CCPoint p) {
		return (float) Math.atan2(p.y, p.x);
	}

	public static float ccpDistance(CCPoint a, CCPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
