// Stand-in for the cocos2d-android engine's Menu (no registry serves the engine): a layer of
// menu items that activates the item a touch goes down and comes up on.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.types.CCPoint;

public class Menu extends Layer implements CocosNode.CocosNodeRGBA {
	private MenuItem m_selectedItem;

	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		menu.isTouchEnabled_ = true;
		for (MenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Nothing is drawn here. */
	public void setOpacity(int opacity) {
	}

	private MenuItem itemForTouch(MotionEvent event) {
		CCPoint point = Director.sharedDirector().convertToGL(event.getX(), event.getY());
		for (CocosNode child : getChildren()) {
			MenuItem item = (MenuItem) child;
			if (item.isEnabled() && item.rect(getPositionX(), getPositionY()).contains(point.x, point.y))
				return item;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		m_selectedItem = itemForTouch(event);
		return m_selectedItem != null;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return m_selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		MenuItem item = m_selectedItem;
		m_selectedItem = null;
		if (item == null)
			return false;
		if (itemForTouch(event) == item)
			item.activate();
		return true;
	}
}
