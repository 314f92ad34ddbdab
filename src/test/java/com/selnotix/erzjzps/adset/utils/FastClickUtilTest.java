/*
 * Checks FastClickUtil's double-click window by writing its private static lastClickTime through
 * reflection. A click at the stored time is refused, and one made 500 ms later is accepted.
 */
package com.selnotix.erzjzps.adset.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class FastClickUtilTest {
    @Test public void aClickWithinHalfASecondOfTheLastAcceptedOneIsADoubleClickAndKeepsTheTimer() throws Exception {
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long accepted = System.currentTimeMillis();
        last.setLong(null, accepted);
        assertTrue(FastClickUtil.isDoubleClick());
        assertEquals("a refused click does not move the timer", accepted, last.getLong(null));

        last.setLong(null, System.currentTimeMillis() - 500);
        assertFalse("half a second after, a click is accepted", FastClickUtil.isDoubleClick());
        // The accepted click stored the current time, so an immediate second click falls inside
        // the window.
        assertTrue(FastClickUtil.isDoubleClick());
    }
}
