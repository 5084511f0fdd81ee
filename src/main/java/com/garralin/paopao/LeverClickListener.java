/*
 * Starts a slot spin on a lever click: it resets the stage timer, sets spinning and spends one of
 * GameScreen's bonusHits.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class LeverClickListener implements ClickListener
{
	final SlotGameStage screen;

	LeverClickListener(SlotGameStage slotGameStage)
	{
		this.screen = slotGameStage;
	}

	
	public final void click(Actor actor, float x, float y)
	{
		
		// A click during a running spin does nothing, so each spin costs one hit.
		if (!screen.spinning) {
            screen.elapsed = 0;
            screen.spinning = true;
            GameScreen.instance.bonusHits=GameScreen.instance.bonusHits-1;
        }
	
	}
}
