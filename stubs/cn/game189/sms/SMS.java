// Stand-in for the SMS billing SDK: no message is sent and every purchase answers unpaid, unless
// a test's own call sets paid; a paid purchase calls the callback as the SDK would.
package cn.game189.sms;

import android.app.Activity;

public final class SMS {
	public static boolean paid = false;

	public static boolean a(String name, Activity activity, f callback, String feeCode, String prompt, String success) {
		if (paid) callback.a();
		return paid;
	}
}
