/*
 * An AppCompat edit text that passes itself to TypefaceHelper.applyRoboto right after
 * construction; only the AttributeSet constructor, which layout inflation uses, is declared.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.widget.TypefaceHelper;

/**
 * The library's text field, in its Roboto font.
 */
public class SSLCCustomEdittext extends AppCompatEditText {
    public SSLCCustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyRoboto(this);
    }
}
