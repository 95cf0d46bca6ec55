/*
 * Orders table rows by the factor in one column, using that factor's compareTo and negating the
 * result for descending order.
 */
package witness.analysis.factor;

import java.util.Comparator;

public class FactorComparator implements Comparator {

	int SortCol;
	boolean SortAsc;

	public FactorComparator(int sort_col, boolean sort_asc){
		SortCol = sort_col;
		SortAsc = sort_asc;
	}

	public int compare(Object obj1, Object obj2){
		FactorIF[] column1 =
				((RowData)obj1).GetFactors();
		FactorIF[] column2 =
				((RowData)obj2).GetFactors();

		FactorIF factor1 = column1[SortCol];
		FactorIF factor2 = column2[SortCol];

		// Both rows need a factor at SortCol; a compareTo result of 1 becomes -1 when SortAsc is
		// false.
		int rtn = factor1.compareTo(factor2);

		if (!SortAsc){
			rtn = -rtn;
		}

		return(rtn);
	}

	/**
	 * Two comparators are equal when both the column and the direction match.
	 */
	public boolean equals(Object obj){
		if (obj instanceof FactorComparator){
			FactorComparator comp = (FactorComparator)obj;
			if (comp.SortCol == SortCol &&
						comp.SortAsc == SortAsc){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}
