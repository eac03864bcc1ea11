// Stand-in for the Geetest captcha SDK's GT3Listener (com.geetest.sdk.GT3Listener): the events
// of one captcha flow.
package com.geetest.sdk;

public abstract class GT3Listener {

	/** Result of the first server check (api1). */
	public abstract void onApi1Result(String result);

	/** The captcha button was pressed: the app now hands over the api1 data and calls getGeetest. */
	public abstract void onButtonClick();

	/** The answer of the solved captcha: geetest_challenge, geetest_validate, geetest_seccode. */
	public abstract void onDialogResult(String result);

	public abstract void onApi2Result(String result);

	public abstract void onStatistics(String result);

	public abstract void onClosed(int num);

	public abstract void onSuccess(String result);

	public abstract void onFailed(GT3ErrorBean errorBean);

	public abstract void onDialogReady(String result);
}
