package Message;

/**
 * A request to VJWorkBook_2.ProcessMessage: its type, and the sheet, row and column it is about
 * (-1 where they do not matter).
 */
public class WorkbookMessage{
    public int type;
    public int sheet = -1;
    public int row = -1;
    public int col = -1;

    public WorkbookMessage(int type){
        this.type = type;
    }

    public WorkbookMessage(int type, int sheet, int row, int col){
        this.type = type;
        this.sheet = sheet;
        this.row = row;
        this.col = col;
    }
}
