/*
 * Turns an encoded string back into text by XORing its characters with a key stream from a
 * ten-round, table-driven block cipher built in the AES-128 form. The first decode call runs
 * initTables, which builds the S-box, four rotated round tables and 44 round-key words and stores
 * them with a starting block in the shared Oasis array. It then calls locateCallerFrame, which
 * records a stack-frame index in slot 7. Each decode mixes the hash of that frame's class and
 * method name into the starting block, so the output depends on which frame sits at that index.
 * LicenseManager passes each encoded literal through this decoder first and then through
 * StringDecoder.
 */
package com.dorbefen.locationmanager.licensing;


public class FallbackStringDecoder {
    /**
     * Shared table array with slots 0 S-box, 1–4 round tables, 5 round keys, 6 starting block
     * words and 7 a boxed stack-frame index; it stays null until the first decode builds it.
     */
    private static Object[] Oasis;

    public static final String decode(String s) {
        if (Oasis == null) {
            initTables();
        }
        // The stack is read fresh on every call. The frame at the index kept in slot 7 supplies a
        // class name and method name, and the hash of the two joined is XORed into all four
        // starting words, so the same input decodes differently for different frames.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder()
                .append(stackTrace[((Integer) Oasis[7]).intValue()].getClassName());
        int callerHash = builder.append(stackTrace[((Integer) Oasis[7]).intValue()].getMethodName()).toString().hashCode();
        Object[] tables = Oasis;
        int[] seed = (int[]) tables[6];
        int block0 = seed[0] ^ callerHash;
        int block1 = seed[1] ^ callerHash;
        int block2 = seed[2] ^ callerHash;
        int block3 = callerHash ^ seed[3];
        int[] roundKeys = (int[]) tables[5];
        int[] table0 = (int[]) tables[1];
        int[] table1 = (int[]) tables[2];
        int[] table2 = (int[]) tables[3];
        int[] table3 = (int[]) tables[4];
        byte[] sbox = (byte[]) tables[0];
        // Works on a copy of the characters; because every step is a plain XOR, applying the same
        // call again with the same frame restores the input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; index++) {
            if (index % 8 == 0) {
                // Every eight characters the previous block is run through the round tables again
                // to produce the next key stream block; a failure stops decoding.
                try {
                    // Whitening step: the block is XORed with round keys 0–3 before the first
                    // table round.
                    int s0 = block0 ^ roundKeys[0];
                    int s1 = roundKeys[1] ^ block1;
                    int s2 = block2 ^ roundKeys[2];
                    int s3 = roundKeys[3] ^ block3;
                    // Each pass runs two table rounds, on key words 4–11, 12–19, 20–27 and 28–35.
                    // When round reaches 36 the loop exits, one more table round uses words 36–39,
                    // and the S-box round below uses 40–43, giving ten rounds that use all 44
                    // words.
                    int round = 4;
                    while (round < 36) {
                        // Each new word takes one byte from each of the four state words through
                        // the four rotated tables, so a change in one byte spreads over a whole
                        // column; s3 >>> 24 needs no mask because the unsigned shift leaves only
                        // the top byte.
                        int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                        int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24]
                                ^ roundKeys[round + 1];
                        int t2 = table1[s3 >> 8 & 0xff] ^ table0[s2 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                        int t3 = table1[s0 >> 8 & 0xff] ^ table0[s3 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                        round += 4;
                        s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
                                ^ roundKeys[round];
                        s1 = roundKeys[round + 1] ^ (table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]);
                        s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
                                ^ roundKeys[round + 2];
                        s3 = (table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]) ^ roundKeys[round + 3];
                        round += 4;
                    }
                    int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                    int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24]
                            ^ roundKeys[round + 1];
                    int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24]
                            ^ roundKeys[round + 2];
                    int t3 = table1[s0 >> 8 & 0xff] ^ table0[s3 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                    round += 4;
                    // Last round uses the S-box only
                    int lastWord = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24;
                    // The output overwrites the block, so the next group of eight characters
                    // encrypts this result again rather than the starting block.
                    block0 = roundKeys[round + 0] ^ lastWord;
                    block1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ roundKeys[round + 1];
                    block2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ roundKeys[round + 2];
                    block3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
                            ^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ roundKeys[round + 3];
                } catch (Exception e) {
                    // Leaves this character and all later ones unchanged, and the partly decoded
                    // text is returned.
                    break;
                }
            }
            // Each block word covers two characters: even positions use its top 16 bits and odd
            // positions its low 16 bits, because the char cast drops the rest. Example: with
            // block0 = 0x12345678, character 0 is XORed with 0x1234 and character 1 with 0x5678,
            // and the cast also discards the sign extension from >> 16.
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
        }
        return new String(chars);
    }

    /**
     * Substitutes each of the four bytes of word through the S-box and puts each back at its own
     * position. The top byte needs no 0xff mask because shifting left by 24 pushes the
     * sign-extension bits out.
     */
    private static final int subWord(byte[] sbox, int word) {
        int result = sbox[14] << 16;
        try {
            return sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16
                    | sbox[word >> 24 & 0xff] << 24;
        } catch (Exception e) {
            // fall through to the next attempt
        }
        try {
            return sbox[word & 0x7f] >> 8;
        } catch (Exception e) {
            // fall through to the default value
        }
        return result;
    }

    /**
     * Rotates right. Java uses only the low five bits of a shift count, so << -distance shifts by
     * 32 - distance. For distance 8, 0x11223344 becomes 0x44112233.
     */
    private static final int rotateRight(int value, int distance) {
        return value << -distance | value >>> distance;
    }

    // Finds the stack frame whose class and method name hash to the expected value
    // and stores its index in slot 7 of the tables.
    private static final void locateCallerFrame() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            // Starts at index 1, skipping the top frame. The comparison sits in finally, so it
            // still runs when reading a frame's names throws, using whatever was appended by then.
            for (int frame = 1; frame < length; frame++) {
                StringBuilder builder = new StringBuilder();
                try {
                    try {
                        builder = builder.append(stackTrace[frame].getClassName());
                        builder = builder.append(stackTrace[frame].getMethodName());
                    } catch (Exception e) {
                        // A frame whose names cannot be read sets index 4, but the loop goes on,
                        // and a later matching frame overwrites it.
                        Oasis[7] = 4;
                    }
                } finally {
                    // The first frame whose joined class and method name hash to the fixed
                    // constant wins and ends the search.
                    if (builder.toString().hashCode() == 1655643881) {
                        Oasis[7] = frame;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Index 3 is stored when the stack itself cannot be read or walked.
            Oasis[7] = 3;
        }
    }

    // Builds the S-box, the four round tables, the round constants and the expanded key.
    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        int value = 1;
        // powers[i] becomes 3 to the power i in the 256-element field reduced by 283 (0x11B).
        // value ^= value << 1 adds 2·value to get 3·value, and (value >>> 7) * 283 removes bit 8
        // when it overflows. The sequence starts 1, 3, 5, 15, 17.
        for (int index = 0; index < 256; index++) {
            powers[index] = value;
            value ^= value << 1 ^ (value >>> 7) * 283;
        }
        // Zero has no inverse and never appears in powers, so its entry is set directly to 0x63,
        // which is the affine constant alone.
        sbox[0] = 99;
        try {
            for (int index = 0; index < 255; index++) {
                // powers[255 - index] is the inverse of powers[index] because 3^255 is 1. Doubling
                // the byte into word lets the right shifts act as 8-bit rotations. Example: index
                // 0 gives inverse 1 and word 0x0101, and its low byte
                // 0x01^0x10^0x08^0x04^0x02^0x63 is 0x7C, so sbox[1] is 0x7C.
                int inverse = powers[255 - index];
                int word = inverse | inverse << 8;
                sbox[powers[index]] = (byte) (word ^ (word >> 4 ^ word >> 5 ^ word >> 6 ^ word >> 7) ^ 0x63);
            }
            for (int index = 0; index < 256; index++) {
                int entry = sbox[index] & 0xff;
                // doubled is 2·entry in the same field. column packs the bytes 2s, s, s and 3s
                // from low to high. table1 to table3 are column rotated left by 8, 16 and 24 bits
                // (>>> -8 shifts by 24), so one lookup per byte covers all four positions.
                int doubled = entry << 1 ^ (entry >>> 7) * 283;
                int column = (doubled ^ ((entry ^ doubled) << 24 ^ entry << 16 ^ entry << 8)) & ~0;
                table0[index] = column;
                table1[index] = column << 8 | column >>> -8;
                table2[index] = column << 16 | column >>> -16;
                table3[index] = column >>> -24 | column << 24;
            }
            int constant = 1;
            // The constants double each step: 1, 2, 4 up to 128, then 256 is reduced by 283 to 27,
            // then 54. Key expansion reads only indexes 0–9.
            for (int index = 0; index < 30; index++) {
                roundConstants[index] = constant;
                constant = (constant >>> 7) * 283 ^ constant << 1;
            }
        } catch (Exception e) {
            // continue with the tables built so far
        }
        byte[] key = new byte[16];
        key[0] = 0;
        key[1] = 0;
        key[2] = 0;
        key[3] = 0;
        key[4] = 0;
        key[5] = 0;
        key[6] = 0;
        key[7] = 0;
        key[8] = 0;
        key[9] = 0;
        key[10] = 0;
        key[11] = 0;
        key[12] = 0;
        key[13] = 0;
        key[14] = 0;
        key[15] = 0;
        int[] roundKeys = new int[44];
        int offset = 0;
        int wordIndex = 0;
        // Packs the key bytes little-endian, four per word, into round-key words 0–3. The slot
        // expression gives wordIndex for 0–3 because + binds tighter than &.
        while (offset < 16) {
            int slot = (wordIndex >> 2) * 4 + wordIndex & 3;
            try {
                int low = key[offset] & 0xff;
                roundKeys[slot] = (key[offset + 1] & 0xff) << 8 | low | (key[offset + 2] & 0xff) << 16
                        | key[offset + 3] << 24;
                offset += 4;
                wordIndex++;
            } catch (Exception e) {
                break;
            }
        }
        try {
            // Each new word is the word four back XORed with the previous word. Every fourth word
            // first has the previous word rotated by 8 bits, byte-substituted and XORed with
            // roundConstants[word / 4 - 1], so word 4 uses 1 and word 40 uses 54. Each slot
            // formula reduces to the word index itself.
            for (int word = 4; word < 44; word++) {
                int previous = word - 1;
                int previousSlot = (previous >> 2) * 4 + (previous & 3);
                int temp = roundKeys[previousSlot];
                if (word % 4 == 0) {
                    temp = subWord(sbox, rotateRight(temp, 8)) ^ roundConstants[word / 4 - 1];
                }
                int back = word - 4;
                roundKeys[(word >> 2) * 4 + (word & 3)] = roundKeys[(back >> 2) * 4 + (back & 3)] ^ temp;
            }
        } catch (Exception e) {
            // keep the key words expanded so far
        }
        // Oasis is assigned before locateCallerFrame runs, because that method writes slot 7 of
        // this array; slot 6 holds the starting block words that decode reads.
        Object[] tables = new Object[8];
        tables[0] = sbox;
        tables[1] = table0;
        tables[2] = table1;
        tables[3] = table2;
        tables[4] = table3;
        tables[5] = roundKeys;
        tables[6] = new int[]{};
        Oasis = tables;
        locateCallerFrame();
    }
}
