// Stand-in for libGDX's Sound: a loaded clip; no device plays it.
package com.badlogic.gdx.audio;

public class Sound {
	private final byte[] data;

	public Sound(byte[] data) {
		this.data = data;
	}

	/**
	 * Plays nothing, unlike libGDX's Sound.
	 */
	public void play() {
	}
}
