/*
 * Builds Box2D bodies in the world passed to the constructor. createBox makes one rectangular
 * fixture at a given position, angle, density and body type. createPlayer makes a fixed-rotation
 * dynamic square at a set spawn point that never sleeps. Both give the fixture friction 0.7 and no
 * bounce, and both free the temporary shape once the fixture exists.
 */
package com.garralin.paopao;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class BodyFactory
{

    private World world;

    public BodyFactory(World world)
    {
        this.world = world;

    }

    /**
     * hx and hy are half-extents, so a 2 by 1 box takes hx=1 and hy=0.5; angle is in radians as
     * Box2D expects.
     */
    public Body createBox(float x, float y, float hx, float hy, float density, BodyType type, float angle)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        bodyDef.angle=angle;
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);

        PolygonShape box = new PolygonShape();
        box.setAsBox(hx, hy);
        

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        fixtureDef.density = density;
        fixtureDef.friction = 0.7f;
        fixtureDef.restitution = 0.0f;
        body.createFixture(fixtureDef);
        // The shape is only needed while the fixture is built, so it is disposed right after
        // createFixture.
        box.dispose();

        return body;
    }
    
    public Body createPlayer()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.fixedRotation = true;
        bodyDef.position.set(-6.25f,-4.25f);
        bodyDef.type = BodyType.DynamicBody;
        Body body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Half-extent 0.45 gives a 0.9 by 0.9 square.
        shape.setAsBox(0.45f, 0.45f);
        
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1f; 
        fixtureDef.friction = 0.7f;
        fixtureDef.restitution = 0.0f;
        body.createFixture(fixtureDef);
        shape.dispose();

        // With sleeping disabled, Box2D keeps simulating the body even while it rests.
        body.setSleepingAllowed(false);
        
        return body;
    }

}
