/*
 * Wraps the caller's arrays in the 1-based wrapper types, calls Slatec.lubksb, then writes entries
 * 1 to n back into b0.
 */
package obtetec.slatecadapter;

import obtetec.Slatec;
import obtetec.utils.Array1DDouble;
import obtetec.utils.Array1DInt;
import obtetec.utils.MatrixDouble;

public class SlatecAdaptateur {

	public static void lubksb(double[][] a, int np, int n, int[] indx, double[] b0)
	{
		MatrixDouble a1 = new MatrixDouble(a,n,n);
		Array1DInt indx1 = new Array1DInt(indx,n);
		Array1DDouble b1 = new Array1DDouble(b0,n);
		Slatec.lubksb(a1,np,n,indx1,b1);
		// Indexing is 1-based, so b0 needs at least n+1 slots and b0[0] is left untouched.
		for(int i=1;i<n+1;i++)
			b0[i] = b1.elements[i];
	}

}
