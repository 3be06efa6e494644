/*
 * An AppCompat text view that passes itself to TypefaceHelper.applyRoboto right after
 * construction; only the AttributeSet constructor, which layout inflation uses, is declared.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.TypefaceHelper;

/**
 * The library's text view, in its Roboto font.
 */
public class SSLCCustomTextView extends AppCompatTextView {
    public SSLCCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyRoboto(this);
    }
}
