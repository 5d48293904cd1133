package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Words that mean the same place; "synonym" holds them as an array.
 */
@ParseClassName("Synonym")
public class Synonym extends ParseObject {
}
