/*
 * Shows a modal two-line status dialog with a cancel button, and records whether the user
 * cancelled. SetStatus builds the content and must run before ChangeStatus, AddActionListener or
 * AddKeyListener, because those use the labels and button it creates. Clicking the button, or
 * pressing Enter while it has focus, goes through CancelAction, which sets Cancel and then
 * disposes the dialog. IsCanceled reads that flag afterwards.
 */
package witness.awt.util;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import witness.util.AppResourceBundle;

public class StatusWindow extends JDialog
{
  JFrame   Frame;

  JLabel   LStatus1;

  JLabel   LStatus2;

  JButton  cancel_button;

  boolean  Cancel = false;

  /**
   * Builds an empty 300x100 dialog over the frame. Labels and the button appear only after
   * SetStatus.
   */
  public StatusWindow(JFrame frame)
  {
    // The true argument makes the dialog modal, so showing it blocks the caller until the dialog
    // is disposed.
    super(frame, true);

    Frame = frame;

    getContentPane().setLayout(new GridBagLayout());

    setTitle("Witness Status Window");

    // Turns on window events so that processEvent receives WINDOW_CLOSING even when no window
    // listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    setForeground(Color.black);

    setBackground(Color.lightGray);

    setSize(new Dimension(300, 100));

    // This runs after setSize so that centring uses the final 300x100 size.
    setLocationRelativeTo(frame);
  }

  /**
   * Puts the first label and the button in row 0 and the second label in row 1. Each call adds new
   * panels and points LStatus1, LStatus2 and cancel_button at the newest components.
   */
  public void SetStatus(String st1, String st2)
  {

    JPanel P1 = new JPanel();
    P1.setLayout(new GridBagLayout());
    GridBagConstraints c;

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;

    getContentPane().add(P1, c);
    {
      LStatus1 = new JLabel(st1);

      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(5, 5, 0, 0);
      c.weightx = 1.0;
      P1.add(LStatus1, c);

      cancel_button =
        new JButton(AppResourceBundle.getString("Button.Abend"));

      c = new GridBagConstraints();
      c.gridx = 1;
      c.gridy = 0;
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(5, 5, 0, 5);
      c.weightx = 0.0;
      P1.add(cancel_button, c);

      // This built-in listener always runs CancelAction, so the dialog is disposed on every click.
      cancel_button.addActionListener(new CancelButtonActionListener());

      // Lets Enter on the focused button cancel, just as a click does.
      cancel_button.addKeyListener(new GetKeyEvent(this));
    }

    {
      JPanel P2 = new JPanel();

      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 1;
      c.anchor = GridBagConstraints.CENTER;

      getContentPane().add(P2, c);
      {
        LStatus2 = new JLabel(st2);
        P2.add(LStatus2);
      }
    }
  }

  /**
   * LStatus1 and LStatus2 are null until SetStatus has run, so calling this earlier throws
   * NullPointerException.
   */
  public void ChangeStatus(String st1, String st2)
  {
    LStatus1.setText(st1);
    LStatus2.setText(st2);
  }

  public boolean IsCanceled()
  {
    return Cancel;
  }

  /**
   * Added listeners run alongside the built-in cancel listener, which sets Cancel and disposes the
   * dialog anyway.
   */
  public void AddActionListener(ActionListener al)
  {
    cancel_button.addActionListener(al);
  }

  public void AddKeyListener(KeyAdapter ka)
  {
    cancel_button.addKeyListener(ka);
  }

  class CancelButtonActionListener implements ActionListener
  {

    public void actionPerformed(ActionEvent e)
    {
      CancelAction();

    }
  }

  private void CancelAction()
  {
    // Cancel is set before dispose, so a caller unblocked by the modal dialog closing already sees
    // true.
    Cancel = true;

    dispose();

  }

  /**
   * Gives callers a direct way into the same cancel path that the button uses.
   */
  public void actionPerformed(ActionEvent e)
  {
    CancelAction();
  }

  /*
   * (非 Javadoc)
   * 
   * @see java.awt.Component#processEvent(java.awt.AWTEvent)
   */
  public void processEvent(AWTEvent e)
  {
    // Other events are passed on. Closing from the window frame disposes the dialog without
    // setting Cancel, so IsCanceled stays false.
    if (WindowEvent.WINDOW_CLOSING == e.getID())
      dispose();
    else
      super.processEvent(e);
  }

  static class GetKeyEvent extends KeyAdapter
  {

    final StatusWindow  statusWindow;

    GetKeyEvent(StatusWindow sw)
    {
      statusWindow = sw;
    }

    public void keyPressed(KeyEvent e)
    {
      // Only Enter cancels; every other key is ignored.
      if (KeyEvent.VK_ENTER == e.getKeyCode())
      {

        statusWindow.CancelAction();
      }

    }
  }

}
