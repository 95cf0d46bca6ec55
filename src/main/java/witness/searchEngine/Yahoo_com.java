/*
 * Describes the yahoo_com search engine, with domain yahoo.com and parameter name p=; it is listed
 * in both language lists.
 */
package witness.searchEngine;

public class Yahoo_com 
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
	final static String SEARCH_ENGINE_NAME = "yahoo_com";
	final static String DOMAIN = "yahoo.com";
	final static String[] SEARCH_PARAMNAMES =new String[]{"p="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Yahoo_com()
	{
		super.SEARCH_ENGINE_NAME = Yahoo_com.SEARCH_ENGINE_NAME;
		super.DOMAIN = Yahoo_com.DOMAIN;
		super.SEARCH_PARAMNAMES = Yahoo_com.SEARCH_PARAMNAMES;
	}


/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new Yahoo_com();
	}


/*
 *  Generic
/*-------------------------------------------------*/
}
