// Stand-in for libGDX's Camera: keeps the position and viewport that input mapping reads; nothing is rendered.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public float viewportWidth, viewportHeight;
	public final Matrix4 combined = new Matrix4();

	/** Recomputes combined as the projection of the viewport centred on position. */
	public void update() {
		combined.setToOrtho2D(position.x - viewportWidth / 2, position.y - viewportHeight / 2, viewportWidth, viewportHeight);
	}
}
