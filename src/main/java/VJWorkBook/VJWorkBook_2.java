package VJWorkBook;

import Common.FileChooser;

import Message.WorkbookMessage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * An existing workbook (.xlsx or .xls), picked by the user, that Utilities reads through
 * ProcessMessage.
 */
public class VJWorkBook_2{
    String fileName;
    Workbook workbook;

    /**
     * The library only makes it with create false: the user picks an existing workbook, which is
     * read into memory. A cancelled choice throws.
     */
    public VJWorkBook_2(boolean create) throws Exception{
        fileName = FileChooser.ChooseFile(null, "", null, false);
        if (fileName == null) throw new FileNotFoundException("No workbook chosen");
        try (FileInputStream fis = new FileInputStream(fileName)){
            workbook = WorkbookFactory.create(fis);
        }
    }

    /**
     * 9 saves the workbook to its file, -1 closes it, 6 gives the number of sheets, 7 a sheet's
     * name, 10 a sheet's last row number and 8 a cell's text as it is shown (a formula's value).
     */
    public Object ProcessMessage(WorkbookMessage wbm) throws Exception{
        switch (wbm.type){
            case 9:
                try (FileOutputStream fos = new FileOutputStream(fileName)){
                    workbook.write(fos);
                }
                return true;
            case -1:
                workbook.close();
                return true;
            case 6:
                return workbook.getNumberOfSheets();
            case 7:
                return workbook.getSheetName(wbm.sheet);
            case 10:
                return workbook.getSheetAt(wbm.sheet).getLastRowNum();
            case 8:
                Row row = workbook.getSheetAt(wbm.sheet).getRow(wbm.row);
                return row == null ? "" : new DataFormatter().formatCellValue(row.getCell(wbm.col), workbook.getCreationHelper().createFormulaEvaluator());
            default:
                return null;
        }
    }
}
