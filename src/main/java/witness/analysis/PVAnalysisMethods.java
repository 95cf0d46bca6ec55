/*
 * Decides whether a log record counts as a page view. A record always counts when the log's first
 * property is in witness format. Otherwise the record's stem must end with one of the suffixes in
 * the shared static contents list, ignoring case. LoadPVContents must run first, because contents
 * stays null until then.
 */
package witness.analysis;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HttpRequest;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.HttpURL;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.log.AccessLogRec;
import witness.property.PropertyFile;

abstract class PVAnalysisMethods{

  static private final Logger CAT = Logger.getLogger(PVAnalysisMethods.class);
  /**
   * Suffix list shared by every caller of IsCountable, replaced on each LoadPVContents call.
   */
  static Vector contents;

  static void LoadPVContents(PropertyFile prop){
    contents = prop.GetPVContents();
  }

  static boolean IsCountable(AccessLogIF accessLog,AccessLogRec rec){
    AccessLogProperty[] acsProps = accessLog.GetAccessLogProperties();
    if(acsProps[0].IsWitnessFormat()) return true;
    FactorIF extractedFactor;
    String stem;
    // Stem sources are tried in order: stem, then URL, then request line; a record with none of
    // these factors is not countable.
    if((extractedFactor = rec.GetFactorByHeaderValue(new HttpStem().GetHeaderValue())) != null){
      stem = (String)extractedFactor.GetValue();
    }
    else if((extractedFactor = rec.GetFactorByHeaderValue(new HttpURL().GetHeaderValue())) != null){
      stem = ((HttpURL)extractedFactor).GetStem();
    }
    else if((extractedFactor = rec.GetFactorByHeaderValue(new HttpRequest().GetHeaderValue())) != null){
      stem = ((HttpRequest)extractedFactor).GetStem();
    }
    else return false;

    for(Enumeration en = contents.elements(); en.hasMoreElements(); ){
      // Example: stem "/top/Index.HTML" matches suffix ".html" because both sides are upper-cased
      // before endsWith.
      if(stem.toUpperCase().endsWith(((String)en.nextElement()).toUpperCase())) return true;
    }
    return false;
  }

}
