/*
 * Formats an integer as HTML with an English ordinal suffix in a superscript tag.
 */
package com.valvaza.util;

public class StringUtils {
	
	
	public static String convertToOrderingHTMLText(int order){
		String temp = "[order]<sup>[super]</sup>";
		String orderPostFix = "st";

		// The suffix depends only on the last digit: 23 gives mo 3 and "23<sup>rd</sup>", while 40
		// gives "40<sup>th</sup>".
		int mo = order % 10;

		if(mo == 1){
			orderPostFix = "st";
		}else if(mo == 2){
			orderPostFix = "nd";
		}else if(mo == 3){
			orderPostFix = "rd";
		}else if(mo >= 4 || mo == 0){
			orderPostFix = "th";
		}

		temp = replace("[order]", String.valueOf(order), temp);
		temp = replace("[super]", orderPostFix, temp);
		
		return temp;
	}
	public static String replace(String oldStr, String newStr, String inString) {
		// Replaces only the first occurrence; an absent oldStr returns inString unchanged.
		int i = inString.indexOf(oldStr);

		if (i != -1) {
			StringBuffer sb = new StringBuffer();
			sb.append(inString.substring(0, i));
			sb.append(newStr);
			sb.append(inString.substring(i + oldStr.length()));
			inString = sb.toString();
		}
		return inString;
	}
	

}
