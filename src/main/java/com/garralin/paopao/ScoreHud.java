/*
 * Shows a coin badge in the top-left corner with the current score printed beside it. setScore
 * stores the value and each draw writes it into the label. initLabel must run before the first
 * draw, because draw uses the label it creates.
 */
package com.garralin.paopao;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ScoreHud extends Actor {
	private boolean active = true;
	private AudioGame game;
	Label scoreLabel;
	boolean ready = false;
	boolean visible = false;
	boolean finished = false;
	float timer = 0.0f;
	float offsetX = 0.0f;
	float offsetY = 0.0f;
	private Image badge;
	private int score = 0;
	boolean labelReady = false;

	public ScoreHud(AudioGame game) {
		this.game = game;
		this.badge = new Image(new Texture("wins/gg.png"));
		this.badge.x = 10.0F;
		// Keeps a 5-pixel margin from the top of the 480-pixel-high stage.
		this.badge.y = (480.0F - this.badge.height - 5.0F);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		this.scoreLabel.setText(this.score + "");
		this.badge.draw(batch, parentAlpha);
		this.scoreLabel.draw(batch, parentAlpha);
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final int getScore() {
		return this.score;
	}

	public final void initLabel(Label.LabelStyle style) {
		this.scoreLabel = new Label("0", style);
		// Places the label just right of the badge, on the badge's baseline.
		this.scoreLabel.x = (this.badge.x + this.badge.width);
		this.scoreLabel.y = this.badge.y;
		this.labelReady = true;
	}
}
