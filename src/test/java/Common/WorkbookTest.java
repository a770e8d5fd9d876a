/*
 * Writes a two-sheet workbook through Utilities.CreateWorkbook and AddSheetToWorkbook, checks its
 * column widths and cell types directly with Apache POI, and adds a formula cell. It then opens
 * the same file through Utilities.StartWorkbook and reads names, row counts and values back. The
 * file chooser and message answers must be registered before StartWorkbook runs, because the
 * dialogs appear inside that call.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;

import lwst.TableData;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 28 and 29: a workbook written through the PrintWorkBook program's stand-in, and read back
 * through VJWorkBook_2.
 */
class WorkbookTest{

    @TempDir
    Path dir;

    @Test
    void exportsTwoSheetsAndReadsThemBack() throws Exception{
        String name = dir.resolve("Estimate.xlsx").toString();
        Utilities.CreateWorkbook(name);
        TableData td = new TableData();
        td.cp.lcolumn = new TableData.LColumn[]{new TableData.LColumn(), new TableData.LColumn()};
        td.cp.lcolumn[0].heading = "Code";
        td.cp.lcolumn[0].cwidth = 70;
        td.cp.lcolumn[1].heading = "Trade";
        td.cp.lcolumn[1].cwidth = 140;
        Vector trades = TableDataTest.Table(TableDataTest.Row("A1", "<b>Walls"), TableDataTest.Row("A2", "Roof"));
        Utilities.AddSheetToWorkbook(name, td, trades, TableDataTest.Row("Code", "<u>Notes", "Trade"), "Trades", false);
        Vector costs = TableDataTest.Table(TableDataTest.Row("A1", Utilities.XLSCellValue("1234.5", 2)));
        Utilities.AddSheetToWorkbook(name, null, costs, TableDataTest.Row("Code", "Cost"), "Costs", new int[]{35, -1}, true);
        try (Workbook written = WorkbookFactory.create(new FileInputStream(name))){
            Sheet sheet = written.getSheet("Trades");
            // Widths follow the TableData headings: Code at 70 pixels gives 70*256/7 = 2560, and
            // Trade at 140 gives 5120.
            assertEquals(2560, sheet.getColumnWidth(0));
            // Notes has no matching TableData heading, so it keeps the default width, like Costs
            // column 1, whose width of -1 leaves it unchanged.
            assertEquals(written.getSheet("Costs").getColumnWidth(1), sheet.getColumnWidth(1));
            assertEquals(5120, sheet.getColumnWidth(2));
            // XLSCellValue marks the text so that it is written as a number rather than a string.
            assertEquals(CellType.NUMERIC, written.getSheet("Costs").getRow(1).getCell(1).getCellType());
            // The formula doubles B2, so it should read back as 2469.
            written.getSheet("Costs").getRow(1).createCell(2).setCellFormula("B2*2");
            try (FileOutputStream out = new FileOutputStream(name)){
                written.write(out);
            }
        }
        Gui.Answer(JFileChooser.class, fc -> {
            fc.setSelectedFile(new File(name));
            fc.approveSelection();
        });
        assertTrue(Utilities.StartWorkbook());
        assertEquals(2, Utilities.GetWorkbookNumberOfSheets());
        assertEquals("Trades", Utilities.GetWorkbookSheetName(0));
        assertEquals("Costs", Utilities.GetWorkbookSheetName(1));
        // The last row is 2: headings in row 0, then the two body rows.
        assertEquals(2, Utilities.GetWorkbookLastRowNumber(0));
        assertEquals("Walls", Utilities.GetWorkbookValueAt(0, 1, 1));
        // The <u> marker on the heading is stripped when the sheet is written.
        assertEquals("Notes", Utilities.GetWorkbookValueAt(0, 0, 1));
        assertEquals("1234.5", Utilities.GetWorkbookValueAt(1, 1, 1));
        assertEquals("2469", Utilities.GetWorkbookValueAt(1, 1, 2));
        // Row 5 does not exist, and reading it gives an empty string.
        assertEquals("", Utilities.GetWorkbookValueAt(1, 5, 0));
        Utilities.SaveWorkbook();
        Utilities.CloseWorkbook();
        try (Workbook saved = WorkbookFactory.create(new FileInputStream(name))){
            assertEquals(2, saved.getNumberOfSheets());
        }
    }

    @Test
    void aCancelledChoiceFailsToStartTheWorkbook(){
        Gui.Answer(JFileChooser.class, JFileChooser::cancelSelection);
        // Captures the text of the message StartWorkbook shows when the choice is cancelled.
        AtomicReference<String> shown = ProgramsTest.AnswerMessage();
        assertFalse(Utilities.StartWorkbook());
        assertTrue(shown.get().contains("Failed to start Workbook"));
    }
}
