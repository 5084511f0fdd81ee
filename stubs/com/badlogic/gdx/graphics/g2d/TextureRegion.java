// Stand-in for libGDX's TextureRegion: the rectangle cut from a texture, and its flip flags.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	final Texture texture;
	final int x, y, width, height;
	boolean flipX, flipY;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return width;
	}

	public int getRegionHeight() {
		return height;
	}

	public void flip(boolean x, boolean y) {
		flipX ^= x;
		flipY ^= y;
	}
}
