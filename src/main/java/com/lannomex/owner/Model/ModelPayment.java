/*
 * Carries one payment record as fourteen private String fields, read and written through getters
 * and setters. There is no constructor, check or conversion, so every value starts null and is
 * stored exactly as given.
 */
package com.lannomex.owner.Model;

public class ModelPayment {



    private String account_name;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    private String payment_id;

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    private String account_type;

    public String getBkash_number() {
        return bkash_number;
    }

    public void setBkash_number(String bkash_number) {
        this.bkash_number = bkash_number;
    }

    /**
     * The amount is text, so any arithmetic or numeric comparison needs parsing first, and the
     * setter also accepts strings that are not numbers.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAgent_number() {
        return agent_number;
    }

    public void setAgent_number(String agent_number) {
        this.agent_number = agent_number;
    }

    public String getTrx_id() {
        return trx_id;
    }

    public void setTrx_id(String trx_id) {
        this.trx_id = trx_id;
    }

    /**
     * Payment date, pay time and current pay date are three independent strings; nothing here
     * keeps them consistent with one another.
     */
    public String getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCurrent_pay_date() {
        return current_pay_date;
    }

    public void setCurrent_pay_date(String current_pay_date) {
        this.current_pay_date = current_pay_date;
    }

    /**
     * status, dstatus and bstatus are separate fields, so setting one leaves the other two
     * unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Eleven fields share this one declaration; with the three declared above, they make up the
     * record's fourteen values.
     */
    private String bkash_number, amount, agent_number, trx_id, payment_date, pay_time, user_id, current_pay_date, status,
                 dstatus, bstatus;

    public String getBstatus() {
        return bstatus;
    }

    public void setBstatus(String bstatus) {
        this.bstatus = bstatus;
    }



    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }


}
