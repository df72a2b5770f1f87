package com.galrovel.drig3d;

/**
 * Holds a pair of float values
 */
class FloatPair {
    /**
     * Plain mutable fields that default to 0, with no checks on range or sign.
     */
    float start;
    float end;
}
