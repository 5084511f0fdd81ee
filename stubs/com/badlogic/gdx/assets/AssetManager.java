// Stand-in for libGDX's AssetManager: queues assets and loads one per update() from the internal files.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AssetManager {
	private final Map<String, Class<?>> queue = new LinkedHashMap<>();
	private final Map<String, Object> loaded = new HashMap<>();

	public <T> void load(String path, Class<T> type) {
		queue.put(path, type);
	}

	/** Loads the next queued asset; true once nothing is queued. */
	public boolean update() {
		Iterator<Map.Entry<String, Class<?>>> next = queue.entrySet().iterator();
		if (!next.hasNext()) return true;
		Map.Entry<String, Class<?>> entry = next.next();
		String path = entry.getKey();
		Class<?> type = entry.getValue();
		next.remove();
		FileHandle file = Gdx.files.internal(path);
		// Only Texture, Music and Sound load here, each in one synchronous step per update call;
		// libGDX's AssetManager has more loaders and works asynchronously across several updates.
		if (type == Texture.class) {
			loaded.put(path, new Texture(file));
		} else if (type == Music.class || type == Sound.class) {
			byte[] data;
			try (InputStream in = file.read()) {
				data = in.readAllBytes();
			} catch (IOException e) {
				throw new GdxRuntimeException("Couldn't load " + path + ": " + e);
			}
			loaded.put(path, type == Music.class ? new Music(data) : new Sound(data));
		} else {
			throw new GdxRuntimeException("No loader for " + type.getName());
		}
		return queue.isEmpty();
	}

	/** Loaded / (loaded + queued); 1 when nothing is queued. */
	public float getProgress() {
		return queue.isEmpty() ? 1 : loaded.size() / (float) (loaded.size() + queue.size());
	}

	public <T> T get(String path, Class<T> type) {
		Object asset = loaded.get(path);
		if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + path);
		return type.cast(asset);
	}
}
