/*
 * Request-count analysis keyed on the AccessDate factor. Each constructor runs the inherited setup
 * and then init, which sets the name the factory matches on, turns off ascending output order and
 * installs a fresh AccessDate base factor. Because init runs last, the factor is the same however
 * the model was constructed.
 */
package witness.analysis;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/** 日付別リクエスト数解析<br>
 */
public class DateAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF{
	private static final Logger CAT = Logger.getLogger(DateAnalysis.class);
	public static String AnalysisName = "DateAnalysis";
	public static String FactorName = "AccessDate";
public DateAnalysis() {
	super();
	init();
}
public DateAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected) {
	super(prop, auth, domain, acslog, selected);
	init();
}
public DateAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected, RowData[] selectedRowData) {
	super(prop, auth, domain, acslog, selected, selectedRowData);
	init();
}
void init() {
	super.SetAnalysisName(DateAnalysis.AnalysisName);
	ascendingOrderOnOutput = false;
	super.SetBaseFactor(FactorFactory.CreateInstance(DateAnalysis.FactorName));
}
public String GetTitle() {
	// The resource key is the analysis name plus ".title", so this model reads
	// "DateAnalysis.title".
	return AppResourceBundle.getString(GetAnalysisName() + ".title");
}
}
