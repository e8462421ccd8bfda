/*
 * Plain mutable holder for one coupon. Every field starts null, and each setter stores its
 * argument as given, null or empty included, with no checks.
 */
package com.dalmetia.chrometab.models;

/**
 * Holds one coupon: its code, its title and the exclusive-offer text shown on a coupon card.
 */
public class CouponModel {
    private String couponCode;
    private String couponTitle;
    private String couponExclusiveText;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponExclusiveText() {
        return couponExclusiveText;
    }
}
