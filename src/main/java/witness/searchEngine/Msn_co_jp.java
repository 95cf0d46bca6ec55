/*
 * Describes the msn_co_jp search engine, with domain msn.co.jp and parameter name q=; it is
 * present only in the Japanese list.
 */
package witness.searchEngine;

public class Msn_co_jp 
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
	final static String SEARCH_ENGINE_NAME = "msn_co_jp";
	final static String DOMAIN = "msn.co.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"q="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Msn_co_jp()
	{
		// Example: a URL ending in search.msn.co.jp matches msn.co.jp here and not msn.com,
		// because the final characters differ.
		super.SEARCH_ENGINE_NAME = Msn_co_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Msn_co_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Msn_co_jp.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		// Returns a fresh object on each call.
		return new Msn_co_jp();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
