// Stand-in for libGDX's Box2D QueryCallback: reports fixtures found by an area query.
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	boolean reportFixture(Fixture fixture);
}
