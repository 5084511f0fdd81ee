// Stand-in for libGDX's BitmapFont (early API): reads an AngelCode BMFont text file to measure text; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
	private final Map<Integer, Integer> advances = new HashMap<>();
	private float lineHeight;
	private final Texture page;

	/**
	 * flip is ignored; libGDX flips the glyphs for y-down drawing.
	 */
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("common ")) lineHeight = value(line, "lineHeight");
				else if (line.startsWith("char ")) advances.put(value(line, "id"), value(line, "xadvance"));
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load font " + fontFile + ": " + e);
		}
		page = new Texture(imageFile);
	}

	private static int value(String line, String key) {
		for (String token : line.trim().split("\\s+"))
			if (token.startsWith(key + "=")) return Integer.parseInt(token.substring(key.length() + 1));
		throw new GdxRuntimeException("No " + key + " in: " + line);
	}

	/** Width: the advances of the characters the font has; height: the line height. */
	public TextBounds getBounds(CharSequence text) {
		TextBounds bounds = new TextBounds();
		for (int i = 0; i < text.length(); i++)
			bounds.width += advances.getOrDefault((int) text.charAt(i), 0);
		// Height is the line height; libGDX's getBounds gives the cap height and counts kerning in
		// the width.
		bounds.height = lineHeight;
		return bounds;
	}

	/** Frees the page texture. */
	public void dispose() {
		page.dispose();
	}

	public static class TextBounds {
		public float width, height;
	}
}
