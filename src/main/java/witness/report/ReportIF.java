/*
 * Contract for a report: it takes a request, builds through Create, and names itself.
 */
package witness.report;

public interface ReportIF
{
	public void SetRequest(ReportRequestContainer request);
	public void Create();
	public String GetReportName();
}
