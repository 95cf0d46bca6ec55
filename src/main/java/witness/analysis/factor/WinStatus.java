/*
 * Column factor for a WinStatus value, kept as the given string; the header text is read from
 * Label.WinStatus and the column is centered.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * WinStatus の値
 */
public class WinStatus extends AnalyzableFactor{

    public final static String FactorName = "WinStatus";

    public WinStatus(){
        super.FactorName = FactorName;
    }

    public WinStatus(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.WinStatus");
    }

    public int GetColumnAlignment(){
        return 0/*CENTER*/;
    }
}
