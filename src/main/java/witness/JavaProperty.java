/*
 * Keeps four proxy settings as key/value rows, reads them from and writes them to a plain
 * "key=value" file, and offers a modal dialog for editing host and port. DisplayProxyConf creates
 * a ProxyConf dialog, and its Display method drives the whole flow. Display loads the file into
 * the shared Properties table, fills the fields from it, and blocks in show() until a button or a
 * window close disposes the dialog. It then writes the edited values back into the owner's table,
 * saves the file and copies the file into the JVM system properties.
 */
package witness;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import witness.util.AppResourceBundle;

public
class JavaProperty
{
    /**
     * Each row is {key, value}. A null value means the key is unset, and Save leaves that row out
     * of the file. The row order must match the IDX_ constants below.
     */
    private String[][] Properties = {
	{ "proxySet",		null },
	{ "proxyHost",		null },
	{ "proxyPort",		null },
	{ "firewallSet",	null },
    };
    /**
     * Row positions in Properties. Display also reads rows 1 and 2 by literal index, which are the
     * host and port rows.
     */
    private final int
	IDX_PROXY_SERVER	= 0,
	IDX_PROXY_SERVER_NAME	= 1,
	IDX_PROXY_SERVER_PORT	= 2,
	IDX_FIREWALL		= 3;

    /**
     * A relative path, so it resolves against the JVM working directory.
     */
    String FileName = "witness.cnf";
    
    /**
     * Reads each line and splits it on '=': the first token is the key and the second is the
     * value. For example, "proxyPort=8080" stores "8080" in row 2. Unknown keys are ignored, and
     * keys absent from the file keep their current values. StringTokenizer drops empty tokens, so
     * "proxySet=" yields a null value and clears the row. A value with another '=' is cut there,
     * so "a=b=c" yields "b". The method returns 0 whenever it does not throw.
     */
    int Load() throws FileNotFoundException,IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(FileName));
        String rec;
        while((rec = in.readLine())!=null){
            StringTokenizer st = new StringTokenizer(rec,"=");
            String value=null;
            String key=null;
            if (st.hasMoreTokens()) {
		key = st.nextToken();
            }
            if (st.hasMoreTokens()) {
		value = st.nextToken();
            }
            for(int i=0;i<Properties.length;i++){
                // An empty line leaves key null, and equals(null) is false, so no row matches.
                if(Properties[i][0].equals(key)){
                    Properties[i][1] = value;
                }
            }
        }
        in.close();
        return 0;
    }
    
    /**
     * Rewrites the whole file with only the non-null rows, in table order, in the same format Load
     * and getProperties read. Clearing a value in memory therefore removes its key from the file.
     */
    int Save()throws FileNotFoundException,IOException
    {
        BufferedWriter out = new BufferedWriter(new FileWriter(FileName));
        for(int i=0;i<Properties.length;i++){
            if(Properties[i][1]!=null){
                out.write(Properties[i][0]+"="+ Properties[i][1]);
                out.newLine();
            }
        }
        out.close();
        return 0;
    }

    /**
     * A new dialog is built on every call, and this call returns only after the modal dialog is
     * closed.
     */
    void DisplayProxyConf(JFrame parent)
    {
        new ProxyConf(this,parent).Display();
    }
    
    /**
     * The Press flags record how the dialog was closed. Display reads them after show() returns.
     */
    private static
    class ProxyConf extends Dialog implements ActionListener
    {
	final JavaProperty owner;
	private JFrame Parent;
	private JButton SaveButton,CancelButton,SetTempButton,FMButton;
	private boolean
	    PressSaveButton,
	    PressCancelButton,
	    PressSetTempButton;

	ProxyConf(JavaProperty property, JFrame parent)
        {
	    // The true argument makes the dialog modal, which is what makes show() in Display wait for
	    // the user.
	    super(parent,true);
	    this.owner = property;
	    Parent = parent;
	};
	
	void Display()
        {
            TextField t_proxy_server_name;
            TextField t_proxy_server_port;
            
            // Window events must be enabled for processEvent to see WINDOW_CLOSING.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            
            setTitle(AppResourceBundle.getString("Menubar.ProxyConf"));
	    
	    removeAll();

	    // Reset so that an earlier close of this dialog does not count as a cancel.
	    PressCancelButton = PressSaveButton = false;

            // A missing file is not an error: the table keeps its values and the fields start
            // empty. Any other read error returns before the dialog is shown.
            try{
                owner.Load();
            }catch(FileNotFoundException e){
            }catch(IOException e){
                return;
            }
	    
            // プロパティ設定
            setForeground(Color.black);
            setBackground(Color.lightGray);
	    
            // レイアウト設定
            GridBagLayout Layout = new GridBagLayout();
            GridBagConstraints Const = new GridBagConstraints();
            setLayout(Layout);
	    
	    JPanel P2 = new JPanel();
            Const.anchor = GridBagConstraints.NORTH;
            Const.fill = GridBagConstraints.NONE;
            Const.gridwidth = GridBagConstraints.REMAINDER;
            Const.gridheight = 1;
            Layout.setConstraints(P2,Const);
            add(P2);
	    
            JLabel l_proxy_server_name;
            l_proxy_server_name = new JLabel(AppResourceBundle.getString("Label.HostName"));
            Const.anchor = GridBagConstraints.WEST;
            Const.fill = GridBagConstraints.NONE;
            Const.gridwidth = GridBagConstraints.RELATIVE;
            Layout.setConstraints(l_proxy_server_name, Const);
            P2.add(l_proxy_server_name);
	    
            t_proxy_server_name = new TextField("",20);
            if(owner.Properties[1][1]!=null) t_proxy_server_name.setText(owner.Properties[1][1]);
            Const.anchor = GridBagConstraints.WEST;
            Const.fill = GridBagConstraints.NONE;
            Layout.setConstraints(t_proxy_server_name, Const);
            P2.add(t_proxy_server_name);
	    
            Label l_proxy_server_port;
            l_proxy_server_port = new Label(AppResourceBundle.getString("Label.Port"));
            Const.anchor = GridBagConstraints.WEST;
            Const.fill = GridBagConstraints.NONE;
            Layout.setConstraints(l_proxy_server_port, Const);
            P2.add(l_proxy_server_port);
	    
            t_proxy_server_port = new TextField("",6);
            if(owner.Properties[2][1]!=null) t_proxy_server_port.setText(owner.Properties[2][1]);
            Const.anchor = GridBagConstraints.WEST;
            Const.fill = GridBagConstraints.NONE;
            Layout.setConstraints(t_proxy_server_port, Const);
            P2.add(t_proxy_server_port);
	    
	    JPanel P3 = new JPanel();
	    P3.setLayout(new GridLayout(1,2));
	    SaveButton=new JButton(AppResourceBundle.getString("Button.Set"));
            SaveButton.addActionListener(this);
	    P3.add(SaveButton);

	    CancelButton=new JButton(AppResourceBundle.getString("Button.Cansel"));
            CancelButton.addActionListener(this);
	    P3.add(CancelButton);
	    
            Const.fill = GridBagConstraints.NONE;
            Const.anchor = GridBagConstraints.EAST;
	    Layout.setConstraints(P3, Const);
	    add(P3);
	    
            // pack() must run before centering so that getSize() returns the dialog's real size.
            pack();
	    
            Point  p = Parent.getLocation();
            Dimension d = Parent.getSize();
            // Centers the dialog on the parent. For example, a parent at (100,100) of size 800x600
            // and a 300x100 dialog gives x = 100+250 = 350 and y = 100+250 = 350.
            p.x += (d.width - this.getSize().width) / 2;
            p.y += (d.height - this.getSize().height) / 2;
	    
            this.setLocation(p);
	    
	    // Blocks until actionPerformed or processEvent calls dispose().
	    show();

	    // Only Cancel or a window close skips the update. Pressing Set falls through.
	    if(PressCancelButton) return;

            String str = t_proxy_server_name.getText();
            // An empty host, or one starting with a space, clears all four settings and saves.
            // getProperties is not called on this path, so system properties set earlier stay in
            // place.
            if(str==null || str.length()==0 || str.startsWith(" ")){
		owner.Properties[owner.IDX_PROXY_SERVER_NAME][1] = null;
		owner.Properties[owner.IDX_PROXY_SERVER_PORT][1] = null;
		owner.Properties[owner.IDX_PROXY_SERVER  ][1] = null;
		owner.Properties[owner.IDX_FIREWALL      ][1] = null;
		try{owner.Save();}catch(Exception e){
		    JOptionPane.showMessageDialog(Parent, e.toString());
		}
                return;
            }
	    // A usable host turns the proxy on and the firewall flag off. The port is checked
	    // separately below.
	    owner.Properties[owner.IDX_PROXY_SERVER_NAME][1] = str;
	    owner.Properties[owner.IDX_PROXY_SERVER][1] = "true";
	    owner.Properties[owner.IDX_FIREWALL][1] = "false";

            str = t_proxy_server_port.getText();
            // A blank port is dropped from the file, while the host stays set.
            if(str==null || str.length()==0 || str.startsWith(" ")){
		owner.Properties[owner.IDX_PROXY_SERVER_PORT][1] = null;
            }else{
		owner.Properties[owner.IDX_PROXY_SERVER_PORT][1] = str;
            }
	    // Save runs before getProperties because getProperties reads the file just written. A
	    // failure in either step is shown in a message box.
	    try{
		owner.Save();
		owner.getProperties();
	    }catch(Exception e){
		JOptionPane.showMessageDialog(Parent, e.toString());
	    }
	};

	/**
	 * Sets the flag that Display reads, then disposes the dialog, which releases the blocked
	 * show() call.
	 */
	public void actionPerformed(ActionEvent e)
        {
	    if (e.getSource()==SaveButton){
		PressSaveButton=true;
		dispose();
		return;
            }
	    if (e.getSource()==CancelButton){
		PressCancelButton=true;
		dispose();
		return;
	    };
        };
	
	public void processEvent(AWTEvent e)
        {
	    // ウィンドウを閉じたときの処理を行う
	    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		// Closing the window is treated the same as pressing Cancel.
		PressCancelButton=true;
		dispose();
	    } else {
		super.processEvent(e);
	    }
        };
    }

    /**
     * Loads the file with java.util.Properties syntax into the system properties. Keys in the file
     * are added or overwritten, but keys no longer in the file stay in the system properties. The
     * finally block closes the stream even when load throws.
     */
    public void getProperties() throws FileNotFoundException, IOException
    {
        FileInputStream in = new FileInputStream(FileName);
        try{
            System.getProperties().load(in);
        }finally{
            in.close();
        }
    }
}
