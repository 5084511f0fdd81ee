// Stand-in for libGDX's Box2D Contact: the jbox2d contact World is reporting, with its fixture wrappers.
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private org.jbox2d.dynamics.contacts.Contact contact;

	Contact of(org.jbox2d.dynamics.contacts.Contact contact) {
		this.contact = contact;
		return this;
	}

	public Fixture getFixtureA() {
		return (Fixture) contact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) contact.getFixtureB().getUserData();
	}

	/** Disabled for the current step only: jbox2d enables each touching contact again before preSolve. */
	public void setEnabled(boolean enabled) {
		contact.setEnabled(enabled);
	}
}
