/*
 * Click handler that starts a new thread running a PurchaseThread, which hands the purchase
 * request to the activity's UI thread.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class PurchaseClickListener implements ClickListener {
	final GameScreen screen;
	PurchaseClickListener(GameScreen screen){
		this.screen = screen;
	}
	
	@Override
	public final void click(Actor actor, float x, float y) {
		//在新线程中发起购买
		new Thread(new PurchaseThread(this)).start();
	}

}
