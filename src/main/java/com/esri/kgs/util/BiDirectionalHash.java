package com.esri.kgs.util;

import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BiDirectionalHash {
    private final Set<String> ignoredValues;

    private final static String stringValue;

    private final static byte[] byteValue;

    private final static SecretKeySpec keySpec;

    private final static Cipher encryptCipher;

    private final static Cipher decryptCipher;

    static {
        // decodes the packed string table: each chunk is preceded by its length
        final String[] string2Split = new String[3];
        final String string2use = "";
        int ctr = 0, array_ctr = 0;
        int length = string2use.length();
        char[] temp_charArr;
        for (int i = 0, step = 3; i < length; ) {
            temp_charArr = string2use.substring(i, i + step).toCharArray();
            for (int k = 0, tempArrayLen = temp_charArr.length; k < tempArrayLen; ++k) {
                char tempChar = temp_charArr[k];
                switch (ctr % 7) {
                    case 0: {
                        tempChar ^= 'v';
                        break;
                    }
                    case 1: {
                        tempChar ^= '"';
                        break;
                    }
                    case 2: {
                        tempChar ^= 'r';
                        break;
                    }
                    case 3: {
                        tempChar ^= '\r';
                        break;
                    }
                    case 4: {
                        tempChar ^= ':';
                        break;
                    }
                    case 5: {
                        tempChar ^= 'z';
                        break;
                    }
                    default:
                        tempChar ^= '\u0013';
                        break;
                }
                temp_charArr[k] = tempChar;
                ctr++;
            }
            ctr = 0;
            string2Split[array_ctr++] = new String(temp_charArr).intern();
            i += step;
            if (i < length) {
                step = string2use.charAt(i);
                i++;
            } else {
                break;
            }
        }

        stringValue = string2Split[2];
        byteValue = new byte[]{};
        keySpec = new SecretKeySpec(byteValue, string2Split[1]);
        try {
            encryptCipher = Cipher.getInstance(string2Split[0]);
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptCipher = Cipher.getInstance(string2Split[0]);
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Provide a set containing any values that should not be hashed or reversed.
     * The set can be null, an empty set or one or more values to ignore
     *
     * @param typeNamesToIgnore the set with values to ignore, null is ok, so is an empty set
     */
    public BiDirectionalHash(Set<String> typeNamesToIgnore) {
        ignoredValues = typeNamesToIgnore == null ? Set.of() : typeNamesToIgnore;
    }

    /**
     * Takes an input string and returns an Encrypted string that can be reversed later
     * This method does not support multithreading
     *
     * @param secret the secret to hash
     * @return the hashed secret
     * @throws Exception on any exception
     */
    public String generateHash(String secret) throws Exception {
        if (ignoredValues.contains(secret))
            return secret;
        else {
            byte[] encrypted = encryptCipher.doFinal(secret.getBytes());
            return Base64.getUrlEncoder().withoutPadding().encodeToString(encrypted);
        }
    }

    /**
     * Accepts an Encrypted secret and returns the decrypted value
     * This method does not support multithreading
     *
     * @param encryptedSecret the encrypted secret that needs to be reversed
     * @return the decrypted secret
     * @throws Exception on any exception
     */
    public String reverseHash(String encryptedSecret) throws Exception {
        if (ignoredValues.contains(encryptedSecret))
            return encryptedSecret;
        else {
            byte[] decoded = Base64.getUrlDecoder().decode(encryptedSecret);
            return new String(decryptCipher.doFinal(decoded));
        }
    }
}
