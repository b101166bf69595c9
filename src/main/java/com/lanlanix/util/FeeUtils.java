/*
 * Money arithmetic on decimal strings with BigDecimal, converting between an amount and its
 * hundredth (the methods call the hundredth unit fen and the larger unit yuan). getBigDecimal
 * divides by 100, and the yuan-returning methods build on it. fenSubtractFenGetYuan chains
 * fenSubtractFen into fenConvertToYuan. Every method except compareToAnother catches exceptions,
 * logs them under TAG and returns a default (null, "0" or 0) instead of throwing.
 */
package com.lanlanix.util;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FeeUtils {
	
	private static String TAG = "FeeUtils";
	
	public static BigDecimal getBigDecimal(String str){
		BigDecimal bd = null ;
		try {
			// Division by 100 always terminates, and setScale then rounds HALF_UP: "12345" gives
			// 123.45, and "12.5" gives 0.125, which becomes 0.13. Null or non-numeric input throws
			// in the constructor, so null is returned.
			bd = new BigDecimal(str).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return bd;
	}
	
	/**
	 * 十进制数
	 */
	private static final String SAMPLE_DECIMAL = "#";
	
	/**
	 * 元转换为分，分为单位
	 * @param oYuan 元为单位的源数据
	 * @return 分为单位的值
	 */
	public static String yuanConvertToFen(String oYuan){
		String fen = "0";
		try {
			DecimalFormat decimal = new DecimalFormat(SAMPLE_DECIMAL);
			// For example, "12.34" becomes 1234.00, which formats as "1234". Unparseable input
			// leaves "0".
			BigDecimal bigFen = new BigDecimal(oYuan).multiply(new BigDecimal(100));
			fen = decimal.format(bigFen);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return fen;
	}
	
	/**
	 * 分转换成元，返回double类型
	 * @return
	 */
	public static double fenConvertToYuan(String fen){
		double yuan = 0;
		try {
			// A null from getBigDecimal throws NullPointerException here, which is caught, so the
			// result is 0.
			yuan = getBigDecimal(fen).doubleValue();
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return yuan;
	}
	
	/**
	 * 分转换成元，返回long类型
	 * @return
	 */
	public static long fenConvertToYuanReturnLong(String fen){
		long yuan = 0;
		try {
			String tempYuan = String.valueOf(getBigDecimal(fen));
			// "12345" becomes "123.45", which is cut to "123" and gives 123, so the fraction is
			// truncated, not rounded. A null BigDecimal prints as "null"; indexOf then returns -1,
			// substring throws, and the method returns 0.
			tempYuan = tempYuan.substring(0, tempYuan.indexOf("."));
			yuan = Long.parseLong(tempYuan);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return yuan;
	}
	
	/**
	 * 分转换成元，返回int类型
	 * @return
	 */
	public static int fenConvertToYuanReturnInt(String fen){
		int yuan = 0;
		try {
			String tempYuan = String.valueOf(getBigDecimal(fen));
			tempYuan = tempYuan.substring(0, tempYuan.indexOf("."));
			// Same truncation as the long version. Values beyond int range make parseInt throw, so
			// the result is 0.
			yuan = Integer.parseInt(tempYuan);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return yuan;
	}
	
	/**
	 * 分值相减，返回被减数减去减数的结果（字符串）
	 * @param bj 被减数
	 * @param js 减数
	 * @return
	 */
	public static String fenSubtractFen(String bj,String js){
		String fen = "0";
		try {
			DecimalFormat decimal = new DecimalFormat(SAMPLE_DECIMAL);
			BigDecimal bigBj = new BigDecimal(bj);
			BigDecimal bigJs = new BigDecimal(js);
			// Operands may carry decimals, and "#" rounds the difference: "10" minus "3.5" is 6.5,
			// which gives "6".
			fen = decimal.format(bigBj.subtract(bigJs));
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return fen;
	}
	
	/**
	 * 分值相加，返回两数之和（字符串）
	 * @param bj 加数
	 * @param js 加数
	 * @return
	 */
	public static String fenAddFen(String bj,String js){
		String fen = "0";
		try {
			DecimalFormat decimal = new DecimalFormat(SAMPLE_DECIMAL);
			BigDecimal bigBj = new BigDecimal(bj);
			BigDecimal bigJs = new BigDecimal(js);
			fen = decimal.format(bigBj.add(bigJs));
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return fen;
	}
	
	/**
	 * 分值相减，返回元
	 * @param bj 被减数
	 * @param js 减数
	 * @return
	 */
	public static double fenSubtractFenGetYuan(String bj,String js){
		double fen = 0;
		try {
			// For example, "500" and "120" give "380", which converts to 3.8.
			fen = fenConvertToYuan(fenSubtractFen(bj, js));
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return fen;
	}
	
	public static String fenMultiplyMultiple(String bj,long multiple){
		String result = "0";
		try {
			// The product keeps bj's scale without rounding: "1.5" times 3 gives "4.5".
			result = String.valueOf(new BigDecimal(bj).multiply(new BigDecimal(multiple)));
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return result;
	}
	
	/**
	 * 与另一个比较大小返回
	 * 
	 * 参数；传入另一个
	 * 
	 * 返回 0 s.equals(another) , -1 s < another , 1 s > another 
	 * @param another
	 * @return
	 */
	public static int compareToAnother(String s,String another){
		int result = 0;
			// There is no catch here, so null or non-numeric input throws to the caller. compareTo
			// ignores scale, so "1.0" against "1" returns 0.
			BigDecimal b = new BigDecimal(s);
			result = b.compareTo(new BigDecimal(another));
		return result;
	}
}
