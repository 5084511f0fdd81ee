/*
 * Handles the menu button on the result stage: plays the click sound, switches the game to a new
 * title screen, then disposes the stage.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class MenuClickListener implements ClickListener {
	final WinStage stage;

	MenuClickListener(WinStage winStage) {
		stage = winStage;
	}

	@Override
	public final void click(Actor actor, float x, float y) {
		stage.game.playSound(AudioGame.SOUND_CLICK);
		stage.game.setScreen(new TitleScreen(stage.game));
		stage.dispose();
	}
}
