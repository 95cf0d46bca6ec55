/*
 * Base for the search engine classes. Subclass constructors fill the three protected fields, and
 * the methods here read them back, build a resource key for the display name, and test a URL
 * against the domain.
 */
package witness.searchEngine;

import witness.util.AppResourceBundle;

public abstract class GenericSearchEngine
{
/*
 *  Logger
/*-------------------------------------------------*/


/*
 *  Instance variables
/*-------------------------------------------------*/
	protected String SEARCH_ENGINE_NAME;
	protected String DOMAIN;
	protected String[] SEARCH_PARAMNAMES;


/*
 *  Static variables
/*-------------------------------------------------*/


/*
 *  Constractor
/*-------------------------------------------------*/


/*
 *  Public
/*-------------------------------------------------*/
	public String GetDomain()
	{
		return DOMAIN;
	}
	public String GetSearchEngineName()
	{
		return SEARCH_ENGINE_NAME;
	}
	public String[] GetSearchParamNames()
	{
		return SEARCH_PARAMNAMES;
	}
	public String GetDomainName()
	{
		// Key example: for msn_com the lookup key is SearchEngine.Name.msn_com.
		return AppResourceBundle.getString(
				new StringBuffer("SearchEngine.Name.")
				.append(SEARCH_ENGINE_NAME)
				.toString());
	}

	public boolean IsSearchEngineURL(String a_url)
	{
		// A case-sensitive suffix match; a null url throws NullPointerException.
		return a_url.endsWith(DOMAIN);
	}
/*
 *  Generic
/*-------------------------------------------------*/
}
