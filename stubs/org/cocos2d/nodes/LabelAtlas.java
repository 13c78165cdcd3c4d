// Stand-in for the cocos2d-android engine's LabelAtlas (no registry serves the engine): a text
// label drawn from a character map image. It renders nothing.
package org.cocos2d.nodes;

public class LabelAtlas extends TextureNode {
	private String m_string;

	public static LabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		LabelAtlas label = new LabelAtlas();
		label.setTexture(TextureManager.sharedTextureManager().addImage(charMapFile));
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		m_string = string;
	}
}
