// Stand-in for the cocos2d-android engine's Primitives (no registry serves the engine).
package org.cocos2d.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CCPoint;

public class Primitives {
	/** Hands gl the two points as one line. */
	public static void drawLine(GL10 gl, CCPoint origin, CCPoint destination) {
		FloatBuffer vertices = ByteBuffer.allocateDirect(4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(new float[] { origin.x, origin.y, destination.x, destination.y });
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	}
}
