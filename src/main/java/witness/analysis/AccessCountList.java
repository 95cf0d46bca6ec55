/*
 * Builds one bar-chart row per multi-server group in the address book, each holding a row number,
 * the group's description and path, its access count, a percentage and a bar. Each group's log is
 * opened through AccessLogFactory and counted as records or as page views, depending on
 * requestCount. The loop stops early once CanExecute turns false. After all rows are in,
 * GetProportion fills the last two columns from the count column, and ToVector numbers the rows.
 */
package witness.analysis;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.LogDesc;
import witness.analysis.factor.Path;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;

abstract public class AccessCountList extends BarChartAnalysis {
	private static final Logger CAT =
	  	Logger.getLogger(AccessCountList.class);
		
	/** true: count records, false: count page views */
	protected boolean requestCount;
	public static final int NUM_OF_COLUMN          = 6;
	
	/**
	 * Index 3: row number, description and path come first, then the count, with the proportion at
	 * 4 and the bar at 5.
	 */
	public static final int POS_COUNT_COLUMN       = NUM_OF_COLUMN - 3;
	
	public AccessCountList( ) {
		init();	
	}
	
	/**
	 * @param a_prop
	 * @param a_auth
	 * @param a_domain
	 * @param a_acslog
	 * @param a_selected
	 */
	public AccessCountList( PropertyFile a_prop, AdmFile a_auth, DomainDictionary a_domain, AccessLogIF a_acslog, long[] a_selected ) {
		super( a_prop, a_auth, a_domain, a_acslog, a_selected );
		init();	
	}
	
	/**
	 * @param a_prop
	 * @param a_auth
	 * @param a_domain
	 * @param a_acslog
	 * @param a_selected
	 * @param selectedRowData
	 */
	public AccessCountList( PropertyFile a_prop, AdmFile a_auth, DomainDictionary a_domain, AccessLogIF a_acslog, long[] a_selected, RowData[] selectedRowData ) {
		super( a_prop, a_auth, a_domain, a_acslog, a_selected, selectedRowData);
		init();	
	}
			
	void init() {
		super.SetAnalysisName( AnalysisName );
		
	}
	
	
	/**
	 * create a vector
	 * @param begin_date String
	 * @param end_date String
	 * @return Vector
	 */
	
	public Vector Create( String begin_date, String end_date ) {
		this.BeginDate = begin_date;
		this.EndDate = end_date;

		return Create();	
	} 

	
	
	/**
	 * create a vector
	 * @return Vector
	 */
	
	public Vector Create() {
		int posn;
		String key;
		AccessLogProperty acsProp;
		AccessLogIF acsLog= null;
		int    accessCount = 0;

		// Reset before every run, since GetProportion divides by these two totals.
		TotalAccessCount = 0;
		MaxAccessCount = 0;
			
		Vector acsProps = Prop.GetAddressBookContents();
	
		if ( acsProps == null ) return null;	
	
	
		for ( Enumeration en = acsProps.elements() ; en.hasMoreElements() && super.CanExecute(); ) {
			acsProp = (AccessLogProperty) en.nextElement(); 

			// Only multi-server groups produce a row; every other entry is skipped.
			if ( ! acsProp.IsMultiServerGroup()) continue;
				 
			posn = 0;
			
			key = acsProp.GetDescription();
				
			RowData rowData = new RowData();
			
			FactorIF[] factors = new FactorIF[ NUM_OF_COLUMN ];
			
			rowData.SetFactors( factors );
			
			factors[ posn++ ] = new RowNumber();				
			factors[ posn++ ] = new LogDesc( acsProp.GetDescription() );
			factors[ posn++ ] = new Path( acsProp.GetPath() );
			accessCount = 0;
			acsLog = null;
		

			try {
				acsLog = new AccessLogFactory( Prop, Auth, Domain, acsProp).GetInstance();
						
				if( requestCount ) {
					accessCount = (int) acsLog.CountRec();
				}
				else {
					accessCount = (int) acsLog.CountPV();
				}
			} 
			catch ( Exception e ) {
				CAT.error("Loading access log:" + acsProp.GetDescription()+ ", " +  acsProp.GetPath(), e );
			}
			factors[ posn++ ] = new AccessCount( new Integer( accessCount ));	
			
			rowData.SetAccessLog( acsLog );

		
			AccessProportion proportion = new AccessProportion();
			/* factors[posn] will contain the percentage */
				
			factors[ posn++ ] =  proportion;
			factors[ posn++ ] = new BarChart();		// pcntage is filled later
				
			// The largest count becomes the full-length bar; for counts 30 and 90, the bars get
			// 0.33 and 1.0.
			if ( accessCount > MaxAccessCount ) {
				MaxAccessCount = accessCount;
			}
				
			rowData.SetKey( key );				
			data.Add( key, rowData );

			// Counts 30 and 90 give a total of 120, so the percentages come out as 25 and 75.
			if( accessCount > 0 ) {
				TotalAccessCount += accessCount;
			}
						
		} // for 

		// Must run after the loop, because the total and the maximum are final only then.
		GetProportion( POS_COUNT_COLUMN, NUM_OF_COLUMN - 2, NUM_OF_COLUMN - 1  );
		
		return ToVector( true );
	}

}
