/*
 * Pins the result of one StateMixer.mix, called through the BlockTransform interface. All 175
 * words s0 to s174 of a CipherState are seeded by reflection, then mixed, packed big-endian into a
 * buffer and hashed with SHA-256, and the hex digest must equal a recorded one.
 */
package com.google.android.gms.cipher;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;

public class StateMixerTest {
    private static final int WORDS = 175;

    @Test
    public void mixGivesTheRecordedWordsToEveryHolderOfTheState() throws Exception {
        CipherState state = new CipherState();
        for (int i = 0; i < WORDS; i++) {
            // Word i starts at the constant times i + 1, wrapping on int overflow; the constant is
            // odd, so all 175 seeds differ.
            word(i).setInt(state, 0x9E3779B9 * (i + 1));
        }
        BlockTransform mixer = new StateMixer(state);
        // The byte arrays are not read.
        mixer.mix(null, null);
        // The test holds the same CipherState as the mixer, so it reads the mixed words.
        ByteBuffer words = ByteBuffer.allocate(4 * WORDS);
        for (int i = 0; i < WORDS; i++) {
            words.putInt(word(i).getInt(state));
        }
        StringBuilder digest = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(words.array())) {
            // Formatter prints a negative byte as its unsigned value, so each byte gives exactly
            // two digits.
            digest.append(String.format("%02x", b));
        }
        assertEquals("311490e8a33a12d0128146c7e3fcba17a9e220558dfd5eb03ab48d87ea8eac39", digest.toString());
    }

    private static java.lang.reflect.Field word(int i) throws NoSuchFieldException {
        return CipherState.class.getDeclaredField("s" + i);
    }
}
