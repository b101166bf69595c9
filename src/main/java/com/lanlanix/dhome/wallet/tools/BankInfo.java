/*
 * Supplies a fixed list of twenty bank names in display order, building a new list on every call.
 */
package com.lanlanix.dhome.wallet.tools;

import java.util.ArrayList;
import java.util.List;

public class BankInfo {
    //银行卡资源表
    public static List<String> getBankInfo() {
        // A new list is created per call, so a caller that adds or removes entries does not change
        // what later calls return.
        List<String> bank = new ArrayList<>();
        bank.add("工商银行");
        bank.add("农业银行");
        bank.add("中国银行");
        bank.add("建设银行");
        bank.add("交通银行");
        bank.add("邮政储蓄银行");
        bank.add("中信银行");
        bank.add("光大银行");
        bank.add("华夏银行");
        bank.add("民生银行");
        bank.add("广发银行");
        bank.add("招商银行");
        bank.add("兴业银行");
        bank.add("浦发银行");
        bank.add("平安银行");
        bank.add("恒丰银行");
        bank.add("渤海银行");
        bank.add("浙商银行");
        bank.add("北京银行");
        bank.add("上海银行");
        return bank;
    }

}
