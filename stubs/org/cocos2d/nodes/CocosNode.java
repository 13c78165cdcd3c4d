// Stand-in for the cocos2d-android engine's CocosNode (no registry serves the engine): a node of
// the scene tree with its children, timers and transform. It renders nothing.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.base.Action;

public class CocosNode {
	public interface CocosNodeRGBA {
		void setOpacity(int opacity);
	}

	private final ArrayList<CocosNode> m_children = new ArrayList<CocosNode>();
	// selector -> { interval, seconds elapsed }
	private final Map<String, float[]> m_timers = new LinkedHashMap<String, float[]>();
	private int m_zOrder;
	private int m_tag;
	private float m_x, m_y, m_scaleX = 1, m_scaleY = 1, m_rotation;
	private boolean m_visible = true;

	public void addChild(CocosNode child) {
		addChild(child, 0);
	}

	public void addChild(CocosNode child, int z) {
		addChild(child, z, -1);
	}

	public void addChild(CocosNode child, int z, int tag) {
		child.m_zOrder = z;
		child.m_tag = tag;
		int i = 0;
		while (i < m_children.size() && m_children.get(i).m_zOrder <= z)
			i++;
		m_children.add(i, child);
	}

	public void removeChild(CocosNode child, boolean cleanup) {
		if (m_children.remove(child) && cleanup)
			child.cleanup();
	}

	public List<CocosNode> getChildren() {
		return Collections.unmodifiableList(m_children);
	}

	public void setPosition(float x, float y) {
		m_x = x;
		m_y = y;
	}

	public float getPositionX() {
		return m_x;
	}

	public float getPositionY() {
		return m_y;
	}

	public void setScaleX(float scale) {
		m_scaleX = scale;
	}

	public void setScaleY(float scale) {
		m_scaleY = scale;
	}

	public float getScaleX() {
		return m_scaleX;
	}

	public float getScaleY() {
		return m_scaleY;
	}

	public void setRotation(float degrees) {
		m_rotation = degrees;
	}

	public float getRotation() {
		return m_rotation;
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	public boolean getVisible() {
		return m_visible;
	}

	public Action runAction(Action action) {
		ActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void cleanup() {
		m_timers.clear();
	}

	/** The z < 0 children, then the node itself, then the rest; nothing of an invisible node. */
	public void visit(GL10 gl) {
		if (!m_visible)
			return;
		ArrayList<CocosNode> children = new ArrayList<CocosNode>(m_children);
		int i = 0;
		for (; i < children.size() && children.get(i).m_zOrder < 0; i++)
			children.get(i).visit(gl);
		draw(gl);
		for (; i < children.size(); i++)
			children.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	/** Calls the public method named selector with the seconds elapsed, every interval seconds. */
	public void schedule(String selector, float interval) {
		m_timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		m_timers.remove(selector);
	}

	void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(m_timers.entrySet())) {
			float[] t = timer.getValue();
			t[1] += dt;
			if (t[1] >= t[0] && m_timers.get(timer.getKey()) == t) {
				float elapsed = t[1];
				t[1] = 0;
				call(this, timer.getKey(), elapsed);
			}
		}
		for (CocosNode child : new ArrayList<CocosNode>(m_children))
			child.tick(dt);
	}

	/** Front-most first: the children in reverse z order, then the node, until one claims it. */
	boolean dispatchTouch(MotionEvent event) {
		ArrayList<CocosNode> children = new ArrayList<CocosNode>(m_children);
		for (int i = children.size() - 1; i >= 0; i--)
			if (children.get(i).dispatchTouch(event))
				return true;
		return touch(event);
	}

	protected boolean touch(MotionEvent event) {
		return false;
	}

	/** Calls target's public method selector, with a float argument when one is given. */
	protected static void call(Object target, String selector, Float... args) {
		try {
			Method method = args.length == 0 ? target.getClass().getMethod(selector)
					: target.getClass().getMethod(selector, float.class);
			method.setAccessible(true);
			method.invoke(target, (Object[]) args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
