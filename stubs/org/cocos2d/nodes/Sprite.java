// Stand-in for the cocos2d-android engine's Sprite (no registry serves the engine).
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.Texture2D;

public class Sprite extends TextureNode {
	public static Sprite sprite(String path) {
		Sprite sprite = new Sprite();
		sprite.setTexture(TextureManager.sharedTextureManager().addImage(path));
		return sprite;
	}

	public static Sprite sprite(Bitmap bitmap) {
		Sprite sprite = new Sprite();
		sprite.setTexture(new Texture2D(bitmap));
		return sprite;
	}
}
