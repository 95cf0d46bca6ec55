/*
 * Describes one search engine, named biglobe_ne_jp, with domain biglobe.ne.jp and one parameter
 * name, q=, which includes its equals sign. The constructor loads these into the fields
 * GenericSearchEngine reads, and CreateInstance hands out a fresh copy.
 */
package witness.searchEngine;

public class Biglobe_ne_jp 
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
	final static String SEARCH_ENGINE_NAME = "biglobe_ne_jp";
	final static String DOMAIN = "biglobe.ne.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"q="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Biglobe_ne_jp()
	{
		super.SEARCH_ENGINE_NAME = Biglobe_ne_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Biglobe_ne_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Biglobe_ne_jp.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		// Returns a new object on each call, unlike the shared objects held in the SearchEngines
		// lists.
		return new Biglobe_ne_jp();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
