package com.evlezo.dwin.model;

/**
 * One image of the home screen's product slider.
 */
public class SliderPojo {

    private String prod_img;

    public SliderPojo(String prod_img) {
        this.prod_img = prod_img;
    }

    public String getProd_img() {
        return prod_img;
    }
}
