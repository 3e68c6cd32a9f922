/*
 * Turns an encoded string back into text by XORing each char with a keystream made by AES-128 in
 * output-feedback mode. On the first decrypt call, initKeyTable builds the S-box, four T-tables
 * and the 44-word key schedule, stores them with a four-word seed in the shared keyTable, and then
 * resolveCallerIndex records a stack depth. Each decrypt hashes the class and method name of the
 * frame at that depth and XORs the hash into the seed, so the keystream depends on which frame
 * sits there. Because the step is a plain XOR, applying it twice gives back the input.
 */
package com.dorbefen.locationmanager.event;


/**
 * Decodes obfuscated strings. The keystream comes from an AES key schedule
 * and a seed block that is mixed with a hash of the calling class and method.
 */
public class EventStringDecoder {

    // S-box, T-tables, key schedule, seed block and caller stack index
    private static Object[] keyTable;

    /**
     * Java keeps only the low five bits of an int shift count, so val << -shift equals val << (32
     * - shift) and the two halves form a right rotation; rotateRight(0x000000AB, 8) gives
     * 0xAB000000.
     */
    private static final int rotateRight(int val, int shift) {
        return (val << -shift) | (val >>> shift);
    }

    private static final void initKeyTable() {
        // k[i] will hold 3 to the power i in GF(2^8) with polynomial 0x11B, and d holds successive
        // powers of 2, the round constants.
        int[] k = new int[256];
        int[] d = new int[30];

        int x = 1;
        for (int i = 0; i < 256; ++i) {
            k[i] = x;
            // Multiplies x by 3 as x ^ 2x, where XORing 0x11B clears bit 8 when x had bit 7 set;
            // from 1 the values run 1, 3, 5, 15.
            x ^= (x << 1) ^ ((x >>> 7) * 0x11B);
        }

        byte[] sbox = new byte[256];
        // Zero has no inverse, so its entry is set straight to the affine constant 0x63.
        sbox[0] = 99;
        for (int i = 0; i < 255; ++i) {
            // Since 3^255 is 1 in this field, k[255 - i] is the inverse of k[i], which then goes
            // through the affine map.
            int y = k[255 - i];
            // Copying the byte into bits 8-15 makes the right shifts by 4 to 7 act as rotations of
            // the low byte; the byte cast keeps only those eight bits.
            y |= (y << 8);
            y ^= (y >> 4) ^ (y >> 5) ^ (y >> 6) ^ (y >> 7) ^ 0x63;
            sbox[k[i]] = (byte) y;
        }

        // Generate T-tables
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        for (int i = 0; i < 256; ++i) {
            int s = sbox[i] & 0xFF;
            int s2 = (s << 1) ^ ((s >>> 7) * 0x11B);
            // s2 is 2s in the field, and the packed word holds 2s, s, s, 3s from low byte to high,
            // one MixColumns column; t1 to t3 are this word rotated left by one, two and three
            // bytes.
            int s3 = s2 ^ (s << 8) ^ (s << 16) ^ ((s2 ^ s) << 24);
            t0[i] = s3;
            t1[i] = rotateRight(s3, 24);
            t2[i] = rotateRight(s3, 16);
            t3[i] = rotateRight(s3, 8);
        }

        // Gives d = 1, 2, 4, ..., 0x80, then 0x1B and 0x36 once doubling passes bit 7.
        int r = 1;
        for (int i = 0; i < d.length; ++i) {
            d[i] = r;
            r = (r << 1) ^ ((r >>> 7) * 0x11B);
        }

        // Build key schedule from key bytes (placeholder values)
        byte[] keyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] w = new int[44];

        // Packs the 16 key bytes into four little-endian words; (i >> 2) * 4 + (i & 3) equals i,
        // so each index mapping in the schedule is the plain index. The last byte needs no mask
        // because its sign bits shift out past bit 31.
        for (int i = 0, srcOffset = 0; i < keyBytes.length / 4; i++, srcOffset += 4) {
            int col = i >> 2;
            int row = i & 3;
            int dst = (col * 4) + row;
            w[dst] = (keyBytes[srcOffset] & 0xFF)
                    | ((keyBytes[srcOffset + 1] & 0xFF) << 8)
                    | ((keyBytes[srcOffset + 2] & 0xFF) << 16)
                    | (keyBytes[srcOffset + 3] << 24);
        }

        // Expands to 44 words, eleven 4-word round keys for ten rounds, each word being the word
        // four back XOR the previous word.
        for (int i = keyBytes.length / 4; i < w.length; ++i) {
            int prev = i - 1;
            int row = prev & 3;
            int col = prev >> 2;
            int prevWord = (col * 4) + row;

            int temp = w[prevWord];
            // Words 4, 8, ..., 40 take RotWord, a right rotation by 8 because bytes are
            // little-endian, then SubWord and d[i/4 - 1]; word 8 uses d[1] = 2.
            if (i % (keyBytes.length / 4) == 0) {
                temp = substituteWord(sbox, rotateRight(temp, 8)) ^ d[(i / (keyBytes.length / 4)) - 1];
            }

            int i_minus_4 = i - 4;
            int row2 = i_minus_4 & 3;
            int col2 = i_minus_4 >> 2;
            int adjustedIndex = (col2 * 4) + row2;

            int mappedIndex = ((i >> 2) * 4) + (i & 3);
            w[mappedIndex] = w[adjustedIndex] ^ temp;
        }

        // Slots: 0 S-box, 1-4 T-tables, 5 key schedule, 6 four-word seed, 7 the stack depth set by
        // resolveCallerIndex.
        keyTable = new Object[]{
                sbox, t0, t1, t2, t3, w,
                new int[]{-1088358424, 9711195, 1561898020, 1811597812},
                null
        };

        resolveCallerIndex();
    }

    private static final void resolveCallerIndex() {
        try {
            // Walks frames from index 1 and stores the first index whose class name plus method
            // name hashes to the fixed value; if reading a name throws, 4 is stored, but the
            // finally block still runs the hash test and a match overrides it.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            int count = stack.length;
            for (int i = 1; i < count; i++) {
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append(stack[i].getClassName());
                    sb.append(stack[i].getMethodName());
                } catch (Exception e) {
                    keyTable[7] = 4;
                } finally {
                    // Frame whose class and method name match a fixed hash
                    String id = sb.toString();
                    if (id.hashCode() == 1675730127) {
                        keyTable[7] = i;
                        return;
                    }
                }
            }
            return;
        } catch (Exception e) {
            // Fall back to a fixed stack depth
        }
        // Reached only when an exception escapes the walk itself; a walk with no match leaves by
        // the earlier return without setting slot 7.
        keyTable[7] = 3;
    }

    private static final int substituteWord(byte[] sbox, int word) {
        int result = sbox[14] << 16;
        try {
            // Substitutes each byte of the word through the S-box; the top byte needs no mask
            // since its sign bits fall off the 24-bit shift.
            result = (sbox[(word >> 24) & 0xFF] << 24)
                    | ((sbox[(word >> 16) & 0xFF] & 0xFF) << 16)
                    | ((sbox[(word >> 8) & 0xFF] & 0xFF) << 8)
                    | (sbox[word & 0xFF] & 0xFF);
        } catch (Exception e) {
            // Provide a fallback transformation
            try {
                result = sbox[word & 0x7F] >> 8;
            } catch (Exception fallbackEx) {
            }
        }
        return result;
    }

    public static final String decrypt(String cipherText) {
        // Tables are built on the first call and reused by every later call.
        if (keyTable == null) initKeyTable();

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        sb.append(stack[(int)keyTable[7]].getClassName());
        // This hash is XORed into all four seed words, so it acts as a per-caller key.
        int key = sb.append(stack[(int)keyTable[7]].getMethodName()).toString().hashCode();

        int[] cfg   = (int[])keyTable[6];
        int k0 = cfg[0] ^ key;
        int k1 = cfg[1] ^ key;
        int k2 = cfg[2] ^ key;
        int k3 = cfg[3] ^ key;

        int[] sched  = (int[])keyTable[5];
        int[] te0 = (int[])keyTable[1];
        int[] te1 = (int[])keyTable[2];
        int[] te2 = (int[])keyTable[3];
        int[] te3 = (int[])keyTable[4];
        byte[] sbox = (byte[])keyTable[0];

        // Empty input skips the loop and returns an empty string.
        char[] data = cipherText.toCharArray();
        for (int i = 0, len = data.length; i < len; ++i) {
            // Every 8 chars the previous keystream block is encrypted again
            if (i % 8 == 0) {
                int s0, s1, s2, s3, t0, t1, t2, t3;
                // Round key 0 is added here; the loop then runs rounds 1-8 two at a time (offsets
                // 4 to 32), one more full round uses offset 36 and the final round offset 40, ten
                // rounds in all.
                s0 = sched[0] ^ k0; s1 = sched[1] ^ k1; s2 = sched[2] ^ k2; s3 = sched[3] ^ k3;
                int round = 4;
                try {
                    while (round < 36) {
                        // Each output word takes one byte from each state word along a shifted
                        // diagonal, which is ShiftRows, while the T-table lookups do SubBytes and
                        // MixColumns together.
                        t0 = te0[s0 & 0xFF] ^ te1[(s1 >> 8) & 0xFF]
                                ^ te2[(s2 >> 16) & 0xFF] ^ te3[s3 >>> 24] ^ sched[round];
                        t1 = te0[s1 & 0xFF] ^ te1[(s2 >> 8) & 0xFF]
                                ^ te2[(s3 >> 16) & 0xFF] ^ te3[s0 >>> 24] ^ sched[round + 1];
                        t2 = te0[s2 & 0xFF] ^ te1[(s3 >> 8) & 0xFF]
                                ^ te2[(s0 >> 16) & 0xFF] ^ te3[s1 >>> 24] ^ sched[round + 2];
                        t3 = te0[s3 & 0xFF] ^ te1[(s0 >> 8) & 0xFF]
                                ^ te2[(s1 >> 16) & 0xFF] ^ te3[s2 >>> 24] ^ sched[round + 3];
                        round += 4;

                        s0 = te0[t0 & 0xFF] ^ te1[(t1 >> 8) & 0xFF]
                                ^ te2[(t2 >> 16) & 0xFF] ^ te3[t3 >>> 24] ^ sched[round];
                        s1 = te0[t1 & 0xFF] ^ te1[(t2 >> 8) & 0xFF]
                                ^ te2[(t3 >> 16) & 0xFF] ^ te3[t0 >>> 24] ^ sched[round + 1];
                        s2 = te0[t2 & 0xFF] ^ te1[(t3 >> 8) & 0xFF]
                                ^ te2[(t0 >> 16) & 0xFF] ^ te3[t1 >>> 24] ^ sched[round + 2];
                        s3 = te0[t3 & 0xFF] ^ te1[(t0 >> 8) & 0xFF]
                                ^ te2[(t1 >> 16) & 0xFF] ^ te3[t2 >>> 24] ^ sched[round + 3];
                        round += 4;
                    }

                    t0 = te0[s0 & 0xFF] ^ te1[(s1 >> 8) & 0xFF]
                            ^ te2[(s2 >> 16) & 0xFF] ^ te3[s3 >>> 24] ^ sched[round];
                    t1 = te0[s1 & 0xFF] ^ te1[(s2 >> 8) & 0xFF]
                            ^ te2[(s3 >> 16) & 0xFF] ^ te3[s0 >>> 24] ^ sched[round + 1];
                    t2 = te0[s2 & 0xFF] ^ te1[(s3 >> 8) & 0xFF]
                            ^ te2[(s0 >> 16) & 0xFF] ^ te3[s1 >>> 24] ^ sched[round + 2];
                    t3 = te0[s3 & 0xFF] ^ te1[(s0 >> 8) & 0xFF]
                            ^ te2[(s1 >> 16) & 0xFF] ^ te3[s2 >>> 24] ^ sched[round + 3];
                    round += 4;

                    // Final round without MixColumns
                    k0 = ((sbox[t0 & 0xFF] & 0xFF)
                            ^ ((sbox[(t1 >> 8) & 0xFF] & 0xFF) << 8)
                            ^ ((sbox[(t2 >> 16) & 0xFF] & 0xFF) << 16)
                            ^ (sbox[t3 >>> 24] << 24)) ^ sched[round];
                    k1 = ((sbox[t1 & 0xFF] & 0xFF)
                            ^ ((sbox[(t2 >> 8) & 0xFF] & 0xFF) << 8)
                            ^ ((sbox[(t3 >> 16) & 0xFF] & 0xFF) << 16)
                            ^ (sbox[t0 >>> 24] << 24)) ^ sched[round + 1];
                    k2 = ((sbox[t2 & 0xFF] & 0xFF)
                            ^ ((sbox[(t3 >> 8) & 0xFF] & 0xFF) << 8)
                            ^ ((sbox[(t0 >> 16) & 0xFF] & 0xFF) << 16)
                            ^ (sbox[t1 >>> 24] << 24)) ^ sched[round + 2];
                    k3 = ((sbox[t3 & 0xFF] & 0xFF)
                            ^ ((sbox[(t0 >> 8) & 0xFF] & 0xFF) << 8)
                            ^ ((sbox[(t1 >> 16) & 0xFF] & 0xFF) << 16)
                            ^ (sbox[t2 >>> 24] << 24)) ^ sched[round + 3];
                } catch (Exception e) {
                    // Stop decoding and return what has been decoded so far
                    break;
                }
            }

            // Each 32-bit word yields two 16-bit masks, high half first: for i = 9, i % 8 = 1, so
            // char 9 is XORed with the low 16 bits of k0 from the second block.
            switch (i % 8) {
                case 0: data[i] ^= (char)(k0 >> 16); break;
                case 1: data[i] ^= (char) k0; break;
                case 2: data[i] ^= (char)(k1 >> 16); break;
                case 3: data[i] ^= (char) k1; break;
                case 4: data[i] ^= (char)(k2 >> 16); break;
                case 5: data[i] ^= (char) k2; break;
                case 6: data[i] ^= (char)(k3 >> 16); break;
                case 7: data[i] ^= (char) k3; break;
            }
        }
        // Chars from a failed block onward keep their input values.
        return new String(data);
    }
}
