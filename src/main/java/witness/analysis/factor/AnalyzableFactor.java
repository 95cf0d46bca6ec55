package witness.analysis.factor;

import witness.log.AccessLogRec;

/**
 * A class for the factor that can return a value derived from another factor
 */
public abstract class AnalyzableFactor extends GenericFactor {

	/**
	 * Derived factors read this when their own Value is still null.
	 */
	protected AccessLogRec logRec;

	public void SetAccessLogRec(AccessLogRec rec){
		logRec = rec;
	}

}
