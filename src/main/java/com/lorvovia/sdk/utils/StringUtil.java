/*
 * Encodes text by replacing newlines, spaces, angle brackets and single quotes with fixed marker
 * strings, and decodes them back. replaceAll_N_To_M pairs with replaceAllSTR___SPLITET, and
 * replaceAllSpace_To_O pairs with replaceAll_O_To_Sapce.
 */
package com.lorvovia.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* @description： 字符串处理类
*/
public class StringUtil {
    /**
     * 将长字符串中连续的 '\n' 换为一个字符串
     * eg: 'yes\n\n\n' -> 'yes___UYT___IUU___'
     */
    public static String replaceAll_N_To_M(String str) {
    	// Trailing spaces are removed first, then each run of newlines becomes one marker. For
    	// example, 'a\n\nb  ' becomes 'a___UYT___IUU___b' before the bracket step.
    	String result_str = trim_End(str);
    	String pattern_b = "\n{1,}";
    	Pattern r = Pattern.compile(pattern_b);
    	Matcher m = r.matcher(result_str);
    	while(m.find()){
    		result_str = result_str.substring(0, m.start())
    				+ "___UYT___IUU___" + result_str.substring(m.end(), result_str.length());
    		// A new matcher restarts the search from the start of the rewritten string; the loop
    		// ends because the marker holds no newline.
    		m = r.matcher(result_str);
    	}
    	return replaceAll_AN_GLE_BR_ACKET(result_str);
    }
    
    /**
     * 把长字符串中的<、>、'替换为自定义字符串
     * 	eg: 'tt>pp' -> 'ttAN_GLE_BR_ACKET_RIGHTpp' 
     */
    public static String replaceAll_AN_GLE_BR_ACKET(String str) {
    	return str.replaceAll("\\<", "AN_GLE_BR_ACKET_LEFT").replaceAll("\\>", "AN_GLE_BR_ACKET_RIGHT")
    			.replaceAll("'", "SIN_GLE_QU_OTES_MARK");
    }
    
    /**
     * 把长字符串中的自定义的字符串还原为'<' & '>'、'''
     * 	eg: 'ttAN_GLE_BR_ACKET_RIGHTpp' -> 'tt>pp' 
     */
    public static String restoreAll_AN_GLE_BR_ACKET(String str) {
    	return str.replaceAll("AN_GLE_BR_ACKET_RIGHT", ">").replaceAll("AN_GLE_BR_ACKET_LEFT", "<").
    			replaceAll("SIN_GLE_QU_OTES_MARK", "'");
    }
    
    /**
     * 把长字符串中的自定义字符串"___UYT___IUU___"或"STR__N__TO__M" 换回 '\n'，并还原'<'、'>'、'''
     */
    public static String replaceAllSTR___SPLITET(String str){
    	String str_result = str;
    	// The {1,}? applies only to the final underscore and lazily takes one, so the pattern
    	// matches exactly the marker text.
    	String pattern_b = "___UYT___IUU___{1,}?";
    	String pattern_s = "STR__N__TO__M{1,}?";
    	// Only one marker kind is decoded per call: when the first marker is present, any
    	// STR__N__TO__M stays as it is.
    	if(str.contains("___UYT___IUU___")){
        	str_result = str.replaceAll(pattern_b, "\n");
        }else if (str.contains("STR__N__TO__M")) {
        	str_result = str.replaceAll(pattern_s, "\n");
		}
    	return restoreAll_AN_GLE_BR_ACKET(str_result);
    }
    
    /**
     * 将长字符串里面的' '替换为自定义字符串
     * eg: 'hallo word' -> 'halloSTR__SPACE__TO__Oword' 
     */
    public static String replaceAllSpace_To_O(String str){
    	return str.replaceAll(" ", "STR__SPACE__TO__O");
    }
    
    /**
     * 将长字符串里面的自定义字符串"STR__SPACE__TO__O"还原为 ' '
     * eg: 'halloSTR__SPACE__TO__Oword' -> 'hallo word' 
     */
    public static String replaceAll_O_To_Sapce(String str){
    	String string_result = str;
    	String str_replace = "STR__SPACE__TO__O";
    	if(str.contains(str_replace)){
    		string_result = str.replaceAll(str_replace, " ");
    	}
    	return string_result;
    }
    
    /**
     * 去除长字符串尾部空格
     * 	eg: 'abc   ' -->'abc'
     */
    private static String trim_End(String str) {
    	// Removes one space per recursive call, so 'abc   ' recurses three times; tabs and other
    	// whitespace stay.
    	if(str.endsWith(" ")){
    		str = str.substring(0, str.length()-1);
    		str = trim_End(str);
    	}
    	return str;
    }
}
