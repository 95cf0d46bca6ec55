/*
 * Describes the google_co_jp search engine, with domain google.co.jp and parameter name q=. The
 * values are copied into the inherited fields at construction.
 */
package witness.searchEngine;

public class Google_co_jp 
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
	final static String SEARCH_ENGINE_NAME = "google_co_jp";
	final static String DOMAIN = "google.co.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"q="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Google_co_jp()
	{
		// In the Japanese list of SearchEngines this entry comes before Google_com, but the two
		// can never match the same URL, because no string ends with both google.co.jp and
		// google.com.
		super.SEARCH_ENGINE_NAME = Google_co_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Google_co_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Google_co_jp.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new Google_co_jp();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
