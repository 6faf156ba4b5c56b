package cydevan.common;

/**
 * Array helpers: reversal and sorts that carry a partner array along.
 */
public class UtilArrayList {

	/**
	 * @return a new array holding the values in reverse order
	 */
	public static double[] reverse(double[] tab) {
		double[] res = new double[tab.length];
		for (int i = 0; i < tab.length; i++) {
			res[i] = tab[tab.length - 1 - i];
		}
		return res;
	}

	/**
	 * Sorts keys[lo..hi] ascending in place; vals follows the same permutation.
	 */
	public static void quicksortTab2(double[] keys, double[] vals, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		double pivot = keys[(lo + hi) >>> 1];
		int i = lo;
		int j = hi;
		while (i <= j) {
			while (keys[i] < pivot) i++;
			while (keys[j] > pivot) j--;
			if (i <= j) {
				double t = keys[i]; keys[i] = keys[j]; keys[j] = t;
				t = vals[i]; vals[i] = vals[j]; vals[j] = t;
				i++;
				j--;
			}
		}
		quicksortTab2(keys, vals, lo, j);
		quicksortTab2(keys, vals, i, hi);
	}

	/**
	 * Sorts v[lo..hi] ascending in place; index follows the same permutation.
	 */
	public static void quicksortindex(double[] v, int[] index, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		double pivot = v[(lo + hi) >>> 1];
		int i = lo;
		int j = hi;
		while (i <= j) {
			while (v[i] < pivot) i++;
			while (v[j] > pivot) j--;
			if (i <= j) {
				double t = v[i]; v[i] = v[j]; v[j] = t;
				int k = index[i]; index[i] = index[j]; index[j] = k;
				i++;
				j--;
			}
		}
		quicksortindex(v, index, lo, j);
		quicksortindex(v, index, i, hi);
	}
}
