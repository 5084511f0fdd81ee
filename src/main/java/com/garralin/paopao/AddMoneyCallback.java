/*
 * Credits 500 to the stored "money" value and replaces the shop's money label with one showing the
 * new total.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class AddMoneyCallback implements cn.game189.sms.f {
	final ShopScreen shopScreen;

	AddMoneyCallback(ShopScreen screen) {
		shopScreen = screen;
	}

	@Override
	public final void a() {
		// The old label is removed first; otherwise two overlapping labels would stay on the
		// stage.
		shopScreen.stage.removeActor(shopScreen.moneyLabel);

		int ownedMoney = shopScreen.savedPrefs.getInt("money", 0);

		ownedMoney += 500;

		shopScreen.prefsEditor.putInt("money", ownedMoney);

		shopScreen.prefsEditor.commit();

		shopScreen.moneyLabel = new Label(shopScreen.savedPrefs.getInt("money", 0) + "G", shopScreen.jinLabelStyle);

		shopScreen.moneyLabel.x = 145f;
		shopScreen.moneyLabel.y = 132f;

		shopScreen.stage.addActor(shopScreen.moneyLabel);
	}
}
