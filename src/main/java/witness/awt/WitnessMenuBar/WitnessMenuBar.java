/*
 * Builds the Swing menu bar for a log-analysis window. File, Tool, Config and Help are built once
 * at construction. The Analyze menu is emptied and rebuilt from the loaded access log on every
 * call to Repaint. The owning WitnessPanel supplies the property file, the history file and the
 * current analysis model. Most action listeners receive either this bar or that panel, while the
 * help items share the panel's static help broker. A mainThread flag, fixed in the constructor,
 * disables file opening, tools, reports and settings for a secondary window and relabels Quit as
 * Close; Repaint ends by rebuilding the recent-file submenu.
 */
package witness.awt.WitnessMenuBar;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

import witness.analysis.Analysis;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.HttpParamAnalysis;
import witness.analysis.PrevParamAnalysis;
import witness.analysis.SearchEngineKeywordAnalysis;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.awt.WitnessPanel;
import witness.i18n.DspLanguage;
import witness.log.AccessLog;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.log.IISAccessLog;
import witness.log.NCSAAccessLog;
import witness.log.W3CExAccessLog;
import witness.log.WitnessAccessLog;
import witness.report.GenericReport;
import witness.report.ReportFactory;
import witness.searchEngine.SearchEngineIF;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;

/**
 * Top-level menus are added to this JMenuBar itself through the inherited add, so their on-screen
 * order is the order of the add calls in Initialize.
 */
public class WitnessMenuBar extends JMenuBar {
    private static final Logger CAT = Logger.getLogger(WitnessMenuBar.class);
    JMenuBar MenuBar = null;
    JMenu Menu_File;

    /**
     * Open submenu holding the local, network and address-book entries; the whole submenu is
     * disabled when mainThread is false.
     */
    JMenu Item_File_Open;
    JMenuItem Item_File_Open_Local;
    JMenuItem Item_File_Open_Net;
    JMenuItem Item_File_Open_AddressBook;

    /**
     * Save As submenu; Initialize creates it disabled and Repaint enables it only while a non-null
     * access log is passed in.
     */
    JMenu Item_File_SaveAs;
    JMenuItem Item_File_SaveAs_Csv;
    JMenuItem Item_File_SaveAs_Html;
    /**
     * Recent-file submenu whose items WriteAccessLogHistoryToMenuBar clears and recreates on each
     * call.
     */
    JMenu Item_File_History;
    JMenuItem Item_File_Quit;

    /**
     * Analyze menu; Initialize adds it empty so it sits between File and Tool, and Repaint fills
     * it.
     */
    JMenu Menu_Mani;

    JMenu Menu_Tool;

    JMenuItem Item_Tool_AddressBook;
    JMenuItem Item_Tool_ServerList;

    JMenu Menu_Report;
    /**
     * Report items in the same index order as the names returned by ReportFactory.GetReportNames.
     */
    JMenuItem[] Item_Report;
    int[] Item_Report_Method;

    JMenu Menu_Conf;
    JMenuItem Item_Load_Cond;
    JMenuItem Item_Init_Method;
    JMenuItem Item_AccessHistory_Cond;
    JMenuItem Item_PV_Cond;
    JMenuItem Item_Directive;
    JMenuItem Item_Smtp_Conf;
    JMenuItem Item_Proxy_Conf;

    JMenu Menu_Help;
    JMenuItem Item_Help_Welcome;
    JMenuItem Item_Help_Function;
    JMenuItem Item_Help_Remittance;
    JMenuItem Item_Help_Faq;
    JMenuItem Item_Help_LatestVersion;
    JMenuItem Item_Help_Support;
    JMenuItem Item_Help_About;

    /**
     * Owning panel; source of the property, history and admin files, the domain dictionary and the
     * current analysis model.
     */
    private WitnessPanel parent;
    /**
     * True for the main window; false disables opening, tools, reports, settings and history
     * entries, and labels the quit item Close.
     */
    private boolean mainThread;

    /**
     * Both fields are assigned before Initialize because Initialize reads mainThread for
     * enablement and parent for the property file and history.
     */
    public WitnessMenuBar(WitnessPanel a_parent, boolean a_mainThread) {
        parent = a_parent;
        mainThread = a_mainThread;
        Initialize();
    }

    /**
     * Creates the static menus and adds them in the order File, Analyze, Tool, Config, Help;
     * Analyze is left empty here and is filled only by Repaint.
     */
    private void Initialize() {
        // ファイル -> 開く
        Item_File_Open = new JMenu();
        Item_File_Open.setEnabled(mainThread);
        Item_File_Open_Local = new JMenuItem();
        Item_File_Open_Local.setText(AppResourceBundle.
                getString("Menubar.Local"));
        Item_File_Open_Local.addActionListener(new
                                               LocalFileOpenActionListener(this,
                null));
        Item_File_Open.add(Item_File_Open_Local);
        Item_File_Open_Net = new JMenuItem();
        Item_File_Open_Net.setText(AppResourceBundle.
                                   getString("Menubar.Network"));
        Item_File_Open_Net.addActionListener(new
                                             NetworkFileOpenActionListener(this,
                null));
        Item_File_Open.add(Item_File_Open_Net);
        Item_File_Open_AddressBook = new JMenuItem();
        Item_File_Open_AddressBook.setText(AppResourceBundle.
                                           getString("Menubar.AddressBook"));
        Item_File_Open_AddressBook.addActionListener(new
                AddressBookOpenActionListener(this, parent.GetPropertyFile()));
        Item_File_Open.add(Item_File_Open_AddressBook);
        Item_File_Open.setText(AppResourceBundle.getString("Menubar.Open"));

        // ファイル -> 名前を付けて保存
        Item_File_SaveAs = new JMenu();
        // Saving needs a loaded log, so this starts disabled until Repaint sees a non-null log.
        Item_File_SaveAs.setEnabled(false);
        Item_File_SaveAs.setText(AppResourceBundle.getString("Menubar.SaveAs"));
        Item_File_SaveAs_Html = new JMenuItem();
        Item_File_SaveAs_Html.setText(AppResourceBundle.
                                      getString("Menubar.HtmlFmt"));
        Item_File_SaveAs_Html.addActionListener(new
                                                SaveAsHTMLActionListener(this));
        Item_File_SaveAs.add(Item_File_SaveAs_Html);
        Item_File_SaveAs_Csv = new JMenuItem();
        Item_File_SaveAs_Csv.setText(AppResourceBundle.
                                     getString("Menubar.CsvFmt"));
        Item_File_SaveAs_Csv.addActionListener(new SaveAsCSVActionListener(this));
        Item_File_SaveAs.add(Item_File_SaveAs_Csv);
        Item_File_History = new JMenu();
        Item_File_History.setText(AppResourceBundle.getString("Menubar.History"));
        // Called after Item_File_History exists, because the method adds its items to that
        // submenu; if the history list is null the submenu stays empty.
        WriteAccessLogHistoryToMenuBar();
        // サブスレッド用はプログラムを終了しない。
        Item_File_Quit = new JMenuItem();
        // A secondary window closes itself rather than ending the program, so only the label
        // differs between the two cases.
        if (mainThread) {
            Item_File_Quit.setText(AppResourceBundle.
                                   getString("Menubar.Quit"));
        } else {
            Item_File_Quit.setText(AppResourceBundle.getString("Menubar.Close"));
        }
        // The same listener class serves both labels; it receives this bar, whose IsMainThread
        // reports which case applies.
        Item_File_Quit.addActionListener(new QuitActionListener(this));
        // ファイル
        Menu_File = new JMenu();
        Menu_File.add(Item_File_Open);
        Menu_File.addSeparator();
        Menu_File.add(Item_File_SaveAs);
        Menu_File.addSeparator();
        Menu_File.add(Item_File_History);
        Menu_File.addSeparator();
        Menu_File.add(Item_File_Quit);
        Menu_File.setText(AppResourceBundle.getString("Menubar.File"));
        add(Menu_File);

        // 分析
        Menu_Mani = new JMenu();
        Menu_Mani.setText(AppResourceBundle.getString("Menubar.Analyze"));
        // Added empty here so the Analyze menu keeps its place in the bar before any log is
        // loaded.
        add(Menu_Mani);

        // ツール
        Menu_Tool = new JMenu();
        Menu_Tool.setText(AppResourceBundle.getString("Menubar.Tool"));
        add(Menu_Tool);
        Item_Tool_AddressBook = new JMenuItem();
        Item_Tool_AddressBook.setText(AppResourceBundle.getString(
                "Label.AddressBook"));
        // Address-book and server-list editors receive the panel, not this bar, together with the
        // property file.
        Item_Tool_AddressBook.setEnabled(mainThread);
        Item_Tool_AddressBook.addActionListener(new
                AddressBookEditActionListener(parent, parent.GetPropertyFile()));
        Menu_Tool.add(Item_Tool_AddressBook);
        Item_Tool_ServerList = new JMenuItem();
        Item_Tool_ServerList.setText(AppResourceBundle.
                                     getString("Label.ServerList.Title"));
        Item_Tool_ServerList.setEnabled(mainThread);
        Item_Tool_ServerList.addActionListener(new
                ServerListEditActionListener(parent, parent.GetPropertyFile()));
        Menu_Tool.add(Item_Tool_ServerList);

        // ツール->レポート項目
        Menu_Report = new JMenu();
        Menu_Report.setText(AppResourceBundle.getString("Menubar.Report"));
        // The Report submenu and each of its items are disabled for a secondary window.
        Menu_Report.setEnabled(mainThread);
        Menu_Tool.add(Menu_Report);
        String[] reportNames = ReportFactory.GetReportNames();
        Item_Report = new JMenuItem[reportNames.length];
        Item_Report_Method = new int[reportNames.length];
        for (int i = 0; i < reportNames.length; i++) {
            Item_Report[i] = new JMenuItem();
            // The menu shows GenericReport's title for the name, while the raw report name is what
            // the listener receives.
            Item_Report[i].setText(GenericReport.GetTitle(reportNames[i]));
            // サブスレッド用はレポート作成しない。
            Item_Report[i].setEnabled(mainThread);
            Item_Report[i].addActionListener(new
                    ReportActionListener(this,
                                         reportNames[i]));
            Menu_Report.add(Item_Report[i]);
        }

        // 環境設定
        Menu_Conf = new JMenu();
        // Every configuration item below receives this bar and the parent's property file and is
        // enabled only when mainThread is true.
        Item_Load_Cond = new JMenuItem();
        Item_Load_Cond.setText(AppResourceBundle.
                               getString("Menubar.LoadCondition"));
        Item_Load_Cond.setEnabled(mainThread);
        Item_Load_Cond.addActionListener(new
                                         LoadCondActionListener(this,
                parent.GetPropertyFile()));
        Item_Init_Method = new JMenuItem();
        Item_Init_Method.setText(AppResourceBundle.
                                 getString("Menubar.StartMethod"));
        Item_Init_Method.setEnabled(mainThread);
        Item_Init_Method.addActionListener(new
                SelectInitialAnalysisActionListener(this,
                parent.GetPropertyFile()));
        Item_AccessHistory_Cond = new JMenuItem();
        Item_AccessHistory_Cond.setText(AppResourceBundle.
                                        getString("Menubar.AccessHistroyCondition"));
        Item_AccessHistory_Cond.setEnabled(mainThread);
        Item_AccessHistory_Cond.addActionListener(new
                SelectAccessHistoryFactorsActionListener(this,
                parent.GetPropertyFile()));
        Item_PV_Cond = new JMenuItem();
        Item_PV_Cond.setText(AppResourceBundle.getString("Menubar.PVCondition"));
        Item_PV_Cond.setEnabled(mainThread);
        Item_PV_Cond.addActionListener(new
                                       PVCondActionListener(this,
                parent.GetPropertyFile()));
        Item_Directive = new JMenuItem();
        Item_Directive.setText(AppResourceBundle.getString("Menubar.SetDirective"));
        Item_Directive.setEnabled(mainThread);
        Item_Directive.addActionListener(new
                                         SetDirectiveActionListener(this,
                parent.GetPropertyFile()));
        Item_Smtp_Conf = new JMenuItem();
        Item_Smtp_Conf.setText(AppResourceBundle.getString("Menubar.SmtpConf"));
        Item_Smtp_Conf.setEnabled(mainThread);
        Item_Smtp_Conf.addActionListener(new
                                         SetSmtpServerActionListener(this,
                parent.GetPropertyFile()));
        Item_Proxy_Conf = new JMenuItem();
        Item_Proxy_Conf.setText(AppResourceBundle.getString("Menubar.ProxyConf"));
        Item_Proxy_Conf.setEnabled(mainThread);
        Item_Proxy_Conf.addActionListener(new
                                          SetProxyServerActionListener(this,
                parent.GetPropertyFile()));
        Menu_Conf.setText(AppResourceBundle.getString("Menubar.Config"));
        Menu_Conf.add(Item_Load_Cond);
        Menu_Conf.add(Item_Init_Method);
        Menu_Conf.add(Item_AccessHistory_Cond);
        Menu_Conf.add(Item_PV_Cond);
        Menu_Conf.add(Item_Directive);
        Menu_Conf.add(Item_Smtp_Conf);
        Menu_Conf.add(Item_Proxy_Conf);
        add(Menu_Conf);

        Menu_Help = new JMenu();
        Menu_Help.setText(AppResourceBundle.getString("Menubar.Help"));
        Item_Help_Welcome = new JMenuItem();
        Item_Help_Welcome.setText(AppResourceBundle.getString(
                "Menubar.Welcome"));
        // DisplayHelpFromSource opens the shared help broker at the help ID attached to the
        // clicked component; that ID is set on the following line and read when the item is
        // clicked.
        Item_Help_Welcome.addActionListener(new
                CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(Item_Help_Welcome, "welcome");
        Menu_Help.add(Item_Help_Welcome);
        Item_Help_Function = new JMenuItem();
        Item_Help_Function.setText(AppResourceBundle.getString("Menubar.Usage"));
        Menu_Help.add(Item_Help_Function);
        Item_Help_Function.addActionListener(new
                CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        Item_Help_Remittance = new JMenuItem();
        Item_Help_Remittance.setText(AppResourceBundle.getString(
                "Menubar.Remittance"));
        Item_Help_Remittance.addActionListener(new
                CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(Item_Help_Remittance, "purchase");
        Menu_Help.add(Item_Help_Remittance);
        Item_Help_Faq = new JMenuItem();
        Item_Help_Faq.setText(AppResourceBundle.getString("Menubar.FAQ"));
        Item_Help_Faq.addActionListener(new
                                        CSH.DisplayHelpFromSource(WitnessPanel.
                mainHB));
        CSH.setHelpIDString(Item_Help_Faq, "faq");
        Menu_Help.add(Item_Help_Faq);
        Item_Help_LatestVersion = new JMenuItem();
        Item_Help_LatestVersion.setText(AppResourceBundle.getString(
                "Menubar.LatestVersion"));
        Item_Help_LatestVersion.addActionListener(new
                CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(Item_Help_LatestVersion, "latestVersion");
        Menu_Help.add(Item_Help_LatestVersion);
        Item_Help_Support = new JMenuItem();
        Item_Help_Support.setText(AppResourceBundle.getString("Menubar.Support"));
        Item_Help_Support.addActionListener(new
                                            CSH.DisplayHelpFromSource(WitnessPanel.
                mainHB));
        CSH.setHelpIDString(Item_Help_Support, "support");
        Menu_Help.add(Item_Help_Support);
        Item_Help_About = new JMenuItem();
        Item_Help_About.setText(AppResourceBundle.getString(
                "Menubar.About"));
        // About is the only help item not routed through the help broker; its listener gets both
        // the property file and the admin file.
        Item_Help_About.addActionListener(new
                                          AboutPanelOpenActionListener(this,
                parent.GetPropertyFile(), parent.GetAdmFile()));
        Menu_Help.add(Item_Help_About);
        add(Menu_Help);
    }

    /**
     * Rebuilds the recent-file submenu from the parent's access-log history, one item per entry in
     * list order, each labelled with the entry's complete path.
     */
    void WriteAccessLogHistoryToMenuBar() {
        AccessLogProperty acsProp = null;
        Vector logList = parent.GetHistoryFile().GetAccessLogHistory();
        // A null history returns before removeAll, so any items already in the submenu stay as
        // they were.
        if (logList == null) {
            return;
        }
        if (Item_File_History != null) {
            // Clearing first keeps the repeated calls from Repaint from appending duplicate
            // entries.
            Item_File_History.removeAll();
        }
        // One slot per history entry; i advances once per element, so the array is filled exactly.
        JMenuItem[] Item_LastLog = new JMenuItem[logList.size()];
        int i = 0;
        for (Enumeration en = logList.elements(); en.hasMoreElements(); ) {
            acsProp = (AccessLogProperty) en.nextElement();
            String filename = acsProp.GetCompletePath();
            Item_LastLog[i] = new JMenuItem();
            Item_LastLog[i].setText(filename);
            // サブスレッド用はファイルオープン不可
            Item_LastLog[i].setEnabled(mainThread);
            if (acsProp.IsLocationUrl() ||
                filename.startsWith("http:") ||
                filename.startsWith("https:")) {
                acsProp.SetLocationUrl(true);
                Item_LastLog[i].addActionListener(new
                                                  UrlFileOpenActionListener(this,
                        acsProp));
            } else if (acsProp.IsLocationNetwrok()) {
                // Network entries keep their stored flag and reuse the same opener as File > Open
                // > Network, this time with the property supplied.
                Item_LastLog[i].addActionListener(new
                        NetworkFileOpenActionListener(
                        this, acsProp));
            } else {
                // Anything neither URL nor network is treated as a local file and its local flag
                // is set before the local opener is attached.
                acsProp.SetLocaltionLocal(true);
                Item_LastLog[i].addActionListener(new
                        LocalFileOpenActionListener(this,
                        acsProp));
            }
            Item_File_History.add(Item_LastLog[i]);
            i++;
        }
    }

    /**
     * Regenerates the whole Analyze menu for acsLog, which may be null when no log is loaded, then
     * updates Save As, network open and history. Submenus are built in a fixed order: common,
     * request, page view, visitor, referrer, search engine, server, access-log list.
     */
    public void Repaint(AccessLogIF acsLog) {
        int i;
        AnalysisModelIF currentAnalysisModel = null;
        String currentAnalysisName = null;

        // Network open follows the shared static internetAvailable flag on every repaint,
        // independent of mainThread; the parent Open submenu keeps the enablement set from
        // mainThread.
        Item_File_Open_Net.setEnabled(WitnessPanel.internetAvailable);
        Item_File_SaveAs.setEnabled(acsLog != null);

        // Each submenu below is a new JMenu, so the Analyze menu is emptied first to avoid
        // stacking copies.
        Menu_Mani.removeAll();

        // 現在選択されているアクセスログの取得
        AccessLogProperty[] acsProps = null;
        // acsProps stays null without a log, which skips every format-dependent factor list below.
        if (acsLog != null) {
            acsProps = acsLog.GetAccessLogProperties();
        }

        // 現在の分析名を取得
        if ((currentAnalysisModel = parent.GetAnalysisModel()) != null) {
            // With no current model the name stays null and is passed to IsEnabled as is for every
            // item.
            currentAnalysisName = currentAnalysisModel.GetAnalysisName();
        }

        // 分析->共通
        String[] analysisNames =
                AnalysisModelFactory.GetCommonListAnalysisNames();
        // Common analyses go directly under Analyze; each gets a RequestActionListener carrying
        // its analysis name.
        JMenuItem[] Item_Mani = new JMenuItem[analysisNames.length];
        for (i = 0; i < analysisNames.length; i++) {
            Item_Mani[i] = new JMenuItem();
            Item_Mani[i].setText(Analysis.GetTitle(analysisNames[i]));
            // AnalysisModelFactory decides enablement per item from the current analysis name, the
            // candidate name and the log.
            Item_Mani[i].setEnabled(AnalysisModelFactory.
                                    IsEnabled(currentAnalysisName,
                    analysisNames[i], acsLog));
            Item_Mani[i].addActionListener(new
                    RequestActionListener(this, analysisNames[i]));
            Menu_Mani.add(Item_Mani[i]);
        }

        Menu_Mani.addSeparator();

        // 分析->リクエスト項目
        JMenu Menu_Req = new JMenu();
        // The request submenu lists the common request analyses first, then a separator, then the
        // format-specific factor items.
        Menu_Req.setText(AppResourceBundle.getString("Menubar.Req"));
        Menu_Mani.add(Menu_Req);
        analysisNames = AnalysisModelFactory.GetCommonReqAnalysisNames();
        Item_Mani = new JMenuItem[analysisNames.length];
        for (i = 0; i < analysisNames.length; i++) {
            Item_Mani[i] = new JMenuItem();
            Item_Mani[i].setText(Analysis.GetTitle(analysisNames[i]));
            Item_Mani[i].setEnabled(AnalysisModelFactory.
                                    IsEnabled(currentAnalysisName,
                    analysisNames[i], acsLog));
            Item_Mani[i].addActionListener(new
                    RequestActionListener(this, analysisNames[i]));
            Menu_Req.add(Item_Mani[i]);
        }
        Menu_Req.addSeparator();
        if (acsProps != null) {
            // Only the first property decides the log format. The checks are chained with else-if,
            // so one format's factor list is used, and a log matching none of the four formats
            // gets no factor items.
            if (acsProps[0].IsWitnessFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Req,
                                                 WitnessAccessLog.
                                                 GetRequestFactors(), acsLog);
            } else if (acsProps[0].IsNcsaFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Req,
                                                 NCSAAccessLog.GetRequestFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsW3cexFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Req,
                                                 W3CExAccessLog.GetRequestFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsIisFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Req,
                                                 IISAccessLog.GetRequestFactors(),
                                                 acsLog);
            }
        }

        Menu_Mani.addSeparator();

        // 分析->ページビュー
        JMenu Menu_PV = new JMenu();
        Menu_PV.setText(AppResourceBundle.getString("Menubar.PV"));
        Menu_Mani.add(Menu_PV);
        analysisNames = AnalysisModelFactory.GetCommonPVAnalysisNames();
        Item_Mani = new JMenuItem[analysisNames.length];
        for (i = 0; i < analysisNames.length; i++) {
            Item_Mani[i] = new JMenuItem();
            Item_Mani[i].setText(Analysis.GetTitle(analysisNames[i]));
            Item_Mani[i].setEnabled(AnalysisModelFactory.
                                    IsEnabled(currentAnalysisName,
                    analysisNames[i], acsLog));
            Item_Mani[i].addActionListener(new
                    RequestActionListener(this, analysisNames[i]));
            Menu_PV.add(Item_Mani[i]);
        }

        Menu_Mani.addSeparator();

        // 分析->アクセス(訪問者)
        JMenu Menu_Visitor = new JMenu();
        // The visitor submenu has no common analyses, only the factor items for the log's format;
        // it is empty when no log is loaded.
        Menu_Visitor.setText(AppResourceBundle.getString("Menubar.Visitor"));
        Menu_Mani.add(Menu_Visitor);
        Menu_Visitor.removeAll();
        if (acsProps != null) {
            if (acsProps[0].IsWitnessFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Visitor,
                                                 WitnessAccessLog.
                                                 GetVisitorFactors(), acsLog);
            } else if (acsProps[0].IsNcsaFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Visitor,
                                                 NCSAAccessLog.GetVisitorFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsW3cexFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Visitor,
                                                 W3CExAccessLog.GetVisitorFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsIisFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Visitor,
                                                 IISAccessLog.GetVisitorFactors(),
                                                 acsLog);
            }
        }

        Menu_Mani.addSeparator();

        // 分析->リファラ元
        JMenu Menu_Refer = new JMenu();
        // Referrer submenu built the same way from the format's refer factors.
        Menu_Refer.setText(AppResourceBundle.getString("Menubar.Refer"));
        Menu_Mani.add(Menu_Refer);
        Menu_Refer.removeAll();
        if (acsProps != null) {
            if (acsProps[0].IsWitnessFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Refer,
                                                 WitnessAccessLog.GetReferFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsNcsaFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Refer,
                                                 NCSAAccessLog.GetReferFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsW3cexFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Refer,
                                                 W3CExAccessLog.GetReferFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsIisFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Refer,
                                                 IISAccessLog.GetReferFactors(),
                                                 acsLog);
            }
        }

        Menu_Mani.addSeparator();

        //  分析->サーチエンジン
        JMenu Menu_SearchEngine = new JMenu();
        Menu_SearchEngine.setText(AppResourceBundle.getString(
                "Menubar.SearchEngine"));
        Menu_Mani.add(Menu_SearchEngine);
        Menu_Mani.addSeparator();

        // Disabled until both the format check and the extracted-factor check below pass; IIS logs
        // are excluded by the condition, so their menu stays disabled and empty.
        Menu_SearchEngine.setEnabled(false);

        // 検索エンジンの項目が抽出されているかどうか判断し、分析メニューを生成する
        if ((acsProps != null) &&
            ((acsProps[0].IsWitnessFormat() ||
              acsProps[0].IsNcsaFormat() ||
              acsProps[0].IsW3cexFormat())
             )) {
            FactorIF searchEngine =
                    FactorFactory.CreateInstance("SearchEngine");
            // The cast requires the log to be an AccessLog whenever the format check passes.
            Hashtable extarctedFactors = ( (AccessLog) acsLog).
                                         GetExtractedFactors();
            if (extarctedFactors.get(searchEngine.GetHeaderValue()) != null) {
                analysisNames =
                        AnalysisModelFactory.GetSearchEngineAnalysisNames();
                Item_Mani = new JMenuItem[analysisNames.length];
                for (i = 0; i < analysisNames.length; i++) {
                    Item_Mani[i] = new JMenuItem();
                    Item_Mani[i].setText(Analysis.GetTitle(analysisNames[i]));
                    Item_Mani[i].setEnabled(AnalysisModelFactory.
                                            IsEnabled(currentAnalysisName,
                            analysisNames[i], acsLog));
                    Item_Mani[i].addActionListener(new
                            RequestActionListener(this, analysisNames[i]));
                    Menu_SearchEngine.add(Item_Mani[i]);
                }
                Menu_SearchEngine.addSeparator();

                // 検索エンジンキーワード分析メニューを生成する
                JMenu Menu_SearchKeyword = new JMenu();
                Menu_SearchKeyword.setText(AppResourceBundle.
                                           getString(
                        "SearchEngineKeywordAnalysis.title"));
                Menu_SearchEngine.add(Menu_SearchKeyword);
                // The keyword submenu holds one entry per search engine returned by
                // SearchEngines.GetAllSearchEngines.
                SearchEngineIF[] searchEngines =
                        SearchEngines.GetAllSearchEngines();
                Item_Mani = new JMenuItem[searchEngines.length];
                for (i = 0; i < searchEngines.length; i++) {
                    Item_Mani[i] = new JMenuItem();
                    String title = AppResourceBundle.
                                   getString("SearchEngine.Name." +
                            searchEngines[i].
                            GetSearchEngineName());
                    // The title comes from the resource key SearchEngine.Name.<engine name>, with
                    // the domain appended in parentheses when present. For example, an engine
                    // titled Engine with domain example.jp shows as Engine(example.jp).
                    if (searchEngines[i].GetDomain() != null) {
                        title = title + "(" + searchEngines[i].GetDomain() +
                                ")";
                    }
                    Item_Mani[i].setText(title);

                    // The check uses only the keyword analysis name, so all engine entries are
                    // enabled or disabled together.
                    Item_Mani[i].setEnabled(AnalysisModelFactory.
                            IsEnabled(
                            currentAnalysisName,
                            SearchEngineKeywordAnalysis.AnalysisName,
                            acsLog));

                    // The engine object is passed as the third argument, so each entry starts the
                    // same keyword analysis for a different engine.
                    Item_Mani[i].addActionListener(new
                            RequestActionListener(
                            this,
                            SearchEngineKeywordAnalysis.AnalysisName,
                            searchEngines[i]));
                    Menu_SearchKeyword.add(Item_Mani[i]);
                }
                Menu_SearchEngine.setEnabled(true);
            }
        }

        // Server submenu listing the server factors for the log's format, empty when no log is
        // loaded.
        JMenu Menu_Server = new JMenu();
        Menu_Server.setText(AppResourceBundle.getString("Menubar.Server"));
        Menu_Mani.add(Menu_Server);
        Menu_Mani.addSeparator();
        Menu_Server.removeAll();
        if (acsProps != null) {
            if (acsProps[0].IsWitnessFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Server,
                                                 WitnessAccessLog.
                                                 GetServerFactors(), acsLog);
            } else if (acsProps[0].IsNcsaFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Server,
                                                 NCSAAccessLog.GetServerFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsW3cexFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Server,
                                                 W3CExAccessLog.GetServerFactors(),
                                                 acsLog);
            } else if (acsProps[0].IsIisFormat()) {
                RepaintAccessLogOrientedAnalysis(Menu_Server,
                                                 IISAccessLog.GetServerFactors(),
                                                 acsLog);
            }
        }

        // The access-log list submenu holds the multi-server analyses.
        JMenu Menu_AccessLogList = new JMenu();
        Menu_AccessLogList.setText(AppResourceBundle.getString(
                "AccessLogList.title"));
        Menu_Mani.add(Menu_AccessLogList);
        Menu_Mani.addSeparator();
        analysisNames = AnalysisModelFactory.GetMultiServerAnalysisNames();
        Item_Mani = new JMenuItem[analysisNames.length];
        for (i = 0; i < analysisNames.length; i++) {
            Item_Mani[i] = new JMenuItem();
            Item_Mani[i].setText(Analysis.GetTitle(analysisNames[i]));
            Item_Mani[i].setEnabled(AnalysisModelFactory.
                                    IsEnabled(currentAnalysisName,
                    analysisNames[i], acsLog));
            // These items use MultiServerActionListener rather than RequestActionListener.
            Item_Mani[i].addActionListener(new
                    MultiServerActionListener(this, analysisNames[i]));
            Menu_AccessLogList.add(Item_Mani[i]);
        }

        // History is refreshed on every repaint, so entries added since the last call appear.
        WriteAccessLogHistoryToMenuBar();
    }

    /**
     * Adds one item to statisticsMenu for each extracted factor whose factor name appears in
     * basicFactors, following the order of basicFactors rather than the table's order. It returns
     * without adding anything for a null log or a null table, and adds nothing when basicFactors
     * is null.
     */
    void RepaintAccessLogOrientedAnalysis(JMenu statisticsMenu,
                                          String[] basicFactors,
                                          AccessLogIF acsLog) {
        if (acsLog == null) {
            return;
        }

        // Extracted factors are available only through the AccessLog cast, so the log must be an
        // AccessLog here.
        Hashtable extarctedFactors = ( (AccessLog) acsLog).
                                     GetExtractedFactors();
        if (extarctedFactors == null) {
            return;
        }

        FactorIF analyzableFactor;
        // The array holds one slot per extracted factor; idx counts the items actually added.
        JMenuItem[] menuItem = new JMenuItem[extarctedFactors.size()];
        int idx = 0;
        for (int i = 0;
             (basicFactors != null) && (i < basicFactors.length); i++) {
            for (Enumeration en = extarctedFactors.elements();
                 en.hasMoreElements(); ) {
                analyzableFactor = (FactorIF) en.nextElement();
                if (analyzableFactor.GetFactorName().equals(basicFactors[i])) {
                    menuItem[idx] = new JMenuItem();
                    // The label is the factor's header value, while matching is done on the factor
                    // name.
                    menuItem[idx].setText(analyzableFactor.GetHeaderValue());
                    // Factor items are enabled unconditionally, independent of mainThread and of
                    // AnalysisModelFactory.IsEnabled.
                    menuItem[idx].setEnabled(true);
                    // ツリーメニューにセットするアクション
                    if ("HttpParam".
                        equals(analyzableFactor.GetFactorName())) {
                        menuItem[idx].addActionListener(new
                                RequestActionListener(this,
                                HttpParamAnalysis.
                                AnalysisName));
                    } else if ("PrevParam".
                               equals(analyzableFactor.GetFactorName())) {
                        menuItem[idx].addActionListener(new
                                RequestActionListener(this,
                                PrevParamAnalysis.
                                AnalysisName));
                    } else {
                        menuItem[idx].addActionListener(new
                                RequestActionListener(this,
                                FactorBasedBarChartAnalysis.
                                AnalysisName,
                                analyzableFactor));
                    }
                    statisticsMenu.add(menuItem[idx]);
                    idx++;
                }
            }
        }
    }

    /** ドメイン辞書を読み込む
     */
    void LoadDomainDictionary() {
        // 日本語以外の環境、既読の場合は省略
        if (DspLanguage.Japanese() == false) {
            // Returns without loading in non-Japanese display languages or when the parent's
            // dictionary reports it is already loaded; otherwise loading is delegated to
            // LoadByThread on the parent's dictionary panel.
            return;
        } else if (parent.GetDomainDictionary().IsLoaded() == true) { //既存の読み込み済みの場合は省略
            return;
        } else { // 新規読み込みの場合は、スレッドで読み込む
            parent.GetDomainDictionaryPanel().LoadByThread();
        }
    }

    public WitnessPanel GetParent() {
        // Exposes the owning panel to code that holds only this bar, such as listeners constructed
        // with this.
        return parent;
    }

    public boolean IsMainThread() {
        // Returns the flag fixed at construction; it does not change afterwards.
        return mainThread;
    }

}
