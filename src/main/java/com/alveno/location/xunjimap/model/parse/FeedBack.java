package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A user's rating of a navigation.
 */
@ParseClassName("FeedBack")
public class FeedBack extends ParseObject {
}
