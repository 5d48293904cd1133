package com.alveno.location.xunjimap;

import com.fenrovia.engine.SAILS;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Hands the engine's position changes and the punch upload result back to XJClient.
 */
public class XJClientListener implements SAILS.OnLocationChangeEventListener, SaveCallback {
    private final XJClient client;

    public XJClientListener(XJClient client) {
        this.client = client;
    }

    @Override
    public void OnLocationChange() {
        XJClient.dispatchLocationChange(client);
    }

    @Override
    public void done(ParseException e) {
        XJClient.dispatchUpdateResult(client, e);
    }
}
