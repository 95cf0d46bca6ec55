/*
 * Describes the excite_co_jp search engine, with domain excite.co.jp and the single parameter name
 * search=. Its constructor copies these statics into the inherited fields that the base getters
 * return.
 */
package witness.searchEngine;

public class Excite_co_jp 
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
	final static String SEARCH_ENGINE_NAME = "excite_co_jp";
	final static String DOMAIN = "excite.co.jp";
	final static String[] SEARCH_PARAMNAMES =new String[]{"search="};



/*
 *  Constractor
/*-------------------------------------------------*/
	public Excite_co_jp()
	{
		// The static and inherited fields share names, so super. selects the inherited ones that
		// GetSearchEngineName, GetDomain and GetSearchParamNames read.
		super.SEARCH_ENGINE_NAME = Excite_co_jp.SEARCH_ENGINE_NAME;
		super.DOMAIN = Excite_co_jp.DOMAIN;
		super.SEARCH_PARAMNAMES = Excite_co_jp.SEARCH_PARAMNAMES;
	}

/*
 *  Public
/*-------------------------------------------------*/
	public SearchEngineIF CreateInstance()
	{
		return new Excite_co_jp();
	}

/*
 *  Generic
/*-------------------------------------------------*/

}
