package com.selnotix.erzjzps.adset.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FastClickUtilTest {
    @Test public void secondClickWithinHalfASecondIsADoubleClickAndKeepsTheTimer() throws Exception {
        Thread.sleep(600);
        assertFalse(FastClickUtil.isDoubleClick());
        assertTrue(FastClickUtil.isDoubleClick());
        Thread.sleep(300);
        assertTrue("a refused click does not move the timer", FastClickUtil.isDoubleClick());
        Thread.sleep(300);
        assertFalse(FastClickUtil.isDoubleClick());
    }
}
