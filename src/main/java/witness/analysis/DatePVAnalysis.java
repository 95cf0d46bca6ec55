/*
 * Page-view counterpart of DateAnalysis: it uses the same AccessDate factor and descending-output
 * setup, but Create counts only the records that PVAnalysisMethods.IsCountable accepts. Without
 * selected rows, Create resets the totals, walks the log from Top through Next, and adds one count
 * per countable record under the PV label. With selected rows, it rebuilds from those rows
 * instead. Both paths then fill the proportion columns and return ToVector with
 * ascendingOrderOnOutput false.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/** 日付別PV集計<br>
 */
public class DatePVAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF{
	private static final Logger CAT = Logger.getLogger(DatePVAnalysis.class);
	public static String AnalysisName = "DatePVAnalysis";
	public static String FactorName = "AccessDate";
public DatePVAnalysis() {
	super();
	init();
}
public DatePVAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected) {
	super(prop, auth, domain, acslog, selected);
	init();
}
public DatePVAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected, RowData[] selectedRowData) {
	super(prop, auth, domain, acslog, selected, selectedRowData);
	init();
}
void init() {
	super.SetAnalysisName(AnalysisName);
	ascendingOrderOnOutput = false;
	super.SetBaseFactor(FactorFactory.CreateInstance(DatePVAnalysis.FactorName));
}
public Vector Create() {
	String countTitle = AppResourceBundle.getString("Label.PV");
	PVAnalysisMethods.LoadPVContents(Prop);
	if (SelectedRowData == null) {
		TotalAccessCount = 0L;
		MaxAccessCount = 0L;
		GetBeginEndDate();
		CAT.debug("begin date=" + BeginDate + ", end date=" + EndDate);
		// An empty log returns null rather than an empty Vector, so GetProportion and ToVector are
		// skipped.
		if ((Rec = Top()) == null)
			return null;
		do {
			// When CanExecute reports false, the scan stops, and the counts gathered so far still
			// go through GetProportion and ToVector.
			if (super.CanExecute() == false)
				break;
			if (PVAnalysisMethods.IsCountable(AccessLog, Rec)) {
				FactorIF extractedFactor;
				// Reuses the factor the record already holds under the base factor's header value.
				// Otherwise it builds one from the base factor's name, attaches the record and
				// calls GetValue, whose result is discarded, before passing it to Add.
				if ((extractedFactor = Rec.GetFactorByHeaderValue(baseFactor.GetHeaderValue())) == null) {
					extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
					((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
					extractedFactor.GetValue();
				}
				Add(extractedFactor, countTitle);
				// TotalAccessCount grows only for countable records, so it equals the number of
				// Add calls made in this loop.
				TotalAccessCount++;
			}
		}
		while ((Rec = Next()) != null);
	}
	else {
		CreateFromSelectedRowData();
	}
	GetProportion(POS_COUNT_COLUMN, 3, 4);
	return ToVector(ascendingOrderOnOutput);
}
public String GetTitle() {
	return AppResourceBundle.getString(GetAnalysisName() + ".title");
}
}
