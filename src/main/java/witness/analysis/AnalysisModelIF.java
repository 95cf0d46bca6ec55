/*
 * Contract shared by the analysis models: Create produces result rows as a Vector, either for a
 * date range or for the whole selection. The factory and the views identify, configure and compare
 * models through the remaining getters and setters.
 */
package witness.analysis;

import java.util.Vector;

import witness.analysis.factor.FactorIF;

public interface AnalysisModelIF {
	Vector Create(String beginDate, String endDate);
	Vector Create();
	FactorIF[]	GetFactors();
	long GetTotalAccessCount();
	long GetMaxAccessCount();
	String GetTitle();
	String GetAnalysisName();
	void SetBaseFactor(FactorIF baseFactor);
	FactorIF GetBaseFactor();
	boolean IsSameAnalysis(final AnalysisModelIF obj);
	long GetEndEffectiveRecNo();
	void SetEndEffectiveRecNo(long rec);
	long GetStartEffecitiveRecNo();
	void SetStartEffecitiveRecNo(long rec);
	void CreateFromSelectedRowData();
	void SetExecute(boolean b);
	Vector ToVector(boolean isAsc);
	Vector ToVector();
}
