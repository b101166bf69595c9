/*
 * Holds one monthly settlement record as five text fields, with plain getters and setters and a
 * readable toString. It does no parsing or checking, so balances and months stay as the strings
 * they were given.
 */
package com.lanlanix.dhome.wallet.entity;

/**
 * Every field stays null until its setter is called.
 */
public class MonthSetDet {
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
     * 结算金额
     */
    private String settleBalance;
    /**
     * 流水Id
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

    public String getSettleBalance() {
        return settleBalance;
    }

    public void setSettleBalance(String settleBalance) {
        this.settleBalance = settleBalance;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a field that was never set prints as 'null'.
        return "MonthSetDet{" +
                "accountBalance='" + accountBalance + '\'' +
                ", settlementType='" + settlementType + '\'' +
                ", settlementMonth='" + settlementMonth + '\'' +
                ", settleBalance='" + settleBalance + '\'' +
                ", flowId='" + flowId + '\'' +
                '}';
    }
}
