// Stand-in for libGDX's Box2D Fixture: knows the body wrapper it belongs to.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;

	Fixture(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}
}
