/*
 * A Swing frame that serves either as the application's main window or as a zoom-in window on a
 * subset of access-log records, chosen by the thread flag given to the constructor. The main path
 * loads help, sizes and places the window, checks authorization, sends a startup POST that records
 * whether the network is reachable, loads property and history files, applies proxy and firewall
 * settings and shows the logo screen. ZoomIn builds a zoom-in window on a new thread through run.
 * Dispatch chooses an analysis model and runs it on an AnalysisThread behind a StatusWindow.
 * Static fields filled by the main window are shared with every zoom-in window.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.Witness;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.AnalysisThread;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.PVCountList;
import witness.analysis.ReqCountList;
import witness.awt.WitnessMenuBar.WitnessMenuBar;
import witness.awt.util.StatusWindow;
import witness.awt.view.AnalysisViewIF;
import witness.exception.DataNotFoundException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.net.FirewallProperty;
import witness.net.ProxyProperty;
import witness.property.HistoryFile;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class WitnessPanel extends JFrame implements Runnable {

	private final static Logger CAT = Logger.getLogger(WitnessPanel.class);
	
	/**
	 * Set only in the main-window branch and then reused in the titles of zoom-in windows.
	 */
	static String version;
	static JLabel logo;

	/**
	 * Stays empty unless the authorization file reports an evaluation, in which case it becomes
	 * the trial label wrapped in parentheses.
	 */
	static String titleEvaluation = "";
	
	/**
	 * Position is per window, but width and height are static: zoom-in windows never compute a
	 * size and simply reuse the size the main window stored.
	 */
	int Window_X = 0;
	int Window_Y = 0;

	static int Window_Width;
	static int Window_Height;
	static int Screen_Width = 0;
	static int Screen_Height = 0;
	final static Color INITIAL_SCREEN_BGCOLOR = new Color(
		AppResourceBundle.getInt("Witness.Initial.BackGround.R"),
		AppResourceBundle.getInt("Witness.Initial.BackGround.G"),
		AppResourceBundle.getInt("Witness.Initial.BackGround.B"));
	
	static PropertyFile prop;
	static HistoryFile history;
	
	static String analyzingSign = AppResourceBundle.getString("Label.Analyzing");
	static AuthorizationPanel authPanel;
	static DomainDictionaryPanel domainDictionaryPanel;

	static final String HELPSET_NAME = "witness/help/WitnessHelp.hs";
	public static HelpSet mainHS = null;
	public static HelpBroker mainHB = null;
	
	String title; 
	AccessLogIF acslog;
	AnalysisModelIF analysisModel;
	AnalysisViewIF view;
	
	/**
	 * Filled by ZoomIn and read by run, which hands them to the new zoom-in window's constructor.
	 */
	AccessLogIF inherit_acslog;
	long[] inherit_acslog_rec;
	AnalysisModelIF inherit_analysisModel;
	
	WitnessMenuBar MenuBar = null;
	JPanel mainPanel;
	long LowRecNo;
	long HighRecNo;
	Thread ExecutingThread;
	
	boolean mainThread;
	static Image im;

	/**
	 * Starts true and is cleared only when the startup POST in the constructor throws.
	 */
	public static boolean internetAvailable = true;

	/**
	 * WitnessPanel constructor
	 */
	public WitnessPanel(int a_x, int a_y, int a_w, int a_h, boolean a_thread_flag, AccessLogIF a_inherited_acslog, 
		long[] a_inherit_acslog_rec, AnalysisModelIF a_inherit_analysisModel) {
		
		this.mainThread = a_thread_flag;
		ExecutingThread = null;

		acslog = a_inherited_acslog;
		inherit_acslog_rec = a_inherit_acslog_rec;
		analysisModel = a_inherit_analysisModel;
		
		/* catch window and key events explicitly */
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Window events must be enabled so processEvent receives WINDOW_CLOSING.
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		
		getContentPane().setLayout(new BorderLayout());
		mainPanel = new JPanel(new GridBagLayout());
		getContentPane().add("Center", mainPanel);
		
		/* for main thread */
		if (mainThread) {
			
			// If the help set cannot be loaded, the constructor returns here, before setLocation,
			// setSize and show, so the main window is never displayed.
			try {
				
				/* load help set file */
				ClassLoader cl = Witness.class.getClassLoader();
				java.net.URL url = HelpSet.findHelpSet(cl, HELPSET_NAME);
				mainHS = new HelpSet(cl, url);


				mainHB = mainHS.createHelpBroker();
				
			} catch(Exception ee) {
				CAT.error("Help Set "+HELPSET_NAME+" not found", ee);
				return;
			} catch(ExceptionInInitializerError ex) {
				CAT.error("initialization error", ex);
				return;
			}
			
			/* get screen resolution */
			if (Screen_Width == 0) {
				// A zero width means the screen has not been measured yet; the static result is
				// then reused by later windows.
				Dimension size= this.getToolkit().getScreenSize();
				
				Screen_Width= size.width;
				Screen_Height= size.height;
			}
			
			/* for default position and size */
			if (a_w == 0) {
				// A zero width or height means "use the default": on a 1280x1024 screen this gives
				// 1180x924.
				a_w = Screen_Width-100;  
			}

			if (a_h == 0) {
				a_h = Screen_Height-100;
			}
			
			Window_Width= a_w;
			Window_Height= a_h;
			
			// The requested x is kept only if it is nonzero and the window's right edge stays on
			// screen; otherwise the window is centered. Example: screen 1280, width 1180, x=200
			// gives 1380, which is not less than 1280, so X=(1280-1180)/2=50.
			if (a_x != 0 && Screen_Width > a_x+Window_Width) {
				Window_X= a_x;
			} else {
				Window_X = (Screen_Width - Window_Width)/2;
			}
			
			if (a_y != 0 && Screen_Height > a_y+Window_Height) {
				Window_Y= a_y;
			} else {
				Window_Y= (Screen_Height - Window_Height)/2;
			}

			logo = new Logo();
			
			//create icon image
			Toolkit tk = this.getToolkit();		
			InputStream iconData = null;
			try {
				ClassLoader cl = Witness.class.getClassLoader();
				iconData = cl.getResourceAsStream(AppResourceBundle.getString("Icon.Small"));

				if (iconData == null) {
					CAT.error("Icon not found:"+AppResourceBundle.getString("Icon.Small"));
				}
				// The icon is read with a single read sized by available(); if fewer bytes come
				// back, no image is created and im stays null.
				int size = iconData.available();
				byte[] data = new byte[size];
				int len = iconData.read(data);
				if (len < size) {
					CAT.error("Creating icon: size unmatch: file="+size+", loaded="+len);
				} else {
					im = tk.createImage(data);
				}
			} catch(Exception e) {
				CAT.error("Creating icon:"+AppResourceBundle.getString("Icon.Small"), e);
			} finally {
				try {
					if (iconData != null) {
						iconData.close();
					}
				} catch(Exception ignored) {}
			}
			
			// im is static, so zoom-in windows reuse this icon without reading it again.
			setIconImage(im);
			
			//show authorization panel
			authPanel = new AuthorizationPanel(this);

			//if not authorized, bring up auth dialog
			if (!authPanel.IsAuthorized()) {
				// The dialog gives the user one chance to authorize; if the check still fails
				// afterwards, an error is shown and the process exits.
				authPanel.Display();
				if (!authPanel.IsAuthorized()) {
					JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(38), 
						AppResourceBundle.getString("Label.Error"), JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
			}

			// Startup POST whose only outcome used here is internetAvailable; its body is "pcd="
			// followed by the product code from the authorization file.
			HttpURLConnection con = null;
			try {
				URL url = new URL("http://www.vendor.example/WA/witness/StartWitness");
				con = (HttpURLConnection)url.openConnection();
				con.setRequestMethod("POST");
				con.setConnectTimeout(AppResourceBundle.getInt("Socket.Connection.Timeout"));
				con.setReadTimeout(AppResourceBundle.getInt("Socket.Session.Timeout"));
				con.setDoOutput(true);
				// The body is assembled in memory first and then copied to the connection's output
				// stream in one write.
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				PrintWriter out = new PrintWriter(byteStream);

				String result = "pcd="+authPanel.GetFile().GetProductCode();					

				out.print(result);

				out.flush();
				byteStream.writeTo(con.getOutputStream());
				out.close();
				con.connect();

				// The response body is read and discarded; any exception in this request,
				// including an HTTP error status or a timeout, leaves internetAvailable false.
				BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
				int data;
				while((data = bis.read()) != -1) {
					;
				}
				con.disconnect();
				
			} catch(Exception e) {
				internetAvailable = false;
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
			
			CAT.debug("Internet available="+internetAvailable);
			
			version = AppResourceBundle.getString("Witness.Version");
			
			// A load failure is reported to the user but startup continues with this PropertyFile
			// object.
			prop = new PropertyFile();
			
			try {
				prop.Load();
			} catch(Exception e) {
				CAT.error("Loading property file", e);
				JOptionPane.showMessageDialog(this, e, AppResourceBundle.getString("Label.Error"), 
					JOptionPane.ERROR_MESSAGE);
			}

			// The history file is built from the property file, so prop must be created first.
			history = new HistoryFile(prop);
			
			try {
				history.Load();
			} catch(Exception e) {
				CAT.error("Loading history file", e);
				JOptionPane.showMessageDialog(this, e, AppResourceBundle.getString("Label.Error"), 
					JOptionPane.ERROR_MESSAGE);
			}
			
			if (authPanel.GetFile().InEvaluation()) {
				titleEvaluation = "(" + AppResourceBundle.getString("Label.TrialVersion") + ")";
			}
				
			title = "Witness" + titleEvaluation + "  " + version + "  " + AppResourceBundle.getString("Label.MainWindow");
			this.setTitle(title);

			/* handle proxy */
			ProxyProperty proxy = prop.GetProxy();
			
			// Proxy and firewall settings are activated only when they exist and are enabled.
			if (proxy != null && proxy.IsEnabled()) {
				proxy.Activate();
			}

			/* handle firewall */
			FirewallProperty firewall = prop.GetFirewall();
			
			if (firewall != null && firewall.IsEnabled()) {
				firewall.Activate();
			}
			
			/* additional initialization for domain dictionared files STARTS */

			/* Japan specific */
			if (DspLanguage.Japanese()) {
				// The domain dictionary panel is created only for Japanese display; otherwise it
				// stays null and GetDomainDictionary returns null.
				domainDictionaryPanel = new DomainJPNICPanel(this);
			}
			
			/* additional initialization for domain dictionared files ENDS */

			/* initialize analysis panel */
			DisplayInitialScreen();
			
		} else {
			
			// For a zoom-in window the caller's position is used as given; run passes the parent's
			// position plus 25 pixels.
			Window_X= a_x;
			Window_Y= a_y;
				
			title = "Witness" + titleEvaluation + "  " + version + "  " + AppResourceBundle.getString("Label.ZoomInWindow");
			this.setTitle(title);
			
			setIconImage(im);
			
			/* check access log status */
			if (acslog.IsLoaded()) {
				CAT.debug("Access log is already loaded.");
				try {
					// The log is already loaded, so the inherited analysis runs at once on the
					// selected records; if it throws DataNotFoundException the window is disposed
					// before it is ever shown.
					Dispatch(analysisModel, inherit_acslog_rec);
				} catch(DataNotFoundException e) {
					dispose();
					return;
				}
				
			} else {
				CAT.debug("Access log is NOT loaded yet.");
				
				StatusWindow status = new StatusWindow(this);
				status.setTitle(AppResourceBundle.getString("Label.Loading"));
				// Otherwise the log is loaded on a background thread that receives this window and
				// a status window.
				acslog.LoadByThread(this, status);
			}
		}
		
		// Reached by both branches, except after the early returns above.
		setLocation(Window_X, Window_Y);
		setSize(Window_Width, Window_Height);
		show();
	}

	/**
	 * The menu bar is created once and later only repainted against the current access log.
	 */
	public void DrawMenuBar() {
		if (MenuBar == null) {
			DrawNewMenuBar();
		} else {
			MenuBar.Repaint(this.acslog);
		}
	}
	
	void DrawNewMenuBar() {
		MenuBar = new WitnessMenuBar(this, mainThread);
		MenuBar.Repaint(this.acslog);
		setJMenuBar(MenuBar);
	}
	
	/**
	 * The arguments are stored in fields rather than passed on, because run, on the new thread,
	 * reads them to build the zoom-in window; this window's own acslog is replaced too.
	 */
	public void ZoomIn(AnalysisModelIF a_analysisModel, AccessLogIF a_acslog, long[] a_selected) {
		
		CAT.debug("Zoomin");
		
		/* control inherited access log */
		this.inherit_acslog = a_acslog;
		this.acslog = a_acslog;
		this.inherit_acslog_rec = a_selected;
		this.inherit_analysisModel = a_analysisModel;
		
		ExecutingThread = new Thread(this);
		ExecutingThread.start();
	}

	public void run() {
		CAT.debug("New thread is created");
		// Each zoom-in window is offset by 25 pixels from its parent and keeps the parent's size.
		new WitnessPanel(this.Window_X+25, this.Window_Y+25, this.Window_Width, this.Window_Height, false, 
		this.inherit_acslog, this.inherit_acslog_rec, this.inherit_analysisModel);
	}

	/**
	 * The current model is re-created and run when it is enabled for the log and is neither a PV
	 * count list nor a request count list; otherwise the startup analysis from the property file
	 * is tried.
	 */
	public void Dispatch() {
		
		if (this.analysisModel != null) {
			CAT.debug("****************analysisModel="+analysisModel.GetAnalysisName());
		}
		
		/* PV count list and request count list fall back to the startup analysis */
		if (analysisModel != null && !PVCountList.AnalysisName.equals(analysisModel.GetAnalysisName()) && 
			!ReqCountList.AnalysisName.equals(analysisModel.GetAnalysisName())) {
			
			CAT.debug("analysisModel="+analysisModel.GetAnalysisName());
			
			if (AnalysisModelFactory.IsEnabled(analysisModel, acslog)) {
				
				analysisModel = AnalysisModelFactory.CreateModelInstance(prop, authPanel.GetFile(), 
					GetDomainDictionary(), analysisModel, acslog, null);
				
				CAT.debug("Dispatch="+analysisModel.GetAnalysisName());
				try {
					Dispatch(analysisModel, null);
				} catch(DataNotFoundException ignored) {}
				return;
			}
		}
		
		AccessLogProperty[] acsProp = acslog.GetAccessLogProperties();
		
		AnalysisModelIF startupAnalysisModel;
		
		// The startup analysis is looked up by the format of the first access-log property, with
		// the key formed as "_" plus that format. If none is found or it is not enabled, nothing
		// is dispatched.
		if ((startupAnalysisModel = prop.GetStartupAnalysis("_"+acsProp[0].GetFormat(), acsProp[0].GetFormat())) != null
			&& AnalysisModelFactory.IsEnabled(startupAnalysisModel, acslog)) {

			analysisModel = AnalysisModelFactory.CreateModelInstance(prop, authPanel.GetFile(),
				GetDomainDictionary(), startupAnalysisModel, acslog, null);
			
			CAT.debug("Dispatch default analysis="+analysisModel.GetAnalysisName());
			try {
				Dispatch(analysisModel, null);
			} catch(DataNotFoundException ignored) {}
		}
	}
	
	public void Dispatch(AnalysisModelIF a_analysisModel, long[] a_selected) throws DataNotFoundException {	
		if (CAT.isDebugEnabled()) {
			CAT.debug("Dispatch analysis name = " + a_analysisModel.GetAnalysisName());
			
			if (FactorBasedBarChartAnalysis.AnalysisName.equals(a_analysisModel.GetAnalysisName())) {
				CAT.debug("factor="+a_analysisModel.GetBaseFactor().GetFactorName());
			}
		}
		
		// For PV and request count lists the access log and inherited records are cleared, so the
		// AnalysisThread below receives a null log.
		if (PVCountList.AnalysisName.equals(a_analysisModel.GetAnalysisName()) || 
			ReqCountList.AnalysisName.equals(a_analysisModel.GetAnalysisName())) {
				acslog = null;
				inherit_acslog = null;
				inherit_acslog_rec = null;
		}
		
		try {
			StatusWindow status = new StatusWindow(this);
			status.setTitle(AppResourceBundle.getString("Label.Analyzing"));
			status.SetStatus(a_analysisModel.GetTitle(), AppResourceBundle.getString("Label.Analyzing"));
			
			// The analysis runs on its own thread and reports through the status window, which is
			// shown after the thread starts.
			Thread t = new Thread(new AnalysisThread(this, prop, authPanel.GetFile(), GetDomainDictionary(), acslog, 
				a_analysisModel, a_selected, status));
			t.start();			
			status.show();
			
		} catch(Exception e) {
			CAT.error("Dispatcher()", e);
		}
	}
	
	public void ClearPanel() {
		mainPanel.removeAll();
	}
	
	/**
	 * InitialzeData runs first and clears acslog, so DrawMenuBar repaints the menu with a null log
	 * and the logo screen starts with no analysis selected.
	 */
	public void DisplayInitialScreen() {
		
		InitialzeData();
		analysisModel = null;
		
		ClearPanel();
		ShowLogo();
		DrawMenuBar();
		
		mainPanel.setBackground(INITIAL_SCREEN_BGCOLOR);
				
		repaint();
	}
	
	/**
	 * Clears the log, the view and all inherited zoom-in state; the analysis model is cleared
	 * separately by DisplayInitialScreen.
	 */
	public void InitialzeData() {
		acslog = null;
		view = null;
		
		inherit_acslog = null;
		inherit_acslog_rec = null;
		inherit_analysisModel = null;
	}

	void ShowLogo() {
		GridBagConstraints c = new GridBagConstraints();
		// The logo is the only component in the GridBag panel, so a CENTER anchor keeps it in the
		// middle.
		c.anchor = GridBagConstraints.CENTER;
		mainPanel.add(logo, c);
	}
	
	/* catch window event such as close button */
	public void processEvent(AWTEvent e) {
		// Closing the main window ends the process; closing a zoom-in window disposes only that
		// window. Other events are passed to super.processEvent.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) { 		
			if (mainThread) {
				System.exit(0);
			} else {
				this.dispose();
			}
		} else {
			super.processEvent(e);
		}
	}	

	public PropertyFile GetPropertyFile() { return prop; }
	public HistoryFile GetHistoryFile() { return history; }
	public DomainDictionaryPanel GetDomainDictionaryPanel() { return domainDictionaryPanel; }
	/**
	 * Returns null when no domain dictionary panel was created, and that null is passed to
	 * AnalysisModelFactory and AnalysisThread.
	 */
	public DomainDictionary GetDomainDictionary() { 
		if (domainDictionaryPanel == null) {
			return null;
		} else {
			return domainDictionaryPanel.GetFile(); 
		}
	} 	
	public AdmFile GetAdmFile() { return authPanel.GetFile(); }
	public AccessLogIF GetAccessLog() { return acslog; }
	public void SetAccessLog(AccessLogIF a) { acslog= a; }
	/**
	 * These setters store LowRecNo and HighRecNo, but the getters below compute their values from
	 * the inherited records instead.
	 */
	public void SetLowRecNo(long num) { LowRecNo= num; }
	public void SetHighRecNo(long num) { HighRecNo= num; }
	/**
	 * With no inherited records the range starts at record 1; otherwise the first inherited number
	 * is returned, so {5, 9, 12} gives 5.
	 */
	public long GetLowRecNo() { 
		if (this.inherit_acslog_rec == null) {
			return 1;
		} else {
			return this.inherit_acslog_rec[0];
		}
	}
	
	/**
	 * With no inherited records this is the log's record count, which requires acslog to be set;
	 * otherwise the last inherited number is returned, so {5, 9, 12} gives 12.
	 */
	public long GetHighRecNo() {
		if (this.inherit_acslog_rec == null) { 
			return acslog.GetCount();
		} else {
			return this.inherit_acslog_rec[this.inherit_acslog_rec.length-1];
		}
	}

	public long[] GetInheritRecs() {
		return this.inherit_acslog_rec;		
	}
	
	public AnalysisModelIF GetAnalysisModel() { return analysisModel; }
	public void SetAnalysisModel(AnalysisModelIF a) { analysisModel= a; }
	public AnalysisViewIF GetView() { return view; }
	public void SetView(AnalysisViewIF a) { this.view = a; }
	public WitnessMenuBar GetMenuBar() { return MenuBar; }
	public boolean IsMainThread() { return this.mainThread; }
	public JPanel GetMainPanel() { return mainPanel; }
}
