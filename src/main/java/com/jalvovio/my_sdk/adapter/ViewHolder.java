/*
 * Groups the icon, text and image views of one row so they can be set together.
 */
package com.jalvovio.my_sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    //定义需要改变的view
    ImageView icon;
    TextView textView;
    ImageView imageView;
}
