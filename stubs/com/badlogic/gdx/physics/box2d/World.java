// Stand-in for libGDX's Box2D World: hands the simulation to jbox2d and forwards its contact callbacks.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public void setContactListener(final ContactListener listener) {
		final Contact c = new Contact();
		final Manifold manifold = new Manifold();
		final ContactImpulse impulse = new ContactImpulse();
		// preSolve and postSolve always get the same empty Manifold and ContactImpulse, with
		// jbox2d's m and i unread, whereas libGDX's carry the contact's data.
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.beginContact(c.of(contact));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.endContact(c.of(contact));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.collision.Manifold m) {
				listener.preSolve(c.of(contact), manifold);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.callbacks.ContactImpulse i) {
				listener.postSolve(c.of(contact), impulse);
			}
		});
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.position.set(def.position.x, def.position.y);
		d.angle = def.angle;
		d.type = org.jbox2d.dynamics.BodyType.values()[def.type.ordinal()];
		d.fixedRotation = def.fixedRotation;
		return new Body(world.createBody(d));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	public void clearForces() {
		world.clearForces();
	}

	/** jbox2d holds no native memory, so there is nothing to free. */
	public void dispose() {
	}
}
