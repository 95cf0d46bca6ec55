/*
 * Builds and queries a dictionary that maps Japanese domain names to registration names. Create()
 * reads a text list and writes a data file of name:registration records, with registration bytes
 * shifted by Encode. It also writes an index that holds, for each group of names sharing a section
 * and first letter, a key and the byte offsets of the group's records. Load() reads the index into
 * DomainHash and opens the data file for random access. Get() must come after it: it reduces a
 * host or URL to a key and a name, then binary-searches that group's records in the data file.
 */
package witness;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class DomainJPNICFile implements DomainDictionary {
	private final static Logger CAT = Logger.getLogger(DomainJPNICFile.class);

	/**
	 * Cleared by stop() to end the Load loop at the next index entry.
	 */
	boolean Executing = false;
	String OriginalFileName = "domain-list-j.txt";
	String OriginalEncode = "SJIS";

	String WitnessDomainPath = ".";
	String WitnessDomainIdx = "dn_ja.idx";
	String WitnessDomainDat = "dn_ja.dat";
	String WitnessEncode = "SJIS";
	char WitnessSep = ':';
	char WitnessBOS = '(';
	String WitnessComment = "#";

	String UserDomain;
	String RegistrationName;

	boolean Loaded = false;
	Vector DomainArray;
	Hashtable DomainHash;
	RandomAccessFile DomainName;

	void SetOriginalFileName(String fileName) {
		OriginalFileName = fileName;
	}

	void SetEncode(String encode) {
		OriginalEncode = encode;
	}

	public void SetFilePath(String path) {
		WitnessDomainPath = path;
	}

	void Create() {
		Vector each_domain = new Vector();
		// Offsets of the current group's records; a group of more than 100000 names overflows it.
		int[] address_list = new int[100000];
		// Running data-file offset, never reset between groups, so every stored offset is
		// absolute.
		int address = 0;

		BufferedReader in = null;
		DataOutputStream outidx = null;
		DataOutputStream outdat = null;
		String buf;
		int begin_idx;
		int end_idx;

		DomainRec rec = null;
		String domain = null;
		String domain_sep = "-";

		int each_domain_cnt = 0;
		int domain_cnt = 0;

		char prev_first_char = ' ';

		try {

			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					OriginalFileName), OriginalEncode));

			outidx = new DataOutputStream(
					new FileOutputStream(WitnessDomainPath + "/"
							+ WitnessDomainIdx));

			outdat = new DataOutputStream(
					new FileOutputStream(WitnessDomainPath + "/"
							+ WitnessDomainDat));

			while ((buf = in.readLine()) != null) {
				if (buf.length() < 5)
					continue;
				if ('(' == buf.charAt(0))
					continue;// # ( row

				if (' ' == buf.charAt(1))
					continue;// # ( row

				// Groups follow the character at index 1 and the previous group is flushed when it
				// changes; a letter recurring later makes a second group with the same key, which
				// Load's put overwrites.
				if (buf.charAt(1) != prev_first_char) {

					if (each_domain_cnt > 0) {
						WriteEachDomain(outidx, outdat, address_list,
								each_domain_cnt, domain, prev_first_char,
								address, each_domain);
						domain_cnt += each_domain_cnt;
						each_domain_cnt = 0;
						each_domain = new Vector();

					}

					// A line starting with '-' names the section: for '--- co ---' the text
					// between the first two spaces, co, becomes domain.
					if (buf.startsWith(domain_sep)) {
						begin_idx = buf.indexOf(" ") + 1;
						end_idx = buf.indexOf(" ", begin_idx);
						domain = buf.substring(begin_idx, end_idx);
						prev_first_char = ' ';
						continue;
					} else
						prev_first_char = buf.charAt(1);
				}

				// Only lines with '# ' after a section is known become records; ' abc # Reg' gives
				// name abc and registration Reg's bytes, encoded.
				if (domain != null && buf.indexOf("# ") >= 0) {
					// jp
					rec = new DomainRec();
					begin_idx = 1;
					end_idx = buf.indexOf(" ", begin_idx);
					rec.SetDomainName(buf.substring(begin_idx, end_idx
							- begin_idx + 1));
					begin_idx = buf.indexOf("# ") + 2;
					rec.SetRegistrationName(Encode(buf.substring(begin_idx)
							.getBytes(WitnessEncode)));

					// Search's binary search needs each group in ascending name order, taken from
					// the input since nothing here sorts.
					address_list[each_domain_cnt] = address;

					each_domain.add(rec);
					address += rec.Length();
					each_domain_cnt++;
				}
			}
			// flush last domain
			if (each_domain_cnt > 0) {
				WriteEachDomain(outidx, outdat, address_list, each_domain_cnt,
						domain, prev_first_char, address, each_domain);
				domain_cnt += each_domain_cnt;
			}

			System.out.println(WitnessComment + domain_cnt + " domain names");
		} catch (FileNotFoundException e) {
			CAT.error(e);
		} catch (IOException e) {
			CAT.error(e);
		} finally {
			try {
				in.close();
				outidx.close();
				outdat.close();
			} catch (Exception e) {
				CAT.error(e);
			}
		}
	}

	/**
	 * Index entry: key bytes such as co(a, then count + 1, each record's start offset, and
	 * end_address just past the last record, so record k spans offsets k to k + 1.
	 */
	private void WriteEachDomain(DataOutputStream outidx,
			DataOutputStream outdat, int address_list[], int each_domain_cnt,
			String domain, char first_char, int end_address, Vector each_domain)
			throws IOException {

		if (each_domain_cnt <= 0)
			return;

		// distinguish between 'a (' and 'aa ' beginning with 'a'.
		outidx.writeBytes(domain.toLowerCase() + WitnessBOS
				+ Character.toLowerCase(first_char));

		outidx.writeInt(each_domain_cnt + 1);
		System.out.println(domain.toLowerCase() + " "
				+ Character.toLowerCase(first_char) + " " + each_domain_cnt);

		// write name position.
		for (int i = 0; i < each_domain_cnt; i++) {
			outidx.writeInt(address_list[i]);
		}
		outidx.writeInt(end_address);

		for (Enumeration en = each_domain.elements(); en.hasMoreElements();) {
			outdat.write(((DomainRec) en.nextElement()).GetBytes());
		}
	}

	public int Load() {
		DataInputStream inidx = null;
		int ch;
		StringBuffer domain_type = new StringBuffer(128);
		int[] address_list;
		int domain_cnt = 0;

		Executing = true;

		DomainHash = new Hashtable(300);

		try {
			inidx = new DataInputStream(new FileInputStream(WitnessDomainPath
					+ "/" + WitnessDomainIdx));

			// Each entry yields a key such as co:a, with '(' replaced by WitnessSep to match the
			// keys Search builds.
			for (; Executing;) {
				domain_type.setLength(0);
				try {
					while (true) {
						ch = inidx.readUnsignedByte();
						if (WitnessBOS == (char) ch) {
							domain_type.append(WitnessSep).append(
									(char) inidx.readUnsignedByte());
							break;
						} else {
							domain_type.append((char) ch);
						}
					}
				} catch (EOFException e) // end of index file
				{
					break;
				}
				if ((address_list = LoadEachDomain(inidx)) == null) {
					break;
				}

				DomainHash.put(domain_type.toString(), address_list);
				// Includes each group's end offset, so the total is names plus groups.
				domain_cnt += address_list.length;
			}
		} catch (FileNotFoundException e) {
			CAT.error(e);
			return (-1);
		} catch (Exception e) {
			CAT.error(e);
			return (-1);
		} finally {
			Executing = false;
			try {
				if (inidx != null)
					inidx.close();
			} catch (Exception e) {
				CAT.error(e);
				return (-1);
			}
		}

		try {
			// A data file from an earlier Load is closed first; Loaded is set only after both
			// files open, and any failure returns -1.
			if (DomainName != null)
				DomainName.close();
			DomainName = new RandomAccessFile(WitnessDomainPath + "/"
					+ WitnessDomainDat, "r");
		} catch (FileNotFoundException e) {
			CAT.error(e);
			return (-1);
		} catch (Exception e) {
			CAT.error(e);
			return (-1);
		}
		Loaded = true;
		return (domain_cnt);
	}

	public void stop() {
		Executing = false;
	}

	int[] LoadEachDomain(DataInputStream inidx) throws Exception {
		int[] address_list;

		try {
			// contains end position.
			address_list = new int[inidx.readInt()];

			int i;
			for (i = 0; i < address_list.length; i++) {
				try {
					address_list[i] = inidx.readInt();
				} catch (EOFException e) {
					if (i != address_list.length)
						return (null); // invalid index file
					else
						break;
				} catch (Exception e) {
					CAT.error(e);
					return (null);
				}

			}
		} catch (Exception e) {
			CAT.error(e);
			return (null);
		}

		return (address_list);
	}

	public String Get(String hostname) {
		String key = null;

		if (DomainHash == null)
			return (null);

		if (hostname == null)
			return (null);

		hostname = hostname.toLowerCase();

		// strip "protocol://" of a URL (e.g. an HTTP or FTP URL)
		int i;
		if (-1 != (i = hostname.indexOf("://"))) {

			// search '.' beyond protocol://.
			int j;
			if (-1 != (j = hostname.indexOf(".", i + 3)))
				hostname = hostname.substring(i + 3);
			else
				hostname = hostname.substring(i + 3);
		}

		// remove path ex. host/../..
		if ((i = hostname.indexOf("/")) > 0)
			hostname = hostname.substring(0, i);

		// ex. host.co.jp ---> host.co
		if (hostname.endsWith(".jp"))
			hostname = hostname.substring(0, hostname.length() - 3);

		int j;
		// A host with no dot left, such as example.jp reduced to example, is looked up under jp.
		if ((j = hostname.lastIndexOf(".")) < 0) {
			// no dot left: look the name up under "jp"
			key = "jp";
		} else {
			key = hostname.substring(j + 1);
			hostname = hostname.substring(0, j);
		}

		return Search(key, hostname);
	}

	private String Search(String key, String hostname) {
		StringBuffer user_domain = new StringBuffer();
		char c = ' ';
		String domain_name = null;
		int[] address_list;

		int i = hostname.length();
		for (; i > 0;) {
			i = hostname.lastIndexOf(".", i - 1);

			domain_name = hostname.substring(i + 1);

			if ((address_list = (int[]) DomainHash.get(key + WitnessSep
					+ domain_name.substring(0, 1))) == null)
				return (null);

			int small, large, k;
			int diff;
			small = 0;
			// The last offset marks the end of the data, not a record, so indices 0 to length - 2
			// are searched.
			large = address_list.length - 2;

			// binary search over the sorted names of this group
			for (; small <= large; k = 0) {

				// Probes the upper middle plus one, which stays in range; with five records the
				// first probe is (4 + 0) / 2 + 1 = 3.
				if (small == large)
					k = small;
				else
					k = (large + small) / 2 + 1;

				try {
					DomainName.seek(address_list[k]);
					user_domain.setLength(0);
					while (WitnessSep != (c = (char) DomainName.read())) {
						user_domain.append(c);
					}
				} catch (Exception e) {
					return (null);
				}
				diff = domain_name.compareTo(user_domain.toString());
				if (diff < 0) {
					large = k - 1;
					continue;
				} else if (diff > 0) {
					small = k + 1;
					continue;
				} else {
					// The registration runs from past the name and separator to the next record's
					// offset.
					byte[] registration_name = new byte[address_list[k + 1]
							- address_list[k] - user_domain.length()
							- 1];
					int j = 0;
					for (i = address_list[k] + user_domain.length() + 1; i < address_list[k + 1]; i++) {
						try {
							registration_name[j++] = (byte) DomainName.read();
						} catch (Exception e) {
							CAT.error(e);
							return (null);
						}
					}
					try {
						// Decode undoes Encode because both take the shift from the same byte
						// count.
						return new String(Decode(registration_name), WitnessEncode);
					} catch (Exception e) {
						CAT.error(e);
						return (null);
					}
				}
			}

		}
		return (null);
	}

	/**
	 * Get returns null after this until the next Load.
	 */
	public void Clear() {
		Loaded = false;
		DomainHash = null;
		try {
			if (DomainName != null)
				DomainName.close();
		} catch (IOException e) {
			CAT.error(e);
		}
		DomainName = null;
	}

	public boolean IsLoaded() {
		return (Loaded);
	}

	/**
	 * Lowers every byte by length % 3 + 1, wrapping within a byte; four bytes each drop by 2.
	 */
	byte[] Encode(byte[] b1) {
		byte[] b2 = new byte[b1.length];
		int denominator = b1.length % 3 + 1;

		for (int i = 0; i < b1.length; i++) {
			b2[i] = (byte) (b1[i] - denominator);
		}
		return (b2);
	}

	byte[] Decode(byte[] b1) {
		byte[] b2 = new byte[b1.length];
		int denominator = b1.length % 3 + 1;

		for (int i = 0; i < b1.length; i++) {
			b2[i] = (byte) (b1[i] + denominator);
		}
		return (b2);
	}

	/**
	 * One data-file record; Length() must match GetBytes(), since Create advances offsets by it.
	 */
	class DomainRec {
		String domainName;

		public String GetDomainName() {
			return domainName;
		}

		public void SetDomainName(String domainName) {
			this.domainName = domainName.toLowerCase();
		}

		byte[] registrationName;

		public byte[] GetRegistrationName() {
			return registrationName;
		}

		public void SetRegistrationName(byte[] registrationName) {
			this.registrationName = registrationName;
		}

		byte[] GetBytes() {
			byte[] b = new byte[Length()];
			int idx = 0;

			// Uses the platform default charset, the same one Length() counts with.
			byte[] domainnameB = domainName.getBytes();

			for (int i = 0; i < domainnameB.length; i++) {
				b[idx++] = domainnameB[i];
			}

			b[idx++] = (byte) WitnessSep;

			for (int i = 0; i < registrationName.length; i++) {
				b[idx++] = registrationName[i];
			}

			return (b);
		}

		int Length() {
			return (domainName.getBytes().length + 1 + registrationName.length);
		}
	}

	/*
	 * usage : java witness.DomainJPNICFile - creates the dictionary files
	 */

	public static void main(String args[]) {

		// Reads logging settings, then builds the dictionary files from domain-list-j.txt into the
		// current directory.
		PropertyConfigurator.configure("witness.lcf");

		DomainJPNICFile d = new DomainJPNICFile();

		d.Create();
	}

}
