// Stand-in for the Umeng push SDK's UTrack (com.umeng.message.UTrack): only its alias callback
// interface is used.
package com.umeng.message;

public class UTrack {

	public interface ICallBack {
		void onMessage(boolean isSuccess, String message);
	}
}
