/*
 * Sorted key-to-object index in two levels: First_Cluster holds SecondCluster pages in key order,
 * and each page keeps up to 100 units sorted by key. Lookups binary-search the pages by their
 * smallest and largest keys, then search inside the chosen page. Current_First_Index and
 * Current_Second_Cluster form a cursor shared by search, Add, Delete and navigation, so each call
 * moves it, and Next, Prev, GetKey and GetObject read from wherever the last call left it. A full
 * page is split in two and the add is retried.
 */
package witness.util;

import java.util.Enumeration;
import java.util.Vector;

public class IndexList {
	private Vector First_Cluster;
	private int    Current_First_Index;

	private SecondCluster Current_Second_Cluster;

	static public final int DUPLICATE = -1;
	static public final int FULL      = -2;
	static public final int SPLIT     = -3;

	private       long     RecCount;

	private CompareFunc CompFunc;

	public IndexList() { // init.
		First_Cluster = new Vector();
		RecCount      = 0;

		CompFunc      = new CompareFunc();
	}

	public IndexList(int init_size) { // init.
		First_Cluster = new Vector(init_size);
		RecCount      = 0;

		CompFunc      = new CompareFunc();
	}

	/**
	 * Returns 0 on success, DUPLICATE for a key already present, or FULL when a full page cannot
	 * be split.
	 */
	public int Add(Object key, Object obj) {
		ObjectUnit unit;
		unit = new ObjectUnit();

		unit.Key = key;
		unit.Obj = obj;

		if (GetCount() == 0) { // created first Second_Cluster.
			final SecondCluster Second_Cluster = new SecondCluster(CompFunc);
			First_Cluster.addElement(Second_Cluster);
			final int rtn;
			if ((rtn = Second_Cluster.Add(unit)) == 0) {
				RecCount = 1;
				Current_Second_Cluster = Second_Cluster;
			}
			else {
				First_Cluster.removeAllElements();
				Current_Second_Cluster = null;
			}
			return rtn;
		}

		// SearchUnit also leaves Current_Second_Cluster on the last cluster it probed. The new unit is
		// inserted there.
		if (SearchUnit(key) != null) { // duplicate key
			return DUPLICATE;
		}

		int rtn;
		// After a successful split the cursor sits on the new upper page, but the recursive call
		// searches again and picks the target page afresh.
		if (FULL == (rtn = Current_Second_Cluster.Add(unit))) {
			if (Split(Current_Second_Cluster) == null)
				return FULL;
			else
				return     Add(key, obj);
		}
		else if (rtn != 0) {
			return rtn;
		}
		else {
			RecCount++;
			return 0;
		}
	}

	public Object Delete(Object key) {
		if (RecCount == 0) // index is empty.
			return null;

		if (Search(key) == null) // no object matching key.
			return null;
		else
			return Delete();
	}

	/**
	 * When the removal empties the current page, the page itself is dropped and the cursor moves
	 * to the page now at the same index, or to the last page; the object at the new cursor is
	 * returned.
	 */
	public Object Delete() { // delete current unit
		ObjectUnit unit;
		if (RecCount == 0) // index is empty.
			return null;

		if (Current_Second_Cluster == null)
			return null;

		if ((unit = Current_Second_Cluster.Delete()) == null) {
			if (First_Cluster.size() == 1) {
				RecCount = 0;
				First_Cluster.removeAllElements();
				return null;
			}
			else {
				First_Cluster.removeElementAt(Current_First_Index);
				RecCount--;

				if (Current_First_Index >= First_Cluster.size())
					Current_First_Index = First_Cluster.size() - 1;
				Current_Second_Cluster = (SecondCluster)First_Cluster.elementAt(Current_First_Index);
			}
		}
		else
			RecCount--;

		return Current_Second_Cluster.GetObject();
	}

	public int Update(Object key, Object obj) {
		ObjectUnit unit;
		if ((unit = SearchUnit(key)) == null)
			return     DUPLICATE;

		unit.Obj = obj;

		return 0;
	}

	public Object Search(Object key) {
		ObjectUnit unit;
		if ((unit = SearchUnit(key)) == null)
			return null;
		return unit.Obj;
	}

	private ObjectUnit SearchUnit(Object key) {
		if (GetCount() == 0) // index is empty.
			return     null;

		int small = 0;
		int large = First_Cluster.size() - 1;

		// k takes the upper middle, so small 0 and large 3 probes page 2; a key falling between
		// two pages ends the loop with the cursor on the last page probed, which is where Add
		// inserts it.
		while (small <= large) {
			int k;
			if (small == large)
				k = small;
			else
				k = (large + small) / 2 + 1;

			Current_Second_Cluster = (SecondCluster)First_Cluster.elementAt(k);
			Current_First_Index    = k;

			if (CompFunc.Comp(key, Current_Second_Cluster.GetSmallKey()) < 0) {
				large = k - 1;
			}
			else if (CompFunc.Comp(key, Current_Second_Cluster.GetLargeKey()) <= 0) {
				return Current_Second_Cluster.Search(key);
			}
			else {
				small = k        + 1;
			}
		}

		return null;
	}

	/**
	 * Moves the units from the 49th onward into a new page placed right after the current one, so
	 * a 100-unit page keeps 48 and the new page gets 52; Current_First_Index must already point at
	 * old_cluster, as SearchUnit leaves it.
	 */
	private SecondCluster Split(SecondCluster old_cluster) {
		SecondCluster new_cluster = new SecondCluster(CompFunc);
		ObjectUnit unit;

		if ((unit = old_cluster.JumpToHalf()) == null)
			return     null;

		do {
			if (new_cluster.Add(unit) != 0)
				return                      null;
		}
		while ((unit = old_cluster.Next()) != null) ;

		if ((unit = old_cluster.JumpToHalf()) == null)
			return     null;

		old_cluster.DeleteAllFromHere();
		First_Cluster.insertElementAt(new_cluster, Current_First_Index + 1);

		Current_Second_Cluster = new_cluster;

		return new_cluster;
	}

	public Object Top() {
		ObjectUnit unit;
		if (RecCount == 0) // index is empty.
			return     null;

		Current_First_Index    = 0;
		Current_Second_Cluster = (SecondCluster)First_Cluster.firstElement();

		if ((unit = Current_Second_Cluster.Top()) == null)
			return     null;

		return unit.Obj;
	}

	/**
	 * Needs a cursor set by Top, Bottom, a search or an add; at the end of the last page it
	 * returns null and leaves the cursor on that page.
	 */
	public Object Next() {
		ObjectUnit unit;

		if ((unit = Current_Second_Cluster.Next()) == null) {
			Current_First_Index++;
			if (First_Cluster.size() == Current_First_Index) {
				Current_First_Index--;
				return null;
			}

			Current_Second_Cluster = (SecondCluster)First_Cluster.elementAt(Current_First_Index);
			if ((unit = Current_Second_Cluster.Top()) == null)
				return     null;
		}

		return unit.Obj;
	}

	public Object Bottom() {
		ObjectUnit unit;
		if (RecCount == 0) // index is empty.
			return     null;

		Current_First_Index    = First_Cluster.size() - 1;
		Current_Second_Cluster = (SecondCluster)First_Cluster.lastElement();

		if ((unit = Current_Second_Cluster.Bottom()) == null)
			return     null;

		return unit.Obj;
	}

	public Object Prev() {
		ObjectUnit unit;

		if ((unit = Current_Second_Cluster.Prev()) == null) {
			if (Current_First_Index == 0)
				return null;
			else
				Current_First_Index--;

			Current_Second_Cluster = (SecondCluster)First_Cluster.elementAt(Current_First_Index);
			if ((unit = Current_Second_Cluster.Bottom()) == null)
				return     null;
		}

		return unit.Obj;
	}

	/**
	 * rec_no counts from 1 across all pages: with pages of 48 and 52 units, a rec_no of 60 skips
	 * the first page and asks the second for its 12th unit. That page's own cursor moves, but
	 * Current_Second_Cluster is not changed.
	 */
	public Object Jump(long rec_no) {
		if (rec_no > RecCount) {
			return null;
		}
		long rec_cnt = 0;
		SecondCluster sc;
		for (Enumeration enumeration = First_Cluster.elements();
			enumeration.hasMoreElements(); ) {
				sc = (SecondCluster)enumeration.nextElement();
				if (rec_cnt + sc.GetUnitCount() >= rec_no) {
					ObjectUnit unit;
					if ((unit = sc.Jump((int)(rec_no - rec_cnt))) == null)
						return     null;

					return unit.Obj;
				}
				else {
					rec_cnt += sc.GetUnitCount();
				}
			}
		return null;
	}

	public Object GetKey() {
		if (Current_Second_Cluster == null)
			return null;
		else
			return Current_Second_Cluster.GetKey ();
	}

	public Object GetObject() {
		if (Current_Second_Cluster == null)
			return null;
		else
			return Current_Second_Cluster.GetObject ();
	}

	public long GetCount() {
		return RecCount;
	}
}
