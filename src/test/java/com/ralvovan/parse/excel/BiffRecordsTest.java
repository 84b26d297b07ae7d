/*
 * Unit tests for the BIFF8 record classes. Each element's toBinary output must match
 * getBinaryLength and hold whole records. BlockElement groups rows into blocks closed by DBCELL
 * records, with an index of their offsets, and writes cells in row-then-column order.
 * FormatSeriesBiffElement reuses equal formats. The MERGE count follows its content. Version and
 * singletons are reset around each test because BlockElement and FormatSeriesBiffElement refuse a
 * second creation until ExcelUtil.resetSingletons is called.
 */
package com.ralvovan.parse.excel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BiffRecordsTest {

    @BeforeEach
    void biff8() {
        // The version is global, so each test sets BIFF8 before building records.
        BiffConstants.setVersion(8);
        ExcelUtil.resetSingletons();
    }

    @AfterEach
    void reset() {
        // Clears the singletons so one test's BlockElement or format series does not make the next
        // test's create call throw.
        ExcelUtil.resetSingletons();
    }

    /** The records of a stream as {type, offset, body length}. */
    private static List<int[]> records(byte[] b) {
        List<int[]> list = new ArrayList<>();
        // Assumes the bytes end on a record boundary; a truncated header would index past the
        // array.
        for (int p = 0; p < b.length; ) {
            int type = (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
            int len = (b[p + 2] & 0xff) | (b[p + 3] & 0xff) << 8;
            list.add(new int[] {type, p, len});
            p += 4 + len;
        }
        return list;
    }

    /**
     * Checks the declared length against the bytes written and that no record body runs past the
     * end.
     */
    private static void assertWhole(AbstractBiffElement e) throws Exception {
        byte[] b = e.toBinary();
        assertEquals(e.getBinaryLength(), b.length, e.getClass().getSimpleName());
        for (int[] r : records(b)) {
            assertTrue(r[1] + 4 + r[2] <= b.length, e.getClass().getSimpleName());
        }
    }

    @Test
    void recordLengthsMatchTheBytesWrittenAndIndexOffsetsHitEachDbcell() throws Exception {
        byte[] row = new RowBiffElement(3, 0, 2, 300).toBinary();
        // Little-endian: ROW 0x0208, length 16, row 3.
        assertArrayEquals(new byte[] {8, 2, 16, 0, 3, 0}, java.util.Arrays.copyOf(row, 6));
        assertWhole(new RowBiffElement(3, 0, 2, 300));
        assertWhole(new ColInfoBiffElement(1, 2560));
        assertWhole(LabelBiffElement.createLabelBiffElement(0, 0, 15, "中文 abc"));
        assertWhole(LabelSSTBiffElement.createLabelSSTBiffElement(0, 1, 15, 7));
        assertWhole(BlankBiffElement.createBlankBiffElement(0, 2, 15, 1));
        // The same blank record is checked with 1 and with 3 as its last argument.
        assertWhole(BlankBiffElement.createBlankBiffElement(0, 2, 15, 3));
        assertWhole(FormatBiffElement.createFormatBiffElement("#,##0.00", 50));

        // 40 rows make two row blocks (30 and 10 rows), each closed by a DBCELL.
        BlockElement block = BlockElement.createBlockElement();
        block.addCol(new ColInfoBiffElement(0, 2560));
        block.addCol(new ColInfoBiffElement(1, 5120));
        for (int r = 0; r < 40; r++) {
            block.addRow(new RowBiffElement(r, 0, 2, 300));
            // Rows 0, 3, 6 and so on get only a blank cell, so rows differ in cell count.
            if (r % 3 != 0) {
                block.addCell(LabelBiffElement.createLabelBiffElement(r, 0, 15, "行" + r));
            }
            block.addCell(BlankBiffElement.createBlankBiffElement(r, 1, 15, 1));
        }
        assertWhole(block);
        byte[] b = block.toBinary();
        int[] index = block.getIndexArray();
        assertEquals(2, index.length);
        for (int offset : index) {
            // Each index offset must point at a DBCELL record type.
            assertEquals(BiffConstants.DBCELL, (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8);
        }
        int last = records(b).get(records(b).size() - 1)[1];
        // The second block's DBCELL is the last record, so nothing follows the final block.
        assertEquals(index[1], last);
    }

    @Test
    void cellsAreWrittenRowThenColumnWhateverTheOrderAdded() throws Exception {
        // Orders cells by row first, then by column.
        CellBiffElementComparer cmp = new CellBiffElementComparer();
        CellBiffElement a = BlankBiffElement.createBlankBiffElement(1, 5, 15, 1);
        CellBiffElement b = BlankBiffElement.createBlankBiffElement(2, 0, 15, 1);
        CellBiffElement c = LabelBiffElement.createLabelBiffElement(2, 3, 15, "x");
        assertEquals(0, cmp.compare(a, a));
        // a is in row 1 and b in row 2, so a sorts first despite its larger column.
        assertTrue(cmp.compare(a, b) < 0 && cmp.compare(b, a) > 0);
        // b and c share row 2, so column 0 comes before column 3.
        assertTrue(cmp.compare(b, c) < 0 && cmp.compare(c, b) > 0);

        BlockElement block = BlockElement.createBlockElement();
        for (int r = 0; r < 3; r++) {
            block.addRow(new RowBiffElement(r, 0, 6, 300));
        }
        // Added out of order on purpose; the output must still be sorted.
        block.addCell(c);
        block.addCell(a);
        block.addCell(LabelBiffElement.createLabelBiffElement(0, 1, 15, "y"));
        block.addCell(b);
        List<String> order = new ArrayList<>();
        byte[] bytes = block.toBinary();
        for (int[] r : records(bytes)) {
            if (r[0] == BiffConstants.LABEL || r[0] == BiffConstants.BLANK) {
                int p = r[1] + 4;
                // A cell body starts with a 2-byte row and a 2-byte column; only the low bytes are
                // read because both stay below 256.
                order.add((bytes[p] & 0xff) + ":" + (bytes[p + 2] & 0xff));
            }
        }
        assertEquals(List.of("0:1", "1:5", "2:0", "2:3"), order);
    }

    @Test
    void formatSeriesReusesEqualFormatsAndIsASingleton() throws Exception {
        FormatSeriesBiffElement series = FormatSeriesBiffElement.createFormatSeriesBiffElement();
        // Custom formats are numbered from 50. An equal DecimalFormat pattern gets 50 again, and
        // the date pattern string matches the SimpleDateFormat added as 51.
        assertEquals(50, series.addFormat("#,##0.00"));
        assertEquals(51, series.addFormat(new SimpleDateFormat("yyyy-MM-dd")));
        assertEquals(50, series.addFormat(new DecimalFormat("#,##0.00")));
        assertEquals(51, series.addFormat("yyyy-MM-dd"));
        // A null format returns 0 and adds no record, so only two elements remain.
        assertEquals(0, series.addFormat((String)null));
        assertEquals(2, series.getElements().size());
        assertWhole(series);
        List<int[]> recs = records(series.toBinary());
        assertEquals(2, recs.size());
        assertEquals(BiffConstants.FORMAT, recs.get(0)[0]);

        // The series created above is still live, so a second creation throws; BlockElement
        // behaves the same after its first creation.
        assertThrows(ExcelSingletonException.class, FormatSeriesBiffElement::createFormatSeriesBiffElement);
        BlockElement.createBlockElement();
        assertThrows(ExcelSingletonException.class, BlockElement::createBlockElement);
        // After a reset both can be created again, and numbering restarts at 50.
        ExcelUtil.resetSingletons();
        assertEquals(50, FormatSeriesBiffElement.createFormatSeriesBiffElement().addFormat("@"));
        BlockElement.createBlockElement();
    }

    @Test
    void mergeCountFollowsTheContentSetLast() throws Exception {
        // The 8 initial bytes are replaced by setContent, so only the final 24 bytes count.
        MergeBiffElement merge = new MergeBiffElement(BiffConstants.MERGE, new byte[8]);
        merge.setContent(new byte[24]);
        byte[] b = merge.toBinary();
        // length 2 + 24, then three ranges of 8 bytes
        assertArrayEquals(new byte[] {26, 0, 3, 0}, java.util.Arrays.copyOfRange(b, 2, 6));
        // 4 header bytes plus the 26-byte body.
        assertEquals(30, b.length);
    }
}
