// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean.SocializeEntity):
// the share entity handed to listeners; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
