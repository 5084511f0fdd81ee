// Stand-in for libGDX's Graphics: frame time and screen size, given by the backend.
package com.badlogic.gdx;

public interface Graphics {
	float getDeltaTime();

	int getWidth();

	int getHeight();
}
