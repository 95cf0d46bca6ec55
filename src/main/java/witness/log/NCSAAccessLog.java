package witness.log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.Browser;
import witness.analysis.factor.ChildProcess;
import witness.analysis.factor.Cookie;
import witness.analysis.factor.DomainName;
import witness.analysis.factor.EnvironmentVariable;
import witness.analysis.factor.ExecutionTimeInMili;
import witness.analysis.factor.ExecutionTimeInSec;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.FileName;
import witness.analysis.factor.FinalStatus;
import witness.analysis.factor.HostName;
import witness.analysis.factor.HttpMethod;
import witness.analysis.factor.HttpQueryString;
import witness.analysis.factor.HttpRequest;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.HttpURI;
import witness.analysis.factor.HttpURL;
import witness.analysis.factor.HttpVersion;
import witness.analysis.factor.IpAddress;
import witness.analysis.factor.Memo;
import witness.analysis.factor.Port;
import witness.analysis.factor.PrevDomainName;
import witness.analysis.factor.PrevHostName;
import witness.analysis.factor.PrevParam;
import witness.analysis.factor.PrevQueryString;
import witness.analysis.factor.PrevURIDec;
import witness.analysis.factor.PrevURIEnc;
import witness.analysis.factor.RemoteLogName;
import witness.analysis.factor.RemoteUser;
import witness.analysis.factor.RequestProtocol;
import witness.analysis.factor.ServerIpAddress;
import witness.analysis.factor.ServerName;
import witness.analysis.factor.ServerNameByCanonical;
import witness.analysis.factor.SizeOfResponse;
import witness.analysis.factor.SizeReceived;
import witness.analysis.factor.SizeSent;
import witness.analysis.factor.Status;
import witness.analysis.factor.ValueInHttpHeader;
import witness.analysis.factor.ValueInHttpHeaderInReply;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.Convenience;

/**
 * NCSAAccessLogファイルを読み込むクラス。
 * 
 * @see AccessLog
 */
public class NCSAAccessLog extends AccessLog implements AccessLogIF {
	private static final Logger CAT = Logger.getLogger(NCSAAccessLog.class);
	static Vector selectableFactors;
	static String[] requestFactors, visitorFactors, visitorFactors_ja, referFactors, referFactors_ja, serverFactors;
	/**
	 * ログフォーマット定義を取得する際に指定するファイル名の識別子。
	 */
	public static final String DIRECTIVE_FILENAME="_NCSA";
	/**
	 * ログフォーマット定義を取得する際に指定するレコード名。
	 */
	public static final String DIRECTIVE_RECNAME="_user1";
	/**
	 * デフォルトのログフォーマット。
	 */
	public static final String DEFAULT_DIRECTIVE="%h %l %u %t \"%r\" %>s %b";
	/**
	 * 日付の書式が定義されていない場合に使用する日付の書式。
	 */
	public static final String DEFAULT_DATEFORMAT="[DD/MMM/YYYY:hh:mm:ss]";
	NCSADirectiveParser directiveParser;
	Vector factors;
	String dateFormat;
	static {
		selectableFactors=new Vector();
		//flat factors
		selectableFactors.add(new HostName(new HostName().GetHeaderValue()));
		selectableFactors.add(new IpAddress(new IpAddress().GetHeaderValue()));
		selectableFactors.add(new RemoteLogName(new RemoteLogName().GetHeaderValue()));
		selectableFactors.add(new RemoteUser(new RemoteUser().GetHeaderValue()));
		selectableFactors.add(new HttpRequest(new HttpRequest().GetHeaderValue()));
		selectableFactors.add(new HttpMethod(new HttpMethod().GetHeaderValue()));
		selectableFactors.add(new HttpQueryString(new HttpQueryString().GetHeaderValue()));
		selectableFactors.add(new HttpURI(new HttpURI().GetHeaderValue()));
		selectableFactors.add(new HttpURL(new HttpURL().GetHeaderValue()));
		selectableFactors.add(new HttpStem(new HttpStem().GetHeaderValue()));
		selectableFactors.add(new HttpVersion(new HttpVersion().GetHeaderValue()));
		selectableFactors.add(new Status(new Status().GetHeaderValue()));
		selectableFactors.add(new SizeOfResponse(new SizeOfResponse().GetHeaderValue()));
		selectableFactors.add(new ServerIpAddress(new ServerIpAddress().GetHeaderValue()));
		selectableFactors.add(new Browser(new Browser().GetHeaderValue()));
		selectableFactors.add(new PrevDomainName(new PrevDomainName().GetHeaderValue()));
		selectableFactors.add(new PrevHostName(new PrevHostName().GetHeaderValue()));
		selectableFactors.add(new PrevURIEnc(new PrevURIEnc().GetHeaderValue()));
		selectableFactors.add(new PrevURIDec(new PrevURIDec().GetHeaderValue()));
		selectableFactors.add(new PrevQueryString(new PrevQueryString().GetHeaderValue()));
		selectableFactors.add(new PrevParam(new PrevParam().GetHeaderValue()));
		//variable factors
		selectableFactors.add(new DomainName(new DomainName().GetHeaderValue()));
		selectableFactors.add(new SizeReceived(new SizeReceived().GetHeaderValue()));
		selectableFactors.add(new SizeSent(new SizeSent().GetHeaderValue()));
		selectableFactors.add(new ValueInHttpHeader(new ValueInHttpHeader().GetHeaderValue()));
		selectableFactors.add(new ValueInHttpHeaderInReply(new ValueInHttpHeaderInReply().GetHeaderValue()));
		selectableFactors.add(new Port(new Port().GetHeaderValue()));
		selectableFactors.add(new Cookie(new Cookie().GetHeaderValue()));
		selectableFactors.add(new ChildProcess(new ChildProcess().GetHeaderValue()));
		selectableFactors.add(new EnvironmentVariable(new EnvironmentVariable().GetHeaderValue()));
		selectableFactors.add(new ExecutionTimeInMili(new ExecutionTimeInMili().GetHeaderValue()));
		selectableFactors.add(new ExecutionTimeInSec(new ExecutionTimeInSec().GetHeaderValue()));
		selectableFactors.add(new FileName(new FileName().GetHeaderValue()));
		selectableFactors.add(new FinalStatus(new FinalStatus().GetHeaderValue()));
		selectableFactors.add(new Memo(new Memo().GetHeaderValue()));
		selectableFactors.add(new RequestProtocol(new RequestProtocol().GetHeaderValue()));
		selectableFactors.add(new ServerName(new ServerName().GetHeaderValue()));
		selectableFactors.add(new ServerNameByCanonical(new ServerNameByCanonical().GetHeaderValue()));
		
		requestFactors=new String[]{"HttpRequest","HttpMethod","HttpURI","HttpURL","HttpStem","HttpQueryString",
									"HttpParam","HttpVersion","ValueInHttpHeader","ValueInHttpHeaderInReply",
									"SizeReceived","SizeSent","SizeOfResponse","Cookie","RequestProtocol",
									"ExecutionTimeInMili","ExecutionTimeInSec","Status","FinalStatus"};
		visitorFactors=new String[]{"HostName","IpAddress","Browser","RemoteUser"};
		visitorFactors_ja=new String[]{"HostName","IpAddress","Browser","DomainName","RemoteUser"};
		referFactors=new String[]{"PrevHostName","PrevURIEnc","PrevURIDec","PrevURL",
								  "PrevQueryString","PrevParam"};
		referFactors_ja=new String[]{"PrevDomainName","PrevHostName","PrevURIEnc","PrevURIDec","PrevURL",
				  			         "PrevQueryString","PrevParam"};
		serverFactors=new String[]{"ServerIpAddress","ServerName","ServerNameByCanonical",
								   "Port","RemoteLogName","ChildProcess","EnvironmentVariable",
								   "FileName","Memo"};

		
	}

	NCSAAccessLog(PropertyFile prop,AdmFile auth,DomainDictionary domain){
		super(prop,auth,domain);
	    instance=this;
	}
	NCSAAccessLog(PropertyFile prop,AdmFile auth,DomainDictionary domain,AccessLogProperty[] acsProps){
		super(prop,auth,domain,acsProps);
		instance=this;
	}
	NCSAAccessLog(PropertyFile prop,AdmFile auth,DomainDictionary domain,AccessLogProperty acsProp){
		super(prop,auth,domain,acsProp);
		instance=this;
	}

	/**
	 * ログフォーマットの定義を取得してからログを読み込むメソッド。
	 * 
	 * @return long 読み込み件数
	 * @throws MixedLogFormatException 異なるフォーマットのログを処理しようとした場合に発生
	 */
	public long Load() throws MixedLogFormatException{
		GetDirective();
		return super.Load();
	}

	/**
	 * ログフォーマットの定義を取得してからログを一括で読み込むメソッド。
	 * @return 読み込んだ件数。
	 * @throws IOException ログファイルの入出力エラー
	 * @throws MixedLogFormatException 異なる種類のフォーマットのログを処理しようとした場合に発生させる例外。    
	 */
	public long LoadBatch() throws IOException,MixedLogFormatException{
		GetDirective();
		return super.LoadBatch();
	}



	/**ログフォーマットの定義を取得してからレコード数を数えて返します。
	 * 
	 * @return レコードの件数
	 * @throws IOException
	 */
	public long CountRec() throws IOException{
		GetDirective();
		return super.CountRec();
	}

	/**ログフォーマットの定義を取得してからページ閲覧数を数えて返します。
	 * 
	 * @return ページ閲覧数
	 * @throws IOException
	 */
	public long CountPV() throws IOException{
		GetDirective();
		return super.CountPV();
	}

	
	
	/**
	 * 空でない行を1行読み込み、ログフォーマットの定義に従って要素に分解したレコードを返すメソッド。
	 * <p>値が"-"の要素はレコードに加えない。
	 * @return 読み込んだレコード。ファイルの終わりに達した場合や読み込みエラーの場合はnull。
	 */
	public AccessLogRec LoadAccessLogRec(){ 
		AccessLogRec rec=new AccessLogRec();
		String current_line,value;
		do{
			try{
				if((current_line=in.readLine())==null) return null;
			}
			catch(Exception e){
				CAT.error("LoadAccessLogRec()",e);
				return null;
			}
			current_line=current_line.trim();
		}while(current_line.length()==0);
		if(current_line.charAt(0)=='\u0000') return null;
		Vector split=Split(current_line," ");
		FactorIF factorFromDirective,factor;
		int idx=0;
		for(Enumeration en=split.elements();en.hasMoreElements();){
			if(!(idx<factors.size())) break;
			factorFromDirective=(FactorIF) factors.elementAt(idx++);
			factor=FactorFactory.CreateInstance(factorFromDirective.GetFactorName());
			factor.SetHeaderValue(factorFromDirective.GetHeaderValue());
			value=(String)en.nextElement();
			if(value==null)
				value="-";
			else
				value=value.replaceAll("\"","");

			if(factor.GetFactorName().equals("HostName")){
				if(!value.equals("-")){
					factor.SetValue(value);
					rec.AddFactor(factor);
					if(DspLanguage.Japanese()){
						((HostName)factor).SetDomainDictionary(Domain);
					}
				}
				continue;
			}
			if(factor.GetFactorName().equals("PrevURIEnc")){
				if(!value.equals("-")){
					factor.SetValue(value);
					rec.AddFactor(factor);
					PrevURIDec prevURIDec=(PrevURIDec) FactorFactory.CreateInstance("PrevURIDec");
					prevURIDec.SetValue(value);
					prevURIDec.SetAccessLogRec(rec);
					rec.AddFactor(prevURIDec);
					if(DspLanguage.Japanese()){
						((PrevURIEnc)factor).SetDomainDictionary(Domain);
						prevURIDec.SetDomainDictionary(Domain);
					}
				}
				continue;
			}
			if(factor.GetFactorName().equals("AccessDateTime")){
				if(!value.equals("-")){
					String accessDate=Convenience.ConvFormattedYYYYMMDDhhmmss(value,dateFormat);
					if(accessDate!=null){
						factor.SetValue(accessDate);
						rec.AddFactor(factor);
					}
				}
				continue;
			}
			if(!value.equals("-")){
				factor.SetValue(value);
				rec.AddFactor(factor);
			}
		}
		return rec;
	}
	void GetDirective(){
		ClearExtractedFactor();
		String directive=Prop.GetAccessLogDirective(DIRECTIVE_FILENAME,GetFormat(),DIRECTIVE_RECNAME);
		if(directive==null){
			directive=DEFAULT_DIRECTIVE;
		}
		directiveParser=new NCSADirectiveParser(directive);
		factors=directiveParser.GetFactors();
		AddExtractedFactors(factors);
		FactorIF factor;
		for(Enumeration en=factors.elements();en.hasMoreElements();){
			factor=(FactorIF) en.nextElement();
			if(factor.GetFactorName().equals("HostName")){
				AddExtractedFactor(FactorFactory.CreateInstance("IpAddress"));
				if(DspLanguage.Japanese()){
					AddExtractedFactor(FactorFactory.CreateInstance("DomainName"));
				}
				continue;
			}
			if(factor.GetFactorName().equals("PrevURIEnc")){ //PrevURIの抽出
				AddExtractedFactor(FactorFactory.CreateInstance("PrevURIDec"));
				AddExtractedFactor(FactorFactory.CreateInstance("PrevURL"));
				AddExtractedFactor(FactorFactory.CreateInstance("PrevHostName"));
				AddExtractedFactor(FactorFactory.CreateInstance("PrevQueryString"));
				AddExtractedFactor(FactorFactory.CreateInstance("PrevParam"));
				AddExtractedFactor(FactorFactory.CreateInstance("SearchEngine"));
				AddExtractedFactor(FactorFactory.CreateInstance("SearchKeyword"));
				if(DspLanguage.Japanese()){
					AddExtractedFactor(FactorFactory.CreateInstance("PrevDomainName"));
				}
				continue;
			}
			if(factor.GetFactorName().equals("HttpRequest")){ //HttpRequestの抽出
				AddExtractedFactor(FactorFactory.CreateInstance("HttpMethod"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpQueryString"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpParam"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpStem"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpURI"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpURL"));
				AddExtractedFactor(FactorFactory.CreateInstance("HttpVersion"));
				continue;
			}
		}
		dateFormat=GetDateFomrat(DIRECTIVE_FILENAME,DIRECTIVE_RECNAME);
		if(dateFormat==null) dateFormat=DEFAULT_DATEFORMAT;
	}



	public AccessLogProperty[] GetAccessLogProperties(){
		return super.GetAccessLogProperties();
	}

	public void SetAccessLogProperty(AccessLogProperty acsProp){
		acsProp.SetFormat(AccessLogFactory.NCSA_FORMAT);
		super.SetAccessLogProperty(acsProp);
	}

	public void SetAccessLogProperties(AccessLogProperty[] acsProps){
		for(int i=0;i<acsProps.length;i++){
			acsProps[i].SetFormat(AccessLogFactory.NCSA_FORMAT);
		}
			super.SetAccessLogProperties(acsProps);
	}

	public static Vector GetselectableFactors(){
		return selectableFactors;
	}
	
	public static String[] GetRequestFactors(){
		return requestFactors;
	}
	
	public static String[] GetVisitorFactors(){
		if(DspLanguage.Japanese()) 
			return visitorFactors_ja;
		else
			return visitorFactors;
	}
	
	public static String[] GetReferFactors(){
		if(DspLanguage.Japanese()) 
			return referFactors_ja;
		else
			return referFactors;
	}
	
	public static String[] GetServerFactors(){
		return serverFactors;
	}

	public static String[] GetAnalyzableFactors(){
		int idx=0;
		String[] rtn=new String[requestFactors.length+referFactors.length+visitorFactors.length+serverFactors.length];
		for(int i=0;i<requestFactors.length;i++){
			rtn[idx++]=requestFactors[i];
		}
		for(int i=0;i<visitorFactors.length;i++){
			rtn[idx++]=visitorFactors[i];
		}
		for(int i=0;i<referFactors.length;i++){
			rtn[idx++]=referFactors[i];
		}
		for(int i=0;i<serverFactors.length;i++){
			rtn[idx++]=serverFactors[i];
		}
		return rtn;
		}
}
