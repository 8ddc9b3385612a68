/*
 * Loads an image URL into a view with Glide, showing the horizontal placeholder until the image
 * arrives.
 */
package com.evlezo.dwin.utility;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlezo.dwin.R;

public class Tools {

    public static void displayImageOriginal(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.placeholder_horizontal).into(imageView);
    }
}
