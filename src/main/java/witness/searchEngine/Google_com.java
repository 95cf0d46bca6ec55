/*
 * Describes the google_com search engine, with domain google.com and parameter name q=.
 */
package witness.searchEngine;

public class Google_com 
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
	final static String SEARCH_ENGINE_NAME = "google_com";
	final static String DOMAIN = "google.com";
	final static String[] SEARCH_PARAMNAMES =new String[]{"q="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Google_com()
	{
		super.SEARCH_ENGINE_NAME = Google_com.SEARCH_ENGINE_NAME;
		super.DOMAIN = Google_com.DOMAIN;
		super.SEARCH_PARAMNAMES = Google_com.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		// Each call yields a separate object.
		return new Google_com();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
