package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * Jobs 9 and 10: table data held as a Vector of row Vectors, and JTables.
 */
class TableDataTest{

    static Vector Row(Object... cells){
        return new Vector(Arrays.asList(cells));
    }

    static Vector Table(Vector... rows){
        return new Vector(Arrays.asList(rows));
    }

    @Test
    void buildingAndReadingATable(){
        Vector v = Utilities.CreateBlankVector(2, 3);
        assertEquals(Row("", "", ""), v.get(1));
        assertEquals(Row("", ""), Utilities.CreateBlankVector(2));
        assertTrue(Utilities.IsBlankVector((Vector)v.get(0)));
        assertTrue(Utilities.SetCell(v, 0, 1, "<b>1,200.5"));
        assertTrue(Utilities.SetCell(v, 1, 1, "2"));
        assertFalse(Utilities.IsBlankVector((Vector)v.get(0)));
        assertEquals("<b>1,200.5", Utilities.GetCell(v, 0, 1));
        assertEquals(1200.5, Utilities.GetCellValue(v, 0, 1), 1e-9);
        assertEquals(1202.5, Utilities.SumOfColumnCells(v, 0, 1, 1), 1e-9);
        assertEquals(1200.5, Utilities.ValueOfVectoredArrayElement(v, 0, 1), 1e-9);
        assertEquals(1200.5, Utilities.ValueOfVectoredElement((Vector)v.get(0), 1), 1e-9);
        assertEquals(0, Utilities.ValueOfVectoredElement(Row(Boolean.TRUE), 0), 1e-9);
        Utilities.AddBlankColumnToVector(v, 0);
        assertEquals(4, Utilities.GetNumberOfColumnsInVector(v));
        assertEquals(Row("", "", "2", ""), v.get(1));
        Utilities.RemoveColumnInVector(v, 0, true);
        assertEquals(Row("", "2", ""), v.get(1));
        assertEquals(0, Utilities.GetNumberOfColumnsInVector(new Vector()));
        assertEquals(Row("<b>1,200.5", "2"), Utilities.VectorSubVector(v, 1));
        assertEquals(Table(Row("2", "")), Utilities.VectorSubSet(v, 1, 1, 1, 2));
        Utilities.SwapVectorElements(v, 0, 1);
        assertEquals("2", Utilities.GetCell(v, 0, 1));
    }

    @Test
    void copiesAreDeepAndClearingBlanksText(){
        Vector v = Table(Row("a", null), Row(Table(Row("b"))));
        Vector copy = Utilities.CopyVector(v);
        assertEquals(Table(Row("a", ""), Row(Table(Row("b")))), copy);
        ((Vector)copy.get(0)).set(0, "changed");
        assertEquals("a", Utilities.GetCell(v, 0, 0));
        Vector cleared = Utilities.ClearVectorElements(Table(Row("a", 5), Row(Row("b"))));
        assertEquals(Table(Row("", 5), Row(Row(""))), cleared);
        assertNull(Utilities.ClearVectorElements(null));
    }

    @Test
    void findingRowsAndColumns(){
        Vector list = Row("Code", "<b>Unit Cost", "Quantity");
        assertEquals(1, Utilities.Find(list, "Unit", Constants.matchIn));
        assertEquals(2, Utilities.Find(list, "qua", Constants.matchStartsWith));
        assertEquals(-1, Utilities.Find(list, "code", Constants.matchExactly));
        assertEquals(1, Utilities.Find(list, "unit cost", false));
        assertEquals(-1, Utilities.Find(list, "unit cost", true));
        Vector table = Table(Row("a1", "b1"), Row("a2", "b2"), Row("a1", "b3"));
        assertEquals(2, Utilities.Find("a1", table, 1, 0, true));
        assertEquals(1, Utilities.Find("2", table, 0, 1, false));
        assertEquals(-1, Utilities.Find("zz", table, 0, 0, false));
        assertEquals("Quantity", Utilities.GetElement(list, Row("Code", "Cost", "Qty"), "Qt"));
        assertEquals("", Utilities.GetElement(list, Row("Code"), "Qt"));
    }

    @Test
    void findColumnReadsHeadingsWithoutTheirMarkers(){
        Vector headings = Row("`\u0001\u0002\u0003<b>Code", "<u>Unit Cost", "<r>Quantity");
        assertEquals(0, Utilities.FindColumn("code", headings));
        assertEquals(1, Utilities.FindColumn("UNIT COST", headings));
        assertEquals(-1, Utilities.FindColumn("Rate", headings));
        assertEquals(1, Utilities.FindColumn("Cost", headings, Constants.matchIn));
        assertEquals(2, Utilities.FindColumn("Quantity", headings, Constants.matchExactly));
        assertEquals(0, Utilities.FindColumn("Co", headings, Constants.matchStartsWith));
    }

    @Test
    void noMatchingColumnIsMinusOneAndSetCellLeavesTheRow(){
        Vector headings = Row("Code", "Cost");
        assertEquals(-1, Utilities.FindColumn("Rate", headings, Constants.matchExactly));
        Vector row = Row("A1", "10");
        assertTrue(Utilities.SetCell(row, "cost", headings, "12"));
        assertFalse(Utilities.SetCell(row, "Rate", headings, "99"));
        assertFalse(Utilities.SetCell(row, -1, "99"));
        assertTrue(Utilities.SetCell(row, 0, "B2"));
        assertEquals(Row("B2", "12"), row);
        Vector selfNamed = Row("x", "y");
        assertTrue(Utilities.SetCell(selfNamed, "Y", "z"));
        assertEquals(Row("x", "z"), selfNamed);
    }

    @Test
    void costTotalSkipsMarkedLinesAndBlanksTheirCodeOnlyWhenAsked(){
        Vector table = Table(Row("A1", "<b>1,000"), Row("*Note", "50"), Row("!B", "7"), Row("#C", "8"), Row("D", "2.5"));
        assertEquals(1002.5, Utilities.GetCostTotal(table, 0, 1, false), 1e-9);
        assertEquals("*Note", Utilities.GetCell(table, 1, 0));
        assertEquals(1002.5, Utilities.GetCostTotal(table, 0, 1, true), 1e-9);
        assertEquals(Row("A1", "", "", "", "D"), Utilities.VectorSubVector(table, 0));
    }

    @Test
    void listsFromAColumn(){
        Vector table = Table(Row("a", true), Row("", true), Row("c", false), Row("d", true));
        assertEquals("a,c,d", Utilities.GetListFromVector(table, 0, false, 1));
        assertEquals("a,d", Utilities.GetListFromVector(table, 0, true, 1));
    }

    @Test
    void sortingBothWaysAsTextAndAsNumbers(){
        Vector table = Table(Row("b", "10"), Row("a", "9"), Row("c", "<b>100"));
        Utilities.SortVectoredArray(table, 0, true, 0, 2, Constants.text_format);
        assertEquals(Row("a", "b", "c"), Utilities.VectorSubVector(table, 0));
        Utilities.SortVectoredArray(table, 1, false, 0, 2, Constants.number_format);
        assertEquals(Row("c", "b", "a"), Utilities.VectorSubVector(table, 0));
        Utilities.SortVectoredArray(table, 1, true, 0, 1, Constants.number_format);
        assertEquals(Row("b", "c", "a"), Utilities.VectorSubVector(table, 0));
        Utilities.SortVectoredArray(table, 0, false, 0, 2, Constants.text_format);
        assertEquals(Row("c", "b", "a"), Utilities.VectorSubVector(table, 0));
    }

    @Test
    void movingRowsAndTakingSubsets(){
        Vector v = Row("a", "b", "c", "d");
        Utilities.VectorMoveRow(v, 0, 2);
        assertEquals(Row("b", "c", "a", "d"), v);
        Utilities.VectorMoveRow(v, 3, 0);
        assertEquals(Row("d", "b", "c", "a"), v);
        Utilities.VectorMoveRows(v, 1, 0, 1);
        assertEquals(Row("b", "d", "c", "a"), v);
        Vector table = Table(Row("x", "Apple"), Row("y", "Pear"), Row("z", "apricot"));
        assertEquals(Table(Row("x", "Apple"), Row("z", "apricot")), Utilities.VectorSubSet(table, "AP", 1));
        assertEquals(table, Utilities.VectorSubSet(table, "", 1));
    }

    @Test
    void tableColumnTotalAndRangedData() throws Exception{
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{"a", "<b>1,000"}, {"b", "2.5"}, {"c", 7}}, new Object[]{"Name", "Cost"}));
        assertEquals(1002.5, Utilities.ColumnTotal(table, 1), 1e-9);
        table.setRowSelectionInterval(1, 2);
        table.setColumnSelectionInterval(0, 1);
        assertEquals(Table(Row("Name", "Cost"), Row("b", "2.5"), Row("c", 7)), Utilities.VectorizeRangedData(table));
        table.clearSelection();
        assertEquals(new Vector(), Utilities.VectorizeRangedData(table));
    }

    @Test
    void bringsTheTablesFrameToFront() throws Exception{
        JTable table = new JTable(5, 2);
        JFrame behind = new JFrame();
        JFrame front = new JFrame();
        Gui.OnEdt(() -> {
            table.setBackground(Color.red);
            behind.add(table);
            front.getContentPane().setBackground(Color.blue);
            for (JFrame f : new JFrame[]{behind, front}){
                f.setUndecorated(true);
                f.setBounds(300, 300, 200, 80);
                f.setVisible(true);
            }
        });
        Robot robot = new Robot();
        robot.waitForIdle();
        Utilities.Pause(500);
        assertEquals(Color.blue, robot.getPixelColor(310, 310));
        Gui.OnEdt(() -> Utilities.BringTableToFront(table));
        robot.waitForIdle();
        Utilities.Pause(500);
        assertEquals(Color.red, robot.getPixelColor(310, 310));
        behind.dispose();
        front.dispose();
    }
}
