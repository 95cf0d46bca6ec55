/*
 * Factor for a host name. If it has no value, it takes the IP text from the record's IpAddress
 * factor. When WitnessPanel.internetAvailable is set, it replaces that text with a reverse-DNS
 * name. Lookups are stored in the shared map Convenience.ipHost, and the converted flag limits
 * each object to one attempt. An optional DomainDictionary maps the final name to a domain for
 * GetDomainName.
 */
package witness.analysis.factor;

import java.net.InetAddress;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import witness.DomainDictionary;
import witness.awt.WitnessPanel;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class HostName extends AnalyzableFactor {

	private static final Logger CAT = Logger.getLogger(HostName.class.getName());
	DomainDictionary domain;
	/**
	 * This flag is set before any lookup is tried, so later calls return whatever Value holds,
	 * even after a failed lookup.
	 */
	boolean converted = false;
	public static final String FactorName = "HostName";



	public HostName() {
		super.FactorName = FactorName;
	}


  	public HostName(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


  	public HostName(String value, DomainDictionary a_domain) {
		Value = value;
		super.FactorName = FactorName;
		SetDomainDictionary(a_domain);
	}


	// Resolves the IP address to a host name once, caching lookups in Convenience.ipHost
	public Object GetValue() {
		if (converted) {
			return super.GetValue();
		}
		converted = true;
		if (Value == null) {
			// With no stored value, the IP text from the record's IpAddress factor becomes the
			// starting value.
			IpAddress ipAddress = ((IpAddress) logRec.GetFactor("IpAddress"));
			if (ipAddress != null) {
				Value = (String) ipAddress.GetValue();
			}
		}
		if (Value == null || !WitnessPanel.internetAvailable) {
			return super.GetValue();
		}
		try {
			StringTokenizer st = new StringTokenizer((String) Value, ".");
			byte ipb[] = new byte[st.countTokens()];
			String hostname;
			int inta;

			int i = 0;
			while (st.hasMoreTokens()) {
				inta = Integer.parseInt(st.nextToken());
				if (inta < 0 || inta > 255) {
					return super.GetValue();
				}
				ipb[i++] = (byte) inta;
			}
			// A cache hit skips DNS entirely, so the same address is looked up at most once for
			// all HostName objects.
			if ((hostname = (String) Convenience.ipHost.get((String) Value)) == null) {
				InetAddress ia = InetAddress.getByAddress(ipb);
				hostname = ia.getHostName();
				Convenience.ipHost.put(Value, hostname);
			}
			Value = hostname;
		} catch (Exception e) {
			try {
				// On failure, the address is mapped to itself, so later reads of the same address
				// return it unchanged without another DNS attempt.
				Convenience.ipHost.put(Value, Value);
			} catch (Exception ignored) {
			}
			return super.GetValue();
		}
		return Value;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HostName");
	}


	public String GetSortKey() {
		// Sorts by the resolved name, so getting the sort key can itself trigger the DNS lookup.
		return (String) GetValue();
	}


	public void SetDomainDictionary(DomainDictionary a_domain) {
		domain = a_domain;
	}


	public String GetDomainName() {
		if (domain == null) {
			return null;
		}
		String val;
		// After conversion, Value is read directly to avoid running GetValue again. Otherwise
		// GetValue first resolves the name.
		if (converted) {
			val = (String) Value;
		} else {
			val = (String) GetValue();
		}
		return domain.Get(val);
	}


	public int GetColumnAlignment() {
		return 2;
	}
}
