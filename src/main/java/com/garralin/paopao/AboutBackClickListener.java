/*
 * Click handler for the about screen's back button: on click it builds a new TitleScreen with the
 * about screen's game and switches the game to it.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * 返回按钮回调区域。
 */
final class AboutBackClickListener implements ClickListener {
		final AboutScreen aboutScreen;
		AboutBackClickListener(AboutScreen aboutScreen){
			this.aboutScreen = aboutScreen;
		}
	
		@Override
		public final void click(Actor actor, float x, float y) {
			//返回到开始界面
			aboutScreen.game.setScreen(new TitleScreen(aboutScreen.game));
		}
}
