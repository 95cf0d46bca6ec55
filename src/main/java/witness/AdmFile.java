/*
 * Keeps the licence state of an installation in a small binary file and decides whether the
 * program runs authorized, in evaluation or terminated. IsAuthorized() reads the file. On a
 * missing or short file it starts an evaluation with a random product code whose middle digit is a
 * weighted check digit. An authorization code is accepted only when it equals a value derived
 * digit by digit from that product code. The outcome lands in Authorized and Evaluation, which the
 * state queries read, so IsAuthorized() must run before them; CreateAdm() writes the fields back
 * out.
 */
package witness;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.apache.log4j.Logger;

public class AdmFile {
	private final static Logger CAT = Logger.getLogger(AdmFile.class);
	static final String ADMFILE = "witness4.adm";

	// File Format
	// long Installed - current milliseconds(date of installation)
	// int ProductCode - 9digit
	// int AuthorizationCode - 9digit
	// int reserved
	// int reserved
	// int reserved
	// int reserved
	// int reserved
	static final int LEN_ADM = 8 + 4 + 4 + 4 + 4 + 4 + 4 + 4;

	public static final int LEN_PRODUCT_CODE = 9;
	public static final int LEN_AUTHORIZATION_CODE = 9;

	/**
	 * The middle digit, index 9 / 2 = 4, holds the check digit; its multiplier of 0 keeps it out
	 * of its own weighted sum.
	 */
	static final int POS_CHECK_DIGIT = LEN_PRODUCT_CODE / 2;
	static final int[] multiplier = { 1, 2, 3, 4, 0, // <- check digit
			1, 2, 3, 4 };

	static final int EVALUATION_PERIOD = 14;// day
	/**
	 * Fourteen days in milliseconds, 1,209,600,000, added to the stored installation time.
	 */
	static final long Period = (long) EVALUATION_PERIOD * 24 * 60 * 60 * 1000;

	String directory = null;
	String fileName;
	long Installed;
	int ProductCode = 0;
	int AuthorizationCode = 0;
	boolean Authorized = false;
	int Evaluation;

	static final int START = 0;
	static final int IN_PROGRESS = 1;
	static final int TERMINATE = 2;

	// constructor
	public AdmFile() {
		fileName = AdmFile.ADMFILE;
	}

	public AdmFile(String fileName) {
		this.fileName = fileName;
	}

	public void SetDirectory(String directory) {

		this.directory = directory;
	}

	public int GetProductCode() {
		return (ProductCode);
	}

	public void SetAuthorized(boolean auth) {
		Authorized = auth;
	}

	public int GetAuthorizationCode() {
		return (AuthorizationCode);
	}

	// return true means authorized
	public boolean IsAuthorized() {

		DataInputStream adm = null;

		// A positive result is cached, so after success or SetAuthorized(true) the file is not
		// read again.
		if (Authorized)
			return (Authorized);

		try {

			String path;
			if (this.directory != null)
				path = this.directory + File.separator + fileName;
			else
				path = fileName;
			File admf = new File(path);
			// With no file, a fresh evaluation begins; the new product code stays in memory until
			// CreateAdm writes it.
			if (!admf.exists()) {
				Evaluation = START;
				CreateProductCode();
				return (Authorized);
			}
			adm = new DataInputStream(new FileInputStream(admf));

			// Installation date
			try {
				Installed = adm.readLong();
			} catch (EOFException e1) {
				Evaluation = START;
				CreateProductCode();
				return (Authorized);
			} catch (IOException e1) {
				Evaluation = START;
				CreateProductCode();
				return (Authorized);
			}

			// read Product Code
			try {
				ProductCode = adm.readInt();
			} catch (EOFException e1) {
				Evaluation = START;
				CreateProductCode();
				return (Authorized);
			} catch (IOException e1) {
				Evaluation = START;
				CreateProductCode();
				return (Authorized);
			}

			// read Authorization Code
			try {
				// A file that ends after the product code keeps that code and counts as in
				// progress without checking the period.
				AuthorizationCode = adm.readInt();
			} catch (EOFException e1) {
				Evaluation = IN_PROGRESS;
				return (Authorized);
			} catch (IOException e1) {
				Evaluation = IN_PROGRESS;
				return (Authorized);
			}

			// Authorization Code 0 means not authorized yet: evaluation period applies.
			if (AuthorizationCode == 0) {
				if (this.Installed + AdmFile.Period > System.currentTimeMillis()) {
					Evaluation = IN_PROGRESS;
					return (Authorized);
				} else {
					Evaluation = TERMINATE;
					return (Authorized);
				}
			}

			// check Authorization Code
			if (!IsAuthorized(AuthorizationCode)) {
				Evaluation = TERMINATE;
				return (Authorized);
			}

			// Authorization Code is OK.
			// set Mode to Authorized!
			Evaluation = TERMINATE;
			Authorized = true;

		} catch (Exception e) {
		} finally {
			try {
				if (adm != null)
					adm.close();
			} catch (IOException e2) {
			}
		}

		return (Authorized);
	}

	/**
	 * A bad check digit returns false and leaves state untouched; a mismatch clears Authorized and
	 * AuthorizationCode; a match sets both and moves Evaluation to TERMINATE.
	 */
	public boolean IsAuthorized(int auth_cd) {

		// check check-digit
		if (!IsProductCode(ProductCode))
			return (false);

		// check Authorization Code
		if (auth_cd != CreateAuthorizationCode(ProductCode)) {
			Authorized = false;
			AuthorizationCode = 0;
			return (false);
		}
		Evaluation = TERMINATE;
		Authorized = true;
		AuthorizationCode = auth_cd;

		return (true);
	}

	public void CreateProductCode() {
		// create a Product Code(9digit)
		int[] prod_cd = new int[9];

		Random r = new Random();

		// Initialize num(but not 0)
		int num = 0;
		do {
			// Absolute value
			num = Math.abs(r.nextInt());
		} while (num == 0);

		int i;
		// compute check-digit
		int sum = 0;
		// Takes the nine lowest decimal digits, units first, so any tenth digit is dropped; the
		// check position is weighted 0 and overwritten afterwards.
		for (i = 0; i < LEN_PRODUCT_CODE; i++) {
			prod_cd[i] = num % 10;

			sum = sum + prod_cd[i] * multiplier[i];
			num = num / 10;
		}
		prod_cd[POS_CHECK_DIGIT] = sum % 10;

		ProductCode = 0;
		// Reassembles with prod_cd[0] first, reversing the digit order. Example: num 123456789
		// gives digits 9,8,7,6,5,4,3,2,1, weighted sum 90, check digit 0, so ProductCode is
		// 987604321.
		for (i = 0; i < LEN_PRODUCT_CODE; i++) {
			ProductCode = ProductCode * 10 + prod_cd[i];
		}

	}

	/**
	 * Splits the product code into nine digits, most significant first, rewrites each, and rejoins
	 * them; 0 maps to 0.
	 */
	private int CreateAuthorizationCode(int prod_cd) {

		// create an Authorization Code(9digit)
		int[] auth_cd = new int[LEN_AUTHORIZATION_CODE];

		if (prod_cd == 0)
			return (0);

		int i;
		for (i = LEN_AUTHORIZATION_CODE - 1; i >= 0; i--) {
			auth_cd[i] = prod_cd % 10;

			prod_cd = prod_cd / 10;

		}

		// Each digit becomes itself plus the digit it indexes, modulo 9, in place and in index
		// order, so later steps may read already rewritten digits; reordering changes every
		// derived code.
		for (i = 0; i < LEN_AUTHORIZATION_CODE; i++) {
			int j = auth_cd[i] % LEN_AUTHORIZATION_CODE;
			auth_cd[i] = (auth_cd[j] + auth_cd[i]) % LEN_AUTHORIZATION_CODE;
		}

		int rtn_auth_cd = 0;
		for (i = 0; i < 9; i++) {
			rtn_auth_cd = rtn_auth_cd * 10 + auth_cd[i];
		}

		return (rtn_auth_cd);

	}

	/**
	 * Walks from the lowest digit, weighted by index 8 down to 0, matching CreateProductCode's
	 * order; for 987604321 the sum is 90 and the middle digit 0 matches.
	 */
	public boolean IsProductCode(int prod_cd) {

		int digit = 0;

		// 0 means fail
		if (prod_cd == 0)
			return false;

		int sum = 0;

		int i;
		for (i = LEN_PRODUCT_CODE - 1; i >= 0; i--) {

			if (i != POS_CHECK_DIGIT)
				sum = sum + prod_cd % 10 * multiplier[i];
			else
				digit = prod_cd % 10;

			prod_cd = prod_cd / 10;

		}

		if (sum % 10 == digit)
			return true;
		else
			return false;
	}

	public boolean InEvaluation() {
		if (Authorized)
			if ((Evaluation == START) || (Evaluation == IN_PROGRESS)) {
				return (true);
			}
		return (false);
	}

	public boolean IsStart() {
		if (Evaluation == START)
			return (true);
		return (false);
	}

	public boolean IsInProgress() {
		if (Evaluation == IN_PROGRESS)
			return (true);
		return (false);
	}

	public boolean IsTerminate() {
		if (Evaluation == TERMINATE)
			return (true);
		return (false);
	}

	// int CreateAdm - create an adm file
	public int CreateAdm() throws FileNotFoundException, IOException {

		Random r = new Random();

		// Each call stamps the current time as the installation date.
		DataOutputStream adm = new DataOutputStream(new FileOutputStream(
				fileName));

		adm.writeLong(System.currentTimeMillis());
		adm.writeInt(ProductCode);
		adm.writeInt(AuthorizationCode);

		// Five random reserved ints fill the record to LEN_ADM, 36 bytes.
		for (int i = 3; i < 8; i++)
			adm.writeInt(r.nextInt());

		adm.close();

		return (0);
	}

}
