package com.alveno.map.speech.session;

/**
 * Told when the search screen should switch between its history list and its genre list.
 */
public interface SearchSessionListener {
    void onHistoryToggled(boolean visible);
}
