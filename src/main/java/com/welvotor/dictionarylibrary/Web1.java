package com.welvotor.dictionarylibrary;

import android.view.View;

// WebViewBase's long-click listener: swallows the long press, so no native selection menu appears.
class Web1 implements View.OnLongClickListener {
    final WebViewBase webViewBase;

    Web1(WebViewBase webViewBase) {
        this.webViewBase = webViewBase;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
