// Stand-in for the cocos2d-android engine's MenuItemSprite (no registry serves the engine).
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

public class MenuItemSprite extends MenuItem {
	private final Sprite m_normal;
	private final Sprite m_disabled;

	/**
	 * Drops the selected sprite, which the engine's item shows while pressed.
	 */
	protected MenuItemSprite(Sprite normal, Sprite selected, Sprite disabled, Object target, String selector) {
		super(target, selector);
		m_normal = normal;
		m_disabled = disabled;
	}

	public static MenuItemSprite item(Sprite normal, Sprite selected, Sprite disabled, Object target, String selector) {
		return new MenuItemSprite(normal, selected, disabled, target, selector);
	}

	@Override
	Sprite image() {
		return isEnabled() || m_disabled == null ? m_normal : m_disabled;
	}
}
