/*
 * Runs on the thread started by BuySlotListener and only posts a SendSlotSmsTask to the Android UI
 * thread with the same callback.
 */
package com.garralin.paopao;

final class UiBuySlotTask implements Runnable {

	final BuySlotListener listener;
	private final cn.game189.sms.f callback;

	UiBuySlotTask(BuySlotListener listener, cn.game189.sms.f callback) {
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void run() {
		XHC_heartLibActivity.instance.runOnUiThread(new SendSlotSmsTask(this, callback));
	}

}
