/*
 * Holds one display row: the factor objects for its columns, a key, the access log it came from
 * and the record numbers gathered into it. The copy constructor shares the log, key and most
 * factor objects with the original, but creates fresh RowNumber, AccessProportion and BarChart
 * factors, so those columns can be given new values in the copy without changing the original row.
 */
package witness.analysis.factor;

import java.util.Enumeration;
import java.util.Vector;

import witness.log.AccessLogIF;

/**
 * 表示用データの持つデータ
 */
public class RowData{
    AccessLogIF accessLog = null;  // もとになったアクセスログ
    /**
     * Record numbers stored as Long values by AddOriginalRecNo; the copy constructor fills its own
     * vector from the original's instead of sharing it.
     */
    Vector originalRecNos = new Vector();
    FactorIF factors[];//指定された要素 (列)
    Object key;

    // コンストラクタ
    public RowData(){ }

    public RowData(RowData original){
        this.accessLog = original.accessLog;

        if(original.originalRecNos != null){
            this.originalRecNos.addAll(original.originalRecNos);
        }
        //指定された要素 (列) Factorのコピー
        if(original.factors != null){
            this.factors = new FactorIF[original.factors.length];
            for(int i=0; i<original.factors.length; i++){
                // Matching is by factor name, and every factor not named here is shared by
                // reference with the original row, so changing it affects both rows.
                if(original.factors[i].GetFactorName().equals(RowNumber.FactorName)){
                    //行番号は行をコピーするたびに更新されるのでnewする
                	factors[i] = new RowNumber();
                }else if(original.factors[i].GetFactorName().equals("AccessProportion")){
                	factors[i] = new AccessProportion();
                }else if(original.factors[i].GetFactorName().equals("BarChart")){
                	factors[i] = new BarChart();
                }else{
                	factors[i] = original.factors[i];
                }
            }
        }
        this.key = original.key;
    }

    public void SetFactors(FactorIF[] a_factors){this.factors = a_factors;}
    /**
     * Copies the vector's elements in enumeration order into a new array; each element must be a
     * FactorIF or the cast throws.
     */
    public void SetFactors(Vector a_factors){
    	int i=0;
    	factors = new FactorIF[a_factors.size()];
    	Enumeration en = a_factors.elements();
    	while(en.hasMoreElements()) factors[i++] = (FactorIF)en.nextElement();
    }
    public FactorIF[] GetFactors(){return this.factors;}

    public Object GetKey(){return this.key;}
    public void SetKey(Object key){this.key = key;}
    public int GetColumnCount(){return factors.length;}

    public void AddOriginalRecNo(long recno){originalRecNos.addElement(new Long(recno));}

    /**
        Returns the original record numbers of this row
    **/
    public Vector GetOriginalRecNos(){return originalRecNos;}
    public void SetAccessLog(AccessLogIF a_accessLog){this.accessLog = a_accessLog;}
    public AccessLogIF GetAccessLog(){return this.accessLog;}
}
