/*
 * Checks that Encription.encryptString gives 64 lowercase hex characters (32 bytes), the same
 * string for the same input, and a different one for a changed input.
 */
package com.draberia.tokenfire.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncriptionTest {

    @Test
    public void encryptStringGivesTheSame64HexCharactersForTheSameInput() throws Exception {
        String hash = Encription.encryptString("secret");

        assertTrue(hash, hash.matches("[0-9a-f]{64}"));
        assertEquals(hash, Encription.encryptString("secret"));
        assertNotEquals(hash, Encription.encryptString("secret2"));
    }
}
