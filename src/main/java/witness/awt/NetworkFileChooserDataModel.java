package witness.awt;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

/**

	Table model for Input File chooser

 */

public class NetworkFileChooserDataModel extends AbstractTableModel {
	
	//  Log output
	private static final Logger	CAT = Logger.getLogger(NetworkFileChooserDataModel.class);
	
	//  Data for creating a table
	private	Vector	data;

	//  View
	private JTable	view;

	//  Column name
	static String	colTitles[] = { AppResourceBundle.getString("Label.FileList") };
	
	/**

		Constructor

		@param a_data Base data
		@param a_view	Use view
	 */
	public NetworkFileChooserDataModel(Vector a_data, JTable a_view) {

		//  View
		view = a_view;

		//  Set data
		SetData(a_data);
	}

	/**

		Set data in the table

		@param a_data New data

	 */
	public void SetData(Vector a_data) {

		//  Basic data
		data = a_data;

		//  Sorted data
		sort(0, true);
		
		if( CAT.isDebugEnabled() ) 
		{
			Enumeration en = data.elements();
			while( en.hasMoreElements() ) {
				FTPFile file = (FTPFile)en.nextElement();
			}
		}
	}

	/**

		Get row-specific information

		@param row Row
		@return Row-specific information
	 */
	public FTPFile GetRow(int row) {

		//  Returns the row specified by the user
		return (FTPFile)data.elementAt(row);
	}

	/**

		Get the column name

		@param col Column Number (starting from 0)
		@return Column name

	 */
	public String getColumnName(int col) {

		//  Returns the column name
		return colTitles[col];
	}

	/**

		Get the column size

		@return Column size
	 */
	public int getColumnCount() {

		//  Returns the column size
		return colTitles.length;
	}

	/**

		Acquire row size

		@return Row size

	 */
	public int getRowCount() {

		//  Returns the size of the row
		return data.size();
	}

	/**

		Display the specified value

		@param row Row
		@param col Column
		@return Display content
	 */
	public Object getValueAt(int row, int col) {

		//  Specified row
		return data.elementAt(row);
	}

	/**

		Sort the data
		
		@param	SortCol	Column to Sort
		@param	SortAsc	Sort Order

	 */
	public void sort(int SortCol, boolean SortAsc) {
		
		//  Factor Sort
		Collections.sort(data, new FactorComparator(SortCol, SortAsc));
	}
	
	/**

		Comparator that places directories before other files

	 */
	public class FactorComparator implements Comparator {

		//  Draw order
		int	SortCol;
		/**
		 * When false, the whole compare result is negated, so descending order also moves
		 * directories after files.
		 */
		boolean	SortAsc;

		/**

			Constructor

			@param sort_col Sort Column
			@param sort_asc Sort order
		 */
		public FactorComparator(int sort_col, boolean sort_asc) {

			//  Sort column
			SortCol = sort_col;

			//  Sort order
			SortAsc = sort_asc;
		}

		/**

			Comparison of one-to-one

			@param obj1 Datum 1 for comparison
			@param obj2 Data 2 for comparison
			@return Comparison results
		 */
		public int compare(Object obj1, Object obj2) {

			//  File name
			String	str1 = ((FTPFile)obj1).getName();
			int		type1 = ((FTPFile)obj1).getType();
			String	str2 = ((FTPFile)obj2).getName();
			int		type2 = ((FTPFile)obj2).getType();

			//  Comparison result
			int	result = 0;

			//  Compare
			if (type1 == type2) {
				// Same type: case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
				result = str1.compareTo(str2);
			}
			else if (type1 == FTPFile.DIRECTORY_TYPE) {
				// Directories come before any other type.
				result = -1;
			}
			else if (type2 == FTPFile.DIRECTORY_TYPE) {
				result = +1;
			}
			else {
				// Two different non-directory types fall back to name order.
				result = str1.compareTo(str2);
			}

			//  Sort order (Descending)
			if (SortAsc == false)
				result = -result;

			//  Results
			return result;
		}

		/**

			Equivalence comparison

			@param obj Object to compare
			@return Comparison results
		 */
		public boolean equals(Object obj) {
			// Equal when column and order match. SortCol takes part only here, never in compare.
			if( obj instanceof FactorComparator ) {
				FactorComparator comp = (FactorComparator)obj;
				if( ( comp.SortCol == SortCol ) &&
					( comp.SortAsc == SortAsc ) )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
	}
	
}
