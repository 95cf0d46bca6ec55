/*
 * Shows a modal dialog for browsing directories on a RemoteServer and choosing one or more files.
 * The constructor only stores the server and reads its working directory, so Display must be
 * called next: it builds the layout, loads the listing into a NetworkFileChooserDataModel and
 * blocks in show() until the dialog is disposed. Enter, a double click, Backspace and the up
 * button call ChangeDirectory or ChangeToParentDirectory. Each of these moves the server's working
 * directory, reads the path back, refetches the listing and refreshes the table. Choosing files
 * fills acsProps through SetSelectedFiles, logs out and disposes, and the caller then reads
 * GetSelectedFile or GetSelectedFiles.
 */
package witness.awt;

import java.awt.AWTEvent;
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
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

import witness.awt.util.AwtToolkit;
import witness.ftp.RemoteServer;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.util.AppResourceBundle;

/**
 * Implements path chooser on network
 * 
 */
public class NetworkFileChooserPanel extends JDialog
    implements ActionListener, KeyListener {

	final String SEPARATOR = "/";

	Component parent;
	/**
	 * Holds the FTPFile rows of currentPath; it is created once in Display and later refilled in
	 * place through SetData, so the table keeps the same model object.
	 */
	NetworkFileChooserDataModel model;
	RemoteServer server;
	/**
	 * Path last reported by the server; the navigation methods assign it only after the new
	 * listing has been fetched, so the path field and the table rows describe the same directory.
	 */
	String currentPath;
	/**
	 * Stays null until a file is chosen, so closing or cancelling leaves both getters returning
	 * null.
	 */
	AccessLogProperty acsProps[] = null;
	JLabel L0; // Dialog Title
	JPanel P1; // Input Panel
	JPanel P11; // IP Address
	JPanel P12;
	JPanel P121; // path and up button
	JLabel LServer; // Label for Ip Address
	JTextField TServer; // Ip Address
	JLabel LDir; // Label for directory
	JTextField TPath; // current directory
	JButton upButton; // parent directory
	JPanel P2; // file list
	JTable table; // file list table
	JPanel P3; // buttons
	JButton closeButton, openButton;

    private final static Logger CAT =
        Logger.getLogger(NetworkFileChooserPanel.class);

	/**
	 * NetworkFileChooserPanel constructor
	 * 
	 * @param a_frame
	 *          Frame
	 * @param a_parent
	 *          Component
	 * @param a_server
	 *          RemoteServer
	 * @param a_desc
	 *          String
	 */
	public NetworkFileChooserPanel(JFrame a_frame, Component a_parent,
	    RemoteServer a_server, String a_desc) {

		// The true flag makes the dialog modal, which is why show() in Display does not return
		// until dispose is called.
		super(a_frame, true);
    this.parent = a_parent;
    this.server = a_server;

		if (a_desc != null) {
			this.setTitle(a_desc);
    }
		else {
			this.setTitle(AppResourceBundle.
			    getString("Label.NetworkFileChooser.Title"));
    }

		// Enabling window events lets processEvent see WINDOW_CLOSING without a registered
		// WindowListener.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			// If the server cannot report its directory, browsing starts from "/" instead.
			this.currentPath = this.server.PrintWorkingDirectory();
		}
		catch (IOException e) {
			this.currentPath = "/";
    }

  }

	/**
	 * Builds every component, fetches the first listing and shows the dialog. On a socket timeout
	 * it reports message 93 and disposes. On any other IOException it reports message 78 and
	 * returns without showing the dialog.
	 */
	public void Display(boolean multipleSelect) {

		GridBagConstraints Const = new GridBagConstraints();

		getContentPane().setLayout(new GridBagLayout());

		L0 = new JLabel(AppResourceBundle.
		    getString("Label.NetworkFileChooser.Title"));
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		// One GridBagConstraints is reused for every add; each block resets all the fields it
		// relies on, because values left over from the previous component would otherwise carry
		// into the next one.
		Const.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(L0, Const);

		P1 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(P1, Const);

		P11 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P1.add(P11, Const);

		LServer = new JLabel(AppResourceBundle.getString("Label.IpAddress"));
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 2);
		P11.add(LServer, Const);

		TServer = new JTextField(this.server.GetIpAddress());
		TServer.setEditable(false);
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 2);
		P11.add(TServer, Const);

		P12 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(2, 0, 0, 0);
		P1.add(P12, Const);

		LDir = new JLabel(AppResourceBundle.getString("Label.Dir"));
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 2);
		P12.add(LDir, Const);

		P121 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P12.add(P121, Const);

		TPath = new JTextField();
		TPath.setText(this.currentPath);
		TPath.setToolTipText(this.currentPath);
		TPath.setEditable(false);
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 2);
		P121.add(TPath, Const);

		upButton = new JButton();
		// The up button is twice the icon's width and exactly its height, so the icon sits with
		// side padding next to the path field.
		upButton.setPreferredSize(new java.awt.Dimension(MetalIconFactory.
		    getFileChooserUpFolderIcon().getIconWidth() * 2,
		    MetalIconFactory.getFileChooserUpFolderIcon().getIconHeight()));
		upButton.setIcon(MetalIconFactory.getFileChooserUpFolderIcon());
		upButton.addActionListener(this);
		upButton.setToolTipText(AppResourceBundle.getString("Label.Up"));
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.fill = GridBagConstraints.VERTICAL;
		Const.anchor = GridBagConstraints.WEST;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 2);
		P121.add(upButton, Const);

		P2 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.BOTH;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 1.0;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(P2, Const);

		this.table = new JTable();

		try {
			this.model = new NetworkFileChooserDataModel(this.server.
			    GetFiles(this.currentPath), this.table);

		}
		catch (SocketTimeoutException eto) {
			JOptionPane.showMessageDialog(this,
			    DspLanguage.GetMsgString(93),
			    AppResourceBundle.getString("Label.FileList"),
			    JOptionPane.ERROR_MESSAGE);
      dispose();
      return;
		}
		catch (IOException eio) {

			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(78),
			    AppResourceBundle.getString("Label.FileList"),
			    JOptionPane.ERROR_MESSAGE);
      return;
		}

		this.table.setModel(model);
		// Multiple selection only matters for the open button; ChangeDirectory acts on
		// getSelectedRow, the first selected row.
		if (multipleSelect) {
			this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		else {
			this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  }

		/* keep the columns fixed when the data model changes */
		this.table.setAutoCreateColumnsFromModel(false);
		// Body and header each get their own ColumnListener; mouseClicked tells them apart by
		// event source, and only the header instance's sort state is ever used.
		this.table.addMouseListener(new ColumnListener(this, this.table));
    this.table.addKeyListener(this);

		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.getTableHeader().addMouseListener(new ColumnListener(this,
		    this.table));

		// Preselecting the first row lets Enter act at once without a click.
		if (this.model.getRowCount() > 0)
			this.table.setRowSelectionInterval(0, 0);
		// Rebinding Enter to "none" in the table's ancestor map stops Enter from moving the
		// selection down, so keyReleased opens the row that was actually highlighted.
		InputMap ims = this.table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		ims.put(enter, "none");

		AwtToolkit.SetAttributesForJTable(table);
    JScrollPane SP1 = new JScrollPane(this.table);

		/* to display different icon */
    IconTextCellRenderer renderer = new IconTextCellRenderer();
		// The renderer casts every cell in column 0 to FTPFile, so the model must return FTPFile
		// objects in that column.
		TableColumn column = this.table.getColumnModel().getColumn(0);
		column.setCellRenderer(renderer);

    // Viewport height is row height times the configured row count; for example 16 px rows and 10
    // viewable rows give 160 px.
    SP1.getViewport().setPreferredSize(new Dimension(

		    this.table.getPreferredSize().width,
		    this.table.getRowHeight() *
    AppResourceBundle.getInt("NetworkFileChooser.table.viewablerows")));

		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.BOTH;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 1.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P2.add(SP1, Const);

		P3 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(P3, Const);

		openButton = new JButton(AppResourceBundle.getString("Button.Open"));
		openButton.addActionListener(this);
		Const.gridwidth = GridBagConstraints.RELATIVE;
    Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.EAST;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 5, 5, 5);
		P3.add(openButton, Const);

		closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
		closeButton.addActionListener(this);
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.EAST;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 0, 10, 5);
		P3.add(closeButton, Const);

    // pack() runs first so getSize() returns the packed size used for centring. setSize then
    // applies the configured size, so the offset comes from the packed size: a parent 800 wide and
    // a packed width of 400 gives x + 200.
    pack();
		Point p = parent.getLocation();
		Dimension d = parent.getSize();
		p.x += (d.width - getSize().width) / 2;
		p.y += (d.height - getSize().height) / 2;
		setSize(new Dimension(AppResourceBundle.getInt(
		    "NetworkFileChooser.Width"), AppResourceBundle.
		    getInt("NetworkFileChooser.Height")));
		setLocation(p);

    // Focus is requested before show() because show() blocks until the dialog closes.
    table.requestFocus();
		this.show();

	}

	/**
	 * Returns only the first chosen entry, or null when nothing was chosen.
	 */
	public AccessLogProperty GetSelectedFile() {
		if (this.acsProps == null) {
      return null;
    }
		return this.acsProps[0];
	}

	public AccessLogProperty[] GetSelectedFiles() {

		return this.acsProps;

	}

	/**
	 * Acts on the first selected row. A plain file becomes the selection and the dialog closes; a
	 * directory is entered; any other FTPFile type is ignored.
	 */
	void ChangeDirectory() {
		FTPFile recs[] = new FTPFile[1]; /* selcted directory or file */
		Vector fileList = null;

		// With no row selected (an empty folder) there is nothing to act on.
		if (table.getSelectedRow() < 0) {
			return;
		}
		recs[0] = model.GetRow(table.getSelectedRow());
		if (recs[0].getType() == FTPFile.FILE_TYPE) {
			SetSelectedFiles(recs);
			// Logout failures are swallowed so the dialog still closes with the selection set.
			try {
				server.Logout();
			}
      catch (Exception e) {
			}
			this.dispose();
			return;

		}
		else if (recs[0].getType() != FTPFile.DIRECTORY_TYPE) {
			return;
		}
		else {
			try {
				// A refused directory change leaves the path, the model and the selection
				// untouched.
				if (this.server.ChangeWorkingDirectory(recs[0].getName()) == false) {
					return;
        }
				String newPath = this.server.PrintWorkingDirectory();
				fileList = this.server.GetFiles(newPath);
				// With a null listing the model and currentPath keep their previous values.
				if (fileList != null) {
					model.SetData(fileList);
					this.currentPath = newPath;
        }
			}
      catch (SocketTimeoutException eto) {

				JOptionPane.showMessageDialog(this,
				    DspLanguage.GetMsgString(93),
				    AppResourceBundle.getString("Label.FileList"),
				    JOptionPane.ERROR_MESSAGE);
        dispose();
        return;
			}
			catch (IOException eio) {

				JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(78),
				    AppResourceBundle.getString("Label.FileList"),
				    JOptionPane.ERROR_MESSAGE);
        return;
			}

			TPath.setText(this.currentPath);
			TPath.setToolTipText(this.currentPath);
			// Selection is cleared before the refresh so a stale row index cannot point past the
			// end of a shorter listing.
			table.clearSelection();
			table.tableChanged(new TableModelEvent(model));
      if ((fileList != null) && (fileList.size() > 0)) {
        table.setRowSelectionInterval(0, 0);
      }

		}
  }

	/**
	 * Moves up one level by the same steps as ChangeDirectory, with the same dialog messages: 93
	 * with dispose on timeout, 78 on other IO errors.
	 */
	void ChangeToParentDirectory() {

		try {

			if (this.server.ChangeToParentDirectory() == false) {
				return;
      }
			String newPath = this.server.PrintWorkingDirectory();
			model.SetData(this.server.GetFiles(newPath));
			this.currentPath = newPath;
			TPath.setToolTipText(this.currentPath);
		}
		catch (SocketTimeoutException eto) {

			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(93),
			    AppResourceBundle.getString("Label.FileList"),
			    JOptionPane.ERROR_MESSAGE);
      dispose();
      return;
		}
		catch (IOException eio) {

			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(78),
			    AppResourceBundle.getString("Label.FileList"),
			    JOptionPane.ERROR_MESSAGE);
      return;
		}

		TPath.setText(this.currentPath);
		table.tableChanged(new TableModelEvent(model));
		if (model.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
	}

	/**
	 * Builds one AccessLogProperty per record, with its path made from currentPath, SEPARATOR and
	 * the file name (for example "/logs" and "a.log" give "/logs/a.log") and the network flag set.
	 */
	void SetSelectedFiles(FTPFile recs[]) {

		this.acsProps = new AccessLogProperty[recs.length];

		for (int i = 0; i < recs.length; i++) {
			acsProps[i] = new AccessLogProperty();

			this.acsProps[i].SetPath(this.currentPath + SEPARATOR + recs[i].getName());
			this.acsProps[i].SetLocationNetwrok(true);
      CAT.debug("Retrieve:" + this.acsProps[i].GetPath());
      this.acsProps[i].SetPath(this.acsProps[i].GetPath());
		}
  }


	/**
	 * Dispatches by source. Open requires every selected row to be a file, the close button logs
	 * out and disposes with no selection, and the up button moves to the parent directory.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == openButton) {

			int[] rows;
			rows = table.getSelectedRows();

			// With no selected rows, message 70 is shown and the dialog stays open.
			if (rows == null || rows.length == 0) {
				JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(70),
				    AppResourceBundle.getString("Label.Open"),
				    JOptionPane.ERROR_MESSAGE);
        return;
			}
			else {

				FTPFile recs[] = new FTPFile[rows.length];

				for (int i = 0; i < rows.length; i++) {
					try {
						// One directory among the selected rows aborts the whole open with message
						// 79, and nothing is stored in acsProps.
						if (model.GetRow(rows[i]).isFile()) {
							recs[i] = model.GetRow(rows[i]);
            }
            else {
							JOptionPane.showMessageDialog(this,
							    DspLanguage.GetMsgString(79),
							    AppResourceBundle.getString("Label.Open"),
							    JOptionPane.ERROR_MESSAGE);
              return;
						}
					}

					catch (Exception ex) {
            CAT.error("opening network file", ex);
						JOptionPane.showMessageDialog(this,
						    DspLanguage.GetMsgString(92),
						    AppResourceBundle.getString("Label.Open"),
						    JOptionPane.ERROR_MESSAGE);
            return;
					}
				}

				SetSelectedFiles(recs);
				try {
					this.server.Logout();
				}
				catch (Exception e1) {
				}

				this.dispose();

			}

		}
		else if (e.getSource() == closeButton) {

			try {
				this.server.Logout();
			}
			catch (Exception e1) {
			}

			this.dispose();

		}
		else if (e.getSource() == upButton) {

			ChangeToParentDirectory();
			}

	}


	/**
	 * Only WINDOW_CLOSING is acted on here; other events are passed to the superclass. Closing
	 * the window disposes without a selection, so GetSelectedFile returns null.
	 */
	public void processEvent(AWTEvent e) {

		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.dispose();
    } else {
			super.processEvent(e);
    }
  }

  public void keyPressed(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}
  /**
   * Keys are handled on release, after the table's own key bindings have run on press.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      ChangeDirectory();
    }
    else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
      ChangeToParentDirectory();
    }
  }

  /**
   * Sorts the listing on header clicks and opens entries on double clicks in the table body.
   */
  class ColumnListener extends MouseAdapter {

		Component Self;
		JTable View;
		int SortCol;
		/**
		 * SortAsc starts false and SortCol starts at 0, so the first click on the first column
		 * sorts it ascending.
		 */
		boolean SortAsc;

		ColumnListener(Component self, JTable view) {
			SortCol = 0;
			Self = self;
			View = view;
    }

		public void mouseClicked(MouseEvent e) {

			if (e.getSource() == View.getTableHeader()) {
        headerClicked(e);
      }
      else {
        bodyClicked(e);
      }
    }

		public void headerClicked(MouseEvent e) {

		  TableColumnModel column_model;
		  int visible_index, model_index;

		  View.removeEditor();

			column_model = View.getColumnModel();
			visible_index = column_model.getColumnIndexAtX(e.getX());
			model_index = column_model.getColumn(visible_index).getModelIndex();

			// Clicking the same column again flips the direction; switching to a new column keeps
			// the current direction. For example, column 0 ascending, then a click on column 1,
			// gives column 1 ascending.
			if (SortCol == model_index) {
				SortAsc = !SortAsc;
			}
			else {
				SortCol = model_index;
      }

			// Only model columns 0 and 1 are sorted; a click on any other column updates SortCol
			// but leaves the rows unchanged.
			if (SortCol > 1) {
        return;
      }

			// The model is sorted in place, and the table is then told that its rows changed so it
			// repaints them.
			model.sort(SortCol, SortAsc);
			View.tableChanged(new TableModelEvent(model));

		}

		public void bodyClicked(MouseEvent e) {

			// Single clicks only select a row; a double click opens a file or enters a directory
			// through ChangeDirectory.
			if (e.getClickCount() != 2) {
        return;
      }
      ChangeDirectory();
    }
  }

	/**
	 * Draws each name cell with a folder or leaf icon beside the file name.
	 */
	class IconTextCellRenderer extends DefaultTableCellRenderer {

		IconTextCellRenderer() {
		}

		/* display folder or file icon with the name */
		public void setValue(Object value) {

		  FTPFile f = (FTPFile) value;
			// Only directories get the folder icon; files and every other entry type get the leaf
			// icon.
			if (f.isDirectory()) {
				setIcon(MetalIconFactory.getTreeFolderIcon());
			}
			else {
				setIcon(MetalIconFactory.getTreeLeafIcon());
      }

			setText(f.getName());
    }
  }
}
