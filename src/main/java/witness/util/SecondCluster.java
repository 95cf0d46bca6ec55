/*
 * One page of IndexList: a Vector of at most 100 ObjectUnits kept in ascending key order, with
 * Unit_Index as a 0-based cursor. Search records where its binary search ended in Small and Large,
 * and Add uses those values to find the insertion point.
 */
package witness.util;

import java.util.Vector;

class SecondCluster {
	private Vector Unit;

	private final int Unit_Max         = 100;
	private final int Unit_Split_Index = Unit_Max / 2;
	private       int Unit_Index;

	private int Small;
	private int Large;

	private CompareFunc CompFunc;

	SecondCluster(CompareFunc cfunc) {
		CompFunc      = cfunc;
		Unit          = new Vector(Unit_Max);
	}

	int GetUnitCount() {
		return Unit.size();
	}

	int GetUnitIndex() {
		return Unit_Index;
	}

	Object GetSmallKey() {
		if (Unit.size() == 0)
			return null;

		ObjectUnit unit = (ObjectUnit)Unit.firstElement();
		return unit.Key;
	}

	Object GetLargeKey() {
		if (Unit.size() == 0)
			return null;

		ObjectUnit unit = (ObjectUnit)Unit.lastElement();
		return unit.Key;
	}

	Object GetKey() {
		if (Unit.size() == 0)
			return null;

		ObjectUnit unit = (ObjectUnit)Unit.elementAt(Unit_Index);
		return unit.Key;
	}

	Object GetObject() {
		if (Unit.size() == 0)
			return null;

		ObjectUnit unit = (ObjectUnit)Unit.elementAt(Unit_Index);
		return unit.Obj;
	}

	/**
	 * On a miss Small ends at Large + 1, the slot where the key belongs: with keys 10, 20, 30 and
	 * key 25, the probes hit 30 then 20 and end with Small 2 and Large 1. A hit also moves the
	 * cursor to the found unit.
	 */
	ObjectUnit Search(Object key) {
		ObjectUnit unit;
		int result;

		if (Unit == null)
			return null;
		if (Unit.size() == 0)
			return null;

		Large = Unit.size() - 1;
		Small = 0;

		while (Small <= Large) {
			int k;
			if (Small == Large)
				k = Small;
			else
				k = (Large + Small) / 2 + 1;

			unit = (ObjectUnit)Unit.elementAt(k);

			result = CompFunc.Comp(key, unit.Key);
			if (result < 0) {
				Large = k - 1;
			}
			else if (result <= 0) {
				Unit_Index = k;
				return unit;
			}
			else
				Small = k + 1;
		}
		return null;
	}

	int Add(ObjectUnit rec) {
		if (Unit.size() >= Unit_Max)
			return IndexList.FULL; //  cluster is full

		if (Unit.size() == 0) {
			Unit.addElement(rec);
			return 0;
		}

		// This call fills Small and Large for the three branches below; the empty case returns
		// before it because Search leaves them unset on an empty page.
		if (Search(rec.Key) != null) //  no duplication of key
			return IndexList.DUPLICATE;

		if (Large < 0) {
			Unit.insertElementAt(rec, 0);
		}
		else if (Small >= Unit.size()) {
			Unit.addElement(rec);
		}
		else {
			Unit.insertElementAt(rec, Large + 1);
		}

		return 0;
	}

	ObjectUnit Top() {
		if (Unit.size() == 0)
			return null;

		Unit_Index = 0;

		return (ObjectUnit)Unit.firstElement();
	}

	ObjectUnit Bottom() {
		if (Unit.size() == 0)
			return null;

		Unit_Index = Unit.size() - 1;

		return (ObjectUnit)Unit.lastElement();
	}

	ObjectUnit Next() {
		if (Unit.size() == 0)
			return null;

		if (Unit_Index + 1 >= Unit.size())
			return null;

		return (ObjectUnit)Unit.elementAt(++Unit_Index);
	}

	ObjectUnit Prev() {
		if (Unit.size() == 0)
			return null;

		if (Unit_Index == 0)
			return null;

		return (ObjectUnit)Unit.elementAt(--Unit_Index);
	}

	/**
	 * Removes the unit at the cursor, which then rests on the unit that followed it, or on the new
	 * last unit; returns null once the page is empty.
	 */
	ObjectUnit Delete() {
		if (Unit.size() == 0) {
			Unit_Index = 0;
			return           null;
		}

		Unit.removeElementAt(Unit_Index);

		if (Unit.size() == 0) {
			Unit_Index = 0;
			return           null;
		}

		if (Unit_Index == Unit.size())
			Unit_Index     =  Unit.size() - 1;

		return (ObjectUnit)Unit.elementAt(Unit_Index);
	}

	int DeleteAllFromHere() {
		if (Unit.size() == 0)
			return 0;

		int deleted_rec_cnt = Unit.size() - Unit_Index;
		Unit.setSize(Unit_Index);
		Unit_Index   =  Unit.size() - 1;
		return deleted_rec_cnt;
	}

	ObjectUnit JumpToHalf() {
		return Jump(Unit_Split_Index - 1);
	}

	/**
	 * rec_no counts from 1, and JumpToHalf calls Jump(49), putting the cursor on index 48. A
	 * rec_no outside 1 to size makes Vector.elementAt throw.
	 */
	ObjectUnit Jump(int rec_no) {
		if (Unit.size() == 0)
			return          null;

		Unit_Index = rec_no - 1;
		return (ObjectUnit)Unit.elementAt(Unit_Index);
	}

}
