package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.Sheet;
import witness.analysis.factor.AccessDateTime;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.log.AccessLogRec;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;
import witness.util.IndexList;
import witness.util.Table;

/**
 * Base of the analyses: reads access log records, optionally limited to
 * selected records and a date range, and collects rows of factors.
 */
public class Analysis {
	private static final Logger CAT = 
    Logger.getLogger( Analysis.class );
	
	PropertyFile  Prop;
	AdmFile Auth;
  
    protected AccessLogIF AccessLog;
    
	/** the starting point of a range of effective records */
	protected long StartEffecitiveRecNo;
     
	/** the ending point of a range of effective records */
    protected long EndEffectiveRecNo;
   
    String FileName;

    DomainDictionary Domain; 
    Table Tbl;
	IndexList List;
	Sheet Sheet;
	
	/** selected array. Denotes order of records in selected[] */  
	long Selected[];

	/** subscript of selected[] */
	int SelectedIdx = -1;
	
	RowData[] SelectedRowData;
	
	
	/** name of analysis */ 
	public String AnalysisName;
	
	/** default setting needed to sort data */
	FactorIF baseFactor;
	
	AccessLogRec Rec;
	
	/** search date range */
	String BeginDate;
	String EndDate;
			

	/** row counter */ 
	int RowCounter = 0;
	
	/** number of rows to be displayed */
	int MaxLine = 0; 

	/** total access count of the collected rows */
	long TotalAccessCount = 0;

	long MaxAccessCount = 0;
	
	/** all data that will be shown */
	IndexList data = new IndexList();

	/** default: ascendingOrder. Write a code in a final subclass to deal with this value */ 
	boolean ascendingOrderOnOutput = true;
	
	protected boolean execute = true;
	

	
/**
   *DEFAULT CONSTRUCTOR
   */
  Analysis() {
  }
  /**
   *CONSTRUCTOR
   * @param prop
   * @param auth
   * @param acsLog - AccessLog to be loaded
   * @param selected - the access records that are checked
   */
 
  
  Analysis( PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogIF acsLog, long[] selected ) {
    this.Prop = prop;
    
    this.Auth = auth;
    this.AccessLog = acsLog;
    this.Selected = selected;
    this.Domain= domain;
    this.EndDate = null;
    this.BeginDate= null;
    

  }
  
  Analysis( PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogIF acsLog, long[] selected, RowData[] selectedRowData ){
	  
	    this.Prop = prop;
	    this.Auth = auth;
	    this.AccessLog = acsLog;
	    this.Selected = selected;
	    this.SelectedRowData = selectedRowData;
	    this.Domain= domain;
	    this.EndDate = null;
	    this.BeginDate= null;
	  
  }
  
  public long GetEndEffectiveRecNo() {
	  return EndEffectiveRecNo;
  }

  public void SetEndEffectiveRecNo( long endEffectiveRecNo ) {
	  this.EndEffectiveRecNo = endEffectiveRecNo;
  }

  public long GetStartEffecitiveRecNo() {
	  return StartEffecitiveRecNo;
  }

  public void SetStartEffecitiveRecNo( long startEffecitiveRecNo ) {
	  this.StartEffecitiveRecNo = startEffecitiveRecNo;
  }

/**
   * converts IndexList to Vector
   *  
   * @return Vector
   */
  
  public Vector ToVector() {
	  
	  return ToVector( ascendingOrderOnOutput );
  }
  
  /**
   * converts IndexList to Vector
   * 
   * @return Vector
   */
  
  public Vector ToVector( boolean a_asc ) {
	  

	  int cnt = 0;
	  
	  // Returns null rather than an empty Vector when there are no rows or the first row has no
	  // factors.
	  Vector v = new Vector( (int) data.GetCount() );
	  
	  RowData rowData;
	  FactorIF[] factors;
	  if ( a_asc ) {
		  if ( (rowData = (RowData) data.Top())  == null ) return null;
		  if ( (factors = rowData.GetFactors()) == null ) return null;
		 
	  }
	  else {
		  if ( (rowData = (RowData) data.Bottom())  == null ) return null;
		  if ( (factors = rowData.GetFactors()) == null ) return null;
		 
	  }
	  
	  
	  do {
		   
		  // Row numbers are rewritten from 1 in output order, so they follow the direction chosen
		  // here rather than the insertion order.
		  if ( factors[0] instanceof RowNumber ) {
			  cnt++;
			  factors[0].SetValue(  Integer.toString( cnt )); 
		  }
		  
		  v.addElement( rowData );
		  
		  if( a_asc ) {
			  // Stops at the first row without factors, even if more rows follow.
			  if ( (rowData = (RowData) data.Next()) == null || (factors = rowData.GetFactors())  == null  ) break;
		  }
		  else {
			  if ( (rowData = (RowData) data.Prev()) == null || (factors = rowData.GetFactors()) == null  ) break;
		  }
	  } while ( true ) ;
	  
	  
	  return v;
	  
  }
  
public void SetAccessLog( AccessLogIF a_acslog ) {
	  this.AccessLog = a_acslog; 
}

/**
 *
 * @return AccessLogRec - the first record(all or selected) of physical file
 */ 
  protected AccessLogRec Top() {
	
	AccessLogRec rec;
	RowCounter = 0;
	// With Selected, Jump goes straight to the record and the date range is not applied.
	if (Selected == null || Selected.length == 0) {
		if ( ( rec = AccessLog.Top()) == null ) return null;
       
	    return ForwardRecordReader ( rec ) ;
	}
	
	SelectedIdx = 0;
	if ( ( rec = AccessLog.Jump( Selected[ SelectedIdx ] )) == null ) return null;
	
	return rec ;
  }
 		
  /**
   * @return AccessLogRec - the last record(all or selected) of physical file
   */
  protected AccessLogRec Bottom() {
	
	AccessLogRec rec;
	RowCounter = 0;
	if ( Selected == null || Selected.length == 0 ) {
	  
	   if( ( rec = AccessLog.Bottom()) == null ) return null;
	 	 
	   return ReverseRecordReader ( rec ) ;
	
	}
	// use Selected
	SelectedIdx = Selected.length - 1;
	if ( ( rec = AccessLog.Jump( Selected[ SelectedIdx ] )) == null ) return null;
	return rec;
  }
  /**
   * Next
   * 
   * @return
   */
  
  protected AccessLogRec Next() {
 	
	 if ( Selected == null || Selected.length == 0 ) {
		 AccessLogRec rec;
		 if ( ( rec = AccessLog.Next() ) == null ) return null;
		 return ForwardRecordReader( rec );
	 }

	 // SelectedIdx is advanced before the bound check, so after the last selected record every
	 // later call returns null.
	 if ( Selected.length <= ++SelectedIdx)  return null;

	 return AccessLog.SkipNext( Selected[ SelectedIdx ] );
 
  }
  /** 
   * Prev
   * @return
   */
  protected AccessLogRec Prev() {
  	
	 if ( Selected == null || Selected.length == 0 ) {
		 AccessLogRec rec;
		 if ( ( rec = AccessLog.Prev() ) == null ) return null;
		 return ReverseRecordReader( rec );
	 }

	 // Returns null once the index passes below 0.
	 if ( --SelectedIdx < 0  )  return null;

	 return AccessLog.SkipPrev( Selected[ SelectedIdx ] );
  }
  
  /**
   * Dates are compared as strings, so BeginDate and EndDate must use the same format as
   * GetAccessDate().toString() for the string order to match the date order. Each record must
   * carry an AccessDateTime factor.
   */
  private AccessLogRec ForwardRecordReader ( AccessLogRec rec ) {
		
		
		while ( BeginDate != null ) {
			String access_date = ((AccessDateTime)rec.GetFactor( "AccessDateTime" )).GetAccessDate().toString();
			
			if( access_date.compareTo( BeginDate ) < 0 ) {
				if ( ( rec = AccessLog.Next()) == null ) return null;
			}
			else break;
		}
				
		// The log is read forward in date order, so the first record after EndDate ends the read.
		if ( EndDate != null && 
			( (AccessDateTime)rec.GetFactor( "AccessDateTime" )).GetAccessDate().toString().compareTo( EndDate ) > 0 ) return null;
		   
		RowCounter ++;
		return rec ;
	}
	

	
	/**
	 * Mirror of ForwardRecordReader: skips records after EndDate going backwards and ends at the
	 * first record before BeginDate.
	 */
	private AccessLogRec ReverseRecordReader ( AccessLogRec rec ) {
		
		
		while ( EndDate != null ) {
			String access_date = ((AccessDateTime)rec.GetFactor( "AccessDateTime" )).GetAccessDate().toString();
			if( access_date.compareTo( EndDate ) > 0  ) {
				if ( ( rec = AccessLog.Prev()) == null ) return null;
			}
			else break;
		}
				
		if ( BeginDate != null && 
			( ( (AccessDateTime)rec.GetFactor( "AccessDateTime" )).GetAccessDate().toString().compareTo( BeginDate ) < 0 )) return null;
		   
		RowCounter ++;
		return rec ;
	}
	
	/** 
	 * return recno of access log  
	 * 
	 * @return recno
	 */
	protected long GetCurrentOriginalRecNo() {
		return AccessLog.GetRecNo();
	}
	
	/**
	 * extracts begin and end date
	 */
	protected void GetBeginEndDate( ) {
		GetBeginEndDate (AnalysisName );
		
	}
	
	/**
	 * Explicit dates take precedence; the property file supplies only the ones still null.
	 */
	protected void GetBeginEndDate(String analysisName ) {
		if ( this.BeginDate == null )
			this.BeginDate = Prop.GetAnalysisBeginDate( analysisName);

		if ( this.EndDate == null )
			this.EndDate = Prop.GetAnalysisEndDate( analysisName);
	
	}
 

	/**
	 *  @return total access count
	 */

	public long GetTotalAccessCount() {
		return TotalAccessCount;
	}
	
	public long GetMaxAccessCount() {
		return MaxAccessCount;
	}
	
	public void SetMaxAccessCount( int a_MaxAccessCount ) {
		MaxAccessCount = a_MaxAccessCount;
	}
	
	public long GetRecNo() {
		return AccessLog.GetRecNo();
	}

	/**
	 * set bar chart and proportion to each data
	 * @param a_posCountColumn - index of AccessCount information
	 */
	protected void GetProportion( int a_posCountColumn, int a_posProportionColumn, int a_posBarchartColumn ) {
		
		

		RowData rowData;
		
		if ( (rowData = (RowData) data.Top())  != null ) {
			do {
				
				FactorIF[] factors = rowData.GetFactors();
				
			
			
				// Percentage of the total; for example, a count of 30 out of a total of 120 gives
				// 25.0. The count column must hold an Integer, and a zero total gives 0.
				float wrk = GetTotalAccessCount() == 0 ? 0f : ( (Integer) factors[ a_posCountColumn ].GetRawValue()).floatValue() /
						     GetTotalAccessCount();
			
				factors[ a_posProportionColumn ].SetValue( new Float( wrk*100));

			
				AccessProportion for_barchart = new AccessProportion();
			
				// Bar length as a fraction of the largest count; for example, 30 against a maximum
				// of 60 gives 0.5.
				for_barchart.SetValue( new Float( GetMaxAccessCount() == 0 ? 0f : ((Integer) factors[ a_posCountColumn ].GetRawValue()).floatValue()/GetMaxAccessCount()));
			
				factors[ a_posBarchartColumn ].SetValue( for_barchart);
		
			} while ( (rowData = (RowData)data.Next())  != null );
		
		}
		
	}
	
	public FactorIF[] GetFactors() {
		RowData rowData;
		
		if ( (rowData = (RowData) data.Top())  == null ) return null;
		
		return rowData.GetFactors();
	}

	/**
	 * A missing resource yields null instead of an exception.
	 */
	public static String GetTitle( String a_analysisName ) {

		String title;
		try {
			title = AppResourceBundle.getString( a_analysisName + ".title" );
			
		} catch ( Exception e ) {
			title = null;
		}
		return ( title );	

	}
	
	public String GetTitle() {

		String title;
		try {
			title = AppResourceBundle.getString( AnalysisName + ".title" );
			
		} catch ( Exception e ) {
			title = null;
		}
		return ( title );	

	}
	
	public String GetAnalysisName(){
		return this.AnalysisName;
	}

	protected void SetAnalysisName( String AnalysisName ) {
		this.AnalysisName = AnalysisName;
		  
	}

	/**
	 * @param baseFactor the baseFactor to set
	 */
	public void SetBaseFactor( FactorIF baseFactor) {
		this.baseFactor = baseFactor;
	}

	public FactorIF GetBaseFactor() {
		return this.baseFactor;
	}
	
	/**
	 * baseFactor must be set before this is called.
	 */
	public String GetBaseFactorName() {
		return baseFactor.GetFactorName();
	}
	
	public boolean IsSameAnalysis( AnalysisModelIF obj ) {
		return GetAnalysisName().equals( obj.GetAnalysisName());
	}
	
	/**
	 * Copies each given row; the total is the sum of original record numbers across rows, and the
	 * maximum is the largest per-row number of records. Rows without a record list add nothing to
	 * either.
	 */
	public void CreateFromSelectedRowData() {
		this.TotalAccessCount = 0;
		this.MaxAccessCount = 0;
		
		for ( int i = 0; i < SelectedRowData.length; i++ ) {
			RowData rowData = new RowData( SelectedRowData[ i ] );
			this.data.Add( (String) rowData.GetKey(), rowData );
			
			Vector recs = SelectedRowData[ i ].GetOriginalRecNos();
			if ( recs != null ) {
				this.TotalAccessCount += recs.size();
				if ( recs.size() > this.MaxAccessCount ) {
					this.MaxAccessCount = recs.size();
				}       
			}
		} 
	}
	/**
	 * @return the execute
	 */
	public boolean CanExecute() {
		// Loops check this between records or rows; SetExecute(false) stops them after the current
		// one.
		return execute;
	}

	/**
	 * @param execute the execute to set
	 */
	public void SetExecute(boolean execute) {
		this.execute = execute;
	}
	
}
