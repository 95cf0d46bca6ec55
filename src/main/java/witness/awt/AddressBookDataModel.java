package witness.awt;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class AddressBookDataModel extends AbstractTableModel{
	private static final Logger CAT = Logger.getLogger(AddressBookDataModel.class );	
	private Vector data;
	private JTable view;
	private PropertyFile prop;
	private boolean dirty = false;
	private boolean readOnly;
	
	/**
	 * The order of these titles defines the column indices used by getValueAt, setValueAt,
	 * isCellEditable and FactorComparator.
	 */
	static String [] colTitles = 
	{	AppResourceBundle.getString("Label.LogDesc"),
		AppResourceBundle.getString("Label.AddressbookFileName"),
		AppResourceBundle.getString("Label.LogLocation"),
		AppResourceBundle.getString("Label.ServerList.Desc"),
		AppResourceBundle.getString("Label.MultiServerGroup"),
	};
	/**
	 * Constructor
	 * @param a_prop <code>PropertyFile</code> object
	 * @param a_view <code>JTable</code> object
	 * @param a_readOnly <code>boolean</code>
	 */
	public AddressBookDataModel(PropertyFile a_prop, JTable a_view, boolean a_readOnly){
		prop = a_prop;
		readOnly = a_readOnly;
		data = prop.GetAddressBookContents();
		// A null contents list becomes an empty Vector, so the model starts with zero rows.
		if (data == null)
			data = new Vector();
		view = a_view;		
	}
	/**
	 * Update property file
	 * @exception Exception
	 */
	public void Synchronize() throws Exception {
		// Edits change only data; the property file sees them only through this call. dirty is not
		// cleared here.
		prop.SetAddressBookContents(data);
	}
	/**
	 * Verify dirty file
	 * @return <code>true</code> if file has been modified
	 */
	public boolean IsDirty(){
		return dirty;
	}
	/**
	 * Set dirty
	 * @param b modified
	 */
	public void SetDirty(boolean b){
		dirty = b;
	}
	public int getColumnCount() {
		return colTitles.length;
	}

	public int getRowCount() {
		if (data == null)
			return 0;
		return data.size();
	}

	public Object getValueAt(int row, int col) {
		AccessLogProperty acsProp = (AccessLogProperty)data.elementAt(row);
		switch (col) {
		case 0: 
			return acsProp.GetDescription();
		case 1:
			return acsProp.GetPath();
		case 2:
			if(acsProp.IsLocaltionLocal())
				return AppResourceBundle.getString("Label.Local");
			else if(acsProp.IsLocationNetwrok())
				return AppResourceBundle.getString("Label.Network");
			else
				return AppResourceBundle.getString("Label.Unknown");
		case 3:
			// Blank for local rows and for network rows without a server property.
			if (acsProp.IsLocationNetwrok() && acsProp.GetServerProperty() != null)
				return acsProp.GetServerProperty().GetDescription();
			else
				return null;
		case 4:
			return new Boolean(acsProp.IsMultiServerGroup());
		}
		return null;
	}
	public void setValueAt(Object aValue, int row, int col) {
		// Edits for a row index past the end are ignored.
		if (row >= data.size())
			return;
		AccessLogProperty acsProp = (AccessLogProperty)data.elementAt(row);
		switch (col) {
		case 0:
			// Unchanged values return early, so dirty stays as it was.
			if (((String)aValue).equals(acsProp.GetDescription()))
				return;
			// The new value is checked against the descriptions of all other rows. On a match an
			// error is shown and the edit is dropped.
			if (this.IsDuplicated((String)aValue, row)) {
				JOptionPane.showMessageDialog(view, DspLanguage.GetMsgString(33), AppResourceBundle.getString("Label.Modify"), 
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			acsProp.SetDescription((String)aValue);
			dirty = true;
			return;
		case 1:
			if (((String)aValue).equals(acsProp.GetPath()))
				return;
			acsProp.SetPath((String)aValue);			
			dirty = true;
			return;
		case 3:
			// Reached only for network rows with a server, the only ones isCellEditable allows in
			// this column.
			if (((String)aValue).equals(acsProp.GetServerProperty().GetDescription()))
				return;
			acsProp.GetServerProperty().SetDescription((String)aValue);
			dirty = true;
		}
	}
	public String getColumnName(int col) {
		return colTitles[col];
	}
	public boolean isCellEditable(int row, int col) {
		if (readOnly)
			return false;
		
		switch (col) {
		case 0:
		case 1:
			return true;
		case 2:
			return false;
		case 3:
			AccessLogProperty acsProp = (AccessLogProperty)data.elementAt(row);
			if (acsProp.IsLocationNetwrok() && acsProp.GetServerProperty() != null)
				return true;
			else
				return false;
		case 4:
			return false;
		}		
		return false;
	}
	/**
	 * Get a selected record
	 * @param row <code>int</code>
	 * @return <code>AccessLogProperty</code>
	 */
	public AccessLogProperty GetRow(int row){
		if (data == null)
			return null;
		return (AccessLogProperty)data.elementAt(row);
	}
	/**
	 * Get all selected records
	 * @param rows <code>int[]</code> object
	 * @return <code>AccessLogProperty[]</code>
	 */
	public AccessLogProperty [] GetRows(int [] rows){
		AccessLogProperty [] acsProps = new AccessLogProperty[rows.length];
		if (data == null)
			return null;
		for (int i=0; i<acsProps.length; i++) {
			acsProps[i] = (AccessLogProperty)data.elementAt(rows[i]);
		}		
		return acsProps;
	}
	/**
	 * Delete a selected row
	 * @param recNo <code>int</code> record number
	 */
	public void Delete(int recNo){
		data.removeElementAt(recNo);
		dirty = true;
	}
	/**
	 * Delete selected records
	 * @param recNos <code>int[]</code> record numbers
	 */
	public void Delete(int[] recNos) {

		//--- Sort selected records
		Arrays.sort(recNos);
		//--- Remove from the last record		
		for (int i = recNos.length - 1; i > -1; i--) {
			// Indices are sorted in place in the caller's array and removed from highest to
			// lowest, so each removal leaves the lower indices valid: [1, 3] removes row 3, then
			// row 1. A repeated index removes two different rows.
			data.removeElementAt(recNos[i]);
		}
		// dirty is set even when recNos is empty.
		dirty = true;
	}

	/**
	 * Add new record
	 * @param acsProp <code>AccessLogProperty</code> new record
	 */
	public int Add(AccessLogProperty acsProp) throws DuplicateException{
		// Check for a duplicated record
		if (this.IsDuplicated(acsProp)) {
			// Duplicated value found
			throw new DuplicateException(acsProp.GetDescription());
		}
		data.add(acsProp);
		// After every add the list is re-sorted by description ascending, replacing any order set
		// by sort.
		Collections.sort(data, new FactorComparator(0, true));
		dirty = true;
		// Always returns 0, not the position of the new record.
		return 0;
	}
	/**
	 * Verify duplickate value
	 * @param obj <code>AccessLogProperty</code> object
	 * @return <code>true</code> if dupplicated
	 */
	boolean IsDuplicated(AccessLogProperty obj) {		
		AccessLogProperty acsProp;
		if (data == null)
			return false;
		for (Enumeration en = data.elements(); en.hasMoreElements();) {
			acsProp = (AccessLogProperty)en.nextElement();
			// Duplicates are decided by AccessLogProperty.equals.
			if (acsProp.equals(obj)) {
				// Duplicated value found
				return true;
			}
		}		
		return false;
	}
	/**
	 * Verify duplickate value
	 * @param key <code>String</code> value to search
	 * @param excldRceNo <code>int</code> record number to exclude
	 * @return <code>true</code> if dupplicated
	 */
	boolean IsDuplicated(String key, int excldRceNo) {
		AccessLogProperty existingRec;
		int i = 0;
		// i tracks the index of the current element so the excluded row is skipped; a record
		// matching its own value is not a duplicate.
		for (Enumeration en = data.elements(); en.hasMoreElements(); i++) {
			existingRec = (AccessLogProperty)en.nextElement();
			if (existingRec.GetDescription().equals(key)) {
				// Duplicated value found
				if (i != excldRceNo)
					return true;
			}
		}		
		return false;
	}
	/** 
	 * Sort data model
	 * @param SortCol <code>int</code> Column Number
	 * @param SortAsc <code>boolean</code> Sort ascending or descending
	 */
	public void sort(int SortCol, boolean SortAsc){
		// Reorders rows without setting dirty or notifying the table.
		Collections.sort(data, new FactorComparator(SortCol, SortAsc));
	}

	/**
	 * Comparator
	 */
	public class FactorComparator implements Comparator{
		int SortCol; 
		boolean SortAsc;

		/**
		 * Constructor
		 * @param sort_col <code>int</code> Column Number
		 * @param sort_asc <code>boolean</code> Sort ascending or descending
		 */
		public FactorComparator(int sort_col, boolean sort_asc){
			SortCol = sort_col;
			SortAsc = sort_asc;
		}
	    /**
	     * compare
	     * @param obj1 <code>Object</code> object to compare
	     * @param obj2 <code>Object</code> object
	     * @return <code>int</code>
	     */
		public int compare(Object obj1, Object obj2){
			String str1 = null;
			String str2 = null;
			int result = 0;
			switch (SortCol) {
			case 0:
				str1 = ((AccessLogProperty)obj1).GetDescription();
				str2 = ((AccessLogProperty)obj2).GetDescription();				
				break;
			case 1:
				str1 = ((AccessLogProperty)obj1).GetPath();
				str2 = ((AccessLogProperty)obj2).GetPath();
				break;
			case 2:
				str1 = ((AccessLogProperty)obj1).GetLocationValueForPropertyFile();
				str2 = ((AccessLogProperty)obj2).GetLocationValueForPropertyFile();				
				break;
			case 3:
				if (((AccessLogProperty)obj1).GetServerProperty() == null) {
					// Rows without a server property compare as a single space.
					str1 = " ";
				}
				else {
					str1 = ((AccessLogProperty)obj1).GetServerProperty().GetDescription();
				}
				if (((AccessLogProperty)obj2).GetServerProperty() == null) {
					str2 = " ";
				}
				else {					
					str2 = ((AccessLogProperty)obj2).GetServerProperty().GetDescription();
				}
				break;
			case 4:
				// Column 4 compares all rows as equal; Collections.sort is stable, so their
				// existing order is kept.
				return 0;
			default:
				return 0;
			}
			result = str1.compareTo(str2);
			if (!SortAsc)
				result = -result;
			return result;
		}
		/**
		 * equals
		 * @param obj <code>Object</code>
		 * @return <code>true</code> if equal
		 */
		public boolean equals(Object obj){
			if (obj instanceof FactorComparator) {
				FactorComparator comp = (FactorComparator) obj;
				// Two comparators are equal when they sort the same column in the same direction.
				if ((comp.SortCol == SortCol) && (comp.SortAsc == SortAsc))
					return true;
				else
					return false;
			}
			else
				return false;
		}
	}        
}
