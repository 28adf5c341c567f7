package com.esri.kgs.util;

/**
 * Two values held together.
 */
public record Pair<L, R>(L left, R right) {
}
