/*
 * Turns ciphered strings back into text by XORing their chars with a key stream from an AES-128
 * block function run in output feedback mode. On the first call to decipher, initTables builds the
 * S-box, four round tables and the 44 expanded round-key words, and findCallerIndex then records a
 * stack depth; all of this is kept in the shared keyTables array. Each later call hashes the class
 * and method name at that recorded depth, XORs the hash into the starting block, and encrypts that
 * block again for every eight chars. The same input therefore gives different output when it is
 * called from different places.
 */
package com.dorbefen.locationmanager.data.database;

public class StringCipher {

    // sbox, four round tables, round keys, IV words and the caller's stack depth
    private static Object[] keyTables;

    /**
     * The tables are computed, not stored; they depend only on the fixed key bytes and the field
     * arithmetic below.
     */
    private static final void initTables() {
        final int[] exp = new int[256],
                t0 = new int[256],
                t1 = new int[256],
                t2 = new int[256],
                t3 = new int[256],
                rcon = new int[30];
        final byte[] sbox = new byte[256];

        int a = 1;
        for (int i = 0; i < 256; i++) {
            exp[i] = a;
            // This multiplies a by 3 in GF(2^8) modulo 283 (0x11B), so exp[i] is 3 to the power i;
            // for example 0x80 becomes 0x80 ^ 0x100 ^ 0x11B = 0x9B.
            a ^= (a << 1) ^ 283 * (a >>> 7);
        }
        // Zero has no inverse, so its entry is set directly to 0x63.
        sbox[0] = 99;
        for (int i = 0; i < 255; i++) {
            // exp[255 - i] is the inverse of exp[i]; the shifts of the doubled value then apply
            // the affine step, so for 1 this gives 0x101 ^ 0x1E ^ 0x63, which becomes 0x7C once
            // cast to a byte.
            a = exp[255 - i];
            sbox[exp[i]] = (byte) ((a |= a << 8) ^ (a >> 4) ^ (a >> 5) ^ (a >> 6) ^ (a >> 7) ^ 0x63);
        }
        for (int i = 0; i < 256; i++) {
            a = sbox[i] & 0xFF;
            // b is 2 times a in the field; the word packs 2a, a, a and 3a from the low byte up,
            // which are the mix-column factors.
            int b = (a << 1) ^ (283 * (a >>> 7));
            a = (b ^ ((a ^ b) << 24) ^ (a << 16) ^ (a << 8)) & 0xFFFFFFFF;
            t0[i] = a;
            // An unsigned shift by -8 moves the bits by 24, so t1, t2 and t3 are t0 rotated left
            // by 8, 16 and 24 bits.
            t1[i] = (a << 8) | (a >>> -8);
            t2[i] = (a << 16) | (a >>> -16);
            t3[i] = (a >>> -24) | (a << 24);
        }

        a = 1;
        for (int i = 0; i < 30; i++) {
            rcon[i] = a;
            // Each round constant is the previous one doubled, so rcon[7] is 0x80 and rcon[8] is
            // 0x1B.
            a = (a << 1) ^ (283 * (a >>> 7));
        }
        // KEY - 128 bit.
        final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        final int[] rk = new int[44];
        for (int i = 0, k = 0; i < key.length; ) {
            // Packs four key bytes with the low byte first; (k >> 2) * 4 + (k & 3) equals k, so
            // the words are stored in order.
            a = (key[i++] & 0xFF) | ((key[i++] & 0xFF) << 8) | ((key[i++] & 0xFF) << 16) | (key[i++] << 24);
            rk[(k >> 2) * 4 + (k & 3)] = a;
            k++;
        }
        for (int i = 4; i < 44; i++) {
            final int t = i - 1;
            a = rk[(t >> 2) * 4 + (t & 3)];
            // Every fourth word rotates by 8, passes each byte through the S-box and takes the
            // next round constant, so word 4 uses rcon[0] = 1.
            if (i % 4 == 0) {
                a = substituteWord(sbox, rotateRight(a, 8)) ^ rcon[(i / 4) - 1];
            }
            rk[(i >> 2) * 4 + (i & 3)] = rk[((i - 4) >> 2) * 4 + ((i - 4) & 3)] ^ a;
        }

        // Slots: 0 S-box, 1 to 4 round tables, 5 round keys, 6 starting words, 7 caller depth,
        // filled in next.
        keyTables = new Object[]{sbox, t0, t1, t2, t3, rk, new int[]{}, null};
        findCallerIndex();
    }

    /**
     * Stores in slot 7 the stack depth of the frame whose class and method name match the
     * expected hash; 3 if the stack trace could not be read.
     */
    private static final void findCallerIndex() {
        // The frame scan starts at index 1 and returns on the first match.
        boolean m = true;
        while (m) {
            try {
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                for (int i = 1, length = stackTraceElements.length; i < length; i++) {
                    StringBuilder sb = new StringBuilder();
                    boolean e = false;
                    try {
                        while (true) {
                            if (e) {
                                keyTables[7] = 4;
                                break;
                            }
                            try {
                                sb = sb.append(stackTraceElements[i].getClassName());
                                sb = sb.append(stackTraceElements[i].getMethodName());
                                break;
                            } catch (Exception f) {
                                e = true;
                            }
                        }
                    } finally {
                        // The finally block compares the hash even after a frame could not be
                        // read; when it matches at frame 2, for example, slot 7 becomes 2.
                        if (sb.toString().hashCode() == -798072440) {
                            keyTables[7] = i;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here ends the outer loop, which falls through to the default depth.
                m = false;
                continue;
            }
            return;
        }
        keyTables[7] = 3;
    }

    private static final int rotateRight(int value, int dist) {
        // Java masks shift counts to five bits, so shifting left by -dist is a shift by 32 - dist;
        // a dist of 8 moves the low byte to the top.
        return ((value >>> dist) | (value << (-dist)));
    }

    private static final int substituteWord(byte[] sbox, int word) {
        // Applies the S-box to each of the four bytes of the word.
        boolean m = true;
        int result = sbox[14] << 16;
        while (m) {
            try {
                // The first assignment to result is overwritten when this line succeeds.
                result = sbox[word & 0x00ff] & 0xFF | ((sbox[(word >> 8) & 0xFF] & 0xFF) << 8) | ((sbox[(word >> 16) & 0xFF] & 0xFF) << 16) | (sbox[(word >> 24) & 0xFF] << 24);
                break;
            } catch (Exception e) {
                m = false;
            }
        }
        // After a successful substitution m stays true, so this loop is skipped and the four-byte
        // result is returned.
        while (!m) {
            try {
                return (sbox[word & 0x007f] >> 8);
            } catch (Exception e) {
                m = true;
            }
        }
        return result;
    }


    /**
     * XORs the chars with an AES-128 output feedback key stream whose starting block is
     * derived from the calling class and method name.
     */
    public static final String decipher(String encrypted) {
        if (keyTables == null) {
            initTables();
        }

        // The depth in slot 7 was found in findCallerIndex's own stack, so it points to a fixed
        // frame in this call's stack.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        StringBuilder sb = new StringBuilder();
        sb = sb.append(stackTraceElements[((Integer) keyTables[7])].getClassName());

        sb = sb.append(stackTraceElements[(Integer) keyTables[7]].getMethodName());
        int temp = sb.toString().hashCode();

        // The same name hash is XORed into all four starting words, so the key stream depends on
        // the caller.
        int k0 = ((int[]) keyTables[6])[0] ^ temp;
        int k1 = ((int[]) keyTables[6])[1] ^ temp;
        int k2 = ((int[]) keyTables[6])[2] ^ temp;
        int k3 = ((int[]) keyTables[6])[3] ^ temp;
        int[] key = (int[]) keyTables[5];
        int[] t0 = (int[]) keyTables[1];
        int[] t1 = (int[]) keyTables[2];
        int[] t2 = (int[]) keyTables[3];
        int[] t3 = (int[]) keyTables[4];
        byte[] sbox = (byte[]) keyTables[0];
        char[] chars = encrypted.toCharArray();
        int a;
        int b;
        int c;
        int d;
        boolean m = true;
        while (m) {
            try {
                for (int i = 0, length = chars.length; i < length; i++) {
                    // A block of four 32-bit words covers eight 16-bit chars; for a 10-char input,
                    // chars 8 and 9 use the second block, which encrypts the first block's output.
                    if (i % 8 == 0) {
                        a = k0 ^ key[0];
                        b = k1 ^ key[1];
                        c = k2 ^ key[2];
                        d = k3 ^ key[3];
                        int r = 4;

                        // Each pass runs two rounds, so r at 4, 12, 20 and 28 gives eight rounds;
                        // one more round follows, and the last uses only the S-box with round-key
                        // words 40 to 43.
                        while (r < 36) {
                            int a1 = t0[a & 0xFF] ^ t1[(b >> 8) & 0xFF] ^ t2[(c >> 16) & 0xFF] ^ t3[d >>> 24] ^ key[r];
                            int b1 = t0[b & 0xFF] ^ t1[(c >> 8) & 0xFF] ^ t2[(d >> 16) & 0xFF] ^ t3[a >>> 24] ^ key[r + 1];
                            int c1 = t0[c & 0xFF] ^ t1[(d >> 8) & 0xFF] ^ t2[(a >> 16) & 0xFF] ^ t3[b >>> 24] ^ key[r + 2];
                            int d1 = t0[d & 0xFF] ^ t1[(a >> 8) & 0xFF] ^ t2[(b >> 16) & 0xFF] ^ t3[c >>> 24] ^ key[r + 3];
                            r += 4;
                            a = t0[a1 & 0xFF] ^ t1[(b1 >> 8) & 0xFF] ^ t2[(c1 >> 16) & 0xFF] ^ t3[d1 >>> 24] ^ key[r];
                            b = t0[b1 & 0xFF] ^ t1[(c1 >> 8) & 0xFF] ^ t2[(d1 >> 16) & 0xFF] ^ t3[a1 >>> 24] ^ key[r + 1];
                            c = t0[c1 & 0xFF] ^ t1[(d1 >> 8) & 0xFF] ^ t2[(a1 >> 16) & 0xFF] ^ t3[b1 >>> 24] ^ key[r + 2];
                            d = t0[d1 & 0xFF] ^ t1[(a1 >> 8) & 0xFF] ^ t2[(b1 >> 16) & 0xFF] ^ t3[c1 >>> 24] ^ key[r + 3];
                            r += 4;
                        }

                        int a1 = t0[a & 0xFF] ^ t1[(b >> 8) & 0xFF] ^ t2[(c >> 16) & 0xFF] ^ t3[d >>> 24] ^ key[r];
                        int b1 = t0[b & 0xFF] ^ t1[(c >> 8) & 0xFF] ^ t2[(d >> 16) & 0xFF] ^ t3[a >>> 24] ^ key[r + 1];
                        int c1 = t0[c & 0xFF] ^ t1[(d >> 8) & 0xFF] ^ t2[(a >> 16) & 0xFF] ^ t3[b >>> 24] ^ key[r + 2];
                        int d1 = t0[d & 0xFF] ^ t1[(a >> 8) & 0xFF] ^ t2[(b >> 16) & 0xFF] ^ t3[c >>> 24] ^ key[r + 3];
                        r += 4;
                        k0 = ((sbox[a1 & 0xFF] & 0xFF) ^ ((sbox[(b1 >> 8) & 0xFF] & 0xFF) << 8) ^ ((sbox[(c1 >> 16) & 0xFF] & 0xFF) << 16) ^ (sbox[d1 >>> 24] << 24) ^ key[r + 0]);
                        k1 = ((sbox[b1 & 0xFF] & 0xFF) ^ ((sbox[(c1 >> 8) & 0xFF] & 0xFF) << 8) ^ ((sbox[(d1 >> 16) & 0xFF] & 0xFF) << 16) ^ (sbox[a1 >>> 24] << 24) ^ key[r + 1]);
                        k2 = ((sbox[c1 & 0xFF] & 0xFF) ^ ((sbox[(d1 >> 8) & 0xFF] & 0xFF) << 8) ^ ((sbox[(a1 >> 16) & 0xFF] & 0xFF) << 16) ^ (sbox[b1 >>> 24] << 24) ^ key[r + 2]);
                        k3 = ((sbox[d1 & 0xFF] & 0xFF) ^ ((sbox[(a1 >> 8) & 0xFF] & 0xFF) << 8) ^ ((sbox[(b1 >> 16) & 0xFF] & 0xFF) << 16) ^ (sbox[c1 >>> 24] << 24) ^ key[r + 3]);
                    }
                    boolean e = false;
                    while (!e) {
                        try {
                            // Even positions take the high 16 bits of a word and odd positions the
                            // low 16 bits, which the char cast keeps; for example, i = 5 uses the
                            // low half of k2.
                            switch (i % 8) {
                                case 0:
                                    chars[i] = (char) (chars[i] ^ (k0 >> 16));
                                    break;
                                case 2:
                                    chars[i] = (char) (chars[i] ^ (k1 >> 16));
                                    break;
                                case 4:
                                    chars[i] = (char) (chars[i] ^ (k2 >> 16));
                                    break;
                                case 6:
                                    chars[i] = (char) (chars[i] ^ (k3 >> 16));
                                    break;
                                case 1:
                                    chars[i] = (char) (chars[i] ^ k0);
                                    break;
                                case 3:
                                    chars[i] = (char) (chars[i] ^ k1);
                                    break;
                                case 5:
                                    chars[i] = (char) (chars[i] ^ k2);
                                    break;
                                case 7:
                                    chars[i] = (char) (chars[i] ^ k3);
                                    break;
                            }
                            break;
                        } catch (Exception f) {
                            // If XORing a char fails, the char stays unchanged and the loop moves
                            // to the next char.
                            e = true;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in the block step ends the loop, and the chars processed so far are
                // returned.
                m = false;
                continue;
            }
            break;
        }
        // toCharArray gave a copy, so the caller's string is left unchanged.
        return new String(chars);
    }
}
