/*
 * Describes the hatena_ne_jp search engine, with domain hatena.ne.jp and parameter name word=. It
 * appears only in the Japanese list of SearchEngines, so in English mode no URL maps to it and it
 * cannot be created by name.
 */
package witness.searchEngine;

public class Hatena_ne_jp 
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
	final static String SEARCH_ENGINE_NAME = "hatena_ne_jp";
	final static String DOMAIN = "hatena.ne.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"word="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Hatena_ne_jp()
	{
		// Copies the statics into the base-class fields.
		super.SEARCH_ENGINE_NAME = Hatena_ne_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Hatena_ne_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Hatena_ne_jp.SEARCH_PARAMNAMES;
	}


/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new Hatena_ne_jp();
	}


/*
 *  Generic
/*-------------------------------------------------*/

}
