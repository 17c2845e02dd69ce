/*
 * Checks the StringUtils, FileUtils and DateUtils helpers directly with fixed inputs, covering
 * null-to-empty conversion, mobile number validation, masking of names and phone numbers,
 * file-name extraction and formatting of second-based timestamps. Only the timestamp test touches
 * shared state, the JVM default time zone, which it sets and then restores.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrolix.li.dyzx.utils.DateUtils;
import com.lanrolix.li.dyzx.utils.FileUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import org.junit.Test;

import java.util.TimeZone;

/** The string and date rules that forms and lists rest on. */
public class UtilsTest {

    @Test
    public void securityTurnsNullIntoEmpty() {
        assertEquals("", StringUtils.security(null));
        assertEquals("abc", StringUtils.security("abc"));
    }

    @Test
    public void checkMobileTakesElevenDigitMainlandNumbers() {
        assertTrue(StringUtils.checkMobile("13812345678"));
        assertTrue(StringUtils.checkMobile("19912345678"));
        // This number has eleven digits and starts with 1, yet it must fail, so the check looks at
        // the second digit too.
        assertFalse(StringUtils.checkMobile("12812345678"));
        assertFalse(StringUtils.checkMobile("1381234567"));
        assertFalse(StringUtils.checkMobile("138123456789"));
        assertFalse(StringUtils.checkMobile("1381234567a"));
        assertFalse(StringUtils.checkMobile(null));
    }

    @Test
    public void safeNameAndPhoneHideAllButTheEdges() {
        // A three-character name keeps only its first character, and a one-character name comes
        // back unchanged.
        assertEquals("张**", StringUtils.getSafeName("张三丰"));
        assertEquals("王", StringUtils.getSafeName("王"));
        assertEquals("138****5678", StringUtils.getSafePhone("13812345678"));
        assertEquals("123", StringUtils.getSafePhone("123"));
    }

    @Test
    public void fileNameIgnoresADotBeforeTheLastSlash() {
        // The dots in the directory are ignored because only the part after the last slash is
        // used, so a last part with no dot gives null.
        assertEquals("a", FileUtils.getFileName("/data/com.lanrolix.li.dyzx/cache/a.jpg"));
        assertNull(FileUtils.getFileName("/data/com.lanrolix.li.dyzx/cache/IMG_1"));
    }

    @Test
    public void timeStamp2DateReadsSeconds() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is pinned so the expected strings hold on any machine, and the finally block
        // restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 1622476800 seconds is 16:00 UTC on 2021-05-31, which is midnight in UTC+8;
            // 1622507400 is 1800 seconds after 00:00 UTC on 2021-06-01, so 08:30 in UTC+8.
            assertEquals("2021-06-01", DateUtils.timeStamp2Date("1622476800", "yyyy-MM-dd"));
            assertEquals("2021-06-01 08:30:00", DateUtils.timeStamp2Date("1622507400", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("", DateUtils.timeStamp2Date("", "yyyy-MM-dd"));
            assertEquals("", DateUtils.timeStamp2Date(null, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
