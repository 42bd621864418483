/*
 * Helpers that parse a query-style string into ContentValues and build a session id from the
 * current time plus random digits; both log their input or result through InfocLogger.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.security.SecureRandom;

public final class SessionUtil {
	
	/**
	 * 解析获取拆分的报文内容
	 */
	public static ContentValues parseQuery(String msgStr){
		// Input with no "=" at all returns null, so "abc" gives null, while "a=1&b" gives a→"1"
		// and b→"".
		if(TextUtils.isEmpty(msgStr) || !msgStr.contains("=")){
			return null;
		}
		InfocLogger.log("转换数据：" + msgStr);
		ContentValues value = new ContentValues();
		String[] pairs = msgStr.split("&");
		for(int i = 0; i < pairs.length; i++){
			String[] pair = pairs[i].split("=");
			if(pair.length > 1){
				// Only the text between the first and second "=" is kept, so "a=b=c" gives a→"b".
				// A repeated key keeps its last value because put replaces it.
				value.put(pair[0], pair[1]);
			}else{
				value.put(pair[0], "");
			}
		} 
		return value;
	}
	
	/**
	 * 获取会话ID
	 */
	public static String generateSessionId(){
		long session = System.currentTimeMillis();
		// The millisecond time is followed by exactly six digits, so a 13-digit time gives a
		// 19-character id. The digits are appended as text, so leading zeros stay.
		String sessionStr = session + randomDigits();
		InfocLogger.log("产生sessionid:" + sessionStr);
		return sessionStr;
	}
	
	/**
	 * 产生随机的数字
	 */
	private static String randomDigits(){
		SecureRandom random = new SecureRandom();
		StringBuilder builder = new StringBuilder();
		while(builder.length() < 6){
			int digit = random.nextInt(10);
			builder.append(digit);
		}
		return builder.toString();
	}
}
