package com.alveno.map.speech.session;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Follows the search input while the search screen is open: with text typed the history and
 * suggestions are shown, with an empty input the genres.
 */
public class SearchSession implements TextWatcher {
    private final EditText input;
    private final SearchSessionListener listener;

    SearchSession(EditText input, SearchSessionListener listener) {
        this.input = input;
        this.listener = listener;
        input.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onHistoryToggled(s.length() > 0);
    }

    /** Stops following the input. */
    public void release() {
        input.removeTextChangedListener(this);
    }
}
