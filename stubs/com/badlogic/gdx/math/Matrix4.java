// Stand-in for libGDX's Matrix4: a column-major 4x4 matrix, only kept since nothing is rendered.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	/** An orthographic projection of the rectangle (x, y, width, height), near 0 and far 1. */
	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		java.util.Arrays.fill(val, 0);
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -2;
		val[12] = -(2 * x + width) / width;
		val[13] = -(2 * y + height) / height;
		val[14] = -1;
		val[15] = 1;
		return this;
	}
}
