// Stand-in for libGDX's Box2D Shape: holds the jbox2d shape that a fixture copies.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** A jbox2d shape holds no native memory, so there is nothing to free. */
	public void dispose() {
	}
}
