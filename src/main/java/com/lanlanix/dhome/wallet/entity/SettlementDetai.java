/*
 * Holds one settlement detail record in eleven text fields: balances before and after tax, the tax
 * and management fees, the payout channel and its account, and the settlement month, date and flow
 * id. It only stores and returns values and prints them in toString, with no arithmetic, parsing
 * or validation. Any relation between settleBalance, taxFee, mgntFee and afterTaxBalance is left
 * to the code that fills the record.
 */
package com.lanlanix.dhome.wallet.entity;

/**
 * 结算详情
 */
public class SettlementDetai {
    /**
     * 账户余额
     */
    private String accountBalance;
    /**
     * 结算类型
     */
    private String settlementType;
    /**
     * 结算月份
     */
    private String settlementMonth;
    /**
     * 税费
     */
    private String taxFee;
    /**
     * 结算金额
     */
    private String settleBalance;
    /**
     * 税后账户金额
     */
    private String afterTaxBalance;
    /**
     * 管理费
     */
    private String mgntFee;
    /**
     * 渠道类型
     */
    private String channelType;
    /**
     * 渠道账号Id
     */
    private String channelAccountId;
    /**
     * 结算时间
     */
    private String settlementDate;
    /**
     * 结算流水Id
     */
    private String flowId;

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getSettlementMonth() {
        return settlementMonth;
    }

    public void setSettlementMonth(String settlementMonth) {
        this.settlementMonth = settlementMonth;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getSettleBalance() {
        return settleBalance;
    }

    public void setSettleBalance(String settleBalance) {
        this.settleBalance = settleBalance;
    }

    /**
     * Stored as given; nothing here derives it from accountBalance, taxFee or mgntFee.
     */
    public String getAfterTaxBalance() {
        return afterTaxBalance;
    }

    public void setAfterTaxBalance(String afterTaxBalance) {
        this.afterTaxBalance = afterTaxBalance;
    }

    public String getMgntFee() {
        return mgntFee;
    }

    public void setMgntFee(String mgntFee) {
        this.mgntFee = mgntFee;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelAccountId() {
        return channelAccountId;
    }

    public void setChannelAccountId(String channelAccountId) {
        this.channelAccountId = channelAccountId;
    }

    /**
     * settlementDate and settlementMonth are separate strings, and neither is parsed or checked
     * against the other.
     */
    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order, each in single quotes, so a field that was
        // never set prints as 'null'.
        return "SettlementDetai{" +
                "accountBalance='" + accountBalance + '\'' +
                ", settlementType='" + settlementType + '\'' +
                ", settlementMonth='" + settlementMonth + '\'' +
                ", taxFee='" + taxFee + '\'' +
                ", settleBalance='" + settleBalance + '\'' +
                ", afterTaxBalance='" + afterTaxBalance + '\'' +
                ", mgntFee='" + mgntFee + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelAccountId='" + channelAccountId + '\'' +
                ", settlementDate='" + settlementDate + '\'' +
                ", flowId='" + flowId + '\'' +
                '}';
    }
}
