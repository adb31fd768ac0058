/*
 * An AppCompatEditText that layouts can inflate; setBothText only sets the hint, so the label
 * disappears once text is typed and reads back through getHint.
 */
package com.view.editBox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text that labels the box, shown as its hint.
     */
    public void setBothText(String text) {
        setHint(text);
    }
}
