/*
 * Registry of search engine descriptors kept in two fixed lists: a longer one used when the
 * display language is Japanese and a shorter one otherwise, chosen again on each call. It finds
 * the engine whose domain ends a URL, creates a fresh engine by name, and answers whether a URL
 * belongs to a known engine.
 */
package witness.searchEngine;

import org.apache.log4j.Logger;

import witness.i18n.DspLanguage;

public class SearchEngines
{
/*
 *  Logger
/*-------------------------------------------------*/
	private static final Logger CAT = Logger.getLogger(SearchEngines.class);

/*
 *  Instance variables
/*-------------------------------------------------*/


/*
 *  Static variables
/*-------------------------------------------------*/
	static SearchEngineIF[] SEARCHENGINES_JA = 
		{
			new All_search_engines(),
			new Biglobe_ne_jp(),
			new Google_co_jp(),
			new Google_com(),
			new Msn_co_jp(),
			new Msn_com(),
			new Yahoo_co_jp(),
			new Yahoo_com(),
			new Excite_co_jp(),
			new Hatena_ne_jp(),
			new Infoseek_co_jp()
		};
	static SearchEngineIF[] SEARCHENGINES_EN = 
		{
			new All_search_engines(),
			new Google_com(),
			new Msn_com(),
			new Yahoo_com()
		};


/*
 *  Constractor
/*-------------------------------------------------*/


/*
 *  Public
/*-------------------------------------------------*/
	public static SearchEngineIF[] GetAllSearchEngines()
	{
		if(DspLanguage.Japanese())
		{
			return SEARCHENGINES_JA;
		}
		else
		{
			return SEARCHENGINES_EN;
		}
	}
	public static SearchEngineIF GetSearchEngineInstance(String a_url)
	{
		if(a_url == null) {return null;};
		SearchEngineIF[] se;
		if(DspLanguage.Japanese())
		{
			se = SEARCHENGINES_JA;
		}
		else
		{
			se = SEARCHENGINES_EN;
		}
		for(int i=1;i<se.length;i++)
		{
			if(a_url.toLowerCase().endsWith(se[i].GetDomain()))
			{
				return se[i];
			}
		}
		return null;
	}



	public static SearchEngineIF CreateSearchEngineInstance(String a_searchEngineName)
	{
		SearchEngineIF[] se;
		if(DspLanguage.Japanese())
		{
			se = SEARCHENGINES_JA;
		}
		else
		{
			se = SEARCHENGINES_EN;
		}
		for(int i=0;i<se.length;i++)
		{
			// Index 0 is included here, so all can be created; an unknown or null name returns
			// null.
			if(se[i].GetSearchEngineName().equals(a_searchEngineName))
			{
				return se[i].CreateInstance();
			}
		}
		return null;
	}
	public static boolean IsSearchEngineURL(String a_url)
	{
		if(GetSearchEngineInstance(a_url) != null)
		{
			return true;
		}
		return false;
	}


/*
 *  Property
/*-------------------------------------------------*/


/*
 *  Generic
/*-------------------------------------------------*/
}
