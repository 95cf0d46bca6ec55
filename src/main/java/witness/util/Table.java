/*
 * Holds a fixed grid of Cell objects, each created at construction, for filling by row and column.
 */
package witness.util;

public class Table {

    Cell [][] cells;
    int MaxRow=0,MaxColumn=0;

    public Table(int Row, int Column) {

        cells = new Cell[Row][Column];
        MaxRow=Row; MaxColumn=Column;

        for (int i=0; i<Row; i++)
            for (int j=0; j<Column; j++)
                cells[i][j]=new Cell();
    }

    public int Add(int Row, int Column, String str) {

        // Out-of-range positions are rejected with -1, while GetCell does no bounds check.
        if ( Row<MaxRow && Column < MaxColumn ) {
            cells[Row][Column].SetString(str);
            return(0);
        } else return(-1);
    }

    public Cell GetCell(int Row, int Column) {
        return(cells[Row][Column]);
    }

    public int GetRows() { return(MaxRow); }
    /**
     * Only the row limit changes; the cells array keeps its constructed size.
     */
    public void SetRows(int row) { MaxRow=row; }

    public int GetColumns() { return(MaxColumn); }

}
