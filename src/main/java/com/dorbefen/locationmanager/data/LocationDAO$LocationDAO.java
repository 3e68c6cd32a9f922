/*
 * Turns a string into another of the same length by XORing each char with a keystream from an
 * AES-128-style cipher. The cipher tables and key schedule are built once, on the first call to
 * prune, and kept in the shared tables array. The keystream starts from a fixed block mixed with
 * the hash of one stack frame's class and method name, so the result depends on which frame sits
 * at the stored index. initTables fills the array, then calls resolveCallerIndex, which scans the
 * stack and stores that frame index in slot 7 for prune to read. Because the mask is applied by
 * XOR, running prune on its own output with the same frame gives back the input.
 */
package com.dorbefen.locationmanager.data;


public class LocationDAO$LocationDAO {
    // [0] sbox, [1..4] round tables, [5] round keys, [6] initial block, [7] caller frame index
    private static Object[] tables;

    /**
     * Applies the S-box to each of the four bytes of x, the SubWord step of the key schedule;
     * masking with 0xFF keeps every index in 0..255.
     */
    private static final int substituteWord(byte[] sbox, int x) {
        int fallback = sbox[14] << 16;
        try {
            return sbox[x & 0xFF] & 0xFF | (sbox[x >> 8 & 0xFF] & 0xFF) << 8 | (sbox[x >> 16 & 0xFF] & 0xFF) << 16
                    | sbox[x >> 24 & 0xFF] << 24;
        } catch (Exception e) {
        }
        try {
            return sbox[x & 0x7F] >> 8;
        } catch (Exception e) {
        }
        return fallback;
    }

    /**
     * Java masks shift counts to five bits, so x << -bits is x << (32 - bits); with bits 8 the low
     * byte moves to the top, which is RotWord for words packed low byte first.
     */
    private static final int rotateRight(int x, int bits) {
        return x << -bits | x >>> bits;
    }

    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rcon = new int[30];

        // powers of 3 in GF(2^8)
        int temp = 1;
        for (int i = 0; i < 256; i++) {
            powers[i] = temp;
            // Multiplies temp by 3: temp ^ (temp << 1), with 283 (0x11B) XORed in when bit 7 was
            // set to reduce mod the field polynomial, giving 1, 3, 5, 15, 17 and so on.
            temp ^= temp << 1 ^ (temp >>> 7) * 283;
        }
        // Zero has no inverse, so its entry is set directly to 0x63, the affine constant.
        sbox[0] = 99;
        for (int i = 0; i < 255; i++) {
            // Since powers[255] is 1, powers[255 - i] is the multiplicative inverse of powers[i].
            int inverse = powers[255 - i];
            int doubled = inverse | inverse << 8;
            // The byte is duplicated into 16 bits so the right shifts by 4, 5, 6 and 7 act as left
            // rotations by 4, 3, 2 and 1 bits; the byte cast drops the excess.
            sbox[powers[i]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
        }
        for (int i = 0; i < 256; i++) {
            int value = sbox[i] & 0xFF;
            int twice = value << 1 ^ (value >>> 7) * 283;
            // Packs the MixColumns column low byte first as 2s, s, s, 3s, where twice is s times 2
            // reduced by 283.
            int column = (twice ^ ((value ^ twice) << 24 ^ value << 16 ^ value << 8)) & ~0;
            t0[i] = column;
            // t1 to t3 are the same column rotated left by 8, 16 and 24 bits (a shift by -8 is a
            // shift by 24), so each output word of a round needs four lookups.
            t1[i] = column << 8 | column >>> -8;
            t2[i] = column << 16 | column >>> -16;
            t3[i] = column >>> -24 | column << 24;
        }
        int round = 1;
        // Successive powers of 2 in the field; the key expansion reads only the first ten.
        for (int i = 0; i < 30; i++) {
            rcon[i] = round;
            round = (round >>> 7) * 283 ^ round << 1;
        }

        // 128-bit cipher key
        byte[] key = new byte[] {
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };

        int[] roundKeys = new int[44];
        int offset = 0;
        int word = 0;
        while (offset < 16) {
            // Packs four key bytes low byte first; for words 0 to 3 the index expression works out
            // to the word number itself.
            roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 0xFF | (key[offset + 1] & 0xFF) << 8
                    | (key[offset + 2] & 0xFF) << 16 | key[offset + 3] << 24;
            offset += 4;
            word++;
        }
        // Expands to 44 words, eleven 128-bit round keys; the index expressions reduce to previous
        // and back themselves, so k 5 XORs word 4 into word 1.
        for (int k = 4; k < 44; k++) {
            int previous = k - 1;
            int value = roundKeys[(previous >> 2) * 4 + (previous & 3)];
            // Every fourth word gets RotWord, SubWord and a round constant; k 8 uses rcon[1],
            // which is 2.
            if (k % 4 == 0) {
                value = substituteWord(sbox, rotateRight(value, 8)) ^ rcon[k / 4 - 1];
            }
            int back = k - 4;
            roundKeys[(k >> 2) * 4 + (k & 3)] = roundKeys[(back >> 2) * 4 + (back & 3)] ^ value;
        }

        Object[] built = new Object[8];
        built[0] = sbox;
        built[1] = t0;
        built[2] = t1;
        built[3] = t2;
        built[4] = t3;
        built[5] = roundKeys;
        // Starting block of the keystream; prune XORs the caller hash into each word before the
        // first encryption.
        built[6] = new int[]{-1792777980, 773970385, -1775579449, 1961353684};
        // The array must be assigned before resolveCallerIndex runs, because that method writes
        // its slot 7.
        tables = built;
        resolveCallerIndex();
    }

    public static final String prune(String input) {
        if (LocationDAO$LocationDAO.tables == null) {
            initTables();
        }
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        StringBuilder callerName = new StringBuilder()
                .append(stackElements[((Integer) LocationDAO$LocationDAO.tables[7]).intValue()].getClassName());
        // Hashes the class name followed by the method name of the frame at the stored index, so
        // each calling frame gets its own keystream.
        int callerHash = callerName.append(
                stackElements[((Integer) LocationDAO$LocationDAO.tables[7]).intValue()].getMethodName()).toString().hashCode();
        Object[] state = LocationDAO$LocationDAO.tables;
        int[] initialBlock = (int[]) state[6];
        int s0 = initialBlock[0] ^ callerHash;
        int s1 = initialBlock[1] ^ callerHash;
        int s2 = initialBlock[2] ^ callerHash;
        int s3 = callerHash ^ initialBlock[3];
        int[] roundKeys = (int[]) state[5];
        int[] t0 = (int[]) state[1];
        int[] t1 = (int[]) state[2];
        int[] t2 = (int[]) state[3];
        int[] t3 = (int[]) state[4];
        byte[] sbox = (byte[]) state[0];
        // An empty input skips the loop and returns an empty string; a null input throws at
        // toCharArray.
        char[] chars = input.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            // Output feedback: on every eighth char the previous output block is encrypted again,
            // giving 128 bits that cover eight 16-bit chars.
            if (i % 8 == 0) {
                // encrypt the current block; its output masks the next eight chars
                int a = s0 ^ roundKeys[0];
                int b = roundKeys[1] ^ s1;
                int c = s2 ^ roundKeys[2];
                int d = roundKeys[3] ^ s3;
                int k = 4;
                // Each pass does two table rounds, using key words 4..11, then 12..19 and so on;
                // four passes cover rounds 1 to 8 and leave k at 36.
                while (k < 36) {
                    int e0 = t0[a & 0xFF] ^ t1[b >> 8 & 0xFF] ^ t2[c >> 16 & 0xFF] ^ t3[d >>> 24] ^ roundKeys[k];
                    int e1 = t0[b & 0xFF] ^ t1[c >> 8 & 0xFF] ^ t2[d >> 16 & 0xFF] ^ t3[a >>> 24] ^ roundKeys[k + 1];
                    int e2 = t0[c & 0xFF] ^ t1[d >> 8 & 0xFF] ^ t2[a >> 16 & 0xFF] ^ t3[b >>> 24] ^ roundKeys[k + 2];
                    int e3 = t0[d & 0xFF] ^ t1[a >> 8 & 0xFF] ^ t2[b >> 16 & 0xFF] ^ t3[c >>> 24] ^ roundKeys[k + 3];
                    k += 4;
                    a = t0[e0 & 0xFF] ^ t1[e1 >> 8 & 0xFF] ^ t2[e2 >> 16 & 0xFF] ^ t3[e3 >>> 24] ^ roundKeys[k];
                    b = t0[e1 & 0xFF] ^ t1[e2 >> 8 & 0xFF] ^ t2[e3 >> 16 & 0xFF] ^ t3[e0 >>> 24] ^ roundKeys[k + 1];
                    c = t0[e2 & 0xFF] ^ t1[e3 >> 8 & 0xFF] ^ t2[e0 >> 16 & 0xFF] ^ t3[e1 >>> 24] ^ roundKeys[k + 2];
                    d = t0[e3 & 0xFF] ^ t1[e0 >> 8 & 0xFF] ^ t2[e1 >> 16 & 0xFF] ^ t3[e2 >>> 24] ^ roundKeys[k + 3];
                    k += 4;
                }
                // Round 9 uses key words 36 to 39.
                int e0 = t0[a & 0xFF] ^ t1[b >> 8 & 0xFF] ^ t2[c >> 16 & 0xFF] ^ t3[d >>> 24] ^ roundKeys[k];
                int e1 = t0[b & 0xFF] ^ t1[c >> 8 & 0xFF] ^ t2[d >> 16 & 0xFF] ^ t3[a >>> 24] ^ roundKeys[k + 1];
                int e2 = t0[c & 0xFF] ^ t1[d >> 8 & 0xFF] ^ t2[a >> 16 & 0xFF] ^ t3[b >>> 24] ^ roundKeys[k + 2];
                int e3 = t0[d & 0xFF] ^ t1[a >> 8 & 0xFF] ^ t2[b >> 16 & 0xFF] ^ t3[c >>> 24] ^ roundKeys[k + 3];
                k += 4;
                // final round
                s0 = roundKeys[k] ^ (sbox[e0 & 0xFF] & 0xFF ^ (sbox[e1 >> 8 & 0xFF] & 0xFF) << 8
                        ^ (sbox[e2 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[e3 >>> 24] << 24);
                // The last round uses plain S-box lookups with no MixColumns and key words 40 to
                // 43; the top byte needs no mask because shifting left by 24 drops the sign
                // extension.
                s1 = sbox[e1 & 0xFF] & 0xFF ^ (sbox[e2 >> 8 & 0xFF] & 0xFF) << 8
                        ^ (sbox[e3 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[e0 >>> 24] << 24 ^ roundKeys[k + 1];
                s2 = sbox[e2 & 0xFF] & 0xFF ^ (sbox[e3 >> 8 & 0xFF] & 0xFF) << 8
                        ^ (sbox[e0 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[e1 >>> 24] << 24 ^ roundKeys[k + 2];
                s3 = sbox[e3 & 0xFF] & 0xFF ^ (sbox[e0 >> 8 & 0xFF] & 0xFF) << 8
                        ^ (sbox[e1 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[e2 >>> 24] << 24 ^ roundKeys[k + 3];
            }
            // Even slots take the high 16 bits of a word and odd slots the low 16; the char cast
            // and compound ^= keep only 16 bits, so slot 3 uses the low half of s1.
            switch (i % 8) {
                case 0:
                    chars[i] = (char) (s0 >> 16 ^ chars[i]);
                    break;
                case 1:
                    chars[i] ^= s0;
                    break;
                case 2:
                    chars[i] = (char) (s1 >> 16 ^ chars[i]);
                    break;
                case 3:
                    chars[i] ^= s1;
                    break;
                case 4:
                    chars[i] = (char) (s2 >> 16 ^ chars[i]);
                    break;
                case 5:
                    chars[i] ^= s2;
                    break;
                case 6:
                    chars[i] = (char) (s3 >> 16 ^ chars[i]);
                    break;
                case 7:
                    chars[i] ^= s3;
                    break;
                default:
                    break;
            }
        }
        return new String(chars);
    }

    /**
     * Walks the stack from index 1 and stores in slot 7 the index of the first frame whose class
     * name plus method name hashes to the constant; prune reads that number as an index into its
     * own stack trace.
     */
    private static final void resolveCallerIndex() {
        int failed = 0;
        while (failed == 0) {
            try {
                StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
                int count = stackElements.length;
                for (int index = 1; index < count; index++) {
                    StringBuilder callerMethodName = new StringBuilder();
                    int appendFailed = 0;
                    try {
                        while (true) {
                            // Reached only after an append threw; stores 4 as a fallback index,
                            // which the finally check can still replace.
                            if (appendFailed != 0) {
                                tables[7] = 4;
                                break;
                            }
                            try {
                                callerMethodName = callerMethodName.append(stackElements[index].getClassName());
                                callerMethodName = callerMethodName.append(stackElements[index].getMethodName());
                                break;
                            } catch (Exception e) {
                                appendFailed = 2;
                            }
                        }
                    } finally {
                        // Runs even after a failed append, so a partly built name is still
                        // compared.
                        if (callerMethodName.toString().hashCode() == -1045892829) {
                            tables[7] = index;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while walking the stack ends the loop and leads to 3 being stored
                // as the fallback index.
                failed = 2;
                continue;
            }
            return;
        }
        tables[7] = 3;
    }
}
