/*
 * Checks StringHelper's number parsing by prefix and sign, its rejection of malformed text, and
 * its reading of an empty file.
 */
package com.belsanex.cn.ganga.base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringHelperTest {
    @Test
    public void parseIntReadsTheRadixFromItsPrefix() {
        assertEquals(31, StringHelper.parseInt("0x1F"));
        assertEquals(255, StringHelper.parseInt("#ff"));
        assertEquals(15, StringHelper.parseInt("0o17"));
        assertEquals(-5, StringHelper.parseInt("-0b101"));
        // A leading zero alone does not mean octal here: 010 reads as decimal 10, while octal
        // needs the 0o prefix.
        assertEquals(10, StringHelper.parseInt("010"));
        assertEquals(0, StringHelper.parseInt("0"));
        assertEquals(0x7fffffffffffffffL, StringHelper.parseLong("+0x7fffffffffffffff"));
    }

    @Test
    public void parseIntRejectsBadInput() {
        // Each case is malformed: empty text, a prefix with no digits, a letter in decimal, or a
        // digit outside its radix such as 2 in binary or 8 in octal.
        for (String bad : new String[] {"", "0x", "12a", "0b102", "0o8", "#g"}) {
            try {
                StringHelper.parseInt(bad);
                fail("accepted " + bad);
            } catch (NumberFormatException expected) {
                // rejected, as it should be
            }
        }
    }

    @Test
    public void readFileAsStringReadsAnEmptyFileAsEmptyText() throws Exception {
        java.io.File empty = java.io.File.createTempFile("empty", ".txt");
        empty.deleteOnExit();
        assertEquals("", StringHelper.readFileAsString(empty, "UTF-8", 1024));
    }
}
