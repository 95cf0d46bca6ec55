package witness.analysis;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessDateTimeSeq;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;

/**
 * Design:
 *  Open access record for easy scrolling. Enumerate factors to be stored
 *  in a RowData class
 *  Each column is filled by means of FactorIF 
 * behavior:
 *  1. Regard selected array as dependable 
 *  2. When selected is not available, reference accessLog
 */
public class AccessHistory
      extends Analysis
      implements AnalysisModelIF {

private static final Logger CAT = 
    Logger.getLogger( AccessHistory.class );     
  
	public static String AnalysisName = "AccessHistory";   		
	/** default number of column except factor's column */
	private  int NUM_OF_COLUMN            = 2;
    
	Vector selectedFactors;
	
	/**
     * for case where the object is used for retrieving
     * the KEY list 
     * 
     */
    public AccessHistory() {
    	super();
    	init();	
    }
	
	/**
	 * main constructor
	 * @param prop
	 * @param auth
	 * @param domain
	 * @param acslog
	 * @param selected
	 */
	public AccessHistory( PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogIF acslog, long[] selected ) {
		super( prop, auth, domain, acslog, selected );
		init();	
	}
		
	public AccessHistory( PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogIF acslog, long[] selected, RowData[] selectedRowData ) {
		super( prop, auth, domain, acslog, selected, selectedRowData );
		init();	
	}
	
	void init() {
		super.SetAnalysisName( AnalysisName );	
		
		// Create passes the negation to ToVector, so output is read starting from data.Top.
		this.ascendingOrderOnOutput = false;
	}
	
	/**
	 * @param selectedFactors The selectedFactors to set.
	 */
	public void SetFactors( Vector selectedFactors ) {
		this.selectedFactors = selectedFactors;
	} 
	
	/**
	 * 
	 * @param begin_date
	 * @param end_date
	 * @return
	 */
	public Vector Create( String begin_date, String end_date ) {
		this.BeginDate = begin_date;
		this.EndDate = end_date;
		
		return Create();
		
	}
	/* 
	 * create a vector
	 */
	public Vector Create() {
		
		// With rows given from the GUI, they are copied and the log is not read.
		if( SelectedRowData == null ) {
				
			int columnCount = NUM_OF_COLUMN;
			TotalAccessCount = 0;

			AccessDateTimeSeq sort_key = null;
		
			// Fills in only dates not already set by Create(begin, end).
			GetBeginEndDate( );
			
			CAT.debug("begin date=" + this.BeginDate + ", end date=" + this.EndDate);
						
			/* selectedFactors may be set from the GUI; otherwise they are
			 * taken from the property file for the log format.
			 */ 
			
			if(selectedFactors == null ) {
				// get access log properties
				AccessLogProperty[] acsProps = AccessLog.GetAccessLogProperties();
				
				// Uses the format of the first access log property only, so that property array
				// must not be empty.
				if ( (selectedFactors = Prop.GetFactorsOfAccessHistory( "_" + acsProps[0].GetFormat(), acsProps[0].GetFormat() )) != null ) {
					columnCount += selectedFactors.size();	
				}
			}
		
			// Reads from the last record backwards; Bottom and Prev apply Selected or the date
			// range.
			if ( (Rec = Bottom()) == null ) 
				return null;    
 
	 		do {
				// A MaxLine of 0 means no row limit; otherwise reading stops once that many rows
				// have been added.
				if ( !super.CanExecute() ||
					( MaxLine != 0 && TotalAccessCount >= MaxLine ) ) 
					break;
			 
				FactorIF factor;
				RowData rowData = new RowData();
				Vector factors = new Vector();
			 
				rowData.SetAccessLog( AccessLog );
				rowData.AddOriginalRecNo( GetRecNo() );
			
				factors.addElement(new RowNumber() );
			
				// A record without an AccessDateTime factor produces no row.
				if( ( factor = Rec.GetFactor( "AccessDateTime" )) != null) {
                
					sort_key = new AccessDateTimeSeq();
					// The sort key is the record number, zero-padded so that the rows sort in the
					// log's order although they are read from the last record back.
					sort_key.SetRowNumber( new RowNumber( String.format( "%019d", GetRecNo())));
				
					factors.addElement( factor );
			
					for ( Enumeration en = ( selectedFactors == null ? null : selectedFactors.elements() );
			    			(en != null) && en.hasMoreElements() ; ) {


			    		FactorIF selectedFactor = (FactorIF) en.nextElement();

			    		// Domain name columns are shown only when the display language is
			    		// Japanese.
			    		if ( ("DomainName".equals( selectedFactor.GetFactorName()) ||
			    				"PrevDomainName".equals( selectedFactor.GetFactorName())) && ! DspLanguage.Japanese()) { 
			    			continue;
			    		}
			    		
			    		Vector factorsOnSameName;
			    		// A factor missing from the record is created and bound to the record;
			    		// otherwise every factor of that name is appended, so a row can have more
			    		// columns than selected factors.
			    		if ( ( factorsOnSameName = Rec.GetFactors( selectedFactor.GetFactorName())) == null ) {                                                      
			    			FactorIF createdFactor = FactorFactory.CreateInstance( selectedFactor.GetFactorName() );
			    			( (AnalyzableFactor) createdFactor ).SetAccessLogRec( Rec );
			    			factors.addElement( createdFactor );
			    		}
			    		else {
			    			for ( Enumeration enf = factorsOnSameName.elements() ; 
			    				enf.hasMoreElements(); ) {
			    				factor =  (FactorIF) enf.nextElement();
			    				factors.addElement( factor );
			    			}
			    		} 
			    	} // for 
			
					rowData.SetKey( sort_key.GetSortKey());
			
					// Only an Add that returns 0 counts toward the total and the MaxLine limit.
					if( this.data.Add( sort_key.GetSortKey(), rowData ) == 0 ) {
						TotalAccessCount ++;
					}
				
				
					rowData.SetFactors( factors );
				}
			}  
			while ( (Rec = Prev()) != null );
		}  // not GUI
		else {   // GUI 
			CreateFromSelectedRowData();
		}

		return ToVector( ! ascendingOrderOnOutput );
	} // Create

}
