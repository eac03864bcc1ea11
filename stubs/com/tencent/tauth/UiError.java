// Stand-in for the Tencent QQ SDK's UiError (com.tencent.tauth.UiError); the stand-in never
// reports an error.
package com.tencent.tauth;

public class UiError {
}
