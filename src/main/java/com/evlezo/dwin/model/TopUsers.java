/*
 * Immutable pair of username and coins, both kept as the strings the panel sent.
 */
package com.evlezo.dwin.model;

/**
 * One leaderboard row.
 */
public class TopUsers {

    private String username, coins;

    public TopUsers(String username, String coins) {
        this.username = username;
        this.coins = coins;
    }

    public String getUsername() {
        return username;
    }

    public String getCoins() {
        return coins;
    }
}
