package com.alveno.location.xunjimap;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Hands XJClient's Parse find results back to it; kind 0 is the project query.
 */
public final class FindCallbackAdapter<T extends ParseObject> implements FindCallback<T> {
    public final XJClient client;
    public final int kind;

    public FindCallbackAdapter(XJClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void done(List list, ParseException e) {
        XJClient.dispatchProjectQuery(client, list, e);
    }
}
