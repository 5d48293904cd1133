/*
 * Subclasses VideoEnabledWebViewClient only to add constructors that fill in the context, fragment
 * and progress dialog fields it inherits.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalvoza.baseKit.widget.CustomProgressDiaLog;
import com.zalvoza.baseKit.widget.VideoEnabledWebViewClient;

public class MyVideoEnabledWebViewClient extends VideoEnabledWebViewClient {

    /**
     * Leaves all three inherited fields as the superclass sets them.
     */
    public MyVideoEnabledWebViewClient(){}

    public MyVideoEnabledWebViewClient(Context context, Fragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    public MyVideoEnabledWebViewClient(Context context, Fragment fragment, CustomProgressDiaLog customProgressDiaLog){
        this.context = context;
        this.fragment = fragment;
        this.customProgressDiaLog = customProgressDiaLog;
    }
}
