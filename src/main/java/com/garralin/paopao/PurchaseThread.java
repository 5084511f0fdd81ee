/*
 * Runnable whose only work is to post an SmsPurchaseRunnable onto the Android UI thread of the
 * shared activity instance.
 */
package com.garralin.paopao;

final class PurchaseThread implements Runnable {
	final PurchaseClickListener listener;
	PurchaseThread(PurchaseClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		XHC_heartLibActivity.instance.runOnUiThread(new SmsPurchaseRunnable(this));
	}

}
