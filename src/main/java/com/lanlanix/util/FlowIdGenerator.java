/*
 * Builds ids from a 14-digit yyyyMMddHHmmss time, a 4-digit rolling counter and two random digits,
 * 20 characters in all. getFlowId is synchronized, so the shared counter is read and advanced by
 * one thread at a time.
 */
package com.lanlanix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class  FlowIdGenerator {
    private static int sequence=0;

    // 时间戳 + 4位序号 + 2位随机数
    public synchronized static String getFlowId(){
        // The modulo keeps the counter between 0 and 9998, so it always pads to exactly four
        // digits: 7 becomes "0007".
        sequence=sequence%9999;
        return timestamp() +  padLeft(""+sequence++, 4)+randomSuffix();
    }

    private static String randomSuffix() {
        Random ran = new Random();
        return "" + ran.nextInt(10) + ran.nextInt(10);
    }

    private static String padLeft(String str, int maxLen) {
        int strLen = str.length();
        if (strLen < maxLen) {
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<maxLen-strLen;i++){
                sb.append("0");
            }
            str=sb.append(str).toString();
        }
        return str;
    }

    private static String timestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }
}
