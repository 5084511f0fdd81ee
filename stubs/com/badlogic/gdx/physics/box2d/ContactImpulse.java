// Stand-in for libGDX's Box2D ContactImpulse: passed to postSolve; the game reads nothing from it.
package com.badlogic.gdx.physics.box2d;

/**
 * Empty here, unlike libGDX's ContactImpulse, which gives the normal and tangent impulses.
 */
public class ContactImpulse {
}
