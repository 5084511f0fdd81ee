// Stand-in for libGDX's SpriteBatch: nothing is rendered, so drawing does nothing; only the projection is kept.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Matrix4 projection = new Matrix4();

	public void begin() {
	}

	public void end() {
	}

	public void draw(Texture texture, float x, float y, float width, float height) {
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	public Matrix4 getProjectionMatrix() {
		return projection;
	}

	/** Copies the given matrix. */
	public void setProjectionMatrix(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, projection.val, 0, 16);
	}

	public void dispose() {
	}
}
