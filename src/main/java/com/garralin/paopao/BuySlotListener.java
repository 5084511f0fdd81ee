/*
 * Handles a click on one shop row's buy button, and each listener is bound to its row's item id.
 * With at least 200 money and an empty slot among the four, it deducts 200, rebuilds the money
 * label and puts the item into the first empty slot. Otherwise it starts the same
 * thread-to-UI-thread SMS flow as the gold purchase, passing the shared callback.
 */
package com.garralin.paopao;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class BuySlotListener implements ClickListener {
	final ShopScreen screen;
	private final cn.game189.sms.f callback;
	private final int itemId;

	BuySlotListener(ShopScreen screen, cn.game189.sms.f callback, int itemId) {
		this.screen = screen;
		this.callback = callback;
		this.itemId = itemId;
	}

	@Override
	public final void click(Actor actor, float x, float y) {
		boolean hasEmpty = false;

		// A slot id of 0 marks an empty slot; any other value counts as filled.
		for (int i = 0; i < 4; i++) {
			if (screen.slotIds[i] == 0) {
				hasEmpty = true;
				break;
			}
		}

		if (screen.savedPrefs.getInt("money", 0) < 200 || !hasEmpty) {
			new Thread(new UiBuySlotTask(this, callback)).start();
		} else {
			screen.stage.removeActor(screen.moneyLabel);

			int ownedMoney = screen.savedPrefs.getInt("money", 0);

			ownedMoney -= 200;

			screen.prefsEditor.putInt("money", ownedMoney);

			screen.prefsEditor.commit();

			screen.moneyLabel = new Label(screen.savedPrefs.getInt("money", 0)
					+ "G", screen.jinLabelStyle);

			screen.moneyLabel.x = 145f;
			screen.moneyLabel.y = 132f;

			screen.stage.addActor(screen.moneyLabel);

			// Only the first empty slot receives the row's item.
			for (int i = 0; i < 4; i++) {
				if (screen.slotIds[i] == 0) {
					Log.e("kestrel", String.valueOf(i));
					screen.slotIds[i] = itemId;
					break;
				}
			}
			screen.refreshSlots();
		}
	}

}
