// Stand-in for the Geetest captcha SDK's GT3ErrorBean (com.geetest.sdk.GT3ErrorBean): handed to
// onFailed; the app reads nothing from it.
package com.geetest.sdk;

public class GT3ErrorBean {
}
