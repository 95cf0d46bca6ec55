/*
 * Holds the factors parsed from one access-log record in an ordered Vector. Lookups scan in
 * insertion order and match on factor name or header value, so the first match wins when
 * duplicates exist.
 */
package witness.log;

import java.util.Enumeration;
import java.util.Vector;

import witness.analysis.factor.FactorIF;

/**
 * エントリーされた各ファクターの結果を一時的に保持するための
 * ベクトルクラス．
 */
public class AccessLogRec {

	@SuppressWarnings({
		"serial", "unchecked"
	})
	Vector factors = new Vector();

	public void AddFactor(FactorIF factor){
		factors.add(factor);
	}
	
	/**
	 * Returns the first factor whose GetFactorName equals factorName, or null if none matches.
	 */
	public FactorIF GetFactor(String factorName){
		Enumeration en = factors.elements();
		while(en.hasMoreElements()){
			FactorIF factor = (FactorIF)en.nextElement();
			if(factor.GetFactorName().equals(factorName)){
				return factor;
			}
		}
		return null;
	}
	
	/**
	 * Collects every factor with this name. It returns null rather than an empty Vector when there
	 * is no match, so callers must test for null.
	 */
	public Vector GetFactors(String factorName){
		Vector v = new Vector();
		
		Enumeration en = factors.elements();
		while(en.hasMoreElements()){
			FactorIF factor = (FactorIF)en.nextElement();
			if(factor.GetFactorName().equals(factorName)){
				v.addElement(factor);
			}
		}
		if(v.size() == 0){
			return null;
		}else{
			return v;
		}
	}
	
	public FactorIF GetFactorByHeaderValue(String headerValue){
		Enumeration en = factors.elements();
		while(en.hasMoreElements()){
			FactorIF factor = (FactorIF)en.nextElement();
			if(factor.GetHeaderValue().equals(headerValue)){
				return factor;
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first factor found by GetFactorByHeaderValue.
	 */
	public void DeleteFactorByHeaderValue(String headerValue){
		factors.remove(GetFactorByHeaderValue(headerValue));
	}
	
	public void DeleteFactor(String factorName){
		factors.remove(GetFactor(factorName));
	}
}
