/*
 * Holds one cashback rate as three nullable strings with plain accessors. The adapter reads the
 * type and value together: a type of "percent" gives a percent suffix, and any other type gives a
 * rupee prefix.
 */
package com.dalmetia.chrometab.models;

public class CashbackRateModel {
    private String cashbackType;
    private String cashbackValue;
    private String cashbackDetails;

    public String getCashbackType() {
        return cashbackType;
    }

    public void setCashbackType(String cashbackType) {
        this.cashbackType = cashbackType;
    }

    public String getCashbackValue() {
        return cashbackValue;
    }

    public void setCashbackValue(String cashbackValue) {
        this.cashbackValue = cashbackValue;
    }

    public String getCashbackDetails() {
        return cashbackDetails;
    }

    public void setCashbackDetails(String cashbackDetails) {
        this.cashbackDetails = cashbackDetails;
    }
}
