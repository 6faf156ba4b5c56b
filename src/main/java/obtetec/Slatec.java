package obtetec;

import obtetec.utils.Array1DDouble;
import obtetec.utils.Array1DInt;
import obtetec.utils.MatrixDouble;

/**
 * LU decomposition and back substitution, indices from 1 to n.
 */
public class Slatec {

	/**
	 * Replaces a by its LU decomposition (Gaussian elimination with partial pivoting); indx[k] is
	 * the row swapped with row k at step k.
	 */
	public static void ludcmp(MatrixDouble a, int np, int n, Array1DInt indx) {
		double[][] m = a.elements;
		for (int k = 1; k < n + 1; k++) {
			int imax = k;
			for (int i = k + 1; i < n + 1; i++) {
				if (Math.abs(m[i][k]) > Math.abs(m[imax][k])) {
					imax = i;
				}
			}
			indx.elements[k] = imax;
			double[] row = m[k];
			m[k] = m[imax];
			m[imax] = row;
			for (int i = k + 1; i < n + 1; i++) {
				m[i][k] = m[i][k] / m[k][k];
				for (int j = k + 1; j < n + 1; j++) {
					m[i][j] = m[i][j] - m[i][k] * m[k][j];
				}
			}
		}
	}

	/**
	 * Solves a.x = b where a holds the decomposition from ludcmp; x overwrites b.
	 */
	public static void lubksb(MatrixDouble a, int np, int n, Array1DInt indx, Array1DDouble b) {
		double[][] m = a.elements;
		double[] x = b.elements;
		for (int i = 1; i < n + 1; i++) {
			int ip = indx.elements[i];
			double sum = x[ip];
			x[ip] = x[i];
			for (int j = 1; j < i; j++) {
				sum = sum - m[i][j] * x[j];
			}
			x[i] = sum;
		}
		for (int i = n; i > 0; i--) {
			double sum = x[i];
			for (int j = i + 1; j < n + 1; j++) {
				sum = sum - m[i][j] * x[j];
			}
			x[i] = sum / m[i][i];
		}
	}
}
