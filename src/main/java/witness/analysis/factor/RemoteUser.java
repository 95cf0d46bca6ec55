/*
 * Column factor for the remote user of a request; both constructors set the shared factor name,
 * the optional value is kept as is, and the column is left aligned under Label.RemoteUser.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * リモートユーザー
 */
public class RemoteUser extends AnalyzableFactor{

    public final static String FactorName = "RemoteUser";

    // コンストラクタ

    public RemoteUser(){
        super.FactorName = FactorName;
    }

    public RemoteUser(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.RemoteUser");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}
