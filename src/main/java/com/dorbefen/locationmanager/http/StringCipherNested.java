/*
 * Runs the same XOR keystream transform as StringCipher, with its own lazily built tables and its
 * own target frame hash, so the two classes keep separate state. initKeyTables derives the S-box,
 * round tables, round constants and 44 key words, then calls locateCallerIndex to fix the stack
 * depth whose class and method name seed every later call. decrypt reads that frame, XORs the seed
 * with the whitening words, and encrypts the four-word state again for each run of eight
 * characters.
 */
package com.dorbefen.locationmanager.http;


public class StringCipherNested {
	/**
	 * Null until the first decrypt call; slot 7 holds the frame depth as an Integer, which decrypt
	 * unboxes.
	 */
	private static Object[] keyTables;
	
	public static final String decrypt(String source) {
		if(keyTables == null) {
			initKeyTables();
		}
		// The frame at the stored depth fixes the seed, so the output depends on where this is
		// called from.
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		StringBuilder sb = new StringBuilder()
				.append(ste[(Integer)keyTables[7]].getClassName());
		
		// Hash of the class and method name at the located stack frame
		int seed = sb.append(ste[(Integer)keyTables[7]].getMethodName()).toString().hashCode();
		// A local alias for the field's array, read by the rest of the method.
		Object[] keyTables = StringCipherNested.keyTables; 
		int[] whiteKeys = (int[])keyTables[6];
		// Whitening: the seed is XORed with a separate word for each state word.
		int hash = seed ^ whiteKeys[0];
		int hash2 = seed ^ whiteKeys[1];
		int hash3 = seed ^ whiteKeys[2];
		int hash4 = seed ^ whiteKeys[3];
		
		int[] roundKeys = (int[]) keyTables[5];
		int[] t0 = (int[]) keyTables[1];
		int[] t1 = (int[]) keyTables[2];
		int[] t2 = (int[]) keyTables[3];
		int[] t3 = (int[]) keyTables[4];
		byte[] sbox = (byte[]) keyTables[0];
		
		char[] carray = source.toCharArray();
		// A single-pass loop: the break after the character loop ends it, and a caught exception
		// ends it too, leaving carray half processed.
		for(int pass = 0; pass == 0; pass = 1) {
			try {
				// Every 8 chars the state is encrypted again; its 16-bit halves are XORed into the chars
				for(int i = 0, length = carray.length; i < length ; i++) {
					// The state is encrypted again only at positions divisible by 8, chaining each
					// block's output into the next.
					switch (i % 8) {
					case 0:
						if(i % 8 == 0) {
							int ii = 4;
							// Key words 0 to 3 are mixed in before the rounds start.
							hash ^= roundKeys[0];
							hash2 ^= roundKeys[1];
							hash3 ^= roundKeys[2];
							hash4 ^= roundKeys[3];
							// ii advances by four per pass, so nine rounds use words 4 to 39.
							while(ii < 40) {
								int t00 = t0[hash & 0xFF]
										^ t1[(hash2 >> 8) & 0xFF]
										^ t2[(hash3 >> 16) & 0xFF]
										^ t3[hash4 >>> 24]
										^ roundKeys[ii++];
								int t11 = t0[hash2 & 0xFF]
										^ t1[(hash3 >> 8) & 0xFF]
										^ t2[(hash4 >> 16) & 0xFF]
										^ t3[hash >>> 24]
										^ roundKeys[ii++];
								int t22 = t0[hash3 & 0xFF]
										^ t1[(hash4 >> 8) & 0xFF]
										^ t2[(hash >> 16) & 0xFF]
										^ t3[hash2 >>> 24]
										^ roundKeys[ii++];
								int t33 = t0[hash4 & 0xFF]
										^ t1[(hash >> 8) & 0xFF]
										^ t2[(hash2 >> 16) & 0xFF]
										^ t3[hash3 >>> 24]
										^ roundKeys[ii++];
								hash = t00;
								hash2 = t11;
								hash3 = t22;
								hash4 = t33;
							}
							// The closing round has no table mixing and uses words 40 to 43;
							// unmasked top bytes are safe because the shift by 24 discards the
							// sign extension.
							int to0 = (sbox[hash & 0xFF] & 0xFF)
									^ ((sbox[(hash2 >> 8) & 0xFF] & 0xFF) << 8)
									^ ((sbox[(hash3 >> 16) & 0xFF] & 0xFF) << 16)
									^ (sbox[hash4 >>> 24] << 24)
									^ roundKeys[ii++];
							
							int to1 = (sbox[hash2 & 0xFF] & 0xFF)
									^ ((sbox[(hash3 >> 8) & 0xFF] & 0xFF) << 8)
									^ ((sbox[(hash4 >> 16) & 0xFF] & 0xFF) << 16)
									^ (sbox[hash >>> 24] << 24)
									^ roundKeys[ii++];
							
							int to2 = (sbox[hash3 & 0xFF] & 0xFF)
									^ ((sbox[(hash4 >> 8) & 0xFF] & 0xFF) << 8)
									^ ((sbox[(hash >> 16) & 0xFF] & 0xFF) << 16)
									^ (sbox[hash2 >>> 24] << 24)
									^ roundKeys[ii++];
							
							int to3 = (sbox[hash4 & 0xFF] & 0xFF)
									^ ((sbox[(hash >> 8) & 0xFF] & 0xFF) << 8)
									^ ((sbox[(hash2 >> 16) & 0xFF] & 0xFF) << 16)
									^ (sbox[hash3 >>> 24] << 24)
									^ roundKeys[ii++];
	
							hash = to0;
							hash2 = to1;
							hash3 = to2;
							hash4 = to3;
						}
						// For the first char in a block the high half of hash is used; char 3 uses
						// the low half of hash2 through the implicit narrowing in ^=.
						carray[i] = (char) (hash >> 16 ^ carray[i]);
						break;
					case 1:
						carray[i] ^= hash;
						break;
					case 2:
						carray[i] = (char) (hash2 >> 16 ^ carray[i]);
						break;
					case 3:
						carray[i] ^= hash2;
						break;
					case 4:
						carray[i] = (char) (hash3 >> 16 ^ carray[i]);
						break;
					case 5:
						carray[i] ^= hash3;
						break;
					case 6:
						carray[i] = (char) (hash4 >> 16 ^ carray[i]);
						break;
					case 7:
						carray[i] ^= hash4;
						break;
			        }
				}
				break;
			} catch(Exception e) {}
		}
	return new String(carray);
    }

	private static final int rotateLeft(int value, int distance) {
		// With Java's five-bit shift count, value << -distance is value << (32 - distance), which
		// makes this a right rotation by distance.
		return value << -distance | value >>> distance;
	} 

	private static final void initKeyTables() {
		int[] exp = new int[256];
		byte[] lut = new byte[256];
		int[] t0 = new int[256];
		int[] t1 = new int[256];
		int[] t2 = new int[256];
		int[] t3 = new int[256];
		int[] rcon = new int[30];
		
		int x = 1;
		// Powers of 3 in GF(2^8)
		for (int i = 0; i < 256; i++) {
			exp[i] = x;
			// Steps x to 3 times x in GF(2^8); XORing 283 when bit 7 was set keeps x under 256.
			x ^= x << 1 ^ (x >>> 7) * 283;
		}
	    // S-Box
	    lut[0] = 99;
	    for(int pass = 0; pass == 0; pass = 1) {
			try {
				// Compute S-box
			    for (int i = 0; i < 255; ++i) {
			        // Looks up the inverse of exp[i] and doubles it into the high byte so the
			        // shifts rotate within eight bits.
			        x = exp[255 - i];
			        x |= x << 8;
			        lut[exp[i]] = (byte) (x ^ (x >> 4 ^ x >> 5 ^ x >> 6 ^ x >> 7) ^ 99);
			    }
			    // Compute substitution tables
			    for (int i = 0, xt; i < 256; ++i) {
			        x = lut[i] & 255;
			        xt = x << 1 ^ (x >>> 7) * 283;
			        // Bytes from low to high are 2x, x, x and 3x; t1 to t3 are byte rotations of
			        // it.
			        t0[i] = (xt ^ (x << 8 ^ (x ^ xt) << 24 ^ x << 16)) & -1;
			        // Rotate left 8
			        t1[i] = t0[i] << 8 | t0[i] >>> -8;
			        // Rotate left 16
			        t2[i] = t0[i] << 16 | t0[i] >>> -16;
			        // Rotate left 24
			        t3[i] = t0[i] >>> -24 | t0[i] << 24;
			    }
			    // Compute RCON
			    x = 1;
			    // Only the first ten constants are read, by k / 4 - 1 for k from 4 to 40.
			    for (int i = 0; i < 30; ++i) {
			    	rcon[i] = x;
			    	x = (x >>> 7) * 283 ^ x << 1;
			    }
			    break;
			} catch(Exception e) {}
	    }  

	    byte[] key = new byte[16];
		try {
			key[0] = 0;
			key[1] = 0;
			key[2] = 0;
			key[3] = 0;
			key[4] = 0;
			key[5] = 0;
			key[6] = 0;
			key[7] = 0;
		} catch(Exception e) {}
		finally {
			key[8] = 0;
			key[9] = 0;
			key[10] = 0;
			key[11] = 0;
			key[12] = 0;
			key[13] = 0;
			key[14] = 0;
			key[15] = 0;
		}
		// The key as four little-endian words
		int[] roundKeys = new int[44];
		for (int k = 0, word = 0; k < 16; k += 4, word++) {
			// Loads four little-endian words from the 16 key bytes into slots 0 to 3.
			roundKeys[(word >> 2) * 4 + (word & 3)] = key[k] & 0xFF
					| ((key[k + 1] & 0xFF) << 8)
					| ((key[k + 2] & 0xFF) << 16)
					| (key[k + 3] << 24);
		}
		// Key expansion
		for (int k = 4; k < 44; k++) {
			int temp = roundKeys[((k - 1) >> 2) * 4 + ((k - 1) & 3)];
			// At k = 4, 8 and onward to 40, temp is rotated, substituted and XORed with rcon[k / 4
			// - 1]; k = 12 uses rcon[2] = 4.
			if (k % 4 == 0) {
				temp = substituteWord(lut, rotateLeft(temp, 8)) ^ rcon[(k / 4) - 1];
			}
			// Each new word is the word four positions earlier XORed with temp.
			roundKeys[(k >> 2) * 4 + (k & 3)] = roundKeys[((k - 4) >> 2)
					* 4 + ((k - 4) & 3)]
					^ temp;
		}
		
		keyTables = new Object[8];
		keyTables[0] = lut;
		keyTables[1] = t0;
		keyTables[2] = t1;
		keyTables[3] = t2;
		keyTables[4] = t3;
		keyTables[5] = roundKeys;
		keyTables[6] = new int[]{};
		// Called last because it stores the located depth into the freshly created keyTables.
		locateCallerIndex();
	}
	
	private static final void locateCallerIndex() {
		try {
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			// Returns at the first frame whose concatenated class and method name hashes to the
			// fixed constant.
			for(int i = 1, length = stackTraceElements.length; i<length; i++) {
				StringBuilder sb = new StringBuilder();
				try {
					sb = sb.append(stackTraceElements[i].getClassName());
					sb = sb.append(stackTraceElements[i].getMethodName());
				} catch(Exception e) {
					keyTables[7] = 4;
				} finally {
					// The match test sits in finally, so it runs even if reading a frame's names
					// failed.
					if(sb.toString().hashCode() == 1007080522) {
						keyTables[7] = i;
						return;
					}
				}
			}
			return;
		} catch(Exception e) {
		}
		keyTables[7] = 3;
	}
	
	private static final int substituteWord(byte[] sbox, int word) {
		// Computed up front and returned only when both lookups throw.
		int fallback = sbox[14] << 16;
		try {
			// Substitutes each of the four bytes through the S-box; masking to 0 to 255 keeps
			// every index in range.
			return (sbox[(word & 0xFF)] & 0xFF
					| ((sbox[(word >> 8 & 0xFF)] & 0xFF) << 8) 
					| ((sbox[(word >> 16 & 0xFF)] & 0xFF) << 16) 
					| (sbox[(word >> 24 & 0xFF)] << 24));
		} catch (Exception e) {}
		try {
			return (sbox[(word & 0x7F)] >> 8);
		} catch(Exception e) {}
		return fallback;
	}
}
