/*
 * Fills placeholders of the form ${AB_name} in a URL template from a map. splitRestrictClosure
 * first collects the text inside each brace pair, with any AB_ prefix removed. fillURLTemplate
 * then replaces each matching placeholder with the map value, or with nothing when the map is null
 * or lacks the key.
 */
package com.selrebex.abdoor.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * For example, a?id=${AB_id}&t=${AB_t} with id mapped to 5 gives a?id=5&t=. A brace pair whose
     * text lacks AB_ still yields a key, but no ${AB_ placeholder matches it, so it stays in
     * place.
     */
    public static String fillURLTemplate(String strUrl, HashMap<String, String> params){
        String url = strUrl;
        List<String> arr = splitRestrictClosure(url, "{", "}");
        Iterator<String> it = arr.iterator();
        if(null == params) {
            while (it.hasNext()) {
                String key = it.next();
                url = url.replace("${AB_" + key + "}", "");
            }
        } else {
            while (it.hasNext()){
                String key = it.next();
                if(params.containsKey(key)) {
                    url = url.replace("${AB_" + key + "}", params.get(key));
                } else {
                    url = url.replace("${AB_" + key + "}", "");
                }
            }
        }

        return url;
    }

    /**
     * Returns every match of the regex in order of appearance, or an empty list when none match.
     */
    private static List<String> getParameterList(String str, String reg) {
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        List<String> list = new ArrayList<String>();
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * Cuts the content after each closing brace and searches again, trimming spaces, so { AB_x }
     * {y} gives x and y. Empty content or no complete pair gives an empty list.
     */
    private static List<String> splitRestrictClosure(String content, String start, String end) {
        List<String> m = new ArrayList<String>();

        if (TextUtils.isEmpty(content)) {
            return m;
        }
        int startIndex = content.indexOf(start);
        if (startIndex < 0) {
            return m;
        }
        int endIndex = content.indexOf(end, startIndex + start.length());
        if (endIndex < 0) {
            return m;
        }
        while (startIndex >= 0 && endIndex >= 0) {
            String reg = content.substring(startIndex + start.length(), endIndex).trim();
            if(reg.startsWith("AB_")) {
                reg = reg.substring(3);
            }
            m.add(reg.trim());
            content = content.substring(endIndex + end.length());
            startIndex = content.indexOf(start);
            endIndex = content.indexOf(end, startIndex + start.length());
        }
        return m;
    }

}
