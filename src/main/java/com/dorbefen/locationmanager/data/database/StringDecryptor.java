/*
 * Transforms a string by XORing each character with a keystream from AES-128 block encryption, so
 * applying it twice with the same key returns the input. initTables builds the round tables and
 * expanded key on first use and keeps them in the static tables array. resolveCaller chooses which
 * stack frame's class and method names are hashed into the starting block, so the keystream
 * depends on where decrypt is called from.
 */
package com.dorbefen.locationmanager.data.database;


public class StringDecryptor {
	
	/**
	 * Slot 0 is the S-box, slots 1 to 4 are the round tables, 5 is the expanded key, 6 holds the
	 * seed words, and 7 is the stack index of the frame whose names set the starting block.
	 */
	private static Object tables[] = null;
	
	public static final String decrypt( String txt )
	{
		if ( tables == null )
			initTables();
		
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		int callerIndex = ((Integer) tables[7]).intValue();
		
		StringBuilder sb = new StringBuilder();
		sb.append(stackTrace[callerIndex].getClassName());
		
		// The hash of the caller's class name followed by its method name is XORed into each of
		// the four seed words to form the starting block.
		int iKey = sb.append(stackTrace[callerIndex].getMethodName()).toString().hashCode();
		int[] seed = (int[]) tables[6];
		int[] xKey = new int[] { seed[0] ^ iKey, seed[1] ^ iKey, seed[2] ^ iKey, iKey ^ seed[3] };
		
		int[] expandedKey = (int[]) tables[5];
		int te0[] = (int[]) tables[1];
		int te1[] = (int[]) tables[2];
		int te2[] = (int[]) tables[3];
		int te3[] = (int[]) tables[4];
		byte s[] = (byte[]) tables[0];
		
		char chars[] = txt.toCharArray();
		
		// Every eight characters the 128-bit state is AES-encrypted again and used as the XOR keystream.
		try
		{
			for ( int ix = 0; ix < chars.length; ix++ )
			{
				// Every eight characters the current 128-bit state is encrypted, and the result
				// replaces it, in output-feedback style. Its four ints then supply 16 bits to each
				// of the next eight characters.
				if ( ix % 8 == 0 )
				{
					int t0 = xKey[0] ^ expandedKey[0];
					int t1 = xKey[1] ^ expandedKey[1];
					int t2 = xKey[2] ^ expandedKey[2];
					int t3 = xKey[3] ^ expandedKey[3];
					int s0;
					int s1;
					int s2;
					int s3;
					
					// Runs with i = 4, 8, ..., 32: eight full rounds using round keys 1 to 8. The
					// statements after the loop do round 9 with keys 36 to 39, then the final
					// round.
					for ( int i = 4; i < 36; i += 4 )
					{
						s0 = te0[t0 & 0xff] ^ te1[(t1 >> 8) & 0xff] ^ te2[(t2 >> 16) & 0xff] ^ te3[t3 >>> 24] ^ expandedKey[i];
						s1 = te0[t1 & 0xff] ^ te1[(t2 >> 8) & 0xff] ^ te2[(t3 >> 16) & 0xff] ^ te3[t0 >>> 24] ^ expandedKey[i + 1];
						s2 = te0[t2 & 0xff] ^ te1[(t3 >> 8) & 0xff] ^ te2[(t0 >> 16) & 0xff] ^ te3[t1 >>> 24] ^ expandedKey[i + 2];
						s3 = te0[t3 & 0xff] ^ te1[(t0 >> 8) & 0xff] ^ te2[(t1 >> 16) & 0xff] ^ te3[t2 >>> 24] ^ expandedKey[i + 3];
						t0 = s0;
						t1 = s1;
						t2 = s2;
						t3 = s3;
					}
					
					s0 = te0[t0 & 0xff] ^ te1[(t1 >> 8) & 0xff] ^ te2[(t2 >> 16) & 0xff] ^ te3[t3 >>> 24] ^ expandedKey[36];
					s1 = te0[t1 & 0xff] ^ te1[(t2 >> 8) & 0xff] ^ te2[(t3 >> 16) & 0xff] ^ te3[t0 >>> 24] ^ expandedKey[37];
					s2 = te0[t2 & 0xff] ^ te1[(t3 >> 8) & 0xff] ^ te2[(t0 >> 16) & 0xff] ^ te3[t1 >>> 24] ^ expandedKey[38];
					s3 = te0[t3 & 0xff] ^ te1[(t0 >> 8) & 0xff] ^ te2[(t1 >> 16) & 0xff] ^ te3[t2 >>> 24] ^ expandedKey[39];
					
					// final round: S-box only
					xKey[0] = (s[s0 & 0xff] & 0xff) ^ ((s[(s1 >> 8) & 0xff] & 0xff) << 8) ^ ((s[(s2 >> 16) & 0xff] & 0xff) << 16) ^ (s[s3 >>> 24] << 24) ^ expandedKey[40];
					xKey[1] = (s[s1 & 0xff] & 0xff) ^ ((s[(s2 >> 8) & 0xff] & 0xff) << 8) ^ ((s[(s3 >> 16) & 0xff] & 0xff) << 16) ^ (s[s0 >>> 24] << 24) ^ expandedKey[41];
					xKey[2] = (s[s2 & 0xff] & 0xff) ^ ((s[(s3 >> 8) & 0xff] & 0xff) << 8) ^ ((s[(s0 >> 16) & 0xff] & 0xff) << 16) ^ (s[s1 >>> 24] << 24) ^ expandedKey[42];
					xKey[3] = (s[s3 & 0xff] & 0xff) ^ ((s[(s0 >> 8) & 0xff] & 0xff) << 8) ^ ((s[(s1 >> 16) & 0xff] & 0xff) << 16) ^ (s[s2 >>> 24] << 24) ^ expandedKey[43];
				}
				
				try
				{
					// Even positions take the high 16 bits of a word; odd positions take the low
					// 16 bits, which the char narrowing of ^= keeps. Example: a 10-character input
					// makes blocks at positions 0 and 8, and position 9 uses the low half of the
					// second block's first word.
					switch ( ix % 8 ) {
						case 0:
							chars[ix] = (char) ((xKey[0] >> 16) ^ chars[ix]);
							break;
						case 1:
							chars[ix] ^= xKey[0];
							break;
						case 2:
							chars[ix] = (char) ((xKey[1] >> 16) ^ chars[ix]);
							break;
						case 3:
							chars[ix] ^= xKey[1];
							break;
						case 4:
							chars[ix] = (char) ((xKey[2] >> 16) ^ chars[ix]);
							break;
						case 5:
							chars[ix] ^= xKey[2];
							break;
						case 6:
							chars[ix] = (char) ((xKey[3] >> 16) ^ chars[ix]);
							break;
						case 7:
							chars[ix] ^= xKey[3];
							break;
						default:
							break;
					}
				}
				catch ( Exception e )
				{}
			}
		}
		catch ( Exception e )
		{}
		
		return new String( chars );
	}

	/**
	 * Applies the S-box to each of the four bytes of x and keeps each byte in place, giving the
	 * substituted word the key schedule needs. The second loop runs only if the first lookup
	 * throws.
	 */
	private final static int substituteByte(byte[] s, int x)
	{
		int result = s[14] << 16;
		int fallbackTried = 0;
		int primaryTried = 0;
		
		while ( primaryTried == 0 )
		{
			primaryTried = 3;
			int b0 = x & 0xff;
			try
			{
				result = (s[b0] & 0xff) | ((s[(x >> 8) & 0xff] & 0xff) << 8) | ((s[(x >> 16) & 0xff] & 0xff) << 16)
						| (s[(x >> 24) & 0xff] << 24);
				return result;
			}
			catch ( Exception e )
			{}
		}
		
		while ( fallbackTried == 0 )
		{
			fallbackTried = 2;
			int b0 = x & 0x7f;
			try
			{
				return s[b0] >> 8;
			}
			catch ( Exception e )
			{}
		}
		
		return result;
	}

	/**
	 * Java uses only the low five bits of a shift count, so x << -n is x << (32 - n) and this
	 * rotates right by n. Example: rotate(0x11223344, 8) is 0x44112233.
	 */
	private final static int rotate(int x, int n)
	{
		return (x << -n) | (x >>> n);
	}

	private final static void initTables()
	{
		int[] exp = new int[256];
		byte[] S = new byte[256];

		int[] T0 = new int[256];
		int[] T1 = new int[256];
		int[] T2 = new int[256];
		int[] T3 = new int[256];

		int[] rcon = new int[30];

		int t, ROOT = 0x11b;
		// powers of the generator 0x03 in GF(2^8)
		t = 1;
		for ( int i = 0; i < 256; i += 1 )
		{
			exp[i] = t;
			// Computes t times 3 in GF(2^8) as t ^ 2t, with 0x11b clearing bit 8 when t's top bit
			// was set, so exp[i] steps through the powers of 3.
			t ^= (t << 1) ^ ((t >>> 7) * ROOT);
		}

		// Zero has no multiplicative inverse, so its entry is set directly.
		S[0] = 0x63;
		try
		{
			// build the sbox from the inverse g^(255 - i) and the affine transform
			for ( int i = 0; i < 255; i++ )
			{
				// The inverse of 3^i is 3^(255-i). Copying x into the high byte makes each right
				// shift act as an 8-bit rotation of the low byte for the affine step.
				int x = exp[255 - i];
				x |= x << 8;
				S[exp[i]] = (byte) (x ^ (x >> 4) ^ (x >> 5) ^ (x >> 6)
						^ (x >> 7) ^ 0x63);
			}
			
			// build T tables
			for ( int i = 0; i < 256; i++ )
			{
				int inv = S[i] & 0xff;
				// mult 2
				int twice = ((inv >>> 7) * ROOT) ^ (inv << 1);
				// Packs one mixing column for S-box output s: 2s in the low byte, s in bytes 1 and
				// 2, and 3s in the top byte. T1 to T3 are this word rotated left by 8, 16 and 24
				// bits.
				int column = (twice ^ ((inv << 8) ^ (((inv ^ twice) << 24) ^ (inv << 16)))) & ~0;
				T0[i] = column;
				T1[i] = (column << 8) | (column >>> -8);
				T2[i] = (column << 16) | (column >>> -16);
				T3[i] = (column >>> -24) | (column << 24);
			}
			
			// round constants
			int r = 1;
			// Successive doublings in GF(2^8). The key schedule uses only the first ten, because i
			// / KC - 1 runs from 0 to 9.
			for ( int i = 0; i < 30; i++ )
			{
				rcon[i] = r;
				r = ((r >>> 7) * ROOT) ^ (r << 1);
			}
		}
		catch ( Exception e )
		{}

		// 128-bit cipher key
		byte[] key = new byte[]
				{
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
				};

		int KC = 4;
		int[] W = new int[44];

		try
		{
			// the key as four little-endian words
			for ( int i = 0, offset = 0; offset < 16; i++, offset += 4 )
			{
				// Packs four bytes per word with the lowest offset in the low byte, the order the
				// round tables index by.
				W[i] = (key[offset] & 0xff)
						| ((key[offset + 1] & 0xff) << 8)
						| ((key[offset + 2] & 0xff) << 16)
						| (key[offset + 3] << 24);
			}
		}
		catch ( Exception e )
		{}

		try
		{
			//generate the expanded key
			for ( int i = KC; i < 44; i++ )
			{
				int t1 = W[i - 1];
				if ( i % KC == 0 )
				{
					t1 = substituteByte( S, rotate( t1, 8 ) ) ^ rcon[i / KC - 1];
				}
				W[i] = W[i - KC] ^ t1;
			}
		}
		catch ( Exception e )
		{}
		
		tables = new Object[] { S, T0, T1, T2, T3, W, new int[] {}, null };
		resolveCaller();
	}

	/**
	 * Walks the current stack from frame 1, hashing each frame's class name plus method name, and
	 * stores the first frame whose hash equals a fixed value in slot 7. If appending a frame's
	 * names throws, slot 7 is set to 4 and the walk goes on. If reading the stack throws, slot 7
	 * becomes 3. If no frame matches, slot 7 is left as it was.
	 */
	private final static void resolveCaller()
	{
		int state = 0;
		while ( state == 0 )
		{
			try
			{
				final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
				int len = ste.length;
				for ( int frame = 1; frame < len; frame++ )
				{
					StringBuilder sb = new StringBuilder();
					int appendFailed = 0;
					try
					{
						while ( true )
						{
							if ( appendFailed != 0 )
							{
								tables[7] = 4;
								break;
							}
							try
							{
								sb = sb.append(ste[frame].getClassName());
								sb = sb.append(ste[frame].getMethodName());
								break;
							}
							catch ( final Exception e )
							{
								appendFailed = 2;
							}
						}
					}
					finally
					{
						// the frame whose class and method name have this hash
						if ( sb.toString().hashCode() == 1009118399 )
						{
							tables[7] = frame;
							return;
						}
					}
				}
			}
			catch ( final Exception e )
			{
				state = 2;
				continue;
			}
			return;
		}
		tables[7] = 3;
	}
}
