/*
 * Counts page views per hour of the day over a date range and returns the rows of a table with a
 * bar chart. Each constructor runs the superclass constructor and then init, which sets the
 * analysis name, the Hour base factor and ascending output. Create first adds one zero-count row
 * for each entry of TimeAnalysis.hourTable. It then walks the access log from Top through Next
 * while CanExecute holds, and adds the hour factor of each record that PVAnalysisMethods counts.
 * Proportion and bar columns are filled from the totals at the end.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.Hour;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class TimePVAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF
{

	private static final Logger CAT =
	Logger.getLogger(TimePVAnalysis.class);

	public static String AnalysisName = "TimePVAnalysis";
	public static String FactorName = "Hour";

	public TimePVAnalysis(){
		super();
		init();
	}

	public TimePVAnalysis(
		PropertyFile prop,
		AdmFile auth,
		DomainDictionary domain,
		AccessLogIF acslog,
		long[] selected){
		super(prop, auth, domain, acslog, selected);
		init();
	}

	public TimePVAnalysis(
		PropertyFile prop,
		AdmFile auth,
		DomainDictionary domain,
		AccessLogIF acslog,
		long[] selected,
		RowData[] selectedRowData){
		super(prop, auth, domain, acslog, selected, selectedRowData);
		init();
	}

	void init(){
		super.SetAnalysisName(AnalysisName);
		super.SetBaseFactor(FactorFactory.CreateInstance(FactorName));
		ascendingOrderOnOutput = true;
	}

	/**
	 * Keeps the range in the BeginDate and EndDate fields, so it stays on the instance, then runs
	 * the no-argument Create.
	 */
	public Vector Create(String begin_date, String end_date){
		BeginDate = begin_date;
		EndDate = end_date;
		return Create();
	}

	public Vector Create(){
		// When rows were passed in through the constructor, the inherited Create handles them and
		// none of the hour seeding below runs.
		if (SelectedRowData != null){
			return super.Create();
		}


		String countTitle = AppResourceBundle.getString("Label.PV");

		// One empty row per hour, so that hours without access are listed too
		for (int j = 0; j < TimeAnalysis.hourTable.length; j++){
			int i = 0;
			RowData rowData = new RowData();
			// Column order is fixed as row number, hour, count, proportion, bar; the GetProportion
			// call below names columns 3 and 4 by these positions.
			FactorIF[] factors = new FactorIF[NUM_OF_COLUMN];
			rowData.SetFactors(factors);
			rowData.SetAccessLog(AccessLog);
			factors[i++] = new RowNumber();
			factors[i++] = new Hour(TimeAnalysis.hourTable[j]);
			AccessCount ac = new AccessCount(new Integer(0));
			ac.SetHeaderValue(countTitle);
			factors[i++] = ac;
			AccessProportion proportion = new AccessProportion();
			factors[i++] = proportion;
			factors[i++] = new BarChart();
			rowData.SetKey(TimeAnalysis.hourTable[j]);
			data.Add(TimeAnalysis.hourTable[j], rowData);
			if (MaxAccessCount == 0){
				MaxAccessCount = 1;
			}
		}

		PVAnalysisMethods.LoadPVContents(Prop);

		FactorIF extractedFactor;

		// Totals are reset after seeding, so the maximum of 1 set in the loop does not carry into
		// the counting.
		TotalAccessCount = 0;
		MaxAccessCount = 0;

		GetBeginEndDate();
		CAT.debug("begin date=" + BeginDate + ", end date=" + EndDate);

		Rec = Top();
		// A log with no first record returns null instead of the seeded hour rows.
		if (Rec == null) return null;

		while (super.CanExecute()){
			if (PVAnalysisMethods.IsCountable(AccessLog, Rec)){
				// Uses the record's own factor under the same header if it has one; otherwise
				// builds one from the base factor's name, binds it to Rec and calls GetValue so it
				// derives its value from that record.
				if ((extractedFactor = Rec.GetFactorByHeaderValue(baseFactor.GetHeaderValue())) == null){
					extractedFactor =
						FactorFactory.CreateInstance(baseFactor.GetFactorName());
					((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
					extractedFactor.GetValue();
				}
				Add(extractedFactor, null);
				TotalAccessCount++;
			}
			if ((Rec = Next()) == null){
				break;
			}
		}

		GetProportion(POS_COUNT_COLUMN, 3, 4);

		return ToVector(ascendingOrderOnOutput);
	}

	public String GetTitle(){
		return
			AppResourceBundle.getString(
				GetAnalysisName()+".title");
	}
}
