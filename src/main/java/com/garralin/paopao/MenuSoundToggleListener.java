/*
 * Click handler for the pause menu's sound box. It plays the click sound, then saves sound as off
 * when the box is checked and as on otherwise, through the activity's preferences.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class MenuSoundToggleListener implements ClickListener
{
	
	private final AudioGame game;
	final MenuStage menu;
	MenuSoundToggleListener(final MenuStage menu, AudioGame game)
	{
	    this.menu=menu;
		this.game = game;
	}

	/**
	 * Only stores the setting. A checked box means sound off.
	 */
	public final void click(Actor actor, float x, float y)
	{
		 game.playSound(AudioGame.SOUND_CLICK);
		 if(menu.soundBox.isChecked()){
        	 XHC_heartLibActivity.instance.setSoundOn(false);
         }
         else{
        	 XHC_heartLibActivity.instance.setSoundOn(true);
         }
	}
}
