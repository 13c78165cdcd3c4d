// Stand-in for the cocos2d-android engine's Texture2D (no registry serves the engine): an image
// and its size in pixels.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class Texture2D {
	private final Bitmap m_bitmap;

	public Texture2D(Bitmap bitmap) {
		m_bitmap = bitmap;
	}

	public float getWidth() {
		return m_bitmap.getWidth();
	}

	public float getHeight() {
		return m_bitmap.getHeight();
	}
}
