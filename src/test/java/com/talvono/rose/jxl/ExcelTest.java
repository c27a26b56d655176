/*
 * Tests two spreadsheet exporters by building a one-row sheet description, writing it, then
 * reading the result back with the jxl reader. ExlPrint writes to a file. ImgExlPrint writes to a
 * servlet response and places an image found in a folder under webroot/upload/product, named by a
 * row value. The assertions fix the layout, counting from column 1: the title in row 1, merged
 * across the columns; the headers in row 2; the data from row 3.
 */
package com.talvono.rose.jxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvono.rose.WebRoot;
import com.talvono.rose.lang.DataMap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExcelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an export description whose data list holds only the given row. Title, sheet name and
     * export name are fixed, so the assertions can look for "标题", "sheet" and "export.xls".
     */
    private static ExlObj sheet(final ColObj[] cols, final DataMap row) {
        return new ExlObj() {
            public String getTitle() { return "标题"; }
            public String getSheetName() { return "sheet"; }
            public List getData() { return Arrays.asList(new Object[] { row }); }
            public ColObj[] getCols() { return cols; }
            public String getExlName() { return "export"; }
        };
    }

    @Test
    public void exlPrintWritesStringNumberAndDateColumnsToAFile() throws Exception {
        Timestamp when = Timestamp.valueOf("2007-05-05 00:00:00");
        DataMap row = new DataMap();
        row.put("NAME", "rose");
        row.put("RATE", "12.5");
        row.put("DAY", when);
        // The columns use a string, a number, a date and a numeric format. "NONE" is not a key of
        // the row, so the last column checks that a missing value gives an empty cell. The "!"
        // given to ExlStringColFormat comes back appended to the value, as "rose!".
        ColObj[] cols = { new ColObj("名称", "NAME", new ExlStringColFormat("!")),
                new ColObj("比率", "RATE", new ExlNumColFormat("0.0")),
                new ColObj("日期", "DAY", new ExlDateColFormat()),
                new ColObj("空", "NONE", new ExlNumColFormat()) };
        File file = tmp.newFile("out.xls");
        new ExlPrint(file, sheet(cols, row)).write();

        Sheet ws = Workbook.getWorkbook(file).getSheet("sheet");
        assertEquals("标题", ws.getCell(1, 1).getContents());
        // With four columns starting at column 1, the merged title ends at column 4, so the merge
        // spans exactly the column count.
        assertEquals(4, ws.getMergedCells()[0].getBottomRight().getColumn());
        assertEquals("比率", ws.getCell(2, 2).getContents());
        assertEquals("rose!", ws.getCell(1, 3).getContents());
        // RATE is put in as the string "12.5" but reads back as a NumberCell, so the number format
        // turns the text into a numeric cell.
        assertEquals(12.5, ((NumberCell) ws.getCell(2, 3)).getValue(), 0);
        assertTrue(ws.getCell(3, 3) instanceof DateCell);
        // The timestamp's time is midnight, and the cell shows only the date part.
        assertEquals("2007-05-05", ws.getCell(3, 3).getContents());
        assertEquals("", ws.getCell(4, 3).getContents());
    }

    @Test
    public void imgExlPrintPlacesThePngsOfTheProductFolder() throws Exception {
        WebRoot.start();
        // The nanoTime suffix gives each run a fresh folder. The row's IMG value is only the
        // folder name, so ImgExlPrint resolves it under webroot/upload/product itself.
        File dir = new File("webroot/upload/product/rose" + System.nanoTime());
        dir.mkdirs();
        File png = new File(dir, "a.png");
        // A 2x2 PNG is enough for one image to be placed.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try {
            DataMap row = new DataMap();
            row.put("CODE", "P1");
            row.put("IMG", dir.getName());
            ColObj[] cols = { new ColObj("编号", "CODE", new ExlStringColFormat()),
                    new ColObj("图片", "IMG", new ExlImgColFormat()) };
            MockHttpServletResponse response = new MockHttpServletResponse();
            new ImgExlPrint(response, sheet(cols, row)).write();

            assertTrue(((String) response.getHeader("Content-Disposition")).endsWith("export.xls"));
            Sheet ws = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
            assertEquals("P1", ws.getCell(1, 3).getContents());
            assertEquals(1, ws.getNumberOfImages());
            // The drawing sits at column 2, row 3, which is the image column's cell in the first
            // data row.
            assertEquals(2, (int) ws.getDrawing(0).getColumn());
            assertEquals(3, (int) ws.getDrawing(0).getRow());
        } finally {
            png.delete();
            dir.delete();
        }
    }
}
