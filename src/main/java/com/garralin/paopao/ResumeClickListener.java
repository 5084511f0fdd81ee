/*
 * Resumes play from the pause menu: it plays the click sound, gives input back to the stage
 * supplied at construction and clears the menu's paused flag.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class ResumeClickListener implements ClickListener
{

	private final AudioGame game;
	final MenuStage menu;
	private final Stage stage;

	ResumeClickListener(final MenuStage menu, AudioGame game, final Stage stage)
	{
	    this.menu=menu;
		this.game = game;
		this.stage=stage;
	}

	
	public final void click(Actor actor, float x, float y)
	{
		game.playSound(AudioGame.SOUND_CLICK);
		Gdx.input.setInputProcessor(stage);
		menu.paused=false;
	}
}
