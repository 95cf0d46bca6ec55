/*
 * Operations that every search engine descriptor offers, including making a new instance of
 * itself.
 */
package witness.searchEngine;

public interface SearchEngineIF
{
	public String[] GetSearchParamNames();
	public String GetDomain();
	public String GetDomainName();
	public String GetSearchEngineName();
	public boolean IsSearchEngineURL(String url);
	public SearchEngineIF CreateInstance();
}
