// Stand-in for libGDX's GL10: nothing is rendered, so the backend's GL does nothing.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 16384;

	void glClear(int mask);
}
