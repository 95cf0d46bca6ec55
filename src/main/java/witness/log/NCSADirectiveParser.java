/*
 * Turns an NCSA log format directive into an ordered Vector of factor objects, one per log field.
 * Parse joins space-split tokens that belong to one quoted or braced field, and GetFactor maps
 * each joined field to a factor. Parsing runs once, in the constructor, and GetFactors returns the
 * resulting Vector.
 */
package witness.log;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.analysis.factor.ChildProcess;
import witness.analysis.factor.Cookie;
import witness.analysis.factor.EnvironmentVariable;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.Memo;
import witness.analysis.factor.ValueInHttpHeader;
import witness.analysis.factor.ValueInHttpHeaderInReply;

public class NCSADirectiveParser {
	private static final Logger CAT = Logger.getLogger(NCSADirectiveParser.class);
	String directive;
	Vector factors;
	/**
	 * Each entry pairs the last character of a directive field with a factor name. The match is by
	 * suffix, so a modifier such as the ">" in "%>s" is ignored. Both "b" and "B" map to
	 * SizeOfResponse.
	 */
	static final String[][] factorMap={
		{"a","IpAddress"},{"A","ServerIpAddress"},{"b","SizeOfResponse"},
		{"B","SizeOfResponse"},{"c","FinalStatus"},{"D","ExecutionTimeInMili"},
		{"f","FileName"},{"h","HostName"},{"H","RequestProtocol"},{"l","RemoteLogName"},
		{"m","HttpMethod"},{"p","Port"},{"q","HttpQueryString"},{"r","HttpRequest"},
		{"s","Status"},{"t","AccessDateTime"},{"T","ExecutionTimeInSec"},{"u","RemoteUser"},
		{"U","HttpURL"},{"v","ServerName"},{"V","ServerNameByCanonical"},{"I","SizeReceived"},
		{"O","SizeSent"}
	};
	public NCSADirectiveParser(String directive){
		CAT.debug("directive="+directive);
		this.directive=directive;
		// The position of each factor in the Vector is its field index in a log line, so the order
		// of Parse's output matters.
		factors=Parse(directive);
	}
	Vector Parse(String directive){
		StringTokenizer st;
		String formatString=new String();
		Vector factors=new Vector();
		st=new StringTokenizer(directive," ");
		boolean inQuotation=false;
		boolean inParenthesis=false;
		// Worked example with the default directive: "%t" maps to AccessDateTime. "\"%r\"" has its
		// opening quote stripped, then its closing one, so "%r" maps to HttpRequest. "%>s" maps to
		// Status.
		while(st.hasMoreTokens()){
			String token=st.nextToken();
			// Strips backslashes so that escaped quotes in the directive are read as plain quotes.
			token=token.replaceAll("\\\\","");
			if(token.startsWith("\"")){
				inQuotation=true;
				token=token.substring(1);
			}
			if(token.endsWith("\"")){
				token=token.substring(0,token.length()-1);
				inQuotation=false;
			}
			// Braces count only outside quotes. A field such as "%{User-Agent}i" stays whole even
			// though it holds spaces.
			if(!inQuotation){
				if(-1<token.indexOf("{")){
					inParenthesis=true;
				}
				if(-1<token.lastIndexOf("}")){
					inParenthesis=false;
				}
			}
			formatString+=token;
			if(!inQuotation&&!inParenthesis){
				factors.add(GetFactor(formatString));
				formatString="";
				continue;
			}
			// Restores the space that the tokenizer removed between tokens of one field.
			formatString+=" ";
		}
		return factors;
	}
	/**
	 * The brace forms are tested inside the first pass of the loop, after only the first map
	 * entry, "a", has been tried. A field that ends with "a" therefore maps to IpAddress before
	 * any brace test. Later passes only test map suffixes and a trailing "P".
	 */
	FactorIF GetFactor(String formatString){
		for(int i=0;i<factorMap.length;i++){
			if(formatString.endsWith(factorMap[i][0])){
				return FactorFactory.CreateInstance(factorMap[i][1]);
			}
			// Case-insensitive, so "%{user-agent}i" also maps to Browser.
			if(-1<formatString.toUpperCase().indexOf("{USER-AGENT}I")){
				return FactorFactory.CreateInstance("Browser");
			}
			if(-1<formatString.toUpperCase().indexOf("{REFERER}I")){
				return FactorFactory.CreateInstance("PrevURIEnc");
			}
			if(-1<formatString.indexOf("}i")){
				String content=GetContent(formatString);
				if(content!=null){
					ValueInHttpHeader headerValue=(ValueInHttpHeader)FactorFactory.CreateInstance("ValueInHttpHeader");
					// Keeps the header name in the label. For example "%{Host}i" gives the base
					// label followed by "(Host)".
					headerValue.SetHeaderValue(headerValue.GetHeaderValue()+"("+content+")");
					return headerValue;
				}
			}else if(-1<formatString.indexOf("}C")){
				String content=GetContent(formatString);
				if(content!=null){
					Cookie cookieValue=(Cookie)FactorFactory.CreateInstance("Cookie");
					cookieValue.SetHeaderValue(cookieValue.GetHeaderValue()+"("+content+")");
					return cookieValue;
				}
			}else if(-1<formatString.indexOf("}e")){
				String content=GetContent(formatString);
				if(content!=null){
					EnvironmentVariable envValue=(EnvironmentVariable)FactorFactory.CreateInstance("EnvironmentVariable");
					envValue.SetHeaderValue(envValue.GetHeaderValue()+"("+content+")");
					return envValue;
				}
			}else if(-1<formatString.indexOf("}n")){
				String content=GetContent(formatString);
				if(content!=null){
					Memo memoValue=(Memo)FactorFactory.CreateInstance("Memo");
					memoValue.SetHeaderValue(memoValue.GetHeaderValue()+"("+content+")");
					return memoValue;
				}
			}else if(-1<formatString.indexOf("}o")){
				String content=GetContent(formatString);
				if(content!=null){
					ValueInHttpHeaderInReply headerValue=(ValueInHttpHeaderInReply)FactorFactory.CreateInstance("ValueInHttpHeaderInReply");
					headerValue.SetHeaderValue(headerValue.GetHeaderValue()+"("+content+")");
					return headerValue;
				}
			}else if(-1<formatString.indexOf("}P")){
				String content=GetContent(formatString);
				if(content!=null){
					ChildProcess pidValue=(ChildProcess)FactorFactory.CreateInstance("ChildProcess");
					pidValue.SetHeaderValue(pidValue.GetHeaderValue()+"("+content+")");
					return pidValue;
				}
			}else if(formatString.endsWith("P")){
				return FactorFactory.CreateInstance("ChildProcess");
			}else
		    	continue;
		}
		// An unmatched field still yields a factor, so later fields keep their column positions.
		return FactorFactory.CreateInstance("Unknown");
	}
	String GetContent(String formatString){
		// Takes the text between the first "{" and the first "}". "%{Accept}i" gives "Accept".
		int startIdx=formatString.indexOf("{");
		int endIdx=formatString.indexOf("}");
		if(startIdx>=0&&endIdx>=0||startIdx<endIdx) return formatString.substring(startIdx+1,endIdx);
		return null;
	}
	public Vector GetFactors(){
		return factors;
	}
}
