// Stand-in for libGDX's Sprite: a region with position, size, rotation and scale; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite {
	private TextureRegion region;
	private float x, y, width, height, rotation, scaleX = 1, scaleY = 1;

	public Sprite(Texture texture) {
		this(new TextureRegion(texture));
	}

	public Sprite(TextureRegion region) {
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	/** Shows another region; the sprite keeps its size. */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void setRegion(Texture texture) {
		region = new TextureRegion(texture);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Draws nothing; libGDX's Sprite draws its region with its transform.
	 */
	public void draw(SpriteBatch batch) {
	}

	public void draw(SpriteBatch batch, float alpha) {
	}
}
