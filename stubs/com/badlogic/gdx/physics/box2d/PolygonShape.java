// Stand-in for libGDX's Box2D PolygonShape: a jbox2d polygon.
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
	}
}
