// Stand-in for the cocos2d-android engine's MenuItemToggle (no registry serves the engine): shows
// one of its items and switches to the next each time it is activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

public class MenuItemToggle extends MenuItem {
	private final MenuItem[] m_items;
	private int m_selectedIndex;

	protected MenuItemToggle(Object target, String selector, MenuItem... items) {
		super(target, selector);
		m_items = items;
	}

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		return new MenuItemToggle(target, selector, items);
	}

	public MenuItem selectedItem() {
		return m_items[m_selectedIndex];
	}

	@Override
	Sprite image() {
		return selectedItem().image();
	}

	@Override
	void activate() {
		m_selectedIndex = (m_selectedIndex + 1) % m_items.length;
		super.activate();
	}
}
