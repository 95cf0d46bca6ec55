/*
 * Modal dialog that lists log-file entries from a property file in a sortable table and lets the
 * user open, add, modify, delete and save them. Callers set the read-only, open-button and
 * multi-selection options, then call Display. Display builds the layout, creates an
 * AddressBookDataModel over the property file, and blocks in show until a handler disposes the
 * window. Button clicks and Enter key releases both go to DoAction, which records which button was
 * pressed and, for Open, the selected entries; callers read these through the Is...Pressed and
 * GetSelected... methods afterwards. Header clicks go to the nested ColumnListener, which re-sorts
 * the same model.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import witness.awt.util.AwtToolkit;
import witness.awt.util.CheckCellRenderer;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class AddressBookPanel extends JDialog implements ActionListener, KeyListener {
  private static final Logger CAT =
    Logger.getLogger(AddressBookPanel.class);

  JFrame frame;
  Component parent;
  PropertyFile prop;
  /**
   * When true, Display leaves out the Property, Delete, Add and Save buttons and passes the flag
   * to the data model; Save also returns at once. It must be set before Display, because Display
   * reads it while building the window.
   */
  boolean readOnly = false;
  /**
   * Rebuilt from prop on every Display call and shared with the column listener and the property
   * sub-dialogs, so edits made there show up in this table.
   */
  AddressBookDataModel model;
  /**
   * Filled only by the Open handler or by SetSelectedLogFiles; it holds the rows chosen when Open
   * closed the dialog.
   */
  AccessLogProperty SelectedLogFiles[];
  String title;
  JLabel L0;
  JPanel P1;
  JTable table;
  JPanel P11;
  JButton DeleteButton;
  JButton PropertyButton;
  JButton AddButton;
  JButton OpenButton;
  JButton SaveButton;
  JPanel P2;
  JButton CloseButton;
  JButton HelpButton;
  Color borderTitleColor;
  /**
   * The Press flags are cleared by InitButton and set in DoAction; callers read them after Display
   * returns to learn how the dialog was left.
   */
  boolean PressOpenButton;
  boolean PressSaveButton;
  boolean PressCloseButton;
  boolean PressDeleteButton;
  boolean PressAddButton;
  boolean PressModifyButton;
  /**
   * Defaults to true in the constructor; it is read only while Display builds the button row, so
   * changing it after Display has no effect.
   */
  boolean OpenButtonEnable;
  boolean multiSelection = false;


  public AddressBookPanel(JFrame a_frame,Component a_parent, PropertyFile a_prop) {
    super(a_frame,true);

    frame = a_frame;
    parent = a_parent;
    prop = a_prop;

    title = AppResourceBundle.getString("Label.AddressBook");
    setTitle(title);
    // Turning on window events lets processEvent receive WINDOW_CLOSING without a registered
    // WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    OpenButtonEnable = true;
    // The border title colour comes from three integer resources, one each for the red, green and
    // blue parts (0 to 255 for java.awt.Color).
    borderTitleColor = new Color(
                          AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
                          AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
                          AppResourceBundle.getInt("TitleBorder.Title.Color.B")
                                );
    InitButton();
  }

  /**
   * Resets all six pressed flags, so at most one is true after a handler runs; Display calls it as
   * well, so flags from an earlier showing do not carry over.
   */
  void InitButton() {
    PressModifyButton = false;
    PressAddButton = false;
    PressDeleteButton = false;
    PressCloseButton = false;
    PressSaveButton = false;
    PressOpenButton = false;
  }

  void Save() {
    if (readOnly) {
      return;
    }
    try {
      // Nothing is written when the model holds no unsaved changes, so pressing Save twice shows
      // the information dialog only once.
      if (!model.IsDirty()) {
        return;
      }
      // The model's rows are pushed into the property object before prop.Save writes it. The dirty
      // flag is cleared only after the write succeeds.
      model.Synchronize();
      prop.Save();
      model.SetDirty(false);

      JOptionPane.showMessageDialog(this,
        DspLanguage.GetMsgString(71),
        AppResourceBundle.getString("Label.Save"),
        JOptionPane.INFORMATION_MESSAGE);
    }
    catch(Exception e) {
      // On any failure the model stays dirty, so a later Close still offers to save again.
      CAT.error("Saving property",e);
      JOptionPane.showMessageDialog(this,
        DspLanguage.GetMsgString(67),
        AppResourceBundle.getString("Label.Error"),
        JOptionPane.ERROR_MESSAGE);
    }
  }

  //==========================================
  // public interface
  //==========================================
  public boolean IsReadOnly() {
    return readOnly;
  }

  public void SetReadOnly(boolean a_readOnly) {
    readOnly  = a_readOnly;
  }

  //==========================================
  public void Display() {
    // Everything below is created fresh on each call, so readOnly, multiSelection and
    // OpenButtonEnable must be set before calling Display.
    InitButton();
    // get the content pane
    getContentPane().setLayout(new GridBagLayout());

    //--------------------------------------
    // window title
    //--------------------------------------
    L0 = new JLabel(title);
    GridBagConstraints Const = new GridBagConstraints();
    Const.anchor = GridBagConstraints.CENTER;
    Const.fill   = GridBagConstraints.NONE;
    Const.gridwidth = GridBagConstraints.REMAINDER;
    Const.weightx = 1.0;
    Const.weighty = 0.0;
    Const.insets = new Insets(10, 5, 5, 5);
    getContentPane().add(L0, Const);

    //--------------------------------------
    // table panel
    //--------------------------------------
    P1 = new JPanel(new GridBagLayout());
    P1.setLayout(new GridBagLayout());
    TitledBorder tb1 = new TitledBorder(new EtchedBorder(),
                         AppResourceBundle.getString("Label.AddressList"));
    tb1.setTitleColor(borderTitleColor);
    P1.setBorder(tb1);

    Const = new GridBagConstraints();
    Const.anchor = GridBagConstraints.CENTER;
    Const.fill   = GridBagConstraints.BOTH;
    Const.gridwidth = GridBagConstraints.REMAINDER;
    Const.weightx = 1.0;
    Const.weighty = 1.0;
    Const.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(P1, Const);

    table = new JTable();
    // The model receives the table and the read-only flag, so it can consult them when the table
    // asks about its rows and cells.
    model = new AddressBookDataModel(prop,table,readOnly);
    table.setModel(model);
    if (multiSelection) {
      table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    } else {
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    // Turning off automatic column creation keeps the renderers and widths set below from being
    // replaced when tableChanged is fired with a whole-model event.
    table.setAutoCreateColumnsFromModel(false);
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().addMouseListener(new ColumnListener(this,table));
    // Preselects the first row, so Open or Property works without a click; an empty list stays
    // unselected.
    if (model.getRowCount() > 0) {
      table.setRowSelectionInterval(0,0);
    }
    AwtToolkit.SetAttributesForJTable(table);

    JScrollPane SP1 = new JScrollPane(table);

    String prefix = null;
    DefaultTableCellRenderer textRenderer = null;
    CheckCellRenderer checkRenderer = null;
    int align = 0, max = 0, min = 0;
    // Column indexes 0 to 4 each choose a resource-key prefix. The first four get a text renderer
    // and index 4 gets a check-box renderer. Every column then reads its alignment, preferred
    // width and width limits under that prefix.
    for(int i=0; i<model.getColumnCount(); i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      switch(i) {
         case 0: prefix = "Addressbook.LogDesc.";
             textRenderer = new DefaultTableCellRenderer();
             align = AwtToolkit.ConvAlignment(AppResourceBundle.getString(prefix + "Alignment"));
             textRenderer.setHorizontalAlignment(align);
             column.setCellRenderer(textRenderer);
             break;
         case 1: prefix = "Addressbook.Path.";
             textRenderer = new DefaultTableCellRenderer();
             align = AwtToolkit.ConvAlignment(AppResourceBundle.getString(prefix + "Alignment"));
             textRenderer.setHorizontalAlignment(align);
             column.setCellRenderer(textRenderer);
             break;
         case 2: prefix = "Addressbook.Location.";
             textRenderer = new DefaultTableCellRenderer();
             align = AwtToolkit.ConvAlignment(AppResourceBundle.getString(prefix + "Alignment"));
             textRenderer.setHorizontalAlignment(align);
             column.setCellRenderer(textRenderer);
             break;
         case 3: prefix = "Addressbook.Server.";
             textRenderer = new DefaultTableCellRenderer();
             align = AwtToolkit.ConvAlignment(AppResourceBundle.getString(prefix + "Alignment"));
             textRenderer.setHorizontalAlignment(align);
             column.setCellRenderer(textRenderer);
             break;
         case 4: prefix = "Addressbook.MultiServer.";
             checkRenderer = new CheckCellRenderer();
             align = AwtToolkit.ConvAlignment(AppResourceBundle.getString(prefix + "Alignment"));
             checkRenderer.setHorizontalAlignment(align);
             column.setCellRenderer(checkRenderer);
             break;
      }
      column.setPreferredWidth(AppResourceBundle.getInt(prefix + "ColumnWidth"));
      // A limit is applied only when it is positive. When the maximum and minimum are equal and
      // positive, for example both 80, the column is locked at that width and cannot be resized.
      if ((max = AppResourceBundle.getInt(prefix + "ColumnMaxWidth")) > 0) {
        column.setMaxWidth(AppResourceBundle.getInt(prefix + "ColumnMaxWidth"));
      }
      if ((min = AppResourceBundle.getInt(prefix + "ColumnMinWidth")) > 0) {
        column.setMinWidth(AppResourceBundle.getInt(prefix + "ColumnMinWidth"));
      }
      if ((max == min) && (min > 0) && (max > 0)) {
        column.setResizable(false);
      }
    }
    // The viewport height is the row height times the configured row count; for example, 16-pixel
    // rows and 10 rows give a 160-pixel high view.
    SP1.getViewport().setPreferredSize(new Dimension(
      table.getPreferredSize().width, table.getRowHeight() *
      AppResourceBundle.getInt("Addressbook.table.viewablerows")));

    Const = new GridBagConstraints();
    Const.anchor = GridBagConstraints.CENTER;
    Const.fill   = GridBagConstraints.BOTH;
    Const.gridwidth = GridBagConstraints.REMAINDER;
    Const.weightx = 1.0;
    Const.weighty = 1.0;
    Const.insets = new Insets(0, 0, 0, 0);
    P1.add(SP1, Const);

    //--------------------------------------
    // buttons on the table panel
    //--------------------------------------
    P11 = new JPanel();
    P11.setLayout(new GridBagLayout());

    Const = new GridBagConstraints();
    Const.anchor = GridBagConstraints.CENTER;
    Const.fill   = GridBagConstraints.NONE;
    Const.gridwidth = GridBagConstraints.REMAINDER;
    Const.weightx = 0.0;
    Const.weighty = 0.0;
    Const.insets = new Insets(5, 0, 0, 0);
    P1.add(P11, Const);

    // In read-only mode the row below the table holds only the Open button, or nothing when Open
    // is disabled.
    if (!readOnly) {
      PropertyButton = new JButton(AppResourceBundle.getString("Button.Property"));
      PropertyButton.addActionListener(this);
      PropertyButton.addKeyListener(this);
      Const.anchor = GridBagConstraints.CENTER;
      Const.fill   = GridBagConstraints.NONE;
      Const.gridwidth = 1;
      Const.weightx = 0.0;
      Const.weighty = 0.0;
      Const.insets  = new Insets(0, 0, 0, 0);
      P11.add(PropertyButton, Const);

      DeleteButton = new JButton(AppResourceBundle.getString("Button.Delete"));
      DeleteButton.addActionListener(this);
      DeleteButton.addKeyListener(this);
      Const = new GridBagConstraints();
      Const.anchor = GridBagConstraints.CENTER;
      Const.fill   = GridBagConstraints.NONE;
      Const.gridwidth = 1;
      Const.weightx = 0.0;
      Const.weighty = 0.0;
      Const.insets  = new Insets(0, 10, 0, 0);
      P11.add(DeleteButton, Const);

      AddButton = new JButton(AppResourceBundle.getString("Button.Add"));
      AddButton.addActionListener(this);
      AddButton.addKeyListener(this);
      Const.gridwidth = 1;
      Const.fill = GridBagConstraints.CENTER;
      Const.anchor = GridBagConstraints.EAST;
      Const.weightx = 0.0;
      Const.weighty = 0.0;
      Const.insets  = new Insets(0, 10, 0, 0);
      P11.add(AddButton, Const);
    }

    if (OpenButtonEnable) {
      OpenButton = new JButton(AppResourceBundle.getString("Button.Open"));
      OpenButton.addActionListener(this);
      OpenButton.addKeyListener(this);
      Const = new GridBagConstraints();
      Const.gridwidth = 1;
      Const.fill = GridBagConstraints.CENTER;
      Const.anchor = GridBagConstraints.EAST;
      Const.weightx = 0.0;
      Const.weighty = 0.0;
      Const.insets  = new Insets(0, 10, 0, 0);
      P11.add(OpenButton, Const);
    }

    //--------------------------------------
    // buttons in the button panel
    //--------------------------------------
    P2 = new JPanel();
    P2.setLayout(new GridBagLayout());
    Const = new GridBagConstraints();
    Const.gridwidth = GridBagConstraints.REMAINDER;
    Const.fill = GridBagConstraints.HORIZONTAL;
    Const.anchor = GridBagConstraints.CENTER;
    Const.weightx = 1.0;
    Const.weighty = 0.0;
    Const.insets = new Insets(15, 5, 5, 5);
    getContentPane().add(P2, Const);

    HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
    HelpButton.addKeyListener(this);
    // The Help button's click goes to the JavaHelp context-sensitive handler with the help ID set
    // below, not to this dialog's actionPerformed.
    HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
    CSH.setHelpIDString(HelpButton,"addressBook");
    Const = new GridBagConstraints();
    Const.gridwidth = 1;
    Const.fill = GridBagConstraints.NONE;
    Const.anchor = GridBagConstraints.WEST;
    Const.weightx = 1.0;
    Const.weighty = 0.0;
    Const.insets = new Insets(0, 0, 0, 0);
    P2.add(HelpButton, Const);

    if (!readOnly) {
      SaveButton = new JButton(AppResourceBundle.getString("Button.Save"));
      SaveButton.addActionListener(this);
      SaveButton.addKeyListener(this);
      Const = new GridBagConstraints();
      Const.gridwidth = 1;
      Const.fill = GridBagConstraints.NONE;
      Const.anchor = GridBagConstraints.EAST;
      Const.weightx = 0.0;
      Const.weighty = 0.0;
      Const.insets = new Insets(0, 0, 0, 0);
      P2.add(SaveButton, Const);
    }

    CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
    CloseButton.addActionListener(this);
    CloseButton.addKeyListener(this);
    Const = new GridBagConstraints();
    Const.gridwidth = 1;
    Const.fill = GridBagConstraints.NONE;
    Const.anchor = GridBagConstraints.EAST;
    Const.weightx = 0.0;
    Const.weighty = 0.0;
    Const.insets = new Insets(0, 4, 0, 0);
    P2.add(CloseButton, Const);

    pack();

    // Centres the dialog over the parent component. For example, a parent at x=100 that is 800
    // wide and a 400-wide dialog give x = 100 + (800-400)/2 = 300.
    Point p = parent.getLocation();
    Dimension d = parent.getSize();
    p.x += (d.width-this.getSize().width)/2;
    p.y += (d.height-this.getSize().height)/2;
    setLocation(p);

    // Because the dialog is modal, this call blocks until a handler calls dispose, so callers can
    // read the pressed flags and the selection right after Display returns.
    show(); // show this window modal
  }

  public boolean IsOpenButtonPressed() {
    return PressOpenButton;
  }

  public boolean IsDeleteButtonPressed() {
    return PressDeleteButton;
  }

  public boolean IsModifyButtonPressed() {
    return PressModifyButton;
  }

  public boolean IsCloseButtonPressed() {
    return PressCloseButton;
  }

  public AccessLogProperty GetSelectedLogFile() {
    // Returns the first entry of the array stored by Open or by SetSelectedLogFiles.
    return SelectedLogFiles[0];
  }

  public AccessLogProperty[] GetSelectedLogFiles() {
    return SelectedLogFiles;
  }

  public void SetSelectedLogFiles(AccessLogProperty[] a_acsProps) {
    SelectedLogFiles = a_acsProps;
  }

  public void SetOpenButtonEnabled(boolean a_on) {
    OpenButtonEnable = a_on;
  }

  public void SetMultiSelectionEnabled(boolean enabled) {
    multiSelection = enabled;
  }

  //====================================
  // actionPerformed
  //====================================
  public void actionPerformed(ActionEvent e) {
    DoAction(e);
  }

  //====================================
  // KeyListener
  //====================================
  public void keyPressed(KeyEvent e) {;}
  public void keyTyped(KeyEvent e) {;}
  /**
   * Enter released on any button this dialog listens to acts like a click on that button.
   */
  public void keyReleased(KeyEvent e)
  {
    if (e.getKeyCode() != KeyEvent.VK_ENTER) {
      return;
    }

    // The Help button is clicked in code, because its action listener is the help handler and
    // DoAction has no branch for it.
    if (e.getSource() == HelpButton) {
      HelpButton.doClick();
      return;
    }

    DoAction(e);
  }

  //====================================
  // process events from menu and button
  //====================================
  void DoAction(AWTEvent e) {
    // Handlers are chosen by comparing the event source with the button fields. Buttons that were
    // not created in this showing are null and never match.
    if (e.getSource() == OpenButton) {
      InitButton();
      PressOpenButton = true;
      int [] rows = null;
      // With no row selected, an error dialog is shown and the dialog stays open. PressOpenButton
      // has already been set by this point.
      if ((rows = table.getSelectedRows()) == null || rows.length == 0) {
        JOptionPane.showMessageDialog(this,
          DspLanguage.GetMsgString(70),
          AppResourceBundle.getString("Label.Open"),
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      // supports multiple selections
      SetSelectedLogFiles(model.GetRows(rows));
      // Disposing the window ends the modal show, so Display returns to the caller.
      dispose();

    } else if (e.getSource() == SaveButton) {
      InitButton();
      PressSaveButton = true;
      Save();

    } else if (e.getSource() == CloseButton) {
      InitButton();
      PressCloseButton = true;
      // Unsaved changes lead to a yes/no prompt. Only yes saves; either answer then closes the
      // dialog.
      if (model.IsDirty()) {
        int ret = JOptionPane.showConfirmDialog(this,
                    DspLanguage.GetMsgString(69),
                    AppResourceBundle.getString("Label.Delete"),
                    JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
          Save();
        }
      }
      dispose();

    } else if (e.getSource() == DeleteButton) {
      int [] rows = null;
      // The selection is checked before InitButton, so a Delete with nothing selected leaves the
      // earlier pressed flags unchanged.
      if ((rows = table.getSelectedRows()) == null || rows.length == 0) {
        JOptionPane.showMessageDialog(this,
          DspLanguage.GetMsgString(70),
          AppResourceBundle.getString("Label.Open"),
          JOptionPane.ERROR_MESSAGE);
        return;
      }

      InitButton();
      PressDeleteButton = true;
      int ret = JOptionPane.showConfirmDialog(this,
                  DspLanguage.GetMsgString(68),
                  AppResourceBundle.getString("Label.Delete"),
                  JOptionPane.YES_NO_OPTION);
      if (ret == JOptionPane.YES_OPTION) {
        // Any open cell editor is removed first, so an edit in progress is not applied to a row
        // that is about to disappear.
        table.removeEditor();
        model.Delete(rows);
        // A whole-model change event makes the table reread every row after the deletion.
        table.tableChanged(new TableModelEvent(model));
        JOptionPane.showMessageDialog(this,
          DspLanguage.GetMsgString(15),
          AppResourceBundle.getString("Label.Delete"),
          JOptionPane.QUESTION_MESSAGE);
      }

    } else if (e.getSource() == AddButton) {
      // The property dialog edits the shared model directly. Afterwards the list is re-sorted by
      // column 0 ascending and refreshed whenever the model is dirty, including when the changes
      // are older unsaved ones.
      AddressBookPropertyPanel ap =
        new AddressBookPropertyPanel(frame,parent,prop,model);
      ap.DisplayAdd();
      if (model.IsDirty()) {
        model.sort(0,true);
        table.tableChanged(new TableModelEvent(model));
      }
    } else if (e.getSource() == PropertyButton) {
      // getSelectedRow gives the first selected row, or -1 when none is selected, which shows an
      // error dialog instead of the property dialog.
      int row = table.getSelectedRow();
      if (row < 0) {
        JOptionPane.showMessageDialog(this,
          DspLanguage.GetMsgString(83),
          AppResourceBundle.getString("Label.Delete"),
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      AddressBookPropertyPanel ap =
        new AddressBookPropertyPanel(frame,parent,prop,model);
      ap.DisplayModify(row);
      if (model.IsDirty()) {
        model.sort(0,true);
        table.tableChanged(new TableModelEvent(model));
      }
    }
  }

  //===========================================================
  // Closes the window when the "close" box is pressed.
  //===========================================================
  public void processEvent(AWTEvent e)
  {
      // Closing from the window box goes through the Close button, which shows the
      // unsaved-changes prompt. Other events are passed on.
      if(e.getID() == WindowEvent.WINDOW_CLOSING)
          CloseButton.doClick();
      else
          super.processEvent(e);
  }

  /**
   * Sorts the dialog's model when a header is clicked. It keeps the last sorted column and
   * direction between clicks; SortCol starts at 0 and SortAsc starts false.
   */
  static class ColumnListener extends MouseAdapter {
    JTable View;
    int SortCol;
    boolean SortAsc;
    final AddressBookPanel owner;
    ColumnListener(AddressBookPanel panel,JTable view) {
      owner = panel;
      SortCol = 0;
      View = view;
    }

    public void mouseClicked(MouseEvent e) {
       if (e.getSource() == View.getTableHeader()) {
         headerClicked(e);
       }
    }

    // column header is clicked
    public void headerClicked(MouseEvent e) {
      // The editor is removed before sorting, so a half-finished edit does not end up on a row
      // that has moved.
      View.removeEditor();
      TableColumnModel column_model = View.getColumnModel();
      int visible_index = column_model.getColumnIndexAtX(e.getX());
      // The view index under the mouse is converted to the model index, so sorting stays correct
      // even if the column order differed from the model's.
      int model_index = column_model.getColumn(visible_index).getModelIndex();

      // Clicking the same column again flips the direction; for example, the first click on column
      // 0 sets SortAsc true and a second sets it false. Switching to another column keeps the
      // current direction.
      if(SortCol == model_index) {
        SortAsc = !SortAsc;
      } else {
        SortCol = model_index;
      }
      // Column index 4 and above update the stored column and direction but do not re-sort the
      // rows.
      if (SortCol > 3) {
        return;
      }
      owner.model.sort(SortCol,SortAsc);
      View.tableChanged(new TableModelEvent(owner.model));
    }
  }
}
