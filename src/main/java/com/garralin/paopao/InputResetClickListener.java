/*
 * Click handler that calls pause() on the game screen's menu stage and then makes that stage the
 * input processor, so later touches go to it.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * 重置输入回调类。点击后恢复菜单层并把输入交还给它。
 *
 */
final class InputResetClickListener implements ClickListener {
	final GameScreen screen;
	InputResetClickListener(GameScreen screen){
		this.screen = screen;
	}
	
	@Override
	public final void click(Actor actor, float x, float y) {
		screen.menuStage.pause();
		Gdx.input.setInputProcessor(screen.menuStage);
	}

}
