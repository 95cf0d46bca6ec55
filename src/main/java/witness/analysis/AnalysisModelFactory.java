/*
 * Maps analysis-name strings to concrete analysis model classes and decides which analyses a given
 * access log can support. Each CreateModelInstance overload compares the name against every known
 * class's AnalysisName in a fixed if-chain and returns a new instance, or null when nothing
 * matches. The copying overload rebuilds a model from another model's name and then carries over
 * the base factor or search engine that the name alone does not restore. The name-group arrays are
 * handed out by the Get…Names accessors and are also searched by IsEnabled and IsPVAnalisys.
 */
package witness.analysis;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.RowData;
import witness.log.AccessLog;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class AnalysisModelFactory {
	private static final Logger CAT = Logger.getLogger(AnalysisModelFactory.class);
	/**
	 * The getters below return these arrays themselves, not copies, so writing into a returned
	 * array changes the group seen by every later IsEnabled or IsPVAnalisys call.
	 */
	final static String[] COMMON_LIST_ANALYSIS_NAMES = {
		AccessHistory.AnalysisName
	};
	final static String[] COMMON_REQ_ANALYSIS_NAMES = {
		DateAnalysis.AnalysisName,
		TimeAnalysis.AnalysisName,
		DayOfWeekAnalysis.AnalysisName,
		MonthAnalysis.AnalysisName
	};
	final static String[] COMMON_PV_ANALYSIS_NAMES = {
		DatePVAnalysis.AnalysisName,
		TimePVAnalysis.AnalysisName,
		DayOfWeekPVAnalysis.AnalysisName,
		MonthPVAnalysis.AnalysisName
	};
	final static String[] MULTISERVER_ANALYSIS_NAMES = {
		ReqCountList.AnalysisName,
		PVCountList.AnalysisName
	};
	final static String[] SEARCHENGINE_ANALYSIS_NAMES = {
		SearchEngineAccessCountList.AnalysisName,
	};
/**
 * @param	analysisName
 * @return	AnalysisModelIF
 */
public static AnalysisModelIF CreateModelInstance(final String analysisName){
	// The first equal name wins, so each class's AnalysisName must be distinct. An unknown name
	// falls through to null, and a null analysisName throws NullPointerException at this first
	// equals.
	if (analysisName.equals(AccessHistory.AnalysisName))
		return new AccessHistory();
	if (analysisName.equals(DateAnalysis.AnalysisName))
		return new DateAnalysis();
	if (analysisName.equals(DatePVAnalysis.AnalysisName))
		return new DatePVAnalysis();
	if (analysisName.equals(DayOfWeekAnalysis.AnalysisName))
		return new DayOfWeekAnalysis();
	if (analysisName.equals(DayOfWeekPVAnalysis.AnalysisName))
		return new DayOfWeekPVAnalysis();
	if (analysisName.equals(TimeAnalysis.AnalysisName))
		return new TimeAnalysis();
	if (analysisName.equals(TimePVAnalysis.AnalysisName))
		return new TimePVAnalysis();
	if (analysisName.equals(PVCountList.AnalysisName))
		return new PVCountList();
	if (analysisName.equals(ReqCountList.AnalysisName))
		return new ReqCountList();
	if (analysisName.equals(MonthAnalysis.AnalysisName))
		return new MonthAnalysis();
	if (analysisName.equals(MonthPVAnalysis.AnalysisName))
		return new MonthPVAnalysis();
	if (analysisName.equals(HttpParamAnalysis.AnalysisName))
		return new HttpParamAnalysis();
	if (analysisName.equals(PrevParamAnalysis.AnalysisName))
		return new PrevParamAnalysis();
	if (analysisName.equals(SearchEngineAccessCountList.AnalysisName))
		return new SearchEngineAccessCountList();
	if (analysisName.equals(SearchEngineKeywordAnalysis.AnalysisName))
		return new SearchEngineKeywordAnalysis();
	if (analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName))
		return new FactorBasedBarChartAnalysis();
	return null;
}
/**
 * @param	prop
 * @param	auth
 * @param	domain
 * @param	analysisName
 * @param	acslog
 * @param	selected
 * @return	AnalysisModelIF
 */
public static AnalysisModelIF CreateModelInstance(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final String analysisName, final AccessLogIF acslog, long[] selected) {
	// Passes null for selectedRowData, so the model is built with no preselected rows.
	return CreateModelInstance(prop, auth, domain, analysisName, acslog, selected, null);
}
/**
 * @param	prop
 * @param	auth
 * @param	domain
 * @param	analysisName
 * @param	acslog
 * @param	selected
 * @param	selectedRowData
 * @return	AnalysisModelIF
 */
public static AnalysisModelIF CreateModelInstance(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final String analysisName, final AccessLogIF acslog, long[] selected, RowData[] selectedRowData) {
	// Same chain as the no-argument overload, but every constructor here receives the log, the
	// selection and the row data. A new analysis class has to be added to both chains to be
	// creatable either way.
	if (analysisName.equals(AccessHistory.AnalysisName))
		return new AccessHistory(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(DateAnalysis.AnalysisName))
		return new DateAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(DatePVAnalysis.AnalysisName))
		return new DatePVAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(DayOfWeekAnalysis.AnalysisName))
		return new DayOfWeekAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(DayOfWeekPVAnalysis.AnalysisName))
		return new DayOfWeekPVAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(TimeAnalysis.AnalysisName))
		return new TimeAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(TimePVAnalysis.AnalysisName))
		return new TimePVAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(PVCountList.AnalysisName))
		return new PVCountList(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(ReqCountList.AnalysisName))
		return new ReqCountList(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(MonthAnalysis.AnalysisName))
		return new MonthAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(MonthPVAnalysis.AnalysisName))
		return new MonthPVAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(HttpParamAnalysis.AnalysisName))
		return new HttpParamAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(PrevParamAnalysis.AnalysisName))
		return new PrevParamAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(SearchEngineAccessCountList.AnalysisName))
		return new SearchEngineAccessCountList(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(SearchEngineKeywordAnalysis.AnalysisName))
		return new SearchEngineKeywordAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	if (analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName))
		return new FactorBasedBarChartAnalysis(prop, auth, domain, acslog, selected, selectedRowData);
	return null;
}
/**
 * @param	prop
 * @param	auth
 * @param	domain
 * @param	originalAnalysisModel
 * @param	acslog
 * @param	selected
 * @return	AnalysisModelIF
 */
public static AnalysisModelIF CreateModelInstance(final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AnalysisModelIF originalAnalysisModel, final AccessLogIF acslog, long[] selected) {
	// Only the name is taken from the original, so the new model starts from its own constructor
	// defaults. If the original's name matches no class, analysisModel is null and the next line
	// throws NullPointerException.
	AnalysisModelIF analysisModel = CreateModelInstance(prop, auth, domain, originalAnalysisModel.GetAnalysisName(), acslog, selected);
	// Only the generic FactorBasedBarChartAnalysis gets the original's base factor; named
	// subclasses such as DateAnalysis have their own names and keep the factor their init sets. In
	// the keyword branch both models carry the keyword analysis name, which is what the two casts
	// rely on.
	if (FactorBasedBarChartAnalysis.AnalysisName.equals(analysisModel.GetAnalysisName()))
		analysisModel.SetBaseFactor(originalAnalysisModel.GetBaseFactor());
	else if (SearchEngineKeywordAnalysis.AnalysisName.equals(analysisModel.GetAnalysisName()))
		((SearchEngineKeywordAnalysis)analysisModel).SetSearchEngine(((SearchEngineKeywordAnalysis)originalAnalysisModel).GetSearchEngine());
	return analysisModel;
}
/**
 * Tests run in order and the first match decides. Example: current ReqCountList and next
 * DateAnalysis skip the first test and match the second, so the result is true whenever acslog is
 * non-null, even with zero records. Current and next both DateAnalysis give true with no log at
 * all. Next PVCountList or ReqCountList is always true. Any other move needs a log holding at
 * least one record.
 */
public static boolean IsEnabled(final String currentAnalysisName, final String nextAnalysisName, final AccessLogIF acslog) {
	// 同じ指標なら必ずイネーブル。
	if (currentAnalysisName != null && nextAnalysisName != null && currentAnalysisName.equals(nextAnalysisName)) {
		return true;
	}else if (!PVCountList.AnalysisName.equals(nextAnalysisName) && !ReqCountList.AnalysisName.equals(nextAnalysisName) && (PVCountList.AnalysisName.equals(currentAnalysisName) || ReqCountList.AnalysisName.equals(currentAnalysisName))) {
		if (acslog == null) {
			return false;
		}else {
			return true;
		}
	}else if (AccessHistory.AnalysisName.equals(nextAnalysisName)) {
		if (acslog == null || acslog.GetCount() == 0L)
			return false;
		else
			return true;
	}else if (PVCountList.AnalysisName.equals(nextAnalysisName) || ReqCountList.AnalysisName.equals(nextAnalysisName)) {
		return true;
	}else {
		if (acslog == null || acslog.GetCount() == 0L)
			return false;
		else
			return true;
	}
}
/**
 * acslog must be non-null, because its format is read before any branch is chosen.
 */
public static boolean IsEnabled(final AnalysisModelIF analysisModel, final AccessLogIF acslog) {
	String analysisName = analysisModel.GetAnalysisName();
	String[] analyzableFactors = AccessLog.GetAnalyzableFactors(acslog.GetFormat());
	if (AccessHistory.AnalysisName.equals(analysisName)) {
		return true;
	}
	else if (PVCountList.AnalysisName.equals(analysisName) || ReqCountList.AnalysisName.equals(analysisName)) {
		return true;
	}
	else if (SearchEngineAccessCountList.AnalysisName.equals(analysisName) || SearchEngineKeywordAnalysis.AnalysisName.equals(analysisName)) {
		// The search-engine analyses depend only on the log format listing the "PrevURIDec"
		// factor; the record count is not checked for them.
		for (int i = 0; i < analyzableFactors.length; i++)
			if (analyzableFactors[i].equals("PrevURIDec"))
				return true;
		return false;
	}
	else {
		// The remaining analyses need at least one record. The fixed request and PV groups are
		// then always enabled. Any other model, such as a FactorBasedBarChartAnalysis with base
		// factor X, is enabled only when X appears among the analyzable factors for this log's
		// format. GetBaseFactor must therefore be non-null here.
		if (acslog == null || acslog.GetCount() == 0L)
			return false;
		
		int i;
		for (i = 0; i < COMMON_LIST_ANALYSIS_NAMES.length; i++)
			if (COMMON_LIST_ANALYSIS_NAMES[i].equals(analysisName))
				return true;
		for (i = 0; i < COMMON_REQ_ANALYSIS_NAMES.length; i++)
			if (COMMON_REQ_ANALYSIS_NAMES[i].equals(analysisName))
				return true;
		for (i = 0; i < COMMON_PV_ANALYSIS_NAMES.length; i++)
			if (COMMON_PV_ANALYSIS_NAMES[i].equals(analysisName))
				return true;
		String factor = analysisModel.GetBaseFactor().GetFactorName();
		for (i = 0; i < analyzableFactors.length; i++)
			if (analyzableFactors[i].equals(factor))
				return true;
		return false;
	}
}
public static String[] GetCommonListAnalysisNames() {
	return COMMON_LIST_ANALYSIS_NAMES;
}
public static String[] GetCommonReqAnalysisNames() {
	return COMMON_REQ_ANALYSIS_NAMES;
}
public static String[] GetCommonPVAnalysisNames() {
	return COMMON_PV_ANALYSIS_NAMES;
}
public static String[] GetSearchEngineAnalysisNames() {
	return SEARCHENGINE_ANALYSIS_NAMES;
}
public static String[] GetMultiServerAnalysisNames() {
	return MULTISERVER_ANALYSIS_NAMES;
}
/**
 * Only the four request-count analyses map to a factor name. Their PV variants get null here, even
 * though DatePVAnalysis uses the same AccessDate factor.
 */
public static String GetFactorName(final String analysisName) {
	if (DateAnalysis.AnalysisName.equals(analysisName))
		return DateAnalysis.FactorName;
	else if (DayOfWeekAnalysis.AnalysisName.equals(analysisName))
		return DayOfWeekAnalysis.FactorName;
	else if (TimeAnalysis.AnalysisName.equals(analysisName))
		return TimeAnalysis.FactorName;
	else if (MonthAnalysis.AnalysisName.equals(analysisName))
		return MonthAnalysis.FactorName;
	return null;
}
/**
 * True only for the four names in COMMON_PV_ANALYSIS_NAMES; analysisModel must be non-null.
 */
public static boolean IsPVAnalisys(final AnalysisModelIF analysisModel) {
	for (int i = 0; i < COMMON_PV_ANALYSIS_NAMES.length; i++)
		if (COMMON_PV_ANALYSIS_NAMES[i].equals(analysisModel.GetAnalysisName()))
			return true;
	return false;
}
}
