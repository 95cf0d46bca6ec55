/*
 * Provides the shared modal dialog behind the report screens: it lays out a header and body area,
 * lists the stored report definitions for one report kind, and shows each definition's mail
 * settings, analyses, access logs and output format. The Display methods build widgets in a fixed
 * order: DisplayInit must run first because the other methods add into HeadPanel or BodyPanel, and
 * UpdatePanels needs the fields created by GetReportDefNamePanel, GetEmailPanel, DisplayMethod,
 * DisplayLogFiles, DisplayOutputFile and DisplayButton. The definition Choice and the array
 * reportDefOrgNameList are kept index-parallel, so a Choice position always resolves to a stored
 * definition name. Save writes the screen state into the PropertyFile and then to disk.
 * CreateReport validates the input and then runs a ReportThread in the background while a
 * StatusWindow is shown.
 */
package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.AnalysisModelIF;
import witness.awt.WitnessPanel;
import witness.awt.util.AwtToolkit;
import witness.awt.util.EnterYYYYMMDDPanel;
import witness.awt.util.EnterYYYYMMDDx2Panel;
import witness.awt.util.EnterYYYYMMPanel;
import witness.awt.util.SelectAnalysisForReportPanel;
import witness.awt.util.SelectOutputFormatPanel;
import witness.awt.util.StatusWindow;
import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.mail.EmailEnvelope;
import witness.property.PropertyFile;
import witness.report.ReportFiles;
import witness.report.ReportIF;
import witness.util.AppResourceBundle;

/**
 *
 * 帳票画面の共通処理です。
 *
 */
public abstract class GenericReportPanel extends JDialog implements
		ActionListener, KeyListener, ItemListener {

	/**
	 * Logger for failures while saving properties, creating the default definition and starting
	 * report creation.
	 */
	private static final Logger CAT = Logger.getLogger(GenericReportPanel.class);

	/**
	 * Width in columns of the mail address field built in GetEmailPanel.
	 */
	static final int L_ADDRFIELD = 40;

	/**
	 * Width in columns of the mail subject field built in GetEmailPanel.
	 */
	static final int L_SUBJECTFIELD = 40;

	/** デフォルト帳票定義名 **/
	public static final String DEFAULT_REPORT_NAME = "_DEFAULT";

	/** 親ｳｨﾝﾄﾞｳ **/
	JFrame frame;

	/** プロパティ **/
	PropertyFile prop;

	/** 認証 **/
	AdmFile auth;

	/** ドメイン **/
	DomainDictionary domain;

	/** 帳票種類 **/
	String reportName;

	/** 帳票定義名。設定した帳票定義名一覧 **/
	Vector reportDefNames;

	/** 作成期間 年月日ピッカー **/
	EnterYYYYMMDDPanel beginYMD;

	/** 作成期間 年月日x2ピッカー **/
	EnterYYYYMMDDx2Panel YMDx2;

	/** 作成期間 年月ピッカー **/
	EnterYYYYMMPanel beginYM;

	/** ヘルプターゲット **/
	String helpTarget;

	/** レイアウト **/
	BorderLayout Layout;

	/** ヘッド部 パネル **/
	JPanel HeadPanel;

	/** ヘッド部 ラベル **/
	JLabel LTitle;

	/** ヘッド部 タイトル **/
	String reportTitle;

	/** 表示領域 **/
	GridBagLayout BodyLayout;

	/** 表示領域 **/
	JPanel BodyPanel;

	/** 解析手法選択 **/
	JPanel MethodPanel;

	/** 出力ファイル情報パネル **/
	JPanel OutputFilePanel;

	/** 選択した解析 **/
	SelectAnalysisForReportPanel selectMethodPanel;

	/** 選択した出力フォーマット */
	SelectOutputFormatPanel selectOutputFormatPanel;

	/** 削除 **/
	JButton DeleteButton;

	/** 追加 **/
	JButton AddButton;

	/** 閉じる **/
	JButton CloseButton;

	/** 作成 **/
	JButton GoButton;

	/** 保存ボタン */
	JButton SaveButton;

	/** 名前を付けて保存ボタン */
	JButton SaveAsButton;

	/** HELP **/
	JButton HelpButton;

	/** プロパティ削除 */
	JButton DeleteDefButton;

	/** メール送信チェックボタン */
	JCheckBox cbEmail;

	/** メール送信先 */
	JTextField addr;

	/**
	 * Label for the address field; SetEmailEnabled enables and disables it together with the
	 * field.
	 */
	JLabel lAddr;

	/** メールのsubject */
	JTextField subject;

	/**
	 * Label for the subject field; SetEmailEnabled enables and disables it together with the
	 * field.
	 */
	JLabel lSubject;

	/**
	 * Table listing the access logs of the selected definition; model supplies its rows, and
	 * ColumnListener on its header re-sorts them.
	 */
	JTable logList;

	/**
	 * Row data for logList; UpdatePanels reloads it whenever the selected definition changes, and
	 * Save writes its Vector back to the property file.
	 */
	AccessLogListDataModel model;

	/** 帳票定義名一覧 */
	Choice reportDefNameList;

	/** 帳票定義元ファイル名。選択した表示順に反映 **/
	String[] reportDefOrgNameList;

	/**
	 * Title color for every titled border on the screen, built from the R, G and B values in the
	 * resource bundle.
	 */
	Color borderTitleColor;

	/**
	 * Background color for the editable mail address and subject fields, also built from resource
	 * bundle RGB values.
	 */
	Color editableColor;

	/**
	 * Only stores the arguments and reads the colors; no widgets exist until the Display methods
	 * are called.
	 */
	GenericReportPanel(final JFrame a_parent, final PropertyFile a_prop,
			final AdmFile a_auth, final DomainDictionary a_domain,
			final String a_reportName, final String a_reportTitle) {
		// The true flag makes the dialog modal over the parent frame, so input to the frame is
		// blocked while a report screen is open.
		super(a_parent, true);
		this.frame = a_parent;
		this.prop = a_prop;
		this.auth = a_auth;
		this.domain = a_domain;
		this.reportName = a_reportName;
		this.reportTitle = a_reportTitle;

		borderTitleColor = new Color(
				AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
				AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
				AppResourceBundle.getInt("TitleBorder.Title.Color.B"));

		editableColor = new Color(
				AppResourceBundle.getInt("Editable.BackGround.R"),
				AppResourceBundle.getInt("Editable.BackGround.G"),
				AppResourceBundle.getInt("Editable.BackGround.B"));

		// Enabling window events makes processEvent receive WINDOW_CLOSING even though no
		// WindowListener is registered; the closing box depends on this to dispose the dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * 画面を表示します。
	 */
	void DisplayInit() {

		// 画面レイアウトの設定。
		getContentPane().setLayout(new GridBagLayout());

		// ヘッド部表示
		HeadPanel = new JPanel();

		// ヘッドパネルを設定
		GridBagConstraints p_const = new GridBagConstraints();
		// The head row fills horizontally but has weighty 0, so extra height goes to the body
		// panel added next.
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(HeadPanel, p_const);

		// 表示領域設定
		BodyPanel = new JPanel();

		// ボディパネルを設定
		p_const = new GridBagConstraints();
		// The body fills in both directions with weighty 1.0 and takes all spare space when the
		// dialog is resized.
		p_const.fill = GridBagConstraints.BOTH;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 1.0;
		p_const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(BodyPanel, p_const);

		// The layouts are set after the panels are added; this still works because a container
		// applies its layout manager only when it is laid out.
		HeadPanel.setLayout(new GridBagLayout());
		BodyPanel.setLayout(new GridBagLayout());
	}

	/**
	 * パネルタイトルを表示します。
	 */
	void DisplayTitle() {

		// The same title text is used for the window title bar and for the centered heading label
		// below it.
		setTitle(reportTitle);

		LTitle = new JLabel(reportTitle);
		LTitle.setFont(DspLanguage.GetFont());

		GridBagConstraints p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 5, 5, 5);

		HeadPanel.add(LTitle, p_const);
	}

	/**
	 * 帳票定義名リストを生成します。
	 * @return	帳票定義名リスト
	 */
	JPanel GetReportDefNamePanel() {

		GridBagConstraints p_const = new GridBagConstraints();

		JPanel P1 = new JPanel(new GridBagLayout());

		// 帳票定義名ﾗﾍﾞﾙ
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		P1.add(new JLabel(AppResourceBundle.getString("Label.ReportDefName")),
				p_const);

		// 帳票定義名一覧
		reportDefNames = prop.GetReportName(reportName);
		// A report kind that has no stored definitions gets a _DEFAULT definition holding a new
		// ReportFiles and the value "NCSA". It is written to disk and the list is read again. If
		// this fails, an error dialog is shown and null is returned, so the caller must handle a
		// null panel.
		if (reportDefNames == null) {
			// 帳票定義が存在しない場合は、_DEFAULTを作成する。
			// システムエラーが発生した場合は警告ダイアログを表示してNULLを返す。
			try {
				prop.SetReportFiles(new ReportFiles(), reportName, DEFAULT_REPORT_NAME, "NCSA");
				prop.Save();
				reportDefNames = prop.GetReportName(reportName);
			} catch (Exception e) {
				CAT.debug("PropertyFile.SetReportFiles", e);
				JOptionPane.showMessageDialog(frame, e, reportTitle,
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		reportDefNameList = new Choice();

		// 選択した一覧に対する、表示順と変更前の定義名のマップ
		reportDefOrgNameList = new String[reportDefNames.size()];
		// The loop fills the Choice and the name array side by side. Only _DEFAULT is shown under
		// a localized label. Example: stored names [_DEFAULT, monthly] show as [default label,
		// monthly], while the array keeps [_DEFAULT, monthly] so that index 0 still resolves to
		// the real key.
		int i = 0;
		Enumeration en = reportDefNames.elements();
		while (en.hasMoreElements()) {
			String label = (String) en.nextElement();
			reportDefOrgNameList[i++] = label;
			if (label.equals(DEFAULT_REPORT_NAME)) {
				label = AppResourceBundle.getString("Label.DefaultReport");
			}
			reportDefNameList.addItem(label);
		}
		// From here on, a change of selection reaches itemStateChanged, which rebuilds all panels
		// through UpdatePanels.
		reportDefNameList.addItemListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 0.0;
		p_const.weighty = 1.0;
		p_const.insets = new Insets(2, 0, 0, 0);
		P1.add(reportDefNameList, p_const);

		return P1;
	}

	/**
	 * Builds the titled mail section: the checkbox on its own row, then an address row and a
	 * subject row. Each label uses RELATIVE width and each field uses REMAINDER, which puts the
	 * label and its field on one line.
	 */
	JPanel GetEmailPanel() {
		GridBagConstraints p_const = new GridBagConstraints();

		JPanel P1 = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(
				new EtchedBorder(),
				AppResourceBundle.getString("Label.Email.Config"));
		tb.setTitleColor(borderTitleColor);
		P1.setBorder(tb);

		cbEmail = new JCheckBox(AppResourceBundle.getString("Label.Email.Config.ON"));
		// Toggling the checkbox calls SetEmailEnabled, which greys out or enables the address and
		// subject rows.
		cbEmail.addItemListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		P1.add(cbEmail, p_const);

		lAddr = new JLabel(AppResourceBundle.getString("Label.Email.Config.ADDR"));

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.RELATIVE;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		P1.add(lAddr, p_const);

		addr = new JTextField(L_ADDRFIELD);
		addr.setBackground(editableColor);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 5, 0, 0);
		P1.add(addr, p_const);

   	    lSubject = new JLabel(
   	    		AppResourceBundle.getString("Label.Email.Config.SUBJECT"));

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.RELATIVE;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		P1.add(lSubject, p_const);

		subject = new JTextField(L_SUBJECTFIELD);
		subject.setBackground(editableColor);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 5, 5, 0);
		P1.add(subject, p_const);

		return P1;
	}

	/**
	 * 解析手法選択パネルを表示します。
	 */
	void DisplayMethod() {

		GridBagConstraints p_const = new GridBagConstraints();

		// 解析手法選択パネル
		selectMethodPanel = new SelectAnalysisForReportPanel(this, prop);

		// 解析手法選択
		MethodPanel = new JPanel(new GridBagLayout());
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.BOTH;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 1.0;
		p_const.insets = new Insets(5, 0, 5, 0);
		BodyPanel.add(MethodPanel, p_const);
	}

	/**
	 * ログファイル表示部を表示します。
	 */
	void DisplayLogFiles() {

		// Builds the titled access-log section: a scrolling table with per-column alignment and
		// widths from the resource bundle, with Delete and Add buttons underneath.
		JPanel p_logfiles = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(
				new EtchedBorder(),
				AppResourceBundle.getString("Label.ReportAcessLogFile"));
		tb.setTitleColor(borderTitleColor);
		p_logfiles.setBorder(tb);

		// ログファイル表示部を表示します。
		logList = new JTable();

		// The model keeps this dialog as its owner so it can read reportName and refresh logList
		// after rows are added.
		this.model = new AccessLogListDataModel(this, prop);
		logList.setModel(model);
		logList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// setModel has already created the four columns at this point. Turning automatic creation
		// off keeps the renderers and widths set below from being thrown away if the table is ever
		// told that its structure changed.
		logList.setAutoCreateColumnsFromModel(false);

		// Column reordering is disabled, so the header order always equals the model order that
		// ColumnListener maps clicks onto.
		logList.getTableHeader().setReorderingAllowed(false);
		logList.getTableHeader().addMouseListener(new ColumnListener(this, logList));

		// TABLEの属性をセット
		AwtToolkit.SetAttributesForJTable(logList);

		JScrollPane SP1 = new JScrollPane(logList);
		String prefix = null;
		int max = 0, min = 0;
		// Each model column picks a resource-key prefix, and both its alignment and its width keys
		// are read under that prefix.
		for (int i = 0; i < model.getColumnCount(); i++) {

			TableColumn column = logList.getColumnModel().getColumn(i);
			DefaultTableCellRenderer textRenderer = null;

			switch (i) {
				case AccessLogListDataModel.I_DESC:
					prefix = "Addressbook.LogDesc.";
					textRenderer = new DefaultTableCellRenderer();
					textRenderer.setHorizontalAlignment(
							AwtToolkit.ConvAlignment(
									AppResourceBundle.getString(prefix + "Alignment")));
					column.setCellRenderer(textRenderer);
					break;

				case AccessLogListDataModel.I_PATH:
					prefix = "Addressbook.Path.";
					textRenderer = new DefaultTableCellRenderer();
					textRenderer.setHorizontalAlignment(
							AwtToolkit.ConvAlignment(
									AppResourceBundle.getString(prefix + "Alignment")));
					column.setCellRenderer(textRenderer);
					break;

				case AccessLogListDataModel.I_LOCATION:
					prefix = "Addressbook.Location.";
					textRenderer = new DefaultTableCellRenderer();
					textRenderer.setHorizontalAlignment(
							AwtToolkit.ConvAlignment(
									AppResourceBundle.getString(prefix + "Alignment")));
					column.setCellRenderer(textRenderer);
					break;

				case AccessLogListDataModel.I_SERVER:
					prefix = "Addressbook.Server.";
					textRenderer = new DefaultTableCellRenderer();
					textRenderer.setHorizontalAlignment(
							AwtToolkit.ConvAlignment(AppResourceBundle
									.getString(prefix + "Alignment")));
					column.setCellRenderer(textRenderer);
					break;
			}

			// 最小/最大/デフォルト幅を設定
			column.setPreferredWidth(AppResourceBundle.getInt(prefix + "ColumnWidth"));
			// max and min are assigned inside the conditions and reused below, and a value of 0 or
			// less leaves that limit unset. Example: MaxWidth 120 and MinWidth 120 gives a fixed
			// 120 px column that cannot be resized, while MaxWidth 0 means there is no upper
			// limit.
			if ((max = 
				AppResourceBundle.getInt(prefix + "ColumnMaxWidth")) > 0) {
				column.setMaxWidth(AppResourceBundle.getInt(prefix + "ColumnMaxWidth"));
			}
			if ((min = 
				AppResourceBundle.getInt(prefix + "ColumnMinWidth")) > 0) {
				column.setMinWidth(AppResourceBundle.getInt(prefix + "ColumnMinWidth"));
			}
			// 最小/最大が同じ場合は固定サイズ指定と判断
			if (max == min && min > 0 && max > 0) {
				column.setResizable(false);
			}
		}

		// The viewport's preferred height is the row height times the configured number of visible
		// rows (for example 16 px × 5 rows = 80 px), so the table opens showing that many rows and
		// scrolls beyond them.
		SP1.getViewport().setPreferredSize(new Dimension(
				logList.getPreferredSize().width,
				logList.getRowHeight()
						* AppResourceBundle.getInt("Report.AccessLog.table.viewablerows")));

		GridBagConstraints p_const = new GridBagConstraints();
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		p_logfiles.add(SP1, p_const);

		// Sub-panel that holds the Delete and Add buttons in one row under the table.
		JPanel P11 = new JPanel();
		P11.setLayout(new GridBagLayout());

		p_const = new GridBagConstraints();
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(5, 0, 0, 0);
		p_logfiles.add(P11, p_const);

		// 削除
		this.DeleteButton = new JButton(AppResourceBundle.getString("Button.Delete"));
		// Each button registers both listeners, so either a click or Enter on the focused button
		// (through keyReleased) ends in DoAction.
		DeleteButton.addActionListener(this);
		DeleteButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.fill = GridBagConstraints.NONE;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		P11.add(DeleteButton, p_const);

		// 追加
		this.AddButton = new JButton(AppResourceBundle.getString("Button.Add"));
		AddButton.addActionListener(this);
		AddButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.fill = GridBagConstraints.NONE;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 10, 0, 0);
		P11.add(AddButton, p_const);

		// ログファイル
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(5, 0, 5, 0);
		BodyPanel.add(p_logfiles, p_const);
	}

	/**
	 * 出力ファイルパネルを表示します。
	 */
	void DisplayOutputFile() {

		// Creates the OutputFilePanel container and its format panel object. As with
		// DisplayMethod, the panel's content is filled in by UpdatePanels.
		GridBagConstraints p_const = new GridBagConstraints();

		OutputFilePanel = new JPanel(new GridBagLayout());
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(2, 0, 5, 0);
		BodyPanel.add(OutputFilePanel, p_const);

		// ファイル形式
		selectOutputFormatPanel = new SelectOutputFormatPanel(this, prop);
	}

	/**
	 * ボタン群を表示します。
	 */
	void DisplayButton(final EventListener al) {

		// ボタン群
		JPanel p_button = new JPanel(new GridBagLayout());
		// The row of buttons uses RELATIVE width with weightx 1.0, and the Help button inside also
		// has weightx 1.0 and a WEST anchor, so Help sits at the left and the other buttons are
		// grouped to its right.
		GridBagConstraints p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.RELATIVE;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(5, 0, 10, 0);
		BodyPanel.add(p_button, p_const);

		// HELP
		HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		HelpButton.addKeyListener(this);
		// Help opens the JavaHelp broker WitnessPanel.mainHB at the ID in helpTarget. The ID is
		// read here, so helpTarget must be set before DisplayButton is called.
		HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(HelpButton, helpTarget);

		p_const = new GridBagConstraints();
		p_const.gridwidth = 1;
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		p_button.add(HelpButton, p_const);

		// プロパティ削除
		DeleteDefButton = new JButton(AppResourceBundle.getString("Button.DeleteProperty"));
		// Delete-definition, Save As, Save and Close report to this dialog, so DoAction handles
		// them.
		DeleteDefButton.addActionListener(this);
		DeleteDefButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 0, 0, 0);
		p_button.add(DeleteDefButton, p_const);

		// 名前を付けて保存
		SaveAsButton = new JButton(
				AppResourceBundle.getString("Button.SavePropertyAs"));
		SaveAsButton.addActionListener(this);
		SaveAsButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 15, 0, 0);
		p_button.add(SaveAsButton, p_const);

		// 保存
		SaveButton = new JButton(AppResourceBundle.getString("Button.SaveProperty"));
		SaveButton.addActionListener(this);
		SaveButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 2, 0, 0);
		p_button.add(SaveButton, p_const);

		// 作成
		GoButton = new JButton(AppResourceBundle.getString("Button.Create"));
		// Create reports to the caller's listener, not to this dialog. al must implement both
		// ActionListener and KeyListener, or these casts throw ClassCastException.
		GoButton.addActionListener((ActionListener) al);
		GoButton.addKeyListener((KeyListener) al);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 15, 0, 0);
		p_button.add(GoButton, p_const);

		// 閉じる
		this.CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
		CloseButton.addActionListener(this);
		CloseButton.addKeyListener(this);

		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.NONE;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = 1;
		p_const.weightx = 0.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(0, 6, 0, 0);
		p_button.add(CloseButton, p_const);
	}

	/**
	 * 選択されている帳票から出力ファイル情報を取得します。
	 * @param reportName 帳票種類
	 * @return  出力ファイル情報
	 */
	ReportFiles GetReportFiles(final String reportName) {

		// The output-format panel is first synced into the in-memory properties for the selected
		// definition, so the ReportFiles read back reflect what is on screen. Nothing is written
		// to disk. Any exception shows an error dialog and returns null.
		try {
			// 一覧から作成対象の帳票定義名を取得。
			String fileName = reportDefOrgNameList[reportDefNameList.getSelectedIndex()];
			this.selectOutputFormatPanel.SyncronizeProperty(reportName, fileName,
					this.selectMethodPanel.GetSelectedFormat());
			return prop.GetReportFiles(reportName, fileName);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame, e, reportTitle,
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * 入力パラメータの整合性チェックを行います。<br>
	 * 1.解析手法が選択されていること<br>
	 * 2.アクセスログの指定があること<br>
	 * 3.出力ファイルの整合性
	 * @return チェック結果
	 */
	boolean IsError() {

		// 解析手法が1つ以上選択されていること
		if (selectMethodPanel.GetSelectedAnalysisModels(selectMethodPanel.GetSelectedFormat()) == null) {
			// The checks run in order, and the first one that fails shows its message and stops. A
			// null model selection counts as "no analysis chosen".
			JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(45),
					reportTitle, JOptionPane.ERROR_MESSAGE);
			return true;
		}

		// アクセスログが1つ以上設定されていること
		Vector acslogs = model.GetData();
		// A null Vector is possible if UpdatePanels has never loaded a definition; it is treated
		// the same as an empty list.
		if (acslogs == null || acslogs.size() == 0) {
			JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(4),
					reportTitle, JOptionPane.ERROR_MESSAGE);
			return true;
		}

		// 出力ファイルのエラーチェックを行う。
		if (selectOutputFormatPanel.IsError()) {
			// SelectOutputFormatPanel reports its own problems; this method only passes its
			// verdict on.
			return true;
		}

		return false;
	}

	/**
	 * 表示しているアクセスログ一覧情報をプロパティに同期させます。
	 * @param reportName	帳票種類
	 * @param fileName		帳票名
	 * @param format フォーマット
	 * @throws Exception	同期に失敗した場合
	 */
	public void SyncronizeAccessLogProperty(	final String reportName,
												final String fileName,
												final String format)
			throws Exception {
		// Passes the model's current Vector of AccessLogProperty rows, which covers additions,
		// deletions and re-sorting done on screen.
		this.prop.SetAccessLogsOnReport(reportName, fileName, format, this.model.GetData());
	}

	/**
	 * アドレスブックファイルのデータ配列に追加します。
	 * @param acsProp アドレスブック情報
	 * @throws DuplicateException 同じ名前がすでに存在している場合
	 */
	void Add(final AccessLogProperty acsProp) throws DuplicateException {
		// A DuplicateException from the model propagates before the refresh; model.Add already
		// fires a table change itself, and this line repeats it.
		model.Add(acsProp);
		logList.tableChanged(new TableModelEvent(model));
	}

	/**
	 * コンボボックスで現在選択されている定義名に応じて、各種パネルの表示情報を更新します。
	 */
	void UpdatePanels() {
		// 選択した帳票定義名に対する各種設定を表示する。
		String fileName = reportDefOrgNameList[reportDefNameList.getSelectedIndex()];
		// The _DEFAULT definition cannot be deleted, so the button is disabled while it is
		// selected; DoAction also refuses it as a second guard.
		this.DeleteDefButton.setEnabled(!fileName.equals(DEFAULT_REPORT_NAME));

		// メール送出情報「チェックあり、（宛先リスト）」を取得して表示。
		EmailEnvelope env = this.prop.GetEmailOnReport(reportName, fileName);

		// nullの場合は画面上の初期値（チェックなし、空欄）を表示。
		if (env != null) {
			// When stored mail settings exist, each widget is set from them; a missing address
			// list or subject becomes an empty field.
			this.cbEmail.setSelected(env.IsEnabled());

			Vector to = env.GetTos();
			if (to != null && to.size() > 0) {
				// Recipients are joined with commas and no spaces, for example entries p and q
				// become "p,q". Save splits the text back on the same separator.
				StringBuffer addrs = new StringBuffer();
				Enumeration en = to.elements();
				while (en.hasMoreElements()) {
					if (addrs.length() > 0) {
						addrs.append(",");
					}
					addrs.append((String) en.nextElement());
				}
				this.addr.setText(addrs.toString());
			} else {
				addr.setText("");
			}

			// メールのsubjectの表示
			if (env.GetSubject() != null){
				this.subject.setText(env.GetSubject());
			} else {
				subject.setText("");
			}
		} else {
			this.cbEmail.setSelected(false);
			addr.setText("");
			subject.setText("");
		}
		// Called explicitly because setSelected fires no item event when the checkbox state does
		// not change, which would leave the fields' enabled state out of step.
		SetEmailEnabled();

		// 解析手法セレクトパネルを操作。
		this.MethodPanel.removeAll();
		// A fresh analysis panel replaces the old one on every selection. It is built for this
		// definition and then set to the format stored for it.
		this.selectMethodPanel = new SelectAnalysisForReportPanel(this, prop);
		JPanel p_method = this.selectMethodPanel.GetPanel(reportName,
				AppResourceBundle.getString("Label.SelectAnalysisMethod"), fileName);
		GridBagConstraints p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.BOTH;
		p_const.anchor = GridBagConstraints.CENTER;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 1.0;
		p_const.insets = new Insets(5, 0, 5, 0);
		this.MethodPanel.add(p_method, p_const);
		this.selectMethodPanel.SelectFormat(this.prop.GetFormatOnReportName(reportName, fileName));

		// 選択したアクセスログ一覧で画面を更新する。
		this.model.SetData(fileName);
		// After the table is told to reload, the first row is selected when any rows exist, so a
		// row is highlighted from the start.
		logList.tableChanged(new TableModelEvent(model));
		if (this.model.getRowCount() > 0) {
			this.logList.setRowSelectionInterval(0, 0);
		}

		// 出力ファイルの表示
		this.OutputFilePanel.removeAll();
		// A new format panel is also built each time. p_const still holds the method panel's
		// constraints, which are overwritten field by field below. SetValue then loads the stored
		// values for this definition.
		selectOutputFormatPanel = new SelectOutputFormatPanel(this, prop);
		JPanel p_outputFile = selectOutputFormatPanel.GetPanel(reportName, null,
				fileName);
		TitledBorder tb = new TitledBorder(
				new EtchedBorder(),
				AppResourceBundle.getString("Label.ReportOutputFormat"));
		tb.setTitleColor(borderTitleColor);
		p_outputFile.setBorder(tb);
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.WEST;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.weightx = 1.0;
		p_const.weighty = 0.0;
		p_const.insets = new Insets(5, 0, 5, 0);
		this.OutputFilePanel.add(p_outputFile, p_const);
		selectOutputFormatPanel.SetValue(reportName, fileName);
		// pack resizes the dialog, because the rebuilt panels can differ in size from the previous
		// definition's panels.
		pack();
	}

	/**
	 * 「メール送信」のチェックボタンのON/OFFに基づいて、フィールド表示属性を設定します。
	 */
	void SetEmailEnabled() {
		// The address and subject fields and their labels all follow the checkbox state.
		this.addr.setEnabled(cbEmail.isSelected());
		this.lAddr.setEnabled(cbEmail.isSelected());

		this.subject.setEnabled(cbEmail.isSelected());
		this.lSubject.setEnabled(cbEmail.isSelected());
	}

	/**
	 * 帳票定義名一覧に帳票定義名を追加します。
	 * @param reportName	新しく設定する帳票定義名
	 */
	void AddReportName(final String reportName) {
		// 新しい帳票定義名をリストに追加。
		this.reportDefNameList.add(reportName);

		// 新しい定義名も含めて、orgとマップを再構築。
		String[] newReportDefOrgNameList =
			new String[this.reportDefOrgNameList.length + 1];
		int i;
		for (i = 0; i < this.reportDefOrgNameList.length; i++) {
			newReportDefOrgNameList[i] = this.reportDefOrgNameList[i];
		}
		newReportDefOrgNameList[i] = reportName;
		this.reportDefOrgNameList = newReportDefOrgNameList;
	}

	/**
	 * 帳票定義名一覧から選択した帳票定義名を削除します。
	 * @param idx	削除を行う帳票定義名の順序
	 */
	void RemoveReportName(final int idx) {
		// 選択した帳票定義名をリストから削除。
		String[] newReportDefOrgNameList =
			new String[this.reportDefOrgNameList.length - 1];
		// Copies every name except position idx and removes the same position from the Choice.
		// Example: [a, b, c] with idx 1 gives [a, c]. idx must be a valid position, because the
		// new array is one shorter.
		for (int i = 0, j = 0; i < this.reportDefOrgNameList.length; i++) {
			if (idx != i) {
				newReportDefOrgNameList[j++] = this.reportDefOrgNameList[i];
			} else {
				this.reportDefNameList.remove(i);
			}
		}
		this.reportDefOrgNameList = newReportDefOrgNameList;
	}

	/**
	 * 画面の表示情報をプロパティに保存します。
	 * @param fileName	プロパティセットする帳票定義名
	 * @throws Exception プロパティへの保存に失敗した場合
	 */
	void Save(final String fileName) throws Exception {

		// The format chosen in the analysis panel is also the key under which mail, analyses,
		// access logs and output format are stored.
		String format = this.selectMethodPanel.GetSelectedFormat();

		// メール送出情報「チェックあり、（宛先リスト）」を保存。
		EmailEnvelope env = new EmailEnvelope();
		// Mail settings are always written, even when the checkbox is off, so the recipients and
		// subject survive being switched off and on again.
		env.SetEnabled(cbEmail.isSelected());

		if (subject.getText() != null && subject.getText().length() > 0) {
			env.SetSubject(subject.getText());
		}
		if (addr.getText() != null && this.addr.getText().length() > 0) {
			// The address text is split on commas, each part is trimmed, and empty parts are
			// dropped. Example: " p , ,q " gives recipients p and q. The subject is stored as
			// typed, untrimmed, and only when it is non-empty.
			StringTokenizer st = new StringTokenizer(addr.getText().trim(), ",");
			while (st.hasMoreTokens()) {
				String token = st.nextToken().trim();
				if (token.length() > 0) {
					env.AddTo(token);
				}
			}
		}
		this.prop.SetEmailOnReport(reportName, fileName, format, env);

		// 選択した解析をプロパティに同期させます。
		this.selectMethodPanel.SyncronizeProperty(reportName, fileName, format);

		// 表示しているアクセスログをプロパティに同期させます。
		this.SyncronizeAccessLogProperty(reportName, fileName, format);

		// 出力ファイルを同期
		selectOutputFormatPanel.SyncronizeProperty(reportName, fileName, format);
		// The in-memory properties go to disk only after every sync above succeeds. An exception
		// in any step skips this write.
		this.prop.Save();
	}

	/**
	 * 帳票作成処理を開始します。
	 * @param beginYYYYMMDD		開始日付
	 * @param endYYYYMMDD		終了日付
	 * @param report			作成する帳票クラス
	 */
	void CreateReport(	final String beginYYYYMMDD,
						final String endYYYYMMDD,
						final ReportIF report) {
		// Validation messages are shown by IsError, and nothing is started when it fails.
		if (IsError()) {
			return;
		}
		try {
			StatusWindow status = new StatusWindow(frame);
			status.setTitle(reportTitle + " "
					+ AppResourceBundle.getString("Label.Creating"));
			status.SetStatus(reportTitle,
					AppResourceBundle.getString("Label.Creating"));

			// The report is built on a separate thread that receives the status window. The thread
			// is started before the window is shown, so the work runs while the window is on
			// screen. Errors in this setup are only logged.
			Thread t = new Thread(new ReportThread(
					this,
					prop,
					auth,
					domain,
					model,
					beginYYYYMMDD,
					endYYYYMMDD,
					report,
					status));
			t.start();
			status.show();
		} catch (Exception e) {
			CAT.error("CreateReport()", e);
		}
	}

	/**
	 * メール送信のチェックがされているかチェックします。
	 * @return true→メール送信チェックON/false→メール送信チェックOFF
	 */
	public boolean IsEmailChecked() {
		// Gives ReportThread and other callers the live checkbox state, which may differ from the
		// saved settings.
		return cbEmail.isSelected();
	}

	/**
	 * 選択されているフォーマットタイプを返します。
	 * @return フォーマットタイプ **/
	public String GetSelectedFormat() {
		return selectMethodPanel.GetSelectedFormat();
	}

	/**
	 * 選択されている解析を返します。
	 * @param format フォーマット
	 * @return 選択されている解析モデル
	 */
	public AnalysisModelIF[] GetSelectedAnalysisModels(final String format) {
		return selectMethodPanel.GetSelectedAnalysisModels(format);
	}

	/**
	 * メール送信のアドレスを返します。
	 * @return メール送信のアドレス
	 */
	public String GetEmailAddress() {
		// Returns the raw comma-separated text, trimmed at both ends only; it is not split into
		// recipients here.
		return addr.getText().trim();
	}

	/**
	 * メールのsubjectを返します。
	 * @return メールのsubject。
	 */
	public String GetEmailSubject() {
		return subject.getText().trim();
	}

	public void keyPressed(final KeyEvent e) {
	}

	public void keyTyped(final KeyEvent e) {
	}

	/**
	 * Only Enter is acted on. Help is activated through doClick because its action listener is the
	 * help handler rather than this dialog. Every other source goes to DoAction, which acts only
	 * on the buttons it recognizes.
	 */
	public void keyReleased(final KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER) {
			return;
		}
		// HELP
		if (e.getSource() == HelpButton) {
			HelpButton.doClick();
			return;
		}
		DoAction(e);
	}

	public void itemStateChanged(final ItemEvent e) {
		// The checkbox only toggles the mail fields, while a new definition selection rebuilds
		// every panel.
		if (e.getSource() == cbEmail) {
			SetEmailEnabled();
		} else if (e.getSource() == this.reportDefNameList) {
			UpdatePanels();
		}
	}

	public void actionPerformed(final ActionEvent e) {
		DoAction(e);
	}

	/**
	 * 画面イベントから、イベントを判別して処理を実行します。
	 * @param e		画面イベント
	 */
	public void DoAction(final AWTEvent e) {

		// 閉じる
		if (e.getSource() == CloseButton) {
			// Closing disposes at once; none of the later branches match the Close button, so
			// nothing else runs.
			dispose();
		}

		// 保存
		if (e.getSource() == SaveButton) {
			try {
				// Saves under the stored name at the selected Choice position, not the displayed
				// label, so _DEFAULT is kept as its real key.
				this.Save(reportDefOrgNameList[reportDefNameList.getSelectedIndex()]);
			} catch (Exception ex) {
				CAT.error("Save properties", ex);
				JOptionPane.showMessageDialog(
						frame, DspLanguage.GetMsgString(21) + ex.toString(),
						reportTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}

			JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(71),
					reportTitle, JOptionPane.INFORMATION_MESSAGE);
		} else if (e.getSource() == SaveAsButton) {
			// Save As opens its own dialog with a reference to this panel. AddReportName lets new
			// names be appended to the list.
			SaveAsPanel p = new SaveAsPanel(frame, this, prop, this.reportName);
			p.Display();
		} else {
			// プロパティ削除処理。
			if (e.getSource() == DeleteDefButton) {
				// Index 0 in the Choice is not assumed to be _DEFAULT; the check uses the stored
				// name at the selected position.
				if (reportDefOrgNameList[reportDefNameList.getSelectedIndex()]
						.equals(DEFAULT_REPORT_NAME)) {
					// デフォルト帳票定義は削除できない。
					JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(99),
							reportTitle, JOptionPane.ERROR_MESSAGE);
					return;
				}
				int ret = JOptionPane.showConfirmDialog(this,
						DspLanguage.GetMsgString(68), reportTitle,
						JOptionPane.YES_NO_OPTION);
				// The definition is removed from the in-memory properties first. It is removed
				// from the screen list only after the write to disk succeeds; on an IOException
				// the list is left as it was.
				if (ret == JOptionPane.OK_OPTION) {
					// 「はい」を選択。
					int idx = reportDefNameList.getSelectedIndex();
					this.prop.DeleteReport(
							reportName,
							this.reportDefOrgNameList[reportDefNameList
									.getSelectedIndex()]);

					try {
						this.prop.Save();
						RemoveReportName(idx);
					} catch (IOException eio) {
						JOptionPane.showMessageDialog(this,
								DspLanguage.GetMsgString(92),
								this.reportTitle,
								JOptionPane.QUESTION_MESSAGE);
						return;
					}

					JOptionPane.showMessageDialog(this,
							DspLanguage.GetMsgString(100),
							this.reportTitle,
							JOptionPane.QUESTION_MESSAGE);
					// Selects the entry before the deleted one (the new first one when the first was
					// deleted), then rebuilds the panels for it.
					this.reportDefNameList.select(Math.max(idx - 1, 0));
					UpdatePanels();
				}
				return;
			} else if (e.getSource() == DeleteButton) {
				// 選択したアクセスログ情報を削除します。
				model.Delete(logList.getSelectedRows());
				logList.tableChanged(new TableModelEvent(model));
			} else if (e.getSource() == AddButton) {
				// アクセスログファイルの追加
				AddAccessLogPanel addPanel = new AddAccessLogPanel(
						frame, this, prop);
				addPanel.Display();
			}
		}
	}

	/**
	 * ウィンドウのクローズ時に画面を破棄します。
	 * @param e イベント
	 */
	public void processEvent(final AWTEvent e) {

		// クローズボタン。
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// WINDOW_CLOSING is consumed here and not passed to super, so any registered window
			// listeners would not see it; all other events take the normal path.
			dispose();
		} else {
			super.processEvent(e);
		}
	}

	/**
	 * アクセスログ情報をテーブルにセットするための、データモデルクラスです。
	 *
	 */
	static class AccessLogListDataModel extends AbstractTableModel {

		/**
		 * Column positions; they must match colTitles, the switches in getValueAt and setValueAt,
		 * the renderer setup in DisplayLogFiles, and FactorComparator.
		 */
		public static final int I_DESC = 0;
		public static final int I_PATH = 1;
		public static final int I_LOCATION = 2;
		public static final int I_SERVER = 3;

		/**
		 * Used to read the owner's reportName and to refresh the owner's logList after rows are
		 * added.
		 */
		final GenericReportPanel owner;

		String[] colTitles;
		PropertyFile prop;
		Vector data;

		AccessLogListDataModel(final GenericReportPanel panel, final PropertyFile prop) {
			this.owner = panel;

			// 画面項目
			this.colTitles = new String[4];
			this.colTitles[I_DESC] = AppResourceBundle.getString("Label.LogDesc");
			this.colTitles[I_PATH] = AppResourceBundle.getString("Label.AddressbookFileName");
			this.colTitles[I_LOCATION] = AppResourceBundle.getString("Label.LogLocation");
			this.colTitles[I_SERVER] = AppResourceBundle.getString("Label.ServerList.Desc");

			this.prop = prop;
		}

		void SetData(final String fileName) {
			// A definition with no stored logs gets an empty Vector, so after the first SetData,
			// GetData never returns null.
			if ((this.data =
				this.prop.GetAccessLogsOnReport(this.owner.reportName, fileName)) == null) {
				this.data = new Vector();
			}
		}

		public int getColumnCount() {
			return colTitles.length;
		}

		public int getRowCount() {
			if (data == null) {
				return 0;
			}
			return data.size();
		}

		/**
		 * Location is shown as a localized Local, Network or Unknown label. The server column is
		 * filled only for network logs that carry a server property and is otherwise blank.
		 */
		public Object getValueAt(int row, int col) {
			AccessLogProperty acsProp =
				(AccessLogProperty) data.elementAt(row);

			switch (col) {
				case I_DESC:
					return acsProp.GetDescription();
				case I_PATH:
					return acsProp.GetPath();
				case I_LOCATION:
					if (acsProp.IsLocaltionLocal()) {
						return AppResourceBundle.getString("Label.Local");
					} else if (acsProp.IsLocationNetwrok()) {
						return AppResourceBundle.getString("Label.Network");
					} else {
						return AppResourceBundle.getString("Label.Unknown");
					}
				case I_SERVER:
					if (acsProp.IsLocationNetwrok()
							&& acsProp.GetServerProperty() != null) {
						return acsProp.GetServerProperty().GetDescription();
					} else {
						return null;
					}
			}
			return null;
		}

		public void setValueAt(final Object aValue, final int row, final int col) {
			// Writes into the AccessLogProperty held in data, so later syncs to the property file
			// pick up the change. Writing the same value again returns early.
			if (row >= data.size()) {
				return;
			}
			AccessLogProperty acsProp = (AccessLogProperty) data.elementAt(row);

			switch (col) {
				case I_DESC:
					if (((String) aValue).equals(acsProp.GetDescription())) {
						return;
					}
					acsProp.SetDescription((String) aValue);
					break;

				case I_PATH:
					if (((String) aValue).equals(acsProp.GetPath())) {
						return;
					}

					// 名前の重複はだめ
					if (IsDuplicated((String) aValue, row)) {
						JOptionPane.showMessageDialog(
								owner.logList,
								DspLanguage.GetMsgString(33),
								AppResourceBundle.getString("Label.Modify"),
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					acsProp.SetPath((String) aValue);
					break;

				case I_SERVER:
					if (((String) aValue).equals(
							acsProp.GetServerProperty().GetDescription())) {
						return;
					}
					acsProp.GetServerProperty().SetDescription((String) aValue);
					break;
			}
		}

		public String getColumnName(int col) {
			return colTitles[col];
		}

		// ------------------------------------------
		// データに対して追加・削除・取得を行うための独自メソッド
		// ------------------------------------------
		AccessLogProperty GetRow(final int row) {
			// データが未設定の場合
			if (data == null) {
				return null;
			}
			return (AccessLogProperty) data.elementAt(row);
		}

		/**
		 * Maps each table row index to its element. With no data loaded it returns null, even when
		 * rows is empty.
		 */
		AccessLogProperty[] GetRows(final int[] rows) {
			AccessLogProperty[] acsProps = new AccessLogProperty[rows.length];
			if (data == null) {
				return null;
			}

			for (int i = 0; i < rows.length; i++) {
				acsProps[i] = (AccessLogProperty) data.elementAt(rows[i]);
			}
			return acsProps;
		}

		Vector GetData() {
			return data;
		}

		void Delete(final int recNo) {
			data.removeElementAt(recNo);
		}

		void Delete(int[] recNos) {
			// Sorting the caller's array in place and then removing from the end keeps the lower
			// indexes valid. Example: [3, 1] becomes [1, 3], so element 3 is removed first and
			// then element 1.
			Arrays.sort(recNos);
			for (int i = recNos.length - 1; i > -1; i--) {
				data.removeElementAt(recNos[i]);
			}
		}

		/**
		* 情報を追加
		* @param acsProp
		* @throws DuplicateException
		 */
		int Add(final AccessLogProperty acsProp) throws DuplicateException {

			// 同じ情報が存在している場合は例外を投げます。
			if (IsDuplicated(acsProp)) {
				// The duplicate check uses AccessLogProperty.equals over all rows, and the
				// exception carries the description for display.
				throw new DuplicateException(acsProp.GetDescription());
			}
			data.add(acsProp);
			// After appending, the rows are re-sorted ascending by description. A new row can
			// therefore land anywhere, and any header sort chosen earlier is replaced. The method
			// always returns 0.
			Collections.sort(data, new FactorComparator(I_DESC, true));
			owner.logList.tableChanged(new TableModelEvent(owner.model));
			return 0;
		}

		boolean IsDuplicated(final AccessLogProperty obj) {
			if (data == null) {
				return false;
			}

			Enumeration en = data.elements();
			while (en.hasMoreElements()) {
				AccessLogProperty acsProp = (AccessLogProperty) en.nextElement();
				if (acsProp.equals(obj)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Compares descriptions while counting positions, so the row being edited is skipped.
		 * Example: editing row 2 to its own description is not a duplicate, but giving it row 0's
		 * description is.
		 */
		boolean IsDuplicated(final String key, final int excldRceNo) {
			int i = 0;
			Enumeration en = data.elements();
			while (en.hasMoreElements()) {
				AccessLogProperty existingRec = (AccessLogProperty) en.nextElement();
				if (existingRec.GetDescription().equals(key) && i != excldRceNo) {
					return true;
				}
				i++;
			}
			return false;
		}

		void sort(final int SortCol, final boolean SortAsc) {
			// Sorts the shared Vector in place, so GetData, and through it Save and ReportThread,
			// see the new order.
			Collections.sort(data, new FactorComparator(SortCol, SortAsc));
		}

		public class FactorComparator implements Comparator {

			/**
			 * The model column to compare on and whether the order is ascending; both are fixed
			 * when the comparator is created.
			 */
			int SortCol;
			boolean SortAsc;

			public FactorComparator(final int sort_col, final boolean sort_asc) {
				this.SortCol = sort_col;
				this.SortAsc = sort_asc;
			}

			public int compare(final Object obj1, final Object obj2) {
				int result;
				String str1 = null;
				String str2 = null;
				switch (SortCol) {
					case I_DESC:
						// A null description or a missing server property is replaced by a single
						// space, so compareTo never sees null for those columns. Path and location
						// values are compared exactly as returned.
						if ((str1 = ((AccessLogProperty) obj1).GetDescription()) == null) {
							str1 = " ";
						}

						if ((str2 = ((AccessLogProperty) obj2).GetDescription()) == null) {
							str2 = " ";
						}
						break;

					case I_PATH:
						str1 = ((AccessLogProperty) obj1).GetPath();
						str2 = ((AccessLogProperty) obj2).GetPath();
						break;

					case I_LOCATION:
						str1 =
							((AccessLogProperty) obj1).
							GetLocationValueForPropertyFile();
						str2 =
							((AccessLogProperty) obj2).
							GetLocationValueForPropertyFile();
						break;

					case I_SERVER:
						if (((AccessLogProperty) obj1).GetServerProperty() == null) {
							str1 = " ";
						} else {
							str1 =
								((AccessLogProperty) obj1).
								GetServerProperty().GetDescription();
						}

						if (((AccessLogProperty) obj2).GetServerProperty() == null) {
							str2 = " ";
						} else {
							str2 =
								((AccessLogProperty) obj2).
								GetServerProperty().GetDescription();
						}
						break;
				}
				result = str1.compareTo(str2);
				// Descending order only flips the sign. Example: "b" against "a" gives a positive
				// result ascending and a negative one descending.
				if (!SortAsc) {
					result = -result;
				}
				return result;
			}

			public boolean equals(final Object obj) {
				if (obj instanceof FactorComparator) {
					FactorComparator comp = (FactorComparator) obj;
					// Two comparators are equal when they sort the same column in the same
					// direction.
					if (comp.SortCol == SortCol && comp.SortAsc == SortAsc) {
						return true;
					}
				}
				return false;
			}
		}
	}

	/**
	 * 画面のヘッダーを選択すると、評価基準に従ってソートを行います。
	 *
	 */
	static class ColumnListener extends MouseAdapter {

		JTable View;

		/**
		 * Starts on column 0, the description column, with SortAsc false, so the first click on
		 * that header sorts ascending.
		 */
		int SortCol;

		boolean SortAsc;

		final GenericReportPanel owner;

		ColumnListener(final GenericReportPanel panel, final JTable view) {
			this.owner = panel;
			this.SortCol = 0;
			this.View = view;
		}

		public void mouseClicked(final MouseEvent e) {
			if (e.getSource() == this.View.getTableHeader()) {
				headerClicked(e);
			}
		}

		public void headerClicked(final MouseEvent e) { // 選択されたヘッダを取得
			// Any open cell editor is removed first, so an edit in progress is not written into a
			// different row after the rows move.
			this.View.removeEditor();
			TableColumnModel column_model =
				this.View.getColumnModel();
			int visible_index = column_model.getColumnIndexAtX(e.getX());
			int model_index = column_model.getColumn(visible_index).getModelIndex();
			// Clicking the current column flips the direction; clicking another column switches to
			// it and keeps the direction. Example: column 0 descending, click 0 gives ascending;
			// then click 2 gives column 2 ascending; click 2 again gives column 2 descending.
			if (this.SortCol == model_index) {
				this.SortAsc = !this.SortAsc;
			} else {
				this.SortCol = model_index;
			}
			this.owner.model.sort(this.SortCol, this.SortAsc);
			// The sort reorders the data Vector in place, so the table must be told to re-read
			// every row.
			this.View.tableChanged(new TableModelEvent(this.owner.model));
		}
	}
}
