/*
 * Checks number formatting with comma grouping and half-even rounding, where 1234567.5 becomes
 * 1,234,568 and 2.5 becomes 2, and dot grouping for longs.
 */
package com.garlano.seller.core.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {
    @Test
    public void groupsWithCommasOrDotsAndRoundsHalfEven() {
        assertEquals("1,234,568", NumberFormatter.formatDouble(1234567.5));
        assertEquals("2", NumberFormatter.formatDouble(2.5));
        assertEquals("1.234.567", NumberFormatter.formatLongWithDots(1234567L));
    }
}
