/*
 * On click, starts a background thread running UiBuyGoldTask, which passes the shared callback on
 * to SendGoldSmsTask on the Android UI thread; no money changes here.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class BuyGoldListener implements ClickListener {

	final ShopScreen screen;
	private final cn.game189.sms.f callback;

	BuyGoldListener(ShopScreen screen, cn.game189.sms.f callback) {
		this.screen = screen;
		this.callback = callback;
	}

	@Override
	public final void click(Actor actor, float x, float y) {
		new Thread(new UiBuyGoldTask(this, callback)).start();


	}

}
