package com.google.android.gms.cipher;

/**
 * Runs one StateMixer.mix on a CipherState whose words s0, s1, ... start at the arguments
 * (decimal or 0x hex; the other words start at 0), and prints each word that is not zero after it.
 */
public final class StateMixerExample {

    public static void main(String[] args) throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (int i = 0; i < args.length; i++) {
            CipherState.class.getDeclaredField("s" + i).setInt(state, Long.decode(args[i]).intValue());
        }
        new StateMixer(state).mix(new byte[0], new byte[0]);
        for (int i = 0; i < 175; i++) {
            int word = CipherState.class.getDeclaredField("s" + i).getInt(state);
            if (word != 0) {
                System.out.printf("s%d = 0x%08x%n", i, word);
            }
        }
    }
}
