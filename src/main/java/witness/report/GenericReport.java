/*
 * Renders the results held in a ReportRequestContainer as HTML or CSV text and stores that text in
 * each selected ReportFile. Create is the entry point: for each file it builds a title section and
 * a body section from the request's ResultContainer array, and HTML output also gets a head with a
 * style sheet and closing tags. Subclasses must assign request and reportTitle through their
 * SetRequest before Create runs, and their constructors set ReportName. Within each result, the
 * data view map chooses which factor columns appear and in what order. Bar-chart factors become
 * coloured cell spans in HTML and are dropped from CSV.
 */
package witness.report;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.PrevURIDec;
import witness.analysis.factor.RowData;
import witness.awt.view.AnalysisHeaderSummaryModel;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class GenericReport {

	/**
	 * Logger for the per-analysis debug lines written while the HTML body is built.
	 */
	private static final Logger CAT = Logger.getLogger(GenericReport.class);

	/**
	 * Set by each subclass constructor to its own static report name and returned by
	 * GetReportName.
	 */
	public String ReportName;
	/**
	 * Supplies the dates, log properties, report files and analysis results; it stays null until a
	 * subclass SetRequest assigns it, so calling Create earlier throws NullPointerException.
	 */
	protected ReportRequestContainer request;
	/**
	 * Localized title including the period, built by the subclass SetRequest; it appears in the
	 * HTML TITLE element, the HTML heading and the CSV title line.
	 */
	protected String reportTitle;


	/**
	 * コンストラクタ
	 */
	public GenericReport() {
	}

	/**
	 * レポートを作成する
	 */
	public void Create() {
		ReportFiles reportFiles;
		ReportFile reportFile;

		// Null or unselected files are skipped; a format other than HTML or CSV matches no case,
		// and that file's content is left untouched.
		reportFiles = request.GetReportFiles();
		for (int i = 0; i < reportFiles.size(); i++) {
			reportFile = reportFiles.elementAt(i);
			if (reportFile == null) continue;
			if (!reportFile.IsSelected()) continue;
			switch (reportFile.GetFormat()) {
			case ReportFiles.HTML:
				// The order matters: the head opens the document and its BODY, the title and the
				// analysis sections follow, and CreateHTMLEnd closes BODY and HTML.
				reportFile.SetContent(
					new StringBuffer(CreateHTMLBegin())
					.append(CreateHTMLTitle())
					.append(CreateHTMLBody())
					.append(CreateHTMLEnd()).toString()
				);
				break;
			case ReportFiles.CSV:
				// CSV output has no head part: the title lines are followed directly by one block
				// per analysis.
				reportFile.SetContent(
					new StringBuffer(CreateCSVTitle(reportFile))
					.append(CreateCSVBody(reportFile)).toString()
				);
				break;
			}
		}
	}

	/**
	 * レポートの先頭部分を作成して返す。
	 * @return HTMLレポートの先頭部分
	 */
	private String CreateHTMLBegin() {
		StringBuffer str = new StringBuffer();

		//html start tag
		str.append(
			new StringBuffer("<HTML><TITLE>")
			.append(reportTitle).append("</TITLE>").toString()
		);
		str.append("<HEAD>");
		str.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");

		//style sheet
		Hashtable tags = new Hashtable();
		str.append("<style type=\"text/css\">\n");
		str.append("<!--\n");
		ResultContainer[] ResultContainers;
		FactorIF[] factors;
		int[] dataViewMap;
		String alignment;
		// Every row of every result is scanned, because rows may carry different factor arrays;
		// with no results the style block is left empty.
		if ((ResultContainers = request.GetResultConteiners()) != null
				&& ResultContainers.length != 0) {
			for (int i = 0; i < ResultContainers.length; i++) {
				//表示列のみ出力
				if (ResultContainers[i].GetRowData() != null) {
					dataViewMap = ResultContainers[i].GetDataViewMap();
					Enumeration en = ResultContainers[i].GetRowData().elements();
					while (en.hasMoreElements()) {
						if ((factors = ((RowData)en.nextElement()).GetFactors()) != null
								&& factors.length != 0) {
							// dataViewMap holds indices into the factors array, so only the
							// visible columns receive styles.
							for (int idx = 0; idx < dataViewMap.length; idx++) {
								int j = dataViewMap[idx];
								// Bar charts get no class because they are drawn with colspan
								// cells; names already in tags are skipped.
								if (factors[j] instanceof BarChart
										|| tags.get(factors[j].GetFactorName()) != null) {
									continue;
								}
								// Two rules are written per factor: "<name>_Title" for header
								// cells (white, centred, no wrapping) and "<name>" for data cells.
								// Example: a factor named Host with width 120 yields td.Host_Title
								// and td.Host, both with "width: 120px;".
								str.append(new StringBuffer("td.")
									.append(factors[j].GetFactorName())
									.append("_Title {\n").toString()
								);
								str.append(new StringBuffer("width: ")
									.append(factors[j].GetColumnWidth())
									.append("px;\n").toString()
								);
								str.append("color: white;\n");
								str.append("font-size: 10pt;\n");
								str.append("white-space: nowrap;\n");
								str.append("text-align: center\n");
								str.append("}\n");
								str.append(new StringBuffer("td.")
									.append(factors[j].GetFactorName())
									.append(" {\n").toString()
								);
								str.append(new StringBuffer("width: ")
									.append(factors[j].GetColumnWidth())
									.append("px;\n").toString()
								);
								str.append("color: black;\n");
								str.append("font-size: 10pt;\n");
								// SwingConstants values map to CSS alignment; any other value,
								// such as LEADING, falls back to center.
								switch (factors[j].GetColumnAlignment()) {
								case SwingConstants.CENTER:
									alignment = "center";
									break;
								case SwingConstants.LEFT:
									alignment = "left";
									break;
								case SwingConstants.RIGHT:
									alignment = "right";
									break;
								default:
									alignment = "center";
									break;
								}
								str.append(new StringBuffer("text-align: ")
									.append(alignment)
									.append("\n").toString()
								);
								str.append("}\n");
								tags.put(factors[j].GetFactorName(), factors[j].GetFactorName());
							}
						}
					}
				}
			}
		}
		str.append("-->\n");
		str.append("</style>\n");

		str.append("</HEAD><BODY>");
		return str.toString();
	}

	/**
	 * レポートの最後の部分を作成して返す。
	 * @return HTMLレポートの終了部分
	 */
	private String CreateHTMLEnd() {
		return "</BODY></HTML>";
	}

	/**
	 * レポートのタイトルを作成して返す。
	 * @return HTMLレポートのタイトル
	 */
	private String CreateHTMLTitle() {
		// Takes every access-log property of the request, together with the request's begin and
		// end dates.
		return CreateHTMLTitle(request.GetAccessLog().GetAccessLogProperties()
							, request.GetBeginDate(), request.GetEndDate());
	}

	/**
	 * レポートのタイトルを作成して返す。
	 * @param a_acsProps ログファイルのプロパティ
	 * @param a_beginDate 解析対象データの開始日
	 * @param a_endDate 解析対象データの終了日
	 * @return HTMLレポートのタイトル
	 */
	private String CreateHTMLTitle(AccessLogProperty[] a_acsProps, String a_beginDate, String a_endDate) {
		// The heading is the creation line and report title, then the log-file table, a horizontal
		// rule, and the "top" anchor labelled with the analysed-result text.
		return new StringBuffer(CreateHTMLTitle1(a_beginDate, a_endDate))
			.append(CreateHTMLTitle2(a_acsProps))
			.append("<hr>")
			.append("<a name=top>")
			.append(AppResourceBundle.getString("Menubar.AnalyzedResult"))
			.append("</a></h4></p>")
			.toString();
	}

	/**
	 * レポートのタイトル部分の前半を作成して返す。
	 * @param a_beginDate 開始年月日
	 * @param a_endDate 終了年月日
	 * @return レポートのタイトル部分の前半
	 */
	public String CreateHTMLTitle1(String a_beginDate, String a_endDate) {
		StringBuffer rtn = new StringBuffer();

		// The timestamp is the current time at report building, formatted for the display locale;
		// it is not a date taken from the log.
		rtn
			.append("<h4><table border=0 width=100%><tr>")
			.append("<td align=left><font color=blue>").append("Created by Witness").append("</font>").append("</td>")
			.append("<td align=right>")
			.append(Convenience.GetFormattedCurrentDateTime(DspLanguage.GetLocale()))
			.append(" ")
			.append(AppResourceBundle.getString("Label.Created"))
			.append("</td></tr></table></h4>")
			.append("<h2><center>").append(reportTitle).append("</center></h2>")
			;
		return rtn.toString();
	}

	/**
	 * レポートのタイトル部分の後半を作成して返す。
	 * @param a_acsProps ログ情報
	 * @return レポートのタイトル部分の後半
	 */
	public String CreateHTMLTitle2(AccessLogProperty[] a_acsProps) {
		StringBuffer rtn = new StringBuffer();

		rtn
			.append("<table border=1><tr>")
			.append(
				new StringBuffer("<td align=center>")
				.append(AppResourceBundle.getString("Menubar.File"))
				.append("</td>").toString()
			);
		rtn.append("<td align=left>");
		// All log file paths go into one cell, separated by <br>.
		for (int i = 0; i < a_acsProps.length; i++) {
			if (i > 0) { rtn.append("<br>"); }
			rtn.append(a_acsProps[i].GetCompletePath());
		}
		rtn.append("</td>");
		// The background colour and the format label both come from the first log's format, looked
		// up as "<format>.Format.BackGround.RGB" and "Label.<format>.Format"; an empty array makes
		// index 0 throw ArrayIndexOutOfBoundsException.
		rtn.append(
			new StringBuffer("<td bgcolor=\"#")
			.append(AppResourceBundle.getString(new StringBuffer()
				.append(a_acsProps[0].GetFormat())
				.append(".Format.BackGround.RGB").toString()))
			.append("\">").toString()
		);
		rtn.append(AppResourceBundle.getString(new StringBuffer()
			.append("Label.").append(a_acsProps[0].GetFormat()).append(".Format").toString()));
		rtn.append("</td></tr></table>");
		return rtn.toString();
	}

	/**
	 * レポートの個々の分析に対する条件とサマリ情報を作成して返す。
	 * @param a_result 分析処理結果情報
	 * @return HTMLレポートの個々の分析に対する条件とサマリ情報
	 */
	public String CreateHTMLAnalysisSummary(ResultContainer a_result) {
		StringBuffer rtn = new StringBuffer();
		AnalysisHeaderSummaryModel summary = a_result.GetSummary();
		String color;
		String bgColor;
		// Count lists show no summary table, so AnalysisHeader builds no model for them.
		if (summary == null) { return ""; }

		// Header-row colours; the body rows below reassign color and bgColor for each row.
		color = AppResourceBundle.getString("Table.Header.ForeGround.RGB");
		bgColor = AppResourceBundle.getString("Table.Header.BackGround.RGB");
		rtn.append(AppResourceBundle.getString("Label.Analysis.Summary"));
		rtn.append(
			new StringBuffer("<table border=1><tr bgcolor=\"").append(bgColor).append("\">").toString()
		);
		for (int i = 0; i < summary.getColumnCount(); i++) {
			rtn.append(
				new StringBuffer("<td align=center><font color=\"")
					.append(color).append("\">")
					.append(summary.getColumnName(i)).append("</font></td>").toString()
			);
		}
		rtn.append("</tr>");
		String alignment;
		String value;
		for (int i = 0; i < summary.getRowCount(); i++) {
			// The last model row gets the summary colours and earlier rows the condition colours;
			// with four rows, rows 0 to 2 are condition rows and row 3 is the summary row.
			if (i == summary.getRowCount() - 1) {
				color = AppResourceBundle.getString("AnalysisView.Summary.Body.ForeGround.RGB");
				bgColor = AppResourceBundle.getString("AnalysisView.Summary.Body.BackGround.RGB");
			} else {
				color = AppResourceBundle.getString("AnalysisView.Cond.Body.ForeGround.RGB");
				bgColor = AppResourceBundle.getString("AnalysisView.Cond.Body.BackGround.RGB");
			}
			rtn.append(
				new StringBuffer("<tr bgcolor=\"").append(bgColor).append("\">").toString()
			);
			for (int j = 0; j < summary.getColumnCount(); j++) {
				switch (summary.GetColumnAlignment(j)) {
				case SwingConstants.CENTER:
					alignment = "center";
					break;
				case SwingConstants.LEFT:
					alignment = "left";
					break;
				case SwingConstants.RIGHT:
					alignment = "right";
					break;
				default:
					alignment = "center";
					break;
				}
				value = (String)summary.getValueAt(i, j);
				// A null or single-space value is written as <br> so that the cell still has
				// content.
				if (value == null || value.equals(" ")) { value = "<br>"; }
				rtn.append(
					new StringBuffer("<td align=").append(alignment).append(" color=\"")
					.append(color).append("\">")
					.append(value).append("</td>").toString());
			}
			rtn.append("</tr>");
		}
		rtn.append("</table>");

		return rtn.toString();
	}

	/**
	 * レポートのタイトルを作成して返す。
	 * @param a_beginDate 開始年月日
	 * @param a_endDate 終了年月日
	 * @return HTMLレポートのタイトル
	 */
	public String CreateHTMLTitle(String a_beginDate, String a_endDate) {
		StringBuffer str = new StringBuffer();
		str.append("<h4>")
			.append("<p align=left>")
			.append(AppResourceBundle.getString("Label.AnalysisPeriod")
				).append(":").append(a_beginDate);
		// Example: equal begin and end dates print one date; otherwise the line reads "begin ---
		// end".
		if (!a_beginDate.equals(a_endDate)) {
			str.append(" --- ").append(a_endDate);
		}
		str.append("</p></h4>");
		// The result is the CreateHTMLTitle1 output plus the period paragraph; unlike the private
		// overloads, it has no log-file table.
		return new StringBuffer(CreateHTMLTitle1(a_beginDate, a_endDate))
				.append(str.toString()).toString();
	}

	/**
	 * レポートの本体部分を作成して返す。
	 * @return HTMLレポートの本体部分
	 */
	public String CreateHTMLBody() {
		StringBuffer html_header = new StringBuffer(1024);
		StringBuffer html_body = new StringBuffer(10240);
		ResultContainer[] ResultContainers;
		FactorIF[] factors;
		int[] dataViewMap;

		// Returns null when the request holds no results.
		if ((ResultContainers = request.GetResultConteiners()) != null
				&& ResultContainers.length != 0) {
			// Each result adds a link to html_header and a section to html_body; the two buffers
			// are joined at the end, so all links come before all sections.
			for (int i = 0; i < ResultContainers.length; i++) {
				CAT.debug(new StringBuffer("reporting...")
					.append(ResultContainers[i].GetAnalysis().GetTitle()).toString());
				String anchor = ResultContainers[i].GetAnalysis().GetAnalysisName();
				// Several factor-based bar-chart analyses can appear with different base factors,
				// so "_<base factor name>" is appended to keep their anchors distinct.
				if (anchor.equals(FactorBasedBarChartAnalysis.AnalysisName)) {
					anchor = new StringBuffer(anchor)
						.append("_").append(ResultContainers[i].GetAnalysis()
							.GetBaseFactor().GetFactorName()).toString();
				}

				html_header.append(
					new StringBuffer("<a href=\"#")
						.append(anchor)
						.append("\">").toString()
				);
				html_header.append(ResultContainers[i].GetAnalysis().GetTitle())
					.append("</a><br>");

				html_body.append(
					new StringBuffer("<hr><a name=\"")
					.append(anchor)
					.append("\"><center><h2>").toString()
				);
				html_body.append(ResultContainers[i].GetAnalysis().GetTitle())
						.append("</h2></center></a>\n");

				// The summary table comes first; it is an empty string when the result has no
				// summary model.
				html_body.append(CreateHTMLAnalysisSummary(ResultContainers[i]));
				//表示列が存在する場合出力
				if (ResultContainers[i].GetRowData() != null) {
					html_body.append("<br>");
					html_body.append(AppResourceBundle.getString("Label.Analysis.Detail"));
					html_body.append(
						new StringBuffer("<table")
							.append(" border=2 width=100% cellspacing=0 align=center")
							.append(" bgcolor=white>\n").toString()
					);
					// cnt counts rendered rows, so the spacer row and the header row are written
					// only before the first row that has factors; rows with null or empty factor
					// arrays are skipped and not counted.
					int  cnt = 0;
					Enumeration en = ResultContainers[i].GetRowData().elements();
					while (en.hasMoreElements()) {
						if ((factors = ((RowData)en.nextElement()).GetFactors()) != null
								&& factors.length != 0) {
							dataViewMap = ResultContainers[i].GetDataViewMap();
								if (cnt == 0) {
									// This scan covers all factors, not only the visible ones.
									boolean is_barChartExist = false;
									for (int j = 0; j < factors.length; j++) {
										if (factors[j] instanceof BarChart) {
											is_barChartExist = true;
											break;
										}
									}
									if (is_barChartExist) {
										// The spacer row gives each bar chart 100 empty cells and
										// each other column one cell, which builds the grid that
										// the colspan values divide; visible columns [Host,
										// BarChart] give 101 cells.
										html_body.append("<tr align=center>\n");
										for (int idx = 0; idx < dataViewMap.length; idx++) {
											int j = dataViewMap[idx];
											if (factors[j] instanceof BarChart) {
												for (int k = 0; k < 100; k++) {
													html_body.append("<td></td>");
												}
											} else {
												html_body.append("<td></td>");
											}
										}
										html_body.append("</tr>\n");
									}
									html_body.append("<tr align=center bgcolor=blue>\n");
									for (int idx = 0; idx < dataViewMap.length; idx++) {
										int j = dataViewMap[idx];
										if (factors[j] instanceof BarChart) {
											// The bar chart's header cell spans all 100 of its
											// grid cells and stays blank.
											html_body.append("<td colspan=100></td>\n");
										} else {
											html_body
													.append(new StringBuffer("<td class=\"")
															.append(factors[j]
																			.GetFactorName())
															.append("_Title\">")
															.append(factors[j]
																			.GetHeaderValue())
															.append("</td>\n").toString());
										}
									}
									html_body.append("</tr>\n");
								}
								html_body.append("<tr align=center>\n");
								for (int idx = 0; idx < dataViewMap.length; idx++) {
									int j = dataViewMap[idx];
									if (factors[j] instanceof BarChart) {
										AccessProportion proportion = (AccessProportion)factors[j].GetValue();
										// The proportion fraction times 100, truncated to int,
										// becomes the red colspan: 0.25 gives 25 cells. A value of
										// zero or less gives a blank cell 100 wide.
										int span = (int)((((Float)proportion.GetRawValue()).floatValue()) * 100);
										if (span > 0) {
											html_body.append(
												new StringBuffer("<td align=left bgcolor=red colspan=")
												.append(span).append("></td></tr>\n").toString());
										} else {
											html_body.append("<td align=left colspan=100><br></td></tr>\n");
										}
									} else {
										// Referrer factors become links, but only when their raw
										// value is non-null. PrevURIEnc links to its own displayed
										// value, while PrevURIDec shows the decoded value and
										// links to its encoded value. Otherwise the cell is plain.
										if (factors[j].GetFactorName().equals("PrevURIEnc") && factors[j].GetRawValue() != null) {
											html_body.append(
												new StringBuffer("<td class=\"")
												.append(factors[j].GetFactorName())
												.append("\"><a href=\"").append(PropertyFile.ConvChar(String.valueOf(factors[j].GetValue()))).append("\">")
												.append(PropertyFile.ConvChar(String.valueOf(factors[j].GetValue())))
												.append("</a></td>\n").toString()
											);
										} else if (factors[j].GetFactorName().equals("PrevURIDec") && factors[j].GetRawValue() != null) {
											html_body.append(
												new StringBuffer("<td class=\"")
												.append(factors[j].GetFactorName())
												.append("\"><a href=\"").append(PropertyFile.ConvChar(String.valueOf(((PrevURIDec)factors[j]).GetEncodedValue()))).append("\">")
												.append(PropertyFile.ConvChar(String.valueOf(factors[j].GetValue())))
												.append("</a></td>\n").toString()
											);
										} else {
											// Every displayed value passes through
											// PropertyFile.ConvChar before it is written.
											html_body.append(
												new StringBuffer("<td class=\"")
												.append(factors[j].GetFactorName())
												.append("\">")
												.append(PropertyFile.ConvChar(String.valueOf(factors[j].GetValue())))
												.append("</td>\n").toString()
											);
										}
									}
								}
								html_body.append("</tr>\n");
								cnt++;
						}
					}
					html_body.append("</table>\n");
				}
			}
			return new StringBuffer(html_header.toString()).append(html_body.toString()).toString();
		} else {
			return null;
		}
	}

	/**
	 * レポートのタイトルを作成して返す。
	 * @param a_reportFile レポートファイル情報
	 * @return CSVレポートのタイトル
	 */
	private String CreateCSVTitle(ReportFile a_reportFile) {
		// Uses the same inputs as the HTML title, plus the report file, which supplies the field
		// separator.
		return CreateCSVTitle(request.GetAccessLog().GetAccessLogProperties()
							, request.GetBeginDate(), request.GetEndDate(), a_reportFile);
	}

	/**
	 * レポートのタイトルを作成して返す。
	 * @param a_acsProps ログファイルのプロパティ
	 * @param a_beginDate 解析対象データの開始日
	 * @param a_endDate 解析対象データの終了日
	 * @param a_reportFile レポートファイル情報
	 * @return CSVレポートのタイトル
	 */
	private String CreateCSVTitle(AccessLogProperty[] a_acsProps, String a_beginDate
							, String a_endDate, ReportFile a_reportFile) {
		// Produces lines for creator and timestamp, title, and files, then the quoted
		// analysed-result label; there is no trailing newline because CreateCSVBody starts each
		// block with newlines.
		return new StringBuffer(CreateCSVTitle1(a_beginDate, a_endDate, a_reportFile)).append("\n")
			.append(CreateCSVTitle2(a_acsProps))
			.append("\n\"")
			.append(AppResourceBundle.getString("Menubar.AnalyzedResult"))
			.append("\"")
			.toString();
	}

	/**
	 * レポートのタイトル部分の前半を作成して返す。
	 * @param a_beginDate 開始年月日
	 * @param a_endDate 終了年月日
	 * @param a_reportFile レポートファイル情報
	 * @return レポートのタイトル部分の前半
	 */
	public String CreateCSVTitle1(String a_beginDate, String a_endDate, ReportFile a_reportFile) {
		StringBuffer rtn = new StringBuffer();

		// Creator and timestamp are quoted fields joined by the file's separator; the quoted title
		// goes on the next line.
		rtn
			.append("\"").append("Created by Witness").append("\"")
			.append(new StringBuffer()
				.append(a_reportFile.GetSeparator()).append("\"")
				.append(Convenience.GetFormattedCurrentDateTime(DspLanguage.GetLocale()))
				.append("\"").toString())
			.append(new StringBuffer("\n\"")
				.append(reportTitle).append("\"").toString())
			;
		return rtn.toString();
	}

	/**
	 * レポートのタイトル部分の後半を作成して返す。
	 * @param a_acsProps ログ情報
	 * @return レポートのタイトル部分の後半
	 */
	public String CreateCSVTitle2(AccessLogProperty[] a_acsProps) {
		StringBuffer rtn = new StringBuffer();

		rtn.append(new StringBuffer("\"")
			.append(AppResourceBundle.getString("Menubar.File")).append(":").toString());
		// The paths are joined with commas inside one quoted field, followed by a fixed comma and
		// the quoted format label of the first log.
		for (int i = 0; i < a_acsProps.length; i++) {
			if (i > 0) { rtn.append(","); }
			rtn.append(a_acsProps[i].GetCompletePath());
		}
		rtn.append("\",\"");
		rtn.append(AppResourceBundle.getString(new StringBuffer()
			.append("Label.").append(a_acsProps[0].GetFormat()).append(".Format").toString()));
		rtn.append("\"");
		return rtn.toString();
	}

	/**
	 * レポートの個々の分析に対する条件とサマリ情報を作成して返す。
	 * @param a_result 分析処理結果情報
	 * @param a_reportFile レポートファイル情報
	 * @return CSVレポートの個々の分析に対する条件とサマリ情報
	 */
	public String CreateCSVAnalysisSummary(ResultContainer a_result, ReportFile a_reportFile) {
		StringBuffer rtn = new StringBuffer();
		AnalysisHeaderSummaryModel summary = a_result.GetSummary();

		// Without a summary model this returns an empty string; the caller still adds its
		// surrounding newlines.
		if (summary == null) { return ""; }
		rtn.append(AppResourceBundle.getString("Label.Analysis.Summary"));
		rtn.append("\n");
		// Column names form the first line; each model row then starts on a new line, with its
		// values quoted and separated by the file's separator.
		for (int i = 0; i < summary.getColumnCount(); i++) {
			if (i > 0) { rtn.append(a_reportFile.GetSeparator()); }
			rtn.append(new StringBuffer("\"")
				.append(summary.getColumnName(i)).append("\"").toString());
		}
		for (int i = 0; i < summary.getRowCount(); i++) {
			rtn.append("\n");
			for (int j = 0; j < summary.getColumnCount(); j++) {
				if (j > 0) { rtn.append(a_reportFile.GetSeparator()); }
				rtn.append(new StringBuffer("\"")
					.append(summary.getValueAt(i, j)).append("\"").toString());
			}
		}
		return rtn.toString();
	}

	/**
	 * レポートの本体部分を作成して返す。
	 * @param a_reportFile レポートファイル情報
	 * @return CSVレポートの本体部分
	 */
	public String CreateCSVBody(ReportFile a_reportFile) {
		StringBuffer rtn = new StringBuffer(10240);
		ResultContainer[] ResultContainers;
		FactorIF[] factors;
		int[] dataViewMap;

		if ((ResultContainers = request.GetResultConteiners()) != null
				&& ResultContainers.length != 0) {
			for (int i = 0; i < ResultContainers.length; i++) {
				// Each analysis block is two newlines, the quoted title, the summary, then the
				// detail label and its rows.
				rtn.append(new StringBuffer()
					.append("\n").append("\n")
					.append("\"").append(ResultContainers[i].GetAnalysis().GetTitle())
					.append("\"").toString());
				rtn.append(new StringBuffer().append("\n")
					.append(CreateCSVAnalysisSummary(ResultContainers[i], a_reportFile))
					.append("\n").toString());
				// As in the HTML body, cnt limits the header row to the first row that has
				// factors.
				int  cnt = 0;
				//表示列が存在する場合出力
				if (ResultContainers[i].GetRowData() != null) {
					dataViewMap = ResultContainers[i].GetDataViewMap();
					rtn.append(AppResourceBundle.getString("Label.Analysis.Detail"));
					Enumeration en = ResultContainers[i].GetRowData().elements();
					while (en.hasMoreElements()) {
						if ((factors = ((RowData)en.nextElement()).GetFactors()) != null
								&& factors.length != 0) {
							rtn.append("\n");
							if (cnt == 0) {
								int written = 0;
								// written counts the fields already emitted, so the separator goes
								// before every field except the first, even when bar charts are
								// skipped; map [BarChart, Host, Hits] gives "Host"<sep>"Hits".
								for (int idx = 0; idx < dataViewMap.length; idx++) {
									int j = dataViewMap[idx];
									if (factors[j] instanceof BarChart) {
										continue;
									}
									if (written++ > 0) { rtn.append(a_reportFile.GetSeparator()); }
									rtn.append(new StringBuffer("\"")
										.append(factors[j].GetHeaderValue()).append("\"").toString());
								}
								rtn.append("\n");
							}
							int written = 0;
							for (int idx = 0; idx < dataViewMap.length; idx++) {
								int j = dataViewMap[idx];
								if (factors[j] instanceof BarChart)
									continue; /* BarChartは出力しない */
								if (written++ > 0) { rtn.append(a_reportFile.GetSeparator()); }
								rtn.append(new StringBuffer("\"")
									.append((String)factors[j].GetValue()).append("\"").toString());
							}
							cnt++;
						}
					}
				}
			}
			return rtn.toString();
		} else {
			return null;
		}
	}

	/**
	 * 指定された分析のレポートに対するタイトルを返す。
	 * @param a_analysisName  分析名
	 * @return タイトル
	 */
	public static String GetTitle(String a_analysisName) {
		// Any exception from the resource lookup makes this return null instead of propagating.
		try {
			return AppResourceBundle.getString(a_analysisName + ".title");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * このクラスのレポート名を取得する。
	 * @return レポート名
	 */
	public String GetReportName() {
		// Returns the instance field that a subclass constructor set; it is null for a plain
		// GenericReport.
		return ReportName;
	}


}
