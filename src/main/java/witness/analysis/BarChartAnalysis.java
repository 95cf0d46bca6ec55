/*
 * Abstract layer between Analysis and the bar-chart analyses. Its three constructors pass their
 * arguments unchanged to the matching Analysis constructors, and IsSameAnalysis defers to
 * Analysis, so it adds no behavior of its own.
 */
package witness.analysis;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

abstract public class BarChartAnalysis extends Analysis{
	private static final Logger CAT = Logger.getLogger(BarChartAnalysis.class);
/**
 * The constructors are package-private, so only classes in witness.analysis can extend it.
 */
BarChartAnalysis() {
	super();
}
/**
 * @param	prop		PropertyFile
 * @param	auth		AdmFile
 * @param	acslog		AccessLogIF
 */
BarChartAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected) {
	super(prop, auth, domain, acslog, selected);
}
/**
 * @param	prop		PropertyFile
 * @param	auth		AdmFile
 * @param	acslog		AccessLogIF
 */
BarChartAnalysis(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final long[] selected, RowData[] selectedRowData) {
	super(prop, auth, domain, acslog, selected, selectedRowData);
}
/**
 * @return	boolean
 */
public boolean IsSameAnalysis(final AnalysisModelIF obj) {
	return super.IsSameAnalysis(obj);
}
}
