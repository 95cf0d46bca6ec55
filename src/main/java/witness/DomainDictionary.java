/*
 * Declares a host-name lookup that is loaded from a settable file path.
 */
package witness;

public interface DomainDictionary {
	public String Get(String hostname);

	public boolean IsLoaded();

	public int Load();

	public void SetFilePath(String filepath);

}
