// Stand-in for libGDX's Box2D Body: a wrapper over a jbox2d body, read and written through at each call.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.shape;
		d.density = def.density;
		d.friction = def.friction;
		d.restitution = def.restitution;
		Fixture f = new Fixture(this);
		// The jbox2d fixture leads back to its wrapper when a contact reports it.
		body.createFixture(d).setUserData(f);
		return f;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public Vector2 getPosition() {
		return of(body.getPosition());
	}

	public float getAngle() {
		return body.getAngle();
	}

	public void setTransform(Vector2 position, float angle) {
		setTransform(position.x, position.y, angle);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	public Vector2 getLinearVelocity() {
		return of(body.getLinearVelocity());
	}

	public void setLinearVelocity(float vx, float vy) {
		body.setLinearVelocity(new Vec2(vx, vy));
	}

	public void applyForce(Vector2 force, Vector2 point) {
		body.applyForce(new Vec2(force.x, force.y), new Vec2(point.x, point.y));
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
	}

	public Vector2 getWorldCenter() {
		return of(body.getWorldCenter());
	}

	public void setGravityScale(float scale) {
		body.setGravityScale(scale);
	}

	public void setSleepingAllowed(boolean allowed) {
		body.setSleepingAllowed(allowed);
	}

	/**
	 * Each getter returns a new vector; libGDX's Body reuses one per getter and overwrites it on
	 * the next call.
	 */
	private static Vector2 of(Vec2 v) {
		return new Vector2(v.x, v.y);
	}
}
