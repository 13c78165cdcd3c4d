// Stand-in for the cocos2d-android engine's CCRect (no registry serves the engine).
package org.cocos2d.types;

public class CCRect {
	public CCPoint origin;
	public CCSize size;

	public CCRect(float x, float y, float w, float h) {
		origin = CCPoint.make(x, y);
		size = CCSize.make(w, h);
	}

	public static CCRect make(float x, float y, float w, float h) {
		return new CCRect(x, y, w, h);
	}

	public static boolean containsPoint(CCRect rect, CCPoint point) {
		return rect.contains(point.x, point.y);
	}

	public boolean contains(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}
}
