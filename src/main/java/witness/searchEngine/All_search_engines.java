/*
 * Stands for every search engine at once: its name is all, and it has no domain and no parameter
 * names. SearchEngines skips it when matching URLs but can still create it by name.
 */
package witness.searchEngine;

public class All_search_engines
extends GenericSearchEngine
implements SearchEngineIF
{
/*
 *  Logger
/*-------------------------------------------------*/

/*
 *  Instance variables
/*-------------------------------------------------*/


/*
 *  Static variables
/*-------------------------------------------------*/
	final static String SEARCH_ENGINE_NAME = "all";
	final static String DOMAIN = null;
	final static String[] SEARCH_PARAMNAMES = null;



/*
 *  Constractor
/*-------------------------------------------------*/
	public All_search_engines()
	{
		// Copies the static values into the superclass fields that the GenericSearchEngine getters
		// read; here two of them are null.
		super.SEARCH_ENGINE_NAME = All_search_engines.SEARCH_ENGINE_NAME;
		super.DOMAIN = All_search_engines.DOMAIN;
		super.SEARCH_PARAMNAMES = All_search_engines.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new All_search_engines();
	}

/*
 *  Generic
/*-------------------------------------------------*/
}
