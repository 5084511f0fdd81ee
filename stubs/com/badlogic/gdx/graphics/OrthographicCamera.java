// Stand-in for libGDX's OrthographicCamera: a camera with a viewport of the given size.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}
}
