/*
 * Default bar-chart view the factory returns for unmatched analysis names.
 */
package witness.awt.view;

public class FactorBasedBarChartAnalysisView extends BarChartAnalysisView implements AnalysisViewIF {

}
