/*
 * Keeps objects in insertion order across a chain of fixed-size array units held in a ChainedList,
 * with a cursor over the whole sequence. Add fills the last unit and chains a new one when that
 * unit is full. Top, Bottom and Jump place the cursor, and Get, Next and Prev read from it or move
 * it, crossing unit boundaries through the chain's own cursor. CurrentUnit is the state that all
 * of these calls share.
 */
package witness.util;

public class SeqList   {

    /**
     * Static, so the sizing constructor changes the capacity of every unit created afterwards by
     * any SeqList.
     */
    static int Unit_Obj_MAX=1000;
    final static int INSUFFICIENT_MEMORY=-1;

    long Count;
    /**
     * Cursor unit; null after Free or after walking off either end, so Get, Next and Prev need a
     * prior Add, Top, Bottom or successful Jump.
     */
    SListUnit CurrentUnit;
    ChainedList SList;

    public SeqList(int unit_obj_max) {

      Unit_Obj_MAX=unit_obj_max;
      SList = new ChainedList();
      Free();
    }

    public SeqList() {

      SList=new ChainedList();
      Free();
    }

    public void Free()
    {
      Count = 0;
      CurrentUnit = null;
      SList.Free();
    }

    public long GetCount() {
        return ( Count);
    }

    public int Add(Object obj) {

      // The first Add after Free creates the first unit; every Add then makes the last unit
      // current, which also moves the cursor to the new object.
      if ( Count==0 )  SList.Add(new SListUnit());
      CurrentUnit = (SListUnit)SList.Bottom();

      // current unit is full: start a new one
      if ( CurrentUnit.Add(obj)!=0 ) {
        SList.Add(new SListUnit());
        CurrentUnit = (SListUnit)SList.Bottom();
        // A fresh unit refuses the object only when its capacity is zero.
        if ( CurrentUnit.Add(obj)!=0 )
          return(INSUFFICIENT_MEMORY);
      }

      Count++;
      return(0);

    }

    public Object Get() {
        return(CurrentUnit.Get());
    }

    public Object Next() {
      Object obj;

      // When the unit has no later item, step the chain forward and start at the next unit's first
      // item; null at the very end.
      if ( (obj=CurrentUnit.Next())==null ) {
        CurrentUnit = ( SListUnit)SList.Next();
        if ( CurrentUnit==null ) return null;
          obj = CurrentUnit.Top();
      }
      return(obj);
    }

    public Object Prev() {
      Object obj;

      if ( (obj=CurrentUnit.Prev())==null ) {
        CurrentUnit = ( SListUnit)SList.Prev();
        if ( CurrentUnit==null ) return null;
        obj = CurrentUnit.Bottom();
      }
      return(obj);
    }

    public Object Top() {

      CurrentUnit = (SListUnit) SList.Top();
      if ( CurrentUnit==null ) return(null);
      return(CurrentUnit.Top());

    }

    public Object Bottom() {

      CurrentUnit = (SListUnit) SList.Bottom();
      if ( CurrentUnit==null ) return(null);
      return(CurrentUnit.Bottom());

    }

    /**
     * RecNo is 1-based; 0 or anything above Count gives null, and the search starts from whichever
     * end is nearer.
     */
    public Object Jump(long RecNo) {

      long rec_cnt;

      if (Count == 0) return(null);
      if (RecNo == 0) return(null);
      if (RecNo > Count) return(null);

      if (RecNo == Count)
      {
	Object obj;
	if ((obj = Bottom())==null) return(null);
	return(obj);
      }

	
      // With 1000-slot units and Count 2500, RecNo 1200 skips the first unit (rec_cnt becomes
      // 1000) and jumps to item 200 of the second.
      if (RecNo < Count/2)
      {
	rec_cnt = 0;
	CurrentUnit = (SListUnit) SList.Top();
	do
	{
	  if ((rec_cnt+CurrentUnit.GetCount()) >= RecNo)
          {
	    return CurrentUnit.Jump((int) (RecNo-rec_cnt));
          }
	  else 
	    rec_cnt += CurrentUnit.GetCount();
	} while ((CurrentUnit = (SListUnit) SList.Next())!=null);
      }
      else
      {
	// With Count 2500, RecNo 2000 subtracts the third unit's 500 (2000, not below 2000), then the
	// second unit's 1000, and jumps to item 1000 of it.
	rec_cnt = Count;
	CurrentUnit = (SListUnit) SList.Bottom();
	do
	{
	  rec_cnt -= CurrentUnit.GetCount();
	  if (rec_cnt < RecNo)
	    return CurrentUnit.Jump((int)(RecNo-rec_cnt));
	} while ((CurrentUnit = (SListUnit) SList.Prev())!=null);
      }
      return(null);
    }

    // *****************************************
    // *  Object List Unit Class               *
    // *****************************************

    class SListUnit
       {

       /**
        * Number of filled slots, from 0 up to Unit.length.
        */
       int Unit_Stored=0;
       Object Unit[];              // array of stored objects
       int Current_Index=0;                // Current index item

       SListUnit() {

         Unit   = new Object[Unit_Obj_MAX];

       }

       int GetCount()
       { return(Unit_Stored); }

       /**
        * Appending also moves this unit's cursor to the new item.
        */
       int Add(Object obj) {
         if ( Unit_Stored<Unit.length ) {
           Current_Index=Unit_Stored;
           Unit_Stored++;
           Unit[Current_Index]=obj;
           return(0);
         }
         else
           return(INSUFFICIENT_MEMORY);
       }


       Object Get() {

         if ( Unit_Stored==0 ) return(null);
         return Unit[Current_Index];

       }

       Object Next(){

         if ( Unit_Stored==0 )
           return(null);
         else if ( (Current_Index+1)>=Unit_Stored )
                  return(null);
         else
           return(Unit[++Current_Index]);

       }

       Object Prev(){


         if ( Unit_Stored==0 )
           return(null);
         else if ( Current_Index==0 )
                  return(null);
         else
           return(Unit[--Current_Index]);

       }

       Object Top(){

         if ( Unit_Stored==0 ) return(null);
         Current_Index = 0;
         return Unit[Current_Index];

       }

       Object Bottom(){

         if ( Unit_Stored==0 ) return(null);
         Current_Index=Unit_Stored-1;
         return(Unit[Current_Index]);

       }

       /**
        * rec_no counts from 1 within this unit.
        */
       Object Jump(int rec_no){

         if ( rec_no>Unit_Stored ) return(null);
         Current_Index=rec_no-1;
         return(Unit[Current_Index]);

       }
  }

}
