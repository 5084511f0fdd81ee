// Stand-in for libGDX's CheckBox (early API): a button that flips its checked state on each click.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CheckBox extends Button {
	private final CheckBoxStyle style;
	private boolean checked;

	/**
	 * The text is dropped and never drawn, unlike libGDX, whose CheckBox shows it beside the box
	 * in the style's font.
	 */
	public CheckBox(String text, CheckBoxStyle style) {
		super(style.checkboxOff);
		this.style = style;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	void clicked(float x, float y) {
		checked = !checked;
		super.clicked(x, y);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(checked ? style.checkboxOn : style.checkboxOff, x, y, width, height);
	}

	public static class CheckBoxStyle {
		public final TextureRegion checkboxOn, checkboxOff;
		public final BitmapFont font;
		public final Color fontColor;

		public CheckBoxStyle(TextureRegion checkboxOn, TextureRegion checkboxOff, BitmapFont font, Color fontColor) {
			this.checkboxOn = checkboxOn;
			this.checkboxOff = checkboxOff;
			this.font = font;
			this.fontColor = fontColor;
		}
	}
}
