/*
 * Decodes strings by XORing their chars with a keystream made by AES-128 encrypting a 128-bit
 * state over and over, with the starting state seeded from a caller's class and method name. On
 * first use, decrypt calls initTables, which builds the S-box, four T-tables and the expanded key
 * into the shared static tables array, then has resolveCallerIndex record which stack frame to
 * read. decrypt hashes that frame into a seed and re-encrypts the state once per eight chars, so
 * the result depends on where it is called from.
 */
package com.dorbefen.locationmanager.location;


public class SingleLocationResult$TSWatchPositionRequest$Builder {
    // [0] S-box, [1..4] T-tables, [5] round keys, [6] initial state, [7] caller stack index
    private static Object[] tables;

    /**
     * Returns a new string of the same length as encrypted; a null argument fails at toCharArray
     * outside the try, while an exception inside the loop leaves the remaining chars as they were.
     */
    public static final String decrypt(String encrypted) {
        if (tables == null) {
            initTables();
        }

        // The frame at index tables[7] supplies the class name and method name whose concatenation
        // is hashed into the seed.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder()
                .append(stackTrace[((Integer) tables[7]).intValue()].getClassName());
        // Seed derived from the calling frame
        int seed = builder.append(stackTrace[((Integer) tables[7]).intValue()].getMethodName()).toString().hashCode();

        int[] initialState = (int[]) tables[6];
        // Each state word is a fixed initial word XORed with the same seed, so a different caller
        // hash gives a different keystream.
        int state0 = initialState[0] ^ seed;
        int state1 = initialState[1] ^ seed;
        int state2 = initialState[2] ^ seed;
        int state3 = seed ^ initialState[3];

        int[] roundKeys = (int[]) tables[5];
        int[] t0 = (int[]) tables[1];
        int[] t1 = (int[]) tables[2];
        int[] t2 = (int[]) tables[3];
        int[] t3 = (int[]) tables[4];
        byte[] sbox = (byte[]) tables[0];
        char[] chars = encrypted.toCharArray();

        try {
            for (int i = 0; i < chars.length; i++) {
                // At i = 0, 8, 16 and so on, the state is replaced by its own AES encryption, so
                // each 128-bit block supplies eight 16-bit chars and each block depends on the one
                // before.
                if (i % 8 == 0) {
                    // Encrypt the state block with AES-128; the output is the keystream for the next 8 chars
                    int a0 = state0 ^ roundKeys[0];
                    int a1 = roundKeys[1] ^ state1;
                    int a2 = state2 ^ roundKeys[2];
                    int a3 = roundKeys[3] ^ state3;
                    int round = 4;
                    // Nine full rounds: round takes the values 4, 8, up to 36 and uses keys 4 to
                    // 39, leaving round at 40 for the final round's keys 40 to 43.
                    while (round < 40) {
                        // Each output word takes one byte from each input word at staggered
                        // positions, so one T-table lookup per byte covers SubBytes, ShiftRows and
                        // MixColumns together.
                        int b0 = t0[a0 & 0xff] ^ t1[a1 >> 8 & 0xff] ^ t2[a2 >> 16 & 0xff] ^ t3[a3 >>> 24] ^ roundKeys[round];
                        int b1 = t0[a1 & 0xff] ^ t1[a2 >> 8 & 0xff] ^ t2[a3 >> 16 & 0xff] ^ t3[a0 >>> 24] ^ roundKeys[round + 1];
                        int b2 = t0[a2 & 0xff] ^ t1[a3 >> 8 & 0xff] ^ t2[a0 >> 16 & 0xff] ^ t3[a1 >>> 24] ^ roundKeys[round + 2];
                        int b3 = t0[a3 & 0xff] ^ t1[a0 >> 8 & 0xff] ^ t2[a1 >> 16 & 0xff] ^ t3[a2 >>> 24] ^ roundKeys[round + 3];
                        round += 4;
                        a0 = b0;
                        a1 = b1;
                        a2 = b2;
                        a3 = b3;
                    }
                    // Final round without MixColumns
                    state0 = sbox[a0 & 0xff] & 0xff ^ (sbox[a1 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[a2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[a3 >>> 24] << 24 ^ roundKeys[round];
                    state1 = sbox[a1 & 0xff] & 0xff ^ (sbox[a2 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[a3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[a0 >>> 24] << 24 ^ roundKeys[round + 1];
                    state2 = sbox[a2 & 0xff] & 0xff ^ (sbox[a3 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[a0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[a1 >>> 24] << 24 ^ roundKeys[round + 2];
                    state3 = sbox[a3 & 0xff] & 0xff ^ (sbox[a0 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[a1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[a2 >>> 24] << 24 ^ roundKeys[round + 3];
                }

                // Each state word covers two chars: its high 16 bits for the even slot and its low
                // 16 bits for the odd slot, through the narrowing compound XOR; for example, i = 3
                // uses the low half of state1.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) (state0 >> 16 ^ chars[i]);
                        break;
                    case 1:
                        chars[i] ^= state0;
                        break;
                    case 2:
                        chars[i] = (char) (state1 >> 16 ^ chars[i]);
                        break;
                    case 3:
                        chars[i] ^= state1;
                        break;
                    case 4:
                        chars[i] = (char) (state2 >> 16 ^ chars[i]);
                        break;
                    case 5:
                        chars[i] ^= state2;
                        break;
                    case 6:
                        chars[i] = (char) (state3 >> 16 ^ chars[i]);
                        break;
                    case 7:
                        chars[i] ^= state3;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Stop and return what has been decoded so far
        }

        return new String(chars);
    }

    /**
     * Rotates the bits right by distance, because a negative shift count is taken mod 32: with
     * distance 8 this is value << 24 | value >>> 8.
     */
    private static final int rotateLeft(int value, int distance) {
        return value << -distance | value >>> distance;
    }

    /**
     * Substitutes each of the four bytes of word through the S-box and keeps each byte in place;
     * the top byte is not masked, but shifting it left by 24 drops its sign-extension bits.
     */
    private static final int substituteWord(byte[] sbox, int word) {
        int result = sbox[14] << 16;
        try {
            return sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8
                    | (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[word >> 24 & 0xff] << 24;
        } catch (Exception e) {
        }
        try {
            return sbox[word & 0x7f] >> 8;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Walks the current stack from index 1 and stores in tables[7] the first index whose class
     * name plus method name hashes to a fixed value.
     */
    private static final void resolveCallerIndex() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            for (int index = 1; index < length; index++) {
                StringBuilder builder = new StringBuilder();
                try {
                    builder = builder.append(stackTrace[index].getClassName());
                    builder = builder.append(stackTrace[index].getMethodName());
                } catch (Exception e) {
                    tables[7] = 4;
                }
                // Hash of the expected caller's class name followed by its method name
                if (builder.toString().hashCode() == 1501641147) {
                    tables[7] = index;
                    return;
                }
            }
            return;
        } catch (Exception e) {
        }
        tables[7] = 3;
    }

    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] roundConstants = new int[30];

        // Powers of 3 in GF(2^8)
        int value = 1;
        // Each step multiplies value by 3 in GF(2^8): value ^ value << 1 is 3x, and the reduction
        // by 283 (0x11B) clears bit 8 when bit 7 was set, giving 1, 3, 5, 15, 17 and so on.
        for (int i = 0; i < 256; i++) {
            powers[i] = value;
            value ^= value << 1 ^ (value >>> 7) * 283;
        }

        // Zero has no inverse, so its entry is set directly to 99 (0x63).
        sbox[0] = 99;
        try {
            for (int i = 0; i < 255; i++) {
                // powers[255 - i] is the inverse of powers[i], because 3 has order 255; copying
                // the byte into 16 bits makes the right shifts by 4 to 7 act as byte rotations for
                // the affine step.
                int inverse = powers[255 - i];
                int doubled = inverse | inverse << 8;
                sbox[powers[i]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
            }
            for (int i = 0; i < 256; i++) {
                int s = sbox[i] & 0xff;
                // s2 is 2s in GF(2^8); column holds bytes 2s, s, s, 3s from low to high, and t1,
                // t2 and t3 are column rotated left by 8, 16 and 24 bits.
                int s2 = s << 1 ^ (s >>> 7) * 283;
                int column = (s2 ^ ((s ^ s2) << 24 ^ s << 16 ^ s << 8)) & ~0;
                t0[i] = column;
                t1[i] = column << 8 | column >>> -8;
                t2[i] = column << 16 | column >>> -16;
                t3[i] = column >>> -24 | column << 24;
            }
            int rcon = 1;
            // Successive doublings of 1 in GF(2^8); the key expansion reads only indices 0 to 9.
            for (int i = 0; i < 30; i++) {
                roundConstants[i] = rcon;
                rcon = (rcon >>> 7) * 283 ^ rcon << 1;
            }
        } catch (Exception e) {
        }

        // AES-128 key
        byte[] key = new byte[]{
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };

        // Holds 44 words: the four key words plus four for each of ten rounds.
        int[] roundKeys = new int[44];
        try {
            int word = 0;
            for (int offset = 0; offset < 16; offset += 4) {
                // Packs the key bytes little-endian, with key[offset] in the low 8 bits and
                // key[offset + 3] in the top 8, filling roundKeys[0] to roundKeys[3].
                roundKeys[(word >> 2) * 4 + word & 3] = (key[offset + 1] & 0xff) << 8 | key[offset] & 0xff
                        | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                word++;
            }
        } catch (Exception e) {
        }
        try {
            for (int i = 4; i < 44; i++) {
                int previous = i - 1;
                int temp = roundKeys[(previous >> 2) * 4 + (previous & 3)];
                // Every fourth word passes the previous word through byte rotation, S-box
                // substitution and that round's constant; for example, i = 8 uses
                // roundConstants[1].
                if (i % 4 == 0) {
                    temp = substituteWord(sbox, rotateLeft(temp, 8)) ^ roundConstants[i / 4 - 1];
                }
                int back = i - 4;
                // The index expressions reduce to i and i - 4, so each word is the word four
                // places back XORed with temp.
                roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(back >> 2) * 4 + (back & 3)] ^ temp;
            }
        } catch (Exception e) {
        }

        Object[] newTables = new Object[8];
        newTables[0] = sbox;
        newTables[1] = t0;
        newTables[2] = t1;
        newTables[3] = t2;
        newTables[4] = t3;
        newTables[5] = roundKeys;
        // decrypt XORs these four words with the caller seed to form the first block input.
        newTables[6] = new int[]{-489752726, -673731549, -637288312, -378735139};
        // Assigned before resolveCallerIndex runs, because that method writes slot 7 of tables
        // directly.
        tables = newTables;
        resolveCallerIndex();
    }
}
