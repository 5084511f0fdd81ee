// Stand-in for libGDX's Box2D DistanceJoint: only a type here, as the game never creates one.
package com.badlogic.gdx.physics.box2d.joints;

public class DistanceJoint {
}
