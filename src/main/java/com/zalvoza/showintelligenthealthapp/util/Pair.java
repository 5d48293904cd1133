package com.zalvoza.showintelligenthealthapp.util;

/**
 * Two values kept together, left and right.
 */
public class Pair<L, R> {
    private final L left;
    private final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public R getRight() {
        return right;
    }
}
