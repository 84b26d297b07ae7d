/*
 * Builds a report with a header, an intro text and a 52-row table whose title cell spans three
 * columns, and generates it with ExcelGenerator in "EXCEL2000" mode. The output is opened with
 * Apache POI HSSF to check cell order and the merged title. The raw Workbook stream is then walked
 * record by record to check that BOUNDSHEET and INDEX offsets land on the right record types.
 */
package com.ralvovan.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvovan.beans.Report;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.impl.DefaultTableImpl;
import com.ralvovan.impl.DefaultTextImpl;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.jupiter.api.Test;

class ExcelGeneratorTest {

    @Test
    void reportWithHeaderAndSpanningTableOpensAsAWorkbook() throws Exception {
        // a title row spanning the three columns, a header row, then 50 rows
        Object[][] data = new Object[52][];
        // The two nulls are the cells covered by the title's span.
        data[0] = new Object[] {"销售报表 Sales", null, null};
        data[1] = new Object[] {"编号", "名称", "数量"};
        for (int i = 0; i < 50; i++) {
            data[i + 2] = new Object[] {"N" + i, "产品" + i, String.valueOf(i * 10)};
        }
        // Two header rows: the title and the column names.
        DefaultTableImpl table = new DefaultTableImpl(data, 2) {
            public Dimension getSpan(int row, int col) {
                // The title at (0, 0) spans 3 columns by 1 row; every other cell returns null and
                // has no span.
                return (row == 0 && col == 0) ? new Dimension(3, 1) : null;
            }
        };
        Report report = new Report();
        report.addHeaderText("页眉 Header");
        report.addElement(new TextElementDef(report, new DefaultTextImpl("开头 Intro")));
        report.addElement(new TableElementDef(report, table));

        // the calls ExportFile.exportExcel makes
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Writes the whole workbook into baos.
        new ExcelGenerator(baos, "EXCEL2000").generate(report);

        HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(baos.toByteArray()));
        Sheet sheet = wb.getSheetAt(0);
        List<String> values = new ArrayList<>();
        Map<String, Cell> first = new HashMap<>();
        // Every value read is a string, since the quantities were given as String.valueOf text.
        for (Row row : sheet) {
            for (Cell cell : row) {
                values.add(cell.getStringCellValue());
                // Keeps the first cell of each value, because the header rows repeat on later
                // pages.
                first.putIfAbsent(cell.getStringCellValue(), cell);
            }
        }
        assertTrue(values.contains("页眉 Header"), values.toString());
        assertTrue(values.indexOf("开头 Intro") < values.indexOf("销售报表 Sales"), values.toString());
        // the table's values in its order (its header rows repeat on each page)
        List<String> body = new ArrayList<>(values);
        // Keeps only the N codes, the product names and the digit-only quantities; headers, title,
        // intro and page header all fail these tests.
        body.removeIf(v -> !v.startsWith("N") && !v.startsWith("产品") && !v.matches("\\d+"));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            expected.add("N" + i);
            expected.add("产品" + i);
            expected.add(String.valueOf(i * 10));
        }
        assertEquals(expected, body);

        // the title cell is merged over the three columns of its row
        Cell title = first.get("销售报表 Sales");
        Cell quantity = first.get("数量");
        CellRangeAddress merged = null;
        for (CellRangeAddress r : sheet.getMergedRegions()) {
            if (r.isInRange(title)) {
                merged = r;
            }
        }
        assertTrue(merged != null, sheet.getMergedRegions().toString());
        // The merge must end on the title's own row and run from the title's column to the column
        // of 数量.
        assertEquals(title.getRowIndex(), merged.getLastRow());
        assertEquals(title.getColumnIndex(), merged.getFirstColumn());
        assertEquals(quantity.getColumnIndex(), merged.getLastColumn());

        // BOUNDSHEET points at the sheet's BOF, INDEX at each DBCELL of the Workbook stream
        byte[] b;
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(baos.toByteArray()))) {
            // The raw BIFF stream named Workbook inside the compound file.
            b = fs.createDocumentInputStream("Workbook").readAllBytes();
        }
        List<Integer> targets = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        // Each record is a 2-byte type and a 2-byte body length, little-endian, so the next record
        // starts 4 + length bytes on.
        for (int p = 0; p < b.length; p += 4 + shortAt(b, p + 2)) {
            // 0x85 is BOUNDSHEET; its first 4 body bytes give the absolute offset of the sheet's
            // BOF record, type 0x809.
            if (shortAt(b, p) == 0x85) {
                targets.add(intAt(b, p + 4));
                types.add(0x809);
            } else if (shortAt(b, p) == 0x20B) {
                for (int q = p + 20; q < p + 4 + shortAt(b, p + 2); q += 4) {
                    targets.add(intAt(b, q));
                    types.add(0xD7);
                }
            }
        }
        assertTrue(targets.size() >= 3, targets.toString()); // the sheet and two row blocks or more
        for (int i = 0; i < targets.size(); i++) {
            // Each collected offset must start a record of the type expected for it.
            assertEquals(types.get(i), shortAt(b, targets.get(i)));
        }
    }

    /**
     * Reads an unsigned little-endian 16-bit value: for bytes 0x0B 0x02 it gives 0x20B.
     */
    static int shortAt(byte[] b, int p) {
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
    }

    static int intAt(byte[] b, int p) {
        // Reads a little-endian 32-bit value, with the second short as the high half.
        return shortAt(b, p) | shortAt(b, p + 2) << 16;
    }
}
