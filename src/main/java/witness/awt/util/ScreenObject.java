/*
 * Shared base holding the parent component for dialogs, a property file and the panel that
 * subclasses build.
 */
package witness.awt.util;

import java.awt.Component;

import javax.swing.JPanel;

import witness.property.PropertyFile;

abstract class ScreenObject
{
	Component Parent;
	PropertyFile Prop;
	JPanel P;

	ScreenObject( Component p_parent )
	{  Parent = p_parent;
	}
}
