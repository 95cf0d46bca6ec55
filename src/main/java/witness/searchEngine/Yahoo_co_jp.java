/*
 * Describes the yahoo_co_jp search engine, with domain yahoo.co.jp and parameter name p=; it is
 * listed only for Japanese display.
 */
package witness.searchEngine;

public class Yahoo_co_jp 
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
	final static String SEARCH_ENGINE_NAME = "yahoo_co_jp";
	final static String DOMAIN = "yahoo.co.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"p="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Yahoo_co_jp()
	{
		// These assignments are what the base getters return; until the constructor body runs, the
		// inherited fields are null.
		super.SEARCH_ENGINE_NAME = Yahoo_co_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Yahoo_co_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Yahoo_co_jp.SEARCH_PARAMNAMES;
	}


/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		// A new object on each call.
		return new Yahoo_co_jp();
	}


/*
 *  Generic
/*-------------------------------------------------*/
}
