/*
 * Transforms a string by XORing each char with a 16-bit slice of an AES-128 keystream, so a second
 * call from the same method restores the input. On first use, initTables builds the S-box, the
 * four round tables and the expanded key into the shared tables array. locateCallerFrame then
 * stores a stack depth in that array's last slot. decryptString seeds the keystream from four
 * fixed words XORed with a hash of the class and method name found at that depth, so the output
 * depends on who calls it.
 */
package com.dorbefen.locationmanager.location;


public class StringDecryptor {
    /**
     * Slots 0-4 hold the S-box and the round tables, slot 5 the 44-word expanded key, slot 6 the
     * four seed words and slot 7 the stack index; the array is null until the first decryptString
     * call.
     */
    private static Object[] tables;

    public static final String decryptString(String input) {
        StringBuilder string;
        if (tables == null) {
            initTables();
        }
        // The same caller class and method give the same hash and therefore the same keystream,
        // while a different caller gets unrelated output.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        string = new StringBuilder().append(stackTrace[((Integer)tables[7]).intValue()].getClassName());
        int hash = string.append(stackTrace[((Integer)tables[7]).intValue()].getMethodName()).toString().hashCode();
        // These four words form the first block fed to the cipher; each later block is the
        // encryption of the block before it.
        int k0 = (((int[])tables[6])[0]) ^ hash;
        int k1 = (((int[])tables[6])[1]) ^ hash;
        int k2 = (((int[])tables[6])[2]) ^ hash;
        int k3 = (((int[])tables[6])[3]) ^ hash;
        int[] w = (int[])tables[5];
        int[] t0 = (int[])tables[1];
        int[] t1 = (int[])tables[2];
        int[] t2 = (int[])tables[3];
        int[] t3 = (int[])tables[4];
        byte[] sbox = (byte[])tables[0];
        // A null input throws here, outside the try, while an empty one skips the loop and returns
        // an empty string.
        char[] characters = input.toCharArray();
        try {
            int length = characters.length;
            for (int i = 0; i < length; i++) {
                if (i % 8 == 0) {
                    // Next keystream block: AES-128 encryption of the previous block
                    int ns0 = k0 ^ w[0];
                    int ns1 = k1 ^ w[1];
                    int ns2 = k2 ^ w[2];
                    int ns3 = k3 ^ w[3];
                    int r = 4;
                    // Each pass applies two full rounds, using key words r..r+3 and then r+4..r+7,
                    // with r taking the values 4, 12, 20 and 28 before leaving at 36. With the
                    // single round after the loop and the final round, ten rounds use all 44 key
                    // words.
                    while (r < 36) {
                        // t0..t3 combine byte substitution with column mixing, and each output
                        // word takes one byte from each input word, shifted along the row.
                        int s0 = t0[(ns0 & 255)] ^ t1[(ns1 >> 8 & 255)] ^ t2[(ns2 >> 16 & 255)] ^ t3[ns3 >>> 24] ^ w[r];
                        int s1 = t0[(ns1 & 255)] ^ t1[(ns2 >> 8 & 255)] ^ t2[(ns3 >> 16 & 255)] ^ t3[ns0 >>> 24] ^ w[r + 1];
                        int s2 = t0[(ns2 & 255)] ^ t1[(ns3 >> 8 & 255)] ^ t2[(ns0 >> 16 & 255)] ^ t3[ns1 >>> 24] ^ w[r + 2];
                        int s3 = t0[(ns3 & 255)] ^ t1[(ns0 >> 8 & 255)] ^ t2[(ns1 >> 16 & 255)] ^ t3[ns2 >>> 24] ^ w[r + 3];
                        r += 4;
                        ns0 = t0[(s0 & 255)] ^ t1[(s1 >> 8 & 255)] ^ t2[(s2 >> 16 & 255)] ^ t3[s3 >>> 24] ^ w[r];
                        ns1 = t0[(s1 & 255)] ^ t1[(s2 >> 8 & 255)] ^ t2[(s3 >> 16 & 255)] ^ t3[s0 >>> 24] ^ w[r + 1];
                        ns2 = t0[(s2 & 255)] ^ t1[(s3 >> 8 & 255)] ^ t2[(s0 >> 16 & 255)] ^ t3[s1 >>> 24] ^ w[r + 2];
                        ns3 = t0[(s3 & 255)] ^ t1[(s0 >> 8 & 255)] ^ t2[(s1 >> 16 & 255)] ^ t3[s2 >>> 24] ^ w[r + 3];
                        r += 4;
                    }
                    int s0 = t0[(ns0 & 255)] ^ t1[(ns1 >> 8 & 255)] ^ t2[(ns2 >> 16 & 255)] ^ t3[ns3 >>> 24] ^ w[r];
                    int s1 = t0[(ns1 & 255)] ^ t1[(ns2 >> 8 & 255)] ^ t2[(ns3 >> 16 & 255)] ^ t3[ns0 >>> 24] ^ w[r + 1];
                    int s2 = t0[(ns2 & 255)] ^ t1[(ns3 >> 8 & 255)] ^ t2[(ns0 >> 16 & 255)] ^ t3[ns1 >>> 24] ^ w[r + 2];
                    int s3 = t0[(ns3 & 255)] ^ t1[(ns0 >> 8 & 255)] ^ t2[(ns1 >> 16 & 255)] ^ t3[ns2 >>> 24] ^ w[r + 3];
                    r += 4;
                    // Final round: S-box substitution only
                    k0 = w[r] ^ ((sbox[(s0 & 255)] & 255) ^ (sbox[(s1 >> 8 & 255)] & 255) << 8 ^ (sbox[(s2 >> 16 & 255)] & 255) << 16 ^ sbox[(s3 >>> 24)] << 24);
                    k1 = w[r + 1] ^ ((sbox[(s1 & 255)] & 255) ^ (sbox[(s2 >> 8 & 255)] & 255) << 8 ^ (sbox[(s3 >> 16 & 255)] & 255) << 16 ^ sbox[(s0 >>> 24)] << 24);
                    k2 = w[r + 2] ^ ((sbox[(s2 & 255)] & 255) ^ (sbox[(s3 >> 8 & 255)] & 255) << 8 ^ (sbox[(s0 >> 16 & 255)] & 255) << 16 ^ sbox[(s1 >>> 24)] << 24);
                    k3 = w[r + 3] ^ ((sbox[(s3 & 255)] & 255) ^ (sbox[(s0 >> 8 & 255)] & 255) << 8 ^ (sbox[(s1 >> 16 & 255)] & 255) << 16 ^ sbox[(s2 >>> 24)] << 24);
                }
                // Even positions take the high 16 bits of word i%8/2 and odd positions the low 16,
                // which the char cast keeps; for example, i=5 uses the low half of k2.
                switch (i % 8) {
                    case 0:
                        characters[i] = (char)(characters[i] ^ k0 >> 16);
                        break;
                    case 1:
                        characters[i] = (char)(characters[i] ^ k0);
                        break;
                    case 2:
                        characters[i] = (char)(characters[i] ^ k1 >> 16);
                        break;
                    case 3:
                        characters[i] = (char)(characters[i] ^ k1);
                        break;
                    case 4:
                        characters[i] = (char)(characters[i] ^ k2 >> 16);
                        break;
                    case 5:
                        characters[i] = (char)(characters[i] ^ k2);
                        break;
                    case 6:
                        characters[i] = (char)(characters[i] ^ k3 >> 16);
                        break;
                    case 7:
                        characters[i] = (char)(characters[i] ^ k3);
                        break;
                }
            }
        } catch (Exception ex) {
            // Stop at the first failure and return what has been processed so far
        }
        return new String(characters);
    }

    /**
     * Replaces each byte of word with its S-box image in the same position, low byte first; the
     * top byte needs no mask because the shift drops its sign bits.
     */
    private static final int substituteWord(byte[] sbox, int word) {
        boolean flag = false;
        int substitutedWord = sbox[14] << 16;
        while (!flag) {
            flag = true;
            try {
                substitutedWord = sbox[(word & 255)] & 255 |
                        (sbox[(word >> 8 & 255)] & 255) << 8 |
                        (sbox[(word >> 16 & 255)] & 255) << 16 |
                        (sbox[(word >> 24 & 255)]) << 24;
                return substitutedWord;
            } catch (Exception ex) {
            }
        }
        flag = false;
        while (!flag) {
            flag = true;
            try {
                return sbox[(word & 127)] >> 8;
            } catch (Exception ex) {
            }
        }
        return substitutedWord;
    }

    // Finds the stack depth of the frame whose class and method name hash to a fixed value
    private static final void locateCallerFrame() {
        try {
            StackTraceElement[] frames = Thread.currentThread().getStackTrace();
            int frameCount = frames.length;
            // Starts at 1, past getStackTrace's own frame, and stops at the first match, so the
            // shallowest matching frame is used.
            for (int i = 1; i < frameCount; i++) {
                StringBuilder sb = new StringBuilder();
                try {
                    try {
                        sb.append(frames[i].getClassName());
                        sb.append(frames[i].getMethodName());
                    } catch (Exception e) {
                        tables[7] = Integer.valueOf(4);
                    }
                } finally {
                    // The test sits in finally so that a frame whose names could not be read is
                    // still tested with the partial text.
                    if (sb.toString().hashCode() == 423427394) {
                        tables[7] = Integer.valueOf(i);
                        return;
                    }
                }
            }
            return;
        } catch (Exception e) {
        }
        tables[7] = Integer.valueOf(3);
    }

    /**
     * Java takes a negative shift count mod 32, so n << -8 is n << 24 and this rotates right; for
     * example, rotateRight(0x11223344, 8) gives 0x44112233.
     */
    private static final int rotateRight(int n, int rotation) {
        return (n << -rotation) | (n >>> rotation);
    }

    private static final void initTables() {
        int i, j;
        int d;
        int a;
        int xt;
        byte[] sbt = new byte[256];
        int[] tbl0 = new int[256];
        int[] tbl1 = new int[256];
        int[] tbl2 = new int[256];
        int[] tbl3 = new int[256];
        int[] encry = new int[30];
        int[] logtable = new int[256];

        // Fills logtable with successive powers of 3 in GF(2^8): each step is k doubled with 0x11b
        // reduction, XORed with k. Starting from 1 this gives 1, 3, 5, 15.
        int k = 1;
        for (i = 0; i < 256; i++) {
            logtable[i] = k;
            k = k ^ (k << 1) ^ ((k >>> 7) * 0x11b);
        }

        // Zero has no inverse, so its entry is set directly.
        sbt[0] = 0x63;

        try {
            for (j = 0; j < 255; j++) {
                // For x = 3^j the inverse is 3^(255-j); copying k into the next byte lets the
                // right shifts act as 8-bit rotations in the affine step.
                k = logtable[(255 - j)];
                k |= (k << 8);
                sbt[logtable[j]] = (byte) (k ^ ((k >> 4) ^ (k >> 5) ^ (k >> 6) ^ (k >> 7)) ^ 0x63);
            }

            for (i = 0; i < 256; i++) {
                j = sbt[i] & 255;
                // d is 2·s and a is 3·s, so the word packs 2s, s, s, 3s from the low byte up,
                // giving one column of the mixing step for the S-box output s.
                d = ((j << 1) ^ ((j >>> 7) * 0x11b));
                a = (j ^ d);
                xt = ((a << 24) ^ (j << 16) ^ (j << 8));
                xt = (d ^ xt) & ~0;

                tbl0[i] = xt;
                // tbl1, tbl2 and tbl3 are tbl0 rotated left by 8, 16 and 24 bits, since a negative
                // shift count acts mod 32.
                tbl1[i] = xt << 8 | xt >>> -8;
                tbl2[i] = xt << 16 | xt >>> -16;
                tbl3[i] = xt >>> -24 | xt << 24;
            }

            // Round constants are powers of 2 in GF(2^8): 1, 2, 4, ..., 0x80, 0x1b, 0x36; key
            // expansion reads only the first ten.
            xt = 1;
            for (i = 0; i < 30; i++) {
                encry[i] = xt;
                xt = ((xt >>> 7) * 0x11B) ^ (xt << 1);
            }
        } catch (Exception ex) {
        }

        // AES-128 key (placeholder)
        byte[] bytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int keyWords = 16 / 4;
        // 44 words: four for the initial XOR plus four for each of ten rounds.
        int tS = 4 * (keyWords + 6 + 1);
        int[] tK = new int[tS];

        // Packs key bytes little-endian with byte i in the low bits; the top byte is unmasked
        // because the shift discards its sign bits.
        for (i = 0, j = 0; i < 16; i += 4, j++) {
            tK[j] = (bytes[i] & 255) | (bytes[i + 1] & 255) << 8 |
                    (bytes[i + 2] & 255) << 16 |
                    (bytes[i + 3]) << 24;
        }

        // AES-128 key expansion
        try {
            for (i = keyWords; i < tS; i++) {
                d = tK[i - 1];
                // Every fourth word goes through rotation, the S-box and a round constant; i=4
                // uses constant index 0 and i=40 uses index 9.
                if (i % keyWords == 0) {
                    d = substituteWord(sbt, rotateRight(d, 8)) ^ encry[(i / keyWords - 1)];
                }
                tK[i] = tK[i - keyWords] ^ d;
            }
        } catch (Exception ex) {
        }

        Object[] objects = new Object[8];
        objects[0] = sbt;
        objects[1] = tbl0;
        objects[2] = tbl1;
        objects[3] = tbl2;
        objects[4] = tbl3;
        objects[5] = tK;
        objects[6] = new int[]{-2135607164, 457064327, -841708138, 445825294};
        tables = objects;
        // Must run after tables is assigned, because it writes slot 7 of that array.
        locateCallerFrame();
    }
}
