/*
 * Adds delivery of the parsed Geetest dialog result, tagged with the caller's position.
 */
package com.bellaria.util;

import com.bellaria.activity.bean.JiyanVerfiyResultBean;

public interface GeetestVerifyCallback extends PrecorrectionCallback {

    void hanlerVerifyResult(JiyanVerfiyResultBean jiyanResult, int position);

}
