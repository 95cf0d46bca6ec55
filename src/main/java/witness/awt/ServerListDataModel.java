package witness.awt;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

import witness.exception.DuplicateException;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

/**
 * Table model for the list of servers
 * 
 */

public class ServerListDataModel extends AbstractTableModel {

  private final static Logger CAT =
      Logger.getLogger(ServerListDataModel.class);

	private PropertyFile prop;
	private Vector data; // Connect tags
	boolean dirty = false;

  /**
   * Titles are read from the resource bundle once, when the class loads.
   */
  static String colTitles[] = {
      AppResourceBundle.getString("Label.ServerList.Desc"),
      AppResourceBundle.getString("Label.ServerList.Address")
  };

	/**
	 * public ServerListDataModel constructor
	 * 
	 * @param a_prop
	 * @param a_view
	 */
	public ServerListDataModel(PropertyFile a_prop, JTable a_view) {

    prop = a_prop;
		// A missing server list becomes empty, while a loaded one is sorted by description,
		// ascending.
		if ((this.data = a_prop.GetServers()) == null) {
			this.data = new Vector();
    }
		else {
			sort(0, true);
    }
  }

  public boolean IsDirty() {
		return dirty;
	}

	public void SetDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * public void Save() Save the server list to the property file
	 */
	public void Save() throws java.io.IOException {
    // Nothing is written unless the list changed since the last save. dirty is cleared only after
    // prop.Save() returns, so a failed save keeps it set.
    if (this.dirty == false) {
      return;
    }

    prop.SetServers(data);
    prop.Save();
		this.dirty = false;

	}

	public void Delete(int recNo) {
		data.removeElementAt(recNo);
		dirty = true;
	}

	/**
	 * Duplicates are found with ConnectTag.equals, and the list is left unchanged when
	 * DuplicateException is thrown.
	 */
	public void Add(ConnectTag addRec) throws DuplicateException {

    Enumeration en = this.data.elements();

		while (en.hasMoreElements()) {
			ConnectTag regRec = (ConnectTag) (en.nextElement());
			if (addRec.equals(regRec)) {
        throw new DuplicateException(addRec.GetDescription());
      }
		}

		data.addElement(addRec);
		dirty = true;

	}

	boolean IsDuplicated(ConnectTag obj) {

		if (this.data == null) {
			return false;
    }
		Enumeration en = this.data.elements();
		ConnectTag serverProp;

		while (en.hasMoreElements()) {

			serverProp = (ConnectTag) en.nextElement();
			if (serverProp.equals(obj)) {
        return true;
      }

		}

		return false;
	}

	/**
	 * Compares descriptions only and skips the record at index excldRceNo, so an edited record
	 * does not clash with itself. A negative index excludes no record.
	 */
	boolean IsDuplicated(String key, int excldRceNo) {
		int i = 0;
		Enumeration en = this.data.elements();
		ConnectTag existingRec;

		while (en.hasMoreElements()) {
			existingRec = (ConnectTag) en.nextElement();
			if ((existingRec.GetDescription().equals(key)) && (i != excldRceNo)) {
				return true;
      }

			i++;
		}

		return false;
	}


	//////////////////// Table Model ////////////////////////

	/**
	 *  public int getColumnCount()
	 * 
	 * @return int - The column count
	 */
	public int getColumnCount() {
		return this.colTitles.length;
	}

	/**
	 *  public int getRowCount()
	 * 
	 * @return int - The row Count
	 */

	public int getRowCount() {
		if (this.data == null) {
			return 0;
    }
		else {
			return this.data.size();
    } 
  }

	/**
	 *  public Object getValueAt(int row, int col)
	 * 
	 * @param row
	 * @param col
	 * @return Object - The userData at row, col
	 */
	public Object getValueAt(int row, int col) {

		ConnectTag rec = (ConnectTag) this.data.elementAt(row);

		switch (col) {
			case 0:
				return rec.GetDescription();
			case 1:
				return rec.GetIp();
			// Columns other than 0 and 1 have no value.
			default:
				return null;
		}
  }

	/**
	 *  public String getColumnName(int col)
	 * 
	 * @param col
	 * @return String - column name
	 */
	public String getColumnName(int col) {
		return this.colTitles[col];
	}

	/**
	 *  public boolean isCellEditable(int row, int col)
	 * 
	 * @param row
	 * @param col
	 * @return boolean - true or false
	 */
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 *  public ConnectTag GetRow(int row)
	 * 
	 * @param row
	 * @return ConnectTag
	 */
	public ConnectTag GetRow(int row) {
		if (this.data == null) {
			return null;
    }
		return (ConnectTag) this.data.elementAt(row);
	}

	//////////////////// Utility Method ////////////////////////

	/**
	 * public void sort(final int SortCol, final boolean SortAsc) sort
	 * 
	 * @param SortCol
	 * @param SortAsc
	 */
	public void sort(final int SortCol, final boolean SortAsc) {

		// Sorting neither sets dirty nor notifies listeners, so callers must fire a table change
		// themselves.
		FactorComparator comp = new FactorComparator(SortCol, SortAsc);

		Collections.sort(this.data, comp);
  }

  public class FactorComparator implements Comparator {

		int SortCol;
		boolean SortAsc;

		public FactorComparator(int sort_col, boolean sort_asc) {
			SortCol = sort_col;
			SortAsc = sort_asc;
		}

		/**
		 * Column 2 treats all rows as equal, and descending order negates the ascending result.
		 */
		public int compare(Object obj1, Object obj2) {

      String str1 = null, str2 = null;

			switch (SortCol) {

				case 0:
          str1 = ((ConnectTag) obj1).GetDescription();
          str2 = ((ConnectTag) obj2).GetDescription();
          break;

				case 1:
          str1 = ((ConnectTag) obj1).GetIp();
          str2 = ((ConnectTag) obj2).GetIp();
          break;

				case 2:
          return (0);
      }

			int result = str1.compareTo(str2);

			if (!SortAsc) {
				result = -result;
      }
			return result;
		}

		public boolean equals(Object obj) {
			if (obj instanceof FactorComparator) {
        FactorComparator comp = (FactorComparator) obj;
				if ((comp.SortCol == SortCol) && (comp.SortAsc == SortAsc)) {
            return true;
          }
          return false;			}
			return false;
		}
	}
}
