package com.dorbefen.locationmanager.scheduler;


/**
 * Holds only static members; all behaviour goes through compare, which lazily builds the shared
 * tables on first use.
 */
public class ScheduleEvent$ScheduleJobService {
    /**
     * Stays null until the first compare call runs initState; afterwards compare reads every slot
     * but never writes any of them.
     */
    private static Object[] state;

    // S-box substitution of each byte of a word.
    private static final int subWord(byte[] sbox, int w) {
        int b0 = sbox[w & 0xFF] & 0xFF;
        int b1 = sbox[(w >> 8) & 0xFF] & 0xFF;
        int b2 = sbox[(w >> 16) & 0xFF] & 0xFF;
        int b3 = sbox[(w >> 24) & 0xFF] & 0xFF;
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static final int rotateRight(int val, int n) {
        // Meant for n from 1 to 31; for example, n = 8 turns 0x11223344 into 0x44112233.
        return (val << (32 - n)) | (val >>> n);
    }

    /**
     * Each char is XORed with a 16-bit slice of a keystream, so applying compare twice from the
     * same calling frame returns the input. The keystream depends on that frame's class and method
     * name, so the same input gives different output from a different caller. An empty input
     * returns an empty string.
     */
    public static final String compare(String input) {
        if (state == null) {
            initState();
        }
        // Hash the calling frame's class and method names; the hash seeds the starting block.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[(Integer)state[7]];
        int nonce = new StringBuilder().append(ste.getClassName()).append(ste.getMethodName()).toString().hashCode();
        int[] keyInit = (int[]) state[6];
        int n0 = keyInit[0] ^ nonce;
        int n1 = keyInit[1] ^ nonce;
        int n2 = keyInit[2] ^ nonce;
        int n3 = nonce ^ keyInit[3];
        int[] rk = (int[]) state[5];
        int[] T0 = (int[]) state[1], T1 = (int[]) state[2],
              T2 = (int[]) state[3], T3 = (int[]) state[4];
        byte[] sbox = (byte[]) state[0];
        char[] chars = input.toCharArray();
        // The body runs exactly once.
        for (int outer = 0; outer == 0; outer = 1) {
            int outIdx = 0;
            while (outIdx < chars.length) {
                // Every 8 chars the block n0..n3 is replaced by its AES-128 encryption (output feedback).
                if (outIdx % 8 == 0) {
                    // The first four round-key words are XORed in before nine table rounds (r = 4,
                    // 8, …, 36). Each round builds every new word from one byte of each of the
                    // four old words plus round-key words r to r+3.
                    int w0 = n0 ^ rk[0], w1 = n1 ^ rk[1], w2 = n2 ^ rk[2], w3 = n3 ^ rk[3];
                    for (int r = 4; r < 40; ) {
                        int t0 = T0[w0 & 0xFF] ^ T1[(w1 >> 8) & 0xFF]
                               ^ T2[(w2 >> 16) & 0xFF] ^ T3[w3 >>> 24] ^ rk[r + 0];
                        int t1 = T0[w1 & 0xFF] ^ T1[(w2 >> 8) & 0xFF]
                               ^ T2[(w3 >> 16) & 0xFF] ^ T3[w0 >>> 24] ^ rk[r + 1];
                        int t2 = T0[w2 & 0xFF] ^ T1[(w3 >> 8) & 0xFF]
                               ^ T2[(w0 >> 16) & 0xFF] ^ T3[w1 >>> 24] ^ rk[r + 2];
                         // w3 can be overwritten in place because its old value is read on the
                         // right-hand side before the assignment, and t0 to t2 have already used
                         // it.
                         w3  = T0[w3 & 0xFF] ^ T1[(w0 >> 8) & 0xFF]
                               ^ T2[(w1 >> 16) & 0xFF] ^ T3[w2 >>> 24] ^ rk[r + 3];
                        w0 = t0;  w1 = t1;  w2 = t2;  r += 4;
                    }
                    // The last round uses the sbox alone, without the T tables, and then adds
                    // rk[40..43]. The top byte needs no mask, because shifting a sign-extended
                    // byte left by 24 discards the extended bits.
                    n0 = ((sbox[w0 & 0xFF] & 0xFF) | ((sbox[(w1 >> 8) & 0xFF] & 0xFF) << 8)
                            | ((sbox[(w2 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[w3 >>> 24] << 24)) ^ rk[40];
                    n1 = ((sbox[w1 & 0xFF] & 0xFF) | ((sbox[(w2 >> 8) & 0xFF] & 0xFF) << 8)
                            | ((sbox[(w3 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[w0 >>> 24] << 24)) ^ rk[41];
                    n2 = ((sbox[w2 & 0xFF] & 0xFF) | ((sbox[(w3 >> 8) & 0xFF] & 0xFF) << 8)
                            | ((sbox[(w0 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[w1 >>> 24] << 24)) ^ rk[42];
                    n3 = ((sbox[w3 & 0xFF] & 0xFF) | ((sbox[(w0 >> 8) & 0xFF] & 0xFF) << 8)
                            | ((sbox[(w1 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[w2 >>> 24] << 24)) ^ rk[43];
                }
                // Even k takes the high half of word k/2 and odd k the low half. For example,
                // outIdx 13 gives k = 5, the low 16 bits of n2. The char cast keeps only the low
                // 16 bits of each XOR.
                int k = outIdx % 8;
                switch (k) {
                    case 0: chars[outIdx] = (char)(chars[outIdx] ^ (n0 >> 16)); break;
                    case 1: chars[outIdx] = (char)(chars[outIdx] ^ n0);         break;
                    case 2: chars[outIdx] = (char)(chars[outIdx] ^ (n1 >> 16)); break;
                    case 3: chars[outIdx] = (char)(chars[outIdx] ^ n1);         break;
                    case 4: chars[outIdx] = (char)(chars[outIdx] ^ (n2 >> 16)); break;
                    case 5: chars[outIdx] = (char)(chars[outIdx] ^ n2);         break;
                    case 6: chars[outIdx] = (char)(chars[outIdx] ^ (n3 >> 16)); break;
                    case 7: chars[outIdx] = (char)(chars[outIdx] ^ n3);         break;
                }
                outIdx++;
            }
        }
        return new String(chars);
    }

    // Scan the stack for the frame whose class + method name hashes to 905307100 and store its index.
    private static final void findCallerFrame() {
        int idx = 0;
        // idx is never changed, so the body runs once and the method ends through one of its
        // returns.
        while (idx == 0) {
            try {
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                int len = stack.length;
                for (int i = 1; i < len; i++) {
                    StringBuilder sb = new StringBuilder();
                    int guard = 0;
                    while (true) {
                        if (guard == 0) {
                            try {
                                sb.append(stack[i].getClassName());
                                sb.append(stack[i].getMethodName());
                                break;
                            } catch (Exception e) {
                                // After this, the next pass of the loop stores 4 in state[7] and
                                // leaves sb holding whatever was appended before the failure.
                                guard = 2;
                            }
                        } else {
                            state[7] = 4;
                            break;
                        }
                    }
                    // The first matching frame wins, and the scan stops there.
                    if (sb.toString().hashCode() == 905307100) {
                        state[7] = i;
                        return;
                    }
                }
            } catch (Exception e) {
                // Only an exception while reading the stack leads past the loop to the fallback
                // index 3.
                break;
            }
            return;
        }
        state[7] = 3;
    }

    // Build the AES tables (sbox / T0..T3 / rcon) and the expanded key schedule.
    private static final void initState() {
        int[] pow = new int[256];
        byte[] sbox = new byte[256];
        int[] T0 = new int[256], T1 = new int[256], T2 = new int[256], T3 = new int[256];
        int[] rcon = new int[30];

        // ---- power table, then affine-transform sbox + cyclic-rotation tables ----
        int x = 1;
        for (int i = 0; i < 256; i++) {
            pow[i] = x;
            // Multiplies x by 3 in GF(2^8): x is XORed with its double, and 283 reduces any
            // overflow out of bit 7. The sequence runs 1, 3, 5, 15, so pow[i] is 3 to the power i.
            x ^= ((x >>> 7) * 283) ^ (x << 1);
        }
        // Zero has no power of 3, so its entry is set directly.
        sbox[0] = 99;
        for (int guard = 0; guard == 0; ) try {
            for (int i = 0; i < 255; i++) {
                // Because 3 to the power 255 is 1, pow[255 - i] is the inverse of pow[i]. Doubling
                // p into 16 bits lets the right shifts act as byte rotations, and the byte cast
                // keeps only the low 8 bits.
                int p = pow[255 - i];
                int t = p | (p << 8);
                sbox[pow[i]] = (byte)(t ^ (t >> 4) ^ (t >> 5) ^ (t >> 6) ^ (t >> 7) ^ 99);
            }
            for (int i = 0; i < 256; i++) {
                int s = sbox[i] & 0xFF;
                int sr = ((s >>> 7) * 283) ^ (s << 1);
                // With sr = 2·s, v holds the bytes 2s, s, s, 3s from low to high. T1 to T3 are the
                // same word rotated left by 8, 16 and 24 bits.
                int v = sr ^ ((s ^ sr) << 24) ^ (s << 16) ^ (s << 8);
                v &= 0xFFFFFFFF;
                T0[i] = v;
                T1[i] = (v << 8) | (v >>> 24);
                T2[i] = (v << 16) | (v >>> 16);
                T3[i] = (v >>> 8) | (v << 24);
            }
            int rv = 1;
            for (int i = 0; i < 30; i++) {
                rcon[i] = rv;
                // Powers of 2 in GF(2^8): 1, 2, 4, …, 128, 27, 54. Key expansion reads only
                // rcon[0] to rcon[9].
                rv = ((rv >>> 7) * 283) ^ (rv << 1);
            }
            guard = 1;
        } catch (Exception e) {
            guard = 1;
        }

        // ---- 16-byte AES-128 key -> expanded 44-word schedule ----
        byte[] keyBytes = new byte[16];
        keyBytes[0]=(byte)0x00; keyBytes[1]=(byte)0x00; keyBytes[2]=(byte)0x00; keyBytes[3]=(byte)0x00;
        keyBytes[4]=(byte)0x00; keyBytes[5]=(byte)0x00; keyBytes[6]=(byte)0x00; keyBytes[7]=(byte)0x00;
        keyBytes[8]=(byte)0x00; keyBytes[9]=(byte)0x00; keyBytes[10]=(byte)0x00; keyBytes[11]=(byte)0x00;
        keyBytes[12]=(byte)0x00; keyBytes[13]=(byte)0x00; keyBytes[14]=(byte)0x00; keyBytes[15]=(byte)0x00;

        // 44 words are eleven 4-word round keys, as compare expects (rk[0..43]).
        int[] rk = new int[44];
        for (int g = 0; g == 0; g += 3) {
            for (int i = 0, b = 0; i < 16; b++) {
                try {
                    int v0 = keyBytes[i] & 0xFF,         v1 = keyBytes[i+1] & 0xFF,
                        v2 = keyBytes[i+2] & 0xFF,       v3 = keyBytes[i+3];
                    // Little-endian packing: keyBytes[i] lands in the lowest byte of the word.
                    rk[b] = v0 | (v1 << 8) | (v2 << 16) | (v3 << 24);
                    i += 4;
                } catch (Exception ignore) { break; }
            }
            label: for (int i = 4; i < 44; i++) {
                try {
                    int t = rk[i - 1];
                    // Every fourth word is rotated, substituted and XORed with a round constant;
                    // for example, i = 4 uses rcon[0] = 1 and i = 40 uses rcon[9] = 54.
                    if (i % 4 == 0) t = subWord(sbox, rotateRight(t, 8)) ^ rcon[i/4 - 1];
                    rk[i] = rk[i - 4] ^ t;
                } catch (Exception ignore) { break label; }
            }
            break;
        }

        // `state` indices compare() reads: [0]=sbox [1..4]=T0..T3 [5]=expanded key schedule
        // [6]=starting block words, [7]=stack index of the calling frame.
        state = new Object[] { sbox, T0, T1, T2, T3, rk, new int[] { -1865960057, 357351783, 1953222737, -1453367310 }, null };

        // Must follow the assignment of state, because findCallerFrame writes state[7].
        findCallerFrame();
    }
}
