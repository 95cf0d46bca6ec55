/*
 * Doubly linked list of ListUnit nodes with a built-in cursor: TopUnit and LastUnit mark the ends,
 * and CurrentUnit is the position that Get, Delete and the navigation methods act on, with every
 * add moving the cursor to the new node. Positions are counted from 1 at the top. Jump and
 * JumpUnit walk from whichever end is nearer and leave the cursor on the node they reach, and the
 * positional Add relies on JumpUnit to find its neighbours. The PrevUnit and NextUnit fields are
 * scratch slots shared by the positional Add and by Delete.
 */
package witness.util;

public class ChainedList {

	int    Count;
	ListUnit TopUnit;
	ListUnit CurrentUnit;

	public ChainedList() {
		Free();
	}

	public void Free() {
		Count       = 0;
		TopUnit     = null;
		CurrentUnit = null;

		LastUnit    = null;
		PrevUnit    = null;
		NextUnit    = null;
	}

	public long GetCount() {
		return Count;
	}

	public int Add(Object obj) {

		ListUnit AddUnit;

		AddUnit = new ListUnit();
		AddUnit.Unit = obj;

		if (Count == 0) {
			AddUnit.Forward  = null;
			AddUnit.Backward = null;

			LastUnit = AddUnit;
			TopUnit  = AddUnit;
		}
		else {
			LastUnit.Forward = AddUnit;
			AddUnit.Backward = LastUnit;
			AddUnit.Forward  = null;
			LastUnit         = AddUnit;
		}

		CurrentUnit = AddUnit;
		++Count;

		return 0; //  success
	}

	/**
	 * prev and next must be adjacent positions (next - prev == 1) or both 0; a prev of 0 inserts
	 * before the top, otherwise the node goes after position prev, so Add(x, 2, 3) on a four-item
	 * list makes x the third item.
	 */
	public int Add(Object obj, long prev, long next) {
		ListUnit AddUnit;


		if (Count == 0)
			return Add(obj);
		else {
			if (prev > next)
				return -1; // error
			if (next - prev == 1 || prev == 0 && next == 0) {
			}
			else
				return -1; // error
		}
		AddUnit = new ListUnit();
		AddUnit.Unit = obj;

		if (prev == 0) {
			TopUnit.Backward = AddUnit;
			AddUnit.Forward = TopUnit;
			AddUnit.Backward = null;
			TopUnit = AddUnit;
		}
		else {
			PrevUnit = JumpUnit(prev);
			NextUnit = JumpUnit(next);

			AddUnit.Forward  = PrevUnit.Forward;
			PrevUnit.Forward = AddUnit;
			AddUnit.Backward = PrevUnit;
			// When prev is the last position, next is Count + 1, so JumpUnit returned null for
			// NextUnit and only LastUnit needs moving.
			if (PrevUnit == LastUnit)
				LastUnit = AddUnit;
			else
				NextUnit.Backward = AddUnit;
		}

		CurrentUnit = AddUnit;
		++Count;

		return 0; //  success
	}

	/**
	 * Removes the cursor node and moves the cursor to its successor, or to its predecessor when it
	 * was last, returning that node's object; removing the only node empties the list and returns
	 * null.
	 */
	public Object Delete() {

		if (Count == 0)
			return null;

		PrevUnit = CurrentUnit.Backward;
		NextUnit = CurrentUnit.Forward;

		if (PrevUnit == null) {
			if (NextUnit == null) {
				Count       = 0;
				LastUnit    = null;
				TopUnit     = null;
				NextUnit    = null;
				PrevUnit    = null;
				CurrentUnit = null;
				return null;
			}
			else {
				Count--;
				NextUnit.Backward = null;
				TopUnit = CurrentUnit = NextUnit;
			}
		}
		else if (NextUnit == null) {
			Count--;
			PrevUnit.Forward = null;
			LastUnit = CurrentUnit = PrevUnit;
		}
		else {
			Count--;
			PrevUnit.Forward = NextUnit;
			NextUnit.Backward = PrevUnit;
			CurrentUnit = NextUnit;
		}
		return CurrentUnit.Unit;
	}

	/**
	 * Needs a non-empty list, since CurrentUnit is null after Free or after every node is deleted.
	 */
	public Object Get() {
		return CurrentUnit.Unit;
	}

	ListUnit GetUnit() {
		return CurrentUnit;
	}

	public Object Next() {

		if (CurrentUnit.Forward == null)
			return null;
		else {
			CurrentUnit = CurrentUnit.Forward;
			return CurrentUnit.Unit;
		}
	}

	ListUnit NextUnit() {

		if (CurrentUnit.Forward == null)
			return null;
		else {
			CurrentUnit = CurrentUnit.Forward;
			return CurrentUnit;
		}
	}

	public Object Prev() {

		if (CurrentUnit.Backward == null)
			return null;
		else {
			CurrentUnit = CurrentUnit.Backward;
			return CurrentUnit.Unit;
		}
	}

	ListUnit PrevUnit() {

		if (CurrentUnit.Backward == null)
			return null;
		else {
			CurrentUnit = CurrentUnit.Backward;
			return CurrentUnit;
		}
	}

	public Object Top() {
		if (TopUnit == null)
			return null;
		else {
			CurrentUnit = TopUnit;
			return CurrentUnit.Unit;
		}
	}

	ListUnit TopUnit() {
		if (TopUnit == null)
			return null;
		else {
			CurrentUnit = TopUnit;
			return CurrentUnit;
		}
	}

	public Object Bottom() {
		if (LastUnit == null)
			return null;
		else {
			CurrentUnit = LastUnit;
			return CurrentUnit.Unit;
		}
	}

	ListUnit BottomUnit() {
		if (LastUnit == null)
			return null;
		else {
			CurrentUnit = LastUnit;
			return CurrentUnit;
		}
	}

	/**
	 * With 10 items, a RecNo of 4 is below 10/2 and walks forward three steps from Top, while a
	 * RecNo of 7 walks back three steps from Bottom; a RecNo above Count gives null.
	 */
	public Object Jump(long RecNo) {

		if (TopUnit == null)
			return      null;
		long BottomRecNo = GetCount();
		if (RecNo > BottomRecNo)
			return      null;
		if (RecNo == BottomRecNo)
			return     Bottom();
		if (RecNo < BottomRecNo / 2) {
			long i     = 1;
			Object obj = Top();
			while (true) {
				if (i == RecNo)
					return        obj;
				i++;
				obj = Next();
				if (obj == null)
					return        null;
			}
		}
		else {
			long i = BottomRecNo;
			Object obj = Bottom();
			while (true) {
				if (i == RecNo)
					return obj;
				i--;
				obj = Prev();
				if (obj == null)
					return null;
			}
		}
	}

	ListUnit JumpUnit(long RecNo) {

		if (TopUnit == null)
			return      null;
		long BottomRecNo = GetCount();
		if (RecNo > BottomRecNo)
			return      null;

		if (RecNo < BottomRecNo / 2) {
			long i      = 1;
			ListUnit obj = TopUnit();
			while (true) {
				if (i == RecNo)
					return                     obj;
				i++;
				obj        = NextUnit();
				if (obj == null)
					return                     null;
			}
		}
		else {
			long i = BottomRecNo;
			ListUnit obj = BottomUnit();
			while (true) {
				if (i == RecNo)
					return obj;
				i--;
				obj = PrevUnit();
				if (obj == null)
					return null;
			}
		}
	}

	ListUnit LastUnit;
	ListUnit PrevUnit;
	ListUnit NextUnit;
}
