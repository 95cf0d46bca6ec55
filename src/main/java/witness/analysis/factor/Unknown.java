/*
 * Represents a factor that is not otherwise recognized, optionally borrowing the presentation of a
 * named base factor. Until setBaseFactorName is called it uses the Label.Unknown header, left
 * alignment and the inherited widths; afterwards the header and widths come from resource keys
 * built from the base name, and alignment comes from the instance FactorFactory creates for that
 * name.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
    未知の要素
*/
public class Unknown extends AnalyzableFactor{

    public final static String FactorName = "Unknown";

    FactorIF baseFactor;
    String baseFactorName;

    public Unknown(){
        super.FactorName = FactorName;
    }

    public String GetHeaderValue(){
    	if(baseFactorName != null){
    		return AppResourceBundle.getString(new StringBuffer("Label.").append(baseFactorName).toString());
    	}else{
    		return AppResourceBundle.getString("Label.Unknown");
    	}
    }

    public int GetColumnAlignment(){
        if(baseFactorName != null){
            // Relies on setBaseFactorName having created baseFactor together with the name, since
            // both are set in that one method.
            return baseFactor.GetColumnAlignment();
        }else{
        	return 2;//未知の場合左揃え
        }
    }

    public void setBaseFactorName(String baseFactorName) {
    	this.baseFactorName = baseFactorName;
    	this.baseFactor = FactorFactory.CreateInstance(baseFactorName);
    }

    public int GetColumnWidth(){
        if(baseFactorName == null) return super.GetColumnWidth();
        try{
	    	// For base name Status this reads "Status.ColumnWidth"; a missing key or non-numeric
	    	// text ends in the catch and yields 0, as the max and min width methods below also do.
	    	return Integer.parseInt(AppResourceBundle.getString(new StringBuffer(baseFactorName).append(".ColumnWidth").toString()));
        }catch(Exception e){
            return 0;
        }
    }

    public int GetColumnMaxWidth(){
        if(baseFactorName == null) return super.GetColumnMaxWidth();
        try{
	    	return Integer.parseInt(AppResourceBundle.getString(new StringBuffer(baseFactorName).append(".ColumnMaxWidth").toString()));
        }catch(Exception e){
            return 0;
        }
    }

    public int GetColumnMinWidth(){
        if(baseFactorName == null) return super.GetColumnMinWidth();
        try{
	    	return Integer.parseInt(AppResourceBundle.getString(new StringBuffer(baseFactorName).append(".ColumnMinWidth").toString()));
        }catch(Exception e){
            return 0;
        }
    }
}
