/*
 * An AppCompatButton with only the two-argument constructor that layout inflation calls, adding no
 * behaviour of its own.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MButton extends AppCompatButton {
    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
