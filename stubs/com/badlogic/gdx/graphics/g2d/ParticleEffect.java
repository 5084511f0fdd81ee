// Stand-in for libGDX's ParticleEffect: reads the particle editor's file for each emitter's duration and image; no particles are drawn, only time runs.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ParticleEffect {
	private List<Texture> textures = new ArrayList<>();
	/** The longest emitter's duration, in seconds. */
	private float duration;
	private float x, y, time;

	public ParticleEffect() {
	}

	/** A fresh copy of effect, started at time 0. */
	ParticleEffect(ParticleEffect effect) {
		textures = effect.textures;
		duration = effect.duration;
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(effectFile.read(), StandardCharsets.UTF_8))) {
			boolean inDuration = false, imagePath = false;
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (imagePath) {
					textures.add(new Texture(imagesDir.child(line.substring(Math.max(line.lastIndexOf('/'), line.lastIndexOf('\\')) + 1))));
					imagePath = false;
				} else if (inDuration && line.startsWith("lowMin:")) {
					duration = Math.max(duration, Float.parseFloat(line.substring(7).trim()) / 1000);
					inDuration = false;
				} else if (line.equals("- Duration -")) {
					inDuration = true;
				} else if (line.equals("- Image Path -")) {
					imagePath = true;
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load particle effect " + effectFile + ": " + e);
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Advances the effect's time by delta; nothing is drawn. */
	public void draw(SpriteBatch batch, float delta) {
		// Only time moves; libGDX updates and draws the particles.
		time += delta;
	}

	public boolean isComplete() {
		// Complete once time reaches the longest lowMin duration; libGDX's effect also counts
		// delays and continuous emitters, which never complete.
		return time >= duration;
	}
}
