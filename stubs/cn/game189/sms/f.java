// Stand-in for the SMS billing SDK's purchase callback: a() runs once a purchase is paid.
package cn.game189.sms;

public interface f {
	void a();
}
