package witness.awt;

import witness.DomainDictionary;

/**

	DomainDictionaryPanel

 */
public interface DomainDictionaryPanel {

	/**

		Get the dictionary file

		@return Dictionary file

	 */
	public DomainDictionary GetFile();

	/**

		Is the dictionary from memory IsLoaded?

		@return true	It has been loaded
				false	It has not been loaded

	 */
	public boolean IsLoaded();

	/**

		Load in different threads

		@return Status

	 */
	public int LoadByThread();

}
