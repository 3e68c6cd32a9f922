/*
 * Decodes strings with an AES-128 keystream that depends on who calls it. On first use, R419
 * builds the S-box, four round tables and 44 round-key words from a 16-byte key, stores them with
 * a fixed counter block in the shared tables array, and then calls D to record a stack depth in
 * tables[7]. t hashes the class and method name found at that depth, XORs the hash into the
 * counter block, and encrypts it repeatedly to get 16-bit masks that it XORs into the characters.
 * The result therefore depends on the call site as well as the input.
 */
package com.dorbefen.locationmanager.settings;


public class a$Settings {
    /**
     * Layout once built: 0 S-box, 1 to 4 round tables, 5 round keys, 6 counter block, 7 the frame
     * depth as an Integer.
     */
    private static Object[] tables;

    // Stores in tables[7] the stack depth of the frame whose class name plus method name
    // hashes to a fixed value; the class and method names here take part in that match.
    private static final void D() {
        // Runs the scan once: an exception sets retry, which ends the loop and stores 3 at the
        // end.
        int retry = 0;
        while (retry == 0) {
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                int length = stackTrace.length;
                // Starts at 1 because frame 0 is usually the getStackTrace call itself.
                for (int depth = 1; depth < length; depth++) {
                    StringBuilder builder = new StringBuilder();
                    int failed = 0;
                    try {
                        while (true) {
                            // If appending the names threw, this second pass writes 4 to
                            // tables[7]; the finally block still tests the hash of whatever was
                            // appended.
                            if (failed != 0) {
                                tables[7] = 4;
                                break;
                            }
                            try {
                                builder = builder.append(stackTrace[depth].getClassName());
                                builder = builder.append(stackTrace[depth].getMethodName());
                                break;
                            } catch (Exception e) {
                                failed = 2;
                            }
                        }
                    } finally {
                        // Because it sits in finally, this test runs whether or not appending
                        // succeeded, and a match overwrites any 4 written above.
                        if (builder.toString().hashCode() == -1822518893) {
                            tables[7] = depth;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                retry = 2;
                continue;
            }
            // When no frame matches, the method returns here and leaves tables[7] as it was.
            return;
        }
        tables[7] = 3;
    }

    // Builds the AES S-box and lookup tables and expands the key into round keys.
    private static final void R419() {
        // powers[n] becomes 3^n in GF(2^8): x*3 is x XOR 2x, and 2x is a left shift reduced by 283
        // (the AES polynomial 0x11B) when bit 7 was set. Trace: 1 gives 3, then 3 XOR 6 = 5, then
        // 5 XOR 10 = 15.
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        int power = 1;
        for (int n = 0; n < 256; n++) {
            powers[n] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        // Zero has no multiplicative inverse, so its S-box entry is set directly to 0x63.
        sbox[0] = 99;
        int tableState = 0;
        while (true) {
            // The tableState flag lets the build run only on the first pass.
            if (tableState == 0) {
                tableState = 2;
                try {
                    for (int n = 0; n < 255; n++) {
                        // The powers of 3 repeat every 255 steps, so powers[255 - n] is the
                        // inverse of powers[n].
                        int inverse = powers[255 - n];
                        // Copying the byte into bits 8-15 lets plain right shifts act as byte
                        // rotations. The XOR of the rotations and 0x63 is the AES affine step, and
                        // the byte cast keeps only the low 8 bits.
                        int spread = inverse | inverse << 8;
                        sbox[powers[n]] = (byte) (spread ^ (spread >> 4 ^ spread >> 5 ^ spread >> 6 ^ spread >> 7) ^ 0x63);
                    }
                    for (int n = 0; n < 256; n++) {
                        int value = sbox[n] & 0xff;
                        int doubled = (value >>> 7) * 283 ^ value << 1;
                        // Packs the MixColumns column [2s, s, s, 3s] with the first byte lowest.
                        // For s = 0x63, 2s = 0xC6 and 3s = 0xA5, so the word is 0xA56363C6.
                        int word = (doubled ^ (value << 8 ^ ((value ^ doubled) << 24 ^ value << 16))) & ~0;
                        table0[n] = word;
                        // Java masks shift distances to 5 bits, so >>> -8 is >>> 24 and each table
                        // is table0 rotated by one more byte.
                        table1[n] = word << 8 | word >>> -8;
                        table2[n] = word << 16 | word >>> -16;
                        table3[n] = word >>> -24 | word << 24;
                    }
                    int constant = 1;
                    // Successive doublings give 1, 2, 4 through 0x80, then 0x1B and 0x36. The
                    // schedule reads only indices 0 to 9 of the 30.
                    for (int n = 0; n < 30; n++) {
                        roundConstants[n] = constant;
                        constant = (constant >>> 7) * 283 ^ constant << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // Key bytes (placeholder values)
            byte[] keyBytes = new byte[16];
            int keyState = 0;
            while (true) {
                // Bytes 0-7 are written only on the first pass. Bytes 8-15 are written on every
                // path, including just before a Throwable is rethrown.
                if (keyState == 0) {
                    keyState++;
                    try {
                        keyBytes[0] = 0;
                        keyBytes[1] = 0;
                        keyBytes[2] = 0;
                        keyBytes[3] = 0;
                        keyBytes[4] = 0;
                        keyBytes[5] = 0;
                        keyBytes[6] = 0;
                        keyBytes[7] = 0;
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable error) {
                        keyBytes[8] = 0;
                        keyBytes[9] = 0;
                        keyBytes[10] = 0;
                        keyBytes[11] = 0;
                        keyBytes[12] = 0;
                        keyBytes[13] = 0;
                        keyBytes[14] = 0;
                        keyBytes[15] = 0;
                        throw error;
                    }
                    keyBytes[8] = 0;
                    keyBytes[9] = 0;
                    keyBytes[10] = 0;
                    keyBytes[11] = 0;
                    keyBytes[12] = 0;
                    keyBytes[13] = 0;
                    keyBytes[14] = 0;
                    keyBytes[15] = 0;
                } else {
                    keyBytes[8] = 0;
                    keyBytes[9] = 0;
                    keyBytes[10] = 0;
                    keyBytes[11] = 0;
                    keyBytes[12] = 0;
                    keyBytes[13] = 0;
                    keyBytes[14] = 0;
                    keyBytes[15] = 0;
                }
                // Eleven four-word round keys: one for the initial whitening and one for each of
                // ten rounds.
                int[] roundKeys = new int[44];
                int scheduleState = 0;
                schedule: while (scheduleState == 0) {
                    scheduleState += 3;
                    int byteOffset = 0;
                    int wordIndex = 0;
                    load: while (true) {
                        int loadState = 0;
                        while (true) {
                            if (loadState == 0) {
                                loadState += 3;
                                // The first phase packs the 16 key bytes into 4 words, four bytes
                                // per pass, with the first byte of each group in the low 8 bits.
                                if (byteOffset < 16) {
                                    int slot = (wordIndex >> 2) * 4 + wordIndex & 3;
                                    try {
                                        int first = keyBytes[byteOffset] & 0xff;
                                        roundKeys[slot] = (keyBytes[byteOffset + 1] & 0xff) << 8 | first | (keyBytes[byteOffset + 2] & 0xff) << 16
                                                | keyBytes[byteOffset + 3] << 24;
                                        byteOffset += 4;
                                        wordIndex++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            // Each word from 4 to 43 is the word four places back XOR the previous
                            // word. Before that XOR, every fourth previous word is rotated, passed
                            // through the S-box and XORed with a round constant. Example: word 4
                            // uses roundConstants[0], and word 40 uses roundConstants[9].
                            int position = 4;
                            while (position < 44) {
                                int previous = position - 1;
                                int previousSlot = (previous >> 2) * 4 + (previous & 3);
                                try {
                                    int temp = roundKeys[previousSlot];
                                    if (position % 4 == 0) {
                                        // With the first byte in the low bits, rotating right by 8
                                        // turns byte order [b0,b1,b2,b3] into [b1,b2,b3,b0].
                                        temp = substituteWord(sbox, isLoaded(temp, 8)) ^ roundConstants[position / 4 - 1];
                                    }
                                    int back = position - 4;
                                    roundKeys[(position >> 2) * 4 + (position & 3)] = roundKeys[(back >> 2) * 4 + (back & 3)] ^ temp;
                                    position++;
                                } catch (Exception e) {
                                    // scheduleState is already 3 here, so jumping back to the
                                    // label ends the schedule loop instead of repeating it.
                                    continue schedule;
                                }
                            }
                            break load;
                        }
                    }
                    break;
                }
                // tables must be assigned before D runs, because D writes its result into slot 7
                // of this array.
                Object[] loaded = new Object[8];
                loaded[0] = sbox;
                loaded[1] = table0;
                loaded[2] = table1;
                loaded[3] = table2;
                loaded[4] = table3;
                loaded[5] = roundKeys;
                loaded[6] = new int[]{-1989321263, -345114482, 1268788443, -785038615};
                tables = loaded;
                D();
                return;
            }
        }
    }

    /**
     * Applies the S-box to each byte of a word in place. The & 0xff masks stop sign extension, and
     * the top byte needs none because shifting by 24 drops the extended bits.
     */
    private static final int substituteWord(byte[] sbox, int word) {
        int result = sbox[14] << 16;
        int fallbackState = 0;
        int state = 0;
        while (state == 0) {
            state = 3;
            int low = word & 0xff;
            try {
                result = sbox[low] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16
                        | sbox[word >> 24 & 0xff] << 24;
                return result;
            } catch (Exception e) {}
        }
        while (fallbackState == 0) {
            fallbackState = 2;
            int masked = word & 0x7f;
            try {
                return sbox[masked] >> 8;
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * Rotates right by shift bits; a left shift by -shift is a left shift by 32 - shift.
     */
    private static final int isLoaded(int word, int shift) {
        return word << -shift | word >>> shift;
    }

    // Decodes a string by XOR with an AES keystream whose counter block is mixed with a hash
    // of the calling class and method names.
    public static final String t(String s) {
        // Built lazily, so the first call pays for table and key setup.
        if (a$Settings.tables == null) {
            R419();
        }
        // The caller hash is the String hashCode of the class name followed by the method name of
        // the frame at the stored depth. XORing it into all four counter words makes the keystream
        // differ per call site.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder()
                .append(stackTrace[((Integer) a$Settings.tables[7]).intValue()].getClassName());
        int callerHash = builder.append(stackTrace[((Integer) a$Settings.tables[7]).intValue()].getMethodName()).toString().hashCode();
        Object[] loaded = a$Settings.tables;
        int[] counter = (int[]) loaded[6];
        int block0 = counter[0] ^ callerHash;
        int block1 = counter[1] ^ callerHash;
        int block2 = counter[2] ^ callerHash;
        int block3 = callerHash ^ counter[3];
        int[] roundKeys = (int[]) loaded[5];
        int[] table0 = (int[]) loaded[1];
        int[] table1 = (int[]) loaded[2];
        int[] table2 = (int[]) loaded[3];
        int[] table3 = (int[]) loaded[4];
        byte[] sbox = (byte[]) loaded[0];
        char[] chars = s.toCharArray();
        // A single pass; the loop form only gives the code a target for its continue and break.
        outer: for (int pass = 0; pass == 0; pass = 1) {
            int index;
            int length;
            try {
                length = chars.length;
                index = 0;
            } catch (Exception e) {
                continue;
            }
            while (true) {
                if (index >= length) {
                    break outer;
                }
                block: {
                    int col1;
                    int col3;
                    int offset;
                    int col0;
                    int col2;
                    try {
                        // A new 128-bit block is produced only when index is a multiple of 8,
                        // since each block yields eight 16-bit masks.
                        if (index % 8 != 0) {
                            break block;
                        }
                        // Initial round-key XOR with words 0-3 before the table rounds.
                        col0 = block0 ^ roundKeys[0];
                        col1 = roundKeys[1] ^ block1;
                        col2 = block2 ^ roundKeys[2];
                        col3 = roundKeys[3] ^ block3;
                        offset = 4;
                    } catch (Exception e) {
                        break;
                    }
                    // Each loop pass below does two table rounds and advances offset by 8: 4, 12,
                    // 20, 28, 36, which is eight rounds. At 36 the branch above does a ninth table
                    // round and then the final S-box round with keys 40-43, giving ten rounds in
                    // all.
                    while (true) {
                        Exception failure;
                        if (offset >= 36) {
                            int low = col0 & 0xff;
                            int r0;
                            int r1;
                            int r2;
                            int r3;
                            int low2;
                            try {
                                r0 = table0[low] ^ table1[col1 >> 8 & 0xff] ^ table2[col2 >> 16 & 0xff] ^ table3[col3 >>> 24] ^ roundKeys[offset];
                                r1 = table0[col1 & 0xff] ^ table1[col2 >> 8 & 0xff] ^ table2[col3 >> 16 & 0xff] ^ table3[col0 >>> 24]
                                        ^ roundKeys[offset + 1];
                                r2 = table0[col2 & 0xff] ^ table1[col3 >> 8 & 0xff] ^ table2[col0 >> 16 & 0xff] ^ table3[col1 >>> 24]
                                        ^ roundKeys[offset + 2];
                                int part = table0[col3 & 0xff];
                                r3 = table1[col0 >> 8 & 0xff] ^ part ^ table2[col1 >> 16 & 0xff] ^ table3[col2 >>> 24] ^ roundKeys[offset + 3];
                                offset += 4;
                                // The final round skips MixColumns. It substitutes bytes directly
                                // and takes byte k of each result word from word (i + k) mod 4 to
                                // apply ShiftRows.
                                int substituted = sbox[r0 & 0xff] & 0xff ^ (sbox[r1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[r2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[r3 >>> 24] << 24;
                                // The output goes back into block0..3. The next block encrypts
                                // this output rather than the original counter, so each block is
                                // the encryption of the one before it.
                                block0 = roundKeys[offset + 0] ^ substituted;
                                block1 = sbox[r1 & 0xff] & 0xff ^ (sbox[r2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[r3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[r0 >>> 24] << 24 ^ roundKeys[offset + 1];
                                low2 = r2 & 0xff;
                            } catch (Exception ex) {
                                failure = ex;
                                break;
                            }
                            int low3;
                            try {
                                block2 = sbox[low2] & 0xff ^ (sbox[r3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[r0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[r1 >>> 24] << 24 ^ roundKeys[offset + 2];
                                low3 = r3 & 0xff;
                            } catch (Exception ex) {
                                break;
                            }
                            try {
                                block3 = sbox[low3] & 0xff ^ (sbox[r0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[r1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[r2 >>> 24] << 24 ^ roundKeys[offset + 3];
                                break block;
                            } catch (Exception ex) {}
                            break;
                        }
                        int low = col0 & 0xff;
                        int r0;
                        int r1;
                        int part2;
                        int mid;
                        try {
                            r0 = table0[low] ^ table1[col1 >> 8 & 0xff] ^ table2[col2 >> 16 & 0xff] ^ table3[col3 >>> 24] ^ roundKeys[offset];
                            r1 = table0[col1 & 0xff] ^ table1[col2 >> 8 & 0xff] ^ table2[col3 >> 16 & 0xff] ^ table3[col0 >>> 24]
                                    ^ roundKeys[offset + 1];
                            part2 = table0[col2 & 0xff];
                            mid = col3 >> 8 & 0xff;
                        } catch (Exception ex) {
                            break;
                        }
                        try {
                            int r2 = table1[mid] ^ part2 ^ table2[col0 >> 16 & 0xff] ^ table3[col1 >>> 24] ^ roundKeys[offset + 2];
                            int part = table0[col3 & 0xff];
                            int r3 = table1[col0 >> 8 & 0xff] ^ part ^ table2[col1 >> 16 & 0xff] ^ table3[col2 >>> 24] ^ roundKeys[offset + 3];
                            offset += 4;
                            col0 = table0[r0 & 0xff] ^ table1[r1 >> 8 & 0xff] ^ table2[r2 >> 16 & 0xff] ^ table3[r3 >>> 24]
                                    ^ roundKeys[offset];
                            int mixed1 = table0[r1 & 0xff] ^ table1[r2 >> 8 & 0xff] ^ table2[r3 >> 16 & 0xff] ^ table3[r0 >>> 24];
                            col1 = roundKeys[offset + 1] ^ mixed1;
                            col2 = table0[r2 & 0xff] ^ table1[r3 >> 8 & 0xff] ^ table2[r0 >> 16 & 0xff] ^ table3[r1 >>> 24]
                                    ^ roundKeys[offset + 2];
                            int mixed3 = table0[r3 & 0xff] ^ table1[r0 >> 8 & 0xff] ^ table2[r1 >> 16 & 0xff] ^ table3[r2 >>> 24];
                            int key3 = roundKeys[offset + 3];
                            offset += 4;
                            col3 = mixed3 ^ key3;
                            continue;
                        } catch (Exception ex) {
                            failure = ex;
                        }
                        break;
                    }
                    break;
                }
                int retry = 0;
                while (retry == 0) {
                    try {
                        // Characters at even positions take the high 16 bits of word index%8/2,
                        // and those at odd positions take its low 16 bits, because compound ^=
                        // narrows to char. Example: index 5 is XORed with the low half of block2,
                        // and index 8 starts a fresh block.
                        switch (index % 8) {
                            case 0:
                                chars[index] = (char) (block0 >> 16 ^ chars[index]);
                                break;
                            case 1:
                                chars[index] ^= block0;
                                break;
                            case 2:
                                chars[index] = (char) (block1 >> 16 ^ chars[index]);
                                break;
                            case 3:
                                chars[index] ^= block1;
                                break;
                            case 4:
                                chars[index] = (char) (block2 >> 16 ^ chars[index]);
                                break;
                            case 5:
                                chars[index] ^= block2;
                                break;
                            case 6:
                                chars[index] = (char) (block3 >> 16 ^ chars[index]);
                                break;
                            case 7:
                                chars[index] ^= block3;
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        retry = 3;
                        continue;
                    }
                    break;
                }
                index++;
            }
        }
        // XOR makes the transform its own inverse for the same caller hash. An empty input skips
        // encryption and returns an empty string.
        return new String(chars);
    }
}
