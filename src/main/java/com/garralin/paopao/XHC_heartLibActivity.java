/*
 * Android entry activity. On create it publishes itself in the static instance, builds the
 * AudioGame and starts it on the libGDX backend, then serves stored settings to the rest of the
 * game from one private preferences file named paopao.
 */
package com.garralin.paopao;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The game's start: hands a new AudioGame to the backend. Holds the one preferences store, where
 * money, item slots, the best distance and the music and sound settings live.
 */
public class XHC_heartLibActivity extends AndroidApplication {
	public static XHC_heartLibActivity instance;
	AudioGame game;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the game is built, so listeners that reach XHC_heartLibActivity.instance find
		// this activity.
		instance = this;
		game = new AudioGame();
		initialize(game, false);
	}

	public final SharedPreferences getPrefs() {
		return getSharedPreferences("paopao", MODE_PRIVATE);
	}

	public final boolean isMusicOn() {
		return getPrefs().getBoolean("music", true);
	}

	public final void setMusicOn(boolean on) {
		// commit writes synchronously, so a read straight after sees the new value; both flags
		// read as true until first stored.
		getPrefs().edit().putBoolean("music", on).commit();
	}

	public final boolean isSoundOn() {
		return getPrefs().getBoolean("sound", true);
	}

	public final void setSoundOn(boolean on) {
		getPrefs().edit().putBoolean("sound", on).commit();
	}

	/**
	 * Whether the game's texture assets are loaded.
	 */
	public final boolean isLoaded() {
		return game.getTextureAssets().update();
	}
}
