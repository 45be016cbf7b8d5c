package com.google.android.gms.cipher;

/**
 * One transform step over a block. StateMixer implements it and works on its own CipherState
 * instead of the byte arrays.
 */
interface BlockTransform {
    void mix(byte[] input, byte[] output);
}
