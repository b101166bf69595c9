/*
 * Turns a byte array into its MD5 digest, written as 32 lowercase hex characters.
 */
package com.lanlanix.pay.wchatpay;

import java.security.MessageDigest;

public class MD5 {



	private MD5(){

	}

	/**
	 * 获取字节数组的MD5摘要值（十六进制小写字符串）
	 */
	public static final String getMessageDigest(byte[] source){
		final char hexChars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String s = null;
		try{
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.update(source);
			byte tmp[] = messageDigest.digest();
			char sourceChars[] = new char[tmp.length * 2];
			int k = 0;
			for (int i = 0; i < tmp.length; i++){
				byte byte0 = tmp[i];
				// The byte is sign-extended, so the mask after the shift is needed: 0xAB becomes
				// 0xFFFFFFAB, then 0x0FFFFFFA, then 0xA, giving "ab".
				sourceChars[k++] = hexChars[byte0 >>> 4 & 0xf];
				sourceChars[k++] = hexChars[byte0 & 0xf];
			}
			s = new String(sourceChars);

		}catch (Exception e){
		}
		// Any exception leaves s null, and null is returned.
		return s;
	}
}
