package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A check-in: where a user of an app was located in a map.
 */
@ParseClassName("Punch")
public class Punch extends ParseObject {
}
