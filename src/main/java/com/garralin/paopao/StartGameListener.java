/*
 * On click, stores the four slot ids under keys djl20_id0 to djl20_id3, committing after each,
 * then switches the game to a new GameScreen.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class StartGameListener implements ClickListener {
	final ShopScreen screen;

	StartGameListener(ShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void click(Actor actor, float x, float y) {
		for (int i = 0; i < 4; i++) {
			screen.prefsEditor.putInt("djl20_id" + i, screen.slotIds[i]);
			screen.prefsEditor.commit();
		}

		screen.game.setScreen(new GameScreen(screen.game));
		return;

	}
}
