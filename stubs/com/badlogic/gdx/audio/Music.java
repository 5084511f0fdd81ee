// Stand-in for libGDX's Music: a loaded track that keeps its playing and looping state; no device plays it.
package com.badlogic.gdx.audio;

public class Music {
	private final byte[] data;
	private boolean playing, looping;

	public Music(byte[] data) {
		this.data = data;
	}

	public void play() {
		// Only the flag changes; libGDX starts playback.
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}
}
