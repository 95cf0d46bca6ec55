package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * Bar Chart
 * <PRE>
 * About Value:
 * 
 * 	The AccessProportion the bar is drawn from.
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Proportion
 * 	Alignment  :  left
 * </PRE>
 */
public class BarChart extends GenericFactor{

	public static final String FactorName = "BarChart";

	public BarChart(){
		super();
		super.FactorName = BarChart.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.BarChart");
	}

	/**
	 * Value must hold an AccessProportion, so bars order by proportion.
	 */
	public int compareTo(Object obj){
		return(((AccessProportion)GetValue()).compareTo(
				((BarChart)obj).GetValue()));
	}

	public boolean equals(Object obj){
		return(((AccessProportion)GetValue()).equals(
				((BarChart)obj).GetValue()));
	}

	public int GetColumnAlignment(){
		return 2;
	}

}
