// Stand-in for libGDX's Label (early API): keeps its text, sized by its font; draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	private final LabelStyle style;
	private CharSequence text;

	public Label(CharSequence text, LabelStyle style) {
		this.style = style;
		setText(text);
	}

	public void setText(CharSequence text) {
		this.text = text;
		TextBounds bounds = style.font.getBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	/**
	 * Empty here, unlike libGDX, whose Label draws its text with the style's font and colour.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	public Actor hit(float x, float y) {
		return null;
	}

	public static class LabelStyle {
		public final BitmapFont font;
		public final Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}
}
