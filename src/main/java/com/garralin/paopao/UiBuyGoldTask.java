/*
 * Runs on the thread started by BuyGoldListener and only posts a SendGoldSmsTask to the Android UI
 * thread with the same callback.
 */
package com.garralin.paopao;

final class UiBuyGoldTask implements Runnable {

	final BuyGoldListener listener;
	private final cn.game189.sms.f callback;

	UiBuyGoldTask(BuyGoldListener listener, cn.game189.sms.f callback) {
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void run() {
		XHC_heartLibActivity.instance.runOnUiThread(new SendGoldSmsTask(this, callback));
	}

}
