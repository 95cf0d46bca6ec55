/*
 * Describes the msn_com search engine, with domain msn.com and parameter name q=; it is present in
 * both language lists.
 */
package witness.searchEngine;

public class Msn_com 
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
	final static String SEARCH_ENGINE_NAME = "msn_com";
	final static String DOMAIN = "msn.com";
	final static String[] SEARCH_PARAMNAMES =new String[]{"q="};

/*
 *  Constractor
/*-------------------------------------------------*/
	public Msn_com()
	{
		// In the Japanese list Msn_co_jp is checked first, yet a URL ending in msn.com never ends
		// in msn.co.jp, so the order does not change the match.
		super.SEARCH_ENGINE_NAME = Msn_com.SEARCH_ENGINE_NAME;
		super.DOMAIN = Msn_com.DOMAIN;
		super.SEARCH_PARAMNAMES = Msn_com.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new Msn_com();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
