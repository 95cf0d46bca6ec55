/*
 * Defines what every factor provides: its name, a header label, display and raw values, a sort
 * key, column width limits and alignment, and ordering and equality between factors.
 */
package witness.analysis.factor;

public interface FactorIF {
	public String GetHeaderValue();
	public void SetHeaderValue(String headerValue);
	public String GetFactorName();
	public Object GetValue();
	public Object GetRawValue();
	public void SetValue(Object value);
	public String toString();
	public String GetSortKey();
	public int GetColumnWidth();
	public int GetColumnMaxWidth();
	public int GetColumnMinWidth();
	public int GetColumnAlignment();
	public int compareTo(Object obj);
	public boolean equals(Object obj);
}
