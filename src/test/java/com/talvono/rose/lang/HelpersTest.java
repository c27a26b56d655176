/*
 * Pins down the behaviour of the shared string, date and map helpers through example inputs and
 * outputs. It covers escaping, quote-aware searching, hex, splitting and line breaking in
 * StringTools. It also covers formatting and parsing in DateFormatTools and DateUtils, including
 * from eight threads at once. The remaining tests run a shell command through StringTools.exec and
 * check DataMap's handling of key case and nulls.
 */
package com.talvono.rose.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class HelpersTest {
    @Test
    public void stringToolsEscapes() {
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&lt;/a&gt;", StringTools.convertToHtml("<a href=\"x\">&</a>"));
        assertEquals("it''s", StringTools.convertToSql("it's"));
        // xmlToChar escapes a bare & or < but leaves an existing entity such as &lt; as it is.
        assertEquals("a&amp;b&lt;&lt;&amp;", StringTools.xmlToChar("a&b&lt;<&"));
        assertEquals("a\\\\b", StringTools.toBacklashString("a\\b"));
        // replace scans left to right without overlap: "aaa" has one "aa" match at 0, which leaves
        // "b" plus the last "a".
        assertEquals("ba", StringTools.replace("aaa", "aa", "b"));
        // trimQuote strips the surrounding spaces, then one quote of either kind at each end; the
        // two quotes need not match.
        assertEquals("x", StringTools.trimQuote(" \"x' "));
    }

    @Test
    public void stringToolsSearchesBesideQuotes() {
        // The comma inside the double-quoted "b,c" is skipped, so the first comma outside quotes
        // is at index 6.
        assertEquals(6, StringTools.indexOfBesideQuote("a\"b,c\",d", 0, ','));
        // A backslash-escaped quote does not end the quoted run, so the comma at 6 is still inside
        // quotes and the match is at 8.
        assertEquals(8, StringTools.indexOfBesideQuote("a\"b\\\",c\",d", 0, ','));
        // The boolean selects case-insensitive matching. With true, the search skips the quoted
        // FROM and finds the one at 11; with false it finds nothing, since only upper-case FROM is
        // present.
        assertEquals(11, StringTools.indexOfBesideQuote("say \"FROM\" FROM", 0, "from", true));
        assertEquals(-1, StringTools.indexOfBesideQuote("say \"FROM\" FROM", 0, "from", false));
        // Searching backwards from index 6, the quoted comma is skipped and the comma at 1 is
        // found.
        assertEquals(1, StringTools.lastIndexOfBesideQuote("a,\"b,c\"", 6, ','));
        assertEquals(6, StringTools.indexOfBesideQuote("a\"b,c\",d".getBytes(), 0, 8, (byte) ','));
    }

    @Test
    public void stringToolsReadsAndWritesHex() {
        // parseHex reads the two characters at offset 1, "1f", as 31. A non-hex character such as
        // "g" throws NumberFormatException.
        assertEquals(31, StringTools.parseHex("x1f".getBytes(), 1, 2));
        byte[] buf = "......".getBytes();
        // setHex writes upper-case hex digits ending at the given index, so 0x1A fills indexes 4
        // and 5.
        StringTools.setHex(buf, 5, 0x1A);
        assertEquals("....1A", new String(buf));
        try {
            StringTools.parseHex("g".getBytes(), 0, 1);
            fail();
        } catch (NumberFormatException e) {
        }
    }

    @Test
    public void stringToolsSplits() {
        // strSplit drops empty pieces but keeps repeats and order. strToStrAdd quotes each piece
        // and keeps a repeated 5 only once, giving the pieces in ascending order. A lone separator
        // gives "".
        assertEquals("5,7,9,5", StringTools.strSplit(",5,7,,9,5,,,", ","));
        assertEquals(Arrays.asList(new String[] { "5", "7" }), StringTools.strToList(",5,,7,", ","));
        assertEquals("'5','7'", StringTools.strToStrAdd(",7,5,,5", ","));
        assertEquals("", StringTools.strToStrAdd(",", ","));
    }

    @Test(timeout = 5000)
    public void getStringTrBreaksIntoPiecesOfTr() {
        // getStringTr inserts "\n\r" after every tr characters, with none at the end. A width of 0
        // gives the same result as a width of 1.
        assertEquals("abc\n\rdef\n\rg", StringTools.getStringTr("abcdefg", 3));
        assertEquals("a\n\rb\n\rc", StringTools.getStringTr("abc", 1));
        assertEquals("a\n\rb", StringTools.getStringTr("ab", 0));
        // A string no longer than the width comes back unchanged.
        assertEquals("ab", StringTools.getStringTr("ab", 2));
    }

    @Test
    public void datesAddFormatAndParse() {
        Date d = DateFormatTools.getDateByStr("2007-05-05 13:45:00");
        assertEquals("2007-05-04 13:45:00", DateFormatTools.dateToString(DateUtils.dateAddDay(d, -1)));
        assertEquals("2007-05-05 13:15", DateUtils.dateToString(DateUtils.dateAddMin(d, -30),
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")));
        assertEquals("2007-05-05", DateFormatTools.getDatesByDate(d));
        assertEquals("13:45:00", DateFormatTools.getTimssByDate(d));
        assertEquals(d, DateUtils.toUtilDate(DateUtils.toSqlDate(d)));
        // A null timestamp formats as the empty string.
        assertEquals("", DateUtils.dateToString((Timestamp) null, DateUtils.DF_NORMAL_02));
        // getDateByStr needs the time part; a date alone gives null rather than an exception.
        assertNull(DateFormatTools.getDateByStr("2007-05-05"));
    }

    @Test
    public void dateUtilsFormatsFromManyThreadsAtOnce() throws Exception {
        final String[] texts = { "2007-05-05 13:45:00", "2019-12-31 01:02:03" };
        final AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[8];
        for (int t = 0; t < threads.length; t++) {
            // Each date is parsed on the main thread before its thread starts, so only formatting
            // runs concurrently.
            final Date d = DateFormatTools.getDateByStr(texts[t % 2]);
            threads[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < 5000; i++) {
                        try {
                            if (!DateFormatTools.dateToString(d).equals(DateUtils.dateToString(d, DateUtils.DF_NORMAL_01)))
                                wrong.incrementAndGet();
                        } catch (RuntimeException e) {
                            wrong.incrementAndGet();
                        }
                    }
                }
            };
            threads[t].start();
        }
        for (int t = 0; t < threads.length; t++)
            threads[t].join();
        assertEquals(0, wrong.get());
    }

    @Test(timeout = 20000)
    public void execReadsTheOutputOfACommandThatWritesMuchToItsErrors() throws Exception {
        File script = File.createTempFile("noisy", ".sh");
        script.deleteOnExit();
        FileWriter writer = new FileWriter(script);
        // The script writes 300000 bytes to standard error before one line to standard output.
        // exec must return only "done\n", and the timeout fails the test if the call blocks.
        writer.write("head -c 300000 /dev/zero >&2\necho done\n");
        writer.close();
        assertEquals("done\n", StringTools.exec("sh " + script.getPath()));
    }

    @Test
    public void dataMapReadsMissingAsEmpty() {
        DataMap map = new DataMap();
        map.put("NAME", "rose");
        map.put("none", null);
        // getUp looks up the upper-cased key. getAt looks up the key as given and gives "" both
        // for an absent key and for a null value.
        assertEquals("rose", map.getUp("name"));
        assertEquals("", map.getAt("name"));
        assertEquals("", map.getAt("none"));
    }
}
