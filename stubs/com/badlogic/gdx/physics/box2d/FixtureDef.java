// Stand-in for libGDX's Box2D FixtureDef: the shape and material Body.createFixture uses.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float density;
	public float friction;
	public float restitution;
}
