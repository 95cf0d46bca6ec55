/*
 * Orders two keys of the same type, Strings lexicographically and Integers or Longs numerically,
 * returning negative, zero or positive; mixed or other types give 0 and so compare as equal.
 */
package witness.util;

class CompareFunc {

	int Comp(Object obj1, Object obj2) { //  compare function

		if (obj1 instanceof String && obj2 instanceof String) {
			String str1  = (String)obj1;
			String str2  = (String)obj2;
			return str1.compareTo(str2);
		}

		else if (obj1 instanceof Integer && obj2 instanceof Integer) {
			int Int1  = ((Integer)obj1).intValue();
			int Int2  = ((Integer)obj2).intValue();
			return Integer.compare(Int1, Int2);
		}

		else if (obj1 instanceof Long && obj2 instanceof Long) {
			long Long1 = ((Long)obj1).longValue();
			long Long2 = ((Long)obj2).longValue();
			return Long.compare(Long1, Long2);
		}
		return 0;
	}
}
