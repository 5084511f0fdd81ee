// Stand-in for libGDX's Box2DDebugRenderer: nothing is rendered, so it draws nothing.
package com.badlogic.gdx.physics.box2d;

public class Box2DDebugRenderer {
	public void dispose() {
	}
}
