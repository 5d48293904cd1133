package com.alveno.map.speech.session;

import android.widget.EditText;

import com.alveno.map.R;
import com.alveno.map.ui.activity.XJSearchActivity;

/**
 * Starts the search session on the search screen's input.
 */
public class SearchSessionFactory {

    public static SearchSession create(XJSearchActivity activity, SearchSessionListener listener) {
        return new SearchSession((EditText) activity.findViewById(R.id.et_search), listener);
    }
}
