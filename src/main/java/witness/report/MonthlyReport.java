/*
 * Builds a one-month report. The title shows the year and month taken from the request's begin
 * date, IsEnabled rejects the month-level analyses, and the output itself comes from
 * GenericReport.
 */
package witness.report;

import witness.analysis.MonthAnalysis;
import witness.analysis.MonthPVAnalysis;
import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class MonthlyReport extends GenericReport implements ReportIF {

	public static String ReportName = "MonthlyReport";

	/**
	 * コンストラクタ
	 */
	public MonthlyReport() {
		super.ReportName = ReportName;
	}

	public MonthlyReport(ReportRequestContainer a_request) {
		super.ReportName = ReportName;
		SetRequest(a_request);
	}

	/**
	 * レポート作成依頼情報をセットする。
	 * @param a_request レポート作成依頼情報
	 */
	public void SetRequest(ReportRequestContainer a_request) {
		request = a_request;
		// Passes the first six characters of the begin date to ConvYYYYMM; a begin date shorter
		// than six characters throws StringIndexOutOfBoundsException.
		reportTitle = new StringBuffer(String.valueOf(AppResourceBundle.getString(ReportName + ".title")))
				.append(" (")
				.append(Convenience.ConvYYYYMM(a_request.GetBeginDate().substring(0, 6), DspLanguage.GetLocale()))
				.append(")").toString();
	}

	/**
	 * 指定された分析が本レポートに対し有効かどうかを返す。
	 * @param analysisName 分析名
	 * @return 本レポートに対し有効な場合は true
	 */
	public static boolean IsEnabled(String analysisName) {
		// Returns false for the MonthAnalysis and MonthPVAnalysis names and true for every other
		// name, null included.
		if (!MonthAnalysis.AnalysisName.equals(analysisName)
				&& !MonthPVAnalysis.AnalysisName.equals(analysisName)) {
			return true;
		} else {
			return false;
		}
	}

}
