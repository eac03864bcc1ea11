/*
 * Returns one query parameter's raw value from a URL by splitting the text after the last '?' on
 * '&' and then on '='.
 */
package com.bellaria.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {
    public String getUrlParam(String szUrl, String szParam) {
        int i = 0;

        //找出参数列表
        if (szUrl.lastIndexOf("?") > 0 && szUrl.contains("=")) {
            szUrl = szUrl.substring(szUrl.lastIndexOf("?") + 1);
            String[] szUrlSplit = szUrl.split("&");

            //分析参数
            Map<String, String> mapValue = new HashMap<String, String>(szUrlSplit.length);

            for (String sz : szUrlSplit) {
                String[] szPara = sz.split("=");
                // A pair without '=' maps to an empty string, and for a repeated name the last
                // value wins, so a=1&a=2 gives 2.
                mapValue.put(szPara[i], szPara.length > 1 ? szPara[1] : "");
            }

            return mapValue.get(szParam);
        }

        return szParam;

    }
}
