package com.quasarix.otoreport.library;

import android.view.View;

/** A menu tile: its router code and its view. */
public class MenuItem2 {
    private final String code;
    private final View layout;

    public MenuItem2(String code, String unused, View layout) {
        this.code = code;
        this.layout = layout;
    }

    public String getCode() {
        return code;
    }

    public View getLayout() {
        return layout;
    }
}
