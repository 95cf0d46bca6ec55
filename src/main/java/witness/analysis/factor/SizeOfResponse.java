/*
 * Column factor for the amount of data in the server's response, shown right aligned under the
 * Label.SizeOfResponse header, with a class-level log4j logger.
 */
package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

/**
 * サーバからの応答のデータ量
 */
public class SizeOfResponse extends AnalyzableFactor{

    private static final Logger CAT;//このクラスでのログ書き込み窓口
    static Class classRef;

    public final static String FactorName = "SizeOfResponse";

    static{
    	// Resolves the class by name once during class initialization and builds the logger for
    	// it; a failed lookup is rethrown as NoClassDefFoundError, so the class cannot load.
    	if((classRef == null)){
            try{
                classRef = Class.forName("witness.analysis.factor.SizeOfResponse");
            }catch(ClassNotFoundException e){
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        CAT = Logger.getLogger(classRef);
    }

    public SizeOfResponse(){
        super.FactorName = FactorName;
    }

    public SizeOfResponse(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.SizeOfResponse");
    }

    /**
     * The sort key is built by the inherited GetSortKeyForInt with the argument 10 instead of the
     * default sort key.
     */
    public String GetSortKey(){return GetSortKeyForInt(10);}

    public int GetColumnAlignment(){
        return 4/*RIGHT*/;
    }
}
