/*
 * Immutable product card data that MainActivity fills with optString values, so each absent JSON
 * field arrives as an empty string and prices stay text.
 */
package com.evlezo.dwin.model;

/**
 * One product card of the home screen, as the panel lists it.
 */
public class ProductPojo {

    private String name, price, price_discount, image;

    public ProductPojo(String name, String price, String price_discount, String image) {
        this.name = name;
        this.price = price;
        this.price_discount = price_discount;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_discount() {
        return price_discount;
    }

    public String getImage() {
        return image;
    }
}
