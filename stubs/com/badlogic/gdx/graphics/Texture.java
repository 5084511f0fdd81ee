// Stand-in for libGDX's Texture: nothing is uploaded; the size is read from the image file's header (PNG or JPEG).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class Texture {
	static AssetManager assetManager;
	private int width, height;

	public Texture(String internalPath) {
		this(Gdx.files.internal(internalPath));
	}

	public Texture(FileHandle file) {
		// Reads only the image header for the size; libGDX decodes the whole image and uploads it
		// to the GPU.
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(file.read()))) {
			int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
			if (b0 == 0x89 && b1 == 'P') {
				// signature, IHDR length and type, then width and height
				in.readNBytes(14);
				width = in.readInt();
				height = in.readInt();
			} else if (b0 == 0xFF && b1 == 0xD8) {
				// walk the segments to the first start-of-frame marker (SOF0-SOF15 but DHT, JPG, DAC)
				for (;;) {
					int marker = in.readUnsignedByte();
					if (marker != 0xFF) continue;
					while (marker == 0xFF) marker = in.readUnsignedByte();
					if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
						in.readNBytes(3);
						height = in.readUnsignedShort();
						width = in.readUnsignedShort();
						break;
					}
					if (marker != 0x01 && (marker < 0xD0 || marker > 0xD9)) in.readNBytes(in.readUnsignedShort() - 2);
				}
			} else {
				throw new IOException("not a PNG or JPEG image");
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load texture " + file + ": " + e);
		}
	}

	/** Keeps the manager that loads the game's textures. */
	public static void setAssetManager(AssetManager manager) {
		assetManager = manager;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Frees nothing; libGDX deletes the GPU texture.
	 */
	public void dispose() {
	}
}
