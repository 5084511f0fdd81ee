/*
 * Posted to the UI thread by UiBuySlotTask; makes the same SMS.a call as SendGoldSmsTask, with the
 * same id pattern, activity, shared callback and texts.
 */
package com.garralin.paopao;

import cn.game189.sms.SMS;

final class SendSlotSmsTask implements Runnable {
	final UiBuySlotTask uiTask;
	private final cn.game189.sms.f callback;

	SendSlotSmsTask(UiBuySlotTask uiTask, cn.game189.sms.f callback) {
		this.uiTask = uiTask;
		this.callback = callback;
	}

	@Override
	public final void run() {
		SMS.a("Gold" + System.currentTimeMillis(),
				XHC_heartLibActivity.instance,
				callback,
				"SMS_CHARGE_CODE_PLACEHOLDER",
				" 即刻花费 2 元购买500金币，通过短信代收，不含通信费", "购买成功！");
	}

}
