/*
 * Row number column whose value is kept as a decimal string, so SetValue(12) stores "12"; it
 * extends GenericFactor rather than AnalyzableFactor, uses the Label.Num header and aligns right.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * 行番号
 */
public class RowNumber extends GenericFactor{

    public final static String FactorName = "RowNumber";

    public RowNumber(){
        super.FactorName = FactorName;
    }

    public RowNumber(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public RowNumber(int value){
    	SetValue(value);
        super.FactorName = FactorName;
    }

    public void SetValue(int value){
        this.Value = String.valueOf(value);
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.Num");
    }

    public int GetColumnAlignment(){return 4;/*RIGHT*/}
}
