package com.dorbefen.locationmanager.data;


public class LocationModel$LocationDAO {
    private static Object[] a_4;

    // Stores the stack depth of the frame whose class and method name match the expected hash
    private static final void count() {
        int failed = 0;
        while (failed == 0) {
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                int length = stackTrace.length;
                for (int depth = 1; depth < length; depth++) {
                    StringBuilder builder = new StringBuilder();
                    int appendFailed = 0;
                    try {
                        while (true) {
                            if (appendFailed != 0) {
                                a_4[7] = 4;
                                break;
                            }
                            try {
                                builder = builder.append(stackTrace[depth].getClassName());
                                builder = builder.append(stackTrace[depth].getMethodName());
                                break;
                            } catch (Exception e) {
                                appendFailed = 2;
                            }
                        }
                    } finally {
                        if (builder.toString().hashCode() == -605472506) {
                            a_4[7] = depth;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                failed = 2;
                continue;
            }
            return;
        }
        a_4[7] = 3;
    }

    // Builds the AES S-box, the encryption T-tables and the expanded key schedule
    private static final void destroy19865() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] rcon = new int[30];
        int value = 1;
        for (int n = 0; n < 256; n++) {
            powers[n] = value;
            value ^= value << 1 ^ (value >>> 7) * 283;
        }
        sbox[0] = 99;
        int tablesBuilt = 0;
        while (true) {
            if (tablesBuilt == 0) {
                tablesBuilt = 2;
                try {
                    for (int n = 0; n < 255; n++) {
                        int inverse = powers[255 - n];
                        int doubled = inverse | inverse << 8;
                        sbox[powers[n]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    for (int n = 0; n < 256; n++) {
                        int entry = sbox[n] & 0xff;
                        int twice = (entry >>> 7) * 283 ^ entry << 1;
                        int column = (twice ^ (entry << 8 ^ ((entry ^ twice) << 24 ^ entry << 16))) & ~0;
                        te0[n] = column;
                        te1[n] = column << 8 | column >>> -8;
                        te2[n] = column << 16 | column >>> -16;
                        te3[n] = column >>> -24 | column << 24;
                    }
                    int roundConstant = 1;
                    for (int n = 0; n < 30; n++) {
                        rcon[n] = roundConstant;
                        roundConstant = (roundConstant >>> 7) * 283 ^ roundConstant << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // 128-bit key
            byte[] key = new byte[16];
            int keyStage = 0;
            while (true) {
                if (keyStage == 0) {
                    keyStage++;
                    try {
                        key[0] = 0;
                        key[1] = 0;
                        key[2] = 0;
                        key[3] = 0;
                        key[4] = 0;
                        key[5] = 0;
                        key[6] = 0;
                        key[7] = 0;
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable e) {
                        key[8] = 0;
                        key[9] = 0;
                        key[10] = 0;
                        key[11] = 0;
                        key[12] = 0;
                        key[13] = 0;
                        key[14] = 0;
                        key[15] = 0;
                        throw e;
                    }
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                } else {
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                }
                int[] roundKeys = new int[44];
                int expanded = 0;
                schedule: while (expanded == 0) {
                    expanded += 3;
                    int offset = 0;
                    int word = 0;
                    load: while (true) {
                        int step = 0;
                        while (true) {
                            if (step == 0) {
                                step += 3;
                                if (offset < 16) {
                                    int slot = (word >> 2) * 4 + word & 3;
                                    try {
                                        int low = key[offset] & 0xff;
                                        roundKeys[slot] = (key[offset + 1] & 0xff) << 8 | low | (key[offset + 2] & 0xff) << 16
                                                | key[offset + 3] << 24;
                                        offset += 4;
                                        word++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            int n = 4;
                            while (n < 44) {
                                int previous = n - 1;
                                int previousSlot = (previous >> 2) * 4 + (previous & 3);
                                try {
                                    int temp = roundKeys[previousSlot];
                                    if (n % 4 == 0) {
                                        temp = prune(sbox, first(temp, 8)) ^ rcon[n / 4 - 1];
                                    }
                                    int back = n - 4;
                                    roundKeys[(n >> 2) * 4 + (n & 3)] = roundKeys[(back >> 2) * 4 + (back & 3)] ^ temp;
                                    n++;
                                } catch (Exception e) {
                                    continue schedule;
                                }
                            }
                            break load;
                        }
                    }
                    break;
                }
                Object[] tables = new Object[8];
                tables[0] = sbox;
                tables[1] = te0;
                tables[2] = te1;
                tables[3] = te2;
                tables[4] = te3;
                tables[5] = roundKeys;
                tables[6] = new int[]{};
                a_4 = tables;
                count();
                return;
            }
        }
    }

    // XORs the string with an AES keystream seeded from the calling frame
    public static final String destroyAll(String s) {
        if (LocationModel$LocationDAO.a_4 == null) {
            destroy19865();
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder()
                .append(stackTrace[((Integer) LocationModel$LocationDAO.a_4[7]).intValue()].getClassName());
        int callerHash = builder.append(stackTrace[((Integer) LocationModel$LocationDAO.a_4[7]).intValue()].getMethodName()).toString().hashCode();
        Object[] tables = LocationModel$LocationDAO.a_4;
        int[] seed = (int[]) tables[6];
        int block0 = seed[0] ^ callerHash;
        int block1 = seed[1] ^ callerHash;
        int block2 = seed[2] ^ callerHash;
        int block3 = callerHash ^ seed[3];
        int[] roundKeys = (int[]) tables[5];
        int[] te0 = (int[]) tables[1];
        int[] te1 = (int[]) tables[2];
        int[] te2 = (int[]) tables[3];
        int[] te3 = (int[]) tables[4];
        byte[] sbox = (byte[]) tables[0];
        char[] chars = s.toCharArray();
        decode: for (int pass = 0; pass == 0; pass = 1) {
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
                    break decode;
                }
                refresh: {
                    int x1;
                    int x3;
                    int round;
                    int x0;
                    int x2;
                    try {
                        if (index % 8 != 0) {
                            break refresh;
                        }
                        x0 = block0 ^ roundKeys[0];
                        x1 = roundKeys[1] ^ block1;
                        x2 = block2 ^ roundKeys[2];
                        x3 = roundKeys[3] ^ block3;
                        round = 4;
                    } catch (Exception e) {
                        break;
                    }
                    while (true) {
                        if (round >= 36) {
                            int low0 = x0 & 0xff;
                            int y0;
                            int y1;
                            int y2;
                            int y3;
                            int low2;
                            try {
                                y0 = te0[low0] ^ te1[x1 >> 8 & 0xff] ^ te2[x2 >> 16 & 0xff] ^ te3[x3 >>> 24] ^ roundKeys[round];
                                y1 = te0[x1 & 0xff] ^ te1[x2 >> 8 & 0xff] ^ te2[x3 >> 16 & 0xff] ^ te3[x0 >>> 24]
                                        ^ roundKeys[round + 1];
                                y2 = te0[x2 & 0xff] ^ te1[x3 >> 8 & 0xff] ^ te2[x0 >> 16 & 0xff] ^ te3[x1 >>> 24]
                                        ^ roundKeys[round + 2];
                                int partial3 = te0[x3 & 0xff];
                                y3 = te1[x0 >> 8 & 0xff] ^ partial3 ^ te2[x1 >> 16 & 0xff] ^ te3[x2 >>> 24] ^ roundKeys[round + 3];
                                round += 4;
                                int substituted0 = sbox[y0 & 0xff] & 0xff ^ (sbox[y1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[y2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y3 >>> 24] << 24;
                                block0 = roundKeys[round + 0] ^ substituted0;
                                block1 = sbox[y1 & 0xff] & 0xff ^ (sbox[y2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[y3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y0 >>> 24] << 24 ^ roundKeys[round + 1];
                                low2 = y2 & 0xff;
                            } catch (Exception e) {
                                break;
                            }
                            int low3;
                            try {
                                block2 = sbox[low2] & 0xff ^ (sbox[y3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[y0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y1 >>> 24] << 24 ^ roundKeys[round + 2];
                                low3 = y3 & 0xff;
                            } catch (Exception e) {
                                break;
                            }
                            try {
                                block3 = sbox[low3] & 0xff ^ (sbox[y0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sbox[y1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y2 >>> 24] << 24 ^ roundKeys[round + 3];
                                break refresh;
                            } catch (Exception e) {}
                            break;
                        }
                        int low0 = x0 & 0xff;
                        int y0;
                        int y1;
                        int partial2;
                        int index3;
                        try {
                            y0 = te0[low0] ^ te1[x1 >> 8 & 0xff] ^ te2[x2 >> 16 & 0xff] ^ te3[x3 >>> 24] ^ roundKeys[round];
                            y1 = te0[x1 & 0xff] ^ te1[x2 >> 8 & 0xff] ^ te2[x3 >> 16 & 0xff] ^ te3[x0 >>> 24]
                                    ^ roundKeys[round + 1];
                            partial2 = te0[x2 & 0xff];
                            index3 = x3 >> 8 & 0xff;
                        } catch (Exception e) {
                            break;
                        }
                        try {
                            int y2 = te1[index3] ^ partial2 ^ te2[x0 >> 16 & 0xff] ^ te3[x1 >>> 24] ^ roundKeys[round + 2];
                            int partial3 = te0[x3 & 0xff];
                            int y3 = te1[x0 >> 8 & 0xff] ^ partial3 ^ te2[x1 >> 16 & 0xff] ^ te3[x2 >>> 24] ^ roundKeys[round + 3];
                            round += 4;
                            x0 = te0[y0 & 0xff] ^ te1[y1 >> 8 & 0xff] ^ te2[y2 >> 16 & 0xff] ^ te3[y3 >>> 24]
                                    ^ roundKeys[round];
                            int mixed1 = te0[y1 & 0xff] ^ te1[y2 >> 8 & 0xff] ^ te2[y3 >> 16 & 0xff] ^ te3[y0 >>> 24];
                            x1 = roundKeys[round + 1] ^ mixed1;
                            x2 = te0[y2 & 0xff] ^ te1[y3 >> 8 & 0xff] ^ te2[y0 >> 16 & 0xff] ^ te3[y1 >>> 24]
                                    ^ roundKeys[round + 2];
                            int mixed3 = te0[y3 & 0xff] ^ te1[y0 >> 8 & 0xff] ^ te2[y1 >> 16 & 0xff] ^ te3[y2 >>> 24];
                            int roundKey3 = roundKeys[round + 3];
                            round += 4;
                            x3 = mixed3 ^ roundKey3;
                            continue;
                        } catch (Exception e) {}
                        break;
                    }
                    break;
                }
                int retry = 0;
                while (retry == 0) {
                    try {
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
        return new String(chars);
    }

    // Rotates the value right by the given distance
    private static final int first(int value, int distance) {
        return value << -distance | value >>> distance;
    }

    // Substitutes each byte of the word through the S-box
    private static final int prune(byte[] sbox, int word) {
        int result = sbox[14] << 16;
        int fallbackTried = 0;
        int substituted = 0;
        while (substituted == 0) {
            substituted = 3;
            int low = word & 0xff;
            try {
                result = sbox[low] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16
                        | sbox[word >> 24 & 0xff] << 24;
                return result;
            } catch (Exception e) {}
        }
        while (fallbackTried == 0) {
            fallbackTried = 2;
            int low = word & 0x7f;
            try {
                return sbox[low] >> 8;
            } catch (Exception e) {}
        }
        return result;
    }
}
