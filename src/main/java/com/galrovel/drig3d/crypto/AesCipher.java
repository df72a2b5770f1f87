/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, using an IV and a key
 * picked by index, both from SupportConfig. Plaintext is padded with spaces to whole 16-byte
 * blocks before encryption. decrypt takes hex text, converts it with fromHex and returns the raw
 * bytes, trailing spaces included.
 */
package com.galrovel.drig3d.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.galrovel.drig3d.ui.support.SupportConfig;

public class AesCipher
{

	private String key;
	/**
	 * Field initializers run before the constructor body, so SupportConfig must be usable before
	 * an instance is made.
	 */
	private String ivSource = SupportConfig.getInstance().getIv();
	private IvParameterSpec iv;
	private SecretKeySpec secretKey;
	private Cipher cipher;

	public AesCipher(int i)
	{
		iv = new IvParameterSpec(ivSource.getBytes());

		// Select the key by index
        if (i == 0)
        {
            // Only indexes 0 and 1 select a key.
            key = SupportConfig.getInstance().getPrimaryKey();
        }
        else if (i == 1)
        {
            key = SupportConfig.getInstance().getSecondaryKey();
        }

		// Now make the AES cipher
		secretKey = new SecretKeySpec(key.getBytes(), "AES");
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(String rawString) throws Exception
	{
		if((rawString==null) || (rawString.length()==0)) throw new Exception("Empty string");
		try {
			// Initialized again on every call with the same key and IV, so one instance can switch
			// between encrypting and decrypting.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			return cipher.doFinal(padWithSpaces(rawString).getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}

	public byte[] decrypt(String encryptedString) throws Exception
	{
		if((encryptedString==null) || (encryptedString.length()==0)) throw new Exception("Empty string");
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			// The input must be hex text, and fromHex drops an odd trailing character.
			return cipher.doFinal(fromHex(encryptedString));
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}
	}


    public static String toHex(byte[] bytes)
    {
        String ret = null;
        if (bytes == null)
        {
            return ret;
        }

        int len = bytes.length;
        ret = "";
        for (int i = 0; i < len; i++)
        {
            // Values below 16 get a leading zero so every byte takes two digits: 10 becomes "0a".
            if ((bytes[i] & 0xFF) < 16)
            {
                ret = ret + "0" + (Integer.toHexString(bytes[i] & 0xFF));
            }
            else
            {
                ret = ret + (Integer.toHexString(bytes[i] & 0xFF));
            }
        }

        return ret;
    }

    public static byte[] fromHex(String hexString)
    {
        byte[] ret = null;
        String ht;
        // Null or a single character gives null.
        if ((hexString == null) ||
                (hexString.length() < 2))
        {
            return ret;
        }

        int len = hexString.length() / 2;
        ret = new byte[len];
        for (int i = 0; i < len; i++)
        {
            // Each pair of characters is one byte: "0aff" gives 10 and then -1 as signed bytes.
            ht = hexString.substring(2 * i, 2 * i + 2);
            ret[i] = (byte) Integer.parseInt(ht, 16);
        }

        return ret;
    }

	// Pads to a multiple of 16; a whole block of spaces is added when already aligned
	private static String padWithSpaces(String s)
	{
		// For "abc", 16 - 3 = 13 spaces make 16 characters, and a 16-character string gets 16
		// more, making 32.
		int paddingLength = (16 - (s.length() % 16));

		for(int i=0;i<paddingLength;i++) s = s + " ";

		return s;
	}

}
