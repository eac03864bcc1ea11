// Stand-in for the Umeng push SDK's ITagManager (com.umeng.message.common.inter.ITagManager):
// only its Result type is used, as the answer handed to tag callbacks.
package com.umeng.message.common.inter;

public interface ITagManager {

	class Result {
	}
}
