/*
 * Slide toggle: with no slide running it picks the direction from the checkbox, checked meaning
 * left, and starts a slide that TitleScreen.render runs for 0.5 s; during a slide it forces the
 * box back to match that direction.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class SlideToggleListener implements ClickListener
{
	final TitleScreen titleScreen;
	
	SlideToggleListener(TitleScreen t)
	{
		titleScreen = t;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		titleScreen.game.playSound(AudioGame.SOUND_CLICK);
		if(titleScreen.slideDirection == 0)
		{
			if (titleScreen.slideCheckBox.isChecked()) {
				titleScreen.slideDirection = 1;
			} else {
				titleScreen.slideDirection = 2;
			}
			titleScreen.sliding = true;
		} else
		if(titleScreen.slideDirection == 1)
		{
			titleScreen.slideCheckBox.setChecked(true);
		} else
		{
			titleScreen.slideCheckBox.setChecked(false);
		} 
	}
}
