/*
 * Builds a report over an arbitrary period. It works like the daily variant, but the title shows
 * both the begin and the end date, and IsEnabled accepts every analysis.
 */
package witness.report;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class FlexibleReport extends GenericReport implements ReportIF {
	public static String ReportName = "FlexibleReport";

	/**
	 * コンストラクタ
	 */
	public FlexibleReport() {
		super.ReportName = ReportName;
	}

	public FlexibleReport(ReportRequestContainer a_request) {
		super.ReportName = ReportName;
		SetRequest(a_request);
	}

	/**
	 * レポート作成依頼情報をセットする。
	 * @param a_request レポート作成依頼情報
	 */
	public void SetRequest(ReportRequestContainer a_request) {
		request = a_request;
		// Example result: "<FlexibleReport.title> (<begin>---><end>)", with both dates formatted
		// for the display locale.
		reportTitle = new StringBuffer(String.valueOf(AppResourceBundle.getString(ReportName + ".title")))
				.append(" (")
				.append(Convenience.ConvDateFm1(a_request.GetBeginDate(), DspLanguage.GetLocale()))
				.append("--->")
				.append(Convenience.ConvDateFm1(a_request.GetEndDate(), DspLanguage.GetLocale()))
				.append(")").toString();
	}

	/**
	 * Accepts any analysis name, null included.
	 */
	public static boolean IsEnabled(String analysisName) {
		return true;
	}
}
