/*
 * Holds one output format for a report: a numeric format code, display name, extension and target
 * file name, plus a selected flag, a text buffer that builds up the file's content, and an
 * optional field separator.
 */
package witness.report;

public class ReportFile
{
/*
 *  Instance variables
/*-------------------------------------------------*/
	private int Format;
	private String FormatName;
	/**
	 * Stays null until SetSeparator is called.
	 */
	private String Separator;
	private boolean State;
	private String FileName;
	private String Extention;
	/**
	 * Created empty in the constructor; every content method edits this one buffer, and GetContent
	 * returns a String snapshot of it.
	 */
	private StringBuffer Content;


/*
 *  Constractor
/*-------------------------------------------------*/
	public ReportFile(int a_format,String a_formatName,boolean a_state,String a_filename,String a_extention)
	{
		Format = a_format;
		State = a_state;
		FormatName = a_formatName;
		FileName = a_filename;
		Extention = a_extention;
		Content = new StringBuffer();
	}



/*
 *  Public
/*-------------------------------------------------*/
	public int GetFormat()
	{
		return Format;
	}
	public boolean IsSelected()
	{
		return State;
	}
	public void SetSelected(boolean a_state)
	{
		State = a_state;
	}
	public String GetFormatName()
	{
		return FormatName;
	}
	public void SetFormatName(String a_formatname)
	{
		FormatName = a_formatname;
	}
	public String GetFileName()
	{
		return FileName;
	}
	public void SetFileName(String a_filename)
	{
		FileName = a_filename;
	}
	public String GetExtention()
	{
		return Extention;
	}
	public void SetExtention(String a_extention)
	{
		Extention = a_extention;
	}
	public String GetContent()
	{
		return Content.toString();
	}
	public void SetContent(String content)
	{
		// Clearing before appending makes this a replace; a null argument appends the text "null"
		// rather than leaving the buffer empty.
		Content.setLength(0);
		Content.append(content);
	}
	public void InsertContent(int pos,String content)
	{
		// pos must lie from 0 to the current length, or StringBuffer throws
		// StringIndexOutOfBoundsException. Example: with content "ab", inserting "x" at 1 gives
		// "axb".
		Content.insert(pos,content);
	}
	public void AppendContent(String content)
	{
		Content.append(content);
	}
	public void RemoveContent()
	{
		Content.setLength(0);
	}
	public void SetSeparator(String a_separator)
	{
		Separator = a_separator;
	}
	public String GetSeparator()
	{
		return Separator;
	}


/*
 *  Property
/*-------------------------------------------------*/


/*
 *  Generic
/*-------------------------------------------------*/
}
