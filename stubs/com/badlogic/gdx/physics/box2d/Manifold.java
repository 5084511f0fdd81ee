// Stand-in for libGDX's Box2D Manifold: passed to preSolve; the game reads nothing from it.
package com.badlogic.gdx.physics.box2d;

/**
 * Empty here, unlike libGDX's Manifold, which gives the contact points and normal.
 */
public class Manifold {
}
