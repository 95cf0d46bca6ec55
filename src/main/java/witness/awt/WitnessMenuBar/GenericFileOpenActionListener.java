/*
 * Serves as the base for the local and network open listeners. It holds the menu bar and an
 * optional preset log, wrapped as a one-element array so subclasses can skip their own selection
 * dialog.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionListener;

import witness.log.AccessLogProperty;

/**
 *
 * <p>Description: Hierarchical class</p>
 *
 */
public abstract class GenericFileOpenActionListener implements ActionListener
{
	WitnessMenuBar menubar = null;
	AccessLogProperty[] initAcsProps = null;

	public GenericFileOpenActionListener()
	{
	}

	public GenericFileOpenActionListener(WitnessMenuBar a_menubar,AccessLogProperty a_acsProp)
	{
		menubar = a_menubar;
		if(a_acsProp != null){
			initAcsProps = new AccessLogProperty[1];
			initAcsProps[0] = a_acsProp;
		}
	}
}
