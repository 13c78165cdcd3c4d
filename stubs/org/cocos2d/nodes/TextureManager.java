// Stand-in for the cocos2d-android engine's TextureManager (no registry serves the engine): loads
// each image from the app's assets once and keeps it.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
	private static final TextureManager s_manager = new TextureManager();
	private final HashMap<String, Texture2D> m_textures = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		return s_manager;
	}

	/** Throws when the asset is missing. */
	public Texture2D addImage(String path) {
		Texture2D texture = m_textures.get(path);
		if (texture == null) {
			try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
				texture = new Texture2D(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			m_textures.put(path, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		m_textures.clear();
	}
}
