/*
 * Holds a sequence number, a count and a time string set by the constructor, each read through its
 * getter.
 */
package witness.util;

class PointAttr {
	int sequence;
	int count;
	String time;

	PointAttr(int seq, int c, String t) {
		this.sequence = seq;
		this.count = c;
		this.time = t;
	}
	int GetSequence() {
		return sequence;
	}
	int GetCount() {
			return count;
	}
	String GetTime() {
			return time;
	}
}
