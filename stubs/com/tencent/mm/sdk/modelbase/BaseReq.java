// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase.BaseReq): a request the app
// hands to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Given back unchanged in the answer. */
	public String transaction;

	/** Which command this is (ConstantsAPI.COMMAND_*). */
	public abstract int getType();
}
