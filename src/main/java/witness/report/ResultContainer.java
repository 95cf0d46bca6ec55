/*
 * Holds one analysis result for reporting: the analysis model, its header summary, the row data,
 * and a map from view columns to data columns. When rows are present but no map is given, the
 * constructor builds an identity map from the column count of the first row.
 */
package witness.report;

import java.util.Vector;

import witness.analysis.AnalysisModelIF;
import witness.analysis.factor.RowData;
import witness.awt.view.AnalysisHeaderSummaryModel;

public class ResultContainer
{
/*
 *  Logger
/*-------------------------------------------------*/


/*
 *  Instance variables
/*-------------------------------------------------*/
	AnalysisHeaderSummaryModel summary;
	AnalysisModelIF analysisModel;
	Vector rowData;
	int[] dataViewMap;

/*
 *  Static variables
/*-------------------------------------------------*/


/*
 *  Constractor
/*-------------------------------------------------*/
	public ResultContainer(
			AnalysisModelIF a_analysisModel,
			AnalysisHeaderSummaryModel a_summary,
			Vector a_rowData,
			int[] a_dataViewMap)
	{
		summary = a_summary;
		analysisModel = a_analysisModel;
		rowData = a_rowData;
		// A null or empty map is replaced only when there is at least one row, because the column
		// count is read from the first row; with no rows, the given map is kept, even if it is
		// null.
		if(
				a_rowData != null
				&&
				!a_rowData.isEmpty()
				&&
				(
					a_dataViewMap == null
					||
					a_dataViewMap.length == 0
				)
				)
		{
			// no DataViewMap.
			int columnCount = ((RowData)rowData.firstElement()).GetColumnCount();
			dataViewMap = new int[columnCount];
			for(int i = 0;i<columnCount;i++)
			{
				// Identity mapping: with 3 columns the map becomes {0, 1, 2}.
				dataViewMap[i] = i;
			}
		}
		else
		{
			dataViewMap = a_dataViewMap;
		};
	}

/*
 *  Public
/*-------------------------------------------------*/


/*
 *  Property
/*-------------------------------------------------*/
	public void SetSummary(AnalysisHeaderSummaryModel a_summary)
	{
		summary = a_summary;
	}
	public AnalysisHeaderSummaryModel GetSummary()
	{
		return summary;
	}
	public Vector GetRowData()
	{
		return rowData;
	}
	public void SetRowData(Vector a_rowData)
	{
		rowData = a_rowData;
	}
	public AnalysisModelIF GetAnalysis()
	{
		return analysisModel;
	}
	public int[] GetDataViewMap()
	{
		return dataViewMap;
	}
	public void SetDataViewMap(int[] dataViewMap)
	{
		this.dataViewMap = dataViewMap;
	}

/*
 *  Generic
/*-------------------------------------------------*/
}
