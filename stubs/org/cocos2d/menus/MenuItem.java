// Stand-in for the cocos2d-android engine's MenuItem (no registry serves the engine): calls its
// target's named public method when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCRect;

public abstract class MenuItem extends CocosNode {
	private final Object m_target;
	private final String m_selector;
	private boolean m_isEnabled = true;

	protected MenuItem(Object target, String selector) {
		m_target = target;
		m_selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		m_isEnabled = enabled;
	}

	public boolean isEnabled() {
		return m_isEnabled;
	}

	abstract Sprite image();

	/** Its position relative to the menu, plus or minus half its image size times its scale. */
	CCRect rect(float menuX, float menuY) {
		float w = image().getWidth() * getScaleX(), h = image().getHeight() * getScaleY();
		return CCRect.make(menuX + getPositionX() - w / 2, menuY + getPositionY() - h / 2, w, h);
	}

	void activate() {
		if (m_target != null)
			call(m_target, m_selector);
	}
}
