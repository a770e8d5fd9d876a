package PrintWorkBook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * STAND-IN for the PrintWorkBook program, which is not part of this library. It does what
 * Utilities.CreateWorkbook and AddSheetToWorkbook ask of it, with Apache POI: it reads the file
 * they write (an int opcode and the workbook's file name; for opcode 2 also the body rows, the
 * headings, the sheet name, the column widths and the combined flag) and writes the workbook, as
 * .xls or .xlsx by the name's ending. 0 creates an empty workbook; 2 adds a sheet to it. The
 * combined flag is read but changes nothing: nothing here shows what it is for.
 */
public class PrintWorkBook{

    public static void main(String[] args) throws Exception{
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(args[0]))){
            int opcode = ois.readInt();
            String name = (String)ois.readObject();
            Workbook workbook;
            switch (opcode){
                case 0:
                    workbook = NewWorkbook(name);
                    break;
                case 2:
                    Vector body = (Vector)ois.readObject();
                    Vector headings = (Vector)ois.readObject();
                    String sheetName = (String)ois.readObject();
                    Vector widths = (Vector)ois.readObject();
                    boolean combined = ois.readBoolean();
                    workbook = OpenWorkbook(name);
                    AddSheet(workbook.createSheet(sheetName), body, headings, widths);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown opcode " + opcode);
            }
            try (FileOutputStream fos = new FileOutputStream(name)){
                workbook.write(fos);
            }
            workbook.close();
        }
    }

    static Workbook NewWorkbook(String name){
        return name.toLowerCase().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
    }

    static Workbook OpenWorkbook(String name) throws Exception{
        if (!new File(name).exists()) return NewWorkbook(name);
        try (FileInputStream fis = new FileInputStream(name)){
            return WorkbookFactory.create(fis);
        }
    }

    /**
     * A headings row, then the body rows. A width of -1 leaves the column as it is; others are
     * pixels, about 7 to a character.
     */
    static void AddSheet(Sheet sheet, Vector body, Vector headings, Vector widths){
        AddRow(sheet.createRow(0), headings);
        for (int row = 0; row < body.size(); row++)
            AddRow(sheet.createRow(row + 1), (Vector)body.get(row));
        for (int col = 0; widths != null && col < widths.size(); col++){
            int width = (Integer)widths.get(col);
            if (width != -1) sheet.setColumnWidth(col, Math.min(255 * 256, width * 256 / 7));
        }
    }

    /**
     * A cell marked <nn>, as Utilities.XLSCellValue makes it, becomes a number; other text loses
     * its attribute markers.
     */
    static void AddRow(Row row, Vector values){
        for (int col = 0; col < values.size(); col++){
            Object value = values.get(col);
            if (value == null) continue;
            String text = value.toString();
            String plain = text.replaceAll("`[\\s\\S]{3}|</?[bui]>|<[rce]>|<nn>|<html>", "");
            Cell cell = row.createCell(col);
            if (value instanceof Number) cell.setCellValue(((Number)value).doubleValue());
            else if (text.contains("<nn>") && !plain.isEmpty()) cell.setCellValue(Double.parseDouble(plain.replace(",", "")));
            else cell.setCellValue(plain);
        }
    }
}
