package lwst;

/**
 * The columns of a table: each column's heading and width, in cp.lcolumn.
 */
public class TableData{

    public static class LColumn{
        public String heading;
        public int cwidth;
    }

    public static class ColumnProperties{
        public LColumn[] lcolumn = new LColumn[0];
    }

    public ColumnProperties cp = new ColumnProperties();

    /**
     * The column whose heading matches, in any case, or -1 when none does.
     */
    public int FindColumn(String heading){
        for (int col = 0; col < cp.lcolumn.length; col++){
            if (cp.lcolumn[col].heading.equalsIgnoreCase(heading)) return col;
        }
        return -1;
    }
}
