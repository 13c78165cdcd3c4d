// Stand-in for the cocos2d-android engine's MenuItemImage (no registry serves the engine): a menu
// item made of two images from the assets.
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

public class MenuItemImage extends MenuItemSprite {
	protected MenuItemImage(String normal, String selected, Object target, String selector) {
		super(Sprite.sprite(normal), Sprite.sprite(selected), null, target, selector);
	}

	public static MenuItemImage item(String normal, String selected) {
		return new MenuItemImage(normal, selected, null, null);
	}

	public static MenuItemImage item(String normal, String selected, Object target, String selector) {
		return new MenuItemImage(normal, selected, target, selector);
	}
}
