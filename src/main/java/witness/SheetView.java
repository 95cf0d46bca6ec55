/*
 * JTable over a SheetModel. It turns the selected rows, or every row, into a long array of record
 * numbers gathered in an IndexList, and it returns the RowData or access log of the selection. The
 * model sorts its own vector, so view row indexes are passed to GetRow unchanged.
 */
package witness;

import java.util.Enumeration;

import javax.swing.JTable;

import org.apache.log4j.Logger;

import witness.analysis.factor.AccessCount;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.util.IndexList;

public
class SheetView extends JTable
{
    private static final Logger CAT = Logger.getLogger(SheetView.class);

    SheetView(final SheetModel model)
    {
	super.setModel(model);
    }

    public
    long[] GetSelectedRecs()
    {
	int selected_rows[];

	selected_rows = super.getSelectedRows();

	return ExtractSummrizedRecs(selected_rows);
    }

    public
    long[] GetDisplayedRecs()
    {
	int max = super.getRowCount();
	int selected_rows[] = new int[max];
	// Builds the indexes 0..n-1 so every row is processed as if selected.
	for(int i=0 ; i<max ; ++i) selected_rows[i] = i;

	return ExtractSummrizedRecs(selected_rows);
    }

    long []
    ExtractSummrizedRecs(int selected_rows[])
    {
	FactorIF factors[];
	IndexList list = new IndexList();
	Enumeration en;
	Long selected;

	// No rows gives null. Rows that contribute nothing give an empty array instead.
	if(selected_rows == null || selected_rows.length == 0){
	    return null;
	}

	for(int i=0 ; i<selected_rows.length ; ++i){
	    Object row = ((SheetModel)super.getModel()).GetRow(selected_rows[i]);

	    // A row without original record numbers contributes its own row index, but only if it has
	    // an AccessCount factor with a count above 0; the loop stops at the first AccessCount
	    // factor. Otherwise each stored record number is added. Add exceptions are ignored.
	    if(((RowData)row).GetOriginalRecNos() == null
	       || ((RowData)row).GetOriginalRecNos().size() == 0){
		factors = ((RowData)row).GetFactors();

		for(int j=0 ; j<factors.length ; ++j){
		    if(factors[j].GetFactorName().equals("AccessCount")
		       && ((AccessCount)factors[j]).GetCount() > 0){
			selected = new Long(selected_rows[ i ]);
			try{
			    list.Add(selected, selected);
			}catch(Exception e){}
			break;
		    }
		}
	    }else{
		en = ((RowData)row).GetOriginalRecNos().elements();
		while(en.hasMoreElements()){
		    selected = (Long)en.nextElement();
		    try{
			list.Add(selected, selected);
		    }catch(Exception e){}
		}
	    }
	}

	// long配列にセット
	int i = 0;
	// The array is sized from the list count and filled by walking Top/Next until null.
	long rtn[] = new long[(int)list.GetCount()];
	if(list.GetCount() == 0) return rtn;
	selected = (Long)list.Top();
	if(selected == null) return null;
	do{
	    rtn[ i++ ] = selected;
	}while((selected = (Long)list.Next()) != null);

	return rtn;
    }

/* ---------- RowData and AccessLog ---------- */
    /* 選択されている行のRowDataをすべて取得
       選択されていない場合はnullを返す */
    public
    RowData[] GetSelectedRowData()
    {
	int selected_rows[];
	selected_rows = super.getSelectedRows();

	if(selected_rows == null || selected_rows.length == 0){
	    return null;
	}

	RowData[] rtn = new RowData[selected_rows.length];

	for(int i=0 ; i < selected_rows.length ; ++i){
	    rtn[ i ] = (RowData)((SheetModel)super.getModel()).GetRow(selected_rows[i]);
	}

	return rtn;
    }

    /* 選択されている行からAccessLogを取得
       複数行のIndicatorからAccessLogの呼び出しがあった場合には最初の行のAccessLog
       を返す
       選択されていない場合はnullを返す */
    public
    AccessLogIF GetSelectedAccessLog()
    {
	int selectedRow;

	// getSelectedRow gives the first selected row, or -1 when none is selected.
	if((selectedRow = super.getSelectedRow()) < 0){ return null; }

	RowData rowData = (RowData)((SheetModel)super.getModel()).GetRow(selectedRow);
	return rowData.GetAccessLog();
    }
}
