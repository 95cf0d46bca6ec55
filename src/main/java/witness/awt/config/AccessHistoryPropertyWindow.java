/*
 * A modal dialog for choosing, per access log format, which factors the access history shows and
 * in what order, with the choice stored in a PropertyFile. The constructor only keeps the frame
 * and property file and sets the title and border color. Display must be called next: it builds
 * one tab per format, each seeded from the saved selection filtered against the factors selectable
 * now, and shows the dialog centered on the parent. Save and Close clicks, or Enter released on a
 * button, go through DoAction. Closing the window disposes the dialog without saving.
 */
package witness.awt.config;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.analysis.factor.FactorIF;
import witness.awt.WitnessPanel;
import witness.awt.util.AccessLogTabbedPane;
import witness.awt.util.SelectFactorWithOrderPanel;
import witness.i18n.DspLanguage;
import witness.log.AccessLog;
import witness.log.AccessLogFactory;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * アクセス履歴に表示するfactorの選択と順序を設定するダイアログです.
 */
public class AccessHistoryPropertyWindow extends JDialog
    implements ActionListener, KeyListener {

    /**
     * Used only to log the exception when saving the property file fails.
     */
    private static final Logger CAT = Logger.getLogger(AccessHistoryPropertyWindow.class);

    // property panel自体の親Frame
    JFrame frame;
    // 設定するPropertyFile
    PropertyFile prop;
    // dialogタイトル．表示用．
    String title;

    /**
     * Display fills this in the order of formats and adds tabs in the same order, so DoAction uses
     * the selected tab index to pick both the panel and the format.
     */
    SelectFactorWithOrderPanel[] factorSelectionPanel;
    JTabbedPane tabbedPane;
    // AccessLogFactoryから取得した Format のリスト
    static final String[] formats = AccessLogFactory.GetFormats();

    // パネル
    JPanel P1; 
    JButton SaveButton;
    JButton CloseButton;
    JButton HelpButton;

    Hashtable formatBG = Convenience.GetFormatBackGroundColorTable();

    /**
     * Built from the R, G and B resource values and applied to the titled border around the tabs.
     */
    Color borderTitleColor;


    /**
     * Constructor
     * @param a_frame 親フレーム
     * @param a_prop 設定するPropertyFile
     */
    public AccessHistoryPropertyWindow(JFrame a_frame, PropertyFile a_prop) {
	// Passing true makes the dialog modal, so the show call in Display blocks its caller until the
	// dialog is disposed.
	super(a_frame, true);
	frame = a_frame;
	prop = a_prop;
	title = AppResourceBundle.getString("Menubar.AccessHistroyCondition");
	this.setTitle(title);
    
	borderTitleColor = new Color(AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
				     AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
				     AppResourceBundle.getInt("TitleBorder.Title.Color.B"));

	// Enabling window events lets processEvent see WINDOW_CLOSING without a registered
	// WindowListener.
	this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Stacks four rows in the content pane: title label, format label, titled panel holding the
     * tabs, and the button row. It then packs, centers and shows the dialog.
     */
    public void Display() {
	this.getContentPane().setLayout(new GridBagLayout());
	JLabel L0 = new JLabel(title);
	GridBagConstraints Const = new GridBagConstraints();
	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	// REMAINDER ends the grid row, so each top-level component gets a row of its own.
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 0, 0, 0);
	this.getContentPane().add(L0,Const);

	JPanel P0 = new JPanel(new GridBagLayout());
	Const = new GridBagConstraints();
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.WEST;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 0.0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 10, 5, 10);
	this.getContentPane().add(P0, Const);

	JLabel lFormat = new JLabel(AppResourceBundle.getString("Label.Accesslog.Format"));
	Const = new GridBagConstraints();
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.WEST;
	Const.gridwidth = GridBagConstraints.RELATIVE;
	Const.weightx = 0.0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 0, 0, 0);
	P0.add(lFormat, Const);


	P1 = new JPanel(new GridBagLayout());

	TitledBorder tb1 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Label.AccessHistory.SelectFactors"));
	tb1.setTitleColor(borderTitleColor);
	P1.setBorder(tb1);

	Const = new GridBagConstraints();
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.CENTER;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 0.0;
	Const.weighty = 0;
	Const.insets = new Insets(5, 10, 5, 10);
	this.getContentPane().add(P1,Const);

	tabbedPane = new AccessLogTabbedPane(formats);
	factorSelectionPanel = new SelectFactorWithOrderPanel[formats.length];
	for(int i = 0; i < formats.length; i++) {
	    Vector newSelectableFactors = new Vector();
	    Vector selectableFactors = AccessLog.GetSelectableFactors(formats[i]);
	    // これまで選択していたfactorのうち、現在も選択可能なものだけを選択済みとして残す
	    Vector selectedFactors = this.prop.GetFactorsOfAccessHistory("_" + formats[i], formats[i]);
	    // A null result means nothing is saved for this format, and the selected list starts
	    // empty.
	    if (selectedFactors != null) {
		// The outer loop keeps the saved order, and a saved factor is added once for each
		// selectable factor with the same name. For example, saved [B, X, A] against selectable
		// [A, B] gives [B, A], and X is dropped. The saved FactorIF object is added, not the
		// selectable one.
		for(Enumeration en = selectedFactors.elements(); en.hasMoreElements();) {
		    FactorIF selectedFactor = (FactorIF)en.nextElement();
		    for (Enumeration en2 = selectableFactors.elements(); en2.hasMoreElements();) {
			if (((FactorIF)en2.nextElement()).GetFactorName().equals(selectedFactor.GetFactorName())) {
			    newSelectableFactors.add(selectedFactor);
			}
		    }
		}
		
	    }
	    factorSelectionPanel[i] = new SelectFactorWithOrderPanel(this);
	    JPanel p = factorSelectionPanel[i].GetPanel(AppResourceBundle.getString("Label.AccessHistory.SelectableFactors"),
				   AppResourceBundle.getString("Label.AccessHistory.SelectedFactors"),
				   AccessLog.GetSelectableFactors(formats[i]),
				   newSelectableFactors,
				   AppResourceBundle.getInt("FactorName.MaxWidth"), AppResourceBundle.getInt("AccessHistory.property.table.viewablerows"), 2);
	    // The tab title comes from the resource key "Label." plus the format plus ".Format".
	    tabbedPane.addTab(AppResourceBundle.getString("Label." + formats[i] + ".Format"), p);
	}


	Const = new GridBagConstraints();
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.CENTER;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 0.0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 0, 0, 0);
	P1.add(tabbedPane, Const);

	JPanel P3 = new JPanel(new GridBagLayout());
	Const = new GridBagConstraints();
	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.HORIZONTAL;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(5,5,5,5);
	this.getContentPane().add(P3, Const);

	HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
	HelpButton.addKeyListener(this);
	// Help opens context help through mainHB, using the help ID set on the next line.
	HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
	javax.help.CSH.setHelpIDString(HelpButton,"configAccessHist");
	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.WEST;
	// Help and Save both take weight 1.0 while Close takes 0. Help is anchored west and Save east,
	// so Help sits at the left and Save and Close sit together at the right.
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 0, 0, 0);
	P3.add(HelpButton, Const);

	SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
	SaveButton.addActionListener(this);
	SaveButton.addKeyListener(this);
	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.anchor = GridBagConstraints.EAST;
	Const.fill = GridBagConstraints.NONE;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 0, 0, 0);
	P3.add(SaveButton, Const);

	CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
	CloseButton.addActionListener(this);
	CloseButton.addKeyListener(this);
	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.EAST;
	Const.weightx = 0.0;
	Const.weighty = 0;
	Const.insets = new Insets(0, 5, 0, 0);
	P3.add(CloseButton, Const);

	// Packing first gives the dialog its final size, which the centering below needs.
	this.pack();
	// 親フレームの中央に表示
	Point p  = frame.getLocation();
	Dimension d = frame.getSize();
	// For example, a frame at (100,100) of size 800x600 and a dialog of 400x300 give (300,250). A
	// dialog larger than the frame gets a negative offset and starts left of or above the frame.
	p.x += ((d.width - this.getSize().width) / 2);
	p.y += ((d.height - this.getSize().height) / 2);
	this.setLocation(p);
	this.show();
    }

    // cfgが正しい値かどうか?
    private boolean HasError() {
	return false;
    }

    public void actionPerformed(ActionEvent e) {
	DoAction(e);
    }
    public void keyPressed(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
    /**
     * Only Enter acts, and other keys are ignored.
     */
    public void keyReleased(KeyEvent e) {
	if (e.getKeyCode() != KeyEvent.VK_ENTER) {
	    return;
	}
	// Helpボタンの時はボタンのクリックとして処理する
	if (e.getSource() == HelpButton) {
	    // Help's action listener is the help handler, not this dialog, so DoAction would ignore
	    // it. Clicking the button runs that handler instead.
	    HelpButton.doClick();
	    return;
	}

	DoAction(e);
    }

    /**
     * Handles only Close and Save, and events from any other source do nothing.
     */
    void DoAction(AWTEvent e) {
	// 閉じるボタンが押されたら,閉じて終わり
	if (e.getSource() == CloseButton) {
	    this.dispose();
	    return;
	}
	// 保存ボタンが押されたら、選択中のタブの設定を保存
	else if(e.getSource() == SaveButton){

	    if(HasError()){
		return;
	    }


	    // Only the tab on view is written. Edits on other tabs are not stored unless each is saved
	    // while selected.
	    Vector selectedFactors = factorSelectionPanel[tabbedPane.getSelectedIndex()].GetSelected();
	    this.prop.SetFactorsOfAccessHistory(selectedFactors, "_" + formats[tabbedPane.getSelectedIndex()], formats[tabbedPane.getSelectedIndex()]);
	    
	    try{
		// Writes the whole PropertyFile. On failure the error is logged, a message is shown and
		// the dialog stays open. The in-memory setting made above stays changed.
		prop.Save();
	    }catch(Exception ex){
		CAT.error("Save", ex);
		JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(21),
					      AppResourceBundle.getString("Label.Save"),
					      JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    // On success the dialog stays open, so other formats can be chosen and saved in turn.
	    JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(71),
					  AppResourceBundle.getString("Label.Save"),
					  JOptionPane.INFORMATION_MESSAGE);
	    return;
	}
    }
    public void processEvent(AWTEvent e) {
	// Closing from the window frame disposes the dialog and does not save.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    this.dispose();
	} else {
	    super.processEvent(e);
	}
    }
}
