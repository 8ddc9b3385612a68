/*
 * Mutable holder for one payout option, built empty and filled through setters; every field is
 * kept as the string given, without parsing. PayoutsAdapter reads its name, subtitle, amount,
 * coins and image.
 */
package com.evlezo.dwin.model;

/**
 * One payout option of the redeem screen, filled field by field from the panel's answer.
 */
public class Payouts {

    /**
     * coins stays text, and the adapter appends " Coins" to it rather than formatting a number.
     */
    private String id, name, subtitle, message, amount, coins, image, status;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
