// Stand-in for the cocos2d-android engine's TextureNode (no registry serves the engine): a node
// that shows one texture. It renders nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

public class TextureNode extends CocosNode implements CocosNode.CocosNodeRGBA {
	private Texture2D m_texture;
	private int m_opacity = 255;

	public void setTexture(Texture2D texture) {
		m_texture = texture;
	}

	public Texture2D getTexture() {
		return m_texture;
	}

	public void setOpacity(int opacity) {
		m_opacity = opacity;
	}

	public int getOpacity() {
		return m_opacity;
	}

	/** The texture's size in pixels, unscaled. */
	public float getWidth() {
		return m_texture.getWidth();
	}

	public float getHeight() {
		return m_texture.getHeight();
	}
}
