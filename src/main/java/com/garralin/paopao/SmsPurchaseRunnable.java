/*
 * Runs on the UI thread and calls the SMS library with an id that ends in the current time in
 * milliseconds, the activity, the game screen's reviveCallback and text strings.
 */
package com.garralin.paopao;

import cn.game189.sms.SMS;

final class SmsPurchaseRunnable implements Runnable {
	final PurchaseThread runner;
	SmsPurchaseRunnable(PurchaseThread runner){
		this.runner = runner;
	}

	@Override
	public final void run() {
		SMS.a("Relife" + System.currentTimeMillis(), XHC_heartLibActivity.instance, runner.listener.screen.reviveCallback, "YOUR_FEE_CODE"," 即刻花费 3 元购买800金币,并立刻复活继续战斗，通过短信代收，不含通信费","购买成功！");		//通过短信进行购买
	}

}
